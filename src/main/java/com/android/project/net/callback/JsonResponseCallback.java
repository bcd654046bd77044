/*
 * Success and failure hooks for a JSON request; NetworkClient passes -1 as errorCode when no HTTP
 * status applies.
 */
package com.android.project.net.callback;

/**
 * JSON 请求的结果，在主线程回调
 */
public abstract class JsonResponseCallback {

    /**
     * @param data 解析出的对象
     */
    public abstract void onSuccess(Object data, int statusCode, String message);

    public abstract void onFailure(int errorCode, String errorMessage);
}
