/*
 * Answers a bridge query for the rooms of the current home, the room that holds the bound device,
 * and basic facts about the home. Home detail is read from HomeDataRepository's local store, with
 * HomeDataCacher as the fallback. The node id held by the handler is turned into a device id and
 * matched against each room's device list; if that finds no match, the cached detail is scanned
 * again. ApiHAManager gets "1" at entry, "2" with a reason on each failure and "3" with the home
 * details before the success reply goes to the callback.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.room;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.List;

public class GetRoomInfoHandle extends BridgeHandler {
    private static final String TAG = "GetRoomInfoHandle";

    /**
     * Node id supplied by the host; handle converts it through HomeRepository into the device id
     * that is compared with each room's device list.
     */
    public String deviceId;
    /**
     * Only used to tag the ApiHAManager reports.
     */
    public String appId;

    public GetRoomInfoHandle(String mDeviceId, String appId) {
        this.deviceId = mDeviceId;
        this.appId = appId;
    }


    @Override
    public void handle(Context context, String data, CallBackFunction callBackFunction) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "getRoomInfo", appId));
        JSONObject jsonObject = new JSONObject();
        // The local store is tried first and the cacher only when it returns null; if both are
        // null the call ends with an unknown error.
        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(WallpaperConfig.getCurrentHomeId());

        if (homeDetailInfo == null) {
            LogUtil.logInfo(TAG, "HomeDataRepository homeDetailInfo is null");
            homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
            if (homeDetailInfo == null) {
                LogUtil.logInfo(TAG, "HomeDataCacher homeDetailInfo is null");
                replyUnknownError(callBackFunction);
                ApiHAManager.reportJsApi(new ApiHAParam("2", "getRoomInfo", appId, "homeDetailInfo is null", "-101"));
                return;
            }
        }


        List<RoomInfo> roomList = homeDetailInfo.getRoomList();
        // An empty room list is treated like missing data: the caller gets
        // HONORCONNECT_UNKNOWN_ERROR, not an empty roomList.
        if (roomList == null || roomList.size() == 0) {
            LogUtil.logInfo(TAG, "HomeDataRepository roomList is null");
            ApiHAManager.reportJsApi(new ApiHAParam("2", "getRoomInfo", appId, "roomList is null", "-101"));
            replyUnknownError(callBackFunction);
            return;
        }

        LogUtil.logInfo(TAG, "homeDetailInfo roomList.size:" + homeDetailInfo.getRoomList().size());
        // The translated id is only compared, so a device id missing from every room simply leaves
        // currentRoomId unset.
        String devId = HomeRepository.getInstance(context).getDevIdByNodeId(deviceId);
        LogUtil.logInfoFormatted(TAG, true, "the devId of device is {}", SecurityUtil.maskEdges(devId));

        JSONArray roomArray = new JSONArray();
        // Builds roomList from the id, name and type of every non-null room and, in the same pass,
        // looks for the room holding devId. Example: rooms R1 [d1] and R2 [d2, d3] with devId d3
        // give two entries and currentRoomId R2. If d3 were in both rooms, R2 would still win,
        // because each match overwrites the last.
        for (RoomInfo roomInfo : homeDetailInfo.getRoomList()) {
            if (roomInfo == null) {
                continue;
            }
            List<DeviceInfo> roomDevInfos = roomInfo.roomDevList;
            JSONObject roomJsonObject = new JSONObject();
            roomJsonObject.put("roomId", roomInfo.getRoomId());
            roomJsonObject.put("roomName", roomInfo.getRoomName());
            roomJsonObject.put("roomType", roomInfo.getRoomType());
            roomArray.add(roomJsonObject);

            LogUtil.logInfoFormatted(TAG, true, "room id is {}, roomDevList size is {}", roomInfo.getRoomId(), String.valueOf(ListUtil.isEmpty(roomDevInfos) ? 0 : roomDevInfos.size()));
            for (DeviceInfo deviceInfo : roomDevInfos) {
                if (deviceInfo == null) {
                    continue;
                }
                LogUtil.logInfoFormatted(TAG, true, "deviceInfo.getDevId() is {}", SecurityUtil.maskEdges(deviceInfo.getDevId()));
                if (deviceInfo.getDevId().equals(devId)) {
                    LogUtil.logInfo(TAG, "currentRoomId:" + roomInfo.roomId);
                    jsonObject.put("currentRoomId", roomInfo.roomId);
                }
            }
        }
        jsonObject.put("roomList", roomArray);
        // Read back from the reply object, so it is null when the first scan found no room holding
        // the device.
        String currentRoomId = jsonObject.getString("currentRoomId");
        LogUtil.logInfo(TAG, "currentRoomId2:" + currentRoomId);

        // Second chance using the cacher's copy of the home detail, which can differ from the
        // local store used above; a match here fills currentRoomId the same way.
        if (TextUtils.isEmpty(currentRoomId)) {
            HomeDetailInfo homeDetailTest = HomeDataCacher.getInstance().getHomeDetail(WallpaperConfig.getCurrentHomeId());
            if (homeDetailTest != null && homeDetailTest.getRoomList() != null) {
                for (RoomInfo roomInfo : homeDetailTest.getRoomList()) {
                    if (roomInfo == null) {
                        continue;
                    }
                    for (DeviceInfo deviceInfo : roomInfo.roomDevList) {
                        if (deviceInfo == null) {
                            continue;
                        }
                        if (deviceInfo.getDevId().equals(devId)) {
                            jsonObject.put("currentRoomId", roomInfo.roomId);
                            LogUtil.logInfo(TAG, "currentRoomId3:" + currentRoomId);
                        }
                    }
                }
            }
        }

        String homeId = WallpaperConfig.getCurrentHomeId();
        jsonObject.put("homeId", homeId);

        // Name, type and default flag come from the first brief info whose homeId equals the
        // current one. With no brief infos or no match, these keys are left out of the reply.
        List<HomeBriefInfo> briefInfos = HomeDataCacher.getInstance().getBriefInfoList();
        if (ListUtil.isNotEmpty(briefInfos)) {
            HomeBriefInfo briefInfo = briefInfos.stream().filter(info -> isSameHome(homeId, info)).findFirst().orElse(null);
            if (briefInfo != null) {
                LogUtil.logInfoFormatted(TAG, true, "has home info, homeName is {}, homeType is {}, isDefaultHome is {}", briefInfo.getHomeName(), String.valueOf(briefInfo.getHomeType()), String.valueOf(briefInfo.getIsDefaultHome()));
                jsonObject.put("homeName", briefInfo.getHomeName());
                // Stored as a string, so the report below and the receiving side read the type as
                // text.
                jsonObject.put("homeType", String.valueOf(briefInfo.getHomeType()));
                jsonObject.put("isDefaultHome", briefInfo.getIsDefaultHome());
            }
        }

        ApiHAParam apiHAParam = new ApiHAParam("3", "getRoomInfo", appId);
        // getString returns null for keys the brief info lookup did not fill, so those show as
        // null in the report detail.
        apiHAParam.setDetail(LogUtil.formatMessage("homeId={},homeName={},homeType={},isDefaultHome={}",
                homeId, jsonObject.getString("homeName"), jsonObject.getString("homeType"), jsonObject.getString("isDefaultHome")));
        ApiHAManager.reportJsApi(apiHAParam);
        JsErrorCode success = JsErrorCode.SUCCESS;
        jsonObject.put("status", success.getErrorCode());
        jsonObject.put("msg", success.getErrorMsg());
        if (callBackFunction != null) {
            callBackFunction.call(jsonObject);
        }


    }

    /**
     * Sends only status and msg for HONORCONNECT_UNKNOWN_ERROR, with none of the room fields; a
     * null callback makes it a no-op.
     */
    public final void replyUnknownError(CallBackFunction callBackFunction) {
        JSONObject jsonObject = new JSONObject();
        JsErrorCode hmsConnectUnknownError = JsErrorCode.HONORCONNECT_UNKNOWN_ERROR;
        jsonObject.put("status", hmsConnectUnknownError.getErrorCode());
        jsonObject.put("msg", hmsConnectUnknownError.getErrorMsg());

        if (callBackFunction != null) {
            callBackFunction.call(jsonObject);
        }
    }

    /**
     * A null info never matches, and TextUtils.equals treats two null ids as equal.
     */
    public static boolean isSameHome(String homeId, HomeBriefInfo info) {
        return info != null && TextUtils.equals(homeId, info.homeId);
    }
}
