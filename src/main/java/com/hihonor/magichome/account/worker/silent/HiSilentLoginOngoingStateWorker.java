/*
 * Runs a silent Honor account sign-in when START_SILENT_LOGIN moves the machine to
 * HI_SILENT_LOGIN_ONGOING. The action blocks its caller while an io-thread Completable builds a
 * request bundle, wraps the CloudAccountManager.m callback in a Single, and waits up to 13 seconds
 * for it. The Single yields an event and the shared AContext, which are then fired on the state
 * controller. Thrown errors and timeouts instead fire HI_SILENT_LOGIN_FAIL or START_LOGOUT on a
 * new thread. Analytics events are reported for account-list failures and for success.
 */
package com.hihonor.magichome.account.worker.silent;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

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
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 静默登录中状态，执行静默登录，成功->HI_SILENT_LOGIN_SUCCESS,失败->HI_SILENT_LOGIN_FAIL
 */
public class HiSilentLoginOngoingStateWorker implements IToStateWorker {
    private static final String TAG = "HiSilentLoginOngoingSta";
    /**
     * Passed as the second argument of CloudAccountManager.a when the request bundle is built.
     */
    public static final int appType = AccountConstant.nativeChannel;

    private static void dispatchSilentLoginFail(AContext context) {
        AccountService.inst().getStateController().fireEvent(Event.HI_SILENT_LOGIN_FAIL, context);
    }

    private static void dispatchLogout(AContext context) {
        AccountService.inst().getStateController().fireEvent(Event.START_LOGOUT, context);
    }

    /**
     * Real logins get a status built with 32 and the throwable message, which the fail worker only
     * logs. Other logins go straight to logout. Both fire from a new thread.
     */
    private static void handleSilentLoginError(AContext context, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(
                TAG, "toAction: silentSignIn silentLoginByNativeReceiver " + context.isRealLogin + " throwable ",
                throwable);
        if (context.isRealLogin) {
            context.errorStatus = new ErrorStatus(32, throwable.getMessage());
            AccountUtil.runInNewThread(() -> dispatchSilentLoginFail(context));
        } else {
            AccountUtil.runInNewThread(() -> dispatchLogout(context));
        }
    }

    private static void onSilentSignInComplete() throws Throwable {
        LogUtil.logInfo(TAG, "toAction: silentSignIn complete");
    }

    /**
     * Shares the failure event tag with the fail worker but uses a fixed reason text instead of a
     * number.
     */
    private static void reportNoAccountFailure() {
        LinkedHashMap<String, String> loginFailed = new LinkedHashMap<>();
        loginFailed.put("eventTag", "050000407");
        loginFailed.put("eventDesc", "login_failed");
        loginFailed.put("loginFailedReason", "no exist account");
        HAUtil.reportEvent880010101(loginFailed);
    }

    @Override
    public Event getEvent() {
        return Event.START_SILENT_LOGIN;
    }

    @Override
    public State getState() {
        return State.HI_SILENT_LOGIN_ONGOING;
    }

    @Override
    public Action<State, Event, AContext> getAction(
            State from) {
        // The same method reference is returned for every source state.
        return this::startSilentLogin;
    }

    @Override
    public List<State> getTargetStates() {
        return Arrays.asList(
                State.HI_LOGIN_SUCCESS, State.HI_SILENT_LOGIN_FAIL,
                State.GET_AT_FAIL, State.GET_AT_SUCCESS,
                State.GET_USER_INFO_FAIL, State.GET_USER_INFO_SUCCESS
        );
    }

    /**
     * Each handler callback settles the emitter. A Single accepts only its first result, so a
     * later callback has no effect.
     */
    private void executeSilentSignIn(Context appContext, Bundle bundle, AContext context, SingleEmitter<?
            super Pair<Event, AContext>> emitter) throws Throwable {
        LogUtil.logInfo(TAG, "silentSignIn: execute");
        CloudAccountManager.m(appContext, appContext.getPackageName(), bundle, new LoginHandler() {
            @Override
            public void b(CloudAccount[] cloudAccounts) {
                LogUtil.logInfo(TAG, "onFinish: ");
            }

            @Override
            public void a(ErrorStatus errorStatus) {
                LogUtil.logInfo(TAG, "onError: errorStatus " + errorStatus);
                // The given status is kept on the context so the fail worker can branch on it.
                context.errorStatus = errorStatus;
                emitter.onSuccess(Pair.create(Event.HI_SILENT_LOGIN_FAIL, context));
            }

            @Override
            public void c(CloudAccount[] accounts, int index) {
                LogUtil.logInfo(TAG,
                        "handleOnLogin size:" + accounts.length + "----index:" + index + "----");
                // An empty array and an index outside 0..length-1 are handled alike: a status
                // built with 13, a no-account report, and HI_SILENT_LOGIN_FAIL.
                if (accounts.length <= 0) {
                    LogUtil.logError(TAG, "cloudAccounts is null or accounts is invalid");
                    context.errorStatus =
                            new ErrorStatus(13, "no exist account");
                    reportNoAccountFailure();
                    emitter.onSuccess(Pair.create(Event.HI_SILENT_LOGIN_FAIL, context));
                    return;
                }
                if (index < 0 || index >= accounts.length) {
                    LogUtil.logError(TAG, "wrong index");
                    context.errorStatus =
                            new ErrorStatus(13, "no exist account");
                    reportNoAccountFailure();
                    emitter.onSuccess(Pair.create(Event.HI_SILENT_LOGIN_FAIL, context));
                    return;
                }
                // The chosen account stays on the context, and the success worker reads its i()
                // value from here.
                context.cloudAccount = accounts[index];
                LogUtil.logInfo(TAG, "countryCode: " + context.cloudAccount.e());
                LinkedHashMap<String, String> loginSuccess = new LinkedHashMap<>();
                loginSuccess.put("eventTag", "050000409");
                loginSuccess.put("eventDesc", "login_success");
                loginSuccess.put("loginSuccessRegionCode", context.cloudAccount.e());
                loginSuccess.put("loginSuccessAppId", AccountConstant.appId);
                HAUtil.reportEvent880010101(loginSuccess);
                emitter.onSuccess(Pair.create(Event.HI_SILENT_LOGIN_SUCCESS, context));
            }
        });
    }

    private void runSilentSignIn(AContext context, CompletableEmitter emitter) throws Throwable {
        LogUtil.logInfo(TAG, "toAction: silentSignIn start");
        Single<Pair<Event, AContext>> pairSingle = createSilentSignInSingle(context);
        // blockingGet waits on this io thread. If no callback settles the Single within 13
        // seconds, the timeout error is thrown out of this method into handleSilentLoginError.
        Pair<Event, AContext> pair = pairSingle.timeout(13, TimeUnit.SECONDS).blockingGet();
        LogUtil.logInfo(TAG, "toAction: silentSignIn end 1");
        // The event is fired before onComplete, so the next worker's action runs while this
        // Completable is still open.
        AccountService.inst().getStateController().fireEvent(pair.first, pair.second);
        LogUtil.logInfo(TAG, "toAction: silentSignIn end 2");
        emitter.onComplete();
    }

    /**
     * 静默登录
     */
    private void startSilentLogin(State from, State to, Event event, AContext context) {
        // blockingSubscribe keeps the calling thread waiting until the io-thread work completes or
        // fails, so this action returns only after the next event has been fired or the error
        // handler has run.
        Completable.create(emitter -> runSilentSignIn(context, emitter))
                .subscribeOn(Schedulers.io())
                .blockingSubscribe(
                        () -> onSilentSignInComplete(),
                        throwable -> handleSilentLoginError(context, throwable));
        LogUtil.logInfo(TAG, "toAction: silentSignIn end 3");
    }

    private Single<Pair<Event, AContext>> createSilentSignInSingle(AContext context) {
        Context appContext = Server.appInfo.get().getContext();
        // These seven scope strings are passed with the app id and appType to
        // CloudAccountManager.a to build the bundle.
        List<String> scopes = Arrays.asList("openid", AccountConstant.profileScope, AccountConstant.countryScope,
                AccountConstant.birthdayScope, AccountConstant.ageRangeScope,
                AccountConstant.mobileNumberScope, "email");
        Bundle bundle = CloudAccountManager.a(
                AccountConstant.appId, appType, scopes,
                true, true);
        // The Single is lazy: the m call starts only when blockingGet in runSilentSignIn
        // subscribes.
        return Single.create(emitter -> executeSilentSignIn(appContext, bundle, context, emitter));
    }
}
