/*
 * Shows the watch's monthly data usage against a chosen limit, and lets the owner change the limit
 * and the billing day. initData uses two monitor switches to choose between an authorization
 * prompt and the usage view. It maps the stored limit and bill-day settings to labels through
 * parallel arrays, resets the shared TrafficDataHelper, and fetches mobile data asynchronously;
 * the callback parses that data and showTrafficInfo draws the used amount, the remaining amount
 * and the progress bar. onClick opens wheel dialogs whose confirmed index updates both the label
 * and the stored setting. onResume repeats initData whenever either switch has changed since the
 * last run.
 */
package com.dorbebex.kidswatch.app.business.manage.trafficmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.detail.TrafficUseDetailActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonWheelSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 流量监控界面
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/TrafficMonitorActivity")
public class TrafficMonitorActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Passed as the tag to IntentHelper.startActivitySafe whenever this screen opens another one.
     */
    private String TAG = "TrafficMonitorActivity";

    /**
     * 流量使用额度描述数组
     */
    private final static String[] TRAFFIC_LIMIT_ARR = {"100 MB", "300 MB", "500 MB", "800 MB", "1 GB", "2 GB",
        "3 GB", "5 GB", "10 GB", SystemServiceManager.getAppContext().getString(R.string.kidswatch_no_limit)};
    /**
     * 流量值数组
     */
    private final static String[] TRAFFIC_LIMIT_ARR_INDEX = {"100MB", "300MB", "500MB", "800MB", "1GB", "2GB", "3GB"
        , "5GB", "10GB", "-1"};
    /**
     * 流量数值数组，单位是M
     */
    private final static long[] TRAFFIC_LIMIT_NUM = {100, 300, 500, 800, 1000, 2000, 3000, 5000, 10000, -1};
    /**
     * 账单日数组（1-31号）
     */
    private final static String[] TRAFFIC_COST_DAY_ARR_INDEX = {
        "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13",
        "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
        "25", "26", "27", "28", "29", "30", "31"};
    /**
     * 账单日索引数组（1日-31日）
     */
    private final static String[] TRAFFIC_COST_DAY_ARR = {
        DateUtils.getShowDayIndex(1),
        DateUtils.getShowDayIndex(2),
        DateUtils.getShowDayIndex(3),
        DateUtils.getShowDayIndex(4),
        DateUtils.getShowDayIndex(5),
        DateUtils.getShowDayIndex(6),
        DateUtils.getShowDayIndex(7),
        DateUtils.getShowDayIndex(8),
        DateUtils.getShowDayIndex(9),
        DateUtils.getShowDayIndex(10),
        DateUtils.getShowDayIndex(11),
        DateUtils.getShowDayIndex(12),
        DateUtils.getShowDayIndex(13),
        DateUtils.getShowDayIndex(14),
        DateUtils.getShowDayIndex(15),
        DateUtils.getShowDayIndex(16),
        DateUtils.getShowDayIndex(17),
        DateUtils.getShowDayIndex(18),
        DateUtils.getShowDayIndex(19),
        DateUtils.getShowDayIndex(20),
        DateUtils.getShowDayIndex(21),
        DateUtils.getShowDayIndex(22),
        DateUtils.getShowDayIndex(23),
        DateUtils.getShowDayIndex(24),
        DateUtils.getShowDayIndex(25),
        DateUtils.getShowDayIndex(26),
        DateUtils.getShowDayIndex(27),
        DateUtils.getShowDayIndex(28),
        DateUtils.getShowDayIndex(29),
        DateUtils.getShowDayIndex(30),
        DateUtils.getShowDayIndex(31)
    };
    /**
     * 流量使用额度
     */
    private CommonSettingView mTrafficLimitView;
    /**
     * 流量使用详情
     */
    private CommonSettingView mTrafficDetailView;
    /**
     * 流量账单日
     */
    private CommonSettingView mTrafficBillDayView;
    /**
     * 本月流量使用值
     */
    private TextView mTrafficUsedTv;
    /**
     * 本月剩余流量值
     */
    private TextView mTrafficLeftTv;
    /**
     * 进度条
     */
    private TrafficProgressBar mProgressBar;
    /**
     * 授权提示框
     */
    private HwTextView mAuthContentTv;
    /**
     * 授权提示图标
     */
    private ImageView mAuthIv;
    /**
     * 授权提示标题
     */
    private HwTextView mAuthTitleTv;
    /**
     * 授权提示
     */
    private View mAuthView;
    /**
     * 流量和流量账单View
     */
    private View mNormalView;
    /**
     * 流量流量总数
     */
    private long mTotalTrafficMB = 0;
    /**
     * 是否是亲友儿童圈的创建成员
     */
    private boolean mIsOwner = false;

    /*
     * 观察手表开关
     * */
    private boolean mLastWatchSwitch = false;
    /*
     * 观察手机开关
     * */
    private boolean mLastPhoneSwitch = false;

    /**
     * 通过数组取值
     *
     * @param originArr  原数组
     * @param targetArr  目标数组
     * @param curQueWord 取值key
     * @return 数组中的目标值
     */
    private long getTrafficByIndex(String[] originArr, long[] targetArr, String curQueWord) {
        // Linear search over two parallel arrays: the index of the key in originArr picks the
        // value at the same index in targetArr. For example, "500MB" sits at index 2 and yields
        // 500.
        for (int i = 0; i < originArr.length; ++i) {
            if (originArr[i].equals(curQueWord)) {
                return targetArr[i];
            }
        }
        // A null or unknown key falls through to 0, and showTrafficInfo then treats 0 as the
        // limit.
        return 0;
    }

    /**
     * 通过数组取值
     *
     * @param arr  数组
     * @param word 取值key
     * @return 数组中的目标值
     */
    private String getTrafficInfoByIndex(String[] arr, String[] targetArr, String word) {
        // String form of the same lookup. An unmatched value returns "", which leaves the
        // setting's description empty.
        for (int i = 0; i < arr.length; ++i) {
            if (arr[i].equals(word)) {
                return targetArr[i];
            }
        }
        return "";
    }

    /**
     * 显示数据
     */
    private void showTrafficInfo() {
        // A negative total is the -1 that TrafficDataHelper.init leaves until analyzeData reads a
        // "total" pair, so placeholder text is shown until then.
        if (TrafficDataHelper.getInstance().total < 0) {
            mTrafficUsedTv.setText(getString(R.string.kidswatch_watch_traffic_used_default));
        } else {
            mTrafficUsedTv.setText(getString(R.string.kidswatch_watch_traffic_used, TrafficDataHelper.getInstance().total));
        }

        // -1 is the "no limit" entry of TRAFFIC_LIMIT_NUM. In that case there is no remainder to
        // show and the bar stays empty.
        if (mTotalTrafficMB == -1) {
            mTrafficLeftTv.setText(getString(R.string.kidswatch_no_limit));
            mProgressBar.setProgress(0);
        } else {
            if (TrafficDataHelper.getInstance().total < 0) {
                mTrafficLeftTv.setText(getString(R.string.kidswatch_watch_traffic_left_default));
                mProgressBar.setProgress(0);
            } else {
                // The remainder is clamped at 0 and the progress fraction is capped at 1. With a
                // limit of 500 and a total of 120.5, the remainder is 379.5 and progress is (int)
                // 24.1 = 24. With a total of 620, the remainder is 0 and progress is 100.
                float leftValue = mTotalTrafficMB - TrafficDataHelper.getInstance().total;
                if (leftValue < 0) {
                    leftValue = 0;
                }
                // total is a float, so this is float division. With a limit of 0, as returned for
                // an unmatched setting value, any positive usage yields 100.
                int progressValue = (int) (Math.min(1, TrafficDataHelper.getInstance().total / mTotalTrafficMB) * 100);

                mTrafficLeftTv.setText(getString(R.string.kidswatch_watch_traffic_left, leftValue));
                mProgressBar.setProgress(progressValue);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands each touch to the instrumentation library before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_traffic_monitor_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Snapshots both switches so that onResume can detect a later change and rerun this setup.
        mLastWatchSwitch = WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled();
        mLastPhoneSwitch = WatchSettingsHelper.getInstance().getTrafficMonitorEnabled();
        // The watch-side switch is checked first. Only when it is on does the phone-side switch
        // pick between its own prompt and the usage view, which appears only when both switches
        // are on.
        if (!WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled()) {
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_traffic_no_app_record);
            mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
            mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
        } else if (!WatchSettingsHelper.getInstance().getTrafficMonitorEnabled()) {
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_traffic_no_app_record);
            mAuthTitleTv.setText(R.string.kidswatch_open_traffic_switch_title);
            mAuthContentTv.setText(R.string.kidswatch_open_switch_btn_title);
        } else {
            mAuthView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);
        }
        // The owner flag is read once here and later gates both editing dialogs in onClick.
        mIsOwner = WatchDeviceManager.getInstance().isOwner();
        mTrafficLimitView.setAlpha(mIsOwner);
        mTrafficBillDayView.setAlpha(mIsOwner);

        // The stored limit is a raw value such as "500MB" or "-1". The same array index turns it
        // into the display label and the MB count.
        String watchTrafficValue = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/network/limit").getValue();
        mTrafficLimitView.setDesc(getTrafficInfoByIndex(TRAFFIC_LIMIT_ARR_INDEX, TRAFFIC_LIMIT_ARR, watchTrafficValue));
        mTotalTrafficMB = getTrafficByIndex(TRAFFIC_LIMIT_ARR_INDEX, TRAFFIC_LIMIT_NUM, watchTrafficValue);

        // The bill day is stored as "1" to "31" and is mapped to its display label by position.
        String day = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/network/count_day").getValue();
        mTrafficBillDayView.setDesc(getTrafficInfoByIndex(TRAFFIC_COST_DAY_ARR_INDEX, TRAFFIC_COST_DAY_ARR, day));

        // Clears the shared parse results before the async fetch so earlier beans and totals don't
        // linger. The screen shows placeholders until the callback redraws it.
        TrafficDataHelper.getInstance().init();

        ProfileManager.getInstance().getMobileDataAsync(new ProfileManager.IProfileGetCallback<String>() {
            @Override
            public void onGetValue(String value) {
                TrafficDataHelper.getInstance().analyzeData(value);
                // Redraws once the fetched string has been parsed into the shared helper.
                refreshTrafficInfo(TrafficMonitorActivity.this);
            }
        });
    }

    /**
     * 刷新流量信息
     *
     * @param activity activity
     */
    public static void refreshTrafficInfo(TrafficMonitorActivity activity) {
        // Static entry point that redraws the given activity's usage figures.
        activity.showTrafficInfo();
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);
        mAuthView = root.findViewById(R.id.auth_view);
        mAuthIv = root.findViewById(R.id.watch_auth_iv);
        mAuthTitleTv = root.findViewById(R.id.watch_auth_title_tv);
        mAuthContentTv = root.findViewById(R.id.watch_auth_content_tv);
        mNormalView = root.findViewById(R.id.normal_view);
        mTrafficUsedTv = root.findViewById(R.id.traffic_use_tv);
        mTrafficLeftTv = root.findViewById(R.id.traffic_left_tv);
        mProgressBar = root.findViewById(R.id.traffic_progress_bar);
        mTrafficLimitView = root.findViewById(R.id.traffic_limit_view);
        mTrafficDetailView = root.findViewById(R.id.traffic_detail_view);
        mTrafficBillDayView = root.findViewById(R.id.traffic_bill_day_view);

        // All four clickable views share this activity's onClick, which branches on the view id.
        mTrafficLimitView.setOnClickListener(this);
        mTrafficDetailView.setOnClickListener(this);
        mTrafficBillDayView.setOnClickListener(this);
        mAuthContentTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every path through onClick pairs this enter with onClickEventExit, including the early
        // return for fast double clicks.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (view.getId() == R.id.traffic_limit_view) {
            // Non-owners see the member toast instead of the dialog.
            if (mIsOwner) {
                // The wheel preselects the entry whose label matches the description currently
                // shown.
                new CommonWheelSelectDialog.WheelBuilder(this)
                    .title(R.string.kidswatch_watch_traffic_limit_title)
                    .data(TRAFFIC_LIMIT_ARR)
                    .index(ArrayUtils.getIndexByValue(TRAFFIC_LIMIT_ARR, mTrafficLimitView.getDesc()))
                    .negativeButton(R.string.kidswatch_common_ui_cancel, clickedView -> {
                        // Cancel only records the click for instrumentation and changes nothing.
                        NBSActionInstrumentation.onClickEventEnter(clickedView);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, index -> {
                        // The confirmed index is shared by the three limit arrays: it sets the
                        // label, the raw value sent as the setting, and the MB count, and the
                        // display is then redrawn. For example, index 4 gives "1 GB", "1GB" and
                        // 1000.
                        mTrafficLimitView.setDesc(ArrayUtils.getElement(TRAFFIC_LIMIT_ARR, index));
                        WatchSettingsHelper.getInstance().updateSettings("watch://settings/network/limit", TRAFFIC_LIMIT_ARR_INDEX[index], null);
                        mTotalTrafficMB = TRAFFIC_LIMIT_NUM[index];
                        showTrafficInfo();
                    }).build().show();
            } else {
                BindManager.getInstance().showMemberToast();
            }
        } else if (view.getId() == R.id.traffic_detail_view) {
            // The usage detail screen opens for every member, owner or not.
            IntentHelper.startActivitySafe(this, new Intent(this, TrafficUseDetailActivity.class), TAG);
        } else if (view.getId() == R.id.traffic_bill_day_view) {
            if (mIsOwner) {
                new CommonWheelSelectDialog.WheelBuilder(this)
                    .title(R.string.kidswatch_watch_traffic_bill_day)
                    .index(ArrayUtils.getIndexByValue(TRAFFIC_COST_DAY_ARR, mTrafficBillDayView.getDesc()))
                    .data(TRAFFIC_COST_DAY_ARR)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, clickedView -> {
                        NBSActionInstrumentation.onClickEventEnter(clickedView);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, index -> {
                        // The label and the "1" to "31" setting value share the index. There is no
                        // redraw, because the usage display does not read the bill day.
                        mTrafficBillDayView.setDesc(ArrayUtils.getElement(TRAFFIC_COST_DAY_ARR, index));
                        WatchSettingsHelper.getInstance().updateSettings("watch://settings/network/count_day", TRAFFIC_COST_DAY_ARR_INDEX[index], null);
                    }).build().show();
            } else {
                BindManager.getInstance().showMemberToast();
            }
        } else if (view.getId() == R.id.watch_auth_content_tv) {
            // While the watch-side switch is off, the reminder dialog is shown. Otherwise the
            // legal info settings screen opens, which is the case for the phone-side prompt.
            if (!WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled()) {
                WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(3, this);
            } else {
                IntentHelper.startActivitySafe(this, new Intent(this, WatchLegalInfoSettingsActivity.class), TAG);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the super call in instrumentation begin and end calls.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
        // Reruns initData, including a fresh data fetch, when either switch differs from the
        // snapshot, for example after the user turns one on in another screen and comes back.
        if ((mLastWatchSwitch != WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled())
            || (mLastPhoneSwitch != WatchSettingsHelper.getInstance().getTrafficMonitorEnabled())) {
            initData();
        }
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
}
