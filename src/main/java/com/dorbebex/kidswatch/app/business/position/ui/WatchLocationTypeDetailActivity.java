/*
 * Screen listing the watch's navigation abilities for the user's region. initData takes a request
 * URL from WatchSettingsHelper, observes the view model's live data and then asks the view model
 * to fetch from that URL. Each emitted list is searched for the entry whose region matches the
 * device locale, falling back to the entry whose region is "default". The chosen entry's ability
 * list, with its reminder appended, goes to the adapter, and the loading widget switches to
 * success or failure. Tapping the error view repeats the request with the same URL.
 */
package com.dorbebex.kidswatch.app.business.position.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.position.adapter.WatchLocationTypeDetailAdapter;
import com.dorbebex.kidswatch.app.business.position.bean.WatchLocationTypeDetailBean;
import com.dorbebex.kidswatch.app.business.position.viewmodel.WatchLocationTypeDetailViewModel;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.List;
import java.util.Locale;

/**
 * @Description:(手表导航能力指定界面)
 */
@Route(path = "/kidswatch/WatchLocationTypeDetailActivity")
public class WatchLocationTypeDetailActivity extends TitleBarBaseActivity {
    private WatchLocationTypeDetailAdapter mAdapter;
    private RecyclerView mTypeDetailRcv;
    private CommonLoadingWidget mLoadingView;
    private WatchLocationTypeDetailViewModel mViewModel;
    /**
     * Entry picked from an emitted list; it is not reset between emissions, so a later list keeps
     * it unless a locale match replaces it.
     */
    private WatchLocationTypeDetailBean mLocationTypeDetailBean;
    /**
     * Region value of the fallback entry, used when no entry matches the device locale.
     */
    private static final String REGION_DEFAULT = "default";
    /**
     * Set once in initData and reused by the retry handler.
     */
    private String mRequestUrl;

    @Override
    public void initData() {
        super.initData();
        // The widget stays in its loading state until the observer reports success or failure.
        mLoadingView.onLoading();
        mRequestUrl = WatchSettingsHelper.getInstance().getNavigationAbilitySpecification();
        // With no URL there is nothing to fetch, so the user is asked to try again and the screen
        // is closed.
        if(TextUtils.isEmpty(mRequestUrl)) {
            SystemUtils.showToast(this, getString(R.string.kidswatch_seems_to_some_problem_try_again));
            finish();
        }
        // Starts empty; rows arrive through setData once an entry is chosen.
        mAdapter = new WatchLocationTypeDetailAdapter(null);
        mTypeDetailRcv.setAdapter(mAdapter);
        mViewModel = new ViewModelProvider(this).get(WatchLocationTypeDetailViewModel.class);
        // The observer is registered before the request is made, and with this activity as owner
        // it only delivers updates while the activity is started.
        mViewModel.mLocationTypeLiveData.observe(this, new Observer<List<WatchLocationTypeDetailBean>>() {
            @Override
            public void onChanged(List<WatchLocationTypeDetailBean> watchLocationTypeDetailBeans) {
                Locale locale = Locale.getDefault();
                // Built as language, "-r", country; for example, Chinese in China gives "zh-rCN",
                // which must equal a region value exactly.
                String currentLanguage = locale.getLanguage() + "-r" + locale.getCountry();
                if (watchLocationTypeDetailBeans != null && watchLocationTypeDetailBeans.size() > 0) {
                    for (int i = 0; i < watchLocationTypeDetailBeans.size(); i++) {
                        // A default entry is taken only while nothing has been chosen, so on a
                        // first emission the earliest default wins; an exact locale match then
                        // overrides it and stops the loop. For example, regions [default, en-rUS]
                        // with locale en-rUS pick the second entry, while locale fr-rFR keeps the
                        // default.
                        if (mLocationTypeDetailBean == null) {
                            // 获取默认
                            if (TextUtils.equals(REGION_DEFAULT, watchLocationTypeDetailBeans.get(i).region)) {
                                mLocationTypeDetailBean = watchLocationTypeDetailBeans.get(i);
                            }
                        }
                        // 根据国别获取
                        if (TextUtils.equals(currentLanguage, watchLocationTypeDetailBeans.get(i).region)) {
                            mLocationTypeDetailBean = watchLocationTypeDetailBeans.get(i);
                            break;
                        }
                    }
                }
                // A null or empty list with nothing chosen before shows the failure view, whose
                // click handler retries.
                if (mLocationTypeDetailBean != null) {
                    mLoadingView.onSuccess();
                    List<WatchLocationTypeDetailBean.WatchLocationTypeBean> data = mLocationTypeDetailBean.abilityList;
                    WatchLocationTypeDetailBean.WatchLocationTypeBean reminder = mLocationTypeDetailBean.reminder;
                    // The reminder is expected to be non-null; it is tagged type 2 and appended as
                    // the last row of the entry's own ability list, which is the same list object
                    // handed to the adapter.
                    reminder.type = 2;
                    data.add(reminder);
                    mAdapter.setData(data);
                } else {
                    mLoadingView.onFail();
                }
            }
        });
        getNavigationAbilitySpecification(mRequestUrl);
    }

    /**
     * Shared entry point for initData and the retry click; results come back only through the live
     * data observer set up in initData.
     */
    private void getNavigationAbilitySpecification(String requestUrl) {
        mViewModel.getNavigationAbilitySpecification(requestUrl);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mTypeDetailRcv = findViewById(R.id.rcv_location_type_detail);
        mLoadingView = findViewById(R.id.loading);
        // The RecyclerView shows no rows without a layout manager; the default LinearLayoutManager
        // lays them out vertically.
        mTypeDetailRcv.setLayoutManager(new LinearLayoutManager(this));
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getNavigationAbilitySpecification(mRequestUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_location_type_detail;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lifecycle overrides below only add instrumentation hooks around or before the
        // superclass call.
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
