/*
 * On HI_LOGIN_SUCCESS, passes the shared AContext on to the silent login step by firing
 * START_SILENT_LOGIN. The event is fired from a background thread, so the success action returns
 * at once instead of running the next transition inside itself. getTargetStates names
 * HI_LOGIN_ONGOING and HI_LOGOUT.
 */
package com.hihonor.magichome.account.worker.login;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

public class HiLoginSuccessStateWorker implements IToStateWorker {
    private static final String TAG = "HiLoginSuccessStateWork";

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
            handleLoginSuccess(fromState, toState, event, context);
        };
    }

    @Override
    public List<State> getTargetStates() {
        return Arrays.asList(State.HI_LOGIN_ONGOING, State.HI_LOGOUT);
    }

    private static void handleLoginSuccess(State fromState, State toState, Event event, final com.hihonor.magichome.account.state.AContext context) {
        LogUtil.logInfo(TAG, "toAction: ");
        // Because the event is posted, the START_SILENT_LOGIN transition runs apart from this
        // action rather than nested inside it. The state controller's caller is therefore not held
        // while the silent login proceeds.
        AccountUtil.runOnBackgroundThread(()-> startSilentLogin(context));
    }

    private static void startSilentLogin(final com.hihonor.magichome.account.state.AContext context) {
        AccountService.inst().getStateController().fireEvent(Event.START_SILENT_LOGIN, context);
    }

}
