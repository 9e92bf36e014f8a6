/*
 * Decodes jump-rope GATT packets: parseRopeDataCharacteristic reads the first byte as an opcode
 * and sends the packet, starting at index 1, to a parser for battery level, live workout data,
 * stored history or one device-information string. Every parser writes into one of four long-lived
 * result objects and returns that same instance, so a later packet overwrites what an earlier call
 * returned and callers must copy anything they keep. Device-information strings arrive one per
 * packet and build up in the shared DeviceInformation. The live-data parser chains four helpers,
 * each reading fixed-width fields and returning the next index.
 */
package com.hihonor.hwddmp.fitness.rope.dataparser;

import android.bluetooth.BluetoothGattCharacteristic;

import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;
import com.hihonor.hwddmp.fitness.rope.datastruct.BaseRopeData;
import com.hihonor.hwddmp.fitness.rope.datastruct.BatteryStatus;
import com.hihonor.hwddmp.fitness.rope.datastruct.DeviceInformation;
import com.hihonor.hwddmp.fitness.rope.datastruct.HistoryData;
import com.hihonor.hwddmp.fitness.rope.datastruct.HistoryDataItem;
import com.hihonor.hwddmp.fitness.rope.datastruct.RopeRealData;
import com.hihonor.hwddmp.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 负责跳绳数据解析
 */
public class RopeDataParser extends FitnessGattDataParser {
    private static final String TAG = "RopeDataParser";

    private static final String FLAG_UTF8 = "UTF-8";

    private static final int OFFSET_0 = 0;

    private static final int OFFSET_1 = 1;

    private static final int OFFSET_2 = 2;

    private static final int OFFSET_3 = 3;

    private static final int OFFSET_4 = 4;

    // 每条历史数据的字节长度
    private static final int HISTORY_UNIT_LENGTH = 14;

    // 两包实时数据，最小间隔时间50ms
    private static final int MIN_UPDATE_TIME_INTERVAL = 50;

    // 区分跳绳数据类型字段,Rope Data opcode
    // 0x02 rope butter status
    // 0x04 rope real data
    // 0x05 rope history data
    // 0x06 device information manufacturer
    // 0x07 device information model
    // 0x08 deviceinformation Serial number
    // 0x09 device information software version
    // 0x0A device information hardware version
    // opcode command
    private static final int OP_COMMAND_MIN = 0x00;

    /**
     * Any opcode inside this range that has no matching case reaches the default branch and yields
     * null.
     */
    private static final int OP_COMMAND_MAX = 0xFF;

    private static final int TYPE_ROPE_REAL_DATA = 0x04;

    private static final int TYPE_BATTERY_STATUS = 0x02;

    private static final int TYPE_HISTORY_DATA = 0x05;

    private static final int TYPE_MANUFACTURER_NAME = 0x06;

    private static final int TYPE_MODEL_NUMBER = 0x07;

    private static final int TYPE_SERIAL_NUMBER = 0x08;

    private static final int TYPE_SOFTWARE_REVISION = 0x09;

    private static final int TYPE_HARDWARE_REVISION = 0x0A;

    // 根据协议解析需要，次取值时16进制0x0F
    private static final int INT_0XF = 0xF;

    // 根据协议解析需要，次取值时16进制0x20
    private static final int INT_0X20 = 0x20;

    /**
     * Reused for every battery packet, so each call returns this same object with only the level
     * updated.
     */
    private final BatteryStatus mBatteryStatus = new BatteryStatus();

    /**
     * Each device-information parser sets one field here and leaves the others as earlier packets
     * set them.
     */
    private final DeviceInformation mDeviceInformation = new DeviceInformation();

    private final HistoryData mHistoryData = new HistoryData();

    private final RopeRealData mRopeData = new RopeRealData();

    /**
     * Starts at construction time, so the first live packet's interval is measured from when the
     * parser was created, not from an earlier packet.
     */
    private long lastFitnessDataTime = System.currentTimeMillis();

    /**
     * Reads total energy, the last field of a live packet, as 16 bits and returns the index two
     * bytes further on; a null array leaves mRopeData untouched and returns the index unchanged.
     */
    private int parseEnergyOfRope(byte[] rawData, int startIndex) {
        if (rawData == null) {
            return startIndex;
        }
        int entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex);
        mRopeData.setTotalEnergy(entry);
        startIndex = startIndex + OFFSET_2;
        return startIndex;
    }

    /**
     * Consumes 4 bytes: the interrupt count at startIndex and the current continuous skip count at
     * startIndex + 2.
     */
    private int parseInterruptTimesAndContinueSkip(byte[] rawData, int startIndex) {
        if (rawData == null) {
            return startIndex;
        }
        int entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex);
        mRopeData.setInterruptTimes(entry);
        entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex + OFFSET_2);
        mRopeData.setCurrentContinueSkip(entry);
        startIndex = startIndex + OFFSET_4;
        return startIndex;
    }

    /**
     * Consumes 4 bytes: the total skip count, then the instantaneous speed, each 16 bits.
     */
    private int parseSkipAndSpeed(byte[] rawData, int startIndex) {
        if (rawData == null) {
            return startIndex;
        }
        int entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex);
        mRopeData.setTotalSkip(entry);
        entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex + OFFSET_2);
        mRopeData.setInstantaneousSpeed(entry);
        startIndex = startIndex + OFFSET_4;
        return startIndex;
    }

    /**
     * Consumes 3 bytes: an 8-bit status flag, then a 16-bit elapsed time at startIndex + 1.
     */
    private int parseStatusAndTime(byte[] rawData, int startIndex) {
        if (rawData == null) {
            return startIndex;
        }
        int flag = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT8, startIndex);
        mRopeData.setStatus(flag);
        int entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex + OFFSET_1);
        mRopeData.setElapsedTime(entry);
        startIndex = startIndex + OFFSET_3;
        return startIndex;
    }

    /**
     * 解析跳绳设备信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public DeviceInformation parseDeviceInformationHardwareVersion(byte[] rawData, int dataIndex) {
        // Takes every byte from dataIndex to the end of the packet as UTF-8; there is no length
        // prefix or terminator, so any trailing bytes become part of the string.
        String hardwareVersion = new String(rawData, dataIndex, rawData.length - dataIndex, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "parseDeviceInformation Hardware Version");
        mDeviceInformation.setHardwareVersion(hardwareVersion);
        return mDeviceInformation;
    }

    /**
     * 解析跳绳设备制造商信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public DeviceInformation parseDeviceInformationManufacturer(byte[] rawData, int dataIndex) {
        // Same whole-tail UTF-8 decoding as the hardware version; only the manufacturer field of
        // the shared object changes.
        String manufacturer = new String(rawData, dataIndex, rawData.length - dataIndex, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "ParseDeviceInformation Manufacturer");
        mDeviceInformation.setManufacturerString(manufacturer);
        return mDeviceInformation;
    }

    /**
     * 解析跳绳设备型号信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public DeviceInformation parseDeviceInformationModel(byte[] rawData, int dataIndex) {
        String model = new String(rawData, dataIndex, rawData.length - dataIndex, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "ParseDeviceInformation Model");
        mDeviceInformation.setModelString(model);
        return mDeviceInformation;
    }

    /**
     * 解析跳绳设备序列号信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public DeviceInformation parseDeviceInformationSerialNumber(byte[] rawData, int dataIndex) {
        String serialNumber = new String(rawData, dataIndex, rawData.length - dataIndex, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "parseDeviceInformation Serial Number");
        mDeviceInformation.setSerialNumber(serialNumber);
        return mDeviceInformation;
    }

    /**
     * 解析跳绳设备软件版本信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public DeviceInformation parseDeviceInformationSoftwareVersion(byte[] rawData, int dataIndex) {
        String softwareVersion = new String(rawData, dataIndex, rawData.length - dataIndex, StandardCharsets.UTF_8);
        LogUtil.d(TAG, "parseDeviceInformation Software Version");
        mDeviceInformation.setSoftwareVersion(softwareVersion);
        return mDeviceInformation;
    }

    /**
     * 解析跳绳设备电量信息
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public BatteryStatus parseRopeButteryStatusCharacteristic(byte[] rawData, int dataIndex) {
        // The battery level is one unsigned byte at dataIndex; any bytes after it are ignored.
        int butterStatus = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT8, dataIndex);
        mBatteryStatus.setButteryStatus(butterStatus);
        return mBatteryStatus;
    }

    /**
     * 解析跳绳数据信息
     *
     * @param rawData 原始数据
     * @return 解析后的对象
     */
    public BaseRopeData parseRopeDataCharacteristic(byte[] rawData) {
        // Byte 0 is the opcode; every branch below passes OFFSET_1, so payload parsing starts
        // right after it.
        int opCommand = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT8, OFFSET_0);
        // opcode
        if (opCommand > OP_COMMAND_MAX || opCommand < OP_COMMAND_MIN) {
            LogUtil.e(TAG, "parseRopeDataCharacteristic, invalid command!");
            return null;
        }

        // Unrecognized opcodes return null, so callers must handle null as well as the typed
        // result objects.
        switch (opCommand) {
            case TYPE_BATTERY_STATUS:
                return parseRopeButteryStatusCharacteristic(rawData, OFFSET_1);
            case TYPE_ROPE_REAL_DATA:
                return parseRopeRealDataCharacteristic(rawData, OFFSET_1);
            case TYPE_HISTORY_DATA:
                return parseRopeHistoryDataCharacteristic(rawData, OFFSET_1);
            case TYPE_MANUFACTURER_NAME:
                return parseDeviceInformationManufacturer(rawData, OFFSET_1);
            case TYPE_MODEL_NUMBER:
                return parseDeviceInformationModel(rawData, OFFSET_1);
            case TYPE_SERIAL_NUMBER:
                return parseDeviceInformationSerialNumber(rawData, OFFSET_1);
            case TYPE_SOFTWARE_REVISION:
                return parseDeviceInformationSoftwareVersion(rawData, OFFSET_1);
            case TYPE_HARDWARE_REVISION:
                return parseDeviceInformationHardwareVersion(rawData, OFFSET_1);
            default:
                LogUtil.w(TAG, "parseRopeDataCharacteristic, unrecognized command!");
                return null;
        }
    }

    /**
     * 解析跳绳历史数据
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public HistoryData parseRopeHistoryDataCharacteristic(byte[] rawData, int dataIndex) {
        // clearData runs before validation, so the early returns below hand back the object as
        // clearData leaves it, not as the previous packet left it.
        mHistoryData.clearData();
        // A valid packet is 2 bytes (opcode and header) plus 14 bytes per record, so its length
        // leaves remainder 2 modulo 14; for example 30 bytes passes (30 % 14 = 2) and 31 does not.
        if (rawData == null || rawData.length % HISTORY_UNIT_LENGTH != 2) {
            LogUtil.e(TAG, "parseRopeHistoryDataCharacteristic data invalid");
            return mHistoryData;
        }

        int startIndex = dataIndex;
        int entry = getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT8, startIndex);
        startIndex += 1;
        // The low four bits of the header give the record count, so one packet carries at most 15
        // records.
        int numberOfData = entry & INT_0XF;

        // A zero count returns before the list or the more-data flag is set.
        if (numberOfData == 0) {
            return mHistoryData;
        }
        // Checks the header count against the length: for 30 bytes, (30 - 2) / 14 = 2, so the
        // header's low four bits must equal 2.
        if ((rawData.length - 2) / HISTORY_UNIT_LENGTH != numberOfData) {
            LogUtil.w(TAG, "parseRopeHistoryDataCharacteristic len invalid");
            return mHistoryData;
        }

        // Bit 0x20 of the header marks that more history packets follow; for example, header 0x22
        // means two records here and more to come.
        boolean hasMoreData = (entry & INT_0X20) != 0;

        mHistoryData.setHasMoreData(hasMoreData);

        LogUtil.d(TAG, "parseRopeHistoryDataCharacteristic numberOfData:"
                + numberOfData + ", hasMore:" + hasMoreData);

        ArrayList<HistoryDataItem> rawDataList = new ArrayList<>(numberOfData);
        // Each 14-byte record holds a 32-bit timestamp, then elapsed time, total skips, max
        // continuous skips, interrupt count and energy as 16-bit values (4 + 5 × 2 = 14).
        for (int i = 0; i < numberOfData; i++) {
            HistoryDataItem item = new HistoryDataItem();
            item.setTimeStamp(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT32, startIndex));
            startIndex += 4;
            item.setElapsedTime(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex));
            startIndex += 2;
            item.setTotalSkip(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex));
            startIndex += 2;
            item.setMaxContinueSkip(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex));
            startIndex += 2;
            item.setInterruptTimes(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex));
            startIndex += 2;
            item.setTotalEnergy(getIntValue(rawData, BluetoothGattCharacteristic.FORMAT_UINT16, startIndex));
            startIndex += 2;
            rawDataList.add(item);
            LogUtil.d(TAG, "parseRopeHistoryDataCharacteristic");
        }
        mHistoryData.setHistoryDataList(rawDataList);
        return mHistoryData;
    }

    /**
     * 解析跳绳实时数据
     *
     * @param rawData   原始数据
     * @param dataIndex 字节数据索引
     * @return 解析后的对象
     */
    public RopeRealData parseRopeRealDataCharacteristic(byte[] rawData, int dataIndex) {
        // 计算两包数据时间的时间差
        long updateTime = System.currentTimeMillis() - lastFitnessDataTime;
        // The clock is reset on every packet, even one inside 50 ms, so each interval is measured
        // from the packet just before it.
        lastFitnessDataTime = System.currentTimeMillis();

        // 只有时间差超过时间最小值才设置
        if (updateTime > MIN_UPDATE_TIME_INTERVAL) {
            // For packets 200 ms apart the update time becomes 200; for packets 30 ms apart it
            // keeps the value the previous packet set.
            mRopeData.setUpdateTime(updateTime);
        }

        // A live packet's fields from dataIndex are status (1), elapsed time (2), total skips (2),
        // speed (2), interrupts (2), continuous skips (2) and energy (2): 13 payload bytes, 14
        // with the opcode. Each helper returns the index after its fields, so these calls must
        // stay in packet order.
        int index = dataIndex;
        index = parseStatusAndTime(rawData, index);
        index = parseSkipAndSpeed(rawData, index);
        index = parseInterruptTimesAndContinueSkip(rawData, index);
        parseEnergyOfRope(rawData, index);
        return mRopeData;
    }
}
