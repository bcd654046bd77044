/*
 * Parcelable callback that takes the dialog, the key code and the KeyEvent of a back press.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.KeyEvent;

/**
 * 对话框的返回键
 */
public interface OnBackPressedListener extends Parcelable {
    void onBackPressed(DialogInterface dialog, int keyCode, KeyEvent event);
}
