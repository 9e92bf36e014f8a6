/*
 * Routes HiLink GET and POST requests by connect type; both verbs funnel into doRequest. The
 * connect type comes from the builder's adapter. For adapters other than LOCAL and REMOTE, it is
 * decided by whether the device id is registered and locally linked. Type 2 sends the request
 * through RestfulService, and type 0 only logs. Any other value answers the callback with the
 * builder's error response entity. The dispatcher is a lazily created, lock-guarded singleton.
 */
package com.hihonor.routerplugin.service;

import com.hihonor.comp.common.lib.linkservice.HostServiceUtil;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.device.DeviceType;
import com.hihonor.comp.link.entity.entity.DispatcherInterface;
import com.hihonor.comp.link.entity.manager.DeviceManager;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.restful.RestfulService;

/**
 * Dispatches HiLink requests according to the connect type.
 */
public class RequestDispatcher implements DispatcherInterface {
    private static final String TAG = RequestDispatcher.class.getSimpleName();

    private static volatile RequestDispatcher sRequestDispatcher;

    private static final Object LOCK = new Object();

    private RequestDispatcher() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully constructed
     * instance once it is non-null.
     */
    public static RequestDispatcher getInstance() {
        if (sRequestDispatcher == null) {
            synchronized (LOCK) {
                if (sRequestDispatcher == null) {
                    sRequestDispatcher = new RequestDispatcher();
                }
            }
        }
        return sRequestDispatcher;
    }

    @Override
    public void hiLinkGet(BaseBuilder builder, EntityResponseCallback callback) {
        doRequest("GET", builder, callback);
    }

    @Override
    public void hiLinkPost(BaseBuilder builder, EntityResponseCallback callback) {
        doRequest("POST", builder, callback);
    }

    private void doRequest(String method, BaseBuilder builder, EntityResponseCallback callback) {
        // With a null builder nothing is sent; a non-null callback receives a bare model with
        // errorCode -2.
        if (builder == null) {
            LogUtil.warn(TAG, "do request builder is null and callback is ", callback == null ? "null" : "not null");
            if (callback != null) {
                BaseEntityModel baseEntityModel = new BaseEntityModel();
                baseEntityModel.setErrorCode(-2);
                callback.onResponse(baseEntityModel);
            }
            return;
        }
        int connectType = getConnectType(method, builder);
        switch (connectType) {
            // local link
            case 2:
                if ("POST".equals(method)) {
                    RestfulService.post(builder, callback);
                } else {
                    RestfulService.get(builder, callback);
                }
                break;
            // remote link
            case 0:
                // On this path nothing is sent and the callback is not called.
                LogUtil.warn(TAG, "guide module, no function");
                break;
            default:
                // The builder turns an empty body into an error response; a blank model stands in
                // if it returns null, so the callback receives a non-null model.
                BaseEntityModel errorEntity = builder.makeResponseEntity("");
                if (errorEntity == null) {
                    errorEntity = new BaseEntityModel();
                }
                if (callback != null) {
                    callback.onResponse(errorEntity);
                }
                break;
        }
    }

    /**
     * getConnectType: 2 for local, 0 for remote
     *
     * @param method  String
     * @param builder builder
     * @return int
     */
    private int getConnectType(String method, BaseBuilder builder) {
        BaseBuilder.RequestAdapter requestAdapter = builder.getAdapter();
        // 2 is the default, and is kept for the LOCAL adapter and for other adapters whose device
        // id is not registered.
        int connectType = 2;
        String deviceId = builder.getDeviceId();
        if (requestAdapter == BaseBuilder.RequestAdapter.LOCAL) {
            connectType = 2;
        } else if (requestAdapter == BaseBuilder.RequestAdapter.REMOTE) {
            connectType = 0;
        } else {
            // checkNetworkType runs first, but its answer is used only for a registered device id.
            // For example, an unregistered id stays at 2 even if checkNetworkType returned 0.
            int curType = checkNetworkType(deviceId);
            if (!DeviceType.isRegisteredDeviceId(deviceId)) {
                LogUtil.info(TAG, "doRequest deviceId is empty or is cpe");
            } else {
                connectType = curType;
            }
        }
        // The HiLink device id is logged only through fuzzyData.
        LogUtil.info(TAG, method, " doRequest connectType:", connectType, ", hiLinkDevId:",
                CommonLibUtil.fuzzyData(DeviceManager.getInstance().getHiLinkDeviceId()), " adapter:", requestAdapter);
        return connectType;
    }

    /**
     * Returns 2 when HostServiceUtil reports a local link for the device id, otherwise 0.
     */
    private int checkNetworkType(String deviceId) {
        int connectType = 0;
        LogUtil.info(TAG, "checkNetworkType curId:", CommonLibUtil.fuzzyData(deviceId));
        if (HostServiceUtil.isLocalLink(deviceId)) {
            connectType = 2;
        }
        return connectType;
    }
}
