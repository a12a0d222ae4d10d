/*
 * Checks Parser term output. A quote prefix expands to a (quote x) list, and strings print without
 * their quotes. nextTerm returns null at end of input.
 */
package gk.lscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.StringReader;
import org.junit.Test;

public class ParserTest {

    @Test
    public void parsesQuotesAndNestedLists() throws LScriptException {
        Parser p = new Parser(new StringReader("'x (a (1 2.5 \"s\"))"));
        assertEquals("(quote x)", p.nextTerm().toString());
        assertEquals("(a (1 2.5 s))", p.nextTerm().toString());
        assertNull(p.nextTerm());
    }

    @Test
    public void strayClosingParenthesisIsAnError() {
        try {
            // A closing parenthesis with no open list is rejected at once and reported with its
            // line.
            new Parser(new StringReader(")")).nextTerm();
            fail();
        } catch (LScriptException e) {
            assertEquals("***Error at line 1: unexpected symbol: )", e.toString());
        }
    }
}
