/*
 * Holds one device share code offer: the code, the owner's account and nickname, an expiry value
 * and the list of shared devices. The nested converter is registered through @TypeConverters so
 * Room can store the device list as a single JSON text column and read it back with Gson. Getters
 * and setters pass the public fields through unchanged.
 */
package com.hihonor.magichome.messaging.MQTT;

import androidx.annotation.Keep;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * 分享码数据
 */
@Keep
@TypeConverters(DevShareConfirmMsg.DeviceBaseConverter.class)
public class DevShareConfirmMsg {

    public List<DeviceBaseInfo> devInfoList;
    /**
     * A primitive long, so it reads 0 when never set, whereas the String fields read null.
     */
    public long expireAt;
    public String ownerAccount;
    public String ownerNickname;
    public String shareCode;

    public List<DeviceBaseInfo> getDevInfoList() {
        return devInfoList;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setDevInfoList(List<DeviceBaseInfo> devInfoList) {
        this.devInfoList = devInfoList;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    @NBSInstrumented
    public static class DeviceBaseConverter {
        @TypeConverter
        public List<DeviceBaseInfo> fromJson(String value) {
            // A null column maps to an empty immutable list rather than null, so readers can
            // iterate without a null check but must not add to it.
            if (value == null) {
                return Collections.emptyList();
            }
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, which erasure would otherwise lose.
            // Without it Gson could not build DeviceBaseInfo objects.
            Type listType = new TypeToken<List<DeviceBaseInfo>>() {}.getType();
            return gson.fromJson(value, listType);
        }
        @TypeConverter
        public String deivce2json(List<DeviceBaseInfo> deviceInfos) {
            // Both null and empty lists are stored as null. An empty list therefore round-trips as
            // null, then comes back from fromJson as an empty list, never as null.
            if (null == deviceInfos || deviceInfos.size() == 0) {
                return null;
            } else {
                Gson gson = new Gson();
                return gson.toJson(deviceInfos);
            }
        }

    }
}
