/*
 * Holds the settings of one batch: a display name, the files to use and a capacity. Its id comes
 * from a fresh random UUID for each instance, and the files list is kept exactly as passed.
 */
package com.dorvito.bigfile.model;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class BatchConfig {
    private String id;
    private String name;
    private List<File> files;
    private Integer capacity;

    public BatchConfig(String name, List<File> files, Integer capacity) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.files = files;
        this.capacity = capacity;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<File> getFiles() {
        return files;
    }

    public Integer getCapacity() {
        return capacity;
    }
}
