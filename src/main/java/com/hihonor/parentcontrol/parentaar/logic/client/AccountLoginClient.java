/*
 * Keeps the process-wide parent-account session and the list of bound child accounts, and drives
 * the loading of each child's data. A lazily created singleton registers accountChangeListener
 * with the support interface. On login, the account passes through loginSuccessFormMagicHome,
 * setHonorAccountInfo and onLoginSuccess into registerPushToken; the server result moves
 * loginStatus to DONE and posts a sticky AccountEvent. startLoadBindInfo fills bindAccountCache,
 * which BindAccountDbHelper also persists. startLoadCardInfo and startLoadStrategyInfo then send
 * per-child requests whose listeners save results and post IntEvent codes. A child is matched by
 * imId when one is given, otherwise by bindingUserId among entries with an empty imId.
 */
package com.hihonor.parentcontrol.parentaar.logic.client;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.ParentControlClientUtil;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.adapter.push.PushTokenGetter;
import com.hihonor.parentcontrol.parentaar.basesupport.AccountChangeListener;
import com.hihonor.parentcontrol.parentaar.basesupport.BaseSupportInterface;
import com.hihonor.parentcontrol.parentaar.basesupport.ParentContorlAccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppUsageDbHelper2;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.PhoneUsageDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInstalledInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ImAccount;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatReqPduBuilder;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsRequestPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.AccountEvent;
import com.hihonor.parentcontrol.parentaar.eventmanager.IntEvent;
import com.hihonor.parentcontrol.parentaar.helper.RefreshHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.helper.TokenHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.AccessTokenCallback;
import com.hihonor.parentcontrol.parentaar.interfaces.AppListListener;
import com.hihonor.parentcontrol.parentaar.interfaces.GetTokenInterface;
import com.hihonor.parentcontrol.parentaar.interfaces.StatisticsListener;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.interfaces.StudentListener;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.agreement.manager.ActivityTracker;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives on the one instance from getInstance; only getInstance, getAccessToken and
 * setBindAccountCache take a lock, so the other methods read and write fields without
 * synchronization.
 */
public class AccountLoginClient {
    private static final String TAG = "AccountLoginClient";

    /**
     * Set by the first getInstance call, whose constructor already reads the binding table,
     * registers the account listener and may start a push-token request.
     */
    private static volatile AccountLoginClient instance;

    /**
     * Count of outstanding data requests: each request helper and each strategy query adds one per
     * request sent, and finishOneLoadingTask is the only decrement. For a child with a non-empty
     * bindUserId, startLoadCardInfo adds 5: app list, app usage, usage track and two usage-stat
     * queries.
     */
    private int loadingTaskNum = 0;

    /**
     * Last push channel type parsed from the token callback; stays 0 until a numeric type arrives,
     * and a null or non-numeric value keeps the previous one.
     */
    private int pushType;

    /**
     * Receives the member-list result from membersListener; replaced on each
     * startLoadBindInfo(listener) call and kept for later loads.
     */
    private BindAccountInfoListener bindAccountInfoListener;

    /**
     * Progress of the login and push-registration sequence. startAccountLogin sets START_LOGIN,
     * onLoginSuccess and registerPushToken set BEGIN_REGISTER, onRegisterSuccess sets DONE, and
     * clearLoginStatus returns it to INIT.
     */
    private LoginStatus loginStatus = LoginStatus.INIT;

    /**
     * A value of -1 means the index is not yet resolved, so getCacheUserId and getCacheImId read
     * the saved ids from preferences instead of the list.
     */
    private int currentChildIndex = -1; // 缓存当前选择的监护人孩子数组的下标

    /**
     * Time in milliseconds of the last successful token callback; together with
     * pushTokenRegistering it suppresses a repeated registration within 3000 ms.
     */
    private long lastTokenRegisterTime = 0;

    /**
     * True from a successful token callback until onRegisterResult reports the server outcome.
     */
    private boolean pushTokenRegistering = false;

    /**
     * One-shot listener set by forceLogin; the next login-status notification is forwarded to it
     * and then it is cleared.
     */
    private AccountChangeListener migrateListener = null;

    /**
     * 获取当前缓存的HW账号信息
     */
    private AccountInfo accountInfo;

    /**
     * Passed to PushTokenGetter by startLogin; set only through setLoginAccount.
     */
    private LoginFinishedCallback loginAccount;

    /**
     * Callbacks waiting for an access-token refresh; guarded by locking the list itself, because
     * tokenUpdateComplete drains it without the instance lock.
     */
    private ArrayList<AccessTokenCallback> tokenCallbacks = new ArrayList<>();

    /**
     * 获取孩子信息监听器
     */
    private StudentListener membersListener = new StudentListener() {
        // A null or empty member list reaches the listener as null and posts IntEvent(-1) without
        // touching the cache. Otherwise the list is merged into bindAccountCache first, so the
        // listener and the local refresh.ui broadcast both see the merged accounts, and
        // IntEvent(0) is posted.
        @Override
        public void onStudents(List<StudentInfo> members) {
            if ((members == null) || (members.size() == 0)) {
                Logger2.warn(TAG, "onMembers -> null");
                notifyBindAccountInfoLoaded(null);
                EventBusUtil.postStickyEvent(
                        new IntEvent(-1));
                return;
            }
            setBindAccountCache(members);
            EventBusUtil.postStickyEvent(
                    new IntEvent(0));
            notifyBindAccountInfoLoaded(getBindAccountCache());
            Intent intent = new Intent();
            intent.setAction("refresh.ui");
            intent.putExtra("strategyType", "bindAccountRefresh");
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }

        // The listener always hears null, but IntEvent(-1) is posted only when a parent account is
        // cached; with error code 200005 the parent's stored bindings and the in-memory cache are
        // also wiped.
        @Override
        public void onError(int code) {
            notifyBindAccountInfoLoaded(null);
            if (getCachedAccountInfo() == null) {
                Logger2.error(TAG, "mOnMembersInterface mAccountInfo is null");
                return;
            }
            if (code == 200005) {
                BindAccountDbHelper.getInstance()
                        .deleteByParentUid(getCachedAccountInfo().getUserId());
                Logger2.info(TAG, "mOnMembersInterface empty relation");
                setBindAccountCache(null);
            }
            EventBusUtil.postStickyEvent(new IntEvent(-1));
        }
    };

    private AppListListener appListListener = new AppListListener() {
        // Stores the installed, uninstalled and no-launcher lists for the child, then
        // deleteAppInfoCache preloads icons for the stored packages and posts IntEvent(3) when
        // that finishes.
        @Override
        public void onAppList(String bindUserId, String imId, AppListResponsePdu pdu) {
            List<AppInstalledInfo> appInfoList = pdu.getAppListInfo();
            List<AppInstalledInfo> uninstallAppList = pdu.getUninstalledAppListInfo();
            List<AppInstalledInfo> noLaunchAppList = pdu.getNoLauncherAppListInfo();
            AppListDbHelper.getInstance().saveAppListInfo(bindUserId,
                    imId, appInfoList, uninstallAppList, noLaunchAppList);
            deleteAppInfoCache(bindUserId, imId);
        }

        // A failed app-list request still posts IntEvent(3), the same code the success path ends
        // with.
        @Override
        public void onError(int errCode) {
            Logger2.error(TAG, "mOnGetAppList onError -> code:" + errCode);
            EventBusUtil.postStickyEvent(new IntEvent(3));
        }
    };

    private StatisticsListener appUsageListener = new StatisticsListener() {
        // Marks the appUsage refresh as succeeded before looking at the data; every outcome, empty
        // lists included, ends with IntEvent(1). Each record is stamped with the requesting
        // child's bindUserId and imId before saving, and null records are skipped.
        @Override
        public void onStatistics(String bindUserId, String imId,
                                 List<StatisticsInfo> statistics) {
            RefreshHelper.getInstance().updateUsageStatState(
                    bindUserId, imId, "appUsage", true);
            if ((statistics == null) || statistics.isEmpty()) {
                Logger2.error(TAG, "mOnGetAppUsage onResponse -> get empty statistics, query old data");
                EventBusUtil.postStickyEvent(new IntEvent(1));
                return;
            }
            Logger2.info(TAG, "mOnGetAppUsage onResponse -> statistics.size:" + statistics.size());
            for (StatisticsInfo stat : statistics) {
                if (stat == null) {
                    Logger2.warn(TAG, "mOnGetAppUsage onResponse -> get null statistic info");
                    continue;
                }
                stat.setStudentId(bindUserId);
                stat.setImId(imId);
                AppUsageDbHelper2.getInstance().saveUsageStatInfo(stat);
            }
            EventBusUtil.postStickyEvent(new IntEvent(1));
        }

        // Serves as the failure path here: it logs the code, marks the appUsage refresh as failed
        // and still posts IntEvent(1).
        @Override
        public void onStatisticsCount(String bindUserId, String imId, int errCode) {
            Logger2.error(TAG, "mOnGetAppUsage onError -> code:" + errCode);
            RefreshHelper.getInstance().updateUsageStatState(
                    bindUserId, imId, "appUsage", false);
            EventBusUtil.postStickyEvent(new IntEvent(1));
        }
    };

    private final StatisticsListener appUsageTrackListener = new StatisticsListener() {
        // Same flow as appUsageListener but for the usage-track query: records go to the detail
        // table through saveUsageDetailStatInfo, and the completion code is IntEvent(5).
        @Override
        public void onStatistics(String bindUserId, String imId, List<StatisticsInfo> statistics) {
            RefreshHelper.getInstance().updateUsageStatState(bindUserId, imId,
                    "appUsageTrack", true);
            if ((statistics == null) || statistics.isEmpty()) {
                Logger2.error(TAG, "mOnGetAppUsageTrack onResponse -> " + "get empty statistics, query old data");
                EventBusUtil.postStickyEvent(new IntEvent(5));
                return;
            }
            Logger2.info(TAG, "mOnGetAppUsageTrack onResponse -> statistics.size:" + statistics.size());
            for (StatisticsInfo stat : statistics) {
                if (stat == null) {
                    Logger2.warn(TAG, "mOnGetAppUsageTrack onResponse -> get null statistic info");
                    continue;
                }
                stat.setStudentId(bindUserId);
                stat.setImId(imId);
                AppUsageDbHelper2.getInstance().saveUsageDetailStatInfo(stat);
            }
            EventBusUtil.postStickyEvent(new IntEvent(5));
        }

        // Failure path for usage tracks: marks appUsageTrack as failed and still posts
        // IntEvent(5).
        @Override
        public void onStatisticsCount(String bindUserId, String imId, int code) {
            Logger2.error(TAG, "mOnGetAppUsageTrack onError -> code:" + code);
            RefreshHelper.getInstance().updateUsageStatState(bindUserId, imId,
                    "appUsageTrack", false);
            EventBusUtil.postStickyEvent(new IntEvent(5));
        }
    };

    private StatisticsListener phoneUsageListener = new StatisticsListener() {
        // Both phone-usage queries from requestUsageStat land here, so one child yields two
        // IntEvent(2) posts; records are saved through PhoneUsageDbHelper.
        @Override
        public void onStatistics(String bindUserId, String imId, List<StatisticsInfo> statistics) {
            RefreshHelper.getInstance().updateUsageStatState(bindUserId, imId,
                    "usageStat", true);
            if ((statistics == null) || statistics.isEmpty()) {
                Logger2.error(TAG, "mOnGetPhoneUsage onResponse -> get empty statistics, query old data");
                EventBusUtil.postStickyEvent(new IntEvent(2));
                return;
            }
            Logger2.info(TAG, "mOnGetPhoneUsage onResponse -> statistics.size:" + statistics.size());
            for (StatisticsInfo stat : statistics) {
                if (stat == null) {
                    Logger2.warn(TAG, "mOnGetPhoneUsage onResponse -> get null statistic info");
                    continue;
                }
                stat.setStudentId(bindUserId);
                stat.setImId(imId);
                PhoneUsageDbHelper.getInstance().saveUsageStatInfo(stat);
            }
            EventBusUtil.postStickyEvent(new IntEvent(2));
        }

        // Failure path for phone usage: marks usageStat as failed and still posts IntEvent(2).
        @Override
        public void onStatisticsCount(String bindUserId, String imId, int errCode) {
            Logger2.error(TAG, "mOnGetPhoneUsage onError -> code:" + errCode);
            RefreshHelper.getInstance()
                    .updateUsageStatState(bindUserId, imId, "usageStat", false);
            EventBusUtil.postStickyEvent(new IntEvent(2));
        }
    };

    private StrategyListener strategyListener = new StrategyListener() {
        // On error, the completion code IntEvent(4) is posted and the strategy refresh is marked
        // failed.
        @Override
        public void onError(int errCode, String bindUserId, String imId) {
            EventBusUtil.postStickyEvent(new IntEvent(4));
            RefreshHelper.getInstance().updateUsageStatState(bindUserId, imId, "strategy", false);
        }

        // The strategy refresh is marked succeeded before validation, but IntEvent(4) is posted
        // only after every strategy is applied. A null list or no cached parent account returns
        // without posting it. One StrategyLoadHelper, built from the parent's user id and the
        // child's ids, applies the strategies in list order.
        @Override
        public void onResponse(List<StrategyInfo> msg, String bindUserId, String imId) {
            RefreshHelper.getInstance().updateUsageStatState(bindUserId, imId, "strategy", true);
            if (msg == null) {
                Logger2.error(TAG, "IOnGetStrategy onResponse get null params");
                return;
            }
            if (getCachedAccountInfo() == null) {
                Logger2.error(TAG, "mAccountInfo is null");
                return;
            }
            StrategyLoadHelper strategyHelper = new StrategyLoadHelper(getCachedAccountInfo().getUserId(),
                    bindUserId, imId, AppContextHolder.getContext());
            for (StrategyInfo strategy : msg) {
                strategyHelper.applyStrategy(strategy);
            }
            EventBusUtil.postStickyEvent(new IntEvent(4));
        }
    };

    /**
     * Shared client for the app-list and statistics queries sent by the request helpers.
     */
    private StatisticsRequestClient requestManager = StatisticsRequestClient.getInstance();

    /**
     * Shared client used by startLoadStrategyInfo.
     */
    private StrategyClient strategyManager = StrategyClient.getInstance();

    /**
     * 监护人账号变化监听器
     */
    private AccountChangeListener accountChangeListener = new AccountChangeListener() {
        // A pending forceLogin listener gets this notification first and is then dropped, so it
        // fires once; a null account only drains the token callbacks. On login, when
        // checkImAccountChanged returns 2 and the IM login is valid, clearIfImChanged wipes the
        // previously saved IM user's data. A valid IM login then goes straight to
        // loginSuccessFormMagicHome; otherwise IM login runs and continues only with a non-empty
        // imId. On logout the parent's bindings are synced and deleted and all login state is
        // reset.
        @Override
        public void notifyLoginStatus(ParentContorlAccountInfo accountInfo, boolean isLogin) {
            if (getMigrateListener() != null) {
                Logger2.info(TAG, "migrateAccountChangeListener");
                getMigrateListener().notifyLoginStatus(accountInfo, isLogin);
                setMigrateListener(null);
            }
            if (accountInfo == null) {
                tokenUpdateComplete();
                Logger2.info(TAG, "notifyAccountInfoAvailable ->  accountInfo is null");
                return;
            }
            Logger2.info(TAG, "AccountChangeListener -> notifyAccountInfoAvailable isLogin="
                    + isLogin);
            if (isLogin) {
                int checkImAccount = ImManagerHelper.getInstance().checkImAccountChanged();
                if (checkImAccount == 2
                        && ImManagerHelper.getInstance().isLoginValid()) {
                    clearIfImChanged(accountInfo);
                }
                if (ImManagerHelper.getInstance().isLoginValid()) {
                    List<BindingAccount> bindAccountCache = getInstance().getBindAccountCache();
                    if (bindAccountCache == null || bindAccountCache.isEmpty()) {
                        Logger2.info(TAG, "BindAccountCache empty");
                    } else {
                        // IM user info is refreshed only when children are cached, and that work
                        // runs through TaskExecutor instead of on the listener's thread.
                        TaskExecutor.getInstance().submitRunnable(() -> clearSessionState());
                    }
                    loginSuccessFormMagicHome(accountInfo);
                } else {
                    // IM账号登录
                    ImManagerHelper.getInstance().login((imId) -> {
                        handleImIdAvailable(accountInfo, imId);
                    });
                }
            } else {
                // The parent's latest message ids are synced while its binding rows still exist;
                // only then are those rows deleted.
                BindAccountDbHelper.getInstance().syncLatestMessageIds(accountInfo.getUserId());
                BindAccountDbHelper.getInstance().deleteByParentUid(accountInfo.getUserId());
                clearLoginStatus();
                ImManagerHelper.getInstance().clearLoginStatus();
                ReporterUtils.reportCodeOnly(800001324);
            }
            // Every notification that carries an account ends here, so callbacks queued by
            // getAccessToken are completed on each login or logout notification.
            tokenUpdateComplete();
        }

        // Refreshes the IM helper's user info; submitted to TaskExecutor from the login branch.
        private void clearSessionState() {
            ImManagerHelper.getInstance().setUserInfo();
        }

        // Continuation of the IM login; an empty imId stops here, so no push registration follows.
        private void handleImIdAvailable(ParentContorlAccountInfo accountInfo, String imId) {
            if (TextUtils.isEmpty(imId)) {
                Logger2.error(TAG, "notifyLoginStatus -> imId is null");
                return;
            }
            loginSuccessFormMagicHome(accountInfo);
        }

        // Reads the IM account saved as JSON under the im_account preference. When it parses and
        // carries a user id, that user's message ids are synced and its bindings deleted. Both
        // this client's and the IM helper's login state are reset either way.
        private void clearIfImChanged(ParentContorlAccountInfo accountInfo) {
            String curImAccount = SharedPreferencesUtils.getStringValue(
                    AppContextHolder.getContext(), "im_account");
            if (!TextUtils.isEmpty(curImAccount)) {
                ImAccount imAccount = GsonUtil2.gsonToBean(curImAccount, ImAccount.class);
                if (imAccount != null) {
                    if (!TextUtils.isEmpty(imAccount.getUserId())) {
                        BindAccountDbHelper.getInstance().syncLatestMessageIds(imAccount.getUserId());
                        BindAccountDbHelper.getInstance().deleteByParentUid(imAccount.getUserId());
                    }
                }
            }
            clearLoginStatus();
            ImManagerHelper.getInstance().clearLoginStatus();
            ReporterUtils.reportCodeOnly(800001324);
        }
    };

    /** 已绑定的孩子账号缓存 */
    private volatile List<BindingAccount> bindAccountCache;

    /**
     * Field initializers have already run, so the listeners exist. The cache is loaded before
     * restoreLastSelectedChild because the selection lookup returns early on an empty cache.
     * startLogin runs when isLogin is false, which includes a missing support interface.
     */
    private AccountLoginClient() {
        if (!isLogin()) {
            Logger2.debug(TAG, "AccountLoginClient -> isLogin");
            startLogin();
        }
        bindAccountCache = BindAccountDbHelper.getInstance().queryAll();
        registerHonorAccountListener(accountChangeListener);
        restoreLastSelectedChild();
    }

    /**
     * Lazily creates the single instance under the class lock; the first call bears the cost of
     * the constructor's database read and listener registration.
     */
    public static synchronized AccountLoginClient getInstance() {
        if (instance == null) {
            instance = new AccountLoginClient();
        }
        return instance;
    }

    /**
     * Null is ignored, so a failed lookup never erases an account that is already cached; only the
     * last four characters of the user id are logged.
     */
    public void cacheAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            Logger2.info(TAG, "cacheAccountInfo -> parentId is "
                    + StringUtils2.maskExceptLast4(accountInfo.getUserId()));
            this.accountInfo = accountInfo;
        }
    }

    /**
     * Re-reads the account from the support interface. When not logged in or no account is
     * available, nothing is cached, and only the hard-coded host package closes its non-parent
     * activities. Otherwise the fresh copy is cached and a non-sticky SUCCESS AccountEvent is
     * posted.
     */
    public void checkAccountState() {
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error(TAG, "checkAccountState supportInterface is null");
            return;
        }
        AccountInfo accountInfo = getAccountInfo();
        if (!ParentControlClientUtil.getInstance().getSupportInterface().hasLogged() || accountInfo == null) {
            String packageName = CommonUtils2.getAppPackageName(AppContextHolder.getContext());
            if ("com.hihonor.magichome".equals(packageName)) {
                Logger2.info(TAG, "checkAccountState loginOut , finishAll");
                ActivityTracker.INSTANCE.closeNonParentActivities();
            } else {
                Logger2.info(TAG, "checkAccountState accountInfo is error");
            }
            return;
        }
        cacheAccountInfo(accountInfo);
        EventBusUtil.postEvent(
                new AccountEvent(AccountEvent.AccountStatus.SUCCESS, accountInfo));
    }

    /**
     * Forgets the selected child both in memory and in preferences; with the index at -1 and both
     * saved ids empty, later getCacheUserId calls return an empty id until a child is saved again.
     */
    public void clearCacheInfo() {
        currentChildIndex = -1;
        SharedPreferencesUtils.setStringValue(
                AppContextHolder.getContext(), "my_last_selected_account", "");
        SharedPreferencesUtils.setStringValue(
                AppContextHolder.getContext(), "my_last_selected_account_im_id", "");
    }

    /**
     * Resets the session to INIT with no account; the cached list is emptied in place, so any
     * holder of the list from getBindAccountCache sees it empty too.
     */
    public void clearLoginStatus() {
        accountInfo = null;
        loginStatus = LoginStatus.INIT;
        if (bindAccountCache != null) {
            bindAccountCache.clear();
        }
        clearCacheInfo();
    }

    /**
     * The only decrement of loadingTaskNum; the value is not clamped at zero.
     */
    public void finishOneLoadingTask() {
        --loadingTaskNum;
    }

    /**
     * Stores the listener to receive the next login notification, then asks the support interface
     * for a forced login with arguments true and false; without a support interface nothing is
     * stored.
     */
    public void forceLogin(AccountChangeListener accountChangeListener) {
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error(TAG, "forceLogin supportInterface is null");
            return;
        }
        migrateListener = accountChangeListener;
        ParentControlClientUtil.getInstance().getSupportInterface().forcedLogin(true, false);
    }

    /**
     * Queues the callback before deciding. It is completed at once when the support interface is
     * missing or the token has not expired, otherwise on the next tokenUpdateComplete, which
     * accountChangeListener calls on each login notification. All queued callbacks complete
     * together, so one call can also release callbacks queued by earlier callers.
     */
    public synchronized void getAccessToken(Context context, AccessTokenCallback callback) {
        if (tokenCallbacks != null) {
            synchronized (tokenCallbacks) {
                tokenCallbacks.add(callback);
            }
        }
        BaseSupportInterface supportInterface = ParentControlClientUtil.getInstance().getSupportInterface();
        if (supportInterface == null) {
            tokenUpdateComplete();
            return;
        }
        if (supportInterface.isATExpired()) {
            Logger2.info(TAG, "getAccessToken -> update access token.");
            supportInterface.forcedLogin(false, true);
        } else {
            Logger2.info(TAG, "AT is not expired");
            tokenUpdateComplete();
        }
    }

    /**
     * getAccountInfo
     *
     * @return AccountInfo
     */
    @Nullable
    public AccountInfo getAccountInfo() {
        // Builds a fresh AccountInfo from the support interface on each call, copying nine fields
        // including nickname and country code; returns null when the interface or its account is
        // missing.
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error(TAG, "getAccountInfo supportInterface is null");
            return null;
        }
        ParentContorlAccountInfo parentControlAccountInfo = ParentControlClientUtil.getInstance().getSupportInterface().getAccountInfo();
        if (parentControlAccountInfo == null) {
            Logger2.warn(TAG, "getAccountInfo -> accountInfo is null.");
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccessToken(parentControlAccountInfo.getAccessToken());
        accountInfo.setUserId(parentControlAccountInfo.getUserId());
        accountInfo.setIconUrl(parentControlAccountInfo.getIconUrl());
        accountInfo.setUserName(parentControlAccountInfo.getUserName());
        accountInfo.setDeviceId(parentControlAccountInfo.getDeviceId());
        accountInfo.setServiceToken(parentControlAccountInfo.getServiceToken());
        accountInfo.setDeviceType(parentControlAccountInfo.getDeviceType());
        accountInfo.setNickName(parentControlAccountInfo.getNickName());
        accountInfo.setCountryCode(parentControlAccountInfo.getCountryCode());
        return accountInfo;
    }

    /**
     * Returns the live list, not a copy. It may be null, and setBindAccountCache swaps in a new
     * list rather than editing this one.
     */
    public List<BindingAccount> getBindAccountCache() {
        return bindAccountCache;
    }

    /**
     * Uses the cache's matching rule: with an imId only imId is compared, otherwise only entries
     * without an imId and with the same bindingUserId count. For example, asking for ("u1", "")
     * does not match an entry ("u1", "im9"). Two empty ids return null.
     */
    @Nullable
    public BindingAccount getBindUser(String bindUserId, String imId) {
        Logger2.info(TAG, "getBindUser : " + bindAccountCache);
        if (bindAccountCache == null || bindAccountCache.size() <= 0) {
            return null;
        }
        if (TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "getBindUser: bindUserId is null or imId is null");
            return null;
        }

        for (BindingAccount account : bindAccountCache) {
            if (!TextUtils.isEmpty(imId)) {
                if (imId.equals(account.getImId())) {
                    return account;
                }
            } else if (TextUtils.isEmpty(account.getImId())
                    && bindUserId.equals(account.getBindingUserId())) {
                return account;
            }
        }
        return null;
    }

    /**
     * While the index is -1, this returns the saved imId from preferences, even if it matches no
     * cached child, and tries to resolve the index from the saved pair. Once resolved, it returns
     * the imId at that index, or an empty string if the index is out of range.
     */
    public String getCacheImId() {
        if (currentChildIndex == -1) {
            String bindId = SharedPreferencesUtils.getStringValue(
                    AppContextHolder.getContext(), "my_last_selected_account");
            String imId = SharedPreferencesUtils.getStringValue(
                    AppContextHolder.getContext(), "my_last_selected_account_im_id");
            currentChildIndex = getCurIndexFromId(bindId, imId);
            Logger2.info(TAG, " getCacheImId "
                    + StringUtils2.maskExceptLast4(imId) + " index = " + currentChildIndex);
            return imId;
        } else {
            return getCurBindImId();
        }
    }

    /**
     * 得到当前选择人的id
     */
    public String getCacheUserId() {
        // 如果没有从缓存初始化过
        if (currentChildIndex == -1) {
            // Same lazy resolution as getCacheImId but returns the saved bindingUserId; a failed
            // resolution leaves the index at -1, so the next call reads preferences again.
            String bindId = SharedPreferencesUtils.getStringValue(
                    AppContextHolder.getContext(), "my_last_selected_account");
            String imId = SharedPreferencesUtils.getStringValue(
                    AppContextHolder.getContext(), "my_last_selected_account_im_id");
            currentChildIndex = getCurIndexFromId(bindId, imId);
            Logger2.info(TAG, " getCacheUserId "
                    + StringUtils2.maskExceptLast4(bindId) + " index = " + currentChildIndex);
            return bindId;
        } else {
            return getCurBindUserId();
        }
    }

    /**
     * getCacheUserId runs first and may resolve the index, so getCacheImId usually answers from
     * the list position rather than preferences. For example, saved ("u1", "") with cache [("u2",
     * "im2"), ("u1", "")] sets the index to 1 and returns the second entry.
     */
    @Nullable
    public BindingAccount getCurBindAccountInfo() {
        if (bindAccountCache == null || bindAccountCache.size() <= 0) {
            Logger2.warn(TAG, "mBindAccountCache is null.");
            return null;
        }
        String cacheUserId = getCacheUserId();
        String cacheImId = getCacheImId();
        if (TextUtils.isEmpty(cacheUserId) && TextUtils.isEmpty(cacheImId)) {
            Logger2.warn(TAG, "cacheUserId is null.");
            return null;
        }
        Logger2.debug(TAG, "getCurBindAccountInfo -> account size " + bindAccountCache.size());
        // Any exception during the scan is logged and turned into null.
        try {
            if (!TextUtils.isEmpty(cacheImId)) {
                for (int index = 0; index < bindAccountCache.size(); ++index) {
                    if (TextUtils.equals(cacheImId, bindAccountCache.get(index).getImId())) {
                        return bindAccountCache.get(index);
                    }
                }
            } else {
                for (int index = 0; index < bindAccountCache.size(); ++index) {
                    if (TextUtils.isEmpty(bindAccountCache.get(index).getImId())
                            && TextUtils.equals(cacheUserId, bindAccountCache.get(index).getBindingUserId())) {
                        return bindAccountCache.get(index);
                    }
                }
            }
        } catch (Exception exception) {
            Logger2.error(TAG, "getCurBindAccountInfo Exception");
            return null;
        }
        return null;
    }

    /**
     * Returns the first position matching the id pair under the usual rule, or -1 for an empty
     * cache, two empty ids or no match; it does not change currentChildIndex itself.
     */
    public int getCurIndexFromId(String cacheUserId, String cacheImId) {
        if (bindAccountCache == null || bindAccountCache.size() <= 0) {
            Logger2.warn(TAG, "getCurIndexFromId is null.");
            return -1;
        }
        if (TextUtils.isEmpty(cacheUserId) && TextUtils.isEmpty(cacheImId)) {
            Logger2.warn(TAG, "cacheUserId is null.");
            return -1;
        }
        Logger2.debug(TAG, "getCurIndexFromId -> account size " + bindAccountCache.size());
        if (!TextUtils.isEmpty(cacheImId)) {
            for (int index = 0; index < bindAccountCache.size(); ++index) {
                if (TextUtils.equals(cacheImId, bindAccountCache.get(index).getImId())) {
                    return index;
                }
            }
        } else {
            for (int index = 0; index < bindAccountCache.size(); ++index) {
                if (TextUtils.isEmpty(bindAccountCache.get(index).getImId())
                        && TextUtils.equals(cacheUserId,
                        bindAccountCache.get(index).getBindingUserId())) {
                    return index;
                }
            }
        }
        return -1;
    }

    public int getCurrentChildIndex() {
        return currentChildIndex;
    }

    public int getLoadingTaskNum() {
        return loadingTaskNum;
    }

    /**
     * Returns an empty string rather than null when no account or user id is cached.
     */
    public String getParentId() {
        if ((accountInfo == null) || TextUtils.isEmpty(accountInfo.getUserId())) {
            Logger2.error(TAG,
                    "getParentId: accountInfo is null or parentId is Empty");
            return "";
        }
        return accountInfo.getUserId();
    }

    public int getPushType() {
        return pushType;
    }

    /**
     * A null candidate counts as changed, no cached account as unchanged, and a cached account
     * with a null user id as changed; otherwise user ids are compared, so cached "u1" against
     * candidate "u1" gives false.
     */
    public boolean isAccountChanged(AccountInfo accountInfo) {
        if (accountInfo == null) {
            return true;
        }
        if (this.accountInfo == null) {
            return false;
        }
        String userId = this.accountInfo.getUserId();
        return (userId == null) || !userId.equals(accountInfo.getUserId());
    }

    /**
     * Returns false only when a child matching the ids carries app version "default", the same
     * marker that startLoadCardInfo and startLoadStrategyInfo skip. Missing ids, no cache or no
     * match give true.
     */
    public boolean isChildVersionNew(String bindUserId, String imId) {
        List<BindingAccount> bindAccountCache = getBindAccountCache();
        if ((TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(imId))
                || bindAccountCache == null) {
            return true;
        }
        for (BindingAccount account : bindAccountCache) {
            boolean isMatch = !TextUtils.isEmpty(imId)
                    ? imId.equals(account.getImId())
                    : TextUtils.isEmpty(account.getImId()) && bindUserId.equals(account.getBindingUserId());
            if (isMatch && "default".equals(account.getAppVersion())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when the support interface is absent, which makes the constructor start a
     * login.
     */
    public final boolean isLogin() {
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error(TAG, "isLogin supportInterface is null");
            return false;
        }
        return ParentControlClientUtil.getInstance().getSupportInterface().hasLogged();
    }

    /**
     * Copies seven fields, fewer than getAccountInfo (no nickname or country code), then hands the
     * account to setHonorAccountInfo, which leads into push registration.
     */
    public void loginSuccessFormMagicHome(ParentContorlAccountInfo parentControlAccountInfo) {
        if (parentControlAccountInfo == null) {
            Logger2.warn(TAG, "getAccountInfo -> parentControlAccountInfo is null.");
            return;
        }
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccessToken(parentControlAccountInfo.getAccessToken());
        accountInfo.setUserId(parentControlAccountInfo.getUserId());
        accountInfo.setIconUrl(parentControlAccountInfo.getIconUrl());
        accountInfo.setUserName(parentControlAccountInfo.getUserName());
        accountInfo.setDeviceId(parentControlAccountInfo.getDeviceId());
        accountInfo.setServiceToken(parentControlAccountInfo.getServiceToken());
        accountInfo.setDeviceType(parentControlAccountInfo.getDeviceType());
        setHonorAccountInfo(accountInfo);
    }

    /**
     * onGetToken
     */
    public void onGetToken() {
        // A push token arriving before DONE restarts the account check from INIT, ON_TOKEN or
        // START_LOGIN. During BEGIN_REGISTER it retries registration with the repeat guard applied
        // (sendEmptyToken false).
        Logger2.debug(TAG, "onGetToken -> token get.");
        if (loginStatus == LoginStatus.DONE) {
            Logger2.debug(TAG, "onGetToken -> already login");
            return;
        }
        if (loginStatus == LoginStatus.INIT || loginStatus == LoginStatus.ON_TOKEN
                || loginStatus == LoginStatus.START_LOGIN) {
            startAccountLogin();
        } else if (loginStatus == LoginStatus.BEGIN_REGISTER) {
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "onGetToken -> registerPushToken traceId:" + traceId);
            registerPushToken(traceId, false);
        } else {
            loginStatus = LoginStatus.ON_TOKEN;
        }
    }

    /**
     * 登录成功后的跟进任务
     */
    public void onLoginSuccess(AccountInfo accountInfo) {
        // The account is cached even when login is already DONE, so a later call still refreshes
        // the cached token and profile; only an unfinished login goes on to push registration.
        if (!isAccountInfoValid(accountInfo)) {
            Logger2.error(TAG, "onLoginSuccess -> get invalid account, mStatus=" + loginStatus);
            return;
        }
        cacheAccountInfo(accountInfo);
        if (loginStatus == LoginStatus.DONE) {
            Logger2.debug(TAG, "onLoginSuccess -> already login");
            return;
        }
        // 登録push账户
        loginStatus = LoginStatus.BEGIN_REGISTER;
        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "onLoginSuccess -> registerPushToken traceId:" + traceId);
        registerPushToken(traceId, false);
    }

    /**
     * 移除绑定缓存信息
     */
    public void removeBindAccountCache(String bindUserId, String imId) {
        // Removes every match, not just the first, through the iterator so the list can shrink
        // during the walk; with both ids empty nothing matches. The saved selection is left as it
        // is.
        if (bindAccountCache == null) {
            return;
        }
        Iterator<BindingAccount> iterator = bindAccountCache.iterator();
        while (iterator.hasNext()) {
            BindingAccount account = iterator.next();
            if (!TextUtils.isEmpty(imId)) {
                if (imId.equals(account.getImId())) {
                    iterator.remove();
                }
            } else if (!TextUtils.isEmpty(bindUserId)
                    && TextUtils.isEmpty(account.getImId())
                    && (bindUserId.equals(account.getBindingUserId()))) {
                iterator.remove();
            }
        }
    }

    /**
     * Also resets the selection, because removing an entry shifts later positions and
     * currentChildIndex could point at a different child.
     */
    public void removeBindCache(String bindUserId, String imId) {
        removeBindAccountCache(bindUserId, imId);
        clearCacheInfo();
    }

    /**
     * reportLoginResult
     *
     * @param resultCode
     */
    public void reportLoginResult(int resultCode) {
        // Sends the code as a string under "result" with event id 800001321; callers in this class
        // pass 0 on success and 7 on failure.
        LinkedHashMap<String, String> map = ReporterUtils.newParams();
        String result = String.valueOf(resultCode);
        map.put("result", result);
        ReporterUtils.reportWithParams(800001321, map);
    }

    /**
     * Persists the pair, then recomputes the index from the current cache; ids not in the cache
     * leave the index at -1, so later reads fall back to these saved strings.
     */
    public void saveChildCacheId(String bindUserId, String imId) {
        SharedPreferencesUtils.setStringValue(AppContextHolder.getContext(),
                "my_last_selected_account", bindUserId);
        SharedPreferencesUtils.setStringValue(AppContextHolder.getContext(),
                "my_last_selected_account_im_id", imId);
        currentChildIndex = getCurIndexFromId(bindUserId, imId);
    }

    /**
     * 设置孩子信息缓存
     */
    public synchronized void setBindAccountCache(List<StudentInfo> bindAccounts) {
        // Rebuilds the cache from the server list. Each student reuses the existing BindingAccount
        // matched by the id rule, or a new one is made. Either way it gets the parent id, the
        // stored bind status and the stored child age group. Accounts absent from the list are
        // dropped, and the new order follows the list.
        Logger2.info(TAG, "setBindAccountCache");
        if (bindAccounts == null) {
            bindAccountCache = null;
            Logger2.warn(TAG, "setBindAccountCache:do not have bindAccount");
        } else {
            Logger2.info(TAG, "setBindAccountCache size: " + bindAccounts.size());
            if (bindAccountCache == null) {
                bindAccountCache = new ArrayList<>();
            }
            // The parent id stays empty when no account is cached yet.
            String userId = "";
            if (accountInfo != null) {
                userId = accountInfo.getUserId();
            }
            List<BindingAccount> tempAccounts = new ArrayList<>(0);
            for (StudentInfo student : bindAccounts) {
                boolean isBind = false;
                Logger2.info(TAG, "setBindAccountCache imId:"
                        + StringUtils2.maskExceptLast4(student.getImId()));
                Logger2.info(TAG, "setBindAccountCache userId:"
                        + StringUtils2.maskExceptLast4(student.getUserId()));
                for (BindingAccount account : bindAccountCache) {
                    if (!TextUtils.isEmpty(student.getImId())) {
                        if (student.getImId().equals(account.getImId())) {
                            isBind = true;
                            account.setStudentInfo(student);
                            account.setParentUserId(userId);
                            account.setBindStatus(BindAccountDbHelper.getInstance()
                                    .getBindStatus(
                                            account.getBindingUserId(),
                                            account.getImId()));
                            // The bitmap is decoded from the icon bytes the account already holds,
                            // and only then are the icon bytes refetched from the icon URL.
                            account.setBitmap(BitmapUtils2.decodeBitmap(account.getIcon()));
                            account.setIcon(BitmapUtils2.fetchBitmapBytes(account.getIconUrl()));
                            BindingAccount cacheAccount = BindAccountDbHelper.getInstance()
                                    .queryBindAccount(student.getUserId(), student.getImId());
                            if (cacheAccount != null) {
                                account.setChildAgeGroup(cacheAccount.getChildAgeGroup());
                            }
                            tempAccounts.add(account);
                            break;
                        }
                    } else if (TextUtils.isEmpty(account.getImId())
                            && student.getUserId().equals(account.getBindingUserId())) {
                        isBind = true;
                        account.setStudentInfo(student);
                        account.setParentUserId(userId);
                        account.setBindStatus(BindAccountDbHelper.getInstance()
                                .getBindStatus(
                                        account.getBindingUserId(),
                                        account.getImId()));
                        account.setBitmap(BitmapUtils2.decodeBitmap(account.getIcon()));
                        account.setIcon(BitmapUtils2.fetchBitmapBytes(account.getIconUrl()));
                        BindingAccount cacheAccount = BindAccountDbHelper.getInstance()
                                .queryBindAccount(student.getUserId(), student.getImId());
                        if (cacheAccount != null) {
                            account.setChildAgeGroup(cacheAccount.getChildAgeGroup());
                        }
                        tempAccounts.add(account);
                        break;
                    }
                }
                if (!isBind) {
                    BindingAccount account = new BindingAccount(student);
                    account.setParentUserId(userId);
                    account.setBindStatus(BindAccountDbHelper.getInstance()
                            .getBindStatus(account.getBindingUserId(),
                                    account.getImId()));
                    account.setBitmap(BitmapUtils2.decodeBitmap(account.getIcon()));
                    account.setIcon(BitmapUtils2.fetchBitmapBytes(account.getIconUrl()));
                    BindingAccount cacheAccount = BindAccountDbHelper.getInstance()
                            .queryBindAccount(student.getUserId(), student.getImId());
                    if (cacheAccount != null) {
                        account.setChildAgeGroup(cacheAccount.getChildAgeGroup());
                    }
                    tempAccounts.add(account);
                }
            }
            // Assigned only after the loop, so the volatile field points at the old list until the
            // new one is complete.
            bindAccountCache = tempAccounts;
            // IM message config is refreshed on a worker thread only when the IM login is valid.
            if (ImManagerHelper.getInstance().isLoginValid()) {
                TaskExecutor.getInstance().submitRunnable(() -> getMsgConfig());
            }
        }
        // Runs for both the null and non-null cases, so a null member list also reaches the
        // database, as replaceAll(null).
        BindAccountDbHelper.getInstance().replaceAll(bindAccountCache);
        // Re-pins currentChildIndex to the selected child in the new list, or to the first child
        // when the selected one is gone.
        refreshCurrentChild();
    }

    /**
     * Nickname and icon are compared against the previous cached account before onLoginSuccess
     * caches the new one, so a change triggers an extra registration with sendEmptyToken true.
     */
    public void setHonorAccountInfo(AccountInfo accountInfo) {
        Logger2.info(TAG, "HwAccountHelper -> setHonorAccountInfo");
        updateNickAndIcon(accountInfo);
        onLoginSuccess(accountInfo);
    }

    /**
     * 设置登陆回调接口
     */
    public void setLoginAccount(LoginFinishedCallback loginAccount) {
        // Read when startLogin runs, so it affects only later startLogin calls.
        this.loginAccount = loginAccount;
    }

    /**
     * 触发账户登录
     */
    public void startAccountLogin() {
        // Moving to START_LOGIN first means a token arriving in the meantime calls
        // startAccountLogin again rather than registering.
        loginStatus = LoginStatus.START_LOGIN;
        checkAccountState();
    }

    /**
     * 启动加载卡片信息顺序逻辑
     */
    public void startLoadCardInfo() {
        // Each bound child with some id and an app version other than "default" gets push queries
        // for device state and app list. The app-list, app-usage, usage-track and two usage-stat
        // requests follow; the stats requests need a non-empty bindUserId. An empty cache posts
        // IntEvent(-1) instead.
        Logger2.info(TAG, "startLoadCardInfo");
        if (bindAccountCache == null || bindAccountCache.isEmpty()) {
            EventBusUtil.postStickyEvent(
                    new IntEvent(-1));
            return;
        }
        for (BindingAccount account : bindAccountCache) {
            String bindUserId = account.getBindingUserId();
            String imId = account.getImId();
            if (TextUtils.isEmpty(bindUserId) && TextUtils.isEmpty(imId)) {
                Logger2.error(TAG, "startLoadCardInfo -> studentId null");
                continue;
            }
            if ("default".equals(account.getAppVersion())) {
                Logger2.debug(TAG, "startLoadCardInfo -> old parent control version");
                continue;
            }
            // 同步设备状态
            CommonPushClient.getInstance().sendQueryStat(bindUserId, imId, false);
            // 同步应用信息
            CommonPushClient.getInstance().sendQueryAppList(bindUserId, imId);
            requestAppList(bindUserId, imId);
            requestAppUsage(bindUserId, imId);
            requestAppUsageTrack(bindUserId, imId);
            requestUsageStat(bindUserId, imId);
        }
    }

    /**
     * 启动加载孩子信息顺序逻辑
     */
    public void startLoadStrategyInfo() {
        // Sends one strategy query per child whose version is not "default", asking for all listed
        // strategy names at once with a fresh trace id, and counts each query as a loading task.
        // Unlike startLoadCardInfo, children with both ids empty are not skipped.
        Logger2.info(TAG, "startLoadStrategyInfo");
        if (bindAccountCache == null || bindAccountCache.isEmpty()) {
            EventBusUtil.postStickyEvent(
                    new IntEvent(-1));
            return;
        }
        for (BindingAccount account : bindAccountCache) {
            if ("default".equals(account.getAppVersion())) {
                Logger2.debug(TAG, "startLoadStrategyInfo -> old parent control version");
                continue;
            }
            loadingTaskNum += 1;

            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "startLoadStrategyInfo -> requestQueryStrategy traceId:"
                    + traceId);
            strategyManager.queryStrategy(account.getBindingUserId(),
                    account.getImId(),
                    "availableDuration|sleepTimes|appLimit|blackUrls|switch|geoFence|noOperation|restReminder|antiScam|locationAlert|sightProtect|contentControl",
                    traceId,
                    strategyListener);
        }
    }

    /**
     * 账号获取登录
     */
    public final void startLogin() {
        // Requests a push token, passing the current loginAccount callback.
        PushTokenGetter.requestPushToken(loginAccount);
    }

    /**
     * Token回调的数据传递，线程安全避免出现遗漏token信息的情况
     */
    public void tokenUpdateComplete() {
        // Completes and then clears every queued callback while holding the list lock. A
        // concurrent getAccessToken adds under the same lock, so its callback is either completed
        // here or kept for the next drain, never cleared unrun.
        if (tokenCallbacks != null) {
            synchronized (tokenCallbacks) {
                for (AccessTokenCallback callback : tokenCallbacks) {
                    callback.complete();
                }
                tokenCallbacks.clear();
            }
        }
    }

    /**
     * Replaces the token only on the cached account; null input or no cached account does nothing.
     */
    public void updateAccessToken(String accessToken) {
        if (accessToken == null) {
            Logger2.warn(TAG, "updateAccessToken -> para null.");
            return;
        }
        if ((accountInfo != null) && !accessToken.equals(accountInfo.getAccessToken())) {
            accountInfo.setAccessToken(accessToken);
        }
    }

    /**
     * 更新昵称和头像，有变化时重新注册push token
     *
     * @param userName userName
     * @param iconUrl  iconUrl
     */
    public void updateAccountInfo(String userName, String iconUrl) {
        // Compares against the cached account and writes only fields that differ. If either
        // changed, registration runs with sendEmptyToken true, which bypasses the 3000 ms repeat
        // guard. With no cached account nothing is registered.
        if (userName == null || iconUrl == null) {
            Logger2.warn(TAG, "updateAccountInfo -> para null.");
            return;
        }
        boolean registerToken = false;
        if (accountInfo != null) {
            if (!userName.equals(accountInfo.getNickName())) {
                accountInfo.setNickName(userName);
                registerToken = true;
            }
            if (!iconUrl.equals(accountInfo.getIconUrl())) {
                accountInfo.setIconUrl(iconUrl);
                registerToken = true;
            }
        }

        if (registerToken) {
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "updateAccountInfo -> registerPushToken traceId:" + traceId);
            registerPushToken(traceId, true);
        }
    }

    /**
     * Writes the account to the database first, then replaces the first cache entry matching it by
     * the id rule; when none matches, only the database changes. Expects bindAccountCache to be
     * non-null, since it is iterated without a check.
     */
    public void updateBindAccountInfo(BindingAccount account) {
        BindAccountDbHelper.getInstance().insertOrUpdate(account);
        for (int index = 0; index < bindAccountCache.size(); index++) {
            BindingAccount cacheAccount = bindAccountCache.get(index);
            if (!TextUtils.isEmpty(account.getImId())) {
                if (account.getImId().equals(cacheAccount.getImId())) {
                    bindAccountCache.set(index, account);
                    return;
                }
            } else if (TextUtils.isEmpty(cacheAccount.getImId())
                    && cacheAccount.getBindingUserId().equals(account.getBindingUserId())) {
                bindAccountCache.set(index, account);
                return;
            }
        }
    }

    /**
     * Reads the child's stored package-name map (third argument false) and preloads icons for its
     * keys. IntEvent(3) is posted when loading completes, or at once when the map is empty or
     * null.
     */
    private void deleteAppInfoCache(String bindUserId, String imId) {
        Map<String, ?> nameMap =
                AppListDbHelper.getInstance().queryPkgNameMapByStudentId(bindUserId, imId, false);
        if (nameMap == null || nameMap.isEmpty()) {
            EventBusUtil.postStickyEvent(new IntEvent(3));
        } else {
            List<String> iconNamesList = new ArrayList<>(nameMap.keySet());
            AppListDbHelper.getInstance().initIconCache(iconNamesList, new AppListDbHelper.
                    IconLoadTracker(new AppListDbHelper.OnLoadCompleteListener() {
                @Override
                public void onComplete() {
                    EventBusUtil.postStickyEvent(new IntEvent(3));
                }
            }));
        }
    }

    private AccountChangeListener getMigrateListener() {
        return migrateListener;
    }

    /**
     * Refreshes the IM helper's user info; submitted to TaskExecutor by setBindAccountCache.
     */
    private static void getMsgConfig() {
        ImManagerHelper.getInstance().setUserInfo();
    }

    /**
     * Only a null account is rejected; empty ids pass.
     */
    private boolean isAccountInfoValid(AccountInfo accountInfo) {
        return accountInfo != null;
    }

    /**
     * Does nothing when no listener was given through startLoadBindInfo(listener).
     */
    private void notifyBindAccountInfoLoaded(List<BindingAccount> bindAccount) {
        if (bindAccountInfoListener != null) {
            bindAccountInfoListener.onBindAccountInfoLoaded(bindAccount);
        }
    }

    /**
     * Bounds-checks the cached index: with three children, an index of 3 or -1 yields null.
     */
    @Nullable
    private BindingAccount getCurBindAccountInfoFromIndex() {
        if ((bindAccountCache != null) && (bindAccountCache.size() > 0)) {
            Logger2.info(TAG, "getCurBindAccountInfoFromIndex -> account size "
                    + bindAccountCache.size() + " Index " + currentChildIndex);
            boolean validIndex = (currentChildIndex >= 0 && currentChildIndex < bindAccountCache.size());
            return validIndex ? bindAccountCache.get(currentChildIndex) : null;
        }
        Logger2.warn(TAG, "getCurBindAccountInfoFromIndex mBindAccountCache is null.");
        return null;
    }

    /**
     * Returns an empty string, not null, when the index does not point at a child.
     */
    private String getCurBindImId() {
        BindingAccount bindingAccount = getCurBindAccountInfoFromIndex();
        if (bindingAccount != null) {
            Logger2.info(TAG, " getCurBindImIdFromIndex "
                    + StringUtils2.maskExceptLast4(bindingAccount.getImId()));
            return bindingAccount.getImId();
        }
        return "";
    }

    /**
     * Returns an empty string, not null, when the index does not point at a child.
     */
    private String getCurBindUserId() {
        BindingAccount bindingAccount = getCurBindAccountInfoFromIndex();
        if (bindingAccount != null) {
            Logger2.info(TAG, " getCurBindIdFromIndex "
                    + StringUtils2.maskExceptLast4(bindingAccount.getBindingUserId()));
            return bindingAccount.getBindingUserId();
        }
        return "";
    }

    private AccountInfo getCachedAccountInfo() {
        return accountInfo;
    }

    /**
     * Without a support interface the listener is never registered, so login changes will not
     * reach this client.
     */
    private void registerHonorAccountListener(AccountChangeListener listener) {
        if (ParentControlClientUtil.getInstance().getSupportInterface() == null) {
            Logger2.error(TAG, "registerHonorAccountListener supportInterface is null");
            return;
        }
        ParentControlClientUtil.getInstance().getSupportInterface().registeAccountChangeListener(listener);
    }

    /**
     * Resolves the current selection against the new cache and writes it back through
     * updateCurrentChildIndex; when nothing resolves, both ids are empty and that method selects
     * and saves the first child.
     */
    private void refreshCurrentChild() {
        BindingAccount bindingAccount = getCurBindAccountInfo();
        String imId = "";
        String cacheUserId = "";
        if (bindingAccount != null) {
            cacheUserId = bindingAccount.getBindingUserId();
            imId = bindingAccount.getImId();
        }
        updateCurrentChildIndex(cacheUserId, imId);
    }

    /**
     * Always enters BEGIN_REGISTER, even when the call is then dropped as a repeat. A normal call
     * is dropped while a registration is pending and under 3000 ms have passed since the last
     * token. With a token at 10000 ms, a retry at 11500 ms (1500 ms later) is dropped, while one
     * at 13500 ms (3500 ms later) proceeds.
     */
    private void registerPushToken(String traceId, boolean sendEmptyToken) {
        loginStatus = LoginStatus.BEGIN_REGISTER;
        if (pushTokenRegistering && System.currentTimeMillis()
                - lastTokenRegisterTime < 3000L
                && !sendEmptyToken) {
            Logger2.warn(TAG, "registerPushToken -> repeat");
            return;
        }
        TokenHelper.requestPushToken(new GetTokenInterface() {
            @Override
            public void callBackToken(boolean isSuccess, String token, String pushType) {
                // A failed or empty token changes nothing, leaving loginStatus at BEGIN_REGISTER
                // so the next onGetToken retries; a good token is sent to the server with the same
                // trace id.
                if (isSuccess && !TextUtils.isEmpty(token)) {
                    requestDeviceStatus(token, traceId);
                    pushTokenRegistering = true;
                    lastTokenRegisterTime = System.currentTimeMillis();
                    try {
                        if (pushType != null) {
                            // The push type arrives as a string; a non-numeric value is logged and
                            // the old value kept.
                            AccountLoginClient.this.pushType = Integer.parseInt(pushType);
                        } else {
                            Logger2.warn(TAG, "callBackToken invalid pushType");
                        }
                    } catch (NumberFormatException e) {
                        Logger2.error(TAG, "callBackToken NumberFormatException");
                    }
                }
            }
        });
    }

    /**
     * 登录状态返回
     */
    private boolean onRegisterResult(int resultCode) {
        // Clears the pending flag first so a failed registration can be retried at once; result 0
        // is success and any other code is a failure. The return value is always true.
        pushTokenRegistering = false;
        if (resultCode == 0) {
            Logger2.debug(TAG, "registerToken success");
            onRegisterSuccess();
        } else {
            Logger2.warn(TAG, "registerToken failed, errorCode=" + resultCode);
            onRegisterFail(resultCode);
        }
        return true;
    }

    /**
     * onRegisterSuccess
     */
    private void onRegisterSuccess() {
        // Only this path sets DONE, after which onGetToken and onLoginSuccess no longer register.
        Logger2.info(TAG, "onRegisterSuccess");
        loginStatus = LoginStatus.DONE;

        EventBusUtil.postStickyEvent(
                new AccountEvent(AccountEvent.AccountStatus.SUCCESS, accountInfo));
        reportLoginResult(0);
    }

    /**
     * Leaves loginStatus at BEGIN_REGISTER, so the next token retries registration; the error code
     * travels in the FAIL event's position.
     */
    private void onRegisterFail(int errCode) {
        Logger2.info(TAG, "onRegisterFail");
        EventBusUtil.postStickyEvent(
                        new AccountEvent(AccountEvent.AccountStatus.FAIL, accountInfo)
                                .setPosition(errCode));
        reportLoginResult(7);
    }

    /**
     * Asks the server only when the database holds no app-list rows for the child; otherwise the
     * stored list is reused and its icons loaded on a worker thread. Either way one loading task
     * is counted, but in the reuse case the count rises on the worker thread.
     */
    private void requestAppList(String bindUserId, String imId) {
        AppListRequestPdu pdu = new AppListRequestPdu();
        pdu.buildDefaultPdu();
        pdu.setDstUserId(bindUserId);
        pdu.setDstImId(imId);
        if (AppListDbHelper.getInstance().hasNoRecords(bindUserId, imId)) {
            loadingTaskNum += 1;
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(TAG, "requestAppList -> request app list traceId:" + traceId);
            pdu.setTraceId(traceId);
            requestManager.requestAppList(pdu, appListListener);
        } else {
            TaskExecutor.getInstance().submitRunnable(new Runnable() {
                @Override
                public void run() {
                    loadingTaskNum++;
                    deleteAppInfoCache(bindUserId, imId);
                }
            });
        }

    }

    /**
     * Builds an app-usage query at seven-day granularity for the child; a child with only an imId
     * is skipped without counting a task.
     */
    private void requestAppUsage(String bindUserId, String imId) {
        if (TextUtils.isEmpty(bindUserId)) {
            Logger2.error(TAG, "requestAppUsage -> get null accountInfo");
            return;
        }
        StatisticsRequestPdu statPdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildAppUsageStatType(statPdu);
        StatReqPduBuilder.buildSevenDayStatGran(statPdu);
        statPdu.setDstUserId(bindUserId);
        statPdu.setDstImId(imId);
        loadingTaskNum += 1;

        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "requestAppUsage -> request appUsage data traceId:" + traceId);
        statPdu.setTraceId(traceId);
        requestManager.requestStatistics(statPdu, appUsageListener);
    }

    /**
     * Same as requestAppUsage but for the usage-track type, answered by appUsageTrackListener.
     */
    private void requestAppUsageTrack(String bindUserId, String imId) {
        if (TextUtils.isEmpty(bindUserId)) {
            Logger2.error(TAG, "requestAppUsageTrack -> get null accountInfo");
            return;
        }
        StatisticsRequestPdu statPdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildAppUsageTrackStatType(statPdu);
        StatReqPduBuilder.buildSevenDayStatGran(statPdu);
        statPdu.setDstUserId(bindUserId);
        statPdu.setDstImId(imId);
        loadingTaskNum += 1;

        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "requestAppUsageTrack -> request appUsageTrack data traceId:" + traceId);
        statPdu.setTraceId(traceId);
        requestManager.requestStatistics(statPdu, appUsageTrackListener);
    }

    /**
     * Sends the push token to the server; the integer result comes back to onRegisterResult.
     */
    private void requestDeviceStatus(String token, String traceId) {
        BindRequestClient.getInstance()
                .requestToken(token, traceId, (data) -> onRegisterResult(data));
    }

    /**
     * Sends two phone-usage queries, today and seven-day, each with its own trace id and counted
     * as its own loading task. A fresh PDU is built for the second, so the first request's object
     * is not changed.
     */
    private void requestUsageStat(String bindUserId, String imId) {
        if (TextUtils.isEmpty(bindUserId)) {
            Logger2.error(TAG, "requestUsageStat -> get null accountInfo");
            return;
        }
        StatisticsRequestPdu statPdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildPhoneUsageStatType(statPdu);
        StatReqPduBuilder.buildToDayStatGran(statPdu);
        statPdu.setDstUserId(bindUserId);
        statPdu.setDstImId(imId);
        loadingTaskNum += 1;
        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "requestUsageStat -> request Today traceId:" + traceId);
        statPdu.setTraceId(traceId);
        requestManager.requestStatistics(statPdu, phoneUsageListener);

        statPdu = new StatisticsRequestPdu();
        StatReqPduBuilder.buildPhoneUsageStatType(statPdu);
        StatReqPduBuilder.buildSevenDayStatGran(statPdu);
        statPdu.setDstUserId(bindUserId);
        statPdu.setDstImId(imId);
        loadingTaskNum += 1;
        traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "requestUsageStat -> request seven day traceId:" + traceId);
        statPdu.setTraceId(traceId);
        requestManager.requestStatistics(statPdu, phoneUsageListener);
    }

    /**
     * Runs from the constructor after the cache is loaded; with no saved match, the first child is
     * selected and saved.
     */
    private void restoreLastSelectedChild() {
        String bindId = SharedPreferencesUtils.getStringValue(
                AppContextHolder.getContext(),
                "my_last_selected_account");
        String imId = SharedPreferencesUtils.getStringValue(
                AppContextHolder.getContext(),
                "my_last_selected_account_im_id");
        updateCurrentChildIndex(bindId, imId);
    }

    private void setMigrateListener(AccountChangeListener migrateListener) {
        this.migrateListener = migrateListener;
    }

    /**
     * Fetches the bound children with a new trace id; membersListener merges a non-empty result
     * through setBindAccountCache.
     */
    public void startLoadBindInfo() {
        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(TAG, "startLoadBindInfo -> requestMembersList traceId:" + traceId);
        BindRequestClient.getInstance().requestMembers(traceId, membersListener);
    }

    /**
     * 更新 nick & icon 信息
     */
    private void updateNickAndIcon(AccountInfo accountInfo) {
        // Requires a non-null account; its nickname and icon URL feed updateAccountInfo.
        updateAccountInfo(accountInfo.getNickName(), accountInfo.getIconUrl());
    }

    /**
     * Points currentChildIndex at the child matching the ids under the usual rule. When none
     * matches, two empty ids included, the first child is saved as the selection and the index
     * becomes 0. For example, saved ("u9", "") with cache [("u1", "im1")] saves ("u1", "im1"). An
     * empty cache changes nothing.
     */
    private void updateCurrentChildIndex(String bindUserId, String imId) {
        if ((bindAccountCache == null) || bindAccountCache.size() == 0) {
            Logger2.warn(TAG, "initCurSelectUser mBindAccountCache is empty");
            return;
        }

        Logger2.info(TAG, "updateInfo");
        if (!TextUtils.isEmpty(imId)) {
            for (int index = 0; index < bindAccountCache.size(); index++) {
                if (TextUtils.equals(imId, bindAccountCache.get(index).getImId())) {
                    if (currentChildIndex != index) {
                        currentChildIndex = index;
                    }
                    Logger2.info(TAG, "mCacheSelectedChildUserIdIndex:" + currentChildIndex);
                    return;
                }
            }
        } else if (!TextUtils.isEmpty(bindUserId)) {
            for (int index = 0; index < bindAccountCache.size(); index++) {
                if (TextUtils.isEmpty(bindAccountCache.get(index).getImId())
                        && TextUtils.equals(bindUserId,
                        bindAccountCache.get(index).getBindingUserId())) {
                    if (currentChildIndex != index) {
                        currentChildIndex = index;
                    }
                    Logger2.info(TAG, "mCacheSelectedChildUserIdIndex:" + currentChildIndex);
                    return;
                }
            }
        }
        saveChildCacheId(bindAccountCache.get(0).getBindingUserId(), bindAccountCache.get(0).getImId());
    }

    /**
     * Keeps the listener for this and every later load, then starts the member request.
     */
    public void startLoadBindInfo(BindAccountInfoListener listener) {
        bindAccountInfoListener = listener;
        startLoadBindInfo();
    }

    /**
     * 登录状态
     *
     */
    public enum LoginStatus {
        /**
         * 初始化
         */
        INIT,
        /**
         * on token
         */
        ON_TOKEN,
        /**
         * 启动登录
         */
        START_LOGIN,
        /**
         * 登録账户ID
         */
        BEGIN_REGISTER,
        /**
         * 完成
         */
        DONE;
    }

    /**
     * 账号信息获取完成监听器
     */
    public interface BindAccountInfoListener {
        /**
         * 孩子账号信息加载完成
         *
         * @param bindAccountList 孩子账号信息
         */
        void onBindAccountInfoLoaded(List<BindingAccount> bindAccountList);
    }

    /**
     * Handed to PushTokenGetter through startLogin; nothing in this class calls it directly.
     */
    public interface LoginFinishedCallback {
        /**
         * onLoginFinished
         */
        void onLoginFinished();
    }
}
