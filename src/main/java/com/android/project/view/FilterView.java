/*
 * Builds its own layout in code: a close icon above a horizontal RecyclerView fed by
 * FilterAdapter. setFilterData installs the list and marks the initial choice without notifying.
 * Taps, previousFilter and nextFilter all go through chooseFilter, which marks the new index,
 * scrolls to it and reports it to the callback. The selected state lives both in selectedIndex and
 * in each FilterBean's isSelected flag.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.project.R;
import com.android.project.pro.bean.FilterBean;
import com.android.project.ui.adapter.FilterAdapter;

import java.util.List;

/**
 * 滤镜面板：横向的滤镜列表和关闭按钮，选中的滤镜通过 FilterCallback 回调，关闭时回调 -1
 */
public class FilterView extends LinearLayout implements FilterAdapter.OnItemClickListener {

    private final RecyclerView recyclerView;
    private final FilterAdapter adapter = new FilterAdapter();
    private List<FilterBean> filters;
    /**
     * Index into filters of the current choice; select keeps it in step with the beans' isSelected
     * flags.
     */
    private int selectedIndex;
    private FilterCallback callback;

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.icon_close_circlewhite_back);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFilterSelected(-1);
                }
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilterCallbackCallbackListener(FilterCallback callback) {
        this.callback = callback;
    }

    public void setFilterData(List<FilterBean> filters, int selectedIndex) {
        this.filters = filters;
        adapter.setFilters(filters);
        // No callback here, so installing initial data is not reported as a user choice.
        select(selectedIndex);
    }

    /**
     * 面板显示时滚到选中的滤镜
     */
    public void onShow() {
        recyclerView.scrollToPosition(selectedIndex);
    }

    public void previousFilter() {
        if (filters != null && !filters.isEmpty()) {
            // Wraps around: with 5 filters, index 0 goes to 4, and nextFilter takes 4 back to 0.
            chooseFilter((selectedIndex - 1 + filters.size()) % filters.size());
        }
    }

    public void nextFilter() {
        if (filters != null && !filters.isEmpty()) {
            chooseFilter((selectedIndex + 1) % filters.size());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against NO_POSITION, which marks an item without a current adapter position.
        if (position != RecyclerView.NO_POSITION) {
            chooseFilter(position);
        }
    }

    private void chooseFilter(int index) {
        select(index);
        recyclerView.scrollToPosition(index);
        if (callback != null) {
            callback.onFilterSelected(index);
        }
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < filters.size(); i++) {
            // Changes the beans in the caller's own list, since setFilterData keeps that
            // reference.
            filters.get(i).isSelected = i == index;
        }
        // A full rebind, so both the old and the new selection redraw.
        adapter.notifyDataSetChanged();
    }

    public interface FilterCallback {
        /**
         * @param index 选中的滤镜，-1 表示关闭面板
         */
        void onFilterSelected(int index);
    }
}
