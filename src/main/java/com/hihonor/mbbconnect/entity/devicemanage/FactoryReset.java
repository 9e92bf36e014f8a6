package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 恢复出厂设置
 */
public class FactoryReset {
}
