/*
 * Bridge handler that opens or reuses an SPP link to one device and tells the JS caller how it
 * ended. handle disposes any earlier subscription, subscribes on the main thread to the status
 * stream of the device's alive source, and passes each changed status to handleStatus.
 * handleStatus notifies the state listener, answers the callback and disposes the subscription on
 * a final status; stream errors go to handleError and completion only logs. Each step is reported
 * through ApiHAManager with a stage code: 1 on entry, 3 on a final status, 2 on errors.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.bluetooth.BlueSppStateChangeListener;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.bluetooth.spp.SppController;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class SppCreateConnectionHandle extends BridgeHandler {

    private static final String TAG = SppCreateConnectionHandle.class.getSimpleName();

    public final BlueSppStateChangeListener stateListener;

    public final String macAddress;

    public final String deviceId;

    public final Context context;

    /**
     * Subscription to the current status stream; disposed before a new one is made in handle and
     * again once a final status is answered.
     */
    public Disposable subscription;

    public SppCreateConnectionHandle(Context context, String macAddress,
                                     String deviceId,
                                     final BlueSppStateChangeListener listener) {
        this.context = context;
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        this.stateListener = listener;
    }

    @Override
    public void handle(Context context, String data, final CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1","getLicenseInfo",deviceId));
        JSONObject result = new JSONObject();
        try {
            LogUtil.logInfo(TAG, "createSppConnection mac:"
                + SecurityUtil.maskLeadingSixtyPercent(macAddress));

            // Disposes the stream left by an earlier call, if any, so an old stream stops feeding
            // the listener and the callback.
            KExt.ifPresent(subscription, Disposable::dispose);

            // observeOn moves every status, the error and the completion onto the Android main
            // thread before the consumers below run.
            subscription = BleSppNewManager.inst().getAliveSource(macAddress,true)
                    .getStatus()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SppController.Status>() {

                    // Starts at NONE, so a first status of NONE is dropped and any other first
                    // status passes the check below.
                    public SppController.Status lastStatus = SppController.Status.NONE;

                    @Override
                    public void accept(SppController.Status status) throws Exception {
                        LogUtil.logInfo(TAG, "accept: Status " + status);
                        // Consecutive equal statuses are skipped, so CREATED, CREATED reaches
                        // handleStatus once; a status that comes back after a different one is
                        // passed again.
                        if (this.lastStatus == status) {
                            return;
                        }
                        this.lastStatus = status;
                        // Goes through the static helper with the outer instance; the effect is
                        // the same as calling handleStatus directly.
                        dispatchStatus(SppCreateConnectionHandle.this, status, result, function);
                    }
                }, throwable -> {
                    handleError(result, function, throwable);
                }, () -> {
                    onComplete();
                });
        } catch (RuntimeException runtimeException) {
            ApiHAManager.reportJsApi(new ApiHAParam("2","getLicenseInfo",deviceId, "sppCreateConnectionHandler throw runtimeexception: " + runtimeException.getMessage()));
            LogUtil.logError(TAG, "sppCreateConnectionHandler throw runtimeexception: " + runtimeException.getMessage());
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
        } catch (Exception exception) {
            ApiHAManager.reportJsApi(new ApiHAParam("2","getLicenseInfo",deviceId, "sppCreateConnectionHandler throw Exception: " + exception.getMessage()));
            LogUtil.logInfo(TAG, "sppCreateConnectionHandler throw Exception");
            respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
        }
    }

    /**
     * Static forwarder used by the anonymous consumer; it adds no logic of its own.
     */
    public static void dispatchStatus(SppCreateConnectionHandle handle, SppController.Status status,
                                       JSONObject result, CallBackFunction function) {
        handle.handleStatus(status, result, function);
    }

    /**
     * Maps a status to one answer: CREATED gives connectionStatus true, the two failure statuses
     * and DESTROY give false, all with code SUCCESS. Any other status is ignored and the stream
     * stays open. Each handled case disposes the subscription after answering, so later statuses
     * from that stream are not delivered.
     */
    public final void handleStatus(SppController.Status  status,
                              JSONObject result, CallBackFunction function) {
        LogUtil.logInfo(TAG, "handleStatus: " + status);
        switch (status) {
            case CREATED:
                stateListener.sppConnected(macAddress);
                LogUtil.logInfo(TAG, "onStateChange state connected");
                result.put("connectionStatus", true);
                ApiHAManager.reportJsApi(new ApiHAParam("3","getLicenseInfo",deviceId));
                respondWithError(JsErrorCode.SUCCESS, result, function);
                KExt.ifPresent(subscription, Disposable::dispose);
                break;
            case CREATE_FAILED:
            case CREATE_SPP_FAILED:
                stateListener.sppConnectFailed(macAddress);
                LogUtil.logInfo(TAG, "onStateChange state not connected");
                result.put("connectionStatus", false);
                ApiHAManager.reportJsApi(new ApiHAParam("3","getLicenseInfo",deviceId));
                respondWithError(JsErrorCode.SUCCESS, result, function);
                KExt.ifPresent(subscription, Disposable::dispose);
                break;
            // Unlike the failure cases, the listener is told sppNoConnect rather than
            // sppConnectFailed.
            case DESTROY:
                stateListener.sppNoConnect(macAddress);
                result.put("connectionStatus", false);
                ApiHAManager.reportJsApi(new ApiHAParam("3","getLicenseInfo",deviceId));
                respondWithError(JsErrorCode.SUCCESS, result, function);
                KExt.ifPresent(subscription, Disposable::dispose);
                break;
            default:
                break;
        }
    }

    /**
     * Reports stage 2 with code -100 and answers HONORCONNECT_DEV_FAIL; a null throwable is logged
     * and reported as the text null.
     */
    public final void handleError(JSONObject result, CallBackFunction function, Throwable throwable) {
        ApiHAParam param = new ApiHAParam("2","getLicenseInfo",deviceId,
                "SppCreateConnectionHandle handler throwable: "
                + (throwable != null ? throwable.getMessage() : "null"),"-100");
        ApiHAManager.reportJsApi(param);
        respondWithError(JsErrorCode.HONORCONNECT_DEV_FAIL, result, function);
        LogUtil.logError(TAG, "handler: throwable ",
                throwable != null ? throwable.getMessage() : "null");
    }

    /**
     * Only logs; if the stream completes without a final status, the JS callback gets no answer
     * from this path.
     */
    public static void onComplete() {
        LogUtil.logError(TAG, "handler: complete");
    }
}
