/*
 * Binds one notice (spoken reminder) action row: its description, the message as a tappable
 * capsule, a radio button, a play button and a flow list of speakers. The play button builds a
 * TtsMessage voice request from the chosen speaker and message and hands it to
 * SceneVoicePlayerManager. Message edits return through a NoticeContentFragment and refresh the
 * whole adapter, so bind runs again with the new text. Speaker picks, capsule taps and radio
 * clicks set flags on the dto (dataChanged, jumpActivity, selectActionIndex) and pass it to the
 * item click listener in Params. The speakers field is rebuilt by refreshSpeakers on every bind
 * and speaker change.
 */
package com.hihonor.magichome.scene.template.noticeaction;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.model.base.VoiceBean;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.player.MusicPlayer;
import com.hihonor.magichome.scene.base.util.player.SceneVoicePlayerManager;
import com.hihonor.magichome.scene.base.util.player.TtsHelper;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView;
import com.hihonor.magichome.scene.databinding.ItemNoticeActionDetailBinding;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.layoutmanager.RoomListFlowLayoutManager;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LVH;
import com.melmerix.lrvadapter.annotation.LVHImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@LVHImpl(layoutIdStr = "item_notice_action_detail")
public class NoticeActionBOVH extends LVH<NoticeActionDto> {
    private static final String TAG = "NoticeActionBOVH";

    public ItemNoticeActionDetailBinding binding;

    public SpeakerVoiceAdapter speakerAdapter;

    /**
     * Display list for the speaker adapter: it holds the selected speaker, the yoyo speakers and a
     * trailing "more" entry, not the full dto list. It is cleared and refilled in place.
     */
    public List<Speaker> speakers = new ArrayList<>();

    public NoticeActionBOVH(@NonNull View itemView) {
        super(itemView);
        binding = ItemNoticeActionDetailBinding.bind(itemView);
    }

    @Override
    public void bind(@NonNull final NoticeActionDto dto) {
        super.bind(dto);
        binding.tvDesc.setText(dto.getDesc());
        binding.content.clearCache();
        // Fetched once per bind and captured by every listener below, so all callbacks for this
        // row use the same Params instance.
        CustomSceneInfoDto.Params params = getParams();
        binding.content.appendBlackCapsuleText(dto.getDefaultMessage(), dto, (bean) -> {
           showNoticeContent(dto, params, bean);
        });
        //1代表不使用，0代表使用该项
        dto.setSelectActionIndex(Integer.parseInt(dto.getSelectedIndex()));
        binding.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkedHashMap<String, String> tags = new LinkedHashMap<>();
                tags.put("eventTag", "050000301");
                tags.put("eventDesc", "noticePlayClick");
                tags.put("operName", "itemClick");
                HAUtil.reportEvent880010100(tags);
                // defaultSelect indexes the dto's full speaker list, not the filtered display list
                // in speakers.
                Speaker speaker = dto.getSpeakers().get(dto.getDefaultSelect());
                VoiceBean voiceBean = new VoiceBean();
                voiceBean.setType("TtsMessage");
                voiceBean.setActionId(dto.getActionId());
                RemindVoiceInputInfo info = toVoiceInput(speaker, dto);
                if (info == null) {
                    LogUtil.logWarn(TAG, "info=null return");
                    return;
                }
                // Network is checked only after the request input is built, and before anything is
                // stopped or started.
                if (!SysUtil.isNetworkAvailableNow()) {
                    ToastUtil.showToast(R.string.msg_no_network_connection);
                    return;
                }
                voiceBean.setParam(GsonUtil.toJson5(info));
                // If TTS or music was playing, it is stopped first. With actionIndex 0 the click
                // ends here and works as a stop button. For any other index, playback starts again
                // below.
                if (tryStopPlayback(NoticeActionBOVH.this, params.actionIndex)) return;

                // The spinner replaces the play icon until the player callback swaps them back.
                binding.playIcon.setVisibility(View.GONE);
                binding.progress.setVisibility(View.VISIBLE);

                SceneVoicePlayerManager.getInstance(getContext())
                    .playVoice(voiceBean, info, dto.getActionId(), (isBegin) -> {
                        binding.progress.setVisibility(View.GONE);
                        binding.playIcon.setVisibility(View.VISIBLE);
                        if (params.getPlayListener() != null) {
                            params.getPlayListener().onPlayStateChanged(isBegin ? 0 : -1);
                        }
                    });
            }
        });
        // Only actionIndex 0 shows the stop icon, matching stopPlayback, which ends the click only
        // for index 0.
        if (params.actionIndex == 0) {
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_stop_icon));
        } else {
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
        }

        binding.radioButton.setChecked(dto.getSelectActionIndex() == 0);
        binding.radioButton.setOnClickListener(v -> onRadioButtonClick(dto, params, v));

        // The capsule text was cleared at the start of bind and appended above. It is committed
        // here so the content view shows it.
        binding.content.commit();

        HwRecyclerView speakersLayout = binding.voiceRecylcer;
        speakersLayout.setLayoutManager(new RoomListFlowLayoutManager());
        refreshSpeakers(dto);
        // A new adapter is created on each bind. Its callback passes jump=true when the user wants
        // the full speaker page and false when a speaker was picked inline.
        speakerAdapter = new SpeakerVoiceAdapter(getContext(), dto, jump -> {
            speakerChanged(dto, params, jump);
        });
        speakerAdapter.setSpeakers(speakers);
        speakersLayout.setAdapter(speakerAdapter);
    }

    /**
     * Yoyo speakers put their value in speak. Other speakers put it in speakV2 and set speak to
     * "0". The content list holds just the current message, played in "sequence" order.
     * NoticeActionMapper.voToDto builds the same shape for the saved action.
     */
    @NonNull
    public static RemindVoiceInputInfo buildVoiceInput(Speaker speaker, NoticeActionDto dto) {
        RemindVoiceInputInfo info = new RemindVoiceInputInfo();
        if (speaker.isYoyo()) {
            info.setSpeak(speaker.getValue());
        } else {
            info.setSpeakV2(speaker.getValue());
            info.setSpeak("0");
        }
        // yoyo的不变，传yoyo判断
        info.setYoyo(speaker.isYoyo());
        info.setOrder("sequence");
        List<String> list = new ArrayList<>();
        list.add(dto.getDefaultMessage());
        info.setContentList(list);
        return info;
    }

    /**
     * Never returns null. When the adapter's common params are missing or of another type, a fresh
     * Params with no listeners is used, and the listener calls below are skipped.
     */
    public final CustomSceneInfoDto.Params getParams() {
        Object commonParams = getCommonParams();
        if (commonParams instanceof CustomSceneInfoDto.Params) {
            return (CustomSceneInfoDto.Params) commonParams;
        } else {
            return new CustomSceneInfoDto.Params();
        }
    }

    /**
     * The whole adapter is notified, so this row rebinds and the capsule shows the new message.
     */
    public final void updateDefaultMessage(NoticeActionDto dto, String content) {
        dto.setDefaultMessage(content);
        if (getLAdapter() != null) {
            getLAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Opens the message editor pre-filled with the current message. The listener is told at once
     * with jumpActivity=false and does not wait for the edit to finish. If no FragmentActivity can
     * be found, only a warning is logged, but the listener is still notified.
     */
    public final void showNoticeContent(NoticeActionDto dto, CustomSceneInfoDto.Params params,
                                   CapsuleTextView.CapsuleBean bean) {
        NoticeContentFragment fragment = NoticeContentFragment.newInstance(dto.getDefaultMessage());
        fragment.setEditCallBack(content -> {
            updateDefaultMessage(dto, content);
        });
        final FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
        if (null != fragmentActivity) {
            fragment.show(fragmentActivity.getSupportFragmentManager(),
                fragment.getClass().getSimpleName());
        } else {
            LogUtil.logWarn(TAG, "activity is null");
        }

        if (params.getItemClickListener() != null) {
            dto.setJumpActivity(false);
            params.getItemClickListener().onItemClick(dto);
        }
    }

    /**
     * A jump of false means a speaker was chosen inline: the display list is rebuilt and the
     * listener gets dataChanged=true. A jump of true asks the listener to open another screen,
     * with dataChanged=false and jumpActivity=true. With no listener, a jump does nothing.
     */
    public final void speakerChanged(NoticeActionDto dto, CustomSceneInfoDto.Params params, boolean jump) {
        if (!jump) {
            refreshSpeakers(dto);
            speakerAdapter.notifyDataSetChanged();

            if (params.getItemClickListener() != null) {
                dto.setDataChanged(true);
                params.getItemClickListener().onItemClick(dto);
            }
        } else {
            if (params.getItemClickListener() != null) {
                dto.setDataChanged(false);
                dto.setJumpActivity(true);
                params.getItemClickListener().onItemClick(dto);
            }
        }
    }

    /**
     * TTS is checked before music, and at most one of them is stopped. It returns true only when
     * something was stopped and actionIndex is 0. For example, with TTS playing and actionIndex 2,
     * TTS stops and the icon resets, but it returns false, so the click goes on to play again.
     */
    public final boolean stopPlayback(final int actionIndex) {
        if (TtsHelper.getInstance(getContext()).isPlaying()) {
            TtsHelper.getInstance(getContext()).stop();
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
            if (actionIndex == 0) {
                return true;
            }
        } else if (MusicPlayer.getInstance(getContext()).isPlaying()) {
            MusicPlayer.getInstance(getContext()).stop();
            binding.playIcon.setBackground(getContext().getDrawable(R.drawable.voice_play_icon));
            if (actionIndex == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the list in this order: first the selected speaker, when defaultSelect is neither 0
     * nor 1; then every yoyo speaker in dto order; then a "more" entry. It also sets the selected
     * flag on each dto speaker, so only the speaker at defaultSelect is marked. For example, with
     * defaultSelect 3 and speaker 3 not yoyo, the list is [speaker 3, yoyo speakers..., more].
     */
    public final void refreshSpeakers(NoticeActionDto dto) {
        speakers.clear();
        int defaultSelect = dto.getDefaultSelect();
        if (defaultSelect != 0
            && defaultSelect != 1) {
            Speaker defaultSpeaker = dto.getSpeakers().get(defaultSelect);
            if (defaultSpeaker != null) {
                defaultSpeaker.setSelected(true);
                speakers.add(defaultSpeaker);
            }
        }
        for (int i = 0; i < dto.getSpeakers().size(); i ++) {
            Speaker tmpSpeaker = dto.getSpeakers().get(i);
            tmpSpeaker.setSelected(i == defaultSelect);
            if (tmpSpeaker.isYoyo()) {
                speakers.add(tmpSpeaker);
            }
        }
        // The "more" entry has only a name and no value.
        Speaker moreSpeaker = new Speaker();
        moreSpeaker.setName(getContext().getString(R.string.more));
        speakers.add(moreSpeaker);
    }

    public static boolean tryStopPlayback(NoticeActionBOVH v,
                                           final int actionIndex) {
        return v.stopPlayback(actionIndex);
    }

    public static RemindVoiceInputInfo toVoiceInput(final Speaker speaker,
                                                     final NoticeActionDto dto) {
        return buildVoiceInput(speaker, dto);
    }

    /**
     * Does nothing if the action is already selected (0). Otherwise it marks the action selected
     * and notifies the listener. This method never unselects.
     */
    public static void onRadioButtonClick(final NoticeActionDto dto,
                                           final CustomSceneInfoDto.Params params,
                                           View view) {
        if (dto.getSelectActionIndex() == 0) {
            return;
        }
        dto.setSelectActionIndex(0);
        dto.setJumpActivity(false);
        if (params.getItemClickListener() != null) {
            params.getItemClickListener().onItemClick(dto);
        }
    }
}
