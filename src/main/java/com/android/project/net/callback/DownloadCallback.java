/*
 * Progress and outcome hooks for a download; only onProgress must be implemented, and the other
 * three do nothing unless overridden.
 */
package com.android.project.net.callback;

/**
 * 下载进度与结果，在主线程回调
 */
public abstract class DownloadCallback {

    /**
     * @param percent 0 到 1
     */
    public abstract void onProgress(long current, long total, float percent, long speed);

    public void onComplete() {
    }

    public void onFailure() {
    }

    public void onCancel() {
    }
}
