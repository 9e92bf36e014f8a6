package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * OnlineUpdateStatusEntity
 *
 */
public class OnlineUpdateStatusEntityModel extends BaseEntityModel {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1633588508142830411L;
    /**
     * 查询在线升级变量状态： 1表示成功；2表示失败
     */
    private int updateState;

    /**
     * 0 - currentComponentStatus
     */
    private int currentComponentStatus = 0;

    /**
     * the current upgrade index
     */
    private int currentComponentIndex = -1;

    /**
     * 获取升级总次数
     */
    private int totalComponents = -1;

    /**
     * the download process.
     *            Support 0 - 100
     */
    private int downloadProcess;

    /**
     * downloadProgress
     */
    private int downloadProgress = -1;

    /**
     * 1.网页更新
     * 2.按键更新
     */
    private int upGradeType = -1;

    /**
     * 1-可更新 0-电量不足不可更新
     */
    private int updateBatteryStatus = -1;

    private int downloadSize;

    /**
     * 1 - lastVersion
     */
    private String version;

    private String url;

    /**
     * 1 :表示有版本可升级；
     * 0 表示无版本可以升级
     */
    private int upgTimes;

    /**
     * 是否支持自动下载, 0: 不支持, 1: 支持
     */
    private int autoDownload = -1;

    /**
     * 当前版本更新内容
     */
    private String upgradeContent = "";

    /**
     * 当前版本日志
     */
    private String currentChangeLog = "";

    /**
     * 当前版本更新时间
     */
    private String currentUpgradeTime = "";

    /**
     * getAutoDownload
     *
     * @return int
     */
    public int getAutoDownload() {
        // -1 until set, which is neither of the documented 0 and 1.
        return autoDownload;
    }

    /**
     * getCookie
     *
     * @return String
     */
    public String getCookie() {
        // Null until setCookie is called. The setter stores whatever it receives.
        return cookie;
    }

    /**
     * Getter of @param currentChangeLog
     *
     * @return String
     */
    public String getCurrentChangeLog() {
        return currentChangeLog;
    }

    /**
     * getCurrentComponentIndex
     *
     * @return int
     */
    public int getCurrentComponentIndex() {
        // -1 until set. Nothing keeps the index below totalComponents, which also starts at -1.
        return currentComponentIndex;
    }

    /**
     * getCurrentComponentStatus
     *
     * @return int
     */
    public int getCurrentComponentStatus() {
        return currentComponentStatus;
    }

    /**
     * getCurrentUpgradeTime
     *
     * @return String
     */
    public String getCurrentUpgradeTime() {
        return currentUpgradeTime;
    }

    /**
     * getCurrentVersion
     *
     * @return String
     */
    public String getCurrentVersion() {
        return currentVersion;
    }

    /**
     * getDevId
     *
     * @return String
     */
    public String getDevId() {
        return devId;
    }

    /**
     * getter method
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * getDeviceType
     *
     * @return String
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * getDownloadProcess
     *
     * @return int
     */
    public int getDownloadProcess() {
        // downloadProcess starts at 0 (documented 0-100), while downloadProgress starts at -1.
        // They are separate fields, and neither setter updates the other.
        return downloadProcess;
    }

    /**
     * getDownloadProgress
     *
     * @return int
     */
    public int getDownloadProgress() {
        // -1 until set, which lies outside the 0-100 range documented for downloadProcess.
        return downloadProgress;
    }

    /**
     * Getter of @param downloadSize
     *
     * @return int
     */
    public int getDownloadSize() {
        // An int with no initializer, so 0 until set. imageSize and isSupportOnlineUpg behave the
        // same way.
        return downloadSize;
    }

    /**
     * getImageSize
     *
     * @return int
     */
    public int getImageSize() {
        return imageSize;
    }

    /**
     * getIpAddress
     *
     * @return String
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * getIsSupportOnlineUpg
     *
     * @return int
     */
    public int getIsSupportOnlineUpg() {
        return isSupportOnlineUpg;
    }

    /**
     * getSn
     */
    public String getSn() {
        return sn;
    }

    /**
     * getTotalComponents
     *
     * @return int
     */
    public int getTotalComponents() {
        return totalComponents;
    }

    /**
     * Getter of @param upGradeType
     *
     * @return int
     */
    public int getUpGradeType() {
        // -1 until set, which is neither of the documented 1 (web) and 2 (button).
        return upGradeType;
    }

    /**
     * Getter of @param updateBatteryStatus
     *
     * @return int
     */
    public int getUpdateBatteryStatus() {
        // -1 until set, which is neither of the documented 1 (can update) and 0 (battery too low).
        return updateBatteryStatus;
    }

    /**
     * getUpdateState
     *
     * @return int
     */
    public int getUpdateState() {
        // updateState starts at 0, outside the documented 1 (success) and 2 (failure), so 0 means
        // no result has been stored.
        return updateState;
    }

    /**
     * getter method
     */
    public int getUpgTimes() {
        // upgTimes has no initializer, so it reads 0, the "no version to upgrade" code, until set.
        return upgTimes;
    }

    /**
     * getUpgradeContent
     *
     * @return String
     */
    public String getUpgradeContent() {
        return upgradeContent;
    }

    /**
     * getUrl
     *
     * @return String
     */
    public String getUrl() {
        // These fields have no initializer and return null until set: url, version, cookie,
        // currentVersion, devId, deviceType, deviceName, ipAddress and sn. upgradeContent,
        // currentChangeLog and currentUpgradeTime instead start as "".
        return url;
    }

    /**
     * getVersion
     */
    public String getVersion() {
        return version;
    }

    /**
     * Getter of @param isCheckDevice
     *
     * @return boolean
     */
    public boolean isCheckDevice() {
        // Returns true until setCheckDevice(false) is called. The initializer at the end of the
        // class still runs during construction, before any constructor body.
        return isCheckDevice;
    }

    /**
     * isMainDevice
     *
     * @return boolean
     */
    @JSONField(name = "IsMainDevice")
    public boolean isMainDevice() {
        // The JSON key is "IsMainDevice" on the field, getter and setter alike. Without these
        // annotations the isMainDevice/setMainDevice pair would map to "mainDevice". Keep all
        // three annotations in step when renaming.
        return isMainDevice;
    }

    /** 注册的token,在线升级使用 */
    private String cookie;

    /**
     * 当前版本号
     */
    private String currentVersion;

    /**
     * 设备id
     */
    private String devId;

    /**
     * 设备类型
     */
    private String deviceType;

    /**
     * 主机 设备名
     */
    private String deviceName;

    private String ipAddress;

    private String sn;

    /**
     * 副机判断
     */
    @JSONField(name = "IsMainDevice")
    private boolean isMainDevice;

    /**
     * 当前设备是否支持在线升级
     */
    private int isSupportOnlineUpg;

    /**
     * 镜像版本大小
     */
    private int imageSize;

    /**
     * Setter of @param autoDownload
     *
     * @param autoDownload int
     */
    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }

    /**
     * setCheckDevice
     *
     * @param isCheckDevice boolean
     */
    public void setCheckDevice(boolean isCheckDevice) {
        // The JavaBeans property derived from isCheckDevice/setCheckDevice is checkDevice, not
        // isCheckDevice.
        this.isCheckDevice = isCheckDevice;
    }

    /**
     * setCookie
     *
     * @param cookie String
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Setter of @param currentChangeLog
     *
     * @param currentChangeLog String
     */
    public void setCurrentChangeLog(String currentChangeLog) {
        this.currentChangeLog = currentChangeLog;
    }

    /**
     * setCurrentComponentIndex
     *
     * @param currentComponentIndex int
     */
    public void setCurrentComponentIndex(int currentComponentIndex) {
        this.currentComponentIndex = currentComponentIndex;
    }

    /**
     * setCurrentComponentStatus
     *
     * @param currentComponentStatus int
     */
    public void setCurrentComponentStatus(int currentComponentStatus) {
        this.currentComponentStatus = currentComponentStatus;
    }

    /**
     * setCurrentUpgradeTime
     *
     * @param currentUpgradeTime String
     */
    public void setCurrentUpgradeTime(String currentUpgradeTime) {
        this.currentUpgradeTime = currentUpgradeTime;
    }

    /**
     * setCurrentVersion
     *
     * @param currentVersion String
     */
    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * setDevId
     *
     * @param devId String
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Setter of @param deviceName
     *
     * @param deviceName String
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * setDeviceType
     *
     * @param deviceType String
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * setDownloadProcess
     *
     * @param downloadProcess int
     */
    public void setDownloadProcess(int downloadProcess) {
        this.downloadProcess = downloadProcess;
    }

    /**
     * setDownloadProgress
     *
     * @param downloadProgress int
     */
    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * setDownloadSize
     *
     * @param downloadSize int
     */
    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * setImageSize
     *
     * @param imageSize int
     */
    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * setIpAddress
     *
     * @param ipAddress String
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * setIsSupportOnlineUpg
     *
     * @param isSupportOnlineUpg int
     */
    public void setIsSupportOnlineUpg(int isSupportOnlineUpg) {
        this.isSupportOnlineUpg = isSupportOnlineUpg;
    }

    /**
     * setMainDevice
     *
     * @param mainDevice boolean
     */
    @JSONField(name = "IsMainDevice")
    public void setMainDevice(boolean mainDevice) {
        isMainDevice = mainDevice;
    }

    /**
     * setSn
     *
     * @param sn String
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * setTotalComponents
     *
     * @param totalComponents int
     */
    public void setTotalComponents(int totalComponents) {
        this.totalComponents = totalComponents;
    }

    /**
     * setUpGradeType
     */
    public void setUpGradeType(int type) {
        this.upGradeType = type;
    }

    /**
     * setUpdateBatteryStatus
     *
     * @param updateBatteryStatus int
     */
    public void setUpdateBatteryStatus(int updateBatteryStatus) {
        this.updateBatteryStatus = updateBatteryStatus;
    }

    /**
     * Setter of @param updateState
     *
     * @param updateState int
     */
    public void setUpdateState(int updateState) {
        this.updateState = updateState;
    }

    /**
     * setUpgTimes
     *
     * @param times int
     */
    public void setUpgTimes(int times) {
        upgTimes = times;
    }

    /**
     * setUpgradeContent
     *
     * @param upgradeContent String
     */
    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    /**
     * setUrl
     *
     * @param url String
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Setter of @param version
     *
     * @param version String
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 是否需要检查设备,用于判断是否需要候选设备
     */
    private boolean isCheckDevice = true;
}
