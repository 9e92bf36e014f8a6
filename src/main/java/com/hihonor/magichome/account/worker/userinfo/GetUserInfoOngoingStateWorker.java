/*
 * Runs the user-info request when START_GET_USER_INFO enters GET_USER_INFO_ONGOING.
 * startUserInfoRequest wraps the synchronous call in requestUserInfo in a Completable with a
 * 10-second timeout and blocks the calling thread until it ends. On success the account data is
 * left in the shared AContext and GET_USER_INFO_SUCCESS is fired. A thrown exception, a timeout or
 * a rejected response instead goes to onUserInfoError, which fires GET_USER_INFO_FAIL. Failures
 * are also reported as analytics events through reportUserInfoFailed.
 */
package com.hihonor.magichome.account.worker.userinfo;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.data.AccountRepo;
import com.hihonor.magichome.account.net.bean.CommonResponseEntity;
import com.hihonor.magichome.account.net.bean.ThirdPartAccountInfo;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.statemachine.Action;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public class GetUserInfoOngoingStateWorker implements IToStateWorker {

    private static final String TAG = "GetUserInfoOngoingState";

    /**
     * Runs inside Completable.create, so every exception thrown here becomes an error signal
     * rather than escaping. Only a response that succeeded at HTTP level, has a non-null body,
     * error code "0" and non-null data reaches onComplete.
     */
    private static void requestUserInfo(AContext context, CompletableEmitter emitter)
            throws Throwable {

        // 请求个人中心的getUserInfo接口，等待返回
        Response<CommonResponseEntity<ThirdPartAccountInfo>> response =
                AccountRepo.getInstance()
                        .requestAccountInfo(context.accountId)
                        .execute();
        if (response.isSuccessful()) {
            CommonResponseEntity<ThirdPartAccountInfo> accountLoginResponse =
                    response.body();
            if (accountLoginResponse == null) {
                throw new IllegalStateException("response body is null");
            }
            // Any code other than the string "0", null included, is a failure. The code also
            // becomes the exception message, so for code X the event is reported twice with reason
            // X: once here and once in onUserInfoError.
            if (!"0".equals(accountLoginResponse.getErrorCode())) {
                LogUtil.logInfo(TAG, "getDeviceCloudAccount: fail " + accountLoginResponse.getErrorCode());
                //上报点1，获取用户三清单信息失败从而导致登录失败的事件
                reportUserInfoFailed(accountLoginResponse.getErrorCode());
                throw new IllegalStateException(accountLoginResponse.getErrorCode());
            }
            // Stored before the null check, so a null result leaves thirdPartAccountInfo null in
            // the context when the fail event fires.
            context.thirdPartAccountInfo = accountLoginResponse.getData();
            if (context.thirdPartAccountInfo == null) {
                //上报点2，获取用户三清单信息失败从而导致登录失败的事件
                reportUserInfoFailed("thirdPartAccountInfo is null");
                throw new IllegalStateException("thirdPartAccountInfo is null");
            }
            emitter.onComplete();
        } else {
            // 请求失败，抛出异常交由外层的失败处理
            throw new IllegalStateException(
                    "response fail code:" + response.code() + " message:" + response.message());

        }
    }

    /**
     * Runs on completion: it reports the success event, then fires GET_USER_INFO_SUCCESS with the
     * same context, whose thirdPartAccountInfo the success worker reads.
     */
    public static void onUserInfoSuccess(AContext context) throws Throwable {
        LogUtil.logInfo(TAG, "getDeviceCloudAccount: success");
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "050000404");
        eventMap.put("eventDesc", "get_user_info_success");
        HAUtil.reportEvent880010101(eventMap);
        AccountService.inst()
                .getStateController()
                .fireEvent(Event.GET_USER_INFO_SUCCESS, context);
    }

    public static void onUserInfoError(AContext context, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getDeviceCloudAccount: throwable ", throwable);
        // The message lands in openId, which the fail worker passes to onLoginFailure. An HTTP
        // 500, for example, yields "response fail code:500 message:" followed by the server's
        // message; a timeout yields whatever RxJava's timeout exception carries.
        context.openId = throwable.getMessage();
        //上报点3，获取用户三清单信息失败从而导致登录失败的事件
        reportUserInfoFailed(throwable.getMessage());
        AccountService.inst()
                .getStateController()
                .fireEvent(Event.GET_USER_INFO_FAIL, context);
    }

    public static void startUserInfoRequest(State from, State to, Event event, AContext context) {
        LogUtil.logInfo(TAG, "toAction: ");
        // 阻塞等待请求结果，超时时间10秒
        Completable.create(emitter -> requestUserInfo(context, emitter))
                .timeout(10, TimeUnit.SECONDS)
                .blockingSubscribe(
                        () -> onUserInfoSuccess(context),
                        (throwable) -> onUserInfoError(context, throwable));

        // Reached only after the success or error handler has finished, because blockingSubscribe
        // does not return before the Completable ends.
        LogUtil.logInfo(TAG, "toAction: end");
    }

    /**
     * The reason may be null when the throwable has no message; the map keeps insertion order.
     */
    public static void reportUserInfoFailed(String reason) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        eventMap.put("eventTag", "050000405");
        eventMap.put("eventDesc", "get_user_info_failed");
        eventMap.put("getUserInfoFailedReason", reason);
        HAUtil.reportEvent880010101(eventMap);
    }

    @Override
    public Event getEvent() {
        return Event.START_GET_USER_INFO;
    }

    @Override
    public State getState() {
        return State.GET_USER_INFO_ONGOING;
    }

    @Override
    public Action<State, Event, AContext> getAction(State oldState) {
        return (from, to, event, context) -> startUserInfoRequest(from, to, event, context);
    }

    @Override
    public List<State> getTargetStates() {
        // isUseLiteAccountSdk is read on every call and picks the single state: HI_LOGIN_SUCCESS
        // for the lite SDK, HI_SILENT_LOGIN_SUCCESS otherwise.
        return Collections.singletonList(AccountService.inst().isUseLiteAccountSdk() ? State.HI_LOGIN_SUCCESS : State.HI_SILENT_LOGIN_SUCCESS);
    }
}
