package com.dorvito.bigfile.util;

import com.dorvito.bigfile.model.BatchConfig;
import util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileMerger {

    /**
     * Returns the inputs with nested paths dropped, shallowest first; if every input is nested
     * under another, all inputs are returned unchanged.
     */
    public static List<File> mergeFiles(List<File> files) {
        Logger.log("file merging start");

        // Remove any directories which are nested under each other.
        Set<File> parentFiles = removeNestedFiles(files);

        List<File> parentFileList;
        // Only a non-empty input could leave no roots; the originals are kept then.
        if (parentFiles.size() == 0 && files.size() != 0){
            parentFileList = new ArrayList<>(files);
        } else {
            parentFileList = new ArrayList<>(parentFiles);
        }

        // Sort by depth.
        Collections.sort(parentFileList, new FileDepthComparator());

        Logger.log("file merging end");
        return parentFileList;
    }

    public static List<BatchConfig> createScanJobs(List<File> inputs, Integer outputSize) {
        List<BatchConfig> jobs = new ArrayList<>();

        List<File> mergedFiles = mergeFiles(inputs);

        for (final File file : mergedFiles) {
            // Each root becomes its own batch, keyed by its relative path, so two roots sharing a
            // name share a progress key.
            BatchConfig config = new BatchConfig(relativePath(file), new ArrayList<File>(){{add(file);}}, outputSize);
            jobs.add(config);
        }
        return jobs;
    }

    private static String relativePath(File rootPart) {
        String relativePath;
        String part = rootPart.getName();
        // A root with an empty name, such as "/", gets "/" as its key.
        if (!"".equals(part)) {
            relativePath = "../"+part;
        } else {
            relativePath = "/";
        }
        return relativePath;
    }

    /**
     * Walks up from descendant; a path counts as its own ancestor. On IOException the
     * non-canonical paths are compared instead.
     */
    private static boolean isAncestorOf(File ancestor, File descendant) {
        boolean result = false;
        try {
            ancestor = ancestor.getCanonicalFile();
            descendant = descendant.getCanonicalFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        while (descendant != null) {
            if (ancestor.equals(descendant)) {
                result = true;
                break;
            }
            descendant = descendant.getParentFile();
        }
        return result;
    }

    private static Set<File> removeNestedFiles(List<File> files) {
        Set<File> rootFiles = new HashSet<>(files);
        Set<File> nestedFiles = new HashSet<>();

        // Both directions are checked, so each nested path is caught whichever order the loops
        // meet it; of two spellings of one folder, only the first marked is dropped. Removal
        // waits until after the loops to avoid modifying rootFiles while iterating.
        for (File rootFile1: rootFiles) {
            for (File rootFile2: rootFiles) {
                if (!rootFile1.equals(rootFile2)) {
                    if (isAncestorOf(rootFile2, rootFile1) && !nestedFiles.contains(rootFile2)) {
                        nestedFiles.add(rootFile1);
                    }
                    if (isAncestorOf(rootFile1, rootFile2) && !nestedFiles.contains(rootFile1)) {
                        nestedFiles.add(rootFile2);
                    }
                }
            }
        }

        for (File nestedFile: nestedFiles) {
            rootFiles.remove(nestedFile);
        }


        return rootFiles;
    }

}
