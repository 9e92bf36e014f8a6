/*
 * Rope battery status record of type 21, holding one int under key 40005 in the inherited data
 * map.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

import androidx.annotation.NonNull;

/**
 * 押绳机手环电量状态信息
 */
public class BatteryStatus extends BaseRopeData {
    /**
     * 构造函数
     */
    public BatteryStatus() {
        super(21);
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 获取电量状态
     *
     * @return 电量状态，未设置时为0
     */
    public int getBatteryStatus() {
        // Returns 0 when the key is unset or holds a non-Integer; the setter below boxes an
        // Integer, so values it stores read back unchanged.
        if (mFitnessData.get(40005)
                instanceof Integer) {
            return (int) mFitnessData.get(40005);
        }
        return 0;
    }

    /**
     * 设置电量状态
     *
     * @param status 电量
     */
    public void setButteryStatus(int status) {
        mFitnessData.put(40005, status);
    }
}
