package com.hihonor.deviceauthengine;

import com.hihonor.deviceauthengine.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The running requests, per caller package and request id, with the futures of the tasks that
 * work on them.
 */
public final class RequestManager {
    /**
     * Result of addRequest when the request was added.
     */
    public static final int ADD_OK = -2147483642;

    /**
     * Result of addRequest when the package already has a request of that id.
     */
    public static final int ADD_CONFLICT = -2147483647;

    private static final String TAG = "HichainRequestManager";

    private static final RequestManager INSTANCE = new RequestManager();

    private final Map<String, Map<String, RequestBase>> mRequests = new ConcurrentHashMap<>();

    private final Map<RequestBase, List<Future<?>>> mFutures = new ConcurrentHashMap<>();

    private final ScheduledExecutorService mDelayedDelete = Executors.newSingleThreadScheduledExecutor();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    private Map<String, RequestBase> requestsOf(String packageName) {
        return mRequests.computeIfAbsent(packageName, key -> new ConcurrentHashMap<>());
    }

    public boolean containsKey(String packageName, String reqId) {
        return packageName != null && reqId != null && requestsOf(packageName).containsKey(reqId);
    }

    public synchronized int addRequest(String packageName, RequestBase request) {
        String reqId = request.getSessionId();
        if (packageName == null || reqId == null || containsKey(packageName, reqId)) {
            LogUtils.warn(TAG, "request conflict or invalid");
            return ADD_CONFLICT;
        }
        requestsOf(packageName).put(reqId, request);
        return ADD_OK;
    }

    public RequestBase getRequest(String packageName, String reqId) {
        if (packageName == null || reqId == null) {
            return null;
        }
        return requestsOf(packageName).get(reqId);
    }

    public void addFuture(String packageName, RequestBase request, Future<?> future) {
        if (request == null || future == null) {
            return;
        }
        mFutures.computeIfAbsent(request, key -> new ArrayList<>()).add(future);
    }

    /**
     * Removes the request now and cancels the tasks still working on it.
     */
    public void deleteRequest(String packageName, String reqId) {
        RequestBase request = packageName == null || reqId == null ? null : requestsOf(packageName).remove(reqId);
        if (request == null) {
            return;
        }
        List<Future<?>> futures = mFutures.remove(request);
        if (futures != null) {
            for (Future<?> future : futures) {
                future.cancel(false);
            }
        }
    }

    /**
     * Removes the request after waitTime milliseconds, so messages in flight can still reach it.
     */
    public void deleteRequest(String packageName, String reqId, int waitTime) {
        mDelayedDelete.schedule(() -> deleteRequest(packageName, reqId), waitTime, TimeUnit.MILLISECONDS);
    }
}
