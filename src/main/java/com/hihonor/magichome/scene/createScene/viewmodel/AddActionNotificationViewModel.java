/*
 * Holds what an add-action notification panel shares across its screens: the chosen capability
 * item, a dialog builder and a bottom-panel result handler. They live in an androidx ViewModel, so
 * they survive the owning UI's recreation.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;

public class AddActionNotificationViewModel extends ViewModel {
    /**
     * Has no getter, so readers use this public field directly.
     */
    public SystemCapabilityItemInfo capabilityInfo;
    public DialogBuilder dialogBuilder;
    public BottomPanelResultHandler resultHandler;

    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    public BottomPanelResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setCapabilityInfo(SystemCapabilityItemInfo capabilityInfo) {
        this.capabilityInfo = capabilityInfo;
    }

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    public void setResultHandler(BottomPanelResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
