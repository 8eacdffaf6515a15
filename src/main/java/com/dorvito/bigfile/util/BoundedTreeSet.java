/*
 * Sorted set capped at maxSize that keeps the greatest elements under its comparator. Once full,
 * add replaces the smallest element only with a greater element not already present. For example,
 * with a cap of 2 holding 3 and 7, adding 5 evicts 3, while adding 2 is refused.
 */
package com.dorvito.bigfile.util;

import java.util.Comparator;
import java.util.TreeSet;

public class BoundedTreeSet<E> extends TreeSet<E> {
    private final int maxSize;
    private final Comparator<? super E> sortOrder;

    public BoundedTreeSet(Comparator<? super E> sortOrder, int maxSize) {
        super(sortOrder);
        this.sortOrder = sortOrder;
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E object) {
        boolean result = false;
        if (size() >= maxSize) {
            E last = first();
            if (sortOrder.compare(object, last) > 0 && !contains(object)) {
                remove(last);
                result = super.add(object);
            }
        } else {
            result = super.add(object);
        }
        return result;
    }
}
