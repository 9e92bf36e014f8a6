package com.hihonor.mbbconnect.mbblayer.tempservice;

/**
 * 针对电子温度计设备
 */
public class TempServiceConstant {
}
