/*
 * Holds device and software identification for an upload request: country code, a serial-number
 * value, the Magic, OS and ROM versions, and the model. All six fields are strings with plain
 * getters and setters. Every field starts null, since only the default constructor exists. Nothing
 * here formats, hashes or validates a value, so each field holds exactly what the caller passes to
 * its setter.
 */
package com.hihonor.magichome.help_feedback_api.bean;

import androidx.annotation.Keep;

@Keep
public class GetUploadServiceBean {
    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 设备序列号
     */
    private String shaSN;

    /**
     * 魔法版本号
     */
    private String magicVersion;

    /**
     * 系统版本号
     */
    private String osVersion;

    /**
     * ROM版本号
     */
    private String romVersion;

    /**
     * model has no accompanying description and is stored as given.
     */
    private String model;

    public String getCountryCode() {
        return countryCode;
    }

    public String getMagicVersion() {
        return magicVersion;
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

    public String getShaSN() {
        return shaSN;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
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

    public void setShaSN(String shaSN) {
        this.shaSN = shaSN;
    }
}
