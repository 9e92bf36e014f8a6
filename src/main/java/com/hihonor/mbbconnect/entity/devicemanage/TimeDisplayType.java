package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 时间显示模式设置
 */
public class TimeDisplayType {

}
