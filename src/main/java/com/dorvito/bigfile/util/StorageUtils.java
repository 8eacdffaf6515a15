/*
 * Collects storage root paths from environment variables. It takes the emulated target, with a
 * numeric user folder appended when found, or else the primary external storage. It then adds each
 * secondary storage entry, and falls back to a fixed path when neither primary variable is set.
 * The set removes duplicate entries.
 */
package com.dorvito.bigfile.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class StorageUtils {
    private static final Pattern SLASH_PATTERN = Pattern.compile("/");

    public static Set<String> getStoragePaths() {
        Set<String> paths = new HashSet<>();
        String emulatedStorageTarget;
        boolean fallbackToDefaultPath = false;
        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                fallbackToDefaultPath = true;
            } else {
                paths.add(rawExternalStorage);
            }
        } else {
            String rawUserId = "";
            // Before JELLY_BEAN_MR1 the user id stays empty, so the target is used as is.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            } else {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                String[] folders = SLASH_PATTERN.split(path);
                // For an external storage path ending in "/0", lastFolder "0" parses as an
                // integer, so "0" is appended to the emulated target.
                String lastFolder = folders[folders.length - 1];
                boolean isDigit = false;
                try {
                    Integer.valueOf(lastFolder);
                    isDigit = true;
                } catch (NumberFormatException ignored) {
                }
                rawUserId = isDigit ? lastFolder : "";
            }
            if (TextUtils.isEmpty(rawUserId)) {
                emulatedStorageTarget = rawEmulatedStorageTarget;
            } else {
                emulatedStorageTarget = rawEmulatedStorageTarget + File.separator + rawUserId;
            }
            paths.add(emulatedStorageTarget);
        }

        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
            // The variable can hold several paths joined by File.pathSeparator, which is ":" on
            // Android.
            String[] rawSecondaryStorages = rawSecondaryStorage.split(File.pathSeparator);
            Collections.addAll(paths, rawSecondaryStorages);
        }
        if (fallbackToDefaultPath) {
            paths.add("/storage/sdcard0");
        }
        return paths;
    }
}
