package com.dorbebex.kidswatch.app.business.wechat;

/**
 * 微聊测试模块管理
 */
public class WeChatTestModule {
}
