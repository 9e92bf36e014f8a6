/*
 * Shows the convention rules for the cached account: restricted apps, daily time rules and
 * deactivation rules. Until agreement arrives, it also shows a remind button and keeps a minute
 * countdown. A java.util.Timer runs MinuteTickTask every 60 seconds, and the task posts message
 * 101 to MessageHandler2. The handler calls decreaseLeftTime on its looper thread, which lowers
 * totalLeftTime and stores the current time as a stamp. computeLeftTime turns that stamp back into
 * remaining minutes at start and on unlock, and screen-off stores the stamp again. Starting with
 * the isAgree extra, or getting a local broadcast with isAgree true, switches the screen to the
 * agreed state.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.ConventionRule;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.NotificationFactory;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.display.ScreenUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.SystemPropertyUtils;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ConventionFragment;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@NBSInstrumented
public class WaitAgreeActivity extends FragmentActivity {
    /**
     * Shared code of the tick. The timer task posts this value and MessageHandler2 reacts only to
     * 101, so the two must stay equal.
     */
    private static final int MESSAGE_ONE_MINUTE = 101;

    private static final String TAG = "WaitAgreeActivity";

    /**
     * Used as both the first delay and the period, so the first decrement comes a full minute
     * after scheduling.
     */
    private static final long TIMER_DIE_MILLIS = 60000L;

    /**
     * Returned by computeLeftTime when no stamp is stored. It is also the cutoff: an elapsed count
     * this large or larger yields 0.
     */
    private static final int TIME_ONE_DAY_MINUTES = 90;

    /**
     * Loaded by resetLeftTime. The tick posted right after takes one off, so the countdown
     * restarts at TIME_ONE_DAY_MINUTES.
     */
    private static final int TIME_ONE_MINUTE = 91;

    private Context appContext;

    private String cacheUserId;

    private String cacheImId;

    private LinearLayout actionBarLayout;

    private HwTextView leftTimeView;

    private ConventionRule restrictPolicy;

    private String accountUserId;

    private HwButton remindButton;

    private ConventionFragment conventionFragment;

    private boolean fromAgree;

    /**
     * Remaining minutes, written only on the main thread. The timer thread reaches it only through
     * the handler.
     */
    private int totalLeftTime = 0;

    private Timer timer = null;

    private TimerTask timerTask = null;

    /**
     * Stops startTimer from scheduling twice. stopTimer clears it together with the timer and
     * task.
     */
    private boolean timerStarted = false;

    /**
     * Built during field initialization, so the no-argument Handler binds to the looper of the
     * thread constructing the activity, and ticks run there.
     */
    private Handler handler = new MessageHandler2(this);

    /**
     * Registered with LocalBroadcastManager. Only extras holding isAgree true change the UI.
     */
    private BroadcastReceiver agreeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger2.debug(TAG, "refreshUIiReceiver onReceive -> null param");
                return;
            }

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getBoolean gives false when the key is missing, so an intent without the extra
                // changes nothing.
                boolean isAgree = bundle.getBoolean("isAgree");
                if (isAgree) {
                    showAgreedState();
                }
            }
        }
    };

    /**
     * Ties the countdown to wall-clock time while the screen is off. Screen-off stores the current
     * time. Unlock recomputes the minutes left from that stamp and restarts the timer, so the next
     * tick is a full minute away.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger2.debug(TAG, "onReceive ->>  receive bad parameter. intent Or context is null.");
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                Logger2.debug(TAG, "get Intent.ACTION_SCREEN_OFF");
                saveLastLeaveTime(context);
            } else if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(action)) {
                Logger2.debug(TAG, "get Intent.ACTION_USER_PRESENT");
                totalLeftTime = computeLeftTime(appContext);
                restartTimer();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Logger2.debug(TAG, "get Intent.ACTION_SCREEN_ON, ignore");
            } else {
                Logger2.debug(TAG, "onReceive -> unexpected intent action");
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds restrictPolicy for the fragment. Restricted packages are the active list, the
     * restricted list and every package with a group id above zero, with duplicates removed at the
     * end. All queries use the ids from loadAccountInfo, so it must run first.
     */
    private void loadRestrictData() {
        List<String> completeRestrictPackageList = new ArrayList<>(0);
        List<String> activeList = AppTimeProviderHelper.getActiveAppList(appContext, cacheUserId, cacheImId);
        completeRestrictPackageList.addAll(activeList);
        List<String> softList = AppTimeProviderHelper.queryRestrictedAppList(appContext, cacheUserId, cacheImId);
        completeRestrictPackageList.addAll(softList);
        Map<String, Integer> groupIds = AppTimeProviderHelper.queryGroupIdsByPackage(appContext, cacheUserId, cacheImId);
        for (Map.Entry<String, Integer> entry : groupIds.entrySet()) {
            if (entry == null) {
                continue;
            }
            // A group id of zero or below leaves the package out.
            if (entry.getKey() != null && entry.getValue() > 0) {
                Logger2.debug(TAG, "add restrictApp from group: " + entry.getKey());
                completeRestrictPackageList.add(entry.getKey());
            }
        }
        List<String> removeDuplicates = AppTimeProviderHelper.removeDuplicates(completeRestrictPackageList);
        Logger2.debug(TAG, "restrict app list : " + removeDuplicates);
        restrictPolicy = new ConventionRule();
        restrictPolicy.setRestrictAppList(removeDuplicates);
        List<DailyTimeRule> availableTimeList =
                DailyTimeRuleDbHelper.getInstance().getRuleTime(accountUserId, cacheUserId, cacheImId);
        restrictPolicy.setAvailableTimeList(availableTimeList);
        List<DeactivationTimeRule> rules =
                DeactivationTimeProviderHelper.getInstance().getRules(this, accountUserId, cacheUserId, cacheImId);
        restrictPolicy.setDeactivationTimeList(rules);
        restrictPolicy.setParentUid(accountUserId);
    }

    /**
     * Needs restrictPolicy from loadRestrictData. The fragment kept here later gets its watermark
     * in showAgreedState. commit schedules the transaction instead of running it at once.
     */
    private void showConventionFragment() {
        conventionFragment = ConventionFragment.newInstance(restrictPolicy);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, conventionFragment)
                .commit();
    }

    /**
     * Sets the ids used by the rule queries and the stored stamp. If no account info is returned,
     * accountUserId keeps its earlier value.
     */
    private void loadAccountInfo() {
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
        }
    }

    /**
     * Called only from showAgreedState. It adds stable-layout and immersive flags to the current
     * ones and lets the window extend into display cutouts on the short edges.
     */
    private void enableFullscreenCutout() {
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        //全屏
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        getWindow().setAttributes(lp);
    }

    /**
     * Lets content draw under the status bar. In light mode it also keeps the current flags and
     * adds the light-status-bar flag, so status icons are drawn dark.
     */
    private void applyUiVisibility() {
        View decorView = getWindow().getDecorView();
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // in dark mode only the layout flags are kept
        if (!ScreenUtils2.isDarkMode(this)) {
            visibility = visibility | decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Must run after setContentView, since it looks up views. Only the agreed flow moves the
     * action bar below the status bar.
     */
    private void bindBackAction() {
        if (fromAgree) {
            setupActionBar();
        }
        findViewById(R.id.back_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                WaitAgreeActivity.this.finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Handles each tick. Until initViews has found the text view, nothing changes. Each tick also
     * refreshes the stored stamp, so a later unlock subtracts only the minutes since the last tick
     * or screen-off.
     */
    void decreaseLeftTime() {
        if (leftTimeView != null) {
            totalLeftTime--;
            saveLastLeaveTime(appContext);
        }
    }

    private void saveLastLeaveTime(Context context) {
        CommonUtils2.setWaitAgreeLeftTimeForChild(context, cacheUserId, cacheImId, System.currentTimeMillis());
    }

    /**
     * Subtracts the minutes since the stored stamp from the in-memory totalLeftTime, so
     * totalLeftTime must still hold the count as it was at that stamp. A stored -1 means no stamp:
     * the current time is stored and TIME_ONE_DAY_MINUTES is returned. For example, if
     * getMinutesSince reports 10 and totalLeftTime is 50, the result is 40. A count of 90 or more
     * gives 0.
     */
    private int computeLeftTime(Context context) {
        long leaveTimeStamp = CommonUtils2.getWaitAgreeLeftTimeForChild(context, cacheUserId, cacheImId);
        Logger2.debug(TAG, "getCurrentTotalLeftTime" + " lastLeaveTime:" + leaveTimeStamp);
        if (leaveTimeStamp == -1L) {
            saveLastLeaveTime(context);
            return TIME_ONE_DAY_MINUTES;
        }
        int intervalInMinutes = TimeUtils2.getMinutesSince(leaveTimeStamp);
        Logger2.debug(TAG,
                "getCurrentTotalLeftTime lastLeaveTime:" + leaveTimeStamp + "consumeMinute: " + intervalInMinutes);
        if (intervalInMinutes >= TIME_ONE_DAY_MINUTES) {
            return 0;
        }
        int leftTime = totalLeftTime - intervalInMinutes;
        Logger2.debug(TAG, "getCurrentTotalLeftTime" + leftTime + "");
        return leftTime;
    }

    /**
     * Places the action bar below the status bar with side margins. It then reapplies the system
     * UI flags so the layout can draw under the status bar.
     */
    private void setupActionBar() {
        actionBarLayout = (LinearLayout) findViewById(R.id.action_bar);
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                actionBarHeight);
        int margin = appContext.getResources().getDimensionPixelSize(R.dimen.actionbar_margin_left_right);
        int statusBarHeight = ScreenUtils2.getStatusBarHeight(this);
        params.setMargins(margin, statusBarHeight, margin, 0);
        params.addRule(RelativeLayout.ALIGN_START);
        actionBarLayout.setLayoutParams(params);
        applyUiVisibility();
    }

    /**
     * Computes the starting count and creates the timer and task without scheduling them;
     * startTimer does the scheduling. Must run before initViews, which cancels this timer in the
     * agreed flow.
     */
    private void initTimer() {
        totalLeftTime = computeLeftTime(this.appContext);
        Logger2.debug(TAG, "initTimer --> TotalLeftTime: " + totalLeftTime + "");
        timer = new Timer("wait_agree_timer");
        timerTask = new MinuteTickTask();
    }

    /**
     * Needs fromAgree already read and the timer already created. In the agreed flow it cancels
     * the timer and notification 1007 and shows the agreed layout. Otherwise it wires up the
     * remind button.
     */
    private void initViews() {
        setContentView(R.layout.activity_wait_agree);
        bindBackAction();
        leftTimeView = (HwTextView) findViewById(R.id.left_time);
        leftTimeView.setVisibility(View.GONE);
        remindButton = (HwButton) findViewById(R.id.btn_remind);
        if (fromAgree) {
            timer.cancel();
            NotificationFactory.cancelNotification2(this, null, 1007);
            showAgreedState();
        } else {
            applyUiVisibility();
            remindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Without a network, the click stops here and the countdown is not reset.
                    if (!CommonUtils2.checkNetworkAndToast(appContext)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    sendRemindPushNow();
                    resetLeftTime();
                    Logger2.debug(TAG, "sendRemindPushMessage success");
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Uses conventionFragment, remindButton and leftTimeView, so it can only follow
     * showConventionFragment and the lookups in initViews. The agree receiver may call it again
     * later.
     */
    private void showAgreedState() {
        enableFullscreenCutout();
        HwImageView backBtn = (HwImageView) findViewById(R.id.back_action);
        backBtn.setImageDrawable(getDrawable(R.drawable.ic_public_back));
        HwTextView title = (HwTextView) findViewById(R.id.action_text);
        title.setTextColor(getColor(R.color.magic_black));
        HwImageView actionBg = (HwImageView) findViewById(R.id.background);
        actionBg.setVisibility(View.INVISIBLE);
        conventionFragment.setWaterMark(R.drawable.png_appoint_effect_actived);
        remindButton.setVisibility(View.GONE);
        HwTextView waitAgree = (HwTextView) findViewById(R.id.wait_agree);
        waitAgree.setVisibility(View.GONE);
        leftTimeView.setText(getString(R.string.today));
        leftTimeView.setTextColor(getColor(R.color.magic_black));
    }

    /**
     * Registered after initViews, so a broadcast cannot reach showAgreedState before its views
     * exist.
     */
    private void registerAgreeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED); //日期改变
        filter.addAction("com.hihonor.parentcontrol.parent.appoint");
        LocalBroadcastManager.getInstance(this).registerReceiver(agreeReceiver, filter);
    }

    /**
     * Screen and unlock events are system broadcasts, so this registers on the context instead of
     * through LocalBroadcastManager. onDestroy unregisters it.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        if (SystemPropertyUtils.isAndroid13OrLater()) {
            //android13 需要手动设置注册的广播是否对外部可见
            registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(screenReceiver, filter);
        }
    }

    private void restartTimer() {
        stopTimer();
        startTimer();
    }

    /**
     * Starts a fresh countdown after a remind. The counter is set to 91 and the stamp cleared to
     * -1. The queued tick then brings the counter to 90 and stores the current time, and the
     * restarted timer delays the next tick a full minute.
     */
    private void resetLeftTime() {
        totalLeftTime = TIME_ONE_MINUTE;
        CommonUtils2.setWaitAgreeLeftTimeForChild(appContext, cacheUserId, cacheImId, -1L);
        postTickMessageNow();
        restartTimer();
    }

    private void sendRemindPushNow() {
        CommonPushClient.getInstance().sendRemindToCachedUser();
    }

    /**
     * Called from both the timer thread and the main thread. The message is always handled on the
     * handler's looper.
     */
    private void postTickMessageNow() {
        if (handler != null) {
            Message message = handler.obtainMessage(MESSAGE_ONE_MINUTE);
            handler.sendMessage(message);
        }
    }

    /**
     * A cancelled java.util.Timer cannot be reused and a TimerTask cannot be scheduled twice. So
     * any missing object is recreated here, and stopTimer nulls both for this reason.
     */
    private void startTimer() {
        if (!timerStarted) {
            if (timer == null) {
                timer = new Timer("wait_agree_timer");
            }
            if (timerTask == null) {
                timerTask = new MinuteTickTask();
            }
            timer.schedule(timerTask, TIMER_DIE_MILLIS, TIMER_DIE_MILLIS);
            timerStarted = true;
        } else {
            Logger2.debug(TAG, "TIMER IS ALREADY STARTED!!");
        }
    }

    /**
     * Leaves things ready for startTimer: timer and task are cancelled and dropped, and the flag
     * is cleared.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerStarted = false;
    }

    /**
     * Order matters. Account ids come before rule loading, rules before the fragment, timer
     * creation before initViews (which may cancel it), and fromAgree is read before initViews. In
     * the agreed flow, the agreement is recorded for the cached ids.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        appContext = this;
        loadAccountInfo();
        loadRestrictData();
        showConventionFragment();
        initTimer();
        startTimer();
        Intent intent = getIntent();
        if (intent != null) {
            fromAgree = intent.getBooleanExtra("isAgree", false);
        }
        if (fromAgree) {
            ContractUtils.setAgreement(cacheUserId, cacheImId, true);
            Logger2.debug(TAG, "student agree contract");
        }
        initViews();
        registerAgreeReceiver();
        registerScreenReceiver();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Unregisters both receivers. agreeReceiver is nulled, so a repeat call skips it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (agreeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(agreeReceiver);
            agreeReceiver = null;
        }
        unregisterReceiver(screenReceiver);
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

    /**
     * Refreshes the cached ids on each resume, so later stamps use the current account. The loaded
     * rules are not reloaded.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        loadAccountInfo();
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

    /**
     * Runs on the Timer's own thread. It only posts a message and leaves every state change to the
     * handler.
     */
    public class MinuteTickTask extends TimerTask {
        @Override
        public void run() {
            postTickMessageNow();
        }
    }
}
