/*
 * Handles the HI_LOGIN_FAIL transition by reading the ErrorStatus stored in the shared AContext
 * and choosing the next event to fire on the state controller. Codes 30, 68 and 31 retry login by
 * setting context.enabled and firing START_HI_LOGIN. Code 40 with an activity present moves to the
 * system login flow. Every other outcome notifies the listener, if any, and fires START_LOGOUT.
 * getTargetStates returns only HI_LOGIN_ONGOING.
 */
package com.hihonor.magichome.account.worker.login;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Collections;
import java.util.List;

public class HiLoginFailStateWorker implements IToStateWorker {
    private static final String TAG = "HiLoginFailStateWorker";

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
        return (fromState, toState, event, context) -> {
            handleLoginFailure(fromState, toState, event, context);
        };
    }

    @Override
    public List<State> getTargetStates() {
        return Collections.singletonList(State.HI_LOGIN_ONGOING);
    }

    /**
     * Every path fires exactly one event, so the machine always leaves this state. A null status
     * and each switch branch end in START_LOGOUT, START_HI_LOGIN or START_HI_LOGIN_SYSTEM. The
     * listener is null-checked on every path that notifies it.
     */
    private static void handleLoginFailure(State fromState, State toState, Event event, final com.hihonor.magichome.account.state.AContext context) {
        ErrorStatus errorStatus = context.errorStatus;
        // A missing status has no code to switch on, so it is reported with a fixed message and
        // ends in logout like any other terminal failure.
        if (errorStatus == null) {
            if (context.listener != null) {
                context.listener.onLoginFailure("errorStatus is null");
            }
            AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
            return;
        }
        int errorCode = errorStatus.c();
        final String errorMessage = errorStatus.d();
        switch (errorCode) {
            case 30:
            case 68:
                LogUtil.logError(TAG, "If the AIDL authentication login finds that ST is invalid,"
                        + "call the non-AIDL authentication login interface");
                // HiLoginOngoingStateWorker.doLogin reads enabled and sends it as the needAuth
                // bundle flag, so this retry asks for auth while the code 31 retry below turns it
                // off.
                context.enabled = true;
                AccountService.inst().getStateController().fireEvent(Event.START_HI_LOGIN, context);
                break;
            case 31:
                // Call the non-AIDL login interface to log in again
                LogUtil.logError(TAG, "Call the non-AIDL login interface to log in again");
                context.enabled = false;
                AccountService.inst().getStateController().fireEvent(Event.START_HI_LOGIN, context);
                break;
            // Handled as a cancellation rather than a failure. The listener gets onLoginCancelled,
            // then the service-wide mOnLoginCancel hook runs if it is set, and logout follows.
            case 3002:
                LogUtil.logError(TAG, "Account SDK shouldn't send this error, this is a bug!"
                        + " we ignore it.");
                if (context.listener != null) {
                    context.listener.onLoginCancelled(errorMessage);
                }
                Runnable onLoginCancel = AccountService.inst().mOnLoginCancel;
                if (onLoginCancel != null) {
                    onLoginCancel.run();
                }
                AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
                break;
            case 29:
                LogUtil.logError(TAG, "The service signature is incorrect. Check whether the service has a"
                        + "signature and whether the signature has been configured on the account server");
                if (context.listener != null) {
                    context.listener.onLoginFailure(errorMessage);
                }
                AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
                break;
            case 34:
                LogUtil.logError(TAG, "Honor account apk does not exist, you need to call the initial interface to download");
                if (context.listener != null) {
                    context.listener.onLoginFailure(errorMessage);
                }
                AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
                break;
            case 40:
                LogUtil.logError(TAG, "bind service system error");
                // The system login worker passes context.activity into its login call, so the
                // branch is taken only when one exists. Otherwise execution falls through into
                // default.
                if (context.activity != null) {
                    AccountService.inst().getStateController().fireEvent(Event.START_HI_LOGIN_SYSTEM, context);
                    break;
                }
                // without an activity this is reported as a plain failure
            default:
                // Reached by every unlisted code, and by 40 without an activity. Example: code 40
                // with a null activity reports errorMessage through onLoginFailure, then fires
                // START_LOGOUT.
                if (context.listener != null) {
                    context.listener.onLoginFailure(errorMessage);
                }
                AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
                break;
        }
    }

}
