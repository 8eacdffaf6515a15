/*
 * Wires up FinderActivity's fab: bind finds the required view in the source, stores it in the
 * activity's fab field and sends clicks through a debouncing listener to onClickFab, and unbind
 * clears the field.
 */
package com.dorvito.bigfile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FinderActivity$$ViewBinder<T extends FinderActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClickFab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    // The debouncing listener ignores clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickFab(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fab = null;
  }
}
