/*
 * Mutable pair of cipher bytes and IV, passed between the secure access layer and the interceptor
 * that encodes them for the wire.
 */
package com.hihonor.cloudclient.xhttp.core;

public class CryptData {
    public byte[] iv;

    public byte[] cipherData;

    public byte[] getIv() {
        return iv;
    }

    public byte[] getCipherData() {
        return cipherData;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setCipherData(byte[] cipherData) {
        this.cipherData = cipherData;
    }
}
