/*
 * Lists per-app data usage with the largest first, or shows an empty view when there is nothing to
 * list. initData takes the item list held by the shared TrafficDataHelper instance and requests
 * the icon and name for each app id through the gateway. It writes them back into those same
 * items, sorts the shared list in place and hands it to the adapter. No items, a null answer, a
 * failed request or an exception each switch to the empty view. initView builds the tip link and
 * the list, and the lifecycle overrides wrap the normal calls with instrumentation hooks.
 */
package com.dorbebex.kidswatch.app.business.manage.trafficmonitor.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppInfoBean;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppInfoRsp;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.NetworkManageActivity;
import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.TrafficDataHelper;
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficUseDetailActivity extends TitleBarBaseActivity  {
    private static final String TAG = "TrafficUseDetailActivity";
    /**
     * mNormalView and mEmptyView are toggled so that one is visible and the other gone; both are
     * null until initView runs.
     */
    private View mNormalView;
    private View mEmptyView;
    private RecyclerView mAppTrafficRv;
    private TrafficDetailAdapter mTrafficAdapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to the gesture instrumentation first; normal dispatch still
        // decides the result.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_traffic_use_detail_activity;
    }

    @Override
    public void initData() {
        super.initData();
        try{
            // With nothing to look up, the empty view is shown and no request is sent.
            if (ArrayUtils.isEmpty(TrafficDataHelper.getInstance().trafficItemBeans)) {
                showTrafficMonitorEmpty(true);
                return;
            }
            // 通过id去查找app的icon和名称
            List<String> ids = new ArrayList<>();
            // Null items and blank ids are skipped; if none remain, the request still goes out
            // with an empty id list.
            for (TrafficItemBean trafficItemBean : TrafficDataHelper.getInstance().trafficItemBeans) {
                if (trafficItemBean != null && !TextUtils.isEmpty(trafficItemBean.id)) {
                    ids.add(trafficItemBean.id);
                }
            }
            Map<String, Object> params = new HashMap<>();
            params.put("skillIdList", ids);
            GateWayParam gateWayParam = new GateWayParam("serv://setting-service/v1/skill/getinfos", params);
            Console.log.i(TAG, "traffic monitor, start query all apps...");
            // The TypeReference captures the AppInfoRsp type for the request builder.
            CommonRequest<String> commonRequest =
                    new GatewayHttpHelper().buildRequest(JSON.toJSONString(gateWayParam),
                            new TypeReference<AppInfoRsp>(){}.getType(), new IGatewayCallback<AppInfoRsp>() {
                                @Override
                                public void onSuccess(int code, AppInfoRsp response) {
                                    if (response != null && response.skillList != null) {
                                        Console.log.i(TAG, "traffic monitor, load app infos finish");
                                        // Each returned app is matched by id to the first item
                                        // with the same id. With duplicate ids only that first
                                        // item gets the icon and name. Items with no match keep
                                        // their old values, so the adapter falls back to the id as
                                        // title.
                                        for (AppInfoBean appInfo : response.skillList) {
                                            for (TrafficItemBean trafficItemBean : TrafficDataHelper.getInstance().trafficItemBeans) {
                                                if (appInfo != null && trafficItemBean != null
                                                        && TextUtils.equals(appInfo.id, trafficItemBean.id)) {
                                                    trafficItemBean.icon = appInfo.icon;
                                                    trafficItemBean.name = appInfo.name;
                                                    break;
                                                }
                                            }
                                        }
                                        // The normal view is shown once an answer arrives, even
                                        // one that matched no items, because the list was already
                                        // found non-empty.
                                        showTrafficMonitorEmpty(false);
                                        // Sorts the shared list in place, so anything else reading
                                        // it from TrafficDataHelper sees the new order too.
                                        TrafficDataHelper.getInstance().trafficItemBeans.sort(new Comparator<TrafficItemBean>() {
                                            @Override
                                            public int compare(TrafficItemBean o1, TrafficItemBean o2) {
                                                try {
                                                    // Sorts in descending order of parsed traffic: for
                                                    // o1 "3.5" and o2 "12", t2 > t1 returns 1, so "12"
                                                    // comes first. A null or unparseable value throws,
                                                    // is caught, and compares equal to the other item.
                                                    float t1 = Float.parseFloat(o1.traffic);
                                                    float t2 = Float.parseFloat(o2.traffic);
                                                    if (t2 > t1) {
                                                        return 1;
                                                    } else if (t2 < t1) {
                                                        return -1;
                                                    }
                                                } catch (Exception e) {
                                                }
                                                return 0;
                                            }
                                        });
                                        // The adapter gets the shared list itself after the names
                                        // and order are final, so it binds the enriched items.
                                        getTrafficAdapter(TrafficUseDetailActivity.this).setData(TrafficDataHelper.getInstance().trafficItemBeans);
                                    } else {
                                        Console.log.e(TAG, "traffic monitor, load app infos err, resp is null");
                                        showTrafficMonitorEmpty(true);
                                    }
                                }

                                @Override
                                public void onFail(int code, String error) {
                                    Console.log.e(TAG, "traffic monitor, load app infos err, code is "
                                            + code + ", msg is " + error);
                                    // A failed request gives the same empty view as having no
                                    // data.
                                    showTrafficMonitorEmpty(true);
                                }
                            });
            NetworkHelper.getInstance().post(commonRequest);
        } catch (Exception e) {
            // Catches failures while building or posting the request, logs the message and shows
            // the empty view.
            Console.log.e(TAG, "traffic monitor, load data fail: " + e.getMessage());
            showTrafficMonitorEmpty(true);
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        TextView tipsLinkTv = (TextView) rootView.findViewById(R.id.tips_link_tv);
        String tipContent = getString(R.string.kidswatch_watch_traffic_use_detail_tips_link);
        SpannableString tipsSpannable = new SpannableString(tipContent);
        // The whole tip takes the positive-button color. The link part keeps it because
        // updateDrawState below never applies the default link color.
        ForegroundColorSpan span = new ForegroundColorSpan(getColor(R.color.kidswatch_common_postive_btn_bg_color));
        tipsSpannable.setSpan(span, 0, tipContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // A second tap within the fast-double-click window is ignored. The exit hook is
                // still called, so enter and exit stay paired.
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Intent intent = new Intent(TrafficUseDetailActivity.this, NetworkManageActivity.class);
                IntentHelper.startActivitySafe(TrafficUseDetailActivity.this, intent, TAG);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overrides without calling super, so the span neither underlines nor recolors the
                // text and the foreground color span stays in effect.
                ds.setUnderlineText(false);
            }
        };
        // the last six characters of the tip form the link
        tipsSpannable.setSpan(clickableSpan,
                tipContent.length() - 6,
                tipContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsLinkTv.setText(tipsSpannable);
        // Without a link movement method, the ClickableSpan would never receive taps.
        tipsLinkTv.setMovementMethod(LinkMovementMethod.getInstance());
        mNormalView = rootView.findViewById(R.id.normal_view);
        mEmptyView = rootView.findViewById(R.id.empty_view);
        mAppTrafficRv = (RecyclerView)rootView.findViewById(R.id.apps_rv);
        mAppTrafficRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; the success callback in initData fills it through getTrafficAdapter.
        mTrafficAdapter = new TrafficDetailAdapter(null);
        mAppTrafficRv.setAdapter(mTrafficAdapter);
    }

    /**
     * Shows one of the empty and normal views and hides the other; it needs initView to have bound
     * both first.
     */
    private void showTrafficMonitorEmpty(boolean isEmpty){
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the instance's adapter, which the success callback uses to hand over the sorted
     * list; it is null before initView.
     */
    public static TrafficDetailAdapter getTrafficAdapter(TrafficUseDetailActivity mainActivity){
        return mainActivity.mTrafficAdapter;
    }

    /**
     * Lets code holding an instance switch between the empty and normal views from outside.
     */
    public static void setTrafficMonitorEmpty(TrafficUseDetailActivity mainActivity, boolean isEmpty){
        mainActivity.showTrafficMonitorEmpty(isEmpty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below bracket the superclass call with begin and end
        // instrumentation hooks; onStop reports once, before super.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to instrumentation, then handled normally.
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
