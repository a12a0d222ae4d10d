/*
 * Drives GraphicPlugin through scripts, both with a real image target and without any Graphics
 * set.
 */
package gk.lscript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.StringReader;
import org.junit.Test;

public class GraphicPluginTest {

    /**
     * The graphics plugin is added after the standard ones, the same way DrawScript builds its
     * Eval.
     */
    private static Eval evalWith(GraphicPlugin graphics) throws LScriptException {
        Eval eval = new Eval();
        LScript.addPlugins(eval);
        eval.addPlugin(graphics);
        return eval;
    }

    @Test
    public void drawsFromAScript() throws LScriptException {
        // A new TYPE_INT_RGB image starts all black, so any pixel left untouched reads 0.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        Canvas canvas = new Canvas();
        GraphicPlugin graphics = new GraphicPlugin();
        Eval eval = evalWith(graphics);
        graphics.setGraphics(img.getGraphics());
        graphics.setComponent(canvas);
        LScript.run(new Parser(new StringReader(
            "(setbackground 1 2 3) (setcolor 255 0 0) (fillrect 10 10 5 5)")), eval);
        // fillrect 10 10 5 5 covers x and y from 10 through 14, so (15,15) and (9,10) must stay
        // black.
        assertEquals(0xff0000, img.getRGB(10, 10) & 0xffffff);
        assertEquals(0xff0000, img.getRGB(14, 14) & 0xffffff);
        assertEquals(0, img.getRGB(15, 15) & 0xffffff);
        assertEquals(0, img.getRGB(9, 10) & 0xffffff);
        // setbackground changes the component's background, not the image.
        assertEquals(new Color(1, 2, 3), canvas.getBackground());
    }

    @Test
    public void checksArgumentsWithoutGraphics() throws LScriptException {
        Eval eval = evalWith(new GraphicPlugin());
        // With no Graphics set, a drawing call still checks its arguments and returns the empty
        // list.
        assertEquals("()", eval.eval(new Parser(new StringReader("(drawline 1 2 3 4)")).nextTerm()).toString());
        try {
            eval.eval(new Parser(new StringReader("(drawline \"a\" 2 3 4)")).nextTerm());
            fail();
        } catch (LScriptException e) {
            // Called through eval directly rather than LScript.run, the error carries no line
            // number, only the 1-based argument position.
            assertEquals("***Error: number expected at arg 1", e.toString());
        }
    }
}
