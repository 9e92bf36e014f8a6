/*
 * Shows the audio and video action page of a scene editor: a recording row, plus local music and
 * video rows that are shown only when the "action" capability list contains TtsPlayLocalMusic.
 * Each row, after a storage check through FileAudioManager, opens SelectAudioActivity with a
 * SelectParamInfo naming the wanted tab, through one launcher registered in onCreate. Results
 * arrive two ways, from that launcher and from a "fragment_recording_result" fragment result, and
 * both are repackaged as an Intent with a play_type extra and posted to SimpleEventBus as a
 * FragmentResultEvent. onAttach must run first, since everything later uses the context and
 * audioManager it stores.
 */
package com.hihonor.magichome.activity.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.fragment.BaseFragment;
import com.hihonor.magichome.scene.createScene.FileAudioManager;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.scene.domain.entity.input.SelectParamInfo;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.scene.simpleEventBus.FragmentResultEvent;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SafeOnClickListener;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 对媒体播报、录音、音视频、音乐 的操作界面对应的 fragment 类
 *
 */
@NBSInstrumented
public class PlayRecordingSplitFragment extends BaseFragment {

    private static final String TAG = PlayRecordingSplitFragment.class.getSimpleName();

    public HonorAppBar appBar; // 标题栏

    public ImageView recordingIcon; // 录音图标

    public TextView recordingText; // 录音标题

    public LinearLayout patternLayout; // 录音线性布局

    public LinearLayout musicLayout; // 音乐线性布局

    public LinearLayout videoLayout; // 视频线性布局

    public HwImageView musicIcon; // 音乐图标

    public HwImageView videoIcon; // 视频图标

    public HwTextView musicText; // 音乐标题

    public HwTextView videoText; // 视频标题

    /**
     * Created in onCreate, then unregistered and nulled in onDestroy; all three selector handlers
     * launch through it, so they rely on clicks arriving between those two calls.
     */
    public ActivityResultLauncher<Intent> MusicInfoLauncher;

    /**
     * Built in onAttach from the host activity; its requestStoragePermission result decides
     * whether any selector is launched.
     */
    public FileAudioManager audioManager;

    public Context context;

    @Override
    public void initView() {
        // Every findViewById below goes through getView(), so initView needs the fragment's view
        // to exist already.
        View view = getView();

        appBar = view.findViewById(R.id.app_bar);

        appBar.setTitleText(getString(R.string.scene_add_action_item_av));
        appBar.setBackVisibility(View.GONE);
        appBar.setTitleViewMarginLeft(context.getResources().getDimensionPixelSize(R.dimen.dp_20));

        recordingIcon = view.findViewById(R.id.hwlistpattern_icon);
        recordingIcon.setImageResource(R.drawable.ic_system_capability_recording_mode);

        recordingText = view.findViewById(R.id.hwlistpattern_text1);
        recordingText.setText(context.getString(R.string.scene_add_action_item_remind_broadcast_recording));

        patternLayout = view.findViewById(R.id.hwlistpattern_layout_linear);
        musicLayout = view.findViewById(R.id.ll_play_music);
        videoLayout = view.findViewById(R.id.ll_play_video);

        musicIcon = view.findViewById(R.id.music_icon);
        videoIcon = view.findViewById(R.id.video_icon);

        musicText = view.findViewById(R.id.music_text1);
        videoText = view.findViewById(R.id.video_text1);

        patternLayout.setOnClickListener(new SafeOnClickListener(this::openRecordSelector));
        // A result posted under this key is turned into a play_type "1" Intent carrying the
        // bottom_panel_output_info string as the recording, then broadcast on the bus; passing
        // this as the owner ties the listener to the fragment's lifecycle.
        getParentFragmentManager().setFragmentResultListener("fragment_recording_result", this, (requestKey, bundle) -> {
            if ("fragment_recording_result".equals(requestKey)) {
                String recording = bundle.getString("bottom_panel_output_info");
                Intent intent = new Intent();
                intent.putExtra("play_type", "1");
                intent.putExtra("extra_recording_info", recording);

                SimpleEventBus.notifyObservers(new FragmentResultEvent(intent));
            }
        });

        // 是否支持 TtsPlayLocalMusic 能力
        List<String> actionCapabilities = SystemCapabilityRepositoryProxy.querySupportList("action");
        // Stays false when the list is null or empty, which hides both media rows; the loop logs
        // each type it checks and stops at the first exact match.
        boolean supportAudioPlayer = false;
        if (actionCapabilities != null && !actionCapabilities.isEmpty()) {
            for (int i = 0; i < actionCapabilities.size(); i++) {
                LogUtil.log(TAG, "Type:" + actionCapabilities.get(i));
                if ("TtsPlayLocalMusic".equals(actionCapabilities.get(i))) {
                    supportAudioPlayer = true;
                    break;
                }
            }
        }

        // The music and the video rows both read this one flag, so they are either both shown with
        // click handlers or both hidden.
        if (supportAudioPlayer) {
            musicLayout.setVisibility(View.VISIBLE);
            musicIcon.setImageResource(R.drawable.ic_system_capability_loacl_music);
            musicText.setText(context.getString(R.string.scene_add_action_play_local_music));
            musicLayout.setOnClickListener(new SafeOnClickListener(this::openAudioSelector));
        } else {
            musicLayout.setVisibility(View.GONE);
        }

        if (supportAudioPlayer) {
            videoLayout.setVisibility(View.VISIBLE);
            videoIcon.setImageResource(R.drawable.ic_system_capability_loacl_video);
            videoText.setText(context.getString(R.string.play_local_video));
            videoLayout.setOnClickListener(new SafeOnClickListener(this::openVideoSelector));
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the selector for its audio tab. When requestStoragePermission returns true the method
     * leaves before launching, and the instrumentation exit call is made on that path too, so
     * enter and exit stay paired.
     */
    private void openAudioSelector(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (audioManager.requestStoragePermission()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(context, SelectAudioActivity.class);
        SelectParamInfo selectParamInfo = new SelectParamInfo("audio", null);
        intent.putExtra("selectInfo", selectParamInfo);
        MusicInfoLauncher.launch(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Same flow as openAudioSelector, but requests the video tab.
     */
    private void openVideoSelector(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (audioManager.requestStoragePermission()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(context, SelectAudioActivity.class);
        SelectParamInfo selectParamInfo = new SelectParamInfo("video", null);
        intent.putExtra("selectInfo", selectParamInfo);
        MusicInfoLauncher.launch(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initData() {
    }

    @Override
    public int getResId() {
        return R.layout.fragment_play_recording;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Created here, before onCreate and initView, so it is set before any view or click
        // handler uses it.
        audioManager = new FileAudioManager(getActivity());
    }

    /**
     * Same flow as the other selectors, with "record" as the requested tab; bound to the recording
     * row in initView.
     */
    private void openRecordSelector(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (audioManager.requestStoragePermission()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Intent intent = new Intent(context, SelectAudioActivity.class);
        SelectParamInfo selectParamInfo = new SelectParamInfo("record", null);
        intent.putExtra("selectInfo", selectParamInfo);
        MusicInfoLauncher.launch(intent);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate makes the launcher exist before initView binds the clicks that
        // call launch.
        MusicInfoLauncher = registerMusicInfoLauncher();
    }

    @NonNull
    public final ActivityResultLauncher<Intent> registerMusicInfoLauncher() {
        // Registers on the activity's result registry under the key "musicInfo" without a
        // lifecycle owner, so the registration lasts until unregister is called, which onDestroy
        // does. The callback is static and reports only through the event bus.
        return getActivity().getActivityResultRegistry().register("musicInfo", new ActivityResultContracts.StartActivityForResult(), PlayRecordingSplitFragment::handleMusicInfoResult);
    }

    /**
     * Each of these ends without posting: a null result, missing data, a result code other than
     * RESULT_OK, or a missing extra_music_info. Otherwise the MusicInputInfo and the returned
     * play_type are copied into a new Intent and posted as a FragmentResultEvent, the same event
     * type initView uses for recordings.
     */
    public static void handleMusicInfoResult(ActivityResult result) {
        LogUtil.log(TAG, "onActivityResult----resultCode:");
        if (result == null) {
            LogUtil.log(TAG, "result is null");
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            LogUtil.log(TAG, "data is null");
            return;
        }

        if (result.getResultCode() == Activity.RESULT_OK) {
            MusicInputInfo musicInfo = (MusicInputInfo) IntentHelper.getParcelableExtra(data, "extra_music_info");
            String playType = IntentHelper.getStringExtra(data, "play_type");

            if (musicInfo == null) {
                LogUtil.log(TAG, "musicInputInfo is null");
                return;
            }

            Intent newIntent = new Intent();
            newIntent.putExtra("extra_music_info", musicInfo);
            newIntent.putExtra("play_type", playType);
            SimpleEventBus.notifyObservers(new FragmentResultEvent(newIntent));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy frees the "musicInfo" key on the activity registry;
        // nulling the field lets a second call skip it.
        if (MusicInfoLauncher != null) {
            MusicInfoLauncher.unregister();
            MusicInfoLauncher = null;
        }
        super.onDestroy();
    }
}
