/*
 * Models the "run another scene" action in the scene editor: it holds an ExecuteSceneInfo, builds
 * the dialog builders that spell out the action's sentence, and converts itself to a request
 * through the mapper registered under "next_scene". If no scene id is set, the sentence has three
 * parts: fixed text, an editable slot bound to a scene selector, and trailing text. If an id is
 * set, it is one text part that quotes the scene name. The list is built once and cached. Later
 * calls copy the chosen id and name from the editable slot back into the shared ExecuteSceneInfo.
 * setExecuteSceneInfo must run first, or the list is empty.
 */
package com.hihonor.magichome.scene.action.nextScene;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ExecuteSceneActionCapability extends ActionCapability {
    /**
     * Key of the selector's input parameter, and also the key under which refreshSceneInfo reads
     * the chosen scene id from the slot's output JSON.
     */
    private String VALUE_KEY = "scene_name";
    /**
     * Shared state: getAutoName and getDialogBuilderList read it, and refreshSceneInfo overwrites
     * its id and name.
     */
    private ExecuteSceneInfo executeSceneInfo;
    /**
     * Stays null until the first getDialogBuilderList call with info set; after that it is reused
     * and never rebuilt, even if executeSceneInfo is replaced.
     */
    private List<DialogBuilder> mDialogBuilders;

    public ExecuteSceneActionCapability() {
        setCapabilityType("next_scene");
    }

    /**
     * Only "editText" builders are read. A missing output, empty id, missing content or empty name
     * returns at once, which leaves the info unchanged and skips any later builders. The id and
     * name are written only as a pair.
     */
    private void refreshSceneInfo() {
        for (DialogBuilder builder : mDialogBuilders) {
            if (builder.getOutputInfo().getOutputType().equals("editText")) {
                DialogOutputInfo outputInfo = builder.getOutputInfo();
                if (outputInfo == null) {
                    return;
                }
                if (outputInfo.getOutput() == null) {
                    return;
                }
                // The slot's output object holds the selected scene id under VALUE_KEY, and the
                // slot's content holds the display name.
                String sceneId = outputInfo.getOutput().get(VALUE_KEY).getAsString();
                if (TextUtils.isEmpty(sceneId)) {
                    return;
                }
                if (outputInfo.getContent() == null) {
                    return;
                }
                String sceneName = outputInfo.getContent().getText();
                if (TextUtils.isEmpty(sceneName)) {
                    return;
                }
                executeSceneInfo.setSceneId(sceneId);
                executeSceneInfo.setSceneName(sceneName);
            }
        }
    }

    @Override
    public AbstractActionReq convertDto() {
        ICreateActionMapper iCreateActionMapper = SceneService.findCreateActionMapper("next_scene");
        // Throws NullPointerException when no mapper is registered for "next_scene", rather than
        // returning a null request.
        Objects.requireNonNull(iCreateActionMapper);
        return iCreateActionMapper.voToDto(this);
    }

    @Override
    public String getAutoName() {
        // Looks up the stored scene id in the current home and formats the resulting name into the
        // run-a-scene string, so executeSceneInfo must be set before this is called.
        String sceneName = getSceneNamebyHomeId(SceneService.getCommonService().getHomeId(),
            executeSceneInfo.getSceneId());
        return LibContext.getInstance().getAppInfo().getContext()
            .getString(R.string.scene_add_scene_run_a_scene, sceneName);
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        // With no info there is nothing to describe, so an immutable empty list is returned and
        // nothing is cached.
        if (executeSceneInfo == null) {
            return Collections.emptyList();
        }
        if (mDialogBuilders != null) {
            // On a cached list, the user's selection is synced into executeSceneInfo before the
            // same list is returned.
            refreshSceneInfo();
            return mDialogBuilders;
        }
        Context context = LibContext.getInstance().getAppInfo().getContext();
        final String run = context.getResources()
            .getString(R.string.scene_add_run);
        String scene = context.getResources()
            .getString(R.string.scene_add_scene);
        final String hasDelete = context.getResources()
            .getString(R.string.scene_has_delete);
        // Both layouts below end with the trailing text, so appending the deleted suffix here
        // marks a deleted scene in either case.
        if (executeSceneInfo.getDeleted() != null && executeSceneInfo.getDeleted()) {
            scene += hasDelete;
        }
        // No scene has been chosen yet, so the sentence gets an editable slot in the middle.
        if (TextUtils.isEmpty(executeSceneInfo.getSceneId())) {
            final List<DialogBuilder> list = new ArrayList<>();
            final DialogBuilder builder01 = new DialogBuilder();
            builder01.setOutputInfo(DialogOutputInfo.Builder.create().outputType("text")
                .content(run).build());
            list.add(builder01);
            final DialogBuilder builder02 = new DialogBuilder();
            // This slot shows a placeholder name and carries the selector input from mapping(); it
            // is the only "editText" builder that refreshSceneInfo reads later.
            builder02.setOutputInfo(DialogOutputInfo.Builder.create().outputType("editText")
                .flag(2).content(
                    new TextWrapper(R.string.scene_effect_condition_local_next_scene_name)).build());
            builder02.setInputInfo(this.mapping());
            list.add(builder02);
            final DialogBuilder builder03 = new DialogBuilder();
            builder03.setOutputInfo(DialogOutputInfo.Builder.create().outputType("text")
                .content(scene).build());
            list.add(builder03);
            mDialogBuilders = list;
        } else {
            final DialogBuilder builder1 = new DialogBuilder();
            // Builds one quoted sentence. For example, with run "Run ", name Morning and scene "
            // scene" the text is: Run "Morning" scene.
            builder1.setOutputInfo(
                DialogOutputInfo.Builder.create().outputType("text").content(
                    run + "\"" + executeSceneInfo.getSceneName() + "\"" + scene).build());
            // This single builder is plain text, so later refreshSceneInfo calls find no
            // "editText" builder and leave the info as it is.
            mDialogBuilders = Collections.singletonList(builder1);
        }
        return mDialogBuilders;
    }

    public ExecuteSceneInfo getExecuteSceneInfo() {
        return executeSceneInfo;
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    @Override
    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        final String firstName = context.getResources().getString(R.string.scene_add_run);
        final String middleName = "@execSceneId";
        final String endName = context.getResources().getString(R.string.scene_add_scene);
        // The result is the run text, the placeholder "@execSceneId" and the scene text wrapped in
        // braces, for example {Run @execSceneId scene} when the resources are "Run " and " scene".
        return "{" + firstName + middleName + endName + "}";
    }

    @Override
    public String getType() {
        return "next_scene";
    }

    /**
     * Serialises a single-choice input keyed by VALUE_KEY and marks it with the
     * "next_scene_select" input type. The default parameter is built by string concatenation, so
     * it holds the integer resource id itself, as in {"scene_name":<id>}, not the text of that
     * resource.
     */
    public DialogInputInfo mapping() {
        SingleChoiceInputInfo inputInfo = new SingleChoiceInputInfo();
        inputInfo.setKey(VALUE_KEY);
        return DialogInputInfo.Builder.create().param(GsonUtil.objectToJsonObject(inputInfo))
            .inputType("next_scene_select").defaultParam(
                "{\"" + VALUE_KEY + "\":" + R.string.scene_effect_condition_local_bluethooth_state_select_device
                    + "}").build();
    }

    public void setExecuteSceneInfo(ExecuteSceneInfo executeSceneInfo) {
        this.executeSceneInfo = executeSceneInfo;
    }
}
