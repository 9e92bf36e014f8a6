/*
 * Serializable model of a device's identity and version details, filled by fastjson from JSON and
 * printed for logs. Several fields are bound to short JSON keys through @JSONField, and the rest
 * use their own names. toString passes sn and mac through CommonLibUtil.fuzzyData and prints every
 * other field as is.
 */
package com.hihonor.comp.link.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;

import java.io.Serializable;

public class DeviceInfoEntity implements Serializable {
    /**
     * Starting size of the StringBuilder in toString; the builder grows if the text is longer.
     */
    private static final int INIT_CAPACITY = 380;

    private static final long serialVersionUID = 4839957009516051430L;

    private String sn;

    /**
     * Read from and written to the JSON key manu; hiv, fwv, hwv, swv and protType below work the
     * same way for their fields.
     */
    @JSONField(name = "manu")
    private String manufacturer;

    private String devType;

    private String model;

    /**
     * Printed masked by toString, like sn.
     */
    private String mac;

    @JSONField(name = "hiv")
    private String hiLinkVersion;

    @JSONField(name = "fwv")
    private String firmwareVersion;

    @JSONField(name = "hwv")
    private String hardwareVersion;

    @JSONField(name = "swv")
    private String softwareVersion;

    private String prodId;

    @JSONField(name = "protType")
    private String protocolType;

    public String getDevType() {
        return devType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getHiLinkVersion() {
        return hiLinkVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public String getSn() {
        return sn;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHiLinkVersion(String hiLinkVersion) {
        this.hiLinkVersion = hiLinkVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    @Override
    public String toString() {
        // The label manu matches the JSON key, while the version fields print under their Java
        // names. Only sn and mac are masked, so any other field placed here appears in full in
        // logs.
        return new StringBuilder(INIT_CAPACITY).append("DeviceInfoEntity{sn=").append(CommonLibUtil.fuzzyData(sn))
            .append(", manu=").append(manufacturer).append(", devType=").append(devType).append(", model=")
            .append(model).append(", mac=").append(CommonLibUtil.fuzzyData(mac)).append(", hiLinkVersion=")
            .append(hiLinkVersion).append(", firmwareVersion=").append(firmwareVersion).append(", hardwareVersion=")
            .append(hardwareVersion).append(", softwareVersion=").append(softwareVersion).append(", prodId=")
            .append(prodId).append(", protocolType=").append(protocolType).append("}").toString();
    }
}
