/*
 * Runs LScript programs through LScript.main and compares everything printed with the expected
 * text, error messages included.
 */
package gk.lscript;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LScriptTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Swaps System.out for a buffer only while main runs, and restores it in finally even if main
     * throws. Platform line separators become \n, so the expected strings stay portable.
     */
    private static String run(String arg) {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            LScript.main(new String[]{arg});
        } finally {
            System.setOut(old);
        }
        return buf.toString().replace(System.lineSeparator(), "\n");
    }

    private static void assertRun(String expected, String program) {
        assertEquals(expected, run(program));
    }

    @Test
    public void runsAProgram() {
        // Each print is followed by a separate space string, which leaves a trailing space after 2
        // before println ends the line.
        assertRun("0 1 2 \nT T\n", "(setq i 0) (while (< i 3) (print i \" \") (setq i (add1 i)))"
            + " (println) (println (!= 1 2) \" \" T)");
    }

    @Test
    public void coreForms() {
        // Both 'x and ~x yield the symbol unevaluated, progn returns its last value, and (eval 'x)
        // looks the symbol up to give 5.
        assertRun("5 x x (a b) 3 5 5\n",
            "(setq x 5) (println x \" \" 'x \" \" ~x \" \" '(a b) \" \" (progn 1 2 3) \" \""
            + " (eval 'x) \" \" (identity x))");
        // A cond with no true clause yields the empty list.
        assertRun("2 ()\n", "(println (cond ((< 2 1) 1) ((< 1 2) 2) (T 3)) \" \" (cond ((< 2 1) 1)))");
        // A while loop's value here is its last body result: i reaches 4, so w is 4.
        assertRun("4 4\n", "(setq i 0) (setq w (while (< i 4) (setq i (add1 i)))) (println w \" \" i)");
        // (break) leaves an endless loop once i reaches 3; the loop's value and i are then both 3.
        assertRun("3 3\n", "(setq i 0) (setq w (while T (setq i (add1 i)) (cond ((= i 3) (break)) (T i))))"
            + " (println w \" \" i)");
        assertRun("T\n", "(println (eval T))");
    }

    @Test
    public void quitStopsTheRun() {
        // quit ends the run through main's catch, which prints its message; the later println
        // never runs.
        assertRun("1\nProgram terminated by quit function\n", "(println 1) (quit) (println 2)");
    }

    @Test
    public void errorsGiveTheLineOfTheirForm() throws Exception {
        File f = tmp.newFile("prog.lsp");
        try (FileWriter w = new FileWriter(f)) {
            w.write("(println \"x\")\n; a comment\n(car NIL)\n");
        }
        assertEquals("x\n***Error at line 3: cannot car on empty list\n", run("@" + f.getPath()));
        assertRun("***Error at line 2: unexpected end of input\n", "(println 1\n");
    }

    @Test
    public void printsUsageWithoutAProgram() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // A separate JVM is needed because main calls System.exit(1) on a wrong argument count;
        // redirectErrorStream merges both output streams.
        Process p = new ProcessBuilder(java, "-cp", "target/classes", "gk.lscript.LScript")
            .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        assertEquals(1, p.waitFor());
        assertEquals("usage: java LScript (lisp-prog | @lisp-file)", out);
    }

    @Test
    public void numbers() {
        // Integer division truncates (7/2 gives 3), any double operand makes the result double,
        // and (- 5) negates.
        assertRun("3.5 3 3.5 1 1.5 -5 5 4 6.0\n",
            "(println (+ 1 2 0.5) \" \" (/ 7 2) \" \" (/ 7 2.0) \" \" (% 7 3) \" \" (% 7.5 2)"
            + " \" \" (- 5 10) \" \" (- 5) \" \" (* 2 2) \" \" (* 2 3.0))");
        assertRun("5 1.5 3 3.5 2 1.5\n",
            "(println (max 1 5 2) \" \" (min 3 1.5 2) \" \" (add1 2) \" \" (add1 2.5) \" \" (sub1 3)"
            + " \" \" (sub1 2.5))");
        assertRun("1024 1000000000\n***Error at line 2: numeric overflow\n",
            "(println (pow 2 10) \" \" (pow 10 9))\n(pow 10 10)");
        // A negative exponent or a double base gives a double result.
        assertRun("0.5 -8.0\n", "(println (pow 2 -1) \" \" (pow -2.0 3))");
        // round takes halves away from zero (2.5 gives 3, -2.5 gives -2 here), frac keeps the
        // sign, and int truncates toward zero.
        assertRun("3 -2 0.75 3 -3 3.141592653589793\n",
            "(println (round 2.5) \" \" (round -2.5) \" \" (frac -2.75) \" \" (int 3.7) \" \" (int -3.7) \" \" PI)");
    }

    @Test
    public void strings() {
        // left and right clamp to the string length; substr takes a 1-based start and a length,
        // and a start past the end gives the empty string.
        assertRun("he|hello||lo|hello|ell|lo||\n",
            "(println (left \"hello\" 2) \"|\" (left \"hello\" 9) \"|\" (left \"hello\" 0) \"|\""
            + " (right \"hello\" 2) \"|\" (right \"hello\" 9) \"|\" (substr \"hello\" 2 3) \"|\""
            + " (substr \"hello\" 4 10) \"|\" (substr \"hello\" 6 1) \"|\" (substr \"hello\" 1 0))");
        assertRun("***Error at line 1: non-negative number expected at arg 2\n", "(left \"a\" -1)");
        assertRun("***Error at line 1: non-negative number expected at arg 2\n", "(right \"a\" -1)");
        assertRun("***Error at line 1: positive number expected at arg 2\n", "(substr \"a\" 0 1)");
        assertRun("***Error at line 1: non-negative number expected at arg 3\n", "(substr \"a\" 1 -1)");
        // indexof is 1-based, with "ll" found at 3, and gives 0 when there is no match.
        assertRun("5 abc 3 0 2.0\n", "(println (len \"hello\") \" \" (concat \"a\" \"b\" \"c\") \" \""
            + " (indexof \"hello\" \"ll\") \" \" (indexof \"hello\" \"z\") \" \" (tostring 2.0))");
    }

    @Test
    public void lists() {
        // cons and tcons build new lists; l still prints as (1 2 3) afterwards, and the cdr of a
        // one-element list is ().
        assertRun("1 (2 3) (0 1 2 3) (1 2 3 4) (1 2 3) (1 a b) (1 2 3 1 2 3) ()\n",
            "(setq l '(1 2 3)) (println (car l) \" \" (cdr l) \" \" (cons 0 l) \" \" (tcons l 4) \" \" l"
            + " \" \" (list 1 \"a\" 'b) \" \" (append l l) \" \" (cdr '(1)))");
        assertRun("***Error at line 1: cannot car on empty list\n", "(car NIL)");
    }

    @Test
    public void predicates() {
        // Strings compare by character code, so "B" < "a"; numbers compare across int and double,
        // so (= 2 2.0) is T.
        assertRun("T () T T () T T T () T\n",
            "(println (< 1 2) \" \" (> 1 2) \" \" (>= 2 1.5) \" \" (= 2 2.0) \" \" (!= 2 2) \" \" (!= 2 3)"
            + " \" \" (< \"B\" \"a\") \" \" (= \"a\" \"a\") \" \" (!= \"a\" \"a\") \" \" (<= 2 2))");
        // and and or stop at the first deciding value, so neither println "no" is evaluated.
        assertRun("T () () T\n", "(println (not NIL) \" \" (not 1) \" \" (and 1 NIL (println \"no\")) \" \""
            + " (or NIL 1 (println \"no\")))");
        assertRun("***Error at line 1: arguments must be either both NUMBERS or STRINGS\n", "(< 1 \"a\")");
    }

    @Test
    public void argumentAndNameErrors() {
        // The argument count is checked before argument types.
        assertRun("***Error at line 1: too few arguments\n", "(left \"a\")");
        assertRun("***Error at line 1: too many arguments\n", "(left \"a\" 1 2)");
        assertRun("***Error at line 1: number expected at arg 2\n", "(left \"a\" \"b\")");
        assertRun("***Error at line 1: undefined function: foo\n", "(foo)");
        assertRun("***Error at line 1: undefined variable: x\n", "(println x)");
    }
}
