/*
 * Shows a full-screen translucent dialog that plays a floating video ad over an activity through
 * an alpha video player. It closes itself on a close-button tap, a tap in a click area, playback
 * end, a playback error or a show timeout. The constructor inflates the layout, builds the player
 * and report data, and hides the system bars. show() then sizes the window, reports stage "1" and
 * arms a timeout that onVideoStart cancels. Player callbacks fill one shared VideoReportBean,
 * forward to the caller's OnVideoPlayListener and drive VideoPlayReporter events. Each close path
 * in this class goes through dismissWithError, so the dismiss listener, release and the stage "4"
 * report all see the same errorCode.
 */
package com.hihonor.adsdk.splash.floatvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.OnFloatVideoDismissListener;
import com.hihonor.adsdk.base.bean.VideoReportBean;
import com.hihonor.adsdk.base.player.VideoPlayReporter;
import com.hihonor.adsdk.base.report.hianalytics.d.ad.SimpleEvent;
import com.hihonor.adsdk.base.report.hianalytics.reportbuilder.DefaultReportBuilder;
import com.hihonor.adsdk.base.util.UrlUtil;
import com.hihonor.adsdk.base.widget.action.ActionTypes;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.thread.MonitorConfig;
import com.hihonor.adsdk.common.util.IntentParser;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.common.video.OnVideoPlayListener;
import com.hihonor.adsdk.common.video.OnVideoStatusChangeListener;
import com.hihonor.adsdk.common.video.cache2.FloatVideoPreloader;
import com.hihonor.adsdk.common.video.cache2.MediaCache;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.video.AlphaVideoPlayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SplashFloatVideoDialog extends AlertDialog
        implements OnVideoStatusChangeListener, SplashFloatVideoFrameLayout.OnTriggerClickListener {
    private static final String TAG = "SplashFloatVideoDialog";
    /**
     * Used when the constructor receives a timeout of zero or less.
     */
    private static final long DEFAULT_TIMEOUT_MS = 1500L;
    /**
     * Upper and lower bounds, in dp, for the close button's padding taken from the ad's skip hot
     * zone size; see the clamp in initView.
     */
    private static final int MAX_SKIP_ZONE_SIZE = 50;
    private static final int MIN_SKIP_ZONE_SIZE = 10;
    private final Activity activity;
    private final BaseAd baseAd;
    private long timeoutMs;// 等待创建播放窗口时间，超过该时间未回调播放成功则上报超时事件并关闭窗口
    private final VideoPlayReporter player;
    /**
     * -1 means no close reason has been recorded yet; show() refuses to show unless it is still
     * -1, and once it is 30195 (timeout) dismissWithError keeps it.
     */
    private int errorCode;
    private SplashFloatVideoFrameLayout frameLayout;
    private GLSurfaceView videoView;
    private AlphaVideoPlayer alphaPlayer;
    /**
     * Set only by onVideoStart; on focus gain it decides whether the timeout is re-armed.
     */
    private boolean videoStarted;
    private final OnFloatVideoDismissListener dismissListener;// 当前dialog 关闭的监听器
    private final OnVideoPlayListener playListener;// 传递过来的视频播放监听器
    private String videoUrl;
    private ImageView closeView;
    private TextView flagView;
    private TextView actionResultView;
    private final VideoReportBean reportBean;
    private long playStartTime;// 起播时间
    /**
     * Bound to the main looper and used only for the timeout callback, which is why cancelTimeout
     * can clear everything posted to it.
     */
    private final Handler handler;

    public SplashFloatVideoDialog(Activity activity, BaseAd baseAD, long timeout,
            OnVideoPlayListener playListener, OnFloatVideoDismissListener dismissListener) {
        // The translucent no-title theme keeps the activity visible behind the video.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);

        this.player = new VideoPlayReporter();
        this.reportBean = new VideoReportBean();
        this.timeoutMs = DEFAULT_TIMEOUT_MS;
        this.errorCode = -1;
        this.handler = new Handler(Looper.getMainLooper());
        // 上下文
        this.activity = activity;
        // activity and baseAd must be assigned before initView runs, because initView and
        // initPlayer read both fields.
        this.baseAd = baseAD;
        this.dismissListener = dismissListener;
        this.playListener = playListener;

        // A timeout of zero or less keeps the 1500 ms default.
        if (timeout > 0) {
            this.timeoutMs = timeout;
        }

        // 初始化界面
        initView(activity);

        // 设置点击无效
        setCanceledOnTouchOutside(false);
        // 禁止返回键
        setCancelable(false);

        // Only adjusts the cutout mode and the system bar flags; the MATCH_PARENT size is applied
        // later in show() after the window is created.
        setFullScreen();

        // Routes every dismiss, whatever triggered it, to onDialogDismissed.
        bindDismissListener();
    }

    /**
     * The caller's listener is notified first with the final errorCode. Then the player is
     * released, which also cancels the timeout, and stage "4" is reported. A dismiss that did not
     * pass through dismissWithError reports whatever errorCode already holds, -1 if none.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        Logger2.info(TAG, "onDismiss mOnDismissListener = " + dismissListener);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog, errorCode);
        }
        // 播放器资源需要释放
        release();

        // 上报当前dialog 被销毁的事件
        reportMediaEvent("4", errorCode);
    }

    /**
     * Close button path; records 30185 and dismisses.
     */
    private void onCloseClick(View v) {
        Logger2.info(TAG, "click close icon.");
        // 点击关闭按钮，并关闭界面
        dismissWithError(30185);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Runs only if nothing cancelled the callback posted by startTimeout within timeoutMs; 30195
     * then stays as the close code for the rest of the dialog's life.
     */
    private void onShowTimeout() {
        Logger2.info(TAG, "show timeout. mTimeout = " + timeoutMs);
        dismissWithError(30195);
    }

    /**
     * Tap in the bottom click area added by addClickArea; records 30187.
     */
    private void onClickAreaClick(View v) {
        Logger2.info(TAG, "addClickArea clickArea.");
        // 点击全局的点击区域，则直接响应点击事件
        dismissWithError(30187);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onTriggerClick() {
        Logger2.info(TAG, "triggerClick()...");
        // 点击曝光区响应点击事件
        dismissWithError(30188);
    }

    @Override
    public void onProgressUpdate(long position, long bufferedPosition, long duration) {
        Logger2.info(TAG, "onProgressUpdate position = " + position + ", bufferedPosition = " + bufferedPosition
                + ", duration = " + duration);
        // 更新剩余时长
        this.reportBean.setRemainingTime(duration - position);

        if (playListener != null) {
            playListener.onProgressUpdate(position, bufferedPosition, duration);
        }
    }

    @Override
    public void onVideoBuffering(boolean isBuffering) {
        Logger2.info(TAG, "onVideoBuffering isBuffering = " + isBuffering);
        if (playListener != null) {
            playListener.onVideoBuffering(isBuffering);
        }
        // Reported for both the start and the end of buffering, since the flag is not checked.
        this.player.reportBuffering();
    }

    @Override
    public void onVideoEnd() {
        Logger2.info(TAG, "onVideoEnd()...");
        // 播放完成，关闭窗口
        dismissWithError(30189);

        if (frameLayout != null && videoView != null) {
            ViewParent viewParent = videoView.getParent();
            // 如果视频播放视图是 悬浮视频播放layout 的子view，则需要将它删除
            if (viewParent == frameLayout) {
                frameLayout.removeView(videoView);
            }
        }

        // 更新播放完成
        this.reportBean.setCompleted(true);

        this.player.reportComplete();

        if (playListener != null) {
            playListener.onVideoEnd();
        }
    }

    @Override
    public void onVideoError(int code, String msg, int playTypePlayer) {
        Logger2.info(TAG, "onVideoError()...");
        // 播放报错，关闭窗口
        dismissWithError(30190);
        // 上报播放失败
        this.player.reportError(code, msg + ", url:" + this.videoUrl, playTypePlayer);

        if (playListener != null) {
            playListener.onVideoError(code, msg);
        }
    }

    @Override
    public void onVideoMute(boolean isMute) {
        Logger2.info(TAG, "onVideoMute isMute = " + isMute);
        if (playListener != null) {
            playListener.onVideoMute(isMute);
        }
    }

    @Override
    public void onVideoPause() {
        Logger2.info(TAG, "onVideoPause.");
        if (playListener != null) {
            playListener.onVideoPause();
        }
        // Position and percent are written into the bean before the pause event is reported.
        reportPlaybackProgress();
        // 上报暂停播放
        this.player.reportPause();
    }

    @Override
    public void onVideoPrepare() {
        Logger2.info(TAG, "onVideoPrepare.");
        if (playListener != null) {
            playListener.onVideoPrepare();
        }
    }

    @Override
    public void onVideoPrepared(long prepareTime, long totalStartTime, int urlPreLoadTcpStatus) {
        Logger2.info(TAG, "onVideoPrepared prepareTime = "
                + prepareTime + ", totalStartTime = " + totalStartTime
                + ", urlPreLoadTcpStatus = " + urlPreLoadTcpStatus);
        // 设置视频准备完成消耗的时间
        this.reportBean.setPrepareTime(prepareTime);
        this.reportBean.setTotalStartTime(totalStartTime);
        this.reportBean.setUrlPreLoadTcpStatus(urlPreLoadTcpStatus);

        this.player.reportPrepared();

        if (playListener != null) {
            playListener.onVideoPrepared();
        }
    }

    @Override
    public void onVideoResume() {
        Logger2.info(TAG, "onVideoResume.");
        if (playListener != null) {
            playListener.onVideoResume();
        }
        // 继续播放事件上报
        player.reportResume();
    }

    @Override
    public void onVideoSizeChange(AdVideoSize videoWidth) {
        Logger2.info(TAG, "onVideoSizeChange");
        if (playListener != null) {
            playListener.onVideoSizeChange(videoWidth);
        }
    }

    @Override
    public void onVideoStart() {
        Logger2.info(TAG, "onVideoStart.");
        // 播放开始后设置
        videoStarted = true;
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }
        if (actionResultView != null) {
            actionResultView.setVisibility(View.VISIBLE);
        }

        if (flagView != null) {
            // The ad flag is shown only when getAdFlag() returns 1, otherwise it is removed from
            // layout.
            flagView.setVisibility(baseAd.getAdFlag() == 1 ? View.VISIBLE : View.GONE);
        }

        if (videoView != null) {
            // Deferred with post so addClickArea reads the video view's height after it has been
            // laid out.
            videoView.post(() -> addClickAreaByVideoHeight());
        }
        if (playListener != null) {
            playListener.onVideoStart();
        }
        // 播放开始事件上报
        player.reportStart();
        // Stage "3" is reported with code 0, and cancelTimeout then drops the pending
        // onShowTimeout.
        reportMediaEvent("3", 0);
        cancelTimeout();
    }

    /**
     * 关闭当前悬浮视频广告窗口，并记录错误event
     *
     * @param errorCode 错误event
     */
    public void dismissWithError(int errorCode) {
        Logger2.info(TAG, "dismiss errorCode = " + errorCode);
        // 已超时则保留超时错误码
        if (this.errorCode != 30195) {
            // Once a timeout has been recorded, later codes such as end or close do not replace
            // it; otherwise the latest call wins.
            this.errorCode = errorCode;
        }
        // dismiss() leads to onDialogDismissed through the listener bound in the constructor.
        dismiss();
    }

    @Override
    public void show() {
        // A recorded close reason means the dialog was already dismissed, so it is not shown and
        // no timeout is armed.
        if (errorCode != -1) {
            Logger2.info(TAG, "show mErrorCode = " + errorCode);
            return;
        }
        super.show();
        // 播放中显示全屏
        Window window = getWindow();
        if (window != null) {
            // Done after super.show() so the window exists; the inflated frame layout becomes the
            // content here rather than in onCreate.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setContentView(frameLayout);
        }
        // 广告创建完成时，开始计算创建时间，超过一定时间无回调则会关闭当前窗口
        reportMediaEvent("1", 0);
        // Timing starts when the dialog appears; onVideoStart must arrive within timeoutMs or
        // onShowTimeout closes it.
        startTimeout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger2.info(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        // Without a player there is nothing to pause or resume and the timeout state is left
        // unchanged.
        if (alphaPlayer == null) {
            Logger2.error(TAG, "onWindowFocusChanged mAlphaVideoPlayer is null.");
            return;
        }

        if (hasFocus) {
            alphaPlayer.resume();
            // Playback resumes on focus gain; if the video has not started yet, it may still be
            // loading, so a fresh timeout is armed.
            if (!videoStarted) {
                // 窗口获取焦点，并且视频未播放，此时可能处于数据缓冲或加载状态，需要设置超时
                startTimeout();
            }
        } else {
            // Losing focus pauses playback and stops the timeout so time spent in the background
            // never counts.
            alphaPlayer.pause();
            // 当前dialog 只要不处在最上面，说明就视频界面在后台，后台no timeout
            cancelTimeout();
        }
    }

    /**
     * stage is "1" on show, "3" on start and "4" on dismiss; errorCode is 0 for the first two and
     * the close code for the last.
     */
    private void reportMediaEvent(String stage, int errorCode) {
        Logger2.info(TAG, "reportMediaInvokeEvent code = " + errorCode);
        if (baseAd == null) {
            Logger2.error(TAG, "reportDismiss mBaseAd is null.");
            return;
        }
        SimpleEvent event = new SimpleEvent(baseAd.getAdUnitId(), DefaultReportBuilder.fromBaseAd(baseAd));
        event.addParam("type", "6");
        event.addParam("stage", stage);
        event.addParam("error_code", String.valueOf(errorCode));
        // cost_time carries the configured timeoutMs, not a measured duration.
        event.addParam("cost_time", String.valueOf(timeoutMs));
        event.report();
    }

    /**
     * 播放广告窗口加载超时，从notify 到弹出窗口多长时间内未播放视频，则报超时，并提前销毁。
     */
    private void startTimeout() {
        // Each call posts one more callback; several may be pending after repeated focus gains
        // until cancelTimeout removes them all.
        handler.postDelayed(this::onShowTimeout, timeoutMs);
    }

    /**
     * 取消计算超时时间
     */
    private void cancelTimeout() {
        // A null token removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void release() {
        Logger2.info(TAG, "release");
        // 释放播放器
        if (alphaPlayer != null) {
            alphaPlayer.release();
        }
        checkBufferResult();
        // Ensures no onShowTimeout can fire after the dialog has been dismissed.
        cancelTimeout();
    }

    // 播放器卡顿检查
    private void checkBufferResult() {
        if (alphaPlayer == null) {
            return;
        }
        int state = alphaPlayer.getState();
        Logger2.info(TAG, "checkBufferResult state = " + state);
        // Only when the player reports state 1 are buffer figures and elapsed play time copied
        // into the bean and error 30131 reported. Example: playStartTime 10000 and now 13500 give
        // playTime 3500; an unset start time gives 0.
        if (state == 1) {
            long playTime = 0L;
            if (playStartTime != 0L) {
                playTime = SystemClock.elapsedRealtime() - playStartTime;
            }
            long bufferedPosition = alphaPlayer.getBufferedPosition();
            int bufferedPercentage = alphaPlayer.getBufferedPercentage();
            Logger2.info(TAG, "checkBufferResult bufferedPosition = " + bufferedPosition
                    + " bufferedPercentage = " + bufferedPercentage
                    + " playTime = " + playTime);

            if (reportBean != null) {
                reportBean.setBufferPercent(bufferedPercentage);
                reportBean.setBufferPosition(bufferedPosition);
                reportBean.setStartToReleaseTime(playTime);
            }

            // 播放卡顿上报
            this.player.reportError(30131, "video buffer error.", 2);
        }
        // Reset in every case, so a second call reports a play time of 0.
        playStartTime = 0L;
    }

    private void initPlayer() {
        // 悬浮广告播放器
        videoView = frameLayout.findViewById(R.id.honor_ads_splash_float_video_player);
        MediaCache mediaCache = FloatVideoPreloader.getMediaCache();

        // Without float-layer material the URL is empty and both sizes are 0.
        videoUrl = baseAd.getFloatLayerMaterial() == null ? "" : baseAd.getFloatLayerMaterial().getUrl();
        // The player gets half the material width and the full height, e.g. a 1080 x 1920 material
        // yields 540 x 1920.
        int videoWidth = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getWidth() / 2;
        int videoHeight = baseAd.getFloatLayerMaterial() == null ? 0 : baseAd.getFloatLayerMaterial().getHeight();
        // The player is built on the MediaCache proxy URL, while videoUrl keeps the original for
        // cache checks and error messages.
        String materialUrl = mediaCache.getProxyUrl(activity, getMaterialUrl());
        Logger2.info(TAG, "initAlphaPlayer url = " + UrlUtil.toLogString(materialUrl)
                + ", videoWidth = " + videoWidth
                + ", videoHeight = " + videoHeight);

        // 初始化悬浮广告播放器
        alphaPlayer = new AlphaVideoPlayer(activity, videoView, materialUrl,
                buildReportKey(), videoWidth, videoHeight, this);

        // 初始化视频播放上报参数
        initVideoReportBean();
        this.player.init(this.reportBean, baseAd);
        this.player.reportCreate();

        // The cache check runs on a worker thread, so the bean's source is filled in after
        // reportCreate has already been called.
        MonitorConfig.runOnWorker(() -> startProxyUrl(mediaCache, materialUrl));
    }

    private String buildReportKey() {
        // Concatenates request id and ad id with no separator, e.g. "r1" and "a2" give
        // "r1a2:scene:1".
        return baseAd.getRequestId() + baseAd.getAdId() + ":scene:1";
    }

    private String getMaterialUrl() {
        return baseAd.getFloatLayerMaterial() == null ? ""
                : baseAd.getFloatLayerMaterial().getUrl();
    }

    private void startProxyUrl(MediaCache mediaCache, String materialUrl) {
        // 如果是边下边播，需要标记是缓存还是在线播放
        if (mediaCache.isPlayOnline(activity, this.videoUrl, materialUrl)) {
            // 需要在线播放
            Logger2.info(TAG, "startProxyUrl need play online.");
            // Source is "3" for online playback, "1" when the file is fully cached and "0" when it
            // is only partly cached.
            this.reportBean.setSource(String.valueOf(3));
        } else {
            // 是否已完全缓存
            boolean isCache = mediaCache.isFullyCached(activity, this.videoUrl);
            Logger2.info(TAG, "startProxyUrl fullyCached = " + isCache);
            this.reportBean.setSource(isCache ? String.valueOf(1) : String.valueOf(0));
        }
    }

    /**
     * 设置播放器准备开始的时候，需要设置的状态数据
     * 包括是否有声音、播放模式、视频类型、播放头信息
     */
    private void initVideoReportBean() {
        this.reportBean.setHasVoice(String.valueOf(false));
        // 设置模式，悬浮广告
        this.reportBean.setScene(String.valueOf(4));
        this.reportBean.setVideoType(String.valueOf(3));
        this.reportBean.setPlayAction(0);
        this.reportBean.setAuStart(String.valueOf(true));
        // 记录开始播放的时间
        if (this.playStartTime == 0L) {
            // Set only while still zero; checkBufferResult resets it to zero after use.
            this.playStartTime = SystemClock.elapsedRealtime();
        }
    }

    private void initView(final Context context) {
        // Inflated without a parent because show() later installs it as the window's content.
        frameLayout = (SplashFloatVideoFrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.honor_ads_splash_float_video_layout, null);
        frameLayout.bindAd(baseAd);
        frameLayout.setOnTriggerClickListener(this);
        // initPlayer looks up the video view inside frameLayout, so it must come after inflation.
        initPlayer();
        // 初始化关闭按钮
        closeView = frameLayout.findViewById(R.id.honor_ads_splash_close_dialog);
        // The skip hot zone size is clamped to 10..50 dp before conversion, e.g. 80 becomes 50 and
        // 5 becomes 10.
        int padding = IntentParser.dp2px(Math.max(Math.min(MAX_SKIP_ZONE_SIZE, baseAd.getSkipHotZoneSize()), MIN_SKIP_ZONE_SIZE));
        // Padding is added only on the left and bottom, enlarging the tap target away from the
        // top-right corner.
        closeView.setPadding(padding, 0, 0, padding);
        ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
        if (closeLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams closeLayoutParamsTemp = (FrameLayout.LayoutParams) closeLayoutParams;
            // Pushes the close button below the status bar; with other layout params no margin is
            // applied and an error is logged.
            closeLayoutParamsTemp.topMargin = IntentParser.getStatusBarHeight();
        } else {
            Logger2.error(TAG, "initView closeLayoutParams error!!!");
        }
        closeView.setOnClickListener(this::onCloseClick);

        flagView = frameLayout.findViewById(R.id.honor_ads_splash_flag);
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseAd.getAdFlagFontSize());
        actionResultView = frameLayout.findViewById(R.id.honor_ads_splash_action_result);
        // Click-only action types get the click hint text; all others get the click-or-slide text.
        if (ActionTypes.isClick(baseAd.getActionType())) {
            actionResultView.setText(activity.getResources()
                    .getString(R.string.honor_ads_splash_float_video_click_action));
        } else {
            actionResultView.setText(activity.getResources()
                    .getString(R.string.honor_ads_splash_float_video_click_or_slide_action));
        }
    }

    /**
     * 按当前视频播放尺寸添加点击区
     */
    private void addClickAreaByVideoHeight() {
        // Uses the measured height, which is 0 if the view has not been measured.
        addClickArea(videoView.getMeasuredHeight());
    }

    private void addClickArea(int couldHeight) {
        Logger2.info(TAG, "addClickArea height = " + couldHeight);
        // 底部 2/3 视频高度的区域响应点击事件
        if (frameLayout != null) {
            SplashFloatVideoClickView clickView = new SplashFloatVideoClickView(activity);
            clickView.bindAd(baseAd);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 2 * couldHeight / 3);
            layoutParams.gravity = Gravity.BOTTOM;
            // Each call adds a new click view on top of the frame layout's existing children.
            frameLayout.addView(clickView, layoutParams);
            clickView.setOnClickListener(this::onClickAreaClick);
        }

        // 更新视频视图的尺寸
        if (this.reportBean != null && videoView != null) {
            this.reportBean.setMeasuredWidth(videoView.getMeasuredWidth());
            this.reportBean.setMeasuredHeight(videoView.getMeasuredHeight());
        }
    }

    private void setFullScreen() {
        Logger2.info(TAG, "setFullScreen set dialog window full screen.");
        Window window = this.getWindow();
        if (null == window) {
            Logger2.info(TAG, "window is null.");
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        Logger2.debug(TAG, (Object) ("sdk版本 " + Build.VERSION.SDK_INT));
        // Lets the window draw into the display cutout area on the short edges.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
        View view = window.getDecorView();
        if (view != null) {
            // Hides the navigation and status bars; immersive sticky lets them reappear briefly on
            // a swipe and then hide again.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void bindDismissListener() {
        this.setOnDismissListener(dialog -> {
            onDialogDismissed(dialog);
        });
    }

    private void reportPlaybackProgress() {
        if (alphaPlayer != null) {
            long playPosition = alphaPlayer.getCurrentPosition();
            long duration = alphaPlayer.getDuration();
            // Position is stored in whole seconds and as a percent, e.g. 3000 ms of 12000 ms gives
            // second 3 and 25 percent.
            reportBean.setCurrentSecond(playPosition / 1000L);
            // A zero duration skips the percent so it never divides by zero.
            if(duration != 0L) {
                reportBean.setCurrentPercent((int) (playPosition * 1F/(duration* 1F)  * 100));
            }
        }
    }
}
