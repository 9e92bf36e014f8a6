package com.hihonor.mbbconnect.entity.devicemanage;

/**
 * 蓝牙绑定请求，手机端的回复，接收卡片
 */
public class BtBondStatus {

}
