/*
 * Builds and drives the account login state machine, where each worker class adds transitions from
 * its target states to its own state on its event, guarded by the worker's condition and run
 * through the worker's action. createController asks the account SDK whether a user is logged in,
 * derives a starting state from the cached account's tokens, and constructs the controller, which
 * builds the machine. fireEvent feeds events against the shared current state, and onTransition
 * updates that state before running the action. When the app starts with a cached logged-in
 * account, a background check compares the cached user with the SDK's current account: on a
 * mismatch it logs out and, in the foreground, starts a new login; on a match it refreshes profile
 * fields later.
 */
package com.hihonor.magichome.account.state;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.liteworker.login.HiLiteLoginFailStateWorker;
import com.hihonor.magichome.account.liteworker.login.HiLiteLoginOngoingStateWorker;
import com.hihonor.magichome.account.liteworker.login.HiLiteLoginSuccessStateWorker;
import com.hihonor.magichome.account.liteworker.logout.HiLiteLogoutStateWorker;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.account.worker.IToStateWorker;
import com.hihonor.magichome.account.worker.at.GetATFailStateWorker;
import com.hihonor.magichome.account.worker.at.GetATOngoingStateWorker;
import com.hihonor.magichome.account.worker.at.GetATSuccessStateWorker;
import com.hihonor.magichome.account.worker.login.HiLoginFailStateWorker;
import com.hihonor.magichome.account.worker.login.HiLoginOngoingStateWorker;
import com.hihonor.magichome.account.worker.login.HiLoginSuccessStateWorker;
import com.hihonor.magichome.account.worker.login.HiSystemLoginOngoingStateWorker;
import com.hihonor.magichome.account.worker.logout.HiLogoutStateWorker;
import com.hihonor.magichome.account.worker.silent.HiSilentLoginFailStateWorker;
import com.hihonor.magichome.account.worker.silent.HiSilentLoginOngoingStateWorker;
import com.hihonor.magichome.account.worker.silent.HiSilentLoginSuccessStateWorker;
import com.hihonor.magichome.account.worker.userinfo.GetUserInfoFailStateWorker;
import com.hihonor.magichome.account.worker.userinfo.GetUserInfoOngoingStateWorker;
import com.hihonor.magichome.account.worker.userinfo.GetUserInfoSuccessStateWorker;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.statemachine.StateMachine;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilder;
import com.hihonor.magichome.statemachine.builder.StateMachineBuilderFactory;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 帐号服务状态机控制器
 */
public class AccountStateController {

    private static final String TAG = "AccountStateController";

    /**
     * Login flag last reported by the SDK. resolveInitState writes it, so it stays null until a
     * createController chain has reached that step.
     */
    public static volatile Boolean isLogin;

    /**
     * Volatile because onTransition writes it from whichever thread fires an event, including the
     * background threads used in checkUserChange. fireEvent passes it as the source state, so it
     * must be updated inside onTransition.
     */
    public volatile State state;
    /**
     * Built once in the constructor. Its transitions follow the SDK mode that was in effect at
     * that moment.
     */
    public final StateMachine<State, Event, AContext> stateMachine;

    /**
     * Worker set for the full account SDK: login, system login, silent login, user-info, GetAT and
     * logout workers.
     */
    public static final List<Class<? extends IToStateWorker>> honorWorkerClasses = Arrays
            .asList(HiLoginOngoingStateWorker.class, HiSystemLoginOngoingStateWorker.class,
                    HiLoginSuccessStateWorker.class, HiLoginFailStateWorker.class,
                    HiSilentLoginOngoingStateWorker.class, HiSilentLoginSuccessStateWorker.class,
                    HiSilentLoginFailStateWorker.class, GetUserInfoOngoingStateWorker.class,
                    GetUserInfoSuccessStateWorker.class, GetUserInfoFailStateWorker.class,
                    GetATOngoingStateWorker.class, GetATSuccessStateWorker.class,
                    GetATFailStateWorker.class, HiLogoutStateWorker.class);

    /**
     * Worker set for the lite SDK: lite login and logout plus the shared user-info and GetAT
     * workers. It has no silent-login workers, which is why startLogin fires START_HI_LOGIN in
     * lite mode.
     */
    public static final List<Class<? extends IToStateWorker>> liteWorkerClasses = Arrays
            .asList(HiLiteLoginOngoingStateWorker.class, HiLiteLoginSuccessStateWorker.class,
                    HiLiteLoginFailStateWorker.class, HiLiteLogoutStateWorker.class,
                    GetUserInfoOngoingStateWorker.class, GetUserInfoSuccessStateWorker.class,
                    GetUserInfoFailStateWorker.class, GetATOngoingStateWorker.class,
                    GetATSuccessStateWorker.class, GetATFailStateWorker.class);

    public AccountStateController(State state) {
        this.state = state;
        stateMachine = buildStateMachine();
    }

    /**
     * Chooses the worker list by SDK mode and registers each worker through addWorker. A worker
     * that fails to instantiate is only logged, so the built machine lacks its transitions.
     */
    public final StateMachine<State, Event, AContext> buildStateMachine() {
        StateMachineBuilder<State, Event, AContext> builder = StateMachineBuilderFactory.create();
        List<Class<? extends IToStateWorker>> workerClasses;
        if (AccountService.inst().isUseLiteAccountSdk()) {
            LogUtil.logInfo(TAG, "buildStateMachine: use lite");
            workerClasses = liteWorkerClasses;
        } else {
            LogUtil.logInfo(TAG, "buildStateMachine: user honor");
            workerClasses = honorWorkerClasses;
        }
        workerClasses.forEach(workerClass -> addWorker(builder, workerClass));
        return builder.build(TAG);
    }


    /**
     * Full-SDK mode starts with a silent login. Lite mode goes straight to an interactive login
     * because its worker set has no silent-login workers.
     */
    public void startLogin(AContext context) {
        //轻量帐号sdk时
        if (AccountService.inst().isUseLiteAccountSdk()) {
            fireEvent(Event.START_HI_LOGIN, context);
        } else {
            fireEvent(Event.START_SILENT_LOGIN, context);
        }
    }

    /**
     * The returned state is only logged. The field itself changes only if a transition's perform
     * step calls onTransition.
     */
    public void fireEvent(@NonNull Event event, @NonNull AContext context) {
        LogUtil.logInfo(TAG, "fireEvent: start event:" + event);
        State newState = stateMachine.fireEvent(state, event, context);
        LogUtil.logInfo(TAG, "fireEvent: end event:" + event + " sate:" + newState);
    }

    public State getState() {
        return state;
    }

    /**
     * The state field is set to the target before the action runs, so an action that fires a
     * further event starts from the new state. The worker chooses its action by the source state
     * it was registered for.
     */
    public final void onTransition(IToStateWorker worker, State workerState, State from, State to,
            Event ev, AContext context) {
        LogUtil.logInfo(TAG, "AccountService buildStateMachine: from:" + from + " to:" + to + " by ev:" + ev);
        state = to;
        worker.getAction(workerState)
                .execute(from, to, ev, context);
    }

    /**
     * Adds one external transition per target state of the worker. For example, a worker with
     * target states A and B on event E adds A→S and B→S, where S is the worker's own state. The
     * loop variable hides the state field, so both lambdas capture the registered source state,
     * not the current one.
     */
    public final void addWorker(StateMachineBuilder<State, Event, AContext> builder, Class mWorkerClass) {
        try {
            // Requires an accessible no-argument constructor. Those two reflective failures are
            // caught below; a class that is not an IToStateWorker would throw a ClassCastException
            // instead.
            IToStateWorker worker = (IToStateWorker) mWorkerClass.newInstance();
            for (State state : worker.getTargetStates()) {
                builder.externalTransition()
                        .from(state)
                        .to(worker.getState())
                        .on(worker.getEvent())
                        .when(ctx -> runWorker(worker, state, ctx))
                        .perform((from, to, ev, ctx) ->
                                onTransition(worker, state, from, to, ev, ctx));
            }
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.logErrorWithThrowable(TAG, "buildStateMachine: Exception ", e);
        }
    }

    /**
     * Transition guard: the worker supplies a condition for this source-to-target pair, which is
     * then evaluated against the event's context.
     */
    public static boolean runWorker(IToStateWorker worker, State state, AContext ctx) {
        return worker.getCondition(state, worker.getState())
                .isSatisfied(ctx);
    }

    public static boolean isCurrentUser(String userId) {
        return isCurrentUser2(userId);
    }

    /**
     * 判断帐号是否发生变更
     *
     * @param lastAccountInfo 上次登录缓存的帐号信息
     */
    public static void judgeUserChange(HonorAccountInfo lastAccountInfo) {
        // Lite mode skips the check. Otherwise the check runs on the io scheduler and is
        // subscribed with no observers, so the caller continues without waiting for it.
        if (AccountService.inst().isUseLiteAccountSdk()) {
            return;
        }
        Completable.create(emitter -> checkUserChange(lastAccountInfo, emitter))
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public static Boolean getIsLogin() {
        return isLogin;
    }

    /**
     * First asks the SDK whether a user is logged in, then maps that flag to a starting state.
     */
    public static Single<State> loadInitState() {
        AccountService accountService = AccountService.inst();
        return accountService.getIsLoginFromHiSdk()
                .flatMap(isLogin -> resolveInitState(accountService, isLogin));

    }

    /**
     * Also records isLogin as a side effect. A logged-out user starts in HI_LOGOUT, and a
     * logged-in user with no cached info starts in HI_LOGIN_SUCCESS.
     */
    public static SingleSource<State> resolveInitState(AccountService accountService, Boolean isLogin)
            throws Throwable {
        LogUtil.logInfo(TAG, "getInitState: isLogin " + isLogin);
        AccountStateController.isLogin = isLogin;
        if (!isLogin) {
            return Single.just(State.HI_LOGOUT);
        }
        HonorAccountInfo accountInfo = accountService.getAccountInfo();
        LogUtil.logInfo(TAG, "getInitState: accountInfo is null: " + (accountInfo == null));
        if (accountInfo == null) {
            return Single.just(State.HI_LOGIN_SUCCESS);
        }
        // The user-change check starts asynchronously, so the controller may already exist when it
        // fires events through AccountService's controller.
        judgeUserChange(accountInfo);

        // A later check overrides an earlier one, so the access token wins. For example, a session
        // token alone gives GET_USER_INFO_SUCCESS, while both tokens give GET_AT_SUCCESS.
        State state = State.HI_LOGIN_SUCCESS;
        if (!TextUtils.isEmpty(accountInfo.getSessionToken())) {
            state = State.GET_USER_INFO_SUCCESS;
        }
        if (!TextUtils.isEmpty(accountInfo.getAccessToken())) {
            state = State.GET_AT_SUCCESS;
        }
        LogUtil.logInfo(TAG, "getInitState: end state " + state);
        return Single.just(state);
    }

    /**
     * The constructor runs only after the initial state resolves, so the machine is built on
     * whatever thread emits that result.
     */
    public static Single<AccountStateController> createController() {
        return loadInitState()
                .map(AccountStateController::new);
    }

    /**
     * Returns false when nothing is cached. TextUtils.equals treats two nulls as equal, so a null
     * userId matches a cached account whose id is null.
     */
    public static boolean isCurrentUser2(String userId) {
        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        return (accountInfo != null && TextUtils.equals(accountInfo.getUserId(), userId));
    }

    //2档登录前，提前判断是不是同一个账号，不是则退出登录，重新2档登录
    public static void checkUserChange(HonorAccountInfo lastAccountInfo,
            CompletableEmitter emitter) throws Throwable {
        // Uses the application context from Server.appInfo. The handler below receives the login
        // bundle built with createLoginBundle(true, false).
        final Context context = Server.appInfo.get().getContext();
        CloudAccountManager.c(
                context, context.getPackageName(),
                HiLoginOngoingStateWorker.createLoginBundle(true, false),
                new LoginHandler() {

                    // Logs the status and completes without touching the state machine.
                    @Override
                    public void a(ErrorStatus errorStatus) {
                        LogUtil.logInfo(TAG,
                                "asyncJudgeUserChange onError: " + errorStatus.c());
                        emitter.onComplete();
                    }

                    // Completes with no further action.
                    @Override
                    public void b(CloudAccount[] result) {
                        LogUtil.logInfo(TAG, "asyncJudgeUserChange onFinish: ");
                        emitter.onComplete();
                    }

                    // A null or empty array, or an index of -1, means no current account can be
                    // selected. In that case it logs and returns.
                    @Override
                    public void c(CloudAccount[] cloudAccounts, int currentLoginAccountIndex) {
                        if (cloudAccounts == null || cloudAccounts.length <= 0
                                || currentLoginAccountIndex == -1) {
                            LogUtil.logInfo(TAG,
                                    "asyncJudgeUserChange: onLogin cloudAccount can't got");
                            return;
                        }
                        CloudAccount cloudAccount = cloudAccounts[currentLoginAccountIndex];
                        // Compares the cached user id with j() of the account at the current
                        // index.
                        boolean inSameUser = TextUtils
                                .equals(lastAccountInfo.getUserId(), cloudAccount.j());
                        LogUtil.logInfo(TAG,
                                "asyncJudgeUserChange: onLogin isSameUser " + inSameUser);
                        // On a mismatch it reports the event and then, on a background thread,
                        // logs out first. It fires START_HI_LOGIN only while the app is
                        // foreground, and completes the emitter only after those events.
                        if (!inSameUser) {
                            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                            linkedHashMap.put("eventTag", "050000408");
                            linkedHashMap.put("eventDesc", "not_same_user_logout");
                            HAUtil.reportEvent880010101(linkedHashMap);
                            AccountUtil.runOnBackgroundThread(() -> {
                                AccountService.inst().getStateController()
                                        .fireEvent(Event.START_LOGOUT, new AContext());
                                if (SysUtil.isAppForeground()) {
                                    AccountService.inst().getStateController()
                                            .fireEvent(Event.START_HI_LOGIN, new AContext());
                                }
                                emitter.onComplete();
                            });
                            return;
                        }
                        // On a match it registers a one-time listener and completes immediately.
                        // The profile refresh then runs independently whenever that listener
                        // fires.
                        Server.appInfo.get().setAppOnOnceFrontListener(
                                () -> runOnFrontEnd(cloudAccount, context));
                        emitter.onComplete();
                    }

                    // Moves the refresh off the caller's thread.
                    private void runOnFrontEnd(CloudAccount cloudAccount, Context context) {
                        AccountUtil.runOnBackgroundThread(
                                () -> fetchUserInfo(cloudAccount, context));
                    }

                    // Time has passed since the match, so the cached user is checked again before
                    // any request is made.
                    private void fetchUserInfo(CloudAccount cloudAccount, Context context) {
                        //用户可能已经改变，如果改变了不再调后续逻辑
                        if (!AccountStateController.isCurrentUser(cloudAccount.j())) {
                            LogUtil.logInfo(TAG,
                                    "asyncJudgeUserChange: user has change");
                            return;
                        }
                        //拿到CloudAccount后，再去拿用户信息刷新内存中的用户信息
                        LogUtil.logInfo(TAG,
                                "asyncJudgeUserChange: try start getUserInfo");
                        // The error callback is empty, so a failed request leaves the cached info
                        // unchanged.
                        cloudAccount.k(context, "1000",
                                new CloudRequestHandler() {
                                    @Override
                                    public void a(ErrorStatus errorStatus) {

                                    }

                                    @Override
                                    public void b(Bundle bundle) {
                                        // The result is read from the "userInfo" parcelable. If it
                                        // is missing, or nothing is cached any more, the update is
                                        // skipped.
                                        UserInfo userInfoRetrieved = bundle
                                                .getParcelable("userInfo");
                                        HonorAccountInfo info = AccountService.inst()
                                                .getAccountInfo();
                                        if (userInfoRetrieved == null || info == null) {
                                            LogUtil.logInfo(TAG,
                                                    "asyncJudgeUserChange: accountInfo is null");
                                            return;
                                        }
                                        // This callback is asynchronous, so the user is compared a
                                        // third time before any cached data is written.
                                        if (!TextUtils.equals(info.getUserId(),
                                                cloudAccount.j())) {
                                            LogUtil.logInfo(TAG,
                                                    "asyncJudgeUserChange: user has change 2");
                                            return;
                                        }
                                        String newNickName = userInfoRetrieved.getNickName();
                                        String newLoginUserName = userInfoRetrieved
                                                .getLoginUserName();
                                        String newHeadPicUrl = userInfoRetrieved.getHeadPictureUrl();
                                        // Updates only when at least one of nickname, login name
                                        // or avatar differs. For example, a new avatar URL with
                                        // the same names still triggers updateProperty.
                                        if (TextUtils.equals(newNickName, info.getAccountName())
                                                && TextUtils.equals(newLoginUserName,
                                                info.getLoginUserName())
                                                && TextUtils.equals(newHeadPicUrl,
                                                info.getAvatarUrl())) {
                                            LogUtil.logInfo(TAG,
                                                    "asyncJudgeUserChange: updateProperty no need");
                                        } else {
                                            //帐号名称和头像等信息发生了改变
                                            AccountService.inst().getInfoService().updateProperty(
                                                    newBuilder -> updateUserProperty(newNickName,
                                                            newLoginUserName,
                                                            newHeadPicUrl, newBuilder));
                                        }
                                    }
                                });
                    }

                    // Logs only whether each new value is empty, not the values themselves. It
                    // then writes the login name and avatar into the builder that updateProperty
                    // supplies.
                    private void updateUserProperty(String newNickName, String newLoginUserName,
                            String newHeadPicUrl, HonorAccountInfo.Builder newBuilder) {
                        LogUtil.logInfo(TAG, "asyncJudgeUserChange: updateProperty newNickName"
                                + " " + TextUtils.isEmpty(newNickName) + "newLoginUserName" + " "
                                + TextUtils.isEmpty(newLoginUserName) + "newHeadPicUrl" + " " + TextUtils.isEmpty(
                                newHeadPicUrl));
                        newBuilder.setLoginUserName(newLoginUserName);
                        newBuilder.setAvatarUrl(newHeadPicUrl);
                    }

                });
    }
}
