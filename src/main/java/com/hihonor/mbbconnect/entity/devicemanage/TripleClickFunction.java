package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 三击设置
 */
public class TripleClickFunction extends TouchSettingsBaseFunction {
}
