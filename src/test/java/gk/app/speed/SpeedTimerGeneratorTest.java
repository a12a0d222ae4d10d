/*
 * Runs SpeedTimerGenerator in its own JVM on a small block file in a temporary directory. It then
 * checks the generated SpeedTimerClient.java source and compiles that source against
 * target/classes.
 */
package gk.app.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpeedTimerGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void generatesACompilingTimerProgram() throws Exception {
        File dir = tmp.getRoot();
        // Three statements are separated by lines starting with ---, one of which carries trailing
        // text; the generator is expected to produce exactly three timing methods.
        Files.writeString(new File(dir, "blocks.txt").toPath(),
            "new Object();\n---\nString s = \"a\" + 'b';\n--- next\nMath.sqrt(2.0);\n");
        String classes = new File("target/classes").getAbsolutePath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // The working directory is the temporary folder, so the relative name blocks.txt resolves
        // there and the client source is written there too.
        Process p = new ProcessBuilder(java, "-cp", classes, "gk.app.speed.SpeedTimerGenerator", "blocks.txt")
            .directory(dir).inheritIO().start();
        assertEquals(0, p.waitFor());

        File client = new File(dir, "SpeedTimerClient.java");
        String src = Files.readString(client.toPath());
        assertTrue(src.contains("timeStatements3()") && !src.contains("timeStatements4"));
        // The second block must reappear as an escaped Java string literal, with its quotes,
        // single quotes and newline escaped.
        assertTrue(src.contains("System.out.print(\"String s = \\\"a\\\" + \\'b\\';\\n\");"));
        // The system compiler returns 0 only when the generated source compiles.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
            "-cp", classes, "-d", dir.getPath(), client.getPath()));
    }
}
