package com.hihonor.magichome.utils;

import android.content.DialogInterface;

/**
 * 取消按钮监听
 */
public interface NegativeListener {
    /**
     * 取消时触发方法
     */
    void onNegative();

    /**
     * 对话框回调，默认不处理
     *
     * @param dialog 对话框
     */
    default void onDialogDismiss(DialogInterface dialog) {
    }
}
