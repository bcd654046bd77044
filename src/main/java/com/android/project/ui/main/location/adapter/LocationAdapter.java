/*
 * Supplies LocationItem rows to the shared recycler adapter base. The header-holder hook builds a
 * LocationViewHolder wired to the listener given at construction. Binding casts each holder and
 * item, then passes them on with their position.
 */
package com.android.project.ui.main.location.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.database.bean.LocationItem;
import com.android.project.ui.main.location.holder.LocationViewHolder;
import com.android.project.ui.main.location.holder.LocationViewHolder.LocationItemListener;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;

public class LocationAdapter extends BaseRecyclerAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup viewGroup) {
        return createItemViewHolder(viewGroup);
    }

    private LocationItemListener listener;

    /**
     * The listener is kept for every holder created later. It may be null, and then the holders
     * ignore all clicks.
     */
    public LocationAdapter(LocationItemListener listener) {
        this.listener = listener;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent) {
        return new LocationViewHolder(parent, listener);
    }

    /**
     * Both casts assume every holder here is a LocationViewHolder and every item a LocationItem;
     * any other type throws ClassCastException.
     */
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        ((LocationViewHolder) holder).bind((LocationItem) getItem(position), position);
    }

    public BaseViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }
}
