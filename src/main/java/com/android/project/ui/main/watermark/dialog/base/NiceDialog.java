/*
 * Dialog defined by a layout id plus a ViewConvertListener. init sets both, and bindView hands the
 * helper and this dialog to the listener.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.view.View;

/**
 * 由布局 ID 和 ViewConvertListener 组成的对话框
 */
public class NiceDialog extends BaseNiceDialog {

    private int layoutResId;
    private ViewConvertListener convertListener;

    public static NiceDialog init(int layoutResId, ViewConvertListener convertListener) {
        NiceDialog dialog = new NiceDialog();
        dialog.layoutResId = layoutResId;
        dialog.convertListener = convertListener;
        return dialog;
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    /**
     * Returns no prebuilt view; this dialog is described only by layoutResId.
     */
    @Override
    public View buildContentView() {
        return null;
    }

    @Override
    public void bindView(DialogHelper helper, BaseNiceDialog dialog) {
        // With a null listener the views are left unbound.
        if (convertListener != null) {
            convertListener.convertView(helper, dialog);
        }
    }
}
