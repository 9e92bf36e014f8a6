/*
 * Holds the selected capability item, the bottom-panel result handler and a dialog builder as
 * plain mutable fields. Because it is a ViewModel, these outlive configuration changes within its
 * scope. There is no LiveData here, so nothing is notified when a setter runs, and readers must
 * fetch the values afterwards.
 */
package com.hihonor.magichome.scene.ui.system;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;

public class SystemCapabilityItemViewModel extends ViewModel {
    /**
     * Each field is null until its setter is called, and each is also public for direct access.
     */
    public SystemCapabilityItemInfo  itemInfo;
    public BottomPanelResultHandler  resultHandler;
    public DialogBuilder             dialogBuilder;

    public SystemCapabilityItemInfo getItemInfo() {
        return itemInfo;
    }

    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    public BottomPanelResultHandler getResultHandler() {
        return resultHandler;
    }

    public void setItemInfo(SystemCapabilityItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setResultHandler(BottomPanelResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
