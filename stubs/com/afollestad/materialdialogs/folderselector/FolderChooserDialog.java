// Stand-in for material-dialogs' FolderChooserDialog, on the framework's AlertDialog: a list of the current folder's subfolders, with ".." for its parent.
package com.afollestad.materialdialogs.folderselector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderChooserDialog {

    private final AlertDialog dialog;
    private final ArrayAdapter<String> entries;
    private File folder;

    private FolderChooserDialog(Builder builder) {
        final FolderCallback callback = builder.callback;
        entries = new ArrayAdapter<>(builder.activity, android.R.layout.simple_list_item_1);
        ListView list = new ListView(builder.activity);
        list.setId(android.R.id.list);
        list.setAdapter(entries);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is always the ".." entry here, even at the filesystem root, where
                // getParentFile() gives null and the click does nothing; material-dialogs lists
                // ".." only when the folder has a parent.
                File next = position == 0 ? folder.getParentFile() : new File(folder, entries.getItem(position));
                if (next != null) {
                    open(next);
                }
            }
        });
        // Unlike material-dialogs, whose chooser is a DialogFragment that the fragment manager
        // brings back after a configuration change, this plain AlertDialog belongs to the activity
        // and is not restored when the activity is recreated.
        dialog = new AlertDialog.Builder(builder.activity)
                .setView(list)
                .setPositiveButton(builder.chooseLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onFolderSelection(FolderChooserDialog.this, folder);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        open(new File(builder.initialPath).getAbsoluteFile());
    }

    /** Shows the folder's subfolders, sorted by name, after the ".." entry. */
    private void open(File folder) {
        this.folder = folder;
        dialog.setTitle(folder.getPath());
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    names.add(file.getName());
                }
            }
        }
        Collections.sort(names);
        entries.clear();
        entries.add("..");
        entries.addAll(names);
    }

    /** Receives the chosen folder. */
    public interface FolderCallback {
        void onFolderSelection(FolderChooserDialog dialog, File folder);
    }

    /** Builds the chooser for an activity that receives the folder. */
    public static class Builder {
        private final Activity activity;
        private final FolderCallback callback;
        private int chooseLabel = android.R.string.ok;
        private String initialPath = "/";

        public <A extends Activity & FolderCallback> Builder(A activity) {
            this.activity = activity;
            this.callback = activity;
        }

        /** The choose button's label. */
        public Builder chooseButton(int labelRes) {
            this.chooseLabel = labelRes;
            return this;
        }

        /** The folder shown first. */
        public Builder initialPath(String path) {
            this.initialPath = path;
            return this;
        }

        /** Shows the chooser. */
        public FolderChooserDialog show() {
            FolderChooserDialog chooser = new FolderChooserDialog(this);
            chooser.dialog.show();
            return chooser;
        }
    }
}
