/*
 * Serializable device list entry carrying ids, partner app names in two languages, an update time
 * string and an optional CustomEntry. hasMediaConfirmRightUpdate compares the entry's
 * mideaConfirmRight with a locally stored value. updateMediaConfirmRight writes a new value,
 * creating the CustomEntry when it is missing. CustomEntry's constants name four linkage states, 0
 * to 3, from not supported through enabled.
 */
package com.hihonor.magichome.devicemanager.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 设备列表项
 */
@Keep
public class DeviceListBean implements Serializable {
    private static final long serialVersionUID = -440919509964117799L;
    private CustomEntry customProperty;
    private String deviceId;
    private String nfcId;
    private String partnerAppNameCn;
    private String partnerAppNameEn;
    private String partnerId;
    private String partnerName;
    private String updateTime;

    public CustomEntry getCustomProperty() {
        return this.customProperty;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getNfcId() {
        return this.nfcId;
    }

    public String getPartnerAppNameCn() {
        return this.partnerAppNameCn;
    }

    public String getPartnerAppNameEn() {
        return this.partnerAppNameEn;
    }

    public String getPartnerId() {
        return this.partnerId;
    }

    public String getPartnerName() {
        return this.partnerName;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    /**
     * 判断是否与本地存的协同权益一致
     *
     * @param localMlUnionRight 本地存的协同权益
     * @return 是否已更新
     */
    public boolean hasMediaConfirmRightUpdate(int localMlUnionRight) {
        // A missing customProperty counts as no change, so the result is false whatever the local
        // value is. For example, stored 3 and local 1 gives true, while stored 2 and local 2 gives
        // false.
        if (this.customProperty != null
                && this.customProperty.getMideaConfirmRight() != localMlUnionRight) {
            return true;
        }
        return false;
    }

    public void setCustomProperty(CustomEntry customProperty) {
        this.customProperty = customProperty;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNfcId(String nfcId) {
        this.nfcId = nfcId;
    }

    public void setPartnerAppNameCn(String partnerAppNameCn) {
        this.partnerAppNameCn = partnerAppNameCn;
    }

    public void setPartnerAppNameEn(String partnerAppNameEn) {
        this.partnerAppNameEn = partnerAppNameEn;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 更新协同权益值
     * @param mideaConfirmRight 协同权益值
     */
    public void updateMediaConfirmRight(int mideaConfirmRight) {
        // Updates the existing entry in place or creates a new one, so customProperty is never
        // null after this call.
        if (this.customProperty != null) {
            this.customProperty.setMideaConfirmRight(mideaConfirmRight);
        } else {
            this.customProperty = new CustomEntry(mideaConfirmRight);
        }
    }

    /**
     * 设备自定义属性
     */
    @Keep
    public static class CustomEntry {
        /**
         * 不支持联动
         */
        public static final int NOT_SUPPORT_CON_RIGHT = 0;
        /**
         * 未开通联动
         */
        public static final int NOT_CON_RIGHT = 1;
        /**
         * 等待确认
         */
        public static final int WAIT_CON_RIGHT = 2;
        /**
         * 已开通联动
         */
        public static final int CON_RIGHT = 3;
        /**
         * Expected to hold one of the four constants above, though the constructor and setter
         * accept any int.
         */
        private int mideaConfirmRight;

        public CustomEntry(int mideaConfirmRight) {
            this.mideaConfirmRight = mideaConfirmRight;
        }

        public int getMideaConfirmRight() {
            return this.mideaConfirmRight;
        }

        public void setMideaConfirmRight(int mideaConfirmRight) {
            this.mideaConfirmRight = mideaConfirmRight;
        }
    }
}
