/*
 * Holds one feedback record as a flat set of public, mutable fields, with a nested
 * ThirdPartAppBean for the third-party app details. Every getter returns its field and every
 * setter assigns it, with no validation or side effects, so reading or writing a field directly
 * has the same effect as calling the accessor. The field names match the keys of the sample object
 * shape in the block comment, and the nested bean matches that shape's thirdPartApp entry. No
 * constructor is declared, so a new instance starts with null strings, useTime 0 and no
 * thirdPartApp.
 */
package com.hihonor.crowdtestsdk.bases;

public class FeedbackInfo {

    /**
     * faultVersion : string
     * appearTimeZone : string
     * detail : string
     * appGroupVersion : string
     * occurrenceRate : string
     * projectId : string
     * apkVersion : string
     * recure : string
     * prodBNo : string
     * imeiNo : string
     * snNo : string
     * liteDetailPatch : string
     * newQuesType : string
     * appearDate : string
     * phoneVer : string
     * userAccount : string
     * phoneModel : string
     * useTime : 0
     * faultCode : string
     * thirdPartApp : {"app3rdName":"string","app3rdPackage":"string","app3rdType":0,"app3rdVersion":"string","appGroupVersion":"string"}
     */

    public String faultVersion;
    /**
     * Each field name is spelled exactly like a key in the sample shape above, including prodBNo
     * with its capital B, so renaming a field breaks that one-to-one match.
     */
    public String appearTimeZone;
    public String detail;
    public String appGroupVersion;
    public String occurrenceRate;
    public String projectId;
    public String apkVersion;
    public String recure;
    public String prodBNo;
    /**
     * These are kept as plain text, and nothing here checks their length or format, so any string,
     * empty or null, is accepted.
     */
    public String imeiNo;
    public String snNo;
    public String liteDetailPatch;
    public String newQuesType;
    public String appearDate;
    public String phoneVer;
    public String userAccount;
    public String phoneModel;
    /**
     * As a primitive int, useTime cannot be null: an instance that never had it set reports 0, the
     * same as one explicitly set to 0.
     */
    public int useTime;
    public String faultCode;
    /**
     * Stays null until setThirdPartApp or a direct assignment supplies a bean, so code that reads
     * through getThirdPartApp() must handle the null case.
     */
    public ThirdPartAppBean thirdPartApp;

    /**
     * Getters return the stored field as is, so a field that was never set comes back as null.
     */
    public String getFaultVersion() {
        return faultVersion;
    }

    public void setFaultVersion(String faultVersion) {
        this.faultVersion = faultVersion;
    }

    public String getAppearTimeZone() {
        return appearTimeZone;
    }

    public void setAppearTimeZone(String appearTimeZone) {
        this.appearTimeZone = appearTimeZone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAppGroupVersion() {
        return appGroupVersion;
    }

    public void setAppGroupVersion(String appGroupVersion) {
        this.appGroupVersion = appGroupVersion;
    }

    public String getOccurrenceRate() {
        return occurrenceRate;
    }

    public void setOccurrenceRate(String occurrenceRate) {
        this.occurrenceRate = occurrenceRate;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getRecure() {
        return recure;
    }

    public void setRecure(String recure) {
        this.recure = recure;
    }

    public String getProdBNo() {
        return prodBNo;
    }

    public void setProdBNo(String prodBNo) {
        this.prodBNo = prodBNo;
    }

    public String getImeiNo() {
        return imeiNo;
    }

    public void setImeiNo(String imeiNo) {
        this.imeiNo = imeiNo;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public String getLiteDetailPatch() {
        return liteDetailPatch;
    }

    public void setLiteDetailPatch(String liteDetailPatch) {
        this.liteDetailPatch = liteDetailPatch;
    }

    public String getNewQuesType() {
        return newQuesType;
    }

    public void setNewQuesType(String newQuesType) {
        this.newQuesType = newQuesType;
    }

    public String getAppearDate() {
        return appearDate;
    }

    public void setAppearDate(String appearDate) {
        this.appearDate = appearDate;
    }

    public String getPhoneVer() {
        return phoneVer;
    }

    public void setPhoneVer(String phoneVer) {
        this.phoneVer = phoneVer;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public ThirdPartAppBean getThirdPartApp() {
        return thirdPartApp;
    }

    /**
     * Stores the caller's bean reference itself, so later changes made through that reference show
     * up in this record too; passing null clears it.
     */
    public void setThirdPartApp(
            ThirdPartAppBean thirdPartApp) {
        this.thirdPartApp = thirdPartApp;
    }

    /**
     * Declared static, so a ThirdPartAppBean can be created with new
     * FeedbackInfo.ThirdPartAppBean() without an enclosing FeedbackInfo instance.
     */
    public static class ThirdPartAppBean {

        /**
         * app3rdName : string
         * app3rdPackage : string
         * app3rdType : 0
         * app3rdVersion : string
         * appGroupVersion : string
         */

        public String app3rdName;
        /**
         * As in the outer class, these names match the keys of the nested sample shape just above,
         * one field per key.
         */
        public String app3rdPackage;
        /**
         * A primitive like useTime, so an unset app3rdType reads as 0.
         */
        public int app3rdType;
        public String app3rdVersion;
        /**
         * This field is distinct from the outer FeedbackInfo.appGroupVersion, so setting one
         * leaves the other unchanged and each has to be set on its own object.
         */
        public String appGroupVersion;

        public String getApp3rdName() {
            return app3rdName;
        }

        public void setApp3rdName(String app3rdName) {
            this.app3rdName = app3rdName;
        }

        public String getApp3rdPackage() {
            return app3rdPackage;
        }

        public void setApp3rdPackage(String app3rdPackage) {
            this.app3rdPackage = app3rdPackage;
        }

        public int getApp3rdType() {
            return app3rdType;
        }

        public void setApp3rdType(int app3rdType) {
            this.app3rdType = app3rdType;
        }

        public String getApp3rdVersion() {
            return app3rdVersion;
        }

        public void setApp3rdVersion(String app3rdVersion) {
            this.app3rdVersion = app3rdVersion;
        }

        public String getAppGroupVersion() {
            return appGroupVersion;
        }

        public void setAppGroupVersion(String appGroupVersion) {
            this.appGroupVersion = appGroupVersion;
        }
    }
}
