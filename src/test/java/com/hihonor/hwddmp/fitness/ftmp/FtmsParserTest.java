package com.hihonor.hwddmp.fitness.ftmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hihonor.hwddmp.fitness.common.FitnessDataType;
import com.hihonor.hwddmp.fitness.ftmp.dataparser.CrossTrainerParser;
import com.hihonor.hwddmp.fitness.ftmp.dataparser.FtmsParser;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.FtmpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Fitness machine data: the flags field says which fields follow, in flag order; a value shorter
 * than its flags promise is dropped, and the machine is told apart by its characteristic.
 */
@RunWith(RobolectricTestRunner.class)
public class FtmsParserTest {

    @Test
    public void treadmillDataFollowsItsFlags() {
        // flags 0x0404: speed present (bit 0 clear), distance (bit 2), elapsed time (bit 10)
        byte[] value = {0x04, 0x04, (byte) 0xE8, 0x03, 0x10, 0x27, 0x00, 0x3C, 0x00};
        FtmpData data = new FtmsParser().parseFtmpData(value, FtmpController.CHARACTERISTIC_TREADMILL_DATA);
        Map<Integer, Object> map = data.getFitnessHashMap();

        assertEquals(FtmpData.TYPE_TREADMILL, data.getFitnessDataType());
        assertEquals(1000, map.get(FitnessDataType.SPEED));
        assertEquals(10000, map.get(FitnessDataType.DISTANCE));
        assertEquals(60, map.get(FitnessDataType.TIME));
        assertNull(map.get(FitnessDataType.HEART_RATE_FROM_INDOOREQUIP));
    }

    @Test
    public void rowerAndBikeReadTheSameBitsDifferentlyAndShortValuesAreDropped() {
        FtmsParser parser = new FtmsParser();
        // rower: stroke rate 20, stroke count 300; negative power in bit 5
        byte[] rower = {0x20, 0x00, 20, 0x2C, 0x01, (byte) 0xF6, (byte) 0xFF};
        Map<Integer, Object> map = parser.parseFtmpData(rower, FtmpController.CHARACTERISTIC_ROWER_DATA)
                .getFitnessHashMap();
        assertEquals(20, map.get(FitnessDataType.STROKE_RATE));
        assertEquals(300, map.get(FitnessDataType.STROKE_COUNT));
        assertEquals(-10, map.get(FitnessDataType.INSTANTANEOUS_POWER));

        // indoor bike: bit 5 is the resistance level here
        byte[] bike = {0x21, 0x00, 0x05, 0x00};
        map = parser.parseFtmpData(bike, FtmpController.CHARACTERISTIC_INDOOR_BIKE_DATA).getFitnessHashMap();
        assertEquals(5, map.get(FitnessDataType.RESISTANCE_LEVEL));
        assertNull(map.get(FitnessDataType.STROKE_RATE));

        // treadmill heart rate (bit 8) announced but missing
        assertNull(parser.parseFtmpData(new byte[] {0x01, 0x01}, FtmpController.CHARACTERISTIC_TREADMILL_DATA));
    }

    @Test
    public void crossTrainerAndSupportedRanges() {
        // 3-byte flags 0x000800 | bit 0 set: no speed, heart rate 95
        byte[] value = {0x01, 0x08, 0x00, 95};
        FtmpData data = new CrossTrainerParser().parseCrossTrainerDataCharacteristic(value);
        assertEquals(95, data.getFitnessHashMap().get(FitnessDataType.HEART_RATE_FROM_INDOOREQUIP));
        assertEquals(true, data.getFitnessHashMap().get(FitnessDataType.MOVEMENT_DIRECTION));

        // inclination range -5.0 % to 15.0 % in 0.5 % steps
        Map<Integer, Object> range = new FtmsParser()
                .parseSupportInclinationRange(new byte[] {(byte) 0xCE, (byte) 0xFF, (byte) 0x96, 0x00, 0x05, 0x00})
                .getFitnessHashMap();
        assertEquals(-50, range.get(FitnessDataType.MIN_INCLINATION));
        assertEquals(150, range.get(FitnessDataType.MAX_INCLINATION));
        assertEquals(5, range.get(FitnessDataType.INCRE_INCLINATION));
    }
}
