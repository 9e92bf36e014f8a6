package com.hihonor.magichome.scene.ui.bottompanel;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;

/**
 * Description：解析底部弹窗的返回值，并给弹窗数据、弹窗Fragment
 *
 */
public interface BottomPanelResultHandler {
    /**
     * Handle result bundle.
     *
     * @param dialogInputInfo the dialog input info.
     * @param bundle          the bundle.
     * @return the dialog output info
     */
    DialogOutputInfo handleResult(DialogInputInfo dialogInputInfo, Bundle bundle);

    /**
     * Create a bottom panel fragment.
     *
     * @param builder the builder with prepared dialog info.
     * @return the dialog fragment.
     */
    BottomSheetDialogFragment createPanel(DialogBuilder builder);
}
