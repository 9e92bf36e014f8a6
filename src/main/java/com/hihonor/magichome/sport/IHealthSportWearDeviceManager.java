package com.hihonor.magichome.sport;

/**
 * 运动健康接口
 */
public interface IHealthSportWearDeviceManager {
}
