package gk.lscript;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The evaluater class.
 */
public class Eval {
  private Vector         plugins; //vector of LScriptPlugin objects
  private Hashtable      vars;
  private Hashtable      funcs;

  /**
   * Constructor.
   */
  public Eval() {
    plugins = new Vector(10);
    vars = new Hashtable(100);
    funcs = new Hashtable(200);

    //initialize special variables
    vars.put("NIL", new ListTerm());
    vars.put("T", new SymbolTerm("T"));
  }

  /**
   * Add a new plugin to our evaluator.  All functions and
   * whatever that are implemented by a plugin object
   * are added too.
   */
  public void addPlugin(LScriptPlugin plugin)
  throws LScriptException {
    //intialize the LScriptPlugin
    plugin.init(this);
    // init runs first, so a plugin whose init throws is not kept and will not be destroyed.
    // Functions it registered before failing stay registered.
    plugins.addElement(plugin);
  }

  /**
   * Add a variable to the list of defined variables.
   * @todo Check if the term is a symbol.
   */
  public void addVariable(String symb, Term term) {
    // Replaces any existing binding of the same name.
    vars.put(symb, term);
  }

  /**
   * Check a list of parameters and return them in an array.
   * All parameters passed to a function should generally be checked by
   * this method.  In this case, they are already eval'ed once, so
   * this shouldn't be used for internal functions where all parameters
   * have to be evaluated.
   *
   * @param spec A format string that specifies the parameters list
   * format. This string may contain only ? L Y N or S. See terms
   * descriptions.
   *
   * Example: "LSN" where the 1st argument is a list, 2nd a string
   * and 3rd a number.
   *
   * You can also use the format "?" to allow a term of any type.
   *
   * '?' belong to spec string. The last used letter after the spec is ended
   * is used for the trailing params. Example "S" for: "string [string ...]".
   *
   * If will also allow no arguments to be passed, so it can be used
   * with void arguments lists.
   *
   * @param  args A list term starting with the first argument.
   * Generally this is the 1st argument list of a form (fn args ...)
   * @param paracnt Number of params actually at args
   * @param loosespec If true then spec or paramcnt can be less
   * that new.  
   * @param paralen The left len of parameters that will be
   * printed in case of an error. 1 for the main function call,
   * 2 for the args, usuallly.
   * @return A Term array that stores the arguments evaluated.
   * @see ListTerm#length()
   */
  public Term[ ]  chkParas(String spec, Term args, int paracnt, boolean loosespec, int paralen)
  throws LScriptException {
    int    speclen = spec.length();
    // A loose spec needs at least one letter to reuse for the extra arguments.
    if (loosespec && spec.length() < 1) {
      throw new LScriptException(
        "internal error Eval.chkParas.1"
      );
    } else if (paracnt < speclen) {
      throw new LScriptException(
        "too few arguments"
      );
    } else if (paracnt > speclen && !loosespec) {
      throw new LScriptException(
        "too many arguments"
      );
    }
    char   paraspec = ' ';
    Term   arg;
    int    i;
    Term   result[ ] = new Term[paracnt];
    for (i = 0; i < paracnt; i++) {
      // Each argument is evaluated here exactly once. Error positions are i + paralen, so with
      // paralen 1 the first argument is reported as arg 1.
      arg = eval(args);
      // Past the end of spec, the last letter is kept: "SN" with four arguments checks S, N, N, N.
      if (i < speclen) paraspec = spec.charAt(i);
      // term types: 1 number, 2 string, 3 symbol, 4 list
      switch (paraspec) {
        case 'S': if (arg.type != 2) throw new LScriptException(
            "string expected at arg " + (i + paralen)
          );
          break;
        case 'N': if (arg.type != 1) throw new LScriptException(
            "number expected at arg " + (i + paralen)
          );
          break;
        case 'Y': if (arg.type != 3) throw new LScriptException(
            "symbol expected at arg " + (i + paralen)
          );
          break;
        case 'L': if (arg.type != 4) throw new LScriptException(
            "list expected at arg " + (i + paralen)
          );
          break;
        case '?': break;   //allow any type
        default: throw new LScriptException(
            "internal error Eval.chkParas.2"
          );
      } //switch
      result[i] = arg;
      args = args.next;
    } //for
    return result;
}

  /**
   * Explicitly destroy all plugins and perform clean up.
   */
  public void destroy() {
    Enumeration e = plugins.elements();
    // Plugins are destroyed in the order they were added.
    while (e.hasMoreElements())
      ((LScriptPlugin)e.nextElement()).destroy();
  }

  /**
   * Evaluate a term object.
   * @param term The term to evaluate.
   * @return The evaluated Term object, which may reference or be
   * the Term passed to this method, which means no copy.
   */
  public Term eval(Term term)
  throws LScriptException {
    //check term type: 1 number, 2 string, 3 symbol, 4 list
    Term result = null;
    switch (term.type) {
      case 1: result = term; break;
      case 2: result = term; break;
      case 3:
        String varname = term.toString();
        // The stored term itself is returned, not a copy.
        if ((result = (Term)vars.get(varname)) == null) { throw new LScriptException("undefined variable: " + varname); }
        break;
      case 4:
        ListTerm arg = (ListTerm)term;
        if (arg.isEmpty()) {
          throw new LScriptException("cannot evaluate empty list");
        }
        Term arg1 = arg.getHead();
        if (arg1.type != 3) {
          throw new LScriptException("first element of evaluated list must be symbol");
        }
        //now we have neither empty list nor list populated by one or many
        //items where the first is a symbol:
        //see if functions in this special eval object are to be considered
        String argname = arg1.toString();
        // setq and quote are checked before the function table, so registering functions under
        // those names has no effect.
        if (argname.equals("setq")) {
          //specially treat "setq" as Lisp forms do
          arg1 = arg1.next;
          // The form is (setq symbol value): the value is evaluated, bound to the symbol and
          // returned.
          if (arg1 != null && arg1.type == 3) {
            Term arg2 = arg1.next;
            if (arg2 != null) {
              if (arg2.next != null) throw new LScriptException("too many args for setq");
              result = eval(arg2); //eval recursively
              vars.put(
                arg1.toString(),
                result
              );
            } else throw new LScriptException("value arg missing for setq");
          } else throw new LScriptException("symbol expected at arg 1");
        } else if (argname.equals("quote")) {
          //specially treat "quote" as Lisp forms do:
          //don't evaluate anything and return next (symbol, list or whatever)
          //in fact quote is a shortcut for "Don't evaluate this".
          //error if anything else
          if (arg.length() != 2) throw new LScriptException("wrong number of arguments for quote");
          // The quoted term is returned unevaluated.
          result = arg1.next;
        } else {
          //try to find the function
          FunctionWrapper funcwrapper = (FunctionWrapper)funcs.get(argname);
          if (funcwrapper == null) throw new LScriptException("undefined function: " + argname);
          else if (funcwrapper.plugin != null) {
            // Arguments are passed unevaluated, as the first argument term plus their count; each
            // plugin function evaluates them as it needs.
            result = funcwrapper.plugin.execute(
              funcwrapper.funcnum, arg1.next, arg.length()-1
            );
          } else {
            throw new LScriptException("support for user-defined functions not yet implemented");
        }
        }
        break;
      default: throw new LScriptException ("term not supported");
    } //switch
    return result;
  }

  /**
   * Register function to this object and assign it a number
   * for later execution identification.
   * @param symb The symbol name of the Lisp function handled by name
   * @param plugin The object that handles the called function.
   * @param funcnum The internal object function number.
   */
  public void registerFunction(String symb, LScriptPlugin plugin, int funcnum) {
    // A later registration of the same name replaces the earlier one.
    funcs.put(symb, new FunctionWrapper(plugin, funcnum));
  }

} //end Eval class
