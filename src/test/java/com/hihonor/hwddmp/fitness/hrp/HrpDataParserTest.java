package com.hihonor.hwddmp.fitness.hrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.hwddmp.fitness.common.FitnessDataType;
import com.hihonor.hwddmp.fitness.hrp.dataparser.HrpDataParser;
import com.hihonor.hwddmp.fitness.hrp.datastruct.HrpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/**
 * Heart rate measurements from a chest strap: the flags byte says how wide the heart rate is and
 * which optional fields follow.
 */
@RunWith(RobolectricTestRunner.class)
public class HrpDataParserTest {

    @Test
    public void sixteenBitRateWithEnergyAndRrIntervals() {
        // flags 0x1F: 16-bit rate, contact detected (3), energy and RR present
        byte[] value = {0x1F, 0x2C, 0x01, 0x10, 0x00, 0x00, 0x04, 0x00, 0x02};
        Map<Integer, Object> data = new HrpDataParser().parseHrpData(value).getFitnessHashMap();

        assertEquals(300, data.get(FitnessDataType.HRP_HEART_RATE));
        assertEquals(3, data.get(FitnessDataType.HRP_SENSOR_CONTACT));
        assertEquals(16, data.get(FitnessDataType.HRP_ENERGY_EXPEND));
        assertEquals(Arrays.asList(1024, 512), data.get(FitnessDataType.RR_INTERVAL));
    }

    @Test
    public void eightBitRateAloneAndTruncatedValues() {
        HrpData data = new HrpDataParser().parseHrpData(new byte[] {0x00, 72});
        assertEquals(72, data.getFitnessHashMap().get(FitnessDataType.HRP_HEART_RATE));
        assertNull(data.getFitnessHashMap().get(FitnessDataType.HRP_ENERGY_EXPEND));
        // energy announced but missing
        assertNull(new HrpDataParser().parseHrpData(new byte[] {0x08, 72}));
        assertNull(new HrpDataParser().parseHrpData(new byte[] {0x01}));
    }
}
