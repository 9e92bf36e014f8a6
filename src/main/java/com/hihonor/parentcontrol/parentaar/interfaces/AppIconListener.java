package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.AppIconInfo;

/**
 * Receives app icon info from the watch one icon at a time.
 */
public interface AppIconListener {
    /**
     * 手表端返回一个应用图标的信息
     *
     * @param icon 应用的信息
     */
    void onIcon(AppIconInfo icon);

    /**
     * 发生异常时调用
     *
     * @param code 异常原因
     */
    void onError(int code);

    /**
     * No more icons follow.
     */
    void onFinish();
}
