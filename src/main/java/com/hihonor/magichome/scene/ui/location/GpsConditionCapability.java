/*
 * Models a location condition that holds while the device is inside or outside a place; it renders
 * as dialog nodes and converts through GpsConditionCapabilityMapper. sceneGpsInfo carries the
 * place name, range and in/out choice. getDialogBuilderList builds an editable gps_address node on
 * first use and caches it in dialogBuilder. On later calls it reloads sceneGpsInfo from that
 * node's input param, so edits made in the dialog flow back. getSupportStatus checks whether the
 * system's condition list contains "gps".
 */
package com.hihonor.magichome.scene.ui.location;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.domain.SceneConstant;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.ui.entity.ConditionCapability;
import com.hihonor.magichome.scene.ui.service.mapper.condition.GpsConditionCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GpsConditionCapability extends ConditionCapability {
    public static final String TAG = GpsEventCapability.class.getSimpleName();

    /**
     * Place, range and in/out choice; getDialogBuilderList replaces it after the first build.
     */
    public SceneGpsInfo sceneGpsInfo;
    /**
     * Cached location node, shared across calls so that dialog edits to its input param persist.
     */
    public DialogBuilder dialogBuilder;

    public GpsConditionCapability() {
        setCapabilityType("gps");
    }

    public void setSceneGpsInfo(SceneGpsInfo sceneGpsInfo) {
        this.sceneGpsInfo = sceneGpsInfo;
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        return new GpsConditionCapabilityMapper().toRequest(this);
    }

    @Override
    public String getType() {
        return "gps";
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        // With no GPS info nothing is built and null is returned, so callers must handle null
        // here.
        if (sceneGpsInfo == null) {
            LogUtil.d(TAG, "handleResult: result data is null");
            return null;
        }

        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        // The leading in/out text is chosen from the info as it stands before the reload below, so
        // after an edit it can differ from the trailing node.
        DialogOutputInfo textInfo = DialogOutputInfo.Builder.create().outputType("text")
                .content(sceneGpsInfo.getIsInRange() ? R.string.scene_condition_location_in : R.string.scene_condition_location_out)
                .build();
        DialogBuilder textNode = new DialogBuilder();
        textNode.setOutputInfo(textInfo);
        dialogBuilderList.add(textNode);

        String sceneContent;
        if (dialogBuilder != null) {
            // The cached node's input param is deserialized through the instrumented Gson call
            // into a new SceneGpsInfo that replaces the field, and the same node instance is
            // appended again.
            sceneGpsInfo = NBSGsonInstrumentation.fromJson(new Gson(), dialogBuilder.getInputInfo().getParam(), SceneGpsInfo.class);
            dialogBuilderList.add(dialogBuilder);
        } else {
            // Label example: place "Office" with range 200.0 gives "Office(" + meter text for 200
            // + ")". A range of 0 drops the brackets, a fractional range is truncated by the int
            // cast (150.7 becomes 150), and an empty place name falls back to the "specify
            // location" string.
            sceneContent = !TextUtils.isEmpty(sceneGpsInfo.getPlaceName()) ?
                    sceneGpsInfo.getPlaceName() + (sceneGpsInfo.getRange() == 0 ? "" : "(" + HonorApplication.getAppContext().getString(R.string.scene_gps_meter, (int) sceneGpsInfo.getRange()) + ")") :
                    HonorApplication.getAppContext().getString(R.string.scene_new_condition_specify_location);
            // The output and the input param each hold a JSON snapshot of the info at build time.
            DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create().outputType("editText")
                    .content(sceneContent)
                    .output(GsonUtil.objectToJsonObject(sceneGpsInfo))
                    .build();
            DialogInputInfo inputInfo = DialogInputInfo.Builder.create().inputType("gps_address")
                    .param(GsonUtil.objectToJsonObject(sceneGpsInfo))
                    .build();
            DialogBuilder dialogContent = new DialogBuilder();
            dialogContent.setOutputInfo(outputInfo);
            dialogContent.setInputInfo(inputInfo);
            dialogBuilderList.add(dialogContent);

            // Cached so that later calls take the reload branch instead of rebuilding.
            dialogBuilder = dialogContent;
        }

        // Uses the possibly reloaded info: an in-range condition ends with the "nearby" text,
        // while out-of-range ends after the location node.
        if (sceneGpsInfo.getIsInRange()) {
            textInfo = DialogOutputInfo.Builder.create().outputType("text")
                    .content(R.string.scene_event_location_nearby)
                    .build();
            textNode = new DialogBuilder();
            textNode.setOutputInfo(textInfo);
            dialogBuilderList.add(textNode);
        }

        return dialogBuilderList;
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getContext();
        // Needs a non-null sceneGpsInfo. In range gives in + place + nearby; out of range gives
        // out + place with no nearby suffix.
        if (sceneGpsInfo.getIsInRange()) {
            return context.getString(R.string.scene_condition_location_in) + sceneGpsInfo.getPlaceName() + context.getString(R.string.scene_event_location_nearby);
        } else {
            return context.getString(R.string.scene_condition_location_out) + sceneGpsInfo.getPlaceName();
        }
    }

    /**
     * 系统是否支持gps条件
     */
    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // A null support list counts as unsupported, and both null and a missing "gps" map to
        // SCENE_SERVICE_PROBLEM.
        List<String> types = SystemCapabilityRepositoryProxy.querySupportList("condition");
        boolean support = types == null ? false : types.contains("gps");
        return support ? SceneConstant.EcaSupportStatus.Normal : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
    }

    public SceneGpsInfo getSceneGpsInfo() {
        return sceneGpsInfo;
    }

    @Override
    public int getExecutorFlag() {
        // Executor flag 1, shared with the GPS event; the scene-controller actions return 2.
        return 1;
    }
}
