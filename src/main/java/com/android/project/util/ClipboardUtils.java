/*
 * Puts plain text on the system clipboard.
 */
package com.android.project.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyText(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and replaces whatever was copied before.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
