/*
 * Reuses the single-choice panel flow unchanged except that the prepared input info opens
 * WlanChoiceFragment.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.WlanChoiceFragment;

public final class WlanChoicePanelHandler extends SingleChoicePanelHandler {
    @Override
    public BottomSheetDialogFragment createFragment(DialogInputInfo info) {
        return WlanChoiceFragment.newInstance(info);
    }

}
