/*
 * Shows the current watch's warning messages as a chat-style list and lets the user send cost,
 * traffic or free-text queries to the gateway message service. initView binds the views and
 * registers with EventBus. initData then picks one of three screens from the watch and phone
 * message switches, and fetches the list only when both switches are on. loadData replaces the
 * adapter's data with the first page of "Warn" messages, and onPushMsg calls it again when a
 * matching push event arrives. onResume reruns initData when either switch differs from the values
 * initData last recorded.
 */
package com.dorbebex.kidswatch.app.business.manage.watchcost;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgBean;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.bean.MsgRsp;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.KeyboardUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchConfigManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.WatchConfig;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.push.PushMsgEvent;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@NBSInstrumented
@Route(path = "/kidswatch/WatchCostActivity")
public class WatchCostActivity extends TitleBarBaseActivity implements View.OnClickListener {

    private static final String TAG = "WatchCostActivity";

    private HwTextView mAuthTitleTv;

    private HwTextView mAuthContentTv;

    private ImageView mAuthIv;

    private ImageView mMenuIv;

    private RecyclerView mMsgRv;

    private EditText mInputEt;

    private WatchCostMsgAdapter mAdapter;

    private View mRootView;

    private View mMenuView;

    private View mAuthView;

    private View mQuickerView;

    private View mQueryCostView;

    private View mQueryTrafficView;

    private View mRechargeView;

    /**
     * Backing list handed to the adapter; loadData clears and refills this same instance rather
     * than replacing it.
     */
    private List<MsgBean> mMsgBeanList = new ArrayList<>();

    /**
     * Main-looper handler used only for the deferred scroll; onDestroy drops any callbacks still
     * pending on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Values sent as the "type" parameter of queryMsg; only the custom type is paired with
     * user-typed text as "command".
     */
    private static final int QUERY_TYPE_COST = 0;

    private static final int QUERY_TYPE_TRAFFIC = 1;

    private static final int QUERY_TYPE_CUSTOM = 2;

    /**
     * Switch values seen by the last initData; onResume compares them with the current settings to
     * decide whether to rebuild the screen.
     */
    private boolean mLastWatchSwitch = false;

    private boolean mLastPhoneSwitch = false;

    /**
     * Kept in a field so the positive button's lambda can dismiss the dialog it belongs to.
     */
    private CommonDialog mRemindDialog;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_watch_cost_activity;
    }

    /**
     * Requests only page 1 with a page size of 20, so at most the newest page is ever shown; older
     * messages are not paged in.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("pageSize", 20);
        params.put("msgType", "Warn");

        GateWayParam param =
            new GateWayParam("serv://message-service/v1/message/get", params);

        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(
            JSON.toJSONString(param),
            new TypeReference<MsgRsp>() {
            }.getType(),
            new IGatewayCallback<MsgRsp>() {
                @Override
                public void onSuccess(int responseCode, MsgRsp response) {
                    if (response == null) {
                        Console.log.e(TAG, "load data err, resp is null");
                        return;
                    }

                    if (response.list == null) {
                        Console.log.e(TAG, "load data err, resp is null");
                        return;
                    }

                    // An empty result returns before the clear below, so the list already on
                    // screen stays unchanged.
                    if (ArrayUtils.isEmpty(response.list)) {
                        Console.log.i(TAG, "load data finish, but empty");
                        return;
                    }

                    // Reverses the order received before display: a response [A, B, C] is shown
                    // top to bottom as C, B, A, so the scroll below lands on A.
                    Collections.reverse(response.list);
                    mMsgBeanList.clear();
                    mMsgBeanList.addAll(0, response.list);
                    mAdapter.setData(mMsgBeanList);
                    // Called only after a non-empty list is set, so the scroll target index is at
                    // least 0.
                    scrollToBottom();
                    Console.log.i(TAG, "load records finish");
                }

                @Override
                public void onFail(int responseCode, String msg) {
                    Console.log.e(TAG, "load records err, code is "
                        + responseCode + ", msg is " + msg);
                }
            });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * Checks connectivity first, then whether the current watch is online, and shows a toast and
     * sends nothing if either check fails. The callbacks report only success or failure with a
     * toast; they never touch the message list.
     */
    private void queryMsg(int type, String command) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            SystemUtils.showToast(this, R.string.kidswatch_no_network);
            return;
        }

        if (!WatchDeviceManager.getInstance().isCurDeviceOnline()) {
            SystemUtils.showToast(this, R.string.kidswatch_watch_offline);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        // Cost and traffic queries pass null, so their request carries only the type.
        if (!TextUtils.isEmpty(command)) {
            params.put("command", command);
        }

        GateWayParam param =
            new GateWayParam("serv://message-service/v1/message/sms/target/query", params);

        CommonRequest<String> request = new GatewayHttpHelper().buildRequest(
            JSON.toJSONString(param),
            new TypeReference<String>() {
            }.getType(),
            new IGatewayCallback<String>() {
                @Override
                public void onSuccess(int responseCode, String response) {
                    Console.log.i(TAG, "queryMsg finish");
                    // The callback can run after this screen is gone, so the toast uses the
                    // application context rather than the activity.
                    SystemUtils.showToast(
                        SystemServiceManager.getAppContext(), R.string.kidswatch_msg_has_send);
                }

                @Override
                public void onFail(int responseCode, String msg) {
                    // Every failure code shows the same no-network toast.
                    SystemUtils.showToast(
                        SystemServiceManager.getAppContext(), R.string.kidswatch_no_network);
                    Console.log.e(TAG, "queryMsg err, code is " + responseCode + ", msg is " + msg);
                }
            });
        NetworkHelper.getInstance().post(request);
    }

    private void scrollToBottom() {
        if (mMsgRv == null) {
            return;
        }

        // Posting defers the scroll until after the current main-thread work, such as the setData
        // call just before it, has finished.
        mHandler.post(() -> mMsgRv.smoothScrollToPosition(mAdapter.getItemCount() - 1));
    }

    /**
     * Records both switches first so onResume can detect later changes. The watch switch is
     * checked before the phone switch, so when both are off the watch-authorization text is shown.
     * Only the last branch shows the menu and list and fetches data.
     */
    @Override
    public void initData() {
        super.initData();
        mLastWatchSwitch = WatchSettingsHelper.getInstance().getWatchMessageEnabled();
        mLastPhoneSwitch = WatchSettingsHelper.getInstance().getMessageEnabled();

        if (!WatchSettingsHelper.getInstance().getWatchMessageEnabled()) {
            mAuthView.setVisibility(View.VISIBLE);
            mMenuView.setVisibility(View.GONE);
            mMsgRv.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_rcv_msg_icon);
            mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
            mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
        } else if (!WatchSettingsHelper.getInstance().getMessageEnabled()) {
            // 手机接收消息开关没有开启
            mAuthView.setVisibility(View.VISIBLE);
            mMenuView.setVisibility(View.GONE);
            mMsgRv.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_rcv_msg_icon);
            mAuthTitleTv.setText(R.string.kidswatch_open_msg_switch_title);
            mAuthContentTv.setText(R.string.kidswatch_open_switch_btn_title);
        } else {
            mAuthView.setVisibility(View.GONE);
            mMenuView.setVisibility(View.VISIBLE);
            mMsgRv.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        super.initView(parentView, savedInstanceState);

        mRootView = parentView.findViewById(R.id.root_view);
        mAuthView = parentView.findViewById(R.id.auth_view);
        mAuthIv = parentView.findViewById(R.id.watch_auth_iv);
        mAuthTitleTv = parentView.findViewById(R.id.watch_auth_title_tv);
        mAuthContentTv = parentView.findViewById(R.id.watch_auth_content_tv);
        mMsgRv = parentView.findViewById(R.id.msg_rv);
        // Created with no data; rows appear only once loadData calls setData.
        mAdapter = new WatchCostMsgAdapter(null);
        mMsgRv.setLayoutManager(new LinearLayoutManager(this));
        mMsgRv.setAdapter(mAdapter);

        mMenuView = parentView.findViewById(R.id.menu_view);
        mMenuIv = parentView.findViewById(R.id.menu_iv);
        mQuickerView = parentView.findViewById(R.id.quicker_view);
        mQueryCostView = parentView.findViewById(R.id.query_cost_tv);
        mQueryTrafficView = parentView.findViewById(R.id.query_traffic_tv);
        mRechargeView = parentView.findViewById(R.id.recharge_tv);
        mInputEt = parentView.findViewById(R.id.input_et);
        // Sends the text only for the IME send action and only when it is non-empty, then clears
        // the field and hides the keyboard; returning true consumes the action. Any other action
        // returns false so the default editor handling still runs.
        mInputEt.setOnEditorActionListener((v, actionId, event) -> {
            // 进行发送消息操作
            if (actionId == EditorInfo.IME_ACTION_SEND
                && !TextUtils.isEmpty(mInputEt.getText())) {
                queryMsg(QUERY_TYPE_CUSTOM, String.valueOf(mInputEt.getText()));
                mInputEt.setText("");
                KeyboardUtils.hideKeyboard(mInputEt);
                return true;
            }
            return false;
        });

        mMenuIv.setOnClickListener(this);
        mQueryCostView.setOnClickListener(this);
        mQueryTrafficView.setOnClickListener(this);
        mRechargeView.setOnClickListener(this);
        mRootView.setOnClickListener(this);
        mAuthContentTv.setOnClickListener(this);
        // Paired with the unregister in onDestroy; onPushMsg only receives events while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes a pending scroll so it cannot touch the list after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the watch config's cost URL with an ACTION_VIEW intent and does nothing when no config
     * is loaded. A failure while parsing the URI or starting the activity is caught and only
     * logged.
     */
    private void gotoCost() {
        WatchConfig config = WatchConfigManager.get().getConfig();
        if (config == null) {
            return;
        }

        try {
            String uri = config.costUrl;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            IntentHelper.startActivitySafe(this, intent, TAG);
        } catch (Exception e) {
            LogUtil.logDebug(TAG, "start alipay error: ");
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A rapid repeat click is dropped, but the instrumentation exit call is still made so each
        // enter stays paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The menu icon swaps between the quick-query buttons and the text input. Showing the
        // input focuses it and opens the keyboard; hiding it closes the keyboard and discards any
        // typed text.
        if (view.getId() == R.id.menu_iv) {
            if (mQuickerView.getVisibility() == View.VISIBLE) {
                mQuickerView.setVisibility(View.GONE);
                mInputEt.setVisibility(View.VISIBLE);
                mInputEt.requestFocus();
                KeyboardUtils.showKeyboard(mInputEt);
            } else {
                mQuickerView.setVisibility(View.VISIBLE);
                mInputEt.setVisibility(View.GONE);
                KeyboardUtils.hideKeyboard(mInputEt);
                mInputEt.setText("");
            }
        } else if (view.getId() == R.id.root_view) {
            KeyboardUtils.hideKeyboard(mInputEt);
        } else if (view.getId() == R.id.query_cost_tv) {
            queryMsg(QUERY_TYPE_COST, null);
        } else if (view.getId() == R.id.query_traffic_tv) {
            queryMsg(QUERY_TYPE_TRAFFIC, null);
        } else if (view.getId() == R.id.recharge_tv) {
            // When the current device has a phone number, a confirmation dialog showing that
            // number comes before the jump; with no device or an empty number, gotoCost runs at
            // once.
            String watchPhone = "";
            if (WatchDeviceManager.getInstance().getCurrentDevice() != null) {
                watchPhone = WatchDeviceManager.getInstance().getCurrentDevice().phone;
            }

            if (TextUtils.isEmpty(watchPhone)) {
                gotoCost();
            } else {
                mRemindDialog = new CommonDialog.CommonBuilder(this)
                    .title(R.string.kidswatch_jump_alipay_title)
                    .message(getString(R.string.kidswatch_jump_alipay_content,
                        watchPhone))
                    .negativeButtonTextColor(getColor(
                        R.color.kidswatch_common_nagetive_btn_txt_color))
                    .negativeButton(R.string.kidswatch_common_ui_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .positiveButtonTextColor(getColor(
                        R.color.kidswatch_common_nagetive_btn_txt_color))
                    .positiveButton(R.string.kidswatch_go_straight, v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        gotoCost();
                        // Dismisses the dialog after launching the cost page; the negative button
                        // does nothing but the instrumentation calls.
                        mRemindDialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .build();
                mRemindDialog.show();
            }
        } else if (view.getId() == R.id.watch_auth_content_tv) {
            // 打开手表消息接收配置
            if (!WatchSettingsHelper.getInstance().getWatchMessageEnabled()) {
                // initData set this text view's wording from whichever switch is off, so the click
                // sends the user to the matching place: the authorization dialog when the watch
                // switch is off, otherwise the settings screen.
                WatchSettingsHelper.getInstance()
                    .showRemindWatchAuthorizeDialog(2, this);
            } else {
                Intent intent = new Intent(this, WatchLegalInfoSettingsActivity.class);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }
        }
        // Reached by every branch, including clicks on views that match no branch.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so loadData and its UI updates start
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsg(PushMsgEvent eventMainThread) {
        if (eventMainThread == null || eventMainThread.msgModel == null) {
            return;
        }

        // Only "DELIVER_INFO" notifications whose JSON content has the command "SMS-SMS" trigger a
        // reload; other events are ignored.
        if ("DELIVER_INFO".equals(eventMainThread.msgModel.notifyID)) {
            try {
                Console.log.e(TAG, "on deliver info: ");
                JSONObject jsonObject = new JSONObject(eventMainThread.msgModel.content);
                // getString throws when "command" is absent, and malformed content throws in the
                // constructor above; both end in the catch below and skip the reload.
                String command = jsonObject.getString("command");

                if (!"SMS-SMS".equals(command)) {
                    return;
                }

                Console.log.e(TAG, "on msg reported, start load data...");
                loadData();
            } catch (Exception e) {
                Console.log.e(TAG, "contact req push msg err: " + e.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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

        // Rebuilding only when a switch changed avoids a reload on every resume. A change made
        // elsewhere, for example on the settings screen, switches the visible screen when the user
        // returns.
        if (mLastWatchSwitch != WatchSettingsHelper.getInstance().getWatchMessageEnabled()
            || mLastPhoneSwitch != WatchSettingsHelper.getInstance().getMessageEnabled()) {
            initData();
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }
}
