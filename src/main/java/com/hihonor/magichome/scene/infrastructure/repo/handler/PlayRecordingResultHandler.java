/*
 * Converts an audio pick from the recording screen into a system action capability. buildIntent or
 * createFragment records a Context and supplies the picking screen. prepareIntent later reads the
 * chosen MusicInputInfo, classifies it as a recording ("1") or other audio ("2"), and builds a
 * two-step item with createRecordingItem or createLocalMusicItem. Each item is wrapped in a
 * SystemActionCapability and serialized under "scene_capability". The instance fields carry state
 * between these calls, so createLocalMusicItem needs context to have been set first.
 */
package com.hihonor.magichome.scene.infrastructure.repo.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;
import com.hihonor.magichome.scene.action.phone.base.SystemActionCapability;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.base.util.player.AudioFileType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PlayRecordingResultHandler implements ActivityResultHandler{

    private static final String TAG = "PlayRecordingResultHandler";

    @SceneCapabilityCategory
    public final String category;
    /**
     * Set by createFragment (application context) or buildIntent (caller's context) and read by
     * createLocalMusicItem for string lookups; it is null until one of those runs.
     */
    public Context context;
    /**
     * Overwritten on every prepareIntent call: "1" for recordings, "2" for any other source.
     */
    public String sourceType;

    public PlayRecordingResultHandler(@SceneCapabilityCategory String category) {
        this.category = category;
    }

    /**
     * 格式化日期
     * @param date 日期
     *
     */
    public static String formatDate(long date) {
        // Formats in the device's default time zone, so the day depends on where it runs. For
        // example, 10000 ms gives "1970/01/01" at UTC but "1969/12/31" in zones behind UTC.
        Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat")
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        calendar.setTimeInMillis(date);
        return format.format(calendar.getTime());
    }

    @Override
    public Fragment createFragment(Intent data) {
        // Stores the application context so createLocalMusicItem can resolve strings later, then
        // obtains the picker fragment from the common scene service.
        this.context = LibContext.getInstance().getAppInfo().getContext();
        return SceneService.getCommonService().PlayRecordingSplitFragment();
    }

    @Override
    public Intent prepareIntent(@Nullable Intent data) {
        if (data == null) {
            LogUtil.logWarn(TAG, "handleResult: data is null");
            return null;
        }
        // No data, or no "extra_music_info" parcelable, yields null, so nothing is added.
        MusicInputInfo musicInputInfo = IntentHelper.getParcelableSafe(data, "extra_music_info");
        if (musicInputInfo == null) {
            return null;
        }
        // Only a source whose AudioFileType reports "record" counts as a recording; every other
        // source takes the local-music path.
        if (AudioFileType.getAudioFileSourceName(musicInputInfo.getFrom()).getFrom().equals("record")) {
            sourceType = "1";
        } else {
            sourceType = "2";
        }
        if ("1".equals(sourceType)) {
            RemindVoiceInputInfo remindVoiceInputInfo = new RemindVoiceInputInfo();
            remindVoiceInputInfo.setUri(musicInputInfo.getUri());
            // 音频文件的标题
            remindVoiceInputInfo.setTitle(musicInputInfo.getName());
            // 音频文件的名称
            remindVoiceInputInfo.setName(musicInputInfo.getName());
            remindVoiceInputInfo.setTimestamp(formatDate(10 * 1000));

            Intent intent = new Intent();
            // Recording path: the item from createRecordingItem is wrapped as a system action and
            // serialized under "scene_capability".
            SystemCapabilityItemInfo itemInfo = createRecordingItem(musicInputInfo);
            SystemActionCapability capability = new SystemActionCapability();
            capability.setItemInfo(itemInfo);
            intent.putExtra("scene_capability", GsonUtil.toJson5(capability));
            return intent;
        } else if ("2".equals(sourceType)) {
            Intent intent = new Intent();
            SystemCapabilityItemInfo itemInfo = createLocalMusicItem(musicInputInfo);
            SystemActionCapability capability = new SystemActionCapability();
            capability.setItemInfo(itemInfo);
            intent.putExtra("scene_capability", GsonUtil.toJson5(capability));
            return intent;
        }
        return null;
    }

    @Nullable
    @Override
    public Intent buildIntent(Context context, @Nullable Intent intent) {
        // Keeps the caller's context for later string lookups, then returns the picker activity
        // intent from the common scene service.
        this.context = context;
        return SceneService.getCommonService().getPlayRecordingActivity(context);
    }

    /**
     * Builds a two-step item: a fixed broadcast-recording text, then a "tts_recording" input that
     * shows the file name and carries the whole MusicInputInfo as JSON. The item has type
     * "PlayRecording" and a fixed title.
     */
    public final SystemCapabilityItemInfo createRecordingItem(MusicInputInfo musicInputInfo){

        // 步骤1业务类型
        List<DialogBuilder> builderList = new ArrayList<>();
        DialogBuilder businessBuilder = new DialogBuilder();
        businessBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(R.string.scene_add_action_item_remind_broadcast_recording)
                .outputType("text")
                .build());
        builderList.add(businessBuilder);
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogInputInfo dialogInputInfo = new DialogInputInfo();
        dialogInputInfo.setInputType("tts_recording");
        dialogBuilder.setInputInfo(dialogInputInfo);
        dialogBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(musicInputInfo.getName())
                .outputType("editText")
                .output(GsonUtil.objectToJsonObject(musicInputInfo))
                .build());
        builderList.add(dialogBuilder);


        SystemCapabilityItemInfo itemInfo = new SystemCapabilityItemInfo();
        itemInfo.setType("PlayRecording");
        itemInfo.setLabelResId(R.string.scene_add_action_item_remind_broadcast_recording);
        itemInfo.setTitle("播放录音");
        itemInfo.setDialogBuilderList(builderList);

        return itemInfo;
    }

    /**
     * Same two-step shape as createRecordingItem, but with input type "tts_local_music". The text,
     * label and title come from the AudioFileType resource when the lookup finds one, and
     * otherwise from the play-local-music string. Precondition: context must already be set by
     * createFragment or buildIntent, since getString is called on it.
     */
    public final SystemCapabilityItemInfo createLocalMusicItem(MusicInputInfo musicInputInfo) {

        // 步骤1业务类型
        List<DialogBuilder> builderList = new ArrayList<>();
        DialogBuilder businessBuilder = new DialogBuilder();
        AudioFileType audioFileType = AudioFileType.getAudioFileSourceName(musicInputInfo.getFrom());
        int contentResId = R.string.scene_add_action_play_local_music;
        if (audioFileType != null) {
            contentResId = audioFileType.getResId();
        }
        businessBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(this.context.getString(contentResId))
                .outputType("text")
                .build());
        builderList.add(businessBuilder);
        DialogBuilder dialogBuilder = new DialogBuilder();
        DialogInputInfo dialogInputInfo = new DialogInputInfo();
        dialogInputInfo.setInputType("tts_local_music");
        dialogBuilder.setInputInfo(dialogInputInfo);
        dialogBuilder.setOutputInfo(DialogOutputInfo.Builder.create()
                .content(musicInputInfo.getName())
                .outputType("editText")
                .output(GsonUtil.objectToJsonObject(musicInputInfo))
                .build());
        builderList.add(dialogBuilder);


        SystemCapabilityItemInfo itemInfo = new SystemCapabilityItemInfo();
        itemInfo.setType("TtsPlayLocalMusic");
        itemInfo.setLabelResId(contentResId);
        itemInfo.setTitle(this.context.getString(contentResId));
        itemInfo.setDialogBuilderList(builderList);

        return itemInfo;
    }
}
