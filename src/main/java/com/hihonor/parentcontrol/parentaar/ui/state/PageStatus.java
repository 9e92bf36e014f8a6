package com.hihonor.parentcontrol.parentaar.ui.state;

/**
 * 页面状态
 */
public enum PageStatus {
    /**
     * 页面正常状态
     */
    NORMAL,
    /**
     * 页面预加载状态
     */
    BUFFER_LOAD,
    /**
     * 页面加载状态
     */
    LOADING,
    /**
     * 页面加载错误状态
     */
    ERROR,
    /**
     * 页面加载空数据状态
     */
    EMPTY
}
