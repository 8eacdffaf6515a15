/*
 * Backs a RecyclerView with an in-memory list of folders, each row showing the folder's absolute
 * path and a times icon. Rows are added with addFile and removed with removeAt, and each sends the
 * matching item notification so the view updates one row instead of redrawing all of them. Taps on
 * a row's icon holder go to the OnFileClickListener given at construction, along with the row's
 * current adapter position.
 */
package com.dorvito.bigfile.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvito.bigfile.R;
import com.dorvito.bigfile.util.FileUtils;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    private final List<File> files;
    private final OnFileClickListener listener;

    public FolderAdapter(OnFileClickListener listener) {
        this.listener = listener;
        this.files = new ArrayList<>();
    }

    @Override
    public FolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void bindView(ViewHolder holder, int position) {
        holder.bind(files.get(position), listener);
    }

    public void addFile(File file) {
        files.add(file);
        // The new file is last, so its index is size minus one; the third file added is reported
        // as inserted at 2.
        notifyItemInserted(files.size() - 1);
    }

    public FolderAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row uses item_folder. The row is inflated with
        // attachToRoot false because RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_folder, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Returns the live list, not a copy, and changes made through it send no notifications to the
     * view.
     */
    public List<File> getFiles() {
        return files;
    }

    public void removeAt(int position) {
        files.remove(position);
        notifyItemRemoved(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.folder_name)
        public TextView path;
        @Bind(R.id.icon)
        public ImageView icon;
        @Bind(R.id.icon_holder)
        RelativeLayout iconHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final File file, final OnFileClickListener listener) {
            this.path.setText(file.getAbsolutePath());
            this.icon.setImageDrawable(FileUtils.createIcon(FontAwesome.Icon.faw_times, this.itemView.getContext()));
            this.iconHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after earlier rows are removed.
                    listener.onFileClick(file, ViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public interface OnFileClickListener {
        void onFileClick(File file, int position);
    }
}
