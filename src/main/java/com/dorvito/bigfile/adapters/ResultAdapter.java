/*
 * Shows search results as RecyclerView rows, each with a file's name, its parent folder's path,
 * its size in binary units and an icon picked from its extension. setFiles replaces the whole list
 * at once and removeFile drops single entries. A tap anywhere on a row goes to the
 * OnFileClickListener with that row's current position.
 */
package com.dorvito.bigfile.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvito.bigfile.R;
import com.dorvito.bigfile.model.FileType;
import com.dorvito.bigfile.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private final List<File> files;
    private final OnFileClickListener listener;

    public ResultAdapter(OnFileClickListener listener) {
        this.listener = listener;
        this.files = new ArrayList<>();
    }

    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

    public void removeFile(File file) {
        // indexOf matches by File.equals and takes the first hit. A file not in the list gives -1,
        // and remove(-1) then throws IndexOutOfBoundsException.
        int index = files.indexOf(file);
        files.remove(index);
        notifyItemRemoved(index);
    }

    public void setFiles(List<File> files) {
        // The given list is copied into the adapter's own list. If handed the list from getFiles,
        // the clear empties it before the copy, which leaves no rows.
        this.files.clear();
        this.files.addAll(files);
        notifyDataSetChanged();
    }

    public ResultAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_result, parent, false);
        return new ViewHolder(v);
    }

    public List<File> getFiles() {
        return files;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.file_name)
        public TextView name;
        @Bind(R.id.folder_name)
        public TextView folderName;
        @Bind(R.id.size)
        public TextView size;
        @Bind(R.id.icon)
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final File file, final OnFileClickListener listener) {
            this.name.setText(file.getName());
            try {
                // Prefers the canonical path, which resolves links and relative parts, and falls
                // back to the absolute path when resolving it hits an I/O error.
                this.folderName.setText(file.getParentFile().getCanonicalPath());
            }catch (IOException e){
                this.folderName.setText(file.getParentFile().getAbsolutePath());
            }
            // Uses binary units, so 1536 bytes shows as 1.5 KiB.
            this.size.setText(FileUtils.formatSize(file.length(), false));
            FileType fileType = FileUtils.getFileType(file.getName());
            this.icon.setImageDrawable(FileUtils.createIcon(fileType.getIcon(), this.itemView.getContext()));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike folder rows, the whole item view takes the click.
                    listener.onFileClick(file, ViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public interface OnFileClickListener {
        void onFileClick(File file, int position);
    }
}
