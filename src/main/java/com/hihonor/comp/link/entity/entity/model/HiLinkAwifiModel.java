/*
 * Models an Awifi configuration: top-level enable and audit flags, a bound interface name, integer
 * audit type and policy, and a list of HiLinkAwifiConfigModel entries, each holding per-band
 * enable flags, two SSIDs, a security option, an id and a pre-shared key. The outer toString
 * appends the list, and ArrayList.toString calls each entry's toString, so one call renders the
 * whole tree. Outer defaults are false flags, an empty interface name, zero ints and an empty
 * list, while every string in an entry starts as null.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HiLinkAwifiModel extends BaseEntityModel {
    private static final long serialVersionUID = -3997793448898221031L;

    private boolean enable = false;

    private boolean enableAudit = false;

    private String bindInterface = "";

    private int auditType;

    private int policy;

    /**
     * Declared as ArrayList rather than List, so setAwifiConfig accepts only an ArrayList; the
     * setter replaces the reference and may store null, after which toString prints the word null
     * for this part.
     */
    private ArrayList<HiLinkAwifiConfigModel> awifiConfig = new ArrayList<>();

    public int getAuditType() {
        return auditType;
    }

    public ArrayList<HiLinkAwifiConfigModel> getAwifiConfig() {
        return awifiConfig;
    }

    public String getBindInterface() {
        return bindInterface;
    }

    public int getPolicy() {
        return policy;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isEnableAudit() {
        return enableAudit;
    }

    /**
     * Takes an Integer and unboxes it into the int field, so passing null throws
     * NullPointerException; setPolicy below behaves the same way.
     */
    public void setAuditType(Integer auditType) {
        this.auditType = auditType;
    }

    public void setAwifiConfig(ArrayList<HiLinkAwifiConfigModel> awifiConfig) {
        this.awifiConfig = awifiConfig;
    }

    public void setBindInterface(String bindInterface) {
        this.bindInterface = bindInterface;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableAudit(boolean enableAudit) {
        this.enableAudit = enableAudit;
    }

    public void setPolicy(Integer policy) {
        this.policy = policy;
    }

    @Override
    public String toString() {
        StringBuilder mAwifiModel = new StringBuilder(256);
        // For one config entry the AwifiConfig part reads
        // [HiLinkAwifiConfigModel{FrequencyBand='...', ...}] because ArrayList.toString wraps each
        // entry's own text in brackets, and an empty list prints as [].
        mAwifiModel.append("HiLinkAwifiModel").append('{').append("Enable = ").append(enable)
                .append('\'').append("EnableAudit = ").append(enableAudit).append('\'')
                .append("BindInterface = ").append(bindInterface).append('\'')
                .append("AuditType = ").append(auditType).append('\'').append("Policy = ")
                .append(policy).append('\'').append("AwifiConfig = ").append(awifiConfig)
                .append('\'');
        return mAwifiModel.toString();
    }

    /**
     * Serializable on its own because instances sit in the outer model's list, which is serialized
     * together with it.
     */
    public static class HiLinkAwifiConfigModel implements Serializable {
        private static final long serialVersionUID = -7695051595616053805L;

        private String frequencyBand;

        private boolean enable2g;

        private boolean enable5g;

        private String secOpt;

        private String id;
        private String ssid2g;

        private String ssid5g;

        private String wpaPreSharedKey;

        public String getFrequencyBand() {
            return frequencyBand;
        }

        public String getId() {
            return id;
        }

        public String getSecOpt() {
            return secOpt;
        }

        public String getSsid2g() {
            return ssid2g;
        }

        public String getSsid5g() {
            return ssid5g;
        }

        public String getWpaPreSharedKey() {
            return wpaPreSharedKey;
        }

        public boolean isEnable2g() {
            return enable2g;
        }

        public boolean isEnable5g() {
            return enable5g;
        }

        public void setEnable2g(boolean enable2g) {
            this.enable2g = enable2g;
        }

        public void setEnable5g(boolean enable5g) {
            this.enable5g = enable5g;
        }

        public void setFrequencyBand(String frequencyBand) {
            this.frequencyBand = frequencyBand;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSecOpt(String secOpt) {
            this.secOpt = secOpt;
        }

        public void setSsid2g(String ssid2g) {
            this.ssid2g = ssid2g;
        }

        public void setSsid5g(String ssid5g) {
            this.ssid5g = ssid5g;
        }

        public void setWpaPreSharedKey(String wpaPreSharedKey) {
            this.wpaPreSharedKey = wpaPreSharedKey;
        }

        @Override
        public String toString() {
            StringBuilder mAwifiConfig = new StringBuilder(256);
            // Prints the frequency band, both band flags, the security option and the id; the two
            // SSIDs and the pre-shared key are left out of the text.
            mAwifiConfig.append("HiLinkAwifiConfigModel").append('{').append("FrequencyBand='")
                    .append(frequencyBand).append('\'').append(", Enable2G=").append(enable2g)
                    .append('\'').append(", Enable5G=").append(enable5g).append('\'')
                    .append(", SecOpt='").append(secOpt).append('\'').append(", ID='").append(id)
                    .append('\'').append('}');
            return mAwifiConfig.toString();
        }
    }
}
