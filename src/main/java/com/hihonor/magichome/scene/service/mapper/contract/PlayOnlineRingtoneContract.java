/*
 * Prepares an online ringtone for playback by downloading its file into the app's ringtones folder
 * and exposing it through a content URI. dtoToVo parses the output into RingtoneInputInfo, derives
 * a file name from the URL and starts a download when the file is not already present. It then
 * sets the content URI and grants read permission on it to another package. voToDto reads the
 * dialog output back into the same bean.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.bottompannel.bean.RingtoneInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.TextWrapper;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.File;
import java.util.Optional;

/**
 * 播放在线铃声契约
 *
 */
public class PlayOnlineRingtoneContract implements PanelMapperContract {
    private static final String TAG = "PlayOnlineRingtoneContract";

    /**
     * Resolved once when the class loads, so the application context must be set before this class
     * is first used.
     */
    public static final String ringtoneDir =
        LibContext.getInstance().getAppInfo().getContext().getFilesDir() + File.separator + "ringtones";

    @Override
    public DialogOutputInfo dtoToVo(DialogInputInfo dialogInputInfo, JsonObject output) {
        LogUtil.logInfo(TAG, "dtoToVo: convert online ringtone vo data.");
        RingtoneInputInfo ringtoneInputInfo = GsonUtil.gsonToBean(output, RingtoneInputInfo.class);
        if (ringtoneInputInfo == null) {
            // An unparseable output still produces a dialog, with an empty title and no URL.
            ringtoneInputInfo = new RingtoneInputInfo();
            ringtoneInputInfo.setTitle("");
        }
        String url = ringtoneInputInfo.getUrl();
        if (StringUtil.isNotEmpty(url)) {
            String fileDir = ringtoneDir;
            // The folder is created before the existence check and the download.
            FileUtil.createDirectory(fileDir);
            String fileName = fileNameFromUrl(url);
            boolean exists = FileUtil.fileExists(fileDir + File.separator + fileName);
            if (!exists) {
                // The URI below is set whether or not the download has finished or succeeded.
                downloadFile(url, fileName);
            } else {
                LogUtil.logInfo(TAG, "dtoToVo: file " + fileName + " exist.");
            }
            // The URI path uses only the file name, so two URLs ending in the same name share one
            // file.
            String ringtoneUri = "content://com.hihonor.magichome.appuploadfileprovider/ringtone/" + fileName;
            ringtoneInputInfo.setUri(ringtoneUri);
            // Read access is granted persistably to the package named in the string, so that
            // package can open the URI later.
            LibContext.getInstance()
                .getAppInfo()
                .getContext()
                .grantUriPermission(
                    "com.hihonor.sceneservice", Uri.parse(ringtoneInputInfo.getUri()),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        return DialogOutputInfo.Builder.create()
            .content(new TextWrapper(ringtoneInputInfo.getTitle()))
            .output(GsonUtil.objectToJsonObject(ringtoneInputInfo))
            .outputType("text")
            .build();
    }

    @Override
    public JsonObject voToDto(DialogBuilder dialogBuilder) {
        // A missing output info, a missing output JSON and an unparseable output all fall back to
        // an empty RingtoneInputInfo before serialising.
        return GsonUtil.objectToJsonObject(Optional.ofNullable(dialogBuilder.getOutputInfo())
            .map(DialogOutputInfo::getOutput)
            .map(PlayOnlineRingtoneContract::parseRingtoneInfo)
            .orElse(new RingtoneInputInfo()));
    }

    public static RingtoneInputInfo parseRingtoneInfo(JsonObject output) {
        return GsonUtil.gsonToBean(output, RingtoneInputInfo.class);
    }

    public final void downloadFile(@NonNull String url, @NonNull String fileName) {
        LogUtil.logInfo(TAG, "download file: " + fileName);
        // The download runs through the common scene service and writes into ringtoneDir under the
        // given name.
        SceneService.getCommonService().downLoadFile(url, ringtoneDir, fileName);
    }

    @NonNull
    public final String fileNameFromUrl(@NonNull String url) {
        // Takes the text after the last slash, e.g. "a/b/tone.mp3" gives "tone.mp3", and a URL
        // ending in a slash gives an empty name. With no slash the name is the decimal hashCode,
        // which may be negative.
        int i = url.lastIndexOf("/");
        if (i < 0) {
            // 当前URL路径没有/，所以取哈希
            return String.valueOf(url.hashCode());
        }
        return url.substring(i + 1);
    }
}
