/*
 * Carries the parameters for a license dialog. These are the agreements to sign, the notice
 * changes, the change and agreement types, the device's prdId, name, id and license number, the
 * dialog type, a privacy number and the improvement-plan flag. It is a plain holder with no logic,
 * and each field is read and written only through its accessor pair.
 */
package com.hihonor.magichome.DevicePrivacy.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LicenseParamsInfo {
    /**
     * 添加后跳转地址
     */
    private String agreementInfo;

    /**
     * 需要签署的协议版本信息
     */
    private List<SignInfo> signInfos;

    /**
     * 协议变更内容
     */
    private List<NoticeInfo> noticeInfoList;

    /**
     * 变更的协议类型
     */
    private ArrayList<String> changeType;

    /**
     * 类型（civ协议/产品协议）
     */
    private ArrayList<String> types;

    /**
     * 设备prdId
     */
    private String prdId;

    /**
     * 设备名称
     */
    private String prdName;

    /**
     * 设备协议版本号
     */
    private String licenseNo;

    /**
     * 设备Id
     */
    private String deviceId;

    /**
     * 弹窗类型（1：civ协议弹窗，2：产品协议弹窗）
     */
    private int licenseDialogType;

    /**
     * H5页面最后一条灰度值
     */
    private String privacyNo;

    /**
     * true：未参加体验计划，false：已参加体验计划
     */
    private boolean showUserImprovementPlan;


    /**
     * types and changeType are declared as ArrayList, not List, so their setters need an ArrayList
     * instance.
     */
    public ArrayList<String> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<String> types) {
        this.types = types;
    }

    public String getPrdId() {
        return prdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    /**
     * licenseNo is kept as text, not as a number.
     */
    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The documented values are 1 and 2. An unset field reads 0, which matches neither.
     */
    public int getLicenseDialogType() {
        return licenseDialogType;
    }

    public void setLicenseDialogType(int licenseDialogType) {
        this.licenseDialogType = licenseDialogType;
    }

    /**
     * signInfos holds SignInfo entries. noticeInfoList below holds NoticeInfo entries, which carry
     * notice text instead of sign state.
     */
    public List<SignInfo> getSignInfos() {
        return signInfos;
    }

    public void setSignInfos(List<SignInfo> signInfos) {
        this.signInfos = signInfos;
    }

    public List<NoticeInfo> getNoticeInfoList() {
        return noticeInfoList;
    }

    public void setNoticeInfoList(List<NoticeInfo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    public ArrayList<String> getChangeType() {
        return changeType;
    }

    public void setChangeType(ArrayList<String> changeType) {
        this.changeType = changeType;
    }

    public String getAgreementInfo() {
        return agreementInfo;
    }

    public void setAgreementInfo(String agreementInfo) {
        this.agreementInfo = agreementInfo;
    }

    public String getPrivacyNo() {
        return privacyNo;
    }

    public void setPrivacyNo(String privacyNo) {
        this.privacyNo = privacyNo;
    }

    /**
     * The sense is inverted: true means the user has not joined the plan, and the default false
     * means joined.
     */
    public boolean isShowUserImprovementPlan() {
        return showUserImprovementPlan;
    }

    public void setShowUserImprovementPlan(boolean showUserImprovementPlan) {
        this.showUserImprovementPlan = showUserImprovementPlan;
    }

}
