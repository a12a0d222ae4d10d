/*
 * Exercises Queue order, removal, undoInsertions and refilling after the queue empties. Contents
 * are read through elements, oldest first.
 */
package gk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import org.junit.Test;

public class QueueTest {

    private static String contents(Queue q) {
        // Concatenates the elements in enumeration order, so "bc" means b is the oldest.
        StringBuilder b = new StringBuilder();
        for (Enumeration e = q.elements(); e.hasMoreElements(); )
            b.append(e.nextElement());
        return b.toString();
    }

    @Test
    public void keepsFifoOrder() {
        Queue q = new Queue();
        q.add("a");
        q.add("b");
        assertEquals("a", q.remove());
        q.add("c");
        assertEquals("bc", contents(q));
        assertEquals(2, q.size());
        q.remove();
        q.remove();
        assertTrue(q.isEmpty());
        // A queue emptied by removals must accept new elements again.
        q.add("d");
        assertEquals("d", contents(q));
    }

    @Test
    public void undoesInsertions() {
        Queue q = new Queue();
        for (String s : new String[]{"a", "b", "c", "d", "e"})
            q.add(s);
        // Undoing 2 removes the two newest, d and e; f is then added after c.
        q.undoInsertions(2);
        q.add("f");
        assertEquals("abcf", contents(q));
        assertEquals(4, q.size());
        // Undoing as many insertions as remain leaves the queue empty and still usable.
        q.undoInsertions(4);
        assertTrue(q.isEmpty());
        q.add("g");
        assertEquals("g", contents(q));
    }

    @Test
    public void testQueuePrintsWhatItDid() {
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            new TestQueue().test1();
        } finally {
            System.setOut(old);
        }
        // TestQueue prints its constructor name, then the contents of q1 and q2 one per line.
        assertEquals("TestQueue.<init>\nq1:\n2\n3\n4\n5\nq2:\n2\n3\n6\n7\n",
            buf.toString().replace(System.lineSeparator(), "\n"));
    }
}
