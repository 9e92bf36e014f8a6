/*
 * Lets the user trim a local audio file. It reads a LocalMediaInfo from the launching intent,
 * hands it to EditMediaViewModel, and reacts to two LiveData streams: the current file info shows
 * the waveform and the edit title bar, and the cut output enables the OK icon. A MediaPlayer
 * previews the file starting from the waveform's start handle. seekPosition is the shared playback
 * cursor, read and written by the play button, the waveform's MediaController callbacks and the
 * completion listener. Cutting, saving and the unsaved-changes dialog all go through the view
 * model, and a save result ends the activity with the saved path.
 */
package com.hihonor.magichome.activity.scene;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.scene.select.WaveformPlayAndEditorSurfaceView;
import com.hihonor.magichome.activity.scene.select.file.FileInfo;
import com.hihonor.magichome.activity.scene.select.sample.AudioSampler;
import com.hihonor.magichome.activity.scene.select.sample.AudioSamplers;
import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.databinding.ActivityEditAudioBinding;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.scene.viewmodel.EditMediaViewModel;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicLong;

@NBSInstrumented
public class EditAudioActivity extends BaseActivity implements WaveformPlayAndEditorSurfaceView.MediaController,
    IObserver {
    private static final String TAG = "TagEditAudioActivity";
    public ActivityEditAudioBinding binding;
    public MediaPlayer mediaPlayer;
    /**
     * Playback cursor in milliseconds, shared by the play, seek and completion code; it is reset
     * to the start handle whenever playback stops, completes or fails.
     */
    public final AtomicLong seekPosition = new AtomicLong(0);
    public EditMediaViewModel viewModel;
    public LocalMediaInfo mediaInfo;
    /**
     * Sampler for the current file's waveform. loadWaveform stops the previous one before
     * replacing it, and the background task in applyWaveformVolumes reads this field at the moment
     * it runs.
     */
    public AudioSampler audioSampler;
    public LoadingViewHolder loadingViewHolder;

    private void registerEventBus() {
        String[] events = {"event_type_edit_complete"};
        SimpleEventBus.registerAll(this, events);
    }

    private void unregisterEventBus() {
        String[] events = {"event_type_edit_complete"};
        SimpleEventBus.unregisterAll(this, events);
    }

    @Override
    public void watchedEventOccur(BaseEvent baseEvent) {
    }

    @Override
    public void onBackPressed() {
        // Unsaved work would be lost, so back first offers the save dialog, and the dialog's
        // callbacks decide whether to finish.
        if (viewModel.isReadyToSave()) {
            showSaveDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registers for the edit-complete event; onDestroy unregisters the same array so the bus
        // stops holding this activity.
        registerEventBus();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.waveformView.clearResources();
        unregisterEventBus();
        // stopPlayback releases and nulls the MediaPlayer so it does not outlive the activity.
        stopPlayback();
        viewModel.onCleared();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public int getResId() {
        return R.layout.activity_edit_audio;
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initData() {
        // viewModel is assigned only in initView, so this must run after it. A missing or
        // wrong-type "selectEdit" extra shows an error toast and closes the screen.
        Serializable data = IntentHelper.getSerializableExtra(getIntent(), "selectEdit");
        if (data instanceof LocalMediaInfo) {
            mediaInfo = (LocalMediaInfo) data;
            viewModel.loadMediaInfo(mediaInfo);
        } else {
            ToastUtil.showToast(R.string.scene_data_error);
            finish();
        }
    }

    @Override
    public void initView() {
        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this).get(EditMediaViewModel.class);
        LogUtil.debug(TAG, "initView mEditMediaViewModel:" + viewModel);
        // Gives the view model a reference to this activity; the provider above scopes the view
        // model to this activity.
        viewModel.setActivity(this);

        //设置标题栏
        setupCutTitleBar();
        // Back goes through onBackPressed so the unsaved-changes check applies, and either OK id
        // triggers save.
        binding.appTitleBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            LogUtil.debug(TAG, "initView setAppBarListener onclick");
            if (v.getId() == R.id.titlebar_back) {
                onBackPressed();
            } else if (v.getId() == R.id.titlebar_ok_icon_layout || v.getId() == R.id.titlebar_ok) {
                save();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // The OK icon stays hidden and disabled until the file info and output file callbacks turn
        // it on.
        binding.appTitleBar.setOkIconVisible(false);
        binding.appTitleBar.setOkIconEnabled(false);
        // 1. 点击事件封装
        binding.ivSelectAudioPlay.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Fast repeat taps are dropped, and every early return still calls onClickEventExit so
            // the enter and exit calls stay paired.
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.warn(TAG, "ivSelectAudioPlay onClick double");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The button's selected state is the play flag: the tap flips it and updates the icon
            // at once, before the player is touched.
            boolean nowPlay = !binding.ivSelectAudioPlay.isSelected();
            updatePlayButton(nowPlay);
            if (nowPlay) {
                // 获取剪辑后的文件信息
                FileInfo fileInfo = viewModel.getCurrentFileInfo();
                // With no current file, or a path that no longer exists, the button is flipped
                // back and the cursor rewound to the start handle instead of playing.
                if (fileInfo == null || !FileUtil.isFileExists(fileInfo.getFilePath())) {
                    seekPosition.set(binding.waveformView.getStartHandleTime());
                    updatePlayButton(false);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                startPlayback(fileInfo.getFilePath());
            } else {
                stopPlayback();
            }
            NBSActionInstrumentation.onClickEventExit();
        });
        // Puts the waveform in full editor mode and makes this activity its MediaController, so
        // the view drives seekTo, pause, isPlaying and position below.
        binding.waveformView.setQuickEditMode(false);
        binding.waveformView.updateLayoutHeight();
        binding.waveformView.setMediaController(this);
        binding.waveformView.enterEditorMode();
        binding.tvEditSaveAudio.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Asks the view model to cut between the two handle times. The OK icon is enabled only
            // once the output file LiveData delivers a non-null file to onFileChanged.
            viewModel.cutMediaFile(binding.waveformView.getStartHandleTime(), binding.waveformView.getEndHandleTime());
            NBSActionInstrumentation.onClickEventExit();
        });
        loadingViewHolder = new LoadingViewHolder(binding.includeSceneLoading);
        // The loading view stays until the first file info arrives; onFileInfoChanged hides it
        // whether or not that info is null.
        loadingViewHolder.show();
        viewModel.getFileInfoLiveData().observe(this, this::onFileInfoChanged);
        viewModel.getOutputFileLiveData().observe(this, this::onFileChanged);
    }

    public final void updatePlayButton(boolean play) {
        // Returns early when the state already matches, so repeat calls from the stop, completion
        // and error paths change nothing.
        if (play == binding.ivSelectAudioPlay.isSelected()) {
            return;
        }
        if (play) {
            binding.ivSelectAudioPlay.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
        } else {
            binding.ivSelectAudioPlay.setImageResource(R.drawable.icsvg_public_play_filled);
        }
        binding.ivSelectAudioPlay.setSelected(play);
    }

    public final void save() {
        // Hands saving to the view model; onSaveResult receives the outcome and finishes the
        // activity.
        viewModel.saveEditedFile(this::onSaveResult);
    }

    public final void setupEditTitleBar() {
        binding.appTitleBar.setTitleText(getString(R.string.scene_edit));
        if (mediaInfo != null) {
            binding.appTitleBar.setSubTitle(mediaInfo.getTitle());
        }
        binding.appTitleBar.setOkIconVisible(true);
        // OK is shown but disabled here; onFileChanged enables it once an output file exists.
        binding.appTitleBar.setOkIconEnabled(false);
        binding.appTitleBar.setBackIcon(R.drawable.ic_scene_edit_cancel_selector);
        binding.appTitleBar.setBackIconTint(Color.WHITE);
    }

    public final void showSaveDialog() {
        // Cancels any toast on screen before the dialog appears; confirming calls onSaveConfirmed
        // and declining calls onSaveDeclined.
        ToastUtil.cancel();
        DialogUtil.showConfirmDialog(this, this::onSaveConfirmed,
            this::onSaveDeclined,
            getString(R.string.str_scene_save_cut_audio), getString(R.string.nosave),
            getString(R.string.save));
    }

    /**
     * Called from initView at startup; setupEditTitleBar replaces this title bar when non-null
     * file info arrives.
     */
    public final void setupCutTitleBar() {
        binding.appTitleBar.setTitleText(getString(R.string.str_scene_cut_audio));
        binding.appTitleBar.setSubTitle(null);
        binding.appTitleBar.setOkIconVisible(false);
        binding.appTitleBar.setBackIcon(R.drawable.icsvg_public_toolbar_previous_black);
    }

    // *********音频播放控制*********//
    public final void startPlayback(String audioFilePath) {
        try {
            // A null or empty path returns without playing and without touching the button.
            if (!StringUtil.isNotEmpty(audioFilePath)) {
                return;
            }
            // The player is created lazily because stopPlayback releases and nulls it. reset puts
            // a reused player back in the idle state so setDataSource is accepted.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioFilePath);
            // prepare is synchronous and runs on the calling thread.
            mediaPlayer.prepare();
            // A cursor within 100 ms of the end handle, or past it, restarts from the start
            // handle. With handles at 2000 and 10000 and a cursor at 9950, 9950 ≥ 9900, so
            // playback begins at 2000.
            if (seekPosition.get() >= binding.waveformView.getEndHandleTime() - 100) {
                seekPosition.set(binding.waveformView.getStartHandleTime());
            }
            // Also clamps a cursor left of the start handle: a cursor of 500 with the start at
            // 2000 plays from 2000.
            long actualSeekPosition = Math.max(seekPosition.get(), binding.waveformView.getStartHandleTime());
            mediaPlayer.seekTo(actualSeekPosition, MediaPlayer.SEEK_CLOSEST_SYNC);
            mediaPlayer.start();
            // When the file plays to its end, the listener resets the button and the cursor.
            mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
            binding.waveformView.startDrawing();
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception:" + e.getMessage());
            seekPosition.set(binding.waveformView.getStartHandleTime());
            updatePlayButton(false);
        }
    }

    public void stopPlayback() {
        try {
            // Rewinds the cursor first, so even with no player the next play starts at the start
            // handle.
            seekPosition.set(binding.waveformView.getStartHandleTime());
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                // Released and nulled so that startPlayback builds a new player next time.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "doStopMediaPay Exception e:" + e.getMessage());
        }
    }

    /**
     * 音频保存回调处理
     *
     * @param result 保存结果
     */
    public final void onSaveResult(EditMediaViewModel.SaveResult result) {
        // isNewFile selects the fixed cover-cut toast; otherwise the toast names the saved file's
        // title.
        if (result.isNewFile) {
            ToastUtil.showToast(R.string.str_scene_cover_cut);
        } else {
            ToastUtil.showText(
                getString(R.string.str_scene_edit_complete_suffix, MediaFileUtils.getFileTitle(result.savedFile.getPath())));
        }
        Intent intent = new Intent();
        // The caller reads the saved file's canonical path from the "it_edit_result" extra.
        intent.putExtra("it_edit_result", MediaFileUtils.getCanonicalPathSafe(result.savedFile));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示保存对话框的确认回调
     */
    public final void onSaveConfirmed() {
        // An existing output file is saved directly. Otherwise a stored cut range is cut again
        // from its start to its end, and this branch does not call save. With neither, nothing
        // happens and the activity stays open.
        if (viewModel.hasOutputFile()) {
            save();
        } else if (viewModel.hasCutRange()) {
            EditMediaViewModel.CutInfo cutInfo = viewModel.getCurrentCutInfo();
            viewModel.cutMediaFile(cutInfo.getCutStart(), cutInfo.getCutEnd());
        }
    }

    /**
     * 显示保存对话框的取消回调
     */
    public final void onSaveDeclined() {
        // Deletes the cut output through the view model, then closes without setting a result.
        viewModel.deleteOutputFile();
        finish();
    }


    // *********音频播放器回调处理*********//
    public final void onPlaybackCompleted(MediaPlayer mp) {
        // Logs a constant false because playback has ended.
        LogUtil.info(TAG, "onCompletion isPlaying:" + false);
        updatePlayButton(false);
        // Rewinds so the next play starts at the start handle.
        seekPosition.set(binding.waveformView.getStartHandleTime());
    }

    // *********ViewModel LiveData监听处理*********//

    /**
     * 文件信息更改监听回调，剪辑时候最新信息更新
     *
     * @param fileInfo 文件信息
     */
    public final void onFileInfoChanged(FileInfo fileInfo) {
        // Null info shows the no-data view and hides the waveform; otherwise the screen switches
        // to the edit title bar.
        loadingViewHolder.hide();
        if (null == fileInfo) {
            binding.includeSceneNoData.setVisibility(View.VISIBLE);
            binding.waveformView.setVisibility(View.GONE);
        } else {
            setupEditTitleBar();
            binding.includeSceneNoData.setVisibility(View.GONE);
            binding.waveformView.setVisibility(View.VISIBLE);
        }
        // Schedules loadWaveform 100 ms later through a new Handler on the current thread's
        // looper. It also runs for null info, where it just logs and returns.
        new Handler().postDelayed(() -> loadWaveform(), 100);
    }

    /**
     * 文件更改监听回调，保存结果
     *
     * @param file 文件信息
     */
    public final void onFileChanged(File file) {
        binding.appTitleBar.setOkIconVisible(true);
        binding.appTitleBar.setOkIconEnabled(null != file);
    }

    // *********音频波形处理*********//

    /**
     * 波形数据处理，获取耗时放子线程
     */
    public final void applyWaveformVolumes() {
        // Runs on a common-pool thread from CompletableFuture.runAsync, so setVolumes and
        // startDrawing are called off the main thread with whatever sampler the field holds at
        // that moment.
        binding.waveformView.setVolumes(audioSampler);
        binding.waveformView.startDrawing();
    }

    public final void loadWaveform() {
        FileInfo fileInfo = viewModel.getCurrentFileInfo();
        if (null == fileInfo) {
            LogUtil.error(TAG, "setWaveformVolumes fileInfo is null");
            return;
        }
        // Both variables hold the same file path, so selectSampler receives it twice as its
        // candidate list.
        String destPath = fileInfo.getFilePath();
        String srcMediaStorePath = fileInfo.getFilePath();
        // Duration and file are given to the view before the existence check, so they are set even
        // when loading stops there.
        binding.waveformView.setDuration(fileInfo.getDuration());
        binding.waveformView.setFile(new File(destPath));
        if (!MediaFileUtils.isExistingFile(destPath)) {
            LogUtil.error(TAG, "setWaveformVolumes checkFilePath fail");
            return;
        }
        // Stops the old sampler before the field is replaced, because the async task reads the
        // field rather than a local copy.
        if (audioSampler != null) {
            audioSampler.stop();
        }
        audioSampler = AudioSamplers.selectSampler(Arrays.asList(destPath, srcMediaStorePath));
        audioSampler.stop();
        // Volumes are applied in the background while refreshWaveform runs immediately, without
        // waiting for them.
        CompletableFuture.runAsync(this::applyWaveformVolumes);
        binding.waveformView.refreshWaveform();
    }

    /**
     * 播放进度跳转
     * (WaveformPlayAndEditorSurfaceView.MediaController)
     */
    @Override
    public void seekTo(long seekPos) {
        // Querying a released or unprepared player can throw; that case is treated as not playing.
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            LogUtil.info(TAG, "MediaController seek has Exception:" + e.getMessage());
        }
        LogUtil.info(TAG, "MediaController seek isPlaying:" + isPlaying + ",seek:" + seekPos);
        // A playing player jumps at once. Otherwise only the cursor moves, and the next
        // startPlayback uses it after clamping it to the handles.
        if (isPlaying) {
            mediaPlayer.seekTo(seekPos, MediaPlayer.SEEK_CLOSEST_SYNC);
        }
        seekPosition.set(seekPos);
    }

    @Override
    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            LogUtil.info(TAG, "MediaController isPlaying has Exception:" + e.getMessage());
        }
        LogUtil.info(TAG, "MediaController isPlaying isPlaying:" + isPlaying);
        return isPlaying;
    }

    @Override
    public void pause() {
        LogUtil.info(TAG, "MediaController pause");
        // Pausing releases the player and rewinds the cursor to the start handle, so the next play
        // starts there rather than where it stopped.
        stopPlayback();
        updatePlayButton(false);
    }

    @Override
    public void prepareSeek(long pos) {
    }

    @Override
    public long position() {
        // When the player is not playing, the cursor is reported with a floor of 1: a cursor of 0
        // gives 1.
        long position = seekPosition.get();
        position = Math.max(position, 1);
        try {
            // While the player is playing, its live position is returned instead of the cursor.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                position = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "MediaController position has Exception:" + e.getMessage());
        }
        return position;
    }

    /**
     * Holds the included loading layout with its progress bar and label; show and hide switch all
     * three together.
     */
    public static class LoadingViewHolder {
        public View root;
        public HwProgressBar progressBar;
        public HwTextView textView;

        /**
         * The view must contain pb_scene_loading and tv_scene_loading; otherwise the fields are
         * null and show or hide throws.
         */
        public LoadingViewHolder(View loadingView) {
            root = loadingView;
            progressBar = root.findViewById(R.id.pb_scene_loading);
            textView = root.findViewById(R.id.tv_scene_loading);
        }

        public void hide() {
            root.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

        public void show() {
            root.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
