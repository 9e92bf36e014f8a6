/*
 * Passed to unPairDevice; reports the id of the unpaired device.
 */
package com.hihonor.hwddmp.matter.callback;

public interface MatterUnpairCallback {
    void onUnpair(String deviceId);
}
