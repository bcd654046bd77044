/*
 * Supplies a ViewPager with six pages, each showing an image from the fixed drawable array loaded
 * by Glide into a pooled page view. Views removed by destroyItem go into a queue that
 * instantiateItem reuses, so a layout is inflated only when that queue is empty. Calling
 * notifyDataSetChanged arms a counter that makes getItemPosition report POSITION_NONE, forcing the
 * pager to drop and rebuild its live pages.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.bumptech.glide.Glide;

import java.util.LinkedList;

/**
 * 动作图片适配器
 */

public class ActionPagerAdapter extends PagerAdapter {

    private Context context;

    /**
     * Page order follows this array, so position 0 shows action5 and position 5 shows action6;
     * getCount returns its length.
     */
    public int[] imageResIds = new int[] {R.drawable.action5, R.drawable.action4, R.drawable.action3, R.drawable.action2, R.drawable.action1, R.drawable.action6};

    private LinkedList<View> recycledViews;

    /**
     * Number of getItemPosition calls still to be answered with POSITION_NONE after a refresh.
     */
    private int refreshCount;

    public ActionPagerAdapter(Context context) {
        this.context = context;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        // Set to the full page count (6), so each page the pager asks about during this refresh is
        // treated as gone and recreated.
        this.refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public int getItemPosition(Object object) {
        if(refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if(recycledViews.size() == 0) {
            // Inflated without a parent; the layout parameters come from the addView call below
            // instead.
            view = LayoutInflater.from(context).inflate(R.layout.item_action_layout, null);
        }else {
            view = recycledViews.removeFirst();
        }
        ImageView img = view.findViewById(R.id.item_action_layout_img);
        Glide.with(context).load(imageResIds[position]).into(img);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
