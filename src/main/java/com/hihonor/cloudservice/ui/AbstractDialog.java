/*
 * Base for dialogs that wrap an AlertDialog and report the user's choice through an optional
 * Callback held in a public field. The helper listener classes route button clicks, back-key
 * releases and cancellations into notifyConfirm, notifyCancel or dismiss.
 */
package com.hihonor.cloudservice.ui;

import android.app.AlertDialog;

/**
 * 对话框基类
 */
public abstract class AbstractDialog {
    /**
     * 系统对话框
     */
    public AlertDialog dialog;

    /**
     * 用户点击事件回调
     */
    public interface Callback {
        /**
         * 确认
         *
         * @param abstractDialog 主对话框
         */
        void onConfirm(AbstractDialog abstractDialog);

        /**
         * 取消
         *
         * @param abstractDialog 主对话框
         */
        void onCancel(AbstractDialog abstractDialog);
    }

    /**
     * 回调对象
     */
    public Callback callback;

    /**
     * 通知用户操作为确认
     */
    public void notifyConfirm() {
        // A null callback makes notification a no-op, so a dialog can be shown without a listener.
        if (null != callback) {
            callback.onConfirm(this);
        }
    }

    /**
     * 通知用户操作为取消
     */
    public void notifyCancel() {
        if (null != callback) {
            callback.onCancel(this);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (null != this.dialog) {
            // Dialog.cancel runs the dialog's cancel listener before dismissing it, so when that
            // listener is wired to notifyCancel, closing the dialog also reports a cancel.
            this.dialog.cancel();
        }
    }
}
