/*
 * Builds ACTION_SEND intents for sharing text or a media file. shareText sends plain text through
 * a system chooser. The per-app methods pass a file path to share, which has buildIntent wrap it
 * in a FileProvider content URI and aims the intent at one package, showing a toast when no
 * activity there accepts it. shareToOther offers the same file intent through a chooser.
 */
package com.android.project.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 分享作品和文字
 */
public class ShareUtil {

    /**
     * Package names of the share targets; two entry points pair WEIXIN with an explicit activity
     * class, and the rest address only the package.
     */
    private static final String WEIXIN = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets a non-Activity context, such as the application, start the chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void shareToWeixin(Activity activity, String text, String path) {
        share(activity, WEIXIN, "com.tencent.mm.ui.tools.ShareImgUI", text, path);
    }

    public static void shareToMoments(Activity activity, String text, String path) {
        share(activity, WEIXIN, "com.tencent.mm.ui.tools.ShareToTimeLineUI", text, path);
    }

    public static void shareToQq(Activity activity, String path) {
        share(activity, QQ, null, null, path);
    }

    public static void shareToQzone(Activity activity, String text, String path) {
        share(activity, QZONE, null, text, path);
    }

    public static void shareToWeibo(Activity activity, String path) {
        share(activity, WEIBO, null, null, path);
    }

    public static void shareToOther(Activity activity, String path) {
        activity.startActivity(Intent.createChooser(buildIntent(activity, null, path), null));
    }

    /**
     * 发给指定应用；class 为 null 时由该应用选择页面
     */
    private static void share(Activity activity, String packageName, String className, String text, String path) {
        Intent intent = buildIntent(activity, text, path);
        // An explicit class sends straight to that screen; setPackage instead lets the system
        // resolve a matching activity inside that package.
        if (className != null) {
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtil.showToast("未安装该应用");
        }
    }

    private static Intent buildIntent(Context context, String text, String path) {
        File file = new File(path);
        // The authority is the app's package name plus ".provider", which must match a
        // FileProvider declared in the manifest; a file outside its configured paths makes
        // getUriForFile throw.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(path.endsWith(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Grants the receiving app read access to the content URI, which it could not otherwise
        // open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
