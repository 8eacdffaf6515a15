/*
 * Drives FinderActivity's folder screen through its views: the state after launch, refusing the
 * storage permission, adding a folder through the chooser dialog, removing every row, pressing
 * Start with no folders, and the credits dialog. Before each test a fresh service is created and
 * registered for binding, then the activity is launched; the service must exist first so the
 * activity's bind intent resolves to it. Dialogs are found through ShadowAlertDialog's latest
 * dialog, and clicks go through AppHost.click so posted work runs before the asserts.
 */
package com.dorvito.bigfile;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorvito.bigfile.util.StorageUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FinderActivity activity;

    @Before
    public void launch() {
        AppHost.createService();
        activity = AppHost.launch().get();
    }

    private ViewGroup folderRows() {
        return (ViewGroup) activity.findViewById(R.id.rv_folders);
    }

    private String rowPath(int index) {
        return ((TextView) folderRows().getChildAt(index).findViewById(R.id.folder_name)).getText().toString();
    }

    private Button controlButton() {
        return (Button) activity.findViewById(R.id.control_button);
    }

    @Test
    public void launchListsStorageRootsAndAsksForPermission() {
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < folderRows().getChildCount(); i++) {
            rows.add(rowPath(i));
        }
        // The rows are compared as sets, so their order doesn't matter, and duplicate paths would
        // collapse into one entry.
        assertEquals(StorageUtils.getStoragePaths(), rows);
        assertEquals(20, ((NumberPicker) activity.findViewById(R.id.number_picker)).getValue());
        assertEquals("Start", controlButton().getText().toString());
        // The permission is requested at launch, because no test has granted it before this point.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
    }

    @Test
    public void refusedPermissionLeadsToAppSettings() {
        // Stands in for the user's refusal by passing a denied result straight to the callback.
        activity.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error_content_storage),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The settings screen is started for a result and targets this app's own package.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dorvito.bigfile", settings.getDataString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chosenFolderIsAppended() throws Exception {
        File picked = tmp.newFolder("picked");
        int before = folderRows().getChildCount();
        // The floating button opens the folder chooser.
        AppHost.click(activity.findViewById(R.id.fab));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) chooser.findViewById(android.R.id.list);
        ArrayAdapter<String> entries = (ArrayAdapter<String>) list.getAdapter();

        // Up from the starting path to the root, then down into the test's folder.
        list.performItemClick(null, 0, 0);
        // The absolute path without its leading slash, split on "/", gives each folder name from
        // the root down; for example "/tmp/x/picked" gives tmp, x and picked. Each name is looked
        // up in the adapter's current entries, which change after every click.
        for (String name : picked.getAbsolutePath().substring(1).split("/")) {
            int position = entries.getPosition(name);
            list.performItemClick(null, position, position);
        }
        // Confirming closes the chooser and adds the current folder to the end of the list.
        AppHost.click(chooser.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(chooser.isShowing());
        assertEquals(before + 1, folderRows().getChildCount());
        assertEquals(picked.getAbsolutePath(), rowPath(before));
    }

    @Test
    public void removingEveryFolderShowsEmptyView() {
        // clearFolders taps at most ten rows, so this assumes launch lists no more than ten
        // folders.
        AppHost.clearFolders(activity);
        assertEquals(0, folderRows().getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_folders_empty_view).getVisibility());
    }

    @Test
    public void startWithoutFoldersShowsMessage() {
        // The permission is granted first, so the toast checked below comes from the empty folder
        // list.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        AppHost.clearFolders(activity);
        AppHost.click(controlButton());
        assertEquals(activity.getString(R.string.msg_empty_folders), ShadowToast.getTextOfLatestToast());
        // No scan starts, so the button keeps its label.
        assertEquals("Start", controlButton().getText().toString());
    }

    @Test
    public void creditsMenuShowsHtmlText() {
        shadowOf(activity).clickMenuItem(R.id.action_credits);
        TextView text = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_credits);
        // The dialog text must equal the string resource parsed as HTML, and the span check
        // confirms that its links survive as URLSpans.
        assertEquals(Html.fromHtml(activity.getString(R.string.dialog_credits_content)).toString(),
                text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        assertTrue(spanned.getSpans(0, spanned.length(), URLSpan.class).length > 0);
    }
}
