/*
 * Opens the input dialog layout through NiceDialog and leaves filling and wiring its views to the
 * caller's listener.
 */
package com.android.project.ui.main.watermark.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.android.project.R;
import com.android.project.ui.main.watermark.dialog.base.NiceDialog;
import com.android.project.ui.main.watermark.dialog.base.ViewConvertListener;

/**
 * 水印字段的编辑对话框
 */
public class WatermarkDialogs {

    /**
     * activity must be a FragmentActivity; a plain Activity fails the cast with ClassCastException
     * before anything is shown.
     */
    public static void showEditDialog(Activity activity, ViewConvertListener listener) {
        NiceDialog.init(R.layout.dialog_edit_inpute, listener)
                .setMargin(30)
                .setOutCancel(false)
                .show(((FragmentActivity) activity).getSupportFragmentManager());
    }
}
