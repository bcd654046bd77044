/*
 * Base for compound views whose layout and setup are supplied by the subclass.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 把 getContentViewLayoutID 的布局加载到自身，然后调用 initViews
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, before subclass field initializers, so initViews
        // sees subclass fields unset and explicit initializers run after it, replacing what it
        // assigned.
        LayoutInflater.from(context).inflate(getContentViewLayoutID(), this, true);
        initViews();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViews();
}
