/*
 * Base plugin whose init and destroy do nothing and whose execute returns null.
 */
package gk.lscript;

public class LScriptPlugin{

   public void destroy(){}

   public Term execute(int nr, Term args, int asize) throws LScriptException{
      return null;
   }

   public void init(Eval eval) throws LScriptException{
   }

}
