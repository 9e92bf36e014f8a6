/*
 * Entity for one bound child account in BindingAccountDB, carrying profile, device and live status
 * data in annotated column fields. The StudentInfo constructor sets the identity fields
 * bindingUserId, imId and groupId, then shares applyStudentInfo with setStudentInfo.
 * setStudentInfo refreshes only profile and device fields, so a later call never changes identity.
 * The icon byte array is copied on both set and get, and statusKey is passed through StringUtils2
 * each time it is read. bitmap and available have no @DbColumn annotation.
 */
package com.hihonor.parentcontrol.parentaar.data;

import android.graphics.Bitmap;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.database.helper.DbColumn;
import com.hihonor.parentcontrol.parentaar.data.database.helper.TableName;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * BindingAccountDB DB entity
 *
 */
@TableName("BindingAccountDB")
public class BindingAccount implements BaseColumns {
    @DbColumn("bindingUserId")
    private String bindingUserId;

    @DbColumn("parentUserId")
    private String parentUserId;

    @DbColumn("imId")
    private String imId;

    @DbColumn("imNickName")
    private String imNickName;

    /**
     * The Java field is userName but the column is named usrName; queries on the table must use
     * the column name.
     */
    @DbColumn("usrName")
    private String userName;

    @DbColumn("nickName")
    private String nickName;

    @DbColumn("userAddress")
    private String userAddress;

    /**
     * Raw icon bytes, never handed out or taken in by reference; see getIcon and setIcon.
     */
    @DbColumn("icon")
    private byte[] icon;

    @DbColumn("iconUrl")
    private String iconUrl;

    @DbColumn("userSchool")
    private String userSchool;

    @DbColumn("deviceName")
    private String deviceName;

    @DbColumn("deviceModelId")
    private int deviceModelId;

    @DbColumn("deviceModel")
    private String deviceModel;

    @DbColumn("statusKey")
    private String statusKey;

    @DbColumn("groupId")
    private String groupId;

    @DbColumn("currentAPP")
    private String currentApp;

    @DbColumn("currentStatusDetail")
    private String currentStatusDetail;

    @DbColumn("currentAppStatus")
    private int currentAppStatus;

    @DbColumn("currentDeviceStatus")
    private int currentDeviceStatus;

    @DbColumn("bindStatus")
    private int bindStatus;

    @DbColumn("currentBattery")
    private int currentBattery;

    @DbColumn("childAgeGroup")
    private String childAgeGroup;

    @DbColumn("isUseCustomSettings")
    private int useCustomSettings;

    @DbColumn("strategyFlag")
    private int strategyFlag;

    @DbColumn("familyId")
    private String familyId;

    @DbColumn("userClass")
    private int userClass;

    @DbColumn("userSex")
    private int userSex;

    @DbColumn("childAvatar")
    private int childAvatar;

    @DbColumn("appVersion")
    private String appVersion; // Student peer's APP Version Number

    /**
     * Stays -1 until setTotalTimeLeft is called, so an unset count differs from a real 0.
     */
    @DbColumn("totalTimeLeft")
    private int totalTimeLeft = -1;

    private Bitmap bitmap;

    private boolean available = true;

    /**
     * Keeps totalTimeLeft at -1 and available at true; every other field is null or 0.
     */
    public BindingAccount() {
    }

    /**
     * Copies userName unconditionally, but copies the other profile and device fields only when
     * getExtendInfo is non-null. With a null ExtendInfo those fields keep their previous values
     * instead of being cleared. The studentInfo argument must be non-null, which both public
     * callers check first.
     */
    private void applyStudentInfo(StudentInfo studentInfo) {
        this.userName = studentInfo.getUserName();
        StudentInfo.ExtendInfo extendInfo = studentInfo.getExtendInfo();
        if (extendInfo != null) {
            this.nickName = extendInfo.getNickName();
            this.iconUrl = extendInfo.getPortrait();
            this.appVersion = extendInfo.getAppVersion();
            // Falls back to the device model when the device name is null or empty;
            // TextUtils.isEmpty treats both alike.
            this.deviceName = TextUtils.isEmpty(extendInfo.getDeviceName()) ? extendInfo.getDeviceModel()
                    : extendInfo.getDeviceName();
            // Stores an empty string instead of null, so statusKey is not null after this step.
            this.statusKey = TextUtils.isEmpty(extendInfo.getStatusKey()) ? "" : extendInfo.getStatusKey();
            this.strategyFlag = extendInfo.getStrategyFlag();
            this.deviceModelId = extendInfo.getDeviceModelId();
            this.familyId = extendInfo.getFamilyId();
            this.deviceModel = extendInfo.getDeviceModel();
            this.userSex = extendInfo.getUserSex();
            this.userClass = extendInfo.getUserClass();
            this.userSchool = extendInfo.getUserSchool();
            this.userAddress = extendInfo.getUserAddress();
            this.imNickName = extendInfo.getImNickName();
            this.childAvatar = extendInfo.getChildAvatar();
        }
    }

    /**
     * Update fields from student info
     *
     * @param studentInfo studentInfo
     */
    public void setStudentInfo(StudentInfo studentInfo) {
        // A null argument leaves every field as it was.
        if (studentInfo == null) {
            return;
        }
        // Unlike the constructor, this does not touch bindingUserId, imId or groupId.
        applyStudentInfo(studentInfo);
    }

    public String getBindingUserId() {
        return bindingUserId;
    }

    public void setCurrentBattery(int currentBattery) {
        this.currentBattery = currentBattery;
    }

    public String getChildAgeGroup() {
        return childAgeGroup;
    }

    public int getChildAvatar() {
        return childAvatar;
    }

    public void setUseCustomSettings(int useCustomSettings) {
        this.useCustomSettings = useCustomSettings;
    }

    public int getCurrentAppStatus() {
        return currentAppStatus;
    }

    public int getCurrentBattery() {
        return currentBattery;
    }

    public int getCurrentDeviceStatus() {
        return currentDeviceStatus;
    }

    public String getCurrentStatusDetail() {
        return currentStatusDetail;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setBindingUserId(String bindingUserId) {
        this.bindingUserId = bindingUserId;
    }

    public void setChildAgeGroup(String childAgeGroup) {
        this.childAgeGroup = childAgeGroup;
    }

    public void setCurrentApp(String currentApp) {
        this.currentApp = currentApp;
    }

    public void setCurrentDeviceStatus(int currentDeviceStatus) {
        this.currentDeviceStatus = currentDeviceStatus;
    }

    public void setDeviceModelId(int deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public String getCurrentApp() {
        return currentApp;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setTotalTimeLeft(int totalTimeLeft) {
        this.totalTimeLeft = totalTimeLeft;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImNickName(String imNickName) {
        this.imNickName = imNickName;
    }

    public int getDeviceModelId() {
        return deviceModelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    /**
     * Get a copy of the icon bytes
     *
     * @return copy of the icon, or null if none is set
     */
    @Nullable
    public byte[] getIcon() {
        // Returns a new clone on each call, so edits to the returned array do not reach the stored
        // icon.
        if (this.icon != null) {
            return this.icon.clone();
        }
        return null;
    }

    public void setUserSchool(String userSchool) {
        this.userSchool = userSchool;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setCurrentAppStatus(int currentAppStatus) {
        this.currentAppStatus = currentAppStatus;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCurrentStatusDetail(String currentStatusDetail) {
        this.currentStatusDetail = currentStatusDetail;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setStrategyFlag(int strategyFlag) {
        this.strategyFlag = strategyFlag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Set this student's class
     *
     * @param userClass child's class number
     */
    public void setUserClass(int userClass) {
        this.userClass = userClass;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    /**
     * Constructor of BindingAccount
     *
     * @param studentInfo studentInfo
     */
    public BindingAccount(StudentInfo studentInfo) {
        // With null input the object stays as the no-argument constructor leaves it: totalTimeLeft
        // -1, available true, and other fields at their defaults.
        if (studentInfo == null) {
            return;
        }
        // The identity fields are set here only; setStudentInfo never refreshes them.
        this.bindingUserId = studentInfo.getUserId();
        this.imId = studentInfo.getImId();
        this.groupId = studentInfo.getGroupId();
        applyStudentInfo(studentInfo);
    }

    public void setChildAvatar(int childAvatar) {
        this.childAvatar = childAvatar;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    /**
     * Store a copy of the icon bytes
     *
     * @param icon icon
     */
    public void setIcon(byte[] icon) {
        // Stores a clone, so later edits to the caller's array do not change this entity; null
        // clears the icon.
        if (icon != null) {
            this.icon = icon.clone();
        } else {
            this.icon = null;
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public int getUserClass() {
        return userClass;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSchool() {
        return userSchool;
    }

    public int getUserSex() {
        return userSex;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getImId() {
        return imId;
    }

    public String getImNickName() {
        return imNickName;
    }

    public int getUseCustomSettings() {
        return useCustomSettings;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getStatusKey() {
        // Passes statusKey and "-" to StringUtils2.removeSubstring and writes the result back into
        // the field. Reading through this getter therefore changes stored state, and later reads
        // of the field see the processed string.
        statusKey = StringUtils2.removeSubstring(statusKey, "-");
        return statusKey;
    }

    public int getStrategyFlag() {
        return strategyFlag;
    }

    public int getTotalTimeLeft() {
        return totalTimeLeft;
    }
}
