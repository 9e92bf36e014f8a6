package com.hihonor.hwddmp.fitness.bas.datastruct;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;

/**
 * DataStruct of BAS<br>
 */
public class BasData extends AbstractFitnessData {

    public BasData() {
        // Cleared first, then tagged as type 25 (BAS).
        clearData();
        // 25: BAS 数据类型
        setFitnessDataType(25);
    }

    /**
     * 设置电池电量
     *
     * @param batteryLevel 电量数值
     */
    public void setBatteryLevel(int batteryLevel) {
        // 43001: 电池电量键
        mFitnessData.put(43001, batteryLevel);
    }
}
