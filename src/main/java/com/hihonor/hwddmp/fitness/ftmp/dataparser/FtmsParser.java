/*
 * Turns raw GATT values from a fitness machine into FtmpData or MachineControlPointResponse
 * objects. parseFtmpData reads the flags word and picks a per-machine parser from the
 * characteristic UUID. Those parsers pull fields through one FieldReader, which tracks the offset
 * and records any read past the end so the value can be rejected afterwards. The machine data
 * parsers all fill the single mFtmpData instance, so each call clears the previous result and
 * returns the same object. The status, feature and range parsers build a new FtmpData per call.
 * Multi-byte values are decoded by the inherited getIntValue.
 */
package com.hihonor.hwddmp.fitness.ftmp.dataparser;

import com.hihonor.hwddmp.fitness.common.FitnessDataType;
import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.FtmpData;
import com.hihonor.hwddmp.fitness.ftmp.datastruct.MachineControlPointResponse;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.Arrays;
import java.util.Locale;

/**
 * Parses the Fitness Machine Service characteristics. The treadmill, rower and indoor bike data
 * start with a 16-bit flags field; each flag bit announces optional fields, which follow in flag
 * order, little-endian. Bit 0 is inverted: the first field is present when it is clear. A value too
 * short for its flags gives null.
 */
public class FtmsParser extends FitnessGattDataParser {
    private static final String TAG = "FtmsParser";
    /**
     * Short UUID hex strings. The characteristic UUID is matched with contains, so both the
     * 4-digit and the full 128-bit forms match.
     */
    private static final String TREADMILL_DATA = "2ACD";
    private static final String ROWER_DATA = "2AD1";
    private static final String INDOOR_BIKE_DATA = "2AD2";

    /**
     * Filled by the data parsers; the cross trainer parser fills the same object.
     */
    protected final FtmpData mFtmpData = new FtmpData();

    /**
     * The little-endian value of bytes in the given format (0x11 uint8, 0x12 uint16, 0x13 uint24,
     * 0x22 sint16, ...), -1 when there are too few bytes.
     */
    public int getInt(byte[] bytes, int formatType) {
        return getIntValue(bytes, formatType, 0);
    }

    /**
     * Treadmill, rower or indoor bike data, chosen by the characteristic UUID.
     */
    public FtmpData parseFtmpData(byte[] value, String charUuid) {
        // Uppercased so that lower-case UUID strings still match. A null UUID becomes empty and
        // falls through to the unsupported branch.
        String uuid = charUuid == null ? "" : charUuid.toUpperCase(Locale.ENGLISH);
        // Fewer than 2 bytes cannot hold the flags word.
        if (value == null || value.length < 2) {
            LogUtil.e(TAG, "parseFtmpData value is too short");
            return null;
        }
        // Clears the shared object before refilling it; a caller still holding the previous result
        // sees it change.
        mFtmpData.clearData();
        FieldReader reader = new FieldReader(value);
        // Read through the reader so that the offset moves past the flags before any field is
        // read.
        int flags = reader.read(INT_FROM_2_BYTES);
        mFtmpData.setFlags(flags);
        if (uuid.contains(TREADMILL_DATA)) {
            mFtmpData.setFitnessDataType(FtmpData.TYPE_TREADMILL);
            parseTreadmill(reader, flags);
        } else if (uuid.contains(ROWER_DATA)) {
            mFtmpData.setFitnessDataType(FtmpData.TYPE_ROWER);
            parseRower(reader, flags);
        } else if (uuid.contains(INDOOR_BIKE_DATA)) {
            mFtmpData.setFitnessDataType(FtmpData.TYPE_INDOOR_BIKE);
            parseIndoorBike(reader, flags);
        } else {
            // Unsupported UUIDs give null after the shared object has already been cleared and its
            // flags set.
            LogUtil.w(TAG, "parseFtmpData unsupported characteristic");
            return null;
        }
        // Checked once after all fields. For example, treadmill flags 0x0004 need 2 + 2 (speed,
        // bit 0 clear) + 3 (distance) = 7 bytes. A 6-byte value marks the distance as truncated
        // and gives null.
        if (reader.truncated) {
            LogUtil.e(TAG, "parseFtmpData value shorter than its flags");
            return null;
        }
        return mFtmpData;
    }

    private void parseTreadmill(FieldReader reader, int flags) {
        if ((flags & 0x01) == 0) {
            mFtmpData.setInstantaneousSpeed(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x02) != 0) {
            mFtmpData.setAverageSpeed(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x04) != 0) {
            mFtmpData.setTotalDistance(reader.read(INT_FROM_3_BYTES));
        }
        if ((flags & 0x08) != 0) {
            // One flag announces two signed fields, read in this order.
            mFtmpData.setInclination(reader.read(SIGNED_FROM_2_BYTES));
            mFtmpData.setRampAngleSetting(reader.read(SIGNED_FROM_2_BYTES));
        }
        if ((flags & 0x10) != 0) {
            mFtmpData.setPositiveElevationGain(reader.read(INT_FROM_2_BYTES));
            mFtmpData.setNegativeElevationGain(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x20) != 0) {
            mFtmpData.put(FitnessDataType.INSTANTANEOUS_PACE, reader.read(INT_FROM_BYTE));
        }
        if ((flags & 0x40) != 0) {
            mFtmpData.put(FitnessDataType.AVERAGE_PACE, reader.read(INT_FROM_BYTE));
        }
        // Treadmill energy starts at bit 7 (0x80), so heart rate to remaining time run through bit
        // 11 (0x800). Force on belt and power follow at bit 12.
        parseCommonTail(reader, flags, 0x80);
        if ((flags & 0x1000) != 0) {
            mFtmpData.put(FitnessDataType.FORCE_ON_BELT, reader.read(SIGNED_FROM_2_BYTES));
            mFtmpData.put(FitnessDataType.POWER, reader.read(SIGNED_FROM_2_BYTES));
        }
    }

    private void parseRower(FieldReader reader, int flags) {
        if ((flags & 0x01) == 0) {
            // Both stroke rate and stroke count depend on bit 0 being clear.
            mFtmpData.put(FitnessDataType.STROKE_RATE, reader.read(INT_FROM_BYTE));
            mFtmpData.put(FitnessDataType.STROKE_COUNT, reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x02) != 0) {
            mFtmpData.put(FitnessDataType.AVERAGE_STROKE_RATE, reader.read(INT_FROM_BYTE));
        }
        if ((flags & 0x04) != 0) {
            mFtmpData.setTotalDistance(reader.read(INT_FROM_3_BYTES));
        }
        if ((flags & 0x08) != 0) {
            mFtmpData.put(FitnessDataType.INSTANTANEOUS_PACE, reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x10) != 0) {
            mFtmpData.put(FitnessDataType.AVERAGE_PACE, reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x20) != 0) {
            mFtmpData.setInstantaneousPower(reader.read(SIGNED_FROM_2_BYTES));
        }
        if ((flags & 0x40) != 0) {
            mFtmpData.setAveragePower(reader.read(SIGNED_FROM_2_BYTES));
        }
        if ((flags & 0x80) != 0) {
            mFtmpData.setResistanceLevel(reader.read(SIGNED_FROM_2_BYTES));
        }
        // Rower and indoor bike start the shared tail at bit 8, so remaining time is bit 12
        // (0x1000).
        parseCommonTail(reader, flags, 0x100);
    }

    private void parseIndoorBike(FieldReader reader, int flags) {
        if ((flags & 0x01) == 0) {
            mFtmpData.setInstantaneousSpeed(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x02) != 0) {
            mFtmpData.setAverageSpeed(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x04) != 0) {
            mFtmpData.put(FitnessDataType.INSTANTANEOUS_CADENCE, reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x08) != 0) {
            mFtmpData.put(FitnessDataType.AVERAGE_CADENCE, reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & 0x10) != 0) {
            mFtmpData.setTotalDistance(reader.read(INT_FROM_3_BYTES));
        }
        if ((flags & 0x20) != 0) {
            mFtmpData.setResistanceLevel(reader.read(SIGNED_FROM_2_BYTES));
        }
        if ((flags & 0x40) != 0) {
            mFtmpData.setInstantaneousPower(reader.read(SIGNED_FROM_2_BYTES));
        }
        if ((flags & 0x80) != 0) {
            mFtmpData.setAveragePower(reader.read(SIGNED_FROM_2_BYTES));
        }
        parseCommonTail(reader, flags, 0x100);
    }

    /**
     * The fields every machine ends with, announced by five consecutive flag bits from energyBit:
     * expended energy (total, per hour, per minute), heart rate, metabolic equivalent, elapsed time
     * and remaining time.
     */
    private void parseCommonTail(FieldReader reader, int flags, int energyBit) {
        // energyBit << n gives each later bit. With 0x100 that is 0x200 for heart rate, 0x400 for
        // metabolic equivalent, 0x800 for elapsed time and 0x1000 for remaining time.
        if ((flags & energyBit) != 0) {
            // The three energy fields share one flag and are read together: 2, 2 and 1 bytes.
            mFtmpData.setTotalEnergy(reader.read(INT_FROM_2_BYTES));
            mFtmpData.setEnergyPerHour(reader.read(INT_FROM_2_BYTES));
            mFtmpData.setEnergyPerMin(reader.read(INT_FROM_BYTE));
        }
        if ((flags & (energyBit << 1)) != 0) {
            mFtmpData.setHeartRate(reader.read(INT_FROM_BYTE));
        }
        if ((flags & (energyBit << 2)) != 0) {
            mFtmpData.setMetabolicEquivalent(reader.read(INT_FROM_BYTE));
        }
        if ((flags & (energyBit << 3)) != 0) {
            mFtmpData.setElapsedTime(reader.read(INT_FROM_2_BYTES));
        }
        if ((flags & (energyBit << 4)) != 0) {
            mFtmpData.setRemainingTime(reader.read(INT_FROM_2_BYTES));
        }
    }

    /**
     * Training status: a flags byte, then the status code.
     */
    public FtmpData parseTrainingStatusCharacteristic(byte[] value) {
        // Needs the flags byte and the status byte; any bytes after them are not read.
        if (value == null || value.length < 2) {
            return null;
        }
        // A new object per call, unlike the shared one used for machine data.
        FtmpData data = new FtmpData();
        data.setFitnessDataType(FtmpData.TYPE_TRAINING_STATUS);
        data.setFlags(getIntValue(value, INT_FROM_BYTE, 0));
        data.put(FitnessDataType.TRAINING_STATUS, getIntValue(value, INT_FROM_BYTE, 1));
        return data;
    }

    /**
     * Machine status: an op code, then its parameters (kept as bytes).
     */
    public FtmpData parseMachineStatusCharacteristic(byte[] value) {
        if (value == null || value.length < 1) {
            return null;
        }
        FtmpData data = new FtmpData();
        data.setFitnessDataType(FtmpData.TYPE_MACHINE_STATUS);
        data.put(FitnessDataType.OP_CODE, getIntValue(value, INT_FROM_BYTE, 0));
        // With a 1-byte value the parameters are an empty array.
        data.put(FitnessDataType.MACHINE_STATUS, Arrays.copyOfRange(value, 1, value.length));
        return data;
    }

    /**
     * Control point indication: response code, request op code, result code.
     */
    public MachineControlPointResponse parseMachineControlPointIndication(byte[] value) {
        // All three response bytes are required; any extra bytes are not read.
        if (value == null || value.length < 3) {
            return null;
        }
        MachineControlPointResponse response = new MachineControlPointResponse();
        response.setFmcpResponseOpCode(getIntValue(value, INT_FROM_BYTE, 0));
        response.setFmcpRequestOpCode(getIntValue(value, INT_FROM_BYTE, 1));
        response.setFmcpResultCode(getIntValue(value, INT_FROM_BYTE, 2));
        return response;
    }

    /**
     * Fitness machine features and target setting features, 32 bits each.
     */
    public FtmpData parseFitnessMachineFeatureCharacteristic(byte[] value) {
        // Two 32-bit fields at offsets 0 and 4; bytes beyond 8 are ignored.
        if (value == null || value.length < 8) {
            return null;
        }
        FtmpData data = new FtmpData();
        data.setFitnessDataType(FtmpData.TYPE_MACHINE_FEATURE);
        data.put(FitnessDataType.MACHINE_FEATURE, getIntValue(value, INT_FROM_4_BYTES, 0));
        data.put(FitnessDataType.TARGETSETTING_FEATURE, getIntValue(value, INT_FROM_4_BYTES, 4));
        return data;
    }

    public FtmpData parseSupportSpeedRange(byte[] value) {
        return parseRange(value, INT_FROM_2_BYTES, INT_FROM_2_BYTES, FitnessDataType.MIN_SPEED);
    }

    public FtmpData parseSupportInclinationRange(byte[] value) {
        // Minimum and maximum are signed here; the increment is unsigned.
        return parseRange(value, SIGNED_FROM_2_BYTES, INT_FROM_2_BYTES, FitnessDataType.MIN_INCLINATION);
    }

    public FtmpData parseSupportResistanceLevelRange(byte[] value) {
        return parseRange(value, SIGNED_FROM_2_BYTES, INT_FROM_2_BYTES, FitnessDataType.MIN_LEVEL);
    }

    public FtmpData parseSupportHeartRateRange(byte[] value) {
        // Heart rate ranges use single bytes, 3 bytes in total.
        return parseRange(value, INT_FROM_BYTE, INT_FROM_BYTE, FitnessDataType.MIN_HEARTRATE);
    }

    public FtmpData parseSupportPowerRange(byte[] value) {
        return parseRange(value, SIGNED_FROM_2_BYTES, INT_FROM_2_BYTES, FitnessDataType.MIN_POWER);
    }

    /**
     * A supported range: minimum, maximum and increment, stored under three consecutive codes from
     * firstCode.
     */
    private FtmpData parseRange(byte[] value, int limitFormat, int incrementFormat, int firstCode) {
        // Only null is checked here; short or empty arrays are caught through the reader's
        // truncated flag.
        if (value == null) {
            return null;
        }
        FieldReader reader = new FieldReader(value);
        int min = reader.read(limitFormat);
        int max = reader.read(limitFormat);
        int increment = reader.read(incrementFormat);
        if (reader.truncated) {
            LogUtil.e(TAG, "parseRange value is too short");
            return null;
        }
        FtmpData data = new FtmpData();
        data.setFitnessDataType(FtmpData.TYPE_SUPPORTED_RANGE);
        // Relies on the two codes after firstCode being the matching maximum and increment. A
        // speed range of bytes 0x64 0x00 0xE8 0x03 0x0A 0x00 stores 100, 1000 and 10.
        data.put(firstCode, min);
        data.put(firstCode + 1, max);
        data.put(firstCode + 2, increment);
        return data;
    }

    /**
     * Reads consecutive fields; a field past the end reads as 0 and marks the value truncated.
     */
    private final class FieldReader {
        private final byte[] data;
        private int offset;
        private boolean truncated;

        FieldReader(byte[] data) {
            this.data = data;
        }

        int read(int formatType) {
            // The masked format code is the field's width in bytes, e.g. 2 for 0x12 uint16.
            int size = formatType & INT_0XF;
            if (offset + size > data.length) {
                truncated = true;
                // The offset still advances, so every later field is also past the end and reads
                // as 0; the flag never resets.
                offset += size;
                return 0;
            }
            int result = getIntValue(data, formatType, offset);
            offset += size;
            return result;
        }
    }
}
