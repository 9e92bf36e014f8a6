/*
 * Keeps a user id and a list of device ids in encrypted form through the proxy from AppProxyUtil.
 * setUserId and addDevIds encrypt on the way in, and getUserId decrypts on the way out.
 * isContainDeviceByDeviceId decrypts each stored id to compare it with a plain one.
 */
package com.hihonor.magichome.utils.health;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.magichome.devicemanager.data.AppProxyUtil;

import java.util.ArrayList;
import java.util.List;

@Keep
public class BindDeviceInfo {
    private String userId;
    private List<String> devIds;

    public void addDevIds(String devId) {
        if (devIds == null) {
            devIds = new ArrayList<>();
        }
        // The duplicate check uses the plain id, because the stored entries are encrypted. Adding
        // the same id twice keeps a single entry.
        if (isContainDeviceByDeviceId(devId)) {
            return;
        }
        devId = AppProxyUtil.getProxy().encrypt(devId);
        devIds.add(devId);
    }

    public String getUserId() {
        return AppProxyUtil.getProxy().decrypt(userId);
    }

    public boolean isContainDeviceByDeviceId(String deviceId) {
        if (null == devIds) {
            return false;
        }
        for (String id : devIds) {
            // Every lookup decrypts each entry, so its cost grows with the list length.
            // TextUtils.equals also treats two nulls as equal.
            if (TextUtils.equals(AppProxyUtil.getProxy().decrypt(id), deviceId)) {
                return true;
            }
        }
        return false;
    }

    public void setUserId(String userId) {
        this.userId = AppProxyUtil.getProxy().encrypt(userId);
    }
}
