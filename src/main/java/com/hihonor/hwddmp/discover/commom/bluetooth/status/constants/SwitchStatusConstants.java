/*
 * Settled Bluetooth switch states reported to subscribers; transitional states have no value here.
 */
package com.hihonor.hwddmp.discover.commom.bluetooth.status.constants;

public enum SwitchStatusConstants {
    ON, OFF,
}
