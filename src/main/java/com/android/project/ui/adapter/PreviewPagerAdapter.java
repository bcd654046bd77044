/*
 * Pages through album items in a ViewPager, showing each file's image via Glide, with a play badge
 * for videos and, when enabled, a selection box for deletion. Page views are pooled between
 * destroyItem and instantiateItem, and notifyDataSetChanged arms a counter so that getItemPosition
 * forces the live pages to rebuild. Tapping the selection box flips the bean's flag and triggers
 * that refresh so the icon redraws. Tapping the image opens video playback or toggles the host
 * activity's bottom bar.
 */
package com.android.project.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.android.project.database.bean.AlbumBean;
import com.android.project.ui.preview.PreviewActivity;
import com.android.project.ui.preview.VideoActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 预览页面的图片视频适配器
 */

public class PreviewPagerAdapter extends PagerAdapter {

    /**
     * Set once at construction; decides whether the selection box is shown on the pages.
     */
    private boolean showDelete;

    private Context context;

    private List<AlbumBean> items;

    private LinkedList<View> recycledViews;

    /**
     * Calls to getItemPosition still to be answered with POSITION_NONE; each refresh sets it to
     * the item count, so 10 items allow up to 10 pages to be rebuilt.
     */
    private int pendingRefreshCount;

    public PreviewPagerAdapter(Context context, List<AlbumBean> items, boolean showDelete) {
        this.context = context;
        this.items = items;
        this.showDelete = showDelete;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        this.pendingRefreshCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if(pendingRefreshCount > 0) {
            pendingRefreshCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if(recycledViews.size() == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_preview_layout, null);
        }else {
            // A reused view still shows the previous page's content, so the binding below
            // overwrites its image, icons and click listeners.
            view = recycledViews.removeFirst();
        }
        ImageView img = view.findViewById(R.id.item_preview_layout_img);
        RelativeLayout deleteRel = view.findViewById(R.id.item_preview_layout_deleteRel);
        ImageView deleteImg = view.findViewById(R.id.item_preview_layout_deleteIcon);
        ImageView videoImg = view.findViewById(R.id.item_preview_layout_playBtn);
        // Final so the anonymous click listeners below can capture this page's bean.
        final AlbumBean item = items.get(position);
        /** 加载原始图片 **/
        Glide.with(context).load(new File(item.path)).into(img);
        if(showDelete) {
            deleteRel.setVisibility(View.VISIBLE);
        }else {
            deleteRel.setVisibility(View.GONE);
        }
        /** 更改是否是视频的播放标识（0 图片，1 视频） **/
        if(item.type == 0) {
            videoImg.setVisibility(View.INVISIBLE);
        }else if (item.type == 1) {
            videoImg.setVisibility(View.VISIBLE);
        }
        /** 更改选中状态时选中删除图标 **/
        if(item.selected) {
            deleteImg.setImageResource(R.drawable.icon_select);
        }else {
            deleteImg.setImageResource(R.drawable.icon_unselect);
        }
        /** 设置选中状态 **/
        deleteRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.selected = !item.selected;
                // Calls this adapter's override, so the counter is armed and the live pages are
                // rebuilt with the new icon.
                notifyDataSetChanged(); // 更新图标
            }
        });
        
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.type == 1) { // 视频跳到视频预览
                    VideoActivity.start(context, item.path); // 跳到视频播放的界面
                }else { // 图片，隐藏显示底部工具条
                    ((PreviewActivity)context).toggleBottomBar();
                }
            }
        });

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
