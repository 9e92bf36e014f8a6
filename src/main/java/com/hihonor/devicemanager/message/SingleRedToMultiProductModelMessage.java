package com.hihonor.devicemanager.message;

/**
 * 单产品上报切换至多产品上报流程的消息
 *
 */
public class SingleRedToMultiProductModelMessage implements Message {
}
