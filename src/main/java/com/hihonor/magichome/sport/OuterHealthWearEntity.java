/*
 * Callback snapshot of one wearable; each array carries a single value.
 */
package com.hihonor.magichome.sport;

/**
 * 可对外提供的穿戴设备实体类
 */
public class OuterHealthWearEntity {
    public String id;

    public int[] batterys;

    public String devStatus;

    public int[] chargingState;
}
