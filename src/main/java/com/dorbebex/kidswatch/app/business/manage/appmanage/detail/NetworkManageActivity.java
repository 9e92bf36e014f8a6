/*
 * Shows which watch apps may use mobile data and lets the user switch each one on or off. initData
 * reads two comma-separated id lists from watch settings: every app id under allow_networking_list
 * and the blocked ids under networking_white_list. It asks the gateway for details of all ids and
 * marks each returned app as open unless its id is in the blocked list. Each adapter toggle goes
 * through a 100 ms debounce on the main handler, after which the ids of every closed app are
 * written back to networking_white_list. mAppNetworkInfos links the load callback to that
 * write-back runnable.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.TrafficMonitorActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络权限管理
 *
 */
public class NetworkManageActivity extends TitleBarBaseActivity {
    private static final String TAG = "NetworkManageActivity";

    private RecyclerView mAppNetworkRv;

    private AppAdapter mAppNetworkAdapter;

    private View mEmptyView;

    private View mNetworkInfoView;

    /**
     * Holds the same bean objects passed to the adapter's setData. The write-back runnable reads
     * manualAddIsOpen from these beans, so they must reflect the adapter's current switch states.
     */
    private List<AppInfoBean> mAppNetworkInfos = new ArrayList<>();

    /**
     * Bound to the main looper, so the write-back runnable runs on the UI thread alongside the
     * load callback that replaces mAppNetworkInfos.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the blocked-id string from the current switch states and pushes it to the watch. It
     * is posted only through tryToUpdateData.
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // 手表当前允许使用流量的应用信息如："1,2,3,4,5,6,7,8,9,10"，所有id都被允许使用网络
            // 手表当前禁止使用流量的应用信息如："7,8,9,10"，被禁止使用网络的的id为7、8、9、10
            StringBuilder forbidAppIds = new StringBuilder();
            // Only apps switched off are collected. For example, with apps 1, 2 and 3 where 2 and
            // 3 are off, the builder becomes "2,3,".
            for (AppInfoBean appNetworkInfo : mAppNetworkInfos) {
                if (!appNetworkInfo.manualAddIsOpen) {
                    forbidAppIds.append(appNetworkInfo.id).append(",");
                }
            }

            // Drops the trailing comma, so "2,3," becomes "2,3". When every app is on, nothing is
            // appended and an empty string is written, which clears the blocked list.
            if (forbidAppIds.length() > 0) {
                forbidAppIds.deleteCharAt(forbidAppIds.length() - 1);
            }

            // The null callback means the result of the write is neither checked nor reported.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/skills/networking_white_list", String.valueOf(forbidAppIds), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_network_manage_activity;
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);
        parent.findViewById(R.id.tips_link_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The exit hook also runs before the early return, so every enter hook is paired
                // with an exit. A fast repeat tap is ignored.
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(NetworkManageActivity.this, TrafficMonitorActivity.class);
                IntentHelper.safeStartActivity(NetworkManageActivity.this, intent, TAG);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mAppNetworkRv = parent.findViewById(R.id.apps_rv);
        mAppNetworkRv.setLayoutManager(new LinearLayoutManager(this));
        mAppNetworkAdapter = new AppAdapter(null);
        mAppNetworkRv.setAdapter(mAppNetworkAdapter);
        // Any switch change goes through the debounce instead of writing settings straight away.
        mAppNetworkAdapter.setCheckedChangedListener(this::tryToUpdateData);

        mNetworkInfoView = parent.findViewById(R.id.info_view);
        mEmptyView = parent.findViewById(R.id.empty_view);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            final String totalApps = WatchSettingsHelper.getInstance().getSettingsBean(
                    "watch://settings/skills/allow_networking_list").getValue();
            final String forbidApps = WatchSettingsHelper.getInstance().getSettingsBean(
                    "watch://settings/skills/networking_white_list").getValue();
            Console.log.i(TAG, "network manage, all app ids: " + totalApps);
            Console.log.i(TAG, "network manage, forbid app ids: " + forbidApps);

            final List<String> allAppIds = new ArrayList<>();
            final List<String> forbidAppIds = new ArrayList<>();
            // Empty or null values leave the lists empty. The ids are split on commas without
            // trimming, so the comparison below matches exact strings only: " 2" does not equal
            // "2".
            if (!TextUtils.isEmpty(totalApps)) {
                allAppIds.addAll(Arrays.asList(totalApps.split(",")));
            }
            if (!TextUtils.isEmpty(forbidApps)) {
                forbidAppIds.addAll(Arrays.asList(forbidApps.split(",")));
            }

            // With no app ids, no request is sent and the empty view is shown directly.
            if (ArrayUtils.isEmpty(allAppIds)) {
                showNetworkManageData(true);
                return;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("skillIdList", allAppIds);

            GateWayParam param = new GateWayParam("serv://setting-service/v1/skill/getinfos", params);

            CommonRequest<String> request;

            Console.log.i(TAG, "network manage, start query all apps...");

            request = new GatewayHttpHelper().buildRequest(
                    JSON.toJSONString(param), new TypeReference<AppInfoRsp>() {
                    }.getType(), new IGatewayCallback<AppInfoRsp>() {
                        @Override
                        public void onSuccess(int code, AppInfoRsp rsp) {
                            // A null body or a missing skillList is treated the same as a failure
                            // and shows the empty view.
                            if (rsp == null || rsp.skillList == null) {
                                Console.log.e(TAG, "network manage, load app infos err, resp is null");
                                showNetworkManageData(true);
                                return;
                            }

                            Console.log.i(TAG, "network manage, load app infos finish");

                            // Example: with blocked ids ["2"], bean 2 gets manualAddIsOpen false
                            // and every other bean gets true.
                            for (AppInfoBean bean : rsp.skillList) {
                                bean.manualAddIsOpen = !forbidAppIds.contains(bean.id);
                            }

                            // Clearing before adding replaces the list rather than appending, so a
                            // repeated load leaves no duplicate entries.
                            mAppNetworkInfos.clear();
                            mAppNetworkInfos.addAll(rsp.skillList);
                            mAppNetworkAdapter.setData(rsp.skillList);
                            showNetworkManageData(false);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            Console.log.e(TAG, "network manage, load app infos err, code is "
                                    + code + ", msg is " + msg);
                            showNetworkManageData(true);
                        }
                    });

            NetworkHelper.getInstance().post(request);
        } catch (Exception e) {
            // Any exception while reading settings or while building or posting the request falls
            // back to the empty view.
            showNetworkManageData(true);
        }
    }

    /**
     * Keeps the info view and the empty view mutually exclusive: exactly one of them is visible.
     */
    private void showNetworkManageData(boolean showEmpty) {
        if (showEmpty) {
            mNetworkInfoView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mNetworkInfoView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Removing before reposting turns a burst of toggles within 100 ms into one write that carries
     * the final state.
     */
    private void tryToUpdateData() {
        mHandler.removeCallbacks(mDelayUpdateRunnable);
        mHandler.postDelayed(mDelayUpdateRunnable, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending write-back, so the runnable never runs after the activity is
        // destroyed. A toggle made within 100 ms of destruction is therefore not sent.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in the instrumentation's begin and end
        // hooks and adds no behaviour of its own.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
