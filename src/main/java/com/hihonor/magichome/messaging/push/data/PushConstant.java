package com.hihonor.magichome.messaging.push.data;

/**
 * push 常用参数
 */
public class PushConstant {
}
