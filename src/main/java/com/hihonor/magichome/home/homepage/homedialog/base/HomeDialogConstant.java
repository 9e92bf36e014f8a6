/*
 * Holds the DialogType annotation for home dialog types, which declares no elements.
 */
package com.hihonor.magichome.home.homepage.homedialog.base;

/**
 * 首页弹窗类型
 */
public final class HomeDialogConstant {

    public @interface DialogType {
    }

}
