package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 展示手机端可接收提醒的状态信息
 */
public class AvailableStatus {
}
