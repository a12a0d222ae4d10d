package gk.lscript;

/**
 * NUMBER term class.
 * Can represent both INT and DOUBLE numbers.
 */
public class NumberTerm extends Term implements Cloneable {

    /**
     * Selects which of intvalue and doublevalue holds the number; the other field stays zero and
     * is never read.
     */
    private boolean isint;
    private int intvalue;
    private double doublevalue;

    /**
     * Construct a NUMBER Term with a DOUBLE value.
     * @param data the value
     */
    public NumberTerm(double data) {
        isint = false;
        doublevalue = data;
        // Type 1 is what PredicatePlugin checks before casting an operand to NumberTerm.
        type = 1;	// number term
    }

    /**
     * Construct a NUMBER Term with an INT value.
     * @param data the value
     */
    public NumberTerm(int data) {
        isint = true;
        intvalue = data;
        type = 1;	// number term
    }

    /**
     * Clones this Term.
     *
     * @return the cloned Term
     */
    public Term cloneterm() {
        // Keeps the int or double kind, so a clone of 2 still compares as an integer.
        if (isint)
            return new NumberTerm(intvalue);
        else
            return new NumberTerm(doublevalue);
    }

    /**
     * Get value as double. If number is an int value, it is converted to a double value.
     * @return the value as double
     */
    public double getAsDouble() { return isint ? (double)intvalue : doublevalue; }

    /**
     * Get value as int. If number is a double value, it is converted to an int value.
     * @return the value as integer
     */
    public int getAsInt() {	return isint ? intvalue : (int)doublevalue; }

    /**
     * Check if number has an integer value.
     * @return true for integer values
     */
    public boolean isInt() {
        return isint;
    }

    /**
     * Return a string representation of this Term.
     *
     * @return string representation
     */
    public String toString() {
        // Double.toString keeps a decimal point, e.g. 2.0 prints "2.0", so the text scans back as
        // a DOUBLE.
        return isint ? Integer.toString(intvalue) : Double.toString(doublevalue);
    }
    
}
