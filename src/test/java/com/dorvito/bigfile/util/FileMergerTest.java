/*
 * Checks how folder lists are reduced to scan jobs. Repeats and folders inside another listed
 * folder are dropped. Each job is named "../" plus the folder's last name and gets the given
 * capacity. One folder written as both a relative and an absolute path counts once.
 */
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileMergerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void nestedAndRepeatedPathsAreDroppedShallowestFirst() throws Exception {
        File deep = tmp.newFolder("x", "y", "z");
        File shallow = tmp.newFolder("w");
        // v lies inside w, so w covers it.
        File nested = tmp.newFolder("w", "v");

        // deep appears twice and nested sits under shallow, so w (one level below tmp) and z
        // (three levels) remain, shallowest first.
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
    public void oneFolderGivenByTwoSpellingsIsKeptOnce() throws Exception {
        File folder = tmp.newFolder("w");
        File other = tmp.newFolder("o");
        // The same folder, as a path relative to the working directory.
        File relative = new File(new File("").getAbsoluteFile().toPath().relativize(folder.toPath()).toString());

        List<File> merged = FileMerger.mergeFiles(Arrays.asList(relative, folder, other));

        assertEquals(2, merged.size());
        assertTrue(merged.contains(other));
        // Either spelling may be the one kept.
        assertTrue(merged.contains(folder) || merged.contains(relative));
    }
}
