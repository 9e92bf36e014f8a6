/*
 * Empty marker interface; DeviceMonitorPowerKit accepts instances of it but reads nothing from
 * them.
 */
package com.hihonor.hwddmp.powerkit;

public interface PowerKitRequester {
}
