package com.dorvito.bigfile.ui;

import android.content.Context;

import com.dorvito.bigfile.adapters.FolderAdapter;
import com.dorvito.bigfile.adapters.ResultAdapter;
import com.dorvito.bigfile.model.BatchState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fragment presenter.
 */
public class FinderPresenter {

    private FinderState state;
    private FinderHost host;
    private FolderAdapter folderAdapter;
    private ResultAdapter resultAdapter;
    private FinderView view;

    public interface FinderView {
        int getPickerValue();

        void updateControlButton(FinderState state);

        void showEmptyFoldersMessage();

        void showFoldersEmpty();

        void showFoldersList();

        void showResultsEmpty();

        void showResultsList();

        void hideProgressText();

        void showProgressText();

        void showProgressCard();

        void showResultsCard();

        void showPicker();

        void hidePicker();

        void showCredits();

        void scrollResultsToTop();

        void showFoldersCard();

        void showProgressCount(Integer progress);

        void showActionDialog(File file);

        void dismissDialog();

        void showDeleteResult(boolean success);
    }

    public interface FinderHost {
        void startSearch(List<File> folders, Integer timeMarker);

        void stopSearch();

        void resetSearch();
    }

    public FinderPresenter(FinderView view, Context context) {

        this.view = view;

        try {
            // The host is the context the fragment was attached to; a context that does not
            // implement FinderHost makes construction fail.
            this.host = (FinderHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FinderHost");
        }

        this.folderAdapter = new FolderAdapter(new FolderAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(File folderClicked, int index) {
                // Tapping a folder removes it from the list at once, with no confirmation.
                folderAdapter.removeAt(index);
                updateFoldersEmptyState();
            }
        });

        this.resultAdapter = new ResultAdapter(new ResultAdapter.OnFileClickListener() {
            @Override
            public void onFileClick(File result, int index) {
                // Tapping a result only opens the action dialog; opening and deleting are started
                // from there.
                view.showActionDialog(result);
            }
        });
    }

    /**
     * Applies a state to views via the view injected.
     *
     * @param state The state to apply.
     */
    private void applyState(FinderState state) {
        if (state.equals(FinderState.FOLDERS)) {
            view.updateControlButton(state);
            view.showPicker();
            view.showFoldersCard();
            view.showProgressText();
        } else if (state.equals(FinderState.PROGRESS)) {
            view.updateControlButton(state);
            view.hidePicker();
            view.showProgressCard();
            view.hideProgressText();
        } else if (state.equals(FinderState.RESULTS)) {
            view.updateControlButton(state);
            view.hidePicker();
            view.showResultsCard();
            view.hideProgressText();
        }
    }

    /**
     * Evaluates the state of the folders list and sets views accordingly.
     * Should be called when a folder is added or removed.
     */
    private void updateFoldersEmptyState() {
        if (folderAdapter.getFiles().size() == 0) {
            view.showFoldersEmpty();
        } else {
            view.showFoldersList();
        }
    }

    /**
     * Evaluates the state of the results list and sets views accordingly.
     * Should be called when a results are added or removed.
     */
    private void updateResultsEmptyState() {
        if (resultAdapter.getFiles().size() == 0) {
            view.showResultsEmpty();
        } else {
            view.showResultsList();
        }
    }

    /**
     * Handle a click on the primary button
     */
    public void onControlClick() {
        // Start search from folders
        if (state.equals(FinderState.FOLDERS)) {

            // Show a message if no folders present
            if (folderAdapter.getFiles().size() == 0) {
                view.showEmptyFoldersMessage();

            } else {
                // The adapter's own list is handed to the host together with the picker value
                // taken at this moment.
                host.startSearch(folderAdapter.getFiles(), view.getPickerValue());
            }

            // Stop search from progress
        } else if (state.equals(FinderState.PROGRESS)) {
            host.stopSearch();

            // Reset search from results
        } else if (state.equals(FinderState.RESULTS)) {
            host.resetSearch();
        }
    }

    /**
     * Sets the state of the presenter if it is different. Will cause the presenter to apply
     * the state.
     *
     * @param state The intended state.
     */
    public void setState(FinderState state) {
        // Equal states are ignored, so the views are only refreshed and the results scrolled to
        // the top on an actual change; the first call always applies, since this.state starts as
        // null.
        if (!state.equals(this.state)) {
            this.state = state;
            applyState(state);
            view.scrollResultsToTop();
        }
    }

    /**
     * Add a folder to the list of folders to search.
     *
     * @param folder The folder to add.
     */
    public void addFolder(File folder) {
        folderAdapter.addFile(folder);
        updateFoldersEmptyState();
    }

    /**
     * Show found files on screen.
     *
     * @param results Results to show on screen.
     */
    public void showResults(Set<File> results) {
        if (results != null) {
            // The set is copied into a list, so result order follows the set's iteration order; a
            // null set leaves the current results unchanged.
            resultAdapter.setFiles(new ArrayList<>(results));
            updateResultsEmptyState();
        }
    }

    /**
     * Update text view telling how many files have been processed.
     *
     * @param progressMap The map of progress entries.
     */
    public void updateProgress(ConcurrentHashMap<String, BatchState> progressMap) {
        // Progress updates arriving outside PROGRESS are dropped, so a late update after stop or
        // reset cannot overwrite the screen.
        if (state.equals(FinderState.PROGRESS)) {
            Integer totalFiles = 0;

            for (Map.Entry<String, BatchState> entry : progressMap.entrySet()) {
                // The total is the sum of the progress of every batch, e.g. batches at 10 and 32
                // show 42.
                totalFiles += entry.getValue().getProgress();
            }

            view.showProgressCount(totalFiles);
        }
    }

    public void onCreditsClicked() {
        view.showCredits();
    }

    /**
     * Delete a file in results.
     *
     * @param file The file to delete.
     */
    public void deleteFile(File file) {
        // The result is only removed from the list when the file was really deleted; the dialog is
        // closed either way.
        if (file.delete()) {
            resultAdapter.removeFile(file);
            updateResultsEmptyState();
            view.showDeleteResult(true);
        } else {
            view.showDeleteResult(false);
        }
        view.dismissDialog();
    }

    public FolderAdapter getFolderAdapter() {
        return this.folderAdapter;
    }

    public ResultAdapter getResultAdapter() {
        return this.resultAdapter;
    }
}
