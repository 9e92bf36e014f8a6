/*
 * Runs two background refreshes whose results are not returned to the caller. One queries family
 * members and only logs the outcome. The other fetches one device's cloud status and passes the
 * result to the widget service. updateDeviceStatus does nothing while an earlier status request is
 * still running, for devices matched by CardViewHelper's product-id check, and for matter devices
 * in the package variant. Otherwise it wraps a blocking Retrofit call in a Single on the io
 * scheduler and handles the reply on the Android main thread. statusDisposable holds the running
 * request, which cancelStatusUpdate disposes.
 */
package com.hihonor.magichome.launcher.domain;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.device.IDeviceService;
import com.hihonor.magichome.app_api.widget.IWidgetService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.msgcenter_api.MsgCenterDeviceCloudService;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListReq;
import com.hihonor.magichome.msgcenter_api.bean.DeviceInfoListResp;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class DeviceInfoUserCase {

    private static final String TAG = "DeviceInfoUserCase";

    /**
     * Subscription of the latest status request; while it is not disposed, updateDeviceStatus
     * returns at once.
     */
    public Disposable statusDisposable;

    @SuppressLint({"AutoDispose", "CheckResult"})
    public void refreshFamilyMembers() {
        LogUtil.logInfo(TAG, "refresh family list");
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        // Without the family space service no query is made.
        if (familySpaceService == null) {
            LogUtil.logInfo(TAG, "familySpaceService is null");
            return;
        }
        // The subscription is not kept, so it cannot be cancelled later; both outcomes only
        // produce log lines.
        familySpaceService.getFamilyMemberService().queryFamilies()
                .subscribe(DeviceInfoUserCase::onFamilyMemberListResult,
                        DeviceInfoUserCase::onFamilyMemberListError);
    }

    /**
     * A null response is logged and ignored; otherwise only its error code is logged.
     */
    public static void onFamilyMemberListResult(ResponseEntity response) throws Throwable {
        if (response == null) {
            LogUtil.logInfo(TAG, "refreshFamilyMemberList entity null");
            return;
        }
        LogUtil.logInfo(TAG, "refreshFamilyMemberList list errorCode: " + response.getErrorCode());
	}

	public static void onFamilyMemberListError(Throwable e) throws Throwable {
        LogUtil.logInfo(TAG, "refreshFamilyMemberList throwable.");
	}

    /**
     * 取消刷新
     */
    public void cancelStatusUpdate() {
        if (statusDisposable != null) {
            statusDisposable.dispose();
        }
    }


    public void updateDeviceStatus(LiteDevice device) {
        final String devId = device.getId();
        LogUtil.logInfo(TAG, "updateDeviceStatus devId:" + SecurityUtil.maskEdges(devId));
        // Guards against overlapping requests. RxJava marks a Single's lambda observer disposed
        // once success or error is delivered, so this guard clears after each reply is handled.
        if (isActive(statusDisposable)) {
            LogUtil.logInfo(TAG, "updateDeviceStatus: is working");
            return;
        }
        if (CardViewHelper.isSonyDevice(device.getProdId())) {
            LogUtil.logInfo(TAG, "updateDeviceStatus: isSonyPrdDevice return");
            return;
        }
        // 海外包：matter设备不需要请求，return
        final IDeviceService deviceService = Server.deviceService.get();
        // All three conditions must hold; a null device service means the request goes ahead.
        if (PackageUtils.isPackageVariant() && deviceService != null
                && deviceService.isMatterDevice(device.getProdId())) {
            LogUtil.logInfo(TAG, "updateDeviceStatus: isOverSeaPackage and matter device, return");
            return;
        }
        // The create callback runs on an io thread, where blockingGet can wait for the network
        // reply without holding up the main thread.
        statusDisposable = Single.create(
                (SingleOnSubscribe<com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<DeviceInfoListResp>>)
                emitter -> fetchDeviceStatus(devId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(entity -> handleDeviceStatusResponse(device, entity),
                        DeviceInfoUserCase::onDeviceStatusError);
    }

	public static void handleDeviceStatusResponse(LiteDevice device,
			com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<DeviceInfoListResp> entity) throws Throwable {
        // Only the error code "0" counts as success; any other code, null included, drops the
        // reply.
        if (!TextUtils.equals(entity.errorCode, "0")) {
            LogUtil.logWarn(TAG, "errorCode is not 0");
            return;
        }
        List<DeviceInfoListResp.DevList> devList = entity.data.devList;
        if (ArrayUtils.isEmptyCollection(devList)) {
            LogUtil.logInfo(TAG, "updateDeviceStatus is null");
            return;
        }

        // Only the first entry of the list is used for status, name and online state.
        String deviceStatus =
                devList.get(0).status;
        String devName =
                devList.get(0).deviceName;
        // Status and raw name go only to the debug log; the info log below masks the name.
        LogUtil.logDebug(TAG, "updateDeviceStatus-deviceStatus:" + deviceStatus + ",devName:" + devName);

        String online =
                devList.get(0).online;
        LogUtil.logInfo(TAG,
                "updateDeviceStatus-online:" + online + ",deviceName:" + SecurityUtil.maskContact(
                        devName));
        IWidgetService iWidgetService = Server.widgetService.get();
        if (iWidgetService == null) {
            LogUtil.logInfo(TAG, "updateDeviceStatus: iWidgetService null");
            return;
        }
        // Online maps to true only for the exact string "Y"; "y", null or any other value reports
        // offline. The node id, not the dev id, keys the widget update.
        iWidgetService.refreshMiddleDeviceStatus(device.getNodeId(),
                devName,
                "Y".equals(online));
	}

	public static void onDeviceStatusError(Throwable throwable) throws Throwable {
        // Only the throwable's message is logged, not its stack trace.
        LogUtil.logError(TAG, "updateDeviceStatus Throwable", throwable.getMessage());
	}

	public final void fetchDeviceStatus(String devId,
			SingleEmitter<com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<DeviceInfoListResp>> emitter)
            throws Throwable {
        LogUtil.logInfo(TAG, "updateDeviceStatus start");
        com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<DeviceInfoListResp> entity =
                requestDeviceInfoList(devId).blockingGet();
        // blockingGet rethrows a failed request, and Single.create routes anything thrown here to
        // onDeviceStatusError.
        emitter.onSuccess(entity);
    }

    public final boolean isActive(Disposable statusDisposable) {
        // A null handle counts as idle, so the first call passes this guard.
        return statusDisposable != null && !statusDisposable.isDisposed();
    }

    public final Single<com.hihonor.magichome.msgcenter_api.bean.ResponseEntity<DeviceInfoListResp>> requestDeviceInfoList(
            String devId) {
        //请求刷新
        DeviceInfoListReq deviceInfoListReq = new DeviceInfoListReq();
        deviceInfoListReq.devId = devId;
        deviceInfoListReq.roles = 1;
        // A new request is built on each call; the returned Single runs only when
        // fetchDeviceStatus blocks on it.
        return RetrofitServiceManager.getInstance()
                .getService(MsgCenterDeviceCloudService.class)
                .listDevices(deviceInfoListReq);
    }
}
