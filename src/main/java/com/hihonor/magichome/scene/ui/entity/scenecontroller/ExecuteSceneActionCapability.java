/*
 * Models a scene action that runs another scene. It builds the capsule-text dialog nodes for the
 * editor and turns itself into a request through ExecuteSceneActionMapper. getDialogBuilderList
 * builds the node list once and caches it in mDialogBuilders. On each later call it first copies
 * the scene id and name chosen in the editText node back into executeSceneInfo, so that request
 * conversion and getAutoName see the user's choice. getFormat gives a template that holds an
 * @execSceneId token, and mapping supplies the single-choice input keyed by VALUE_KEY.
 */
package com.hihonor.magichome.scene.ui.entity.scenecontroller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.domain.entity.output.ExecuteSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.ExecuteSceneActionMapper;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 执行场景
 *
 */
public class ExecuteSceneActionCapability extends ActionCapability {

    /**
     * Scene to run. When null, getDialogBuilderList returns an empty list, but getAutoName
     * dereferences it directly, so it has to be set before the name is asked for.
     */
    public ExecuteSceneInfo executeSceneInfo;

    /**
     * Cached dialog nodes, built on the first getDialogBuilderList call and reused afterwards;
     * null means they have not been built yet.
     */
    public List<DialogBuilder> mDialogBuilders;

    /**
     * JSON key under which the picker node's output holds the chosen scene id; mapping also uses
     * it as the single-choice input key.
     */
    public String VALUE_KEY = "scene_name";

    public ExecuteSceneActionCapability() {
        setCapabilityType("next_scene");
    }

    @Override
    public AbstractActionReq convertDto() {
        return new ExecuteSceneActionMapper().toActionReq(this);
    }

    @Override
    public String getType() {
        return "next_scene";
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {

        // With no scene info nothing can be rendered, so an empty list is returned rather than
        // null, keeping the @NonNull contract.
        if (executeSceneInfo == null) {
            return Collections.emptyList();
        }

        // Nodes are never rebuilt once cached; the selection made in the dialog is pulled back
        // into executeSceneInfo instead, so the user's edits live on in the same node objects.
        if (mDialogBuilders != null) {
            refreshSceneInfo();
            return mDialogBuilders;
        }

        Context context = HonorApplication.getContext();

        String runContent = context.getResources().getString(R.string.scene_add_run);
        String sceneContent = context.getResources().getString(R.string.scene_add_scene);
        // getDeleted is a Boolean that may be null; only an explicit true appends the "deleted"
        // suffix to the trailing scene text.
        if (null != executeSceneInfo
                && null != executeSceneInfo.getDeleted()
                && executeSceneInfo.getDeleted()) {
            String hasDelete = context.getResources().getString(R.string.scene_has_delete);
            sceneContent = sceneContent + hasDelete;
        }

        // An empty id means no scene is chosen yet, so three nodes are built: run text, an
        // editable picker and scene text.
        if (TextUtils.isEmpty(executeSceneInfo.getSceneId())) {
            //引用下一场景
            List<DialogBuilder> dialogBuilderArrayList = new ArrayList<>();

            DialogOutputInfo outputInfoRun = DialogOutputInfo.Builder.create()
                    .outputType("text")
                    .content(runContent)
                    .build();
            DialogBuilder dialogContentRun = new DialogBuilder();
            dialogContentRun.setOutputInfo(outputInfoRun);
            dialogBuilderArrayList.add(dialogContentRun);

            // Editable picker node whose initial content is the default-name string resource; the
            // input info from mapping drives the selection dialog.
            DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .flag(2)
                    .content(new TextWrapper(R.string.scene_effect_condition_local_next_scene_name)) //  默认是本地下一个场景
                    .build();

            DialogBuilder dialogContent = new DialogBuilder();
            dialogContent.setOutputInfo(outputInfo);
            dialogContent.setInputInfo(mapping());
            dialogBuilderArrayList.add(dialogContent);

            DialogOutputInfo outputInfoScene = DialogOutputInfo.Builder.create()
                    .outputType("text")
                    .content(sceneContent)
                    .build();
            DialogBuilder dialogContentScene = new DialogBuilder();
            dialogContentScene.setOutputInfo(outputInfoScene);
            dialogBuilderArrayList.add(dialogContentScene);

            mDialogBuilders = dialogBuilderArrayList;
        } else {
            //已选择
            DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                    .outputType("text")
                    .content(runContent + "\"" + executeSceneInfo.getSceneName() + "\"" + sceneContent)
                    .build();
            // With a scene already chosen, one read-only text node is used, for example run text +
            // "\"Movie\"" + scene text. The cached list is an immutable singleton.
            DialogBuilder dialogContent = new DialogBuilder();
            dialogContent.setOutputInfo(outputInfo);
            mDialogBuilders = Collections.singletonList(dialogContent);
        }

        return mDialogBuilders;
    }

    /**
     * 从编辑节点的输出同步所选场景的id和名称
     */
    private void refreshSceneInfo() {
        // Only the editText node is examined. It needs a non-empty id in output[VALUE_KEY] and a
        // non-empty display text; the first missing piece returns and leaves executeSceneInfo
        // unchanged.
        for (DialogBuilder dialogBuilder : mDialogBuilders) {
            if (dialogBuilder.getOutputInfo().getOutputType().equals("editText")) {
                DialogOutputInfo outputInfo = dialogBuilder.getOutputInfo();
                if (null == outputInfo) {
                    return;
                }

                if (null == outputInfo.getOutput()) {
                    return;
                }
                if (null == outputInfo.getOutput().get(VALUE_KEY)) {
                    return;
                }
                String sceneId = outputInfo.getOutput().get(VALUE_KEY).getAsString();
                if (TextUtils.isEmpty(sceneId)) {
                    return;
                }

                if (null == outputInfo.getContent()) {
                    return;
                }

                String sceneName = outputInfo.getContent().getText();
                if (TextUtils.isEmpty(sceneName)) {
                    return;
                }

                // Id and name are written together only after every check passes, so a half-filled
                // selection never updates the info.
                executeSceneInfo.setSceneId(sceneId);
                executeSceneInfo.setSceneName(sceneName);
            }
        }
    }

    @Override
    public String getAutoName() {
        // The current home id and the chosen scene id are resolved to a display name by the
        // inherited getSceneNamebyHomeId and put into the localized "run a scene" template.
        String sceneName = WallpaperConfig.getCurrentHomeId();
        sceneName = getSceneNamebyHomeId(sceneName, executeSceneInfo.getSceneId());
        return HonorApplication.getContext().getString(R.string.scene_add_scene_run_a_scene, sceneName);
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getContext();
        String runContent = context.getResources().getString(R.string.scene_add_run);
        String sceneContent = context.getResources().getString(R.string.scene_add_scene);
        // With run text R and scene text S this gives "{R@execSceneIdS}", with the @execSceneId
        // token in the place where the scene name sits in the built nodes.
        return "{" + runContent + "@execSceneId" + sceneContent + "}";
    }

    /**
     * 获取执行信息
     */
    public ExecuteSceneInfo getExecuteSceneInfo() {
        return executeSceneInfo;
    }

    /**
     * 设置执行信息
     */
    public void setExecuteSceneInfo(ExecuteSceneInfo executeSceneInfo) {
        this.executeSceneInfo = executeSceneInfo;
    }

    /**
     * 构建下一场景选择的输入信息
     */
    public DialogInputInfo mapping() {
        // A single-choice input keyed by VALUE_KEY is serialized to JSON as the param and typed
        // next_scene_select. The default param is a JSON object whose VALUE_KEY entry is the
        // numeric resource id of the default-name string.
        SingleChoiceInputInfo inputInfo = new SingleChoiceInputInfo();
        inputInfo.setKey(VALUE_KEY);
        return DialogInputInfo.Builder.create().param(GsonUtil.objectToJsonObject(inputInfo))
                .inputType("next_scene_select")
                .defaultParam("{\"" + VALUE_KEY + "\":" + R.string.scene_effect_condition_local_next_scene_name + "}")
                .build();
    }

    @Override
    public int getExecutorFlag() {
        // Fixed executor flag 2, the same value as the switch-scene action; both GPS capabilities
        // return 1.
        return 2;
    }
}
