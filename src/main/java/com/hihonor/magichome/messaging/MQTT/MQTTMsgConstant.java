package com.hihonor.magichome.messaging.MQTT;

/**
 * MQTT消息常量管理
 */
public class MQTTMsgConstant {

}
