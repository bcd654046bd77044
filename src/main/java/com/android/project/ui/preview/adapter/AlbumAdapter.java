/*
 * Grid adapter over an internal album list. Callers fill the list with setAlbums, toggle
 * showDelete for edit mode, and receive taps through one listener that gets the clicked view and
 * its adapter position. Each bind loads the file with Glide and shows the video mark and the
 * selection state.
 */
package com.android.project.ui.preview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 作品网格：每格一张作品，视频带播放标记；编辑模式下显示选中框
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {

    /** 编辑（多选删除）模式 **/
    public boolean showDelete;
    /**
     * The adapter's own list: setAlbums appends to it, so replacing the contents needs clear
     * first.
     */
    private final List<AlbumBean> albums = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Neither this nor clear notifies the adapter, so callers must call a notify method after
     * changing the list or showDelete.
     */
    public void setAlbums(List<AlbumBean> albums) {
        if (albums != null) {
            this.albums.addAll(albums);
        }
    }

    public void clear() {
        albums.clear();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        AlbumBean album = albums.get(position);
        Glide.with(holder.itemView.getContext()).load(new File(album.path)).into(holder.image);
        // Type 1 marks a video.
        holder.videoIcon.setVisibility(album.type == 1 ? View.VISIBLE : View.GONE);
        holder.deleteRel.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        holder.deleteIcon.setImageResource(album.selected ? R.drawable.icon_select_p : R.drawable.icon_select_n);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it follows moved items; it can be
                    // RecyclerView.NO_POSITION (-1) after a removal that hasn't been laid out yet.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        };
        holder.image.setOnClickListener(click);
        // The image and the selection area give the same callback, so the listener decides what a
        // tap means, for example by checking showDelete.
        holder.deleteRel.setOnClickListener(click);
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView videoIcon;
        final View deleteRel;
        final ImageView deleteIcon;

        AlbumHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_album_image);
            videoIcon = itemView.findViewById(R.id.item_album_videoIcon);
            deleteRel = itemView.findViewById(R.id.item_album_deleteRel);
            deleteIcon = itemView.findViewById(R.id.item_album_deleteIcon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
