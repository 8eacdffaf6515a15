/*
 * Collects files for the batch whose id it shares, in a bounded set ordered by FileSizeComparator
 * and sized by the config's capacity. count tallies every addFile call, whatever the set keeps.
 */
package com.dorvito.bigfile.model;

import com.dorvito.bigfile.util.BoundedTreeSet;
import com.dorvito.bigfile.util.FileSizeComparator;

import java.io.File;

public class FileBatch {
    private String id;
    private Integer count;
    private BoundedTreeSet<File> files;

    public FileBatch (BatchConfig config) {
        this.id = config.getId();
        this.count = 0;
        this.files = new BoundedTreeSet<File>(new FileSizeComparator(), config.getCapacity());
    }

    public BoundedTreeSet<File> getFiles() {
        return files;
    }

    public void addFile(File file) {
        count++;
        files.add(file);
    }
}
