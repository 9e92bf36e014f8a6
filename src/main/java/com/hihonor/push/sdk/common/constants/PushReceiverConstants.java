package com.hihonor.push.sdk.common.constants;

/**
 * honor push sdk receiver 消息
 *
 */
public interface PushReceiverConstants {
}
