/*
 * Arithmetic and math functions for scripts: init registers each script name with a function
 * number and defines the variables PI and E. execute routes the number to a helper, and several
 * numbers share one helper keyed by an operator character, a step value or the number itself.
 * Results keep integer type where the helper allows it, as in seriesmath, abs, add1, sub1 and pow;
 * otherwise they are doubles computed through java.lang.Math.
 */
package gk.lscript;

// functions for numbers

public class NumberPlugin extends LScriptPlugin{

   /**
    * execute switches on these numbers and trig compares against them, so each must stay distinct
    * and match its registration in init.
    */
   private final int FUNC_PLUS     = 1;
   private final int FUNC_MINUS    = 2;
   private final int FUNC_TIMES    = 3;
   private final int FUNC_DIVIDE   = 4;
   private final int FUNC_REMAINDER= 5;

   private final int FUNC_1PLUS    = 6;
   private final int FUNC_1MINUS   = 7;
   private final int FUNC_ABS      = 8;
   private final int FUNC_SQRT     = 9;
   private final int FUNC_INT      = 10;
   private final int FUNC_FRAC     = 11;
   private final int FUNC_POW      = 12;
   private final int FUNC_INV      = 13;
   private final int FUNC_ROUND    = 14;

   private final int FUNC_SIN      = 15;
   private final int FUNC_COS      = 16;
   private final int FUNC_TAN      = 17;
   private final int FUNC_ASIN     = 18;
   private final int FUNC_ACOS     = 19;
   private final int FUNC_ATAN     = 20;

   private final int FUNC_RANDOM   = 21;

   private final int FUNC_LOG      = 22;
   private final int FUNC_EXP      = 23;

   private final int FUNC_MAX      = 24;
   private final int FUNC_MIN      = 25;


   protected Eval      eval;


   /**
    * Keeps the kind of the argument: (abs -3) gives int 3 and (abs -2.5) gives double 2.5.
    */
   private Term abs(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      if(n.isInt() == true) return new NumberTerm(Math.abs(n.getAsInt()));
      else                  return new NumberTerm(Math.abs(n.getAsDouble()));
   }

   public void destroy(){
   }

   public Term execute(int nr, Term args, int asize) throws LScriptException{
      Term res = null;
      switch(nr){
         case FUNC_1MINUS:    res = inc(args,asize,-1); break;
         case FUNC_1PLUS:     res = inc(args,asize,1); break;
         case FUNC_ABS:       res = abs(args,asize); break;
         case FUNC_ACOS:
         case FUNC_ASIN:
         case FUNC_ATAN:
         case FUNC_COS:
         case FUNC_SIN:
         case FUNC_TAN:       res = trig(args,asize,nr); break;
         case FUNC_DIVIDE:    res = seriesmath(args,asize,'/'); break;
         case FUNC_EXP:       res = exp(args,asize); break;
         case FUNC_FRAC:      res = frac(args,asize); break;
         case FUNC_INT:       res = toint(args,asize); break;
         case FUNC_INV:       res = inv(args,asize); break;
         case FUNC_LOG:       res = log(args,asize); break;
         case FUNC_MAX:       res = seriesmath(args,asize,'A'); break;
         case FUNC_MINUS:     res = seriesmath(args,asize,'-'); break;
         case FUNC_MIN:       res = seriesmath(args,asize,'I'); break;
         case FUNC_PLUS:      res = seriesmath(args,asize,'+'); break;
         case FUNC_POW:       res = pow(args,asize); break;
         case FUNC_RANDOM:    res = random(args,asize); break;
         case FUNC_REMAINDER: res = seriesmath(args,asize,'%'); break;
         case FUNC_ROUND:     res = round(args,asize); break;
         case FUNC_SQRT:      res = sqrt(args,asize); break;
         case FUNC_TIMES:     res = seriesmath(args,asize,'*'); break;
         default: throw new LScriptException("internal error: unknown function number in NumberPlugin");
      }
      return res;
   }

   /**
    * e to the power of the argument, always a double; (exp 1) equals the value bound to E.
    */
   private Term exp(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm(Math.exp(n.getAsDouble()));
   }

   /**
    * Returns the fractional part without its sign: 3.75 gives 3.75 - 3 = 0.75, and -3.75 gives
    * -3.75 - (-3) = -0.75, which abs makes 0.75. The result is a double even for an int argument,
    * e.g. 0.0 for 4.
    */
   private Term frac(Term args, int asize) throws LScriptException{
      Term[] av = eval.chkParas("N",args,asize,false,1);
      double f  = ((NumberTerm)av[0]).getAsDouble();
      if(f >= 0.0) f = f - Math.floor(f);
      else         f = f - Math.ceil(f);
      return new NumberTerm(Math.abs(f));
   }

   /**
    * Checks arity and type by hand instead of through chkParas: exactly one argument, evaluated
    * here, whose type must be 1 before the cast to NumberTerm. The step is added in the argument's
    * own kind, so (add1 4) gives int 5 and (sub1 2.5) gives 1.5.
    */
   private Term inc(Term args, int asize, int val) throws LScriptException{
      if(args == null) throw new LScriptException("too few arguments");
      else{
         if(args.next != null) throw new LScriptException("too many arguments");
         else{
            Term ARG = eval.eval(args);
            if(ARG.type != 1) throw new LScriptException("number expected at arg 1");
            else{
               NumberTerm n = (NumberTerm)ARG;
               if(n.isInt() == true) return new NumberTerm(n.getAsInt()+val);
               else                  return new NumberTerm(n.getAsDouble()+val);
            }
         }
      }
   }

   /**
    * Besides the functions, binds PI and E as variables, so scripts read them without a call.
    */
   public void init(Eval eval) throws LScriptException{
      this.eval = eval;
      eval.registerFunction("+",this,FUNC_PLUS);
      eval.registerFunction("-",this,FUNC_MINUS);
      eval.registerFunction("*",this,FUNC_TIMES);
      eval.registerFunction("/",this,FUNC_DIVIDE);
      eval.registerFunction("%",this,FUNC_REMAINDER);
      eval.registerFunction("add1",this,FUNC_1PLUS);
      eval.registerFunction("sub1",this,FUNC_1MINUS);
      eval.registerFunction("abs",this,FUNC_ABS);
      eval.registerFunction("sqrt",this,FUNC_SQRT);
      eval.registerFunction("int",this,FUNC_INT);
      eval.registerFunction("frac",this,FUNC_FRAC);
      eval.registerFunction("pow",this,FUNC_POW);
      eval.registerFunction("inv",this,FUNC_INV);
      eval.registerFunction("round",this,FUNC_ROUND);

      eval.registerFunction("sin",this,FUNC_SIN);
      eval.registerFunction("cos",this,FUNC_COS);
      eval.registerFunction("tan",this,FUNC_TAN);
      eval.registerFunction("asin",this,FUNC_ASIN);
      eval.registerFunction("acos",this,FUNC_ACOS);
      eval.registerFunction("atan",this,FUNC_ATAN);

      eval.registerFunction("random",this,FUNC_RANDOM);

      eval.registerFunction("log",this,FUNC_LOG);
      eval.registerFunction("exp",this,FUNC_EXP);

      eval.registerFunction("max",this,FUNC_MAX);
      eval.registerFunction("min",this,FUNC_MIN);

      eval.addVariable("PI",new NumberTerm(Math.PI));
      eval.addVariable("E",new NumberTerm(Math.E));
   }

   /**
    * Double division, so (inv 4) gives 0.25 even for an int and an argument of 0 gives Infinity
    * instead of raising an LScriptException.
    */
   private Term inv(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm(1.0/n.getAsDouble());
   }

   /**
    * Natural logarithm; as with Math.log, 0 gives -Infinity and a negative argument gives NaN,
    * with no LScriptException.
    */
   private Term log(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm(Math.log(n.getAsDouble()));
   }

   /**
    * The first argument is raised to the power of the second. With two ints and an exponent of 0 or
    * more the result is built by repeated multiplication and stays an int. Otherwise it is computed
    * in doubles by Math.pow, so 2 to the -1 gives 0.5 and -2.0 to the 3 gives -8.0.
    */
   private Term pow(Term args, int asize) throws LScriptException{
      NumberTerm res = null;
      Term[] av         = eval.chkParas("NN",args,asize,false,1);
      NumberTerm base     = (NumberTerm)av[0];
      NumberTerm exponent = (NumberTerm)av[1];
      if(base.isInt() == true && exponent.isInt() == true && exponent.getAsInt() >= 0){
         // An exponent of 0 skips the loop, so any int base, 0 included, gives 1.
         int fv = 1;
         int b  = base.getAsInt();
         int n  = exponent.getAsInt();
         // The check throws before a product could leave the int range. With base 10 the limit is
         // Integer.MAX_VALUE/10 = 214748364, so 10 to the 9 passes and 10 to the 10 throws at fv =
         // 1000000000.
         for(int i=0;i<n;i++){
            // compare magnitudes so negative and zero bases are handled
            if(b != 0 && Math.abs(fv) >= Integer.MAX_VALUE/Math.abs(b)) throw new LScriptException("numeric overflow");
            fv = fv*b;
         }
         res = new NumberTerm(fv);
      }
      else{
         double d1 = base.getAsDouble();
         double d2 = exponent.getAsDouble();
         res = new NumberTerm(Math.pow(d1, d2));
      }
      return res;
   }

   /**
    * asize is tested first, so the zero-argument form never reaches chkParas and returns a double
    * from 0 up to but not including 1. With a number n the random value is scaled and truncated,
    * so n = 6 gives an int from 0 to 5.
    */
   private Term random(Term args, int asize) throws LScriptException{
      NumberTerm res = null;
      if(asize == 0) res = new NumberTerm(Math.random());
      else{
         Term[] av    = eval.chkParas("N",args,asize,false,1);
         NumberTerm n = (NumberTerm)av[0];
         res = new NumberTerm((int)(Math.random() * n.getAsInt()));
      }
      return res;
   }

   /**
    * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2; its long result is cast to
    * int.
    */
   private Term round(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm((int)Math.round(n.getAsDouble()));
   }

   /**
    * Folds all arguments from left to right, starting from the first. The running value stays an
    * int until the first non-int argument; it is then copied into dv, and that argument and all
    * later ones use double arithmetic. So (+ 1 2 0.5) reaches iv 3, then dv 3.0 + 0.5 = 3.5, while
    * (/ 7 2) gives int 3 and (/ 7 2.0) gives 3.5.
    */
   private Term seriesmath(Term args, int asize, char op) throws LScriptException{
      int iv          = 0;
      double dv       = 0.0;
      boolean inttype = true;
      Term[] av       = eval.chkParas("N",args,asize,true,1);
      for(int i=0;i<av.length;i++){
         NumberTerm n = (NumberTerm)av[i];
         // The switch happens before the operation, so the argument that triggers it is already
         // combined as a double.
         if(inttype == true && n.isInt() == false){
            inttype = false;
            dv = iv;
         }
         // Int / and % truncate toward zero, and an int zero divisor makes Java throw
         // ArithmeticException here, whereas the double branch yields Infinity or NaN.
         if(inttype == true){
            // A single argument is returned unchanged, so (- 5) gives 5; if no arguments come back
            // from chkParas the result is int 0.
            if(i == 0)        iv = n.getAsInt();
            else if(op == '+') iv += n.getAsInt();
            else if(op == '-') iv -= n.getAsInt();
            else if(op == '*') iv *= n.getAsInt();
            else if(op == '/') iv /= n.getAsInt();
            else if(op == '%') iv = iv % n.getAsInt();
            else if(op == 'A'){
               // Replaces only when strictly larger, so ties keep the earlier value; (max 3 7 5)
               // ends at 7.
               int nn = n.getAsInt();
               if(nn > iv) iv = nn;
            }
            else if(op == 'I'){
               int nn = n.getAsInt();
               if(nn < iv) iv = nn;
            }
         }
         else{
            if(i == 0)        dv = n.getAsDouble();
            else if(op == '+') dv += n.getAsDouble();
            else if(op == '-') dv -= n.getAsDouble();
            else if(op == '*') dv *= n.getAsDouble();
            else if(op == '/') dv /= n.getAsDouble();
            else if(op == '%') dv = dv % n.getAsDouble();
            else if(op == 'A'){
               double d = n.getAsDouble();
               if(d > dv) dv = d;
            }
            else if(op == 'I'){
               double d = n.getAsDouble();
               if(d < dv) dv = d;
            }
         }
      }
      if(inttype) return new NumberTerm(iv);
      else        return new NumberTerm(dv);
   }

   /**
    * Always a double: (sqrt 9) gives 3.0 and a negative argument gives NaN.
    */
   private Term sqrt(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm(Math.sqrt(n.getAsDouble()));
   }

   private Term toint(Term args, int asize) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      return new NumberTerm(n.getAsInt());
   }

   /**
    * Angles are in radians, as java.lang.Math uses them, so (sin (/ PI 2)) is 1.0, and asin and
    * acos give NaN outside -1 to 1. A func value other than the six trig numbers leaves d
    * unchanged and returns the input.
    */
   private Term trig(Term args, int asize, int func) throws LScriptException{
      Term[] av    = eval.chkParas("N",args,asize,false,1);
      NumberTerm n = (NumberTerm)av[0];
      double d     = n.getAsDouble();
      if(func == FUNC_SIN)       d = Math.sin(d);
      else if(func == FUNC_COS)  d = Math.cos(d);
      else if(func == FUNC_TAN)  d = Math.tan(d);
      else if(func == FUNC_ASIN) d = Math.asin(d);
      else if(func == FUNC_ACOS) d = Math.acos(d);
      else if(func == FUNC_ATAN) d = Math.atan(d);
      return new NumberTerm(d);
   }

}
