/*
 * Checks Str.getFormatted, a printf-style formatter taking one argument, together with the Str
 * padding helpers.
 */
package gk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StrTest {

    @Test
    public void formatsIntegers() {
        assertEquals("  -42|", Str.getFormatted("%5d|", -42));
        assertEquals("-42  |", Str.getFormatted("%-5d|", -42));
        // Zero padding goes after the sign: -42 in width 5 becomes -0042.
        assertEquals("-0042", Str.getFormatted("%05d", -42));
        assertEquals("+255", Str.getFormatted("%+d", 255));
        assertEquals("ff FF 377", Str.getFormatted("%x", 255) + " " + Str.getFormatted("%X", 255)
            + " " + Str.getFormatted("%o", 255));
        // %u prints the magnitude, so -42 gives 42.
        assertEquals("42", Str.getFormatted("%u", -42));
        // A precision on %d prints decimals, so 7 becomes 7.00.
        assertEquals("7.00", Str.getFormatted("%.2d", 7));
    }

    @Test
    public void formatsDoubles() {
        // Rounding 9.99999 to two places carries into the integer part.
        assertEquals("10.00", Str.getFormatted("%.2f", 9.99999));
        assertEquals("3.141590", Str.getFormatted("%f", 3.14159));
        assertEquals("-0003.50", Str.getFormatted("%08.2f", -3.5));
        assertEquals("  -3.500|3.1     |+0.5", Str.getFormatted("%8.3f|", -3.5)
            + Str.getFormatted("%-8.1f|", 3.14159) + Str.getFormatted("%+.1f", 0.5));
        // %e writes a mantissa below 1 with a signed three-digit exponent: 3.14159 is 0.314159
        // times 10^1.
        assertEquals("0.314159e+001", Str.getFormatted("%e", 3.14159));
        assertEquals("0.500000E-003", Str.getFormatted("%E", 0.0005));
        // Rounding 9.99999 to three mantissa digits carries, giving 0.100e+002.
        assertEquals("0.100e+002", Str.getFormatted("%.3e", 9.99999));
        assertEquals("999.900000", Str.getFormatted("%g", 999.9));
        // %g stays fixed for 999.9 and 0.001 but switches to exponent form at 1000.0 and at
        // 0.000999.
        assertEquals("0.100000e+004", Str.getFormatted("%g", 1000.0));
        assertEquals("0.001000", Str.getFormatted("%g", 0.001));
        assertEquals("0.999000E-003", Str.getFormatted("%G", 0.000999));
        // With zero precision, 3.5 rounds up to 4.
        assertEquals("4", Str.getFormatted("%.0f", 3.5));
        // With zero precision the mantissa is a single rounded digit, so 9.6 carries into 1e+001.
        assertEquals("5e+000 3e+000 1e+001", Str.getFormatted("%.0e", 5.0) + " "
            + Str.getFormatted("%.0e", 3.0) + " " + Str.getFormatted("%.0e", 9.6));
    }

    @Test
    public void formatsCharsStringsAndText() {
        assertEquals("  x|x  |A", Str.getFormatted("%3c|", 'x') + Str.getFormatted("%-3c|", 'x')
            + Str.getFormatted("%c", 65));
        assertEquals("[   hi][hi   ]", Str.getFormatted("[%5s]", "hi") + Str.getFormatted("[%-5s]", "hi"));
        // %% prints a percent sign; once the one argument is used by %s, the later %d is copied
        // literally.
        assertEquals("a 100% hi b %d %", Str.getFormatted("a 100%% %s b %d %%", "hi"));
        assertEquals("no spec %", Str.getFormatted("no spec %%", 1));
        // A value that does not fit the conversion yields a placeholder string instead of an
        // exception.
        assertEquals("<***cannot convert value***>", Str.getFormatted("%d", "s"));
        assertEquals("<***cannot convert value***>", Str.getFormatted("%s", 3));
        assertEquals("<***cannot convert value***>", Str.getFormatted("%f", 'c'));
    }

    @Test
    public void pads() {
        // Padding never truncates unless the third argument is true, which keeps the first 3
        // characters.
        assertEquals("   ab|abcdef|abc", Str.padLeft("ab", 5) + "|" + Str.padLeft("abcdef", 3) + "|"
            + Str.padLeft("abcdef", 3, true));
        assertEquals("ab   |abcdef|abc", Str.padRight("ab", 5) + "|" + Str.padRight("abcdef", 3) + "|"
            + Str.padRight("abcdef", 3, true));
        // padZero on 42 fills to width 5 with leading zeros; a string already longer stays
        // unchanged.
        assertEquals("00042|12345", Str.padZero(42, 5) + "|" + Str.padZero("12345", 3));
    }
}
