package com.hihonor.servicecore.utils

/**
 * Only groups the dialog listener interfaces; it has no state or behavior of its own.
 */
class DialogListener {
    interface YesNoDialogClickListener

    /**
     * 三按钮对话框监听器
     * EN:Three-button dialog listener
     */
    interface ConfirmDialogClickListener {
        /**
         * Yes按钮点击
         * EN:Yes button click
         */
        fun onYesClick()

        /**
         * No按钮点击
         * EN:No button click
         */
        fun onNoClick()

        /**
         * Neutral按钮点击
         * EN:Neutral button click
         */
        fun onNeutralClick()
    }
}
