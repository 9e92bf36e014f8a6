/*
 * Handles location choices for two input types: a map destination (input type map_gps) and a
 * location condition that has a range. buildOutputInfo stores the returned SceneGpsInfo both on
 * the input info param and as the output, and takes the capsule text from describePlace.
 * createFragment parses that param back for GpsSettingFragment and enables the range control only
 * for the non-map type.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.location.GpsSettingFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.StringUtil;

public class GpsPanelHandler implements BottomPanelResultHandler {

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        // The result is a serializable under its own key. The param is updated before the text is
        // built, so the input info carries the new location even when it is flagged as unset.
        SceneGpsInfo sceneGpsInfo = (SceneGpsInfo) bundle.getSerializable(
                "scene_gps_info");
        inputInfo.setParam(GsonUtil.objectToJsonObject(sceneGpsInfo));
        boolean isMapGps = StringUtil.isSameString(inputInfo.getInputType(),
                "map_gps");
        String addressDescription = describePlace(sceneGpsInfo, isMapGps);
        int flag = 0;
        // The unset flag is raised when there is no place name, or when the point sits exactly at
        // latitude 0 and longitude 0; for example, a named place at (0, 0) is still flagged.
        if (StringUtil.isNullOrEmpty(sceneGpsInfo.getPlaceName())
                || (sceneGpsInfo.getLatitude() == 0 && sceneGpsInfo.getLongitude() == 0)) {
            flag = 2; /* 2代表未设置 */
        }
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(addressDescription)
                .flag(flag)
                .output(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        final boolean isMapGps = StringUtil.isSameString(builder.getInputType(),
                "map_gps");
        // Reads the param written by buildOutputInfo, so a reopened panel starts from the last
        // chosen location.
        SceneGpsInfo sceneGpsInfo = new Gson().fromJson(builder.getInputInfo().getParam(), SceneGpsInfo.class);
        GpsSettingFragment fragment = GpsSettingFragment.newInstance(sceneGpsInfo, true);
        fragment.setRangeEnabled(!isMapGps);
        return fragment;
    }

    /**
     * Returns the place name, with the range in meters appended in parentheses for non-map
     * locations whose range is nonzero. For example, name Park with range 200.7 gives Park
     * followed by the meter string for 200, because the range is truncated to int. With no place
     * name, a placeholder string is chosen by type.
     */
    public final String describePlace(SceneGpsInfo sceneGpsInfo, boolean isMapGps) {
        if (StringUtil.isNotEmpty(sceneGpsInfo.getPlaceName())) {
            StringBuilder sb = new StringBuilder(sceneGpsInfo.getPlaceName());
            if (!isMapGps && sceneGpsInfo.getRange() != 0f) {
                sb.append("(").append(LibContext.getInstance().getAppInfo().getContext()
                        .getString(R.string.scene_gps_meter, (int) sceneGpsInfo.getRange())).append(")");
            }
            return sb.toString();
        } else {
            int resId = isMapGps ? R.string.scene_add_action_app_service_dest
                    : R.string.scene_new_condition_specify_location;
            return LibContext.getInstance().getAppInfo().getContext().getString(resId);
        }
    }
}
