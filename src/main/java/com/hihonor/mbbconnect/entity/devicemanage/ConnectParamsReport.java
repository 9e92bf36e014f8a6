package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 连接参数协商
 * 手机端根据连接参数更新结果进行回复的卡片
 */
public class ConnectParamsReport {
}
