package gk.lscript;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

/**
 * Scanner class.
 * You may create a Scanner object with a Reader which specifies an input stream. The
 * method <code>nextSym()</code> fetches the next token from the stream and returns
 * the token number.
 */
public class Scanner {

    /** integer token/symbol type */
    public final static int INTEGER = 1;
    /** double token/symbol type */
    public final static int DOUBLE = 2;
    /** string token/symbol type (characters between double quotes, no line breaks) */
    public final static int STRING = 3;
    /** identifier/symbol token type (characters a..z, A..Z, 0..9 and +*-/%<>=^_&|.!) */
    public final static int IDENTIFIER = 4;
    /** '(' token/symbol type */
    public final static int LPAREN = 5;
    /** ')' token/symbol type */
    public final static int RPAREN = 6;
    /** token/symbol type for quoted object (' or ~ before a term) */
    public final static int QUOTE = 7;
    /** comment token/symbol type. */
    public final static int COMMENT = 8;
    /** error token/symbol type. */
    public final static int ERROR = 91;
    /** no symbol token/symbol type. */
    public final static int NOSYMBOL = 92;
    /** end of input token/symbol type. */
    public final static int EOF = 99;

    /**
     * Characters requested per refill. A token may span refills because its text builds up in
     * data.
     */
    private static int BUFCAP = 1000;	// buffer capacity
    // scanner states
    private static int STATE_INITIAL = 1;
    private static int STATE_NUMBER = 2;
    private static int STATE_MINUS = 3;
    private static int STATE_STRING = 4;
    private static int STATE_IDENTIFIER = 5;
    private static int STATE_COMMENT = 6;

    private Reader input;	// scanner input
    private int linenum;	// line number
    private char[] buf;		// internal scanner buffer
    private int buflen;		// buffer length
    private int bufpos;		// current buffer position
    /**
     * Reset to STATE_INITIAL at the start of each nextSym, so no state carries over between
     * tokens.
     */
    private int state;		// current scanner state
    private String error;	// error message
    private String stringdata;	// string value
    private double doubledata;	// double value
    private int intdata;	// integer value
    private StringBuffer data;	// token data

    /**
     * Constructs a Scanner object.
     *
     * @param input scanner input stream
     */
    public Scanner(Reader input) {
        this.input = input;
        linenum = 1;
        buf = new char[BUFCAP+5];
        buflen = 0;
        bufpos = 0;
        data = new StringBuffer(100);
    }

    /**
     * Get value from last recognized double token.
     *
     * @return the value
     */
    public double getDoubleData() { return doubledata; }

    /**
     * Get error message from last ERROR token.
     *
     * @return the error message
     */
    public String getError() { return error; }

    /**
     * Get value from last recognized integer token.
     *
     * @return the value
     */
    public int getIntData() { return intdata; }

    /**
     * Get current line number of the scanner.
     *
     * @return the line number
     */
    public int getLine() { return linenum; }

    /**
     * Get value from last recognized string token.
     *
     * @return the value
     */
    public String getStringData() { return stringdata; }

    /**
     * Get symbol name for a symbol type.
     *
     * @param sym symbol type
     * @return symbol name
     */
    public String getSymbolName(int sym) {
        String res = "unknown";
        switch(sym) {
            case INTEGER: res = "INTEGER"; break;
            case DOUBLE: res = "DOUBLE"; break;
            case STRING: res = "STRING"; break;
            case IDENTIFIER: res = "IDENTIFIER"; break;
            case LPAREN: res = "LPAREN"; break;
            case RPAREN: res = "RPAREN"; break;
            case QUOTE: res = "QUOTE"; break;
            case COMMENT: res = "COMMENT"; break;
            case ERROR: res = "ERROR"; break;
            case NOSYMBOL: res = "NOSYMBOL"; break;
            case EOF: res = "EOF"; break;
        }
        return res;
    }

    // checks if a character is a delimiter
    private boolean isDelimiter(char c) {
        return c == '(' || c == ')' || isWhiteSpace(c);
    }

    // checks if a character is a non-delimiter character valid in identifiers
    private boolean isIdentifier(char c) {
        if (c >= 'a' && c <= 'z') return true;
        else if (c >= 'A' && c <= 'Z') return true;
        else if (c >= '0' && c <= '9') return true;
        else if ("+-*/%<>=^_&|.!".indexOf(c) != -1) return true;
        return false;
    }

    // checks if a character is a whitespace
    private boolean isWhiteSpace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }

    /**
     * Tester code. Creates a Scanner object with a string given as first
     * command line argument. When argument starts with an '@' character, remaining
     * string is supposed to be a file name.
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.println("usage: java Scanner (lisp-prog | @lisp-file)");
            System.exit(1);
        }
        Scanner s = null;
        if (args[0].startsWith("@"))
            try {
                s = new Scanner(new FileReader(args[0].substring(1)));
            } catch (FileNotFoundException fex) {	System.out.println(fex.toString());
                System.exit(1);
            }
        else {
            s = new Scanner(new StringReader(args[0]));
        }
        while (true) {
            int sym = s.nextSym();
            if (sym == INTEGER)
                System.out.println("<integer: " + s.getIntData() + ">");
            else if (sym == DOUBLE)
                System.out.println("<double: " + s.getDoubleData() + ">");
            else if (sym == STRING)
                System.out.println("<string: \"" + s.getStringData() + "\">");
            else if (sym == IDENTIFIER)
                System.out.println("<identifier: " + s.getStringData() + ">");
            else if (sym == LPAREN)
                System.out.println("<lparen>");
            else if (sym == RPAREN)
                System.out.println("<rparen>");
            else if (sym == QUOTE)
                System.out.println("<quote>");
            else if (sym == COMMENT)
                System.out.println("<comment: " + s.getStringData() + ">");
            else if (sym == ERROR) {
                System.out.println("<error(" + s.getLine() + "): " + s.getError() + ">");
                break;
            }
            else if (sym == NOSYMBOL) {
                System.out.println("<nosymbol>");
                break;
            }
            else if (sym == EOF) {
                System.out.println("<eof>");
                break;
            }
            else
                System.out.println("unknown symbol: " + sym);
        }
    }

    // translates a number token into an integer or double value
    private int makeNumber(boolean intnumber) {
        // Integer.parseInt rejects values outside int range, e.g. "3000000000", which then becomes
        // ERROR rather than a double. Text like "1-2" also ends up here and fails.
        int result = 0;
        try {
            if (intnumber) {
                intdata = Integer.parseInt(data.toString());
                result = INTEGER;
            }
            else {
                // Any text containing e, E or '.' comes here, e.g. "1e5", "3." and "2.5".
                doubledata = Double.valueOf(data.toString()).doubleValue();
                result = DOUBLE;
            }
        } catch (NumberFormatException nfx) { // scan error due to illegal number format
            result = ERROR;
            // The exception text becomes the message that getError returns.
            error = nfx.toString();
        }
        return result;
    }

    /**
     * Fetch the next token and return its symbol type.
     *
     * @return token symbol type
     */
    public int nextSym() {

        int result = NOSYMBOL;
        boolean stop = false;
        boolean isint = true;
        char c;

        // Drops the token text left over from the previous call.
        data.setLength(0);
        state = STATE_INITIAL;	// reset scanner state
        while (!stop) {
            if (bufpos >= buflen) {	// buffer consumed, read more input
                try {
                    // read may return fewer than BUFCAP characters, and returns -1 at end of
                    // input.
                    buflen = input.read(buf, 0, BUFCAP);
                } catch (IOException ex) {
                    // A read failure is handled like end of input, so the token in progress is
                    // finished or reported below.
                    buflen = -1;
                }
                bufpos = 0;
            }
            // Finishes a token still being built at end of input, so "42" with no trailing
            // delimiter still yields INTEGER.
            if (buflen == -1 || bufpos >= buflen) {	// scanner has reached end of input
                if (state == STATE_INITIAL)
                    result = EOF;
                else if (state == STATE_NUMBER)
                    result = makeNumber(isint);
                else if (state == STATE_IDENTIFIER) {
                    stringdata = data.toString();
                    result = IDENTIFIER;
                }
                else if (state == STATE_MINUS) {	// a lone '-' is the minus identifier
                    stringdata = "-";
                    result = IDENTIFIER;
                }
                else if (state == STATE_COMMENT) {
                    stringdata = data.toString();
                    result = COMMENT;
                }
                else {	// no other state is allowed at end of input
                    // An unterminated string ends up here.
                    result = ERROR;
                    error = "Unexpected end of input";
                }
                stop = true;
            }
            else {
                c = buf[bufpos++];
                if (state == STATE_INITIAL) {	// initial state
                    if (c == '(') {
                        stop = true;
                        result = LPAREN;
                    } else if (c == ')') {
                        stop = true;
                        result = RPAREN;
                    } else if (c == '\'' || c == '~') {	// 'x means quote(x) and ~x means quote(x)
                        stop = true;
                        result = QUOTE;
                    } else if ((c >= '0' && c <= '9')) {
                        data.append(c);
                        state = STATE_NUMBER;
                    } else if (c == '-')
                        state = STATE_MINUS;
                    else if (c == '"')
                        state = STATE_STRING;
                    else if (c == ';')
                        state = STATE_COMMENT;
                    else if (isIdentifier(c)) {
                        data.append(c);
                        state = STATE_IDENTIFIER;
                    }
                    else if (isWhiteSpace(c)) {	// ignore white space
                        // Lines are counted here so getLine can report positions in error
                        // messages.
                        if (c == '\n') // count lines
                            linenum++;
                    }
                    else { // error, illegal character...
                        stop = true;
                        result = ERROR;
                        error = "invalid character: " + c;
                    }
                } else if (state == STATE_NUMBER) {	// number reading state
                    // '-' is accepted after digits as number text; makeNumber decides whether the
                    // whole text is valid.
                    if ((c >= '0' && c <= '9') || c == '-')	// read digits and minus signs
                        data.append(c);
                    else if (c == 'e' || c == 'E' || c == '.') {
                        data.append(c);
                        isint = false;
                    }
                    else if (isDelimiter(c)) { // found delimiter
                        // The delimiter is pushed back so the next call returns it as LPAREN or
                        // RPAREN or skips it as whitespace. bufpos is at least 1 because c was
                        // just taken from this buffer.
                        bufpos--;	// back over delimiter
                        stop = true;
                        result = makeNumber(isint);
                    }
                    else { // error, illegal character...
                        stop = true;
                        result = ERROR;
                        error = "invalid character: " + c;
                    }
                } else if (state == STATE_MINUS) {	// negative number or identifier
                    // '-' followed by a digit starts a negative number, e.g. "-5" gives INTEGER
                    // -5.
                    if (c >= '0' && c <= '9') {
                        state = STATE_NUMBER;
                        data.append('-');
                        data.append(c);
                    }
                    else {
                        // Otherwise '-' starts an identifier such as "-" in "(- 3 1)", and c is
                        // read again in identifier state.
                        state = STATE_IDENTIFIER;
                        data.append('-');
                        bufpos--;
                    }
                }
                else if (state == STATE_STRING) {	// string reading state
                    if (c == '"') { // found closing quote
                        stringdata = data.toString();
                        stop = true;
                        result = STRING;
                    }
                    else if (c == '\r' || c == '\n') { // no newlines in strings...
                        result = ERROR;
                        stop = true;
                        error = "unexpected end of line in string";
                    }
                    else // otherwise, read in chars
                        data.append(c);
                }
                else if (state == STATE_IDENTIFIER) {	// identifier/symbol reading state
                    if (isIdentifier(c)) // read in all valid characters
                        data.append(c);
                    else if (isDelimiter(c)) { // .. until a delimiter is found
                        stringdata = data.toString();
                        stop = true;
                        result = IDENTIFIER;
                        // Same push-back as in the number state, so a ')' right after a name still
                        // closes the list.
                        bufpos--;
                    }
                    else {	// illegal character found..
                        result = ERROR;
                        stop = true;
                        error = "invalid character in identifier";
                    }
                }
                else if (state == STATE_COMMENT) {	// comment reading state
                    // The closing newline or ';' is consumed along with the comment.
                    if (c == '\r' || c == '\n' || c == ';') { // newline or ';' ends a comment
                        if (c == '\n') // count lines
                            linenum++;
                        stringdata = data.toString();
                        stop = true;
                        result = COMMENT;
                    }
                    else
                        data.append(c);	// collect comment text
                }
                else { // internal error...
                    stop = true;
                    result = ERROR;
                    error = "internal error: unknown state " + state;
                }
            }
        }
        return result;
    }

}
