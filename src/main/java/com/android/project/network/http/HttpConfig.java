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

    private static HttpConfig instance;

    private final Application application;
    private SSLSocketFactory sslSocketFactory;
    private long connectTimeout;
    private long readTimeout;
    private long writeTimeout;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    private HttpConfig(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new HttpConfig(application);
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
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = factory.generateCertificate(certificate);
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                certificate.close();
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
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

    public HttpConfig setWriteTimeout(long writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    public HttpConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }
}
