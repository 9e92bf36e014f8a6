/*
 * Runs the message-center screen, which shows a device-message tile and a system-message tile,
 * each with a red-dot badge and a subtitle, or an empty view when neither has messages. The
 * display is driven by shared LiveData flags and a message summary held by the MQTTMsgManager
 * singleton. initData reads each flag's current value once and then observes it for the activity's
 * lifetime. User actions (tile taps, and "clear all" or "mark all as read" from the title-bar
 * popup) send requests through MsgCenterViewModel. On success, the clear and mark-all handlers
 * reset the shared flags, and the observers then update the badges and empty view.
 */
package com.hihonor.magichome.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.mine.message.DeviceMessageActivity;
import com.hihonor.magichome.activity.mine.message.SystemNotifyMsgActivity;
import com.hihonor.magichome.databinding.ActivityMessageBinding;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.MQTTMsgManager;
import com.hihonor.magichome.messaging.MsgCenterInfo;
import com.hihonor.magichome.messaging.MsgCenterUtil;
import com.hihonor.magichome.messaging.MsgCenterViewModel;
import com.hihonor.magichome.messaging.MsgSummaryEntity;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.HiPopupWindow;
import com.hihonor.magichome.widget.dialog.CustomDialog;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

/**
 * 消息中心页面，展示设备消息和系统消息
 */
@NBSInstrumented
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag by every LogUtil call in the class.
     */
    public static final String TAG = MyMessageActivity.class.getSimpleName();
    /**
     * Set only by initViewModel, which initView calls, so initView must run before any
     * markMsgByType, clearAllMessages or markAllAsRead call reaches the view model.
     */
    public MsgCenterViewModel mViewModel;
    /**
     * Created lazily by showLoading on first use and then reused, so one dialog instance is shown
     * and dismissed across repeated requests.
     */
    public Dialog mLoadingDialog;
    /**
     * Replaced with a fresh MediatorLiveData on every clear-all or mark-all request, so each
     * request has its own lifecycle-bound observer; a result code of "0" is treated as success.
     */
    public MutableLiveData<String> mClearOrMarkResult;
    public ActivityMessageBinding mBinding;
    public HiPopupWindow mPopupWindow;
    /**
     * Item order matters, because the popup listener switches on the position: index 0 is
     * clear-all and index 1 is mark-all-as-read.
     */
    public String[] mMorePopupItems;

    @Override
    public int getResId() {
        return R.layout.activity_message;
    }

    @Override
    public void setContentView() {
        // initView, initData and every UI update read mBinding, so the binding must exist before
        // those run.
        mBinding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public void initView() {
        setFullWidth(R.id.ll_msg);
        findViewById(R.id.ll_msg).setOnClickListener(this);

        // The activity is the title bar listener, so a back tap arrives in onClick with the
        // titlebar_back id.
        mBinding.titleBar.setAppBarListener(this);
        mBinding.titleBar.setBackIconTint(Color.TRANSPARENT);
        mBinding.titleBar.showMenu(true);
        // The menu is cleared before the icon is added, so the bar holds only this one "more"
        // icon.
        mBinding.titleBar.clearMenu();
        Drawable morePic = ResourcesCompat.getDrawable(getResources(), R.drawable.icsvg_public_more12, null);
        // Tapping the icon reports an analytics event and then opens the popup anchored to the
        // tapped view.
        mBinding.titleBar.addMenuIcon(morePic, view -> {
            HAUtil.reportEvent("010000753", null, "more");

            showMorePopup(view);
        }, getResources().getString(R.string.more));

        mBinding.systemMessage.setOnClickListener(this);
        mBinding.deviceMessage.setOnClickListener(this);
        // The view model is created here, so it exists before any click handler can use it.
        initViewModel();
    }

    @Override
    public void initData() {
        // Badges are set up before unread state, and each method sets the views once from the
        // current flag values before it starts observing.
        observeMsgBadges();
        observeUnreadState();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.device_message:
                // Marks all messages of this type with status 2 and opens the detail page without
                // waiting for the request; when offline, markMsgByType only shows a toast, and the
                // page still opens.
                markMsgByType("1", 2);
                HAUtil.reportEvent("010000757", null, "device_message");

                startActivity(new Intent(MyMessageActivity.this, DeviceMessageActivity.class));
                break;
            case R.id.system_message:
                // Same flow as the device tile, with type "2" and the system-notification page.
                markMsgByType("2", 2);
                HAUtil.reportEvent("010000756", null, "system_message");
                startActivity(new Intent(MyMessageActivity.this, SystemNotifyMsgActivity.class));
                break;
            case R.id.titlebar_back:
                HAUtil.reportEvent("010000751", null, "titlebar_back");
                finish();
                break;
            default:
				break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyMessageActivity.class.getName());
        super.onResume();
        // 未登录时退出页面
        if (LoginManager.getInstance().getLoginInfo() == null) {
            // Nothing in onResume stops the summary refresh from being skipped here, so a
            // logged-out user leaves the screen without a request.
            onBackPressed();
        } else {
            // Runs on every resume, including the return from a detail page, so the summary
            // observed in observeUnreadState gets a fresh value each time.
            MQTTMsgManager.getInstance().refreshMsgSummary();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(MyMessageActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyMessageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyMessageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyMessageActivity.class.getName());
        super.onStop();
    }

    /**
     * The result goes into a throwaway MediatorLiveData whose observer only logs the code, so
     * success or failure never changes this screen. The observer is tied to the activity
     * lifecycle.
     */
    public final void markMsgByType(String msgType, int status) {
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }
        MediatorLiveData<String> result = new MediatorLiveData<>();
        result.observe(this, code -> LogUtil.info(TAG, "mark msg by type return,code = " + code));
        mViewModel.markMsgByType(msgType, status, null, result);
    }

    /**
     * Shows the loading dialog until the result arrives. On "0", both not-empty flags are set
     * false, and the observers in observeUnreadState then switch to the empty view. Any other code
     * shows the text from ErrorUtil and logs it.
     */
    public final void clearAllMessages() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }
        showLoading(true);
        mClearOrMarkResult = new MediatorLiveData<>();
        mClearOrMarkResult.observe(this, code -> {
            showLoading(false);
            if ("0".equals(code)) {
                ToastUtil.show(this, R.string.mine_msg_clear_all_toast);
                MQTTMsgManager.getInstance().getSysMsgNotEmpty().setValue(false);
                MQTTMsgManager.getInstance().getDevMsgNotEmpty().setValue(false);
            } else {
                ToastUtil.show(mContext, ErrorUtil.getErrorMsg(code));
                LogUtil.error(TAG, "clear msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
            }
        });
        mViewModel.clearMsgList(null, mClearOrMarkResult);
    }

    /**
     * Sends markMsgList with an empty list and status 2. On "0", both has-message flags are set
     * false, and the observers in observeMsgBadges hide the red dots. On failure, the same error
     * toast and log as clearAllMessages are used.
     */
    public final void markAllAsRead() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.show(mContext, R.string.msg_no_network_connection);
            return;
        }
        showLoading(true);
        mClearOrMarkResult = new MediatorLiveData<>();
        mClearOrMarkResult.observe(this, code -> {
            showLoading(false);
            if ("0".equals(code)) {
                ToastUtil.show(this, R.string.mine_msg_all_as_read_toast);
                MQTTMsgManager.getInstance().getHasSysNotifyMsg().setValue(false);
                MQTTMsgManager.getInstance().getHasDevMsg().setValue(false);
            } else {
                ToastUtil.show(mContext, ErrorUtil.getErrorMsg(code));
                LogUtil.error(TAG, "mark msg list error,code = " + code + ",msg = " + ErrorUtil.getErrorMsg(code));
            }
        });
        mViewModel.markMsgList(new ArrayList<>(), 2, null, mClearOrMarkResult);
    }

    /**
     * A null flag value counts as false for the initial state. Later updates pass the observed
     * value straight to the badge.
     */
    public final void observeMsgBadges() {
        // 首先设置一次初始状态
        mBinding.systemMessageItem.setRedDotVisible(MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue() != null && MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue());
        mBinding.deviceMessageItem.setRedDotVisible(MQTTMsgManager.getInstance().getHasDevMsg().getValue() != null && MQTTMsgManager.getInstance().getHasDevMsg().getValue());

        // 注册MQTT消息回调
        MQTTMsgManager.getInstance().getHasDevMsg().observe(this, aBoolean -> {
            LogUtil.info(TAG, "MQTTMsgManager HasDevMsg：" + aBoolean);
            mBinding.deviceMessageItem.setRedDotVisible(aBoolean);
        });
        MQTTMsgManager.getInstance().getHasSysNotifyMsg().observe(this, aBoolean -> {
            LogUtil.info(TAG, "MQTTMsgManager HasSysNotifyMsg：" + aBoolean);
            mBinding.systemMessageItem.setRedDotVisible(aBoolean);
        });
    }

    public final void initViewModel() {
        mViewModel = new ViewModelProvider(this).get(MsgCenterViewModel.class);
    }

    /**
     * The initial pass sets both tile visibilities and the empty view. For example, dev true and
     * sys false shows the device tile, hides the system tile and hides the empty view. The
     * observers registered below change only the empty view, not the tile visibilities.
     */
    public final void observeUnreadState() {
        boolean hasDevUnRead = false;
        boolean hasSysUnRead = false;

        // 首先设置一次初始状态，之后通过观察者更新
        if (MQTTMsgManager.getInstance().getDevMsgNotEmpty().getValue() != null && MQTTMsgManager.getInstance().getDevMsgNotEmpty().getValue()) {
            hasDevUnRead = true;
        }
        if (MQTTMsgManager.getInstance().getSysMsgNotEmpty().getValue() != null && MQTTMsgManager.getInstance().getSysMsgNotEmpty().getValue()) {
            hasSysUnRead = true;
        }

        mBinding.systemMessage.setVisibility(hasSysUnRead ? View.VISIBLE : View.GONE);
        mBinding.deviceMessage.setVisibility(hasDevUnRead ? View.VISIBLE : View.GONE);

        setEmptyViewVisible(!hasDevUnRead && !hasSysUnRead);

        // Each observer combines its new value with the other flag's current value, treating null
        // as false. The empty view appears only when both are false; for example, dev false and
        // sys null shows it.
        MQTTMsgManager.getInstance().getDevMsgNotEmpty().observe(this, aBoolean -> {
            if (aBoolean) {
                setEmptyViewVisible(false);
            } else {
                if (MQTTMsgManager.getInstance().getSysMsgNotEmpty().getValue() != null && MQTTMsgManager.getInstance().getSysMsgNotEmpty().getValue()) {
                    setEmptyViewVisible(false);
                } else {
                    setEmptyViewVisible(true);
                }
            }
        });
        MQTTMsgManager.getInstance().getSysMsgNotEmpty().observe(this, aBoolean -> {
            if (aBoolean) {
                setEmptyViewVisible(false);
            } else {
                if (MQTTMsgManager.getInstance().getDevMsgNotEmpty().getValue() != null && MQTTMsgManager.getInstance().getDevMsgNotEmpty().getValue()) {
                    setEmptyViewVisible(false);
                } else {
                    setEmptyViewVisible(true);
                }
            }
        });

        // update the subtitles when a message summary arrives
        MQTTMsgManager.getInstance().getMsgSummary().observe(this, summary -> bindSummary(summary));
    }

    /**
     * The message content and the empty view are mutually exclusive: exactly one of the two is
     * visible after each call.
     */
    public final void setEmptyViewVisible(boolean visible) {
        mBinding.messageContent.setVisibility(visible ? View.GONE : View.VISIBLE);
        mBinding.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Device subtitle precedence: when both display texts are set, the locale picks one. When only
     * one is set, that one is used, e.g. CN empty and EN "x" gives "x". When both are empty, the
     * latest device message's description is used, or "--" if that description is empty. If there
     * is no latest message, the subtitle is left unchanged.
     */
    public final void bindSummary(MsgSummaryEntity summary) {
        if (summary == null) {
            return;
        }
        if (TextUtils.isEmpty(summary.getLatestDevMsgDisplayCN()) && TextUtils.isEmpty(summary.getLatestDevMsgDisplayEN())) {
            // 展示文本为空时，使用最新设备消息的描述
            MsgCenterInfo msg = summary.getLatestDevMsg();
            if (msg != null) {
                // fillMsgDes is called before getMsgDes is read, so the description is read only
                // after fillMsgDes has been given the message.
                MsgCenterUtil.fillMsgDes(msg);
                if (!TextUtils.isEmpty(msg.getMsgDes())) {
                    mBinding.deviceMessageItem.setSubTitle(msg.getMsgDes());
                } else {
                    mBinding.deviceMessageItem.setSubTitle("--");
                }
            }
        } else if (TextUtils.isEmpty(summary.getLatestDevMsgDisplayCN())) {
            mBinding.deviceMessageItem.setSubTitle(summary.getLatestDevMsgDisplayEN());
        } else if (TextUtils.isEmpty(summary.getLatestDevMsgDisplayEN())) {
            mBinding.deviceMessageItem.setSubTitle(summary.getLatestDevMsgDisplayCN());
        } else if (LocaleManager.getInstance().isChinese()) {
            // 当前语言是中文显示
            mBinding.deviceMessageItem.setSubTitle(summary.getLatestDevMsgDisplayCN());
        } else {
            // 当前语言非中文显示
            mBinding.deviceMessageItem.setSubTitle(summary.getLatestDevMsgDisplayEN());
        }

        // The system subtitle changes only when the latest home message has a non-empty
        // description; otherwise the previous subtitle stays.
        MsgCenterInfo msg = summary.getLatestHomeMsg();
        if (msg != null) {
            MsgCenterUtil.fillMsgDes(msg);
            if (!TextUtils.isEmpty(msg.getMsgDes())) {
                mBinding.systemMessageItem.setSubTitle(msg.getMsgDes());
            }
        }
    }

    /**
     * Builds a confirmation dialog from an inflated text layout. Cancel only dismisses it. The
     * confirm button dismisses it and then starts clearAllMessages, whose own network check and
     * loading dialog follow.
     */
    public final void showClearAllDialog() {
        View startView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_text_agreement, null);
        HwTextView dialogText = startView.findViewById(R.id.dialog_text);
        dialogText.setText(R.string.message_clear_all_message_dialog);
        dialogText.setGravity(Gravity.CENTER_HORIZONTAL);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setStyle(CustomDialog.STYLE.TEXT_EDIT);
        builder.setCustomView(startView);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.mine_msg_clear_all, (dialog, which) -> {
            dialog.dismiss();
            // 清空消息的请求
            clearAllMessages();
        });
        builder.setPositiveColor(R.color.magic_functional_red);
        builder.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        builder.setSharedPositiveListener(false);
        builder.build().show();
    }

    /**
     * The popup and its listener are built on the first tap only; later taps reuse them with the
     * same items, so string changes after creation do not reach the popup. The offset is applied
     * again on every show.
     */
    public final void showMorePopup(View parentView) {
        if (mPopupWindow == null) {
            mMorePopupItems = new String[] {
                getResources().getString(R.string.mine_msg_clear_all),
                getResources().getString(R.string.mine_msg_all_as_read)
            };
            mPopupWindow = new HiPopupWindow(mMorePopupItems, parentView.getContext());
            mPopupWindow.setOnItemClickListener((parent, position) -> {
                switch (position) {
                    case 0:
                        HAUtil.reportEvent("010000754", null, "clear");

                        // 当前没消息可供清空
                        if (mBinding.emptyView.getVisibility() == View.VISIBLE) {
                            ToastUtil.show(MyMessageActivity.this, R.string.mine_msg_none_toast);
                        } else {
                            showClearAllDialog();
                        }
                        break;
                    case 1:
                        HAUtil.reportEvent("010000755", null, "markAll");

                        // A null has-message flag counts as false. When both flags are false, a
                        // toast is shown and the listener returns before any request is sent.
                        boolean hasDevUnRead = MQTTMsgManager.getInstance().getHasDevMsg().getValue() != null && MQTTMsgManager.getInstance().getHasDevMsg().getValue();
                        boolean hasSysUnRead = MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue() != null && MQTTMsgManager.getInstance().getHasSysNotifyMsg().getValue();
                        if (!hasDevUnRead && !hasSysUnRead) {
                            ToastUtil.show(MyMessageActivity.this, R.string.mine_msg_unread_none_toast);
                            return;
                        }

                        markAllAsRead();
                        break;
                    default:
						break;
                }
            });
        }
        // The offset is 10dp converted to pixels, e.g. 30 px on a screen with density 3.0.
        mPopupWindow.setOffset(dpToPx(getResources(), 10));
        mPopupWindow.show(parentView);
    }

    /**
     * The cast truncates the float result, e.g. 10dp at density 2.75 gives 27.5, which becomes 27.
     */
    public final int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    /**
     * A true argument creates the dialog on first use and shows it. A false argument dismisses it
     * if one exists, so a hide call before any show does nothing.
     */
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtil.createLoadingDialog(mContext, R.string.mine_msg_request_net_loading);
            }
            // Guards against createLoadingDialog returning no dialog, so show is never called on
            // null.
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }
}
