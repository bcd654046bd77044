/*
 * Supplies the fixed filter catalogue and helpers around it. getFilters builds a new list of 19
 * FilterBeans on each call, with names resolved from string resources through the application
 * context, in a fixed display order and with the first recommended entry marked selected.
 * findSelectedIndex finds that mark in a list, and loadBitmap decodes a bean's asset image from
 * its path. Because each call returns fresh beans, selection changes made on one list do not carry
 * into the next call.
 */
package com.android.project.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.project.R;
import com.android.project.application.BaseApplication;
import com.android.project.pro.bean.FilterBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterHelper {
    public static List<FilterBean> getFilters() {
        List<FilterBean> filterList = new ArrayList<>();

        // The plain entry is added first, so it sits at index 0 of the returned list.
        FilterBean origin = new FilterBean("-10000", FilterHelper.getString(R.string.origin), "filters/res_origin.png", R.drawable.filter_origin);

        FilterBean r1 = new FilterBean("94", FilterHelper.getString(R.string.recommend_1), "filters/r1.png", R.drawable.filter_r1);
        // This is the only entry marked selected, so findSelectedIndex on a fresh list returns 1
        // (origin at 0, r1 at 1).
        r1.isSelected = true;

        FilterBean r2 = new FilterBean("93", FilterHelper.getString(R.string.recommend_2), "filters/r2.png", R.drawable.filter_r2);
        // Adding order, not declaration order, sets the list positions; the remaining groups
        // follow in blocks of five, three, three, three and two.
        filterList.add(origin);

        filterList.add(r1);
        filterList.add(r2);

        FilterBean b1 = new FilterBean("71", FilterHelper.getString(R.string.baby_1), "filters/b1.png", R.drawable.filter_b1);
        FilterBean b2 = new FilterBean("92", FilterHelper.getString(R.string.baby_2), "filters/b2.png", R.drawable.filter_b2);
        FilterBean b3 = new FilterBean("50", FilterHelper.getString(R.string.baby_3), "filters/b3.png", R.drawable.filter_b3);
        FilterBean b4 = new FilterBean("20", FilterHelper.getString(R.string.baby_4), "filters/b4.png", R.drawable.filter_b4);
        FilterBean b5 = new FilterBean("70", FilterHelper.getString(R.string.baby_5), "filters/b5.png", R.drawable.filter_b5);
        filterList.add(b1);
        filterList.add(b2);
        filterList.add(b3);
        filterList.add(b4);
        filterList.add(b5);

        FilterBean s1 = new FilterBean("54", FilterHelper.getString(R.string.street_1), "filters/s1.png", R.drawable.filter_s1);
        FilterBean s2 = new FilterBean("19", FilterHelper.getString(R.string.street_2), "filters/s2.png", R.drawable.filter_s2);
        FilterBean s3 = new FilterBean("24", FilterHelper.getString(R.string.street_3), "filters/s3.png", R.drawable.filter_s3);
        filterList.add(s1);
        filterList.add(s2);
        filterList.add(s3);

        FilterBean f1 = new FilterBean("9", FilterHelper.getString(R.string.food_1), "filters/f1.png", R.drawable.filter_f1);
        FilterBean f2 = new FilterBean("44", FilterHelper.getString(R.string.food_2), "filters/f2.png", R.drawable.filter_f2);
        FilterBean f3 = new FilterBean("28", FilterHelper.getString(R.string.food_3), "filters/f3.png", R.drawable.filter_f3);
        filterList.add(f1);
        filterList.add(f2);
        filterList.add(f3);

        FilterBean l1 = new FilterBean("6", FilterHelper.getString(R.string.landscape_1), "filters/l1.png", R.drawable.filter_l1);
        FilterBean l2 = new FilterBean("90", FilterHelper.getString(R.string.landscape_2), "filters/l2.png", R.drawable.filter_l2);
        FilterBean l3 = new FilterBean("78", FilterHelper.getString(R.string.landscape_3), "filters/l3.png", R.drawable.filter_l3);
        filterList.add(l1);
        filterList.add(l2);
        filterList.add(l3);

        FilterBean p1 = new FilterBean("77", FilterHelper.getString(R.string.plant_1), "filters/p1.png", R.drawable.filter_p1);
        FilterBean p2 = new FilterBean("22", FilterHelper.getString(R.string.plant_2), "filters/p2.png", R.drawable.filter_p2);

        filterList.add(p1);
        filterList.add(p2);
        return filterList;
    }

    /**
     * BaseApplication must have its context set before any filter list is built.
     */
    protected static String getString(int resId) {
        return BaseApplication.getContext().getString(resId);
    }

    /**
     * Returns the first selected index, so if several beans are marked, the earlier one wins;
     * returns -1 when none is selected or the list is empty.
     */
    public static int findSelectedIndex(List<FilterBean> filterBeans) {
        for (int i = 0; i < filterBeans.size(); i++) {
            if (filterBeans.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }

    public static Bitmap loadBitmap(FilterBean filterBean) {
        // A null or empty path returns null without touching the assets.
        if (TextUtils.isEmpty(filterBean.path)) {
            return null;
        }

        Bitmap filterBitmap = null;
        InputStream inputStream = null;
        try {
            AssetManager assetManager = BaseApplication.getContext().getAssets();
            // The path is resolved relative to the app's assets folder.
            inputStream = assetManager.open(filterBean.path);
            // decodeStream returns null for data it cannot decode, so callers must handle null
            // here as well as for a missing file.
            filterBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether decoding succeeded or open
            // threw.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return filterBitmap;
    }
}
