/*
 * Checks that DirectoryScanTask does not follow a symbolic link to a folder. The root holds
 * "three", the folder "real" with "one" and "two", and "link" pointing at real; following the link
 * would reach one and two twice, giving five files instead of three.
 */
package com.dorvito.bigfile.services;

import com.dorvito.bigfile.AppHost;
import com.dorvito.bigfile.model.BatchConfig;
import com.dorvito.bigfile.model.BatchState;
import com.dorvito.bigfile.model.FileBatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DirectoryScanTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void skipsSymlinkedFolderAndCountsEachFileOnce() throws Exception {
        File root = tmp.getRoot();
        File real = tmp.newFolder("real");
        AppHost.file(real, "one", 1);
        AppHost.file(real, "two", 2);
        AppHost.file(root, "three", 3);
        Files.createSymbolicLink(new File(root, "link").toPath(), real.toPath());

        BatchConfig config = new BatchConfig("root", Collections.singletonList(root), 10);
        // The task writes its progress into this map under the config's id.
        ConcurrentHashMap<String, BatchState> progress = new ConcurrentHashMap<>();
        FileBatch batch = new DirectoryScanTask(config, progress).scan();

        assertEquals(3, batch.getFiles().size());
        // The progress count matches the three files found.
        assertEquals(3, (int) progress.get(config.getId()).getProgress());
    }
}
