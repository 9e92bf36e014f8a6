/*
 * Ends a failed lite sign-in. When HI_LOGIN_FAIL arrives in HI_LOGIN_ONGOING, the machine enters
 * HI_LOGIN_FAIL and handleLoginFailure runs. It reports the error code that the ongoing worker
 * stored in the context to the listener: as a cancel for -100 and as a failure otherwise. On a
 * cancel it also runs AccountService's cancel hook. It then fires START_LOGOUT with the same
 * context.
 */
package com.hihonor.magichome.account.liteworker.login;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 荣耀lite登录失败状态Worker: reports a cancel (code -100) or a failure, then logs out.
 */
public class HiLiteLoginFailStateWorker implements IToStateWorker {
    private static final String TAG = "HiLiteLoginFailStateWor";

    /**
     * Error code treated as a user cancel rather than a failure; it is compared with
     * context.errorCode twice in handleLoginFailure.
     */
    private static final int CODE_CANCEL = -100;

    @Override
    public Event getEvent() {
        return Event.HI_LOGIN_FAIL;
    }

    @Override
    public State getState() {
        return State.HI_LOGIN_FAIL;
    }

    @Override
    public Action<State, Event, AContext> getAction(State state) {
        return (fromState, toState, event, context) -> handleLoginFailure(context);
    }

    @Override
    public List<State> getTargetStates() {
        return Collections.singletonList(State.HI_LOGIN_ONGOING);
    }

    /**
     * The order is listener first, then cancel hook, then logout. An error code of 0, which the
     * ongoing worker sets when the SDK gave no result, is not -100 and so goes to
     * onLoginFailure("0").
     */
    private static void handleLoginFailure(AContext context) {
        LogUtil.logInfo(TAG, "toAction: " + context.errorCode);
        if (context.listener != null) {
            if (context.errorCode == CODE_CANCEL) {
                context.listener.onLoginCancelled(String.valueOf(context.errorCode));
            } else {
                context.listener.onLoginFailure(String.valueOf(context.errorCode));
            }
        }
        // The hook is read from AccountService on each call and may be null; it runs only for
        // -100, never for other codes.
        if (context.errorCode == CODE_CANCEL) {
            Runnable onLoginCancel = AccountService.inst().mOnLoginCancel;
            if (onLoginCancel != null) {
                onLoginCancel.run();
            }
        }
        // Logout is fired for cancel and failure alike, whether or not a listener was set.
        AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
    }
}
