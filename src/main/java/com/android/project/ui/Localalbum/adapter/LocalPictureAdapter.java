/*
 * Serves a grid of local pictures to the base recycler adapter. Each cell is a PictureViewHolder
 * that loads the item's file through Glide and shows a play overlay for items whose type is not 0.
 * Taps on the image go to the registered OnItemClickListener, along with the position the holder
 * was bound at.
 */
package com.android.project.ui.Localalbum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 所有图片/视频浏览适配器
 */

public class LocalPictureAdapter extends BaseRecyclerAdapter {
    /**
     * Set through setOnItemClickListener and may stay null, in which case taps are ignored by the
     * null check in bind.
     */
    private OnItemClickListener listener;

    public BaseViewHolder createHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // Picture cells are built on the header-holder path, each inflating item_localpicture.
        return createLocalHolder(parent);
    }

    public BaseViewHolder createLocalHolder(ViewGroup parent) {
        return new PictureViewHolder(parent);
    }

    /**
     * Casts the holder to PictureViewHolder and the item to LocalPicture, so any other holder or
     * item type in this adapter throws ClassCastException.
     */
    public void bindHolder(BaseViewHolder holder, int position) {
        ((PictureViewHolder) holder).bind((LocalPicture) getItem(position), position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped image view and the adapter position captured when the cell was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    class PictureViewHolder extends BaseViewHolder {
        Context context;
        ImageView imageView;
        ImageView videoPlayView;

        public PictureViewHolder(ViewGroup root) {
            // Inflates against the parent so its layout params apply, but with attachToRoot false
            // because RecyclerView attaches the view itself.
            this(root.getContext(), LayoutInflater.from(root.getContext()).inflate(R.layout.item_localpicture, root, false));
        }

        public PictureViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            imageView = itemView.findViewById(R.id.item_localpicture_image);
            videoPlayView = itemView.findViewById(R.id.item_localpicture_videoPlay);
        }

        public void bind(LocalPicture picture, final int position) {
            if (picture == null) {
                return;
            }
            // A type of 0 hides the play overlay; any other value, for example 1, shows it.
            if (picture.type == 0) {
                videoPlayView.setVisibility(View.GONE);
            } else {
                videoPlayView.setVisibility(View.VISIBLE);
            }
            Glide.with(context).load(new File(picture.path)).into(imageView);
            // A fresh listener replaces the old one on every bind, so a recycled cell reports its
            // new position rather than a stale one.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
