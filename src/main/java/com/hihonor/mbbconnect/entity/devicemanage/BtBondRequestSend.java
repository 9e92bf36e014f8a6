package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 蓝牙绑定请求，发送卡片
 */
public class BtBondRequestSend {


}
