/*
 * Capability object for a GPS event, built from a SceneGpsInfo, that supplies the text and dialog
 * pieces used to show the condition as a sentence. getFormat joins the enter or leave phrase, the
 * place name and the nearby phrase. getSupportStatus checks whether the common scene service lists
 * "gps" among its supported events. getDialogBuilderList returns three builders in order: fixed
 * enter/leave text, an editable location part and fixed nearby text. The editable builder is
 * cached on the first call, later calls reload sceneGpsInfo from its input, and convertDto hands
 * the capability to the "gps" mapper.
 */
package com.hihonor.magichome.scene.event.gps;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.event.AbstractConditionReq;
import com.hihonor.magichome.scene.base.model.base.event.EventCapability;
import com.hihonor.magichome.scene.base.model.base.event.ICreateEventMapper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class GpsEventCapability extends EventCapability {
    private static final String TAG = "GpsEventCapability";

    private SceneGpsInfo sceneGpsInfo;

    /**
     * Null until the first getDialogBuilderList call caches the editable location builder; after
     * that, sceneGpsInfo is rebuilt from this builder on each call.
     */
    private DialogBuilder dialogBuilder;


    public GpsEventCapability() {
        this.setCapabilityType("gps");
    }

    public SceneGpsInfo getSceneGpsInfo() {
        return sceneGpsInfo;
    }

    public void setSceneGpsInfo(SceneGpsInfo sceneGpsInfo) {
        this.sceneGpsInfo = sceneGpsInfo;
    }

    @Override
    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String format;
        // Requires sceneGpsInfo to be set beforehand; the place name goes in as is, without the
        // default-location substitution that getDialogBuilderList applies.
        if (sceneGpsInfo.getIsInRange()) {
            format = StringUtil.getLocalizedString(context, R.string.scene_event_location_in) + sceneGpsInfo.getPlaceName()
                + StringUtil.getLocalizedString(context, R.string.scene_event_location_nearby);
        } else {
            format = StringUtil.getLocalizedString(context, R.string.scene_event_location_out) + sceneGpsInfo.getPlaceName()
                + StringUtil.getLocalizedString(context, R.string.scene_event_location_nearby);

        }
        return format;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        List<String> supportList = SceneService.getCommonService().getSupportSceneInfoList("event");
        // A null list from the service counts as unsupported.
        boolean isSupportDevice = supportList != null && supportList.contains("gps");
        if (isSupportDevice) {
            return SceneConstant.EcaSupportStatus.Normal;
        } else {
            return SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
        }
    }

    @Override
    public String getType() {
        return "gps";
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // Returns an immutable empty list when no GPS info has been set.
        if (sceneGpsInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return Collections.emptyList();
        }
        List<DialogBuilder> dialogBuilders = new ArrayList<>();
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Makes the same enter/leave choice as getFormat, passed here as a resource id for the
        // first text piece.
        int outputContent = sceneGpsInfo.getIsInRange() ? R.string.scene_event_location_in : R.string.scene_event_location_out;

        DialogOutputInfo dialogOutputInfo = DialogOutputInfo.Builder.create()
            .outputType("text")
            .content(outputContent)
            .build();
        DialogBuilder dialogBuilderA = new DialogBuilder();
        dialogBuilderA.setOutputInfo(dialogOutputInfo);
        dialogBuilders.add(dialogBuilderA);
        // On later calls, sceneGpsInfo is replaced by Gson-deserialising the cached builder's
        // input param. A null param gives a null sceneGpsInfo.
        if (dialogBuilder != null) {
            JsonObject param = Optional.ofNullable(dialogBuilder.getInputInfo())
                .map(DialogInputInfo::getParam).orElse(null);
            sceneGpsInfo = new Gson().fromJson(param, SceneGpsInfo.class);
            dialogBuilders.add(dialogBuilder);
        } else {
            boolean isDefault = false;
            String content;
            String longitude = sceneGpsInfo.getPlaceName();
            // Falls back to the localized default-location text when the name is empty or both
            // coordinates are exactly 0; in that case the piece is flagged with 2 instead of 0.
            if (TextUtils.isEmpty(longitude) || (sceneGpsInfo.getLatitude() == 0D && sceneGpsInfo.getLongitude() == 0D)) {
                isDefault = true;
                longitude = StringUtil.getLocalizedString(context, R.string.scene_tv_condition_default_location);
            }
            // The int cast truncates rather than rounds, so 499.6 shows as 499; a zero range drops
            // the brackets entirely.
            content = longitude + (sceneGpsInfo.getRange() == 0 ? "" : ("("
                + StringUtil.getLocalizedFormattedString(context, R.string.scene_gps_meter, (int) sceneGpsInfo.getRange()) + ")"));
            dialogOutputInfo = DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(content)
                .flag(isDefault ? 2 : 0)
                .output(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();
            DialogInputInfo dialogInputInfo = DialogInputInfo.Builder.create()
                .inputType("gps_address")
                .param(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();
            DialogBuilder dialogBuilderB = new DialogBuilder();
            dialogBuilderB.setOutputInfo(dialogOutputInfo);
            dialogBuilderB.setInputInfo(dialogInputInfo);
            dialogBuilders.add(dialogBuilderB);
            // Caching the builder makes the next call take the other branch.
            dialogBuilder = dialogBuilderB;
        }

        // The last piece is always the nearby phrase.
        dialogOutputInfo = DialogOutputInfo.Builder.create()
            .outputType("text")
            .content(R.string.scene_event_location_nearby)
            .build();
        DialogBuilder dialogBuilderC = new DialogBuilder();
        dialogBuilderC.setOutputInfo(dialogOutputInfo);
        dialogBuilders.add(dialogBuilderC);
        return dialogBuilders;
    }

    @Override
    public AbstractConditionReq convertDto() {
        ICreateEventMapper mapper = SceneService.findCreateEventMapper("gps");
        // requireNonNull throws NullPointerException if no mapper is registered for "gps".
        return Objects.requireNonNull(mapper).voToDto(this);
    }
}
