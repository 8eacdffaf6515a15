/*
 * Orders files by their current length on disk, smaller first, returning -1, 0 or 1.
 */
package com.dorvito.bigfile.util;

import java.io.File;
import java.util.Comparator;

public class FileSizeComparator implements Comparator {
    public int compareSizes(File f1, File f2) {
        long size1 = f1.length();
        long size2 = f2.length();
        return Long.signum(size1-size2);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSizes((File)lhs, (File)rhs);
    }
}
