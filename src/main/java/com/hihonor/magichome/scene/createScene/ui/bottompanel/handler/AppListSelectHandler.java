/*
 * Converts the app picked in the app-list panel into a capsule output, and reopens the panel with
 * the app picked last time. The chosen AppInputInfo arrives as a serializable under the shared
 * output key, while the display text comes from a separate app-name entry. createFragment parses
 * the earlier output JSON back into AppInputInfo and passes the input type along as a service key.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.AppListFragment;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

public class AppListSelectHandler implements BottomPanelResultHandler {
    private static final String TAG = AppListSelectHandler.class.getSimpleName();

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle bundle) {
        AppInputInfo value = (AppInputInfo) BundleUtil.getSerializable(bundle, "bottom_panel_output_info");
        String appTip = BundleUtil.getString(bundle, "APP_NAME_CONTENT");
        // With no selection in the bundle, null is returned and no output info is built, even if
        // an app name was present.
        if (value == null) {
            return null;
        }
        LogUtil.logDebug(TAG, "handleResult: value = " + value);
        JsonObject jsonObject = GsonUtil.objectToJsonObject(value);
        return DialogOutputInfo.Builder.create().outputType("editText")
                .flag(4).content(appTip)
                .output(jsonObject).build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder builder) {
        //判断inputInfo做调整
        String serviceKey = null;
        // serviceKey stays null unless the builder, its input info and a non-empty input type are
        // all present.
        if (builder != null && builder.getInputInfo() != null && !TextUtils.isEmpty(
                builder.getInputInfo().getInputType())) {
            serviceKey = builder.getInputInfo().getInputType();
        }
        // Without a previous output, null is passed in place of a parsed app; otherwise the stored
        // JSON is parsed with a plain Gson instance.
        if (builder != null && builder.getOutputInfo() != null
                && builder.getOutputInfo().getOutput() != null) {
            AppInputInfo inputInfo = new Gson().fromJson(
                    builder.getOutputInfo().getOutput(),
                    AppInputInfo.class);
            return AppListFragment.newInstance(inputInfo, serviceKey);
        } else {
            return AppListFragment.newInstance(null, serviceKey);
        }
    }
}
