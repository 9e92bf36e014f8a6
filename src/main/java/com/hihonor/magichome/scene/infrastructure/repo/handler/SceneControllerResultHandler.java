/*
 * Offers a picker for a scene that another scene will run or switch on or off, and turns the
 * picker's choice into a capability serialized as JSON. createFragment and buildIntent both report
 * a click, look up the current home's scene lists, and pass the UI two flags: whether automatic
 * scenes exist and whether manual scenes exist. prepareIntent later reads the picker's result
 * extras and branches on "ControlSceneActionType" to buildExecuteSceneResult or
 * buildSwitchSceneResult. Each of these returns an Intent with the capability under
 * "scene_capability". The public static builders are what those two methods use to assemble the
 * capability objects and their dialog rows.
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.nextScene.ExecuteSceneActionCapability;
import com.hihonor.magichome.scene.action.nextScene.ExecuteSceneInfo;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneActionCapability;
import com.hihonor.magichome.scene.action.switchScene.SwitchSceneInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.domain.entity.input.SingleChoiceInputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.bean.MySceneListInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.fragment.AddActionSceneSplitFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SceneControllerResultHandler implements ActivityResultHandler {
    private static final String TAG = "SceneControllerHandler";

    /**
     * Serves both as the key on the input info and as the property name in the default JSON, so
     * the two stay in step.
     */
    public static String sceneNameKey = "scene_name";

    /**
     * Builds the input descriptor of type "next_scene_select". Its default param is a one-property
     * JSON object keyed by sceneNameKey, whose value is the integer resource id joined into the
     * string unquoted, not the resolved text.
     */
    public static DialogInputInfo buildSceneNameInputInfo() {
        SingleChoiceInputInfo sceneNameSingleChoiceInputInfo = new SingleChoiceInputInfo();
        sceneNameSingleChoiceInputInfo.setKey(sceneNameKey);
        DialogInputInfo dialogInputInfo = DialogInputInfo.Builder.create()
                .param(GsonUtil.objectToJsonObject(sceneNameSingleChoiceInputInfo))
                .inputType("next_scene_select")
                .defaultParam("{\"" + sceneNameKey + "\":" + R.string.scene_effect_condition_local_bluethooth_state_select_device + "}")
                .build();
        return dialogInputInfo;
    }

    /**
     * Builds two dialog rows: first the scene row, then the on/off state row, which is always
     * added. Null or disabled info selects the "off" string for the state row.
     */
    public static SwitchSceneActionCapability buildSwitchSceneCapability(SwitchSceneInfo switchSceneInfo) {
        String addScene = LibContext.getInstance().getAppInfo().getContext().getResources().getString(R.string.scene_add_scene);
        int nScene;
        if (switchSceneInfo != null && switchSceneInfo.isEnable()) {
            nScene = R.string.scene_add_scene_endble_a_sceneOn_new;
        } else {
            nScene = R.string.scene_add_scene_enable_a_sceneOff_new;
        }
        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        // If the info is null or the scene name or id is empty, the scene row becomes an editable
        // prompt with flag 2 and the scene-name input attached. Otherwise it is fixed text, for
        // example name Movie gives "\"Movie\"" followed by the add-scene string.
        if (switchSceneInfo == null || TextUtils.isEmpty(switchSceneInfo.getSceneName()) || TextUtils.isEmpty(switchSceneInfo.getSceneId())) {
            DialogBuilder dialogBuilder = new DialogBuilder();
            DialogOutputInfo outputInfoSceneName = DialogOutputInfo.Builder.create()
                    .outputType("editText")
                    .flag(2)
                    .content(new TextWrapper(R.string.scene_effect_condition_local_next_scene_name))
                    .build();
            dialogBuilder.setOutputInfo(outputInfoSceneName);
            DialogInputInfo dialogInputInfo = buildSceneNameInputInfo();
            dialogBuilder.setInputInfo(dialogInputInfo);
            dialogBuilderList.add(dialogBuilder);
        } else {
            DialogBuilder dialogBuilder = new DialogBuilder();
            String sceneName = "\"" + switchSceneInfo.getSceneName() + "\"" + addScene;
            DialogOutputInfo outputInfoSceneName = DialogOutputInfo.Builder.create().content(sceneName).build();
            dialogBuilder.setOutputInfo(outputInfoSceneName);
            dialogBuilderList.add(dialogBuilder);
        }

        // The state row's output holds isEnable under the SwitchScene key. When the info is null,
        // the object stays empty.
        JsonObject output = new JsonObject();

        if (switchSceneInfo != null) {
            output.addProperty(SingleChoiceInputType.SwitchScene.getKey(), switchSceneInfo.isEnable());
        } else {
            LogUtil.logWarn(TAG, "wrapperCapabilitye switchSceneInfo is null 1");
        }
        DialogBuilder dialogBuilderAutoState = new DialogBuilder();
        dialogBuilderAutoState.setInputInfo(SingleChoiceInputType.SwitchScene.mapping());
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(nScene)
                .output(output)
                .build();
        dialogBuilderAutoState.setOutputInfo(outputInfo);
        dialogBuilderList.add(dialogBuilderAutoState);

        // The source info is attached only when it is non-null. Such a capability then carries
        // just the dialog rows.
        SwitchSceneActionCapability capability = new SwitchSceneActionCapability();
        capability.setDialogBuilderList(dialogBuilderList);
        if (switchSceneInfo != null) {
            capability.setSourceSwitchSceneInfo(switchSceneInfo);
        } else {
            LogUtil.logWarn(TAG, "wrapperCapabilitye switchSceneInfo is null 2");
        }

        return capability;
    }

    @NotNull
    public static ExecuteSceneActionCapability buildExecuteSceneCapability(String sceneId, String sceneName, Boolean isDeleted) {
        ExecuteSceneInfo sceneInfo = new ExecuteSceneInfo();
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String actionFormat = "{" + context.getResources().getString(R.string.scene_add_run) + "@execSceneId" + context.getResources().getString(R.string.scene_add_scene) + "}";
        sceneInfo.setActionFormat(actionFormat);
        sceneInfo.setSceneId(sceneId);
        sceneInfo.setSceneName(sceneName);
        sceneInfo.setDeleted(isDeleted);
        ExecuteSceneActionCapability capability = new ExecuteSceneActionCapability();
        capability.setExecuteSceneInfo(sceneInfo);
        return capability;
    }

    @Override
    public Fragment createFragment(Intent data) {
        HAUtil.reportViewClickWithName("010002354", null, "itemClick");
        MySceneListInfo sceneListInfo = SceneService.getCommonService().getHomeSceneInfo(SceneService.getCommonService().getHomeId());
        // A missing home scene info sets both flags to false, just as empty lists do.
        boolean hasAutomaticScene = sceneListInfo != null && ListUtil.isNotEmpty(sceneListInfo.getAutoList());
        boolean hasManualScene = sceneListInfo != null &&  ListUtil.isNotEmpty(sceneListInfo.getManualList());
        LogUtil.logDebug(TAG, "createIntent: auto#" + hasAutomaticScene + ", manual#" + hasManualScene);
        Bundle bundle = new Bundle();
        bundle.putBoolean("ControlSceneAuto", hasAutomaticScene);
        bundle.putBoolean("ControlSceneManual", hasManualScene);
        Fragment fragment = new AddActionSceneSplitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        Bundle extras = IntentHelper.getExtrasSafe(data);
        if (extras == null) {
            LogUtil.logWarn(TAG, "handleResult: ");
            return null;
        }

        // Bundle.getInt returns 0 for a missing key, so an absent type reaches the error branch.
        int actionType = extras.getInt("ControlSceneActionType");
        Intent result = null;
        // 1: run a scene, 2: switch a scene on or off
        if (actionType == 1) {
            result = buildExecuteSceneResult(extras);
        } else if (actionType == 2) {
            result = buildSwitchSceneResult(extras);
        } else {
            LogUtil.logError(TAG, "actionType error type, " + actionType);
        }
        return result;
    }

    @Override
    @NotNull
    public Intent buildIntent(Context context, Intent sourceIntent) {
        HAUtil.reportViewClickWithName("010002354", null, "itemClick");
        MySceneListInfo sceneListInfo = SceneService.getCommonService().getHomeSceneInfo(SceneService.getCommonService().getHomeId());
        boolean hasAutomaticScene = sceneListInfo != null && ListUtil.isNotEmpty(sceneListInfo.getAutoList());
        boolean hasManualScene = sceneListInfo != null &&  ListUtil.isNotEmpty(sceneListInfo.getManualList());
        LogUtil.logDebug(TAG, "createIntent: auto#" + hasAutomaticScene + ", manual#" + hasManualScene);

        Intent intent = SceneService.getCommonService().getAddActionSceneActivityIntent(context);
        intent.putExtra("ControlSceneAuto", hasAutomaticScene);
        intent.putExtra("ControlSceneManual", hasManualScene);

        return intent;
    }

    /**
     * The scene id and name come straight from the extras and are null if absent. The capability
     * is always built with isDeleted false.
     */
    public final Intent buildExecuteSceneResult(Bundle extras) {
        Intent data = null;
        String sid = extras.getString("ControlSceneSid");
        String sname = extras.getString("ControlSceneSname");
        ExecuteSceneActionCapability capability = buildExecuteSceneCapability(sid, sname, false);
        data = new Intent();
        data.putExtra("scene_capability", GsonUtil.toJson5(capability));
        return data;
    }

    public final Intent buildSwitchSceneResult(Bundle extras) {
        Intent data = null;
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // A missing "ControlSceneValue" reads as 0 and is treated as disable.
        int autoState = extras.getInt("ControlSceneValue");
        String addScene = context.getResources().getString(R.string.scene_add_scene);
        // nScene keeps 0 for any state other than 0 or 1. The nScene > 0 check below then leaves
        // actionFormat empty instead of looking up an invalid resource.
        int nScene = 0;
        // 1: enable the scene, 0: disable it
        if (autoState == 1) {
            nScene = R.string.scene_add_scene_endble_a_sceneOn_new;
        } else if (autoState == 0) {
            nScene = R.string.scene_add_scene_enable_a_sceneOff_new;
        } else {
            LogUtil.logError(TAG, "autoStatus error type, " + autoState);
        }

        String actionFormat = "";
        if (nScene > 0) {
            // With add-scene text A and state text B, the format is "{@execSceneIdAB}".
            actionFormat = "{@execSceneId" + addScene + context.getResources().getString(nScene) + "}";
        }
        String sid = extras.getString("ControlSceneSid");
        String sname = extras.getString("ControlSceneSname");
        SwitchSceneInfo switchSceneInfo = new SwitchSceneInfo();
        switchSceneInfo.setActionFormat(actionFormat);
        switchSceneInfo.setSceneId(sid);
        switchSceneInfo.setSceneName(sname);
        // Any value other than 1, including invalid ones, stores false. buildSwitchSceneCapability
        // therefore chooses the "off" text for them.
        switchSceneInfo.setEnable(autoState == 1);
        // The info here is never null, so the capability always gets its source info. A missing id
        // or name in the extras still produces the editable scene-name prompt row.
        SwitchSceneActionCapability capability = buildSwitchSceneCapability(switchSceneInfo);
        data = new Intent();
        String effectCapability = GsonUtil.toJson5(capability);
        data.putExtra("scene_capability", effectCapability);
        return data;
    }
}
