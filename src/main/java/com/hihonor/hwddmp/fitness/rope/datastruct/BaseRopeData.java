/*
 * Base for rope data records: the constructor hands the type code to the parent, and isAllSet here
 * always reports true.
 */
package com.hihonor.hwddmp.fitness.rope.datastruct;

import com.hihonor.hwddmp.fitness.common.AbstractFitnessData;

/**
 * 押绳类型数据基类
 */
public class BaseRopeData extends AbstractFitnessData {

    static final int FLAG_INIT = 0;

    /**
     * 构造函数
     *
     * @param type 数据类型
     */
    public BaseRopeData(int type) {
        setFitnessDataType(type);
    }

    public boolean isAllSet() {
        return true;
    }
}
