/*
 * Screen listing the apps that the watch allows to be disabled, each with a switch that is on
 * unless the app is in the current disabled list. initData reads two comma-separated id lists from
 * WatchSettingsHelper, posts the allowed ids to the gateway to fetch names and icons, marks each
 * returned bean and hands the list to AppAdapter. Switch changes are debounced on a main-looper
 * Handler: after 100 ms, mDelayUpdateRunnable rebuilds the disabled list from mAppForbidInfos and
 * writes it back. showAppForbidData keeps exactly one of the list view and the empty view visible.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage.detail;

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
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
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
 * 类说明：app禁用设置界面
 */
public class AppForbidActivity extends TitleBarBaseActivity{
    private static final String TAG = "AppForbidActivity";

    private RecyclerView mAppForbidRv;
    private AppAdapter mAppForbidAdapter;
    private View mAppForbidInfoView;
    private View mEmptyView;

    /**
     * Beans of the apps currently shown. The adapter writes switch changes into the beans it binds
     * and the runnable reads them from here, so this list must hold the same bean objects the
     * adapter was given.
     */
    private List<AppInfoBean> mAppForbidInfos = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mDelayUpdateRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Joins the ids of switched-off apps with commas and drops the trailing comma. For
            // example, apps a off, b on and c off give "a,c". If every switch is on, an empty
            // string is written.
            StringBuilder appId = new StringBuilder();
            for (AppInfoBean d : mAppForbidInfos) {
                if (!d.manualAddIsOpen) {
                    appId.append(d.id).append(",");
                }
            }
            if (appId.length() > 0) {
                appId.deleteCharAt(appId.length() - 1);
            }
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/skills/disabled_list", String.valueOf(appId), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_app_forbid_activity;
    }

    @Override
    public void initData() {
        super.initData();
        try {
            String allAppIds = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/skills/allow_disabled_list").getValue();
            String forbidAppIds = WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/skills/disabled_list").getValue();
            Console.log.i(TAG, "all app ids: " + allAppIds);
            Console.log.i(TAG, "forbid app ids: " + forbidAppIds);
            final List<String> appIds = new ArrayList<>();
            final List<String> forbidAppIdList = new ArrayList<>();
            // An empty or null setting yields an empty list rather than one empty id. Otherwise
            // split gives one id per comma-separated part, so "a,b" becomes a and b.
            if (!TextUtils.isEmpty(allAppIds)) {
                appIds.addAll(Arrays.asList(allAppIds.split(",")));
            }
            if (!TextUtils.isEmpty(forbidAppIds)) {
                forbidAppIdList.addAll(Arrays.asList(forbidAppIds.split(",")));
            }
            // With no allowed ids, the empty view is shown and no request is made.
            if (ArrayUtils.isEmpty(appIds)) {
                showAppForbidData(true);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("skillIdList", appIds);
                GateWayParam param = new GateWayParam("serv://setting-service/v1/skill/getinfos", map);
                Console.log.i(TAG, "app forbid, start query all apps...");
                NetworkHelper.getInstance().post(new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                        new TypeReference<AppInfoRsp>() {
                        }.getType(), new IGatewayCallback<AppInfoRsp>() {
                            @Override
                            public void onSuccess(int code, AppInfoRsp resp) {
                                // A null response or skill list shows the empty view. A non-null
                                // but empty skill list shows the list view with no rows.
                                if (resp == null || resp.skillList == null) {
                                    Console.log.e(TAG, "app forbid, load app infos err, resp is null");
                                    showAppForbidData(true);
                                } else {
                                    Console.log.i(TAG, "app forbid, load app infos finish");
                                    for (AppInfoBean infoBean : resp.skillList) {
                                        // Ids are matched exactly, so an app is switched off only
                                        // if its id appears verbatim in the disabled list.
                                        // Example: a disabled list of "b" with apps a and b gives
                                        // a on and b off.
                                        infoBean.manualAddIsOpen = !(forbidAppIdList.contains(infoBean.id));
                                    }
                                    // Clears first so that a repeated load does not append
                                    // duplicates. The callback relies on initView having already
                                    // created the adapter and views.
                                    mAppForbidInfos.clear();
                                    mAppForbidInfos.addAll(resp.skillList);
                                    mAppForbidAdapter.setData(resp.skillList);
                                    showAppForbidData(false);
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                Console.log.e(TAG, "app forbid, load app infos err, code is " + code + ", msg is " + msg);
                                showAppForbidData(true);
                            }
                        }));
            }
        } catch (Exception e) {
            // Any exception thrown while reading the settings or building the request falls back
            // to the empty view.
            showAppForbidData(true);
        }
    }

    @Override
    public void initView(View contentView, final Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mAppForbidRv = contentView.findViewById(R.id.apps_rv);
        mAppForbidRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the gateway callback fills it with setData.
        mAppForbidAdapter = new AppAdapter(null);
        mAppForbidRv.setAdapter(mAppForbidAdapter);
        // Every switch change restarts the debounce timer instead of writing at once.
        mAppForbidAdapter.setCheckedChangedListener(() -> updateData());

        mAppForbidInfoView = contentView.findViewById(R.id.info_view);
        mEmptyView = contentView.findViewById(R.id.empty_view);
    }

    private void updateData() {
        // Removing the pending runnable before reposting collapses rapid toggles into one write.
        // That write happens 100 ms after the last change and reflects the final state of all
        // switches.
        mHandler.removeCallbacks(mDelayUpdateRunnable);
        mHandler.postDelayed(mDelayUpdateRunnable, 100);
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
        // Drops any pending write, so a change made less than 100 ms before destruction is not
        // written.
        mHandler.removeCallbacksAndMessages(null);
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

    private void showAppForbidData(boolean isShowEmpty) {
        // true shows only the empty view; false shows only the list view.
        if (isShowEmpty) {
            mAppForbidInfoView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mAppForbidInfoView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
