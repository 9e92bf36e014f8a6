/*
 * Describes the hand trigger as an event capability. It carries one DialogBuilder whose output is
 * the tap label text, reports the hand type, and converts itself to a request through the mapper
 * registered for "hand". The builder field is created in the constructor and can be replaced
 * through its setter; the list getter returns whatever the field holds at call time.
 */
package com.hihonor.magichome.scene.event.hand;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Keep
public class HandEventCapability extends EventCapability {
    private DialogBuilder dialogBuilder;

    public HandEventCapability() {
        dialogBuilder = initDialogBuilder();
        setCapabilityType("hand");
    }

    /**
     * Builds a text-type output whose content is the tap label resource id, the same string
     * HandConditionVH shows.
     */
    private DialogBuilder initDialogBuilder() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .outputType("text")
                .content(R.string.new_scene_condition_click)
                .build();
        dialogBuilder.setOutputInfo(outputInfo);
        return dialogBuilder;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        return getStatus();
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @Override
    public @NonNull
    List<DialogBuilder> getDialogBuilderList() {
        // Wraps the current builder in an immutable one-element list, so a builder set later
        // through setDialogBuilder is what this returns.
        return Collections.singletonList(dialogBuilder);
    }

    @Override
    public AbstractConditionReq convertDto() {
        // Throws NullPointerException when no create-event mapper is registered under "hand",
        // instead of returning null.
        return Objects.requireNonNull(SceneService.findCreateEventMapper("hand"))
                .voToDto(this);
    }

    @Override
    public String getFormat() {
        String manul = LibContext.getInstance().getAppInfo()
                .getContext()
                .getResources()
                .getString(R.string.new_scene_condition_click);
        // Braced the same way HandConditionBO.updateConditionFormat does, so formats built from
        // the same label match, e.g. "Tap" gives "{Tap}".
        manul = "{" + manul + "}";
        return manul;
    }

    @Override
    public String getType() {
        return "hand";
    }

    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }
}
