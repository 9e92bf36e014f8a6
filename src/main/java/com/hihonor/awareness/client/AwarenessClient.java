/*
 * Forwards awareness requests from this app to a separately installed awareness service over a
 * bound AIDL interface. Every step runs as a message on one background HandlerThread.
 * dispatchRequest posts the request, beginDispatch queues it and either schedules a bind or drains
 * the queue, and dispatchOneRequest sends each request through the signed or the unsigned binding,
 * chosen once by a permission check. The four fence request kinds are tracked per key, so only one
 * per key is in flight. Later ones wait in a per-key list until innerListener delivers the result,
 * which is passed to the caller's listener before the next cached request goes out. A lost binding
 * clears all of this tracking.
 */
package com.hihonor.awareness.client;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;
import com.hihonor.awareness.client.serviceInterface.WorkingEventListener;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AwarenessClient {
    private static final String TAG = "AwarenessClient";

    /**
     * Pairs a request with the wall-clock time in milliseconds at which prepareRequest recorded
     * it. It is the value type of both waitResultRequests and cachedRequests.
     */
    public static class CacheItem {
        public AwarenessRequest request;

        public long timestamp;

        public CacheItem(AwarenessRequest request, long timestamp) {
            this.request = request;
            this.timestamp = timestamp;
        }
    }

    /**
     * Message codes for the switch in createClientHandler. Each one selects the method that
     * handleMessage runs on clientThread.
     */
    private static final int CONNECT_TRANSACTION = 1;

    private static final int HANDLE_TRANSACTION = 2;

    private static final int DISPATCH_TRANSACTION = 3;

    private static final int CONNECT_SERVICE = 4;

    private static final int RELEASE_REQUEST = 5;

    private static final int CONNECT_SERVICE_NO_SIGNED = 6;

    @SuppressLint({"StaticFieldLeak"})
    public static AwarenessClient instance;

    /**
     * Proxy for the signed binding. onServiceConnected sets it and onServiceDisconnected clears
     * it. A non-null value is what lets systemApp clients send requests.
     */
    public IAwarenessService awarenessService = null;

    /**
     * Proxy for the unsigned binding, used when systemApp is false. It follows the same set and
     * clear rules as awarenessService.
     */
    public IAwarenessService awarenessServiceNoSigned = null;

    public Context context;

    /**
     * Handler bound to clientThread's looper. It stays null when the constructor returns early
     * because awareness is disabled.
     */
    public Handler clientThreadHandler = null;

    public HandlerThread clientThread;

    public boolean awarenessEnabled = true;

    /**
     * For each key, the fence request that was sent and has no result yet. handleResult removes
     * the entry when that result arrives.
     */
    public Map<String, CacheItem> waitResultRequests;

    /**
     * For each key, a FIFO list of fence requests held back while that key awaits a result. A list
     * can stay in the map while empty, until the next result for its key removes it.
     */
    public Map<String, LinkedList<CacheItem>> cachedRequests;

    /**
     * Requests that arrived while the needed binding was missing. They are drained in arrival
     * order once it connects.
     */
    public Queue<AwarenessRequest> requestQueue;

    /**
     * True when this package holds the base permission. Every later choice between the signed and
     * unsigned proxy, connection and bind message follows this value.
     */
    public boolean systemApp;

    public AwarenessClient(Context context) {
        Log.i(TAG, "AwarenessClient created");

        // Defaults to true when the system property is unset.
        awarenessEnabled = SystemPropertiesEx.getBoolean("msc.bind_awareness_service.enable", true);
        // Returning here leaves the context, maps, thread and handler all null. dispatchRequest
        // checks awarenessEnabled before anything else, so callers get false instead of touching
        // them.
        if (!isAwarenessEnabled()) {
            return;
        }

        this.context = context;
        waitResultRequests = new HashMap<>();
        cachedRequests = new HashMap<>();
        requestQueue = new LinkedList<>();

        clientThread = new HandlerThread("honor_awareness_client_thread");
        // The thread must be started before createClientHandler, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        clientThread.start();
        createClientHandler();
        systemApp = hasBasePermission(context);
        if (clientThreadHandler != null) {
            // The first message handled on the new thread starts the bind that matches the
            // permission result.
            int connectType = systemApp ? CONNECT_SERVICE : CONNECT_SERVICE_NO_SIGNED;
            clientThreadHandler.sendEmptyMessage(connectType);
        } else {
            Log.e(TAG, "clientThreadHandler is null");
        }
    }

    /**
     * Synchronized so that concurrent first callers share one client. The context argument is
     * ignored once the instance exists.
     */
    public static synchronized AwarenessClient getInstance(Context context) {
        if (instance == null) {
            instance = new AwarenessClient(context);
        }
        return instance;
    }

    /**
     * Runs on clientThread for CONNECT_TRANSACTION. msg.obj is null when the message comes from
     * onServiceConnected, and then the call only drains the queue.
     */
    public final void beginDispatch(@Nullable Object req) {
        if (req instanceof AwarenessRequest) {
            requestQueue.add((AwarenessRequest) req);
        }

        // With no binding yet, the request stays queued and a bind is scheduled. Removing any
        // pending connect message before reposting it with a 100 ms delay collapses a burst into
        // one attempt. For example, three requests posted before binding each repost
        // CONNECT_SERVICE, so connectService runs once, about 100 ms after the last one.
        if (systemApp && awarenessService == null) {
            // awareness service not connected
            Log.i(TAG, "beginDispatch: awarenessService == null, call connectService");
            if (clientThreadHandler != null) {
                clientThreadHandler.removeMessages(CONNECT_SERVICE);
                clientThreadHandler.sendEmptyMessageDelayed(CONNECT_SERVICE, 100);
            }
        } else if (!systemApp && awarenessServiceNoSigned == null) {
            // awareness-nonsigned service not connected
            Log.i(TAG, "beginDispatch: awarenessServiceNoSigned == null, call connectServiceNoSigned");
            if (clientThreadHandler != null) {
                clientThreadHandler.removeMessages(CONNECT_SERVICE_NO_SIGNED);
                clientThreadHandler.sendEmptyMessageDelayed(CONNECT_SERVICE_NO_SIGNED, 100);
            }
        } else {
            // dispatch request
            while (!requestQueue.isEmpty()) {
                dispatchOneRequest(requestQueue.poll(), true);
            }
        }
    }

    /**
     * Returns the request to send, or null when it was deferred. Requests whose b() matches one of
     * the four fence strings are tracked under the key from a(); all others pass through unchanged
     * and untracked.
     */
    public final AwarenessRequest prepareRequest(@NonNull AwarenessRequest request
        , boolean isNeedCache) {
        if ("register_fence_by_intent".equals(request.b())
            || "register_fence_by_pending_intent".equals(request.b())
            || "register_fence_by_listener".equals(request.b())
            || "unregister_fence".equals(request.b())) {
            String key = request.a();
            CacheItem val = new CacheItem(request, System.currentTimeMillis());
            // cache
            if (isNeedCache && (waitResultRequests.containsKey(key) || cachedRequests.containsKey(key))) {
                if (cachedRequests.containsKey(key)) {
                    cachedRequests.get(key).add(val);
                } else {
                    LinkedList<CacheItem> list = new LinkedList<>();
                    list.add(val);
                    cachedRequests.put(key, list);
                }
                Log.i(TAG, "cache request," + "type=" + request.b() + ",rId=" + request.getRequestId() + ",key=" + key + ",sysApp=" + systemApp);
                return null;
            }

            // Recording the original request here lets handleResult later reach the caller's
            // listener through c().
            waitResultRequests.put(key, val);
            Log.i(TAG, "wait result," + "type=" + request.b() + ",rId=" + request.getRequestId() + ",key=" + key + ",isNeedCache=" + isNeedCache + ",sysApp=" + systemApp);
            // The service receives a new AwarenessRequest built from the original, with
            // innerListener passed to d(). Results for tracked keys therefore come back through
            // innerListener.
            AwarenessRequest clientRequest = new AwarenessRequest(request);
            clientRequest.d(innerListener);
            return clientRequest;
        } else {
            Log.i(TAG, "dispatch{" + request.getRequestId() + "," + request.b() + "," + request.a() + ",needCache=" + isNeedCache + ",sysApp=" + systemApp + "}");
            return request;
        }
    }

    /**
     * Runs on clientThread. It does nothing without a context, without the awareness package
     * installed, or while already connected.
     */
    public final void connectService() {
        if (context == null) {
            Log.e(TAG, "connectService: context is null");
            return;
        }

        if (!Util.isAwarenessInstalled(context)) {
            Log.e(TAG, "connectService: awareness apk is not installed");
            return;
        }

        if (awarenessService != null) {
            Log.e(TAG, "connectService: Service is already connected.");
            return;
        }
        Intent intent = new Intent();
        String action = "com.hihonor.awareness.connect";
        intent.setAction(action);
        intent.setPackage("com.hihonor.awareness");
        try {
            Log.i(TAG, "begin connectService");
            // Binding is asynchronous. The proxy arrives later in
            // serviceConnection.onServiceConnected, which then posts a CONNECT_TRANSACTION to
            // drain the queue.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "connectService: bindService fail,error is " + e.toString());
        }
    }

    /**
     * Unsigned counterpart of connectService. It uses a different action and reports through
     * serviceConnectionNoSigned.
     */
    public final void connectServiceNoSigned() {
        if (context == null) {
            Log.e(TAG, "connectServiceNoSigned: context is null");
            return;
        }

        if (!Util.isAwarenessInstalled(context)) {
            Log.e(TAG, "connectServiceNoSigned: awareness apk is not installed");
            return;
        }

        if (awarenessServiceNoSigned != null) {
            Log.e(TAG, "connectServiceNoSigned: ServiceNoSigned is already connected.");
            return;
        }
        Intent intent = new Intent();
        String action = "com.hihonor.awarenessnosigned.connect";
        intent.setAction(action);
        intent.setPackage("com.hihonor.awareness");
        try {
            Log.i(TAG, "begin connectServiceNoSigned");
            context.bindService(intent, serviceConnectionNoSigned, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "connectServiceNoSigned: bindService fail,error is " + e.toString());
        }
    }

    /**
     * Requests are dropped, not requeued, when the proxy for the current mode is null.
     * beginDispatch drains the queue only after that proxy is set.
     */
    public final void dispatchOneRequest(@NonNull AwarenessRequest request
        , boolean isNeedCache) {
        if (request == null) {
            Log.e(TAG, "dispatchOneRequest: request is null");
            return;
        }
        if (systemApp) {
            if (awarenessService == null) {
                Log.e(TAG, "dispatchOneRequest: awarenessService is null");
                return;
            }
        } else {
            if (awarenessServiceNoSigned == null) {
                Log.e(TAG, "dispatchOneRequest: awarenessServiceNoSigned is null");
                return;
            }
        }

        AwarenessRequest clientRequest = prepareRequest(request, isNeedCache);
        // A null here means the request was added to cachedRequests and will be sent by
        // dispatchWaitingRequest later.
        if (clientRequest == null) {
            return;
        }

        // Failures from accept are logged and not rethrown, so the drain loop in beginDispatch
        // continues with the next request.
        try {
            if (systemApp) {
                awarenessService.accept(clientRequest);
            } else {
                awarenessServiceNoSigned.accept(clientRequest);
            }
        } catch (Exception e) {
            Log.e(TAG, "dispatchOneRequest exception:" + e);
        }
    }

    /**
     * Callable from any thread, since it only posts to clientThread. A true result means the
     * request was handed to the handler, not that the service received it.
     */
    public boolean dispatchRequest(AwarenessRequest request) {
        if (!awarenessEnabled) {
            Log.i(TAG, "dispatchRequest.isAwarenessEnable false");
            return false;
        }

        if (request == null) {
            Log.e(TAG, "dispatchRequest: request is null");
            return false;
        }

        if (clientThreadHandler == null) {
            Log.e(TAG, "dispatchRequest: clientThreadHandler is null");
            return false;
        }

        Message msg = Message.obtain();
        msg.what = CONNECT_TRANSACTION;
        msg.obj = request;
        clientThreadHandler.sendMessage(msg);
        return true;
    }

    /**
     * Sends at most one cached request per result, so each key keeps a single request in flight.
     * Example: with key K waiting and cached list [r2, r3], the result for K sends r2, the next
     * result sends r3, and the one after that finds the list empty and removes K.
     */
    public final void dispatchWaitingRequest(Object requestObj) {
        if (!(requestObj instanceof String)) {
            return;
        }

        String key = (String) requestObj;
        if (cachedRequests.containsKey(key)) {
            LinkedList<CacheItem> waitingRequest = cachedRequests.get(key);
            if (waitingRequest != null) {
                CacheItem req = waitingRequest.poll();
                if (req != null) {
                    Log.i(TAG, "dispatchWaitingRequest: dispatch cache request, for key=" + key + ",messagetype=" + req.request.b());
                    dispatchOneRequest(req.request, false);
                } else {
                    // list is empty
                    Log.i(TAG, "dispatchWaitingRequest: list is empty for key=" + key + ",remove list");
                    cachedRequests.remove(key);
                }
            } else {
                // list is null
                Log.e(TAG, "dispatchWaitingRequest: list is null for key=" + key + ",remove list");
                cachedRequests.remove(key);
            }
        } else {
            Log.i(TAG, "dispatch no cached for " + key);
        }
    }

    public boolean isAwarenessEnabled() {
        Log.i(TAG, "isAwarenessEnable:" + awarenessEnabled);
        return awarenessEnabled;
    }

    /**
     * Asks PackageManager whether this app's own package was granted the base permission. A null
     * PackageManager counts as not granted, which selects the unsigned path.
     */
    public final boolean hasBasePermission(@NonNull Context context) {
        String packageName = context.getPackageName();
        Log.d(TAG, "packageName: " + packageName);
        PackageManager pm = context.getPackageManager();
        String permission = "com.hihonor.awareness.permission.BASE";
        return (pm != null) && (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Runs on clientThread for HANDLE_TRANSACTION. A result whose key has no waiting entry is
     * dropped, for example after releaseRequests cleared the maps.
     */
    public final void handleResult(Object event) {
        if (!(event instanceof WorkingEvent)) {
            return;
        }

        WorkingEvent result = (WorkingEvent) event;
        CacheItem reqItem = waitResultRequests.get(result.b());
        if (reqItem == null) {
            // no request for this key
            Log.e(TAG, "innerListener: waitResultReqList get fail,key=" + result.b());
            return;
        }

        AwarenessRequest req = reqItem.request;
        // call origin client listener
        WorkingEventListener origListener = req.c();
        if (origListener != null) {
            try {
                // Only RemoteException is caught here. The caller's listener runs before the key
                // is removed.
                origListener.onResult(result);
            } catch (RemoteException e) {
                Log.e(TAG, "origListener.onResult.error:" + e.toString());
            }
        }

        // check if any cache for this key
        waitResultRequests.remove(result.b());
        Log.i(TAG, "handle wait rm for " + result.b());
        Message msg = Message.obtain();
        msg.what = DISPATCH_TRANSACTION;
        msg.obj = result.b();
        // Posted as a separate message, so the next cached request goes out after any messages
        // already in the queue rather than inside this callback.
        clientThreadHandler.sendMessage(msg);
    }

    public final void createClientHandler() {
        // All map and queue state is touched only from this handler's thread within this class,
        // which is why the fields need no locking.
        clientThreadHandler = new Handler(clientThread.getLooper()) {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void handleMessage(Message msg) {
                // Instrumentation hooks wrap each message, placed before and after the switch.
                NBSRunnableInstrumentation.preRunMethod(this);
                switch (msg.what) {
                    case CONNECT_TRANSACTION:
                        beginDispatch(msg.obj);
                        break;
                    case HANDLE_TRANSACTION:
                        handleResult(msg.obj);
                        break;
                    case DISPATCH_TRANSACTION:
                        dispatchWaitingRequest(msg.obj);
                        break;
                    case CONNECT_SERVICE:
                        connectService();
                        break;
                    case CONNECT_SERVICE_NO_SIGNED:
                        connectServiceNoSigned();
                        break;
                    case RELEASE_REQUEST:
                        releaseRequests();
                        break;
                    default:
                        break;
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    /**
     * Passed to the service with each tracked request. Binder calls into this stub arrive on a
     * binder thread, so the event is posted to clientThread instead of being handled here.
     */
    public WorkingEventListener innerListener = new WorkingEventListener.Stub() {
        @Override
        public void onResult(WorkingEvent event) {
            if (event != null) {
                Message msg = Message.obtain();
                msg.what = HANDLE_TRANSACTION;
                msg.obj = event;
                clientThreadHandler.sendMessage(msg);
            } else {
                Log.e(TAG, "event is null");
            }
        }
    };

    /**
     * Clears the result waits and caches, but leaves requestQueue alone. Requests not yet sent
     * still go out after a reconnect.
     */
    public final void releaseRequests() {
        Log.d(TAG, "releaseRequest");
        if (!waitResultRequests.isEmpty()) {
            waitResultRequests.clear();
        }

        if (!cachedRequests.isEmpty()) {
            cachedRequests.clear();
        }
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
            Log.i(TAG, "onServiceConnected");
            // Storing the proxy first lets the CONNECT_TRANSACTION posted next pass the null
            // checks in beginDispatch and drain the queue.
            awarenessService = IAwarenessService.Stub.asInterface(paramIBinder);
            if (clientThreadHandler != null) {
                clientThreadHandler.sendEmptyMessage(CONNECT_TRANSACTION);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName paramComponentName) {
            Log.e(TAG, "onServiceDisconnected conn unbindService");
            // Unbinding and nulling the proxy make the next beginDispatch schedule a fresh bind.
            // connectService returns early while the proxy is non-null.
            unbindServiceSafely(serviceConnection);
            awarenessService = null;
            if (clientThreadHandler != null) {
                // Dropping every tracked key stops results that were lost with the binding from
                // holding back later requests with the same keys.
                clientThreadHandler.sendEmptyMessage(RELEASE_REQUEST);
            }
        }
    };

    public final ServiceConnection serviceConnectionNoSigned = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
            Log.i(TAG, "onServiceNoSignedConnected");
            awarenessServiceNoSigned = IAwarenessService.Stub.asInterface(paramIBinder);
            if (clientThreadHandler != null) {
                clientThreadHandler.sendEmptyMessage(CONNECT_TRANSACTION);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName paramComponentName) {
            Log.e(TAG, "onServiceNoSignedDisconnected connNoSigned unbindService");
            unbindServiceSafely(serviceConnectionNoSigned);
            awarenessServiceNoSigned = null;
            if (clientThreadHandler != null) {
                clientThreadHandler.sendEmptyMessage(RELEASE_REQUEST);
            }
        }
    };

    /**
     * Catches any Throwable, such as the IllegalArgumentException unbindService throws for a
     * connection that is not registered.
     */
    public final void unbindServiceSafely(ServiceConnection conn) {
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        try {
            context.unbindService(conn);
        } catch (Throwable e) {
            Log.e(TAG, "unbindService err:" + e.getMessage());
        }
    }
}
