/*
 * Runs the lite account SDK's sign-in when START_HI_LOGIN is fired, and holds the firing thread
 * until the SDK answers. doLogin moves the signIn call to the main thread. The SDK's callback hops
 * to a background thread, where onSignInResult fires HI_LOGIN_SUCCESS or HI_LOGIN_FAIL with the
 * shared AContext and then completes the emitter that ends the wait. The auth code travels on in
 * context.accountId and a failure status in context.errorCode.
 */
package com.hihonor.magichome.account.liteworker.login;

import android.content.Context;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountConstant;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Arrays;
import java.util.List;

/**
 * 荣耀lite登录中状态Worker: opens the lite SDK's sign-in and hands its auth code on as the code of
 * the user-info request.
 */
public class HiLiteLoginOngoingStateWorker implements IToStateWorker {
    private static final String TAG = "HiLiteLoginOngoingState";

    /**
     * Scopes passed to signIn; the second one comes from AccountConstant.
     */
    private static final String[] SCOPES = {"openid", AccountConstant.profileScope};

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
        return (fromState, toState, event, context) -> doLogin(context);
    }

    @Override
    public List<State> getTargetStates() {
        // Every state is a source, so a sign-in can start from any point in the machine.
        return Arrays.asList(State.values());
    }

    /**
     * blockingSubscribe keeps this action from returning until onSignInResult calls
     * emitter.onComplete, so the follow-up event is fired while this action is still waiting.
     */
    private static void doLogin(AContext context) {
        LogUtil.logInfo(TAG, "toAction: ");
        Context appContext = Server.appInfo.get().getContext();
        Completable.create(emitter -> AccountUtil.runOnMainThread(() -> requestSignIn(appContext, context, emitter)))
                .blockingSubscribe();
    }

    private static void requestSignIn(Context appContext, AContext context, CompletableEmitter emitter) {
        // Asks for an authorization code (response type "code") with the two scopes. The result
        // callback is moved to the background pool so the event firing in onSignInResult does not
        // run on the main thread.
        HonorIdAuthService.signIn(appContext, "code", SCOPES, null, true, null, "cn", null,
                result -> AccountUtil.runOnBackgroundThread(() -> onSignInResult(result, context, emitter)));
    }

    private static void onSignInResult(SignInResult result, AContext context, CompletableEmitter emitter) {
        // A null result, a null code and an empty code all count as failure.
        if (result != null && result.getAuthCode() != null && !result.getAuthCode().isEmpty()) {
            LogUtil.logInfo(TAG, "get auth code success");
            // the user-info request sends accountId as its code
            context.accountId = result.getAuthCode();
            AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_SUCCESS, context);
        } else {
            // With no result at all the code becomes 0, which the fail worker reports as a
            // failure, not a cancel.
            context.errorCode = result == null ? 0 : result.getStatusCode();
            LogUtil.logInfo(TAG, "sign in failed: " + context.errorCode);
            AccountService.inst().getStateController().fireEvent(Event.HI_LOGIN_FAIL, context);
        }
        // Reached on both branches after the event is fired, which ends doLogin's wait.
        emitter.onComplete();
    }
}
