/*
 * Acts as a process-wide singleton that deletes devices, looks up devices, reports whether the
 * device profile manager is connected, and runs share-related HTTP requests, reporting every
 * outcome to a ResultListener. Deletion starts in deleteDeviceFromBundle, which checks the
 * device's OTA status and then reaches deleteDevice through delegateDelete; deleteDevice picks a
 * DeviceProfileManager call depending on whether a homeId is given. The share queries first check
 * the required Bundle strings, then start the request on a ThreadPoolManager thread as an RxJava
 * Observable from BaseHttpRepository, whose result is turned into a listener callback by
 * handleResponse or one of the process methods. The accountInfo and state fields are plain mutable
 * shared state, with no locking beyond getInstance.
 */
package com.hihonor.magichome.base.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.base.bean.HonorAccountInfo;
import com.hihonor.magichome.base.http.BaseHttpRepository;
import com.hihonor.magichome.base.http.BaseHttpService;
import com.hihonor.magichome.base.http.ResponseEntity;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.utils.ThreadPoolManager;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.deviceota.DeviceOtaApiManager;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.HAdmLink;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.watch.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

/**
 * The type Base manager
 */
public class BaseManager {
    /**
     * Taken from the runtime class, so a subclass instance logs under the subclass's own simple
     * name.
     */
    public final String logTag = getClass().getSimpleName();

    /**
     * Created lazily by getInstance. Because it is public and non-final, an assignment from
     * elsewhere also changes what later getInstance calls return.
     */
    public static BaseManager instance;

    /**
     * Only stored and returned by this class; nothing here reads it to make a decision.
     */
    public int state;

    /**
     * Written by both setAccountInfo and updateAccountInfo (the latter also logs), and read back
     * through getAccountInfo.
     */
    public HonorAccountInfo accountInfo;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static synchronized BaseManager getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new BaseManager();
        }
        return instance;
    }

    // Delegates to deleteDevice
    public static void delegateDelete(BaseManager baseManager, Context context,
        String nodeId, String homeId, ResultListener resultListener) {
        // deleteDevice is final, so this always runs BaseManager's own deletion logic, even when
        // the manager passed in is a subclass.
        baseManager.deleteDevice(context, nodeId, homeId, resultListener);
    }

    /**
     * Sets account info.
     *
     * @param accountInfo the account info
     */
    public void setAccountInfo(HonorAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Sets state.
     *
     * @param state the state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Delete device.
     *
     * @param context        the context
     * @param bundle         the bundle
     * @param resultListener the result listener
     */
    public void deleteDeviceFromBundle(Context context, Bundle bundle, ResultListener resultListener) {
        // The bundle must be non-null. A missing or empty nodeId fails at once with
        // onFailure(null), before the OTA status is checked.
        String nodeId = bundle.getString("nodeId");
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(logTag, "deleteDevice null nodeId");
            if (resultListener != null) {
                resultListener.onFailure(null);
            }
            return;
        }
        // May be null or empty; in that case deleteDevice deletes the device without a home.
        String homeId = bundle.getString("homeId");
        // The OTA status arrives asynchronously, and the deletion is started from inside this
        // callback.
        DeviceOtaApiManager.getInstance().getOtaStatus(nodeId, new DeviceCallback<OTAStatus>() {
            @Override
            public void onSuccess(OTAStatus data) {
                // While the device is upgrading, only a toast is shown, and the result listener
                // gets no callback at all on this path.
                if (data == OTAStatus.IS_UPGRADING) {
                    LogUtil.logInfo(logTag, "deleteDevice device is updating");
                    // Ensure that the Toast is displayed on the main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        ToastUtil.showToast(context, R.string.device_is_updating_tips);
                    });
                } else {
                    delegateDelete(BaseManager.this, context, nodeId, homeId, resultListener);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // If the OTA status cannot be read, deletion still goes ahead.
                delegateDelete(BaseManager.this, context, nodeId, homeId, resultListener);
            }
        });
    }

    /**
     * Both branches report the outcome to HAdmLink as "disassociateDevice", using the device id
     * looked up from nodeId, and then call the listener with a null Bundle. A DeviceException
     * thrown synchronously by either call is turned into onFailure(null); other exceptions pass to
     * the caller.
     */
    public final void deleteDevice(Context context, String nodeId, String homeId, ResultListener resultListener) {
        LogUtil.logInfo(logTag, "start deleteDevice");
        try {
            if (TextUtils.isEmpty(homeId)) {
                DeviceProfileManager.getInstance(context).deleteDevice(nodeId, new DeviceManager.DeleteCallback() {
                    @Override
                    public void onFailure(int errorCode) {
                        // The int error code is turned into a string by concatenating it with an
                        // empty string.
                        HAdmLink.reportDmFailSimple(AppProxyUtil.getProxy().getDevIdByName(context, nodeId), "disassociateDevice", errorCode + "", "");
                        LogUtil.logWarn(logTag, "deleteDevice onFailure errorCode:" + errorCode);
                        if (resultListener != null) {
                            resultListener.onFailure(null);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        HAdmLink.reportDmApiSuccSimple(AppProxyUtil.getProxy().getDevIdByName(context, nodeId), "disassociateDevice");
                        LogUtil.logInfo(logTag, "deleteDevice onSuccess.");
                        if (resultListener != null) {
                            resultListener.onSuccess(null);
                        }
                    }
                });
            } else {
                // A non-empty homeId takes this branch, passing both ids to
                // deleteDeviceWithCallback.
                DeviceProfileManager.getInstance(context)
                        .deleteDeviceWithCallback(
                                nodeId,
                                homeId,
                                new DeviceManager.DeleteCallback() {
                                    @Override
                                    public void onFailure(int errorCode) {
                                        HAdmLink.reportDmFailSimple(AppProxyUtil.getProxy().getDevIdByName(context, nodeId), "disassociateDevice", errorCode + "", "");
                                        LogUtil.logWarn(logTag, "deleteDevice onFailure errorCode:" + errorCode);
                                        if (resultListener != null) {
                                            resultListener.onFailure(null);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        HAdmLink.reportDmApiSuccSimple(AppProxyUtil.getProxy().getDevIdByName(context, nodeId), "disassociateDevice");
                                        LogUtil.logInfo(logTag, "deleteDevice onSuccess.");
                                        if (resultListener != null) {
                                            resultListener.onSuccess(null);
                                        }
                                    }
                                });
            }
        } catch (DeviceException e) {
            // Only exceptions thrown while starting the request reach this point; failures that
            // happen later come back through onFailure in the callbacks.
            LogUtil.logWarn(logTag, "deleteDevice DeviceException Message:" + e.getMessage());
            if (resultListener != null) {
                resultListener.onFailure(null);
            }
        }
    }

    /**
     * Gets account info.
     *
     * @return the account info
     */
    public HonorAccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Gets device.
     *
     * @param context  the context
     * @param deviceId the deviceId
     * @return the device, or null if unavailable
     */
    public Device getDevice(Context context, String deviceId) {
        // Returns null for a null context, for an empty id, or for any exception during the
        // lookup, so a null result does not tell a missing device apart from a failed lookup.
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        try {
            return DeviceProfileManager.getInstance(context).getDeviceById(deviceId);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets device list.
     *
     * @param context the context
     * @return the device list
     */
    public List<Device> getDeviceList(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // As with getDevice, null stands for either a null context or any exception thrown
            // while reading the home devices.
            return DeviceProfileManager.getInstance(context).getHomeDevices();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * Gets http service.
     *
     * @return the http service
     */
    public BaseHttpService getHttpService() {
        // Asks RetrofitServiceManager for the BaseHttpService on every call instead of keeping it
        // in a field.
        return RetrofitServiceManager.getInstance().getService(BaseHttpService.class);
    }

    /**
     * Observes whether the device profile manager is connected
     *
     * @param context context
     * @return an Observable emitting the connection flag
     */
    public Observable<Boolean> observeFlag(Context context) {
        // Emits false for a null context and true at once if already connected. Otherwise it
        // returns the manager's deviceChangeSubject, so subscribers only see values emitted after
        // they subscribe.
        if (context == null) {
            return Observable.just(false);
        }
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
        if (deviceProfileManager.isConnected()) {
            return Observable.just(true);
        }
        return deviceProfileManager.deviceChangeSubject;
    }

    /**
     * Declared to throw Throwable so it matches the RxJava Consumer signature and can be used
     * inside a subscribe lambda. The response data is ignored, so success reports a null Bundle.
     * responseEntity must be non-null.
     */
    public static void handleResponse(ResultListener listener, ResponseEntity responseEntity) throws Throwable {
        if (responseEntity.isSuccess()) {
            if (listener != null) {
                listener.onSuccess(null);
            }
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }

    /**
     * Among chained subscribeOn calls, the one closest to the source, Schedulers.io(), decides
     * where the request is subscribed. No observeOn is applied, so handleResponse runs on whatever
     * thread emits the response.
     */
    public static void requestShareApply(String shareCode, String shareUserId, String operation, ResultListener listener) {
        BaseHttpRepository.getInstance().processShareApply(shareCode, shareUserId, operation)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> handleResponse(listener, responseEntity));
    }

    /**
     * A null response calls listener.onFailure without checking the listener for null. Success
     * needs both isSuccess and non-null data. The data object must be Serializable, or the cast
     * throws inside the subscriber; it is returned under "confirmDeviceStatusData".
     */
    public final void processDeviceShareStatus(ResultListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(logTag, "processDeviceShareStatus responseEntity is null");
            listener.onFailure(null);
            return;
        }
        if (responseEntity.isSuccess() && responseEntity.getData() != null) {
            LogUtil.logInfo(logTag, "processHomeShareStatus success");
            Bundle result = new Bundle();
            result.putSerializable("confirmDeviceStatusData", (Serializable) responseEntity.getData());
            if (listener != null) {
                listener.onSuccess(result);
            }
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
            LogUtil.logInfo(logTag, "processHomeShareStatus errorDesc:" + responseEntity.getErrorDesc());
        }
    }

    /**
     * Same scheduling as requestShareApply, with processDeviceShareStatus turning the response
     * into a callback.
     */
    public final void requestDeviceShareStatus(String shareCode, ResultListener listener) {
        BaseHttpRepository.getInstance().confirmDeviceStatus(shareCode)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> processDeviceShareStatus(listener, responseEntity));
    }

    /**
     * queryDeviceShare
     *
     * @param bundle         bundle
     * @param resultListener resultListener
     */
    public void queryDeviceShare(Bundle bundle, ResultListener resultListener) {
        // The bundle and resultListener must be non-null, since an empty shareCode reports
        // onFailure synchronously on the caller's thread.
        String shareCode = bundle.getString("shareCode");
        if (TextUtils.isEmpty(shareCode)) {
            LogUtil.logInfo(logTag, "processDeviceShareStatus null shareCode");
            resultListener.onFailure(null);
            return;
        }
        // Only starting the request happens on the pool thread; the listener is called later from
        // the Rx subscription.
        ThreadPoolManager.getInstance().execute(() -> requestDeviceShareStatus(shareCode, resultListener));
    }

    /**
     * Works like processDeviceShareStatus, but stores the data under "confirmHomeStatusData" and
     * logs failures at warning level.
     */
    public final void processHomeShareStatus(ResultListener listener, ResponseEntity responseEntity)
            throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(logTag, "processHomeShareStatus responseEntity is null");
            listener.onFailure(null);
            return;
        }
        if (responseEntity.isSuccess() && responseEntity.getData() != null) {
            LogUtil.logInfo(logTag, "processHomeShareStatus success");
            Bundle result = new Bundle();
            result.putSerializable("confirmHomeStatusData", (Serializable) responseEntity.getData());
            if (listener != null) {
                listener.onSuccess(result);
            }
        } else {
            if (listener != null) {
                listener.onFailure(null);
            }
            LogUtil.logWarn(logTag, "processHomeShareStatus errorDesc:" + responseEntity.getErrorDesc());
        }
    }

    /**
     * The response goes to processHomeShareStatus on the thread that emits it, as no observeOn is
     * applied.
     */
    public final void requestHomeShareStatus(String shareCode, ResultListener listener) {
        BaseHttpRepository.getInstance().confirmHomeStatus(shareCode).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> processHomeShareStatus(listener, responseEntity));
    }

    /**
     * queryHomeShare
     *
     * @param bundle   bundle
     * @param listener listener
     */
    public void queryHomeShare(Bundle bundle, ResultListener listener) {
        // An empty shareCode fails at once on the caller's thread, with no request made.
        String shareCode = bundle.getString("shareCode");
        if (TextUtils.isEmpty(shareCode)) {
            LogUtil.logInfo(logTag, "processHomeShareStatus null shareCode");
            listener.onFailure(null);
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> requestHomeShareStatus(shareCode, listener));
    }

    /**
     * processShareApply
     *
     * @param bundle   bundle
     * @param listener listener
     */
    public void handleShareApply(Bundle bundle, ResultListener listener) {
        // The three required strings are checked in order, and the first missing one ends the call
        // with a single onFailure(null). For example, a bundle with shareCode set but no
        // shareUserId never reads operation.
        String shareCode = bundle.getString("shareCode");
        if (TextUtils.isEmpty(shareCode)) {
            LogUtil.logInfo(logTag, "processShareApply null shareCode");
            listener.onFailure(null);
            return;
        }
        String shareUserId = bundle.getString("shareUserId");
        if (TextUtils.isEmpty(shareUserId)) {
            LogUtil.logInfo(logTag, "processShareApply null shareUserId");
            listener.onFailure(null);
            return;
        }
        String operation = bundle.getString("operation");
        if (TextUtils.isEmpty(operation)) {
            LogUtil.logInfo(logTag, "processShareApply null operation");
            listener.onFailure(null);
            return;
        }
        // All three values are captured by the lambda, so the pool thread works on the validated
        // strings, not on the Bundle.
        ThreadPoolManager.getInstance().execute(() -> requestShareApply(shareCode, shareUserId, operation, listener));
    }

    /**
     * update account info
     *
     * @param honorAccountInfo honorAccountInfo
     */
    public void updateAccountInfo(HonorAccountInfo honorAccountInfo) {
        // Has the same effect on accountInfo as setAccountInfo, plus a log line.
        LogUtil.logInfo(logTag, "setHonorAccountInfo");
        accountInfo = honorAccountInfo;
    }
}
