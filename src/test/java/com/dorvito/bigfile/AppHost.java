package com.dorvito.bigfile;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvito.bigfile.services.FinderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part, as Android does on a phone: creates FinderService, hands its binder to the
 * activity's bind intent, and launches FinderActivity from a launcher intent.
 */
public class AppHost {

    public static FinderService createService() {
        Application app = RuntimeEnvironment.getApplication();
        FinderService service = Robolectric.buildService(FinderService.class).create().get();
        Intent bindIntent = new Intent(app, FinderService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
                new ComponentName(app, FinderService.class), service.onBind(bindIntent));
        return service;
    }

    public static ActivityController<FinderActivity> launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), FinderActivity.class);
        ActivityController<FinderActivity> controller = Robolectric.buildActivity(FinderActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the remove icon of each folder row, letting each row's animation end. */
    public static void clearFolders(FinderActivity activity) {
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.rv_folders);
        for (int i = 0; i < 10 && rows.getChildCount() > 0; i++) {
            click(rows.getChildAt(0).findViewById(R.id.icon_holder));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Runs the main looper while scan threads work, until done holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** Makes a file of the given size. */
    public static File file(File folder, String name, int size) throws IOException {
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }

    /**
     * Fills the folder with 3000 subfolders of one file each, 40 levels deep: long paths make a
     * scan of it last long enough to be watched while it runs.
     */
    public static File slowFolder(File folder) throws IOException {
        File deep = folder;
        for (int i = 0; i < 40; i++) {
            deep = new File(deep, "deep");
        }
        for (int i = 0; i < 3000; i++) {
            File dir = new File(deep, "d" + i);
            dir.mkdirs();
            new File(dir, "f").createNewFile();
        }
        return folder;
    }
}
