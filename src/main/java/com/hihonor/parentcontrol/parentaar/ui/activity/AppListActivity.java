/*
 * Shows the app-limit list with a search bar and keeps the child's app-limit strategy in step with
 * the server. onCreate reads cached account ids and the stored strategy state, buildFragment
 * attaches an AppListFragment, and search text is forwarded to that fragment. requestStrategy
 * either refreshes the fragment from local data or queries the server first, and both the reply
 * and the error path end in loadData, which reloads the fragment on the UI thread.
 * generateStrategy gathers local group and app-time settings in a background job, uploads them,
 * and mOnGenerateStrategy stores the outcome, which onBackPressed later checks to decide whether
 * to upload again.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppLimitsPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.exportdata.DataExportService;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AppListFragment;
import com.hihonor.parentcontrol.parentaar.utils.ContractUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * App limit search result page, used to implement app limit search and selection
 */
@NBSInstrumented
public class AppListActivity extends SearchBarActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "AppListActivity";
    /**
     * Strategy type key passed to the state table lookup, the load cache, the server query and
     * every StrategyState record, so all of them refer to the same entry.
     */
    protected static final String APP_LIMITS = "appLimit";
    protected String mParentId;
    protected String mImId;
    protected String mStudentId;
    /**
     * Set to an empty string in initData and passed unchanged into the strategy head and the state
     * records.
     */
    protected String mDeviceId;
    /**
     * Generation result read from the state table in initData; mOnGenerateStrategy writes 0 on
     * success and 1 on failure, and -1 is only the value before initData runs.
     */
    protected int mStrategyState = -1;
    /**
     * Cached load flag from StrategyClient; requestStrategy treats 0 as data already present
     * locally, and any other value, including the initial -1, as needing a server query.
     */
    protected int mStrategyLoad = -1;

    private AppListFragment mFragment;

    /**
     * Both callbacks reload the fragment from local data, except when a response arrives with a
     * null list or null code, in which case the fragment is left as it is, e.g. still showing the
     * view set up by initLoadView.
     */
    private StrategyListener mOnGetStrategy = new StrategyListener() {
        @Override
        public void onError(int errorResult, String retCode, String appListStrategyInfo) {
            // A failed query still reloads the fragment so it shows whatever local data exists.
            Logger2.warn(TAG, "requestStrategy -> error:" + errorResult);
            loadData();
        }

        @Override
        public void onResponse(List<StrategyInfo> strategyInfos, String retCode, String appListStrategyInfo) {
            // get response of strategy from client, then response to fragment
            if (strategyInfos == null || retCode == null) {
                Logger2.warn(TAG, "IOnGetStrategy -> null parameter");
                return;
            }
            loadData();
        }
    };

    /**
     * callback will be called after generate strategy
     */
    protected ResponseCodeHandler mOnGenerateStrategy = new ResponseCodeHandler() {
        // Returns true only for code 0; either way the result is written with the ids initData
        // loaded, under APP_LIMITS, which is the entry getStrategyRes reads on the next onCreate.
        @Override
        public boolean onResponse(int responseCode) {
            // the retCode is 0 means success, other return is fail
            if (responseCode == 0) {
                Logger2.debug(TAG, "generate strategy success");
                // update status to success
                StrategyStateDbHelper.getInstance().insertOrUpdate(
                        new StrategyState(mParentId, mStudentId, mImId,
                                mDeviceId, APP_LIMITS, 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy fail");
                // update status to fail
                StrategyStateDbHelper.getInstance().insertOrUpdate(
                        new StrategyState(mParentId, mStudentId, mImId,
                                mDeviceId, APP_LIMITS, 1));
                return false;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // For the AlwaysAllowActivity subclass the app-limit title is not set and a different
        // event code is reported.
        if (this instanceof AlwaysAllowActivity) {
            ReporterUtils.reportCode(this, 800001382);
        } else {
            // Set the title to "App limit"
            setToolbarTitle(R.string.main_app_limit_title);
            // report the page
            ReporterUtils.reportCode(this, 800001202);
        }
        // Runs after super.onCreate; requestStrategy, generateStrategy and the callbacks all read
        // the fields filled here.
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Reads the child ids from the login cache; mParentId is only set when account info exists,
     * otherwise it stays null and null is passed to the state lookup and records.
     */
    private void initData() {
        mStudentId = AccountLoginClient.getInstance().getCacheUserId();
        mImId = AccountLoginClient.getInstance().getCacheImId();
        mDeviceId = "";
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info != null) {
            mParentId = info.getUserId();
        }
        mStrategyState = StrategyStateDbHelper.getInstance().getStrategyRes(mParentId,
                mStudentId, mImId, APP_LIMITS);
        mStrategyLoad = StrategyClient.getInstance().getStrategyLoadCache(mStudentId,
                mImId, APP_LIMITS);
        Logger2.debug(TAG, "initData -> mStrategyState:" + mStrategyState);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Hides the keyboard first, then returns the fragment's filter result, or false when no
        // fragment is attached yet.
        CommonUtils2.showOrHideKeyboard(this, getCurrentFocus(), false);
        // 当点击搜索按钮时触发该方法
        return mFragment != null && mFragment.onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // 当搜索内容改变时触发该方法
        if (mFragment != null) {
            // Always reports the change as handled, even when there is no fragment to filter.
            mFragment.onQueryTextChange(newText);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // A stored failure (1) starts a new upload before leaving; the job and its callback run on
        // after this call returns and write their result through mOnGenerateStrategy.
        if (mStrategyState == 1) {
            // update strategy
            generateStrategy();
        }
        // only for app limit, always allow activity don't report
        if (!(this instanceof AlwaysAllowActivity)) {
            ReporterUtils.reportCodeOnly(800001279);
        }
        super.onBackPressed();
    }

    @Override
    public Fragment buildFragment() {
        // Looks up a fragment already added under TAG, e.g. after the activity is recreated, so a
        // second copy is not added to the container.
        Fragment frag = getSupportFragmentManager().findFragmentByTag(TAG);
        if (frag instanceof AppListFragment) {
            mFragment = (AppListFragment) frag;
        } else {
            // initialize the fragment which will be used as a container
            mFragment = new AppListFragment();
            Logger2.info(TAG, "build appListFragment successfully");
            // commitAllowingStateLoss lets the add go through even after state has been saved,
            // though the add can then be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.ll_search_fragment_container,
                    mFragment, TAG).commitAllowingStateLoss();
            Logger2.info(TAG, "add fragment: " + mFragment);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent, and is applied on every call, including
            // when an existing fragment was reused.
            boolean fromIntent = intent.getBooleanExtra("isFromMagicHome", false);
            mFragment.setFromMagicHome(fromIntent);
        }
        return mFragment;
    }

    /**
     * get the hwToolbar
     *
     * @return return hwToolbar
     */
    public HwToolbar getToolBar() {
        return mToolbar;
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void reportSearchUsed() {
        super.reportSearchUsed();
        ReporterUtils.reportCodeOnly(800001223);
    }

    /**
     * used to generate strategy and upload to server
     */
    public void generateStrategy() {
        // Marks the child's configuration as modified before the upload starts; the trace id
        // created next links the generate log to the later submit call.
        ContractUtils.setModifiedConfig(mStudentId, mImId, true);

        String traceId = TraceIdUtils.createTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);

        // The job builds the payload off the calling thread and the callback submits it; the id
        // fields are read when the job runs, not when it is queued.
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                AppLimitInfo info = new AppLimitInfo();
                info.initStrategyHead(mStudentId, mParentId, mDeviceId);
                // get allGroupJsonList
                List<AppLimitInfo.Group> allGroupList = GroupInfoProviderHelper.parseAllGroupInfo(
                        getBaseContext(), mStudentId, mImId);
                // A null or empty group list and app-time list are only logged and not set on the
                // info, whereas the two today lists below are set as returned, null included.
                if (allGroupList != null && !allGroupList.isEmpty()) {
                    info.setGroupList(allGroupList);
                } else {
                    Logger2.warn(TAG, "generateStrategy -> get empty groupList");
                }
                // get appTimeJsonList
                List appTimeJsonList = AppTimeProviderHelper.parseSettingAppTimes(
                        getBaseContext(), mStudentId, mImId);
                if (appTimeJsonList != null && !appTimeJsonList.isEmpty()) {
                    Logger2.warn(TAG, "generateStrategy -> appTimeJsonList size:" + appTimeJsonList.size());
                    info.setAppTimeList(appTimeJsonList);
                } else {
                    Logger2.warn(TAG, "generateStrategy -> get empty appTimeJsonList");
                }
                // get todayAppTimeJsonList
                List todayAppTimeJsonList = AppTempTimeProviderHelper.queryAllAppTime(
                        getBaseContext(), mImId, mStudentId);
                // The temp-time and today-group helpers take imId before studentId, the reverse of
                // the order used by the two calls above.
                info.setTodayAppTimeList(todayAppTimeJsonList);
                // get todayAllGroupJsonList
                List<AppLimitInfo.TodayGroup> todayAllGroupList = GroupInfoTempHelper.queryTodayGroups(
                        getBaseContext(), mImId, mStudentId);
                info.setTodayGroupList(todayAllGroupList);

                AppLimitsPdu appLimitsPdu = new AppLimitsPdu();
                appLimitsPdu.setAppLimits(info);
                Logger2.debug(TAG, "generateStrategy -> " + appLimitsPdu);
                return appLimitsPdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu pdu) {
                // Passes mOnGenerateStrategy so the submit result is stored in the state table,
                // then notifies data export right away without waiting for that result.
                StrategyClient.getInstance().submitStrategy(
                        mStudentId, mImId, pdu, mOnGenerateStrategy, true, traceId);
                // notifyDataReady for data export
                DataExportService.notifyDataReady(AppContextHolder.getContext());
            }
        });
    }

    /**
     * used to update configuration to server
     */
    public void reportConfigurationInfo() {
        Logger2.info(TAG, "reportConfigurationInfo upload strategy");
        // the contract of app is still in effect
        if (ContractUtils.isNeedShowContractCard(mStudentId, mImId)) {
            // App status is "has signed a contract", no need to send updates
            Logger2.info(TAG, "reportConfigurationInfo is still in contract");
            return;
        }
        generateStrategy();
    }

    /**
     * used to request strategy and sync it to UI
     */
    public void requestStrategy() {
        // With the cached flag at 0 the fragment reloads at once; otherwise it first shows its
        // loading view, then queries the server, and mOnGetStrategy reloads it once the reply or
        // error arrives.
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + mStrategyLoad);

        // 检查本地cache里的app状态，
        if (mStrategyLoad == 0) {
            //本地已获取应用，直接进行数据更新请求处理
            loadData();
        } else {
            //否则进行cloud请求, 此处增加数据的初始化显示
            if (mFragment != null) {
                mFragment.initLoadView();
            }
            String traceId = TraceIdUtils.createTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            // use strategy client
            StrategyClient.getInstance().queryStrategy(
                    mStudentId, mImId, APP_LIMITS, traceId, mOnGetStrategy);
        }
    }

    /**
     * Posts to the UI thread because it is called both from requestStrategy and from the
     * mOnGetStrategy callbacks; it does nothing if buildFragment has not yet set mFragment.
     */
    private void loadData() {
        Logger2.info(TAG, "loadData -> refresh data to show");
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (mFragment != null) {
                    mFragment.loadApp();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }
}
