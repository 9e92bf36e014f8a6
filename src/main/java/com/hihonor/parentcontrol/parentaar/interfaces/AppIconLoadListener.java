package com.hihonor.parentcontrol.parentaar.interfaces;

import android.graphics.drawable.Drawable;

/**
 * onIconLoaded may fire once per icon; onFinish comes after all icons are loaded.
 */
public interface AppIconLoadListener {
    /**
     * 加载一个应用图标的回调接口
     *
     * @param icon    应用的图标对象
     * @param appCode 应用的代码
     */
    void onIconLoaded(Drawable icon, String appCode);

    /**
     * 加载一个应用图标失败的回调接口
     *
     * @param code 返回值
     */
    void onError(int code);

    /**
     * 所有图标都加载完毕
     */
    void onFinish();
}
