/*
 * Tracks a batch's progress, starting at 0, under the same id and name as the BatchConfig it is
 * built from, and shares that config's files list instead of copying it.
 */
package com.dorvito.bigfile.model;

import java.io.File;
import java.util.List;

public class BatchState {
    private String id;
    private String name;
    private Integer progress;
    private List<File> files;

    public BatchState(BatchConfig config) {
        this.id = config.getId();
        this.name = config.getName();
        this.progress = 0;
        this.files = config.getFiles();
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getName() {
        return name;
    }
}
