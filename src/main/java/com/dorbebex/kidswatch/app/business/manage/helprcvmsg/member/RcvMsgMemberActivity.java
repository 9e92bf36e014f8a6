/*
 * Lets the group manager tick or untick members and saves the unticked ones as the sms black list
 * setting. loadMembers fetches the member list through the gateway and finds the current user to
 * decide whether they manage the group. mergeData then unticks members found in the cached black
 * list and hands the list to the adapter. Each tick change is debounced and written back through
 * WatchSettingsHelper. Non-managers see the list dimmed and cannot change it.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg.member;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.business.member.bean.MemberListRsp;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class RcvMsgMemberActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "RcvMsgMemberActivity";

    /**
     * Stops a second loadMembers call, such as a retry tap, from starting while a request is in
     * flight; both callbacks clear it.
     */
    private boolean mIsLoading = false;
    private List<MemberBean> mMembers = new ArrayList<>();
    private CommonLoadingWidget mLoadingView;
    private RecyclerView mMembersRv;
    private RcvMsgMemberAdapter mAdapter;
    /**
     * Local copy of the black-listed user ids, refilled from WatchSettingsHelper in mergeData and
     * replaced after a successful save in updateBlackList.
     */
    private List<String> mBlackUserIds = new ArrayList<>();
    private boolean mIsManager = false;
    /**
     * Bound to the main looper, so the delayed save runs on the UI thread, the same thread that
     * toggles the member flags it reads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs updateBlackList once a burst of taps settles; each tap removes and reposts it.
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            updateBlackList();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_help_rcv_msg_member_activity;
    }

    @Override
    public void initData() {
        super.initData();
        loadMembers();
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mLoadingView = (CommonLoadingWidget) rootView.findViewById(R.id.loading);
        mMembersRv = (RecyclerView) rootView.findViewById(R.id.members_rv);
        mAdapter = new RcvMsgMemberAdapter(null);
        mMembersRv.setLayoutManager(new LinearLayoutManager(this));
        mMembersRv.setAdapter(mAdapter);

        // mergeData clears this listener for non-managers once the members load, so only a
        // manager's taps reach it.
        mAdapter.setItemClickListener((view, position, bean) -> {
            // The adapter always draws role 1 rows ticked, and updateBlackList never adds them, so
            // their taps are ignored.
            if (bean.role == 1) {
                // 不处理组长，也就是主账号的追加
                return;
            }

            bean.manualAddSelected = !bean.manualAddSelected;
            mAdapter.notifyItemChanged(position);

            // Removing before posting debounces the save: three taps 50 ms apart cause one
            // updateBlackList call, 100 ms after the last tap.
            mHandler.removeCallbacks(mDelayUpdateRunnable);
            mHandler.postDelayed(mDelayUpdateRunnable, 100);
        });

        // The error view's click retries the load; mIsLoading blocks the retry while a request is
        // still running.
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                loadMembers();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Posts the member request with an empty parameter map; the callback clears mIsLoading,
     * updates the loading view and, on success, rebuilds mMembers.
     */
    private void loadMembers() {
        if (mIsLoading) return;
        mIsLoading = true;

        mLoadingView.onLoading();

        // 获取成员列表
        HashMap<String, Object> params = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://device-service/v1/device/user/members", params);
        GatewayHttpHelper httpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = httpHelper.buildRequest(JSON.toJSONString(param), new TypeReference<MemberListRsp>() {
        }.getType(), new IGatewayCallback<MemberListRsp>() {
            @Override
            public void onSuccess(int code, MemberListRsp resp) {
                // The loading view switches to success even when the response is null or empty; in
                // those cases mMembers and the adapter keep their earlier contents.
                RcvMsgMemberActivity.this.mIsLoading = false;
                mLoadingView.onSuccess();
                if (resp == null) {
                    Console.log.e(TAG, "loadMembers err, resp is null");
                    return;
                }
                if (resp.userList == null || resp.userList.size() == 0) {
                    Console.log.e(TAG, "loadMembers err, userList is empty");
                    return;
                }

                mMembers.clear();
                mMembers.addAll(resp.userList);

                // 检查是否组长
                for (MemberBean member : mMembers) {
                    if (member != null && member.mySelf == 1) {
                        mIsManager = member.role == 1;
                        break;
                    }
                }

                mergeData();
            }

            @Override
            public void onFail(int code, String msg) {
                RcvMsgMemberActivity.this.mIsLoading = false;
                mLoadingView.onFail();
                Console.log.e(TAG, "loadMembers err, code is " + code + ", msg is " + msg);
            }
        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Disabling the adapter before setData means the first bind already draws the rows dimmed for
     * a non-manager.
     */
    private void mergeData() {
        if (!mIsManager) {
            mAdapter.setEnable(false);
            mAdapter.setItemClickListener(null);
        }
        mBlackUserIds.clear();
        mBlackUserIds.addAll(WatchSettingsHelper.getInstance().getRcvMsgMemberIDBlackList());

        // Only members found in the black list are changed here; every other member keeps the flag
        // the response gave it.
        for (MemberBean member : mMembers) {
            if (member != null && mBlackUserIds.contains(member.userId)) {
                member.manualAddSelected = false;
            }
        }
        mAdapter.setData(mMembers);
    }

    /**
     * Collects the ids of non-null members that are unticked and not role 1. With A as role 1, B
     * ticked and C unticked, the list is [C]. The whole list, joined by StringUtils.listToString,
     * replaces the black_list setting.
     */
    private void updateBlackList() {
        // 生成未选中成员的黑名单
        List<String> selectUserIds = new ArrayList<>();
        for (MemberBean member : mMembers) {
            if (member == null) continue;
            if (member.manualAddSelected) continue;
            if (1 != member.role) {
                selectUserIds.add(member.userId);
            }
        }
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/sms/black_list", StringUtils.listToString(selectUserIds), success -> {
            // The local copy follows the setting only after a successful save; on failure it keeps
            // the old ids, while the tick flags keep the user's change.
            if (success) {
                // 更新缓存
                mBlackUserIds.clear();
                mBlackUserIds.addAll(selectUserIds);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
