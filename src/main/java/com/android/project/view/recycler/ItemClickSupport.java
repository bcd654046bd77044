/*
 * Registers itself on the RecyclerView at construction. It then gives each child one shared click
 * listener as the child attaches, and reports clicks through OnItemClickListener once one is set.
 */
package com.android.project.view.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为 RecyclerView 的每个条目加上点击事件，回调条目在数据中的位置
 */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Set again on every attach because recycled views come back; this replaces any click
        // listener a holder set on the item root.
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View view) {
        // Uses the adapter position, which is NO_POSITION while the item is being removed or
        // before a pending layout.
        int position = recyclerView.getChildAdapterPosition(view);
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
