/*
 * Returns a new progress dialog, not yet shown, with the loading message; back press and outside
 * taps cannot dismiss it.
 */
package com.android.project.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.project.R;

public class ProgressDialogHelper {
    public static ProgressDialog createProgressDialog(Context context, ProgressDialog progressDialog) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getText(R.string.progress_load));
        return progressDialog;
    }
}
