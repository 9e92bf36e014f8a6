/*
 * Account facade that selects the lite or native SDK implementations, owns the account state
 * controller, and turns login and sync requests into controller events. The common, receiver and
 * compatible services all choose their implementation through the same isUseLiteAccountSdk check,
 * on first use. Login status comes from the info service, and the default info instance counts as
 * logged out. login subscribes its own Completable on the io scheduler. syncAccount returns a
 * Completable that the caller must subscribe to; when it completes, the first token refresh is
 * marked done.
 */
package com.hihonor.magichome.account;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.hihonor.magichome.account.data.AccountRepo;
import com.hihonor.magichome.account.net.bean.TokenInfo;
import com.hihonor.magichome.account.service.AccountInfoService;
import com.hihonor.magichome.account.service.HonorAccountChangeService;
import com.hihonor.magichome.account.service.commom.IAccountCommonService;
import com.hihonor.magichome.account.service.commom.LiteAccountCommonService;
import com.hihonor.magichome.account.service.commom.NativeAccountCommonService;
import com.hihonor.magichome.account.service.compatible.IAccountCompatibleService;
import com.hihonor.magichome.account.service.compatible.LiteAccountCompatibleService;
import com.hihonor.magichome.account.service.compatible.NativeAccountCompatibleService;
import com.hihonor.magichome.account.service.receiver.IAccountReceiverService;
import com.hihonor.magichome.account.service.receiver.LiteAccountReceiverService;
import com.hihonor.magichome.account.service.receiver.NativeAccountReceiverService;
import com.hihonor.magichome.account.state.AContext;
import com.hihonor.magichome.account.state.AccountStateController;
import com.hihonor.magichome.account.state.Event;
import com.hihonor.magichome.account.state.State;
import com.hihonor.magichome.account.util.AccountUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.account.IAccountService;
import com.hihonor.magichome.app_api.account.LoginStateCallback;
import com.hihonor.magichome.datastore.utils.Lazy;
import com.hihonor.magichome.datastore.utils.LazyImpl;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.HonorAuthListener;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

@ServiceImpl
public class AccountService implements IAccountService {
    public static final String NO_NETWORK_HINT = "no network";
    private static final String TAG = "AccountService";
    public BiConsumer<HonorAccountInfo, Boolean> mOnNotifyAccountChangePreAction;
    private final Lazy<AccountInfoService> mInfoService =
            new LazyImpl<>(AccountInfoService::new);
    /**
     * A concurrent key set, so adds and reads from different threads need no locking;
     * getSupportBaseUrls hands out this same live set.
     */
    private final Set<String> mSupportBaseUrls = ConcurrentHashMap.newKeySet();
    private final HonorAccountChangeService mChangeService = new HonorAccountChangeService();
    /**
     * Becomes true when a syncAccount Completable completes; nothing in this class sets it back to
     * false.
     */
    private boolean mIsFirstRefreshATDone = false;
    /**
     * Blocks on createController to build the controller. If that throws, it logs the error and
     * falls back to a controller starting in HI_LOGOUT, so getStateController still returns a
     * controller.
     */
    private final Lazy<AccountStateController> mStateController = new LazyImpl<>(() -> {
        try {
            return AccountStateController.createController().blockingGet();
        } catch (Throwable th) {
            LogUtil.logErrorWithThrowable(TAG, "getStateController throwable: ", th);
            return new AccountStateController(State.HI_LOGOUT);
        }
    });

    private final Lazy<IAccountCommonService> mAccountCommonService;

    private final Lazy<IAccountReceiverService> mAccountReceiverService;

    /**
     * True when the native account service is present on the device; isUseLiteAccountSdk returns
     * the negation.
     */
    private final Lazy<Boolean> mIsNativeSdk = new LazyImpl<>(() -> AccountUtil.hasHnIdService(Server.appInfo.get().getContext()));

    private final Lazy<IAccountCompatibleService> mAccountCompatibleService;
    public Runnable mOnLoginCancel;

    /**
     * Each of the three services picks its lite or native implementation when first requested,
     * using isUseLiteAccountSdk.
     */
    public AccountService() {
        mAccountCommonService = new LazyImpl<>(() -> {
            if (isUseLiteAccountSdk()) {
                return new LiteAccountCommonService();
            }
            return new NativeAccountCommonService();
        });

        mAccountReceiverService = new LazyImpl<>(() -> {
            if (isUseLiteAccountSdk()) {
                return new LiteAccountReceiverService();
            }
            return new NativeAccountReceiverService();
        });

        mAccountCompatibleService = new LazyImpl<>(() -> {
            if (isUseLiteAccountSdk()) {
                return new LiteAccountCompatibleService();
            }
            return new NativeAccountCompatibleService();
        });
    }

    /**
     * Looks up the instance registered under the account business service path instead of
     * constructing a new one.
     */
    public static AccountService inst() {
        return ServiceImplManager.inst().getService("/service/account/business", AccountService.class);
    }

    @Override
    public void addSupportBaseUrls(Set<String> clientIds) {
        mSupportBaseUrls.addAll(clientIds);
    }

    public IAccountCompatibleService getAccountCompatibleService() {
        return mAccountCompatibleService.get();
    }

    @Override
    public HonorAccountInfo getAccountInfo() {
        HonorAccountInfo info = mInfoService.get().getInfo();
        if (info == null) {
            LogUtil.logInfo(TAG, "getAccountInfo: info is null");
        } else if (info == HonorAccountInfo.getDefaultInstance()) {
            LogUtil.logInfo(TAG, "getAccountInfo: default instance");
        } else {
            LogUtil.logInfo(TAG, "getAccountInfo: is no default");
        }
        // Callers get null both when no info exists and when only the default placeholder is
        // stored; isLogin relies on this.
        return info == HonorAccountInfo.getDefaultInstance() ? null : info;
    }


    public IAccountReceiverService getAccountReceiverService() {
        return mAccountReceiverService.get();
    }

    public HonorAccountChangeService getChangeService() {
        return mChangeService;
    }


    public AccountInfoService getInfoService() {
        return mInfoService.get();
    }

    /**
     * With the lite SDK, it emits the local isLogin result. Otherwise it asks the inner account
     * service and emits the callback's login flag, or fails with IllegalStateException if the
     * callback times out.
     */
    public Single<Boolean> getIsLoginFromHiSdk() {
        return Single.create(emitter -> {
            if (inst().isUseLiteAccountSdk()) {
                emitter.onSuccess(inst().isLogin());
                return;
            }
            Context context = Server.appInfo.get().getContext();
            Server.accountInnerService.get().isLogin(context, new LoginStateCallback() {
                @Override
                public void onLoginState(boolean isLogin, int errorCode) {
                    emitter.onSuccess(isLogin);
                }

                @Override
                public void timeout() {
                    // Runs the callback's default timeout handling before the Single is failed.
                    LoginStateCallback.super.timeout();
                    emitter.onError(new IllegalStateException("time out"));
                }
            });
        });
    }

    public AccountStateController getStateController() {
        return mStateController.get();
    }

    public Set<String> getSupportBaseUrls() {
        return mSupportBaseUrls;
    }

    public boolean isFirstRefreshATDone() {
        return mIsFirstRefreshATDone;
    }

    /**
     * True exactly when stored info exists and is not the default instance.
     */
    @Override
    public boolean isLogin() {
        return getAccountInfo() != null;
    }

    @Override
    public boolean isUseLiteAccountSdk() {
        return !mIsNativeSdk.get();
    }

    /**
     * Without a network, the listener gets NO_NETWORK_HINT, a toast is posted to the main thread,
     * and nothing else happens. Otherwise the state check and event run on an io thread.
     */
    @Override
    public void login(Activity activity, HonorAccountListener listener) {
        LogUtil.logInfo(TAG, "login: ");
        if (!NetworkUtil.isNetworkAvailable(Server.appInfo.get().getContext())) {
            LogUtil.logInfo(TAG, "login, but no network");
            KExt.ifPresent(listener, l -> l.onLoginFailure(NO_NETWORK_HINT));
            AccountUtil.runOnMainThread(() -> ToastUtil.showToast(R.string.network_error));
            return;
        }
        // Carries the activity and listener to the state controller with the START_HI_LOGIN event.
        AContext aContext = new AContext();
        aContext.activity = activity;
        aContext.listener = listener;
        Completable.create(emitter -> {
                    AccountStateController stateController = getStateController();
                    State state = stateController.getState();
                    // Any state other than HI_LOGOUT or GET_USER_INFO_FAIL is treated as logged
                    // in. The repository is asked to refresh, and the listener gets success with
                    // getAccountInfo, which can still be null. Only those two states start a new
                    // login.
                    if (state != State.HI_LOGOUT && state != State.GET_USER_INFO_FAIL) {
                        AccountRepo.getInstance().tryTriggerRefresh();
                        if (listener != null) {
                            LogUtil.logInfo(TAG, "login onSuccess");
                            listener.onLoginSuccess(getAccountInfo());
                        }
                        return;
                    }
                    stateController.fireEvent(Event.START_HI_LOGIN, aContext);
                }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    public boolean manageAccount(Activity activity) {
        LogUtil.logInfo(TAG, "manageAccount: ");
        return mAccountCommonService.get().openAccountCenter(activity);
    }

    public void qrCodeLoginAuth(String qrCodeUrl, Consumer<Integer> callback) {
        LogUtil.logInfo(TAG, "qrCodeLoginAuth: ");
        mAccountCommonService.get().qrCodeLoginAuth(qrCodeUrl, callback);
    }

    @Override
    public void registerListener(HonorAccountChangeListener listener) {
        mChangeService.registerListener(listener);
    }

    @Override
    public void requestAuthCode(androidx.core.util.Consumer<Pair<Boolean, String>> callback) {
        mAccountCompatibleService.get().requestAuthCode(callback);
    }

    @Override
    public void silentThirdSignIn(String clientId, boolean forceLogin, String appType, String[] accountPlatFormList, String oaId, HonorAuthListener listener) {
        LogUtil.logInfo(TAG, "silentThirdSignIn: ");
        mAccountCommonService.get().silentThirdSignIn(clientId, forceLogin, appType, accountPlatFormList, oaId, listener);
    }


    @Override
    public void silentThirdSignInV2(String clientId, String accountPlatformList, Consumer<Pair<Boolean, String>> callback) {
        LogUtil.logInfo(TAG, "silentThirdSignInV2: ");
        mAccountCommonService.get().silentThirdSignInV2(clientId, accountPlatformList, callback);
    }


    /**
     * Decisions are checked in this order. HI_LOGOUT fires START_LOGOUT. Otherwise
     * forceRefreshUserInfo, HI_LOGIN_SUCCESS or GET_USER_INFO_FAIL restarts login. Otherwise
     * forceRefreshAT, GET_USER_INFO_SUCCESS or GET_AT_FAIL fetches a new token. Any other state
     * does nothing, except GET_AT_SUCCESS, which reuses or refetches the token depending on its
     * age.
     */
    @Override
    public Completable syncAccount(boolean forceRefreshUserInfo, boolean forceRefreshAT) {
        LogUtil.logInfo(TAG, "syncAccount: start");
        // Every branch calls onComplete, so the doOnComplete below sets mIsFirstRefreshATDone
        // after any successful run, early returns included.
        return Completable.create(emitter -> {
            AccountStateController stateController = getStateController();
            State state = stateController.getState();
            // Reports the sync call, tagged by whether user info is forced, before any state
            // change.
            LinkedHashMap<String, String> event44 = new LinkedHashMap<>();
            event44.put("eventTag", "050000403");
            event44.put("eventDesc", "sync_account_rt");
            event44.put("eventSyncAccountRt", forceRefreshUserInfo ? "forceRefreshUserInfo"
                    : "noForceRefreshUserInfo");
            HAUtil.reportEvent880010101(event44);
            LogUtil.logInfo(TAG, "syncAccount() called with: forceRefreshUserInfo = [" + forceRefreshUserInfo
                    + "], forceRefreshAT = [" + forceRefreshAT + "], curState = [" + state + "]");
            // Logout takes priority over both flags: even with forceRefreshUserInfo true, this
            // branch only fires START_LOGOUT.
            if (state == State.HI_LOGOUT) {
                stateController.fireEvent(Event.START_LOGOUT, new AContext());
                emitter.onComplete();
                return;
            }
            if (forceRefreshUserInfo || state == State.HI_LOGIN_SUCCESS || state == State.GET_USER_INFO_FAIL) {
                stateController.startLogin(new AContext());
                emitter.onComplete();
                return;
            }
            // Entered only when forceRefreshAT is false and the state is neither
            // GET_USER_INFO_SUCCESS nor GET_AT_FAIL; the rest fall through to the final
            // START_GET_AT.
            if (!forceRefreshAT && state != State.GET_USER_INFO_SUCCESS && state != State.GET_AT_FAIL) {
                if (state == State.GET_AT_SUCCESS) {
                    long lastRefreshTokenTimestamp = PrefManager.getLongPref(Server.appInfo.get().getContext(), PrefType.PREF_LAST_REFRESH_TOKEN_TIMESTAMP);
                    // Example: a token refreshed 30 minutes ago gives l = 1800000, below 3300000,
                    // so it is reused; after 60 minutes l = 3600000, and a new token is fetched.
                    long l = System.currentTimeMillis() - lastRefreshTokenTimestamp;
                    // access token is treated as valid for 55 minutes
                    if (l < 3300000L) {
                        LogUtil.logInfo(TAG, "syncAccount: at no expired, use old");
                        // Builds a context holding only the stored access token and reports
                        // GET_AT_SUCCESS without fetching. requireNonNull throws when there is no
                        // real account info, and Completable.create turns that into an error.
                        AContext aContext = new AContext();
                        aContext.tokenInfo = new TokenInfo();
                        aContext.tokenInfo.setAccessToken(Objects.requireNonNull(getAccountInfo()).getAccessToken());
                        stateController.fireEvent(Event.GET_AT_SUCCESS, aContext);
                        emitter.onComplete();
                        return;
                    }
                    LogUtil.logInfo(TAG, "syncAccount: at expired, start get");
                    stateController.fireEvent(Event.START_GET_AT, new AContext());
                }
                // States other than GET_AT_SUCCESS reach here and complete without firing any
                // event.
                emitter.onComplete();
                return;
            }
            // Reached when forceRefreshAT is true or the state is GET_USER_INFO_SUCCESS or
            // GET_AT_FAIL.
            stateController.fireEvent(Event.START_GET_AT, new AContext());
            emitter.onComplete();
        }).doOnComplete(() -> mIsFirstRefreshATDone = true);
    }

    @Override
    public void unregisterListener(HonorAccountChangeListener listener) {
        mChangeService.unregisterListener(listener);
    }
}
