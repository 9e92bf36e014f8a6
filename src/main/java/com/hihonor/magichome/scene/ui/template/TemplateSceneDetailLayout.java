/*
 * Shows and edits a template scene's details: a vertical list of action and condition cards, a
 * separate volume slider and a collapsible ring-mode grid. setSceneData takes the scene's item
 * list, adds a local-audio item when none is present, gives the adapter every item except the
 * volume and ring-mode ones, and binds those two to their own views by fixed list positions. Taps
 * on list items arrive in onItemAction, which either moves the shared selection index or opens a
 * picker screen through one of three result launchers registered at construction. Each result
 * handler writes the returned value into the matching item of sceneInfoDtos and refreshes the
 * list. Every edit ends by calling onDataChangeListener, and a Params object kept as the adapter
 * tag carries the tap and play callbacks plus the index of the item now playing.
 */
package com.hihonor.magichome.scene.ui.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.activity.scene.SelectAudioActivity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.RingModeAdapter;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.base.util.ContextUtil;
import com.hihonor.magichome.scene.base.util.player.SceneVoicePlayerManager;
import com.hihonor.magichome.scene.base.view.scenelayout.SpaceItemDecoration;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.createScene.ui.effectset.EffectiveSetActivity;
import com.hihonor.magichome.scene.databinding.TemplateSceneDetailLayoutBinding;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.template.base.CustomSceneInfoDto;
import com.hihonor.magichome.scene.template.noticeaction.NoticeActionDto;
import com.hihonor.magichome.scene.template.noticeaction.Speaker;
import com.hihonor.magichome.scene.template.playaudio.PlayLocalAudioActionDto;
import com.hihonor.magichome.scene.template.ringmode.RingMode;
import com.hihonor.magichome.scene.template.ringmode.RingModeConditionDto;
import com.hihonor.magichome.scene.template.timecondition.TemplateTimeConditionInfo;
import com.hihonor.magichome.scene.template.timecondition.TimeConditionDto;
import com.hihonor.magichome.scene.template.volumeaction.VolumeActionDto;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.view.GridSpacingItemDecoration;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.melmerix.lrvadapter.LAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 描述：模板场景详情内容
 *
 */
public class TemplateSceneDetailLayout extends ConstraintLayout {
    private static final String TAG = "TemplateSceneDetailLayout";

    /**
     * Inflated into this layout by init; it holds the card list and the two sections bound
     * directly, the ring-mode condition and the volume action.
     */
    public TemplateSceneDetailLayoutBinding binding;

    /**
     * Receives only the items that pass isListItem, and its tag holds the Params built by
     * getParams, which onPause reads back.
     */
    public LAdapter adapter;

    /**
     * May be null; every call site checks it first. It carries no payload, so the receiver must
     * read the edited state from sceneInfoDtos.
     */
    public onDataChangeListener dataChangeListener;

    /**
     * The list passed to setSceneData, kept whole with its volume and ring-mode items and changed
     * in place by the result handlers. The adapter gets a new filtered list holding the same
     * objects, so changes made here appear after notifyDataSetChanged.
     */
    public List<CustomSceneInfoDto> sceneInfoDtos;

    /**
     * Set only when the context resolves to a FragmentActivity, together with the three launchers.
     * Its one use sits behind the playAudioLauncher null check, so it is never read while null.
     */
    public FileAudioManager fileAudioManager;
    /**
     * Sent to the effective-time screen as the "from_source" extra.
     */
    public String fromSource;

    /**
     * These stay null without a FragmentActivity; onItemAction then sends taps that open a screen
     * to its final log-only branch.
     */
    public ActivityResultLauncher<Intent> timeConditionLauncher;
    public ActivityResultLauncher<Intent> playAudioLauncher;
    public ActivityResultLauncher<Intent> speakerLauncher;


    /**
     * Every constructor ends in init, so the binding, adapter and launchers exist however the view
     * is created.
     */
    public TemplateSceneDetailLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public TemplateSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TemplateSceneDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The play listener captures this same params object, so onPlayStateChanged changes the
     * instance the adapter holds as its tag, and onPause later resets it.
     */
    private CustomSceneInfoDto.Params getParams() {
        CustomSceneInfoDto.Params params = new CustomSceneInfoDto.Params();
        params.setItemClickListener(this::onItemAction);
        params.setOnPlayListener(playIndex -> {
            onPlayStateChanged(params, playIndex);
        });
        return params;
    }

    /**
     * registerForActivityResult throws once the host activity has reached STARTED, so this view
     * must be built before that point, for example during the activity's onCreate.
     */
    private void init() {
        binding = TemplateSceneDetailLayoutBinding.inflate(LayoutInflater.from(getContext()), this);
        initView();

        // If the context does not resolve to a FragmentActivity, the manager and all three
        // launchers stay null.
        FragmentActivity fragmentActivity = ContextUtil.getFragmentActivity(getContext());
        if (fragmentActivity != null) {
            fileAudioManager = new FileAudioManager(fragmentActivity);
            timeConditionLauncher = registerTimeConditionLauncher(fragmentActivity);
            playAudioLauncher = registerLocalAudioLauncher(fragmentActivity);
            speakerLauncher = registerSpeakerLauncher(fragmentActivity);
        }
    }

    private void initView() {
        HwRecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(),
                R.dimen.magic_dimens_element_vertical_middle_2));
        adapter = new LAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.enableOverScroll(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The tag is set before any data arrives because onPause and the play callback rely on
        // this Params being on the adapter.
        adapter.setTag(getParams());

        // After reporting the tap, this toggles expand and collapse. The current state is read
        // from the visibility of ringModeContent, and the volume section is shown or hidden along
        // with it.
        binding.ringModeCondition.moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("eventTag", "050000304");
                map.put("eventDesc", "expandCollapseClick");
                map.put("operName", "itemClick");
                HAUtil.reportEvent880010100(map);
                // When expanded, the content and the volume section are hidden, the label becomes
                // "more" and the arrow points down. When collapsed, both are shown, the label
                // becomes "pack up" and the arrow points up.
                if (binding.ringModeCondition.ringModeContent.getVisibility() == View.VISIBLE) {
                    binding.ringModeCondition.ringModeContent.setVisibility(View.GONE);

                    binding.volumeAction.getRoot().setVisibility(View.GONE);
                    binding.ringModeCondition.moreName.setText(getContext().getString(R.string.more));
                    binding.ringModeCondition.arrowIcon.setBackground(getContext()
                            .getDrawable(R.drawable.icsvg_public_arrowdown_regular));
                } else {
                    binding.ringModeCondition.ringModeContent.setVisibility(View.VISIBLE);
                    binding.volumeAction.getRoot().setVisibility(View.VISIBLE);
                    binding.ringModeCondition.moreName.setText(getContext().getString(R.string.sp_pack_up));
                    binding.ringModeCondition.arrowIcon.setBackground(getContext()
                            .getDrawable(R.drawable.icsvg_public_arrowup_regular));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * A null dto hides the whole ring-mode section, and nothing else is bound.
     */
    private void setRingModeAction(RingModeConditionDto dto) {
        if (dto == null) {
            binding.ringModeCondition.getRoot().setVisibility(GONE);
            return;
        }
        binding.ringModeCondition.getRoot().setVisibility(VISIBLE);
        binding.ringModeCondition.tvDesc.setText(dto.getDesc());
        HwRecyclerView recyclerView = binding.ringModeCondition.recyclerView;
        recyclerView.enableOverScroll(false);
        recyclerView.setNestedScrollingEnabled(false);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2,
                getResources().getDimensionPixelSize(com.hihonor.magichome.R.dimen.elementsMarginVerticalM2),
                getResources().getDimensionPixelSize(com.hihonor.magichome.R.dimen.elementsMarginHorizontalM2),
                false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(gridSpacingItemDecoration);
        List<RingMode> modeList = dto.getModeList();
        // Flags each mode whose value appears in defaultSelect. No flags are cleared, so a mode
        // that arrives already selected stays selected.
        if (ListUtil.isNotEmpty(dto.getDefaultSelect())) {
            for (RingMode mode : modeList) {
                if (dto.getDefaultSelect().contains(mode.getValue())) {
                    mode.setSelected(true);
                }
            }
        }
        // The adapter gets the dto's own mode list, so any selection it records stays in those
        // RingMode objects. A click only tells dataChangeListener.
        RingModeAdapter adapter = new RingModeAdapter(modeList, getContext());
        adapter.setOnRingModeClickListener(new RingModeAdapter.OnRingModeClickListener() {
            @Override
            public void onItemClick() {
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null dto is logged and leaves the volume section as it was.
     */
    private void setVolumeAction(VolumeActionDto dto) {
        if (dto == null) {
            LogUtil.logWarn(TAG, "setVolumeAction dto=null return");
            return;
        }

        binding.volumeAction.tvTips.setText(dto.getTips());
        binding.volumeAction.txtDesc.setText(dto.getDesc());
        // Range bounds default to 0 and 100 when the strings are empty. For example, minValue "10"
        // with an empty maxValue gives a range of 10..100. A non-numeric string makes parseInt
        // throw NumberFormatException.
        int min = 0;
        if (!TextUtils.isEmpty(dto.getMinValue())) {
            min = Integer.parseInt(dto.getMinValue());
        }
        binding.volumeAction.hwSeekBarValueRange.setMin(min);

        int max = 100;
        if (!TextUtils.isEmpty(dto.getMaxValue())) {
            max = Integer.parseInt(dto.getMaxValue());
        }
        binding.volumeAction.hwSeekBarValueRange.setMax(max);

        // Label is value followed by unit, e.g. 30 and "%" give "30%".
        binding.volumeAction.txtUnit.setText(dto.getDefaultValue() + dto.getUnit());
        binding.volumeAction.hwSeekBarValueRange.setProgress(dto.getDefaultValue());
        // A value of 0 shows the cannot-play tip. Any other value uses INVISIBLE rather than GONE,
        // so the tip's space is kept and the layout does not shift.
        if (dto.getDefaultValue() == 0) {
            binding.volumeAction.unablePlayTips.setVisibility(VISIBLE);
        } else {
            binding.volumeAction.unablePlayTips.setVisibility(INVISIBLE);
        }
        // The listener is attached after setProgress, so filling in the starting value does not
        // fire onDataChanged. Each later change writes the new progress back into
        // dto.defaultValue, updates the label and tip, and notifies the listener.
        binding.volumeAction.hwSeekBarValueRange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.volumeAction.txtUnit.setText(progress + dto.getUnit());
                if (progress == 0) {
                    binding.volumeAction.unablePlayTips.setVisibility(VISIBLE);
                } else {
                    binding.volumeAction.unablePlayTips.setVisibility(INVISIBLE);
                }
                dto.setDefaultValue(progress);
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 设置场景数据
     *
     * @param sceneInfoDtos 模板态实体列表
     * @param fromSource    来源
     */
    public void setSceneData(List<CustomSceneInfoDto> sceneInfoDtos, String fromSource) {
        // A null or empty list is ignored, and whatever was shown before stays.
        if (ListUtil.isNotEmpty(sceneInfoDtos)) {
            this.sceneInfoDtos = sceneInfoDtos;
            this.fromSource = fromSource;
            // Taken before the insertion so the added local-audio item starts on the same
            // selection index as the notice item.
            int defaultIndex = getSelectedNoticeIndex(sceneInfoDtos);
            boolean hasPlayLocalAudio = sceneInfoDtos.stream().anyMatch(action -> isPlayLocalAudio(action));
            if (!hasPlayLocalAudio) {
                //兜底数据：不含本地音频动作时补充默认项
                CustomSceneInfoDto playLocalAudioAction = createPlayLocalAudioAction(defaultIndex);
                playLocalAudioAction.setViewType("playLocalAudioFilesAction");
                // Inserts into the caller's own list, which must therefore support add. For
                // example, a four-item list with the volume item third becomes five items with it
                // at position 3.
                sceneInfoDtos.add(2, playLocalAudioAction);
            }
            adapter.setData(sceneInfoDtos.stream().filter(action -> isListItem(action)).collect(Collectors.toList()));
            // After the insertion, position 3 must hold the VolumeActionDto, or the cast throws.
            // The ring-mode item is optional at position 4. If it is absent, setRingModeAction is
            // not called and that section keeps its current visibility.
            setVolumeAction((VolumeActionDto) sceneInfoDtos.get(3));
            if (sceneInfoDtos.size() > 4 && sceneInfoDtos.get(4) instanceof RingModeConditionDto) {
                setRingModeAction((RingModeConditionDto) sceneInfoDtos.get(4));
            }
        }
    }

    /**
     * Ring-mode and volume items are drawn by their own bound sections, so they are kept out of
     * the adapter list.
     */
    public static boolean isListItem(CustomSceneInfoDto dto) {
        if (dto instanceof RingModeConditionDto) {
            return false;
        }
        if (dto instanceof VolumeActionDto) {
            return false;
        }
        return true;
    }

    /**
     * Finds the first item whose view type is "noticeAction" and parses its selectedIndex string.
     * For example, "2" gives 2, and a list with no notice item gives 0. That view type is cast to
     * NoticeActionDto, and a null or non-numeric selectedIndex makes parseInt throw.
     */
    public static int getSelectedNoticeIndex(List<CustomSceneInfoDto> defaultList) {
        int defaultIndex = 0;
        for (CustomSceneInfoDto dto : defaultList) {
            if ("noticeAction".equals(dto.getViewType())) {
                defaultIndex = Integer.parseInt(((NoticeActionDto) dto).getSelectedIndex());
                break;
            }
        }
        return defaultIndex;
    }

    /**
     * The item's source is set to the localized local-audio string, and its selection index is set
     * to index so it matches the notice selection.
     */
    public final PlayLocalAudioActionDto createPlayLocalAudioAction(int index) {
        PlayLocalAudioActionDto webPlayActionDto = new PlayLocalAudioActionDto();
        webPlayActionDto.setFrom(getContext().getString(R.string.local_audio));
        webPlayActionDto.setSelectActionIndex(index);
        return webPlayActionDto;
    }

    public static boolean isPlayLocalAudio(CustomSceneInfoDto action) {
        return action instanceof PlayLocalAudioActionDto;
    }

    public void setDataChangeListener(onDataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    /**
     * Fired after each edit made in this view: a slider move, a ring-mode click, a selection
     * change or an applied picker result.
     */
    public interface onDataChangeListener {
        void onDataChanged();
    }

    /**
     * Branches are tried in order. First comes an item that already applied its own change, then
     * an item that does not open a screen, whose selection index is spread to the others. Last,
     * the item's class chooses the screen to open. A screen item whose launcher is null, or of any
     * other class, is only logged.
     */
    public final void onItemAction(CustomSceneInfoDto actionDto) {
        if (actionDto.isDataChanged()) {
            if (dataChangeListener != null) {
                dataChangeListener.onDataChanged();
            }
        } else if (!actionDto.isJumpActivity()) {
            // For example, choosing index 1 sets the local-audio and notice items to 1 and the
            // notice's selectedIndex to "1", then redraws.
            updateActionIndex(actionDto.getSelectActionIndex());
            if (dataChangeListener != null) {
                dataChangeListener.onDataChanged();
            }
        } else if (actionDto instanceof TimeConditionDto && timeConditionLauncher != null) {
            //生效设置
            Intent intent = new Intent(getContext(), EffectiveSetActivity.class);
            intent.putExtra("from_source", fromSource);
            timeConditionLauncher.launch(intent);
        } else if (actionDto instanceof NoticeActionDto && speakerLauncher != null) {
            //喇叭列表
            NoticeActionDto noticeActionDto = (NoticeActionDto) actionDto;
            Intent intent = new Intent();
            intent.setClass(getContext(), SelectSpeakerVoiceActivity.class);
            // Sends the current speaker choice and the speaker list as JSON, and the screen's
            // reply arrives in onSpeakerResult.
            intent.putExtra("select_speaker_index", noticeActionDto.getDefaultSelect());
            intent.putExtra("speakers", GsonUtil.toJson5(noticeActionDto.getSpeakers()));
            speakerLauncher.launch(intent);
        } else if (actionDto instanceof PlayLocalAudioActionDto && playAudioLauncher != null) {
            //本地音频
            if (fileAudioManager.requestStoragePermission()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), SelectAudioActivity.class);
            PlayLocalAudioActionDto dto = (PlayLocalAudioActionDto) actionDto;
            SelectParamInfo selectParamInfo;
            // A previously picked track reopens the picker with its source and original path. With
            // no track yet, the picker gets the source "audio" and a null path.
            if (dto.getMusicInputInfo() != null) {
                MusicInputInfo info = dto.getMusicInputInfo();
                selectParamInfo = new SelectParamInfo(info.getFrom(), info.getOriginalPath());
            } else {
                selectParamInfo = new SelectParamInfo("audio", null);
            }
            intent.putExtra("selectInfo", selectParamInfo);
            playAudioLauncher.launch(intent);
        } else {
            LogUtil.logInfo(TAG, "do nothing");
        }
    }

    /**
     * Stores the playing index on the shared Params and redraws every row, so rows bound with that
     * Params see the new value.
     */
    public final void onPlayStateChanged(CustomSceneInfoDto.Params params, int playIndex) {
        params.actionIndex = playIndex;
        adapter.notifyDataSetChanged();
    }

    /**
     * Items are matched by view-type string, not by class. The local-audio item added by
     * setSceneData carries the matching type. The notice item also gets selectedIndex as a string,
     * so a later getSelectedNoticeIndex call returns the new value.
     */
    public final void updateActionIndex(int index) {
        if (ListUtil.isEmpty(sceneInfoDtos)) {
            LogUtil.logWarn(TAG, "updateActionIndex customSceneInfoDtos is empty return ");
            return;
        }
        for (CustomSceneInfoDto customSceneInfoDto : sceneInfoDtos) {
            if ("playLocalAudioFilesAction".equals(customSceneInfoDto.getViewType())) {
                customSceneInfoDto.setSelectActionIndex(index);
            }
            if ("noticeAction".equals(customSceneInfoDto.getViewType())) {
                customSceneInfoDto.setSelectActionIndex(index);
                ((NoticeActionDto) customSceneInfoDto).setSelectedIndex(index + "");
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Not a View lifecycle callback, so the host must call it. It stops the shared voice player
     * and sets actionIndex to -1, then redraws so no row stays marked as playing.
     */
    public void onPause() {
        SceneVoicePlayerManager.getInstance(getContext()).stopPlay();
        Object tag = adapter.getTag();
        if (tag != null && tag instanceof CustomSceneInfoDto.Params) {
            CustomSceneInfoDto.Params params = (CustomSceneInfoDto.Params) tag;
            params.actionIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Both helpers must run inside init's registration window. Each sends its result to the
     * handler method named here.
     */
    public final ActivityResultLauncher<Intent> registerLocalAudioLauncher(FragmentActivity activity) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onLocalAudioResult);
    }

    public final ActivityResultLauncher<Intent> registerSpeakerLauncher(FragmentActivity activity) {
        return activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onSpeakerResult);
    }

    /**
     * Ignores a result that is not OK, an empty intent or a missing "extra_music_info" parcelable.
     * Otherwise it stores the track on the first PlayLocalAudioActionDto, redraws and notifies the
     * listener.
     */
    public final void onLocalAudioResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "createPlayLocalAudioLauncher result:" + result.getData());
        if (result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.logDebug(TAG, " createPlayLocalAudioLauncher onActivityResult: not result ok");
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            LogUtil.logWarn(TAG, "createPlayLocalAudioLauncher onActivityResult: data is null");
            return;
        }
        MusicInputInfo localMediaInfo = (MusicInputInfo) IntentHelper.getParcelableSafe(data,
                "extra_music_info");
        if (localMediaInfo == null) {
            LogUtil.logWarn(TAG, "createPlayLocalAudioLauncher localMediaInfo=null return");
            return;
        }
        // When sceneInfoDtos is empty or has no local-audio item, the picked track is dropped and
        // the listener is not called.
        if (ListUtil.isNotEmpty(sceneInfoDtos)) {
            PlayLocalAudioActionDto playLocalAudioActionDto = (PlayLocalAudioActionDto) sceneInfoDtos.stream().filter(
                            actionDto -> isPlayLocalAudio(actionDto))
                    .findFirst().orElse(null);
            if (playLocalAudioActionDto != null) {
                playLocalAudioActionDto.setMusicInputInfo(localMediaInfo);
                adapter.notifyDataSetChanged();
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged();
                }
            }
        }
    }

    /**
     * Returns early on a result that is not OK or on empty data. It then stores the chosen
     * position on the first NoticeActionDto and sets the selected flag on the speaker at that
     * position.
     */
    public final void onSpeakerResult(ActivityResult result) {
        LogUtil.logInfo(TAG, "createSelectSpeakVoiceLauncher result:" + result.getData());
        if (result.getResultCode() != Activity.RESULT_OK) {
            LogUtil.logDebug(TAG, " createSelectSpeakVoiceLauncher onActivityResult: not result ok");
            return;
        }
        Intent data = result.getData();
        if (data == null) {
            LogUtil.logWarn(TAG, "createSelectSpeakVoiceLauncher onActivityResult: data is null");
            return;
        }
        // Falls back to -1 when the reply has no "select_speaker_index" extra.
        int index = IntentHelper.getIntSafe(data, "select_speaker_index", -1);
        if (ListUtil.isNotEmpty(sceneInfoDtos)) {
            NoticeActionDto noticeActionDto = (NoticeActionDto) sceneInfoDtos.stream().filter(
                            dto -> isNoticeAction(dto))
                    .findFirst().orElse(null);
            if (noticeActionDto != null) {
                noticeActionDto.setDefaultSelect(index);
                if (ListUtil.isNotEmpty(noticeActionDto.getSpeakers())) {
                    ((Speaker) noticeActionDto.getSpeakers().get(index)).setSelected(true);
                }
                adapter.notifyDataSetChanged();
                if (dataChangeListener != null) {
                    dataChangeListener.onDataChanged();
                }
            }
        }
    }

    public static boolean isNoticeAction(CustomSceneInfoDto actionDto) {
        return actionDto instanceof NoticeActionDto;
    }

    /**
     * Handles the effective-time screen's reply, which carries JSON under "effective_time_times".
     * The reply is skipped when the result is not OK, the data or JSON is missing, or the scene
     * has no items.
     */
    public final ActivityResultLauncher<Intent> registerTimeConditionLauncher(FragmentActivity activity) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        LogUtil.logInfo(TAG, "createTimeConditionLauncher result:" + result.getData());
                        if (result.getResultCode() != Activity.RESULT_OK) {
                            LogUtil.logDebug(TAG, " createTimeConditionLauncher onActivityResult: not result ok");
                            return;
                        }
                        Intent data = result.getData();
                        if (data == null) {
                            LogUtil.logWarn(TAG, "createTimeConditionLauncher onActivityResult: data is null");
                            return;
                        }
                        String json = IntentHelper.getStringSafe(data, "effective_time_times");
                        if (TextUtils.isEmpty(json)) {
                            LogUtil.logWarn(TAG, "createTimeConditionLauncher onActivityResult: json "
                                    + "is empty");
                            return;
                        }
                        if (ListUtil.isEmpty(sceneInfoDtos)) {
                            LogUtil.logWarn(TAG,
                                    "createTimeConditionLauncher onActivityResult: "
                                            + "customSceneInfoDtos is empty");
                            return;
                        }
                        // If the JSON parses to null, the time list is left untouched, but the
                        // listener below is still notified.
                        EffectiveSetInfo effectiveSetInfo = GsonUtil.fromJson5(json, EffectiveSetInfo.class);
                        if (effectiveSetInfo == null) {
                            // 没有传回自定义时状态数据
                        } else {
                            // findFirst means only the first TimeConditionDto in the list is
                            // updated.
                            TimeConditionDto timeConditionDto = (TimeConditionDto) sceneInfoDtos.stream()
                                    .filter(dto -> isTimeCondition(dto))
                                    .findFirst().orElse(null);
                            if (timeConditionDto != null) {
                                List<TemplateTimeConditionInfo> defaultTimeList
                                        = timeConditionDto.getDefaultTimeList();
                                // Removes every earlier custom entry so that at most one custom
                                // entry remains. For example, [preset A, old custom] becomes
                                // [preset A], and then [preset A, new custom] once the new entry
                                // is added.
                                Iterator<TemplateTimeConditionInfo> iterator = defaultTimeList.iterator();
                                while (iterator.hasNext()) {
                                    TemplateTimeConditionInfo info = iterator.next();
                                    if (info.isCustom()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            TemplateTimeConditionInfo templateTimeConditionInfo = new TemplateTimeConditionInfo();
                            templateTimeConditionInfo.setEffectiveSetInfo(effectiveSetInfo);
                            templateTimeConditionInfo.setCustom(true);
                            timeConditionDto.getDefaultTimeList().add(templateTimeConditionInfo);
                            // Entries are compared by reference, so only the newly created entry
                            // becomes the default selection. Every other entry, including a preset
                            // equal by value, is cleared.
                            for (TemplateTimeConditionInfo defaultTimeInfo : timeConditionDto.getDefaultTimeList()) {
                                if (defaultTimeInfo == templateTimeConditionInfo) {
                                    defaultTimeInfo.setDefaultSelect(true);
                                } else {
                                    defaultTimeInfo.setDefaultSelect(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Reached after either branch, so the listener fires whether or not the
                        // parsed settings were applied.
                        if (dataChangeListener != null) {
                            dataChangeListener.onDataChanged();
                        }
                    }
                });
    }

    public static boolean isTimeCondition(CustomSceneInfoDto actionDto) {
        return actionDto instanceof TimeConditionDto;
    }
}
