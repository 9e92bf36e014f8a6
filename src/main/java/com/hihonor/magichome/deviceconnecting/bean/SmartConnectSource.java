package com.hihonor.magichome.deviceconnecting.bean;

/**
 * 设备添加入参：智能匹配入口
 */
public @interface SmartConnectSource {
}
