/*
 * Drives the scan service through its binder, with no service connection, and watches the
 * notification with id 133 through Robolectric's shadow notification manager. A scan over two
 * folders must post one inbox line per job while it runs. It must then switch to a plain finished
 * notification and make results available. A second scan that is stopped at once must leave no
 * results and no notification.
 */
package com.dorvito.bigfile.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dorvito.bigfile.AppHost;
import com.dorvito.bigfile.util.FileMerger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinderServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void scanNotifiesEachBatchThenFinishes() throws Exception {
        FinderService service = AppHost.createService();
        // Binding with a null intent returns the binder, and the test calls it directly.
        FinderServiceApi binder = (FinderServiceApi) service.onBind(null);
        final ShadowNotificationManager notifications =
                shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        List<File> roots = Arrays.asList(AppHost.slowFolder(tmp.newFolder("first")),
                AppHost.slowFolder(tmp.newFolder("second")));

        binder.startScan(FileMerger.createScanJobs(roots, 5));
        // Read straight after startScan, the results are still null.
        assertNull(binder.getResults());
        // Waits until the running notification carries inbox lines.
        assertTrue(AppHost.waitFor(() -> notifications.getNotification(133).extras
                .getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null));
        assertTrue(binder.isScanning());
        CharSequence[] lines = notifications.getNotification(133).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        assertEquals(2, lines.length);
        // Exactly one of the two lines starts with the first folder's name, so the jobs may be
        // listed in either order.
        assertTrue(lines[0].toString().startsWith("../first") != lines[1].toString().startsWith("../first"));

        assertTrue(AppHost.waitFor(() -> "Tap for results".equals(String.valueOf(
                notifications.getNotification(133).extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // No template extra means the finished notification has no expanded style, so the inbox
        // style has been dropped.
        assertNull(notifications.getNotification(133).extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(binder.getResults());
        assertFalse(binder.isScanning());

        binder.startScan(FileMerger.createScanJobs(roots, 5));
        // Stopping right after starting clears the results and removes the notification, so the
        // shadow holds none.
        binder.stopScan();
        assertNull(binder.getResults());
        assertEquals(0, notifications.size());
    }
}
