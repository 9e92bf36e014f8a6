/*
 * Links the app-usage-time bottom panel to its dialog. createFragment builds an AppUseTimeFragment
 * and seeds it with any earlier output JSON. buildOutputInfo turns the returned "minutes" JSON
 * into a readable duration string and packs it with the JSON output into a DialogOutputInfo.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.scene.createScene.ui.app.AppUseTimeFragment;
import com.hihonor.magichome.utils.GsonUtil;

import java.util.Optional;

public class AppUsageTimeHandler implements BottomPanelResultHandler {
    /**
     * createFragment
     *
     * @param dialogBuilder builder
     * @return Fragment
     */
    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        AppUseTimeFragment fragment = new AppUseTimeFragment();
        // A fragment argument is set only when the builder already has output info with non-null
        // output; otherwise the fragment starts without arguments.
        Optional.ofNullable(dialogBuilder.getOutputInfo()).map(DialogOutputInfo::getOutput)
            .ifPresent(it -> bindMinutesArgument(fragment, it));
        return fragment;
    }

    /**
     * buildOutputInfo
     *
     * @param inputInfo inputInfo
     * @param bundle bundle
     * @return DialogOutputInfo
     */
    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        // Reads the "minutes" string from the result bundle, the same key that bindMinutesArgument
        // writes, and parses it into the bean.
        AppUseTimeBean output = GsonUtil.fromJson5(bundle.getString("minutes"), AppUseTimeBean.class);
        // If parsing gives no bean or no minutes, the value falls back to 30 minutes.
        int minutes = Optional.ofNullable(output).map(AppUseTimeBean::getMinutes).orElse(30);

        int hour = minutes / 60;
        int min = minutes % 60;
        String content;
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // Chooses the text by size: 45 gives hour 0, so only the minute string is used; 120 gives
        // 2 hours and 0 minutes, so the hour-only string is used; 90 gives 1 hour and 30 minutes,
        // so the combined format is used.
        if (hour == 0) {
            content = context.getString(R.string.scene_new_condition_system_app_minute_use, min);
        } else {
            if (min == 0) {
                content = context.getString(R.string.valid_time_four_hour, hour);
            } else {
                content = context.getString(R.string.app_use_time_hour_time_format, hour, min);
            }
        }
        return DialogOutputInfo.Builder.create()
            .content(content)
            .output(GsonUtil.objectToJsonObject(output))
            .flag(0)
            .outputType("editText")
            .build();
    }

    /**
     * Stores the JSON as a string under "minutes", replacing any arguments the fragment already
     * had.
     */
    public static void bindMinutesArgument(AppUseTimeFragment fragment, JsonObject arguments) {
        Bundle bundle = new Bundle();
        bundle.putString("minutes", GsonUtil.toJson5(arguments));
        fragment.setArguments(bundle);
    }
}
