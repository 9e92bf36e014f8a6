/*
 * Holds one device entry with its ids, type, subtype, name, family, icon, and two flags for bound
 * and selected. Every accessor reads or writes its field directly, with no checks.
 */
package com.hihonor.magichome.home.family.bean;

import androidx.annotation.Keep;

@Keep
public class RelatedDeviceItemBean {
    private String devType;

    private String deviceId;

    private String deviceName;

    private String familyId;

    private boolean hasBind;

    private String iconId;

    private String nodeId;

    private String prodId;

    /**
     * select and hasBind are independent flags: setting one never changes the other, and both
     * start false.
     */
    private boolean select;

    private String subDevType;

    public String getDevType() {
        return this.devType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public String getIconId() {
        return this.iconId;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getProdId() {
        return this.prodId;
    }

    public String getSubDevType() {
        return this.subDevType;
    }

    /**
     * Boolean accessors use the is prefix plus the field name, giving isHasBind and isSelect.
     */
    public boolean isHasBind() {
        return this.hasBind;
    }

    public boolean isSelect() {
        return this.select;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setHasBind(boolean hasBind) {
        this.hasBind = hasBind;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setSubDevType(String subDevType) {
        this.subDevType = subDevType;
    }
}
