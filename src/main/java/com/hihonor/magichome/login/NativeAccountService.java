/*
 * Keeps the app's signed-in account state by driving an external account SDK and a system content
 * provider, and passes each outcome on to registered listeners. A login or silent refresh sets
 * isLoginning under listenerLock, arms a ten-second main-thread timeout, and hands one of the
 * LoginHandler objects to CloudAccountManager. The handler callbacks then build accountInfo, fetch
 * extra profile data through AccountDataRepository and end in notifyLoginSuccess, or route error
 * codes through handleOnError. After a success an access-token refresh is scheduled 59 minutes
 * ahead, and refresh errors may re-run the silent login or log the user out. Account broadcasts
 * about removal, avatar or nickname changes update the same accountInfo, while resetLoginState
 * clears the progress flags, the one-shot listener queue and, optionally, the account.
 */
package com.hihonor.magichome.login;

import com.hihonor.magichome.account.net.bean.TokenInfo;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.cloudservice.common.internal.LoginHandler;
import com.hihonor.cloudservice.honorid.api.CloudAccountManager;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.hshop.basic.bean.LoginCancelEvent;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.TranslucentActivity;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.TimerUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class NativeAccountService implements HonorAccountServiceIntf {
    public static final String TAG = NativeAccountService.class.getSimpleName();

    /**
     * Written into every login bundle by buildLoginBundle and passed to the silent sign-in calls,
     * so every request from this class uses the same channel value.
     */
    public static final int loginChannel = AccountConstant.nativeChannel;

    /**
     * Static, so every instance shares it; it guards the check-and-set of isLoginning in login and
     * refreshLogin and the listener loops in notifyLoginSuccess and handleNotLogin.
     */
    public static final Object listenerLock = new Object();
    /**
     * Identity token for the delayed timeout runnable; the LoginHandler callbacks pass it to
     * removeCallbacksAndMessages so that only the timeout, not other posts on the main handler, is
     * cancelled.
     */
    public static final Object timeoutToken = new Object();

    /**
     * Bound to the main looper, so the login timeout from startLoginTimeout runs on the main
     * thread whichever thread started the login.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    /**
     * Long-lived listener set by addAccountListener; unlike accountListeners it survives
     * resetLoginState and is notified alongside the list on success, failure and logout.
     */
    public HonorAccountListener accountListener;

    /**
     * Listeners waiting on the current login attempt; resetLoginState clears it, so each
     * registration lasts only until the next success, failure or logout. Copy-on-write lets the
     * notify loops iterate while other calls add or remove entries.
     */
    public CopyOnWriteArrayList<HonorAccountListener> accountListeners;

    public UserInfoChangeListener userInfoChangeListener;

    /**
     * Immutable snapshot replaced through toBuilder() on every change; null means no account has
     * been built yet or it was dropped by resetLoginState(true) or handleOnError.
     */
    public HonorAccountInfo accountInfo;

    /**
     * Non-null once a sign-in callback has selected an account; login treats a non-null value as
     * already signed in and answers at once.
     */
    public CloudAccount cloudAccount;

    /**
     * Counts retries for error code 39 in the non-AIDL branch of handleOnError; capped at 3 and
     * set back to 0 whenever silentSignInHandler.c runs.
     */
    public int silentSignInRetryCount = 0;

    /**
     * Read without the lock as a fast path and checked again inside listenerLock; the timeout
     * runnable clears it after 10 s if no callback arrives.
     */
    public volatile boolean isLoginning;
    /**
     * Chooses which error table handleOnError applies: true for attempts started by login, false
     * for refreshLogin and after accountsByTypeHandler.c has run.
     */
    public volatile boolean isAidlLogin;

    /**
     * Set to true only by buildAccountInfo and reported by isUserInfoReady.
     */
    public volatile boolean hasUserInfo = false;

    /**
     * Server auth code saved by handleThirdOnLogin; when present, buildAccountInfo writes it over
     * the code copied from the account.
     */
    public String authCode;
    public boolean isRefreshScheduled;
    /**
     * Set to true by handleOnError for codes 30 or 68 on the non-AIDL path, then passed as the
     * isAuth flag by later login calls.
     */
    public boolean needAuth = false;

    /**
     * Kept only while an attempt started by login is in progress; handleOnError needs it for error
     * code 40, and resetLoginState drops it.
     */
    public Activity loginActivity;
    // timestamps of recent user info requests, used to limit the request rate
    public List<Long> requestTimestamps = new ArrayList<>();
    /**
     * Created lazily by scheduleAtRefresh and reused; any earlier task is cancelled before a new
     * one is set.
     */
    public TimerUtil.HonorTimer refreshTimer;

    public static final int reqClientType = AccountConstant.clientType;

    /**
     * Constructor.
     *
     * @param context the context obtained
     */
    public NativeAccountService(Context context) {
        this.context = context;
        cloudAccount = null;
        accountInfo = null;
        isLoginning = false;
        isAidlLogin = false;
        isRefreshScheduled = false;
        accountListeners = new CopyOnWriteArrayList<>();
    }

    /**
     * If an account is already held, the listener gets onLoginSuccess right away and is not
     * queued. Otherwise the listener is queued once and the activity remembered; checking
     * isLoginning both outside and inside listenerLock lets concurrent callers start only one
     * request, and later callers just wait on their queued listener. Returns true on every path.
     */
    @Override
    public boolean login(Activity activity, HonorAccountListener accountListener) {
        if (cloudAccount != null) {
            LogUtil.info(TAG, "login ---> onLogined");
            if (accountListener != null) {
                accountListener.onLoginSuccess(accountInfo);
            }
        } else {
            if (accountListener != null) {
                if (!accountListeners.contains(accountListener)) {
                    accountListeners.add(accountListener);
                }
            }
            loginActivity = activity;
            if (isLoginning) {
                LogUtil.info(TAG, "login isLoginning");
                return true;
            }
            synchronized (listenerLock) {
                LogUtil.info(TAG, "login LOCK");
                if (!isLoginning) {
                    isLoginning = true;
                    isAidlLogin = true;
                    startLoginTimeout();
                    // The isAidlLogin field, not the bundle's AIDL flag (false here), selects the
                    // error table in handleOnError; needAuth carries over from an earlier error.
                    loginWithBundle(false, needAuth);
                } else {
                    LogUtil.info(TAG, "login isLoginning");
                }
            }
        }
        return true;
    }

    @Override
    public void loginSilently(Activity activity, HonorAccountListener listener) {
        // Ignores the activity and delegates to refreshLogin, so a request starts only when the
        // content provider reports a login.
        refreshLogin(listener, false);
    }

    @Override
    public void addAccountListenerWithFlag(HonorAccountListener listener, boolean isActive) {
        addAccountListener(listener);
        // An active listener also triggers a silent refresh, which registers it both as the
        // long-lived accountListener and as a one-shot entry in accountListeners.
        if (isActive) {
            refreshLogin(listener, false);
        }
    }

    @Override
    public void authorize(String scopes, boolean isBackground, String deviceModel, HonorAuthListener listener) {
        // Foreground calls (isBackground false) allow the auth prompt activity on error code 55;
        // the scopes argument is not passed on.
        silentThirdSignIn(deviceModel, !isBackground, context.getPackageName(), listener);
    }

    @Override
    public boolean handleLoginResult(Intent data) {
        // Only the broadcast actions recognised by handleAccountBroadcast count as handled; a null
        // intent returns false.
        return data != null && handleAccountBroadcast(data);
    }

    @Override
    public boolean isAccountValid() {
        // Both the SDK account and the built info must exist; after handleOnError clears
        // accountInfo this is false even while cloudAccount is still set.
        return cloudAccount != null && accountInfo != null;
    }

    /**
     * background login.
     */
    public void refreshLogin(HonorAccountListener accountListener, boolean isForThirdAutologin) {
        // The listener is queued before any early return, so a caller arriving while a login runs
        // is still notified when that attempt ends.
        if (accountListener != null) {
            if (!accountListeners.contains(accountListener)) {
                accountListeners.add(accountListener);
            }
        }
        if (isLoginning) {
            LogUtil.info(TAG, "login isLoginning");
            return;
        }
        // The provider check comes before the lock: when the system reports no login, local data
        // is cleared and each queued listener gets onLogout instead of a request being made.
        if (!isLoggedIn()) {
            handleNotLogin();
            return;
        }
        synchronized (listenerLock) {
            LogUtil.info(TAG, "login LOCK");
            if (!isLoginning) {
                isLoginning = true;
                // Silent attempts use the non-AIDL error table in handleOnError.
                isAidlLogin = false;
                startLoginTimeout();
                silentSignIn();
            } else {
                LogUtil.info(TAG, "login isLoginning");
            }
        }
    }

    @Override
    public HonorAccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Opens the account settings screen by action string with request code 3001 only when
     * isLoggedIn is true; any exception while starting the activity is logged and reported as
     * false.
     */
    public boolean openAccountCenter(Activity activity, HonorAccountListener accountListener) {
        if (!isLoggedIn()) {
            LogUtil.info(TAG, "user not login");
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.ACTION_MAIN_SETTINGS");
            IntentHelper.startActivityForResult(activity, intent, TAG, 3001);
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Queries the provider's has_login URI and returns true as soon as any row's hasLogin column
     * equals 1; no context, a null cursor, no matching row or an IllegalArgumentException all give
     * false. The finally block closes the cursor on every path, including the early return from
     * inside the loop.
     */
    @Override
    public boolean isLoggedIn() {
        if (context == null) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.id.api.provider/has_login");
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex("hasLogin"));
                    LogUtil.info(TAG, "hasLogin status " + status);
                    if (status == 1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "get Login Status error!");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Handles three account actions and returns true for each; any other action returns false so
     * callers can tell unrelated intents apart.
     */
    public boolean handleAccountBroadcast(Intent intent) {
        if (intent == null) {
            LogUtil.debug(TAG, "null intent");
            return false;
        }
        String action = intent.getAction();
        LogUtil.debug(TAG, "action = :", action);
        if ("com.hihonor.id.loginSuccess.anonymous".equals(action)) {
            // Anonymous-login success is delegated to LoginManager's default sync.
            LoginManager.getInstance().syncAccountDefault();
            return true;
        } else if ("com.hihonor.id.ACTION_REMOVE_ACCOUNT".equals(action)) {
            // Logout is signalled only when an account was built here; with no accountInfo the
            // broadcast is acknowledged without notifying anyone.
            String deviceSpUserId =
                    this.accountInfo == null ? null : this.accountInfo.getOpenId();
            if (deviceSpUserId == null) {
                LogUtil.debug(TAG, "no user logouted");
                return true;
            }
            if (this.accountListener != null) {
                this.accountListener.onLogout(accountInfo);
            }
            for (HonorAccountListener accountListener : accountListeners) {
                accountListener.onLogout(accountInfo);
            }
            // Passing true drops cloudAccount and accountInfo, so isAccountValid turns false and
            // the next login goes back to the SDK.
            resetLoginState(true);
            return true;
        } else if ("com.hihonor.id.ACTION_HEAD_PIC_CHANGE".equals(action)) {
            // A default instance gives the builder calls below something to copy even before any
            // login completed.
            if (this.accountInfo == null) {
                LogUtil.info(TAG, "mAccountInfo is null");
                this.accountInfo = HonorAccountInfo.getDefaultInstance();
            }

            // Profile changes are applied only while an account is held; without one the app
            // resynchronises through LoginManager instead.
            if (cloudAccount != null) {
                boolean isHeadPicChange = IntentHelper.getBooleanExtra(intent, "headPicChange", false);
                if (isHeadPicChange) {
                    String headPicUrl = IntentHelper.getStringExtra(intent, "fileUrlB");
                    LogUtil.info(TAG,
                            "receive headPic change broadcast, isHeadPicChange :" + isHeadPicChange
                                    + ",url:" + SecurityUtil.anonymize(headPicUrl));
                    // Objects.toString maps a missing extra to an empty string, so the builder
                    // never receives null.
                    this.accountInfo = this.accountInfo.toBuilder().setAvatarUrl(Objects.toString(headPicUrl, "")).build();
                }
                boolean isNickNameChange = IntentHelper.getBooleanExtra(intent, "nickNameChange", false);
                if (isNickNameChange) {
                    String nickName = IntentHelper.getStringExtra(intent, "nickName");
                    LogUtil.info(TAG,
                            "receive nickname change broadcast, isNickNameChange :"
                                    + isNickNameChange + ",nickName:" + SecurityUtil.anonymize(nickName));
                    this.accountInfo = this.accountInfo.toBuilder().setLoginUserName(Objects.toString(nickName, "")).build();
                }
                // The change listener gets the merged values, so a nickname-only change still
                // reports the current avatar URL.
                if (isHeadPicChange || isNickNameChange) {
                    // notify the change accountInfo to listener
                    LogUtil.info(TAG, "notify the change to listener");
                    if (userInfoChangeListener != null) {
                        userInfoChangeListener
                                .onUserInfoChanged(accountInfo.getLoginUserName(), accountInfo.getAvatarUrl());
                    }
                }
            } else {
                LoginManager.getInstance().syncAccountDefault();
            }
            return true;
        }
        return false;
    }

    @Override
    public void addAccountListener(HonorAccountListener accountListener) {
        // Replaces rather than adds: only one long-lived listener is kept, and it is separate from
        // accountListeners.
        this.accountListener = accountListener;
    }

    @Override
    public void addUserInfoChangeListener(UserInfoChangeListener listener) {
        this.userInfoChangeListener = listener;
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (context == null) {
            return;
        }
        // Registers with no permission and no handler, so the receiver runs on the main thread;
        // does nothing when context is null.
        context.registerReceiver(broadcastReceiver, intentFilter, null, null);
    }

    @Override
    public void requestQrCodeLogin(String accountId, ResultCallback<QrCodeLoginAuthResult> callback) {
        // QR-code login is not supported by this implementation; the callback is never invoked.
        LogUtil.warn(TAG, "native account sdk, skip qrCodeLoginAuth.");
    }

    /**
     * Builds the request bundle from four keys: the channel and client type constants plus the two
     * flags given by the caller.
     */
    public final Bundle buildLoginBundle(boolean isAIDL, boolean isAuth) {
        Bundle bundle = new Bundle();
        bundle.putInt("loginChannel", loginChannel);
        bundle.putInt("reqClientType", reqClientType);
        bundle.putBoolean("AIDL", isAIDL);
        bundle.putBoolean("needAuth", isAuth);
        return bundle;
    }

    /**
     * Posts, tagged with timeoutToken, a runnable that clears isLoginning after 10 * 1000 = 10000
     * ms, so a login whose callbacks never arrive does not block later attempts. It neither
     * notifies listeners nor clears accountListeners.
     */
    public final void startLoginTimeout() {
        mainHandler.postDelayed(() -> {
            LogUtil.info(TAG, "set mIsLoginning false");
            isLoginning = false;
        }, timeoutToken, 10 * 1000);
    }

    /**
     * Sends the bundle with accountsByTypeHandler, whose c callback then moves on to silentSignIn.
     */
    public final void loginWithBundle(boolean isAIDL, boolean isAuth) {
        CloudAccountManager.c(context,
                context.getPackageName(), buildLoginBundle(isAIDL, isAuth), accountsByTypeHandler);
    }

    /**
     * Requests the listed scopes through CloudAccountManager.a and .m with silentSignInHandler as
     * the callback. If building or sending throws, isLoginning is cleared so a later call can try
     * again; the posted timeout is left in place.
     */
    public final void silentSignIn() {
        List<String> scopeList = Arrays.asList("openid", AccountConstant.baseProfileScope,
                AccountConstant.countryScope,
                AccountConstant.birthdayScope, AccountConstant.mobileNumberScope,
                AccountConstant.ageRangeScope, "email");
        try {
            Bundle singleLoginBundle = CloudAccountManager.a(AccountConstant.appId, loginChannel,
                    scopeList, true, true);
            LogUtil.info(TAG, "silentSignIn bundle:" + singleLoginBundle);
            CloudAccountManager.m(context, context.getPackageName(), singleLoginBundle,
                    silentSignInHandler);
        } catch (Exception e) {
            isLoginning = false;
            LogUtil.error(TAG, "failed to sign in");
        }
    }

    /**
     * Notifies the long-lived listener and then each queued listener with the current accountInfo,
     * then forces a fresh token-refresh schedule by clearing isRefreshScheduled before
     * scheduleAtRefresh. The final resetLoginState(false) keeps the account but empties the queue
     * and the progress flags.
     */
    public final void notifyLoginSuccess() {
        LogUtil.info(TAG, "notify login success");
        if (accountListener != null) {
            accountListener.onLoginSuccess(accountInfo);
        }
        synchronized (listenerLock) {
            if (accountListeners != null) {
                for (HonorAccountListener accountListener : accountListeners) {
                    accountListener.onLoginSuccess(accountInfo);
                }
            }
        }
        isRefreshScheduled = false;
        scheduleAtRefresh();
        resetLoginState(false);
    }

    /**
     * Clears user data through DataResetUtil, tells queued listeners about the logout while
     * holding listenerLock, then resets with the account removed; the long-lived accountListener
     * is not notified here.
     */
    public final void handleNotLogin() {
        LogUtil.info(TAG, "handleOnNotLogin");
        DataResetUtil.clearUserData();
        synchronized (listenerLock) {
            for (HonorAccountListener accountListener : accountListeners) {
                accountListener.onLogout(accountInfo);
            }
            resetLoginState(true);
        }
    }

    /**
     * Callbacks for silentSignIn; each first cancels the pending timeout. c also resets the retry
     * counter before selecting the account, b only resets state, and a passes the error to
     * handleOnError.
     */
    public LoginHandler silentSignInHandler = new LoginHandler() {
        @Override
        public void c(CloudAccount[] cloudAccounts, int resultCode) {
            LogUtil.info(TAG, "silentSignIn onLogin");
            mainHandler.removeCallbacksAndMessages(timeoutToken);
            silentSignInRetryCount = 0;
            handleOnLogin(cloudAccounts, resultCode);
        }

        @Override
        public void b(CloudAccount[] cloudAccounts) {
            LogUtil.info(TAG, "silentSignIn onFinish");
            mainHandler.removeCallbacksAndMessages(timeoutToken);
            handleOnFinish(cloudAccounts);
        }

        @Override
        public void a(ErrorStatus errorStatus) {
            LogUtil.info(TAG, "silentSignIn onError");
            mainHandler.removeCallbacksAndMessages(timeoutToken);
            handleOnError(errorStatus);
        }
    };

    /**
     * Callbacks for loginWithBundle. Its c neither cancels the timeout nor builds an account; it
     * switches to the non-AIDL table and chains into silentSignIn, whose handler finishes the
     * flow. Errors reaching a here still use the AIDL table because isAidlLogin stays true until c
     * runs.
     */
    public LoginHandler accountsByTypeHandler = new LoginHandler() {
        @Override
        public void c(CloudAccount[] cloudAccounts, int resultCode) {
            LogUtil.info(TAG, "getAccountsByType onLogin");
            isAidlLogin = false;
            silentSignIn();
        }

        @Override
        public void b(CloudAccount[] cloudAccounts) {
            LogUtil.info(TAG, "getAccountsByType onFinish");
            mainHandler.removeCallbacksAndMessages(timeoutToken);
            handleOnFinish(cloudAccounts);
        }

        @Override
        public void a(ErrorStatus errorStatus) {
            LogUtil.info(TAG, "getAccountsByType onError");
            mainHandler.removeCallbacksAndMessages(timeoutToken);
            handleOnError(errorStatus);
        }
    };

    /**
     * Shared end state for finished attempts: the one-shot listener queue is emptied and the
     * progress flags and activity are dropped. Only when isClearAccountInfo is true are the
     * account and its info discarded; the long-lived accountListener is left as it is.
     */
    public final void resetLoginState(boolean isClearAccountInfo) {
        accountListeners.clear();
        isLoginning = false;
        isAidlLogin = false;
        loginActivity = null;
        if (isClearAccountInfo) {
            cloudAccount = null;
            accountInfo = null;
        }
    }

    /**
     * resultCode is used as an index into cloudAccounts: with two accounts, resultCode 1 picks the
     * second, while 2 or -1 only logs. On a valid pick the info is built and fetchUserInfo decides
     * when listeners hear of the success.
     */
    public final void handleOnLogin(CloudAccount[] cloudAccounts, int resultCode) {
        LogUtil.info(TAG, "handleOnLogin");
        if (cloudAccounts != null && cloudAccounts.length > 0) {
            if (resultCode >= 0 && resultCode < cloudAccounts.length) {
                cloudAccount = cloudAccounts[resultCode];
                accountInfo = buildAccountInfo(cloudAccount);
                fetchUserInfo(accountInfo.getUserId());
            } else {
                LogUtil.error(TAG, "wrong index");
            }
        } else {
            LogUtil.error(TAG, "cloudAccounts is null or accounts is invalid");
        }
    }

    /**
     * Copies the account's fields into a new builder, mapping each null to an empty string, then
     * passes a CloudRequestHandler to cloudAccount.k. That handler's b reads a userInfo parcelable
     * and, when the accountInfo field exists and its avatar is still empty, stores the head
     * picture URL and informs the change listener. A stored authCode overrides the copied code.
     */
    public final HonorAccountInfo buildAccountInfo(CloudAccount cloudAccount) {
        HonorAccountInfo.Builder accountInfo = HonorAccountInfo.newBuilder();
        accountInfo.setUserId(Objects.toString(cloudAccount.j(), ""));
        accountInfo.setAccessToken(Objects.toString(cloudAccount.a(), ""));
        accountInfo.setAccountName(Objects.toString(cloudAccount.c(), ""));
        accountInfo.setCountryCode(Objects.toString(cloudAccount.e(), ""));
        accountInfo.setLoginUserName(Objects.toString(cloudAccount.g(), ""));
        accountInfo.setOpenId(Objects.toString(cloudAccount.h(), ""));
        accountInfo.setAuthCode(Objects.toString(cloudAccount.i(), ""));

        cloudAccount.k(context, "1001", new CloudRequestHandler() {
            @Override
            public void b(Bundle bundle) {
                LogUtil.debug(TAG, "onFinish: ");
                UserInfo userInfo = bundle.getParcelable("userInfo");
                // Reads the field rather than the local builder, so the result applies to whatever
                // info is current when the bundle arrives and is skipped while the field is null.
                HonorAccountInfo currentInfo = NativeAccountService.this.accountInfo;
                if (userInfo != null && currentInfo != null
                        && TextUtils.isEmpty(currentInfo.getAvatarUrl())
                ) {
                    currentInfo = currentInfo.toBuilder().setAvatarUrl(Objects.toString(userInfo.getHeadPictureUrl(), "")).build();
                    NativeAccountService.this.accountInfo = currentInfo;
                    if (userInfoChangeListener != null) {
                        userInfoChangeListener.onUserInfoChanged(currentInfo.getLoginUserName(),
                            currentInfo.getAvatarUrl());
                    }
                } else {
                    if (currentInfo == null) {
                        LogUtil.info(TAG, "get avatar err: accountInfo is null");
                    }
                    if (userInfo != null && TextUtils.isEmpty(userInfo.getHeadPictureUrl())) {
                        LogUtil.info(TAG, "get avatar err: headPictureUrl is null");
                    }
                }
            }

            @Override
            public void a(ErrorStatus errorStatus) {
                // Error details are only logged; the login continues without an avatar.
                LogUtil.info(TAG,
                        "getUserInfoErr: " + errorStatus.c() + ": " + errorStatus.d());
            }
        });

        if (authCode != null) {
            accountInfo.setAuthCode(authCode);
        }

        hasUserInfo = true;
        return accountInfo.build();
    }

    /**
     * Ends the attempt but keeps any account already built.
     */
    public final void handleOnFinish(CloudAccount[] cloudAccounts) {
        resetLoginState(false);
    }

    /**
     * accountInfo is discarded first, so even the retry paths start without info. A null status
     * just resets everything; otherwise isAidlLogin picks a table of codes where some codes return
     * early to retry while the rest fall through to the failure notice and a reset that clears the
     * account.
     */
    public final void handleOnError(ErrorStatus errorStatus) {
        accountInfo = null;
        LogUtil.error(TAG, "handleOnError");
        if (errorStatus == null) {
            LogUtil.error(TAG, "errorStatus is null");
            resetLoginState(true);
        } else {
            int errCode = errorStatus.c();
            String errReason = errorStatus.d();
            LogUtil.error(TAG, "errCode=" + errCode + "  reason=" + errReason);
            if (isAidlLogin) {
                // Code 31 retries loginWithBundle without auth, and 30 or 68 retry with auth; both
                // return, so the listeners stay queued and isLoginning stays set for the retry.
                if (errCode == 31) {
                    LogUtil.error(TAG, "Call the non-AIDL login interface to log in again");
                    loginWithBundle(false, false);
                    return;
                } else if (errCode == 30 || errCode == 68) {
                    LogUtil.error(TAG,
                            "If the AIDL authentication login finds that ST is invalid,call "
                                    + "the non-AIDL authentication login interface");
                    loginWithBundle(false, true);
                    return;
                } else if (errCode == 29) {
                    LogUtil.error(TAG,
                            "The service signature is incorrect. Check whether the service "
                                    + "has a"
                                    + "signature and whether the signature has been configured on "
                                    + "the"
                                    + " account server");
                } else if (errCode == 34) {
                    LogUtil.error(TAG,
                            "Honor account apk does not exist, you need to call the"
                                    + " initial interface to download");
                } else if (errCode == 3002) {
                    LogUtil.error(TAG,
                            "Account SDK shouldn't send this error, this is a bug! we ignore it.");
                    // Code 3002 is treated as a cancel: queued listeners get onLoginCancelled, a
                    // LoginCancelEvent goes out on EventBus, and the flags are cleared without
                    // resetLoginState, so the listener queue and cloudAccount are kept.
                    for (HonorAccountListener accountListener : accountListeners) {
                        accountListener.onLoginCancelled(errReason);
                    }
                    EventBus.getDefault().post(new LoginCancelEvent());
                    isLoginning = false;
                    isAidlLogin = false;
                    loginActivity = null;
                    return;
                } else if (errCode == 40) {
                    LogUtil.error(TAG, "bind service system error");
                    // Code 40 hands the remembered activity and silentSignInHandler to
                    // CloudAccountManager.j and returns; without an activity nothing further
                    // happens.
                    if (loginActivity != null) {
                        CloudAccountManager.j(loginActivity, silentSignInHandler, loginChannel, "");
                    }
                    return;
                }
            } else {
                if (errCode == 39) {
                    // Code 39 re-runs refreshLogin up to three times, clearing isLoginning first
                    // because refreshLogin returns early while it is set. With counter values 0, 1
                    // and 2 a retry is made; at 3 none is.
                    if (silentSignInRetryCount < 3) {
                        LogUtil.info(TAG, "silentSignInRetryTimes = " + silentSignInRetryCount);
                        ++silentSignInRetryCount;
                        isLoginning = false;
                        refreshLogin(null, false);
                    }
                } else if (errCode == 30 || errCode == 68) {
                    // needAuth makes the next login request auth; handleStInvalid logs out, which
                    // empties accountListeners, so in this case only the long-lived
                    // accountListener receives onLoginFailure below.
                    needAuth = true;
                    handleStInvalid();
                }
            }

            // notify UI
            if (accountListener != null) {
                accountListener.onLoginFailure(errReason);
            }
            for (HonorAccountListener accountListener : accountListeners) {
                accountListener.onLoginFailure(errReason);
            }

            resetLoginState(true);
        }
    }

    /**
     * A null age is stored as -1. accountInfo must be non-null here; updateFromThirdPartInfo
     * ensures that before calling.
     */
    public final void setUserAge(Integer userAge) {
        if (userAge == null) {
            accountInfo = accountInfo.toBuilder().setUserAge(-1).build();
        } else {
            accountInfo = accountInfo.toBuilder().setUserAge(userAge).build();
        }
    }

    /**
     * Overwrites the profile and token fields from the server response, mapping each null to an
     * empty string, then sets the age; a null info leaves accountInfo unchanged.
     */
    public final void updateFromThirdPartInfo(ThirdPartAccountInfo info) {
        if (info == null) {
            LogUtil.debug("TAG", "null account info");
            return;
        }
        if (accountInfo == null) {
            accountInfo = HonorAccountInfo.getDefaultInstance();
        }
        accountInfo = accountInfo.toBuilder()
                .setUserId(Objects.toString(info.getUserId(), ""))
                .setAccessToken(Objects.toString(info.getAccessToken(), ""))
                .setLoginUserName(Objects.toString(info.getNickname(), ""))
                .setAvatarUrl(Objects.toString(info.getImageUrl(), ""))
                .setSessionToken(Objects.toString(info.getSessionToken(), ""))
                .setSTExpireTime(Objects.toString(info.getSessionTokenExpire(), ""))
                .setOpenId(Objects.toString(info.getOpenId(), ""))
                .setOauthKey(Objects.toString(info.getOauthKey(), ""))
                .setOauthSecret(Objects.toString(info.getOauthSecret(), ""))
                .setBirthDate(Objects.toString(info.getUserBirthDate(), "")).build();
        setUserAge(info.getUserAge());
    }

    /**
     * Limits calls to five per 20-second window: the current time is recorded first, entries older
     * than 20000 ms are dropped, and more than five remaining entries reject the call. With calls
     * at 0, 1, 2, 3 and 4 s all pass; a call at 5 s sees six entries and returns false; a call at
     * 21.5 s drops the 0 s and 1 s entries, sees five and proceeds. A rejected call keeps its
     * timestamp and notifies no listener.
     */
    public final boolean fetchUserInfo(String userId) {
        long now = System.currentTimeMillis();
        requestTimestamps.add(now);

        // avoid fetch user info too frequently
        // clear outdated timestamps
        for (int i = requestTimestamps.size() - 1; i >= 0; --i) {
            if (now - requestTimestamps.get(i) > 20000) {
                requestTimestamps.remove(i);
            }
        }

        // only arrived quota limit
        if (requestTimestamps.size() > 5) {
            return false;
        }
        // Both repository callbacks end in notifyLoginSuccess, so the login succeeds even when the
        // profile cannot be loaded; only error code "0" applies the returned data. A false result
        // from the repository call also reports success at once.
        boolean willGetUserInfoAndRefreshAT = AccountDataRepository.getInstance().fetchUserInfo(AccountConstant.appId,
                userId, new Consumer<ResponseEntity<ThirdPartAccountInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ThirdPartAccountInfo> infoResponseEntity)
                            throws Exception {
                        LogUtil.info(TAG, "got user info success");
                        if ("0".equals(infoResponseEntity.getErrorCode())) {
                            updateFromThirdPartInfo(infoResponseEntity.getData());
                        }
                        notifyLoginSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.debug(TAG, throwable.getMessage());
                        LogUtil.info(TAG, "got user info failed");
                        notifyLoginSuccess();
                    }
                });
        if (!willGetUserInfoAndRefreshAT) {
            LogUtil.info(TAG, "failed to get more user info, but login success");
            notifyLoginSuccess();
        }
        return willGetUserInfoAndRefreshAT;
    }

    /**
     * True from the first buildAccountInfo call onward.
     */
    public boolean isUserInfoReady() {
        return hasUserInfo;
    }


    /**
     * Requests openid and profile scopes for subAppId through CloudAccountManager.b and .m; the
     * anonymous handler forwards c to handleThirdOnLogin and turns errors into onAuthCancelled.
     * Exceptions while building or sending are only logged, and the listener hears nothing.
     */
    public void silentThirdSignIn(final String devPluginId, final boolean allowAuthPrompt, final String subAppId,
            final HonorAuthListener listener) {
        List<String> scopeList = Arrays.asList("openid", "profile");
        // A one-element array lets the anonymous handler change the flag; it limits the prompt to
        // one launch per call.
        final boolean[] authErr = {false};
        try {
            Bundle singlePermBundle = CloudAccountManager.b(AccountConstant.appId, loginChannel,
                    scopeList, true, true, subAppId);
            LogUtil.info(TAG, "silentThirdSignIn native start");
            CloudAccountManager.m(context, context.getPackageName(), singlePermBundle,
                    new LoginHandler() {
                        @Override
                        public void c(CloudAccount[] cloudAccounts, int resultCode) {
                            LogUtil.info(TAG, "silentThirdSignIn native onLogin");
                            // get serverAuthCode
                            handleThirdOnLogin(cloudAccounts, resultCode, listener, devPluginId);
                        }

                        @Override
                        public void b(CloudAccount[] cloudAccounts) {
                            LogUtil.info(TAG, "silentThirdSignIn native onFinish");
                        }

                        @Override
                        public void a(ErrorStatus errorStatus) {
                            LogUtil.info(TAG, "silentThirdSignIn native onError " + errorStatus);
                            if (errorStatus == null) {
                                LogUtil.error(TAG,
                                        "silentThirdSignIn native onError errorStatus is null");
                                if (listener != null) {
                                    listener.onAuthCancelled();
                                }
                                return;
                            }
                            int errCode = errorStatus.c();
                            LogUtil.info(TAG, "authErr[0]  " + authErr[0]);
                            // Error 55 opens TranslucentActivity from the application context with
                            // FLAG_ACTIVITY_NEW_TASK, which a non-activity context requires,
                            // passing the plugin and sub-app ids; when prompting is not allowed or
                            // already happened, the listener is cancelled instead.
                            if (errCode == 55 && !authErr[0] && allowAuthPrompt) {
                                Context appContext = HonorApplication.getAppContext();
                                Intent intent = new Intent(appContext, TranslucentActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("from", "from_login_auth");
                                intent.putExtra("dev_plugin_id", devPluginId);
                                intent.putExtra("sub_app_id", subAppId);
                                appContext.startActivity(intent);
                                authErr[0] = true;
                            } else {
                                if (listener != null) {
                                    listener.onAuthCancelled();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to sign in");
        }
    }

    /**
     * Uses resultCode as the index into cloudAccounts, as handleOnLogin does, but builds no new
     * accountInfo and fetches no user info. It keeps the chosen account, copies its auth code into
     * any existing accountInfo and into authCode for later buildAccountInfo calls, and passes the
     * code to the listener; a bad index or empty array cancels the listener instead.
     */
    public final void handleThirdOnLogin(CloudAccount[] cloudAccounts, int resultCode,
            HonorAuthListener listener, String devPluginId) {
        LogUtil.info(TAG, "handleOnLogin");
        if (cloudAccounts != null && cloudAccounts.length > 0) {
            if (resultCode >= 0 && resultCode < cloudAccounts.length) {
                cloudAccount = cloudAccounts[resultCode];
                HonorAccountInfo accountInfo = getAccountInfo();
                String serverAuthCode = cloudAccount.i();
                LogUtil.info(TAG,
                        "handleThirdOnLogin serverAuthCode " + SecurityUtil.anonymizeToken(serverAuthCode));
                if (accountInfo != null) {
                    this.accountInfo = accountInfo.toBuilder().setAuthCode(Objects.toString(serverAuthCode, "")).build();
                }
                // Because cloudAccount is now set, later login calls report success at once.
                authCode = cloudAccount.i();
                if (listener != null) {
                    // handle server auth code logic
                    listener.onAuthResult(devPluginId, authCode);
                }
            } else {
                LogUtil.error(TAG, "wrong index");
                if (listener != null) {
                    listener.onAuthCancelled();
                }
            }
        } else {
            LogUtil.error(TAG, "cloudAccounts is null or accounts is invalid");
            if (listener != null) {
                listener.onAuthCancelled();
            }
        }
    }

    /**
     * Notifies the long-lived and the queued listeners with the old info before
     * resetLoginState(true) clears it, then tells LoginManager to switch to no user with false.
     */
    public final void handleLogout() {
        String userId = accountInfo != null ? accountInfo.getOpenId() : null;
        if (accountListener != null) {
            accountListener.onLogout(accountInfo);
        }
        for (HonorAccountListener accountListener : accountListeners) {
            accountListener.onLogout(accountInfo);
        }

        resetLoginState(true);

        LoginManager.getInstance().changeUser(null, false);
    }

    @Override
    public void removeAccountListener(HonorAccountListener listener) {
        // Removes only from the queued list; the long-lived accountListener is unaffected.
        accountListeners.remove(listener);
    }

    /**
     * Needs both a login reported by the provider and an existing accountInfo, then asks the
     * repository for a new access token using the open id and session token. Code "0" with data
     * replaces the token and goes through notifyLoginSuccess, which also reschedules; any other
     * code or a thrown error goes to handleAtRefreshError and then forces a new schedule. A "0"
     * response without data only logs.
     */
    public final void refreshAccessToken() {
        if (!isLoggedIn()) {
            LogUtil.debug(TAG, "not login");
            return;
        }
        if (accountInfo == null) {
            LogUtil.debug(TAG, "no account info");
            return;
        }

        AccountDataRepository.getInstance().refreshAccessToken(accountInfo.getOpenId(), accountInfo.getSessionToken(),
                new Consumer<ResponseEntity<TokenInfo>>() {
                    @Override
                    public void accept(ResponseEntity<TokenInfo> responseEntity) throws Exception {
                        LogUtil.info(TAG, "got latest at");
                        String newErrorCode = responseEntity.getErrorCode();
                        LogUtil.info(TAG, "refresh AT: " + newErrorCode);
                        if ("0".equals(newErrorCode)) {
                            TokenInfo newTokenInfo = responseEntity.getData();
                            if (newTokenInfo != null) {
                                String newAt = newTokenInfo.getAccessToken();
                                // accountInfo is checked again because a logout may have cleared
                                // it while the request was running.
                                if (accountInfo != null) {
                                    accountInfo = accountInfo.toBuilder().setAccessToken(Objects.toString(newAt, "")).build();
                                }
                                notifyLoginSuccess();
                            } else {
                                LogUtil.info(TAG, "failed to get new token");
                            }
                        } else {
                            LogUtil.info(TAG, "Error on refresh AT: " + newErrorCode);
                            handleAtRefreshError(newErrorCode);
                            isRefreshScheduled = false;
                            scheduleAtRefresh();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The exception message is used as the error code; a null message takes
                        // the null branch of handleAtRefreshError.
                        String msg = throwable.getMessage();
                        LogUtil.debug(TAG, msg);
                        handleAtRefreshError(msg);
                        isRefreshScheduled = false;
                        scheduleAtRefresh();
                    }
                });
    }

    /**
     * Arms one timer task that refreshes the token after 59 * 60000 = 3540000 ms, that is 59
     * minutes; while isRefreshScheduled is true further calls are ignored. The task clears the
     * flag before refreshing, so the next success can schedule again.
     */
    public final void scheduleAtRefresh() {
        if (isRefreshScheduled) {
            LogUtil.debug(TAG, "AT refresh is scheduled");
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = TimerUtil.createTimer();
        }
        // Cancelling first keeps at most one pending task on the timer.
        TimerUtil.cancel(refreshTimer);
        TimerUtil.setTask(refreshTimer, () -> {
            LogUtil.debug(TAG, "try to refresh AT");
            isRefreshScheduled = false;
            refreshAccessToken();
        });
        TimerUtil.schedule(refreshTimer, 59 * 60000);
        isRefreshScheduled = true;
    }

    /**
     * Codes 170009 and 170014 re-run the silent login while the provider still reports a login,
     * clearing isLoginning first so refreshLogin is not skipped; when logged out they fall through
     * to the failure path. Codes 100023, 31204 and 170007 log the user out. Any other code
     * notifies both listener kinds of failure and resets while keeping accountInfo.
     */
    public final void handleAtRefreshError(String retCode) {
        LogUtil.info(TAG, "handleATRefreshError: " + retCode);
        if (retCode == null) {
            LogUtil.error(TAG, "errorCode is null");
            resetLoginState(false);
            return;
        }

        if ("170009".equals(retCode) || "170014".equals(retCode)) {
            LogUtil.info(TAG, "ST expired");
            if (isLoggedIn()) {
                isLoginning = false;
                LogUtil.info(TAG, "refreshing ST");
                refreshLogin(null, true);
                return;
            }
        } else if ("100023".equals(retCode) || "31204".equals(retCode)
                || "170007".equals(retCode)) {
            handleAtRevoked();
            return;
        }

        // notify UI
        if (accountListener != null) {
            accountListener.onLoginFailure(retCode);
        }
        for (HonorAccountListener accountListener : accountListeners) {
            accountListener.onLoginFailure(retCode);
        }
        resetLoginState(false);
    }

    /**
     * Logs and delegates to handleLogout, so listeners get onLogout and the account is cleared.
     */
    public final void handleStInvalid() {
        LogUtil.error(TAG, "handleSTInvalid");
        handleLogout();
    }

    /**
     * Same logout path as handleStInvalid, reached from handleAtRefreshError for the revocation
     * codes.
     */
    public final void handleAtRevoked() {
        LogUtil.error(TAG, "handleATRevoked");
        handleLogout();
    }
}
