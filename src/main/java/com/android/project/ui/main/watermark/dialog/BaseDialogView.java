/*
 * Abstract BaseView subclass whose two constructors pass the context, and the XML attributes when
 * inflated, straight through to BaseView.
 */
package com.android.project.ui.main.watermark.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.android.project.view.BaseView;

/**
 * 覆盖在页面上的编辑面板
 */
public abstract class BaseDialogView extends BaseView {

    public BaseDialogView(Context context) {
        super(context);
    }

    public BaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
