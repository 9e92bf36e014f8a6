/*
 * Holds a cloud public key string; @Keep stops code shrinking from removing or renaming this
 * class.
 */
package com.hihonor.magichome.cipher;

import androidx.annotation.Keep;

@Keep
public class KeyInfo {
    private String cloudPubKey;

    public String getCloudPubKey() {
        return cloudPubKey;
    }

    public void setCloudPubKey(String cloudPubKey) {
        this.cloudPubKey = cloudPubKey;
    }
}
