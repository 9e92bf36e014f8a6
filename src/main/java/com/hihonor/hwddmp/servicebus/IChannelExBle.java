/*
 * Sends raw bytes through an MLCharacteristic and returns an int result.
 */
package com.hihonor.hwddmp.servicebus;

public interface IChannelExBle {
    int sendBytes(MLCharacteristic characteristic, byte[] data);
}
