/*
 * Holds the hex-encoded key and nonce read from the parameter JSON; @Keep preserves the field
 * names that the JSON keys map to.
 */
package com.hihonor.magichome.multimedia.encrypt.encrypt.chacha20;

import androidx.annotation.Keep;

@Keep
public class ChaCha20Info {
    private String key;
    private String nonce;

    public String getKey() {
        return key;
    }

    public String getNonce() {
        return nonce;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
