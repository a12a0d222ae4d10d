/*
 * Reads one line through Scanner token by token. It checks each token kind and the value held for
 * number, string, identifier and comment tokens.
 */
package gk.lscript;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import org.junit.Test;

public class ScannerTest {

    @Test
    public void scansEveryTokenKind() {
        Scanner s = new Scanner(new StringReader("(f 3 -2.5 \"s t\" 'x ~y) ; note\n"));
        // Both ' and ~ scan as QUOTE followed by a separate identifier; the comment and the final
        // EOF are tokens too.
        int[] expected = {Scanner.LPAREN, Scanner.IDENTIFIER, Scanner.INTEGER, Scanner.DOUBLE,
            Scanner.STRING, Scanner.QUOTE, Scanner.IDENTIFIER, Scanner.QUOTE, Scanner.IDENTIFIER,
            Scanner.RPAREN, Scanner.COMMENT, Scanner.EOF};
        StringBuilder values = new StringBuilder();
        for (int sym : expected) {
            // Comparing by symbol name makes a failure show readable token names rather than
            // numbers.
            assertEquals(s.getSymbolName(sym), s.getSymbolName(s.nextSym()));
            if (sym == Scanner.INTEGER) values.append(s.getIntData()).append(',');
            if (sym == Scanner.DOUBLE) values.append(s.getDoubleData()).append(',');
            if (sym == Scanner.STRING || sym == Scanner.COMMENT || sym == Scanner.IDENTIFIER)
                values.append(s.getStringData()).append(',');
        }
        // String data drops the surrounding quotes, and comment data keeps the space that follows
        // the semicolon.
        assertEquals("f,3,-2.5,s t,x,y, note,", values.toString());
    }

    @Test
    public void unterminatedStringIsAnError() {
        // A string still open at end of input yields ERROR with a message rather than a STRING
        // token.
        Scanner s = new Scanner(new StringReader("\"abc"));
        assertEquals(Scanner.ERROR, s.nextSym());
        assertEquals("Unexpected end of input", s.getError());
    }
}
