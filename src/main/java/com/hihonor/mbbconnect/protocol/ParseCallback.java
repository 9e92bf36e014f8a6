package com.hihonor.mbbconnect.protocol;

/**
 * Callback for TLV parsing. onParsed receives one tag, length and value per item.
 */
public interface ParseCallback {
    /**
     * onParsed.
     *
     * @param type  tag
     * @param len   length
     * @param value value
     */
    void onParsed(byte type, int len, byte[] value);

    /**
     * onComplete.
     */
    void onComplete();
}
