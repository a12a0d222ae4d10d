/*
 * Gives scripts the list functions car, cdr, cons, tcons, list and append, registered in init and
 * dispatched by number in execute. List elements are linked through each term's next field, so a
 * term can sit in only one chain at a time. For that reason the functions that build lists clone
 * both the list and the elements they add, while car and cdr hand back shared structure without
 * copying.
 */
package gk.lscript;

// list functions

public class ListPlugin extends LScriptPlugin{


   private final int FUNC_CAR     = 1;
   private final int FUNC_CDR     = 2;
   private final int FUNC_CONS    = 3;
   private final int FUNC_TCONS   = 4;
   private final int FUNC_LIST    = 5;
   private final int FUNC_APPEND  = 6;

   protected Eval eval;


   /**
    * Copies every element of both lists into a fresh list, so (append (1 2) (3)) yields (1 2 3)
    * and neither argument is changed; an empty argument contributes nothing.
    */
   private Term append(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("LL",args,asize,false,1);
      ListTerm res = new ListTerm();
      ListTerm lt = (ListTerm)av[0];
      while(lt.isEmpty() == false){
         res.addElement(lt.getHead().cloneterm());
         lt = lt.getTail();
      }
      lt = (ListTerm)av[1];
      while(lt.isEmpty() == false){
         res.addElement(lt.getHead().cloneterm());
         lt = lt.getTail();
      }
      return res;
   }

   /**
    * Returns the head term itself, not a copy, so it is still linked into the argument list.
    */
   private Term car(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("L",args,asize,false,1);
      ListTerm lt = (ListTerm)av[0];
      if(lt.isEmpty() == true) throw new LScriptException("cannot car on empty list");
      return lt.getHead();
   }

   /**
    * getTail builds a new header over the same nodes, so no element is copied. An empty or
    * one-element list gives an empty list, with no error, unlike car.
    */
   private Term cdr(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("L",args,asize,false,1);
      ListTerm lt = (ListTerm)av[0];
      return lt.getTail();
   }

   /**
    * Cloning the list keeps the argument unchanged. Cloning the element matters because
    * addHeadElement rewrites its next field, which would otherwise cut off the list the element
    * came from.
    */
   private Term cons(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("?L",args,asize,false,1);
      ListTerm lt = (ListTerm)av[1].cloneterm();
      return lt.addHeadElement(av[0].cloneterm());
   }

   public void destroy(){
   }

   public Term execute(int nr, Term args, int asize) throws LScriptException{
      Term res = null;
      switch(nr){
         case FUNC_APPEND: res = append(args,asize); break;
         case FUNC_CAR:    res = car(args,asize); break;
         case FUNC_CDR:    res = cdr(args,asize); break;
         case FUNC_CONS:   res = cons(args,asize); break;
         case FUNC_LIST:   res = list(args,asize); break;
         case FUNC_TCONS:  res = tcons(args,asize); break;
         default: throw new LScriptException("internal error: unknown function number in ListPlugin");
      }
      return res;
   }

   public void init(Eval eval) throws LScriptException{
      this.eval = eval;
      eval.registerFunction("car",this,FUNC_CAR);
      eval.registerFunction("cdr",this,FUNC_CDR);
      eval.registerFunction("cons",this,FUNC_CONS);
      eval.registerFunction("tcons",this,FUNC_TCONS);
      eval.registerFunction("list",this,FUNC_LIST);
      eval.registerFunction("append",this,FUNC_APPEND);
   }

   /**
    * Takes any number of arguments without chkParas or asize: it walks the raw argument chain,
    * evaluates each one and appends a clone, so a call with no arguments gives an empty list. The
    * clone keeps the evaluated term's own next link intact, since addElement overwrites it.
    */
   private Term list(Term args, int asize) throws LScriptException{
      ListTerm res = new ListTerm();
      while(args != null){
         res.addElement(eval.eval(args).cloneterm());
         args = args.next;
      }
      return res;
   }

   /**
    * Appends at the tail of a clone: (tcons (1 2) 3) gives (1 2 3), and the argument list is left
    * as it was.
    */
   private Term tcons(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("L?",args,asize,false,1);
      ListTerm lt = (ListTerm)av[0].cloneterm();
      return lt.addElement(av[1].cloneterm());
   }

}
