/*
 * Shows a bottom-sheet dialog for choosing a reminder sound. The choices are MediaStore audio in
 * the "Sounds" album, .m4a/.wav files under Sounds/CallRecord, and the user's own WAV recording.
 * The user can record, pause and stop a new clip through AudioRecordHelper, and play any entry
 * with a circular progress bar. That bar is driven by a Timer posting to a main-looper Handler.
 * selectedAudio holds the pending choice and currentAudio the sound passed in through the
 * arguments. On confirm, the choice is turned into a FileProvider URI, serialised as JSON and
 * returned as a fragment result before the sheet closes.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.hihonor.magichome.R;
import com.hihonor.magichome.databinding.FragmentTtsRecordingBinding;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.audio.AudioRecordHelper;
import com.hihonor.magichome.scene.base.bottompannel.fragment.SingleChoiceItemDecoration;
import com.hihonor.magichome.scene.bean.FileAudioBean;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceItemCapabilityAdapter;
import com.hihonor.magichome.scene.domain.entity.input.RemindVoiceInputInfo;
import com.hihonor.magichome.scene.viewmodel.TtsRecordingViewModel;
import com.hihonor.magichome.scene.widget.VirgoCircleProcessBar;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SceneUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 铃声 铃声底部弹窗
 */
@NBSInstrumented
public class TtsRecordingFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * TAG
     */
    private static final String TAG = "TtsRecordingFragment";
    /**
     * fileProviderAuthority
     */
    public final String fileProviderAuthority = "com.hihonor.magichome.appuploadfileprovider";
    /**
     * binding
     */
    public FragmentTtsRecordingBinding binding;
    /**
     * appContext
     */
    public Context appContext;
    /**
     * selectedAudio
     */
    public FileAudioBean selectedAudio;
    /**
     * audioManager
     */
    public FileAudioManager audioManager;
    /**
     * audioList
     */
    public ArrayList<FileAudioBean> audioList;
    /**
     * recordIdle
     */
    public boolean recordIdle = true;
    /**
     * paused
     */
    public boolean paused = false;
    /**
     * tipDialog
     */
    public CustomDialog tipDialog = null;
    /**
     * elapsedSeconds
     */
    public int elapsedSeconds = 0;
    /**
     * currentAudio
     */
    public FileAudioBean currentAudio;
    /**
     * confirmView
     */
    public HwImageView confirmView;
    /**
     * recordImageView
     */
    public HwImageView recordImageView;
    /**
     * selectRadio
     */
    public HwRadioButton selectRadio;
    /**
     * nameView
     */
    public HwTextView nameView;
    /**
     * timeView
     */
    public HwTextView timeView;
    /**
     * recordProgressBar
     */
    public VirgoCircleProcessBar recordProgressBar;
    /**
     * playProgressBar
     */
    public VirgoCircleProcessBar playProgressBar;
    /**
     * playing
     */
    public boolean playing = false;
    /**
     * playProgress
     */
    public int playProgress = 0;
    /**
     * recordHelper
     */
    public AudioRecordHelper recordHelper;
    /**
     * durationMs
     */
    public int durationMs;
    /**
     * timeFormat
     */
    public String timeFormat = "HH:mm:ss";
    /**
     * cacheDir
     */
    public String cacheDir;
    /**
     * progressTimer
     */
    public Timer progressTimer;
    /**
     * viewModel
     */
    public TtsRecordingViewModel viewModel;
    /**
     * fromCapsule
     */
    public boolean fromCapsule;

    /**
     * The handler is bound to the main looper, so Timer threads and the record helper can post
     * here and the view updates still run on the UI thread. Message 1 advances the recording clock
     * and message 2 advances the playback bar.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            int i = msg.what;
            // On message 1, elapsedSeconds is formatted first and then incremented, so the first
            // tick shows the value that startRecording reset it to.
            if (i == 1) {
                // 录音情况
                binding.tvRecordTime.setText(formatSeconds(elapsedSeconds++));
            } else if (i == 2) {
                // 播放情况
                playProgress += 10;
                // Each tick adds 10 to playProgress, matching the 10 ms timer period, so progress
                // is in milliseconds. For durationMs 3000, tick 300 reaches 3000 and is still
                // drawn, while tick 301 gives 3010 and stops the timer.
                if (playProgress <= durationMs) {
                    LogUtil.logError(TAG, "CircleProcessBar...handleMessage." + playProgress);
                    playProgressBar.setProgress(playProgress);
                } else {
                    // Once progress passes the duration, the timer is cancelled and nulled so that
                    // the next startProgressTimer creates a fresh one.
                    cancelProgressTimer();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * initData
     */
    private void initData() {
        // The view model is created before recordHelper because the helper receives it. Its
        // recording LiveData is observed at the end of initData.
        viewModel = new ViewModelProvider(this).get(TtsRecordingViewModel.class);
        audioManager = new FileAudioManager(getActivity());
        recordHelper = new AudioRecordHelper(appContext, viewModel);
        // Confirm starts dimmed and disabled. Only selecting a list entry enables it. confirmView
        // must already be bound by initViews, or this throws.
        setConfirmEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false);
        binding.rvVoiceCapability.setLayoutManager(linearLayoutManager);
        RemindVoiceItemCapabilityAdapter remindSoundAdapter = new RemindVoiceItemCapabilityAdapter(appContext);
        binding.setAdapter(remindSoundAdapter);
        SingleChoiceItemDecoration dividerItemDecoration = new SingleChoiceItemDecoration(
                requireContext(), R.drawable.magic_horizontal_divider_64);
        binding.rvVoiceCapability.addItemDecoration(dividerItemDecoration);
        // List rows report play and select taps back here, so both actions share the fragment's
        // state: the play flags, the progress timer and selectedAudio.
        binding.getAdapter().setItemClickListener(new RemindVoiceItemCapabilityAdapter.ItemClickListener() {
            @Override
            public void onPlayClick(FileAudioBean fileAudioBean, int i, VirgoCircleProcessBar virgoCircleProcessBar) {
                playRecording(fileAudioBean, i, virgoCircleProcessBar);
            }

            @Override
            public void onSelectClick(FileAudioBean fileAudioBean, int i) {
                selectAudio(fileAudioBean, i);
            }
        });

        binding.tvRecordTime.setText("00:00:00");
        // Arguments are read before the MediaStore query because queryAudioList marks entries as
        // selected by comparing against selectedAudio, and may put that recording at the head of
        // the list.
        readArguments();
        audioList = queryAudioList(appContext);
        // An empty or null result swaps the RecyclerView for the no-data view.
        if (ListUtil.isNotEmpty(audioList)) {
            binding.getAdapter().setAudioList(audioList);
            updateListVisibility(true);
        } else {
            updateListVisibility(false);
        }
        // Each emission from the view model rebuilds the list's head entry for the user's own
        // recording. The Boolean value itself is not inspected.
        viewModel.getRecordingData().observe(this, isRecording -> {
            onRecordingsChanged(isRecording);
        });
    }

    /**
     * initArguments
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, fromCapsule stays false, no current sound is shown, and the header
        // play button never gets a click listener.
        if (bundle == null) {
            LogUtil.logError(TAG, "bundle is null");
            return;
        }
        fromCapsule = bundle.getBoolean("from_capsule", false);
        // The "current use" row is hidden by default and shown only below, when the passed URI
        // resolves to an existing file.
        binding.currentUse.getRoot().setVisibility(View.GONE);
        binding.tvTitleCurrentUse.setVisibility(View.GONE);

        RemindVoiceInputInfo recordingInfo = (RemindVoiceInputInfo) bundle.getSerializable("extra_recording_info");
        if (recordingInfo != null) {
            try {
                if (selectedAudio == null) {
                    selectedAudio = new FileAudioBean();
                }

                String name = recordingInfo.getName();
                String uri = recordingInfo.getUri();
                boolean isFile = false;
                // An empty URI skips the existence check and leaves isFile false, so the
                // current-use row stays hidden while selectedAudio is still filled in.
                if (!TextUtils.isEmpty(recordingInfo.getUri())) {
                    isFile = SceneUtil.isFileExists(this.appContext, Uri.parse(uri), "");
                }
                selectedAudio.setAudioTitle(name);
                selectedAudio.setAudioPath(recordingInfo.getUri());
                selectedAudio.setAudioDate(recordingInfo.getTimestamp());
                selectedAudio.setAudioMode(recordingInfo.getMode());
                // currentAudio and selectedAudio start as the same object. Later selections
                // replace selectedAudio, while currentAudio keeps the sound that was passed in.
                currentAudio = selectedAudio;

                if (isFile) {
                    binding.currentUse.getRoot().setVisibility(View.VISIBLE);
                    binding.tvTitleCurrentUse.setVisibility(View.VISIBLE);
                } else {
                    binding.currentUse.getRoot().setVisibility(View.GONE);
                    binding.tvTitleCurrentUse.setVisibility(View.GONE);
                }

                nameView.setText(selectedAudio.getAudioTitle());
                selectRadio.setChecked(true);
                timeView.setText(selectedAudio.getAudioDate());
                // This is the only place the header play icon gets its listener, so playing the
                // current sound needs recording info in the arguments.
                recordImageView.setOnClickListener(this);
            } catch (Exception e) {
                LogUtil.logError(TAG, "initArguments fail", e.getMessage());
            }
        }
    }

    /**
     * onRecordingsChanged
     *
     * @param isRecording Boolean
     */
    private void onRecordingsChanged(Boolean isRecording) {
        // An entry with mode "1" at index 0 is the previous own-recording entry. It is removed so
        // a new recording replaces it rather than being listed twice.
        if (ListUtil.isNotEmpty(audioList) && audioList.get(0) != null
                && audioList.get(0).getAudioMode() != null
                && audioList.get(0).getAudioMode().equals("1")) {
            // 新增录音时，需删除上次已添加的录音列表
            audioList.remove(0);
        }
        FileAudioBean recordingBean = buildRecordingBean();
        if (recordingBean != null) {
            // The rebuilt recording entry is marked selected only when its file path equals the
            // selected audio's path.
            recordingBean.setSelected(selectedAudio != null
                    && selectedAudio.getAudioPath() != null
                    && selectedAudio.getAudioPath().equals(recordingBean.getAudioPath()));
            audioList.add(0, recordingBean);
        }
        if (ListUtil.isNotEmpty(audioList)) {
            binding.getAdapter().setAudioList(audioList);
            updateListVisibility(true);
        } else {
            updateListVisibility(false);
        }
    }

    /**
     * cancelProgressTimer
     */
    private void cancelProgressTimer() {
        // Cancelling and then nulling keeps the rule that a non-null progressTimer can still
        // accept tasks. A cancelled Timer throws if scheduled again.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Builds the full list in this order: MediaStore "Sounds" entries, then unseen call-record
     * files, then one own-recording entry inserted at index 0. It returns an empty list when the
     * query fails or yields no cursor.
     */
    public final ArrayList<FileAudioBean> queryAudioList(Context context) {
        ArrayList<FileAudioBean> arrayList = new ArrayList<>();
        ArrayList<FileAudioBean> audioList = new ArrayList<>();
        String[] strArr = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED};

        Cursor query = null;
        try {
            // The query has no selection, so it reads all external audio ordered by title key.
            // Filtering by album happens row by row below.
            query = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strArr, null, null,
                    MediaStore.Audio.Media.TITLE_KEY);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getAudioList getContentResolver.query exception: " + e.getMessage());
        }
        // A thrown query and a null cursor both end here with an empty list, so the caller shows
        // the no-data view.
        if (query == null) {
            return arrayList;
        }
        try {
            if (query.moveToFirst()) {
                do {
                    // Only rows whose ALBUM column equals "Sounds" exactly are kept. A null album
                    // is rejected without throwing.
                    boolean str = "Sounds".equals(query.getString(query.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)));
                    if (str) { // 只取铃声目录下的音频文件
                        FileAudioBean fileAudioBean = new FileAudioBean();
                        // 铃声地址
                        fileAudioBean.setAudioPath(query.getString(query.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                        // 铃声名
                        fileAudioBean.setAudioTitle(query.getString(query.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                        String date = query.getString(query.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                        if (StringUtil.isNotEmpty(date)) {
                            // 记录时间
                            fileAudioBean.setAudioDate(formatDate(Long.parseLong(date) * 1000));
                        }
                        // Selection is matched by display title, so any entry whose title equals
                        // the selected one is marked, even if its path differs.
                        fileAudioBean.setSelected(selectedAudio != null && selectedAudio.getAudioTitle() != null
                                && selectedAudio.getAudioTitle().equals(fileAudioBean.getAudioTitle()));
                        audioList.add(fileAudioBean);
                        LogUtil.logWarn(TAG, fileAudioBean.toString());
                    }

                } while (query.moveToNext());
            }
            // addCallRecordFiles appends to the same list it is given and returns it, so arrayList
            // and audioList refer to one list from here on.
            arrayList = addCallRecordFiles(audioList);
            // A passed-in own recording (mode "1") whose URI still resolves is shown first and
            // selected. Otherwise, the helper's latest WAV file, if any, is offered at the head
            // instead.
            if (selectedAudio != null && StringUtil.isSameString("1", selectedAudio.getAudioMode())
                    && !TextUtils.isEmpty(selectedAudio.getAudioPath())
                    && SceneUtil.isFileExists(this.appContext, Uri.parse(selectedAudio.getAudioPath()), "")) {
                selectedAudio.setSelected(true);
                arrayList.add(0, selectedAudio);
            } else {
                FileAudioBean recordingBean = buildRecordingBean();
                if (recordingBean != null) {
                    arrayList.add(0, recordingBean);
                }
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "getAudioList moveToFirst fail", e.getMessage());
        } finally {
            // The cursor is closed in finally so it is released on every path. The early return
            // above only happens when there is no cursor to close.
            query.close();
        }

        return arrayList;
    }

    /**
     * Scans Sounds/CallRecord on external storage. Each file whose name contains ".m4a" or ".wav"
     * is added with its extension removed from the title and its last-modified day as the date.
     */
    public final ArrayList<FileAudioBean> addCallRecordFiles(ArrayList<FileAudioBean> audioList) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // listFiles returns null when the directory is missing or unreadable. That case adds
        // nothing.
        File[] listFiles = new File(externalStorageDirectory, "Sounds/CallRecord").listFiles();
        if (listFiles != null) {
            for (File file : listFiles) {
                // The name is matched with contains, not endsWith, so "call.wav.bak" also
                // qualifies and is listed with the title "call.bak".
                if (file != null && StringUtil.isNotEmpty(file.getName()) && (file.getName().contains(".m4a")
                        || (file.getName().contains(".wav")))) {
                    FileAudioBean fileAudioBean = new FileAudioBean();
                    fileAudioBean.setAudioPath(file.getPath());
                    String name = file.getName().replace(".m4a", "").replace(".wav", "");
                    fileAudioBean.setAudioTitle(name);
                    fileAudioBean.setAudioDate(formatDate(file.lastModified()));
                    fileAudioBean.setSelected(selectedAudio != null && selectedAudio.getAudioTitle() != null
                            && selectedAudio.getAudioTitle().equals(fileAudioBean.getAudioTitle()));
                    // Files already present, by FileAudioBean equality, are skipped so the
                    // MediaStore scan and the directory scan do not list the same bean twice.
                    if (!audioList.contains(fileAudioBean)) {
                        audioList.add(fileAudioBean);
                    }
                }
            }
        }
        return audioList;
    }

    /**
     * Returns null unless the helper reports a non-empty WAV path whose file exists. Callers then
     * skip adding the own-recording entry.
     */
    public final FileAudioBean buildRecordingBean() {
        String wavFile = recordHelper.getWavFile();
        if (StringUtil.isNullOrEmpty(wavFile)) {
            return null;
        }
        File wavFileObj = new File(wavFile);
        if (!wavFileObj.exists()) {
            return null;
        }
        FileAudioBean recordingBean = new FileAudioBean();
        // The title is the localised "my recording" string. confirmSelection compares titles
        // against this same string to decide whether to copy the file.
        recordingBean.setAudioTitle(appContext.getString(R.string.scene_add_action_item_remind_broadcast_my_recording));
        recordingBean.setAudioPath(wavFile);
        recordingBean.setAudioDate(formatDate(wavFileObj.lastModified()));
        // Mode "1" tags the bean as the user's own recording. onRecordingsChanged uses it to find
        // the entry to replace, and toggleRecording uses it to locate a temp copy.
        recordingBean.setAudioMode("1");
        return recordingBean;
    }

    public final void setConfirmEnabled(boolean enable) {
        if (enable) {
            confirmView.setAlpha(1.0f);
        } else {
            // A disabled confirm is shown at 38% opacity. Alpha and the enabled flag are always
            // set together.
            confirmView.setAlpha(0.38f);
        }
        confirmView.setEnabled(enable);
    }

    public final int toVisibility(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /**
     * initViews
     *
     * @param view view
     */
    public final void initViews(View view) {
        // The views are looked up before initData runs, because initData and readArguments write
        // to confirmView, nameView, timeView, selectRadio and recordImageView.
        HwTextView title = view.findViewById(R.id.title);
        title.setText(appContext.getString(R.string.scene_add_action_item_remind_broadcast_select_recording));
        confirmView = view.findViewById(R.id.confirm);
        recordImageView = view.findViewById(R.id.iv_record);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        selectRadio = view.findViewById(R.id.btn_select);
        recordProgressBar = view.findViewById(R.id.circleBar);

        selectRadio.setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.title_image).setOnClickListener(this);
        confirmView.setOnClickListener(this);
        binding.rlRecord.setOnClickListener(this);
        binding.rlPause.setOnClickListener(this);
        // initData runs last, once every click listener and view field is in place.
        initData();
    }

    /**
     * selectAudio
     *
     * @param audioBean AudioInfo
     * @param position  int
     */
    public final void selectAudio(FileAudioBean audioBean, int position) {
        // The new choice is stored first. Both the radio state and the list flags below are
        // derived from it.
        this.selectedAudio = audioBean;
        if (audioBean != null && StringUtil.isNotEmpty(audioBean.getAudioPath())) {
            // A content URI is compared as-is. A file path is first converted to a FileProvider
            // URI so it can be compared with currentAudio's path, which came from the arguments as
            // a URI string.
            if (selectedAudio.getAudioPath().startsWith("content://com")) {
                selectRadio.setChecked(currentAudio != null && selectedAudio.getAudioPath().equals(currentAudio.getAudioPath()));
            } else {
                // getUriForFile throws IllegalArgumentException for a path outside the provider's
                // configured roots. Nothing here catches that exception.
                Uri uri = FileProvider.getUriForFile(this.appContext, fileProviderAuthority, new File(selectedAudio.getAudioPath()));
                selectRadio.setChecked(currentAudio != null && String.valueOf(uri).equals(currentAudio.getAudioPath()));
            }
        } else {
            selectRadio.setChecked(false);
        }
        // Any list selection enables confirm, including re-selecting the sound already in use.
        setConfirmEnabled(true);
        List<FileAudioBean> list = binding.getAdapter().getAudioList();
        if (ListUtil.isNotEmpty(list)) {
            for (FileAudioBean audio : list) {
                // Rows are marked by title equality, so every row sharing the chosen title shows
                // as selected. A row with a null title throws here.
                audio.setSelected(selectedAudio != null && audio.getAudioTitle().equals(selectedAudio.getAudioTitle()));
            }
            binding.getAdapter().setAudioList(list);
        }
    }

    /**
     * playRecording
     *
     * @param beanAudio             beanAudio
     * @param position              int
     * @param virgoCircleProcessBar VirgoCircleProcessBar
     */
    public final void playRecording(FileAudioBean beanAudio, int position, VirgoCircleProcessBar virgoCircleProcessBar) {
        // Playing a list entry resets the header player's icon, flag and progress bar, so only one
        // player appears active.
        recordImageView.setImageResource(R.drawable.icsvg_public_play_filled);
        playing = false;
        recordProgressBar.setVisibility(View.GONE);
        List<FileAudioBean> list = binding.getAdapter().getAudioList();
        if (ListUtil.isNotEmpty(list)) {
            for (FileAudioBean audio : list) {
                // The tapped row's play flag toggles, so a second tap on the same row clears it.
                // Every other row is cleared.
                if (audio.getAudioTitle().equals(beanAudio.getAudioTitle())) {
                    audio.setPlayRecording(!audio.isPlayRecording());
                } else {
                    audio.setPlayRecording(false);
                }
            }
            binding.getAdapter().setAudioList(list);
        }

        // audioManager starts or toggles playback and returns the MediaPlayer. A null return
        // cancels the progress timer in startProgressTimer.
        MediaPlayer mediaPlayer = audioManager.playAudioInList(appContext, beanAudio,
                binding.getAdapter(), position, virgoCircleProcessBar);
        startProgressTimer(mediaPlayer, virgoCircleProcessBar);
    }

    /**
     * Binds a progress bar to the player's duration and drives it in 10 ms steps through message
     * 2. A null player or a non-positive duration cancels any running timer instead.
     */
    public final void startProgressTimer(MediaPlayer mediaPlayer, VirgoCircleProcessBar virgoCircleProcessBar) {
        if (mediaPlayer != null) {
            this.playProgressBar = virgoCircleProcessBar;
            // playProgressBar and durationMs are fields because the handler reads them on every
            // tick.
            durationMs = mediaPlayer.getDuration();
            if (durationMs > 0) {
                playProgress = 0;
                virgoCircleProcessBar.setMax(durationMs);
                // An existing timer is reused, and the new task is added to it. The timer is only
                // created when none exists.
                if (progressTimer == null) {
                    progressTimer = new Timer();
                }
                // The task starts after 10 ms and repeats every 10 ms. It only posts a message,
                // leaving the view work to the main-thread handler.
                progressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }, 10, 10);
            } else {
                cancelProgressTimer();
            }
        } else {
            cancelProgressTimer();
        }
    }

    /**
     * updateListVisibility
     *
     * @param show boolean
     */
    public final void updateListVisibility(boolean show) {
        // The list and the no-data view always take opposite visibilities.
        binding.rvVoiceCapability.setVisibility(toVisibility(show));
        binding.noData.setVisibility(toVisibility(!show));
    }

    /**
     * onClick
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        // Both the cancel button and the title image close the sheet without returning a result.
        if (i == R.id.cancel || i == R.id.title_image) {
            dismiss();
        } else if (i == R.id.confirm) {
            //点击完成
            confirmSelection();
        } else if (i == R.id.rl_record) {
            // 进行录音操作(操作录音时，应判断权限再做录音操作显示)
            toggleRecording();
        } else if (i == R.id.rl_pause) {
            // 暂停录音操作
            paused = !paused;
            // Here paused true means the recording is running. toggleRecordPause resumes when true
            // and pauses when false, and swaps the pause/resume icon and label to match.
            toggleRecordPause();
        } else if (i == R.id.iv_record) {
            //播放当前录音
            playing = !playing;
            // The playing flag is flipped before the call so the audio manager sees whether this
            // tap starts or stops the current sound.
            currentAudio.setPlayRecording(playing);
            MediaPlayer mediaPlayerWithIcon = audioManager.playAudioWithIcon(appContext, currentAudio,
                    recordImageView, recordProgressBar);
            // The header progress bar is driven the same way as a list row's bar, through the
            // shared timer and handler.
            startProgressTimer(mediaPlayerWithIcon, recordProgressBar);
            // The list's play flags are cleared so no row stays marked as playing while the header
            // sound plays.
            List<FileAudioBean> list = binding.getAdapter().getAudioList();
            if (ListUtil.isNotEmpty(list)) {
                for (FileAudioBean audio : list) {
                    audio.setPlayRecording(false);
                }
                binding.getAdapter().setAudioList(list);
            }
        } else if (i == R.id.btn_select) {
            //点击当前录音的选中按钮操作
            selectRadio.setChecked(true);
            List<FileAudioBean> list = binding.getAdapter().getAudioList();
            if (ListUtil.isNotEmpty(list)) {
                for (FileAudioBean audio : list) {
                    if (StringUtil.isNotEmpty(audio.getAudioPath())) {
                        // List entries are matched against currentAudio using the same rule as
                        // selectAudio: content URIs are compared directly and file paths through
                        // their FileProvider URI.
                        if (audio.getAudioPath().startsWith("content://com")) {
                            audio.setSelected(currentAudio != null
                                    && audio.getAudioPath().equals(currentAudio.getAudioPath()));
                        } else {
                            Uri uri = FileProvider.getUriForFile(this.appContext,
                                    fileProviderAuthority, new File(audio.getAudioPath()));
                            audio.setSelected(currentAudio != null
                                    && String.valueOf(uri).equals(currentAudio.getAudioPath()));
                        }
                    } else {
                        audio.setSelected(false);
                    }
                }
                binding.getAdapter().setAudioList(list);
            }
            // Re-selecting the passed-in sound restores it as the pending choice.
            selectedAudio = currentAudio; // 一进入页面此处有数据，使用该数据做确定操作
            // Confirm is disabled because the choice now equals the sound that was passed in.
            setConfirmEnabled(false);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * onCreateDialog
     *
     * @param savedInstanceState Bundle
     * @return Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain BottomSheetDialog is returned. onStart later resizes it to the full height and
        // expands it.
        return new BottomSheetDialog(getContext());
    }

    /**
     * onCreateView
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        appContext = getContext();
        try {
            // cacheDir ends with a separator, so startRecording can append a millisecond timestamp
            // to form the new file's path.
            cacheDir = appContext.getExternalCacheDir().getCanonicalPath() + File.separator;
        } catch (IOException e) {
            LogUtil.logError(TAG, "getCanonicalPath fail");
        }
        // The binding is inflated without a parent, and initViews then wires the views and loads
        // the list.
        binding = FragmentTtsRecordingBinding.inflate(inflater);
        View view = binding.getRoot();
        initViews(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recorder and player resources are released when the fragment is destroyed, whichever
        // state they are in. An open tip dialog is also closed so it does not outlive the
        // fragment.
        recordHelper.releaseRecord();
        audioManager.stopPlayback();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public final void confirmSelection() {
        if (selectedAudio != null) {
            try {
                Bundle bundle = new Bundle();
                RemindVoiceInputInfo recordingInfo = new RemindVoiceInputInfo();
                recordingInfo.setMode("0");
                // Mode "0" is kept unless the chosen title is the own-recording string and the
                // helper copies currentAudio successfully. In that case the path points to the
                // copied file and the mode becomes "1".
                if (appContext.getString(R.string.scene_add_action_item_remind_broadcast_my_recording)
                        .equals(selectedAudio.getAudioTitle()) && recordHelper.copyWavFile(currentAudio)) {
                    // 录音文件确认时，进行正式录音文件转存
                    selectedAudio.setAudioPath(recordHelper.getNewWavFile());
                    recordingInfo.setMode("1");
                }
                recordingInfo.setName(selectedAudio.getAudioTitle());
                if (StringUtil.isNotEmpty(selectedAudio.getAudioPath())) {
                    // The selected path is expected to be a file path. It is exposed as a
                    // FileProvider URI, and its string form is what gets returned.
                    Uri uriRealPath = FileProvider.getUriForFile(this.appContext,
                            fileProviderAuthority, new File(selectedAudio.getAudioPath()));
                    recordingInfo.setUri(String.valueOf(uriRealPath));
                    // Read access to the URI is granted to the named package with the flag value
                    // given. No grant is made when the path is empty.
                    this.appContext.grantUriPermission("com.hihonor.sceneservice", uriRealPath, 65);
                } else {
                    recordingInfo.setUri("");
                }
                recordingInfo.setTimestamp(selectedAudio.getAudioDate());
                // The result is a JSON string of RemindVoiceInputInfo under
                // "bottom_panel_output_info". The caller decodes it from this key.
                bundle.putString("bottom_panel_output_info", GsonUtil.toJson5(recordingInfo));
                // The result key depends on the "from_capsule" argument, so each caller listens
                // under a different key.
                getParentFragmentManager().setFragmentResult(fromCapsule
                        ? "result_callback"
                        : "fragment_recording_result", bundle);
                // The sheet closes only after the result is set. An exception skips both, leaving
                // the sheet open.
                dismiss();
            } catch (Exception e) {
                LogUtil.logError(TAG, "toConfirm exception", e.getMessage());
            }
        }
    }

    /**
     * Formats an epoch-millisecond value as yyyy/MM/dd in the default time zone. For example, 0
     * gives "1970/01/01" in UTC.
     */
    public static String formatDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        // A new SimpleDateFormat is created on each call, so none is shared across threads.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        calendar.setTimeInMillis(milliSeconds);
        return simpleDateFormat.format(calendar.getTime());
    }

    public final void showCopyTipDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this.appContext);
        // The dialog cannot be cancelled by tapping outside, so the user has to choose between the
        // two buttons.
        builder.setStyle(CustomDialog.STYLE.SECURITY_ALERT)
                .setTitle("")
                .setCancelable(false)
                .setCheckBoxChecked(false);
        builder.setKeyGuardMessage(R.string.scene_add_action_item_remind_broadcast_record_copy_tip);
        builder.setKeyGuardTextSize(16);
        builder.setNegativeButton(R.string.adddevice_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.adddevice_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts recording even though a previous recording or temp copy
                // exists. recordIdle is cleared so the next tap on the record control stops it.
                startRecording();
                recordIdle = false;
            }
        });
        builder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.logDebug(TAG, "security tip setting = " + isChecked);
                // Ticking the box stores a preference. When it is set, toggleRecording skips this
                // dialog on later recordings.
                PrefManager.putBooleanPref(TtsRecordingFragment.this.appContext,
                        PrefType.PREF_OVERWRITE_RECORDING_TIPS_CLOSE, isChecked);
            }
        });
        // The dialog is kept in tipDialog so onDestroy can dismiss it. A failure to show it is
        // logged and not rethrown.
        tipDialog = builder.create3();
        try {
            tipDialog.show();
        } catch (RuntimeException e) {
            LogUtil.logError(TAG, " dialog show exception = " + e.getMessage());
        }
    }

    /**
     * toggleRecording
     */
    public final void toggleRecording() {
        if (recordIdle) {
            // A true result from the permission request ends the tap without recording or changing
            // state.
            if (audioManager.requestRecordPermission(getActivity())) {
                return;
            }

            // The warning only matters when a recording or a temp copy of the selected own
            // recording already exists, because starting again would overwrite it.
            if (!PrefManager.getBooleanPrefDefault(appContext, PrefType.PREF_OVERWRITE_RECORDING_TIPS_CLOSE)) {
                String wavFile = recordHelper.getWavFile();
                String copyWavFile = "";
                if (selectedAudio != null && StringUtil.isSameString("1", selectedAudio.getAudioMode())
                        && StringUtil.isNotEmpty(selectedAudio.getAudioPath())) {
                    // The substring starts at the last slash and includes it. For example,
                    // "/x/rec.wav" gives "/rec.wav" as the name passed to getTempWavFile.
                    int i = selectedAudio.getAudioPath().lastIndexOf("/");
                    String audioName = selectedAudio.getAudioPath().substring(i);
                    copyWavFile = recordHelper.getTempWavFile(audioName);
                }

                // With neither path known, nothing could be overwritten, but the method still
                // returns without starting a recording.
                if (StringUtil.isNullOrEmpty(wavFile) && StringUtil.isNullOrEmpty(copyWavFile)) {
                    return;
                }
                File file = new File(wavFile);
                File file2 = new File(copyWavFile);
                // If either file exists, the dialog decides whether recording starts. The confirm
                // button then calls startRecording itself.
                if (file.exists() || file2.exists()) {
                    showCopyTipDialog();
                    return;
                }
            }

            // 进行开始操作
            startRecording();
            // recordIdle false marks a recording in progress, so the next tap takes the stop
            // branch.
            recordIdle = false;
        } else {
            //表示即将结束操作(需要一并释放资源)
            paused = false;
            binding.ivRecordOperate.setImageResource(R.drawable.icsvg_hnrecorder_start_filled);
            binding.tvRecordTime.setVisibility(View.GONE);
            binding.rlPause.setVisibility(View.GONE);
            // Stopping resets the UI first and then releases the recorder. Pause and timer views
            // are hidden until the next start.
            recordHelper.releaseRecord();
            recordIdle = true;
        }
    }

    public final void startRecording() {
        // The recording clock restarts from zero. Handler message 1 increments it from here.
        elapsedSeconds = 0;
        paused = true;
        binding.ivRecordOperate.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
        binding.tvRecordTime.setVisibility(View.VISIBLE);
        binding.rlPause.setVisibility(View.VISIBLE);
        // Setting paused to true makes toggleRecordPause take its resume branch, which shows the
        // pause icon and calls resumeRecord before startRecord.
        paused = true;
        toggleRecordPause();
        // The helper gets the main-thread handler and a fresh file base name in cacheDir built
        // from the current time. Its finish and error callbacks do nothing here.
        recordHelper.startRecord(handler, cacheDir + System.currentTimeMillis(),
                new AudioRecordHelper.OnAudioRecordlListener() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    /**
     * toggleRecordPause
     */
    public final void toggleRecordPause() {
        if (paused) {
            binding.ivRecordPaused.setImageResource(R.drawable.icsvg_public_pause_filled);
            binding.tvPaused.setText(appContext.getString(R.string.scene_add_action_system_media_item_paused));
            recordHelper.resumeRecord();
        } else {
            binding.ivRecordPaused.setImageResource(R.drawable.icsvg_public_play_filled);
            binding.tvPaused.setText(appContext.getString(R.string.scene_add_action_system_media_item_resume));
            recordHelper.pauseRecord();
        }
    }


    /**
     * formatSeconds
     *
     * @param seconds int
     * @return string
     */
    public String formatSeconds(int seconds) {
        // The count is split into a two-digit low field, then seconds and minutes of count/100.
        // For example, 6125 gives minuteSecond 61, then sec 1 and minute 1, producing "01:01:25".
        int length = seconds % 100;
        int minuteSecond = seconds / 100;
        int sec = minuteSecond % 60;
        int minute = minuteSecond / 60 % 60;
        return String.format("%02d:%02d:%02d", minute, sec, length);
    }

    /**
     * Computes the sheet height as the real display height minus the status bar height. With no
     * activity, the metrics stay zero.
     */
    private int getPeekHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }

        int icon_default_max_height = SysUtil.getStatusBarHeight(activity);
        int peekHeight = dm.heightPixels - icon_default_max_height;
        return peekHeight;
    }

    /**
     * This and the following lifecycle overrides only call the superclass and report the event to
     * the fragment tracking helper.
     */
    @NBSInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @NBSInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @NBSInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    /**
     * onStart
     */
    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        // The default sheet background is made transparent so the layout's own background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet is given the full peek height so it fills the screen below the status bar.
            layoutParams.height = getPeekHeight();
            bottomSheet.setLayoutParams(layoutParams);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setPeekHeight(getPeekHeight());
            // The sheet opens already expanded instead of resting at its peek height.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * onViewCreated
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    @NBSInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onResume() {
        // The resume hooks wrap the superclass call so the session timing covers it.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }
}
