/*
 * Decodes one cross-trainer data notification into the inherited mFtmpData: a 3-byte flags field
 * comes first, then optional fields whose presence the flag bits decide.
 * parseCrossTrainerDataCharacteristic reads the flags once and hands them to a chain of private
 * helpers sharing one ByteArrayInputStream, so each helper consumes bytes only when its bit says
 * the field is there, and the next helper starts where the last one stopped. Fields whose bits are
 * clear are not set here, so mFtmpData keeps whatever they held before. An
 * ArrayIndexOutOfBoundsException or IOException while reading makes the whole parse return null.
 */
package com.hihonor.hwddmp.fitness.ftmp.dataparser;

import com.hihonor.hwddmp.fitness.ftmp.datastruct.FtmpData;
import com.hihonor.hwddmp.utils.BinaryUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class CrossTrainerParser extends FtmsParser {
    private static final String TAG = "CrossTrainerParser";

    /**
     * The helper calls must stay in this order because it matches the field order in the packet;
     * swapping two would read one field's bytes as another's. Example: flags 0x000802 (bit 0
     * clear, bits 0x2 and 0x800 set) reads instantaneous speed (2 bytes), average speed (2 bytes)
     * and heart rate (1 byte), so a full packet is 3 + 5 = 8 bytes, and direction is set to
     * forward because bit 0x8000 is clear.
     */
    public FtmpData parseCrossTrainerDataCharacteristic(byte[] crossTrainerData) {
        try (ByteArrayInputStream inputStream = new ByteArrayInputStream(crossTrainerData)) {
            int flags = parseFlags(inputStream);
            parseSpeed(inputStream, flags);
            parseDistance(inputStream, flags);
            parseStep(inputStream, flags);
            parseStride(inputStream, flags);
            parseElevationGain(inputStream, flags);
            parseInclinationAndRampAngleSetting(inputStream, flags);
            parseResistance(inputStream, flags);
            parsePower(inputStream, flags);
            parseEnergy(inputStream, flags);
            parseHeartRate(inputStream, flags);
            parseMetabolic(inputStream, flags);
            parseTime(inputStream, flags);
            // Reads no bytes: direction comes only from flag bit 0x8000, so it is set on every
            // parse that gets this far, unlike the optional fields.
            parseTimeAndDirection(flags);
        } catch (ArrayIndexOutOfBoundsException | IOException e) {
            LogUtil.e(TAG, "parseCrossTrainerData failed. error:" + e.getMessage());
            return null;
        }
        // The returned object is the same inherited instance the helpers wrote into; on the null
        // return above, fields set before the exception stay in mFtmpData.
        return mFtmpData;
    }

    /**
     * Flags take the first 3 bytes; their value is stored on mFtmpData as well as returned so each
     * helper can test its own bit.
     */
    private int parseFlags(ByteArrayInputStream inputStream) {
        int intFlags = getInt(BinaryUtils.readByteArray(inputStream, 3), 19);
        LogUtil.i(TAG, "CrossTrainerDataCharacteristic, intFlags:" + intFlags);
        mFtmpData.setFlags(intFlags);
        return intFlags;
    }

    private void parseSpeed(ByteArrayInputStream inputStream, int intFlags) {
        // Bit 0 works the other way round from the rest: instantaneous speed is present when the
        // bit is clear, so flags of 0 still carry 2 speed bytes.
        if ((intFlags & 1) == 0) {
            int instSpeed = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setInstantaneousSpeed(instSpeed);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Instantaneous_Speed:" + instSpeed);
        }
        if ((intFlags & 2) != 0) {
            int averageSpeed = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setAverageSpeed(averageSpeed);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Average_Speed:" + averageSpeed);
        }
    }

    private void parseDistance(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 4) != 0) {
            // Total distance is the only 3-byte field after the flags, converted with the same
            // second argument, 19, that parseFlags uses for its 3 bytes.
            int totalDistance = getInt(BinaryUtils.readByteArray(inputStream, 3), 19);
            mFtmpData.setTotalDistance(totalDistance);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, totalDistance:" + totalDistance);
        }
    }

    private void parseStep(ByteArrayInputStream inputStream, int intFlags) {
        // One bit covers two 2-byte values, so when 0x8 is set 4 bytes are consumed, step rate per
        // minute first.
        if ((intFlags & 8) != 0) {
            int stepPerMin = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setStepPerMinute(stepPerMin);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Step_Per_Minute:" + stepPerMin);

            int averageStepRate = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setAverageStepRate(averageStepRate);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Average_Step_Rate:" + averageStepRate);
        }
    }

    private void parseStride(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x10) != 0) {
            int stepCount = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setStrideCount(stepCount);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, STRIDE_COUNT:" + stepCount);
        }
    }

    private void parseElevationGain(ByteArrayInputStream inputStream, int intFlags) {
        // Bit 0x20 also covers two 2-byte values, positive gain read before negative.
        if ((intFlags & 0x20) != 0) {
            int positiveElevationGain = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setPositiveElevationGain(positiveElevationGain);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Positive_Elevation_Gain:" + positiveElevationGain);

            int negativeElevationGain = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setNegativeElevationGain(negativeElevationGain);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Negative_Elevation_Gain:" + negativeElevationGain);
        }
    }

    private void parseInclinationAndRampAngleSetting(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x40) != 0) {
            // Inclination, ramp angle and both power values pass 34 to getInt instead of the 18
            // used for the other 2-byte fields, so getInt receives a different format argument for
            // them; keep that argument when editing.
            int inclination = getInt(BinaryUtils.readByteArray(inputStream, 2), 34);
            mFtmpData.setInclination(inclination);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Inclination:" + inclination);

            int rampAngleSetting = getInt(BinaryUtils.readByteArray(inputStream, 2), 34);
            mFtmpData.setRampAngleSetting(rampAngleSetting);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Ramp_Angle_Setting:" + rampAngleSetting);
        }
    }

    private void parseResistance(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x80) != 0) {
            // Resistance, energy per minute, heart rate and metabolic equivalent are single bytes,
            // each passed to getInt with 17.
            int resistanceLevel = getInt(BinaryUtils.readByteArray(inputStream, 1), 17);
            mFtmpData.setResistanceLevel(resistanceLevel);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Resistance_Level:" + resistanceLevel);
        }
    }

    private void parsePower(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x100) != 0) {
            int instPower = getInt(BinaryUtils.readByteArray(inputStream, 2), 34);
            mFtmpData.setInstantaneousPower(instPower);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Instantaneous_Power:" + instPower);
        }

        if ((intFlags & 0x200) != 0) {
            int averagePower = getInt(BinaryUtils.readByteArray(inputStream, 2), 34);
            mFtmpData.setAveragePower(averagePower);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Average_Power:" + averagePower);
        }
    }

    private void parseEnergy(ByteArrayInputStream inputStream, int intFlags) {
        // Bit 0x400 brings three values in a fixed order, 2 + 2 + 1 = 5 bytes: total energy,
        // energy per hour, energy per minute.
        if ((intFlags & 0x400) != 0) {
            int totalEnergy = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setTotalEnergy(totalEnergy);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Total_Energy:" + totalEnergy);

            int energyPerHour = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setEnergyPerHour(energyPerHour);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Energy_Per_Hour:" + energyPerHour);

            int energyPerMin = getInt(BinaryUtils.readByteArray(inputStream, 1), 17);
            mFtmpData.setEnergyPerMin(energyPerMin);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Energy_Per_Minute:" + energyPerMin);
        }
    }

    private void parseHeartRate(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x800) != 0) {
            int heartRate = getInt(BinaryUtils.readByteArray(inputStream, 1), 17);
            mFtmpData.setHeartRate(heartRate);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Heart_Rate:" + heartRate);
        }
    }

    private void parseMetabolic(ByteArrayInputStream inputStream, int intFlags) {
        if ((intFlags & 0x1000) != 0) {
            int metabolicEquivalent = getInt(BinaryUtils.readByteArray(inputStream, 1), 17);
            mFtmpData.setMetabolicEquivalent(metabolicEquivalent);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Metabolic_Equivalent:" + metabolicEquivalent);
        }
    }

    private void parseTime(ByteArrayInputStream inputStream, int intFlags) {
        // Elapsed and remaining time have separate bits, so either can be present alone; when both
        // are, elapsed time is read first.
        if ((intFlags & 0x2000) != 0) {
            int elapsedTime = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setElapsedTime(elapsedTime);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Elapsed_Time:" + elapsedTime);
        }

        if ((intFlags & 0x4000) != 0) {
            int remainingTime = getInt(BinaryUtils.readByteArray(inputStream, 2), 18);
            mFtmpData.setRemainingTime(remainingTime);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, Remaining_Time:" + remainingTime);
        }
    }

    private void parseTimeAndDirection(int intFlags) {
        // 32768 is 0x8000, the highest bit tested; a set bit stores false (backward) and a clear
        // bit stores true (forward).
        final int thirtyTwoThousandBit = 32768;
        if ((intFlags & thirtyTwoThousandBit) != 0) {
            mFtmpData.setMovementDirection(false);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, MovementDirection: Backward");
        } else {
            mFtmpData.setMovementDirection(true);
            LogUtil.d(TAG, "CrossTrainerDataCharacteristic, MovementDirection: Forward");
        }
    }
}
