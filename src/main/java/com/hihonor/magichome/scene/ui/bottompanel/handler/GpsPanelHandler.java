/*
 * Opens a GPS location setting panel and turns the chosen place into a scene condition output.
 * createPanel parses the input param into SceneGpsInfo and opens GpsSettingFragment with it.
 * handleResult reads the chosen SceneGpsInfo from the bundle, writes it back into the input's
 * param so a later createPanel with the same input starts from it, and builds display text from
 * the place name and range.
 */
package com.hihonor.magichome.scene.ui.bottompanel.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.additionalCondition.gps.SceneGpsInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.ui.location.GpsSettingFragment;
import com.hihonor.magichome.utils.GsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsPanelHandler implements BottomPanelResultHandler{
    @Override
    public BottomSheetDialogFragment createPanel(DialogBuilder builder) {
        // Parsing goes through the instrumentation wrapper around a new Gson instance rather than
        // GsonUtil.
        SceneGpsInfo sceneGpsInfo = NBSGsonInstrumentation.fromJson(new Gson(), builder.getInputInfo().getParam(),
                SceneGpsInfo.class);
        return GpsSettingFragment.newInstance(sceneGpsInfo, true);
    }

    @Override
    public DialogOutputInfo handleResult(DialogInputInfo inputInfo, Bundle bundle) {
        SceneGpsInfo sceneGpsInfo = (SceneGpsInfo) bundle.getSerializable("scene_gps_info");
        // Storing the choice in the input param is what lets the panel reopen on the last chosen
        // place.
        inputInfo.setParam(GsonUtil.objectToJsonObject(sceneGpsInfo));
        // Place "Home" with range 200 gives "Home(" plus the scene_gps_meter string for 200 plus
        // ")". Range 0 gives just "Home". An empty place name shows the generic specify-location
        // string. The range is truncated to int for display.
        String gpsInfo = !TextUtils.isEmpty(sceneGpsInfo.getPlaceName())
                ? sceneGpsInfo.getPlaceName() + (sceneGpsInfo.getRange() == 0
                ? ""
                : "(" + HonorApplication.getAppResources().getString(R.string.scene_gps_meter, (int) sceneGpsInfo.getRange()) + ")")
                : HonorApplication.getAppResources().getString(R.string.scene_new_condition_specify_location);

        // Both the input param and the output hold the same serialized SceneGpsInfo.
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(gpsInfo)
                .output(GsonUtil.objectToJsonObject(sceneGpsInfo))
                .build();
    }
}
