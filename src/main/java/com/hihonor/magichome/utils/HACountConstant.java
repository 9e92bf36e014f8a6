package com.hihonor.magichome.utils;

/**
 * HACountConstant
 */
public class HACountConstant {
    /**
     * HA状态
     *
     */
    public @interface HAState {
    }

    /**
     * 设备类型
     *
     */
    public @interface DeviceType {
    }

    /**
     * HA平板APP状态
     *
     */
    public @interface HAAPPState {
    }
}
