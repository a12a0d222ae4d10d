/*
 * Each AnsiSys method returns an ESC [ sequence with its numeric arguments in the order given,
 * followed by a command letter.
 */
package gk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnsiSysTest {

    @Test
    public void buildsEscapeStrings() {
        String e = "\u001b[";
        assertEquals(e + "2J" + e + "K" + e + "25;80H" + e + "1m", AnsiSys.clrscr() + AnsiSys.clreol()
            + AnsiSys.gotoxy(25, 80) + AnsiSys.attrib(1));
        assertEquals(e + "3A" + e + "4B" + e + "5D" + e + "6C", AnsiSys.up(3) + AnsiSys.down(4)
            + AnsiSys.left(5) + AnsiSys.right(6));
        assertEquals(e + "s" + e + "u" + e + "=7h" + e + "=7l", AnsiSys.save() + AnsiSys.restore()
            + AnsiSys.setmode(7) + AnsiSys.resetmode(7));
        // setkey joins the key code and replacement text with a semicolon and ends with p.
        assertEquals(e + "0;59;\"Hello F1\";13;10p", AnsiSys.setkey("0;59", "\"Hello F1\";13;10"));
    }
}
