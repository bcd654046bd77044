/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding starts from whichever view
 * holds focus in the activity. Showing first makes the given EditText focusable and focused.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboardUtil {

    /**
     * @return 是否隐藏了键盘；activity 为 null 或没有焦点时为 false
     */
    public static boolean hideKeyboard(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The focused view's window token tells the manager which window's input to hide; with no
        // focused view there is no token, so the method reports false.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
