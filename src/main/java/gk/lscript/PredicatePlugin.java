package gk.lscript;

/**
 * Predicate plugin class.
 * This plugin implements comparison and logical predicate functions.
 */
public class PredicatePlugin extends LScriptPlugin {

    // list of available functions and their number.
    private final int FUNC_LT = 1;
    /**
     * These numbers only need to be distinct. init binds each name to one and execute dispatches
     * on it, so both must change together.
     */
    private final int FUNC_LTE = 2;
    private final int FUNC_GT = 3;
    private final int FUNC_GTE = 4;
    private final int FUNC_EQ = 5;
    private final int FUNC_NEQ = 6;
    private final int FUNC_NOT = 7;
    private final int FUNC_AND = 8;
    private final int FUNC_OR = 9;

    /**
     * Shutdown this plugin.
     */
    public void destroy() { }

    /**
     * Execute a plugin function. Called by the Eval object.
     *
     * @param fnum function number
     * @param t first parameter Term
     * @param cnt Term count
     * @return the result Term
     */
    public Term execute(int fnum, Term t, int cnt) throws LScriptException {
        Term result = null;
        switch (fnum) {
            case FUNC_LT:
            case FUNC_LTE:
            case FUNC_GT:
            case FUNC_GTE:
            case FUNC_EQ:
            case FUNC_NEQ:
                // All six comparisons share one routine that branches on fnum.
                result = compare(t, cnt, fnum);
                break;
            case FUNC_NOT: result = not(t, cnt); break;
            case FUNC_AND: result = and(t, cnt); break;
            case FUNC_OR: result = or(t, cnt); break;
            default:
                // Reached only for a number that is registered in init but has no case here.
                throw new LScriptException("internal error: unknown function number in PredicatePlugin");
        }
        return result;
    }

    /**
     * Initialize this plugin and register its functions.
     *
     * @param eval Eval object
     */
    public void init(Eval eval) throws LScriptException {
        this.eval = eval;
        eval.registerFunction("<", this, FUNC_LT);
        eval.registerFunction("<=", this, FUNC_LTE);
        eval.registerFunction(">", this, FUNC_GT);
        eval.registerFunction(">=", this, FUNC_GTE);
        eval.registerFunction("=", this, FUNC_EQ);
        eval.registerFunction("!=", this, FUNC_NEQ);
        eval.registerFunction("not", this, FUNC_NOT);
        eval.registerFunction("and", this, FUNC_AND);
        eval.registerFunction("or", this, FUNC_OR);
    }

    //-------------------------------------------------------------------------------------
    // LScript function methods
    //-------------------------------------------------------------------------------------

    // Implements "and" function. Takes as argument one or more values and returns true
    // if all arguments are not NIL.
    private Term and(Term t, int cnt) throws LScriptException {
        // Arguments arrive unevaluated as a chain linked through next, and each is evaluated only
        // when it is reached.
        if (cnt < 1) throw new LScriptException("too few arguments");
        boolean res = true;
        while (t != null) {
            // Stops at the first NIL, so later arguments are not evaluated and their side effects
            // do not happen.
            if (eval.eval(t).isNIL()) {
                res = false;
                break;
            }
            t = t.next;
        }
        // True is the symbol T and false is the empty list, as in every predicate here.
        if (res) return new SymbolTerm("T");
        else return new ListTerm();
    }

    // Implements predicate functions <, <=, >, >=, = and !=. Takes as argument two
    // numbers or strings and compares them like Java.
    private Term compare(Term t, int cnt, int fnum) throws LScriptException {
        boolean result = false;
        // Checking the count first guarantees that t.next exists before it is evaluated.
        if (cnt != 2) throw new LScriptException("wrong number of arguments");
        Term arg1 = eval.eval(t);
        Term arg2 = eval.eval(t.next);
        // Type 1 is NumberTerm and type 2 is StringTerm, as set in their constructors. Symbols and
        // lists are rejected.
        if (arg1.type == 1 && arg2.type == 1) {	// both numbers
            NumberTerm nt1 = (NumberTerm)arg1;
            NumberTerm nt2 = (NumberTerm)arg2;
            if (nt1.isInt() && nt2.isInt()) {
                if (fnum == FUNC_LT)
                    result = nt1.getAsInt() < nt2.getAsInt();
                else if (fnum == FUNC_LTE)
                    result = nt1.getAsInt() <= nt2.getAsInt();
                else if (fnum == FUNC_GT)
                    result = nt1.getAsInt() > nt2.getAsInt();
                else if (fnum == FUNC_GTE)
                    result = nt1.getAsInt() >= nt2.getAsInt();
                else if (fnum == FUNC_EQ)
                    result = nt1.getAsInt() == nt2.getAsInt();
                else if (fnum == FUNC_NEQ)
                    result = nt1.getAsInt() != nt2.getAsInt();
            }
            else {
                // If either side is a double, both are compared as doubles, so (= 2 2.0) is true.
                if (fnum == FUNC_LT)
                    result = nt1.getAsDouble() < nt2.getAsDouble();
                else if (fnum == FUNC_LTE)
                    result = nt1.getAsDouble() <= nt2.getAsDouble();
                else if (fnum == FUNC_GT)
                    result = nt1.getAsDouble() > nt2.getAsDouble();
                else if (fnum == FUNC_GTE)
                    result = nt1.getAsDouble() >= nt2.getAsDouble();
                else if (fnum == FUNC_EQ)
                    result = nt1.getAsDouble() == nt2.getAsDouble();
                else if (fnum == FUNC_NEQ)
                    result = nt1.getAsDouble() != nt2.getAsDouble();
            }
        }
        else if (arg1.type == 2 && arg2.type == 2) {	// both strings
            // compareTo orders by UTF-16 code units, so case matters: "B" sorts before "a".
            if (fnum == FUNC_LT)
                result = arg1.toString().compareTo(arg2.toString()) < 0;
            else if (fnum == FUNC_LTE)
                result = arg1.toString().compareTo(arg2.toString()) <= 0;
            else if (fnum == FUNC_GT)
                result = arg1.toString().compareTo(arg2.toString()) > 0;
            else if (fnum == FUNC_GTE)
                result = arg1.toString().compareTo(arg2.toString()) >= 0;
            else if (fnum == FUNC_EQ)
                result = arg1.toString().equals(arg2.toString());
            else if (fnum == FUNC_NEQ)
                result = !arg1.toString().equals(arg2.toString());
        }
        else
            throw new LScriptException("arguments must be either both NUMBERS or STRINGS");
        if (result)
            return new SymbolTerm("T");
        else
            return new ListTerm();
    }

    // Implements "not" function. Takes a single argument and returns true if it is NIL.
    private Term not(Term t, int cnt) throws LScriptException {
        if (cnt != 1) throw new LScriptException("wrong number of arguments");
        if (eval.eval(t).isNIL())
            return new SymbolTerm("T");
        return new ListTerm();
    }

    // Implements "or" function. Takes as argument one or more values and returns true
    // if at least one argument is not NIL.
    private Term or(Term t, int cnt) throws LScriptException {
        if (cnt < 1) throw new LScriptException("too few arguments");
        boolean res = false;
        while (t != null) {
            // Stops at the first non-NIL argument and leaves the rest unevaluated.
            if (!eval.eval(t).isNIL()) {
                res = true;
                break;
            }
            t = t.next;
        }
        if (res) return new SymbolTerm("T");
        else return new ListTerm();
    }

    // Instance of Eval object
    protected Eval eval;

}
