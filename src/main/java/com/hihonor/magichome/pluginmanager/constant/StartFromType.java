package com.hihonor.magichome.pluginmanager.constant;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本类用于定义插件启动来源类型。
 */
@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface StartFromType {

    /**
     * 默认启动方式
     */
    int TYPE_DEFAULT = 0;

    /**
     * 从桌面快捷方式启动
     */
    int TYPE_FORM_SHORTCUT = 1;

}
