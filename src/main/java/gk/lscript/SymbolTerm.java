package gk.lscript;

/**
 * SYMBOL term class.
 */
public class SymbolTerm extends Term {

    private String name;

    /**
     * Construct a SYMBOL Term.
     * @param name the symbol name
     */
    public SymbolTerm(String name) {
        this.name = name;
        // Type 3; PredicatePlugin rejects symbols as comparison operands.
        type = 3;	// symbol term
    }

    /**
     * Clones this Term.
     *
     * @return the cloned Term
     */
    public Term cloneterm() {
        return new SymbolTerm(name);
    }

    /**
     * Return a string representation of this Term.
     *
     * @return string representation
     */
    public String toString() {
        // Returns the name as given. Predicates use the symbol T for true.
        return name;
    }

}
