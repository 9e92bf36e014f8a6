/*
 * Shows a paged list of received messages for the watch, fetched from a gateway message service.
 * initData picks one of three states: a prompt when watch authorization is off, a prompt when the
 * phone message switch is off, or the normal list. In the list state, a non-owner whose user id is
 * in the blacklist sees the empty view; everyone else gets page one via loadData. Load-more and
 * error retry both call requestMsgPage with mCurrentPage, which the success callback advances
 * while the server reports more pages. onResume re-runs initData when a switch or the blacklist
 * status has changed, and mIsLoading keeps requests from overlapping.
 */
package com.dorbebex.kidswatch.app.business.manage.helprcvmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgRsp;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.detail.HelpRcvMsgDetailActivity;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.member.RcvMsgMemberActivity;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.source.RcvMsgSourceActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收消息入口
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/HelpRcvMsgActivity")
public class HelpRcvMsgActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Sent as pageSize on every request, for the first load and for load-more alike.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final String TAG = "HelpRcvMsgActivity";

    private XRecyclerView mMsgRv;

    private View mNormalView;

    private View mAuthView;

    private ImageView mAuthIv;

    private HwTextView mAuthTitleTv;

    private HwTextView mAuthContentTv;

    private CommonLoadingWidget mLoadingView;

    private View mEmptyView;

    private CommonSettingView mMsgSourceView;

    private CommonSettingView mMsgMembersView;

    private HelpRcvMsgAdapter mAdapter;

    /**
     * 1-based number of the next page to request. The callbacks treat 1 as a first load (replace
     * the list or show the empty view) and any other value as a later page (append, or stop
     * load-more).
     */
    private int mCurrentPage = 1;

    /**
     * Set when a request is sent; loadData returns early while it is true. Success clears it, and
     * so does a failure while mCurrentPage is 1.
     */
    private boolean mIsLoading = false;

    /**
     * Watch authorization state seen by the last initData run. onResume compares it with the
     * current value to spot a change made while the screen was paused.
     */
    private boolean mLastWatchMsgSwitch = false;

    private boolean mLastPhoneMsgSwitch = false;

    /**
     * Set only in the normal branch of initData. It dims the source and member entries and decides
     * whether tapping them opens a screen or shows a toast.
     */
    private boolean mIsOwner;

    /**
     * Stays false when either authorization prompt is shown. In those states onResume re-runs
     * initData whenever hasMemberAuth() returns true.
     */
    private boolean mHasMemberAuth = false;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_help_rcv_msg_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Snapshot both switches before branching so onResume can detect later changes.
        mLastWatchMsgSwitch = WatchSettingsHelper.getInstance().getWatchMessageEnabled();
        mLastPhoneMsgSwitch = WatchSettingsHelper.getInstance().getMessageEnabled();
        // Watch authorization is checked first. When both switches are off, the watch prompt wins
        // and the phone switch prompt is never shown.
        if (!WatchSettingsHelper.getInstance().getWatchMessageEnabled()) {
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_rcv_msg_icon);
            mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
            mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
        } else if (!WatchSettingsHelper.getInstance().getMessageEnabled()) {
            mAuthView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_rcv_msg_icon);
            mAuthTitleTv.setText(R.string.kidswatch_open_msg_switch_title);
            mAuthContentTv.setText(R.string.kidswatch_open_switch_btn_title);
        } else {
            mAuthView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.VISIBLE);
            mIsOwner = WatchDeviceManager.getInstance().isOwner();
            mMsgSourceView.setAlpha(mIsOwner);
            mMsgMembersView.setAlpha(mIsOwner);
            List<String> authMemberIDBlackList = WatchSettingsHelper.getInstance().getRcvMsgMemberIDBlackList();
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // Only non-owners can be blocked. An owner whose own id is in the list still loads
            // messages, and a missing list or user also lets loading proceed.
            if (authMemberIDBlackList != null && userInfo != null &&
                !mIsOwner && authMemberIDBlackList.contains(userInfo.userId)) {
                mEmptyView.setVisibility(View.VISIBLE);
                mMsgRv.setVisibility(View.GONE);
                mHasMemberAuth = false;
                return;
            }
            mHasMemberAuth = true;
            // Uses mCurrentPage rather than 1, so a re-run from onResume asks for whatever page
            // the counter holds.
            loadData(mCurrentPage, DEFAULT_PAGE_SIZE);
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mLoadingView = contentView.findViewById(R.id.loading);
        mEmptyView = contentView.findViewById(R.id.empty_view);
        mAuthView = contentView.findViewById(R.id.auth_view);
        mAuthIv = contentView.findViewById(R.id.watch_auth_iv);
        mAuthTitleTv = contentView.findViewById(R.id.watch_auth_title_tv);
        mAuthContentTv = contentView.findViewById(R.id.watch_auth_content_tv);
        mNormalView = contentView.findViewById(R.id.normal_view);
        mMsgSourceView = contentView.findViewById(R.id.msg_source_view);
        mMsgMembersView = contentView.findViewById(R.id.msg_members_view);
        mMsgRv = contentView.findViewById(R.id.msg_rv);
        // Only load-more is enabled, which is why onRefresh below is left empty.
        mMsgRv.setLoadingMoreEnabled(true);
        mMsgRv.setPullRefreshEnabled(false);
        mMsgRv.setPullRefreshNow(false);
        mMsgRv.setFootViewText(getString(R.string.kidswatch_loading), getString(R.string.kidswatch_rsv_msg_privacy_tips));
        mMsgRv.setRefreshProgressStyle(1);
        mMsgRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests mCurrentPage. The success callback has already advanced it past the
                // last page received.
                requestMsgPage(HelpRcvMsgActivity.this, mCurrentPage, DEFAULT_PAGE_SIZE);
            }
        });
        mMsgRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HelpRcvMsgAdapter(null);
        mMsgRv.setAdapter(mAdapter);
        mAdapter.setItemClickListener((itemView, position, msgBean) -> {
            // Ignores a quick second tap so the detail screen is not opened twice.
            if (SystemUtils.isFastDoubleClick()) {
                return;
            }
            Intent jumpToDetailIntent = new Intent(HelpRcvMsgActivity.this,
                HelpRcvMsgDetailActivity.class);
            // putExtra needs a Serializable or Parcelable value here, so the message bean type
            // must stay one of those.
            jumpToDetailIntent.putExtra("msg", msgBean);
            IntentHelper.startActivitySafe(HelpRcvMsgActivity.this, jumpToDetailIntent, TAG);
        });
        // In the prompt state this text acts as the action button. onClick decides what it does
        // from the current watch authorization state.
        mAuthContentTv.setOnClickListener(this);
        mMsgSourceView.setOnClickListener(this);
        mMsgMembersView.setOnClickListener(this);
        // Retry after a load failure re-requests the current page. loadData ignores the retry if a
        // request is still marked as loading.
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                requestMsgPage(HelpRcvMsgActivity.this, mCurrentPage, DEFAULT_PAGE_SIZE);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit must pair. The early return below therefore calls exit
        // before leaving.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.msg_source_view) {
            // Non-owners get a toast instead of the screen, matching the dimmed look set in
            // initData.
            if (mIsOwner) {
                Intent jumpToSourceIntent = new Intent(HelpRcvMsgActivity.this,
                    RcvMsgSourceActivity.class);
                IntentHelper.startActivitySafe(HelpRcvMsgActivity.this, jumpToSourceIntent, TAG);
            } else {
                BindManager.getInstance().showMemberToast();
            }
        } else if (view.getId() == R.id.msg_members_view) {
            if (mIsOwner) {
                Intent jumpToMemberIntent = new Intent(HelpRcvMsgActivity.this,
                    RcvMsgMemberActivity.class);
                IntentHelper.startActivitySafe(HelpRcvMsgActivity.this, jumpToMemberIntent, TAG);
            } else {
                BindManager.getInstance().showMemberToast();
            }
        } else if (view.getId() == R.id.watch_auth_content_tv) {
            // If watch authorization is already on, the prompt on screen must be the phone switch
            // one (by initData's order), so the settings screen opens. Otherwise the authorization
            // dialog is shown.
            if (WatchSettingsHelper.getInstance().getWatchMessageEnabled()) {
                Intent jumpIntent = new Intent(HelpRcvMsgActivity.this, WatchLegalInfoSettingsActivity.class);
                IntentHelper.startActivitySafe(HelpRcvMsgActivity.this, jumpIntent, TAG);
            } else {
                WatchSettingsHelper.getInstance().showRemindWatchAuthorizeDialog(2, HelpRcvMsgActivity.this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadData(int num, int size) {
        // Drops the call while another request is outstanding, so repeated scrolls or retries
        // cannot send parallel requests.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // The loading widget replaces the list area until a callback restores the normal view.
        mLoadingView.onLoading();
        mNormalView.setVisibility(View.GONE);
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("page", num);
        queryParams.put("pageSize", size);
        // Message types are sent as one comma-separated string.
        queryParams.put("msgType", "SMS,Warn");
        GateWayParam param = new GateWayParam("serv://message-service/v1/message/get", queryParams);
        // The TypeReference lets the helper parse the body into MsgRsp before onSuccess runs.
        CommonRequest<String> netRequest =
            new GatewayHttpHelper().buildRequest(JSON.toJSONString(param),
                new TypeReference<MsgRsp>() {
                }.getType(), new IGatewayCallback<MsgRsp>() {
                    @Override
                    public void onSuccess(int requestId, MsgRsp msgRsp) {
                        mIsLoading = false;
                        mLoadingView.onSuccess();
                        mNormalView.setVisibility(View.VISIBLE);
                        // A null body or list counts as no data. On the first page the empty view
                        // is shown; on later pages load-more just stops.
                        if (msgRsp == null || msgRsp.list == null) {
                            Console.log.e(TAG, "load records err, resp is null");
                            if (mCurrentPage == 1) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mMsgRv.setVisibility(View.GONE);
                            } else {
                                mMsgRv.setNoMore(true);
                            }
                            return;
                        }
                        Console.log.i(TAG, "load records finish");
                        // Page one replaces the adapter contents, and later pages append. The
                        // check reads mCurrentPage, not num, so callers keep the two equal.
                        if (mCurrentPage == 1) {
                            if (ArrayUtils.isEmpty(msgRsp.list)) {
                                mEmptyView.setVisibility(View.VISIBLE);
                                mMsgRv.setVisibility(View.GONE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                                mMsgRv.setVisibility(View.VISIBLE);
                                mAdapter.setData(msgRsp.list);
                            }
                        } else {
                            mAdapter.addData(msgRsp.list);
                        }
                        // Uses the page numbers from the response. With totalPage 3 and page 1,
                        // mCurrentPage becomes 2 and the footer resets; with page 3, load-more is
                        // turned off.
                        if (msgRsp.totalPage > msgRsp.page) {
                            mCurrentPage++;
                            mMsgRv.loadMoreComplete();
                        } else {
                            mMsgRv.setNoMore(true);
                        }
                    }

                    @Override
                    public void onFail(int requestId, String errorMsg) {
                        // A first-page failure shows the loading widget's error state, which has
                        // the retry listener, and hides both the list and the empty view. A
                        // later-page failure only stops load-more.
                        if (mCurrentPage == 1) {
                            mIsLoading = false;
                            mLoadingView.onFail();
                            mNormalView.setVisibility(View.VISIBLE);
                            mEmptyView.setVisibility(View.GONE);
                            mMsgRv.setVisibility(View.GONE);
                        } else {
                            mMsgRv.setNoMore(true);
                        }
                        Console.log.e(TAG, "load records err, code is " + requestId +
                            ", msg is " + errorMsg);
                    }
                });
        // The request runs asynchronously, and its callbacks update the views when it completes.
        NetworkHelper.getInstance().post(netRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the instrumentation agent, then handles the key normally.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // For example, if the phone switch was off at initData and has been turned on, the values
        // differ and the screen is rebuilt.
        if (mLastWatchMsgSwitch != WatchSettingsHelper.getInstance().getWatchMessageEnabled() ||
            mLastPhoneMsgSwitch != WatchSettingsHelper.getInstance().getMessageEnabled() ||
            mHasMemberAuth != hasMemberAuth()) {
            initData();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private boolean hasMemberAuth() {
        List<String> authMemberIDBlackList = WatchSettingsHelper.getInstance().getRcvMsgMemberIDBlackList();
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Blocked only when the list and user both exist and the list holds the user's id. Unlike
        // initData, this ignores owner status.
        return authMemberIDBlackList == null || userInfo == null
            || !authMemberIDBlackList.contains(userInfo.userId);
    }

    /**
     * Gets loading view
     *
     * @return the loading view
     */
    public static CommonLoadingWidget getLoadingView(HelpRcvMsgActivity instance) {
        // Static accessors expose one instance's private views and state to code outside the
        // class.
        return instance.mLoadingView;
    }

    /**
     * Gets normal view
     *
     * @return the normal view
     */
    public static View getNormalView(HelpRcvMsgActivity instance) {
        return instance.mNormalView;
    }

    /**
     * Gets msg rv
     *
     * @return the msg rv
     */
    public static XRecyclerView getMsgRv(HelpRcvMsgActivity instance) {
        return instance.mMsgRv;
    }

    /**
     * Gets empty view
     *
     * @return the empty view
     */
    public static View getEmptyView(HelpRcvMsgActivity instance) {
        return instance.mEmptyView;
    }

    /**
     * current page number
     *
     * @return the int
     */
    public static int getCurrentPage(HelpRcvMsgActivity instance) {
        return instance.mCurrentPage;
    }

    /**
     * sets instance variable mCurrentPage
     */
    public static void setCurrentPage(HelpRcvMsgActivity instance, int currentPage) {
        // Changes the page that load-more and retry will request, and whether the callbacks treat
        // the next result as a first load.
        instance.mCurrentPage = currentPage;
    }

    /**
     * Gets adapter
     *
     * @return the adapter
     */
    public static HelpRcvMsgAdapter getAdapter(HelpRcvMsgActivity instance) {
        return instance.mAdapter;
    }

    /**
     * Request msg page info.
     *
     * @param instance the activity
     * @param pageNum the page num
     * @param size the size
     */
    public static void requestMsgPage(HelpRcvMsgActivity instance, int pageNum, int size) {
        // pageNum only goes into the query. The first-load or append choice still follows
        // mCurrentPage.
        instance.loadData(pageNum, size);
    }

    /**
     * sets instance variable mIsLoading
     */
    public static void setIsLoading(HelpRcvMsgActivity instance, boolean isLoading) {
        // Clearing the flag lets loadData accept a new request even if an earlier one has not
        // finished.
        instance.mIsLoading = isLoading;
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
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with the agent's begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStop() {
        // The stop hook is a single call made before super.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event goes to the gesture agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
