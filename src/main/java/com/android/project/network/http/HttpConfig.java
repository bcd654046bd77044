/*
 * Holds process-wide request settings in a static instance that NetworkClient reads on every
 * connection: timeouts, a cache mode, and an optional SSL socket factory built from supplied
 * certificates. Setters return this, so it is set up with init(...) and then chained
 * getInstance().setX(...) calls.
 */
package com.android.project.network.http;

import android.app.Application;

import com.android.project.network.http.cache.CacheMode;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * 网络请求的全局设置：超时、缓存方式和信任的证书
 */
public class HttpConfig {

    /**
     * Null until init runs; each init call replaces it with a fresh config and drops earlier
     * settings.
     */
    private static HttpConfig instance;

    /**
     * Null until setCertificates succeeds; until then NetworkClient keeps the platform default.
     */
    private SSLSocketFactory sslSocketFactory;
    /**
     * Both timeouts start at 0, which HttpURLConnection treats as waiting without limit.
     */
    private long connectTimeout;
    private long readTimeout;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public static void init(Application application) {
        instance = new HttpConfig();
    }

    public static HttpConfig getInstance() {
        return instance;
    }

    /**
     * 只信任给出的证书
     */
    public HttpConfig setCertificates(InputStream... certificates) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty keystore, so only the given certificates end up
            // trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                // Aliases are "0", "1" and so on in argument order; each stream is closed after
                // its certificate is read.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                certificate.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // On any failure the error is printed and any factory built earlier is kept.
            e.printStackTrace();
        }
        return this;
    }

    public HttpConfig setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public HttpConfig setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * HttpURLConnection 没有写超时：写入受连接和读取超时约束
     */
    public HttpConfig setWriteTimeout(long writeTimeout) {
        return this;
    }

    public HttpConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }
}
