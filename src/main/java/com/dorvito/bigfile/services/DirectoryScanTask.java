package com.dorvito.bigfile.services;

import android.os.Process;

import com.dorvito.bigfile.model.BatchConfig;
import com.dorvito.bigfile.model.BatchState;
import com.dorvito.bigfile.model.FileBatch;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callable that recursively iterates through the given top level paths.
 */
public class DirectoryScanTask implements Callable {

    private FileBatch result;
    private String scanKey;
    private List<File> roots;
    private ConcurrentHashMap<String, BatchState> progressMap;

    public DirectoryScanTask(BatchConfig config, ConcurrentHashMap<String, BatchState> progressMap) {
        this.scanKey = config.getId();
        this.roots = config.getFiles();
        this.result = new FileBatch(config);
        this.progressMap = progressMap;

        // putIfAbsent keeps the existing state when two batches share an id, so both add to one
        // counter.
        this.progressMap.putIfAbsent(scanKey, new BatchState(config));
    }

    /**
     * Interruption is only checked on entry, so cancelling stops at the next directory, not
     * mid-listing.
     */
    private void scanDirectory(File dir) {
        if (!Thread.currentThread().isInterrupted()) {
            // listFiles returns null for unreadable paths; those are skipped silently.
            File[] dirList = dir.listFiles();
            if (dirList != null) {
                for (File file : dirList) {
                    if (file.isDirectory()) {
                        // Check if it's a symlink, otherwise we'll recurse on the target
                        try {
                            // Symlinked directories are skipped so a loop through a link cannot
                            // recurse forever or count files twice.
                            if (!isSymlink(file)) {
                                scanDirectory(file.getCanonicalFile());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        addProgress(1);
                        result.addFile(file);
                    }
                }
            }
        }
    }

    private void addProgress(Integer addition) {
        // The read-add-set on BatchState is not atomic across the map; each key is updated by its
        // own task.
        if (progressMap.containsKey(scanKey)) {
            BatchState p = progressMap.get(getKey());
            Integer progress = p.getProgress();
            progress += addition;
            p.setProgress(progress);
        }
    }

    private boolean isSymlink(File file) throws IOException {
        // First, resolve the canonical path of the directory in which the file exists.
        if (file.getParent() != null) {
            // Canonicalising only the parent means a difference below shows the last segment
            // itself is a link.
            file = new File(file.getParentFile().getCanonicalFile(), file.getName());
        }
        // Now, compare the full canonical path of the file with its absolute path.
        // If they are not equivalent, the file path houses a symlink.
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    /**
     * Scans paths and gathers File objects.
     * @return FileBatch populated with discovered files.
     * @throws IOException if a root path cannot be resolved to its canonical form
     */
    public FileBatch scan() throws IOException {
        // Raises scan threads to foreground priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        for (File path: roots) {
            scanDirectory(path.getCanonicalFile());
        }
        return result;
    }

    public String getKey() {
        return scanKey;
    }

    @Override
    public Object call() throws IOException {
        return scan();
    }
}
