package com.hihonor.parentcontrol.parentaar.ui.state;

/**
 * 页面发生的事件
 */
public enum PageEvent {
    /**
     * 开始加载
     */
    START_LOAD,
    /**
     * 显示加载状态
     */
    SHOW_LOADING,
    /**
     * 加载失败
     */
    LOAD_FAIL,
    /**
     * 加载成功
     */
    LOAD_SUCCESS,
    /**
     * 加载无数据
     */
    LOAD_EMPTY
}
