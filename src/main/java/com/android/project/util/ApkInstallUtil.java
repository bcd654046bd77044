/*
 * Opens the system installer for a downloaded APK through a content URI.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调起系统安装器安装下载的 APK
 */
public class ApkInstallUtil {

    public static void installApk(Activity activity, File apk) {
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under one of its paths; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
