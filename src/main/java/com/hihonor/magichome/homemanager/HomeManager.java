/*
 * Coordinates startup and account-driven loading of the user's homes. init seeds repositories,
 * account info and two listeners, then initDataAsync runs preload, BLE setup, home sync and the
 * widget query on background threads. Once an account is present and a key is negotiated, the app
 * key, home list and family list are loaded. An empty or failed home list leads to creating a
 * default home named from the account. updateHomeSelection resolves the current home id from
 * stored prefs and pushes it to listeners, and both listener lists are guarded by the static lock.
 */
package com.hihonor.magichome.homemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.activity.mine.MineRepository;
import com.hihonor.magichome.adddevice.DeviceDataRepository;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.discover.DiscoverBannerRepository;
import com.hihonor.magichome.discover.DiscoverDetailRepository;
import com.hihonor.magichome.discover.DiscoverRepository;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.help_feedback_api.service.BetaClubService;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.push.manager.token.PushTokenManager;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Manages the user's homes.
 */
public class HomeManager {
    private static final String TAG = HomeManager.class.getSimpleName();

    /**
     * Set only by init; preloadData, initBleDevice, updateHomeSelection, saveDefaultHome and the
     * default-home methods all read it, so init must run before any of them.
     */
    public Context context = null;
    /**
     * Seeded in init, replaced or set to null by accountChangeListener, and set to null by
     * clearData; createDefaultHomeForAccount does nothing while it is null.
     */
    public HonorAccountInfo accountInfo;

    /**
     * One static monitor for adding, removing and notifying both listener lists, so notification
     * never walks a list while another thread changes it.
     */
    public static final Object lock = new Object();
    public List<HomeInfoChangeListener> infoChangeListeners = new ArrayList<>();
    public List<HomeInfoCheckoutListener> checkoutListeners = new ArrayList<>();

    /**
     * Becomes true after a response with code 100025 issues a retry with the default family name,
     * which stops further 100025 responses from retrying again. It is reset to false on a success
     * code or any other code, but not on a network error.
     */
    public boolean creatingDefaultHome = false;

    public HomeManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM builds the instance once, when this class is first
     * loaded by getInstance.
     */
    public static final class SingleTonHolder {
        public static final HomeManager instance = new HomeManager();

        public static HomeManager get() {
            return instance;
        }
    }

    public static final HomeManager getInstance() {
        return SingleTonHolder.get();
    }

    /**
     * Load the necessary user data.
     */
    public final void loadUserData() {
        LogUtil.logInfo(TAG, "try to get user data");
        // Passes null as the first argument. On success the key infos go to ConfigManager before
        // PushTokenManager is told keys exist, so the push side reads stored keys. Null data does
        // nothing, and a failure is only logged.
        AccountDataRepository.getInstance()
            .queryAppKey(null,
                (entity) -> {
                    LogUtil.logDebug(TAG, entity.toString());
                    PrefListInfo prefListInfo = (PrefListInfo) entity.getData();
                    if (prefListInfo != null) {
                        ConfigManager.getInstance().setKeyInfo(prefListInfo.getKeyInfos());
                        PushTokenManager.getInstance().onKeysGotten();
                    }
                },
                (throwable) -> LogUtil.logWarn(TAG, "queryAppKey fail, ", throwable.getMessage()));
    }

    /**
     * Repositories get the context first. Then the account info and the app UUID key id go to
     * RestAPIManager, and only after that are the account and key listeners registered, so their
     * callbacks update a field that already has a value. Async loading starts last.
     */
    public void init(Context context) {
        LogUtil.logInfo(TAG, "perf-key, init");
        this.context = context;
        RestAPIManager.noop();
        HomeDataRepository.initInstance(context);
        DiscoverRepository.initInstance(context);
        MineRepository.initInstance(context);
        DeviceDataRepository.initInstance(context);
        SceneDataRepository.initInstance(context);
        DiscoverBannerRepository.init(context);
        DiscoverDetailRepository.init(context);

        // beta client init
        if (!PackageUtils.isPackageVariant()) {
            Object club = ServiceImplManager.inst().getService("beta_club_service");
            if (club != null) {
                ((BetaClubService) club).init(context);
            }
        }

        TextIdentifyRepository.ensureInstance();

        this.accountInfo = LoginManager.getInstance().getAccountInfo6();
        RestAPIManager.getInstance().setAccountInfo(this.accountInfo);
        RestAPIManager.getInstance().setKeyId(SysUtil.getAppUuid(context));
        LoginManager.getInstance().registerAccountListener(this.accountChangeListener);
        CipherManager.getInstance().addListener(this.keyNegotiationListener);
        initDataAsync();
    }

    public final void initDataAsync() {
        LogUtil.logInfo(TAG, "perf-key, initDataAsync");
        // preloadData goes through ThreadPoolManager.executeSingle, while the other three tasks go
        // through the shared pool's execute.
        ThreadPoolManager.executeSingle(this::preloadData);
        ThreadPoolManager.getInstance().execute(this::initBleDevice);
        ThreadPoolManager.getInstance().execute(HomeManager::syncHomeData);
        ThreadPoolManager.getInstance().execute(this::queryWidgetList);
    }

    public static void syncHomeData() {
        // The begin and end trace calls run on the same thread around the sync, so the section
        // pairs correctly.
        Trace.beginSection("syncHomeData");
        LogUtil.logInfo(TAG, "perf-key, synchomedata");
        HomeDataManager.getInstance().syncHomeData();
        LogUtil.logInfo(TAG, "perf-key, synchomedata end");
        Trace.endSection();
    }

    // fetch default homeId after login success.
    public HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        // When changed is false the account counts as logged out: info is cleared here and in
        // RestAPIManager, and nothing loads. When changed is true and no key is negotiated yet,
        // negotiation starts and keyNegotiationListener does the loading on success. With a key
        // already present, the three loads are handed to the app-info front listener.
        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean changed) {
            LogUtil.logInfo(TAG, "AccountInfoAvailable");
            HomeManager.this.accountInfo = changed ? accountInfo : null;
            RestAPIManager.getInstance().setAccountInfo(changed ? accountInfo : null);
            if (!changed) {
                LogUtil.logInfo(TAG, "null account info, logout.");
            } else {
                CipherManager cipherManager = CipherManager.getInstance();
                if (!cipherManager.isKeyNegotiated()) {
                    LogUtil.logInfo(TAG, "AccountInfoAvailable negotiateKey");
                    cipherManager.negotiateKeyAsync();
                } else {
                    Server.appInfo.get().setAppOnOnceFrontListener(() -> {
                        // New account and a key, reload the user home data.
                        loadUserData();
                        loadHomeList();
                        loadFamilyList();
                    });
                }
            }
        }

        @Override
        public int getPriority() {
            return 1;
        }
    };

    /**
     * Registered with CipherManager in init. A successful negotiation triggers the same three
     * loads as the account path, so data loads whichever way the key becomes available; a failure
     * is only logged.
     */
    public CipherManager.KeyNegotiationStatusListener keyNegotiationListener =
        new CipherManager.KeyNegotiationStatusListener() {
        @Override
        public void onStatusChanged(boolean isOk) {
            LogUtil.logInfo(TAG, "key status: " + isOk);

            if (isOk) {
                // New account and a key, reload the user home data.
                loadUserData();
                loadHomeList();
                loadFamilyList();
            }
        }
    };

    /**
     * Load the family list.
     */
    public final void loadFamilyList() {
        LogUtil.logInfo(TAG, "try to get family list");
        IFamilySpaceService familyService = IFamilySpaceService.get();
        // Returns quietly when no family space service is available.
        if (familyService == null) {
            return;
        }

        // The result is only logged (its error code or a null entity), and a failure logs a
        // message without the throwable.
        familyService.getFamilyMemberService().queryFamilies()
            .subscribe((entity) -> {
                        if (entity == null) {
                            LogUtil.logInfo(TAG, "try to get family list entity null");
                            return;
                        }
                        LogUtil.logInfo(TAG, "try to get family list errorCode: " + entity.getErrorCode());
                    },
                (throwable) -> LogUtil.logInfo(TAG, "try to get family list throwable.")
            );
    }

    public final void loadHomeList() {
        LogUtil.logInfo(TAG, "try to get home list");
        // When queryHomeList returns false, neither callback is counted on, and default-home
        // creation runs at once with the current account info.
        boolean isSuccess = HomeDataRepository.getInstance()
            .queryHomeList(this::onHomeListResponse, this::onHomeListError);
        if (!isSuccess) {
            createDefaultHomeForAccount(this.accountInfo);
        }
    }

    /**
     * Null data, a null list or an empty list all lead to creating a default home. Otherwise, for
     * example with homes A (flagged "Y") and B, A is stored as the default id, and then
     * updateHomeSelection gets {A, B}. Null entries are dropped before their ids are collected.
     */
    public final void onHomeListResponse(ResponseEntity entity) throws Throwable {
        LogUtil.logDebug(TAG, entity.toString());
        LogUtil.logInfo(TAG, "get home list network code:" + entity.getErrorCode());
        HomeListInfo info = (HomeListInfo) entity.getData();
        // When account login and no home in cloud, should create default home for it
        if (info == null || info.getHomeList() == null || info.getHomeList().size() == 0) {
            this.createDefaultHomeForAccount(accountInfo);
        } else {
            saveDefaultHome(info);
            Set<String> temp = info.getHomeList().stream().filter(Objects::nonNull)
                    .map(HomeBriefInfo::getHomeId).collect(Collectors.toSet());
            updateHomeSelection(temp);
        }
    }

    /**
     * Any query failure is handled like an empty cloud list: a default home is created for the
     * current account.
     */
    public final void onHomeListError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "get home list error", throwable);
        this.createDefaultHomeForAccount(accountInfo);
    }

    public final void preloadData() {
        // The async section's begin and end use the same name and cookie, which is what pairs
        // them. The device observer is registered before the data is preloaded.
        androidx.tracing.Trace.beginAsyncSection("d_preload_data", 0x65);
        LogUtil.logInfo(TAG, "execute");
        HomeRepository homeRepository = HomeRepository.getInstance(this.context);
        homeRepository.registerDeviceObserver();
        LogUtil.logInfo(TAG, "perf-key, preLoadData");
        homeRepository.preLoadData();
        LogUtil.logInfo(TAG, "perf-key, preLoadData end");
        androidx.tracing.Trace.endAsyncSection("d_preload_data", 0x65);
    }

    public final void initBleDevice() {
        Trace.beginSection("initBleDevice");
        LogUtil.logInfo(TAG, "init ble device");
        // Uses the application context, so init must have set context first.
        BleDeviceManager ble = BleDeviceManager.getInstance(this.context.getApplicationContext());
        ble.initData(true);
        LogUtil.logInfo(TAG, "init ble device end");
        Trace.endSection();
    }

    public final void queryWidgetList() {
        Trace.beginSection("queryWidgetList");
        LogUtil.logInfo(TAG, "perf-key, queryWidgetList");
        // Both callbacks only log.
        CreateWidgetDialogManager.getInstance().queryWidgetList(new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isSerice) {
                LogUtil.logInfo(TAG, "queryWidgetList onSuccess!");
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.logError(TAG, "queryWidgetList errorCode = " + errorCode + ", errorInfo = " + errorInfo);
            }
        });
        LogUtil.logInfo(TAG, "perf-key, queryWidgetList end");
        Trace.endSection();
    }

    public void notifyHomeInfoCheckout() {
        // The size check runs outside the lock and the loop runs inside it. Listeners are called
        // on the caller's thread while the lock is held, and must not add or remove checkout
        // listeners from inside the callback, because the list is iterated in place.
        if ((checkoutListeners != null) && (checkoutListeners.size() > 0)) {
            synchronized (lock) {
                for (HomeInfoCheckoutListener l : checkoutListeners) {
                    l.onHomeInfoCheckout();
                }
            }
        }
    }

    /**
     * Worked cases with current id c and default id d: both empty returns without notifying. If c
     * is empty, the home becomes d and changed is true. If c differs from d and c is not in
     * homeIdList, the home becomes d and changed is true. If c is in the list, c stays and changed
     * is false. If c equals d, c stays and changed is true. Only WallpaperConfig is updated; the
     * current-home pref itself is not written here.
     */
    public final void updateHomeSelection(@NonNull Set<String> homeIdList) {
        boolean changed;
        String id = PrefManager.getStringPref(context, PrefType.PREF_CURRENT_HOMEID);
        String defaultId = PrefManager.getStringPref(context, PrefType.PREF_DEFAULT_FAMILY_HOMEID);
        if (StringUtil.isNullOrEmpty(id) && StringUtil.isNullOrEmpty(defaultId)) {
            LogUtil.logInfo(TAG, "no home id");
            return;
        }
        if (StringUtil.isNullOrEmpty(id)) {
            changed = true;
            id = defaultId;
            WallpaperConfig.setCurrentHomeId(defaultId);
        } else if (!id.equals(defaultId)) {
            if (!homeIdList.contains(id)) {
                id = defaultId;
                WallpaperConfig.setCurrentHomeId(defaultId);
                changed = true;
            } else {
                changed = false;
            }
        } else {
            changed = true;
        }

        if ((infoChangeListeners != null) && (infoChangeListeners.size() > 0)) {
            synchronized (lock) {
                for (HomeInfoChangeListener l : infoChangeListeners) {
                    l.onHomeInfoChanged(id, changed);
                }
            }
        }
    }

    /**
     * No duplicate check: a listener added twice is called twice for each notification.
     */
    public void addHomeInfoChangeListener(HomeInfoChangeListener l) {
        synchronized (lock) {
            infoChangeListeners.add(l);
        }
    }

    public void addHomeInfoCheckoutListener(HomeInfoCheckoutListener l) {
        synchronized (lock) {
            checkoutListeners.add(l);
        }
    }

    /**
     * The first home flagged "Y" is stored as the default id in secure prefs. If no home is
     * flagged, the stored default is left as it was.
     */
    public final void saveDefaultHome(HomeListInfo homeListInfo) {
        if (homeListInfo == null) {
            LogUtil.logInfo(TAG, "null list info");
            return;
        }
        List<HomeBriefInfo> homeList = homeListInfo.getHomeList();
        if (homeList == null) {
            LogUtil.logInfo(TAG, "null home list");
            return;
        }
        for (HomeBriefInfo info : homeList) {
            if ("Y".equals(info.getIsDefaultHome())) {
                LogUtil.logInfo(TAG, "found default home");
                PrefManager.putSecureStringPref(context, PrefType.PREF_DEFAULT_FAMILY_HOMEID, info.getHomeId());
                return;
            }
        }
    }

    /**
     * Does nothing when the list is empty, and otherwise removes only the first equal occurrence.
     */
    public void removeHomeInfoChangeListener(HomeInfoChangeListener l) {
        if ((infoChangeListeners != null) && (infoChangeListeners.size() > 0)) {
            synchronized (lock) {
                infoChangeListeners.remove(l);
            }
        }
    }

    public void removeHomeInfoCheckoutListener(HomeInfoCheckoutListener l) {
        if ((checkoutListeners != null) && (checkoutListeners.size() > 0)) {
            synchronized (lock) {
                checkoutListeners.remove(l);
            }
        }
    }


    /**
     * Clears the account here and in RestAPIManager only; listeners and stored home prefs stay.
     */
    public void clearData() {
        LogUtil.logInfo(TAG, "clear data");
        accountInfo = null;
        RestAPIManager.getInstance().setAccountInfo(null);
    }


    /**
     * An empty name returns without a request. "0" is passed as the third argument as given. The
     * boolean logged at the end only says whether the request was started.
     */
    public final void createDefaultHome(String familyName, String accountName) {
        if (TextUtils.isEmpty(familyName)) {
            LogUtil.logInfo(TAG, "createDefaultHome homeName is empty");
            return;
        }

        boolean success = HomeDataRepository.getInstance()
                .createDefaultHome(familyName, accountName, "0", (entity) -> {
                    LogUtil.logDebug(TAG, entity.toString());
                    String code = entity.getErrorCode();
                    LogUtil.logInfo(TAG, "createDefaultHome network code:" + entity.getErrorCode());
                    // Codes "0" and "170202" take the same path. The returned id is stored as the
                    // default and broadcast locally, then the selection is checked against a set
                    // holding only that id, or an empty set when no data came back. For example,
                    // new id h9 with a current home h2 switches the selection to h9.
                    if ("0".equals(code) || "170202".equals(code)) {
                        HomeDetailInfo detailInfo = entity.getData();
                        LogUtil.logInfo(TAG, "createDefaultHome detailInfo is null :" + (detailInfo == null));
                        Set<String> temp = new HashSet<>();
                        if (detailInfo != null) {
                            PrefManager
                                    .putSecureStringPref(context, PrefType.PREF_DEFAULT_FAMILY_HOMEID,
                                            detailInfo.getHomeId());
                            temp.add(detailInfo.getHomeId());
                        }
                        LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(new Intent("refresh_create_home_default"));
                        updateHomeSelection(temp);
                        creatingDefaultHome = false;
                    } else if ("100025".equals(code)) {
                        // Retry once with the default family name.
                        if (!creatingDefaultHome) {
                            // The retry keeps the same accountName and swaps in the default family
                            // name from resources.
                            createDefaultHome(context.getString(R.string.familiy_name_default),
                                    accountName);
                            creatingDefaultHome = true;
                        }
                    } else {
                        creatingDefaultHome = false;
                    }
                }, (throwable) -> {
                    // A network error is only logged; creatingDefaultHome is left unchanged.
                    LogUtil.logErrorWithThrowable(TAG, "createDefaultHome error", throwable);
                });
        LogUtil.logInfo(TAG, "createDefaultHome: " + success);
    }

    public final void createDefaultHomeWithNickname(String nickname, String accountName) {
        if (TextUtils.isEmpty(nickname)) {
            LogUtil.logInfo(TAG, "createDefaultHome nickname is empty");
            return;
        }
        LogUtil.logInfo(TAG, "try to createDefaultHome");
        // Builds the home name by formatting a string resource with the nickname; an empty
        // nickname returns earlier, with no request.
        String name = context.getString(R.string.guide_myhonorhome1, nickname);
        createDefaultHome(name, accountName);
    }

    public final void createDefaultHomeForAccount(HonorAccountInfo account) {
        if (account == null) {
            LogUtil.logInfo(TAG, "null account info");
            return;
        }

        // Prefers the login user name and falls back to the account name. The result is masked by
        // SecurityUtil.maskEmail before it goes into the home name, and the accountName argument
        // is passed as null.
        String nickname = account.getLoginUserName();
        if (TextUtils.isEmpty(nickname)) {
            nickname = account.getAccountName();
        }

        createDefaultHomeWithNickname(SecurityUtil.maskEmail(nickname), null);
    }
}
