package com.android.project.network.http.cache;

/**
 * 网络请求的缓存方式
 */
public enum CacheMode {
    /** 不使用缓存 **/
    NO_CACHE,
    /** 使用 HTTP 缓存 **/
    DEFAULT
}
