/*
 * Drives a single notification id through start, progress and finished states using one shared
 * builder. setNotificationManager and setBuilder must be called before any other method. Because
 * the builder is reused, settings from an earlier state carry over unless a later state overwrites
 * them.
 */
package com.dorvito.bigfile.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.dorvito.bigfile.FinderActivity;
import com.dorvito.bigfile.R;
import com.dorvito.bigfile.model.BatchState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationHelper {
    /**
     * Shared by the foreground notification and every later notify, so each update replaces the
     * same notification.
     */
    private final int notificationId = 133;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private int color = Color.rgb(121, 85, 72);

    public Notification getNotification() {
        return builder.build();
    }

    public void setNotificationManager(NotificationManager manager) {
        this.notificationManager = manager;
    }

    /**
     * Only configures the builder without posting anything. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses any matching pending intent and updates its extras.
     */
    public void showStartNotification(Context ctx) {
        Intent notificationIntent = new Intent(ctx, FinderActivity.class);
        // Reuse an existing instance of the Activity instead of stacking a new one
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent notificationPendingIntent = PendingIntent.getActivity(ctx,
            0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setSmallIcon(R.drawable.ic_notif) // Notification icon
                .setContentTitle("Big File Finder") // Content title, bigger text
                .setContentText("Search in progress...") // Content text, smaller text
                .setColor(color) // Notification colour
                .setAutoCancel(false)
                .setContentIntent(notificationPendingIntent)
                .setProgress(0, 0, true); // Start with a progress bar in indeterminate mode
    }

    public void setBuilder(NotificationCompat.Builder builder) {
        this.builder = builder;
    }

    public void updateProgress(ConcurrentHashMap<String, BatchState> progressMap) {
        // Build a multi-line style listing the progress of each batch
        NotificationCompat.InboxStyle bigNotif = new NotificationCompat.InboxStyle();
        bigNotif.setBigContentTitle("Big File Finder");

        for (Map.Entry<String, BatchState> entry : progressMap.entrySet()) {
            BatchState progress = entry.getValue();
            // Each line shows the batch name in bold followed by its count; ConcurrentHashMap
            // iteration order is unspecified, so line order can change between updates.
            Spannable sp = new SpannableString(progress.getName() + "\t\t\t" + progress.getProgress() + " files processed");
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, progress.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bigNotif.addLine(sp);
        }
        // The inbox style remains on the builder until showFinishedNotification clears it with
        // null.
        builder.setStyle(bigNotif);

        notificationManager.notify(notificationId, builder.build());
    }

    public void showFinishedNotification() {
        // setProgress(0, 0, false) removes the bar, and auto-cancel lets a tap dismiss the
        // notification.
        builder.setProgress(0, 0, false).setStyle(null).setSmallIcon(R.drawable.ic_tick).setContentTitle("Big File Finder")
                .setContentText("Tap for results").setAutoCancel(true);
        notificationManager.notify(notificationId, builder.build());
    }

    public void cancelNotifications() {
        // cancelAll removes every notification this app has posted, not only this id.
        notificationManager.cancelAll();
    }

    public int getNotificationId() {
        return notificationId;
    }
}
