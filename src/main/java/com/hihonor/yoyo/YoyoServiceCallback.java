/*
 * Callbacks for a service action with a Bundle and for raw command bytes.
 */
package com.hihonor.yoyo;

import android.os.Bundle;

import com.hihonor.yoyo.kit.ServiceActionEnum;

public interface YoyoServiceCallback {
    void onAction(ServiceActionEnum serviceActionEnum, Bundle bundle);

    void sendCommandToDevice(byte[] command);
}
