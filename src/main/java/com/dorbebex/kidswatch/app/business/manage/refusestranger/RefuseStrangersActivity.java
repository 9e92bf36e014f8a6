/*
 * Shows the refuse-stranger-calls switch with a paged list of recently intercepted calls. When
 * device details arrive, onGetDetailDeviceInfo restores the switch from WatchSettingsHelper,
 * requests the first page and starts sending switch changes to the settings service. loadData
 * posts a gateway request whose callback sets panel visibility on the first page, replaces or
 * appends adapter rows, and advances mCurrentPage while the server reports more. The scroll
 * listener and the request callbacks share mCurrentPage and the inherited mIsLoading flag.
 * Long-pressing a record opens a popup that starts the add-contact screen with that record's
 * number.
 */
package com.dorbebex.kidswatch.app.business.manage.refusestranger;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.add.normal.AddNormalContactActivity;
import com.dorbebex.kidswatch.app.business.manage.callrecord.CallRecordBean;
import com.dorbebex.kidswatch.app.business.manage.callrecord.CallRecordRsp;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonPopup;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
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

import java.util.HashMap;
import java.util.Map;

@Route(path = "/kidswatch/RefuseStrangersActivity")
public class RefuseStrangersActivity extends WatchPreloadSettingsActivity {
    private static final String TAG = "RefuseStrangersActivity";

    /**
     * Number of days written into the "intercepted recently" label in initData.
     */
    private static final int CALL_INTERCEPTED_RECENTLY_DAYS = 30;

    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * One-based page for the next request. It only advances after a successful response that
     * reports more data, and it is never reset.
     */
    private int mCurrentPage = 1;

    private CommonSwitchView mSwitch;

    private View mMoreView;

    private TextView mCallRecentlyTv;

    private View mClosedView;

    private View mEmptyView;

    private XRecyclerView mRecordsRv;

    private StrangerCallAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_refuse_strangers_activity;
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // The switch is set before its listener is attached, so restoring the stored state does
        // not send an update back.
        boolean refuseStrangerEnabled = WatchSettingsHelper.getInstance().getRefuseStrangerEnabled();
        mSwitch.setIsChecked(refuseStrangerEnabled);

        loadData(mCurrentPage, DEFAULT_PAGE_SIZE);

        mSwitch.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state is sent as "1" or "0", and exactly one of the two panels below
                // stays visible to match it.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/refuse_stranger_call/enable", isChecked ? "1" : "0", null);

                if (isChecked) {
                    mMoreView.setVisibility(View.VISIBLE);
                    mClosedView.setVisibility(View.GONE);
                } else {
                    mMoreView.setVisibility(View.GONE);
                    mClosedView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        super.initView(root, savedInstanceState);

        mSwitch = root.findViewById(R.id.switch_view);
        mMoreView = root.findViewById(R.id.more_view);
        mCallRecentlyTv = root.findViewById(R.id.tv_call_intercepted_recently);
        mClosedView = root.findViewById(R.id.closed_view);
        mEmptyView = root.findViewById(R.id.empty_view);
        mRecordsRv = root.findViewById(R.id.records_rv);

        // Only load-more paging is used. Pull-to-refresh is off, which is why onRefresh is empty.
        mRecordsRv.setLoadingMoreEnabled(true);
        mRecordsRv.setPullRefreshEnabled(false);
        mRecordsRv.setPullRefreshNow(false);
        mRecordsRv.setFootViewText(getString(R.string.kidswatch_loading), getString(R.string.kidswatch_load_finish));
        mRecordsRv.setRefreshProgressStyle(1);
        mRecordsRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Uses mCurrentPage, which the previous successful response has already advanced,
                // e.g. 2 after a first page with more data.
                loadData(mCurrentPage, DEFAULT_PAGE_SIZE);
            }
        });
        mRecordsRv.setLayoutManager(new LinearLayoutManager(RefuseStrangersActivity.this));

        // The adapter starts with no data and is filled by the first page response.
        mAdapter = new StrangerCallAdapter(null);
        mRecordsRv.setAdapter(mAdapter);
        mAdapter.setOutListener(new StrangerCallAdapter.OutListener() {
            @Override
            public void onLongClicked(CallRecordBean bean, View view) {
                // Rapid repeated long-presses are ignored, as is a press with no bean.
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                new CommonPopup.Builder(RefuseStrangersActivity.this)
                        .text(getString(R.string.kidswatch_add_to_contacts))
                        .clickListener(v -> {
                            NBSActionInstrumentation.onClickEventEnter(v);

                            Intent addIntent = new Intent(RefuseStrangersActivity.this,
                                    AddNormalContactActivity.class);
                            // The intercepted number is passed under the "phone" extra so the
                            // add-contact screen receives it.
                            addIntent.putExtra("phone", bean.phone);
                            IntentHelper.startActivitySafe(RefuseStrangersActivity.this, addIntent, TAG);

                            NBSActionInstrumentation.onClickEventExit();
                        })
                        .build()
                        .showAsDropDown(view, ScreenUtils.dip2px(RefuseStrangersActivity.this, -100.0F), ScreenUtils.dip2px(RefuseStrangersActivity.this, -10.0F));
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // The day count fills the placeholder in the label's format string, e.g. 30.
        mCallRecentlyTv.setText(String.format(getString(R.string.kidswatch_call_intercepted_recently), CALL_INTERCEPTED_RECENTLY_DAYS));
    }

    /**
     * The switch and both panels stay hidden during loading and are shown again by the first page
     * callback.
     */
    @Override
    public void onStartLoading() {
        mSwitch.setVisibility(View.GONE);
        mMoreView.setVisibility(View.GONE);
        mClosedView.setVisibility(View.GONE);
    }

    private void loadData(final int currentPage, final int pageSize) {
        // The first page skips the mIsLoading guard so the initial load always goes out. Later
        // pages are dropped while another request is pending, e.g. repeated onLoadMore calls
        // during a page 2 request.
        if (currentPage != 1) {
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("page", currentPage);
        param.put("size", pageSize);
        // page and size drive paging, and status is sent as a fixed filter value.
        param.put("status", 4);

        GateWayParam gatewayParam = new GateWayParam("serv://contact-service/v1/recentcall/list", param);
        Console.log.e(TAG, "start loading stranger call records...");
        // The parameters are serialized to JSON, and the CallRecordRsp type token lets the
        // callback receive a parsed response object.
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(gatewayParam), new TypeReference<CallRecordRsp>() {
        }.getType(), new IGatewayCallback<CallRecordRsp>() {
            @Override
            public void onSuccess(int code, CallRecordRsp resp) {
                mIsLoading = false;
                // The loading widget is cleared on every success, including the null-response path
                // below.
                mLoadingView.onSuccess();

                // A missing response or list on the first page still shows the panel matching the
                // switch, plus the empty view. On later pages it simply returns.
                if (resp == null || resp.list == null) {
                    Console.log.e(TAG, "load stranger call records err, resp is null");
                    if (mCurrentPage == 1) {
                        if (WatchSettingsHelper.getInstance().getRefuseStrangerEnabled()) {
                            mMoreView.setVisibility(View.VISIBLE);
                            mClosedView.setVisibility(View.GONE);
                        } else {
                            mMoreView.setVisibility(View.GONE);
                            mClosedView.setVisibility(View.VISIBLE);
                        }
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecordsRv.setVisibility(View.GONE);
                    }
                    return;
                }

                Console.log.i(TAG, "load stranger call records finish");
                // This checks the field, which still holds the page just requested because it
                // advances only at the end of this method.
                if (mCurrentPage == 1) {
                    mSwitch.setVisibility(View.VISIBLE);
                    if (WatchSettingsHelper.getInstance().getRefuseStrangerEnabled()) {
                        mMoreView.setVisibility(View.VISIBLE);
                        mClosedView.setVisibility(View.GONE);
                    } else {
                        mMoreView.setVisibility(View.GONE);
                        mClosedView.setVisibility(View.VISIBLE);
                    }

                    // An empty first page shows the empty view instead of the list.
                    if (ArrayUtils.isEmpty(resp.list)) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mRecordsRv.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mRecordsRv.setVisibility(View.VISIBLE);
                        // The first page replaces the adapter contents, and later pages are
                        // appended with addData.
                        mAdapter.setData(resp.list);
                    }
                } else {
                    mAdapter.addData(resp.list);
                }
                // For example, page 1 with hasMore true sets mCurrentPage to 2 and re-arms the
                // footer, so the next scroll loads page 2. hasMore false makes the footer show the
                // finished text and stops further loads.
                if (resp.hasMore) {
                    mCurrentPage++;
                    mRecordsRv.loadMoreComplete();
                } else {
                    mRecordsRv.setNoMore(true);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Uses the requested page argument. A first page failure goes to the loading
                // view's failure state, while a later page failure ends paging through setNoMore.
                if (currentPage == 1) {
                    mIsLoading = false;
                    mLoadingView.onFail();
                } else {
                    mRecordsRv.loadMoreComplete();
                    mRecordsRv.setNoMore(true);
                }
                Console.log.e(TAG, "load stranger call records err, code is " + code + ", msg is " + msg);
            }
        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Gives the id of the loading widget inside this screen's layout.
     */
    @Override
    public int getCommonLoadingWidgetId() {
        return R.id.loading;
    }

    /**
     * Each touch and key event is reported to instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override brackets the superclass call with begin and end instrumentation
     * calls.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
}
