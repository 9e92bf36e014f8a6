package com.hihonor.push.sdk.common.constants;

/**
 * 通知栏消息及消息盒子常量定义
 *
 */
public interface MessageBoxConstants {
}
