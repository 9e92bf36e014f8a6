package com.hihonor.magichome.scene.ui.dialog;

/**
 * 对话框用户返回结果类型接口
 *
 */
public interface DialogResultContract {
    /**
     * 用户编辑完成时，给外界通知的回调
     */
    interface OnSubmitCallback {
        /**
         * 用户编辑完成后回调
         */
        void onSubmit();
    }
}
