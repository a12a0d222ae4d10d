import gk.lscript.Eval;
import gk.lscript.GraphicPlugin;
import gk.lscript.LScript;
import gk.lscript.LScriptException;
import gk.lscript.Parser;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example: a window whose canvas is drawn by an LScript program through GraphicPlugin.
 * The program is given as first command line argument; when the argument starts with
 * an @ character, remaining string is supposed to be a file name.
 */
public class DrawScript extends Canvas {

    private String script;
    private Eval eval;
    private GraphicPlugin graphics;

    public DrawScript(String script) throws LScriptException {
        this.script = script;
        eval = new Eval();
        LScript.addPlugins(eval);
        graphics = new GraphicPlugin();
        eval.addPlugin(graphics);
        setPreferredSize(new Dimension(400, 300));
    }

    /**
     * Runs the whole script on every repaint, drawing on g.
     */
    public void paint(Graphics g) {
        graphics.setGraphics(g);
        graphics.setComponent(this);
        try {
            LScript.run(new Parser(new StringReader(script)), eval);
        } catch (LScriptException leex) {	System.out.println(leex.toString());
        }
    }

    public static void main(String[] args) throws IOException, LScriptException {
        if (args.length != 1) {
            System.out.println("usage: java DrawScript (lisp-prog | @lisp-file)");
            System.exit(1);
        }
        String script = args[0];
        if (script.startsWith("@"))
            script = new String(Files.readAllBytes(Paths.get(script.substring(1))));
        Frame frame = new Frame("DrawScript");
        frame.add(new DrawScript(script));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }

}
