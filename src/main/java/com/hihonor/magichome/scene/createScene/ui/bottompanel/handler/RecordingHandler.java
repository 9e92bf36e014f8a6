/*
 * Turns a recording result returned from a bottom panel into an editText capsule whose text is the
 * recording's name, with the whole MusicInputInfo carried as JSON output. createFragment returns
 * null on every path, so this handler supplies no panel of its own.
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel.handler;

import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.scene.base.util.BundleUtil;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 处理器[处理用户录音能力]
 */
public class RecordingHandler implements BottomPanelResultHandler {

    private static final String TAG = RecordingHandler.class.getSimpleName();

    @Override
    public DialogOutputInfo buildOutputInfo(DialogInputInfo inputInfo, Bundle data) {
        // The result is read as JSON under "bottom_panel_output_info"; if it is absent or
        // unparseable, no capsule output is produced.
        MusicInputInfo musicInputInfo = BundleUtil.getJsonObject(data, "bottom_panel_output_info",
                MusicInputInfo.class);
        if (musicInputInfo == null) {
            LogUtil.logWarn(TAG, "handleResult: result data is null");
            return null;
        }
        //最终的播报返回结果
        String textMode = musicInputInfo.getName();
        // The output holds the full music info so the selection can be rebuilt later; only the
        // name is shown.
        return DialogOutputInfo.Builder.create()
                .outputType("editText")
                .content(textMode)
                .output(GsonUtil.objectToJsonObject(musicInputInfo))
                .build();
    }

    @Override
    public BottomSheetDialogFragment createFragment(DialogBuilder dialogBuilder) {
        // The previous output is parsed into inputInfo only when a builder, output info and output
        // JSON all exist, yet the method returns null regardless.
        RemindVoiceInputInfo inputInfo = null;
        if (dialogBuilder != null && dialogBuilder.getOutputInfo() != null
                && dialogBuilder.getOutputInfo().getOutput() != null) {
            inputInfo = GsonUtil.gsonToBean(dialogBuilder.getOutputInfo()
                    .getOutput(), RemindVoiceInputInfo.class);
        }
        return null;
    }
}
