/*
 * Reuses the whole single-choice panel flow of SingleChoicePanelHandler, changing only the bottom
 * sheet that is built: the prepared input info is handed to BluetoothChoiceFragment instead of the
 * generic single-choice fragment.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BluetoothChoiceFragment;

/**
 * 普通的单选蓝牙 请将 DialogInputInfo 作为 @NonNull 参数对待
 *
 * @see BluetoothChoiceSwitchPanelHandler 开关构建的参数需 BluetoothChoiceSwitchPanelHandler
 */
public final class BluetoothChoicePanelHandler extends SingleChoicePanelHandler {
    @Override
    public BottomSheetDialogFragment createFragment(DialogInputInfo info) {
        return BluetoothChoiceFragment.newInstance(info);
    }
}
