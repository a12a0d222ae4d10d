package gk.lscript;

/**
 * Base class of all terms. type is set by each subclass constructor: 1 number, 2 string,
 * 3 symbol, 4 list; next links the elements of a ListTerm.
 */
public abstract class Term {

    public int type;
    public Term next;

    /**
     * Clones this Term.
     *
     * @return the cloned Term
     */
    public abstract Term cloneterm();

    /**
     * Check if this Term is NIL, the empty list.
     *
     * @return true for the empty list
     */
    public boolean isNIL() {
        return type == 4 && ((ListTerm)this).isEmpty();
    }

}
