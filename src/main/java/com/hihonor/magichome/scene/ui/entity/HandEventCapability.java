/*
 * Trigger for a scene the user starts by hand. The constructor fills in a text dialog built from
 * the scene_condition_click string and sets the type to "hand"; getFormat wraps that same string
 * in braces. convertDto hands the object to HandEventMapper, and the reported support status is
 * the stored status field.
 */
package com.hihonor.magichome.scene.ui.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.ui.service.mapper.event.HandEventMapper;

import java.util.Collections;
import java.util.List;

/**
 * 手动执行 ： Hand 类型
 *
 */
@Keep
public class HandEventCapability extends EventCapability {

    /**
     * dialogBuilder
     */
    public DialogBuilder dialogBuilder;

    /**
     * 构造方法
     */
    public HandEventCapability() {
        // The dialog is built before the type is set; Jackson also calls this constructor, so a
        // dialogBuilder value in the JSON replaces this default afterwards.
        this.dialogBuilder = initDialogBuilder();
        setCapabilityType("hand");
    }

    private DialogBuilder initDialogBuilder() {
        DialogBuilder dialogBuilder = new DialogBuilder();
        // The output has type "text" and holds the string resource id as its content.
        DialogOutputInfo.Builder builder = DialogOutputInfo.Builder.create()
                .outputType("text")
                .content(R.string.scene_condition_click);
        dialogBuilder.setOutputInfo(builder.build());
        return dialogBuilder;
    }

    @Override
    public AbstractConditionReq convertDto() {
        return new HandEventMapper().toConditionReq(this);
    }

    /**
     * 获取 trigger 类型标识
     *
     * @return trigger 类型标识
     */
    @Override
    public int getExecutorFlag() {
        // 1 here, where the interface default is 2.
        return 1;
    }

    /**
     * 获取 dialogBuilder
     *
     * @return dialogBuilder
     */
    public DialogBuilder getDialogBuilder() {
        return dialogBuilder;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // The list holds exactly one element and cannot be changed; if dialogBuilder was set to
        // null, that element is null.
        return Collections.singletonList(dialogBuilder);
    }

    @Override
    public String getFormat() {
        // A click string S gives "{S}". This needs the application context to resolve the
        // resource.
        return "{" + HonorApplication
                .getContext()
                .getResources()
                .getString(R.string.scene_condition_click) + "}";
    }

    /**
     * 获取 类型
     *
     * @return 指定类型
     */
    @Override
    public String getType() {
        return "hand";
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Overrides the interface default, so setStatus changes the status this event reports and
        // TriggerVO.getSupportStatus sees.
        return getStatus();
    }

    /**
     * 设置 dialogBuilder
     *
     * @param dialogBuilder DialogBuilder的实体类
     */
    public void setDialogBuilder(DialogBuilder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
    }

}
