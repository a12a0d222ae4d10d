/*
 * Checks MatrixWriter routing from numbered channels to connected writers. connect and disconnect
 * are keyed by a (channel, writer) pair. Writes without a channel go where channel 0 goes.
 */
package gk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;
import org.junit.Test;

public class MatrixWriterTest {

    @Test
    public void routesChannelsToConnectedWriters() throws Exception {
        MatrixWriter m = new MatrixWriter(4, 3);
        StringWriter[] w = {new StringWriter(), new StringWriter(), new StringWriter()};
        for (int i = 0; i < 3; i++)
            m.setWriter(i, w[i]);
        // Each pair is channel then writer; channel 3 reaches every writer and channel 2 reaches
        // none.
        int[][] links = {{0, 0}, {0, 2}, {1, 1}, {1, 2}, {3, 0}, {3, 1}, {3, 2}};
        for (int[] l : links)
            m.connect(l[0], l[1]);
        m.write(0, "0");
        m.write(1, "1");
        m.write(2, "2");
        m.write(3, "3");
        m.write("a");
        m.write('b');
        // "ab" reaches writers 0 and 2, the targets of channel 0.
        assertEquals("03ab", w[0].toString());
        assertEquals("13", w[1].toString());
        assertEquals("013ab", w[2].toString());

        assertTrue(m.isConnected(1, 2));
        // Connections are directional: channel 1 to writer 2 does not imply channel 2 to writer 1.
        assertFalse(m.isConnected(2, 1));
        m.disconnect(1, 2);
        assertFalse(m.isConnected(1, 2));
        m.write(1, "x".toCharArray(), 0, 1);
        assertEquals("13x", w[1].toString());
        // After the disconnect, channel 1's output no longer reaches writer 2.
        assertEquals("013ab", w[2].toString());
    }

    @Test
    public void closeSkipsEmptySlots() {
        // Writer slot 0 is never set, so close must pass over it and still close slot 1.
        MatrixWriter m = new MatrixWriter(1, 2);
        final boolean[] closed = {false};
        m.setWriter(1, new StringWriter() {
            public void close() { closed[0] = true; }
        });
        m.close();
        assertTrue(closed[0]);
    }
}
