package gk.lscript;

/**
 * Some implementation for some core lisp functions.
 */
public class CorePlugin
extends LScriptPlugin {

  //constants for internal function numbers
  private final int FUNC_EVAL = 1;
  /**
   * These numbers must match the registrations in init and the cases in execute.
   */
  private final int FUNC_IDENTITY = 2;
  private final int FUNC_PROGN = 3;
  private final int FUNC_COND = 4;
  private final int FUNC_WHILE = 5;
  private final int FUNC_PRINT = 6;
  private final int FUNC_PRINTLN = 7;
  private final int FUNC_QUIT = 8;
  private final int FUNC_BREAK = 9;

  //our lisp eval
  protected Eval eval;

  private Term cond(Term args, int argcnt)
  throws LScriptException {
    Term output = null;
    // Clauses are tried in order. The first whose test is not NIL has its value evaluated and
    // returned, and later clauses are not touched.
    while (args != null) {
      // 4 is the list term type
      if (args.type != 4) {
        throw new LScriptException(
          "cond may only contain list arguments"
        );
      }
      ListTerm arg = (ListTerm)args;
      // A clause is exactly (test value).
      if (arg.length() != 2) {
        throw new LScriptException(
          "each cond argument must contain 2 terms"
        );
      }
      Term arg1 = arg.getHead();
      Term arg2 = arg.getTail().getHead();
      boolean cond;
      cond = !eval.eval(arg1).isNIL();
      if (cond) {
        output = eval.eval(arg2);
        break;
      }
      args = args.next;
    }
    // If no clause matched, or none was given, the empty list is returned.
    return output == null ? new ListTerm() : output;
  }

  public void destroy()
   {}

  /**
   * args: eval1 in [eval1 ...]
   * returns eval1
   */
  private Term eval(Term params, int paracnt)
  throws LScriptException {
    Term args[];
    // chkParas already evaluates the argument once, and it is evaluated again below, so (eval
    // (quote x)) gives the value of x.
    args = eval.chkParas(
      "?", params, paracnt, false, 1
    );

    return eval.eval(args[0]);
  }
  public Term execute(int funcnum, Term params, int paracnt)
  throws LScriptException {
    Term result = null;
    switch (funcnum) {
      case FUNC_EVAL:
        result = eval(params, paracnt);
        break;
      case FUNC_IDENTITY:
        result = identity(params, paracnt);
        break;
      case FUNC_PROGN:
        result = progn(params, paracnt);
        break;
      case FUNC_COND:
        result = cond(params, paracnt);
        break;
      case FUNC_WHILE:
        result = whilefunc(params, paracnt);
        break;

      case FUNC_PRINT:
        result = print(params, paracnt, false);
        break;
      case FUNC_PRINTLN:
        result = print(params, paracnt, true);
        break;
      case FUNC_QUIT:
        result = quitbreak(params, paracnt, LScriptException.QUIT);
        break;
      case FUNC_BREAK:
        result = quitbreak(params, paracnt, LScriptException.BREAK);
        break;

      default:
        throw new LScriptException(
          "internal error: unknown function number in CorePlugin"
        );
    }
    return result;
  }

  /**
   * args: val
   * returns val evaluated
   */
  private Term identity(Term params, int paracnt)
  throws LScriptException {
    Term args[];
    args = eval.chkParas(
      "?", params, paracnt, false, 1
    );

    // args[0] was evaluated by chkParas, so this returns the argument's value.
    return args[0];
  }

  public void init(Eval eval)
  throws LScriptException {
    this.eval = eval;
    eval.registerFunction("eval", this, FUNC_EVAL);
    eval.registerFunction("identity", this, FUNC_IDENTITY);
    eval.registerFunction("progn", this, FUNC_PROGN);
    eval.registerFunction("cond", this, FUNC_COND);
    eval.registerFunction("while", this, FUNC_WHILE);

    eval.registerFunction("print", this, FUNC_PRINT);
    eval.registerFunction("println", this, FUNC_PRINTLN);
    eval.registerFunction("quit", this, FUNC_QUIT);
    eval.registerFunction("break", this, FUNC_BREAK);
  }

  /**
   * Print the string representation of one or several
   * (evaluated) terms on std out, optionally followed by newline.
   * @args Print just this. One or several terms possible.
   * @returns The last printed term evaluated or Nil if nothing was printed.
   */
  private Term print(Term params, int paracnt, boolean newline)
  throws LScriptException {
    Term r = null;
    while (params != null) {
      // Each argument is evaluated and printed with no separator between them.
      r = eval.eval(params);
      System.out.print(r.toString());
      params = params.next;
    }
    if (newline) {
      System.out.println();
    }
    return r == null ? new ListTerm() : r;
  }

  /**
   * Compute and return result of arguments evaluation and sequencially
   * evaluate all arguments, finally returning the last result of
   * the operation.
   * args: eval1 in [eval1 ...]
   * returns last evaluation
   */
  private Term progn(Term args, int argcnt)
  throws LScriptException {
    Term output = null;
    while (args != null) {
      output = eval.eval(args);
      args = args.next;
    }
    return output == null ? new ListTerm() : output;
  }

  /**
   * Common function for quitting or breaking.  The function type is
   * exactly the LSriptException type, so we avoid to create
   * a map.
   * @see #execute
   */
  private Term quitbreak(Term params, int paracnt, int functype)
  throws LScriptException {
    // An empty spec without loosespec means any argument fails with "too many arguments".
    eval.chkParas("", params, paracnt, false, 1);
    LScriptException fex = new LScriptException("");
    fex.setType(functype);
    // Never returns normally. The exception type tells callers a quit or break happened;
    // whilefunc catches only BREAK.
    throw fex;
  }

  /**
   * args: condition list
   * returns last evaluation or Nil
   */
  private Term whilefunc(Term args, int argcnt)
  throws LScriptException {
    Term output = null;
    // The first argument is the test, re-evaluated before every pass; the rest form the body.
    Term cond = args;
    Term list = args.next;
    boolean loop = true;
    try {
      // A break thrown in the test or body ends the loop, and output keeps the last body value
      // finished before it. Other exception types propagate.
      while (true) {
        loop = !eval.eval(cond).isNIL();
        if (loop) {
          Term stmt = list;
          while (stmt != null) {
            output = eval.eval(stmt);
            stmt = stmt.next;
          }
        } else break;
      } //while loop
    } catch (LScriptException ex) {
      if (ex.getType() != LScriptException.BREAK) throw ex;
    }
    return output == null ? new ListTerm() : output;
  }

}
