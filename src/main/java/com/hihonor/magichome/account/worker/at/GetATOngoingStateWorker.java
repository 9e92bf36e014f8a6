/*
 * Refreshes the access token. On START_GET_AT from GET_USER_INFO_SUCCESS, GET_AT_SUCCESS or
 * GET_AT_FAIL, the machine enters GET_AT_ONGOING and startTokenRequest runs. It wraps
 * requestAccessToken in a Completable with a 10-second limit and blocks until it finishes. On
 * success the new token is left in context.tokenInfo for the success worker and GET_AT_SUCCESS is
 * fired. Every thrown check and the timeout lead to GET_AT_FAIL instead.
 */
package com.hihonor.magichome.account.worker.at;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountRepo;
import com.hihonor.magichome.account.net.bean.CommonResponseEntity;
import com.hihonor.magichome.account.net.bean.TokenInfo;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/**
 * Worker for GET_AT_ONGOING. On START_GET_AT it asks the device cloud for a new access token for
 * the stored session, then sends GET_AT_SUCCESS with the token or GET_AT_FAIL.
 */
public class GetATOngoingStateWorker implements IToStateWorker {
    private static final String TAG = "GetATOngoingState";

    /**
     * Each failed check throws instead of calling emitter.onError. Completable.create turns a
     * throw from its body into an error signal, so every check reaches the error branch in
     * startTokenRequest. execute is synchronous, so the network call runs on the subscribing
     * thread.
     */
    private static void requestAccessToken(AContext context, CompletableEmitter emitter) throws Throwable {
        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        if (accountInfo == null) {
            throw new IllegalStateException("no account info");
        }
        // The stored user id and session token are sent in exchange for a new access token.
        Response<CommonResponseEntity<TokenInfo>> response = AccountRepo.getInstance()
                .requestAccessToken(accountInfo.getUserId(), accountInfo.getSessionToken())
                .execute();
        // Any HTTP response outside the success range fails here, with its code and message.
        if (!response.isSuccessful()) {
            throw new IllegalStateException("response fail code:" + response.code() + " message:" + response.message());
        }
        CommonResponseEntity<TokenInfo> body = response.body();
        if (body == null) {
            throw new IllegalStateException("response body is null");
        }
        // The body's error code must be the string "0". Any other value, null included, fails and
        // becomes the exception message; for example "1001" throws IllegalStateException("1001").
        if (!"0".equals(body.getErrorCode())) {
            throw new IllegalStateException(body.getErrorCode());
        }
        if (body.getData() == null) {
            throw new IllegalStateException("token info is null");
        }
        // Set before onComplete so the success worker finds the token on the same context.
        context.tokenInfo = body.getData();
        emitter.onComplete();
    }

    /**
     * Blocks for up to 10 seconds; the next event is sent from inside this action, as the user-info
     * worker does.
     */
    private static void startTokenRequest(AContext context) {
        // timeout turns a request still running after 10 seconds into a TimeoutException, handled
        // like any other error. blockingSubscribe then calls one of the two handlers, so exactly
        // one event is fired.
        Completable.create(emitter -> requestAccessToken(context, emitter))
                .timeout(10, TimeUnit.SECONDS)
                .blockingSubscribe(
                        () -> AccountService.inst().getStateController().fireEvent(Event.GET_AT_SUCCESS, context),
                        throwable -> {
                            // The throwable is logged so the failed check, or the timeout, can be
                            // seen.
                            LogUtil.logErrorWithThrowable(TAG, "refresh access token: ", throwable);
                            AccountService.inst().getStateController().fireEvent(Event.GET_AT_FAIL, context);
                        });
    }

    @Override
    public Event getEvent() {
        return Event.START_GET_AT;
    }

    @Override
    public State getState() {
        return State.GET_AT_ONGOING;
    }

    @Override
    public Action<State, Event, AContext> getAction(State from) {
        return (from1, to, event, context) -> startTokenRequest(context);
    }

    /**
     * AccountService starts a token request from these states (syncAccount).
     */
    @Override
    public List<State> getTargetStates() {
        // GET_AT_FAIL as a source lets a failed refresh be retried; GET_AT_SUCCESS lets a later
        // refresh follow an earlier one.
        return Arrays.asList(State.GET_USER_INFO_SUCCESS, State.GET_AT_SUCCESS, State.GET_AT_FAIL);
    }
}
