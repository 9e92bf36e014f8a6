/*
 * Handles the START_LOGOUT event by moving to HI_LOGOUT and running an action that reads the
 * current Honor account info, announces a logged-out status with it, and then clears the stored
 * info using the application context.
 */
package com.hihonor.magichome.account.worker.logout;

import android.content.Context;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 退出登录
 */
public class HiLogoutStateWorker implements IToStateWorker {
    private static final String TAG = "HiLogoutStateWorker";

    @Override
    public Event getEvent() {
        return Event.START_LOGOUT;
    }

    @Override
    public State getState() {
        return State.HI_LOGOUT;
    }

    @Override
    public Action<State, Event, AContext> getAction(
            State from) {
        return (from1, to, event, context) -> {
            LogUtil.logInfo(TAG, "toAction: ");
            // The info is read before the clear below, so the logout notification still carries
            // the account that is leaving.
            HonorAccountInfo info = AccountService.inst().getInfoService().getInfo();
            //通知帐号变更
            AccountService.inst().getChangeService().notifyLoginStatus(info, false,context);
            // The context passed to clear comes from the app info, not from the state-machine
            // context.
            Context appContext = Server.appInfo.get().getContext();

            LogUtil.logInfo(TAG, "toAction: accountInfo clear ");
            //清空信息
            AccountService.inst().getInfoService().clear(appContext);
        };
    }

    @Override
    public List<State> getTargetStates() {
        // Returns every State constant in declaration order.
        return Arrays.asList(State.values());
    }
}
