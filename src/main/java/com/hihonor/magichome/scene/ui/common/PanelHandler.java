/*
 * Carries a one-shot result from a bottom panel back to its caller. The result arrives either as a
 * fragment result under "result_callback" or as an activity result that holds music info. Callers
 * set dialogBuilder and resultHandler first, and each path needs both. Each path uses the handler
 * to turn the dialog's input info plus a result Bundle into output info stored on the builder,
 * then clears both bindings and posts 0 to resultLiveData. bind must run on the host activity to
 * register the fragment listener and, on Android Q and later, to assign activityResultLauncher
 * each time that activity starts.
 */
package com.hihonor.magichome.scene.ui.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.scene.base.util.player.AudioFileType;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.BottomPanelResultHandler;
import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;

public final class PanelHandler {
    private static final String TAG = "PanelHandler";

    /**
     * Observers take any posted value as the signal that output info has been set on the builder;
     * postValue lets either callback fire it from any thread, and only 0 is posted here.
     */
    public final MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    /**
     * 弹框构建器
     */
    public DialogBuilder dialogBuilder;

    /**
     * 结果处理器
     */
    public BottomPanelResultHandler resultHandler;

    /**
     * 页面跳转用的launcher
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;

    public long pendingRequestCode = -501L;

    /**
     * Fires for results set through the FragmentManager registered in bind; if the handler or
     * builder is missing, the bindings stay in place and nothing is posted, so the caller keeps
     * waiting for a later result.
     */
    public final FragmentResultListener fragmentResultListener = new FragmentResultListener() {

        @Override
        public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
            LogUtil.debug(TAG, "onFragmentResult: requestKey = " + requestKey);
            // Any other request key is logged and dropped without touching the bindings.
            if (!"result_callback".equals(requestKey)) {
                LogUtil.warn(TAG, "onFragmentResult: unknown request key, " + requestKey);
                return;
            }

            BottomPanelResultHandler resultHandler = getResultHandler(PanelHandler.this);
            //先构建output
            if (resultHandler == null) {
                LogUtil.warn(TAG, "onFragmentResult: resultHandler is null");
                return;
            }

            DialogBuilder dialogBuilder = getDialogBuilder(PanelHandler.this);
            if (dialogBuilder == null) {
                LogUtil.warn(TAG, "onFragmentResult: dialog builder is null");
                return;
            }
            // Output must be set before the bindings are cleared, because clearing drops this
            // object's only references to the builder and the result handler.
            dialogBuilder.setOutputInfo(resultHandler.buildOutputInfo(dialogBuilder.getInputInfo(), result));
            //清空绑定
            clearBindingsOf(PanelHandler.this);

            //跟着回调
            getResultLiveData(PanelHandler.this).postValue(0);
        }
    };

    /**
     * The listener is tied to the activity's lifecycle, so FragmentManager delivers results only
     * while the activity is at least started and removes the listener when it is destroyed; before
     * Android Q no lifecycle callback is added, so activityResultLauncher stays unset unless
     * registerActivityLauncher is called directly.
     */
    public void bind(FragmentActivity fragmentActivity) {
        final FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        fragmentManager.setFragmentResultListener("result_callback", fragmentActivity,
                fragmentResultListener);
        // Activity.registerActivityLifecycleCallbacks exists only from API 29, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fragmentActivity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    LogUtil.info(TAG, "onActivityCreated");
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // These callbacks observe only this activity, so each start, including a
                    // return from the background, registers a new launcher and replaces the
                    // previous field value.
                    LogUtil.info(TAG, "onActivityStarted:" + activity + fragmentActivity);
                    // 在Activity生命周期对activityResultLauncher赋值
                    registerLauncherOf(PanelHandler.this, fragmentActivity);
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    LogUtil.info(TAG, "onActivityResumed");
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    LogUtil.info(TAG, "onActivityPaused");
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    LogUtil.info(TAG, "onActivityStopped");
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity,
                        @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    LogUtil.info(TAG, "onActivityDestroyed");
                }
            });
        }
    }

    /**
     * Runs once a result has been applied, so a later result finds both fields null and is ignored
     * until the caller binds again.
     */
    public final void clearBindings() {
        //清空绑定
        dialogBuilder = null;
        resultHandler = null;
    }

    /**
     * The callback needs both bindings and a returned Intent holding a MusicInputInfo under
     * "extra_music_info"; if any of these is missing it returns with the bindings left as they
     * are.
     */
    public final void registerActivityLauncher(FragmentActivity fragmentActivity) {
        activityResultLauncher =
                fragmentActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult request) {
                                LogUtil.debug(TAG, "onActivityResult: request = " + request);
                                BottomPanelResultHandler resultHandler = getResultHandler(PanelHandler.this);
                                if (resultHandler == null) {
                                    LogUtil.warn(TAG, "onFragmentResult: resultHandler is null");
                                    return;
                                }

                                DialogBuilder dialogBuilder = getDialogBuilder(PanelHandler.this);
                                if (dialogBuilder == null) {
                                    LogUtil.warn(TAG, "onFragmentResult: dialog builder is null");
                                    return;
                                }

                                Intent data = request.getData();
                                if (data == null) {
                                    LogUtil.warn(TAG, "createPlayLocalAudioLauncher onActivityResult: data is null");
                                    return;
                                }
                                MusicInputInfo musicInfo =
                                        (MusicInputInfo) IntentHelper.getParcelableSafe(data, "extra_music_info");
                                // A missing music info ends the callback without clearing the
                                // bindings or posting.
                                if (musicInfo != null) {
                                    Bundle result = new Bundle();
                                    // A source whose from value is "record" marks the input as a
                                    // recording, and any other source marks it as local music; the
                                    // type is set on the input info before buildOutputInfo reads
                                    // it.
                                    if (AudioFileType.getAudioFileSourceName(
                                            musicInfo.getFrom()).getFrom().equals("record")) {
                                        dialogBuilder.getInputInfo().setInputType("tts_recording");
                                    } else {
                                        dialogBuilder.getInputInfo().setInputType("tts_local_music");
                                    }
                                    // The Bundle is shaped like a panel result: the parcelable
                                    // music info, play type "2" and the same info as JSON under
                                    // bottom_panel_output_info.
                                    result.putParcelable("extra_music_info", musicInfo);
                                    result.putString("play_type", "2");
                                    result.putString("bottom_panel_output_info", GsonUtil.toJson5(musicInfo));
                                    dialogBuilder.setOutputInfo(
                                            resultHandler.buildOutputInfo(dialogBuilder.getInputInfo(), result));
                                    //清空绑定
                                    PanelHandler.this.clearBindings();

                                    //跟着回调
                                    getResultLiveData(PanelHandler.this).postValue(0);
                                }
                            }
                        });
    }

    /**
     * These static accessors take the instance explicitly, and the callbacks above reach the
     * handler's state through them.
     */
    public static MutableLiveData<Integer> getResultLiveData(PanelHandler self) {
        return self.resultLiveData;
    }

    public static void registerLauncherOf(PanelHandler self, FragmentActivity fragmentActivity) {
        self.registerActivityLauncher(fragmentActivity);
    }

    public static BottomPanelResultHandler getResultHandler(PanelHandler self) {
        return self.resultHandler;
    }

    public static DialogBuilder getDialogBuilder(PanelHandler self) {
        return self.dialogBuilder;
    }

    public static void clearBindingsOf(PanelHandler self) {
        self.clearBindings();
    }

}
