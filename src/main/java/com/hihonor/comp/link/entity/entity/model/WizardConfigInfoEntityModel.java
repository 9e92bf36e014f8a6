package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

public class WizardConfigInfoEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 1011397228210790652L;

    /**
     * The key is "BssidInfo", while the field and accessors use bssidinfo. Only the annotation
     * carries the capitalised name.
     */
    @JSONField(name = "BssidInfo")
    private BssidInfo bssidinfo;

    @JSONField(name = "TimeInfo")
    private TimeInfo timeInfo;

    @JSONField(name = "UserInfo")
    private UserInfo userInfo;

    /**
     * The JSON key is "UserPrivacy", without the Info suffix used by the type and field.
     */
    @JSONField(name = "UserPrivacy")
    private UserPrivacyInfo userPrivacyInfo;

    @JSONField(name = "UserUpgradeConfig")
    private UserUpgradeConfig userUpgradeConfig;

    @JSONField(name = "WspeedStatus")
    private WspeedStatus wspeedStatus;

    /**
     * Getter of bssidinfo.
     *
     * @return (BssidInfo) the bssidinfo
     */
    public BssidInfo getBssidinfo() {
        return this.bssidinfo;
    }

    /**
     * Getter of errCode.
     *
     * @return (int) the errCode
     */
    public int getErrCode() {
        // There is no errCode field here; this pair reads and writes errorCode from the
        // superclass.
        return this.errorCode;
    }

    /**
     * Getter of timeInfo.
     *
     * @return (TimeInfo) the timeInfo
     */
    public TimeInfo getTimeInfo() {
        return this.timeInfo;
    }

    /**
     * Getter of userInfo.
     *
     * @return (UserInfo) the userInfo
     */
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Getter of userPrivacyInfo.
     *
     * @return (UserPrivacyInfo) the userPrivacyInfo
     */
    public UserPrivacyInfo getUserPrivacyInfo() {
        return this.userPrivacyInfo;
    }

    /**
     * Getter of userUpgradeConfig.
     *
     * @return (UserUpgradeConfig) the userUpgradeConfig
     */
    public UserUpgradeConfig getUserUpgradeConfig() {
        return this.userUpgradeConfig;
    }

    /**
     * Getter of wspeedStatus.
     *
     * @return (WspeedStatus) the wspeedStatus
     */
    public WspeedStatus getWspeedStatus() {
        return this.wspeedStatus;
    }

    /**
     * Setter of bssidinfo.
     *
     * @param bssidinfo (BssidInfo) the bssidinfo to set
     */
    public void setBssidinfo(BssidInfo bssidinfo) {
        this.bssidinfo = bssidinfo;
    }

    /**
     * Setter of errCode.
     *
     * @param errCode (int) the errCode to set
     */
    public void setErrCode(int errCode) {
        // Writes the superclass errorCode, so getErrorCode-style access elsewhere sees the same
        // value.
        this.errorCode = errCode;
    }

    /**
     * Setter of timeInfo.
     *
     * @param timeInfo (TimeInfo) the timeInfo to set
     */
    public void setTimeInfo(TimeInfo timeInfo) {
        this.timeInfo = timeInfo;
    }

    /**
     * Setter of userInfo.
     *
     * @param userInfo (UserInfo) the userInfo to set
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Setter of userPrivacyInfo.
     *
     * @param userPrivacyinfo (UserPrivacyInfo) the userPrivacyInfo to set
     */
    public void setUserPrivacyInfo(UserPrivacyInfo userPrivacyinfo) {
        this.userPrivacyInfo = userPrivacyinfo;
    }

    /**
     * Setter of userUpgradeConfig.
     *
     * @param userUpgradeConfig (UserUpgradeConfig) the userUpgradeConfig to set
     */
    public void setUserUpgradeConfig(UserUpgradeConfig userUpgradeConfig) {
        this.userUpgradeConfig = userUpgradeConfig;
    }

    /**
     * Setter of wspeedStatus.
     *
     * @param wspeedStatus (WspeedStatus) the wspeedStatus to set
     */
    public void setWspeedStatus(WspeedStatus wspeedStatus) {
        this.wspeedStatus = wspeedStatus;
    }

    /**
     * The nested classes are static, so they can be created on their own without an outer
     * instance.
     */
    public static class BssidInfo extends BaseEntityModel {
        /**
         * Each nested class has its own serialVersionUID. Changing one only affects reading
         * earlier serialized forms of that class.
         */
        private static final long serialVersionUID = 1011397228211130652L;

        @JSONField(name = "Uuid")
        private String uuid;

        /**
         * Getter of uuid.
         *
         * @return (String) the uuid
         */
        public String getUuid() {
            return this.uuid;
        }

        /**
         * Setter of uuid.
         *
         * @param uuid (String) the uuid to set
         */
        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

    }

    public static class TimeInfo extends BaseEntityModel {
        private static final long serialVersionUID = 1011214228210790623L;

        /**
         * The time values are kept as raw strings; nothing here parses them or checks their
         * format.
         */
        @JSONField(name = "CurrentLocalTime")
        private String currentLocalTime;

        @JSONField(name = "LocalTimeZoneName")
        private String localTimeZoneName;

        /**
         * Is 0 when the key is absent or never set, since an int cannot hold null.
         */
        @JSONField(name = "TimeZoneIdx")
        private int timeZoneIdx;

        /**
         * Getter of currentLocalTime.
         *
         * @return (String) the currentLocalTime
         */
        public String getCurrentLocalTime() {
            return this.currentLocalTime;
        }

        /**
         * Getter of localTimeZoneName.
         *
         * @return (String) the localTimeZoneName
         */
        public String getLocalTimeZoneName() {
            return this.localTimeZoneName;
        }

        /**
         * Getter of timeZoneIdx.
         *
         * @return (int) the timeZoneIdx
         */
        public int getTimeZoneIdx() {
            return this.timeZoneIdx;
        }

        /**
         * Setter of currentLocalTime.
         *
         * @param currentLocalTime (String) the currentLocalTime to set
         */
        public void setCurrentLocalTime(String currentLocalTime) {
            this.currentLocalTime = currentLocalTime;
        }

        /**
         * Setter of localTimeZoneName.
         *
         * @param localTimeZoneName (String) the localTimeZoneName to set
         */
        public void setLocalTimeZoneName(String localTimeZoneName) {
            this.localTimeZoneName = localTimeZoneName;
        }

        /**
         * Setter of timeZoneIdx.
         *
         * @param timeZoneIdx (int) the timeZoneIdx to set
         */
        public void setTimeZoneIdx(int timeZoneIdx) {
            this.timeZoneIdx = timeZoneIdx;
        }

    }

    public static class UserInfo extends BaseEntityModel {
        private static final long serialVersionUID = 1011214222310790613L;

        /**
         * agree is an int, not a boolean, and is 0 until set.
         */
        @JSONField(name = "Agree")
        private int agree;

        /**
         * "Enable" is also the key in UserUpgradeConfig. Each sits in its own nested object, so
         * the two do not clash.
         */
        @JSONField(name = "Enable")
        private boolean isUserBehaviorEnable;

        /**
         * Getter of agree.
         *
         * @return (int) the agree
         */
        public int getAgree() {
            return this.agree;
        }

        /**
         * Determines if is userBehaviorEnable.
         *
         * @return (boolean) the userBehaviorEnable
         */
        public boolean isUserBehaviorEnable() {
            return this.isUserBehaviorEnable;
        }

        /**
         * Setter of agree.
         *
         * @param agree (int) the agree to set
         */
        public void setAgree(int agree) {
            this.agree = agree;
        }

        /**
         * Setter of userBehaviorEnable.
         *
         * @param userBehaviorEnable (boolean) the userBehaviorEnable to set
         */
        public void setUserBehaviorEnable(boolean userBehaviorEnable) {
            this.isUserBehaviorEnable = userBehaviorEnable;
        }

    }

    public static class UserPrivacyInfo extends BaseEntityModel {
        private static final long serialVersionUID = 1034214222310790476L;

        /**
         * approve and liscence are ints that stay 0 until set.
         */
        @JSONField(name = "Approve")
        private int approve;

        /**
         * The URL strings are stored as given, with no format check here, and stay null if absent.
         */
        @JSONField(name = "EulaUrl")
        private String eulaUrl;

        /**
         * The key "Liscence" is matched exactly as spelled. A differently spelled key in the JSON
         * leaves the value at 0.
         */
        @JSONField(name = "Liscence")
        private int liscence;

        @JSONField(name = "PrivacyPolicyUrl")
        private String privacyPolicyUrl;

        /**
         * Getter of approve.
         *
         * @return (int) the approve
         */
        public int getApprove() {
            return this.approve;
        }

        /**
         * Getter of eulaUrl.
         *
         * @return (String) the eulaUrl
         */
        public String getEulaUrl() {
            return this.eulaUrl;
        }

        /**
         * Getter of liscence.
         *
         * @return (int) the liscence
         */
        public int getLiscence() {
            return this.liscence;
        }

        /**
         * Getter of privacyPolicyUrl.
         *
         * @return (String) the privacyPolicyUrl
         */
        public String getPrivacyPolicyUrl() {
            return this.privacyPolicyUrl;
        }

        /**
         * Setter of approve.
         *
         * @param approve (int) the approve to set
         */
        public void setApprove(int approve) {
            this.approve = approve;
        }

        /**
         * Setter of eulaUrl.
         *
         * @param eulaUrl (String) the eulaUrl to set
         */
        public void setEulaUrl(String eulaUrl) {
            this.eulaUrl = eulaUrl;
        }

        /**
         * Setter of liscence.
         *
         * @param liscence (int) the liscence to set
         */
        public void setLiscence(int liscence) {
            this.liscence = liscence;
        }

        /**
         * Setter of privacyPolicyUrl.
         *
         * @param privacyPolicyUrl (String) the privacyPolicyUrl to set
         */
        public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
        }

    }

    public static class UserUpgradeConfig extends BaseEntityModel {
        private static final long serialVersionUID = 1011214142310790611L;

        /**
         * Start and end times are plain strings. Nothing here checks their format or that the end
         * comes after the start.
         */
        @JSONField(name = "EndTime")
        private String endTime;

        @JSONField(name = "Enable")
        private boolean isAutoUpgradeEnable;

        @JSONField(name = "StartTime")
        private String startTime;

        /**
         * Getter of endTime.
         *
         * @return (String) the endTime
         */
        public String getEndTime() {
            return this.endTime;
        }

        /**
         * Getter of startTime.
         *
         * @return (String) the startTime
         */
        public String getStartTime() {
            return this.startTime;
        }

        /**
         * Determines if is autoUpgradeEnable.
         *
         * @return (boolean) the autoUpgradeEnable
         */
        public boolean isAutoUpgradeEnable() {
            return this.isAutoUpgradeEnable;
        }

        /**
         * Setter of autoUpgradeEnable.
         *
         * @param autoUpgradeEnable (boolean) the autoUpgradeEnable to set
         */
        public void setAutoUpgradeEnable(boolean autoUpgradeEnable) {
            this.isAutoUpgradeEnable = autoUpgradeEnable;
        }

        /**
         * Setter of endTime.
         *
         * @param endTime (String) the endTime to set
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Setter of startTime.
         *
         * @param startTime (String) the startTime to set
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

    }

    public static class WspeedStatus extends BaseEntityModel {
        private static final long serialVersionUID = 1011397118210790231L;

        /**
         * phyMode stays null until set, and no set of allowed values is checked here.
         */
        @JSONField(name = "PhyMode")
        private String phyMode;

        /**
         * Getter of phyMode.
         *
         * @return (String) the phyMode
         */
        public String getPhyMode() {
            return this.phyMode;
        }

        /**
         * Setter of phyMode.
         *
         * @param phyMode (String) the phyMode to set
         */
        public void setPhyMode(String phyMode) {
            this.phyMode = phyMode;
        }

    }

}
