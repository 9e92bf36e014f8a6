/*
 * Lists the rooms of the current home for the page and marks which room holds this handler's
 * device. The stored device id is first mapped to the real device id. Every room then adds its id,
 * name and type to roomList.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.RoomInfo;

import java.util.List;

/**
 * 获取房间信息的handle
 */
public class GetRoomInfoHandle extends BridgeHandler {
    public String deviceId;

    public GetRoomInfoHandle(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void handle(Context context, String requestData, CallBackFunction callBackFunction) {
        JSONObject obj = new JSONObject();

        List<RoomInfo> roomInfoList = HomeDataRepository.getInstance()
                .getHomeData(WallpaperConfig.getCurrentHomeId()).getRoomList();
        // Device lists are matched against this mapped id, not the id given at construction.
        String trueDeviceId = HomeRepository.getInstance(context).getRealDeviceId(deviceId);

        JSONArray jsonArray = new JSONArray();
        for (RoomInfo roomInfo : roomInfoList) {
            List<DeviceInfo> devices = roomInfo.roomDevList;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomId", roomInfo.getRoomId());
            jsonObject.put("roomName", roomInfo.getRoomName());
            jsonObject.put("roomType", roomInfo.getRoomType());
            jsonArray.add(jsonObject);

            // If several rooms list the device, the last room visited sets currentRoomId; if none
            // does, the key is left out of the reply.
            for (DeviceInfo deviceInfo : devices) {
                if (deviceInfo.getDevId().equals(trueDeviceId)) {
                    obj.put("currentRoomId", roomInfo.roomId);
                }
            }
        }

        obj.put("roomList", jsonArray);
        // Success is reported even when no room contains the device.
        obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
        obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());

        if (callBackFunction != null) {
            callBackFunction.call(obj);
        }
    }
}
