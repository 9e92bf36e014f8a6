package com.hihonor.hwddmp.health.callback;

import com.hihonor.hwddmp.health.data.ExtUserInfo;

import java.util.List;

/**
 * Result of managing the user list of a health device.
 */
public interface UserManageCallback {
    void onSuccess(String operation, List<ExtUserInfo> userList);

    void onFailed(String operation, int errorCode, String errorMsg);
}
