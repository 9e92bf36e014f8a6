/*
 * Renders an app-usage duration condition. dtoToVo reads a minute count from param, defaulting to
 * 30 when param cannot be parsed, and formats it as minutes, whole hours, or hours plus minutes.
 * voToDto takes the interface's default conversion and stamps it with the current time.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.AppUseTimeBean;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class AppUseTimeContract implements PanelMapperContract {
    private static final String TAG = "AppUseTimeContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo inputInfo, JsonObject param) {
        LogUtil.logDebug(TAG, "dtoToVo: " + GsonUtil.toJson5(param));
        AppUseTimeBean useTimeBean = GsonUtil.gsonToBean(param, AppUseTimeBean.class);
        if (useTimeBean == null) {
            // An unparseable or null param falls back to 30 minutes, and that default is also
            // written to the output.
            useTimeBean = new AppUseTimeBean();
            useTimeBean.setMinutes(30);
        }
        // Negative counts are clamped to 0. For example, 135 gives 2 hours and 15 minutes, 120
        // uses the hours-only string with 2, and 45 uses the minutes string.
        int minutes = Math.max(0, useTimeBean.getMinutes());
        int hours = minutes / 60;
        minutes = minutes % 60;
        Context context = LibContext.getInstance().getAppInfo().getContext();
        String content = hours == 0 ? context.getString(R.string.scene_new_condition_system_app_minute_use, minutes)
            : minutes == 0 ? context.getString(R.string.valid_time_four_hour, hours)
                : context.getString(R.string.app_use_time_hour_time_format, hours, minutes);

        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
            .content(content)
            .flag(0)
            .output(GsonUtil.objectToJsonObject(useTimeBean))
            .outputType("editText")
            .build();
        return outputInfo;
    }

    @Override
    public JsonObject voToDto(DialogBuilder dialogBuilder) {
        LogUtil.logInfo(TAG,"voToDto");
        // The default conversion must return a non-null object, because a property is added to it
        // directly.
        JsonObject jsonObject = PanelMapperContract.super.voToDto(dialogBuilder);
        // Each save records the current epoch time in milliseconds as createTime.
        jsonObject.addProperty("createTime", System.currentTimeMillis());
        return jsonObject;
    }
}
