/*
 * Moves the device bound to this handler into the room named by destRoomId in the current home.
 * handle checks the network, the request and destRoomId in that order. It loads the home detail
 * with the same local-then-cache fallback, finds the device's current room and confirms that
 * destRoomId is a room of the home. It then posts moveDevice to the main thread, where a one-shot
 * LiveData observer on HomeDataViewModel turns the move status into the reply. ApiHAManager gets
 * "1" at entry, "2" with a reason on failure and "3" on success.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.room;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改设备房间称接口
 */
public class ModifyDeviceRoomHandle extends BridgeHandler {

    private static final String TAG = "ModifyDeviceRoomHandle";

    /**
     * Node id from the host; handle shadows it with a local of the same name that holds the device
     * id derived from it.
     */
    public String deviceId;
    public String appId;

    public ModifyDeviceRoomHandle(String mDeviceId, String appId) {
        this.deviceId = mDeviceId;
        this.appId = appId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        // Parsed before the network check, but a null result is only acted on after that check, so
        // an offline call reports an unknown error even for bad input.
        JSONObject requestJsonObject = JsonUtil.parseObject(data);

        ApiHAManager.reportJsApi(new ApiHAParam("1", "modifyDeviceRoom", appId));
        //判断网络
        if (!SysUtil.isNetworkConnected(context)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom", appId, "SysUtil.isNetworkAvailable(context) false", "-102"));
            return;
        }

        if (requestJsonObject == null) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom", appId, "requestJsonObject == null", "-101"));
            return;
        }

        String destRoomId = requestJsonObject.getString("destRoomId");
        if (StringUtil.isNullOrEmpty(destRoomId)) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom",appId, "destRoomId == null", "-101"));
            return;
        }

        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        // this.deviceId is the node id; the local deviceId is the device id used for every
        // comparison and for the move request.
        String deviceId = HomeRepository.getInstance(context).getDevIdByNodeId(this.deviceId);

        //判断destRoomId是否存在
        String srcRoomId = "";
        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(currentHomeId);
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "HomeDataRepository homeDetailInfo is null");
            homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
        }
        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "HomeDataCacher homeDetailInfo is null");
            respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
            ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom", appId, "homeDetailInfo is null"));
            return;
        }


        List<RoomInfo> roomInfos = homeDetailInfo.getRoomList();
        LogUtil.logInfo(TAG, "HomeDataRepository roomList.size:" + roomInfos.size());
        // When the local detail has no rooms, the cacher's room list replaces it; unlike the null
        // fallback above, this happens even though the local detail exists.
        if (roomInfos.size() == 0) {
            HomeDetailInfo homeDetailTest = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
            roomInfos = homeDetailTest.getRoomList();
            LogUtil.logInfo(TAG, "HomeDataCacher roomList.size:" + roomInfos.size());
        }
        boolean isContains = false;
        LogUtil.logInfoFormatted(TAG, true, "current deviceId is {}, destRoomId is {}", SecurityUtil.maskEdges(deviceId), destRoomId);
        // One pass does two jobs: it records the room listing the device as srcRoomId and flags
        // whether destRoomId names a room. The break only leaves the device loop, so a later room
        // listing the same device overwrites srcRoomId. Example: rooms A [d1] and B [d2] with
        // device d2 and destRoomId A give srcRoomId B and isContains true.
        for (RoomInfo roomInfo : roomInfos) {
            LogUtil.logInfoFormatted(TAG, true, "room id is {}", roomInfo.roomId);
            List<DeviceInfo> devices = roomInfo.roomDevList;
            if (devices != null && devices.size() > 0) {
                for (DeviceInfo deviceInfo : devices) {
                    LogUtil.logInfoFormatted(TAG, true, "device id is {}", SecurityUtil.maskEdges(deviceInfo.getDevId()));
                    if (deviceInfo.getDevId().equals(deviceId)) {
                        srcRoomId = roomInfo.getRoomId();
                        LogUtil.logInfoFormatted(TAG, true, "src room id is {}", srcRoomId);
                        break;
                    }
                }
            }
            if (destRoomId.equals(roomInfo.getRoomId())) {
                isContains = true;
            }
        }
        // A destination outside the current home's room list is rejected as an invalid argument
        // before any move is requested.
        if (!isContains) {
            ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom",appId, "!isContains", "-101"));
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }

        LogUtil.logInfo(TAG, "moveRoomDevice currentHomeId　：" + currentHomeId + ",mSrcRoomId :" + srcRoomId + ",destRoomId :" + destRoomId + ",mDeviceId :" + SecurityUtil.maskEdges(deviceId));

        // The context must implement ViewModelStoreOwner or this cast throws; ViewModelProvider
        // returns the same instance for repeated calls from one owner.
        HomeDataViewModel homeDataViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(HomeDataViewModel.class);
        // Copied into a final local because the lambda below may only capture effectively final
        // variables. It is still empty here when no room lists the device, and the move is
        // requested anyway.
        String finalSrcRoomId = srcRoomId;
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        // Posted to the main looper because LiveData.observeForever, used in moveDevice, must be
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> moveDevice(homeDataViewModel, callBackFunction, currentHomeId, finalSrcRoomId, destRoomId, deviceIds));
    }

    public final void moveDevice(HomeDataViewModel homeDataViewModel, CallBackFunction callBackFunction, String currentHomeId, String finalSrcRoomId, String destRoomId, ArrayList<String> deviceIds) {
        // The observer is registered before queryHomeStatus so a status set during that call is
        // seen. It removes itself on its first value, so it replies at most once per move.
        homeDataViewModel.getResultData().observeForever(new Observer<String>() {
            @Override
            public void onChanged(String status) {
                LogUtil.logInfo(TAG, "moveRoomDevice status:" + status);
                homeDataViewModel.getResultData().removeObserver(this);
                if (status == null) {
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom", appId, "status is null"));
                    return;
                }
                // Only the status "0" counts as success; any other non-null status is answered as
                // an invalid argument.
                if ("0".equals(status)) {
                    ApiHAManager.reportJsApi(new ApiHAParam("3", "modifyDeviceRoom", appId));
                    respondWithErrorCode(JsErrorCode.SUCCESS, callBackFunction);
                } else {
                    ApiHAManager.reportJsApi(new ApiHAParam("2", "modifyDeviceRoom", appId, "HONORCONNECT_INVALID_ARGUMENT"));
                    respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
                }
            }
        });
        // Passes the current home id in both home positions, together with the source and
        // destination room ids. A non-zero return answers the caller at once with an invalid
        // argument.
        int ret = homeDataViewModel.queryHomeStatus(currentHomeId, finalSrcRoomId, currentHomeId, destRoomId, deviceIds);
        if (ret != 0) {
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
        }
    }
}
