/*
 * Lets the user pick a recording, local music or local video for a scene action and returns the
 * choice to the caller through setResult. setContentView creates the binding and FileAudioManager.
 * initView and initData depend on both, so setContentView has to run first. Each entry checks
 * storage permission and then opens SelectAudioActivity with a type string under request code
 * 1000. The reply comes back through onActivityResult, or through a "fragment_recording_result"
 * fragment result, and is forwarded before the activity finishes. The music and video entries
 * appear only when the system "action" capability list contains "TtsPlayLocalMusic".
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.databinding.ActivityPlayRecordingBinding;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PlayRecordingActivity extends BaseActivity {
    private static final String TAG = "PlayRecordingTag";

    public ActivityPlayRecordingBinding binding;

    /**
     * Created in setContentView; each entry's click listener asks it for storage permission before
     * navigating.
     */
    public FileAudioManager audioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the other lifecycle overrides wrap the super call with instrumentation hooks
        // and add no behaviour.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getResId() {
        // Same layout that setContentView binds through DataBindingUtil.
        return R.layout.activity_play_recording;
    }

    @Override
    public void setContentView() {
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_play_recording);
        // Must exist before initData installs the click listeners that use it.
        audioManager = new FileAudioManager(this);
    }

    @Override
    public void initView() {
        setFullWidth(binding.viewRoot);
        binding.appBar.setTitleText(getString(R.string.scene_add_action_item_av));
    }

    @Override
    public void initData() {
        binding.hwlistpatternIcon.setImageResource(R.drawable.ic_system_capability_recording_mode);
        binding.hwlistpatternText1.setText(mContext.getString(R.string.scene_add_action_item_remind_broadcast_recording));
        binding.hwlistpatternLayoutLinear.setOnClickListener(new SafeOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // When requestStoragePermission returns true the picker is not opened. The exit hook
            // is still called before returning, so every enter hook has a matching exit.
            if (audioManager.requestStoragePermission()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(PlayRecordingActivity.this, SelectAudioActivity.class);
            // "record" tells SelectAudioActivity which kind of media to list; the second argument
            // is left null.
            SelectParamInfo selectParamInfo = new SelectParamInfo("record", null);
            intent.putExtra("selectInfo", selectParamInfo);
            // All three entries share request code 1000, so onActivityResult handles every
            // selection the same way.
            IntentHelper.startActivityForResultSafe(this, intent, TAG, 1000);
            NBSActionInstrumentation.onClickEventExit();
        }));
        // Fires when a fragment in this activity's support fragment manager posts that key, and
        // only while the activity is at least started.
        getSupportFragmentManager()
                .setFragmentResultListener("fragment_recording_result", this, this::onRecordingResult);

        boolean playMusicState = false;
        List<String> systemType = SystemCapabilityRepositoryProxy.querySupportList("action");
        // A null capability list leaves playMusicState false, which hides both the music and the
        // video entries.
        if (systemType != null) {
            for (int k = 0; k < systemType.size(); k++) {
                LogUtil.logInfo(TAG, "Type:" + systemType.get(k));
                // Stops at the first match; calling equals on the constant means a null entry
                // simply doesn't match.
                if ("TtsPlayLocalMusic".equals(systemType.get(k))) {
                    playMusicState = true;
                    break;
                }
            }
        }

        if (playMusicState) {
            binding.llPlayMusic.setVisibility(View.VISIBLE);
            binding.musicIcon.setImageResource(R.drawable.ic_system_capability_loacl_music);
            binding.musicText1.setText(mContext.getString(R.string.scene_add_action_play_local_music));
            binding.llPlayMusic.setOnClickListener(new SafeOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (audioManager.requestStoragePermission()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(PlayRecordingActivity.this, SelectAudioActivity.class);
                // Same flow as the recording entry, but with the "audio" type.
                SelectParamInfo selectParamInfo = new SelectParamInfo("audio", null);
                intent.putExtra("selectInfo", selectParamInfo);
                IntentHelper.startActivityForResultSafe(this, intent, TAG, 1000);
                NBSActionInstrumentation.onClickEventExit();
            }));
        } else {
            binding.llPlayMusic.setVisibility(View.GONE);
        }

        // 本地视频与本地音乐使用同一能力判断
        if (playMusicState) {
            binding.llPlayVideo.setVisibility(View.VISIBLE);
            binding.videoIcon.setImageResource(R.drawable.ic_system_capability_loacl_video);
            binding.videoText1.setText(mContext.getString(R.string.play_local_video));
            binding.llPlayVideo.setOnClickListener(new SafeOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (audioManager.requestStoragePermission()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(PlayRecordingActivity.this, SelectAudioActivity.class);
                // Same flow again, but with the "video" type.
                SelectParamInfo selectParamInfo = new SelectParamInfo("video", null);
                intent.putExtra("selectInfo", selectParamInfo);
                IntentHelper.startActivityForResultSafe(this, intent, TAG, 1000);
                NBSActionInstrumentation.onClickEventExit();
            }));
        } else {
            binding.llPlayVideo.setVisibility(View.GONE);
        }
    }

    public final void onRecordingResult(String requestKey, Bundle data) {
        // Checks the key, since the result callback receives the request key along with the data.
        if ("fragment_recording_result".equals(requestKey)) {
            // The JSON string is passed through unchanged with play type "1", and the activity
            // then closes.
            String recordingData = data.getString("bottom_panel_output_info");
            Intent intent = new Intent();
            intent.putExtra("play_type", "1");
            intent.putExtra("extra_recording_info", recordingData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.logInfo(TAG, "requestCode:" + requestCode + "   resultCode:" + resultCode);
        // A missing data intent sets no result and leaves the activity open.
        if (data == null) {
            LogUtil.logInfo(TAG, "data is null");
            return;
        }
        // Other request codes, or a cancelled picker, are ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            MusicInputInfo musicInputInfo = (MusicInputInfo) IntentHelper.getParcelableSafe(data, "extra_music_info");
            String playType = IntentHelper.getStringSafe(data, "play_type");
            // Without music info nothing is returned, and the activity stays on screen.
            if (musicInputInfo == null) {
                LogUtil.logInfo(TAG, "musicInputInfo is null");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("extra_music_info", musicInputInfo);
            // The play type is copied from the picker as given, and may be null if the picker did
            // not set it.
            intent.putExtra("play_type", playType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
