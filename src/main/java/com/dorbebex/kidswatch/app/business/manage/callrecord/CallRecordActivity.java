/*
 * Shows a paged list of the watch's recent calls, fetched from the gateway's recent-call list
 * service, and opens RefuseStrangersActivity from the title bar's right action. initView builds
 * the loading widget, empty view and load-more list, then may switch the shared WatchDeviceManager
 * to a device named in the intent extras, saving the previous device so onDestroy can restore it.
 * initData requests page 1 and each onLoadMore requests mCurrentPage. mIsLoading keeps requests
 * from overlapping, and mCurrentPage goes up only after a successful page whose response reports
 * hasMore. The remaining lifecycle overrides wrap the normal calls with instrumentation.
 */
package com.dorbebex.kidswatch.app.business.manage.callrecord;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.refusestranger.RefuseStrangersActivity;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/kidswatch/CallRecordActivity")
public class CallRecordActivity extends TitleBarBaseActivity {

    /**
     * Sent as "size" on every request, for the first page and for each later one.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final String TAG = "CallRecordActivity";

    private View mEmptyView;

    private XRecyclerView mCallRecordsRv;

    private CommonLoadingWidget mLoadingView;

    private RecordAdapter mCallRecordAdapter;

    /**
     * 1-based number of the next page to request; while it is 1, results replace the list and the
     * full-screen loading and error states are used.
     */
    private int mCurrentPage = 1;

    /**
     * Set by loadData before a request goes out; while true, further loadData calls return at once
     * and send nothing.
     */
    private boolean mIsLoading = false;

    /**
     * 记录进入页面前的设备信息
     */
    private DeviceInfo mLastDeviceInfo;

    /**
     * Saved together with mLastDeviceInfo and written back in onDestroy.
     */
    private String mLastNodeId;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes each touch to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_call_record_activity;
    }

    @Override
    public void initData() {
        super.initData();

        // Uses mLoadingView when mCurrentPage is 1, so it needs initView to have run first.
        loadData(mCurrentPage, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        super.initView(mainView, savedInstanceState);
        mEmptyView = mainView.findViewById(R.id.empty_view);
        mLoadingView = findViewById(R.id.loading);
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The error view is shown only for a first-page failure, so this retry asks for
                // page 1 again.
                loadData(mCurrentPage, DEFAULT_PAGE_SIZE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCallRecordsRv = mainView.findViewById(R.id.records_rv);
        // Only load-more paging is used; pull-to-refresh is off, which is why onRefresh below is
        // empty.
        mCallRecordsRv.setLoadingMoreEnabled(true);
        mCallRecordsRv.setPullRefreshEnabled(false);
        mCallRecordsRv.setPullRefreshNow(false);
        mCallRecordsRv.setFootViewText(getString(R.string.kidswatch_loading), getString(R.string.kidswatch_load_finish));
        mCallRecordsRv.setRefreshProgressStyle(1);
        mCallRecordsRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // mCurrentPage was already advanced by the last successful page, so this fetches
                // the next one.
                loadData(mCurrentPage, DEFAULT_PAGE_SIZE);
            }
        });
        // Starts with no items; the first successful page fills it through setData.
        mCallRecordAdapter = new RecordAdapter(null);
        mCallRecordsRv.setLayoutManager(new LinearLayoutManager(this));
        mCallRecordsRv.setAdapter(mCallRecordAdapter);

        // 接收手机端切换手表的设备信息
        mLastDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        // The current device and node id are read before the intent extras can overwrite them.
        mLastNodeId = WatchDeviceManager.getInstance().getNodeId();
        if (getIntent() != null) {
            BaseBundle bundle = IntentHelper.getExtrasSafe(getIntent());
            if (bundle != null) {
                String productId = bundle.getString("productId");
                String deviceId = bundle.getString("deviceId");
                // The device is switched only when both ids are non-empty; nodeId is then set even
                // if it is absent from the extras.
                if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(deviceId)) {
                    DeviceInfo currentDeviceInfo = new DeviceInfo();
                    currentDeviceInfo.deviceId = deviceId;
                    currentDeviceInfo.productId = productId;
                    WatchDeviceManager.getInstance().setCurrentDevice(currentDeviceInfo);
                    String nodeId = bundle.getString("nodeId");
                    WatchDeviceManager.getInstance().setNodeId(nodeId);
                }
            }
        }
    }

    private void loadData(int page, int size) {
        if (mIsLoading) {
            return;
        }

        mIsLoading = true;
        // Later pages show their progress in the list footer, not in the full-screen widget.
        if (mCurrentPage == 1) {
            mLoadingView.onLoading();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("size", size);
        // The page and size map is serialized to JSON together with the service path.
        GateWayParam getTokenParam = new GateWayParam("serv://contact-service/v1/recentcall/list", param);
        Console.log.e(TAG, "start loading call records...");
        GatewayHttpHelper httpHelper = new GatewayHttpHelper();
        // The anonymous TypeReference captures the generic type so the gateway response is parsed
        // into CallRecordRsp.
        CommonRequest<String> request = httpHelper.buildRequest(JSON.toJSONString(getTokenParam), new TypeReference<CallRecordRsp>() {
                }.getType(),
                new IGatewayCallback<CallRecordRsp>() {
                    @Override
                    public void onSuccess(int code, CallRecordRsp resp) {
                        mIsLoading = false;
                        mLoadingView.onSuccess();
                        // A missing response or list shows the empty view only on the first page;
                        // on later pages the items already loaded stay in place.
                        if (resp == null || resp.list == null) {
                            Console.log.e(TAG, "load call records err, resp is null");
                            if (mCurrentPage == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mCallRecordsRv.setVisibility(View.GONE);
                            }
                            return;
                        }
                        Console.log.i(TAG, "load call records finish");
                        // The first page replaces the adapter data and later pages append to it.
                        if (mCurrentPage == 1) {
                            if (ArrayUtils.isEmpty(resp.list)) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mCallRecordsRv.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mCallRecordsRv.setVisibility(View.VISIBLE);
                                mCallRecordAdapter.setData(resp.list);
                            }
                        } else {
                            mCallRecordAdapter.addData(resp.list);
                        }

                        // Example: page 1 returns 20 items with hasMore true, so mCurrentPage
                        // becomes 2 and the next load-more asks for page 2; hasMore false shows
                        // the finished footer instead.
                        if (resp.hasMore) {
                            mCurrentPage++;
                            mCallRecordsRv.loadMoreComplete();
                        } else {
                            mCallRecordsRv.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // On the first page the widget switches to its error state, and its click
                        // listener retries.
                        if (mCurrentPage == 1) {
                            mIsLoading = false;
                            mLoadingView.onFail();
                        }
                        Console.log.e(TAG, "load records err, code is " + code + ", msg is " + msg);
                    }
                });
        NetworkHelper.getInstance().post(request);
    }

    @Override
    public void onRightClick() {
        // Rapid repeat taps are ignored so the screen is not opened twice.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(this, RefuseStrangersActivity.class);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is bracketed by the begin and end instrumentation calls; onRestart,
        // onResume and onStart follow the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 恢复进入页面前的设备数据
        WatchDeviceManager.getInstance().setCurrentDevice(mLastDeviceInfo);
        WatchDeviceManager.getInstance().setNodeId(mLastNodeId);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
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
        // The stop is reported before the normal onStop runs.
        NBSAppInstrumentation.activityStop(this);

        super.onStop();
    }
}
