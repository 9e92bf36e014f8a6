/*
 * Holds the data read from an NFC tag: a partner ID, nested params carrying the tag ID, and the
 * product IDs. Gson fills it from JSON by field name, and @Keep stops code shrinkers from removing
 * or renaming those fields. It implements Serializable so it can travel between screens as an
 * intent extra.
 */
package com.hihonor.magichome.nfc.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * NFC标签的属性
 */
@Keep public class NfcInfoBean implements Serializable {

    private static final long serialVersionUID = -1781840588430649669L;

    /**
     * 合作伙伴 ID
     */
    private String partnerId;

    private NfcParams nfcParams;

    /**
     * The getter returns this array itself, not a copy, so callers share it.
     */
    private String[] productIds;

    @Keep public static class NfcParams implements Serializable {
        private static final long serialVersionUID = 2328907143690795595L;
        private String nfcId;

        public String getNfcId() {
            return nfcId;
        }

        public void setNfcId(String nfcId) {
            this.nfcId = nfcId;
        }
    }

    public NfcParams getNfcParams() {
        return nfcParams;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String[] getProductIds() {
        return productIds;
    }

    public void setNfcParams(NfcParams nfcParams) {
        this.nfcParams = nfcParams;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setProductIds(String[] productIds) {
        this.productIds = productIds;
    }
}
