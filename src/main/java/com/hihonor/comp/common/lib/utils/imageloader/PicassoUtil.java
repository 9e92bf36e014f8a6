/*
 * Builds and hands out the process-wide Picasso instance. The first call to get() configures
 * Picasso with a 50 MiB memory LRU cache, RGB_565 bitmaps and an OkHttp downloader. That
 * downloader's client has fixed timeouts, a 50 MiB disk cache under the app cache directory and
 * the certificate and hostname checks from CertificateUtil. Later calls just return Picasso.get(),
 * and the AtomicBoolean isInit makes the setup run at most once per process.
 */
package com.hihonor.comp.common.lib.utils.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.httpclient.ExHttpClient;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CertificateUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * 图片加载类Picasso工具类
 *
 */
@NBSInstrumented
public class PicassoUtil {
    /**
     * LOG TAG.
     */
    private static final String TAG = PicassoUtil.class.getSimpleName();

    /**
     * cache size.
     */
    private static final int CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * the cache dir name.
     */
    private static final String CACHE_DIR_NAME = "picasso-cache";

    /**
     * Define the default connect timeout.
     */
    private static final long DEFAULT_CONNECT_TIMEOUT = 15 * 1000L;

    /**
     * Define the default read timeout.
     */
    private static final long DEFAULT_READ_TIMEOUT = 20 * 1000L;

    /**
     * Define the default write timeout.
     */
    private static final long DEFAULT_WRITE_TIMEOUT = 20 * 1000L;

    /**
     * Flips to true on the first init() call even if setSingletonInstance then fails, so the
     * configuration is not attempted again.
     */
    private static volatile AtomicBoolean isInit = new AtomicBoolean(false);

    private PicassoUtil() {
    }

    private static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
        // A failed mkdirs is only logged; the File is returned anyway and handed to OkHttp's
        // Cache.
        if (!cache.exists() && !cache.mkdirs()) {
            LogUtil.warn(TAG, "create dir failed");
        }
        return cache;
    }

    /**
     * Create the default okhttp client for picasso libs.
     *
     * @param diskCacheSize max cache size
     * @return the default okhttp3 client.
     */
    private static OkHttpClient defaultOkHttpClient(long diskCacheSize) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        File cacheDir = createDefaultCacheDir(App.getAppContext());
        // The disk cache uses the same CACHE_SIZE as the memory cache, 50 * 1024 * 1024 =
        // 52,428,800 bytes.
        builder.cache(new Cache(cacheDir, diskCacheSize));
        // Network certificate and host name check
        HostnameVerifier hostnameVerifier = CertificateUtil.getHostnameVerifier();
        SSLSocketFactory sslSocketFactory = CertificateUtil.getSslSocketFactory();
        X509TrustManager x509TrustManger = CertificateUtil.getX509TrustManager();
        builder.hostnameVerifier(hostnameVerifier);
        // The hostname verifier is always set. The socket factory from
        // ExHttpClient.createSsl(true), paired with CertificateUtil's trust manager, is installed
        // only when CertificateUtil supplies both a socket factory and a trust manager; otherwise
        // OkHttp's default TLS setup stays.
        if (sslSocketFactory != null && x509TrustManger != null) {
            builder.sslSocketFactory(ExHttpClient.createSsl(true), x509TrustManger);
        }

        // The configured builder is passed to NBSOkHttp3Instrumentation.builderInit, and the
        // client it returns is the one the downloader uses.
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * 获取Picasso实例
     */
    public static Picasso get() {
        return init();
    }

    /**
     * 初始化Picasso
     */
    private static Picasso init() {
        if (isInit.compareAndSet(false, true)) {
            LogUtil.info(TAG, "picasso init");
            Picasso.Builder builder = new Picasso.Builder(App.getAppContext());
            builder.memoryCache(new LruCache(CACHE_SIZE));
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving decoded image
            // memory but dropping alpha.
            builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
            builder.downloader(new OkHttp3Downloader(defaultOkHttpClient(CACHE_SIZE)));
            try {
                // setSingletonInstance throws IllegalStateException if a singleton already exists,
                // for example one created earlier by a direct Picasso.get() call.
                Picasso.setSingletonInstance(builder.build());
            } catch (IllegalStateException e) {
                // 初始化异常吞SDK异常，如重复初始化
                LogUtil.error(TAG, "picasso init already");
            }
        }
        return Picasso.get();
    }
}
