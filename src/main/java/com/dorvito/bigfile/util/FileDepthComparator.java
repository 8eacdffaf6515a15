package com.dorvito.bigfile.util;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;

/**
 * Orders files by the number of separators in their canonical path, shallowest first.
 */
public class FileDepthComparator implements Comparator {

    private int depthOf(File file){
        // Stays -1 when the canonical path cannot be resolved.
        int depth = -1;

        try{
            // The canonical path is used so links and dot parts do not inflate the count.
            depth = countSeparators(file.getCanonicalPath());
        } catch (IOException e) {
            //Couldn't get the depth, we'll return -1 to sort to the end
        }
        return depth;
    }

    private int countSeparators(String path){
        int count = 0;
        for (int i = 0; i < path.length(); i++) {
            // Counts only the platform separator; "/a/b" gives a depth of 2.
            if (File.separatorChar == path.charAt(i)) {
                count++;
            }
        }
        return count;
    }

    public int compareDepths(File file1, File file2){
        int depth1 = depthOf(file1);
        int depth2 = depthOf(file2);

        //Order folders with a depth of 0 or less to the end
        if (depth1 <= 0){
            return 1;
        } else if (depth2 <= 0){
            return -1;
        } else {
            // Depths are small counts, so the difference cannot overflow.
            return depth1-depth2;
        }
    }

    @Override
    public int compare(Object object1, Object object2) {
        // Any object that is not a File fails the cast.
        return compareDepths((File)object1, (File)object2);
    }
}
