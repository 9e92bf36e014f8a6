/*
 * Holds the shared row logic for actions that play a selected audio, recording or media file. The
 * row shows a prefix label and a capsule, the capsule opens the audio picker, and the left icon
 * plays a preview. Each read of the selection goes through getParamInfo, which parses the JSON5
 * param again, so the row follows the latest param. The picker result rewrites the action's event
 * id, param and version. The playing row is kept as an adapter position in the scene context,
 * where -1 means none, and notifyIndex and isStopPlay keep that index, the player and the icons in
 * step.
 */
package com.hihonor.magichome.scene.action.phone.switchplayrecording;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.scene.base.model.base.action.BaseActionVH;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.base.util.player.SceneVoicePlayerManager;
import com.hihonor.magichome.scene.constants.SceneIconUtil;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.util.DoubleClickUtil;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

@NBSInstrumented
@SuppressLint({"AutoDispose"})
public abstract class SwitchPlayRecordingMusicVH<T extends PhoneActionBO> extends BaseActionVH<T> {
    protected static final String TAG = SwitchPlayRecordingMusicVH.class.getSimpleName();
    // Created on the first capsule tap and reused for later storage permission requests from this
    // row.
    private FileAudioManager mFileAudioManager;
    // Replaced by a new registration each time the picker opens, so results go to the action
    // passed at that time.
    private ActivityResultLauncher<Intent> localLauncher;

    public abstract String getPrefix(T bo, MusicInputInfo musicInputInfo);

    // With no uri the capsule shows a prompt chosen by event id; with a uri whose file cannot be
    // found it adds a missing-file hint. Local music puts a space between name and hint, and
    // recordings do not, e.g. name a.mp3 in a left-to-right layout gives "a.mp3 " followed by the
    // audio hint.
    @Override
    public String getCapsuleViewContent(T bo) {
        String tmp = getParamInfo(bo.getParam()).getName();
        if (isEmpty(bo)) {
            if ("TtsPlayLocalMusic".equals(bo.getEventId())) {
                tmp = StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_local_music);
            } else {
                tmp = StringUtil.getLocalizedString(getContext(), R.string.scene_add_action_item_remind_broadcast_select_recording);
            }
        } else {
            if (!isFileExists(bo)) {
                // In right-to-left layouts the missing-file hint goes before the name
                if ("TtsPlayLocalMusic".equals(bo.getEventId())) {
                    if (SysUtil.isRtl()) {
                        tmp = StringUtil.getLocalizedString(getContext(), R.string.audio_file_not_exists_tips) + " " + tmp;
                    } else {
                        tmp = tmp + " " + StringUtil.getLocalizedString(getContext(), R.string.audio_file_not_exists_tips);
                    }
                } else {
                    if (SysUtil.isRtl()) {
                        tmp = StringUtil.getLocalizedString(getContext(), R.string.recording_file_not_exist_tips) + tmp;
                    } else {
                        tmp = tmp + StringUtil.getLocalizedString(getContext(), R.string.recording_file_not_exist_tips);
                    }
                }
            }
        }
        return tmp;
    }

    @Override
    public void render(T bo) {
        MusicInputInfo musicInputInfo = getParamInfo(bo.getParam());

        getCapsuleView().appendText(getPrefix(bo, musicInputInfo));
        // A blue capsule marks an empty or missing selection and a black one a playable file;
        // tapping either opens the picker.
        if (isEmpty(bo) || !isFileExists(bo)) {
            getCapsuleView().appendBlueCapsuleText(getCapsuleViewContent(bo), bo, b -> singleChoiceClick(bo));
        } else {
            getCapsuleView().appendBlackCapsuleText(getCapsuleViewContent(bo), bo, b -> singleChoiceClick(bo));
        }
        // Prefix and capsule text are joined with no separator, so the stored format matches what
        // the row shows.
        bo.updateActionFormat(getContext(), getPrefix(bo, musicInputInfo) + getCapsuleViewContent(bo));
    }

    @Override
    public int getCapabilityIconBgRes() {
        return SceneIconUtil.getBackgroundResId("phone_not_supported_medium");
    }

    @Override
    public int getCapabilityIconResId() {
        return SceneIconUtil.getIconResId("phone_not_supported_medium");
    }

    public SwitchPlayRecordingMusicVH(@NonNull View itemView) {
        super(itemView);
    }

    // Registers under a key built from the action's hash code. When no activity is found it only
    // logs and leaves localLauncher as it was.
    private void getLocalLauncher(T bo) {
        LogUtil.logWarn(TAG, "createPlayLocalAudioLauncher");
        ComponentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
        if (fragmentActivity != null) {
            localLauncher = fragmentActivity.getActivityResultRegistry().register("localLauncher" + bo.hashCode(), new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        Intent data = result.getData();
                        // A cancelled pick returns no data, and the action is left as it was.
                        if (data == null) {
                            LogUtil.logWarn(TAG, "createPlayLocalAudioLauncher onActivityResult: data is null");
                            return;
                        }
                        MusicInputInfo selectedUris = IntentHelper.getParcelableSafe(data, "extra_music_info");
                        // A record source sets the recording event id and any other source sets
                        // local music, so the event id may no longer match the action class.
                        if ("record".equals(selectedUris.getFrom())) {
                            bo.setEventId("PlayRecording");
                        } else {
                            bo.setEventId("TtsPlayLocalMusic");
                        }
                        bo.setParam(GsonUtil.toJson5(selectedUris));
                        // Sets the version again from the new param, so a video or custom pick
                        // gets version 3 for isSupport.
                        if (bo instanceof TtsPlayLocalMusicAction) {
                            ((TtsPlayLocalMusicAction) bo).updateVersion();
                        } else if (bo instanceof PlayRecordingAction) {
                            ((PlayRecordingAction) bo).updateVersion();
                        }
                        getSceneContext().setHasChange();

                    }
            );
        } else {
            LogUtil.logWarn(TAG, "createPlayLocalAudioLauncher：fragmentActivity == null");
        }
    }


    // A param that does not parse gives an empty MusicInputInfo instead of null, so callers read
    // fields without null checks.
    private MusicInputInfo getParamInfo(String param) {
        MusicInputInfo musicInputInfo = GsonUtil.fromJson5(param, MusicInputInfo.class);
        if (musicInputInfo == null) {
            musicInputInfo = new MusicInputInfo();
        }
        // A missing source is taken from the bound item's event id, TtsPlayLocalMusic giving audio
        // and anything else record; with no bound item it stays empty.
        if (TextUtils.isEmpty(musicInputInfo.getFrom()) && getItemData()!=null) {
            musicInputInfo.setFrom("TtsPlayLocalMusic".equals(getItemData().getEventId()) ? "audio" : "record");
        }
        return musicInputInfo;
    }

    private boolean isEmpty(T bo) {
        return TextUtils.isEmpty(getParamInfo(bo.getParam()).getUri());
    }

    // An empty uri counts as missing without a storage lookup; otherwise SceneUtil checks the uri
    // together with the action id.
    private boolean isFileExists(T bo) {
        MusicInputInfo musicInputInfo = getParamInfo(bo.getParam());

        if (TextUtils.isEmpty(musicInputInfo.getUri())) {
            return false;
        }
        boolean exists = SceneUtil.isFileExists(getContext(), Uri.parse(musicInputInfo.getUri()), bo.getActionId());
        LogUtil.logInfo(TAG, "isFileExists name:" + musicInputInfo.getName() + "--exists:" + exists);
        return exists;
    }

    // When playing, this row's position becomes the current index; when not, the player is
    // stopped. With needNotify the row at the current index is rebound with a non-null payload,
    // and a stopped state then resets the index to -1.
    public void notifyIndex(boolean isPlaying, boolean needNotify) {
        RecyclerView.Adapter lAdapter = getLAdapter();
        if (lAdapter == null) {
            return;
        }
        if (isPlaying) {
            getSceneContext().setCurrentPlayIndex(getAbsoluteAdapterPosition());
        } else {
            SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
        }
        // Skips the refresh when no row is playing (-1) or the stored position is past the end of
        // the adapter.
        if (needNotify && getSceneContext().getCurrentPlayIndex() < getLAdapter().getItemCount() && getSceneContext().getCurrentPlayIndex() != -1) {
            lAdapter.notifyItemChanged(getSceneContext().getCurrentPlayIndex(), new Object());
            if (!isPlaying) {
                getSceneContext().setCurrentPlayIndex(-1);
            }
        }
    }

    // Stops any playback in progress, but returns true only if this row was the one playing, after
    // resetting its icon and index, so tapping a playing row stops it. If another row was playing,
    // false lets this row start.
    private boolean isStopPlay() {
        if (getSceneContext().getCurrentPlayIndex() != -1) {
            SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
            if (getSceneContext().getCurrentPlayIndex() == getAbsoluteAdapterPosition()) {
                getPlayIcon().setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
                getSceneContext().setCurrentPlayIndex(-1);
                return true;
            }

        }
        return false;
    }

    @Override
    public void unbind() {
        super.unbind();
        LogUtil.logDebug(TAG, "unbind");
    }

    @Override
    public void setLeftView(T bo) {
        // The play icon is shown only for a supported action whose file exists while voice
        // audition is available; the click listener is set in every case.
        if (isNotSupport(bo)) {
            setIcon();
        } else {
            if (SceneUtil.isSupportVoiceAudition() && isFileExists(bo)) {
                setPlayIcon();
            } else {
                setIcon();
            }
        }
        getPlayLayout().setOnClickListener(view -> {
            NBSActionInstrumentation.onClickEventEnter(view);
            // Taps that come too fast are ignored, so one gesture cannot start and then stop
            // playback.
            if (DoubleClickUtil.isDoubleClick()) {
                LogUtil.logInfo(TAG, "itemView click fast return");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Reported before the network and stop checks, so taps that end early are counted too.
            LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
            mapValue.put("eventTag", "050000307");
            mapValue.put("eventDesc", "voice_audition_play");
            HAUtil.reportEvent880010100(mapValue);
            LogUtil.logDebug(TAG, "position：" + getAbsoluteAdapterPosition());
            boolean networkAvailable = SysUtil.isNetworkAvailableNow();
            if (!networkAvailable) {
                ToastUtil.showToast(R.string.msg_no_network_connection);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            boolean isStop = isStopPlay();
            if (isStop) {
                LogUtil.logWarn(TAG, "play ----stop play return");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Refreshes the row that was playing before and clears the index before the new
            // playback starts.
            notifyIndex(false,true);
            setPlayProgress();
            // On each change of play state the callback restores this row's icon and then either
            // marks this row as current or clears the index.
            SceneVoicePlayerManager.getInstance(getContext()).playLocalMusic(getParamInfo(bo.getParam()), bo.getActionId(), isPlaying -> {
                setPlayIcon();
                notifyIndex(isPlaying,true);
            });
            NBSActionInstrumentation.onClickEventExit();
        });
        // On rebind only the row at the current index shows the stop icon, and only while the
        // player is active.
        if (SceneVoicePlayerManager.getInstance(getContext()).isPlaying() && getSceneContext().getCurrentPlayIndex() == getAbsoluteAdapterPosition()) {
            getPlayIcon().setBackground(getContext().getDrawable(R.drawable.voice_stop_icon));
        } else {
            getPlayIcon().setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
        }
    }

    private void singleChoiceClick(T bo) {
        MusicInputInfo musicInputInfo = getParamInfo(bo.getParam());

        // The picker opens preselected with the current source and original path.
        SelectParamInfo selectParamInfo = new SelectParamInfo(musicInputInfo.getFrom(), musicInputInfo.getOriginalPath());
        FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
        if (fragmentActivity == null) {
            return;
        }
        if (mFileAudioManager == null) {
            mFileAudioManager = new FileAudioManager(fragmentActivity);
        }
        // When this returns true the picker does not open, and the tap has to be repeated.
        if (mFileAudioManager.requestStoragePermission()) {
            return;
        }
        Intent intent = SceneService.getCommonService().getSelectAudioActivity(getContext());
        intent.putExtra("selectInfo", selectParamInfo);
        // A new launcher bound to this action is registered just before launching.
        getLocalLauncher(bo);
        localLauncher.launch(intent);
    }
}
