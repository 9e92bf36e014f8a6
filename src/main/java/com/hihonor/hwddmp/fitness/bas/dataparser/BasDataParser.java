/*
 * Parses battery-service data: the byte at offset 0 is read with format 17, which the code marks
 * as uint8, and stored as the battery level in one BasData that the parser clears and reuses on
 * each call.
 */
package com.hihonor.hwddmp.fitness.bas.dataparser;

import com.hihonor.hwddmp.fitness.bas.datastruct.BasData;
import com.hihonor.hwddmp.fitness.common.FitnessGattDataParser;

/**
 * 电池服务解析器<br>
 */
public class BasDataParser extends FitnessGattDataParser {
    private static final String TAG = "BasDataParser";

    private static final int OFFSET_0 = 0;

    /**
     * Shared across calls, so an object returned earlier changes on the next parse.
     */
    private final BasData mBasData = new BasData();

    /**
     * 解析电池电量
     * 字节 0：8 位无符号整数 电量百分比
     *
     * @param value 待解析字节流
     * @return 数据结构体对象
     */
    public BasData parseBatteryLevelData(byte[] value) {
        if (value == null) {
            return null;
        }
        mBasData.clearData();
        // 17: uint8 格式
        int batteryLevel = getIntValue(value, 17, OFFSET_0);
        mBasData.setBatteryLevel(batteryLevel);
        return mBasData;
    }
}
