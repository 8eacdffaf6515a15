package com.dorvito.bigfile;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dorvito.bigfile.services.FinderService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
