/*
 * Gson model of a product's configuration read from mostly snake_case JSON keys, with a validity
 * check. Sentinels mark unset values: null for the strings and Integer.MIN_VALUE for business and
 * register type. checkNonNull tests these sentinels together with the communication list. A
 * transient flag records whether the object came from the cloud; only setIsFromCloud sets it.
 */
package com.hihonor.hwddmp.configmanage;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hihonor.hwddmp.configmanage.adv.AdvMatchInfo;

import java.util.List;

/**
 * 产品配置信息.
 */
public class ProductInfo {
    /**
     * transient, so Gson neither reads nor writes it. It stays false unless setIsFromCloud is
     * called after parsing.
     */
    private transient boolean mIsFromCloud = false;

    /**
     * Camel-case key, unlike most of the others. It may be null, and checkNonNull does not
     * validate it.
     */
    @SerializedName("advMatchInfoList")
    private List<AdvMatchInfo> advMatchInfoList;

    @SerializedName("product_id")
    private String productId = null;

    @SerializedName("protocol_shelf_type")
    private String shelfType = null;

    /**
     * Integer.MIN_VALUE marks a missing key, because Gson builds the object through the default
     * constructor and keeps the initializer when the key is absent. A value of 0 passes
     * checkNonNull.
     */
    @SerializedName("business_type")
    private int businessType = Integer.MIN_VALUE;

    @SerializedName("cloud_register_type")
    private int registerType = Integer.MIN_VALUE;

    @SerializedName("comm")
    private List<Communication> communications = null;

    /**
     * Also camel-case and optional; it stays null when the key is absent.
     */
    @SerializedName("partnerId")
    private String partnerId = null;

    /**
     * These four rssi and scan fields have no sentinel: a missing key leaves 0, which looks the
     * same as an explicit 0, and checkNonNull ignores them.
     */
    @SerializedName("rssi_reference")
    private int mRssiReference;

    @SerializedName("device_confirm_rssi_diff")
    private int mDeviceConfirmRssiDiff;

    @SerializedName("near_confirm_scan_mode")
    private int mNearConfirmScanMode;

    @SerializedName("near_confirm_scan_sampling_num")
    private int mNearConfirmScanSamplingNum;

    /**
     * Requires a non-empty list in which every Communication passes its own checkNonNull. An empty
     * list fails, and a single failing entry rejects the whole list.
     */
    private boolean checkCommunications() {
        if (communications == null || communications.size() == 0) {
            return false;
        }
        for (Communication info : communications) {
            if (!info.checkNonNull()) {
                return false;
            }
        }
        return true;
    }

    /**
     * check non null.
     *
     * @return true if all required fields are set.
     */
    public boolean checkNonNull() {
        // Requires productId and shelfType to be non-empty, businessType and registerType to
        // differ from Integer.MIN_VALUE, and the communication list to be valid. partnerId,
        // advMatchInfoList and the rssi fields are not checked. The && chain stops at the first
        // failure, so the communication entries are checked only after the scalar fields pass.
        return !TextUtils.isEmpty(productId)
            && !TextUtils.isEmpty(shelfType)
            && businessType != Integer.MIN_VALUE
            && registerType != Integer.MIN_VALUE
            && checkCommunications();
    }

    public List<AdvMatchInfo> getAdvMatchInfoList() {
        return advMatchInfoList;
    }

    /**
     * get business type.
     *
     * @return businessType
     */
    public int getBusinessType() {
        return businessType;
    }

    /**
     * get communications.
     *
     * @return communications
     */
    public List<Communication> getCommunications() {
        return communications;
    }

    public int getDeviceConfirmRssiDiff() {
        return mDeviceConfirmRssiDiff;
    }

    public int getNearConfirmScanMode() {
        return mNearConfirmScanMode;
    }

    public int getNearConfirmScanSamplingNum() {
        return mNearConfirmScanSamplingNum;
    }

    /**
     * get partner id.
     *
     * @return partnerId if notexist,return null
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * get product id.
     *
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * get register type.
     *
     * @return registerType
     */
    public int getRegisterType() {
        return registerType;
    }

    public int getRssiReference() {
        return mRssiReference;
    }

    /**
     * get shelf type.
     *
     * @return shelfType
     */
    public String getShelfType() {
        return shelfType;
    }

    /**
     * return true while the product info is from cloud.
     *
     * @return true if the product info is from cloud.
     */
    public boolean isFromCloud() {
        return mIsFromCloud;
    }

    public void setAdvMatchInfoList(List<AdvMatchInfo> advMatchInfoList) {
        this.advMatchInfoList = advMatchInfoList;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCommunications(List<Communication> communications) {
        this.communications = communications;
    }

    public void setDeviceConfirmRssiDiff(int deviceConfirmRssiDiff) {
        mDeviceConfirmRssiDiff = deviceConfirmRssiDiff;
    }

    /**
     * set is from cloud flag.
     *
     * @param isFromCloud true if the prodict info is from cloud.
     */
    public void setIsFromCloud(boolean isFromCloud) {
        mIsFromCloud = isFromCloud;
    }

    public void setNearConfirmScanMode(int nearConfirmScanMode) {
        mNearConfirmScanMode = nearConfirmScanMode;
    }

    public void setNearConfirmScanSamplingNum(int nearConfirmScanSamplingNum) {
        mNearConfirmScanSamplingNum = nearConfirmScanSamplingNum;
    }

    /**
     * set partner id.
     *
     * @param partnerId the partnerId
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }

    public void setRssiReference(int rssiReference) {
        mRssiReference = rssiReference;
    }

    public void setShelfType(String shelfType) {
        this.shelfType = shelfType;
    }
}
