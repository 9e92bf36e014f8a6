/*
 * Bridges the app's login flows to AccountService and keeps the app-side state that follows each
 * account change. The constructor hooks changeUser and postLoginCancelEvent into AccountService,
 * so sign-in, sign-out and cancel reach this class through those hooks. changeUser then resets or
 * refreshes push tokens, widgets, user data and the member card. currentUserId holds the last
 * signed-in id and lets checkSwitchUser tell a new user from the same one. Most other methods
 * forward to AccountService, and getSafeLoginStatus combines SDK state with a one-shot wait for
 * the next account change.
 */
package com.hihonor.magichome.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.hihonor.hshop.basic.bean.LoginCancelEvent;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.account.state.AccountStateController;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.utils.AccountUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UniquePushDeviceIdUtil;
import com.hihonor.magichome.widget.appwidget.WidgetPushManager;
import com.hihonor.membercard.McSingle;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {

    private final static String TAG = "LoginManager";

    /**
     * Volatile so the double-checked creation in initInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile LoginManager instance;

    public Context context;

    /**
     * Id of the last signed-in user, null when signed out; seeded in the constructor, set or
     * cleared by changeUser and read by checkSwitchUser.
     */
    public String currentUserId;

    /**
     * Captured at construction; changeUser compares it with the package name plus ":rn" to skip
     * member card updates in that process.
     */
    public String processName;

    /**
     * Creates the singleton once, and later calls keep the first context. The second null check
     * inside the lock stops two threads that both saw null from building two instances.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager(context);
                }
            }
        }
    }

    @WorkerThread
    public final void changeUser(HonorAccountInfo user, boolean isLogin) {
        LogUtil.info(TAG, "changeUser isLogin:" + isLogin);

        if (!isLogin) {
            // The widget resets go to the io scheduler so they do not hold up the clearing below,
            // and they may finish after changeUser returns.
            Schedulers.io().scheduleDirect(LoginManager::refreshWidgetPush);
            Schedulers.io().scheduleDirect(LoginManager::refreshSceneWidget);

            // 更新token
            PushTokenManager.getInstance().removeCloudToPushToken(UniquePushDeviceIdUtil.getDeviceId());

            // Clearing the id here means the next sign-in looks like a first sign-in to
            // checkSwitchUser, which then deletes the push token but skips clearHomeUserData.
            currentUserId = null;
            DataResetUtil.clearUserData();
            // 是否app执行
            if (!PackageUtils.isPackageVariant()) {
                McSingle.getInstance().notifyLogout();
            }
        } else {
            // 检查是否是切换用户
            BaseManager.getInstance().updateAccountInfo(AccountUtil.convertAccountInfo(user));
            // Must run before currentUserId is overwritten: it reads the old id through
            // getCurrentUserId, and afterwards both ids would match, so a switch would go
            // unnoticed.
            checkSwitchUser(user);
            currentUserId = user.getUserId();
            // 判断是否是RN单开进程
            boolean isRnProcess = TextUtils.equals(processName, context.getPackageName() + ":rn");
            // 是否app执行
            if (!PackageUtils.isPackageVariant() && !isRnProcess) {
                // Skipped in the package variant and in the ":rn" process; for a package named
                // "p", that process is "p:rn".
                refreshMemberCard(user);
            }
        }
    }

    /**
     * Scheduled on the io scheduler from the sign-out path of changeUser, as is
     * refreshSceneWidget.
     */
    public static void refreshWidgetPush() {
        WidgetPushManager.getInstance().clearSubscribeDevices();
    }

    public static void refreshSceneWidget() {
        SceneWidgetManager.getInstance().reset();
    }

    /**
     * Sends the id and access token first, then the name, phone and avatar, to the member card
     * singleton; accountInfo must be non-null.
     */
    public final void refreshMemberCard(HonorAccountInfo accountInfo) {
        String userId = accountInfo.getUserId();
        String accessToken = accountInfo.getAccessToken();
        String avatarUrl = accountInfo.getAvatarUrl();
        String loginUserName = accountInfo.getLoginUserName();
        String accountPhone = accountInfo.getAccountPhone();
        McSingle.getInstance().notifyLoginSuccess(userId, accessToken);
        McSingle.getInstance().updateUserInfo(loginUserName, accountPhone, avatarUrl);
        LogUtil.info(TAG, "MemberCardManager refreshMemberInfo:");
    }

    /**
     * Compares the incoming id with currentUserId. A differing id always deletes the push token,
     * and home data is cleared only when an old id exists: old "A" with new "B" does both, while
     * old null with new "B" only deletes the token. A null account or an empty id is logged and
     * ignored.
     */
    public final void checkSwitchUser(HonorAccountInfo accountInfo) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getUserId())) {
            LogUtil.error(TAG, "null userId");
            return;
        }
        String currentUserId = accountInfo.getUserId();
        String oldUserId = getCurrentUserId();
        LogUtil.info(TAG, "checkSwitchUser currentUserId:" + SecurityUtil.maskEdges(
                currentUserId) + ";oldUserId:" + SecurityUtil.maskEdges(oldUserId));
        if (!TextUtils.equals(oldUserId, currentUserId)) {
            PushTokenManager.getInstance().deletePushToken();
            if (oldUserId != null) {
                LogUtil.info(TAG, "remove old user's data");
                DataResetUtil.clearHomeUserData(false);
            }
        }
    }

    /**
     * Completes the emitter with the account-change callback's second argument, so
     * getSafeLoginStatus reports whatever that change said.
     */
    public static void emitLoginStatus(SingleEmitter<Boolean> emitter, HonorAccountInfo ai, boolean changeListener) {
        LogUtil.info(TAG, "getSageLoginStatus: changeListener " + changeListener);
        emitter.onSuccess(changeListener);
    }

    /**
     * True until getSafeLoginStatus gets its first result or error; after that the method answers
     * straight from isLogin.
     */
    public volatile boolean needsLoginRefresh = true;

    /**
     * Wires AccountService's pre-change hook to changeUser and its cancel hook to
     * postLoginCancelEvent, so account changes reported through that hook pass through this
     * instance.
     */
    public LoginManager(Context context) {
        this.context = context;
        this.processName = SysUtil.getProcessName();
        AccountService.inst().mOnNotifyAccountChangePreAction
                = (ai, isLogin) -> LoginManager.this.changeUser(ai, isLogin);
        AccountService.inst().mOnLoginCancel = LoginManager::postLoginCancelEvent;
        HonorAccountInfo accountInfo = AccountService.inst().getAccountInfo();
        // An empty stored id becomes null, so a later checkSwitchUser skips clearHomeUserData just
        // as it does for a first sign-in.
        this.currentUserId =
                (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserId())) ? accountInfo.getUserId() : null;

        AccountDataRepository.init(context);
        HMallLoginManager.INSTANCE.init();
    }

    /**
     * Posts LoginCancelEvent on the default EventBus outside the package variant. Any Throwable is
     * logged and dropped, so the cancel hook never throws back into AccountService.
     */
    public static void postLoginCancelEvent() {
        try {
            if (!PackageUtils.isPackageVariant()) {
                EventBus.getDefault().post(new LoginCancelEvent());
            }
        } catch (Throwable e) {
            LogUtil.error(TAG, "handleOnError: ", e);
        }
    }

    /**
     * Creates the instance on first use with the application context when initInstance has not
     * run.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            initInstance(HonorApplication.getAppContext());
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Login with no caller listener, so the outcomes are only logged.
     */
    public static void login(Activity activity) {
        loginWithListener(activity, null);
    }

    /**
     * With no network it shows a toast and returns without calling listener. Otherwise it hands
     * AccountService a wrapper that logs each callback and forwards it to listener when listener
     * is non-null.
     */
    public static void loginWithListener(Activity activity, HonorAccountListener listener) {
        if (!SysUtil.isNetworkConnected(HonorApplication.getAppContext())) {
            ToastUtil.showToast(HonorApplication.getAppContext(), R.string.msg_no_network_connection);
            return;
        }
        LoginManager instance = getInstance();
        if (instance == null) {
            LogUtil.warn(TAG, "login manager is null, return");
            return;
        }
        LogUtil.info(TAG, "goToLogin");
        instance.doLogin(activity, new HonorAccountListener() {
            @Override
            public void onLoginSuccess(HonorAccountInfo accountInfo) {
                LogUtil.info(TAG, "login success");
                if (listener != null) {
                    listener.onLoginSuccess(accountInfo);
                }
            }

            @Override
            public void onLoginCancelled(String error) {
                LogUtil.warn(TAG, "login cancelled, error " + error);
                if (listener != null) {
                    listener.onLoginCancelled(error);
                }
            }

            @Override
            public void onLoginFailure(String error) {
                LogUtil.warn(TAG, "error" + error);
                if (listener != null) {
                    listener.onLoginFailure(error);
                }
            }

            @Override
            public void onLogout(HonorAccountInfo logoutAccount) {
                String logoutUserId = logoutAccount != null ? logoutAccount.getUserId() : "";
                LogUtil.info(TAG, "onLogout userId" + SecurityUtil.maskEdges(logoutUserId));
                if (listener != null) {
                    listener.onLogout(logoutAccount);
                }
            }

            @Override
            public void onRegionNotSupport(String error) {
                LogUtil.warn(TAG, "onRegionNotSupport: " + error);
                BusinessDialogUtil.showAccountRegionDialog(activity, this);
                if (listener != null) {
                    listener.onRegionNotSupport(error);
                }
            }
        });
    }

    /**
     * Starts AccountService's login directly, with none of loginWithListener's network check or
     * logging wrapper.
     */
    public void doLogin(Activity activity, HonorAccountListener listener) {
        AccountService.inst().login(activity, listener);
    }

    //账号管理栏目
    public boolean manageAccount(Activity activity, HonorAccountListener listener) {
        return AccountService.inst().manageAccount(activity);
    }

    /**
     * consumer receives the Integer result that AccountService.qrCodeLoginAuth reports for the
     * scanned code.
     */
    public void loginByQrCode(String code, Consumer<Integer> consumer){
        AccountService.inst().qrCodeLoginAuth(code,consumer);
    }

    // account
    public void registerAccountListener(HonorAccountChangeListener listener) {
        AccountService.inst().registerListener(listener);
    }

    public void unregisterAccountListener(HonorAccountChangeListener listener) {
        AccountService.inst().unregisterListener(listener);
    }

    /**
     * A login listener is held only for its own login flow (see loginWithListener), so none stays
     * registered here to remove.
     */
    public void removeAccountListener(HonorAccountListener listener) {
        LogUtil.info(TAG, "removeAccountListener: login listeners are not kept");
    }

    /**
     * 废弃，后续用更简洁的推荐的调用
     */
    @Deprecated
    public void loginLegacy(HonorAccountListener listener) {

    }

    public void silentThirdSignIn(String clientId, boolean forceLogin, String loginType,
                                  HonorAuthListener listener) {
        // Same call as silentThirdSignInWithScopes, with scopes and state passed as null.
        AccountService.inst().silentThirdSignIn(clientId, forceLogin, loginType, null, null, listener);
    }

    public void silentThirdSignInWithScopes(String clientId, boolean forceLogin, String loginType,
                                            String[] scopesArray, String state, HonorAuthListener listener) {
        AccountService.inst().silentThirdSignIn(clientId, forceLogin, loginType, scopesArray, state, listener);
    }

    /**
     * Fetches a server auth code for the signed-in account and hands it to the listener with the
     * caller's request id; a failure is told as a cancel.
     */
    public void requestAuthCode(String requestId, boolean forceLogin, String appId, HonorAuthListener listener) {
        LogUtil.info(TAG, "requestAuthCode appId " + appId + ", forceLogin " + forceLogin);
        // The first element of the result pair decides success. On TRUE the listener gets
        // requestId as its status and the second element as the auth code, so (TRUE, "c1") gives
        // onAuthResult(requestId, "c1"). A null pair or any other first value ends in
        // onAuthCancelled.
        AccountService.inst().requestAuthCode(result -> {
            if (result != null && Boolean.TRUE.equals(result.first)) {
                listener.onAuthResult(requestId, result.second);
            } else {
                listener.onAuthCancelled();
            }
        });
    }

    /**
     * Plain sync: no auth check and isUserCheck false.
     */
    public void syncAccountDefault() {
        syncAccount(false, false);
    }

    /**
     * Does nothing until the privacy agreement is accepted, then syncs with isUserCheck true.
     */
    public void syncAccountAfterAgreement(HonorAccountListener listener) {
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            LogUtil.warn(TAG, "nothing to do before accepting user agreement");
            return;
        }
        syncAccountWithFlag(true);
    }

    public void syncAccountWithFlag(boolean isUserCheck) {
        syncAccount(false, isUserCheck);
    }

    /**
     * Refuses to run before the privacy agreement is accepted. The sync Single is subscribed on
     * the io scheduler and its outcome is not observed here, so callers get no completion or
     * error.
     */
    public void syncAccount(boolean shouldCheckAuth, boolean isUserCheck) {
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            LogUtil.warn(TAG, "nothing to do before accepting user agreement");
            return;
        }
        AccountService.inst().syncAccount(shouldCheckAuth, isUserCheck)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Returns isLogin and logs a warning when it is false.
     */
    public boolean hasAccountForRecovery() {
        if (!isLogin()) {
            LogUtil.warn(TAG, "syncAccountRecovery no account.");
            return false;
        }
        return true;
    }

    public HonorAccountInfo getAccountInfo() {
        // Reads through Server.accountService rather than AccountService.inst().
        return Server.accountService.get().getAccountInfo();
    }

    /**
     * The cached id kept by changeUser, not a fresh read from account info like getUserId.
     */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Once needsLoginRefresh is false, it answers synchronously with isLogin. Otherwise it works
     * on the io scheduler: an SDK state of false gives false, SDK true with isLogin true gives
     * true, and SDK true with isLogin false waits for the next account change through a temporary
     * listener. Only one of the two consumers runs, and after 15 seconds a TimeoutException goes
     * to errConsumer.
     */
    public void getSafeLoginStatus(Consumer<Boolean> resConsumer, Consumer<Throwable> errConsumer) {
        if (!needsLoginRefresh) {
            resConsumer.accept(isLogin());
            return;
        }
        LogUtil.info(TAG, "getSafeLoginStatus: start");
        // Held in an AtomicReference because the emitter lambda sets it and the subscribe
        // callbacks later unregister it.
        AtomicReference<HonorAccountChangeListener> listener = new AtomicReference<>();
        Single.create((SingleOnSubscribe<Boolean>) emitter -> {
                    // Uses the controller's cached value when present; otherwise it blocks this io
                    // thread on the SDK query.
                    Boolean loginFromHiSdk = AccountStateController.getIsLogin();
                    if (loginFromHiSdk == null) {
                        loginFromHiSdk = AccountService.inst().getIsLoginFromHiSdk().blockingGet();
                    }
                    LogUtil.info(TAG, "getSageLoginStatus: isLoginFromHiSdk " + loginFromHiSdk);
                    if (!loginFromHiSdk) {
                        emitter.onSuccess(false);
                        return;
                    }
                    boolean isLoginFromMagic = isLogin();
                    LogUtil.info(TAG, "getSageLoginStatus: isLoginFromMagic " + isLoginFromMagic);
                    if (isLoginFromMagic) {
                        emitter.onSuccess(true);
                        return;
                    }
                    // wait for the next account change to report the status
                    listener.set((ai, changeListener) -> LoginManager.emitLoginStatus(emitter, ai, changeListener));
                    AccountService.inst().registerListener(listener.get());
                })
                .subscribeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .subscribe(res -> {
                    LogUtil.info(TAG, "getSageLoginStatus: res " + res);
                    // Unregistered before reporting, so the listener from this call stays
                    // registered only until the result or error arrives.
                    AccountService.inst().unregisterListener(listener.get());
                    resConsumer.accept(res);
                    needsLoginRefresh = false;
                }, throwable -> {
                    LogUtil.error(TAG, "getSageLoginStatus: throwable ", throwable);
                    AccountService.inst().unregisterListener(listener.get());
                    errConsumer.accept(throwable);
                    needsLoginRefresh = false;
                });
    }

    /**
     * Null when no account info is available.
     */
    public String getUserId() {
        HonorAccountInfo accountInfo = getAccountInfo();
        if (accountInfo != null) {
            return accountInfo.getUserId();
        } else {
            LogUtil.info(TAG, "getUserId accountInfo is null");
            return null;
        }
    }

    /**
     * isLoggedIn, isLogin and isLogin2 all return AccountService.inst().isLogin().
     */
    public boolean isLoggedIn() {
        return AccountService.inst().isLogin();
    }

    public boolean isLogin() {
        return AccountService.inst().isLogin();
    }

    /**
     * Forwards AccountService's isFirstRefreshATDone flag.
     */
    public boolean isFirstRefreshDone(){
        return AccountService.inst().isFirstRefreshATDone();
    }

    // The names the app's callers use for the account calls above.
    public static void login(Activity activity, HonorAccountListener listener) {
        // Same flow as loginWithListener, including the no-network toast.
        loginWithListener(activity, listener);
    }

    public boolean isLogin2() {
        return isLogin();
    }

    /**
     * Same result as getAccountInfo.
     */
    public HonorAccountInfo getAccountInfo6() {
        return getAccountInfo();
    }
}
