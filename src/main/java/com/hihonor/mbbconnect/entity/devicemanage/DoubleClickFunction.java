package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 双击设置
 */
public class DoubleClickFunction extends TouchSettingsBaseFunction {
}
