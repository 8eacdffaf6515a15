/*
 * Binds FinderFragment's view fields to views of an inflated layout by resource id, and routes the
 * control button's click to onClickControlButton. bind runs after the layout exists, because every
 * lookup is required. unbind sets the same ten fields back to null.
 */
package com.dorvito.bigfile.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorvito.bigfile.R;

/**
 * T is FinderFragment or a subclass, so the fields and the click handler used below can be reached
 * on target.
 */
public class FinderFragment$$ViewBinder<T extends FinderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for ids. Each field gets a required lookup and then a cast to
   * the field's type; the quoted text names the field in the failure message if an id is missing
   * or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_folders, "field 'foldersRecyclerView'");
    target.foldersRecyclerView = finder.castView(view, R.id.rv_folders, "field 'foldersRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_folders_empty_view, "field 'foldersEmptyView'");
    target.foldersEmptyView = finder.castView(view, R.id.rv_folders_empty_view, "field 'foldersEmptyView'");
    view = finder.findRequiredView(source, R.id.rv_results, "field 'resultsRecyclerView'");
    target.resultsRecyclerView = finder.castView(view, R.id.rv_results, "field 'resultsRecyclerView'");
    view = finder.findRequiredView(source, R.id.rv_results_empty_view, "field 'resultsEmptyView'");
    target.resultsEmptyView = finder.castView(view, R.id.rv_results_empty_view, "field 'resultsEmptyView'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progress_text, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.number_picker, "field 'picker'");
    target.picker = finder.castView(view, R.id.number_picker, "field 'picker'");
    // The field and the click method share one lookup, so the same view gets both the reference
    // and the listener.
    view = finder.findRequiredView(source, R.id.control_button, "field 'controlButton' and method 'onClickControlButton'");
    target.controlButton = finder.castView(view, R.id.control_button, "field 'controlButton'");
    // The debouncing listener filters rapid repeat clicks before doClick forwards to the fragment,
    // so a quick double tap is not handled as two clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickControlButton();
      }
    });
    view = finder.findRequiredView(source, R.id.card_bottom1_folders, "field 'cardBottom1Folders'");
    target.cardBottom1Folders = finder.castView(view, R.id.card_bottom1_folders, "field 'cardBottom1Folders'");
    view = finder.findRequiredView(source, R.id.card_bottom2_progress, "field 'cardBottom2Progress'");
    target.cardBottom2Progress = finder.castView(view, R.id.card_bottom2_progress, "field 'cardBottom2Progress'");
    view = finder.findRequiredView(source, R.id.card_bottom3_results, "field 'cardBottom3Results'");
    target.cardBottom3Results = finder.castView(view, R.id.card_bottom3_results, "field 'cardBottom3Results'");
  }

  /**
   * Clears every field that bind set, so the fragment holds no references to views of a discarded
   * layout; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.foldersRecyclerView = null;
    target.foldersEmptyView = null;
    target.resultsRecyclerView = null;
    target.resultsEmptyView = null;
    target.progressText = null;
    target.picker = null;
    target.controlButton = null;
    target.cardBottom1Folders = null;
    target.cardBottom2Progress = null;
    target.cardBottom3Results = null;
  }
}
