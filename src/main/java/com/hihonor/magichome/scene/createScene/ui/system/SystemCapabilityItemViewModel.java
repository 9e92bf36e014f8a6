/*
 * Holds, for the capability item screen, the item being shown and three collaborators typed
 * ActivityResultHandler, DialogBuilder and BottomPanelResultHandler. Because it is a ViewModel,
 * these references survive configuration changes. It has no logic of its own: callers set each
 * field and read it back through plain accessors, and the fields are public as well.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;

public class SystemCapabilityItemViewModel extends ViewModel {
    /**
     * Null until setInfo is called; nothing here checks or defaults it.
     */
    public SystemCapabilityItemInfo info;
    public ActivityResultHandler activityResultHandler;
    public DialogBuilder dialogBuilder;
    public BottomPanelResultHandler bottomPanelResultHandler;

    public ActivityResultHandler getActivityResultHandler() {
        return activityResultHandler;
    }

    public SystemCapabilityItemInfo getInfo() {
        return info;
    }

    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    public BottomPanelResultHandler getBottomPanelResultHandler() {
        return bottomPanelResultHandler;
    }

    public void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    public void setInfo(SystemCapabilityItemInfo info) {
        this.info = info;
    }

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

    public void setBottomPanelResultHandler(BottomPanelResultHandler bottomPanelResultHandler) {
        this.bottomPanelResultHandler = bottomPanelResultHandler;
    }
}
