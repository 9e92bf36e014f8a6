/*
 * Holds one device's data for the device-manager view models: ids, MAC and network details,
 * product and room links, status codes, switch values, battery and charging arrays, third-party
 * and link data, tab and channel info, all read and written through plain getters and setters.
 * equals and hashCode give value semantics over most of these fields. The batteryLevels and
 * chargingState arrays are copied on the way in and on the way out, so callers never hold the
 * stored arrays. A few accessors derive results: getRoomName falls back to the product name,
 * needCheckRights and isLongTermOffline turn int codes into booleans, and hasValidData checks that
 * three ids are present.
 */
package com.hihonor.magichome.devicemanager.viewmodels;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.database.DeviceExtraInfo;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@Keep
public class DeviceInfo implements Cloneable{
    /**
     *  设备状态：在线
     */
    public static final String DEVICE_STATUS_ONLINE = "Online";

    /**
     *  设备状态：离线
     */
    public static final String DEVICE_STATUS_OFFLINE = "Offline";

    /**
     *  设备状态：未绑定
     */
    public static final String DEVICE_STATUS_UNBIND = "Unbind";

    /**
     *  离线类型：最近使用
     */
    public static final int DEVICE_RECENTLY_USED = 0;

    /**
     *  离线类型：长时离线
     */
    public static final int DEVICE_LONG_TERM_OFFLINE = 1;

    /**
     * Starts at -1, not 0, until setSubModelId is called. Because equals and hashCode include it,
     * an unset instance differs from one set to 0.
     */
    public int subModelId = -1;

    /**
     * switchOn and switchOnStr are public, so callers may write them directly. This behaves the
     * same as using the accessors, because the accessors only read and assign.
     */
    public boolean switchOn;

    public String switchOnStr;

    private String devId;

    private String devType;

    private String nodeId;

    private String prodId;

    private String devMac;

    private String devMac2;

    private String devName;

    private String devSn;

    private String version;

    /**
     * IP地址
     */
    private String ipAddress;

    private RoomInfo room;

    /**
     * 房间id
     */
    private String roomId;

    /**
     * 房间名称
     */
    private String roomName;

    private int sort;

    /**
     * 本地删除标识
     */
    private boolean isDeleteLocal;

    /**
     * This flag alone drives showRedPoint.
     */
    private boolean hasQuestionInvestigation;

    /**
     * Int code read by needCheckRights; only 1 and 2 count as needing a rights check.
     */
    private int needCheck;

    /**
     * 子设备类型
     */
    private String subDevType;

    private String status;

    /**
     * 运行状态
     */
    private String runStatus;

    private DeviceProfile device;

    /**
     * Besides being compared in equals, this is the fallback source for getRoomName when roomName
     * is empty.
     */
    private ProductInfoEntity prodInfo;

    private String softVersion;

    /**
     * 设备类型
     */
    private String deviceType;

    private String modelId;

    /**
     * Held only as a private copy: setChargingState copies its input and getChargingState copies
     * on return.
     */
    private int[] chargingState;

    /**
     * Same copy-in and copy-out handling as chargingState, through setBatteryLevels and
     * getBatteryLevels.
     */
    private int[] batteryLevels;

    private String thirdDevId;

    /**
     * 第三方设备状态
     */
    private String thirdStatus;

    /**
     * 开关值,默认为空
     */
    private String switchValue;

    /**
     * Boxed Integer, so it is null until set. equals compares it with Objects.equals.
     */
    private Integer port;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 类名
     */
    private String className;

    private String deviceUrl;

    /**
     * 合作方编码
     */
    private String partnerId;

    private String type;

    private String functionType;

    private String msgId;

    private String msgContent;

    private String notifyId;

    /**
     * Held by reference: setLabDevList stores the caller's list and getLabDevList returns that
     * same list, so edits made through either show up here. equals compares it with
     * SysUtil.isSameList, not List.equals.
     */
    private List<LabDeviceEntity> labDevList;

    /**
     * 记录设备所属的tab栏信息
     */
    private String tabId;

    private String tabTitle;

    /**
     * 记录设备所属的渠道
     */
    private String channelSource;

    /**
     * 详情页附加数据
     */
    private String detailPageExtraData;

    /**
     * 设备udid
     */
    private String udid;

    /**
     * 设备连接类型
     */
    private int connType;

    private String familyDevModel;

    /**
     * 配网模式
     */
    private int pairMode;

    /**
     * 离线是否为长时离线，0表示最近使用，1表示长时离线
     */
    private int isLongTermOffline;

    private String linkType;

    private String targetLink;

    private DeviceExtraInfo extraInfo;

    /**
     * Neither equals nor hashCode reads this, so two instances that differ only here compare
     * equal.
     */
    private boolean tempAbility = false;

    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field value, so the clone shares the same labDevList, RoomInfo,
        // DeviceProfile, ProductInfoEntity and DeviceExtraInfo objects with the original.
        // Reassigning a field on one leaves the other alone, but changing a shared object (for
        // example adding to labDevList) affects both. The declared exception is not thrown here
        // because the class implements Cloneable.
        return super.clone();
    }

    public boolean showRedPoint(){
        // Mirrors hasQuestionInvestigation exactly; no other field is consulted.
        return hasQuestionInvestigation();
    }

    //返回电量等级数组的副本，为空时返回空数组
    public int[] getBatteryLevels() {
        // Each call allocates a new array, so two calls return different objects and results must
        // be compared with Arrays.equals, not ==.
        if(batteryLevels!=null){
            return Arrays.copyOf(batteryLevels,batteryLevels.length);
        }
        return new int[0];
    }

    /**
     * 设备归属类别id
     */
    private String categoryId;
    /**
     * categoryId takes part in both equals and hashCode.
     */
    public String getCategoryId() {
        return categoryId;
    }
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {return true;}
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain DeviceInfo.
        if (o == null || getClass() != o.getClass()) {return false;}
        DeviceInfo that = (DeviceInfo) o;
        // The arrays are compared by content with Arrays.equals. isDeleteLocal, msgId, notifyId,
        // channelSource, detailPageExtraData, familyDevModel, linkType, targetLink and tempAbility
        // are never read here, so instances that differ only in those compare equal.
        return connType == that.connType
                && isPersonalDevice == that.isPersonalDevice
                && isSharedDevice == that.isSharedDevice
                && sort == that.sort
                && isLongTermOffline == that.isLongTermOffline
                && subModelId==that.subModelId
                && switchOn == that.switchOn
                && hasQuestionInvestigation==that.hasQuestionInvestigation
                && needCheck==that.needCheck
                && Objects.equals(devId, that.devId)
                && Objects.equals(nodeId, that.nodeId)
                && Objects.equals(devType, that.devType)
                && Objects.equals(categoryId, that.categoryId)
                && Objects.equals(subDevType, that.subDevType)
                && Objects.equals(version, that.version)
                && Objects.equals(devMac, that.devMac)
                && Objects.equals(devMac2, that.devMac2)
                && Objects.equals(devName, that.devName)
                && Objects.equals(devSn, that.devSn)
                && Objects.equals(ipAddress, that.ipAddress)
                && Objects.equals(prodId, that.prodId)
                && Objects.equals(prodInfo, that.prodInfo)
                && Objects.equals(roomId, that.roomId)
                && Objects.equals(roomName, that.roomName)
                && Objects.equals(room, that.room)
                && Objects.equals(device, that.device)
                && Objects.equals(type, that.type)
                && Objects.equals(deviceType, that.deviceType)
                && Objects.equals(status, that.status)
                && Objects.equals(runStatus, that.runStatus)
                && Objects.equals(modelId, that.modelId)
                && Arrays.equals(batteryLevels,that.batteryLevels)
                && Arrays.equals(chargingState, that.chargingState)
                && Objects.equals(softVersion, that.softVersion)
                && Objects.equals(switchOnStr, that.switchOnStr)
                && Objects.equals(switchValue, that.switchValue)
                && Objects.equals(thirdStatus, that.thirdStatus)
                && Objects.equals(thirdDevId, that.thirdDevId)
                && Objects.equals(port, that.port)
                && Objects.equals(packageName, that.packageName)
                && Objects.equals(className, that.className)
                && Objects.equals(deviceUrl, that.deviceUrl)
                && Objects.equals(partnerId, that.partnerId)
                && Objects.equals(functionType, that.functionType)
                && Objects.equals(msgContent, that.msgContent)
                && SysUtil.isSameList(labDevList, that.labDevList)
                && Objects.equals(tabId, that.tabId)
                && Objects.equals(tabTitle, that.tabTitle)
                && Objects.equals(udid, that.udid)
                && Objects.equals(pairMode, that.pairMode)
                && Objects.equals(extraInfo, that.extraInfo);
    }

    @Override
    public int hashCode() {
        // Objects.hash would hash arrays by identity, so both arrays are left out of this call and
        // folded in below with Arrays.hashCode. That way two instances with equal array contents,
        // which equals accepts, get the same array contribution.
        int result =  Objects.hash(devId, nodeId, devType, categoryId, subDevType, version,
                devMac, devMac2, devName, connType, devSn, ipAddress, prodId, prodInfo, roomId, roomName, room,
                isPersonalDevice, isSharedDevice, device, sort, type,
                deviceType, status, runStatus, isLongTermOffline, modelId, softVersion,
                subModelId, switchOn, switchOnStr, switchValue, thirdStatus, port,
                packageName, className, deviceUrl, partnerId, functionType, hasQuestionInvestigation, msgContent, needCheck, labDevList,
                tabId, tabTitle, thirdDevId,extraInfo, pairMode);
        // Standard 31-multiplier fold. For example, a running result r and battery hash b give
        // 31*r + b, and chargingState is then folded onto that value the same way.
        result = 31 * result + Arrays.hashCode(batteryLevels);
        result = 31 * result + Arrays.hashCode(chargingState);
        return result;
    }

    public DeviceExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(DeviceExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int[] getChargingState() {
        // An unset array comes back as a zero-length array, never null, so callers can loop over
        // it without a null check.
        if (chargingState != null){
            return Arrays.copyOf(chargingState,chargingState.length);
        }
        return new int[0];
    }

    public void setChargingState(int[] chargingState) {
        // A null argument is ignored, so the previous array stays and setChargingState(null)
        // cannot clear it. A non-null argument is copied, so later writes to the caller's array do
        // not reach this object.
        if (chargingState != null){
            this.chargingState = Arrays.copyOf(chargingState,chargingState.length);
        }
    }

    public void setBatteryLevels(int[] batteryLevels) {
        // Same rules as setChargingState: null leaves the old levels in place, and non-null input
        // is stored as a copy.
        if(batteryLevels!=null){
            this.batteryLevels = Arrays.copyOf(batteryLevels,batteryLevels.length);
        }
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getDevMac() {
        return devMac;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public String getDevMac2() {
        return devMac2;
    }

    public void setDevMac2(String devMac2) {
        this.devMac2 = devMac2;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevSn() {
        return devSn;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * 获取房间名称
     * 房间名称为空时，使用产品名称
     */
    public String getRoomName() {
        // Example: if roomName is null or "" and prodInfo.prodName is "Lamp", this returns "Lamp".
        // If roomName is "Kitchen", it returns "Kitchen". If roomName is empty and prodInfo is
        // null, the empty roomName is returned as it is.
        if(TextUtils.isEmpty(roomName) && prodInfo!=null){
            return prodInfo.prodName;
        }
        return roomName;
    }

    /**
     * 获取原有的房间名字(roomName字段)，不做处理
     */
    public String getRealRoomName() {
        // Use this where the stored value itself matters. equals also compares the raw field, not
        // the fallback from getRoomName.
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isPersonalDevice() {
        return isPersonalDevice;
    }

    /**
     * Declared here among the accessors, but compared in equals and hashCode like the other
     * fields.
     */
    private boolean isPersonalDevice;

    public void setPersonalDevice(boolean personalDevice) {
        isPersonalDevice = personalDevice;
    }

    public boolean isSharedDevice() {
        return isSharedDevice;
    }
    private boolean isSharedDevice;

    public void setSharedDevice(boolean sharedDevice) {
        isSharedDevice = sharedDevice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean needCheckRights() {
        // Codes 1 and 2 both mean rights must be checked. 0, 3 or any other value gives false.
        return getNeedCheck() == 1 || getNeedCheck() == 2;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public DeviceProfile getDevice() {
        return device;
    }

    public void setDevice(DeviceProfile device) {
        this.device = device;
    }

    public String getSwitchOnStr() {
        return switchOnStr;
    }

    public void setSwitchOnStr(String switchOnStr) {
        this.switchOnStr = switchOnStr;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public String getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(String switchValue) {
        this.switchValue = switchValue;
    }

    public String getThirdStatus() {
        return thirdStatus;
    }

    public void setThirdStatus(String thirdStatus) {
        this.thirdStatus = thirdStatus;
    }

    public String getThirdDevId() {
        return thirdDevId;
    }

    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    public boolean isDeleteLocal() {
        return isDeleteLocal;
    }

    public void setDeleteLocal(boolean deleteLocal) {
        isDeleteLocal = deleteLocal;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }

    public ProductInfoEntity getProdInfo() {
        return prodInfo;
    }

    public void setProdInfo(ProductInfoEntity prodInfo) {
        this.prodInfo = prodInfo;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public int getSubModelId() {
        return subModelId;
    }

    public void setSubModelId(int subModelId) {
        this.subModelId = subModelId;
    }

    public RoomInfo getRoom() {
        return room;
    }

    public void setRoom(RoomInfo room) {
        this.room = room;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public List<LabDeviceEntity> getLabDevList() {
        return labDevList;
    }

    public void setLabDevList(List<LabDeviceEntity> labDevList) {
        this.labDevList = labDevList;
    }

    public String getDetailPageExtraData() {
        return detailPageExtraData;
    }

    public void setDetailPageExtraData(String detailPageExtraData) {
        this.detailPageExtraData = detailPageExtraData;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public boolean hasValidData() {
        // devId goes through SecurityUtil.maskContact before it reaches the log line; the other
        // two values are written as they are.
        LogUtil.logInfo("DeviceInfo",",partnerId"+partnerId+",prodId:"+prodId+",devId:"+ SecurityUtil.maskContact(devId));
        // True only when all three ids pass StringUtil.isNotEmpty. For example, partnerId and
        // prodId set but devId null gives false.
        return StringUtil.isNotEmpty(partnerId) && StringUtil.isNotEmpty(prodId) && StringUtil.isNotEmpty(devId);
    }

    public int getConnType() {
        return connType;
    }

    public String getFamilyDevModel() {
        return familyDevModel;
    }

    public void setFamilyDevModel(String familyDevModel) {
        this.familyDevModel = familyDevModel;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }

    public int getPairMode() {
        return pairMode;
    }

    public void setPairMode(int pairMode) {
        this.pairMode = pairMode;
    }

    public int getLongTermOffline() {
        return isLongTermOffline;
    }

    public void setLongTermOffline(int longTermOffline) {
        isLongTermOffline = longTermOffline;
    }

    public boolean isLongTermOffline() {
        // Compares with 1, the value of DEVICE_LONG_TERM_OFFLINE. DEVICE_RECENTLY_USED (0) and any
        // other code give false, while getLongTermOffline still returns the raw code.
        return isLongTermOffline ==1;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public boolean hasQuestionInvestigation() {
        return hasQuestionInvestigation;
    }

    public void setHasQuestionInvestigation(boolean hasQuestionInvestigation) {
        this.hasQuestionInvestigation = hasQuestionInvestigation;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setNeedCheck(int needCheck) {
        this.needCheck = needCheck;
    }

    public int getNeedCheck() {
        // Read twice by needCheckRights, which tests it against 1 and 2.
        return needCheck;
    }


    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public boolean isTempAbility() {
        return tempAbility;
    }

    public void setTempAbility(boolean tempAbility) {
        this.tempAbility = tempAbility;
    }
}
