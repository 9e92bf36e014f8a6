package com.hihonor.push.sdk.common.constants;

/**
 * honor push sdk common 消息
 *
 */
public interface PushApiKeys {
}
