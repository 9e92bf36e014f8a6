/*
 * Shows the members bound to one watch and routes taps on them. loadMembers first fetches device
 * info when the launching intent carries device extras, then loadMembersInternal fetches the
 * member list. loadExtrasAddMembers then adds pending applicants, and analyzeData merges
 * everything into the adapter. The single-flight flag mIsLoading, the intent extras in
 * mRequestDeviceBundle and the current device held by WatchDeviceManager are shared across these
 * steps. A snapshot of the previous device and node id is put back in onDestroy, and reloads are
 * triggered by a retry tap, a new intent, an EventBus refresh event, or resuming after a long
 * pause.
 */
package com.dorbebex.kidswatch.app.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.base.bean.NoApplyDate;
import com.hihonor.magichome.base.bean.NoApplyMember;
import com.hihonor.magichome.base.listener.ResultListener;
import com.hihonor.magichome.base.manager.WatchManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.business.member.bean.MemberListRsp;
import com.dorbebex.kidswatch.app.business.member.event.MemberEvent;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查询被管理者列表
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/BindMemberActivity")
public class BindMemberActivity extends TitleBarBaseActivity {
    private static final String TAG = "BindMemberActivity";

    /**
     * Wait applied before the request when a refresh event asks for a delay.
     */
    private static final long DELAY_REQ_MILLIS = 1000L;
    /**
     * Pause length in milliseconds (30 s) after which onResume reloads the list.
     */
    private static final long REFRESH_INTERVAL = 30*1000L;

    private RecyclerView mMemberRv;

    private BindMemberAdapter mAdapter;

    private CommonLoadingWidget mLoadingView;
    /**
     * True when the entry marked as the current user has role 1; it decides whether pending
     * entries can be opened.
     */
    private boolean mIsManager = false;
    /**
     * Guards loadMembers against overlapping loads; every failure path and the member-list success
     * path reset it.
     */
    private boolean mIsLoading = false;
    /**
     * Stays -1 until the first pause, so the first onResume never triggers a reload.
     */
    private long mLastPauseTime = -1L;
    /**
     * Intent extras; when non-empty, device info is fetched with headers built from them before
     * members are loaded.
     */
    private Bundle mRequestDeviceBundle;
    /**
     * Main-looper handler that runs the possibly delayed load, so the network calls start on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Device and node id captured in initView and restored in onDestroy, because loading may
     * replace the current device.
     */
    private DeviceInfo mLastDeviceInfo;
    private String mLastNodeId;

    /**
     * Requires a non-empty, modifiable list, which loadMembersInternal guarantees before this is
     * reached. The list is changed in place and handed to the adapter.
     */
    private void analyzeData(@NonNull List<MemberBean> users, List<MemberBean> waitingUsers) {
        for (MemberBean bean : users) {
            if (bean != null && bean.mySelf == 1) {
                mIsManager = bean.role == 1;
                break;
            }
        }
        mAdapter.setIsManager(mIsManager);
        MemberBean addMemberBean = new MemberBean();
        addMemberBean.isAddMemberSeat = true;
        // Places the add-member seat right after the first entry, which loadMembersInternal stores
        // as the manager. For example, [A, B, C] becomes [A, add, B, C], and pending applicants
        // are then appended after C.
        users.add(1, addMemberBean);

        if (!ArrayUtils.isEmpty(waitingUsers)) {
            for (MemberBean bean : waitingUsers) {
                if (bean == null) {
                    continue;
                }
                // Each applicant is copied into a new bean marked as role 2, status 0 and not
                // self. The click rules below rely on that status 0 marking.
                MemberBean tempBean = new MemberBean();
                tempBean.userId = bean.userId;
                tempBean.phone = bean.phone;
                tempBean.displayName = bean.displayName;
                tempBean.avatar = bean.avatar;
                tempBean.role = 2;
                tempBean.shareCode = bean.shareCode;
                tempBean.status = 0;
                tempBean.mySelf = 0;
                users.add(tempBean);
            }
        }
        mAdapter.setData(users);
        // Taps are filtered in order: fast repeats, null beans and role 1 entries are ignored. A
        // status 0 entry other than the add seat only opens for a manager. The add seat opens the
        // bind-code screen, and any other entry opens member details with the manager flag.
        mAdapter.setItemClickListener(new CommonRecyclerAdapter.ItemClickListener<MemberBean>() {
            @Override
            public void onItemClick(View view, int position, MemberBean bean) {
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                if (bean.role == 1) {
                    return;
                }
                if (!bean.isAddMemberSeat && bean.status == 0 && !mIsManager) {
                    return;
                }
                if (bean.isAddMemberSeat) {
                    ARouter.getInstance().build("/kidswatch/WatchBindCodeActivity").navigation();
                } else {
                    ARouter.getInstance().build("/kidswatch/MemberDetailActivity")
                            .withSerializable("member", bean)
                            .withSerializable("is_from_manager", mIsManager)
                            .navigation();
                }
            }
        });
    }

    /**
     * Fetches pending applicants and then builds the list on the UI thread. A failed fetch still
     * shows the members, with no applicants. Returns early when no current device is set.
     */
    private void loadExtrasAddMembers(List<MemberBean> userList) {
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        if (null == deviceInfo) {
            return;
        }
        // The device id comes from the intent extras first and falls back to the current device
        // when the extras lack one.
        String deviceId = mRequestDeviceBundle != null ? mRequestDeviceBundle.getString("deviceId") : "";
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = deviceInfo.deviceId;
        }
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        WatchManager.getInstance().getNoApplyMember(bundle, new ResultListener() {
            @Override
            public void onFailure(Bundle bundle) {
                Console.log.i(TAG, "getNoApplyMember onFailure");
                runOnUiThread(() -> {
                    mLoadingView.onSuccess();
                    mMemberRv.setVisibility(View.VISIBLE);
                    analyzeData(userList, transformData(null));
                });
            }

            @Override
            public void onSuccess(Bundle data) {
                Console.log.i(TAG, "getNoApplyMember onSuccess");
                runOnUiThread(() -> {
                    mLoadingView.onSuccess();
                    mMemberRv.setVisibility(View.VISIBLE);
                    NoApplyDate noApplyDate;
                    // The cast is wrapped so that a missing or mismatched value becomes null,
                    // which transformData turns into an empty applicant list.
                    try {
                        noApplyDate = (NoApplyDate)data.getSerializable("noApplyDate");
                    } catch (Exception e) {
                        noApplyDate = null;
                    }
                    analyzeData(userList, transformData(noApplyDate));
                });
            }
        });
    }

    /**
     * Maps each audit entry's share fields onto a bean and leaves role and status for analyzeData
     * to set. A null input or a null audit list yields an empty list, never null.
     */
    private List<MemberBean> transformData(NoApplyDate noApplyDate) {
        List<MemberBean> waitingUsers = new ArrayList<>();
        if (noApplyDate != null) {
            List<NoApplyMember> auditList = noApplyDate.getAuditList();
            if (auditList != null) {
                for (NoApplyMember member : auditList) {
                    MemberBean bean = new MemberBean();
                    bean.userId = member.getShareUserId();
                    bean.avatar = member.getImageUrl();
                    bean.shareCode = member.getShareCode();
                    bean.displayName = member.getShareNickName();
                    bean.phone = member.getShareAccount();
                    waitingUsers.add(bean);
                }
            }
        }
        return waitingUsers;
    }

    /**
     * Returns at once while a load is running, so a second trigger during a load is dropped rather
     * than queued. Otherwise it shows the loading state, hides the list and posts the work with a
     * delay of 0 ms or DELAY_REQ_MILLIS.
     */
    private void loadMembers(boolean delay) {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mLoadingView.onLoading();
        mMemberRv.setVisibility(View.INVISIBLE);
        final long delayMillis = delay ? DELAY_REQ_MILLIS : 0L;
        mHandler.postDelayed(new Runnable() {
            // Instrumentation handle for this runnable; the pre and post run calls bracket the
            // body.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // With device extras present, device info is requested first so that the member
                // request uses the device named by the extras.
                if (mRequestDeviceBundle != null && !mRequestDeviceBundle.isEmpty()) {
                    HashMap<String, Object> params = new HashMap<>();
                    GateWayParam gatewayParam = new GateWayParam(
                        "serv://device-service/v1/device/info",
                            params);
                    GatewayHttpHelper httpHelper = new GatewayHttpHelper();
                    CommonRequest<String> req = httpHelper.buildRequest(JSON.toJSONString(gatewayParam),
                            new TypeReference<DeviceInfo>(){}.getType(), new IGatewayCallback<DeviceInfo>() {
                                @Override
                                public void onSuccess(int code, DeviceInfo data) {
                                    Console.log.i(TAG, "queryDeviceInfo finish");
                                    if (null == data) {
                                        // A null device-info response ends the load here and
                                        // clears the flag, so the error view's retry can start a
                                        // new load.
                                        mIsLoading = false;
                                        Console.log.e(TAG, "queryDeviceInfo err, rsp is null");
                                        mLoadingView.onFail();
                                        mMemberRv.setVisibility(View.INVISIBLE);
                                        return;
                                    }
                                    // Saving the fetched device as current must happen before
                                    // loadMembersInternal runs; onDestroy undoes this.
                                    WatchDeviceManager.getInstance().setCurrentDevice(data);
                                    loadMembersInternal();
                                }

                                @Override
                                public void onFail(int errCode, String errMessage) {
                                    mIsLoading = false;
                                    mLoadingView.onFail();
                                    mMemberRv.setVisibility(View.INVISIBLE);
                                    Console.log.e(TAG, "queryDeviceInfo err, code is " + errCode + ", msg is " + errMessage);
                                }
                            });
                    // Request headers are adjusted from the extras before posting. The node id is
                    // then adjusted from the extras' nodeId and deviceId.
                    WatchDeviceManager.getInstance().modifyHeadersIfNeeded(req, mRequestDeviceBundle);
                    NetworkHelper.getInstance().post(req);
                    WatchDeviceManager.getInstance().adjustNodeId(BindMemberActivity.this,
                            mRequestDeviceBundle.getString("nodeId"), mRequestDeviceBundle.getString("deviceId"));
                } else {
                    loadMembersInternal();
                }
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, delayMillis);
    }

    /**
     * Loads the members with an empty parameter map and leaves device selection to the request
     * headers and the current device state. It clears mIsLoading on both success and failure
     * before going on.
     */
    private void loadMembersInternal() {
        HashMap<String, Object> params = new HashMap<>();
        GateWayParam gatewayParam = new GateWayParam(
            "serv://device-service/v1/device/user/members",
            params);
        GatewayHttpHelper httpHelper = new GatewayHttpHelper();
        CommonRequest<String> req = httpHelper.buildRequest(JSON.toJSONString(gatewayParam),
                new TypeReference<MemberListRsp>(){}.getType(), new IGatewayCallback<MemberListRsp>() {
                    @Override
                    public void onSuccess(int code, MemberListRsp data) {
                        mIsLoading = false;
                        if (null == data) {
                            Console.log.e(TAG, "loadMembers err, resp is null");
                            mLoadingView.onFail();
                            mMemberRv.setVisibility(View.INVISIBLE);
                            return;
                        }
                        List<MemberBean> users = data.userList;
                        // An empty list is treated as a failure, which also protects the index-1
                        // insert in analyzeData.
                        if (users == null || users.size() == 0) {
                            Console.log.e(TAG, "loadMembers err, userList is empty");
                            mLoadingView.onFail();
                            mMemberRv.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // The first entry is recorded as the manager, and the first entry with
                        // mySelf == 1 is recorded as the current user.
                        BindManager.getInstance().setManagerBean(ArrayUtils.getElement(data.userList, 0));
                        for (MemberBean bean : data.userList) {
                            if (bean != null && bean.mySelf == 1) {
                                BindManager.getInstance().setMineBean(bean);
                                break;
                            }
                        }
                        loadExtrasAddMembers(data.userList);
                    }

                    @Override
                    public void onFail(int errCode, String errMessage) {
                        mIsLoading = false;
                        mLoadingView.onFail();
                        mMemberRv.setVisibility(View.INVISIBLE);
                        Console.log.e(TAG, "loadMembers err, code is " + errCode + ", msg is " + errMessage);
                    }
                });

        NetworkHelper.getInstance().post(req);
    }

    /**
     * Sets headers for the requested product and device from the extras; without extras it leaves
     * the request unchanged.
     */
    private void modifyHeadersIfNeeded(CommonRequest<String> request) {
        if (mRequestDeviceBundle == null) {
            return;
        }
        WatchDeviceManager.getInstance().modifyHeaderForRequestDevice(request,
                mRequestDeviceBundle.getString("productId"), mRequestDeviceBundle.getString("deviceId"));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the touch to instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_bind_member_activity;
    }

    @Override
    public void initData() {
        // The adapter starts empty and is filled by analyzeData. It also receives the extras for
        // its own use. This relies on initView having already set mMemberRv and
        // mRequestDeviceBundle.
        mAdapter = new BindMemberAdapter(null);
        mMemberRv.setAdapter(mAdapter);
        mAdapter.setRequestBundle(mRequestDeviceBundle);
        loadMembers(false);
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);
        // Registers for refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mMemberRv = findViewById(R.id.member_rv);
        mLoadingView = findViewById(R.id.loading);
        mMemberRv.setLayoutManager(new LinearLayoutManager(this));
        if (getIntent() != null) {
            mRequestDeviceBundle = IntentHelper.getExtrasSafe(getIntent());
        }
        // Snapshot of the device state before this screen changes it.
        mLastDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        mLastNodeId = WatchDeviceManager.getInstance().getNodeId();

        // Tapping the error view retries the full load without delay.
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                loadMembers(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // 恢复进入页面前的设备和节点
        WatchDeviceManager.getInstance().setCurrentDevice(mLastDeviceInfo);
        WatchDeviceManager.getInstance().setNodeId(mLastNodeId);
        // Drops a pending delayed load so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // New extras replace the old ones before reloading. If a load is already running, this
            // reload is skipped by the mIsLoading guard.
            mRequestDeviceBundle = IntentHelper.getExtrasSafe(intent);
        }
        loadMembers(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the pause time that onResume compares against REFRESH_INTERVAL.
        mLastPauseTime = System.currentTimeMillis();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshListEvent(MemberEvent.RefreshListEvent event) {
        // A null event loads without delay; otherwise the event's needDelay flag chooses the 1 s
        // wait.
        loadMembers(event != null && event.needDelay);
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
        // Reloads only after a real pause longer than 30 s. For example, pausing at t and resuming
        // at t+31000 ms reloads, while resuming at t+20000 ms keeps the current list.
        if (mLastPauseTime > 0 && System.currentTimeMillis() - mLastPauseTime > REFRESH_INTERVAL) {
            loadMembers(false);
        }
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
