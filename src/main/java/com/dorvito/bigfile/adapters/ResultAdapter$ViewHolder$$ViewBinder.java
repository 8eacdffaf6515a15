/*
 * Assigns a ResultAdapter.ViewHolder's icon, name, folderName and size fields from views looked up
 * by id in the row layout, and sets them back to null on unbind. Every view is required, so a
 * layout lacking any of the four ids fails when the holder is bound, and the error names the
 * missing field.
 */
package com.dorvito.bigfile.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvito.bigfile.R;

// Generated code from Butter Knife. Do not modify!
public class ResultAdapter$ViewHolder$$ViewBinder<T extends ResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.file_name, "field 'name'");
    target.name = finder.castView(view, R.id.file_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.folder_name, "field 'folderName'");
    target.folderName = finder.castView(view, R.id.folder_name, "field 'folderName'");
    view = finder.findRequiredView(source, R.id.size, "field 'size'");
    target.size = finder.castView(view, R.id.size, "field 'size'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
    target.folderName = null;
    target.size = null;
  }
}
