package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PublicInfo, 公共信息.
 *
 */
public class PublicInfo {
    @SerializedName("ageGroup")
    @Expose
    private int ageGroup;
    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    /**
     * The key is statusKey here but statesKey in PushMessageInfo, so keep the two spellings
     * distinct when mapping one to the other.
     */
    @SerializedName("statusKey")
    @Expose
    private String statusKey;
    /**
     * An int, while appVersion is free text, so only this version value can be compared
     * numerically.
     */
    @SerializedName("magicVersion")
    @Expose
    private int magicVersion;
    @SerializedName("strategyFlag")
    @Expose
    private int strategyFlag;
    @SerializedName("nickName")
    @Expose
    private String nickName;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    /**
     * Starts at -1. The class has only the implicit no-arg constructor, which Gson uses, so this
     * initializer survives when childAvatar is missing. That lets -1 mean "not sent" as distinct
     * from an avatar value of 0.
     */
    @SerializedName("childAvatar")
    @Expose
    private int childAvatar = -1;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;

    /**
     * This class has no toString, so logging an instance prints only the default Object form, not
     * these personal fields.
     */
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("userNickName")
    @Expose
    private String userNickName;
    @SerializedName("userAddress")
    @Expose
    private String userAddress;
    /**
     * Unlike childAvatar, the other int fields have no initializer. A missing key leaves them at
     * 0, and that 0 cannot be told apart from a 0 that was actually sent.
     */
    @SerializedName("userSex")
    @Expose
    private int userSex;
    @SerializedName("userSchool")
    @Expose
    private String userSchool;
    @SerializedName("userClass")
    @Expose
    private int userClass;

    /**
     * 实时电量
     */
    @SerializedName("currentBattery")
    @Expose
    private int currentBattery;
    /**
     * 机型id
     */
    @SerializedName("deviceModelId")
    @Expose
    private int deviceModelId;
    /**
     * deviceModel is text and deviceModelId is an int, kept side by side. Setting one does not
     * update the other.
     */
    @SerializedName("deviceModel")
    @Expose
    private String deviceModel;

    /**
     * Get ageGroup.
     *
     * @return the ageGroup
     */
    public int getAgeGroup() {
        return this.ageGroup;
    }

    /**
     * Get app version.
     *
     * @return appVersion
     */
    public String getAppVersion() {
        return this.appVersion;
    }

    /**
     * Get user's avatar.
     *
     * @return childAvatar
     */
    public int getChildAvatar() {
        // May return -1 when the message carried no childAvatar key.
        return this.childAvatar;
    }

    /**
     * Get current battery.
     *
     * @return currentBattery
     */
    public int getCurrentBattery() {
        // There is no range check here; any int that was sent is returned as is.
        return this.currentBattery;
    }

    /**
     * Get device model.
     *
     * @return deviceModel
     */
    public String getDeviceModel() {
        return this.deviceModel;
    }

    /**
     * Get device model id.
     *
     * @return deviceModelId
     */
    public int getDeviceModelId() {
        return this.deviceModelId;
    }

    /**
     * Get device name.
     *
     * @return deviceName
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Get user icon url.
     *
     * @return iconUrl
     */
    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * Get magic version.
     *
     * @return magicVersion
     */
    public int getMagicVersion() {
        return this.magicVersion;
    }

    /**
     * Get user nick name.
     *
     * @return nickName
     */
    public String getNickName() {
        return this.nickName;
    }

    /**
     * Get status key.
     *
     * @return statusKey
     */
    public String getStatusKey() {
        return this.statusKey;
    }

    /**
     * Get strategy flag.
     *
     * @return strategyFlag
     */
    public int getStrategyFlag() {
        return this.strategyFlag;
    }

    /**
     * Get user address.
     *
     * @return userAddress
     */
    public String getUserAddress() {
        return this.userAddress;
    }

    /**
     * Get user class.
     *
     * @return userClass
     */
    public int getUserClass() {
        return this.userClass;
    }

    /**
     * Get user name.
     *
     * @return userName
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * Get user nick name.
     *
     * @return userNickName
     */
    public String getUserNickName() {
        return this.userNickName;
    }

    /**
     * Get user school.
     *
     * @return userSchool
     */
    public String getUserSchool() {
        return this.userSchool;
    }

    /**
     * Get user sex.
     *
     * @return userSex
     */
    public int getUserSex() {
        return this.userSex;
    }

    /**
     * Set ageGroup.
     *
     * @param ageGroup ageGroup
     */
    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    /**
     * Set app version.
     *
     * @param appVersion appVersion
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Set childAvatar.
     *
     * @param childAvatar childAvatar
     */
    public void setChildAvatar(int childAvatar) {
        this.childAvatar = childAvatar;
    }

    /**
     * Set current battery.
     *
     * @param currentBattery currentBattery
     */
    public void setCurrentBattery(int currentBattery) {
        this.currentBattery = currentBattery;
    }

    /**
     * Set device model.
     *
     * @param deviceModel deviceModel
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * Set device model id.
     *
     * @param deviceModelId deviceModelId
     */
    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    /**
     * Set device name.
     *
     * @param deviceName deviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Set iconUrl.
     *
     * @param iconUrl iconUrl
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Set magic version.
     *
     * @param magicVersion magicVersion
     */
    public void setMagicVersion(int magicVersion) {
        this.magicVersion = magicVersion;
    }

    /**
     * Set nick name.
     *
     * @param nickName nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Set status key.
     *
     * @param statusKey statusKey
     */
    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    /**
     * Set strategy flag.
     *
     * @param strategyFlag strategyFlag
     */
    public void setStrategyFlag(int strategyFlag) {
        this.strategyFlag = strategyFlag;
    }

    /**
     * Set user address.
     *
     * @param userAddress userAddress
     */
    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * Set user class.
     *
     * @param userClass userClass
     */
    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    /**
     * Set user name.
     *
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Set user nickname.
     *
     * @param userNickName userNickName
     */
    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    /**
     * Set user school.
     *
     * @param userSchool userSchool
     */
    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    /**
     * Set user sex.
     *
     * @param userSex userSex
     */
    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }
}
