/*
 * Holds the identity, network and capability details of one printer and carries them across
 * Android process boundaries as a Parcelable. writeToParcel writes eight strings and then the two
 * nested capability Parcelables. The parcel constructor, reached through CREATOR, reads them back
 * in exactly that order. Getters and setters store and return references with no checks, so any
 * field may be null.
 */
package com.hihonor.hwddmp.printer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.hwddmp.utils.CommonUtils;

/**
 * 打印机设备信息。
 */
public class PrinterDeviceInfo implements Parcelable {
    /**
     * For Log.
     */
    private static final String TAG = "ProtocolShelf";

    private static final String MODULE = "[][][PrinterDeviceInfo]";

    private String nodeId;

    private String deviceName;

    private String productId;

    private String ip;

    private String sn;

    private String mac;

    private String uuid;

    private String customInfo;

    /**
     * Nested capability objects are written after all the strings; each stays null unless it is
     * set or read from a parcel that carried one.
     */
    private PrintCapabilitiesInfo printCapabilitiesInfo;

    private ScanCapabilitiesInfo scanCapabilitiesInfo;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public PrinterDeviceInfo() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Adding, removing or reordering a field
     * in one method but not the other shifts every later read and corrupts the object. Each nested
     * object is read with its own class's loader so the framework can load the class that
     * writeParcelable named.
     */
    public PrinterDeviceInfo(Parcel parcel) {
        nodeId = parcel.readString();
        deviceName = parcel.readString();
        productId = parcel.readString();
        ip = parcel.readString();
        sn = parcel.readString();
        mac = parcel.readString();
        uuid = parcel.readString();
        customInfo = parcel.readString();
        printCapabilitiesInfo = parcel.readParcelable(PrintCapabilitiesInfo.class.getClassLoader());
        scanCapabilitiesInfo = parcel.readParcelable(ScanCapabilitiesInfo.class.getClassLoader());
    }

    /**
     * Used by the framework to unparcel: createFromParcel delegates to the parcel constructor, and
     * newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<PrinterDeviceInfo> CREATOR = new Creator<PrinterDeviceInfo>() {
        @Override
        public PrinterDeviceInfo createFromParcel(Parcel source) {
            return new PrinterDeviceInfo(source);
        }

        @Override
        public PrinterDeviceInfo[] newArray(int size) {
            return new PrinterDeviceInfo[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getNodeId() {
        return nodeId;
    }

    public PrintCapabilitiesInfo getPrintCapabilitiesInfo() {
        return printCapabilitiesInfo;
    }

    public String getProductId() {
        return productId;
    }

    public ScanCapabilitiesInfo getScanCapabilitiesInfo() {
        return scanCapabilitiesInfo;
    }

    public String getSn() {
        return sn;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPrintCapabilitiesInfo(PrintCapabilitiesInfo printCapabilitiesInfo) {
        this.printCapabilitiesInfo = printCapabilitiesInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScanCapabilitiesInfo(ScanCapabilitiesInfo scanCapabilitiesInfo) {
        this.scanCapabilitiesInfo = scanCapabilitiesInfo;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Leaves out ip, sn, mac and uuid, and routes nodeId through
     * CommonUtils.toSecureStringDeviceID instead of printing it raw. The nested capability objects
     * appear through their own toString.
     */
    @Override
    public String toString() {
        return "PrinterDeviceInfo{" + "nodeId='" + CommonUtils.toSecureStringDeviceID(nodeId) + '\'' + ", deviceName='"
            + deviceName + '\'' + ", productId='" + productId + '\'' + ", customInfo='" + customInfo + '\''
            + ", printCapabilitiesInfo=" + printCapabilitiesInfo + ", scanCapabilitiesInfo=" + scanCapabilitiesInfo
            + '}';
    }

    /**
     * This write order is the contract the parcel constructor relies on. Flags are forwarded
     * unchanged to the nested Parcelables. Null strings and null nested objects are written as
     * null markers and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeString(deviceName);
        dest.writeString(productId);
        dest.writeString(ip);
        dest.writeString(sn);
        dest.writeString(mac);
        dest.writeString(uuid);
        dest.writeString(customInfo);
        dest.writeParcelable(printCapabilitiesInfo, flags);
        dest.writeParcelable(scanCapabilitiesInfo, flags);
    }
}
