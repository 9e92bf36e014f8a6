/*
 * On HI_LOGIN_SUCCESS from HI_LOGIN_ONGOING the machine enters HI_LOGIN_SUCCESS. The action passes
 * the same context, which carries the auth code in accountId, on to START_GET_USER_INFO.
 */
package com.hihonor.magichome.account.liteworker.login;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 荣耀lite登录成功状态Worker: goes on to fetch the user info with the auth code.
 */
public class HiLiteLoginSuccessStateWorker implements IToStateWorker {
    private static final String TAG = "HiLiteLoginSuccessState";

    @Override
    public Event getEvent() {
        return Event.HI_LOGIN_SUCCESS;
    }

    @Override
    public State getState() {
        return State.HI_LOGIN_SUCCESS;
    }

    @Override
    public Action<State, Event, AContext> getAction(State state) {
        return (fromState, toState, event, context) -> {
            LogUtil.logInfo(TAG, "toAction: ");
            // The next event is handed to the background pool instead of being fired inline, so
            // this action returns without waiting for the user-info step.
            AccountUtil.runOnBackgroundThread(() -> AccountService.inst().getStateController()
                    .fireEvent(Event.START_GET_USER_INFO, context));
        };
    }

    @Override
    public List<State> getTargetStates() {
        return Collections.singletonList(State.HI_LOGIN_ONGOING);
    }
}
