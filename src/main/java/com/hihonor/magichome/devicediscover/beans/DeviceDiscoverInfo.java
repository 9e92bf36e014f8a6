/*
 * Carries one discovered device's identifiers, connection status, scan source and version flags,
 * and can move between Android components as a Parcelable or be stored through Java serialization.
 * The Parcel constructor and writeToParcel must read and write fields in exactly the same order
 * and types, or every field after a mismatch is read wrongly. CREATOR rebuilds instances from a
 * Parcel through that constructor. The status and scan source constants describe the values kept
 * in status and source, which the setters assign without range checks.
 */
package com.hihonor.magichome.devicediscover.beans;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.Serializable;

/**
 * 该类作为发现到设备的信息对象。
 */
public class DeviceDiscoverInfo implements Serializable, Parcelable {

    /**
     * 连接成功的状态
     */
    public static final int STATE_CONNECTED = 2;
    /**
     * 连接中的状态
     */
    public static final int STATE_CONNECTING = 1;
    /**
     * 连接未连接的状态
     */
    public static final int STATE_DISCONNECTED = 0;
    /**
     * Extends the state values after STATE_CONNECTED, so the named states span 0 to 3, though
     * setStatus accepts any int.
     */
    public static final int STATE_CONNECTED_UNBIND = 3;

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 7930179049540505349L;


    /**
     * 仅从AP扫描到的设备
     */
    public static final int SCAN_SOURCE_JUST_AP = 0x01;
    /**
     * 仅从MESH扫描到的设备
     */
    public static final int SCAN_SOURCE_JUST_MESH = 2;
    /**
     * 从AP和MESH都扫描到的设备
     */
    public static final int SCAN_SOURCE_MESH_AND_AP = 3;

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild an instance
     * and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<DeviceDiscoverInfo> CREATOR = new Parcelable.Creator<DeviceDiscoverInfo>() {
        @Override
        public DeviceDiscoverInfo createFromParcel(Parcel source) {
            return new DeviceDiscoverInfo(source);
        }

        @Override
        public DeviceDiscoverInfo[] newArray(int size) {
            return new DeviceDiscoverInfo[size];
        }
    };
    /**
     * 设备mac
     */
    private String mac;
    /**
     * 设备sn
     */
    private String sn;
    /**
     * 设备名称
     */
    private String name;
    /**
     * 设备品类
     */
    private String modleType;
    /**
     * 设备唯一id
     */
    private String deviceId;

    private String productId;

    private String ssid;
    private String meshMac;
    private String deviceType;
    /**
     * hasNewVersion and isNewVersionDownload are ints defaulting to 0 and change only when read
     * from a Parcel; no getter or setter exposes them, though toString prints them.
     */
    private int hasNewVersion = 0;
    private int isNewVersionDownload = 0;

    /**
     * 状态
     */
    private int status;


    /**
     * createTime and updateTime default to 0 and, like the version flags, change only when read
     * from a Parcel.
     */
    private long createTime = 0L;

    /**
     * 上次更新时间
     */
    private long updateTime = 0L;

    /**
     * Defaults to -1, so an instance that never had setSubModelId called reports -1.
     */
    private int subModelId = -1;

    /**
     * 扫描来源
     */
    private int source = 0;
    /**
     * 是否已连接
     */
    private boolean isConnect = false;

    /**
     * 端口
     */
    private Integer port;

    private String devIdHash;

    /**
     * 子设备类型
     */
    private String subDevType;

    /**
     * 扫描类型
     */
    private String scanType;

    private DeviceInfo deviceInfoForLink;


    /**
     * Leaves strings null, status and source at 0, and subModelId at -1.
     */
    public DeviceDiscoverInfo() {
    }

    public DeviceDiscoverInfo(Parcel source) {
        mac = source.readString();
        sn = source.readString();
        name = source.readString();
        modleType = source.readString();
        deviceId = source.readString();
        productId = source.readString();
        ssid = source.readString();
        meshMac = source.readString();
        deviceType = source.readString();
        hasNewVersion = source.readInt();
        isNewVersionDownload = source.readInt();
        status = source.readInt();
        createTime = source.readLong();
        updateTime = source.readLong();
        subModelId = source.readInt();
        this.source = source.readInt();
        port = (Integer) source.readValue(Integer.class.getClassLoader());
        devIdHash = source.readString();
        subDevType = source.readString();
        scanType = source.readString();
        // DeviceInfo must itself be Parcelable; passing its class loader lets readParcelable find
        // the class when unmarshalling.
        deviceInfoForLink = source.readParcelable(DeviceInfo.class.getClassLoader());
        // The boolean is stored as one byte, matching the 1 or 0 from writeToParcel; any nonzero
        // byte reads as true.
        isConnect = source.readByte() != 0;
    }

    public void connect(BluetoothDevice deviceList, DeviceConnectListener listener){

    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    public void disConnect(BluetoothDevice deviceList, DeviceConnectListener listener){

    }
    public String getDevIdHash() {
        return devIdHash;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceInfo getDeviceInfoForLink() {
        return deviceInfoForLink;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public String getMeshMac() {
        return meshMac;
    }

    public String getModleType() {
        return modleType;
    }

    public String getName() {
        return name;
    }

    public Integer getPort() {
        return port;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The getter and setter use ScanSource names for the field called source, which defaults to 0,
     * a value none of the SCAN_SOURCE constants use.
     */
    public int getScanSource() {
        return source;
    }

    public String getScanType() {
        return scanType;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * 获取连接状态
     */
    public int getStatus() {
        return status;
    }

    public String getSubDevType() {
        return subDevType;
    }

    public int getSubModelId() {
        return subModelId;
    }

    public boolean isConnect(){
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public void setDevIdHash(String devIdHash) {
        this.devIdHash = devIdHash;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfoForLink(DeviceInfo deviceInfoForLink) {
        this.deviceInfoForLink = deviceInfoForLink;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMeshMac(String meshMac) {
        this.meshMac = meshMac;
    }

    public void setModleType(String modleType) {
        this.modleType = modleType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 设置扫描来源
     */
    public void setScanSource(int source) {
        this.source = source;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * 设置连接状态
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }

    public void setSubModelId(int subModelId) {
        this.subModelId = subModelId;
    }

    @Override
    public String toString() {
        // Masks only the MAC; name, sn, deviceId and productId are printed as stored.
        return "DeviceInfo{" +
                "mac='" + SecurityUtil.maskContact(mac) +
                ",name=" + name +
                ",deviceType=" + deviceType + "'" +
                ", sn='" + sn + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", productId='" + productId + '\'' +
                ", hasNewVersion=" + hasNewVersion +
                ", isNewVersionDownload=" + isNewVersionDownload + "'" +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", subModelId=" + subModelId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: it must mirror the Parcel constructor field by field, so
        // a new field has to be added at the same position in both.
        dest.writeString(mac);
        dest.writeString(sn);
        dest.writeString(name);
        dest.writeString(modleType);
        dest.writeString(deviceId);
        dest.writeString(productId);
        dest.writeString(ssid);
        dest.writeString(meshMac);
        dest.writeString(deviceType);
        dest.writeInt(hasNewVersion);
        dest.writeInt(isNewVersionDownload);
        dest.writeInt(status);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(subModelId);
        dest.writeInt(source);
        dest.writeValue(port);
        dest.writeString(devIdHash);
        dest.writeString(subDevType);
        dest.writeString(scanType);
        dest.writeParcelable(deviceInfoForLink, flags);
        dest.writeByte((byte) (isConnect ? 1 : 0));
    }

    /**
     * Callback pair with success and failure methods, taken as a parameter by connect and
     * disConnect.
     */
    public interface DeviceConnectListener{
        void onSuccess();
        void onFail();
    }
}
