/*
 * Shows the watch's auto-answer switch and the list of contacts that are auto-answered. Once
 * device details arrive, the contact list is fetched from the gateway and split into two lists
 * held in the AutoAnswerHelper singleton: normal contacts of type APP or PHONE, and APP-type
 * contacts. initMoreData then builds the auto-answer list from each contact's isEnableAutoAnswer
 * flag, sets the switch from watch settings and attaches the switch handler. Turning the switch on
 * writes the setting and, on success, enables auto-answer for every APP contact not yet enabled
 * through one batch modify call. EventBus refresh events redraw the list from the helper's state.
 */
package com.dorbebex.kidswatch.app.business.manage.autoanswer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactBean;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactsRsp;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.manage.autoanswer.add.AddAutoAnswerCallActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动接听电话
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/AutoAnswerCallActivity")
public class AutoAnswerCallActivity extends WatchPreloadSettingsActivity implements View.OnClickListener {
    private static final String TAG = "AutoAnswerCallActivity";

    /**
     * 自动接听响应时长
     */
    private static final int AUTO_ANSWER_MILLIS = 10;

    private View mRootView;

    private CommonSwitchView mEnableAutoAnswerCallView;

    private View mMoreView;

    private RecyclerView mEnabledRv;

    private AutoAnswerCallAdapter mAdapter;

    private View mEmptyView;

    private View mAddTv;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_auto_answer_call_activity;
    }

    @Override
    public int getCommonLoadingWidgetId() {
        return R.id.loading;
    }

    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        super.initView(parent, savedInstanceState);

        mRootView = parent.findViewById(R.id.root_info_view);
        mEnableAutoAnswerCallView = parent.findViewById(R.id.switch_view);
        mMoreView = parent.findViewById(R.id.more_view);
        mEnabledRv = parent.findViewById(R.id.contacts_rv);
        mAdapter = new AutoAnswerCallAdapter(null);

        mEnabledRv.setLayoutManager(new LinearLayoutManager(this));
        mEnabledRv.setAdapter(mAdapter);
        mEmptyView = parent.findViewById(R.id.empty_view);
        mAddTv = parent.findViewById(R.id.add_tv);

        // The add button stays hidden until initMoreData finds auto-answer enabled.
        mAddTv.setVisibility(View.GONE);

        // The empty view is clickable, so an empty list also leads straight to the add screen.
        mEmptyView.setOnClickListener(this);
        mAddTv.setOnClickListener(this);

        CommonBottomMarginUtil.adjustBottomMargin(this, mAddTv);

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Both the empty view and the add button open the same add screen. Clicks from any other
        // view id are ignored.
        if (v.getId() == R.id.empty_view || v.getId() == R.id.add_tv) {
            Intent intent = new Intent(this, AddAutoAnswerCallActivity.class);
            IntentHelper.safeStartActivity(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onStartLoading() {
        // Root and add views stay hidden while loading. Only initMoreData makes the root visible
        // again.
        mAddTv.setVisibility(View.GONE);
        mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. It lets refresh events reach
        // onRefreshEvent for the whole life of the activity.
        EventBus.getDefault().register(this);
        AutoAnswerHelper.getInstance().init();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 请求获取联系人列表
     */
    private void blockForLoadContacts() {
        // The request carries an empty parameter map, so the whole contact list is requested.
        Map<String, Object> params = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://contact-service/v1/contactList", params);

        CommonRequest<String> request;

        request = new GatewayHttpHelper().buildRequest(
                JSON.toJSONString(param), new TypeReference<ContactsRsp>() {
                }.getType(), new IGatewayCallback<ContactsRsp>() {
                    @Override
                    public void onSuccess(int code, ContactsRsp rsp) {
                        // Loading is marked finished before the body is checked, so even a null
                        // response ends the loading state.
                        mIsLoading = false;
                        mLoadingView.onSuccess();
                        // On a null body the helper lists are left unchanged and initMoreData is
                        // not called, so the root view stays hidden.
                        if (rsp == null || rsp.list == null) {
                            Console.log.e(TAG, "loadContacts err, resp is null");
                            return;
                        }

                        Console.log.i(TAG, "loadContacts finish");
                        // ContactUtils.filterSelectedTypeContacts with types APP and PHONE fills
                        // mNormalContacts, and with APP alone fills mAppContacts. Both lists are
                        // cleared first, so a reload replaces their contents.
                        AutoAnswerHelper.getInstance().mNormalContacts.clear();
                        AutoAnswerHelper.getInstance().mNormalContacts.addAll(ContactUtils.filterSelectedTypeContacts(rsp, Arrays.asList("APP", "PHONE")));
                        AutoAnswerHelper.getInstance().mAppContacts.clear();
                        AutoAnswerHelper.getInstance().mAppContacts.addAll(ContactUtils.filterSelectedTypeContacts(rsp, Collections.singletonList("APP")));
                        initMoreData();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        mIsLoading = false;
                        mLoadingView.onFail();
                        Console.log.e(TAG, "loadContacts err, code is " + code + ", msg is " + msg);
                    }
                });

        NetworkHelper.getInstance().post(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(AutoAnswerEvent.RefreshEvent event) {
        // Redraws from the helper's current mAutoAnswerContacts without fetching the contacts
        // again.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // Contacts are loaded only once device details are available.
        blockForLoadContacts();
    }

    private void initMoreData() {
        // Needs mNormalContacts to be filled already, since mergeData and the switch handler read
        // it.
        mRootView.setVisibility(View.VISIBLE);

        boolean autoAnswerCallEnabled = WatchSettingsHelper.getInstance().getAutoAnswerCallEnabled();

        // Runs before refreshData below, so the first draw shows the contacts whose
        // isEnableAutoAnswer flag is set.
        mergeData();

        // The same format argument fills both descriptions. The enabled state also shows the more
        // and add views.
        if (autoAnswerCallEnabled) {
            mEnableAutoAnswerCallView.setIsChecked(true);
            mEnableAutoAnswerCallView.setContent(getString(R.string.kidswatch_enable_auto_answer_call_desc, AUTO_ANSWER_MILLIS));
            mMoreView.setVisibility(View.VISIBLE);
            mAddTv.setVisibility(View.VISIBLE);
        } else {
            mMoreView.setVisibility(View.GONE);
            mAddTv.setVisibility(View.GONE);
            mEnableAutoAnswerCallView.setIsChecked(false);
            mEnableAutoAnswerCallView.setContent(getString(R.string.kidswatch_enable_auto_answer_call_desc_full, AUTO_ANSWER_MILLIS));
        }

        refreshData();

        // The initial setIsChecked calls above run before this listener is attached, so they never
        // reach it.
        mEnableAutoAnswerCallView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mEnableAutoAnswerCallView.setContent(getString(R.string.kidswatch_enable_auto_answer_call_desc, AUTO_ANSWER_MILLIS));
                // Contacts are changed only when the watch confirms the setting. A failed write
                // leaves the lists and views as they were.
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/auto_accept/enable", "1", success -> {
                    Console.log.i(TAG, "switch open success");
                    if (success) {
                        mMoreView.setVisibility(View.VISIBLE);
                        mAddTv.setVisibility(View.VISIBLE);

                        final List<ContactBean> tmpAutoContacts = new ArrayList<>();
                        final List<ContactBean> tmpAppContacts = new ArrayList<>();

                        // Membership is tested with List.contains, so ContactBean equality decides
                        // the result. Example: normal contacts A, B and C, auto list {A}, APP list
                        // {B}. A goes to tmpAutoContacts; B goes to both temporary lists; C is in
                        // neither and is skipped. The result is tmpAutoContacts {A, B} and
                        // tmpAppContacts {B}.
                        for (final ContactBean normalContact : AutoAnswerHelper.getInstance().mNormalContacts) {
                            if (AutoAnswerHelper.getInstance().mAutoAnswerContacts.contains(normalContact)) {
                                tmpAutoContacts.add(normalContact);
                            } else {
                                if (AutoAnswerHelper.getInstance().mAppContacts.contains(normalContact)) {
                                    tmpAutoContacts.add(normalContact);
                                    tmpAppContacts.add(normalContact);
                                }
                            }
                        }

                        // When no APP contact needs enabling, the view is refreshed and no request
                        // is sent.
                        if (ArrayUtils.isEmpty(tmpAppContacts)) {
                            refreshData();
                            return;
                        }

                        Map<String, Object> performParam = new HashMap<>();
                        JSONArray contactIdArray = new JSONArray();

                        // Entries that are null or have an empty id are left out of the request,
                        // though they remain in tmpAutoContacts.
                        for (ContactBean item : tmpAppContacts) {
                            if (item != null && !TextUtils.isEmpty(item.id)) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("id", item.id);
                                jsonObject.put("isEnableAutoAnswer", true);
                                contactIdArray.add(jsonObject);
                            }
                        }

                        // The body has the shape {"list":[{"id":...,"isEnableAutoAnswer":true},
                        // ...]}, one object per contact sent.
                        performParam.put("list", contactIdArray);

                        GateWayParam performGateWayParam = new GateWayParam("serv://contact-service/v1/contact/modify/multi", performParam);
                        CommonRequest<String> performRequest = new GatewayHttpHelper().buildRequest(
                                JSON.toJSONString(performGateWayParam), new TypeReference<String>() {
                                }.getType(), new IGatewayCallback<String>() {
                                    @Override
                                    public void onSuccess(int code, String rsp) {
                                        Console.log.i(TAG, "change auto answer finish");
                                        // The local auto-answer list is replaced only after the
                                        // server accepts the batch change, so local state follows
                                        // the server.
                                        AutoAnswerHelper.getInstance().mAutoAnswerContacts.clear();
                                        AutoAnswerHelper.getInstance().mAutoAnswerContacts.addAll(tmpAutoContacts);
                                        refreshData();
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        // On failure the change is only logged: the helper lists
                                        // and the visible list stay as they were.
                                        Console.log.e(TAG, "change auto answer err, code is " + code
                                                + ", msg is " + msg);
                                    }
                                });

                        NetworkHelper.getInstance().post(performRequest);
                    }
                });
            } else {
                // Turning the switch off writes "0" without a callback and leaves
                // mAutoAnswerContacts and each contact's flag unchanged.
                mEnableAutoAnswerCallView.setContent(getString(R.string.kidswatch_enable_auto_answer_call_desc_full, AUTO_ANSWER_MILLIS));
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/auto_accept/enable", "0", null);

                mMoreView.setVisibility(View.GONE);
                mAddTv.setVisibility(View.GONE);
            }
        });
    }

    private void mergeData() {
        // Rebuilds the auto-answer list from scratch, keeping each non-null normal contact whose
        // isEnableAutoAnswer flag is set.
        AutoAnswerHelper.getInstance().mAutoAnswerContacts.clear();
        for (final ContactBean normalContact : AutoAnswerHelper.getInstance().mNormalContacts) {
            if (normalContact != null && normalContact.isEnableAutoAnswer) {
                AutoAnswerHelper.getInstance().mAutoAnswerContacts.add(normalContact);
            }
        }
    }

    private void refreshData() {
        // An empty list shows the clickable empty view in place of the recycler. Otherwise the
        // adapter gets the helper's list directly.
        if (ArrayUtils.isEmpty(AutoAnswerHelper.getInstance().mAutoAnswerContacts)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEnabledRv.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mEnabledRv.setVisibility(View.VISIBLE);
            mAdapter.setData(AutoAnswerHelper.getInstance().mAutoAnswerContacts);
        }
    }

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
