/*
 * Turns a stored local-music action parameter into the text shown in the panel, and marks it as a
 * wrong parameter when the audio URI is empty or points to a file that no longer exists. The
 * output JSON is parsed into MusicInputInfo. The display text is then chosen from the stored name,
 * a fallback label and a not-found tip, and the original output is passed through unchanged.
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
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

/**
 * 本地音频契约
 *
 */
public class LocalMusicMapperContract implements PanelMapperContract {
    private static final String TAG = "LocalMusicMapperContract";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        // Returns null when the output cannot be parsed or no application context is available, so
        // the caller gets no dialog output in either case.
        MusicInputInfo musicInputInfo = GsonUtil.gsonToBean(output, MusicInputInfo.class);
        if (musicInputInfo == null) {
            LogUtil.logWarn(TAG, "dtoToVo: musicInputInfo is null");
            return null;
        }
        Context context = LibContext.getInstance().getAppInfo().getContext();
        if (context == null) {
            LogUtil.logWarn(TAG, "dtoToVo: context is null");
            return null;
        }
        // An empty URI already counts as wrong here, before the file check below runs.
        boolean isWrongParam = TextUtils.isEmpty(musicInputInfo.getUri());
        String contentStrId = musicInputInfo.getName();
        if (TextUtils.isEmpty(contentStrId)) {
            contentStrId = context.getString(R.string.scene_tv_action_local_music);
        }
        // actionId is optional; when the key is absent, an empty string is passed to the file
        // check.
        String actionId = "";
        if (output.has("actionId")) {
            actionId = output.get("actionId").getAsString();
        }
        // Only a non-empty URI is checked on disk. In right-to-left layouts the tip goes before
        // the name and otherwise after it, e.g. the name "Song" becomes "Song <tip>".
        if (!TextUtils.isEmpty(musicInputInfo.getUri()) && !SceneUtil.isFileExists(context,
            Uri.parse(musicInputInfo.getUri()), actionId)) {
            if (SysUtil.isRtl()) {
                contentStrId = context.getString(R.string.audio_file_not_exists_tips) + " "
                    + contentStrId;
            } else {
                contentStrId = contentStrId + " "
                    + context.getString(R.string.audio_file_not_exists_tips);
            }
            isWrongParam = true;
        } else if (TextUtils.isEmpty(musicInputInfo.getUri())) {
            contentStrId = musicInputInfo.getName();
            isWrongParam = true;
        }
        // Flag 2 marks a wrong parameter and 0 a valid one.
        return DialogOutputInfo.Builder.create()
            .outputType("editText")
            .output(output)
            .flag(isWrongParam ? 2 : 0)
            .content(new TextWrapper(contentStrId))
            .build();
    }
}
