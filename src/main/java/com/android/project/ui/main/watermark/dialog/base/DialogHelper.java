/*
 * Wraps one dialog content view. getView caches each findViewById result by id in a SparseArray,
 * and hideKeyboard closes the soft keyboard for that view's window.
 */
package com.android.project.ui.main.watermark.dialog.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 对话框内容视图的查找与键盘收起
 */
public class DialogHelper {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    private DialogHelper(View convertView) {
        this.convertView = convertView;
    }

    public static DialogHelper create(View view) {
        return new DialogHelper(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A lookup that found nothing is cached as null, which looks the same as a miss, so it is
        // searched again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) convertView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(convertView.getWindowToken(), 0);
    }
}
