/*
 * Base for the watermark overlays. The constructor inflates the subclass layout into this
 * FrameLayout and then calls initView; after that, setData fills in the live text and setLocation
 * swaps in a picked place. getWaterMarkBitmap renders the current state, and the static
 * constantLocation applies to every watermark view.
 */
package com.android.project.ui.main.watermark.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.project.ui.gaodelbs.LocationManager;
import com.android.project.ui.main.watermark.util.LocationNameUtil;

/**
 * 水印视图：构造时加载 getContentViewLayoutID 的布局并调用 initView，setData 填入实时内容
 */
public abstract class BaseWaterMarkView extends FrameLayout {

    /** 固定地点，设置后代替实时地点 **/
    public static String constantLocation;
    /** 地点变化时清空 **/
    public static String cachedLocation;

    /** 选中的地点 **/
    protected String location;

    public BaseWaterMarkView(Context context) {
        this(context, null);
    }

    public BaseWaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getContentViewLayoutID(), this, true);
        // initView runs inside the super constructor, before any subclass field initializers. A
        // subclass view field given an initializer, even = null, would wipe out what initView
        // found.
        initView();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initView();

    public abstract void setData();

    public void setTheme() {
    }

    public abstract void setLocation(String location);

    /**
     * @return 按所选显示方式的城市、区、街道
     */
    public String getFullCity() {
        return LocationNameUtil.getSelectedLocation();
    }

    /**
     * @return 固定地点；没有时为城市街道加当前所在的地点名
     */
    public String getFullCityStreet() {
        if (!TextUtils.isEmpty(constantLocation)) {
            return constantLocation;
        }
        // With no fixed place and no location fix, the line is empty.
        if (LocationManager.getInstance().locationInfo.location == null) {
            return "";
        }
        String aoiName = LocationManager.getInstance().locationInfo.location.getAoiName();
        return getFullCity() + (aoiName == null ? "" : aoiName);
    }

    /**
     * @return 水印当前的样子，尚未布局时按内容大小布局
     */
    public Bitmap getWaterMarkBitmap() {
        if (getWidth() == 0 || getHeight() == 0) {
            // A view that was never attached has zero size, so UNSPECIFIED lets it take its
            // content size.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            measure(spec, spec);
            layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        // createBitmap throws for a zero width or height, so each side is at least 1 pixel;
        // ARGB_8888 keeps transparent areas.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
