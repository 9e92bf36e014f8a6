package com.hihonor.hm.h5.container.js;

import androidx.annotation.Keep;

/**
 * 容器层的H5事件注册、取消
 */
@Keep
public enum SupportEvents {
    /**
     * 返回键按下
     */
    onBack,
    /**
     * 原生页面/应用处于前台
     */
    onResume,
    /**
     * 原生页面/应用处于后台
     */
    onPause,
    /**
     * 网络变化
     */
    onNetChange,
    /**
     * 用户截屏
     */
    onScreenShot,
    /**
     * 横竖屏切换
     */
    onRotate,
    /**
     * 折叠屏状态变化
     */
    onFold,
    /**
     * 软键盘状态变化
     */
    onKeyboardStateChange;
}
