/*
 * Shows the watch's contact list. It fetches contacts through the gateway, caches the raw list in
 * ContactsManager and feeds the built rows to ContactsAdapter, while a loading widget switches
 * between loading, failure and success. When the intent carries a non-empty extras bundle, a load
 * first queries device info with headers adjusted for that bundle, makes the returned device
 * current and adjusts the node id, then loads contacts; otherwise it loads contacts directly. The
 * device and node id read at the end of initView are put back in onDestroy, so a switch made here
 * does not outlive the page. mIsLoading keeps loads from overlapping, and refresh events from
 * EventBus reload after an optional delay.
 */
package com.dorbebex.kidswatch.app.business.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Action;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.contacts.add.AddContactEntranceActivity;
import com.dorbebex.kidswatch.app.business.contacts.bean.ContactsRsp;
import com.dorbebex.kidswatch.app.business.contacts.detail.ContactDetailActivity;
import com.dorbebex.kidswatch.app.business.contacts.event.ContactEvent;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人列表
 *
 */
@Route(path = "/kidswatch/ContactsActivity")
public class ContactsActivity extends TitleBarBaseActivity {

    protected static final String TAG = "ContactsActivity";

    /**
     * Delay applied to a refresh whose event sets needDelay: 1000 ms.
     */
    private static final long DELAY_REQ_MILLIS = 1000L;

    /**
     * Main-looper handler for delayed refreshes; onDestroy removes all its pending callbacks so no
     * reload runs after the page is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set at the start of a load and cleared only by a success or failure callback; loadContacts
     * and onRefreshEvent return early while it is set, so a second request chain cannot start on
     * top of a running one.
     */
    protected boolean mIsLoading = false;

    protected ContactsAdapter mAdapter;

    protected CommonLoadingWidget mLoadingView;

    protected RecyclerView mContactsRv;

    // 透传的指定设备参数，不为空时需要先切换到该设备
    private Bundle mRequestDeviceBundle;

    // 进入页面前的设备信息，在 onDestroy 时候设置回去
    private DeviceInfo mLastDeviceInfo;

    // 进入页面前的设备对应的 nodeId，在 onDestroy 时候设置回去
    private String mLastNodeId;

    /**
     * Starts a load unless one is running, showing the loading state and hiding the list; the
     * retry click, initData and onNewIntent all enter here.
     */
    private void loadContacts() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mLoadingView.onLoading();
        mContactsRv.setVisibility(View.INVISIBLE);
        // A null bundle and an empty bundle both mean no device switch.
        if (mRequestDeviceBundle != null && !mRequestDeviceBundle.isEmpty()) {
            // 需要切换手表设备，查询指定设备的联系人列表
            // 1. 查询新的设备信息
            Map<String, Object> requestInfo = new HashMap<>();
            GateWayParam deviceParam = new GateWayParam("serv://device-service/v1/device/info", requestInfo);
            Type deviceType = new TypeReference<DeviceInfo>() {}.getType();
            IGatewayCallback<DeviceInfo> queryDeviceCallback = new IGatewayCallback<DeviceInfo>() {
                // Null device info counts as a failure and clears the flag so retry can start
                // again; on success mIsLoading stays true, because the contact-list callbacks
                // clear it.
                @Override
                public void onSuccess(int code, DeviceInfo deviceInfo) {
                    Console.log.i(TAG, "queryDeviceInfo finish");
                    if (deviceInfo == null) {
                        mIsLoading = false;
                        mLoadingView.onFail();
                        mContactsRv.setVisibility(View.INVISIBLE);
                        Console.log.e(TAG, "queryDeviceInfo err, rsp is null");
                    } else {
                        // 1.1 设置正确的设备信息
                        WatchDeviceManager.getInstance().setCurrentDevice(deviceInfo);
                        // 加载联系人
                        triggerLoadContactsInternal(ContactsActivity.this);
                    }
                }

                @Override
                public void onFail(int code, String errorMsg) {
                    mIsLoading = false;
                    mLoadingView.onFail();
                    mContactsRv.setVisibility(View.INVISIBLE);
                    Console.log.e(TAG, "queryDeviceInfo err, code is " + code + ", msg is " + errorMsg);
                }
            };
            // The gateway param is sent as JSON, and the request carries the DeviceInfo type so
            // the callback receives a parsed object.
            String json = JSON.toJSONString(deviceParam);
            CommonRequest<String> request = new GatewayHttpHelper().buildRequest(json, deviceType, queryDeviceCallback);
            // 1.2 设置正确的请求 Header
            WatchDeviceManager.getInstance().modifyHeadersIfNeeded(request, mRequestDeviceBundle);
            // Header changes from modifyHeadersIfNeeded must happen before this post to reach the
            // request; adjustNodeId below runs straight after posting, whatever the device query
            // later returns.
            NetworkHelper.getInstance().post(request);

            // 2. 设置 nodeId
            WatchDeviceManager.getInstance().adjustNodeId(this,
                mRequestDeviceBundle.getString("nodeId"),
                mRequestDeviceBundle.getString("deviceId"));
        } else {
            // 无需切换手表设备，可以直接查询联系人
            loadContactsInternal();
        }
    }

    /**
     * Requests the current device's contact list with an empty body. It neither checks nor sets
     * mIsLoading, so callers set it first; the device-query path and onRefreshEvent both do.
     */
    private void loadContactsInternal() {
        Map<String, Object> requestInfo = new HashMap<>();
        GateWayParam contactParam = new GateWayParam("serv://contact-service/v1/contactList", requestInfo);
        Type type = new TypeReference<ContactsRsp>() {}.getType();
        IGatewayCallback<ContactsRsp> callback = new IGatewayCallback<ContactsRsp>() {
            @Override
            public void onSuccess(int code, ContactsRsp rsp) {
                mIsLoading = false;
                // A missing response or missing list is a failure; an empty but non-null list
                // takes the success path.
                if (rsp == null || rsp.list == null) {
                    Console.log.e(TAG, "loadContacts err, resp is null");
                    mLoadingView.onFail();
                    mContactsRv.setVisibility(View.INVISIBLE);
                    return;
                }
                Console.log.i(TAG, "loadContacts finish");
                mLoadingView.onSuccess();
                mContactsRv.setVisibility(View.VISIBLE);
                // The raw list goes to the shared cache, maxCount reaches the adapter before
                // setData so rows built from the new data read the new limit, and the adapter gets
                // the rows built by ContactUtils.
                ContactsManager.getInstance().setContacts(rsp.list);
                mAdapter.setMaxCount(rsp.maxCount);
                mAdapter.setData(ContactUtils.transferContacts(rsp));
            }

            @Override
            public void onFail(int code, String errorMsg) {
                Console.log.e(TAG, "loadContacts err, code is " + code + ", msg is " + errorMsg);
                mIsLoading = false;
                mLoadingView.onFail();
                mContactsRv.setVisibility(View.INVISIBLE);
            }
        };
        String json = JSON.toJSONString(contactParam);
        CommonRequest<String> loadContactRequest = new GatewayHttpHelper().buildRequest(json, type, callback);
        NetworkHelper.getInstance().post(loadContactRequest);
    }

    /**
     * Hands touch events to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_contacts_activity;
    }

    @Override
    public void initData() {
        super.initData();
        loadContacts();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Matched by unregister in onDestroy; onRefreshEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
        mLoadingView = findViewById(R.id.loading);
        mContactsRv = findViewById(R.id.contacts_rv);
        // Starts with no data; rows arrive through setData after a successful load.
        mAdapter = new ContactsAdapter(null);
        mContactsRv.setLayoutManager(new LinearLayoutManager(this));
        mContactsRv.setAdapter(mAdapter);
        // Only normal contact rows open the detail page, so index and tail rows ignore taps. A
        // status-2 row opens only for the owner, matching the adapter, which shows owners an apply
        // label and others a waiting-for-approval label.
        mAdapter.setItemClickListener((itemView, position, data) -> {
            if (data == null) {
                return;
            }
            if (data.manualAddAdapterType == ContactsAdapter.TYPE_NORMAL_CONTACT) {
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                if (2 == data.status && !WatchDeviceManager.getInstance().isOwner()) {
                    return;
                }
                Intent intent = new Intent(this, ContactDetailActivity.class);
                intent.putExtra("contact", data);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }
        });
        // Retry goes through loadContacts, so a device bundle is applied again.
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                triggerLoadContacts(ContactsActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // 获取透传的参数信息
        if (getIntent() != null) {
            // The extras become the device bundle; when present and non-empty, the first load
            // switches device.
            mRequestDeviceBundle = IntentHelper.getExtrasSafe(getIntent());
        }
        // 记录当前是属于谁的联系人
        mLastDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        // Snapshot taken before any switch, restored in onDestroy.
        mLastNodeId = WatchDeviceManager.getInstance().getNodeId();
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
        // Unregistering first stops further refresh events; the saved device and node id are then
        // restored even if this page made another device current.
        EventBus.getDefault().unregister(this);
        // 恢复手表信息
        WatchDeviceManager.getInstance().setCurrentDevice(mLastDeviceInfo);
        WatchDeviceManager.getInstance().setNodeId(mLastNodeId);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The bundle is replaced only for a non-null intent. The list then reloads through the
        // same device-switch path, or does nothing if a load is already running.
        super.onNewIntent(intent);
        if (intent != null) {
            mRequestDeviceBundle = IntentHelper.getExtrasSafe(intent);
        }

        // 刷新列表
        loadContacts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ContactEvent.RefreshContactsEvent event) {
        // Shares the mIsLoading guard with loadContacts, so an event that arrives during a load is
        // dropped, not queued.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mLoadingView.onLoading();
        mContactsRv.setVisibility(View.INVISIBLE);
        // needDelay true gives 1000 ms; a null event or a false flag gives 0, so the reload is
        // posted at once.
        long delayMs = (event != null && event.needDelay) ? DELAY_REQ_MILLIS : 0L;
        mHandler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // A refresh skips the device query and reloads for whichever device is current,
                // then reports a refreshContact action to the profile manager.
                triggerLoadContactsInternal(ContactsActivity.this);
                Action action = new Action();
                action.setActionId("refreshContact");
                ProfileManager.getInstance().doAction("watchMsg", action);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, delayMs);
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
    public void onRightClick() {
        // Rapid repeat taps on the title bar's right button are ignored before the add-contact
        // entrance opens.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, AddContactEntranceActivity.class);
        IntentHelper.startActivitySafe(this, intent, TAG);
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

    /**
     * Static helpers that call the private loaders on a given instance; the anonymous callbacks
     * and listeners reach them through here.
     */
    public static void triggerLoadContacts(ContactsActivity thiz) {
        thiz.loadContacts();
    }

    public static void triggerLoadContactsInternal(ContactsActivity thiz) {
        thiz.loadContactsInternal();
    }

}
