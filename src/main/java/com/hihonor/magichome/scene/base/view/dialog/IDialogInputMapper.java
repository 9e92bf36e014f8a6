/*
 * Declares a single-method contract that builds the DialogInputInfo a dialog uses for its input.
 */
package com.hihonor.magichome.scene.base.view.dialog;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;

public interface IDialogInputMapper {
    /**
     * 获取输入信息
     *
     * @return 输入信息
     */
    DialogInputInfo mapping();
}
