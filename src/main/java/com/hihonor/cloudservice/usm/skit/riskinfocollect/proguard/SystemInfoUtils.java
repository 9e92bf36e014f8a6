/*
 * Reports the device's sensors, either as a count string or as a comma-joined list of names. Both
 * methods ask the sensor service for all sensor types with -1, the platform's TYPE_ALL.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

import java.util.List;

public final class SystemInfoUtils {
    /**
     * Every missing input yields the string "0" rather than null, so callers always get a decimal
     * number.
     */
    public static String getSensorCount(Context context) {
        if (context == null) {
            return "0";
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        if (sensorManager == null) {
            return "0";
        }
        List<Sensor> sensorList = sensorManager.getSensorList(-1);
        if (sensorList == null) {
            return "0";
        }
        return String.valueOf(sensorList.size());
    }

    public static String getSensorNames(Context context) {
        if (context == null) {
            return null;
        }
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
            if (sensorManager != null) {
                List<Sensor> sensorList = sensorManager.getSensorList(-1);
                StringBuilder sb = new StringBuilder();
                // A null list throws here; the catch below handles it, and the method returns
                // null, as in the empty case.
                for (Sensor sensor : sensorList) {
                    sb.append(sensor.getName());
                    sb.append(",");
                }
                // Drops the trailing comma, so sensors "A" and "B" give "A,B". With no sensors the
                // builder stays empty and null is returned.
                if (sb.length() > 0) {
                    return sb.substring(0, sb.length() - 1);
                }
            }
        } catch (Throwable e) {
            String tag = "ric";
            StringBuilder message = new StringBuilder();
            message.append("getSupportedSensors exception :");
            message.append(e.getMessage());
            Log.i(tag, message.toString());
        }
        return null;
    }
}
