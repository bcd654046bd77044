/*
 * Connects PreviewActivity's annotated fields and its click handler to the views in its layout.
 * The constructor looks up each required view by id in the source view and casts it where a typed
 * field is needed. It also gives the delete button and each share button a
 * DebouncingOnClickListener that forwards to target.onClick. The button views are kept in fields
 * so unbind can detach their listeners, and unbind also nulls the activity's bound fields and may
 * run only once.
 */
package com.android.project.ui.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.project.R;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private PreviewActivity target;
    private View            deleteView;
    private View            weixinView;
    private View            penyouquanView;
    private View            qqView;
    private View            qqzoneView;
    private View            weiboView;
    private View            shareView;

    @UiThread public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        this.target = target;
        // The lookup fails when the id is missing from the layout, and the description string
        // names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_preview_viewpage, "field 'viewPager'", ViewPager.class);
        target.emptyView = Utils.findRequiredView(source, R.id.activity_preview_empty, "field 'emptyView'");
        target.bottomRel = Utils.findRequiredView(source, R.id.activity_preview_bottomRel, "field 'bottomRel'");
        // The delete icon is both a bound field and a click source, so a single lookup serves both
        // and the description names both uses.
        View view = Utils.findRequiredView(source, R.id.activity_preview_delete, "field 'deleteImg' and method 'onClick'");
        target.deleteImg = Utils.castView(view, R.id.activity_preview_delete, "field 'deleteImg'", ImageView.class);
        deleteView = view;
        // The debouncing listener ignores repeat taps that arrive in quick succession, so a burst
        // of taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shareLinear = Utils.findRequiredViewAsType(source, R.id.activity_preview_bottom_shareLinear, "field 'shareLinear'", LinearLayout.class);
        // The share buttons have no fields in the activity; they are looked up only to attach the
        // listener and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.activity_preview_weixin, "method 'onClick'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_preview_penyouquan, "method 'onClick'");
        penyouquanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_preview_qq, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_preview_qqzone, "method 'onClick'");
        qqzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_preview_weibo, "method 'onClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_preview_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper @Override public void unbind() {
        PreviewActivity target = this.target;
        // A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.emptyView = null;
        target.bottomRel = null;
        target.deleteImg = null;
        target.shareLinear = null;

        // Removing the listeners stops these views from keeping a reference back to the activity.
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.weixinView.setOnClickListener(null);
        this.weixinView = null;
        this.penyouquanView.setOnClickListener(null);
        this.penyouquanView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;
        this.qqzoneView.setOnClickListener(null);
        this.qqzoneView = null;
        this.weiboView.setOnClickListener(null);
        this.weiboView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
