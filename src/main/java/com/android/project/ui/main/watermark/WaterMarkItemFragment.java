/*
 * Lists the watermark templates of one category, chosen by the "itemType" argument, in a
 * two-column grid, and keeps at most one of them marked selected. A tap moves the mark, redraws
 * the list and reports the item's type and position to the WaterMarkFragment found in the same
 * fragment manager. Edit taps from the view holders are routed to that parent's editWaterMark.
 * Instances come from newInstance, so the arguments exist before initView reads them.
 */
package com.android.project.ui.main.watermark;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.android.project.R;
import com.android.project.pro.eventbus.EventCenter;
import com.android.project.ui.base.BaseFragment;
import com.android.project.ui.main.watermark.adapter.WatermarkItemAdapter;
import com.android.project.ui.main.watermark.bean.WaterMarkItem;
import com.android.project.ui.main.watermark.util.BabyInfo;
import com.android.project.ui.main.watermark.util.WaterMarkImageUtil;
import com.android.project.ui.main.watermark.view.WaterMarkViewHolder;
import com.android.project.view.recycler.ItemClickSupport;
import com.android.project.view.recycler.MyRecyclerView;

import java.util.List;

public class WaterMarkItemFragment extends BaseFragment implements WaterMarkViewHolder.OnEditClickListener {

    @BindView(R.id.fragment_watermark_item_MyRecyclerView)
    MyRecyclerView myRecyclerView;

    private WatermarkItemAdapter adapter;
    private int itemType;
    /**
     * Index into items of the marked entry, or -1 when nothing is marked.
     */
    public int selectedIndex = -1;
    private List<WaterMarkItem> items;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watermark_item;
    }

    public static WaterMarkItemFragment newInstance(Bundle bundle) {
        WaterMarkItemFragment fragment = new WaterMarkItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        // Falls back to the field's current value, 0, when the argument is missing.
        itemType=getArguments().getInt("itemType",itemType);
        adapter = new WatermarkItemAdapter(itemType,this);
        items = WaterMarkImageUtil.getWatermarkImages(itemType);
        adapter.setItems(items);
        myRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        myRecyclerView.setAdapter(adapter);
        myRecyclerView.setRefreshEnabled(false);
        myRecyclerView.setLoadMoreEnabled(false);
        myRecyclerView.setFooterEnabled(false);

        myRecyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Here position is the list index. What is sent upward is item.position, the
                // item's own field, which the parent stores and saves.
                WaterMarkItem item = items.get(position);

                // The old entry is unmarked before the new one is marked, so that only one item
                // has selected set to true.
                if (selectedIndex != -1) {
                    items.get(selectedIndex).selected = false;
                }
                selectedIndex = position;
                item.selected = true;
                adapter.notifyDataChanged();
                notifySelected(item.position);
                // The baby tab opens the editor until a baby name is set
                if (itemType == 2 && TextUtils.isEmpty(BabyInfo.loadBabyName())) {
                    // Runs after notifySelected, so the watermark is already applied when the
                    // editor opens.
                    onEditClick(item);

                }


            }
        });

    }

    /**
     * The parent calls this for every non-current tab and for the empty button. The adapter check
     * covers pages whose initView has not run yet.
     */
    public void clearSelection() {
        if (selectedIndex != -1) {
            items.get(selectedIndex).selected = false;
        }
        selectedIndex = -1;
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }


    private void notifySelected(int position) {
        if (findWaterMarkFragment() != null) {
            findWaterMarkFragment().updateWatermark(itemType, position);
        }
    }

    /**
     * Returns the first WaterMarkFragment among the fragment manager's fragments, or null. Callers
     * run this scan twice per call.
     */
    private WaterMarkFragment findWaterMarkFragment() {
        WaterMarkFragment fragment = null;
        List<Fragment> list = getFragmentManager().getFragments();
        for (Fragment f : list
                ) {
            if (f instanceof WaterMarkFragment) {
                fragment = (WaterMarkFragment) f;
                break;
            }
        }
        return fragment;
    }

    @Override
    public void onMessage(android.os.Message msg) {

    }

    @Override
    protected void handleEvent(EventCenter eventCenter) {

    }


    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onEditClick(WaterMarkItem item) {
        if (findWaterMarkFragment() != null) {
            findWaterMarkFragment().editWaterMark(item.type, item.position);
        }
    }

}
