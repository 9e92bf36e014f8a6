/*
 * Carries a list of WAN link status entries, each a nested LinkStatusItem. An item holds access
 * and link type, encapsulation, ATM and PVC settings, rate limits and VLAN settings. Callers read
 * and write the list in place, and a helper on each item tells whether it is reached over WiFi.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WanLinkStatusResponseEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 5159311347225143309L;
    /**
     * Starts as an empty list, so getLinkStatusList never returns null unless a caller passes null
     * to setLinkStatusList.
     */
    private List<LinkStatusItem> linkStatusList = new ArrayList();

    /**
     * Serializable by itself, so items can be stored or passed apart from the outer model. Every
     * field starts at its Java default: null strings, zero ints and a false vlanEnable.
     */
    public static class LinkStatusItem implements Serializable {
        private static final long serialVersionUID = -2272935253971082995L;
        private String accessType;
        private String atmQoS;
        private String enCapMode;
        private String id;
        private String linkType;
        private String lowerLayer;
        private int maxBurstRate;
        private String name;
        private int peakRate;
        private String pvc;
        private int supportRate;
        private int vlan1p;
        /**
         * vlan1p_temp and vlanId_temp are separate fields next to vlan1p and vlanId. Nothing here
         * copies between a value and its temp partner; each has its own getter and setter.
         */
        private int vlan1p_temp;
        private boolean vlanEnable;
        private int vlanId;
        private int vlanId_temp;
        private String vlanMode;

        public String getAccessType() {
            return this.accessType;
        }

        public String getAtmQoS() {
            return this.atmQoS;
        }

        public String getEnCapMode() {
            return this.enCapMode;
        }

        public String getId() {
            return this.id;
        }

        /**
         * The accessor names drop the leading "v": getLan1p reads vlan1p, getLanId reads vlanId,
         * getLanMode reads vlanMode, and the Temp variants read the underscored fields.
         */
        public int getLan1p() {
            return this.vlan1p;
        }

        public int getLan1pTemp() {
            return this.vlan1p_temp;
        }

        public int getLanId() {
            return this.vlanId;
        }

        public int getLanIdTemp() {
            return this.vlanId_temp;
        }

        public String getLanMode() {
            return this.vlanMode;
        }

        public String getLinkType() {
            return this.linkType;
        }

        public String getLowerLayer() {
            return this.lowerLayer;
        }

        public int getMaxBurstRate() {
            return this.maxBurstRate;
        }

        public String getName() {
            return this.name;
        }

        public int getPeakRate() {
            return this.peakRate;
        }

        public String getPvc() {
            return this.pvc;
        }

        public int getSupportRate() {
            return this.supportRate;
        }

        /**
         * Reads the vlanEnable field. Its setter is setLanEnable, which follows the same
         * dropped-"v" naming.
         */
        public boolean isLanEnable() {
            return this.vlanEnable;
        }

        /**
         * TextUtils.equals handles null, so a null accessType gives false instead of throwing. The
         * match is exact and case-sensitive: "WIFI" counts, but "wifi" or "Wifi" do not.
         */
        public boolean isWifiLink() {
            return TextUtils.equals(this.accessType, "WIFI");
        }

        public void setAccessType(String accessType) {
            this.accessType = accessType;
        }

        public void setAtmQoS(String atmQoS) {
            this.atmQoS = atmQoS;
        }

        public void setEnCapMode(String enCapMode) {
            this.enCapMode = enCapMode;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Writes vlan1p. Like the other Lan setters, it stores the value in the vlan-named field
         * that the matching getter reads.
         */
        public void setLan1p(int vlan1p) {
            this.vlan1p = vlan1p;
        }

        public void setLan1pTemp(int vlan1pTemp) {
            this.vlan1p_temp = vlan1pTemp;
        }

        public void setLanEnable(boolean vlanEnable) {
            this.vlanEnable = vlanEnable;
        }

        public void setLanId(int vlanId) {
            this.vlanId = vlanId;
        }

        public void setLanIdTemp(int vlanIdTemp) {
            this.vlanId_temp = vlanIdTemp;
        }

        public void setLanMode(String vlanMode) {
            this.vlanMode = vlanMode;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setLowerLayer(String lowerLayer) {
            this.lowerLayer = lowerLayer;
        }

        public void setMaxBurstRate(int maxBurstRate) {
            this.maxBurstRate = maxBurstRate;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPeakRate(int peakRate) {
            this.peakRate = peakRate;
        }

        public void setPvc(String pvc) {
            this.pvc = pvc;
        }

        public void setSupportRate(int supportRate) {
            this.supportRate = supportRate;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this model.
     */
    public List<LinkStatusItem> getLinkStatusList() {
        return this.linkStatusList;
    }

    /**
     * Stores the given list reference as it is. A null argument makes later getLinkStatusList
     * calls return null.
     */
    public void setLinkStatusList(List<LinkStatusItem> linkStatusList) {
        this.linkStatusList = linkStatusList;
    }
}
