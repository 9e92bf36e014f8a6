package com.hihonor.devicemanager.message;

/**
 * 网络断开消息.
 */
public class NetworkLostMessage implements Message {
}
