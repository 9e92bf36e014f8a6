/*
 * Turns a stored app selection (AppInputInfo parsed from param) into the text shown in an editText
 * panel. resolveNames prefers the explicit name list and otherwise looks up labels for the package
 * list. dtoToVo words the result differently for one, two, or three or more apps, and for action
 * versus condition panels. param is passed through unchanged as the output.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.bean.AppInputInfo;
import com.hihonor.magichome.scene.util.AppUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class AppServiceMapperContract implements PanelMapperContract {
    private static final String TAG = "AppServiceMapperContract";

    /**
     * Returns the name list as it is when it has entries. Otherwise it maps each package to its
     * app label and drops empty labels, which can leave an empty array. It returns null when
     * neither list has entries.
     */
    public static String[] resolveNames(@NonNull AppInputInfo appInputInfo) {
        if (ArrayUtils.isNotEmptyArray(appInputInfo.getNameList())) {
            return appInputInfo.getNameList();
        }
        String[] names = appInputInfo.getPackageList();
        if (ArrayUtils.isNotEmptyArray(names)) {
            return Arrays.asList(names)
                .stream()
                .map(AppUtil::getAppLabel)
                .filter(StringUtil::isNotEmpty)
                .toArray(String[]::new);
        }
        return null;
    }

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo inputInfo, JsonObject param) {
        String content = "";
        int status = 2;
        AppInputInfo appInputInfo = AppInputInfo.newInstance(param);
        // noSpecific stays false when param cannot be parsed, so that case gets flag 0 and empty
        // content.
        boolean noSpecific = false;
        if (appInputInfo != null) {
            String[] names = resolveNames(appInputInfo);
            noSpecific = !ArrayUtils.isNotEmptyArray(names);
            if (ArrayUtils.isNotEmptyArray(names)) {
                List<String> nameList = Arrays.stream(names).collect(Collectors.toList());
                LogUtil.logDebug(TAG, "dtoToVo: " + String.join(",", nameList));
                if (ListUtil.isNotEmpty(nameList)) {
                    Context context = LibContext.getInstance().getAppInfo().getContext();
                    // Action panels and condition panels use different string resources for the
                    // same counts.
                    boolean isAction = StringUtil.isSameString(inputInfo.getInputType(),
                        "appSelection_from_action");
                    // Three or more apps show the first two names plus the total; for example, [A,
                    // B, C, D] formats with A, B and "4".
                    if (nameList.size() >= 3) {
                        content = String.format(
                            context.getString(isAction
                                    ? R.string.scene_new_condition_system_app_content
                                    : R.string.scene_new_condition_system_app_content_condition),
                            nameList.get(0), nameList.get(1), "" + nameList.size());
                    } else if (nameList.size() == 2) {
                        content = String.format(
                            context.getString(isAction
                                    ? R.string.screen_reading_label_two_type
                                    : R.string.screen_reading_label_two_type_condition),
                            nameList.get(0), nameList.get(1));
                    } else if (nameList.size() == 1) {
                        content = nameList.get(0);
                    }
                }
            } else {
                // When no names resolve, the panel shows the designate-app prompt, and the flag
                // becomes 2 because noSpecific is true.
                content = LibContext.getInstance()
                    .getAppInfo()
                    .getContext()
                    .getString(R.string.scene_new_condition_time_app_designate);
            }
        }
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(param)
            .flag(noSpecific ? status : 0)
            .content(content)
            .build();
        return outputInfo;
    }
}
