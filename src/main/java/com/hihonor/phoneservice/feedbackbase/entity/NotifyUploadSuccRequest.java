/*
 * Carries the fields of a request that reports a finished file upload. The constructor takes shaSN
 * and countryCode from the caller and fills model, romVersion, magicVersion and osVersion by key
 * lookups on the FaqSdk instance. appID is looked up the same way in its field initializer, which
 * Java runs before the constructor body. uploadTime and fileUniqueFlag stay null until their
 * setters are called.
 */
package com.hihonor.phoneservice.feedbackbase.entity;

import com.hihonor.phoneservice.faq.base.util.FaqSdk;

public class NotifyUploadSuccRequest {

    public String countryCode;

    public String shaSN;

    public String model;

    public String magicVersion;

    public String osVersion;

    public String uploadTime;

    public String fileUniqueFlag;

    public String romVersion;

    /**
     * Evaluated once per instance at construction, so appID keeps the value read at that moment
     * unless setAppId replaces it.
     */
    public String appID = FaqSdk.getSdk().getSdk("logServerAppId");


    /**
     * The SDK values are copied into fields here, so a value changed in the SDK after construction
     * does not reach this object; the setters are the only way to update them.
     */
    public NotifyUploadSuccRequest(String shaSn,String countryCode) {
        this.shaSN=shaSn;
        this.model=FaqSdk.getSdk().getSdk("model");
        this.romVersion=FaqSdk.getSdk().getSdk("romVersion");
        this.magicVersion=FaqSdk.getSdk().getSdk("magicVersion");
        this.osVersion=FaqSdk.getSdk().getSdk("osVersion");
        this.countryCode=countryCode;
    }

    public String getAppId() {
        return appID;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFileUniqueFlag() {
        return fileUniqueFlag;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getShaSn() {
        return shaSN;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public String getmagicVersion() {
        return magicVersion;
    }

    public void setAppId(String appId) {
        this.appID = appId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFileUniqueFlag(String fileUniqueFlag) {
        this.fileUniqueFlag = fileUniqueFlag;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setShaSn(String shaSn) {
        this.shaSN = shaSn;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setmagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }
}
