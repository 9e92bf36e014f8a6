/*
 * Renders voice-broadcast action panels for the type fixed at construction: weather, recording or
 * countdown. The content comes from the name for weather and recording, and from the title for
 * countdown. The flag is 2 when the setting is incomplete: a recording with no uri or whose file
 * no longer exists, or a location-based weather broadcast without a city code. param passes
 * through unchanged as the output.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;

public class AudioRecordMapperContract implements PanelMapperContract {
    private static final String TAG = "ValueRangeMapperContract";

    public final String type;

    /**
     * A null type makes the switch below throw a NullPointerException, which the RuntimeException
     * handler logs, leaving content empty.
     */
    public AudioRecordMapperContract(String type) {
        this.type = type;
    }

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo inputInfo, JsonObject param) {
        RemindVoiceInputInfo rangeInputInfo = RemindVoiceInputInfo.newInstance(param);
        // Returns no output when param cannot be read as a voice input.
        if (rangeInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: rangeInputInfo is null");
            return null;
        }
        String content = "";
        boolean bool = false;
        int status = 2;
        try {
            // Unknown types keep empty content.
            switch (type) {
                case "tts_weather":
                case "tts_recording":
                    content = rangeInputInfo.getName();
                    break;
                case "tts_Countdown":
                    content = rangeInputInfo.getTitle();
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, "AudioRecordMapperContract dtoToVo RuntimeException");
        } catch (Exception e) {
            LogUtil.logError(TAG, "AudioRecordMapperContract dtoToVo fail");
        }
        String actionId = "";
        if (TextUtils.equals(type, "tts_recording")) {
            bool = StringUtil.isNullOrEmpty(rangeInputInfo.getUri());
        }
        if (TextUtils.equals(type, "tts_weather")) {
            String mode = rangeInputInfo.getMode();
            // Only the targetLocation and currentLocation modes require a city code.
            if (TextUtils.equals(
                "targetLocation", mode) ||
                    TextUtils.equals("currentLocation", mode)) {
                bool = TextUtils.isEmpty(rangeInputInfo.getCityCode());
            }
        }
        // actionId is optional, and it is passed to the file existence check below.
        if (param.has("actionId")) {
            actionId = param.get("actionId").getAsString();
        }
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // When a recording uri exists, the file check decides the flag on its own; a missing file
        // adds a tip before the name in right-to-left layouts and after it otherwise.
        if (TextUtils.equals(type, "tts_recording") && !StringUtil.isNullOrEmpty(
            rangeInputInfo.getUri())) {
            boolean isFileExists = SceneUtil.isFileExists(context, Uri.parse(rangeInputInfo.getUri()), actionId);
            bool = !isFileExists;
            if (!isFileExists) {
                if (SysUtil.isRtl()) {
                    content = context.getString(R.string.recording_file_not_exist_tips) + content;
                } else {
                    content += context.getString(R.string.recording_file_not_exist_tips);
                }
            }
        } else if (TextUtils.equals(type, "tts_recording") &&
                StringUtil.isNullOrEmpty(rangeInputInfo.getUri())) {
            if (TextUtils.isEmpty(rangeInputInfo.getName())) {
                content = rangeInputInfo.getName();
            } else {
                content = context.getString(R.string.scene_add_action_item_remind_broadcast_select_recording);
            }
        }
        // The flag is 2 when the recording or weather check marked the setting as incomplete, and
        // 0 otherwise.
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(param)
            .flag(bool ? status : 0)
            .content(content)
            .build();
        return outputInfo;
    }
}
