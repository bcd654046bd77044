/*
 * RecyclerView preset with a vertical LinearLayoutManager. The footer flag is stored here and
 * pushed into a BaseRecyclerAdapter whenever the flag or the adapter is set. Item clicks go
 * through one ItemClickSupport made on demand.
 */
package com.android.project.view.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 默认纵向排列的 RecyclerView，带条目点击和底部开关
 */
public class MyRecyclerView extends RecyclerView {

    private ItemClickSupport itemClickSupport;
    private boolean footerEnabled;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Reapplies the stored flag so setFooterEnabled works whether it is called before or after
        // setAdapter.
        setFooterEnabled(footerEnabled);
    }

    /**
     * 本列表没有下拉刷新，调用方都将其关闭
     */
    public void setRefreshEnabled(boolean refreshEnabled) {
    }

    /**
     * 本列表没有上拉加载，调用方都将其关闭
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
        // Adapters of other types keep only the stored flag.
        if (getAdapter() instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter) getAdapter()).setFooterEnabled(footerEnabled);
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        if (itemClickSupport == null) {
            // Created once on demand, so repeated calls swap the listener instead of adding
            // another attach listener.
            itemClickSupport = new ItemClickSupport(this);
        }
        itemClickSupport.setOnItemClickListener(listener);
    }
}
