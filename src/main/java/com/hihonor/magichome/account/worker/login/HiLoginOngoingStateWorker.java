/*
 * Runs the login request for START_HI_LOGIN and turns its asynchronous callbacks back into state
 * events. doLogin stores the AContext in a field, then blocks on a Completable whose body builds
 * the options Bundle and hands it, with a LoginHandler, to CloudAccountManager.c. The handler's a
 * and c callbacks switch to a background thread and fire HI_LOGIN_FAIL or HI_LOGIN_SUCCESS with
 * the stored context, then complete the emitter. b completes it without firing any event.
 */
package com.hihonor.magichome.account.worker.login;

import android.content.Context;
import android.os.Bundle;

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
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.statemachine.Action;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Arrays;
import java.util.List;

public class HiLoginOngoingStateWorker implements IToStateWorker {
    /**
     * login channel
     */
    public static final int loginChannel = AccountConstant.nativeChannel;

    /**
     * client type
     */
    public static final int reqClientType = AccountConstant.clientType;

    /**
     * Set by doLogin before the request is sent. The handler callbacks, which run later on another
     * thread, fire their events with whatever context this field holds at that time.
     */
    public AContext context;

    @Override
    public Event getEvent() {
        return Event.START_HI_LOGIN;
    }

    @Override
    public State getState() {
        return State.HI_LOGIN_ONGOING;
    }

    @Override
    public Action<State, Event, AContext> getAction(State state) {
        return (fromState, toState, event, context) -> {
            this.doLogin(fromState, toState, event, context);
        };
    }

    @Override
    public List<State> getTargetStates() {
        // Returns every State value, unlike the fail worker's single entry.
        return Arrays.asList(State.values());
    }

    /**
     * Static, so the same options can be built outside the state flow. isHighFreLogin goes in
     * under the AIDL key and enabled under needAuth. requestLogin always passes false for AIDL.
     */
    public static Bundle createLoginBundle(boolean isHighFreLogin, boolean enabled) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", loginChannel);
        bundle.putInt("reqClientType", reqClientType);
        bundle.putBoolean("AIDL", isHighFreLogin);
        bundle.putBoolean("needAuth", enabled);
        return bundle;
    }

    private void doLogin(State fromState, State toState, Event event, final com.hihonor.magichome.account.state.AContext context) {
        this.context = context;
        // blockingSubscribe keeps the calling thread in this action until a handler callback calls
        // onComplete on the emitter.
        createLoginCompletable(context.enabled).blockingSubscribe();
    }

    public final Completable createLoginCompletable(boolean enabled) {
        // The application context is read when the Completable is built, not when it is
        // subscribed.
        Context appContext = Server.appInfo.get().getContext();
        return Completable.create(emitter -> requestLogin(appContext, enabled, emitter));
    }

    public final void requestLogin(Context appContext, boolean enabled, CompletableEmitter emitter) throws Throwable {
        final LoginHandler loginHandler = new LoginHandler() {
            public void a(ErrorStatus errorStatus) {
                // onLoginFailed stores the status in the context before firing HI_LOGIN_FAIL,
                // because the fail worker reads context.errorStatus. The emitter completes only
                // after fireEvent returns, so doLogin's wait covers the fail transition too.
                AccountUtil.runOnBackgroundThread(() -> this.onLoginFailed(errorStatus, emitter));
            }

            public void b(CloudAccount[] accounts) {
                emitter.onComplete();
            }

            public void c(CloudAccount[] accounts, int rspCode) {
                AccountUtil.runOnBackgroundThread(() -> this.onLoginSucceeded(emitter));
            }

            private void onLoginFailed(ErrorStatus errorStatus, CompletableEmitter emitter) {
                context.errorStatus = errorStatus;
                AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_FAIL, context);
                emitter.onComplete();
            }

            private void onLoginSucceeded(CompletableEmitter emitter) {
                AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_SUCCESS, context);
                emitter.onComplete();
            }
        };
        // Bundle is combined with all the options for login.
        Bundle bundle = createLoginBundle(false, enabled);
        CloudAccountManager.c(appContext, appContext.getPackageName(), bundle,
                loginHandler);
    }

}
