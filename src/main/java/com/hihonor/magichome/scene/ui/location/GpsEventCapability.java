/*
 * Models a location trigger that fires when the device enters or leaves a place; it renders as
 * dialog nodes and converts through GpsEventCapabilityMapper. sceneGpsInfo carries the place name,
 * range and in/out choice. getDialogBuilderList builds an editable gps_address node on first use
 * and caches it in dialogBuilder. On later calls it reloads sceneGpsInfo from that node's input
 * param, so edits made in the dialog flow back. getSupportStatus checks whether the system's event
 * list contains "gps".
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
import com.hihonor.magichome.scene.infrastructure.entity.common.AbstractConditionReq;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.ui.entity.EventCapability;
import com.hihonor.magichome.scene.ui.service.mapper.event.GpsEventCapabilityMapper;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class GpsEventCapability extends EventCapability {
    public static final String TAG = GpsEventCapability.class.getSimpleName();

    /**
     * Place, range and enter/leave choice; replaced by a freshly deserialized object on each call
     * after the first build.
     */
    public SceneGpsInfo sceneGpsInfo;
    /**
     * Cached location node whose input param carries the user's edits between calls.
     */
    public DialogBuilder dialogBuilder;

    public GpsEventCapability() {
        setCapabilityType("gps");
    }

    public void setSceneGpsInfo(SceneGpsInfo sceneGpsInfo) {
        this.sceneGpsInfo = sceneGpsInfo;
    }

    @Override
    public AbstractConditionReq convertDto() {
        return new GpsEventCapabilityMapper().toConditionReq(this);
    }

    @Override
    public String getType() {
        return "gps";
    }

    @Override
    @NonNull
    public List<DialogBuilder> getDialogBuilderList() {
        // Without GPS info nothing is built and null is returned.
        if (sceneGpsInfo == null) {
            LogUtil.d(TAG, "handleResult: result data is null");
            return null;
        }

        List<DialogBuilder> dialogBuilderList = new ArrayList<>();
        // The enter/leave text is chosen from the info before the reload below.
        DialogOutputInfo textInfo = DialogOutputInfo.Builder.create().outputType("text")
                .content(sceneGpsInfo.getIsInRange() ? R.string.scene_event_location_in : R.string.scene_event_location_out)
                .build();
        DialogBuilder textNode = new DialogBuilder();
        textNode.setOutputInfo(textInfo);
        dialogBuilderList.add(textNode);

        String sceneContent;
        if (dialogBuilder != null) {
            // The cached node's input param is parsed through the instrumented Gson call into a
            // new SceneGpsInfo that replaces the field; the same node instance is reused.
            sceneGpsInfo = NBSGsonInstrumentation.fromJson(new Gson(), dialogBuilder.getInputInfo().getParam(), SceneGpsInfo.class);
            dialogBuilderList.add(dialogBuilder);
        } else {
            // For example, place "Office" with range 200.0 gives "Office(" + meter text for 200 +
            // ")". Range 0 omits the brackets, the int cast truncates fractions, and an empty
            // place name shows the "specify location" prompt.
            sceneContent = !TextUtils.isEmpty(sceneGpsInfo.getPlaceName()) ?
                    sceneGpsInfo.getPlaceName() + (sceneGpsInfo.getRange() == 0 ? "" : "(" + HonorApplication.getAppContext().getString(R.string.scene_gps_meter, (int) sceneGpsInfo.getRange()) + ")") :
                    HonorApplication.getAppContext().getString(R.string.scene_new_condition_specify_location);
            // Output and input param both hold JSON snapshots of the info at build time.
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

            // Caching here sends every later call down the reload branch.
            dialogBuilder = dialogContent;
        }

        // Unlike the condition, the "nearby" node is appended for both enter and leave, so the
        // list always has three nodes.
        textInfo = DialogOutputInfo.Builder.create().outputType("text")
                .content(R.string.scene_event_location_nearby)
                .build();
        textNode = new DialogBuilder();
        textNode.setOutputInfo(textInfo);
        dialogBuilderList.add(textNode);

        return dialogBuilderList;
    }

    @Override
    public String getFormat() {
        Context context = HonorApplication.getContext();
        // Needs a non-null sceneGpsInfo. Both branches end with the nearby text and differ only in
        // the in/out prefix.
        if (sceneGpsInfo.getIsInRange()) {
            return context.getString(R.string.scene_event_location_in) + sceneGpsInfo.getPlaceName() + context.getString(R.string.scene_event_location_nearby);
        } else {
            return context.getString(R.string.scene_event_location_out) + sceneGpsInfo.getPlaceName() + context.getString(R.string.scene_event_location_nearby);
        }
    }

    /**
     * 系统是否支持gps事件
     */
    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        // Queries the event support list; null or a missing "gps" gives SCENE_SERVICE_PROBLEM.
        List<String> types = SystemCapabilityRepositoryProxy.querySupportList("event");
        boolean support = types == null ? false : types.contains("gps");
        return support ? SceneConstant.EcaSupportStatus.Normal : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
    }

    public SceneGpsInfo getSceneGpsInfo() {
        return sceneGpsInfo;
    }

    @Override
    public int getExecutorFlag() {
        // Executor flag 1, the same as the GPS condition.
        return 1;
    }
}
