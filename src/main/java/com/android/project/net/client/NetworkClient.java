/*
 * Runs HTTP GETs and file downloads on a shared cached thread pool and posts results to a
 * main-looper Handler. Every connection comes from open, which applies HttpConfig's timeouts,
 * cache flag and certificate socket factory when a config exists. get builds the URL with
 * withQuery, reads the body with read and maps the JSON onto a new object with parse. download
 * streams to disk and reports progress after each chunk.
 */
package com.android.project.net.client;

import android.os.Handler;
import android.os.Looper;

import com.android.project.net.callback.DownloadCallback;
import com.android.project.net.callback.JsonResponseCallback;
import com.android.project.network.http.HttpConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTP 请求：按 HttpConfig 的超时和证书在后台线程请求，结果回到主线程
 */
public class NetworkClient {

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET url，把返回的 JSON 按公有字段填入 cls 的新对象
     */
    public static <T> void get(final String url, final Map<String, ?> params, final Class<T> cls, final JsonResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(withQuery(url, params));
                    // Any status other than 200, including other 2xx codes, is reported as
                    // errorCode, and the body is not parsed.
                    final int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(code, "HTTP " + code);
                            }
                        });
                        return;
                    }
                    final String message = connection.getResponseMessage();
                    // This step throws, and so ends in onFailure(-1, ...), in three cases: the
                    // body is not a JSON object, a field has the wrong JSON type, or cls lacks a
                    // public no-argument constructor.
                    final T data = parse(new JSONObject(read(connection.getInputStream())), cls);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, code, message);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, network errors included, is reported with errorCode -1 and
                    // the exception's text.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * 下载 url 到 dir/fileName
     */
    public static void download(final String url, final String dir, final String fileName, final DownloadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                try {
                    HttpURLConnection connection = open(url);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // The server may send no length, which gives -1; progress then reports percent
                    // 0.
                    final long total = connection.getContentLengthLong();
                    long start = System.currentTimeMillis();
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final long done = current;
                            // Average bytes per second since the start; max(1, ...) avoids
                            // dividing by zero on a very fast first chunk. For example, 500000
                            // bytes after 250 ms gives 2000000.
                            final long speed = done * 1000 / Math.max(1, System.currentTimeMillis() - start);
                            // One message is posted for each read of up to 8192 bytes, so a large
                            // file queues many main-thread messages.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(done, total, total > 0 ? (float) done / total : 0f, speed);
                                }
                            });
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete();
                        }
                    });
                } catch (IOException e) {
                    // Deletes the partial file so a failure leaves nothing truncated at
                    // dir/fileName.
                    file.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure();
                        }
                    });
                }
            }
        });
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        HttpConfig config = HttpConfig.getInstance();
        // Without HttpConfig.init, the connection keeps the HttpURLConnection defaults.
        if (config != null) {
            // The config's long values are used as milliseconds and narrowed to int; 0 means no
            // timeout to HttpURLConnection.
            connection.setConnectTimeout((int) config.getConnectTimeout());
            connection.setReadTimeout((int) config.getReadTimeout());
            // Caches are enabled for any mode other than NO_CACHE.
            connection.setUseCaches(config.getCacheMode() != com.android.project.network.http.cache.CacheMode.NO_CACHE);
            // The custom trust applies only to https, and only once setCertificates has built a
            // factory.
            if (connection instanceof HttpsURLConnection && config.getSslSocketFactory() != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(config.getSslSocketFactory());
            }
        }
        return connection;
    }

    private static String withQuery(String url, Map<String, ?> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
        }
        // Drops the '&' left after the last pair.
        return builder.substring(0, builder.length() - 1);
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The whole body is buffered in memory and decoded as UTF-8.
            return out.toString("UTF-8");
        }
    }

    /**
     * Fills only public fields, including inherited public ones, from getFields. Static fields and
     * keys missing from the JSON are skipped, and fields of other types, such as float or nested
     * objects, keep their defaults.
     */
    private static <T> T parse(JSONObject json, Class<T> cls) throws Exception {
        T bean = cls.newInstance();
        for (Field field : cls.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(bean, json.getInt(field.getName()));
            } else if (type == long.class) {
                field.setLong(bean, json.getLong(field.getName()));
            } else if (type == boolean.class) {
                field.setBoolean(bean, json.getBoolean(field.getName()));
            } else if (type == double.class) {
                field.setDouble(bean, json.getDouble(field.getName()));
            } else if (type == String.class) {
                field.set(bean, json.getString(field.getName()));
            }
        }
        return bean;
    }

    /**
     * mainHandler is bound to the main looper, so callbacks run on the UI thread in the order they
     * were posted.
     */
    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
