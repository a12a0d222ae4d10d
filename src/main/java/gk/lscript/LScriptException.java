/*
 * Carries both script errors and control-flow signals: the type field separates ordinary errors
 * from quit and break, which toString reports as termination messages. Errors print their message
 * together with a line number once setLine has supplied one.
 */
package gk.lscript;

public class LScriptException extends Exception {

   public static final int ERROR = 1;
   public static final int QUIT  = 2;
   public static final int BREAK = 3;

   protected  String msg;
   /**
    * -1 means no line is known; toString then leaves the line part out.
    */
   protected  int    line;
   protected  int    type;

   public LScriptException(String s){
      msg  = s;
      line = -1;
      type = ERROR;
   }

   public int getType(){
      return type;
   }

   public void setLine(int n){
      line = n;
   }

   public void setType(int type){
      this.type = type;
   }

   public String toString(){
      if(type==QUIT)
          return "Program terminated by quit function";
      else if(type==BREAK)
          return "Loop terminated by break function";
      else if(line != -1)
          return new StringBuffer().append("***Error at line ").append(line).append(": ").
                                    append(msg).toString();
      else
          return new StringBuffer().append("***Error: ").append(msg).toString();
   }
}
