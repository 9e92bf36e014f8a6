/*
 * Invitation data: an active time, an expire time and a nested QRCodeBean that carries the
 * inviter's user fields. getQRString turns only that bean into a JSON string for the QR code,
 * using fastjson.
 */
package com.hihonor.magichome.homemanager;

import androidx.annotation.Keep;
import androidx.databinding.BaseObservable;

import com.alibaba.fastjson.JSON;

/**
 * 邀请信息
 *
 */
@Keep
public class QrCodeInfo extends BaseObservable {
    /**
     * TAG
     */
    private static final String TAG = "QrCodeInfo";
    /**
     * activeTime and expireTime at this level are not part of the QR string; only the nested bean
     * is serialized.
     */
    private int activeTime;
    private long expireTime;
    private QRCodeBean qrcode;

    public int getActiveTime() {
        return activeTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 构造QR String
     *
     * @return String
     */
    public String getQRString() {
        // The builder adds nothing beyond the JSON text, so the result equals
        // JSON.toJSONString(qrcode).
        StringBuilder builder = new StringBuilder();
        String jsonString = JSON.toJSONString(qrcode);
        return builder.append(jsonString).toString();
    }

    public QRCodeBean getQrcode() {
        return qrcode;
    }

    public void setActiveTime(int activeTime) {
        this.activeTime = activeTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setQrcode(QRCodeBean qrcode) {
        this.qrcode = qrcode;
    }

    /**
     * Fields are package-private with public getters, and fastjson takes JSON key names from those
     * getters. Its expireTime is a String, separate from the outer long expireTime.
     */
    @Keep
    public static class QRCodeBean {
        String expireTime;
        String extraData;
        String nickname;
        String userAccount;
        String userId;

        public String getExpireTime() {
            return expireTime;
        }

        public String getExtraData() {
            return extraData;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getUserId() {
            return userId;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setExtraData(String extraData) {
            this.extraData = extraData;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
