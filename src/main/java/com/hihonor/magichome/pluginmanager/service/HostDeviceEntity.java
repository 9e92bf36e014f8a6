package com.hihonor.magichome.pluginmanager.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述设备信息
 *
*/
public class HostDeviceEntity implements Parcelable {
    /**
     * This creator is the only way for code outside the class to reach the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HostDeviceEntity> CREATOR = new Parcelable.Creator<HostDeviceEntity>() {
        /**
         * createFromParcel
         *
         * @param in 输入
         * @return HostDeviceEntity
        */
        @Override
        public HostDeviceEntity createFromParcel(Parcel in) {
            return new HostDeviceEntity(in);
        }
        /**
         * newArray
         *
         * @param size 长度
         * @return HostDeviceEntity[]
        */
        @Override
        public HostDeviceEntity[] newArray(int size) {
            return new HostDeviceEntity[size];
        }
    };
    /**
     * All twenty fields are strings and default to null. No getter or setter checks or converts
     * values.
     */
    private String mProductId;

    private String mProductName;

    private String mProductType;

    private String mProductCategory;

    private String mManufacture;

    private String mProdSSID;

    private String mProdHelpUrl;

    private String mProdIconId;

    private String mProdIconBaseUrl;

    private String mDeviceId;

    private String mNodeId;

    private String mDeviceName;

    private String mDeviceModel;
    private String mDeviceSn;
    private String mDeviceMac;
    private String mDeviceStatus;
    private String mFirmwareVersion;
    private String mHardwareVersion;
    private String mSoftwareVersion;
    /**
     * Unlike the other fields this one is public, so it can be changed directly as well as through
     * setServices.
     */
    public String mServices;

    public HostDeviceEntity() {
    }

    /**
     * Reads the twenty strings in the same order writeToParcel writes them, from mProductId to
     * mServices. If the writer gains a string before mDeviceId (the 10th), that value lands in
     * mDeviceId here, and each later field receives its predecessor's value.
     */
    private HostDeviceEntity(Parcel in) {
        this.mProductId = in.readString();
        this.mProductName = in.readString();
        this.mProductType = in.readString();
        this.mProductCategory = in.readString();
        this.mManufacture = in.readString();
        this.mProdSSID = in.readString();
        this.mProdHelpUrl = in.readString();
        this.mProdIconId = in.readString();
        this.mProdIconBaseUrl =in.readString();
        this.mDeviceId = in.readString();
        this.mNodeId = in.readString();
        this.mDeviceName =in.readString();
        this.mDeviceModel = in.readString();
        this.mDeviceSn =in.readString();
        this.mDeviceMac = in.readString();
        this.mDeviceStatus = in.readString();
        this.mFirmwareVersion =in.readString();
        this.mHardwareVersion = in.readString();
        this.mSoftwareVersion = in.readString();
        this.mServices = in.readString();

    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled, so there are no content flags.
        return 0;
    }

    /**
     * getDeviceId
 getDeviceId
     *
     * @return mDeviceId
    */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * getDeviceMac
 getDeviceMac
     *
     * @return mDeviceMac
    */
    public String getDeviceMac() {
        return mDeviceMac;
    }

    /**
     * getDeviceModel
 getDeviceModel
     *
     * @return mDeviceModel
    */
    public String getDeviceModel() {
        return mDeviceModel;
    }

    /**
     * getDeviceName
 getDeviceName
     *
     * @return mDeviceName
    */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * getDeviceSn
 getDeviceSn
     *
     * @return mDeviceSn
    */
    public String getDeviceSn() {
        return mDeviceSn;
    }

    /**
     * getDeviceStatus
 getDeviceStatus
     *
     * @return mDeviceStatus
    */
    public String getDeviceStatus() {
        return mDeviceStatus;
    }

    /**
     * getFirmwareVersion
 getFirmwareVersion
     *
     * @return mFirmwareVersion
    */
    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    /**
     * getHardwareVersion
 getHardwareVersion
     *
     * @return mHardwareVersion
    */
    public String getHardwareVersion() {
        return mHardwareVersion;
    }

    /**
     * getManufacture
 getManufacture
     *
     * @return mManufacture
    */
    public String getManufacture() {
        return mManufacture;
    }

    /**
     * getNodeId
 getNodeId
     *
     * @return mNodeId
    */
    public String getNodeId() {
        return mNodeId;
    }

    /**
     * getProdHelpUrl
 getProdHelpUrl
     *
     * @return mProdHelpUrl
    */
    public String getProdHelpUrl() {
        return mProdHelpUrl;
    }

    /**
     * getProdIconBaseUrl
 getProdIconBaseUrl
     *
     * @return mProdIconBaseUrl
    */
    public String getProdIconBaseUrl() {
        return mProdIconBaseUrl;
    }

    /**
     * getProdIconId
 getProdIconId
     *
     * @return mProdIconId
    */
    public String getProdIconId() {
        return mProdIconId;
    }

    /**
     * getProdSSID
     *
     * @return mProdSSID
     */
    public String getProdSSID() {
        return mProdSSID;
    }

    /**
     * getProductCategory
 getProductCategory
     *
     * @return mProductCategory
    */
    public String getProductCategory() {
        return mProductCategory;
    }

    /**
     * getProductId
 getProductId
     *
     * @return mProductId
    */
    public String getProductId() {
        return mProductId;
    }

    /**
     * getProductName
 getProductName
     *
     * @return mProductName
    */
    public String getProductName() {
        return mProductName;
    }

    /**
     * getProductType
 getProductType
     *
     * @return mProductType
    */
    public String getProductType() {
        return mProductType;
    }

    /**
     * getServices
 getServices
     *
     * @return mServices
    */
    public String getServices() {
        return mServices;
    }

    /**
     * getSoftwareVersion
 getSoftwareVersion
     *
     * @return mSoftwareVersion
    */
    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    /**
     * setDeviceId
 setDeviceId
     *
     * @param deviceId deviceId
    */
    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * setDeviceMac
 setDeviceMac
     *
     * @param macAddress macAddress
    */
    public void setDeviceMac(String macAddress) {
        this.mDeviceMac = macAddress;
    }

    /**
     * setDeviceName
 setDeviceName
     *
     * @param deviceName deviceName
    */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    /**
     * setDeviceSn
 setDeviceSn
     *
     * @param sn sn
    */
    public void setDeviceSn(String sn) {
        this.mDeviceSn = sn;
    }

    /**
     * setDeviceStatus
 setDeviceStatus
     *
     * @param deviceStatus deviceStatus
    */
    public void setDeviceStatus(String deviceStatus) {
        this.mDeviceStatus = deviceStatus;
    }

    /**
     * setFirmwareVersion
 setFirmwareVersion
     *
     * @param firmwareVersion firmwareVersion
    */
    public void setFirmwareVersion(String firmwareVersion) {
        this.mFirmwareVersion = firmwareVersion;
    }

    /**
     * setHardwareVersion
 setHardwareVersion
     *
     * @param hardwareVersion hardwareVersion
    */
    public void setHardwareVersion(String hardwareVersion) {
        this.mHardwareVersion = hardwareVersion;
    }
    /**
     * setManufacture
 setManufacture
     *
     * @param manufacture manufacture
    */
    public void setManufacture(String manufacture) {
        this.mManufacture = manufacture;
    }

    /**
     * setNodeId
 setNodeId
     *
     * @param mNodeId mNodeId
    */
    public void setNodeId(String mNodeId) {
        // The parameter has the field's name, so the this. qualifier is required. Without it the
        // parameter is assigned to itself and the field keeps its old value.
        this.mNodeId = mNodeId;
    }
    /**
     * setProdHelpUrl
 setProdHelpUrl
     *
     * @param mProdHelpUrl mProdHelpUrl
    */
    public void setProdHelpUrl(String mProdHelpUrl) {
        // Same shadowing as setNodeId: this. is what selects the field.
        this.mProdHelpUrl = mProdHelpUrl;
    }
    /**
     * setProdIconBaseUrl
 setProdIconBaseUrl
     *
     * @param prodIconBaseUrl prodIconBaseUrl
    */
    public void setProdIconBaseUrl(String prodIconBaseUrl) {
        this.mProdIconBaseUrl = prodIconBaseUrl;
    }
    /**
     * setProdIconId
 setProdIconId
     *
     * @param prodIconId prodIconId
    */
    public void setProdIconId(String prodIconId) {
        this.mProdIconId = prodIconId;
    }
    /**
     * setProdSSID
 setProdSSID
     *
     * @param prodSSID prodSSID
    */
    public void setProdSSID(String prodSSID) {
        this.mProdSSID = prodSSID;
    }
    /**
     * setProductCategory
 setProductCategory
     *
     * @param productCategory productCategory
    */
    public void setProductCategory(String productCategory) {
        this.mProductCategory = productCategory;
    }
    /**
     * setProductId
 setProductId
     *
     * @param mProductId mProductId
    */
    public void setProductId(String mProductId) {
        // Same shadowing as setNodeId: this. is what selects the field.
        this.mProductId = mProductId;
    }
    /**
     * setProductName
 setProductName
     *
     * @param mProductName mProductName
    */
    public void setProductName(String mProductName) {
        this.mProductName = mProductName;
    }
    /**
     * setProductType
 setProductType
     *
     * @param mProductType mProductType
    */
    public void setProductType(String mProductType) {
        this.mProductType = mProductType;
    }
    /**
     * setServices
 setServices
     *
     * @param mServices mServices
    */
    public void setServices(String mServices) {
        // Same shadowing as setNodeId. The public field can also be written directly, bypassing
        // this setter.
        this.mServices = mServices;
    }
    /**
     * setSoftwareVersion
 setSoftwareVersion
     *
     * @param softwareVersion softwareVersion
    */
    public void setSoftwareVersion(String softwareVersion) {
        this.mSoftwareVersion = softwareVersion;
    }

    /**
     * setmDeviceModel
     *
     * @param mDeviceModel mDeviceModel
    */
    public void setmDeviceModel(String mDeviceModel) {
        // This is the only setter for mDeviceModel. Its name keeps the field prefix, unlike the
        // other setters.
        this.mDeviceModel = mDeviceModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format shared with the Parcel constructor: 20 strings,
        // mProductId first and mServices last. Keep both lists in step when adding fields.
        dest.writeString(mProductId);
        dest.writeString(mProductName);
        dest.writeString(mProductType);
        dest.writeString(mProductCategory);
        dest.writeString(mManufacture);
        dest.writeString(mProdSSID);
        dest.writeString(mProdHelpUrl);
        dest.writeString(mProdIconId);
        dest.writeString(mProdIconBaseUrl);
        dest.writeString(mDeviceId);
        dest.writeString(mNodeId);
        dest.writeString(mDeviceName);
        dest.writeString(mDeviceModel);
        dest.writeString(mDeviceSn);
        dest.writeString(mDeviceMac);
        dest.writeString(mDeviceStatus);
        dest.writeString(mFirmwareVersion);
        dest.writeString(mHardwareVersion);
        dest.writeString(mSoftwareVersion);
        dest.writeString(mServices);

    }
}
