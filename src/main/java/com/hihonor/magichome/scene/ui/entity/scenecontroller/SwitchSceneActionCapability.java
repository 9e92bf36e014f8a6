/*
 * Models a scene action that turns another scene on or off. Unlike the execute-scene action, its
 * dialog nodes come from outside through setDialogBuilderList. Each getDialogBuilderList call
 * copies the chosen scene id and name from the editText node into sourceSwitchSceneInfo.
 * isEnableScene reads the on/off state from that node's output and falls back to the stored flag,
 * and getAutoName and getFormat use it to pick the on or off suffix. Both setters must run before
 * getDialogBuilderList, because the refresh iterates the list and writes into the info.
 */
package com.hihonor.magichome.scene.ui.entity.scenecontroller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.output.SwitchSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractActionReq;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;
import com.hihonor.magichome.scene.ui.entity.ActionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.action.SwitchSceneActionMapper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;

public class SwitchSceneActionCapability extends ActionCapability {
    public static final String TAG = "SwitchSceneCapability";
    /**
     * Target scene and stored on/off flag; it receives the selection written back by
     * refreshSceneInfo.
     */
    public SwitchSceneInfo sourceSwitchSceneInfo;
    /**
     * Externally supplied nodes; this class never builds them, it only reads them and syncs from
     * them.
     */
    public List<DialogBuilder> dialogBuilderList;
    /**
     * Key in the editText node's output JSON that holds the chosen scene id.
     */
    public String VALUE_KEY = "scene_name";

    public SwitchSceneActionCapability() {
        setCapabilityType("switch_scene");
    }

    @Override
    public AbstractActionReq convertDto() {
        return new SwitchSceneActionMapper().toActionReq(this);
    }

    @Override
    public String getType() {
        return "switch_scene";
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Syncs before returning, so anyone converting or naming the action afterwards sees the
        // latest selection.
        refreshSceneInfo();
        return dialogBuilderList;
    }

    private void refreshSceneInfo() {
        // Same rule as the execute-scene action: only editText nodes count, and the first failed
        // check returns without touching sourceSwitchSceneInfo.
        for (DialogBuilder dialogBuilder : dialogBuilderList) {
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
                // Id and name come from the same node and are set together only when both are
                // non-empty.
                sourceSwitchSceneInfo.setSceneId(sceneId);
                sourceSwitchSceneInfo.setSceneName(sceneName);
            }
        }
    }

    public void setSourceSwitchSceneInfo(@NonNull SwitchSceneInfo sourceSwitchSceneInfo) {
        this.sourceSwitchSceneInfo = sourceSwitchSceneInfo;
    }

    public @NonNull
    SwitchSceneInfo getSourceSwitchSceneInfo() {
        return sourceSwitchSceneInfo;
    }

    /**
     * @return 获取自动场景展示名
     */
    @Override
    public String getAutoName() {
        String sceneName = WallpaperConfig.getCurrentHomeId();
        // The scene name is resolved through the current home id plus the stored scene id.
        sceneName = getSceneNamebyHomeId(sceneName, sourceSwitchSceneInfo.getSceneId());
        Context context = HonorApplication.getContext();
        // The suffix follows isEnableScene, so a toggle made in the dialog shows up even before it
        // is copied into the info.
        String status = isEnableScene() ? context.getResources().getString(R.string.scene_add_scene_endble_a_sceneOn) :
                context.getResources().getString(R.string.scene_add_scene_enable_a_sceneOff);
        // For example, scene "Movie" with the switch on gives the localized "enable scene" text
        // for Movie followed by the "on" suffix.
        return context.getString(R.string.scene_add_scene_enable_a_scene, sceneName) + status;
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getContext();
        String sceneContent = context.getResources().getString(R.string.scene_add_scene);
        String status = isEnableScene() ? context.getResources().getString(R.string.scene_add_scene_endble_a_sceneOn) :
                context.getResources().getString(R.string.scene_add_scene_enable_a_sceneOff);
        // Unlike the execute action there is no run prefix: the format is "{@execSceneId" + scene
        // text + on/off suffix + "}", with the suffix evaluated at call time.
        return "{" + "@execSceneId" + sceneContent + status + "}";
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilderList) {
        this.dialogBuilderList = dialogBuilderList;
    }

    public boolean isEnableScene() {
        // The stored flag is the result whenever the list is empty, no editText node exists, or
        // reading the output fails.
        boolean enable = sourceSwitchSceneInfo.isEnable();
        if (ListUtil.isEmpty(dialogBuilderList)) {
            LogUtil.d(TAG, "isEnableScene: dialogBuilderList is null");
            return enable;
        }
        // Any one editText node is taken; the other nodes are ignored.
        DialogBuilder dialogBuilder = dialogBuilderList.stream()
                .filter(builder -> "editText".equals(builder.getOutputInfo().getOutputType()))
                .findAny().orElse(null);
        if (null == dialogBuilder) {
            LogUtil.d(TAG, "isEnableScene: dialogBuilder is null");
            return enable;
        }
        // The key comes from SingleChoiceInputType.SwitchScene. A null output, an absent key or a
        // value that is not boolean throws, and the catch logs it and keeps the stored flag, so no
        // error reaches callers.
        try {
            JsonObject jsonObject = dialogBuilder.getOutputInfo().getOutput();
            enable = jsonObject.get(SingleChoiceInputType.SwitchScene.getKey()).getAsBoolean();
        } catch (Throwable throwable) {
            LogUtil.error(TAG, "isEnableScene: throw throwable: " + throwable);
        }
        return enable;
    }

    @Override
    public int getExecutorFlag() {
        // Executor flag 2, matching the execute-scene action.
        return 2;
    }
}
