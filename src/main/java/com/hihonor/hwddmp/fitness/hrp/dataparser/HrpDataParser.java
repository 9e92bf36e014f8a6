package com.hihonor.hwddmp.fitness.hrp.dataparser;

import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;
import com.hihonor.hwddmp.fitness.hrp.datastruct.HrpData;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the heart rate profile characteristics. Heart rate measurement: a flags byte (bit 0: heart
 * rate as 16 instead of 8 bits; bits 1-2: sensor contact status; bit 3: energy expended present;
 * bit 4: RR intervals present), the heart rate, the energy expended (16 bits) and any number of RR
 * intervals (16 bits each, in 1/1024 s), all little-endian.
 */
public class HrpDataParser extends FitnessGattDataParser {
    private static final String TAG = "HrpDataParser";
    private static final int FLAG_HEART_RATE_16 = 0x01;
    private static final int FLAG_ENERGY = 0x08;
    private static final int FLAG_RR = 0x10;
    private static final int CONTACT_SHIFT = 1;
    private static final int CONTACT_MASK = 0x03;

    /**
     * A new HrpData each call; null when the value is empty or too short for its flags.
     */
    public HrpData parseHrpData(byte[] data) {
        if (data == null || data.length < 2) {
            LogUtil.e(TAG, "parseHrpData data is too short");
            return null;
        }
        HrpData hrpData = new HrpData();
        int flags = getIntValue(data, INT_FROM_BYTE, 0);
        int index = 1;
        int heartRate;
        if ((flags & FLAG_HEART_RATE_16) != 0) {
            heartRate = getIntValue(data, INT_FROM_2_BYTES, index);
            index += 2;
        } else {
            heartRate = getIntValue(data, INT_FROM_BYTE, index);
            index += 1;
        }
        if (heartRate == ERROR_CODE) {
            return null;
        }
        hrpData.setHeartRate(heartRate);
        hrpData.setSensorContact((flags >> CONTACT_SHIFT) & CONTACT_MASK);
        if ((flags & FLAG_ENERGY) != 0) {
            int energy = getIntValue(data, INT_FROM_2_BYTES, index);
            if (energy == ERROR_CODE) {
                return null;
            }
            hrpData.setTotalEnergy(energy);
            index += 2;
        }
        if ((flags & FLAG_RR) != 0) {
            List<Integer> intervals = new ArrayList<>();
            while (index + 1 < data.length) {
                intervals.add(getIntValue(data, INT_FROM_2_BYTES, index));
                index += 2;
            }
            hrpData.setRrIntervals(intervals);
        }
        return hrpData;
    }

    /**
     * Body sensor location: one byte (0 other, 1 chest, 2 wrist, 3 finger, 4 hand, 5 ear lobe,
     * 6 foot); null when the value is empty.
     */
    public HrpData parseBodySensorData(byte[] data) {
        if (data == null || data.length < 1) {
            LogUtil.e(TAG, "parseBodySensorData data is empty");
            return null;
        }
        HrpData hrpData = new HrpData();
        hrpData.setLocation(getIntValue(data, INT_FROM_BYTE, 0));
        return hrpData;
    }
}
