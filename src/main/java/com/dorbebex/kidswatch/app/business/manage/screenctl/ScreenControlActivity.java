/*
 * Shows and edits a child watch's screen-time limits. When device details arrive, it first checks
 * two authorization switches, one on the watch and one on the phone. If either is off, it shows a
 * prompt in place of the normal content. If both are on, it requests app info for the allowed app
 * ids and marks each app open unless it is on the stored forbid list. Changes to the main switch,
 * the daily total and the continuous-use wheel are written straight to their settings keys. App
 * toggles are batched through a main-thread handler and written as one comma-separated forbid
 * list.
 */
package com.dorbebex.kidswatch.app.business.manage.screenctl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppInfoBean;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppInfoRsp;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonWheelSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.WatchPreloadSettingsActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：屏幕时间控制页面
 */
@NBSInstrumented
@Route(path = "/kidswatch/ScreenControlActivity")
public class ScreenControlActivity extends WatchPreloadSettingsActivity implements View.OnClickListener {
    /**
     * 日志标签
     */
    private static final String TAG = "ScreenControlActivity";

    /**
     * 滚轮值数组
     */
    private static final String[] TOTAL_USE_ARR_INDEX = {"30", "40", "50", "60", "70", "80", "90", "-1"};
    /**
     * Display labels in the same order as TOTAL_USE_ARR_INDEX, built once when the class loads
     * from the application context; a position in one array must mean the same choice in the
     * other.
     */
    private static final String[] TOTAL_USE_ARR = {SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(30)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(40)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(50)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(60)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(70)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(80)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(90)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_no_limit)};

    /**
     * Stored values for the continuous-use wheel; "-1" pairs with the no-reminder label at the
     * same position in CONTINUOUS_USE_ARR.
     */
    private static final String[] CONTINUOUS_USE_ARR_INDEX = {"5", "10", "15", "20", "-1"};
    private static final String[] CONTINUOUS_USE_ARR = {SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(5)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(10)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(15)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_minute_sum, Integer.valueOf(20)),
            SystemServiceManager.getAppContext().getString(R.string.kidswatch_no_remind)};
    /**
     * 总的使用时长设置
     */
    private CommonSettingView mTotalUseTimeView;
    /**
     * 连续使用时长设置
     */
    private CommonSettingView mContinuousUseTimeView;
    /**
     * 屏幕控制开关
     */
    private CommonSwitchView mScreenCtlSwitchView;
    /**
     * 已授权时显示的正常内容 view
     */
    private View mNormalView;
    /**
     * 提示框
     */
    private TextView mHintTv;
    /**
     * app 屏幕时长管控的 recycler view
     */
    private RecyclerView mAppScreenCtlRv;

    /**
     * app 屏幕时长管控的适配器
     */
    private ScreenCtlAppAdapter mAppScreenCtlAdapter;

    /**
     * 屏幕管控之更多页面容器
     */
    private View mMoreView;

    /**
     * 空页面容器
     */
    private View mEmptyView;

    /**
     * 需要授权时显示的 view
     */
    private View mAuthView;
    /**
     * 需要授权或则需要手机端app授权的图标
     */
    private ImageView mAuthIv;

    /**
     * 需要授权或则需要手机端app授权的标题
     */
    private HwTextView mAuthTitleTv;

    /**
     * 需要授权或则需要手机端app授权的内容
     */
    private HwTextView mAuthContentTv;

    /**
     * 上次手表的授权开关状态
     */
    private boolean mLastWatchSwitch = false;

    /**
     * 上次手机端的授权开关状态
     */
    private boolean mLastPhoneSwitch = false;

    /**
     * 应用管控信息
     */
    private List<AppInfoBean> mAppScreenCtlInfos = new ArrayList<>();

    /**
     * 延迟更新设置用的handler
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 延迟更新被禁用的应用列表
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        // Instrumentation handle kept on the runnable; transient so it is not part of any
        // serialized state.
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // The pre and post instrumentation hooks bracket the body, so any new early return
            // must also call sufRunMethod.
            NBSRunnableInstrumentation.preRunMethod(this);
            // Reads mAppScreenCtlInfos, which holds the same bean objects the adapter toggles, so
            // it sees the latest click state.
            StringBuilder forbidIds = new StringBuilder();
            for (AppInfoBean info : mAppScreenCtlInfos) {
                if (!info.manualAddIsOpen) {
                    // Collects the ids of closed apps, e.g. apps a, b, c with b and c off gives
                    // "b,c," before trimming.
                    forbidIds.append(info.id).append(",");
                }
            }

            if (forbidIds.length() > 0) {
                // Drops the trailing comma, so "b,c," becomes "b,c"; when every app is open the
                // builder stays empty and an empty list is written.
                forbidIds.deleteCharAt(forbidIds.length() - 1);
            }

            // The whole forbid list replaces the stored value on each run rather than sending
            // single changes.
            WatchSettingsHelper.getInstance()
                    .updateSettings("watch://settings/skills/screen_usage_white_list", String.valueOf(forbidIds), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 分发触摸事件
     *
     * @param event Motion Event
     * @return bool
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the touch to the instrumentation before normal dispatch; the return value comes
        // only from the superclass.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getCommonLoadingWidgetId() {
        // Tells the preload base class which view in the layout is its loading widget.
        return R.id.loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_screen_control_activity;
    }

    /**
     * 获取滚轮显示值
     *
     * @param indexArr 下标数组
     * @param showArr 显示值数组
     * @param index 所获取项的下标
     * @return 用于滚轮显示的值
     */
    private String getShowInfoByIndex(String[] indexArr, String[] showArr, String index) {
        // Linear search over the parallel arrays: a stored value of "60" matches position 3 and
        // returns the 60-minute label.
        for (int i = 0; i < indexArr.length; i++) {
            if (indexArr[i].equals(index)) {
                return showArr[i];
            }
        }

        // Any value not in the array, including null, gives an empty label, so the setting row
        // shows no description.
        return "";
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The base class runs first so that its loading setup is in place before these views are
        // bound.
        super.initView(rootView, savedInstanceState);

        mAuthView = rootView.findViewById(R.id.auth_view);
        mAuthIv = rootView.findViewById(R.id.watch_auth_iv);
        mAuthTitleTv = rootView.findViewById(R.id.watch_auth_title_tv);
        mAuthContentTv = rootView.findViewById(R.id.watch_auth_content_tv);
        mNormalView = rootView.findViewById(R.id.normal_view);
        // Only the prompt's content text is clickable; onClick decides what it opens based on
        // which switch is off.
        mAuthContentTv.setOnClickListener(this);

        mScreenCtlSwitchView = rootView.findViewById(R.id.screen_ctl_switch_view);
        mMoreView = rootView.findViewById(R.id.more_view);
        mHintTv = rootView.findViewById(R.id.hint_tv);
        mTotalUseTimeView = rootView.findViewById(R.id.total_use_time_view);
        mTotalUseTimeView.setOnClickListener(this);
        mContinuousUseTimeView = rootView.findViewById(R.id.continuous_use_time_view);
        mContinuousUseTimeView.setOnClickListener(this);

        // 初始化列表
        mAppScreenCtlRv = rootView.findViewById(R.id.apps_rv);
        mAppScreenCtlRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list is filled by setData once the app info request succeeds.
        mAppScreenCtlAdapter = new ScreenCtlAppAdapter(null);
        mAppScreenCtlRv.setAdapter(mAppScreenCtlAdapter);
        mEmptyView = rootView.findViewById(R.id.empty_view);

        mAppScreenCtlAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener<AppInfoBean>() {
            @Override
            public void onItemClick(View view, int position, AppInfoBean data) {
                // Flips the bean in place; the same object is in mAppScreenCtlInfos, so the
                // delayed runnable reads the new state.
                data.manualAddIsOpen = !data.manualAddIsOpen;
                mAppScreenCtlAdapter.notifyItemChanged(position);
                // Schedules the write rather than sending it now, so rapid taps on several rows
                // end in one settings update.
                tryToUpdateData();
            }
        });

        // Any exception while reading settings here skips the remaining setup, leaving later rows
        // without a description.
        try {
            // 首次进入页面根据屏幕开关描绘页面
            boolean isScreenCtlDevice = WatchSettingsHelper.getInstance()
                    .getScreenCtlEnabled();

            // When enabled, the switch becomes the top of a grouped card with the more section
            // below it; when disabled it stands alone as a single card with other margins.
            if (isScreenCtlDevice) {
                mMoreView.setVisibility(View.VISIBLE);
                mScreenCtlSwitchView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                mScreenCtlSwitchView.changeInnerMargin(2, 0);
            } else {
                mMoreView.setVisibility(View.GONE);
                mScreenCtlSwitchView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                mScreenCtlSwitchView.changeInnerMargin(4, 4);
            }
            // Set before the listener is attached, so restoring the saved state does not write the
            // setting back.
            mScreenCtlSwitchView.setIsChecked(isScreenCtlDevice);
            mScreenCtlSwitchView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                // Each toggle writes "1" or "0" at once and repeats the same layout change as the
                // first draw.
                if (isChecked) {
                    WatchSettingsHelper.getInstance()
                            .updateSettings("watch://settings/usage_time_limit/enable", "1", null);
                    mMoreView.setVisibility(View.VISIBLE);
                    mScreenCtlSwitchView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_top);
                    mScreenCtlSwitchView.changeInnerMargin(2, 0);
                } else {
                    WatchSettingsHelper.getInstance()
                            .updateSettings("watch://settings/usage_time_limit/enable", "0", null);
                    mMoreView.setVisibility(View.GONE);
                    mScreenCtlSwitchView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
                    mScreenCtlSwitchView.changeInnerMargin(4, 4);
                }
            });

            // 描绘滚轮
            String totalUseTimeDaily = getShowInfoByIndex(TOTAL_USE_ARR_INDEX, TOTAL_USE_ARR,
                    WatchSettingsHelper.getInstance()
                    .getSettingsBean("watch://settings/usage_time_limit/daily").getValue());
            // The same label also fills the hint text, so both always show the same total.
            mTotalUseTimeView.setDesc(totalUseTimeDaily);
            mHintTv.setText(getString(R.string.kidswatch_screen_ctl_tips, totalUseTimeDaily));

            // Reads the single-session key the same way; an unknown stored value leaves the row
            // empty.
            String continuousUseTimeDaily = getShowInfoByIndex(CONTINUOUS_USE_ARR_INDEX, CONTINUOUS_USE_ARR,
                    WatchSettingsHelper.getInstance()
                    .getSettingsBean("watch://settings/usage_time_limit/single").getValue());
            mContinuousUseTimeView.setDesc(continuousUseTimeDaily);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A fast repeated click still closes the instrumented click event before it returns, so
        // enter and exit stay paired.
        if (SystemUtils.isFastDoubleClick()) {
            // 执行插桩代码
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (view.getId() == R.id.total_use_time_view) {
            // 总的使用时长
            new CommonWheelSelectDialog.WheelBuilder(this)
                    .title(R.string.kidswatch_total_use_time)
                    .data(TOTAL_USE_ARR)
                    .index(ArrayUtils.getIndexByValue(TOTAL_USE_ARR, mTotalUseTimeView.getDesc()))
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, index -> {
                        mTotalUseTimeView.setDesc(ArrayUtils.getElement(TOTAL_USE_ARR, index));
                        mHintTv.setText(getString(R.string.kidswatch_screen_ctl_tips, ArrayUtils.getElement(TOTAL_USE_ARR, index)));

                        WatchSettingsHelper.getInstance()
                                .updateSettings("watch://settings/usage_time_limit/daily", TOTAL_USE_ARR_INDEX[index], null);
                    })
                    .build()
                    .show();
        } else if (view.getId() == R.id.continuous_use_time_view) {
            // 连续使用时长
            new CommonWheelSelectDialog.WheelBuilder(this)
                    .title(R.string.kidswatch_continuous_use_remind)
                    .index(ArrayUtils.getIndexByValue(CONTINUOUS_USE_ARR, mContinuousUseTimeView.getDesc()))
                    .data(CONTINUOUS_USE_ARR)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, index -> {
                        mContinuousUseTimeView.setDesc(ArrayUtils.getElement(CONTINUOUS_USE_ARR, index));

                        // Saves the raw minutes string for the chosen index, e.g. index 0 saves
                        // "5".
                        WatchSettingsHelper.getInstance()
                                .updateSettings("watch://settings/usage_time_limit/single", CONTINUOUS_USE_ARR_INDEX[index], null);
                    })
                    .build()
                    .show();
        } else if (view.getId() == R.id.watch_auth_content_tv) {
            // 手表授权
            if (!WatchSettingsHelper.getInstance().getWatchAppsEnabled()) {
                WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(6, this);
            } else {
                Intent legalInfoIntent = new Intent(this, WatchLegalInfoSettingsActivity.class);
                IntentHelper.startActivitySafe(this, legalInfoIntent, TAG);
            }
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // Ends the loading state before the views are changed so the chosen content is visible.
        mLoadingView.onSuccess();
        mIsLoading = false;

        // Remembers both switch states as seen at this load; onResume compares against them to
        // decide whether to reload.
        mLastWatchSwitch = WatchSettingsHelper.getInstance().getWatchAppsEnabled();
        mLastPhoneSwitch = WatchSettingsHelper.getInstance().getAppsEnabled();

        // The watch switch is checked first, so when both are off the watch prompt wins.
        if (!WatchSettingsHelper.getInstance().getWatchAppsEnabled()) {
            // 手表开关未打开
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_app_icon);
            mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
            mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
        } else if (!WatchSettingsHelper.getInstance().getAppsEnabled()) {
            // 手机开关未打开
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_app_icon);
            mAuthTitleTv.setText(R.string.kidswatch_open_apps_switch_title);
            mAuthContentTv.setText(R.string.kidswatch_open_switch_btn_title);
        } else {
            mAuthView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);

            // 同时授权，显示数据
            try {
                // The allowed list gives the apps to show; the white-list key is read as ids that
                // are turned off, the same key the delayed runnable writes.
                String allAppIds = WatchSettingsHelper.getInstance()
                        .getSettingsBean("watch://settings/skills/allow_screen_usage_list")
                        .getValue();

                String forbidValue = WatchSettingsHelper.getInstance()
                        .getSettingsBean("watch://settings/skills/screen_usage_white_list")
                        .getValue();

                // Id lists are masked before logging.
                Console.log.i(TAG, "screen ctl, all app ids: " + SecurityUtil.maskContact(allAppIds));
                Console.log.i(TAG, "screen ctl, forbid app ids: " + SecurityUtil.maskContact(forbidValue));

                List<String> allAppIdList = new ArrayList<>();
                List<String> forbidAppIds = new ArrayList<>();

                // Empty strings are skipped so that splitting does not add a single empty id.
                if (!TextUtils.isEmpty(allAppIds)) {
                    allAppIdList.addAll(Arrays.asList(allAppIds.split(",")));
                }

                if (!TextUtils.isEmpty(forbidValue)) {
                    forbidAppIds.addAll(Arrays.asList(forbidValue.split(",")));
                }

                // With no allowed ids there is nothing to query, so the empty view shows and no
                // request is sent.
                if (ArrayUtils.isEmpty(allAppIdList)) {
                    // err
                    showScreenCtlData(true);
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("skillIdList", allAppIdList);
                GateWayParam param = new GateWayParam("serv://setting-service/v1/skill/getinfos", params);

                // 按 app id 请求所有 app 信息
                Console.log.i(TAG, "screen ctl, start query all apps...");
                // The anonymous TypeReference keeps the generic response type so the gateway can
                // parse the body into AppInfoRsp.
                CommonRequest<String> queryDeviceRequest = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<AppInfoRsp>(){}.getType(), new IGatewayCallback<AppInfoRsp>() {
                    @Override
                    public void onSuccess(int code, AppInfoRsp response) {
                        // A missing body or skill list is treated like a failure and shows the
                        // empty view.
                        if (response == null || response.skillList == null) {
                            Console.log.e(TAG, "screen ctl, load app infos err, resp is null");
                            showScreenCtlData(true);
                            return;
                        }

                        Console.log.i(TAG, "screen ctl, load app infos finish");

                        // 不在禁用列表中的应用为打开状态
                        for (AppInfoBean info : response.skillList) {
                            // An app is open unless its id is in the forbid list; ids in that list
                            // with no matching app are simply ignored.
                            info.manualAddIsOpen = !forbidAppIds.contains(info.id);
                        }

                        // Replaces the local copy rather than adding to it, so a reload after
                        // onResume does not duplicate apps.
                        mAppScreenCtlInfos.clear();
                        mAppScreenCtlInfos.addAll(response.skillList);

                        mAppScreenCtlAdapter.setData(response.skillList);

                        showScreenCtlData(false);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Console.log.e(TAG, "screen ctl, load app infos err, code is " + code + ", msg is " + msg);
                        // A failed request leaves the list hidden and shows the empty view,
                        // keeping the page usable.
                        showScreenCtlData(true);
                    }
                });

                // The request is posted here and its callbacks arrive later, so the views stay as
                // set above until then.
                NetworkHelper.getInstance().post(queryDeviceRequest);
            } catch (Exception e) {
                // err
                showScreenCtlData(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation; handling is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        // Base restart logic runs between the instrumentation begin and end calls.
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // Reloads only if either switch changed since the last load, e.g. after the user turns one
        // on elsewhere and returns.
        if (mLastWatchSwitch != WatchSettingsHelper.getInstance().getWatchAppsEnabled()
                || mLastPhoneSwitch !=  WatchSettingsHelper.getInstance().getAppsEnabled()) {
            initData();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        // Base start logic runs between the instrumentation begin and end calls.
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStartLoading() {
        // Hides both content states while loading so that an old prompt or list is not shown under
        // the loading widget.
        mNormalView.setVisibility(View.GONE);
        mAuthView.setVisibility(View.GONE);
    }

    /**
     * 延迟 100ms 提交禁用列表，连续点击只提交一次
     */
    private void tryToUpdateData() {
        // Cancelling first restarts the 100 ms wait, so only the last of several quick taps
        // triggers a write.
        mHandler.removeCallbacks(mDelayUpdateRunnable);
        mHandler.postDelayed(mDelayUpdateRunnable, 100);
    }

    /**
     * 展示 app 信息
     * @param isEmpty isEmpty
     */
    private void showScreenCtlData(boolean isEmpty) {
        // Toggles only the list and empty view inside the normal content; the auth prompt is
        // handled in onGetDetailDeviceInfo.
        if (isEmpty) {
            mAppScreenCtlRv.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mAppScreenCtlRv.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
