package com.hihonor.devicemanager.network;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.bean.MatterInfoBean;
import com.hihonor.devicemanager.utils.bean.MetaDataBean;
import com.hihonor.devicemanager.utils.bean.ReportedBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Cloud info of device
 *
 */
public class CloudDevice {
    /**
     * string 设备标识 必选
     */
    private String devId;

    /**
     * int 设备类型 必选
     */
    private int devType;

    /**
     * string 设备型号 必选
     */
    private String prdId;

    /**
     * string 设备名称 必选
     */
    private String deviceName;

    /**
     * string 设备唯一编码 必选
     */
    private String udid;

    /**
     * int 设备在线状态
     */
    private int status;

    /**
     * string 云文件id 可选
     */
    private String authcodeId;

    /**
     * string 校验码 可选
     */
    private String authcode;

    /**
     * string 设备属性 可选
     */
    private String deviceInfo;

    /**
     * string DMP自定义设备属性 可选
     */
    private String customDevInfo;

    /**
     * string 动态服务支持范围 可选
     */
    private String dynamicServices;

    /**
     * 当前身份所处角色
     */
    private int enabledRoles;

    /**
     * long 最后在线时间戳
     */
    private long onlineTimeStamp;

    /**
     * long 设备最后离线时间戳
     */
    private long offlineTimeStamp;

    /**
     * string 设备所属合作商
     */
    private String partnerId;

    /**
     * string 第三方设备唯一标识
     */
    private String thirdDevId;

    /**
     * string 设备所属的homeId
     */
    private String homeId;

    /**
     * 设备元数据
     */
    private MetaDataBean metadata;

    /**
     * matter 设备信息
     */
    private MatterInfoBean matterInfo;

    /**
     * get device auth code
     *
     * @return auth code
     */
    public String getAuthcode() {
        // Returned raw. toString leaves this field out, along with authcodeId.
        return authcode;
    }

    /**
     * get device auth code identify
     *
     * @return auth code identify
     */
    public String getAuthcodeId() {
        return authcodeId;
    }

    /**
     * get custom device info
     *
     * @return custom device info
     */
    public String getCustomDevInfo() {
        return customDevInfo;
    }

    /**
     * get device id
     *
     * @return device id
     */
    public String getDevId() {
        return devId;
    }

    /**
     * get device type
     *
     * @return device type
     */
    public int getDevType() {
        // Returns 0 when never set, since the field is a primitive int.
        return devType;
    }

    /**
     * get device info
     *
     * @return device info
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * get device name
     *
     * @return device name
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * get dynamic service
     *
     * @return dynamic service
     */
    public String getDynamicServices() {
        return dynamicServices;
    }

    /**
     * get enabled role
     *
     * @return enabled role
     */
    public int getEnabledRoles() {
        // Returns 0 when never set.
        return enabledRoles;
    }

    /**
     * get home id
     *
     * @return home id
     */
    public String getHomeId() {
        return homeId;
    }

    /**
     * get matter info
     *
     * @return matter info
     */
    public MatterInfoBean getMatterInfo() {
        return matterInfo;
    }

    /**
     * get meta data
     *
     * @return meta data
     */
    public MetaDataBean getMetaData() {
        return metadata;
    }

    /**
     * get offline time stamp
     *
     * @return offline time stamp
     */
    public long getOfflineTimeStamp() {
        // Returns 0 when never set.
        return offlineTimeStamp;
    }

    /**
     * get online time stamp
     *
     * @return online time stamp
     */
    public long getOnlineTimeStamp() {
        // Returns 0 when never set.
        return onlineTimeStamp;
    }

    /**
     * get partner id
     *
     * @return partner id
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * get product id
     *
     * @return product id
     */
    public String getPrdId() {
        return prdId;
    }

    /**
     * get service map
     *
     * @return service map
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public Map<String, Map<String, String>> getServiceMap() {
        // Both empty cases return a new mutable HashMap rather than null. When reported data is
        // present, the result is whatever ReportedBean returns. The annotation requires API 24, so
        // callers on older levels must check the version first.
        if (metadata == null) {
            return new HashMap<>();
        }
        // Reads the public reported field of the metadata directly. It can be null even when
        // metadata is set.
        ReportedBean reportedBean = metadata.reported;
        if (reportedBean == null) {
            return new HashMap<>();
        } else {
            return reportedBean.getServiceMap();
        }
    }

    /**
     * get status with online or offline
     *
     * @return device status
     */
    public int getStatus() {
        // Returns 0 when never set. No status values are defined in this class.
        return status;
    }

    /**
     * get third device id bound
     *
     * @return third device id
     */
    public String getThirdDevId() {
        return thirdDevId;
    }

    /**
     * get udid
     *
     * @return udid
     */
    public String getUdid() {
        return udid;
    }

    /**
     * set device auth code
     *
     * @param authcode auth code
     */
    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    /**
     * set device auth code identify
     *
     * @param authcodeId auth code identify
     */
    public void setAuthcodeId(String authcodeId) {
        this.authcodeId = authcodeId;
    }

    /**
     * set device custom info
     *
     * @param customDevInfo device custom info
     */
    public void setCustomDevInfo(String customDevInfo) {
        this.customDevInfo = customDevInfo;
    }

    /**
     * set device id
     *
     * @param devId device id
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * set device type
     *
     * @param devType device type
     */
    public void setDevType(int devType) {
        this.devType = devType;
    }

    /**
     * set device info
     *
     * @param deviceInfo device info
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * set device name
     *
     * @param deviceName device name
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * set dynamic service
     *
     * @param dynamicServices dynamic service
     */
    public void setDynamicServices(String dynamicServices) {
        this.dynamicServices = dynamicServices;
    }

    /**
     * set enabled role
     *
     * @param enabledRoles enabled role
     */
    public void setEnabledRoles(int enabledRoles) {
        this.enabledRoles = enabledRoles;
    }

    /**
     * set home id
     *
     * @param homeId home id
     */
    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * set matter info
     *
     * @param matterInfo matter info
     */
    public void setMatterInfo(MatterInfoBean matterInfo) {
        this.matterInfo = matterInfo;
    }

    /**
     * set meta data
     *
     * @param metadata meta data
     */
    public void setMetaData(MetaDataBean metadata) {
        // The reference is stored as given, so later changes to the bean are seen through
        // getMetaData and getServiceMap.
        this.metadata = metadata;
    }

    /**
     * set offline time stamp
     *
     * @param offlineTimeStamp offline time stamp
     */
    public void setOfflineTimeStamp(long offlineTimeStamp) {
        this.offlineTimeStamp = offlineTimeStamp;
    }

    /**
     * set online time stamp
     *
     * @param onlineTimeStamp online time stamp
     */
    public void setOnlineTimeStamp(long onlineTimeStamp) {
        this.onlineTimeStamp = onlineTimeStamp;
    }

    /**
     * set partner id
     *
     * @param partnerId partner id
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * set product id
     *
     * @param prdId product id
     */
    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    /**
     * set status
     *
     * @param status status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * set third device id
     *
     * @param thirdDevId third device id
     */
    public void setThirdDevId(String thirdDevId) {
        this.thirdDevId = thirdDevId;
    }

    /**
     * set udid
     *
     * @param udid udid
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    @NotNull
    @Override
    public String toString() {
        // Device name, udid, thirdDevId and homeId are masked through PrivacyPrintUtils. devId,
        // prdId and deviceInfo are printed as they are. Auth codes, custom info, dynamic services,
        // partner id, the offline time, metadata and matter info never appear here. A null string
        // field prints as "null".
        return "{" + "devId=" + devId +
            ", devTp=" + devType +
            ", prdId=" + prdId +
            ", devNm=" + PrivacyPrintUtils.getPriPrintDeviceName(deviceName) +
            ", udid=" + PrivacyPrintUtils.getPriPrintId(udid) +
            ", devInfo=" + deviceInfo +
            ", status=" + status +
            ", enbRoles=" + enabledRoles +
            "onlineTimeStamp=" + onlineTimeStamp +
            ", thirdDevId=" + PrivacyPrintUtils.getPriPrintId(thirdDevId) +
            ", homedId=" + PrivacyPrintUtils.getPriPrintStr(homeId) + '}';
    }

}
