/*
 * Warms up connections by sending a request to each stored URL on a thread pool and closing the
 * response at once. Callers fill urls and then call connectAll with a client. Each valid network
 * URL becomes a GET request that the executor runs through preConnect on its own thread. Failures
 * are logged only.
 */
package com.hihonor.hm.networkkit.connect;

import android.webkit.URLUtil;

import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PreConnectManager {
    private static final String TAG = "PreConnectManager";

    /**
     * Created lazily by getInstance; volatile lets the double-checked locking publish a fully
     * built object to other threads.
     */
    public static volatile PreConnectManager instance;

    public final Set<String> urls = new HashSet<>();

    /**
     * A SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one. The 5
     * core threads stay alive, and extra idle threads end after 5 minutes.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(
            5, // corePoolSize
            Integer.MAX_VALUE, // maximumPoolSize
            5L, // keepAliveTime
            TimeUnit.MINUTES, // unit
            new SynchronousQueue<>() // workQueue
    );

    /**
     * get instance
     *
     * @return instance
     */
    public static PreConnectManager getInstance() {
        if (instance == null) {
            synchronized (PreConnectManager.class) {
                if (instance == null) {
                    instance = new PreConnectManager();
                }
            }
        }
        return instance;
    }

    public static void preConnect(OkHttpClient client, Request request) {
        try {
            // Runs synchronously on the pool thread and closes the response right away, so its
            // body is released and the connection can return to the client's pool.
            client.newCall(request).execute().close();
        } catch (IOException e) {
            NKLogger.logInfo(TAG, "pre connect error:" + e.getMessage());
        }
    }

    /**
     * pre connect
     *
     * @param okHttpClient okHttpClient
     */
    public void connectAll(OkHttpClient okHttpClient) {
        NKLogger.logWarning(TAG, "start pre connect");
        if (urls == null || urls.isEmpty()) {
            NKLogger.logWarning(TAG, "pre connect urls is empty, skip");
            return;
        }

        if (okHttpClient == null) {
            NKLogger.logWarning(TAG, "okHttpClient is null, can not pre connect");
            return;
        }

        // One thrown exception ends the loop early, and any remaining URLs are not submitted. This
        // covers Request.Builder rejecting a URL or the executor rejecting a task.
        try {
            for (String urlStr : urls) {
                // isNetworkUrl accepts only http or https URLs; anything else, null included, is
                // logged and skipped.
                if (!URLUtil.isNetworkUrl(urlStr)) {
                    NKLogger.logInfo(TAG, "invalid url:" + urlStr);
                    continue;
                }

                Request request = new Request.Builder().url(urlStr).build();
                executor.execute(() -> preConnect(okHttpClient, request));
            }
        } catch (Exception e) {
            NKLogger.logInfo(TAG, "pre connect error:" + e.getMessage());
        }
    }
}
