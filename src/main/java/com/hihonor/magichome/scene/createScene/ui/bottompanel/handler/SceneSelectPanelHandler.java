/*
 * Keeps the single-choice default-entry handling of SingleChoicePanelHandler but shows the choices
 * in a scene selection fragment instead.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.SceneSelectFragment;

/**
 * The type Scene select panel handler.
 */
public class SceneSelectPanelHandler extends SingleChoicePanelHandler {

    @Override
    public BottomSheetDialogFragment buildFragment(DialogInputInfo inputInfo) {
        // Receives the input info after the parent has already written the default entry into its
        // param.
        return SceneSelectFragment.newInstance(inputInfo);
    }
}
