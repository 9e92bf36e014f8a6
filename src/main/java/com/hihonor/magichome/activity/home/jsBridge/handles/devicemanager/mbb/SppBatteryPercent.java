/*
 * Holds one battery reading from a BatteryPercent bean as the payload that SppDevBatteryHandle
 * serializes to JSON; @Keep stops code shrinkers from removing or renaming its members. The array
 * accessors copy on the way in and out, and reading an array that is null yields an empty one.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.mbb;

import androidx.annotation.Keep;

import com.hihonor.mbbconnect.entity.devicemanage.BatteryPercent;

import org.bouncycastle.util.Arrays;

@Keep
public class SppBatteryPercent {

    public int[] arrayBattery;

    /**
     * The -1 default is always overwritten, since the only constructor sets this from the bean's
     * level.
     */
    public int minBattery = -1;

    public int[] chargingState;

    public long timestamp;

    /**
     * Takes level, percents, timestamp and durations from the bean; the arrays are assigned as
     * returned, unlike the setters, which copy.
     */
    public SppBatteryPercent(BatteryPercent bean) {
        this.minBattery = bean.getLevel();
        this.arrayBattery = bean.getPercents();
        this.timestamp = bean.getTimestamp();
        this.chargingState = bean.getDurations();
    }

    /**
     * Returns a copy so callers cannot change the stored array; a null field yields a zero-length
     * array, never null.
     */
    public int[] getArrayBattery() {
        if (null != arrayBattery) {
            return Arrays.copyOf(arrayBattery, arrayBattery.length);
        } else {
            return new int[0];
        }
    }

    public int[] getChargingState() {
        if (null != chargingState) {
            return Arrays.copyOf(chargingState, chargingState.length);
        } else {
            return new int[0];
        }
    }

    public int getMinBattery() {
        return minBattery;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null argument is ignored and the previous array is kept; otherwise a copy is stored, so
     * later changes to the caller's array do not reach this object.
     */
    public void setArrayBattery(final int[] arrayBattery) {
        if (null != arrayBattery) {
            this.arrayBattery = Arrays.copyOf(arrayBattery, arrayBattery.length);
        }
    }

    public void setChargingState(final int[] chargingState) {
        if (null != chargingState) {
            this.chargingState = Arrays.copyOf(chargingState, chargingState.length);
        }
    }

    public void setMinBattery(int minBattery) {
        this.minBattery = minBattery;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
