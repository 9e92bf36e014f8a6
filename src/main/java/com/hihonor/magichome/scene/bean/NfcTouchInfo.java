/*
 * Serializable holder for the name and UID of an NFC touch point, read and written only through
 * its getters and setters.
 */
package com.hihonor.magichome.scene.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NfcTouchInfo implements Serializable {
    private String nfcName;
    private String nfcUid;

    public String getNfcName() {
        return nfcName;
    }

    public String getNfcUid() {
        return nfcUid;
    }

    public void setNfcName(String nfcName) {
        this.nfcName = nfcName;
    }

    public void setNfcUid(String nfcUid) {
        this.nfcUid = nfcUid;
    }
}
