/*
 * Implements the presenter's view interface. It shows one of three bottom cards (folders,
 * progress, results) at a time with slide animations, lists folders and results in RecyclerViews
 * whose adapters come from the presenter, and opens dialogs for file details, deletion and
 * credits. onAttach creates the presenter, onCreateView binds the views, and onViewCreated
 * configures the picker and lists with the presenter's adapters, so the presenter must exist
 * before the views are set up. Control-button clicks reach the presenter only after a storage
 * permission check on the host activity. The presenter then drives the visible state through the
 * show and hide methods here.
 */
package com.dorvito.bigfile.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvito.bigfile.FinderActivity;
import com.dorvito.bigfile.R;
import com.dorvito.bigfile.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Displays UI for FinderActivity
 */
public class FinderFragment extends Fragment implements FinderPresenter.FinderView {

    /**
     * These fields are filled by the view binder during ButterKnife.bind in onCreateView and are
     * null before that.
     */
    @Bind(R.id.card_bottom1_folders)
    CardView cardBottom1Folders;
    @Bind(R.id.card_bottom2_progress)
    CardView cardBottom2Progress;
    @Bind(R.id.card_bottom3_results)
    CardView cardBottom3Results;
    @Bind(R.id.control_button)
    Button controlButton;
    @Bind(R.id.number_picker)
    NumberPicker picker;
    @Bind(R.id.progress_text)
    TextView progressText;
    @Bind(R.id.rv_results_empty_view)
    TextView resultsEmptyView;
    @Bind(R.id.rv_results)
    RecyclerView resultsRecyclerView;
    @Bind(R.id.rv_folders_empty_view)
    TextView foldersEmptyView;
    @Bind(R.id.rv_folders)
    RecyclerView foldersRecyclerView;

    /**
     * Milliseconds, shared by both slide animations and the delayed scroll of the results list, so
     * the scroll waits exactly as long as a card transition.
     */
    private static final Integer animationDuration = 300;
    private FinderPresenter presenter;
    /**
     * Holds the open file action dialog so dismissDialog can close it after a delete; null when
     * none is open.
     */
    private MaterialDialog fileDialog;
    // Card currently shown at the bottom
    CardView currentCard;

    /**
     * The host activity must be a FinderActivity for both casts to succeed. Without permission,
     * only the request is made and the presenter is not called on this click.
     */
    @OnClick(R.id.control_button)
    public void onClickControlButton() {
        if (((FinderActivity) getActivity()).hasStoragePermission()) {
            presenter.onControlClick();
        } else {
            ((FinderActivity) getActivity()).requestStoragePermission();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_finder, container, false);
        // Binding here sets every view field before onViewCreated runs the setup methods that use
        // them.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Slide any valid view out to the left, then hide it.
     *
     * @param view The view to hide.
     */
    private void slideOut(final View view) {
        // currentCard is null before the first card is shown, so the first transition only slides
        // a card in.
        if (view != null) {
            // The translation is the negative of the view's width, e.g. a 1080 pixel wide card
            // ends at -1080, fully off the left edge; INVISIBLE keeps its layout space.
            view.animate()
                    .translationX(-view.getWidth())
                    .setDuration(animationDuration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    /**
     * Show any valid view and slide it in from the right.
     *
     * @param view The view to show.
     */
    private void slideIn(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            // A zero-duration jump first puts the view one width to the right, e.g. +1080. Its end
            // callback then starts the real slide back to 0. This makes the view enter from the
            // right even if it was left at -width by slideOut.
            view.animate()
                    .translationX(view.getWidth())
                    .setDuration(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The listener is cleared first, so the end of the slide back does
                            // not start it again.
                            view.animate()
                                    .setListener(null)
                                    .translationX(0)
                                    .setDuration(animationDuration);
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the presenter here, before onCreateView, lets onViewCreated fetch its adapters.
        // The constructor requires the context to implement FinderHost.
        presenter = new FinderPresenter(this, context);
    }

    @Override
    public void updateControlButton(FinderState state) {
        // Any state other than FOLDERS or PROGRESS, i.e. RESULTS, falls through to the reset
        // label.
        if (state.equals(FinderState.FOLDERS)) {
            this.controlButton.setText(getString(R.string.button_start));
        } else if (state.equals(FinderState.PROGRESS)) {
            this.controlButton.setText(getString(R.string.button_stop));
        } else {
            this.controlButton.setText(getString(R.string.button_reset));
        }
    }

    @Override
    public int getPickerValue() {
        return picker.getValue();
    }

    /**
     * GONE, unlike INVISIBLE, removes the list from layout so the empty message takes its place;
     * the other show methods below swap the same way.
     */
    @Override
    public void showFoldersEmpty() {
        foldersEmptyView.setVisibility(View.VISIBLE);
        foldersRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showFoldersList() {
        foldersEmptyView.setVisibility(View.GONE);
        foldersRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResultsEmpty() {
        resultsEmptyView.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showResultsList() {
        resultsEmptyView.setVisibility(View.GONE);
        resultsRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressText() {
        this.progressText.setVisibility(View.GONE);
    }

    @Override
    public void showProgressText() {
        this.progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCredits() {
        // customView with true wraps the credits layout in a scroll view. show() is called before
        // the lookup, so the custom view already exists.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.dialog_credits_title))
                .customView(R.layout.dialog_credits, true)
                .negativeText(getString(R.string.button_cancel))
                .show();

        TextView textView = dialog.getCustomView().findViewById(R.id.text_credits);

        // Html.fromHtml turns the markup in the string resource into styled text, and
        // LinkMovementMethod makes its links respond to taps.
        if (textView != null) {
            textView.setLinksClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(Html.fromHtml(getString(R.string.dialog_credits_content)));
        }
    }

    @Override
    public void scrollResultsToTop() {
        // Fire a scroll to top after the card animation has ended.
        this.resultsRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                resultsRecyclerView.scrollToPosition(0);
            }
        }, animationDuration);
    }

    @Override
    public void dismissDialog() {
        // Setting the field to null makes a second call a no-op.
        if (this.fileDialog != null) {
            this.fileDialog.dismiss();
            this.fileDialog = null;
        }
    }

    private void showFileDetails(View view, final File file) {
        TextView folderText = view.findViewById(R.id.folder);
        TextView sizeText = view.findViewById(R.id.size);
        TextView permissionsText = view.findViewById(R.id.permissions);
        TextView modifiedText = view.findViewById(R.id.modified);

        String folder;
        try {
            // The canonical path resolves links and relative parts. If it can't be read, the
            // absolute path is shown instead.
            folder = file.getParentFile().getCanonicalPath();
        } catch (IOException e) {
            //fallback if canonical path can't be read
            folder = file.getParentFile().getAbsolutePath();
        }
        // Each detail line is a label resource followed by the value built by FileUtils.
        String size = getString(R.string.folder_dialog_size) + FileUtils.formatSize(file.length(), false);
        String permissions = getString(R.string.folder_dialog_mode) + FileUtils.describePermissions(file);
        String modified = getString(R.string.folder_dialog_modified) + FileUtils.formatDate(file);

        folderText.setText(folder);
        sizeText.setText(size);
        modifiedText.setText(modified);
        permissionsText.setText(permissions);

        Button openButton = view.findViewById(R.id.button_open);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFile(file);
            }
        });

        // Delete goes through confirmDelete, and only its positive button reaches the presenter,
        // which deletes, reports the result and dismisses this dialog.
        Button deleteButton = view.findViewById(R.id.button_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(file);
            }
        });
    }

    /**
     * Null until onAttach has run.
     */
    public FinderPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Setup the picker
     */
    private void setupPicker() {
        // The allowed range is 1 to 100 with a default of 20. The chosen value is read through
        // getPickerValue and passed by the presenter as the second argument when starting a
        // search.
        picker.setMaxValue(100);
        picker.setMinValue(1);
        picker.setValue(20);
    }

    /**
     * Setup the recycler view for list of folders to search.
     */
    private void setupFoldersList() {
        // Add and remove animations run for 20 ms instead of the default, so the list updates
        // almost at once when folders are added or removed.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(20);
        animator.setRemoveDuration(20);
        foldersRecyclerView.setItemAnimator(animator);
        // The presenter owns the adapter and its data; this view only displays it.
        foldersRecyclerView.setAdapter(presenter.getFolderAdapter());
        foldersRecyclerView.addItemDecoration(new com.dorvito.bigfile.adapters.DividerItemDecoration(getActivity()));
        foldersRecyclerView.setLayoutManager(new LinearLayoutManager(foldersRecyclerView.getContext()));
    }

    /**
     * Setup the recycler view containing the search results.
     */
    private void setupResultsList() {
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(20);
        animator.setRemoveDuration(20);
        resultsRecyclerView.setItemAnimator(animator);
        resultsRecyclerView.setAdapter(presenter.getResultAdapter());
        resultsRecyclerView.addItemDecoration(new com.dorvito.bigfile.adapters.DividerItemDecoration(getActivity()));
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(resultsRecyclerView.getContext()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow onCreateView's binding, since each setup method dereferences bound fields.
        setupPicker();
        setupFoldersList();
        setupResultsList();
    }

    @Override
    public void showFoldersCard() {
        // Every card transition slides the current card out, slides the target in and records it
        // as current, so the next transition knows what to hide.
        slideOut(currentCard);
        slideIn(cardBottom1Folders);
        currentCard = cardBottom1Folders;
    }

    @Override
    public void showPicker() {
        picker.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePicker() {
        picker.setVisibility(View.GONE);
    }

    @Override
    public void showProgressCard() {
        slideOut(currentCard);
        slideIn(cardBottom2Progress);
        currentCard = cardBottom2Progress;
    }

    @Override
    public void showResultsCard() {
        slideOut(currentCard);
        slideIn(cardBottom3Results);
        currentCard = cardBottom3Results;
    }

    @Override
    public void showActionDialog(File file) {
        // The dialog is kept in fileDialog so a later dismissDialog can close it. customView with
        // false adds no scroll wrapping.
        this.fileDialog = new MaterialDialog.Builder(getActivity())
                .title(file.getName())
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.dialog_action, false)
                .negativeText(getString(R.string.button_cancel))
                .show();

        showFileDetails(fileDialog.getCustomView(), file);
    }

    @Override
    public void showEmptyFoldersMessage() {
        Snackbar.make(getView(), getString(R.string.msg_empty_folders), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressCount(Integer count) {
        // The text is the count followed by a suffix resource; e.g. 42 gives "42" plus that
        // string.
        TextView searchText = cardBottom2Progress.findViewById(R.id.search_text);
        searchText.setText(count + getString(R.string.process_append));
    }

    public void openFile(File file) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        // The MIME type is looked up from the file extension and may be null for an unknown
        // extension. The intent then still carries the file URI.
        String mimeType = myMime.getMimeTypeFromExtension(FileUtils.getExtension(file.getName()));
        newIntent.setDataAndType(Uri.fromFile(file), mimeType);
        // FLAG_ACTIVITY_NEW_TASK makes the viewer start in its own task.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(newIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), getString(R.string.msg_unknown_type), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showDeleteResult(boolean success) {
        // Both results appear as a short Snackbar anchored to this fragment's root view.
        if (success) {
            Snackbar.make(getView(), getString(R.string.msg_delete_success), Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(getView(), getString(R.string.msg_delete_unsuccess), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void confirmDelete(final File file) {
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.dialog_delete_title))
                .content(getString(R.string.dialog_delete_content) + file.getName() + "?")
                .positiveText(getString(R.string.button_delete))
                .negativeText(getString(R.string.button_cancel))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction action) {
                        // Only the positive button deletes; the negative button just closes this
                        // confirmation and leaves the file action dialog open.
                        presenter.deleteFile(file);
                    }
                })
                .show();
    }
}
