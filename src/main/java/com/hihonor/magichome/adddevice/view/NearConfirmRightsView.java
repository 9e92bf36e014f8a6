/*
 * Drives the on-screen flow for confirming rights to a nearby device. setConfirmRightsState maps
 * each State value to one page builder. Each builder sets the Lottie animation, progress bar,
 * countdown, guide texts and button visibility, and most also report the state through
 * IConfirmRightsCallback. Entering CLOSE_TO_DEVICE starts a looping animation and a 60-second
 * countdown; at 56 seconds left the countdown pushes true into stopSignal and clears isConnecting.
 * A later move to AWAIT_CONFIRM_RIGHTS or a timeout state either switches page at once or, while
 * isConnecting is still set, waits up to 10 seconds for that signal; detaching from the window
 * releases the countdown timer and the three subscriptions.
 */
package com.hihonor.magichome.adddevice.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.databinding.LayoutNearConfirmRightsBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every constructor inflates the same layout, so the view works from code or XML. The page
 * builders read configData, callback and supportsNormalRights at the moment they run, so set these
 * before the first setConfirmRightsState call for them to affect that page.
 */
public class NearConfirmRightsView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "NearConfirmRightsView";

    public final int maxAttempts = 10;
    public final int retryCount = 3;

    /**
     * 确权回调接口
     */
    public interface IConfirmRightsCallback {
        /** 状态变化回调 */
        void onStateChanged(int newState);

        /** 动作回调 */
        void onAction(int action);
    }

    /**
     * Codes passed to onAction: refresh comes from btnPreviousTryRefresh, other-verify or skip
     * from btnOtherVerify depending on canSkipVerify, skip also from btnSkipVerify, and feedback
     * from the help-center link on the fail page.
     */
    public interface Action {
        public static final int ACTION_REFRESH = 32;         // 刷新按钮
        public static final int ACTION_OTHER_VERIFY = 33;    // 其他验证方式确权按钮
        public static final int ACTION_FEEDBACK = 34;        // 反馈按钮
        public static final int ACTION_SKIP_VERIFY = 35;     // 跳过验证
    }

    /**
     * 动画常量
     */
    public interface Animation {
        /**
         * Asset paths handed to the Lottie view; CONNECT is used both looping in
         * startConnectingAnimation and frozen at 33% progress in showConnectingPage.
         */
        public static final String SUCCESS = "lottie/lottie_device_connect_success.json";
        public static final String FAIL = "lottie/lottie_device_connect_fail.json";
        public static final String CONNECT = "lottie/lottie_device_connecting.json";
    }

    /**
     * 确权状态常量
     */
    public interface State {
        /**
         * setConfirmRightsState dispatches on these values: CONNECTING builds the await page,
         * CLOSE_TO_DEVICE the approaching page, AWAIT_CONFIRM_RIGHTS leads to the close-to page,
         * and both timeout values lead to the fail page.
         */
        public static final int CLOSE_TO_DEVICE = 16;          // 靠近设备
        public static final int AWAIT_CONFIRM_RIGHTS = 17;     // 等待确权
        public static final int TIMEOUT = 18;                  // 超时
        public static final int TIMEOUT_SHOW_VERIFY = 19;      // 超时
        public static final int CONNECTING = 20;               // 正在连接
    }

    public Context context;
    public LayoutNearConfirmRightsBinding binding;
    public IConfirmRightsCallback callback;
    public IConfigData configData;
    /**
     * Starts at -1, which matches no State value, so the first setConfirmRightsState call is never
     * skipped as a repeat.
     */
    public int confirmRightsState = -1;
    /**
     * Read only by showConnectFailPage, to label btnOtherVerify when skipping is not allowed.
     */
    public boolean supportsNormalRights = false;

    /**
     * Set by startConnectingAnimation and cleared at the 56-second tick; while it is set,
     * AWAIT_CONFIRM_RIGHTS and timeout transitions wait on stopSignal instead of switching at
     * once.
     */
    public final AtomicBoolean isConnecting = new AtomicBoolean(false);
    /**
     * A PublishSubject keeps no replay, so a subscriber sees only values emitted after it
     * subscribes. showApproachingPage emits false and the countdown emits true at 56 seconds; only
     * true makes the waiting handlers switch page.
     */
    public final PublishSubject<Boolean> stopSignal = PublishSubject.create();

    /**
     * startConfirmTimeout and startNormalTimeout call cancelTimeout before assigning this, so at
     * most one page-switch wait is active.
     */
    public Disposable timeoutDisposable;          // 超时监听的订阅
    public Disposable successDelayDisposable;     // 专门用于SUCCESS动作延迟
    public Disposable guideStateDisposable;       // 专门用于状态提示文字动画的订阅管理

    // 倒计时
    public CountDownTimer countDownTimer;

    /**
     * Cycled by updateDotsText; each suffix has three characters, padded with spaces.
     */
    public final String[] dotSuffixes = {".  ", ".. ", "..."};

    public NearConfirmRightsView(Context context) {
        super(context);
        initView(context);
    }

    public NearConfirmRightsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NearConfirmRightsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Attaches the inflated layout to this view (attachToRoot true) and routes the three buttons
     * to onClick.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_near_confirm_rights, this, true);

        binding.btnOtherVerify.setOnClickListener(this);
        binding.btnPreviousTryRefresh.setOnClickListener(this);
        binding.btnSkipVerify.setOnClickListener(this);
    }

    public final boolean isNearDevice() {
        // A verifyType of 2 selects the product-name titles and the near-config status text; a
        // null configData counts as false.
        return configData != null && configData.getVerifyType() == 2;
    }

    /**
     * 当前状态是否处于等待确权流程
     *
     * @return true 若处于等待确权流程状态
     */
    public boolean isAwaitingConfirm() {
        return confirmRightsState == State.AWAIT_CONFIRM_RIGHTS;
    }

    public final void showConnectingPage() {
        binding.lottieConfirmRights.setAnimation(Animation.CONNECT);
        binding.lottieConfirmRights.enableMergePathsForKitKatAndAbove(true);
        // Frame and pause are applied only once the composition has loaded, so the page shows a
        // still frame of the connecting animation instead of playing it. Each call adds another
        // listener.
        binding.lottieConfirmRights.addLottieOnCompositionLoadedListener(composition -> {
            // 固定播放某段动画
            binding.lottieConfirmRights.setProgress(0.33f);
            binding.lottieConfirmRights.postInvalidate();
            binding.lottieConfirmRights.pauseAnimation();
        });
    }

    /**
     * Loops CONNECT until another page sets a different animation. Setting isConnecting here is
     * what makes later state changes wait for stopSignal.
     */
    public final void startConnectingAnimation() {
        binding.lottieConfirmRights.setAnimation(Animation.CONNECT);
        binding.lottieConfirmRights.setRepeatMode(ValueAnimator.RESTART);
        binding.lottieConfirmRights.setRepeatCount(ValueAnimator.INFINITE);
        binding.lottieConfirmRights.playAnimation();
        isConnecting.set(true);
    }

    /**
     * Plays SUCCESS once and restarts the 3-second callback timer, disposing any earlier one so
     * only the latest call can report.
     */
    public final void showConnectSuccess() {
        binding.lottieConfirmRights.setAnimation(Animation.SUCCESS);
        binding.lottieConfirmRights.setRepeatCount(0);
        binding.lottieConfirmRights.playAnimation();
        if (successDelayDisposable != null) {
            successDelayDisposable.dispose();
            successDelayDisposable = null;
        }

        // 3 秒后若仍在等待确权，则通知回调当前状态（异步）
        successDelayDisposable = Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(l -> {
                // The state is checked when the timer fires, not when it was scheduled, so a state
                // change within the 3 seconds suppresses the report.
                if (confirmRightsState == State.AWAIT_CONFIRM_RIGHTS) {
                    if (null != callback) {
                        callback.onStateChanged(confirmRightsState);
                    }
                }
            },
                throwable -> LogUtil.warn(TAG, "showLottieConnectSuccess error"));
    }

    /**
     * Failure page reached from TIMEOUT or TIMEOUT_SHOW_VERIFY; unlike the other pages it reports
     * the state to the callback before updating the views.
     */
    public final void showConnectFailPage() {
        binding.lottieConfirmRights.setAnimation(Animation.FAIL);
        binding.lottieConfirmRights.setRepeatMode(ValueAnimator.RESTART);
        binding.lottieConfirmRights.setRepeatCount(0);
        binding.lottieConfirmRights.playAnimation();
        if (null != callback) {
            callback.onStateChanged(confirmRightsState);
        }

        binding.progressBar.setVisibility(GONE); // 进度条隐藏
        stopCountDown(); // 停止计时
        // For either timeout state this disposes the dot ticker and shows the timed-out text.
        setGuideStateAnimation(confirmRightsState); // 更新状态文字

        // Replaces the title with help-center text whose clickable part opens feedback.
        showHelpCenterLink(com.hihonor.magichome.resource.R.string.str_guide_title_help_center,
            com.hihonor.magichome.resource.R.string.help_center);
        binding.tvGuideDetail.setVisibility(VISIBLE);
        binding.tvGuideDetail.setText(com.hihonor.magichome.resource.R.string.str_guide_detail);
        binding.btnOtherVerify.setVisibility(VISIBLE);
        binding.btnPreviousTryRefresh.setVisibility(VISIBLE);

        // 可跳过验证时显示跳过，支持普通验证时显示其他验证方式
        if (configData != null && configData.canSkipVerify()) {
            // The label follows the same canSkipVerify rule that onClick uses to choose between
            // ACTION_SKIP_VERIFY and ACTION_OTHER_VERIFY, so the text matches the action sent.
            binding.btnOtherVerify.setVisibility(VISIBLE);
            binding.btnOtherVerify.setText(com.hihonor.magichome.resource.R.string.str_btn_skip_verify);
        } else if (supportsNormalRights) {
            binding.btnOtherVerify.setVisibility(VISIBLE);
            binding.btnOtherVerify.setText(com.hihonor.magichome.resource.R.string.str_btn_other_verify);
        } else {
            binding.btnOtherVerify.setVisibility(GONE);  // 不支持就隐藏整个按钮
            binding.btnOtherVerify.setText(null);
        }
        // The separate skip button stays hidden here; when skipping is allowed it is offered
        // through btnOtherVerify instead.
        binding.btnSkipVerify.setVisibility(GONE);
    }

    /**
     * Page for CONNECTING: a frozen connecting frame with the progress bar in place of the
     * countdown. The countdown text is only hidden, so a running countdown can still move the
     * state to TIMEOUT_SHOW_VERIFY when it reaches zero.
     */
    public final void showAwaitConfirmPage() {
        LogUtil.info(TAG, "doAwaitConfirmPage");

        // 正在连接动画
        showConnectingPage();
        // 进度条显示
        binding.progressBar.setVisibility(VISIBLE);
        // 隐藏倒计时
        binding.tvCountdown.setVisibility(GONE);
        // 更新状态文字
        setGuideStateAnimation(confirmRightsState);
        // 更新提示标题
        binding.tvGuideTitle.setText(R.string.str_guide_title_connect);
        // 隐藏提示文字
        binding.tvGuideDetail.setVisibility(GONE);
        // 隐藏拉起系统验证按钮
        binding.btnOtherVerify.setVisibility(GONE);
        // 隐藏刷新按钮
        binding.btnPreviousTryRefresh.setVisibility(GONE);
        // 跳过验证按钮
        binding.btnSkipVerify.setVisibility(GONE);

        // 更新UI状态显示
        if (null != callback) {
            callback.onStateChanged(confirmRightsState);
        }
    }

    /**
     * Page reached from AWAIT_CONFIRM_RIGHTS, either at once or after stopSignal emits true. It
     * shows the success animation, stops the countdown and hides every button. It does not call
     * the callback itself; the 3-second timer in showConnectSuccess reports the state later.
     */
    public final void showCloseToPage() {

        // 连接成功动画
        showConnectSuccess();

        // 取消计时器
        stopCountDown();

        // 隐藏进度条
        binding.progressBar.setVisibility(GONE);

        // 更新状态文字
        setGuideStateAnimation(confirmRightsState);

        // 更新标题
        if (isNearDevice()) {
            // With verifyType 2 the title is a prefix string plus the highlighted product name.
            // configData is non-null here because isNearDevice already checked it.
            StringUtil.setHighlightedText(context,
                binding.tvGuideTitle,
                R.string.str_guide_title_approaching_prefix,
                configData.getProductName(),
                R.color.textColorPrimary, true);
        } else {
            binding.tvGuideTitle.setText(R.string.str_guide_title_close_to);
        }
        // 隐藏内容
        binding.tvGuideDetail.setVisibility(View.GONE);
        // 隐藏按钮
        binding.btnOtherVerify.setVisibility(GONE);
        binding.btnPreviousTryRefresh.setVisibility(GONE);
        binding.btnSkipVerify.setVisibility(GONE);
    }

    /**
     * 显示接近确认界面
     */
    public final void showApproachingPage() {
        // Emitting false first reaches any wait that is still subscribed, whose handler ignores
        // false, before cancelTimeout disposes it.
        stopSignal.onNext(false);
        // 取消超时监听
        cancelTimeout();
        // Sets isConnecting again; the countdown started below clears it at 56 seconds.
        startConnectingAnimation();
        binding.progressBar.setVisibility(GONE); // 进度条不显示
        // 开始计时
        startCountDown();
        // 设置状态切换动画
        setGuideStateAnimation(confirmRightsState);

        // 设置标题
        if (isNearDevice()) {
            // Same title rule as showCloseToPage, with the approaching text as the fallback.
            StringUtil.setHighlightedText(context,
                binding.tvGuideTitle,
                R.string.str_guide_title_approaching_prefix,
                configData.getProductName(),
                R.color.textColorPrimary, true);
        } else {
            binding.tvGuideTitle.setText(R.string.str_guide_title_approaching);
        }

        // 提示
        binding.tvGuideDetail.setVisibility(GONE);
        // 隐藏按钮
        binding.btnOtherVerify.setVisibility(GONE);
        // btnSkipVerify is left untouched here; the countdown sets its visibility at 56 seconds.
        binding.btnPreviousTryRefresh.setVisibility(View.GONE);

        // 更新UI状态显示, 流程状态
        if (null != callback) {
            callback.onStateChanged(confirmRightsState);
        }
    }

    /**
     * 获取接近确认界面状态提示文字
     */
    public final int getGuideStateText(int state) {
        boolean nearDevicePair = isNearDevice();

        @StringRes int resId;
        // Each resource is a format string that takes the dot suffix as its argument. Every state
        // other than CLOSE_TO_DEVICE and CONNECTING, including AWAIT_CONFIRM_RIGHTS, falls to the
        // close prefix.
        switch (state) {
            case State.CLOSE_TO_DEVICE:
                resId = nearDevicePair ? com.hihonor.magichome.resource.R.string.str_guide_state_near_config_prefix
                    : com.hihonor.magichome.resource.R.string.str_guide_state_near_prefix;
                break;
            case State.CONNECTING:
                resId = com.hihonor.magichome.resource.R.string.str_guide_state_connect_prefix;
                break;
            default:
                resId = com.hihonor.magichome.resource.R.string.str_guide_state_close_prefix;
                break;
        }
        return resId;
    }

    /**
     * 设置状态切换动画
     */
    private void setGuideStateAnimation(final int curState) {
        binding.tvGuideStatue.setVisibility(VISIBLE);

        // 设置动态点点动画
        if (curState == State.CLOSE_TO_DEVICE || curState == State.CONNECTING || curState == State.AWAIT_CONFIRM_RIGHTS) {
            // The previous ticker is disposed first; otherwise two intervals would write to the
            // same TextView.
            if (null != guideStateDisposable && !guideStateDisposable.isDisposed()) {
                guideStateDisposable.dispose();
            }
            final int curResId = getGuideStateText(curState);
            final int total = dotSuffixes.length;
            // Ticks every 500 ms on a new thread and switches to the main thread before touching
            // the view; the first tick, value 0, arrives after 500 ms.
            guideStateDisposable = Observable.interval(500, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> updateDotsText(total, curResId, value));
            // Shown immediately so the text is not empty for the first 500 ms. Tick 0 writes the
            // same one-dot text, so the first visible change comes at 1000 ms.
            binding.tvGuideStatue.setText(getResources().getString(curResId, dotSuffixes[0]));
        } else {
            if (null != guideStateDisposable && !guideStateDisposable.isDisposed()) {
                guideStateDisposable.dispose();
            }
            binding.tvGuideStatue.setText(com.hihonor.magichome.resource.R.string.device_verification_timed_out);
        }
    }

    public final void updateDotsText(int total, final int curResId, Long value) throws Throwable {
        // Picks the suffix by tick count: with total 3, values 0, 1, 2, 3 give indexes 0, 1, 2, 0.
        int next = (int) (value % total);
        String dots = dotSuffixes[next];
        String result = getResources().getString(curResId, dots);
        binding.tvGuideStatue.setText(result);
    }

    public NearConfirmRightsView setConfirmRightsState(int state) {
        // A repeated state is logged and ignored, so pages and timers are not rebuilt. The
        // countdown relies on this when onTick at zero and onFinish both request
        // TIMEOUT_SHOW_VERIFY.
        if (confirmRightsState == state) {
            LogUtil.warn(TAG, "setConfirmRightsState state:" + state);
            return this;
        }

        // The state is stored before dispatch because every page builder reads confirmRightsState.
        confirmRightsState = state;
        if (state == State.CONNECTING) {// 连接中
            beginAwaitConfirm();
        } else if (state == State.CLOSE_TO_DEVICE) {// 靠近设备
            showApproachingPage();
        } else if (state == State.AWAIT_CONFIRM_RIGHTS) {// 等待确权
            startConfirmTimeout();
        } else if (state == State.TIMEOUT || state == State.TIMEOUT_SHOW_VERIFY) {// 超时
            // Both timeout values take the same path and produce the same page and text; the
            // callback still receives the exact value.
            startNormalTimeout();
        }

        return this;
    }

    /**
     * 生命周期回调：在视图从窗口断开连接时调用
     *
     * 此方法在组件被移除或销毁时被调用，用于释放和取消各种资源，
     * 以避免内存泄漏和不必要的操作
     */
    @Override
    public void onDetachedFromWindow() {
        // Only the countdown timer and the three subscriptions are released; state, configData,
        // callback, isConnecting and stopSignal keep their values.
        super.onDetachedFromWindow();
        // 取消倒计时器以避免组件销毁后倒计时继续执行
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 释放状态提示文字动画的订阅
        if (null != guideStateDisposable && !guideStateDisposable.isDisposed()) {
            guideStateDisposable.dispose();
        }
        // 释放连接成功动画的订阅
        if (null != successDelayDisposable && !successDelayDisposable.isDisposed()) {
            successDelayDisposable.dispose();
        }
        // 释放超时事件的订阅，以避免因视图销毁导致的回调执行或资源泄漏
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    public NearConfirmRightsView setCallback(IConfirmRightsCallback callback) {
        this.callback = callback;
        return this;
    }

    public final void openFeedback() {
        Intent intent = Server.intentService.get().getFeedbackDetailIntent(context);
        intent.putExtra("FAQ_DETAIL_TITLE", this.getResources().getString(R.string.adddevice_help_feedback));
        intent.putExtra("FAQ_TYPE", "1");
        // FLAG_ACTIVITY_NEW_TASK is needed because context may be any Context, and Android
        // requires a new task when an activity is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(context, intent, TAG);

        if (null != callback) {
            // The callback is told after the start attempt, without checking the start result.
            callback.onAction(Action.ACTION_FEEDBACK);
        }
    }

    public final void showHelpCenterLink(@StringRes int strResId, @StringRes int placeholderResId) {
        StringUtil.setClickableLinkText(context,
            new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openFeedback();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link colour set by super but removes the underline.
                    ds.setUnderlineText(false); // 取消下划线
                }
            },
            binding.tvGuideTitle, strResId, placeholderResId, false);
    }

    public void setIsSupportedNormalRights(boolean isSupportedNormalRights) {
        this.supportsNormalRights = isSupportedNormalRights;
    }

    public int getCurState() {
        return confirmRightsState;
    }

    public NearConfirmRightsView setConfigData(IConfigData configData) {
        this.configData = configData;
        return this;
    }

    public void setColumnConfig(int horizontalColumnCount,
                                int horizontalCenterGuideWidth,
                                float verticalOtherSpacePercent)
    {
        // Both containers receive identical column settings.
        binding.hwllNearConfirmTop.configureColumn(horizontalColumnCount, horizontalCenterGuideWidth, verticalOtherSpacePercent);
        binding.hcLlBtn.configureColumn(horizontalColumnCount, horizontalCenterGuideWidth, verticalOtherSpacePercent);
    }

    public NearConfirmRightsView showDeviceIcon(String productId, DeviceInfo deviceInfo) {
        boolean isMultiProductDevice = false;
        if (deviceInfo != null) {
            List<String> productIds = deviceInfo.getProductIdList();
            // A device listing more than one product id gets the XL icon: two ids give
            // Icon_XL.png, while one id, none or a null list give Icon_S.png.
            isMultiProductDevice = productIds != null && productIds.size() > 1;
            LogUtil.debug(TAG, "showDeviceIcon " + isMultiProductDevice);
        }
        // Without deviceInfo an empty sub-product id is passed, not null.
        String subProductId = deviceInfo == null ? "" : deviceInfo.getSubProductId();
        String iconMode = isMultiProductDevice ? "Icon_XL.png" : "Icon_S.png";
        DeviceUtil.loadIcon(context, binding.ivIcon, productId, "/icon", iconMode, subProductId,null,"scan_node");
        LogUtil.info(TAG, "showDeviceIcon prodId:" + productId + ",subProductId:" + subProductId + ",iconMode:" + iconMode);
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_previous_try_refresh) {
            // Restarts the approaching page and its 60-second countdown. If the state is already
            // CLOSE_TO_DEVICE the state call is ignored, but ACTION_REFRESH is still sent.
            setConfirmRightsState(State.CLOSE_TO_DEVICE);
            if (null != callback) {
                callback.onAction(Action.ACTION_REFRESH);
            }
        } else if (id == R.id.btn_other_verify) {
            // 拉起系统验证
            if (null != callback) {
                // Same canSkipVerify rule that chose this button's label in showConnectFailPage.
                if (configData != null && configData.canSkipVerify()) {
                    callback.onAction(Action.ACTION_SKIP_VERIFY);
                } else {
                    callback.onAction(Action.ACTION_OTHER_VERIFY);
                }
            }
        } else if (id == R.id.btn_skip_verify) {
            // 跳过快速验证
            if (null != callback) {
                callback.onAction(Action.ACTION_SKIP_VERIFY);
            }
        }
    }

    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.tvCountdown.setVisibility(VISIBLE);
        // Runs 60 s with 1 s ticks; onTick receives the remaining milliseconds, which are floored
        // to whole seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 55,400 ms left gives 55.
                long seconds = millisUntilFinished / 1000;
                setCountDownText(String.valueOf(seconds));
                // About four seconds after start this ends the connecting phase. Emitting true
                // lets a waiting AWAIT_CONFIRM_RIGHTS or timeout transition switch page, and
                // clearing isConnecting makes later transitions switch at once.
                if (seconds == 56) { // 剩余56秒时发出停止信号
                    stopSignal.onNext(true);
                    isConnecting.set (false);
                    if (configData != null && configData.canSkipVerify()) {
                        binding.btnSkipVerify.setVisibility(VISIBLE);
                    } else {
                        binding.btnSkipVerify.setVisibility(GONE);
                    }
                } else if (seconds == 0) {
                    // onFinish requests the same state, so the repeat guard in
                    // setConfirmRightsState turns whichever call comes second into a logged no-op.
                    setConfirmRightsState(State.TIMEOUT_SHOW_VERIFY);
                }
            }

            @Override
            public void onFinish() {
                setConfirmRightsState(State.TIMEOUT_SHOW_VERIFY);
            }
        }.start();
    }

    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Hides the text even when no timer has been created.
        binding.tvCountdown.setVisibility(GONE);
    }

    private void setCountDownText(String seconds) {
        // The label comes from a format string with the seconds as its argument.
        String label = getResources().getString(R.string.str_ncr_count_down, seconds);

        int textSize = getResources().getDimensionPixelSize
            (com.hihonor.uikit.hwresources.R.dimen.magic_text_size_headline5);

        // 设置时间部分的字体大小
        AbsoluteSizeSpan timeSpan = new AbsoluteSizeSpan(textSize);
        SpannableString spannableString = new SpannableString(label);
        // Enlarges the first seconds.length() characters, so "45" covers indexes 0 to 2. This
        // matches the digits only when the formatted label begins with them.
        spannableString.setSpan(timeSpan, 0, seconds.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvCountdown.setText(spannableString);
    }

    public final void beginAwaitConfirm() {
        LogUtil.info(TAG, "delayAwaitConfirmPage");
        showAwaitConfirmPage();
    }

    public final void startConfirmTimeout() {
        // While the connecting loop is running, wait up to 10 s for stopSignal. Otherwise the
        // 56-second tick has already passed, so the close-to page is shown at once.
        if (isConnecting.get()) {
            cancelTimeout();
            // timeout restarts its 10 s window after each item. If nothing arrives, the
            // TimeoutException goes to logTimeoutError, which only logs, and the page stays as it
            // is.
            timeoutDisposable = stopSignal
                .timeout(10, TimeUnit.SECONDS) // 添加超时监听
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onApproachAnimationDone,
                    NearConfirmRightsView::logTimeoutError
                );
        } else {
            showCloseToPage(); // 直接切换
        }
    }

    public final void startNormalTimeout() {
        // Same wait as startConfirmTimeout, but it ends on the fail page.
        if (isConnecting.get()) {
            cancelTimeout();
            timeoutDisposable = stopSignal
                .timeout(10, TimeUnit.SECONDS) // 添加超时监听
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::onFailAnimationDone,
                    NearConfirmRightsView::logNormalTimeoutError
                );
        } else {
            showConnectFailPage(); // 直接切换
        }
    }

    public final void cancelTimeout() {
        // Nulling the field keeps a second call from disposing again and shows that no wait is
        // active.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null; // 清空引用
        }
    }

    public final void onApproachAnimationDone(Boolean playingComplete) throws Throwable {
        LogUtil.info(TAG, "delayShowTimeOutPage playingComplete:" + playingComplete);
        // A false value, emitted when the approaching page restarts, is ignored.
        if (playingComplete) {
            showCloseToPage();
        }
    }

    public static void logTimeoutError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "delayShowTimeOutPage playingComplete throwable:" + throwable.getMessage());
    }

    public final void onFailAnimationDone(Boolean playingComplete) throws Throwable {
        LogUtil.info(TAG, "delayShowTimeOutPage playingComplete:" + playingComplete);
        if (playingComplete) {
            showConnectFailPage();
        }
    }

    public static void logNormalTimeoutError(Throwable throwable) throws Throwable {
        LogUtil.info(TAG, "delayShowTimeOutPage playingComplete throwable:" + throwable.getMessage());
    }

    /************************************************
     *                   数据隔离
     ************************************************/
    public interface IConfigData {
        /**
         * isNearDevice compares this value with 2.
         */
        int getVerifyType();

        String getProductName();

        /**
         * Decides the skip button at 56 seconds, the fail-page label of btnOtherVerify and which
         * action that button sends.
         */
        boolean canSkipVerify();
    }
}
