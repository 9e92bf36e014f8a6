package com.hihonor.print.service;

/**
 * 延迟动作接口类
 */
public interface DelayedAction {
    /**
     * 取消动作
     */
    void cancel();
}
