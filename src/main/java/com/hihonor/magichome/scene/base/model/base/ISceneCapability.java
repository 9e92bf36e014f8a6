/*
 * Contract for a scene capability: implementers must give a type and a dialog builder list, and
 * get an empty format, executor flag 2 and Normal support status by default, which they may
 * override.
 */
package com.hihonor.magichome.scene.base.model.base;

import androidx.annotation.NonNull;

import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;

import java.util.List;

public interface ISceneCapability {

    String getType();

    default String getFormat() {
        return "";
    }

    default int getExecutorFlag() {
        return 2;
    }

    default SceneConstant.EcaSupportStatus getSupportStatus() {
        return SceneConstant.EcaSupportStatus.Normal;
    }

    /**
     * Must not return null; return an empty list when there are no dialogs.
     */
    @NonNull
    List<DialogBuilder> getDialogBuilderList();
}
