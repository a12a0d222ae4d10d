package gk.lscript;

/**
 * STRING term class.
 */
public class StringTerm extends Term {

    private String value;

    /**
     * Construct a STRING Term.
     * @param value the value
     */
    public StringTerm(String value) {
        this.value = value;
        // Type 2 marks this as a string for PredicatePlugin's comparisons.
        type = 2;	// string term
    }

    /**
     * Clones this Term.
     *
     * @return the cloned Term
     */
    public Term cloneterm() {
        return new StringTerm(value);
    }

    /**
     * Return a string representation of this Term.
     *
     * @return string representation
     */
    public String toString() {
        // Returns the raw text without surrounding quotes.
        return value;
    }

}
