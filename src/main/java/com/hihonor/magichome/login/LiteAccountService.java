/*
 * Manages the app's account session on top of the lite sign-in SDK. A round starts either at the
 * sign-in page, whose auth code goes to fetchAccountInfo, or at refreshAccessToken for an already
 * stored login; either way results reach one long-lived accountListener plus a set of per-request
 * listeners. The in-memory accountInfo is rebuilt from preferences at construction and afterwards
 * only ever replaced by new instances built with toBuilder. Login and sync rounds share
 * loginInProgress under the static lock, so one round runs at a time, and resetSession closes a
 * round by clearing that flag and dropping the per-request listeners. SDK sign-out results come
 * back through SignOutCallback, and requestQrCodeLogin wraps the access token in an RSA-OAEP
 * envelope before passing it to the SDK.
 */
package com.hihonor.magichome.login;

import com.hihonor.magichome.account.net.bean.TokenInfo;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorid.lite.HonorIdAuthService;
import com.hihonor.honorid.lite.data.LiteParamsBuilder;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.result.SignInResult;
import com.hihonor.honorid.lite.result.SignOutResult;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.TranslucentActivity;
import com.hihonor.magichome.configManager.BuildConfigUtil;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TimerUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account session service backed by the lite sign-in SDK. Session state lives partly in fields
 * (accountInfo, loginInProgress) and partly in preferences, and isLoggedIn() reads only the
 * preferences.
 */
public class LiteAccountService implements HonorAccountServiceIntf {
    /**
     * Set once in the constructor and passed to every PrefManager read and SDK call below.
     */
    public Context context;

    /**
     * Per-request listeners added by login and syncAccount; resetSession empties the whole set
     * when a round ends, so each listener hears a single outcome and must re-register for the next
     * one.
     */
    public Set<HonorAccountListener> listeners;

    /**
     * Single listener set by addAccountListener; resetSession does not touch it, so it keeps
     * receiving outcomes across rounds, alongside the per-request set.
     */
    public HonorAccountListener accountListener;

    /**
     * to tell if login or accountInfo fetching is in progress
     */
    public volatile boolean loginInProgress;

    /**
     * Static, so every instance of the service shares one monitor for starting login or sync,
     * notifying the listener set and resetting the session.
     */
    public static final Object lock = new Object();

    public static final String TAG = LiteAccountService.class.getSimpleName();

    /**
     * Set to true after a successful account fetch or token refresh and never set back to false in
     * this class; isAccountValid also needs accountInfo to be non-null.
     */
    public volatile boolean accountReady = false;

    public AccountDataRepository dataRepository;

    /**
     * Created lazily by scheduleAtRefresh and reused for every later schedule.
     */
    public TimerUtil.HonorTimer refreshTimer;
    /**
     * Stops scheduleAtRefresh from arming a second run; the timer task and the refresh and fetch
     * callbacks clear it before re-arming.
     */
    public boolean atRefreshScheduled;
    /**
     * Holds the last auth code from the sign-in page, which is handed straight to
     * fetchAccountInfo.
     */
    public String authCode;
    public UserInfoChangeListener userInfoChangeListener;

    /**
     * Null means no session in memory; updates always build a new instance and reassign this field
     * rather than changing the existing object.
     */
    public HonorAccountInfo accountInfo;

    /**
     * Lets signOut be called from any thread while the SDK sign-out itself runs on the main
     * looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Scopes requested by openLoginPage on every sign-in.
     */
    public String[] scopes = {"openid", AccountConstant.baseProfileScope, AccountConstant.countryScope,
            AccountConstant.birthdayScope, AccountConstant.ageRangeScope, AccountConstant.mobileNumberScope, "email" };

    /**
     * constructor
     */
    public LiteAccountService(Context ctx) {
        this.context = ctx;
        authCode = null;
        userInfoChangeListener = null;
        loginInProgress = false;

        // The persisted session is restored first, so login and getAccountInfo see it straight
        // after construction.
        loadSessionFromPrefs();

        dataRepository = AccountDataRepository.getInstance();
        listeners = new HashSet<>();

        String clientId = AccountConstant.appId;
        // Production-account builds initialise the SDK with the app id alone; other builds also
        // pass channel id "1".
        if (BuildConfigUtil.getInstance().isUseProdAccount()) {
            HonorIdAuthService.init(context, new LiteParamsBuilder().setAppId(clientId).build());
        } else {
            HonorIdAuthService.init(context, new LiteParamsBuilder().setAppId(clientId).setChannelId("1").build());
        }
    }

    /**
     * Clears loginInProgress before syncing so the sync is not skipped as an ongoing round, and
     * passes needAuth true so the user goes through the sign-in page again; it does nothing when
     * preferences show no login.
     */
    public final void handleTokenInfoChange() {
        LogUtil.error(TAG, "handleTokenRelatedInfoChange");
        if (isLoggedIn()) {
            LogUtil.info(TAG, "sync account due to critical user info change");
            loginInProgress = false;
            syncAccount(null, true);
        }
    }

    /**
     * Per-request listeners get onLogout with whatever accountInfo still holds before resetSession
     * nulls it; the accountListener is not told.
     */
    public final void handleNotLogin() {
        LogUtil.info(TAG, "handleOnNotLogin");
        for (HonorAccountListener l: listeners) {
            l.onLogout(accountInfo);
        }
        resetSession(true);
    }

    /**
     * A missing or empty stored session token leaves accountInfo null; otherwise every other
     * missing value becomes an empty string, so a stored token with no avatar gives avatarUrl "".
     */
    public final void loadSessionFromPrefs() {
        accountInfo = null;
        String ssToken = PrefManager.getString(context, PrefType.PREF_CURRENT_SESSIONTOKEN);
        if (!StringUtil.isEmpty(ssToken)) {
            String userId = PrefManager.getString(context, PrefType.PREF_CURRENT_USERID);
            String openId = PrefManager.getString(context, PrefType.PREF_CURRENT_OPENID);
            String userName = PrefManager.getString(context, PrefType.PREF_CURRENT_USERNAME);
            String avatarUrl = PrefManager.getString(context, PrefType.PREF_CURRENT_AVATARURL);

            String accessToken = PrefManager.getString(context, PrefType.PREF_CURRENT_ACCESSTOKEN);
            accountInfo = HonorAccountInfo.newBuilder()
                    .setUserId(Objects.toString(userId, ""))
                    .setOpenId(Objects.toString(openId, ""))
                    .setLoginUserName(Objects.toString(userName, ""))
                    .setAvatarUrl(Objects.toString(avatarUrl, ""))
                    .setSessionToken(ssToken)
                    .setAccessToken(Objects.toString(accessToken, "")).build();
        }
    }

    /**
     * Arms one delayed refreshAccessToken unless a run is already pending. The task clears
     * atRefreshScheduled before refreshing so the refresh callbacks can re-arm; callers that must
     * reschedule while a run may be pending clear the flag themselves first.
     */
    public final void scheduleAtRefresh() {
        if (atRefreshScheduled) {
            LogUtil.debug(TAG,"AT refresh is scheduled");
            return;
        }
        if (refreshTimer == null) {
            refreshTimer = TimerUtil.createTimer();
        }

        TimerUtil.cancel(refreshTimer);
        TimerUtil.setTask(refreshTimer, () -> {
            LogUtil.debug(TAG,"try to refresh AT");
            atRefreshScheduled = false;
            refreshAccessToken();
        });
        // 59 minutes
        TimerUtil.schedule(refreshTimer, 3540000);
        atRefreshScheduled = true;
    }

    /**
     * Treats a revoked access token as a logout: per-request listeners get onLogout, then logout
     * starts a notifying SDK sign-out, after whose success SignOutCallback tells the
     * accountListener and clears the session.
     */
    public final void handleAtRevoked() {
        LogUtil.error(TAG, "handleATRevoked");
        if (accountInfo != null) {
            accountInfo.getOpenId();
        }

        for (HonorAccountListener l: listeners) {
            l.onLogout(accountInfo);
        }

        logout(null);
    }

    /**
     * Closes a round: drops all per-request listeners and clears loginInProgress. With
     * clearAccount false the cached accountInfo is kept, so a failed refresh leaves the previous
     * account in memory.
     */
    public final void resetSession(boolean clearAccount) {
        synchronized (lock) {
            listeners.clear();
            loginInProgress = false;
            if (clearAccount) {
                accountInfo = null;
            }
        }
    }

    /**
     * A logged-in report is forwarded only with a non-null account, while logouts are forwarded
     * even when accountInfo is already null.
     */
    public final void notifyLoginStatus(boolean isLogin) {
        LogUtil.info(TAG, "notify login status = " + isLogin);
        if (accountInfo != null || !isLogin) {
            LoginManager.getInstance().changeUser(accountInfo, isLogin);
        }
    }

    /**
     * The accountListener hears first, then each per-request listener under lock; failures always
     * carry a null message.
     */
    public final void notifyAccountInfo(boolean isSucess) {
        LogUtil.info(TAG, "start notify account info");
        if (accountListener != null) {
            if (isSucess) {
                accountListener.onLoginSuccess(accountInfo);
            } else {
                accountListener.onLoginFailure((String)null);
            }
        }
        synchronized (lock) {
            if (listeners != null) {
                for (HonorAccountListener l: listeners) {
                    if (isSucess) {
                        l.onLoginSuccess(accountInfo);
                    } else {
                        l.onLoginFailure((String)null);
                    }
                }
            }
        }
        LogUtil.info(TAG, "notify account info finish");
    }

    /**
     * Both listeners must be told before resetSession(true), because after it accountInfo is null.
     */
    public final void notifyLogout(HonorAccountListener l) {
        if (l != null) {
            l.onLogout(accountInfo);
        }
        if (accountListener != null) {
            accountListener.onLogout(accountInfo);
        }

        resetSession(true);
    }

    @Override
    public HonorAccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Always notifies on success; the outcome arrives later in SignOutCallback.
     */
    public void logout(HonorAccountListener l) {
        signOut(l, true);
    }

    /**
     * isNotify false is used for internal sign-outs (region mismatch, token errors): listeners get
     * no onLogout, but SignOutCallback still reports logged-out status and clears the session.
     */
    public final void signOut(final HonorAccountListener l, final boolean isNotify) {
        LogUtil.info(TAG, "logout called");
        mainHandler.post(() -> HonorIdAuthService.signOut(context, new SignOutCallback(this, isNotify, l)));
    }

    /**
     * Merges profile fields only (account name, nickname, avatar, birth date, age) into
     * accountInfo, keeping its tokens and ids. Error "11205" hands over to refreshAccessToken;
     * other codes and network errors are only logged.
     */
    public final void refreshUserInfo(String accessToken) {
        LogUtil.info(TAG, "starting refresh user info");
        dataRepository.getUserInfo(accessToken,new Consumer<ResponseEntity<ThirdPartAccountInfo>>() {
            @Override
            public void accept(ResponseEntity<ThirdPartAccountInfo> result) throws Exception {
                LogUtil.info(TAG, "got user info");
                String errCode = result.getErrorCode();
               if ("0".equals(errCode)) {
                    // get new User info
                    ThirdPartAccountInfo userInfo = result.getData();
                    if (userInfo != null) {
                        // A null account becomes the default instance so the merge has a builder
                        // to start from.
                        if (accountInfo == null) {
                            accountInfo = HonorAccountInfo.getDefaultInstance();
                        }
                        accountInfo = accountInfo.toBuilder()
                                .setAccountName(Objects.toString(userInfo.getAccount(), ""))
                                .setLoginUserName(Objects.toString(userInfo.getNickname(), ""))
                                .setAvatarUrl(Objects.toString(userInfo.getImageUrl(), ""))
                                .setBirthDate(Objects.toString(userInfo.getUserBirthDate(), "")).build();
                        // A null age is stored as -1.
                        setUserAge(userInfo.getUserAge());
                        if (userInfoChangeListener != null) {
                            LogUtil.info(TAG,"notify user info changed");
                            userInfoChangeListener.onUserInfoChanged(accountInfo.getLoginUserName(),
                                    accountInfo.getAvatarUrl());
                        }
                    }
                }  else if ("11205".equals(errCode)) {
                    // AT expired
                    LogUtil.info(TAG,"AT expired, to refresh AT");
                    refreshAccessToken();
                } else {
                    // other error
                    LogUtil.info(TAG, "got user info, result="+ errCode);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.debug(TAG, throwable.getMessage());
            }
        });
    }

    /**
     * A null code closes the round, keeps the account and tells no one. Codes 170009, 170014 and
     * 100023 start a silent sign-out and wipe stored tokens without notifying here. Any other
     * value, including free text such as "sync account failed" or an exception message, goes to
     * onLoginFailure on both listener kinds before the round closes.
     */
    public final void handleOnError(String errorCode) {
        LogUtil.error(TAG,"handleOnError");
        if (errorCode == null) {
            LogUtil.error(TAG,"errorCode is null");
           resetSession(false);
           return;
        }

        if ("170009".equals(errorCode)
                || "170014".equals(errorCode)
                || "100023".equals(errorCode)) {
            LogUtil.info(TAG, "ST or RT expired");
            clearSessionOnError(errorCode);
        } else {
            // 31204 only adds a log line; it still takes the generic failure path below.
            if ("31204".equals(errorCode)) {
                LogUtil.info(TAG, "need user login again");
            }

            // notify listeners
            if (accountListener != null) {
                accountListener.onLoginFailure(errorCode);
            }
            for(HonorAccountListener l: listeners) {
                l.onLoginFailure(errorCode);
            }
            resetSession(false);
        }
    }

    /**
     * Returns whether a request was started: false when preferences show no login or accountInfo
     * is null, otherwise whatever dataRepository returns. On code "0" with data, the access token
     * is replaced, the account is marked ready, everyone is notified, the profile is refreshed and
     * the timer is re-armed. 31204, 170007 or the description "token revoked" lead to a logout.
     * Anything else, including "0" with no data, goes to handleOnError and re-arms the timer.
     */
    public final boolean refreshAccessToken() {
        if (!isLoggedIn()) {
            LogUtil.debug(TAG,"not login");
            return false;
        }
        if (accountInfo == null) {
            LogUtil.debug(TAG,"no account info");
            return false;
        }

        LogUtil.info(TAG, "starting refresh AT");
        return dataRepository.refreshAccessToken(accountInfo.getOpenId(),
                accountInfo.getSessionToken(),
                new Consumer<ResponseEntity<TokenInfo>>() {
            @Override
            public void accept(ResponseEntity<TokenInfo> responseUserInfoResult) throws Exception {
                LogUtil.info(TAG, "got latest at");
                String errCode = responseUserInfoResult.getErrorCode();
                LogUtil.info(TAG, "refresh AT: " + errCode);

                if ("0".equals(errCode)) {
                    TokenInfo tokenInfo = responseUserInfoResult.getData();
                    if (tokenInfo!= null) {
                        // Only the access token changes; session token, ids and profile fields
                        // stay as they were.
                        accountInfo = accountInfo.toBuilder().setAccessToken(Objects.toString(tokenInfo.getAccessToken(), "")).build();
                        // notify account ready
                        accountReady = true;
                        notifyLoginStatus(true);
                        notifyAccountInfo(true);
                        // update user info
                        refreshUserInfo(accountInfo.getSessionToken());

                        // A refresh started by syncAccount can arrive while a timer run is still
                        // pending; clearing the flag makes scheduleAtRefresh re-arm instead of
                        // returning early.
                        atRefreshScheduled = false;
                        scheduleAtRefresh();
                        // Closes the round opened by syncAccount and keeps the account.
                        resetSession(false);
                        return;
                    } else {
                        LogUtil.info(TAG, "failed to get new token");
                    }
                } else if ("31204".equals(errCode)
                        || "170007".equals(errCode)
                        || "token revoked".equals(responseUserInfoResult.getErrorDesc())){
                    // No re-arm here because the session is being signed out.
                    handleAtRevoked();
                    return;
                }

                LogUtil.info(TAG, "Errcode on refresh AT: " + errCode);

                handleOnError(errCode);
                atRefreshScheduled = false;
                scheduleAtRefresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The exception message is passed on as the error code; a null message closes the
                // round without notifying anyone.
                String errCode = throwable.getMessage();

                LogUtil.info(TAG, "refreshAT---->" + errCode);
                handleOnError(errCode);
                atRefreshScheduled = false;
                scheduleAtRefresh();
            }
        });

    }

    /**
     * Reads only preferences: both a stored user id and a stored session token must be non-empty,
     * and accountInfo is not consulted.
     */
    @Override
    public boolean isLoggedIn() {
        String userId = PrefManager.getString(context, PrefType.PREF_CURRENT_USERID);
        String sessionToken = PrefManager.getString(context, PrefType.PREF_CURRENT_SESSIONTOKEN);
        return !StringUtil.isEmpty(userId) && !StringUtil.isEmpty(sessionToken);
    }

    /**
     * With an account already in memory, answers at once without the SDK. Otherwise the listener
     * is registered and, unless a round is already running, the sign-in page opens; during a
     * running round the listener just waits for that round's outcome. Always returns true.
     */
    @Override
    public boolean login(Activity currentActivity, HonorAccountListener l) {
        LogUtil.info(TAG, "login called");
        if (accountInfo != null) {
            LogUtil.info(TAG, "already logined");
            if (l != null) {
                l.onLoginSuccess(accountInfo);
            }
            return true;
        }
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
        LogUtil.debug(TAG, "go to login");

        synchronized (lock) {
            if (loginInProgress) {
                LogUtil.info(TAG, "login isLoginning");
                return true;
            }
            LogUtil.info(TAG, "login LOCK");
            loginInProgress = true;
            openLoginPage();
        }
        return true;
    }

    @Override
    public void loginSilently(Activity activity, HonorAccountListener listener) {
        syncAccount(listener, false);
    }

    @Override
    public void addAccountListenerWithFlag(HonorAccountListener listener, boolean isActive) {
        addAccountListener(listener);
        if (isActive) {
            syncAccount(listener, false);
        }
    }

    @Override
    public void authorize(String scopes, boolean isBackground, String deviceModel, HonorAuthListener listener) {
        silentThirdSignIn(deviceModel, !isBackground, context.getPackageName(), listener);
    }

    @Override
    public boolean handleLoginResult(Intent data) {
        return handleIntent(data);
    }

    @Override
    public boolean isAccountValid() {
        return accountReady && accountInfo != null;
    }

    /**
     * Called by login and syncAccount with the lock held. The callback ends the round: a null
     * result or a region other than "cn" fails it, a non-empty auth code continues to
     * fetchAccountInfo, and anything else fails with the SDK's status message and code. An
     * exception thrown while starting the SDK call fails the round straight away.
     */
    public final void openLoginPage() {
        try {
            LogUtil.info(TAG, "opening login page");

            // "cn": China region
            HonorIdAuthService.signIn(context, AccountConstant.appId,
                    scopes,
                    AccountConstant.authCodeUrl,
                    true, LocaleManager.getInstance().getLanguage2(), "cn", null,
                    new ResultCallback<SignInResult>() {
                        @Override
                        public void onResult(SignInResult signInResult) {
                            // Result of logging in
                            if (signInResult == null) {
                                LogUtil.error(TAG, "failed to get login result");
                                handleLoginError("", 0);
                                return;
                            }
                            String region = signInResult.getRegionCode();
                            // regions other than cn are not supported: notify and sign out
                            LogUtil.info(TAG, "region code = " + region);
                            // The region is compared in lower case, so "CN" passes; a null region
                            // is also allowed through.
                            if (region != null
                                    && !StringUtil.isEqual(region.toLowerCase(Locale.ENGLISH), "cn")) {
                                // Order: per-request listeners get onRegionNotSupport, then the
                                // failure, then the SDK session ends with no logout notice.
                                handleRegionNotSupported(region);
                                handleLoginError("", 0);
                                signOut(null, false);
                                return;
                            }

                            String errMsg = signInResult.getStatusMessage();
                            LogUtil.info(TAG, "got signIn result, err msg = " + errMsg);

                            authCode = signInResult.getAuthCode();

                            if (!StringUtil.isEmpty(authCode)) {
                                // Login successfully
                                LogUtil.info(TAG, "get auth code success");
                                LogUtil.debug(TAG, "mAuthCode received");

                                fetchAccountInfo(authCode);
                            } else {
                                LogUtil.info(TAG, "reset status");
                                handleLoginError(errMsg, signInResult.getStatusCode());
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to login in");
            handleLoginError(e.getMessage(), 0);
        }
    }

    /**
     * SDK status -100 reaches per-request listeners as onLoginCancelled, while the accountListener
     * gets onLoginFailure even then; internal failures pass 0.
     */
    public final void handleLoginError(String errMsg, int sidCode) {
        LogUtil.error(TAG, "handleLoginError");
        if (accountListener != null) {
            accountListener.onLoginFailure(errMsg);
        }

        for (HonorAccountListener l: listeners) {
            if (sidCode == -100) {
                l.onLoginCancelled(errMsg);
            } else {
                l.onLoginFailure(errMsg);
            }
        }
        resetSession(false);
    }


    /**
     * 此处errorCode表示获取token报错返回码
     */
    public final void clearSessionOnError(String errorCode) {
        LogUtil.info(TAG, "errorCode = " + errorCode);
        // Starts a sign-out without notification and at once writes null over both stored tokens,
        // without waiting for the sign-out result.
        signOut((HonorAccountListener)null, false);
        PrefManager.putString(context, PrefType.PREF_CURRENT_ACCESSTOKEN, null);
        PrefManager.putString(context, PrefType.PREF_CURRENT_SESSIONTOKEN, null);
    }

    /**
     * Code "0" fills accountInfo and reports success whenever accountInfo ends up non-null, so a
     * null payload keeps any earlier account and still succeeds with it. Other codes report
     * failure and keep the old account. Both paths re-arm the timer and close the round. A network
     * error reports failure, discards the account and does not re-arm.
     */
    public final void fetchAccountInfo(String authCode) {
        LogUtil.info(TAG, "getting account info");
        dataRepository.getAccountInfo(AccountConstant.appId,
                authCode,
                new Consumer<ResponseEntity<ThirdPartAccountInfo>>() {
            @Override
            public void accept(ResponseEntity<ThirdPartAccountInfo> result) throws Exception {
                LogUtil.info(TAG, "got user info");
                String errCode = result.getErrorCode();
                LogUtil.info(TAG, "errorCode on fetching user info : " + errCode);

                if ("0".equals(errCode)){
                    // Login successfully
                    fillAccountInfo(result.getData());
                    // notify account ready
                    accountReady = true;

                    notifyLoginStatus(true);
                    notifyAccountInfo(accountInfo != null);
                } else {
                    notifyLoginStatus(false);
                    notifyAccountInfo(false);
                }

                // The flag is cleared so the timer is re-armed even if a run was still pending
                // from an earlier session.
                atRefreshScheduled = false;
                scheduleAtRefresh();
                resetSession(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.debug(TAG, throwable.getMessage());
                // Login failed due to fetching user info failed
                notifyLoginStatus(false);
                notifyAccountInfo(false);
                resetSession(true);
            }
        });
    }

    /**
     * Starts from the default instance, so no field of an earlier account survives; each null
     * payload field becomes an empty string and a null age becomes -1. A null payload leaves
     * accountInfo untouched.
     */
    public final void fillAccountInfo(ThirdPartAccountInfo thirdPartAccountInfo) {
        if (thirdPartAccountInfo == null) {
            LogUtil.debug("TAG", "null account info");
            return;
        }

        accountInfo = HonorAccountInfo.getDefaultInstance();
        accountInfo = accountInfo.toBuilder().setAccessToken(Objects.toString(thirdPartAccountInfo.getAccessToken(), "")).build();
        // 用户昵称
        accountInfo = accountInfo.toBuilder().setLoginUserName(Objects.toString(thirdPartAccountInfo.getNickname(), "")).build();
        // 真实userId、openId
        accountInfo = accountInfo.toBuilder().setUserId(Objects.toString(thirdPartAccountInfo.getUserId(), "")).build();
        accountInfo = accountInfo.toBuilder().setOpenId(Objects.toString(thirdPartAccountInfo.getOpenId(), "")).build();
        // 用户账号
        accountInfo = accountInfo.toBuilder().setAccountName(Objects.toString(thirdPartAccountInfo.getAccount(), "")).build();
        accountInfo = accountInfo.toBuilder().setAvatarUrl(Objects.toString(thirdPartAccountInfo.getImageUrl(), "")).build();
        // 第三方侧用户票据及有效期
        accountInfo = accountInfo.toBuilder().setSessionToken(Objects.toString(thirdPartAccountInfo.getSessionToken(), "")).build();
        accountInfo = accountInfo.toBuilder().setSTExpireTime(Objects.toString(thirdPartAccountInfo.getSessionTokenExpire(), "")).build();
        // oauth key及secret
        accountInfo = accountInfo.toBuilder().setOauthKey(Objects.toString(thirdPartAccountInfo.getOauthKey(), "")).build();
        accountInfo = accountInfo.toBuilder().setOauthSecret(Objects.toString(thirdPartAccountInfo.getOauthSecret(), "")).build();
        accountInfo = accountInfo.toBuilder().setBirthDate(Objects.toString(thirdPartAccountInfo.getUserBirthDate(), "")).build();
        setUserAge(thirdPartAccountInfo.getUserAge());
    }

    /**
     * Requires a non-null accountInfo, which both callers set just before calling.
     */
    public final void setUserAge(Integer mUserAge) {
        if (mUserAge == null) {
            accountInfo = accountInfo.toBuilder().setUserAge(-1).build();
        } else {
            accountInfo = accountInfo.toBuilder().setUserAge(mUserAge).build();
        }
    }

    /**
     * Only per-request listeners are told; the accountListener is not.
     */
    public final void handleRegionNotSupported(String region) {
        LogUtil.error(TAG, "handleOnRegionNotSupport " + region);
        for (HonorAccountListener l: listeners) {
            l.onRegionNotSupport(region);
        }
    }

    /**
     * Needs a stored login and an in-memory access token. It returns true once the SDK page is
     * launched, not when the user leaves it. If the user signs out there, notifyLogout runs first,
     * so the later logged-out report reaches LoginManager with a null account.
     */
    public boolean openAccountCenter(Activity currentActivity, HonorAccountListener l) {
        if (!isLoggedIn()) {
            LogUtil.info(TAG, "user not login");
            return false;
        }
        // 打开帐号中心
        if (accountInfo == null
                || StringUtil.isEmpty(accountInfo.getAccessToken())) {
            LogUtil.info(TAG, "accountInfo or accessToken null");
            return false;
        }
        try {
            LogUtil.info(TAG, "try to open account center");
            HonorIdAuthService.openAccountManager(context,
                    accountInfo.getAccessToken(),
                    AccountConstant.appId,
                    LocaleManager.getInstance().getLanguage2(),
                    "cn", new ResultCallback<SignOutResult>() {
                        @Override
                        public void onResult(SignOutResult signOutResult) {
                            LogUtil.debug(TAG, "resultCallback " + signOutResult.toString());
                            // To check if user has logged out
                            if (signOutResult.successFlag) {
                                // notify user info change
                                LogUtil.info(TAG, "user logout");
                                notifyLogout(l);
                                notifyLoginStatus(false);
                            }
                        }
                    }, null);
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "failed to open account manager: ", e.getMessage());
            return false;
        }
    }

    /**
     * The listener is registered before any check, so it still hears the outcome of a round
     * already running. The unlocked loginInProgress check is a quick exit; the repeat under lock
     * is the one that stops two rounds from starting. Without a stored login, handleNotLogin
     * clears the session. needAuth reopens the sign-in page; otherwise a token refresh is tried,
     * and if it cannot start, the round fails with "sync account failed".
     */
    public void syncAccount(HonorAccountListener l, boolean needAuth) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }

        if (loginInProgress) {
            LogUtil.info(TAG, "login ongoing");
            return;
        }

        if (!isLoggedIn()) {
            LogUtil.info(TAG, "user not login");
            handleNotLogin();
            return;
        }

        synchronized (lock) {
            LogUtil.info(TAG, "login LOCK");
            if (loginInProgress) {
                LogUtil.info(TAG, "login ongoing");
                return;
            }
            loginInProgress = true;

            LogUtil.info(TAG, "to sync account");
            if (needAuth) {
                LogUtil.info(TAG, "refresh auth key");
                openLoginPage();
                return;
            }

            if (!refreshAccessToken()) {
                LogUtil.info(TAG, "sync account failed");
                loginInProgress = false;
                handleOnError("sync account failed");
            }
        }
    }

    /**
     * Returns false for a null intent or when no account is in memory, otherwise true even for an
     * unknown action. A profile-picture change updates nickname and avatar in the cache and tells
     * the user-info listener; for user-info changes, scenes "1" to "3" force a fresh sign-in, "4"
     * is handled as revocation, and other scenes are ignored.
     */
    public boolean handleIntent(Intent intent) {
        if (intent == null) {
            LogUtil.warn(TAG, "null intent");
            return false;
        }

        String action = intent.getAction();
        LogUtil.info(TAG, "action = ", action);

        if (accountInfo == null) {
            LogUtil.warn(TAG, "user not logged");
            return false;
        }

        if ("com.hihonor.id.ACTION_HEAD_PIC_CHANGE".equals(action)) {
            LogUtil.info(TAG, "handle user info change");
            String mHeadPicUrl = IntentHelper.getStringExtra(intent, "avatarUrl");
            String mNickName = IntentHelper.getStringExtra(intent, "nickName");
            LogUtil.debug(TAG,"nickName=" + mNickName + ", avatarUrl=" + mHeadPicUrl);
            if (accountInfo != null) {
                accountInfo = accountInfo.toBuilder().setAvatarUrl(Objects.toString(mHeadPicUrl, "")).build();
                accountInfo = accountInfo.toBuilder().setLoginUserName(Objects.toString(mNickName, "")).build();
                if (userInfoChangeListener != null) {
                    userInfoChangeListener.onUserInfoChanged(mNickName, mHeadPicUrl);
                }
            }
        } else if ("com.hihonor.id.ACTION_USERINFO_CHANGE".equals(action)){
            String scene = IntentHelper.getStringExtra(intent, "scene");
            LogUtil.info(TAG, "scene=" + scene);
            if ("1".equals(scene) || "2".equals(scene) || "3".equals(scene)) {
                // user credential changed
                handleTokenInfoChange();
            } else if ("4".equals(scene)) {
                // AT revoked
                handleAtRevoked();
            }
        }

        return true;
    }

    /**
     * Replaces rather than adds: only one accountListener is kept.
     */
    @Override
    public void addAccountListener(HonorAccountListener l) {
        accountListener = l;
    }


    @Override
    public void addUserInfoChangeListener(UserInfoChangeListener listener) {
        userInfoChangeListener = listener;
    }

    @Override
    public void removeAccountListener(HonorAccountListener l) {
        listeners.remove(l);
    }

    public boolean isAccountReady() {
        return accountReady;
    }

    /**
     * The launch uses the application context, so FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from outside an activity. Launch failures are only logged.
     */
    public void silentThirdSignIn(String pluginId, boolean needAuth, String appId, final HonorAuthListener authListener) {
        try {
            LogUtil.info(TAG, "silentThirdSignIn lite start");

            LogUtil.info(TAG, "silentThirdSignIn lite appId---->" + SecurityUtil.anonymize(appId));

            Context ctx = HonorApplication.getAppContext();
            Intent intent = new Intent(ctx, TranslucentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "from_login_lite");
            intent.putExtra("dev_plugin_id", pluginId);
            intent.putExtra("sub_app_id", appId);
            IntentHelper.startActivity(ctx, intent, TranslucentActivity.class.getName());
        } catch (Exception e) {
            LogUtil.error(TAG, "silentThirdSignIn lite failed to login in");
        }
    }

    @Override
    public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void requestQrCodeLogin(String brandId, ResultCallback<QrCodeLoginAuthResult> callback) {
        String accessToken = accountInfo != null ? accountInfo.getAccessToken() : "";
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil.warn(TAG, "qrCodeLoginAuth, invalid accessToken.");
            return;
        }
        LogUtil.info(TAG, "qrCodeLoginAuth.");
        JSONObject clientInfoAuth = new JSONObject();
        try {
            clientInfoAuth.put("AT", accessToken);
            clientInfoAuth.put("AD", AccountConstant.appId);
        } catch (JSONException e) {
            LogUtil.warn(TAG, "qrCodeLoginAuth, construct client info error.");
        }
        String publicKey = ConfigManager.getInstance().getKey("ENTER_HONOR_ACCOUNT_CENTER_PUB_KEY");
        String clientInfo = LiteAccountService.encryptWithKey(clientInfoAuth.toString(), publicKey);
        if (TextUtils.isEmpty(clientInfo)) {
            LogUtil.warn(TAG, "qrCodeLoginAuth, invalid clientInfo.");
            return;
        }
        HonorIdAuthService.qrCodeLogin(context, brandId, clientInfo, "", "",
                AccountConstant.liteChannel, callback);
    }

    /**
     * An empty input and a failed encryption both yield an empty string, which the caller treats
     * as failure; success is the ciphertext Base64-encoded with no line breaks.
     */
    public static String encryptWithKey(String encryptedStr, String key) {
        if (TextUtils.isEmpty(encryptedStr)) {
            LogUtil.warn(TAG, "encrypt, empty encryptedStr");
            return "";
        }
        byte[] encryptedByte = encryptByPublicKey(encryptedStr.getBytes(StandardCharsets.UTF_8), key);
        if (encryptedByte != null) {
            return Base64.encodeToString(encryptedByte, Base64.NO_WRAP);
        }
        LogUtil.warn(TAG, "encrypt, invalid result.");
        return "";
    }

    /**
     * The key is a hex string holding an X.509-encoded RSA public key; an empty key, bad hex or
     * any crypto error gives null. ECB with RSA encrypts one block, so the data must fit the OAEP
     * limit, for a 2048-bit key 256 − 2×32 − 2 = 190 bytes; longer input fails inside doFinal and
     * is caught here.
     */
    public static byte[] encryptByPublicKey(byte[] data, String key) {
        byte[] encryData = null;
        if (TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "encryptByPublicKey, invalid key.");
            return null;
        }
        try {
            byte[] decoded = Hex.decodeHex(key.toCharArray());
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decoded);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            // Giving the spec explicitly fixes MGF1 to SHA-256 as well, since some providers
            // default MGF1 to SHA-1 for this transformation name, and the receiving side must
            // decrypt with the same parameters.
            OAEPParameterSpec spec = new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);
            cipher.init(Cipher.ENCRYPT_MODE, pubKey, spec);
            encryData = cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            LogUtil.warn(TAG, "encryptByPublicKey fail:" + e.getMessage());
        } catch (DecoderException exception) {
            LogUtil.warn(TAG, "encryptByPublicKey, decode fail:" + exception.getMessage());
        }
        return encryData;
    }
}
