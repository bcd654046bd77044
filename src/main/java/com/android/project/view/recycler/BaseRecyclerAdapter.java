/*
 * Keeps the item list itself and appends one footer row when footerEnabled is set, choosing the
 * view type purely by position.
 */
package com.android.project.view.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：子类提供条目的 ViewHolder（onCreateHeaderHolder）和底部的 ViewHolder
 * （onCreateViewHolder），并在 onBindViewHolder 中绑定条目
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<Object> items = new ArrayList<>();
    private boolean footerEnabled;

    /** 底部（无数据时的默认）ViewHolder **/
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    /** 条目 ViewHolder **/
    public abstract RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_FOOTER ? onCreateViewHolder(parent) : onCreateHeaderHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last item are the footer: with 3 items and the footer on, position 3
        // is TYPE_FOOTER.
        return position < items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerEnabled ? 1 : 0);
    }

    public Object getItem(int position) {
        // Only for item positions; the footer position lies outside the list and makes List.get
        // throw IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * Package-private: MyRecyclerView sets it and then refreshes the adapter itself.
     */
    void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public void setItems(List<?> data) {
        items.clear();
        addData(data);
        notifyDataChanged();
    }

    public void clearData() {
        // clearData and addData don't notify, so callers must follow them with notifyDataChanged,
        // as setItems does.
        items.clear();
    }

    public void addData(List<?> data) {
        if (data != null) {
            items.addAll(data);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
