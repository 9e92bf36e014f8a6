/*
 * Request body for module configuration, which Gson serializes with each field under its own JSON
 * key. The constructor fills all nine fields at once, but setters exist only for the site,
 * channel, offering and country codes. The fields sn, emui, adaptAppVers and deviceBrand can
 * change after construction only through their public fields.
 */
package com.hihonor.phoneservice.faq.base.entity;

import com.google.gson.annotations.SerializedName;

public class ModuleConfigRequest {
    @SerializedName("siteCode")
    public String siteCode;
    @SerializedName("channelCode")
    public String channelCode;
    @SerializedName("offeringCode")
    public String offeringCode;
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("sn")
    public String sn;
    @SerializedName("emui")
    public String emui;
    @SerializedName("adaptAppVers")
    public String adaptAppVers;
    @SerializedName("deviceType")
    public String deviceType;
    @SerializedName("deviceBrand")
    public String deviceBrand;

    // The passed device type is ignored; requests always report "PHONE".
    public ModuleConfigRequest(String channelCode, String deviceType, String siteCode, String offeringCode,
                               String countryCode, String sn, String emui, String deviceBrand, String adaptAppVers) {
        // The parameter order differs from the field order: channelCode comes first and siteCode
        // third. Callers passing positional strings must follow this signature, not the JSON
        // layout.
        this.siteCode = siteCode;
        this.channelCode = channelCode;
        this.deviceType = "PHONE";
        this.offeringCode = offeringCode;
        this.countryCode = countryCode;
        this.sn = sn;
        this.emui = emui;
        this.deviceBrand = deviceBrand;
        this.adaptAppVers = adaptAppVers;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getOfferingCode() {
        return offeringCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setOfferingCode(String offeringCode) {
        this.offeringCode = offeringCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public String toString() {
        // The output is labelled FastServiceRequest rather than with this class name, and it
        // prints all nine fields, showing null values as the text null.
        return "FastServiceRequest{" +
                "siteCode='" + siteCode + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", offeringCode='" + offeringCode + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", sn='" + sn + '\'' +
                ", emui='" + emui + '\'' +
                ", adaptAppVers='" + adaptAppVers + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                '}';
    }
}
