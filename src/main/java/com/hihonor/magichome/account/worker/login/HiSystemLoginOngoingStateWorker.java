/*
 * Runs the system login path, which HiLoginFailStateWorker fires for code 40 when the context has
 * an activity. handleAction blocks on a Completable whose body passes context.activity, the native
 * channel and a LoginHandler to CloudAccountManager.j. As in HiLoginOngoingStateWorker, the
 * handler's a and c callbacks fire HI_LOGIN_FAIL or HI_LOGIN_SUCCESS from a background thread and
 * then complete the emitter, while b only completes it. A failure here goes back through the same
 * fail handling.
 */
package com.hihonor.magichome.account.worker.login;

import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Arrays;
import java.util.List;

public class HiSystemLoginOngoingStateWorker implements IToStateWorker {
    private static final String TAG = "HiSystemLoginOngoingSta";

    public static final int loginChannel = AccountConstant.nativeChannel;

    @Override
    public Event getEvent() {
        return Event.START_HI_LOGIN_SYSTEM;
    }

    @Override
    public State getState() {
        return State.HI_SYSTEM_LOGIN_ONGOING;
    }

    @Override
    public Action<State, Event, AContext> getAction(State state) {
        return (fromState, toState, event, context) -> {
            handleAction(fromState, toState, event, context);
        };
    }

    @Override
    public List<State> getTargetStates() {
        return Arrays.asList(State.values());
    }

    /**
     * blockingSubscribe keeps the state machine's calling thread here until a callback completes
     * the emitter.
     */
    private void handleAction(State fromState, State toState, Event event, final com.hihonor.magichome.account.state.AContext context) {
        LogUtil.logInfo(TAG, "toAction: ");
        createSystemLoginCompletable(context).blockingSubscribe();
    }

    /**
     * The context comes in as a parameter rather than a field, so each callback fires its events
     * with the context of the call that created its handler.
     */
    public final void loginWithSystem(final com.hihonor.magichome.account.state.AContext context, CompletableEmitter emitter) throws Throwable {
        final LoginHandler loginHandler = new LoginHandler() {
            @Override
            public void a(ErrorStatus errorStatus) {
                // The status is stored before HI_LOGIN_FAIL fires, since the fail worker reads
                // context.errorStatus and falls back to logout when it is null.
                AccountUtil.runOnBackgroundThread(() -> this.onSystemLoginFailed(context, errorStatus, emitter));
            }

            @Override
            public void b(CloudAccount[] accounts) {
                // Completes without firing any event, so the wait in handleAction ends with no
                // transition.
                emitter.onComplete();
            }

            @Override
            public void c(CloudAccount[] accounts, int rspCode) {
                AccountUtil.runOnBackgroundThread(() -> this.onSystemLoginSucceeded(context, emitter));
            }

            private void onSystemLoginFailed(final com.hihonor.magichome.account.state.AContext context, ErrorStatus errorStatus, CompletableEmitter emitter) {
                context.errorStatus = errorStatus;
                AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_FAIL, context);
                emitter.onComplete();
            }

            private void onSystemLoginSucceeded(final com.hihonor.magichome.account.state.AContext context, CompletableEmitter emitter) {
                AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_SUCCESS, context);
                emitter.onComplete();
            }
        };

        // When entered from the fail worker's code 40 branch, context.activity is non-null,
        // because that branch checks it before firing.
        CloudAccountManager.j(context.activity, loginHandler, loginChannel, "");
    }

    public final Completable createSystemLoginCompletable(final com.hihonor.magichome.account.state.AContext context) {
        return Completable.create(emitter -> loginWithSystem(context, emitter));
    }
}
