package com.hihonor.magichome.DevicePrivacy.callback;

import android.content.DialogInterface;

/**
 * 授权弹窗点击回调
 */
public interface DialogButtonClickCallback {
    /**
     * 点击了“同意”按钮
     *
     * @param dialogInterface 点击了弹窗
     * @param status          授权状态
     */
    void onConfirm(DialogInterface dialogInterface, Boolean status);

    /**
     * 点击了“取消”按钮
     */
    void onCancel();
}
