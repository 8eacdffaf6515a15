/*
 * Fills a FolderAdapter.ViewHolder's icon, path and iconHolder fields from views found by id in
 * the row, and clears them again on unbind. Each lookup is required, so a row layout missing one
 * of these ids fails at bind time, naming the quoted field in the error.
 */
package com.dorvito.bigfile.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvito.bigfile.R;

// Generated code from Butter Knife. Do not modify!
public class FolderAdapter$ViewHolder$$ViewBinder<T extends FolderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.folder_name, "field 'path'");
    target.path = finder.castView(view, R.id.folder_name, "field 'path'");
    view = finder.findRequiredView(source, R.id.icon_holder, "field 'iconHolder'");
    target.iconHolder = finder.castView(view, R.id.icon_holder, "field 'iconHolder'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.path = null;
    target.iconHolder = null;
  }
}
