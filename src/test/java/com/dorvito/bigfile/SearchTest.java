/*
 * Runs real searches over temporary files through FinderActivity and the bound FinderService, then
 * checks the screen at each stage: start, stop, reset, the result list, the details dialog, and
 * opening and deleting a file. Setup creates and registers the service, launches the activity,
 * grants storage access and removes the folders listed at launch, so only the test's folders are
 * scanned. Scans run on other threads, so finished searches are awaited with AppHost.waitFor until
 * the button reads Reset.
 */
package com.dorvito.bigfile;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvito.bigfile.services.FinderServiceApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FinderActivity activity;
    private FinderServiceApi service;
    private File b2;
    private File n1;

    @Before
    public void launch() {
        // The binder is kept so tests can ask the service directly whether it is scanning and what
        // results it holds.
        service = (FinderServiceApi) AppHost.createService().onBind(null);
        activity = AppHost.launch().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.clearFolders(activity);
    }

    /** Picks folder a, its subfolder n and folder b, holding seven files, and searches for four. */
    private void startSearch() throws IOException {
        // Seven files sized 100 to 700 bytes; with four requested, the expected results are 700,
        // 600, 500 and 400. n lies inside a and is also picked directly, and the expected rows
        // still list n1 only once.
        File a = tmp.newFolder("a");
        File n = tmp.newFolder("a", "n");
        File b = tmp.newFolder("b");
        AppHost.file(a, "a1.txt", 100);
        AppHost.file(a, "a2.txt", 300);
        AppHost.file(a, "a3.txt", 500);
        n1 = AppHost.file(n, "n1.txt", 600);
        AppHost.file(n, "n2.txt", 200);
        AppHost.file(b, "b1.txt", 400);
        b2 = AppHost.file(b, "b2.txt", 700);
        for (File folder : new File[]{a, n, b}) {
            // Calls the chooser callback directly with no dialog instead of going through the
            // folder chooser.
            activity.onFolderSelection(null, folder);
        }
        ((NumberPicker) activity.findViewById(R.id.number_picker)).setValue(4);
        // A bare performClick, without idling the looper, so callers can check the running state
        // before the scan ends.
        controlButton().performClick();
    }

    private void searchAndWait() throws Exception {
        startSearch();
        // The label Reset marks a finished scan; waitFor gives up after ten seconds and returns
        // false.
        assertTrue(AppHost.waitFor(() -> "Reset".contentEquals(controlButton().getText())));
    }

    private Button controlButton() {
        return (Button) activity.findViewById(R.id.control_button);
    }

    private ViewGroup resultRows() {
        return (ViewGroup) activity.findViewById(R.id.rv_results);
    }

    private String rowText(int row, int id) {
        return ((TextView) resultRows().getChildAt(row).findViewById(id)).getText().toString();
    }

    private View detailsView() {
        // Taps the first row, which holds the largest file, and returns the custom view of the
        // MaterialDialog that opens.
        AppHost.click(resultRows().getChildAt(0));
        return ((MaterialDialog) ShadowAlertDialog.getLatestAlertDialog()).getCustomView();
    }

    private void deleteFirstResult() {
        AppHost.click(detailsView().findViewById(R.id.button_delete));
        AppHost.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // A second of looper time lets the row removal finish before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void searchListsLargestFilesFirst() throws Exception {
        startSearch();
        // Checked right after the click, while the scan is still running.
        assertEquals("Stop", controlButton().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_bottom2_progress).getVisibility());

        assertTrue(AppHost.waitFor(() -> "Reset".contentEquals(controlButton().getText())));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_bottom3_results).getVisibility());
        // Largest first, with sizes shown in bytes.
        String[] names = {"b2.txt", "n1.txt", "a3.txt", "b1.txt"};
        String[] sizes = {"700 B", "600 B", "500 B", "400 B"};
        assertEquals(names.length, resultRows().getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(i, R.id.file_name));
            assertEquals(sizes[i], rowText(i, R.id.size));
        }
    }

    @Test
    public void stopDuringScanCancelsIt() throws Exception {
        // The deep folder tree keeps the scan running long enough for Stop to land mid-scan.
        activity.onFolderSelection(null, AppHost.slowFolder(tmp.newFolder("slow")));
        AppHost.click(controlButton());
        assertEquals("Stop", controlButton().getText().toString());

        AppHost.click(controlButton());
        assertEquals("Start", controlButton().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_bottom1_folders).getVisibility());
        // Stopping leaves the service idle and holding no results.
        assertFalse(service.isScanning());
        assertNull(service.getResults());
    }

    @Test
    public void resetFromResultsReturnsToFolders() throws Exception {
        searchAndWait();
        AppHost.click(controlButton());
        assertEquals("Start", controlButton().getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_bottom1_folders).getVisibility());
    }

    @Test
    public void tappingResultShowsItsDetails() throws Exception {
        searchAndWait();
        View details = detailsView();
        // The details show the parent folder's canonical path, not its absolute path.
        assertEquals(b2.getParentFile().getCanonicalPath(), ((TextView) details.findViewById(R.id.folder)).getText().toString());
        assertEquals("Size: 700 B", ((TextView) details.findViewById(R.id.size)).getText().toString());
        assertEquals("Permissions: read, write", ((TextView) details.findViewById(R.id.permissions)).getText().toString());
        // The expected text uses the default locale's medium date and short time format.
        String modified = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(b2.lastModified()));
        assertEquals("Modified: " + modified, ((TextView) details.findViewById(R.id.modified)).getText().toString());
    }

    @Test
    public void openSendsViewIntentOrSaysTypeUnknown() throws Exception {
        searchAndWait();
        View details = detailsView();
        AppHost.click(details.findViewById(R.id.button_open));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The MIME type is text/plain for a .txt file.
        assertEquals(Uri.fromFile(b2), view.getData());
        assertEquals("text/plain", view.getType());

        // With activity checking on, starting an intent that no activity resolves throws, so the
        // second tap shows the unknown-type toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        AppHost.click(details.findViewById(R.id.button_open));
        assertEquals(activity.getString(R.string.msg_unknown_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileOrReportsFailure() throws Exception {
        searchAndWait();
        deleteFirstResult();
        assertFalse(b2.exists());
        // Deleting b2 removes its row, and n1 moves to the top.
        assertEquals(3, resultRows().getChildCount());
        assertEquals("n1.txt", rowText(0, R.id.file_name));
        assertEquals(activity.getString(R.string.msg_delete_success), ShadowToast.getTextOfLatestToast());

        // Deleted elsewhere after the scan: the row stays.
        assertTrue(n1.delete());
        deleteFirstResult();
        // Deleting a missing file fails, so the count stays at three and the failure toast is
        // shown.
        assertEquals(3, resultRows().getChildCount());
        assertEquals("n1.txt", rowText(0, R.id.file_name));
        assertEquals(activity.getString(R.string.msg_delete_unsuccess), ShadowToast.getTextOfLatestToast());
    }
}
