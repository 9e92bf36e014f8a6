/*
 * Looks up a student's app-list rows in the database and returns the first non-empty deviceId
 * among them, or null when the query finds no rows.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

/**
 * MsgCenterHelper
 */
public class MsgCenterHelper {
    private static final String TAG = "MsgCenterHelper";

    /**
     * 根据userId和deviceId查找deviceId
     *
     * @param userId userId
     * @param deviceId deviceId
     * @return deviceId
     */
    @Nullable
    public static String queryDeviceId(String userId, String deviceId) {
        List<AppInfoTable> appInfoList = AppListDbHelper.getInstance().queryByStudentId(userId, deviceId);
        if (appInfoList == null || appInfoList.isEmpty()) {
            Logger2.warn(TAG, "queryDeviceId -> no data in db");
            return null;
        }

        // Null rows are skipped. If no row has a non-empty deviceId, the result is the deviceId of
        // the last non-null row, which may be empty, or null if every row was null.
        String retDeviceId = null;
        for (AppInfoTable appInfo : appInfoList) {
            if (appInfo == null) {
                continue;
            }
            retDeviceId = appInfo.getDeviceId();
            if (!TextUtils.isEmpty(retDeviceId)) {
                break;
            }
        }
        return retDeviceId;
    }
}
