/*
 * Handles the page's "feedback" call. It stores the parsed request, then through the inherited
 * handler checks network and login state. When no user is logged in, it starts login with a
 * loading dialog. When a user is logged in, it either opens feedback through the
 * "beta_club_service" service, if log-collection consent was already given, or shows a consent
 * dialog first. requestObject, context, the login manager and the loading dialog are instance
 * fields overwritten on each call and read later by the listener and dialog callbacks, so the
 * context passed in must be an Activity.
 */
package com.hihonor.magichome.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.R;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.webViewLib.BridgeHandler;
import com.hihonor.magichome.webViewLib.CallBackFunction;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

/**
 * 处理faq反馈
 *
 */
@ServiceImpl
public class FeedBackHandler extends BridgeHandler {
    private static final String TAG = FeedBackHandler.class.getCanonicalName();
    private JSONObject requestObject;
    private HonorAccountInfo mAccountInfo;
    private LoginManager mLoginMgr;
    private Dialog mLoadingDialog;
    private Context context;

    /**
     * Login callbacks only track the account and close the loading dialog. A successful login does
     * not itself open feedback.
     */
    private HonorAccountListener mLoginListener = new HonorAccountListener() {
        @Override
        public void onLoginSuccess(HonorAccountInfo accountInfo) {
            LogUtil.logDebug(getTag(), "login success ... ");
            loadingDialogDismiss();
            if (accountInfo == null) {
                LogUtil.logDebug(getTag(), "info is null");
                return;
            }

            // This comparison only logs; mAccountInfo is replaced by the new info either way.
            if (mAccountInfo != null
                    && mAccountInfo.getLoginUserName().equals(accountInfo.getLoginUserName())
                    && mAccountInfo.getAvatarUrl().equals(accountInfo.getAvatarUrl())) {
                LogUtil.logDebug(getTag(), "keep unchanged ... ");
            }
            mAccountInfo = accountInfo;
        }

        @Override
        public void onLogout(HonorAccountInfo accountInfo) {
            LogUtil.logDebug(getTag(), "logout success ... ");
            loadingDialogDismiss();
            mAccountInfo = null;
        }

        @Override
        public void onLoginFailure(String error) {
            mAccountInfo = null;
            loadingDialogDismiss();
            LogUtil.logDebug(getTag(), "loginFailure: " + error);
        }

        @Override
        public void onLoginCancelled(String error) {
            LogUtil.logInfo(getTag(), "login cancelled error:" + error);
            loadingDialogDismiss();
        }

        @Override
        public void onRegionNotSupport(String error) {
            // Casts the context saved by the most recent handler call, so that call must have
            // supplied an Activity.
            BusinessDialogUtil.showAccountRegionDialog((Activity) context, this);
        }
    };

    /**
     * Sends the stored requestObject. If no service is registered under that name, nothing
     * happens.
     */
    private void goBetaClubOrFeedBack(Context context) {
        LogUtil.logInfo(TAG, "goBetaClubOrFeedBack...");
        BetaClubService service = (BetaClubService) ServiceImplManager.inst().getService("beta_club_service");
        if (service == null) {
            return;
        }
        service.goBetaClubOrFeedBack(context, requestObject);
    }

    /**
     * Repeats the network check so the method holds its own precondition wherever it is called
     * from.
     */
    private void goToLogin(Context context) {
        if (!SysUtil.isNetworkConnected(context)) {
            ToastUtil.showToast(context, R.string.msg_no_network_connection);
            return;
        }

        if (mLoginMgr == null) {
            LogUtil.logWarn(TAG, "login manager is null, return");
            return;
        }

        // The loading dialog is shown after login starts, and only when it is not already showing,
        // so repeated calls do not stack dialogs.
        mLoginMgr.doLogin((Activity) context, mLoginListener);
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * isShowing is checked now, but the dismiss itself is posted through the inherited handler.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            handler.post(() -> mLoadingDialog.dismiss());
        }
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getApiName() {
        return "feedback";
    }

    @Override
    public void handler(Context context, String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Kept in a field because goBetaClubOrFeedBack reads it later, possibly after the consent
        // dialog is confirmed. A newer call replaces it.
        requestObject = JSON.parseObject(data);
        if (requestObject == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Saved for onRegionNotSupport, which has no context argument of its own.
                FeedBackHandler.this.context = context;

                HAUtil.reportViewClickWithName("010002702",
                        "FaqFeedbackBtnClick",
                        "btn_faq_feedback");

                mLoginMgr = LoginManager.getInstance();
                // A fresh loading dialog is created on every call and replaces the previous
                // reference.
                mLoadingDialog = DialogUtil.createLoadingDialogBottom(context);
                // 如果没有联网,不跳转
                if (!SysUtil.isNetworkConnected(context)) {
                    ToastUtil.showToast(context, R.string.msg_no_network_connection);
                    return;
                }

                // 如果没有登录,不跳转.
                if (!mLoginMgr.isLogin2()) {
                    goToLogin(context);
                } else {
                    boolean isFaqSwitchOpen =
                            PrefManager.getBooleanPrefDefault(context,
                                    PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED);
                    LogUtil.logInfo(getTag(), "isFaqSwitchOpen = " + isFaqSwitchOpen);
                    if (isFaqSwitchOpen) {
                        goBetaClubOrFeedBack(context);
                    } else {
                        showCollectingLogDialog(context);
                    }
                }
            }
        });
    }

    /**
     * Confirming stores consent under the application context and proceeds to feedback, so later
     * calls skip this dialog.
     */
    private void showCollectingLogDialog(Context context) {
        Dialog dialog = DialogUtil.createTextBtnDialog(context, new ConfirmListener() {
            @Override
            public void onConfirm() {
                PrefManager.putBooleanPref(context.getApplicationContext(),
                        PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED, true);
                goBetaClubOrFeedBack(context);
            }
        }, new NegativeListener() {
            // Declining closes the hosting Activity instead of leaving the page open.
            @Override
            public void onNegative() {
                ((Activity) context).finish();
            }
        }, context.getString(R.string.faq_collect_log_confirm),
                context.getString(R.string.cancel),
                context.getString(R.string.agree));
        // Not cancelable, so the user has to choose agree or cancel.
        dialog.setCancelable(false);
        dialog.show();
    }
}
