package gk.lscript;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.StringReader;

/**
 * Runs an LScript program. The program is given as first command line argument;
 * when the argument starts with an @ character, remaining string is supposed to be
 * a file name. Output is what the program prints.
 */
public class LScript {

    public static void main(String[] args) {
        if (args.length != 1) {
            System.out.println("usage: java LScript (lisp-prog | @lisp-file)");
            System.exit(1);
        }
        Parser p = null;
        if (args[0].startsWith("@"))
            try {
                p = new Parser(new FileReader(args[0].substring(1)));
            } catch (FileNotFoundException fex) {	System.out.println(fex.toString());
                System.exit(1);
            }
        else
            p = new Parser(new StringReader(args[0]));
        Eval eval = new Eval();
        try {
            addPlugins(eval);
            run(p, eval);
        } catch (LScriptException leex) {	System.out.println(leex.toString());
        }
        eval.destroy();
    }

    /**
     * Adds the core, number, string, list and predicate plugins to an Eval object.
     *
     * @param eval the Eval object
     */
    public static void addPlugins(Eval eval) throws LScriptException {
        eval.addPlugin(new CorePlugin());
        eval.addPlugin(new NumberPlugin());
        eval.addPlugin(new StringPlugin());
        eval.addPlugin(new ListPlugin());
        eval.addPlugin(new PredicatePlugin());
    }

    /**
     * Evaluates the terms read by a Parser in order until end of input.
     *
     * @param p the Parser to read from
     * @param eval the Eval object
     * @exception LScriptException the first error, quit or break
     */
    public static void run(Parser p, Eval eval) throws LScriptException {
        while (true) {
            int line = p.getLine();
            Term t = p.nextTerm();
            if (t == null)
                break;
            try {
                eval.eval(t);
            } catch (LScriptException lex) {
                // An evaluation error is reported at the line where its form starts.
                lex.setLine(line);
                throw lex;
            }
        }
    }

}
