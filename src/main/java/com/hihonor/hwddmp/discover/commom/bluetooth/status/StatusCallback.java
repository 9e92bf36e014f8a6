/*
 * Base type that subscribers extend to hear Bluetooth switch changes; CallbackManager calls it on
 * a pool thread, not the caller's.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.status;

import com.hihonor.hwddmp.discover.commom.bluetooth.status.constants.SwitchStatusConstants;

public abstract class StatusCallback {

    /**
     * on bluetooth switch changed
     *
     * @param statusConstants statusConstants
     */
    public abstract void onBluetoothSwitchChanged(SwitchStatusConstants statusConstants);
}
