/*
 * Shows a paged list of position-correction (rectify) records fetched from a gateway service, and
 * lets the user delete one through a long-press popup and a confirmation dialog. initView binds
 * the views and sets the list up for load-more only, and initData attaches the adapter and
 * requests the first page with lastRectifyID 0. Each later onLoadMore passes the id of the last
 * record received. Every page is appended to mRectifyList, which deleteRectify also edits; when
 * that list becomes empty, the list view is swapped for the no-records hint. The lifecycle and
 * input overrides wrap the super calls with instrumentation calls.
 */
package com.dorbebex.kidswatch.app.business.position.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.position.adapter.WatchPositionCorrectionRecordAdapter;
import com.dorbebex.kidswatch.app.business.position.bean.WatchCorrectionRecordRep;
import com.dorbebex.kidswatch.app.business.position.bean.WatchRectifyBean;
import com.dorbebex.kidswatch.app.business.position.event.WatchPositionCorrectionDeleteEvent;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.popup.CommonPopup;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 纠偏记录.
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchPositionCorrectionRecordActivity")
public class WatchPositionCorrectionRecordActivity extends TitleBarBaseActivity implements XRecyclerView.LoadingListener, WatchPositionCorrectionRecordAdapter.OnItemLongClickListener {
    /**
     * TAG
     */
    public static final String TAG = "WatchPositionCorrectionRecordActivity";

    /**
     * 默认单页加载记录条数
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    /**
     * 加载状态
     */
    private CommonLoadingWidget mLoadingView;

    /**
     * 纠偏记录列表
     */
    private XRecyclerView mCorrectionRecordRcv;

    /**
     * 无任何记录时提醒控件
     */
    private LinearLayout mNoRecordsLl;

    /**
     * 纠偏记录列表
     */
    private List<WatchRectifyBean> mRectifyList = new ArrayList<>();

    /**
     * 最后一条纠偏记录ID，用于分页加载
     */
    private int mLastRectifyID;

    /**
     * 纠偏记录列表适配器
     */
    private WatchPositionCorrectionRecordAdapter mAdapter;

    /**
     * 是否首次加载数据，首次加载失败时显示错误提示
     */
    private boolean mIsFirstLoadData = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch to the instrumentation agent first; the dispatch result still comes
        // only from the superclass.
        NBSGestureInstrument.dispatchTouchEvent( ev );
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_position_correction_record;
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with no data; loadData fills it through setData once a page arrives.
        mAdapter = new WatchPositionCorrectionRecordAdapter(null);
        mAdapter.setOnItemLongClickListener(this); // 设置长按监听器
        mCorrectionRecordRcv.setAdapter(mAdapter);
        // 初始化加载动画
        mLoadingView.onLoading();
        // 加载数据，初始第一条纠偏记录ID为0
        loadData(0, DEFAULT_PAGE_SIZE);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // initData reads mLoadingView, mCorrectionRecordRcv and other views assigned here, so this
        // method must run before initData.
        super.initView(rootView, savedInstanceState);
        mLoadingView = (CommonLoadingWidget) findViewById(R.id.loading);
        mNoRecordsLl = (LinearLayout) findViewById(R.id.ll_no_records);
        // 初始化纠偏记录列表
        mCorrectionRecordRcv = (XRecyclerView) findViewById(R.id.rcv_correction_record);
        mCorrectionRecordRcv.setLayoutManager(new LinearLayoutManager(this));
        // Only bottom load-more is enabled; pull-to-refresh is disabled, so nothing depends on the
        // empty onRefresh.
        mCorrectionRecordRcv.setLoadingMoreEnabled(true);
        mCorrectionRecordRcv.setPullRefreshEnabled(false);
        mCorrectionRecordRcv.setPullRefreshNow(false); // 关闭立即刷新
        mCorrectionRecordRcv.setFootViewText(getString(R.string.kidswatch_loading),
                getString(R.string.kidswatch_load_finish));
        mCorrectionRecordRcv.setRefreshProgressStyle(1);
        // 列表底部加载
        mCorrectionRecordRcv.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * mLastRectifyID changes only on a successful non-empty page, so after a failed load the next
     * load-more asks for the same page again.
     */
    @Override
    public void onLoadMore() {
        // 继续加载更多的数据
        loadData(mLastRectifyID, DEFAULT_PAGE_SIZE);
    }

    /**
     * position and rectifyId are captured for the nested listeners. The popup offsets place it by
     * the anchor's right edge: with a 300px anchor, a 100px popup and 24dp = 72px, x is 128. The y
     * offset is negative by the anchor height plus 8dp, which lifts the popup above the anchor's
     * bottom.
     */
    @Override
    public void onLongClicked(final int position, final int rectifyId, View showPopupView) {
        // 弹出界面提示，删除当前纠偏记录
        PopupWindow mPopup = new CommonPopup.Builder(this)
                .text(getString(R.string.kidswatch_delete_current_record))
                .clickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-checks position against the adapter's current data when the popup
                        // item is clicked, because the list may have changed since the long press;
                        // out-of-range positions open no dialog.
                        if (position >= 0 && position < mAdapter.getData().size()) {
                            new CommonDialog.CommonBuilder(WatchPositionCorrectionRecordActivity.this)
                                    .message(getString(R.string.kidswatch_delete_dialog_title))
                                    .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                                    .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 取消不做处理
                                        }
                                    })
                                    .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                                    .positiveButton(R.string.kidswatch_common_ui_confirm, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Deletion is keyed by record id, not by position, so
                                            // it still hits the right records if the list shifted.
                                            deleteRectify(rectifyId);
                                        }
                                    })
                                    .build().show();
                        }
                    }
                })
                .build();
        // 根据控件宽高计算弹窗的x和y轴偏移
        mPopup.showAsDropDown(showPopupView,
                showPopupView.getWidth() - mPopup.getWidth() - ScreenUtils.dip2px(this, 24),
                -(showPopupView.getHeight() + ScreenUtils.dip2px(this, 8)));
    }

    /**
     * 删除纠偏记录
     */
    private void deleteRectify(final int rectifyID) {
        HashMap<String, Object> params = new HashMap<>();
        // The delete endpoint receives only the record id.
        params.put("id", rectifyID);
        GateWayParam param = new GateWayParam("serv://map-service/v1/app/location/rectify/delete", params);
        // The response body is read as a plain String; onSuccess ignores it and acts only on the
        // local list.
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<String>() {
        }.getType(), new IGatewayCallback<String>() {
            @Override
            public void onSuccess(int code, String msg) {
                // 成功，删除对应数据并更新数据列表
                Console.log.i(TAG, "deleteRectify success");
                // With an empty local list the adapter and views are left untouched.
                if (mRectifyList != null && mRectifyList.size() > 0) {
                    // The loop runs backwards so remove(i) does not shift records that are still
                    // to be checked. Every record with a matching id is removed, and each match
                    // posts its own delete event.
                    for (int i = mRectifyList.size() - 1; i >= 0; --i) {
                        WatchRectifyBean rectifyBean = mRectifyList.get(i);
                        if (rectifyBean.getId() == rectifyID) {
                            // 查询到需要删除的记录，发送删除事件，并从数据源中移除
                            EventBus.getDefault().post(new WatchPositionCorrectionDeleteEvent(rectifyID));
                            mRectifyList.remove(i);
                        }
                    }
                    // Passes the same list instance back to the adapter so the removal is shown.
                    mAdapter.setData(mRectifyList);
                    // When the last record is deleted, the screen switches to the no-records hint,
                    // as it does after an empty first load.
                    if (mRectifyList.size() <= 0) {
                        mCorrectionRecordRcv.setVisibility(View.GONE); // 关闭列表显示
                        mNoRecordsLl.setVisibility(View.VISIBLE); // 展示无记录提示
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure only a log line is written; the list and the views stay as they were.
                Console.log.e(TAG, "rectify/delete err, code is " + code + ", msg is " + msg);
            }
        });
        // The request is sent asynchronously; the list is updated only when a callback arrives.
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 加载纠偏记录列表
     *
     * @param lastRectifyID 上一页最后一条纠偏记录ID
     * @param size 单页加载条数
     */
    private void loadData(final int lastRectifyID, final int size) {
        HashMap<String, Object> params = new HashMap<>();
        // 0 marks the first page; later calls pass the id of the last record already shown.
        params.put("lastRectifyID", lastRectifyID);
        params.put("size", size);
        GateWayParam param = new GateWayParam("serv://map-service/v1/app/location/rectify/list", params);
        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(JSON.toJSONString(param), new TypeReference<WatchCorrectionRecordRep>() {
        }.getType(), new IGatewayCallback<WatchCorrectionRecordRep>() {
            @Override
            public void onSuccess(int code, WatchCorrectionRecordRep rep) {
                Console.log.i(TAG, "get WatchCorrectionRecordRep success");
                // 解析返回结果
                mLoadingView.onSuccess();
                // Cleared after any success, so later load-more failures only log and never
                // replace the shown list with the error state.
                mIsFirstLoadData = false;
                if (rep != null && rep.getRectifyList() != null && rep.getRectifyList().size() > 0) {
                    List<WatchRectifyBean> rectifyList = rep.getRectifyList();
                    // The paging cursor becomes the id of the last record in this page. For
                    // example, a page ending with id 26 makes the next request send lastRectifyID
                    // 26.
                    mLastRectifyID = rectifyList.get(rectifyList.size() - 1).getId();
                    mRectifyList.addAll(rectifyList); // 添加保留
                    mAdapter.setData(mRectifyList); // 设置到列表适配器
                    // 根据返回功纠偏记录数量是否达到当前默认加载页数，以此判断是否有更多纠偏记录
                    if (ArrayUtils.getSize(rectifyList) >= DEFAULT_PAGE_SIZE) {
                        mCorrectionRecordRcv.loadMoreComplete();
                    } else {
                        mCorrectionRecordRcv.setNoMore(true); // 不再加载更多标记
                    }
                } else {
                    // 查询返回无数据，且之前也无数据则显示无纠偏记录提示界面
                    if (ArrayUtils.isEmpty(mAdapter.getData())) {
                        mNoRecordsLl.setVisibility(View.VISIBLE);
                        mCorrectionRecordRcv.setVisibility(View.GONE);
                    } else {
                        mCorrectionRecordRcv.setNoMore(true); // 不再加载更多标记
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Console.log.e(TAG, "rectify/list err, code is " + code + ", msg is " + msg);
                // After the first successful load, failures are only logged.
                if (mIsFirstLoadData) {
                    // 首次加载失败时显示错误提示
                    mLoadingView.onFail();
                }
            }
        });
        NetworkHelper.getInstance().post(request);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end markers bracket super.onCreate, so the measurement covers the base
        // activity's creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);

        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }
    @Override
    public void onRestart() {
        // The restart, start and resume hooks follow the same begin, super, end order as onCreate.
        NBSAppInstrumentation.activityRestartBeginIns(this);

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
        // onStop records a single stop marker before the superclass runs, instead of a begin and
        // end pair.
        NBSAppInstrumentation.activityStop(this);

        super.onStop();
    }    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the default key handling decides the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

}
