/*
 * Binds to RouterPluginGuideService and forwards numbered function calls with string parameters to
 * the IRouterSdkInterface obtained from the binder. bindRouterSdkService starts the bind.
 * onServiceConnected stores the interface, replays at most one pending login call, sets the
 * connected flag and notifies RouterServiceConnection. onServiceDisconnected reverses this. The
 * binding flag and LOCK are static, so they are shared by every instance. registerListeners relays
 * remote events to a RouterServiceCallback and reports BI points to DeviceConnectingHAManager.
 */
package com.hihonor.magichome.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.routerplugin.api.IRouterSdkInterface;
import com.hihonor.routerplugin.api.IRouterSdkListener;
import com.hihonor.routerplugin.service.RouterPluginGuideService;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * mesh自发现服务处理类
 *
 */

public class MeshServiceUtil {
    private static final String TAG = "MeshServiceUtil";
    /**
     * Because LOCK and binding are static, one instance's bind stops any other instance from
     * binding until a disconnect or failed bind resets the flag.
     */
    public static final Object LOCK = new Object();
    public static volatile boolean binding;
    public IRouterSdkInterface routerSdkInterface;
    public RouterServiceConnection connectionCallback;
    /**
     * Set true only after the interface is stored and any pending login has been replayed, just
     * before onConnect runs.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);

    /*
     * 服务未连接时暂存的登录调用参数
     */
    public int pendingFunctionId;

    /**
     * Only one pending login is kept, so a later call while unconnected overwrites the earlier
     * one. It counts as pending only when this parameter is non-empty.
     */
    public String pendingLoginParam;

    public MeshServiceUtil(RouterServiceConnection connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logInfo(TAG, "onServiceConnected.");
            // If asInterface returns null, the method returns early. connected stays false and
            // onConnect is not called.
            routerSdkInterface = IRouterSdkInterface.Stub.asInterface(service);
            if (routerSdkInterface == null) {
                LogUtil.logError(TAG, "onServiceConnected: mRouterSdkInterface is null");
                return;
            }
            // The interface is now non-null, so callLoginFunction goes straight to callFunction.
            // Clearing the parameter afterwards makes the replay happen once.
            if (!TextUtils.isEmpty(pendingLoginParam)) {
                int result = callLoginFunction(pendingFunctionId, pendingLoginParam);
                LogUtil.logInfo(TAG, "callLoginFunction: result = " + result);
                pendingLoginParam = null;
            }
            connected.getAndSet(true);
            if (connectionCallback != null) {
                connectionCallback.onConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logInfo(TAG, "onServiceDisconnected.");
            // Clearing binding under the lock lets a later bindRouterSdkService bind again.
            synchronized (LOCK) {
                binding = false;
            }
            routerSdkInterface = null;
            connected.getAndSet(false);
            if (connectionCallback != null) {
                connectionCallback.onDisconnect();
            }
        }
    };

    /**
     * 绑定service
     */
    public void bindRouterSdkService() {
        LogUtil.logInfo(TAG, "bindRouterSdkService begin");
        synchronized (LOCK) {
            // Repeated calls while a bind is in progress or active do nothing.
            if (!binding) {
                binding = true;
                Intent intent = new Intent(HonorApplicationUtil.getContext(), RouterPluginGuideService.class);
                boolean bindResult = false;
                Context context = HonorApplicationUtil.getContext();
                try {
                    // On API level 34 and above, the overload taking Context.BindServiceFlags is
                    // used. Older levels use the int-flag overload with BIND_AUTO_CREATE.
                    if (Build.VERSION.SDK_INT >= 34) {
                        bindResult = context.bindService(intent,
                            serviceConnection,
                            Context.BindServiceFlags.of(513L)
                        );
                    } else {
                        bindResult = context.bindService(intent,
                            serviceConnection,
                            Context.BIND_AUTO_CREATE
                        );
                    }
                    // A bind that returns false resets binding so a later call can retry.
                    binding = bindResult;
                    LogUtil.logInfo(TAG, "bindRouterSdkService result is" + bindResult);
                } catch (SecurityException e) {
                    LogUtil.logError(TAG, "bindPlatformService error.");
                }
            }
        }
    }

    /**
     * onConnect runs after the connected flag is set. onDisconnect runs after the interface is
     * cleared and the flag reset.
     */
    public interface RouterServiceConnection {
        /**
         * onConnect
         */
        void onConnect();

        /**
         * onDisconnect
         */
        void onDisconnect();
    }

    /**
     * 调用mesh方法
     *
     * @param functionId functionId
     * @param param      param
     * @return int
     */
    public int callFunction(int functionId, String param) {
        // Returns -1 when not connected, and also when the remote call throws RemoteException or
        // WebsocketNotConnectedException. Otherwise it returns the remote result.
        if (routerSdkInterface == null) {
            LogUtil.logWarn(TAG, "callFunction: mRouterSdkInterface is null");
            return -1;
        }
        try {
            LogUtil.logInfo(TAG, "callFunction-functionId is " + functionId);
            return routerSdkInterface.callFunction(functionId, param);
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "RemoteException", e.getMessage());
        } catch (WebsocketNotConnectedException e) {
            LogUtil.logError(TAG, "WebsocketNotConnectedException", e.getMessage());
        }
        return -1;
    }

    /**
     * 调用登录接口兼容处理
     *
     * @param functionId functionId
     * @param loginParam loginParam
     * @return int
     */
    public int callLoginFunction(int functionId, String loginParam) {
        // When not connected, the arguments are stored for replay in onServiceConnected and -1 is
        // returned now. This method does not start a bind itself.
        if (routerSdkInterface == null) {
            LogUtil.logWarn(TAG, "callLoginFunction: mRouterSdkInterface is null");
            this.pendingFunctionId = functionId;
            this.pendingLoginParam = loginParam;
            return -1;
        } else {
            return callFunction(functionId, loginParam);
        }
    }

    /**
     * 判断mesh是否已连接
     *
     * @return boolean
     */
    public boolean isConnected() {
        // True from a successful onServiceConnected until the next onServiceDisconnected.
        return connected.get();
    }

    /**
     * 向mesh注册监听器
     *
     * @param callback callback
     */
    public void registerListeners(RouterServiceCallback callback) {
        // routerSdkInterface is used without a null check, so call this only once connected, for
        // example from onConnect.
        try {
            routerSdkInterface.registListener(new IRouterSdkListener.Stub() {
                @Override
                public void onEvent(int functionId, Bundle bundle) throws RemoteException {
                    String response = bundle.getString("response");
                    int errorCode = bundle.getInt("errorCode");
                    LogUtil.logInfo(TAG, functionId + "-functionId-errorCode is " + errorCode);
                    // Function id 6 goes to onFunctionResult and all other ids go to onEvent2. A
                    // missing "errorCode" reads as 0 under Bundle.getInt.
                    if (functionId == 6) {
                        callback.onFunctionResult(errorCode, response);
                    } else {
                        callback.onEvent2(functionId, errorCode, response);
                    }
                }

                @Override
                public void guideBiPoint(Bundle bundle) throws RemoteException {
                }
            });

            // The second listener handles only BI points. tag, desc and sub_event are reported in
            // that order with source "plugin", while nodeId is only logged.
            routerSdkInterface.registBiListener(new IRouterSdkListener.Stub() {
                @Override
                public void guideBiPoint(Bundle bundle) throws RemoteException {
                    if (bundle != null) {
                        String guideBiPointNodeId = bundle.getString("nodeId");
                        String guideBiPointTag = bundle.getString("tag");
                        String guideBiPointDes = bundle.getString("desc");
                        String subEvent = bundle.getString("sub_event");
                        LogUtil.logDebug(TAG, "guideBiPoint: nodeId " + guideBiPointNodeId + " , tag " + guideBiPointTag + " , desc " + guideBiPointDes + " , subEvent " + subEvent);
                        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
                        eventMap.put("eventTag", guideBiPointTag);
                        eventMap.put("eventDesc", guideBiPointDes);
                        eventMap.put("sub_event", subEvent);
                        DeviceConnectingHAManager.getInstance().reportFrom("plugin", eventMap);
                    } else {
                        LogUtil.logWarn(TAG, "guideBiPoint: bundle is null ");
                    }
                }

                @Override
                public void onEvent(int functionId, Bundle bundle) throws RemoteException {
                }
            });
        } catch (RemoteException e) {
            LogUtil.logError(TAG, "onServiceConnected:  exception");
        }
    }

    /**
     * Receives events relayed by registerListeners.
     */
    public interface RouterServiceCallback {
        /**
         * onFunctionResult
         *
         * @param result
         * @param response
         */
        void onFunctionResult(int result, String response);

        /**
         * onEvent2
         *
         * @param functionId
         * @param errorCode
         * @param response
         */
        void onEvent2(int functionId, int errorCode, String response);
    }
}
