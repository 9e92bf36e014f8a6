/*
 * Keeps the single-choice default-entry handling of SingleChoicePanelHandler but shows the choices
 * in a WLAN selection fragment instead.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.bottompannel.fragment.WlanChoiceFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;

/**
 * The type Wifi choice handler.
 */
public final class WlanChoicePanelHandler extends SingleChoicePanelHandler {
    @Override
    public BottomSheetDialogFragment buildFragment(DialogInputInfo inputInfo) {
        // Receives the input info after the parent has already written the default entry into its
        // param.
        return WlanChoiceFragment.newInstance(inputInfo);
    }
}
