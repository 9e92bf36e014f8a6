/*
 * Models a switch-scene action while it is being edited, keeping the target scene info and the
 * dialog builders whose output holds the user's entries. getDialogBuilderList first copies values
 * from the editText dialog output into the source scene info. isEnableScene reads the on/off
 * choice from that same dialog and falls back to the source info. getAutoName and getFormat build
 * display text from that choice, and convertDto hands the object to the create-action mapper for
 * switch_scene. Both fields start null, so setDialogBuilderList and setSourceSwitchSceneInfo must
 * be called before the methods that read them.
 */
package com.hihonor.magichome.scene.action.switchScene;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionReq;
import com.hihonor.magichome.scene.base.model.base.action.ActionCapability;
import com.hihonor.magichome.scene.base.model.base.action.ICreateActionMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;
import java.util.Objects;

public class SwitchSceneActionCapability extends ActionCapability {
    private static final String TAG = "SwitchSceneCapability";
    /**
     * Key under which the dialog output map stores the scene name.
     */
    private String VALUE_KEY = "scene_name";
    private List<DialogBuilder> dialogBuilderList;
    private SwitchSceneInfo sourceSwitchSceneInfo;

    public SwitchSceneActionCapability() {
        this.setCapabilityType("switch_scene");
    }

    /**
     * For each builder whose output type is editText, reads the value under VALUE_KEY from the
     * output map and the text of the content. It returns at the first missing or empty value, so
     * both setters run only when both values are present, and the source info otherwise keeps what
     * it had.
     */
    private void refreshSceneInfo() {
        for(DialogBuilder dialogBuilder : this.dialogBuilderList) {
            if (dialogBuilder.getOutputInfo().getOutputType().equals("editText")) {
                DialogOutputInfo dialogOutputInfo = dialogBuilder.getOutputInfo();
                if (dialogOutputInfo == null) {
                    return;
                }

                if (dialogOutputInfo.getOutput() == null) {
                    return;
                }

                if (dialogOutputInfo.getOutput().get(this.VALUE_KEY) == null) {
                    return;
                }

                String sceneName = dialogOutputInfo.getOutput().get(this.VALUE_KEY).getAsString();
                if (TextUtils.isEmpty(sceneName)) {
                    return;
                }

                if (dialogOutputInfo.getContent() == null) {
                    return;
                }

                String sceneId = dialogOutputInfo.getContent().getText();
                if (TextUtils.isEmpty(sceneId)) {
                    return;
                }

                this.sourceSwitchSceneInfo.setSceneId(sceneName);
                this.sourceSwitchSceneInfo.setSceneName(sceneId);
            }
        }

    }

    @Override
    public AbstractActionReq convertDto() {
        // requireNonNull throws NullPointerException when no create-action mapper is registered
        // for switch_scene.
        return ((ICreateActionMapper)Objects.requireNonNull(SceneService.findCreateActionMapper("switch_scene"))).voToDto(this);
    }

    @Override
    public String getAutoName() {
        String homeId = SceneService.getCommonService().getHomeId();
        String sceneName = getSceneNamebyHomeId(homeId, this.sourceSwitchSceneInfo.getSceneId());
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String result = context.getString(R.string.scene_add_scene_enable_a_scene, sceneName);
        if (this.isEnableScene()){
            String result1 = context.getResources().getString(R.string.scene_add_scene_endble_a_sceneOn_new);
            return result + result1;
        }else{
            String result1 = context.getResources().getString(R.string.scene_add_scene_enable_a_sceneOff_new);
            return result + result1;
        }
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        refreshSceneInfo();
        return this.dialogBuilderList;
    }

    @Override
    public int getExecutorFlag() {
        return 2;
    }

    @Override
    public String getFormat() {
        // The result has the shape {@execSceneId, then the add-scene text, then the on or off
        // text, then a closing brace.
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String result = "{@execSceneId" + context.getResources().getString(R.string.scene_add_scene);
        if (this.isEnableScene()){
            String result1 = context.getResources().getString(R.string.scene_add_scene_endble_a_sceneOn_new);
            return result + result1 + "}";
        }else{
            String result1 = context.getResources().getString(R.string.scene_add_scene_enable_a_sceneOff_new);
            return result + result1 +"}";
        }
    }

    @NonNull
    public SwitchSceneInfo getSourceSwitchSceneInfo() {
        return this.sourceSwitchSceneInfo;
    }

    @Override
    public String getType() {
        return "switch_scene";
    }

    /**
     * The value under the key value in an editText output found by findAny decides the result. The
     * enable flag of the source info is used instead when ListUtil reports the list empty, when no
     * editText builder exists, or when reading throws (missing map or key, or a non-boolean
     * value).
     */
    public boolean isEnableScene() {
        boolean defaultValue = this.sourceSwitchSceneInfo.isEnable();
        if (ListUtil.isEmpty(this.dialogBuilderList)) {
            LogUtil.logWarn("SwitchSceneCapability", "isEnableScene: dialogBuilderList is null");
            return defaultValue;
        } else {
            DialogBuilder dialogBuilder = this.dialogBuilderList.stream().filter(dialogBuilder1 -> "editText".equals(dialogBuilder1.getOutputInfo().getOutputType())).findAny().orElse(null);
            if (dialogBuilder == null) {
                LogUtil.logWarn("SwitchSceneCapability", "isEnableScene: dialogBuilder is null");
                return defaultValue;
            } else {
                boolean ret;
                try {
                    ret = dialogBuilder.getOutputInfo().getOutput().get("value").getAsBoolean();
                } catch (Throwable e) {
                    LogUtil.logError("SwitchSceneCapability", "isEnableScene: throw throwable: " + e);
                    return defaultValue;
                }

                return ret;
            }
        }
    }

    public void setDialogBuilderList(List<DialogBuilder> dialogBuilders) {
        this.dialogBuilderList = dialogBuilders;
    }

    public void setSourceSwitchSceneInfo(@NonNull SwitchSceneInfo switchSceneInfo) {
        this.sourceSwitchSceneInfo = switchSceneInfo;
    }
}
