package com.hihonor.devicemanager.message;

/**
 * 映射信息已经准备好消息体
 */
public class ServiceReadyMessage implements Message {
}
