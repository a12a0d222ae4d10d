package gk.lscript;

/**
 * String plugin class.
 * This plugin implements functions to handle strings.
 */
public class StringPlugin extends LScriptPlugin {

    // list of available functions and their number.
    private final int FUNC_LEFT = 1;
    /**
     * These numbers only need to be distinct. init and execute must use the same ones.
     */
    private final int FUNC_RIGHT = 2;
    private final int FUNC_SUBSTR = 3;
    private final int FUNC_LEN = 4;
    private final int FUNC_CONCAT = 5;
    private final int FUNC_INDEXOF = 6;
    private final int FUNC_TOSTRING = 7;

    /**
     * Shutdown this plugin.
     */
    public void destroy() {	}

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
            case FUNC_LEFT: result = left(t, cnt); break;
            case FUNC_RIGHT: result = right(t, cnt); break;
            case FUNC_SUBSTR: result = substr(t, cnt); break;
            case FUNC_LEN: result = len(t, cnt); break;
            case FUNC_CONCAT: result = concat(t, cnt); break;
            case FUNC_INDEXOF: result = indexof(t, cnt); break;
            case FUNC_TOSTRING: result = tostring(t, cnt); break;
            default:
                // Reached only for a number that is registered in init but has no case here.
                throw new LScriptException("internal error: unknown function number in StringPlugin");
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
        eval.registerFunction("left", this, FUNC_LEFT);
        eval.registerFunction("right", this, FUNC_RIGHT);
        eval.registerFunction("substr", this, FUNC_SUBSTR);
        eval.registerFunction("len", this, FUNC_LEN);
        eval.registerFunction("concat", this, FUNC_CONCAT);
        eval.registerFunction("indexof", this, FUNC_INDEXOF);
        eval.registerFunction("tostring", this, FUNC_TOSTRING);
    }

    //-------------------------------------------------------------------------------------
    // LScript function methods
    //-------------------------------------------------------------------------------------

    // Implements "concat" function. Takes at least one parameter and concatenates
    // all parameters.
    private Term concat(Term t, int cnt) throws LScriptException {
        // Each argument's toString is appended with no separator.
        Term t1[] = eval.chkParas("S", t, cnt, true, 1);
        StringBuffer buf = new StringBuffer(100);
        for (int i=0; i < t1.length; i++)
            buf.append(t1[i].toString());
        return new StringTerm(buf.toString());
    }

    // Implements "indexof" function. Takes two string arguments and returns the position
    // of the substring or 0 if substring is not contained in string.
    private Term indexof(Term t, int cnt) throws LScriptException {
        // The casts below rely on chkParas returning terms in the order and types of the pattern
        // "SS".
        Term t1[] = eval.chkParas("SS", t, cnt, false, 1);
        StringTerm st = (StringTerm)t1[0];
        StringTerm st1 = (StringTerm)t1[1];
        // Positions are 1-based, so indexOf's -1 for not found becomes 0. Example: indexof "hello"
        // "ll" gives 3, and an empty substring gives 1.
        return new NumberTerm(1 + st.toString().indexOf(st1.toString()));
    }

    // Implements "left" function. Takes two arguments: a string and a number
    // and extracts the left part of the string.
    private Term left(Term t, int cnt) throws LScriptException {
        StringTerm st = null;
        NumberTerm nt = null;
        String s = "";
        int n = 0;
        Term result = null;
        Term t1[] = eval.chkParas("SN", t, cnt, false, 1);
        st = (StringTerm)t1[0];
        nt = (NumberTerm)t1[1];
        s = st.toString();
        // A double count is truncated, e.g. 2.9 takes 2 characters.
        n = nt.getAsInt();
        if (n < 0) throw new LScriptException("non-negative number expected at arg 2");
        // A count at or past the length returns the whole string, e.g. left "abc" 10 gives "abc".
        if (n == 0)
            result = new StringTerm("");
        else if (s.length() <= n)
            result = new StringTerm(s);
        else
            result = new StringTerm(s.substring(0, n));
        return result;
    }

    // Implements "len" function. Takes a string argument and returns its length.
    private Term len(Term t, int cnt) throws LScriptException {
        StringTerm st = null;
        Term t1[] = eval.chkParas("S", t, cnt, false, 1);
        st = (StringTerm)t1[0];
        return new NumberTerm(st.toString().length());
    }

    // Implements "right" function. Takes two arguments: a string and a number
    // and extracts the right part of the string.
    private Term right(Term t, int cnt) throws LScriptException {
        StringTerm st = null;
        NumberTerm nt = null;
        String s = "";
        int n = 0;
        Term result = null;
        Term t1[] = eval.chkParas("SN", t, cnt, false, 1);
        st = (StringTerm)t1[0];
        nt = (NumberTerm)t1[1];
        s = st.toString();
        // A double count is truncated toward zero, as in left.
        n = nt.getAsInt();
        if (n < 0) throw new LScriptException("non-negative number expected at arg 2");
        // Takes from the end, e.g. right "hello" 2 gives "lo". A count at or past the length
        // returns the whole string.
        if (n == 0)
            result = new StringTerm("");
        else if (s.length() <= n)
            result = new StringTerm(s);
        else
            result = new StringTerm(s.substring(s.length() - n));
        return result;
    }

    // Implements "substr" function. Takes a string and two numbers as parameter and
    // return the sub-string from n (2nd param) with length m (3rd param) from a given
    // string s (1st param).
    private Term substr(Term t, int cnt) throws LScriptException {
        StringTerm st = null;
        NumberTerm nt = null;
        NumberTerm nt1 = null;
        String s = "";
        int n = 0;
        int n1 = 0;
        Term result = null;
        Term t1[] = eval.chkParas("SNN", t, cnt, false, 1);
        st = (StringTerm)t1[0];
        nt = (NumberTerm)t1[1];
        nt1 = (NumberTerm)t1[2];
        s = st.toString();
        int len = s.length();
        n = nt.getAsInt();
        n1 = nt1.getAsInt();
        // The start is 1-based and must be positive. A length of 0 or a start past the end gives
        // "".
        if (n1 < 0) throw new LScriptException("non-negative number expected at arg 3");
        if (n <= 0) throw new LScriptException("positive number expected at arg 2");
        if (n1 == 0 || n > len)
            result = new StringTerm("");
        else {
            // n1 becomes the exclusive 1-based end. Example: substr "hello" 2 3 gives end 5, so
            // substring(1, 4) returns "ell".
            n1 = n + n1;
            // A range that runs past the end is cut at the end, e.g. substr "hello" 4 10 gives
            // "lo".
            if (n1 > len + 1)
                result = new StringTerm(s.substring(n - 1));
            else
                result = new StringTerm(s.substring(n - 1, n1 - 1));
        }
        return result;
    }

    // Implements "tostring" function. Takes arbitrary parameter type and returns
    // a string representation of this parameter.
    private Term tostring(Term t, int cnt) throws LScriptException {
        Term t1[] = eval.chkParas("?", t, cnt, false, 1);
        // Uses each term's own toString: a string gives its raw text without quotes, and a number
        // its Java form, such as "2.0".
        return new StringTerm(t1[0].toString());
    }

    // Instance of Eval object
    protected Eval eval;

}
