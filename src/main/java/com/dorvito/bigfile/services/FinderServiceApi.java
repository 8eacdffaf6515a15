/*
 * Contract a bound client uses to drive scans: start from batch configs, stop, check running
 * state, and read progress or results.
 */
package com.dorvito.bigfile.services;

import com.dorvito.bigfile.model.BatchConfig;
import com.dorvito.bigfile.model.BatchState;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public interface FinderServiceApi {

    void startScan(List<BatchConfig> batches);

    /**
     * True while a scan is running.
     */
    boolean isScanning();

    void stopScan();

    ConcurrentHashMap<String, BatchState> getProgressMap();

    Set<File> getResults();

}
