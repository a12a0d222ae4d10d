/*
 * Records each SGMLScanner callback into one string, so the tests can check their order and
 * arguments. init and exit frame the run, and entity's return value is substituted into the
 * character data.
 */
package gk.util.sgml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import org.junit.Test;

public class SGMLScannerTest {

    static class Recorder extends SGMLScanner {
        StringBuilder calls = new StringBuilder();

        protected void init() { calls.append("init|"); }
        protected void exit() { calls.append("exit"); }
        protected void special(String sgml) { calls.append("special ").append(sgml).append('|'); }
        protected void pcData(String data) { calls.append("text ").append(data).append('|'); }
        /**
         * The returned text replaces the reference in the data later given to pcData, which the
         * brackets make visible.
         */
        protected String entity(String entity) {
            calls.append("entity ").append(entity).append('|');
            return "[" + entity + "]";
        }
        protected void element(SGMLElement e) {
            calls.append(e.isStartTag() ? "start " : "end ").append(e);
            for (int i = 0; i < e.getArgumentCount(); i++)
                calls.append(' ').append(e.getArgument(i).getStrippedValue());
            calls.append('|');
        }
    }

    @Test
    public void callsBackInOrder() throws Exception {
        Recorder r = new Recorder();
        r.startScanner(new StringReader("<!DOCTYPE x><A HREF=\"x y\" id=3 checked>Hi &amp; &#65;.</a>"));
        // Tag and attribute names come out lowercased, and the valueless checked adds an empty
        // value, hence the space before the bar. Both entity calls come before the text run that
        // contains them.
        assertEquals("init|special <!DOCTYPE x>|start <a href=\"x y\" id=3 checked> x y 3 |"
            + "entity &amp;|entity &#65;|text Hi [&amp;] [&#65;].|end </a>|exit", r.calls.toString());
    }

    @Test
    public void invalidCharacterNamesTheState() throws Exception {
        try {
            // A bare & followed by a space is rejected, with the character code and scanner state
            // named in the message.
            new Recorder().startScanner(new StringReader("<p>a & b</p>"));
            fail();
        } catch (SGMLScannerException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(
                "Invalid character 32 (' ') in state 12 (At the beginning of an Entity)"));
        }
    }
}
