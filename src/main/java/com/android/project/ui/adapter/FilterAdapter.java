/*
 * Shows a RecyclerView list of filters, each row with a preview image, a name and a border that
 * marks the selected filter. setFilters swaps in a new list and rebinds every row, and rows read
 * name, image and isSelected straight from the list at bind time. A tap goes from the holder to
 * the listener that was handed to it when it was created, reporting the adapter position.
 */
package com.android.project.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.bean.FilterBean;

import java.util.List;

/**
 * 滤镜适配器
 */

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private LayoutInflater inflater;

    /**
     * Public and may be null; a null list shows zero rows.
     */
    public List<FilterBean> filters;

    private OnItemClickListener itemClickListener;

    public FilterAdapter() {
        inflater = LayoutInflater.from(BaseApplication.getContext());
    }

    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
        // Full rebind, so selection flags changed on the beans only show after this or another
        // notify call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        bindFilterViewHolder(holder, position);
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_filter, parent, false);
        // The listener is captured now, so setOnItemClickListener must run before rows are
        // created; holders that already exist keep the listener they were given.
        FilterViewHolder holder = new FilterViewHolder(view, itemClickListener);
        holder.filterImage = view.findViewById(R.id.item_filter_image);
        holder.borderImage = view.findViewById(R.id.item_filter_imageBorder);
        holder.nameText = view.findViewById(R.id.item_filter_text);
        return holder;
    }

    public void bindFilterViewHolder(FilterViewHolder holder, int position) {
        holder.nameText.setText(filters.get(position).name);
        holder.filterImage.setImageResource(filters.get(position).imgResId);
        if(filters.get(position).isSelected) {
            holder.borderImage.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the border's space, so rows do not shift when the
            // selection moves.
            holder.borderImage.setVisibility(View.INVISIBLE);
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView borderImage;
        ImageView filterImage;
        TextView nameText;
        private OnItemClickListener clickListener;

        public FilterViewHolder(View v, OnItemClickListener clickListener) {
            super(v);
            this.clickListener = clickListener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the holder's current adapter position, which can differ from the
                // position it was bound at if items moved since.
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
