/*
 * Shows short toasts with the application context, so callers need no Activity; the int overload
 * first turns a string resource ID into text.
 */
package com.android.project.util;

import android.widget.Toast;

import com.android.project.application.BaseApplication;

/**
 * 应用范围的短提示
 */
public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getResString(resId));
    }
}
