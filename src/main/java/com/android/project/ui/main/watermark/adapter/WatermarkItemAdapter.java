/*
 * Adapts a list of WaterMarkItem objects into WaterMarkViewHolder rows. The view type and edit
 * listener given to the constructor go into every holder built by newItemHolder, and
 * bindItemHolder fetches the item at a position and hands it to that holder.
 */
package com.android.project.ui.main.watermark.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.ui.main.watermark.bean.WaterMarkItem;
import com.android.project.ui.main.watermark.view.WaterMarkViewHolder;
import com.android.project.view.recycler.BaseRecyclerAdapter;
import com.android.project.view.recycler.BaseViewHolder;

public class WatermarkItemAdapter extends BaseRecyclerAdapter {
  private int viewType;
  private WaterMarkViewHolder.OnEditClickListener itemListener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return createEmptyHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
    return newItemHolder(parent);
  }

  public WatermarkItemAdapter(int viewType, WaterMarkViewHolder.OnEditClickListener listener) {
    this.viewType = viewType;
    this.itemListener = listener;
  }

  public BaseViewHolder newItemHolder(ViewGroup parent) {
    return new WaterMarkViewHolder(parent, viewType, itemListener);
  }

  /**
   * Both casts assume the list holds only WaterMarkItem objects and that the holder came from
   * newItemHolder; anything else throws ClassCastException.
   */
  public void bindItemHolder(BaseViewHolder holder, int position) {
    WaterMarkItem item = (WaterMarkItem) getItem(position);
    ((WaterMarkViewHolder) holder).bind(item);
  }

  public BaseViewHolder createEmptyHolder(ViewGroup parent) {
    return null;
  }
}
