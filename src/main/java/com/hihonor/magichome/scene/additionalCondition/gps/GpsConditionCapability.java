/*
 * Capability form of a GPS condition built around a SceneGpsInfo. It produces the dialog pieces
 * for display: in/out text, an editable "gps_address" piece carrying the GPS info as JSON, and
 * "nearby" text when the condition is in range. The first call to getDialogBuilderList builds the
 * address piece and caches it. Later calls reuse that piece and reload the GPS info from its input
 * param, so values edited through the piece flow back. convertDto maps to a request through
 * GpsConditionCapabilityMapper. Support depends on whether the scene service lists "gps" among its
 * supported conditions.
 */
package com.hihonor.magichome.scene.additionalCondition.gps;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneConstant;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionReq;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.ConditionCapability;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * gps能力Bo。
 *
 */
public class GpsConditionCapability extends ConditionCapability {

    private static final String TAG = "GpsConditionCapability";

    /**
     * Set through setSceneGpsInfo before use; getDialogBuilderList reads it and may replace it,
     * and getFormat reads it.
     */
    private SceneGpsInfo sceneGpsInfo;

    /**
     * Cached address piece; it is null until the first getDialogBuilderList call.
     */
    private DialogBuilder dialogBuilder;

    public GpsConditionCapability() {
        setCapabilityType("gps");
    }

    @Override
    public AbstractAdditionalConditionReq convertDto() {
        return new GpsConditionCapabilityMapper().voToDto(this);
    }

    @NonNull
    @Override
    public List<DialogBuilder> getDialogBuilderList() {
        // With no GPS info nothing can be built, so the method logs a warning and returns null
        // instead of a list.
        if (sceneGpsInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        List<DialogBuilder> builders = new ArrayList<>();

        DialogOutputInfo contentOutputInfo = DialogOutputInfo.Builder.create().outputType("text")
            .content(sceneGpsInfo.getIsInRange() ? R.string.scene_condition_location_in : R.string.scene_condition_location_out)
            .build();
        DialogBuilder contentDialogBuilder = new DialogBuilder();
        contentDialogBuilder.setOutputInfo(contentOutputInfo);
        builders.add(contentDialogBuilder);

        if (dialogBuilder != null) {
            // 用已有builder中的参数重新生成位置信息
            sceneGpsInfo = new Gson().fromJson(dialogBuilder.getInputInfo().getParam(), SceneGpsInfo.class);
            builders.add(dialogBuilder);
        } else {
            // flag 0 means a real place is shown and 1 means the default location. It is passed on
            // as output flag 0 or 2.
            int flag = 0;
            // 使用默认位置时候内容与编辑完成一致，只是flag特殊处理
            String gpsDescription = sceneGpsInfo.getPlaceName();
            // The default applies when the name is empty or both coordinates are exactly 0, which
            // is the fallback for null coordinates. For example, name "Home" at 0,0 shows the
            // default text with flag 2.
            if (TextUtils.isEmpty(gpsDescription) || (
                    sceneGpsInfo.getLatitude() == 0 && sceneGpsInfo.getLongitude() == 0
            )) {
                flag = 1;
                gpsDescription = LibContext
                    .getInstance()
                    .getAppInfo()
                    .getContext()
                    .getString(R.string.scene_tv_condition_default_location);
            }

            // The radius is cast to int, which truncates: 499.9 shows as 499, while the capsule
            // view rounds the same value to 500.
            gpsDescription += sceneGpsInfo.getRange() == 0 ? "" : "(" + LibContext
                .getInstance()
                .getAppInfo()
                .getContext()
                .getString(R.string.scene_gps_meter, (int) sceneGpsInfo.getRange())
                + ")";

            // The output carries the display text and the GPS info as JSON; the input param below
            // carries the same JSON for the address editor.
            DialogOutputInfo lightStateOutputInfo = DialogOutputInfo
                .Builder.create()
                .outputType("editText")
                .content(gpsDescription)
                .flag(flag == 0 ? 0 : 2)
                .output(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();

            DialogInputInfo lightStateInputInfo = DialogInputInfo.Builder
                .create().inputType("gps_address").param(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();


            DialogBuilder gpsDescriptionDialogBuilder = new DialogBuilder();
            gpsDescriptionDialogBuilder.setOutputInfo(lightStateOutputInfo);
            gpsDescriptionDialogBuilder.setInputInfo(lightStateInputInfo);
            builders.add(gpsDescriptionDialogBuilder);
            // The new piece is cached, so the next call takes the reuse branch above.
            dialogBuilder = gpsDescriptionDialogBuilder;
        }

        // "nearby" is added only when the current info, which may have been reloaded from the
        // param, is in range.
        if (sceneGpsInfo.getIsInRange()) {
            DialogOutputInfo nearOutputInfo = DialogOutputInfo
                .Builder.create().outputType("text").content(R.string.scene_event_location_nearby)
                .build();
            DialogBuilder nearDialogBuilder = new DialogBuilder();
            nearDialogBuilder.setOutputInfo(nearOutputInfo);
            builders.add(nearDialogBuilder);
        }

        return builders;
    }

    @Override
    public int getExecutorFlag() {
        return 1;
    }

    @Override
    public String getFormat() {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Concatenates the pieces directly without separators. The stored place name is used as
        // is, with neither the default-location substitution nor the radius that the dialog pieces
        // use.
        if (sceneGpsInfo.getIsInRange()) {
            return context.getString(R.string.scene_condition_location_in) +
                sceneGpsInfo.getPlaceName() +
                context.getString(R.string.scene_event_location_nearby);
        } else {
            return context.getString(R.string.scene_condition_location_out) +
                sceneGpsInfo.getPlaceName();
        }
    }

    public SceneGpsInfo getSceneGpsInfo() {
        return sceneGpsInfo;
    }

    @Override
    public SceneConstant.EcaSupportStatus getSupportStatus() {
        List<String> supportSceneInfoList = SceneService.getCommonService().getSupportSceneInfoList("condition");
        // A null support list counts the same as a list without "gps".
        boolean isSupportGps = supportSceneInfoList != null ? supportSceneInfoList.contains("gps") : false;
        return isSupportGps ? SceneConstant.EcaSupportStatus.Normal : SceneConstant.EcaSupportStatus.SCENE_SERVICE_PROBLEM;
    }

    @Override
    public String getType() {
        return "gps";
    }

    public void setSceneGpsInfo(SceneGpsInfo sceneGpsInfo) {
        this.sceneGpsInfo = sceneGpsInfo;
    }
}
