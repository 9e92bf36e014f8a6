package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Home sharing notice (member added, removed or left, home deleted); parsed from the message JSON with Gson. resultCode "0" is success; shareType and exitType are "0" or "1".
 */
@Keep
public class HomeShareMsg {
    public String resultCode;
    public String resultDesc;
    public String shareType;
    public String exitType;
    public String homeId;
    public String homeName;
    public String ownerId;
    public String ownerAccount;
    public String ownerNickname;
    public String userId;
    public String userAccount;
    public String userNickname;
    public String devId;
    public String avatar;
    public long expireAt;
    public List<DeviceBaseInfo> devInfoList;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getShareType() {
        return shareType;
    }

    public String getExitType() {
        return exitType;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getDevId() {
        return devId;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public List<DeviceBaseInfo> getDevInfoList() {
        return devInfoList;
    }
}
