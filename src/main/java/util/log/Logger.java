package util.log;

import android.util.Log;

/**
 * The app's one logging call; every message goes to the Android log under one tag.
 */
public class Logger {
    private static final String TAG = "BigFile";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
