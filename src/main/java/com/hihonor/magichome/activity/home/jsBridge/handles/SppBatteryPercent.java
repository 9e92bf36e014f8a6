/*
 * Carries a battery reading from the device-management layer in a shape the battery handler turns
 * into JSON for the web page. The constructor copies each field from a BatteryPercent. The setters
 * let callers adjust fields afterwards, as the handler does with the timestamp.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles;

import androidx.annotation.Keep;

import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

@Keep
public class SppBatteryPercent {
    public int[] arrayBattery;
    public int[] chargingState;
    /**
     * The -1 default is replaced by the constructor, which is the class's only one.
     */
    public int minBattery = -1;
    public long timestamp;

    public SppBatteryPercent(BatteryPercent batteryPercent) {
        this.minBattery = batteryPercent.getMinBattery();
        this.arrayBattery = batteryPercent.getArrayBattery();
        this.timestamp = batteryPercent.getTimestamp();
        this.chargingState = batteryPercent.getChargingState();
    }

    public int[] getArrayBattery() {
        return arrayBattery;
    }

    public int[] getChargingState() {
        return chargingState;
    }

    public int getMinBattery() {
        return minBattery;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setArrayBattery(int[] arrayBattery) {
        this.arrayBattery = arrayBattery;
    }

    public void setChargingState(int[] chargingState) {
        this.chargingState = chargingState;
    }

    public void setMinBattery(int minBattery) {
        this.minBattery = minBattery;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
