package gk.lscript;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;

/**
 * Parser class.
 * You may create a Parser object with a Reader which specifies an input stream.
 */
public class Parser {

    /**
     * Constructs a Parser object.
     *
     * @param input input stream to get token from
     */
    public Parser(Reader input) {
        // Reads one symbol ahead. actsym always holds the next unconsumed symbol, so every branch
        // of nextTerm must advance it past what it used.
        scanner = new Scanner(input);
        actsym = scanner.nextSym();
    }

    /**
     * Get line number of next token from current stream.
     *
     * @return line number
     */
    public int getLine() {
        return scanner.getLine();
    }

    /**
     * Parser test code. Creates a Parser object with a string given as first
     * command line argument. When argument starts with an @ character, remaining
     * string is supposed to be a file name.
     */
    public static void main(String[] args) {

        if (args.length != 1) {
            System.out.println("usage: java Parser (lisp-prog | @lisp-file)");
            System.exit(1);
        }
        Parser p = null;
        if (args[0].startsWith("@"))
            try {
                p = new Parser(new FileReader(args[0].substring(1)));
            } catch (FileNotFoundException fex) {	System.out.println(fex.toString());
                System.exit(1);
            }
        else {
            p = new Parser(new StringReader(args[0]));
        }
        try {
            // Prints one term per line until end of input or the first parse error.
            while (true) {
                Term t = p.nextTerm();
                if (t == null) {
                    System.out.println("<eof>");
                    break;
                }
                else
                    System.out.println(t.toString());
            }
        } catch (LScriptException leex) {	System.out.println(leex.toString());
        }
    }

    /**
     * Fetch a next Term object from input stream and return it.
     *
     * @return the next Term object
     * @exception LScriptException signals a parsing error
     */
    public Term nextTerm() throws LScriptException {

        Term t = null;
        // Comments may come before any term, including list elements and quoted terms, since those
        // recurse through here.
        while (actsym == Scanner.COMMENT)	// ignore comments
            actsym = scanner.nextSym();
        if (actsym == Scanner.INTEGER) {
            t = new NumberTerm(scanner.getIntData());
            actsym = scanner.nextSym();
        } else if (actsym == Scanner.DOUBLE) {
            t = new NumberTerm(scanner.getDoubleData());
            actsym = scanner.nextSym();
        } else if (actsym == Scanner.STRING) {
            t = new StringTerm(scanner.getStringData());
            actsym = scanner.nextSym();
        } else if (actsym == Scanner.IDENTIFIER) {
            t = new SymbolTerm(scanner.getStringData());
            actsym = scanner.nextSym();
        } else if (actsym == Scanner.QUOTE) {
            // 'x and ~x both become the two-element list (quote x).
            ListTerm l = new ListTerm();
            l.addElement(new SymbolTerm("quote"));
            actsym = scanner.nextSym();
            Term t1 = nextTerm();
            // A quote as the last symbol has no term to apply to.
            if (t1 == null)
                throwError("unexpected end of input");
            l.addElement(t1);
            t = l;
        } else if (actsym == Scanner.LPAREN) { // read list
            // "()" yields an empty ListTerm. Nested lists come from the recursive call below.
            ListTerm l = new ListTerm();
            actsym = scanner.nextSym();
            while (true) {
                if (actsym == Scanner.RPAREN) {	// end of list
                    actsym = scanner.nextSym();
                    return l;
                }
                Term t1 = nextTerm();	// get next element
                // End of input came before the closing parenthesis. throwError always throws, so a
                // null is never added.
                if (t1 == null)
                    throwError("unexpected end of input");
                l.addElement(t1);
            }
        }
        else if (actsym == Scanner.RPAREN)	// unexpected closing parenthesis
            throwError("unexpected symbol: )");
        else if (actsym == Scanner.ERROR)
            throwError(scanner.getError());
        else if (actsym == Scanner.EOF)	// end of input, return null object
            t = null;
        else
            throwError("unknown symbol: " + scanner.getSymbolName(actsym));
        // Null here means end of input only; every other unmatched symbol has already thrown.
        return t;
    }

    /**
     * Throws a Parser error.
     */
    private void throwError(String error) throws LScriptException {
        // The line is the scanner's position after the failing symbol was read.
        LScriptException lex = new LScriptException(error);
        lex.setLine(scanner.getLine());
        throw lex;
    }

    protected Scanner scanner;
    protected int actsym;

}
