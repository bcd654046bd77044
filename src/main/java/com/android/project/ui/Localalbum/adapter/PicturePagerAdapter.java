/*
 * Pages full-screen previews of a LocalPicture list inside a ViewPager. instantiateItem takes a
 * page view from the recycle list or inflates a new one. It then shows either the portrait or the
 * landscape image view, choosing by pixel bounds corrected for EXIF rotation. destroyItem detaches
 * the view and returns it to the recycle list for reuse. After notifyDataSetChanged, the item
 * count is saved in cachedCount, and getItemPosition answers POSITION_NONE that many times so live
 * pages are rebuilt with current data.
 */
package com.android.project.ui.Localalbum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.project.R;
import com.calvelin.xcamera.camera.picture.ExifUtils;
import com.android.project.ui.Localalbum.model.LocalPicture;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片编辑 ViewPager 适配器
 */

public class PicturePagerAdapter extends PagerAdapter {
    private Context context;
    private List<LocalPicture> items;
    /**
     * Remaining number of getItemPosition calls that must answer POSITION_NONE since the last
     * notifyDataSetChanged.
     */
    private int cachedCount;
    /**
     * Views of destroyed pages, queued so instantiateItem reuses the oldest one first.
     */
    private LinkedList<View> recycledViews;

    public PicturePagerAdapter(Context context, List<LocalPicture> items) {
        this.context = context;
        this.items = items;
        recycledViews = new LinkedList<>();
    }

    @Override
    public void notifyDataSetChanged() {
        // With 5 items, the next 5 getItemPosition calls return POSITION_NONE, forcing each live
        // page to be destroyed and re-created; later calls fall back to the default answer.
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero pages instead of failing.
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (cachedCount > 0) {
            cachedCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        if (recycledViews.size() == 0) {
            // Inflated with no parent, so the root's XML layout params are ignored; addView below
            // supplies MATCH_PARENT for both width and height.
            view = LayoutInflater.from(context).inflate(R.layout.item_pictureedit_layout, null);
        } else {
            view = recycledViews.removeFirst();
        }
        ImageView portraitImg = view.findViewById(R.id.item_pictureEdit_layout_img);
        ImageView landscapeImg = view.findViewById(R.id.item_pictureEdit_layout_img2);
        // A recycled view still carries the previous page's visibility and image, so both image
        // views are set again on every call.
        LocalPicture model = items.get(position);
        if (!isLandscape(model.path)) {
            portraitImg.setVisibility(View.VISIBLE);
            landscapeImg.setVisibility(View.GONE);
            Glide.with(context).load(new File(model.path)).into(portraitImg);
        } else {
            portraitImg.setVisibility(View.GONE);
            landscapeImg.setVisibility(View.VISIBLE);
            Glide.with(context).load(new File(model.path)).into(landscapeImg);
        }
        // The two -1 arguments are width and height, both MATCH_PARENT.
        container.addView(view, -1, -1);
        return view;
    }

    private boolean isLandscape(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int rotation = ExifUtils.readRotation(path);
        // A 90 or 270 rotation swaps the sides: a 4000x3000 file tagged 90 displays as 3000x4000
        // and is not landscape. Square images also count as portrait.
        if(rotation==90 || rotation==270){
            w = options.outHeight;
            h = options.outWidth;
        }
        return w > h;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Appended at the tail while removeFirst takes from the head, so reuse is oldest-first.
        recycledViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }
}
