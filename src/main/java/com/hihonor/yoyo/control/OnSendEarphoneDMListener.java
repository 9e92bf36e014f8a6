/*
 * Single-method listener that receives one raw byte array per event.
 */
package com.hihonor.yoyo.control;

public interface OnSendEarphoneDMListener {
    void onEvent(byte[] data);
}
