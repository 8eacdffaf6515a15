/*
 * Checks that a set capped at three keeps the largest values: adding 5, 1, 4, 2, 3 leaves 3, 4, 5.
 */
package com.dorvito.bigfile.util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BoundedTreeSetTest {

    @Test
    public void keepsLargestAndRefusesNoLargerThanSmallestWhenFull() {
        BoundedTreeSet<Integer> set = new BoundedTreeSet<>(Comparator.<Integer>naturalOrder(), 3);
        for (int value : new int[]{5, 1, 4, 2, 3}) {
            set.add(value);
        }
        assertEquals(Arrays.asList(3, 4, 5), new ArrayList<>(set));

        // Once full, it refuses 3 (equal to the smallest) and 2, but takes 6 and drops 3.
        assertFalse(set.add(3));
        assertFalse(set.add(2));
        assertTrue(set.add(6));
        assertEquals(Arrays.asList(4, 5, 6), new ArrayList<>(set));
    }
}
