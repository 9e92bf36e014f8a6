package com.hihonor.mbbconnect.link;

/**
 * SendDataCallback
 *
 */
public interface SendDataCallback {

    /**
     * sendCommonData
     *
     * @param deviceAddress deviceAddress
     * @param data data
     * @return boolean
     */
    boolean sendCommonData(String deviceAddress, byte[] data);

}
