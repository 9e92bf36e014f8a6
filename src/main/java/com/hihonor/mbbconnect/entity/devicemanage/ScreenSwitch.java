package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 屏幕开关
 */
public class ScreenSwitch {


}
