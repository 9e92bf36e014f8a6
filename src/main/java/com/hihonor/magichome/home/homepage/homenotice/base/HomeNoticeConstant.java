package com.hihonor.magichome.home.homepage.homenotice.base;

/**
 * Home页顶部通知栏变量定义
 */
public final class HomeNoticeConstant {

    /**
     * 区分展示UI的类型
     */
    public @interface NotifyType {
    }
}
