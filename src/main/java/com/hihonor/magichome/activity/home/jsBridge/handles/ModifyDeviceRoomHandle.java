/*
 * Moves one device, identified by nodeId, into another room of the current home at the web page's
 * request. handle checks the network and the destRoomId parameter, then scans the current home's
 * room list to find the room now holding the device and to confirm that the destination exists. It
 * then asks HomeDataViewModel to move the device. The result arrives through the view model's
 * move-status LiveData, which is observed on the main thread and turned into a status/msg reply by
 * respond.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.mvvm.HomeDataViewModel;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动房间
 */
public class ModifyDeviceRoomHandle extends BridgeHandler {
    public static final String TAG = ModifyDeviceRoomHandle.class.getSimpleName();

    public String nodeId;

    public ModifyDeviceRoomHandle(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public void handle(Context context, String params, CallBackFunction callback) {
        JSONObject requestJsonObject = JsonUtil.parseObject(params);

        // The network is checked before the params, so without a network the reply is
        // HONORCONNECT_UNKNOWN_ERROR even for malformed params.
        if (!SysUtil.isNetworkAvailable(context)) {
            respond(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callback);
            return;
        }
        if (requestJsonObject == null) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }
        // 要移入的房间id
        String destRoomId = requestJsonObject.getString("destRoomId");
        if (StringUtil.isEmpty(destRoomId)) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        // 当前homeId
        String currentHomeId = WallpaperConfig.getCurrentHomeId();

        // 当前房间id
        String sourceRoomId = "";

        // 设备id
        String deviceId = HomeRepository.getInstance(context).getDeviceId(nodeId);

        // 所有房间列表
        List<RoomInfo> roomInfoList = HomeDataRepository.getInstance().getHomeInfo(currentHomeId).getRoomList();
        // One pass does two jobs: it records the room whose device list contains deviceId as the
        // source, and it sets isRoomIdRight when some room's id equals destRoomId. The break
        // leaves only the inner loop, so if the device appears in several rooms the last one wins,
        // and if it appears in none, sourceRoomId stays empty.
        boolean isRoomIdRight = false;
        for (RoomInfo roomInfo : roomInfoList) {
            List<DeviceInfo> roomDevList = roomInfo.roomDevList;
            if (roomDevList != null && roomDevList.size() > 0) {
                for (DeviceInfo deviceInfo : roomDevList) {
                    if (deviceInfo.getDevId().equals(deviceId)) {
                        sourceRoomId = roomInfo.getRoomId();
                        break;
                    }
                }
            }
            if (destRoomId.equals(roomInfo.getRoomId())) {
                isRoomIdRight = true;
            }
        }
        // A destination that is not in the current home's room list is rejected as an invalid
        // argument before any move.
        if (!isRoomIdRight) {
            respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
            return;
        }

        LogUtil.info(TAG, "moveRoomDevice currentHomeId　：" + currentHomeId + ",mSrcRoomId :" + sourceRoomId
                + ",destRoomId :" + destRoomId + ",mDeviceId :" + deviceId);
        // context must be a ViewModelStoreOwner here and a LifecycleOwner below, or the casts
        // throw ClassCastException.
        HomeDataViewModel homeDataViewModel = new ViewModelProvider((ViewModelStoreOwner)context)
                .get(HomeDataViewModel.class);
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.add(deviceId);
        // Copied into a variable that is never reassigned so the Runnable can capture it, because
        // sourceRoomId is reassigned in the loop.
        String srcRoomId = sourceRoomId;
        // LiveData.observe must run on the main thread, so both the observer registration and the
        // move are posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The observer is registered before moveRoomDevice starts, so a status posted by
                // the move reaches it. A null status is ignored, "0" means success, and any other
                // value is reported as HONORCONNECT_INVALID_ARGUMENT.
                homeDataViewModel.getMoveDeviceStatus().observe(((LifecycleOwner)context), status -> {
                    LogUtil.info(TAG, "moveRoomDevice status:" + status);
                    if (status == null) {
                        return;
                    } else if (status.equals("0")) {
                        respond(JsErrorCode.SUCCESS, callback);
                    } else {
                        respond(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callback);
                    }
                });
                homeDataViewModel.moveRoomDevice(currentHomeId, srcRoomId, currentHomeId, destRoomId, deviceIdList);
            }
        });
    }

    /**
     * Sends the reply {status, msg}, and sends nothing when callback is null.
     */
    public final void respond(JsErrorCode status, CallBackFunction callback) {
        JSONObject responseJson = new JSONObject();
        responseJson.put("status", status.getErrorCode());
        responseJson.put("msg", status.getErrorMsg());
        if (callback != null) {
            callback.call(responseJson);
        }
    }
}
