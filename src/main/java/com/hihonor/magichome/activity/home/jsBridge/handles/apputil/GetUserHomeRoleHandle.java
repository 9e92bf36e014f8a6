/*
 * Tells the page which role the signed-in user holds in the current home. handle takes the current
 * home id and loads that home's details from local storage through HomeDataRepository. It then
 * scans the member list for the logged-in user id and replies through sendRoleResponse. Each
 * failure branch reports stage "2" with a reason and replies with its own error code and a role of
 * -1. Only a matching member yields the success code and that member's role.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.apputil;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.homemanager.FamilyMember;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class GetUserHomeRoleHandle extends BridgeHandler {
    private static final String TAG = GetUserHomeRoleHandle.class.getSimpleName();
    public String callbackId;
    public GetUserHomeRoleHandle() {
    }

    public GetUserHomeRoleHandle(String callbackId) {
        this.callbackId = callbackId;
    }


    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        ApiHAManager.reportJsApi(new ApiHAParam("1", "userFamilyRole", callbackId));
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        HomeDetailInfo homeDetailInfo =
                HomeDataRepository.getInstance().loadHomeDetailLocal(currentHomeId);
        // No locally stored details for the current home: reply with the no-home-detail code and
        // role -1.
        if (null == homeDetailInfo) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userFamilyRole", callbackId,
                    "homeDetailInfo is null"));
            LogUtil.logInfo(TAG, "get role no home detail.");
            sendRoleResponse(JsErrorCode.HONORCONNECT_NO_EXIST_HOME_DETAIL, function, -1);
            return;
        }
        List<FamilyMember> members = homeDetailInfo.getMemberList();
        // A null member list gets its own error code. An empty list instead falls through the loop
        // to the user-not-found reply.
        if (null == members) {
            ApiHAManager.reportJsApi(new ApiHAParam("2",
                    "userFamilyRole", callbackId,
                    "memberList is null"));
            LogUtil.logInfo(TAG, "get role no home member.");
            sendRoleResponse(JsErrorCode.HONORCONNECT_NO_EXIST_MEMBER_IN_HOME, function, -1);
            return;
        }
        String currentUserId = LoginManager.getInstance().getUserId();
        int role = -1;
        for (FamilyMember member : members) {
            // The first member whose id equals the logged-in id wins. TextUtils.equals also treats
            // two nulls as equal, so a null current user id matches a member whose id is null.
            if (TextUtils.equals(member.getUserId(), currentUserId)) {
                role = member.getRole();
                LogUtil.logInfo(TAG, "handler: role is " + role);
                ApiHAManager.reportJsApi(new ApiHAParam("3",
                        "userFamilyRole", callbackId));
                sendRoleResponse(JsErrorCode.SUCCESS, function, role);
                return;
            }
        }
        // 未找到
        LogUtil.logInfo(TAG, "get role no home user.");
        // Reached only when no member matched, including when the member list is empty.
        ApiHAManager.reportJsApi(new ApiHAParam("2",
                "userFamilyRole", callbackId,
                "mget role no home user"));
        sendRoleResponse(JsErrorCode.HONORCONNECT_NO_EXIST_USER_IN_HOME, function, -1);
    }

    /**
     * 返回家庭组角色给到H5页面.
     *
     * @param error 错误信息
     * @param function 回调
     * @param role 成员角色
     */
    public final void sendRoleResponse(JsErrorCode error, CallBackFunction function, int role) {
        // Every reply carries status, msg and role, so the page can read role even on error, where
        // it is -1. A null callback means nothing is sent.
        JSONObject params = new JSONObject();
        params.put("status", error.getErrorCode());
        params.put("msg", error.getErrorMsg());
        params.put("role", role);
        if (function != null) {
            function.call(params);
        }
    }
}
