/*
 * Base class for React Native native modules that forward JS calls to an RNServiceManager and
 * settle each JS Promise when the reply comes back. The manager comes from the host only when it
 * is a DeviceDetailReactActivity. requestByProcess stores the Promise under a key made of request
 * code and a time-plus-hash id, and runs the request on a thread pool with that id as passthrough.
 * It also queues a five-minute timeout on a main-looper Handler. onResponse rebuilds the key from
 * the "ts" extra, cancels the timeout and resolves or rejects; onRequestTimeout rejects whatever
 * is still pending. onHostDestroy drops all pending promises and timeout messages.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.rn.activities.DeviceDetailReactActivity;
import com.hihonor.magichome.rn.event.EventHAUtil;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.service.IReqListener;
import com.hihonor.magichome.rn.service.RNServiceManager;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseReactJavaModule
        extends ReactContextBaseJavaModule
        implements IReqListener, LifecycleEventListener {
    /**
     * Message code for a pending-request timeout; the message obj carries the promise key, so one
     * request's timeout can be removed on its own.
     */
    private static final int MSG_RN_API = 1;

    /**
     * Uses the runtime class name, so each subclass logs under its own tag.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Pending promises keyed by "requestCode_requestId". Entries leave through onResponse or
     * onRequestTimeout, each of which removes before settling, or are cleared in onHostDestroy.
     */
    private Map<String, Promise> requestPromiseMap = new HashMap<>();

    /**
     * Keys whose timeout message may still be queued; onResponse checks this list before
     * cancelling the message.
     */
    private List<String> promisePendingList = new ArrayList<>();

    /**
     * Bound to the main looper, so timeout handling always runs on the main thread.
     */
    private final Handler mMainHandler = new Handler(
            Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // msg.obj is the promise key put there by Message.obtain in requestByProcess.
            if (msg.what == MSG_RN_API) {
                String promiseKey = (String) msg.obj;
                onRequestTimeout(promiseKey);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    /**
     * Weak, so the module does not keep the host alive; once cleared, the getters below return
     * null or "".
     */
    protected WeakReference<IReactHost> irnHostRef;

    /**
     * 调用ipc
     *
     * @param requestCode 请求类型
     * @param promise 回调方法
     * @param s JS传入的 参数JSON字符串
     */
    public void requestByProcess(int requestCode, Promise promise, String s) {
        requestByProcess(requestCode, promise, s, false, null);
    }

    public void requestByProcess(int requestCode, Promise promise, String s, boolean paramsInMMKV) {
        requestByProcess(requestCode, promise, s, paramsInMMKV, null);
    }

    public void requestByProcess(int requestCode, Promise promise, String s, Bundle bundle) {
        requestByProcess(requestCode, promise, s, false, bundle);
    }

    /**
     * If there is no service manager, it returns before storing the promise, so the promise is
     * neither resolved nor rejected here.
     */
    public void requestByProcess(int requestCode, Promise promise, String s, boolean paramsInMMKV, Bundle bundle) {
        RNServiceManager rnServiceManager = getRNServiceManager();
        if (rnServiceManager == null) {
            return;
        }

        // Example: at 1000 ms with s hashing to 5, the id is 1005. A negative hash gives an id
        // below the clock. Two calls with the same s in the same millisecond and the same code
        // give the same key, and the later promise replaces the earlier one in the map.
        long requestId = System.currentTimeMillis() + (s == null ? 0 : s.hashCode());
        Bundle passthrough = new Bundle();
        // onResponse reads "ts" from the extras to rebuild the same key.
        passthrough.putLong("ts", requestId);
        String promiseKey = getPromiseKey(requestCode, requestId);
        requestPromiseMap.put(promiseKey, promise);
        Bundle request = new Bundle();
        // Host bundle first, then the caller's bundle, so caller keys of the same name overwrite
        // host keys.
        request.putAll(getCommonBundle());
        if (bundle != null) {
            request.putAll(bundle);
        }
        // A null or empty s adds no parameter key at all.
        if (!TextUtils.isEmpty(s)) {
            // In MMKV mode only the key travels as "requestParamMMKV"; the JSON itself is stored
            // in MMKV under that key and removed on reply or timeout.
            if (paramsInMMKV) {
                request.putString("requestParamMMKV", promiseKey);
                HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).putString(promiseKey, s);
            } else {
                request.putString("requestParam", s);
            }
        }
        EventHAUtil.callRnApi(getReqName(requestCode), getCommonBundle());
        // Using the key as obj lets removeMessages(MSG_RN_API, promiseKey) in onResponse cancel
        // only this request's timeout.
        Message message = Message.obtain(mMainHandler, MSG_RN_API, promiseKey);
        promisePendingList.add(promiseKey);
        //5min timeout
        mMainHandler.sendMessageDelayed(message, 5 * 60 * 1000);
        ThreadPoolManager.getInstance().execute(new RequestRunnable(requestCode, request, passthrough));
    }

    @NBSInstrumented
    public class RequestRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private int req;

        private Bundle bundle;

        private Bundle passthrough;

        public RequestRunnable(int req, Bundle bundle, Bundle passthrough) {
            this.req = req;
            this.bundle = bundle;
            this.passthrough = passthrough;
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            RNServiceManager serviceManager = getModuleServiceManager(BaseReactJavaModule.this);
            if (serviceManager != null) {
                serviceManager.request(req, bundle, passthrough, BaseReactJavaModule.this);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * Static access to the private getRNServiceManager; RequestRunnable uses it from the pool
     * thread.
     */
    public static RNServiceManager getModuleServiceManager(BaseReactJavaModule module) {
        return module.getRNServiceManager();
    }

    /**
     * Static access to the private timeout path, rejecting the promise for the given key if it is
     * still pending.
     */
    public static void invokeRequestTimeout(BaseReactJavaModule module, String promiseKey) {
        module.onRequestTimeout(promiseKey);
    }

    /**
     * The lifecycle listener is needed for the onHostDestroy cleanup. The module becomes a manager
     * listener only if the host already yields a manager at construction time.
     */
    public BaseReactJavaModule(@Nullable ReactApplicationContext reactContext, IReactHost irnHost) {
        super(reactContext);
        getReactApplicationContext().addLifecycleEventListener(this);
        this.irnHostRef = new WeakReference<>(irnHost);
        RNServiceManager rnServiceManager = getRNServiceManager();
        if (rnServiceManager != null) {
            rnServiceManager.addListener(this);
        }
    }

    // 订阅一次
    public void registerEventByProcess(int requestCode) {
        RNServiceManager rnServiceManager = getRNServiceManager();
        if (rnServiceManager != null) {
            Bundle request = new Bundle();
            request.putAll(getCommonBundle());
            rnServiceManager.registerEvent(requestCode, request, this);
        }
    }

    // 取消订阅
    public void unRegisterEventByProcess(int requestCode) {
        RNServiceManager rnServiceManager = getRNServiceManager();
        if (rnServiceManager != null) {
            Bundle request = new Bundle();
            request.putAll(getCommonBundle());
            rnServiceManager.unregisterEvent(requestCode, request);
        }
    }

    /**
     * Example: code 12 and id 1005 give "12_1005"; getReqId reads back the part before the first
     * underscore.
     */
    private String getPromiseKey(int requestCode, long requestId) {
        return requestCode + "_" + requestId;
    }

    /**
     * 从 DeviceDetailReactActivity 获取 RNServiceManager
     *
     * @see #requestByProcess(int, Promise, String, boolean, Bundle)
     * @see #registerEventByProcess(int)
     * @see #unRegisterEventByProcess(int)
     */
    private RNServiceManager getRNServiceManager() {
        // Null unless the host is still alive and is a DeviceDetailReactActivity.
        RNServiceManager rnServiceManager = null;
        IReactHost host = irnHostRef.get();
        if (host instanceof DeviceDetailReactActivity) {
            DeviceDetailReactActivity activity = (DeviceDetailReactActivity) host;
            rnServiceManager = activity.getServiceManager();
        }
        return rnServiceManager;
    }

    /**
     * 具体业务请实现本方法，通过 requestCode 接收到的IPC回调，从而区分接着应该做什么额外的业务。
     *
     * @param requestCode 请求类型，为 int。
     * @param result 请求结果，为 Bundle。
     * @param extras 请求透传参数，为 Bundle。
     *
     * @see #registerEventByProcess(int)
     */
    @Override
    public void onResponse(int requestCode, Bundle result, Bundle extras) {
        // Event pushes and request replies both pass through here; without extras there is no id,
        // so no promise can be matched.
        if (null == extras) {
            return;
        }
        // A missing "ts" reads as 0, giving a key such as "12_0".
        long requestId = extras.getLong("ts");
        String promiseKey = getPromiseKey(requestCode, requestId);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).remove(promiseKey);
        // The timeout message is removed only if the key was still listed as pending.
        if (promisePendingList.remove(promiseKey)) {
            mMainHandler.removeMessages(MSG_RN_API, promiseKey);
        }
        // Removing before settling means a later timeout or a repeated reply finds nothing and
        // does nothing.
        Promise promise = requestPromiseMap.remove(promiseKey);
        if (null == promise) {
            return;
        }
        // A null result rejects with the unknown-error code, and the message is the JSON from
        // getJsonString.
        if (null == result) {
            JsErrorCode errorCode = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
            promise.reject(String.valueOf(errorCode.getErrorCode()),
                    getJsonString(errorCode.getErrorCode(), errorCode.getErrorMsg()));
            EventHAUtil.callRnApiFail(getReqName(requestCode), String.valueOf(errorCode.getErrorCode()),
                    getCommonBundle());
        } else {
            // On success the raw "data" string is resolved. On failure "data" is parsed as JSON
            // and its int "status" is the reject code; getIntValue gives 0 when status is absent.
            boolean isSuccess = result.getBoolean("isSuccess");
            String data = result.getString("data");
            if (isSuccess) {
                promise.resolve(data);
                EventHAUtil.callRnApiSuccess(getReqName(requestCode), getCommonBundle());
            } else {
                JSONObject jsonObj = JSON.parseObject(data);
                promise.reject(String.valueOf(jsonObj.getIntValue("status")), data);
                EventHAUtil.callRnApiFail(getReqName(requestCode),
                        String.valueOf(jsonObj.getIntValue("status")),
                        getCommonBundle());
            }
        }
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        ReactContext reactContext = getReactApplicationContext();
        if (null != reactContext) {
            reactContext.removeLifecycleEventListener(this);
        }
        // Pending promises are dropped without being rejected; removing by what alone clears every
        // queued timeout message.
        requestPromiseMap.clear();
        mMainHandler.removeMessages(MSG_RN_API);
    }

    /**
     * Maps the code to its ReactRequestCode entry to get the name used in event reporting.
     */
    private String getReqName(int reqId) {
        return ReactRequestCode.getRequest(reqId).getReqName();
    }

    @SuppressLint("all")
    private int getReqId(String promiseKey) {
        if (TextUtils.isEmpty(promiseKey)) {
            return ReactRequestCode.REQUEST_UNKNOWN.getReqId();
        }
        try {
            return Integer.parseInt(promiseKey.split("_")[0]);
        } catch (NumberFormatException e) {
            return ReactRequestCode.REQUEST_UNKNOWN.getReqId();
        }
    }

    /**
     * If the reply already arrived, the promise is gone and only the MMKV removal has any effect.
     */
    private void onRequestTimeout(String promiseKey) {
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE).remove(promiseKey);
        Promise promise = requestPromiseMap.remove(promiseKey);
        if (null != promise) {
            LogUtil.logInfo(TAG, "onRequestTimeout. " + getName() + " ,promiseKey: " + promiseKey);
            JsErrorCode errorCode = JsErrorCode.HONORCONNECT_TIME_OUT;
            promise.reject(String.valueOf(errorCode.getErrorCode()),
                    getJsonString(errorCode.getErrorCode(), errorCode.getErrorMsg()));
            EventHAUtil.callRnApiFail(getReqName(getReqId(promiseKey)),
                    String.valueOf(errorCode.getErrorCode()),
                    getCommonBundle());
        }
    }

    /**
     * JSON 字符串帮助方法
     *
     * @param status 结果状态码，为 int。
     * @param msg 结果描述，为 string。
     */
    public String getJsonString(int status, String msg) {
        // Example: getJsonString(1, "x") returns {"status":1,"msg":"x"}.
        JSONObject result = new JSONObject();
        result.put("status", status);
        result.put("msg", msg);
        return result.toJSONString();
    }

    /**
     * Returns null once the host has been collected; the getters below then return "".
     */
    public Bundle getCommonBundle() {
        IReactHost irnHost = irnHostRef.get();
        if (null != irnHost) {
            return irnHost.getBundle();
        }
        return null;
    }

    public String getDeviceId() {
        // Returns "" without a host bundle; with a bundle that lacks the key, it returns null.
        return null == getCommonBundle() ? "" : getCommonBundle().getString("deviceID");
    }

    public String getNodeId() {
        return null == getCommonBundle() ? "" : getCommonBundle().getString("nodeId");
    }

    public String getProdId() {
        return null == getCommonBundle() ? "" : getCommonBundle().getString("prodId");
    }

    public String getDeviceMac() {
        return null == getCommonBundle() ? "" : getCommonBundle().getString("deviceMac");
    }

    public String getDeviceType() {
        return null == getCommonBundle() ? "" : getCommonBundle().getString("deviceType");
    }

    /**
     * Null once the host is gone.
     */
    public String getHostName() {
        String hostName = null;
        IReactHost irnHost = irnHostRef.get();
        if (irnHost != null) {
            hostName = irnHost.getClass().getName();
        }
        return hostName;
    }

    /**
     * Get Activity of rn.
     */
    public Activity getReactHostActivity() {
        IReactHost host = irnHostRef.get();
        if (host != null) {
            return host.getActivity4();
        } else {
            return null;
        }
    }

    /**
     * Uses the host's module name as the container id; null once the host is gone.
     */
    public String getReactContainerId() {
        String containerId = null;
        IReactHost irnHost = irnHostRef.get();
        if (irnHost != null) {
            containerId = irnHost.getModuleName();
        }
        return containerId;
    }
}
