/*
 * Builds and shows AlertDialogs on a given activity: three yes/no confirmations and three
 * single-field text prompts. Each button handler reports the choice to an optional callback, where
 * null is allowed, and then dismisses the dialog. Closing the dialog by back press or an outside
 * tap runs neither button handler, so no callback fires in that case. The text prompts share one
 * layout: an EditText inside a RelativeLayout with pixel margins, focused at once, with the
 * keyboard requested half a second later through KeyboardUtil.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.android.project.R;

/**
 * Utility class factory to help with Dialog
 */
public class DialogHelper {

    /**
     * Confirmation for deleting an item: OK reports true and Cancel reports false, each before the
     * dialog closes.
     */
    public static void showDeleteItemDialog(Activity activity, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.sure_delete_item);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Same flow as showDeleteItemDialog; only the message resource differs.
     */
    public static void showDeleteDialog(Activity activity, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.sure_delete);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Version prompt with the same true/false reporting as the delete dialogs; what a true result
     * leads to is up to the caller.
     */
    public static void showVersionDialog(Activity activity, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_version_title);
        builder.setMessage(R.string.dialog_version_contnet);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(true);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Prompts for a location text. OK with non-empty text stores it in preferences under
     * key_constant_location and then reports true. OK with empty text stores nothing and makes no
     * callback, so the caller hears nothing. Cancel reports false.
     */
    public static void showLocationInputDialog(Activity activity, ConfirmCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.set_content_location);
        builder.setMessage(R.string.set_content_location_content);
        RelativeLayout layout = new RelativeLayout(activity);
        final EditText input = new EditText(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are in pixels, not dp, so the visible inset changes with screen density.
        params.leftMargin = 50;
        params.rightMargin = 50;
        layout.addView(input, params);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();

        builder.setView(layout);
        // The keyboard is requested 500 ms later rather than at once, giving the dialog time to
        // show the field first; the runnable is queued on the EditText itself.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(input);
            }
        }, 500);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = input.getText().toString();
                // isEmpty treats only a zero-length string as empty, so text made only of spaces
                // is still saved and confirmed.
                if (!TextUtils.isEmpty(content)) {
                    // The value is saved before the callback runs, so a caller reacting to true
                    // can already read it from PreferenceHelper.
                    PreferenceHelper.getInstance().putString("key_constant_location", content);
                    if (callback != null) {
                        callback.onConfirmResult(true);
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onConfirmResult(false);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks for a new file name. OK passes (true, text), also for empty text, so the caller must
     * check for "". Cancel passes (false, null).
     */
    public static void showCreateFileDialog(Activity activity, InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_new_file);

        RelativeLayout layout = new RelativeLayout(activity);

        final EditText input = new EditText(activity);
        input.setHint(R.string.create_new_file_name);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 50;
        params.rightMargin = 50;
        // Adds a 50 px top margin that the location prompt does not use; this dialog shows no
        // message between the title and the field.
        params.topMargin = 50;
        layout.addView(input, params);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();

        builder.setView(layout);
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(input);
            }
        }, 500);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text goes to the callback untrimmed, and nothing is stored here, unlike in
                // the location prompt.
                String content = input.getText().toString();
                if (callback != null) {
                    callback.onInputResult(true, content);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onInputResult(false, null);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Asks for a works-file name. OK reports (true, text) even when the text is empty, so the
     * caller must check for "". Cancel passes (false, null).
     */
    public static void showCreateWorksFileDialog(Activity activity, InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.create_worksfile_name);
        RelativeLayout layout = new RelativeLayout(activity);

        final EditText input = new EditText(activity);
        input.setHint(R.string.create_inpute_worksfile_name);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 50;
        params.rightMargin = 50;
        params.topMargin = 50;
        layout.addView(input, params);
        input.setFocusable(true);
        // Size 16 in scaled pixels, the default unit of TextView.setTextSize; only this prompt
        // sets a text size.
        input.setTextSize(16);
        input.setFocusableInTouchMode(true);
        input.requestFocus();

        builder.setView(layout);
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(input);
            }
        }, 500);
        builder.setPositiveButton(R.string.define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports like showCreateFileDialog: untrimmed text with true, and nothing
                // persisted.
                String content = input.getText().toString();
                if (callback != null) {
                    callback.onInputResult(true, content);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onInputResult(false, null);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Receives true for the positive button and false for the negative one; closing the dialog any
     * other way sends nothing.
     */
    public interface ConfirmCallback {
        void onConfirmResult(boolean confirmed);
    }

    /**
     * input is the entered text when confirm is true and null when it is false.
     */
    public interface InputCallback {
        void onInputResult(boolean confirm, String input);
    }

}
