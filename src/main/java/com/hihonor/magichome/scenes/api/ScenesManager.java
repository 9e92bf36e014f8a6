/*
 * Bridges a host screen to a bound scenes service through one shared instance. initSceneView
 * stores the context, scope and tag, creates the scene list view and starts connectService, which
 * binds on a background thread by intent action within the app's own package. When the binder
 * arrives, onServiceConnected wraps it and calls requestSceneList, whose callback hands the
 * returned scenes to the view on the main thread. The other service methods are thin forwarders
 * that do nothing, or return null, while no binder is held, and that log and swallow any
 * RemoteException.
 */
package com.hihonor.magichome.scenes.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.hihonor.magichome.scenes.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.scenes.ICallBackYoYo;
import com.hihonor.magichome.scenes.ICallbackSceneList;
import com.hihonor.magichome.scenes.IScenesServiceInterface;
import com.hihonor.magichome.scenes.model.ProductInfo;
import com.hihonor.magichome.scenes.model.SceneRemoteBean;
import com.hihonor.magichome.scenes.view.SceneRecycleView;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * 场景模块 调用管理类
 */
public class ScenesManager {
    private static final String TAG = "ScenesManager";
    /**
     * Set only by initSceneView; connectService skips binding while it is null.
     */
    public Context context;
    /**
     * Created lazily by getInstance, so every field below is state shared by all callers of the
     * singleton.
     */
    public static ScenesManager instance;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each forwarding method
     * checks it first, so calls made in between are dropped rather than queued.
     */
    public IScenesServiceInterface scenesService;
    public SceneRecycleView sceneRecycleView;
    /**
     * Bound to the main looper because list results arrive on a binder thread, and the view must
     * only be updated on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * scope, enabled and sceneTag are the arguments requestSceneList sends on every request; until
     * initSceneView sets them they stay an empty scope, false and a null tag.
     */
    public String scope = "";
    public boolean enabled = false;
    public String sceneTag;
    /**
     * listPosition and batchCount are plain values held for other callers through their getters
     * and setters; nothing in this class reads them.
     */
    public int listPosition;
    public int batchCount;
    /**
     * Receives the bind result; a connect immediately triggers a first scene list request, so the
     * view fills without the caller asking.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.logInfo(TAG, "onServiceConnected");
            // asInterface gives a local object when the service runs in the same process and a
            // proxy otherwise, so callers need not care which.
            scenesService = IScenesServiceInterface.Stub.asInterface(service);
            requestSceneList();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logInfo(TAG, "onServiceDisconnected");
            // From here on the forwarders take their no-op or null path until a new connection
            // arrives.
            scenesService = null;
        }
    };

    /**
     * synchronized so two threads calling this at the same time cannot each create an instance.
     */
    public static synchronized ScenesManager getInstance() {
        if (null == instance) {
            instance = new ScenesManager();
        }
        return instance;
    }

    public void toMoreScenes(String sceneTag, String sceneId) {
        // Same guard as the other forwarders: with no binder the request is logged and dropped.
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "toMoreScenes:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.toMoreScenes(sceneTag, sceneId);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public void toScenePage() {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "toScenePage:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.toScenePage();
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public void setSceneStatus(String sceneId, int status, boolean isFromDeviceCard) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "SetSceneStatus:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.SetSceneStatus(sceneId, status, isFromDeviceCard);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    /**
     * Each call starts a new thread; a call made after the binder is set skips binding and only
     * asks for a fresh list.
     */
    public void connectService() {
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket the whole body, so new work belongs
                // between them.
                NBSRunnableInstrumentation.preRunMethod(this);
                // Binding needs a context, so this branch only runs after initSceneView; when the
                // binder is already held, control falls to the else branch and refreshes the list
                // instead.
                if (scenesService == null && context != null) {
                    Intent intent = new Intent();
                    try {
                        // Limiting the intent to the app's own package lets bindService accept it,
                        // since current Android rejects implicit service intents; if this throws,
                        // the intent keeps only its action.
                        intent.setPackage(context.getApplicationContext().getPackageName());
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "setPackageSafe exception.");
                    }
                    intent.setAction("com.hihonor.magichome.scene.service.ScenesService");
                    // BIND_AUTO_CREATE starts the service if it is not running; the binder is
                    // delivered later to serviceConnection, not returned here.
                    context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                } else {
                    LogUtil.logError(TAG, "Please init before using.");
                    // With no context and no binder, this call reaches the null check in
                    // getSceneList and returns without sending anything.
                    requestSceneList();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    public String getContentBaseUrl(String deviceType) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getProductInfoByPrdId:iScenesServiceInterface==null");
            return null;
        }
        try {
            return scenesService.getContentBaseUrl(deviceType);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        // Reached only after a RemoteException, so this null means the call failed; the early
        // return above gives null when not connected, and callers cannot tell the two apart.
        return null;
    }

    public String getContentBaseUrlDevPlat() {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getContentBaseUrlDevPlat:iScenesServiceInterface==null");
            return null;
        }
        try {
            return scenesService.getContentBaseUrlDevPlat();
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        return null;
    }

    public String getDevTypeByProdId(String productId) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getDevTypeByProdId:iScenesServiceInterface==null");
            return null;
        }
        try {
            return scenesService.getDevTypeByProdId(productId);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        return null;
    }

    public String getNodeIdInfoByPrdId(String productId) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getNodeIdInfoByPrdId:iScenesServiceInterface==null");
            return null;
        }
        try {
            return scenesService.getNodeIdInfoByPrdId(productId);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        return null;
    }

    public ProductInfo getProductInfoByPrdId(String productId) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getProductInfoByPrdId:iScenesServiceInterface==null");
            return null;
        }
        try {
            return scenesService.getProductInfoByPrdId(productId);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
        return null;
    }

    /**
     * Must run before the list can load: it supplies the context connectService needs and the
     * scope and tag sent with every request. Calling it again replaces the view, so later results
     * go to the new view and the old one stops updating.
     */
    public SceneRecycleView initSceneView(Context context, String scope, String sceneTag) {
        this.context = context;
        this.scope = scope;
        this.sceneTag = sceneTag;
        enabled = true;
        sceneRecycleView = new SceneRecycleView(context);
        sceneRecycleView.setAdapterOptions(enabled, scope, sceneTag);
        connectService();

        return sceneRecycleView;
    }

    public int getListPosition() {
        return listPosition;
    }

    /**
     * Scenes whose executor the user switched one by one since the last batch prompt.
     */
    public int getBatchCount() {
        return batchCount;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    /**
     * The callback runs on a binder thread rather than the UI thread; a caller that touches views
     * must post back itself, as requestSceneList does.
     */
    public final void getSceneList(boolean enabled, String scope, String sceneTag, ICallbackSceneList callbackSceneList) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getSceneList:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.getSceneList(enabled, scope, sceneTag, callbackSceneList);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public void getThrSubDevType(String thrProdId, DeviceCallbackBackToUIThread.Stub callback) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getThrSubDevType:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.getThrSubDevType(thrProdId, callback);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public void getYoYoSwitchStatus(String sceneId, ICallBackYoYo callback) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "showNetWorkErrorToast:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.getYoYoSwitchStatus(sceneId, callback);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    /**
     * Both checks matter: without the binder the request would be dropped, and without a view the
     * posted setList would have nothing to fill.
     */
    public void refreshIfReady() {
        if (scenesService != null && sceneRecycleView != null) {
            requestSceneList();
        }
    }

    /**
     * Reads the current enabled, scope and sceneTag at call time; each call registers a fresh
     * callback, so overlapping requests each post their own list and the last one to arrive is
     * what the view shows.
     */
    public final void requestSceneList() {
        getSceneList(enabled, scope, sceneTag, new ICallbackSceneList.Stub() {
            @Override
            public void onResult(List<SceneRemoteBean> list) throws RemoteException {
                // The list is applied to whichever view sceneRecycleView holds when the post runs,
                // not when the result arrived.
                mainHandler.post(() -> sceneRecycleView.setList(list));
            }
        });
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void showNetWorkErrorToast() {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "showNetWorkErrorToast:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.showNetWorkErrorToast();
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }

    public void toDetailPage(String sceneId, boolean isServer, boolean isRunning, String prdId) {
        if (scenesService == null) {
            LogUtil.logDebug(TAG, "getDevTypeByProdId:iScenesServiceInterface==null");
            return;
        }
        try {
            scenesService.toDetailPage(sceneId, isServer, isRunning, prdId);
        } catch (RemoteException e) {
            LogUtil.logInfo(TAG, e.getMessage());
        }
    }
}
