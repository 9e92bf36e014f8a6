package com.hihonor.devicemanager.message;

/**
 * 设置属性由单产品切换为多产品的消息
 *
 */
public class SetPropertySingleToMultiMessage implements Message {
}
