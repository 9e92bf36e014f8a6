/*
 * Handles the weather broadcast panel. buildOutputInfo takes the RemindVoiceInputInfo the panel
 * returns and forces its speak field to "0" and its yoyo flag to true. It shows the info's name as
 * the capsule text and stores the whole object as JSON output. createFragment parses that stored
 * output back, when present, and opens the weather fragment with it.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.createScene.ui.fragment.TtsWeatherFragment;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 处理器[处理天气数据]
 */
public class WeatherHandler implements BottomPanelResultHandler {

    private static final String TAG = WeatherHandler.class.getSimpleName();

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        // A missing or unparseable result under "bottom_panel_output_info" yields no capsule
        // output.
        RemindVoiceInputInfo weatherInfo = BundleUtil.getJsonObject(data, "bottom_panel_output_info",
                RemindVoiceInputInfo.class);
        if (weatherInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }

        // These two fields are overwritten whatever the panel returned, so the stored output
        // always carries speak "0" and yoyo true.
        weatherInfo.setSpeak("0");
        weatherInfo.setYoyo(true);
        //最终的播报返回结果
        String textMode = weatherInfo.getName();
        // The name is shown, and the full modified info becomes the output that createFragment
        // reads back.
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(textMode)
                .output(GsonUtil.objectToJsonObject(weatherInfo))
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        RemindVoiceInputInfo inputInfo = null;
        if (dialogBuilder != null && dialogBuilder.getOutputInfo() != null
                && dialogBuilder.getOutputInfo().getOutput() != null) {
            // Parsing here uses a fresh Gson instance rather than GsonUtil.
            Gson gson = new Gson();
            inputInfo = gson.fromJson(dialogBuilder.getOutputInfo()
                    .getOutput(), RemindVoiceInputInfo.class);
            return TtsWeatherFragment.newInstance(inputInfo, true);
        }
        // Reached when no earlier output exists, so the fragment receives null; both paths create
        // the fragment with the same true flag.
        return TtsWeatherFragment.newInstance(inputInfo, true);
    }
}
