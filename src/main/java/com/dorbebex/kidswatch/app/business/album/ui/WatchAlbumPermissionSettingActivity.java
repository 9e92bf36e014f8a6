/*
 * Builds a per-member permission list for the family album from two independent loads started
 * together in initData. The member list comes from a gateway POST, and the privilege list is
 * requested through WatchAlbumHttp and returns as a WatchAlbumPrivilegeEvent on EventBus. Two
 * flags record which load has succeeded, and whichever finishes second calls handleData to merge
 * them and marks the loading widget successful. A failure in either load marks the widget failed,
 * and the page stays in that state.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.adapter.WatchAlbumPermissionSettingAdapter;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPermissionBean;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPrivilegeBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.http.WatchAlbumHttp;
import com.dorbebex.kidswatch.app.business.member.bean.MemberBean;
import com.dorbebex.kidswatch.app.business.member.bean.MemberListRsp;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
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
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家庭相册成员权限设置页面
 */
@Route(path = "/kidswatch/WatchAlbumPermissionSettingActivity")
public class WatchAlbumPermissionSettingActivity extends TitleBarBaseActivity {
    public static final String TAG = "WatchAlbumPermissionSettingActivity";
    /**
     * 是否获取权限成功
     */
    private boolean mGetPrivilegeSuccess = false;

    /**
     * 是否获取成员列表成功
     */
    private boolean mGetMembersSuccess = false;

    /**
     * 成员权限列表
     */
    private List<WatchAlbumPrivilegeBean> mAlbumPrivilegeBeans;

    /**
     * 家庭群组成员
     */
    private List<MemberBean> mUserList;

    /**
     * 成员权限列表
     */
    private RecyclerView mPermissionSettingRcv;

    /**
     * 成员权限列表adapter
     */
    private WatchAlbumPermissionSettingAdapter mAdapter;

    /**
     * Shows loading at start, fail on any error from either load, and success only once both loads
     * have succeeded and the list is built.
     */
    private CommonLoadingWidget mLoadingView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_permission_setting;
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new WatchAlbumPermissionSettingAdapter(null);
        mPermissionSettingRcv.setAdapter(mAdapter);
        mLoadingView.onLoading();
        loadMembersInternal();
        // The reply reaches only onWatchAlbumPrivilegeEvent, which depends on the EventBus
        // registration made in initView.
        WatchAlbumHttp.getInstance().getPrivilegeList();
    }

    /**
     * 加载家庭群组成员列表
     */
    private void loadMembersInternal(){
        HashMap<String, Object> paramMap = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://device-service/v1/device/user/members", paramMap);
        GatewayHttpHelper httpHelper = new GatewayHttpHelper();
        CommonRequest<String> request = httpHelper.buildRequest(
                JSON.toJSONString(param),
                new TypeReference<MemberListRsp>() {}.getType(),
                new IGatewayCallback<MemberListRsp>() {
                    @Override
                    public void onSuccess(int code, MemberListRsp resp) {
                        // A null response and an empty user list both count as failure.
                        // mGetMembersSuccess stays false, so a later privilege event will not
                        // render anything.
                        if (resp == null) {
                            mLoadingView.onFail();
                            Console.log.e(TAG, "loadMembers err, resp is null");
                            return;
                        }
                        if (resp.userList == null || resp.userList.size() == 0) {
                            mLoadingView.onFail();
                            Console.log.e(TAG, "loadMembers err, userList is empty");
                            return;
                        }
                        Console.log.i(TAG, "loadMembers finish");
                        mGetMembersSuccess = true;
                        mUserList = resp.userList;
                        // If the privilege event came first, render now; otherwise the event
                        // handler renders when it arrives.
                        if (mGetPrivilegeSuccess) {
                            handleData();
                            mLoadingView.onSuccess();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Only the widget is marked failed; no retry is made.
                        mLoadingView.onFail();
                        Console.log.e(TAG, "loadMembers err, code is " + code + ", msg is " + msg);
                    }
                });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 拼装权限页面要显示的内容
     */
    private void handleData() {
        // Guards against a call before members have loaded; nothing is pushed to the adapter then.
        if (mUserList == null) {
            return;
        }

        List<WatchAlbumPermissionBean> permissionBeans = new ArrayList<>();
        // With a null or empty privilege list, every row carries only its member and the default
        // status.
        if (mAlbumPrivilegeBeans != null && mAlbumPrivilegeBeans.size() > 0) {
            for (int i=0;i < mUserList.size(); i++) {
                WatchAlbumPermissionBean watchAlbumPermissionBean = new WatchAlbumPermissionBean();
                watchAlbumPermissionBean.setMemberBean(mUserList.get(i));
                for (int j=0; j<mAlbumPrivilegeBeans.size(); j++) {
                    // TextUtils.equals is null-safe, so two null ids also count as a match.
                    if (TextUtils.equals(mUserList.get(i).userId, mAlbumPrivilegeBeans.get(j).getUserId())){
                        watchAlbumPermissionBean.setStatus(mAlbumPrivilegeBeans.get(j).getStatus());
                        // Stops at the first match, so duplicate entries for one user after the
                        // first are ignored.
                        break;
                    }
                }
                permissionBeans.add(watchAlbumPermissionBean);
            }

        } else {
            for (int i=0; i<mUserList.size(); i++) {
                WatchAlbumPermissionBean watchAlbumPermissionBean = new WatchAlbumPermissionBean();
                watchAlbumPermissionBean.setMemberBean(mUserList.get(i));
                permissionBeans.add(watchAlbumPermissionBean);
            }
        }
        mAdapter.setData(permissionBeans);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mPermissionSettingRcv = findViewById(R.id.rcv_album_member_permission);
        mPermissionSettingRcv.setLayoutManager(new LinearLayoutManager(this));
        mLoadingView = findViewById(R.id.loading);
        // 注册事件总线
        EventBus.getDefault().register(this);
    }

    /**
     * 接收家庭相册权限事件回调
     *
     * @param event 权限查询结果事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumPrivilegeEvent(WatchAlbumEvent.WatchAlbumPrivilegeEvent event) {
        // A successful event may carry a null or empty list; handleData then falls back to
        // member-only rows.
        if (event.isSuccess) {
            mGetPrivilegeSuccess = true;
            mAlbumPrivilegeBeans = event.watchAlbumPrivilegeBeans;
            if (mGetMembersSuccess) {
                handleData();
                mLoadingView.onSuccess();
            }
        } else {
            // Failure leaves mGetPrivilegeSuccess false, so later member data is never rendered on
            // this page.
            mLoadingView.onFail();
            SystemUtils.showToast(this,
                    getString(R.string.kidswatch_album_get_permissions_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onRestart() {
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }
}
