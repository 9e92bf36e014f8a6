package com.hihonor.devicemanager.message;

/**
 * 上报网络信息消息体
 *
 */
public class RepoertNetworkInfoMessage implements Message {
}
