package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 连接参数协商
 * 发送协商卡片
 */
public class ConnectParamNegotiation {

}
