/*
 * Handles the START_LOGOUT event for the HI_LOGOUT state in the account state machine, and accepts
 * every State as a valid target. When the context is silent, the action goes straight to local
 * cleanup. Otherwise it asks HonorIdAuthService to sign out on the main thread and cleans up only
 * after a successful callback. Cleanup reads the stored account info and returns early when it is
 * null or the default instance. Otherwise, on a background thread, it notifies listeners of the
 * logout and then clears the stored info.
 */
package com.hihonor.magichome.account.liteworker.logout;

import android.content.Context;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 荣耀lite登出状态Worker
 */
public class HiLiteLogoutStateWorker implements IToStateWorker {
    private static final String TAG = "HiLiteLogoutStateWorker";

    @Override
    public Event getEvent() {
        return Event.START_LOGOUT;
    }

    @Override
    public State getState() {
        return State.HI_LOGOUT;
    }

    @Override
    public List<State> getTargetStates() {
        return Arrays.asList(State.values());
    }

    /**
     * 执行Action
     */
    @Override
    public Action<State, Event, AContext> getAction(State state) {
        // Every incoming state maps to the same action; the state argument is not used.
        return this::performAction;
    }

    /**
     * 执行登出
     */
    private void performAction(State fromState, State toState, Event event, AContext aContext) {
        LogUtil.logInfo(TAG, "toAction: ");
        // A silent logout skips the remote sign-out call and only notifies listeners and clears
        // the local account state.
        if (aContext.isSilent) {
            LogUtil.logInfo(TAG, "toAction: only notify");
            notifyResult(aContext);
            return;
        }
        Context context = Server.appInfo.get().getContext();
        // signOut is dispatched on the main thread, and its callback drives the rest of the flow
        // through onSignOutResult.
        AccountUtil.runOnMainThread(() -> requestSignOut(context, aContext));
    }

    /**
     * 请求退出登录
     */
    private void requestSignOut(Context context, AContext aContext) {
        HonorIdAuthService.signOut(context, signOutResult -> onSignOutResult(aContext, signOutResult));
    }

    /**
     * 登出回调
     */
    private void onSignOutResult(AContext aContext, SignOutResult signOutResult) {
        LogUtil.logDebug(TAG, "SignOutResult " + signOutResult.toString());
        LogUtil.logInfo(TAG, "signOutResult: " + signOutResult.successFlag);
        // When signOutResult.successFlag is false, the stored account is kept and no listener is notified.
        if (!signOutResult.successFlag) {
            LogUtil.logInfo(TAG, "failed to logout");
            return;
        }
        notifyResult(aContext);
    }

    /**
     * 通知结果
     */
    private void notifyResult(AContext aContext) {
        LogUtil.logInfo(TAG, "notifyResult: ");
        HonorAccountInfo info = AccountService.inst().getInfoService().getInfo();
        // The default instance is compared by reference and treated like null, so in both cases
        // nothing is notified or cleared.
        if (info == null || HonorAccountInfo.getDefaultInstance() == info) {
            LogUtil.logInfo(TAG, "notifyResult: info has empty");
            return;
        }
        // 子线程
        AccountUtil.runOnBackgroundThread(() -> clearUserInfo(info, aContext));
    }

    private static void clearUserInfo(HonorAccountInfo info, AContext aContext) {
        // 更新用户信息
        AccountService.inst().getChangeService().notifyLoginStatus(info, false, aContext);
        LogUtil.logInfo(TAG, "notifyResult: clear user info");
        // 清除用户信息
        Context context = Server.appInfo.get().getContext();
        AccountService.inst().getInfoService().clear(context);
    }
}
