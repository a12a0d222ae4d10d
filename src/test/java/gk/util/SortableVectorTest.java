/*
 * Sorts the same integers with qsort and with sort, then requires equal results in ascending
 * order. Random data with many duplicates and tiny arrays are both covered.
 */
package gk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import org.junit.Test;

public class SortableVectorTest {

    /**
     * A strict less-than, so equal values never precede each other.
     */
    private static final ElementComparator LESS = new ElementComparator() {
        public boolean preceeds(Object a, Object b) {
            return (Integer)a < (Integer)b;
        }
    };

    private static void assertBothSortsAgree(int[] values) {
        SortableVector v1 = new SortableVector();
        SortableVector v2 = new SortableVector();
        for (int x : values) {
            v1.addElement(x);
            v2.addElement(x);
        }
        v1.qsort(LESS);
        v2.sort(LESS);
        // Vector equality compares the elements position by position.
        assertEquals(v2, v1);
        for (int i = 1; i < values.length; i++)
            assertTrue((Integer)v1.elementAt(i - 1) <= (Integer)v1.elementAt(i));
    }

    @Test
    public void qsortAndSortAgree() {
        // The fixed seed makes the data repeatable; 500 values from 0 to 19 guarantee many
        // duplicates.
        Random r = new Random(1);
        int[] values = new int[500];
        for (int i = 0; i < values.length; i++)
            values[i] = r.nextInt(20);
        assertBothSortsAgree(values);
        // Empty, single and two-element inputs cover the smallest cases.
        assertBothSortsAgree(new int[]{});
        assertBothSortsAgree(new int[]{1});
        assertBothSortsAgree(new int[]{2, 1});
    }
}
