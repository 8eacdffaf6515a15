package com.dorvito.bigfile.util;

import com.dorvito.bigfile.model.BatchConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FileMergerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nestedAndRepeatedPathsAreDroppedShallowestFirst() throws Exception {
        File deep = tmp.newFolder("x", "y", "z");
        File shallow = tmp.newFolder("w");
        File nested = tmp.newFolder("w", "v");

        List<BatchConfig> jobs = FileMerger.createScanJobs(Arrays.asList(deep, nested, shallow, deep), 7);

        assertEquals(2, jobs.size());
        assertEquals(Collections.singletonList(shallow), jobs.get(0).getFiles());
        assertEquals("../w", jobs.get(0).getName());
        assertEquals(Collections.singletonList(deep), jobs.get(1).getFiles());
        assertEquals("../z", jobs.get(1).getName());
        for (BatchConfig job : jobs) {
            assertEquals(7, (int) job.getCapacity());
        }
    }

    @Test
    public void pathsThatAllNameOneFolderAreKept() throws Exception {
        File folder = tmp.newFolder("w");
        File alias = new File(folder, "../w");
        assertEquals(2, FileMerger.mergeFiles(Arrays.asList(folder, alias)).size());
    }
}
