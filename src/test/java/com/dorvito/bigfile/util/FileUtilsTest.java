/*
 * Checks the FileUtils helpers for size formatting, extension lookup and permission description
 * against fixed inputs and a temporary file.
 */
package com.dorvito.bigfile.util;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formatSizeStepsUpAtTheUnit() {
        // Built with the default locale, so the expected decimal separator follows whatever locale
        // the test runs under.
        String one = String.format("%.1f", 1.0);
        // With false the unit steps at 1024 (KiB, MiB) and with true at 1000 (kB): 1023 stays in
        // bytes, 1024 becomes 1.0 KiB.
        assertEquals("1023 B", FileUtils.formatSize(1023, false));
        assertEquals(one + " KiB", FileUtils.formatSize(1024, false));
        assertEquals(one + " MiB", FileUtils.formatSize(1024 * 1024, false));
        assertEquals("999 B", FileUtils.formatSize(999, true));
        assertEquals(one + " kB", FileUtils.formatSize(1000, true));
    }

    @Test
    public void extensionComesFromTheLastPartOnly() {
        assertEquals("", FileUtils.getExtension("README"));
        assertEquals("", FileUtils.getExtension("name."));
        // A dot in a folder name does not count. Only text after the last dot of the last part
        // does, so backup.tar.gz gives gz.
        assertEquals("", FileUtils.getExtension("dir.v2/file"));
        assertEquals("gz", FileUtils.getExtension("backup.tar.gz"));
        // An extension with no known type falls back to the generic file icon.
        assertEquals(FontAwesome.Icon.faw_file_o, FileUtils.getFileType("data.qqq").getIcon());
    }

    @Test
    public void describePermissionsListsWhatTheFileAllows() throws Exception {
        File file = tmp.newFile("f");
        // A new temporary file is readable and writable, but not executable until setExecutable.
        assertEquals("read, write", FileUtils.describePermissions(file));
        assertTrue(file.setExecutable(true));
        assertEquals("read, write, execute", FileUtils.describePermissions(file));
    }
}
