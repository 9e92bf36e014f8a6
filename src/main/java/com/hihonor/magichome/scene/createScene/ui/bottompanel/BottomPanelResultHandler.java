package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;

/**
 * 底部面板结果处理器
 *
 */
public interface BottomPanelResultHandler {
    /**
     * 创建弹出的fragment
     *
     * @param dialogBuilder builder
     * @return BottomSheetDialogFragment
     */
    BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder);

    /**
     * 组装菜单的输出
     *
     * @param inputInfo inputInfo
     * @param data data
     * @return DialogOutputInfo
     */
    DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data);
}
