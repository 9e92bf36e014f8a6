/*
 * Holds the home screen's state as LiveData: the home list, the current home's detail, network
 * availability, partner prompts, scene-execute notices and several UI flags. Home list, home
 * detail, refresh and network checks each run as a one-shot RxJava Single with a timeout, and a
 * stored Disposable keeps a second run of the same kind from starting while one is live. The
 * repositories write results into temporary LiveData objects that exist only for one load; these
 * are attached when the load starts and detached when its Single ends or is disposed. The current
 * home id from WallpaperConfig is bridged into a LiveData whose changes start a detail load. The
 * constructor registers listeners for key negotiation, login, the event bus and device deletion,
 * and onCleared unregisters each of them.
 */
package com.hihonor.magichome.home;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.IObserver;
import com.hihonor.magichome.SimpleEventBus.base.NetworkStateChangedObserver;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.MatterAccountChangedEvent;
import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.SceneExeTipsNotRemindDao;
import com.hihonor.magichome.database.SceneExeTipsNotRemindDaoImpl;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.home.homepage.homenotice.sceneexecute.SceneExecuteNoticeMsgBean;
import com.hihonor.magichome.home.repo.DeviceInteractionRepo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.HomepageGrayEntity;
import com.hihonor.magichome.library.util.NetworkUtil;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.entity.PartnerMsgInfo;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.JacksonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.reactivestreams.Publisher;

public class HomeNewViewModel extends ViewModel {
    private static final String TAG = "HomeNewViewModel";

    public final HomeDataRepository homeDataRepo;
    public final HomeRepository homeRepo;
    public DeviceInteractionRepo deviceInteractionRepo;

    /**
     * MediatorLiveData so that each home-list load can attach its own temporary source here and
     * detach it when the load ends.
     */
    public final MediatorLiveData<HomeListInfo> homeListInfo;
    /**
     * Raw status string from the most recent home-list load; only "0" counts as success when the
     * load's Single resolves.
     */
    public final MediatorLiveData<String> homeListStatus;
    public final MutableLiveData<Boolean> loginState;
    /**
     * Only ever set to null, on the main thread; observers react to the fact that a load or
     * refresh has finished, not to the value.
     */
    public final MutableLiveData<?> loadingState;
    public final MediatorLiveData<HomeDetailInfo> homeDetail;
    public final MediatorLiveData<String> homeDetailStatus;
    public final MutableLiveData<Boolean> refreshing;
    public final MutableLiveData<Boolean> deviceLoading;

    /**
     * Seeded at construction; updateNetwork compares against this value and only posts when it
     * changes.
     */
    public final MutableLiveData<Boolean> networkAvailable;
    public final MutableLiveData<List<PartnerMsgInfo>> partnerMsgList;
    public final MutableLiveData<SceneExecuteNoticeMsgBean> sceneExecuteNotice;
    public final MutableLiveData<OperationInfoLItemData> operationInfo;
    public final MutableLiveData<HomepageGrayEntity> homepageGray;
    public final MutableLiveData<Boolean> secondaryLoading;
    public final MutableLiveData<Boolean> refreshEnabled;
    public boolean sceneFlag;
    /**
     * Holds the subscription to the WallpaperConfig home-id subject, so onCleared can stop it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Non-null and not yet disposed means a home-list load is in flight; further calls to
     * loadHomeListInfo are dropped until it ends.
     */
    public Disposable homeListDisposable;
    /**
     * While this is live, new detail requests are parked in pendingHomeDetailRetry instead of
     * being dropped.
     */
    public Disposable homeDetailDisposable;

    public Disposable refreshDisposable;
    /**
     * postValue is used because account callbacks may arrive off the main thread; fetchHomeList
     * later reads this value to refuse loads while logged out.
     */
    public final HonorAccountChangeListener accountChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo account, boolean isLogin) {
            loginState.postValue(isLogin);
        }

        @Override
        public void onAccountEvent(String accountId, String reason) {
        }
    };
    public final CipherManager.KeyNegotiationStatusListener keyStatusListener =
            HomeNewViewModel.this::onKeyStatusChanged;
    public final LiveData<String> wallpaperName;

    public boolean isFirstRefresh = true;
    public Disposable networkDisposable;
    public final SceneExeTipsNotRemindDao sceneTipsDao;

    /**
     * onAvailable marks the network as up straight away, but onLost does not mark it down; it
     * starts onNetworkLost, which re-checks real connectivity, because losing one network does not
     * mean that none is left.
     */
    public IObserver<NetworkStateChangedEvent> networkStateObserver =
            new NetworkStateChangedObserver(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(final Network network) {
                    super.onAvailable(network);
                    updateNetwork(true);
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    onNetworkLost();
                }
            });

    public IObserver<MatterAccountChangedEvent> matterAccountObserver = HomeNewViewModel.this::onMatterAccountChanged;

    /**
     * Holds only the newest detail request that arrived while a load was running; each later
     * request replaces the earlier one. It runs once, when the running load finishes or is
     * disposed.
     */
    public Runnable pendingHomeDetailRetry;


    public HomeNewViewModel() {
        homeDataRepo = HomeDataRepository.getInstance();
        homeRepo = HomeRepository.getInstance(HonorApplication.getAppContext());
        homeListInfo = new MediatorLiveData<>();
        homeListStatus = new MediatorLiveData<>();
        // Initial login state comes from LoginManager.isLogin2 and is then kept current by
        // accountChangeListener.
        loginState = new MutableLiveData<>(LoginManager.getInstance().isLogin2());
        loadingState = new MutableLiveData<>();
        homeDetail = new MediatorLiveData<>();
        homeDetailStatus = new MediatorLiveData<>();
        refreshing = new MutableLiveData<>();
        deviceLoading = new MutableLiveData<>(false);
        networkAvailable = new MutableLiveData<>(SysUtil.isNetworkAvailableNow());
        partnerMsgList = new MutableLiveData<>();
        sceneExecuteNotice = new MutableLiveData<>();
        operationInfo = new MutableLiveData<>();
        homepageGray = new MutableLiveData<>();
        secondaryLoading = new MutableLiveData<>();
        refreshEnabled = new MutableLiveData<>();
        // Each registration made from here on is paired with an unregister call in onCleared;
        // without that pairing, the singletons would keep this view model alive.
        CipherManager.getInstance().addListener(keyStatusListener);
        LoginManager.getInstance().registerAccountListener(accountChangeListener);
        SimpleEventBus.registerAll(networkStateObserver, "event_type_network_state_changed");
        SimpleEventBus.registerAll(matterAccountObserver, "event_type_matter_account_changed");
        // homeIdObserver is declared below the constructor but has to be assigned before
        // observeForever uses it on the next lines.
        homeIdObserver = HomeNewViewModel.this::loadHomeDetailInfo;
        wallpaperName = observeWallpaper();
        // observeForever is used because a ViewModel has no lifecycle owner; every home id the
        // wallpaper stream delivers starts loadHomeDetailInfo, and the observer is removed in
        // onCleared.
        wallpaperName.observeForever(homeIdObserver);
        sceneTipsDao = new SceneExeTipsNotRemindDaoImpl(HonorApplication.getAppContext());
        // The repository keeps this callback so a device deletion can recount devices; onCleared
        // resets it to null.
        HomeRepository.getInstance(HonorApplication.getAppContext())
                .setDeleteDeviceCallback(() -> {
                    LogUtil.logInfo(TAG, "refreshDeviceNum callback.");
                    refreshDeviceNum();
                });
    }

    public final Observer<String> homeIdObserver;

    /**
     * Error consumer for the partner-list request; it logs only the throwable's message.
     */
    public static void logError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "error--->", throwable.getMessage());
    }

    /**
     * Starts a home-list load unless one is already running; a dropped call's callback never runs.
     * fetchHomeList runs on the main thread, which addSource needs. Whether the load succeeds,
     * fails or times out after 15 s, onHomeListLoaded detaches the temporary sources and runs the
     * callback.
     */
    private void loadHomeListInfo(@Nullable String homeId, @Nullable Runnable callback) {
        if (homeListDisposable != null && !homeListDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "loadHomeListInfoLd: is working ");
            return;
        }
        LogUtil.logInfo(TAG, "loadHomeListInfoLd: work homeId:" + SecurityUtil.maskEdges(homeId));
        // Fresh LiveData for each load, so values a repository posts late into an old load are cut
        // off once its sources are removed.
        MediatorLiveData<HomeListInfo> newHomeInfo = new MediatorLiveData<>();
        MediatorLiveData<String> newHomeStatus = new MediatorLiveData<>();
        // Worked case: reloadHomeList() followed at once by loadHomeListForId("A") sends only the
        // first call through, so "A" is never applied as the current home.
        homeListDisposable = Single.<Boolean>create(emitter -> fetchHomeList(newHomeInfo, newHomeStatus, homeId,
                        emitter))
                .timeout(15000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((res, throwable) -> onHomeListLoaded(newHomeInfo, newHomeStatus,
                        callback, res, throwable));
    }

    /**
     * The instanceof check skips null values forwarded from the temporary source.
     */
    private void onHomeListChanged(Object updated) {
        LogUtil.logInfo(TAG, "loadHomeListInfoLd: home list info change");
        if (updated instanceof HomeListInfo) {
            HomeListInfo newInfo = (HomeListInfo) updated;
            homeListInfo.postValue(newInfo);
        }
    }

    /**
     * The first status the repository emits ends the Single; a Single delivers only one result, so
     * later status emissions still update homeListStatus and the wallpaper but no longer reach the
     * subscriber.
     */
    private void onHomeListStatusChanged(@Nullable String homeId,
                                         SingleEmitter<Boolean> emitter,
                                         Object updated) {
        LogUtil.logInfo(TAG, "loadHomeListInfoLd: home list info status change");
        String newStatus = (String) updated;
        homeListStatus.postValue(newStatus);
        // With a requested id the current home is set to that id; without one, WallpaperConfig
        // reloads and decides the current home itself.
        if (homeId != null) {
            applyWallpaper(homeId);
        } else {
            WallpaperConfig.reload();
        }
        emitter.onSuccess("0".equals(newStatus));
    }

    /**
     * The sources are attached before the login check, so a thrown "no login" still reaches
     * onHomeListLoaded, which removes them again.
     */
    private void fetchHomeList(MediatorLiveData<HomeListInfo> newHomeInfo,
                               MediatorLiveData<String> newHomeStatus,
                               @Nullable String homeId,
                               SingleEmitter<Boolean> emitter) throws Throwable {
        homeListInfo.addSource(newHomeInfo, HomeNewViewModel.this::onHomeListChanged);
        homeListStatus.addSource(newHomeStatus,
                        newHomeStatus2 -> HomeNewViewModel.this.onHomeListStatusChanged(homeId,
                                emitter, newHomeStatus2));
        // A null login state does not block the load; only an explicit false does.
        Boolean logged = loginState.getValue();
        if (logged != null && !logged) {
            throw new Throwable("no login");
        }
        // Key negotiation is read once per load; if it completes later, onKeyStatusChanged starts
        // a fresh reload.
        boolean keyNegotiated = CipherManager.getInstance().isKeyNegotiated();
        /**
         * 当前在线并已完成密钥协商-网络请求
         * 其余-本地
         */
        if (SysUtil.isNetworkAvailableNow() && keyNegotiated) {
            homeDataRepo.getHomeList2(0, newHomeInfo, newHomeStatus);
        } else {
            homeDataRepo.getHomeList2(2, newHomeInfo, newHomeStatus);
        }
    }

    /**
     * Runs on the main thread because of observeOn, so setValue is allowed here; res is only
     * logged and does not change what happens next.
     */
    private void onHomeListLoaded(MediatorLiveData<HomeListInfo> newHomeInfo,
                                  MediatorLiveData<String> newHomeStatus,
                                  Runnable callback, Boolean res, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "loadHomeListInfoLd: res:" + res);
        if (throwable != null) {
            LogUtil.logErrorWithThrowable(TAG, "loadHomeListInfoLd: throwable:", throwable);
        }
        loadingState.setValue(null);
        homeListInfo.removeSource(newHomeInfo);
        homeListStatus.removeSource(newHomeStatus);
        // The callback runs after the sources are detached, so it sees the list exactly as the
        // load left it.
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Completion consumer for saveHomeDetail; nothing needs to happen there.
     */
    public static void onSaveComplete() throws Throwable {
        // ignore.
    }

    public static void logHomeDetailError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "logHomeDetailAsync: throwable ", throwable);
    }

    public LiveData<Boolean> getLoginState() {
        return loginState;
    }

    /**
     * A null home id lets WallpaperConfig choose the current home after the list arrives.
     */
    public void reloadHomeList() {
        loadHomeListInfo(null, null);
    }

    public void loadHomeListForId(@Nullable String homeId) {
        loadHomeListInfo(homeId, null);
    }

    /**
     * The parameter is compared with the current home id and passed on as a home id to delete
     * locally. When it matches the current home, the reload is aimed at the list entry marked "Y"
     * as default. Example: current home "h1" with list [h1 N, h2 Y] gives defaultHomeId "h2"; if
     * no entry is "Y", or some other home is deleted, the id stays null.
     */
    public void switchHome(String newName) {
        // 若切换当前家庭，需要更新默认家庭取值
        String defaultHomeId = null;
        final boolean updateDefault = TextUtils.equals(newName, getWallpaperName());
        if (updateDefault) {
            HomeListInfo infoLd = homeListInfo.getValue();
            List<HomeBriefInfo> homeLists = infoLd != null ? infoLd.getHomeList() : null;
            if (homeLists != null) {
                final int size = homeLists.size();
                for (int i = 0; i < size; ++i) {
                    HomeBriefInfo briefInfo = homeLists.get(i);
                    if ("Y".equals(briefInfo.getIsDefaultHome())) {
                        defaultHomeId = briefInfo.getHomeId();
                        break;
                    }
                }
            }
        }
        // The local delete happens before the reload, so the reloaded list is built without that
        // home.
        homeDataRepo.deleteHomeLocal(newName);
        // reload
        loadHomeListForId(defaultHomeId);
    }

    public LiveData<HomeDetailInfo> getHomeDetailInfo() {
        return homeDetail;
    }

    /**
     * Empty ids are ignored, which also covers the wallpaper LiveData's null start value. Example:
     * while the load for home A runs, requests for B and then C arrive; only C is stored and
     * retried once A's load ends.
     */
    public void loadHomeDetailInfo(@Nullable String homeId) {
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.logInfo(TAG, "loadHomeDetailInfoLd fail: null homeId.");
            return;
        }
        if (homeDetailDisposable != null && !homeDetailDisposable.isDisposed()) {
            pendingHomeDetailRetry = () -> retryHomeDetail(homeId);
            LogUtil.logInfo(TAG, "loadHomeDetailInfoLd: is working");
            return;
        }
        LogUtil.logInfo(TAG, "loadHomeDetailInfoLd: work homeId：" + SecurityUtil.maskEdges(homeId));
        MediatorLiveData<HomeDetailInfo> newHomeDetail = new MediatorLiveData<>();
        MediatorLiveData<String> newHomeStatus = new MediatorLiveData<>();
        // The observers are created inside the Single's create lambda but removed by the dispose
        // and result handlers built outside it, so they are shared through these references.
        AtomicReference<Observer<?>> dataObserver = new AtomicReference<>();
        AtomicReference<Observer<?>> statusObserver = new AtomicReference<>();
        // There is no observeOn here, and a timeout error can arrive on another scheduler; for
        // that reason both the dispose and the result handlers hop to the UI thread before
        // touching LiveData.
        homeDetailDisposable = Single.<Boolean>create(emitter -> loadHomeDetail(dataObserver,
                        statusObserver, newHomeDetail, newHomeStatus, homeId, emitter))
                .timeout(15000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnDispose(() -> onHomeDetailDispose(newHomeDetail, dataObserver,
                        newHomeStatus, statusObserver))
                .subscribe((res, throwable) -> {
                    onHomeDetailResult(newHomeDetail, dataObserver, newHomeStatus, statusObserver, res, throwable);
                });
    }

    /**
     * Subscribed on the main thread because observeForever requires it. When online, the mode
     * argument is 1 if the requested home is the one already shown in homeDetail and 0 otherwise;
     * when offline it is 2.
     */
    public final void loadHomeDetail(AtomicReference<Observer<?>> dataObserver,
                                AtomicReference<Observer<?>> statusObserver,
                                MediatorLiveData<HomeDetailInfo> newHomeDetail,
                                MediatorLiveData<String> newHomeStatus,
                                String homeId, SingleEmitter<Boolean> emitter) throws Throwable {
        dataObserver.set((Observer<HomeDetailInfo>) this::onHomeDetailChanged);
        statusObserver.set((Observer<String>) s -> onHomeDetailStatusChanged(emitter, s));
        newHomeDetail.observeForever((Observer<HomeDetailInfo>) dataObserver.get());
        newHomeStatus.observeForever((Observer<String>) statusObserver.get());
        if (SysUtil.isNetworkAvailableNow()) {
            HomeDetailInfo info = homeDetail.getValue();
            boolean isLgCurHome = info != null && TextUtils.equals(homeId, info.getHomeId());
            if (isLgCurHome) {
                LogUtil.logInfo(TAG, "loadHomeDetailInfoLd: from net");
            }
            homeDataRepo.getHomeDetail(homeId, isLgCurHome ? 1 : 0,
                    newHomeDetail, newHomeStatus);
        } else {
            homeDataRepo.getHomeDetail(homeId, 2, newHomeDetail, newHomeStatus);
        }
    }

    /**
     * Dispose may be called from any thread, and removeObserver must run on the main thread, so
     * cleanup is posted to the UI thread.
     */
    public final void onHomeDetailDispose(MediatorLiveData<HomeDetailInfo> newHomeDetail,
                                AtomicReference<Observer<?>> dataObserver,
                                MediatorLiveData<String> newHomeStatus,
                                AtomicReference<Observer<?>> statusObserver) throws Throwable {
        LogUtil.logInfo(TAG, "loadHomeDetail: doOnDispose ");
        UiUtil.runOnUiThread(() -> releaseHomeDetailObservers(newHomeDetail,
                dataObserver, newHomeStatus, statusObserver));
    }

    /**
     * The parked request runs before the old observers are removed; it builds its own temporary
     * LiveData, so the old observers cannot pick up its results.
     */
    public final void releaseHomeDetailObservers(MediatorLiveData<HomeDetailInfo> newHomeDetail,
                                           AtomicReference<Observer<?>> dataObserver,
                                           MediatorLiveData<String> newHomeStatus,
                                                AtomicReference<Observer<?>> statusObserver) {
        if (pendingHomeDetailRetry != null) {
            pendingHomeDetailRetry.run();
            pendingHomeDetailRetry = null;
        }
        newHomeDetail.removeObserver((Observer<HomeDetailInfo>) dataObserver.get());
        newHomeStatus.removeObserver((Observer<String>) statusObserver.get());
    }

    /**
     * Posting is skipped when the new detail equals the current one, which avoids needless UI
     * updates; the save step still runs for every delivered detail.
     */
    public final void onHomeDetailChanged(Object updated) {
        if (updated instanceof HomeDetailInfo) {
            HomeDetailInfo data = (HomeDetailInfo) updated;
            boolean equal = Objects.equals(homeDetail.getValue(), data);
            LogUtil.logInfo(TAG, "loadHomeDetailInfoLd suc, equal: " + equal);
            if (!equal) {
                homeDetail.postValue(data);
            }
            saveHomeDetail(data);
        }
    }

    /**
     * Every status is published, but only the first one resolves the Single, with "0" mapped to
     * true.
     */
    public final void onHomeDetailStatusChanged(SingleEmitter<Boolean> emitter, Object updated) {
        String res = (String) updated;
        homeDetailStatus.postValue(res);
        emitter.onSuccess("0".equals(res));
    }

    /**
     * The result is logged only; the cleanup is posted to the UI thread because this callback can
     * run off the main thread.
     */
    public final void onHomeDetailResult(MediatorLiveData<HomeDetailInfo> newHomeDetail,
                                   AtomicReference<Observer<?>> dataObserver,
                                   MediatorLiveData<String> newHomeStatus,
                                   AtomicReference<Observer<?>> statusObserver,
                                   Boolean res, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "loadHomeDetailInfoLd: res:" + res);
        if (throwable != null) {
            LogUtil.logErrorWithThrowable(TAG, "loadHomeDetailInfoLd: throwable:", throwable);
        }
        UiUtil.runOnUiThread(() -> releaseHomeDetailOnDone(newHomeDetail, dataObserver, newHomeStatus, statusObserver));
    }

    /**
     * Same cleanup as the dispose path, since a finished Single does not call doOnDispose.
     */
    public final void releaseHomeDetailOnDone(MediatorLiveData<HomeDetailInfo> newHomeDetail,
                                         AtomicReference<Observer<?>> dataObserver,
                                         MediatorLiveData<String> newHomeStatus,
                                         AtomicReference<Observer<?>> statusObserver) {
        if (pendingHomeDetailRetry != null) {
            pendingHomeDetailRetry.run();
            pendingHomeDetailRetry = null;
        }
        newHomeDetail.removeObserver((Observer<HomeDetailInfo>) dataObserver.get());
        newHomeStatus.removeObserver((Observer<String>) statusObserver.get());
    }

    /**
     * Goes back through the guard in loadHomeDetailInfo, so if another load has started in the
     * meantime the request is parked again.
     */
    public final void retryHomeDetail(String homeId) {
        loadHomeDetailInfo(homeId);
    }

    /**
     * Fire-and-forget on the io scheduler; an exception thrown while sanitizing is routed to
     * logHomeDetailError.
     */
    public final void saveHomeDetail(HomeDetailInfo data) {
        Completable.<Boolean>create(emitter -> sanitizeAsync(data, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(HomeNewViewModel::onSaveComplete,
                        HomeNewViewModel::logHomeDetailError);
    }

    public final void sanitizeAsync(HomeDetailInfo data, CompletableEmitter emitter) throws Throwable {
        sanitizeHomeDetail(data);
    }

    /**
     * Makes a deep copy through a Gson round trip, so the masking below never changes the instance
     * that was posted to homeDetail. It masks device ids in folders, rooms and shared devices,
     * setting keys, member user ids and nicknames, and it blanks setting values and member image
     * URLs.
     */
    public final void sanitizeHomeDetail(HomeDetailInfo data) {
        // deep copy
        HomeDetailInfo newHomeDetail;
        try {
            Gson gson = new Gson();
            newHomeDetail = gson.fromJson(gson.toJson(data), HomeDetailInfo.class);
        } catch (JsonSyntaxException e) {
            // ignore exception
            LogUtil.logError(TAG, "refreshCategoryList catch JsonSyntaxException");
            newHomeDetail = null;
        }
        // If serialising or parsing fails, the copy is null and nothing is masked.
        if (newHomeDetail == null) {
            return;
        }

        // folder
        if (newHomeDetail.getFolderList() != null) {
            int folderSize = newHomeDetail.getFolderList().size();
            for (int i = 0; i < folderSize; i++) {
                // The inner loop takes its bound from the folder's devCount field, not from the
                // size of the device list.
                for (int j = 0; j < newHomeDetail.getFolderList().get(i).devCount; j++) {
                    newHomeDetail.getFolderList().get(i).getFolderDevList().get(j).setDevId(
                            SecurityUtil.maskLeadingSixtyPercent(newHomeDetail.getFolderList()
                                    .get(i).getFolderDevList().get(j).getDevId()
                            ));
                }
            }
        }
        // room
        if (newHomeDetail.getRoomList() != null) {
            int roomSize = newHomeDetail.getRoomList().size();
            for (int k = 0; k < roomSize; k++) {
                // The room loop likewise takes its bound from getDevCount().
                for (int l = 0; l < newHomeDetail.getRoomList().get(k).getDevCount(); l++) {
                    newHomeDetail.getRoomList().get(k).getRoomDevList().get(l).setDevId(
                            SecurityUtil.maskLeadingSixtyPercent(newHomeDetail.getRoomList()
                                    .get(k).getRoomDevList().get(l).getDevId()
                            ));
                }
            }
        }
        // setting
        if (newHomeDetail.getSettingList() != null) {
            int settingSize = newHomeDetail.getSettingList().size();
            for (int m = 0; m < settingSize; m++) {
                newHomeDetail.getSettingList().get(m).setSettingKey(
                        SecurityUtil.maskLeadingSixtyPercent(newHomeDetail.getSettingList()
                                .get(m).getSettingKey()
                        ));
                newHomeDetail.getSettingList().get(m).setSettingValue("");
            }
        }
        // member
        if (newHomeDetail.getMemberList() != null) {
            int memberSize = newHomeDetail.getMemberList().size();
            for (int n = 0; n < memberSize; n++) {
                newHomeDetail.getMemberList().get(n).setUserId(SecurityUtil
                        .maskLeadingSixtyPercent(newHomeDetail.getMemberList().get(n).getUserId()));
                newHomeDetail.getMemberList().get(n).setImageUrl("");
                newHomeDetail.getMemberList().get(n).setNickName(SecurityUtil
                        .maskLeadingSixtyPercent(newHomeDetail.getMemberList().get(n).getNickName()));
            }
        }
        // shared device
        if (newHomeDetail.getShareDeviceList() != null) {
            int sharedSize = newHomeDetail.getShareDeviceList().size();
            for (int n = 0; n < sharedSize; n++) {
                newHomeDetail.getShareDeviceList().get(n).setDevId(SecurityUtil
                        .maskLeadingSixtyPercent(newHomeDetail.getShareDeviceList().get(n).getDevId()));
            }
        }

    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /**
     * 获取当前切换、应用的家庭id
     */
    public String getWallpaperName() {
        // Despite its name, this returns the current home id held by WallpaperConfig.
        return WallpaperConfig.getCurrentHomeId();
    }

    /**
     * 观测壁纸id，即家庭Id.
     *
     * @return 观测LiveData
     */
    public LiveData<String> observeWallpaper() {
        // Bridges the Rx subject into LiveData with postValue so that emissions from any thread
        // are allowed. postValue coalesces: if ids "A" and then "B" are emitted before the main
        // thread runs, only "B" reaches homeIdObserver.
        MutableLiveData<String> wallpaperLd = new MutableLiveData<>();
        Disposable d = WallpaperConfig.getHomeIdSubject().subscribe(wallpaperLd::postValue);
        disposables.add(d);
        return wallpaperLd;
    }

    public void queryDevices(List<String> devIds, DeviceCallback<?> callback) {
        homeRepo.queryDevices(devIds, callback);
    }

    /**
     * 应用壁纸
     */
    public void applyWallpaper(String name) {
        // Sets the current home id in WallpaperConfig; the parameter holds a home id.
        WallpaperConfig.setCurrentHomeId(name);
    }

    public LiveData<HomeListInfo> getHomeList() {
        return homeListInfo;
    }

    public LiveData<String> getHomeListStatus() {
        return homeListStatus;
    }

    public LiveData<?> getLoadingState() {
        return loadingState;
    }

    public LiveData<String> getHomeDetailStatus() {
        return homeDetailStatus;
    }

    public MutableLiveData<Boolean> getDeviceLoading() {
        return deviceLoading;
    }

    public void queryHomepageGray() {
        // The callbacks use setValue, so they must be delivered on the main thread.
        homeDataRepo.queryHomepageGray(this::onHomepageGrayLoaded, this::onHomepageGrayError);
    }

    public final void onHomepageGrayLoaded(ResponseEntity responseEntity) throws Throwable {
        homepageGray.setValue((HomepageGrayEntity) responseEntity.getData());
    }

    public final void onHomepageGrayError(Throwable error) throws Throwable {
        // Clears the value on failure so observers do not keep a stale gray configuration.
        homepageGray.setValue(null);
        LogUtil.logErrorWithThrowable(TAG, "queryHomepageGrayed throwable ", error);
    }

    public void setSceneFlag(boolean sceneFlag) {
        this.sceneFlag = sceneFlag;
    }

    public boolean getSceneFlag() {
        return sceneFlag;
    }

    public LiveData<Boolean> getNetworkAvailable() {
        return networkAvailable;
    }

    public MutableLiveData<List<PartnerMsgInfo>> getPartnerMsgList() {
        return partnerMsgList;
    }

    /**
     * Reads the last stored show time, where 0 is the default when nothing is stored and -1 turns
     * the prompt off. Days are floored: 8 days ago gives 8 and fetches, 7 days 23 hours gives 7
     * and skips. With the default 0, the elapsed time is the whole epoch span, so the fetch goes
     * ahead.
     */
    public void checkThirdAppMsg() {
        long value = HnMMKVManager.getInstance()
                .getMMKVFromSpFile(HnMMKVConfig.SpFile.THIRD_APP_INSTALL_FILE)
                .getLong("third_msg_show_time_key", 0L);
        LogUtil.logInfo(TAG, "start value is " + value);
        long runTime = System.currentTimeMillis() - value;
        LogUtil.logInfo(TAG, "runTime value is " + runTime);
        long day = TimeUnit.MILLISECONDS.toDays(runTime);
        LogUtil.logInfo(TAG, "day value is " + day);
        if (value == -1) {
            return;
        }
        if (day <= 7) {
            return;
        }
        // The subscription is created while the log argument is evaluated, so the request is sent
        // whatever the log level; the Disposable is only printed.
        LogUtil.logDebug(TAG, "subscribe-->" + RestAPIManager.getInstance().getPartnerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePartnerData, HomeNewViewModel::logError));
    }

    /**
     * Keeps partners whose bind status is "-1" and whose app is installed, wraps each one as a
     * message and posts the list; an empty result posts null to clear any earlier prompt.
     */
    public final void handlePartnerData(ResponseEntity resp) throws Throwable {
        PartnerData partnerData = (PartnerData) resp.getData();
        if (partnerData == null) {
            LogUtil.logWarn(TAG, "The support device data is null");
            return;
        }
        Collection<PartnerInfo> supportDeviceList = partnerData.getPartners();
        if (ArrayUtils.isEmptyCollection(supportDeviceList)) {
            LogUtil.logWarn(TAG, "supportDeviceList is empty");
            return;
        }
        List<PartnerMsgInfo> partnerInfoList = supportDeviceList.stream()
                .filter(HomeNewViewModel::isPendingPartner)
                .map(HomeNewViewModel::toPartnerMsg).collect(Collectors.toList());
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            postPartnerList(null);
            return;
        }
        postPartnerList(partnerInfoList);
        // The logged size is that of the unfiltered partner list, not the posted one.
        LogUtil.logInfo(TAG, "partnerInfoList sizeOf " + ArrayUtils.sizeOf(supportDeviceList));
    }

    public MutableLiveData<Boolean> getRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * TRUE while the license dialog is on screen; HomeDialogProcessor holds device discovery until it
     * turns FALSE.
     */
    public final MutableLiveData<Boolean> licenseDialogStatus = new MutableLiveData<>();

    public final MutableLiveData<Boolean> hideRouterCard = new MutableLiveData<>();

    public boolean operationDialogShowing;

    public MutableLiveData<Boolean> getLicenseDialogStatus() {
        return licenseDialogStatus;
    }

    public LiveData<Boolean> getHideRouterCardLiveData() {
        return hideRouterCard;
    }

    public boolean isOperationDialogShowing() {
        return operationDialogShowing;
    }

    public void setOperationDialogShowing(boolean showing) {
        operationDialogShowing = showing;
    }

    /**
     * Null entries are excluded before the package check.
     */
    public static boolean isPendingPartner(PartnerInfo info) {
        return info != null && "-1".equals(info.getBindStatus())
                && AppUtil.isPackageInstalled(info.getAndroidPkgName());
    }

    public static PartnerMsgInfo toPartnerMsg(PartnerInfo partnerInfo) {
        // transformParams changes the partner entry in place before it is wrapped.
        partnerInfo.transformParams(HonorApplication.getInstance());
        PartnerMsgInfo partnerMsgInfo = new PartnerMsgInfo();
        partnerMsgInfo.setPartnerInfo(partnerInfo);
        return partnerMsgInfo;
    }

    /**
     * Disposes any earlier poll so only one runs at a time. Each attempt checks connectivity, and
     * a failure resubscribes after a 1 s timer until 10 s pass in total. Example: connectivity
     * returns 3.5 s after loss, so attempts at about 0, 1, 2 and 3 s fail and the one at about 4 s
     * succeeds.
     */
    public void onNetworkLost() {
        if (networkDisposable != null) {
            networkDisposable.dispose();
        }
        LogUtil.logInfo(TAG, "onLost:start get");
        networkDisposable = Single.<Boolean>create(this::checkNetworkOnce)
                .retryWhen(HomeNewViewModel::retryFlowable)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkCheckDone,
                        this::onNetworkCheckError);
    }

    public final void checkNetworkOnce(SingleEmitter<Boolean> emitter) throws Throwable {
        boolean networkAvail = NetworkUtil.isNetworkAvailable(HonorApplication.getAppContext());
        LogUtil.logInfo(TAG, "onLost:get once networkAvailable:" + networkAvail);
        // Runs on every attempt, so the first failed check already flips networkAvailable to
        // false.
        updateNetwork(networkAvail);
        if (!networkAvail) {
            emitter.onError(new Throwable("no net"));
        } else {
            emitter.onSuccess(true);
        }
    }

    public final void onNetworkCheckDone(Boolean res) throws Throwable {
        LogUtil.logInfo(TAG, "onLost:end get result " + res);
        // Reads connectivity again instead of trusting res, because it may have changed since the
        // last attempt.
        updateNetwork(NetworkUtil.isNetworkAvailable(HonorApplication.getAppContext()));
    }

    /**
     * Each error turns into a 1 s timer, and the timer's emission triggers a resubscription; there
     * is no retry cap other than the outer timeout.
     */
    public static Publisher<?> retryFlowable(Flowable<Throwable> flowable) throws Throwable {
        return flowable.flatMap(HomeNewViewModel::retryDelay);
    }

    public static Publisher<?> retryDelay(Throwable t) throws Throwable {
        LogUtil.logInfo(TAG, "onLost:get fail, start retry");
        return Flowable.timer(1, TimeUnit.SECONDS);
    }

    public final void onNetworkCheckError(Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "onLost:end get throwable:" + throwable.getMessage());
        // Reached on the 10 s timeout as well; one last check sets the final state.
        updateNetwork(NetworkUtil.isNetworkAvailable(HonorApplication.getAppContext()));
    }

    public ProductInfoEntity getProductInfo(String prodId) {
        return homeRepo.getProductInfoByProdId(prodId);
    }

    public void queryAndUpdateProductInfos(List<String> prodIds, DeviceCallback<List<ProductInfoEntity>> callback) {
        homeRepo.queryAndUpdateProductInfos(prodIds, callback);
    }

    /**
     * postValue allows calls from any thread; null clears the list.
     */
    public void postPartnerList(List<PartnerMsgInfo> t) {
        partnerMsgList.postValue(t);
    }

    public MutableLiveData<SceneExecuteNoticeMsgBean> getSceneExecuteNotice() {
        return sceneExecuteNotice;
    }

    /**
     * Undoes what the constructor registered and stops running loads, so the singletons drop their
     * references to this view model.
     */
    @Override
    public void onCleared() {
        KExt.ifPresent(homeListDisposable, Disposable::dispose);
        KExt.ifPresent(refreshDisposable, Disposable::dispose);
        KExt.ifPresent(networkDisposable, Disposable::dispose);
        disposables.dispose();
        wallpaperName.removeObserver(homeIdObserver);
        LoginManager.getInstance().unregisterAccountListener(accountChangeListener);
        CipherManager.getInstance().removeListener(keyStatusListener);
        SimpleEventBus.unregisterAll(networkStateObserver, "event_type_network_state_changed");
        SimpleEventBus.unregisterAll(matterAccountObserver, "event_type_matter_account_changed");
        HomeRepository.getInstance(HonorApplication.getAppContext()).setDeleteDeviceCallback(null);
        super.onCleared();
    }

    /**
     * Only a completed negotiation triggers a reload, because an earlier load may have taken the
     * local branch in fetchHomeList for lack of a key.
     */
    public final void onKeyStatusChanged(boolean keyNegotiated) {
        LogUtil.logInfo(TAG, "key status: " + keyNegotiated);
        if (keyNegotiated) {
            reloadHomeList();
        }
    }

    public final void onMatterAccountChanged(MatterAccountChangedEvent event) {
        reloadHomeList();
    }

    /**
     * Posts only when the state changes: with a current value of true, false is posted and a
     * repeated true is ignored. A null current value blocks every update.
     */
    public void updateNetwork(boolean networkAvailable) {
        Boolean networkOld = this.networkAvailable.getValue();
        if (networkOld == null || networkOld.equals(networkAvailable)) {
            return;
        }
        LogUtil.logInfo(TAG, "updateNetwork:" + networkAvailable);
        this.networkAvailable.postValue(networkAvailable);
    }

    /**
     * A call made while a refresh is still live is dropped. doRefresh runs on the io scheduler,
     * and onRefreshDone runs on the main thread after it succeeds, fails or passes the 15 s
     * timeout.
     */
    public void refresh() {
        LogUtil.logInfo(TAG, "refresh: start");
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "refresh is ongoing");
            return;
        }
        refreshDisposable = Single.<Boolean>create(this::doRefresh)
                .timeout(15000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshDone);
    }

    /**
     * Passed to loadHomeListInfo by doRefresh; it runs on the main thread after that list load has
     * ended.
     */
    public final void onHomeDetailReset() {
        WallpaperConfig.reload();
        loadingState.setValue(null);
    }

    /**
     * Runs on an io thread, so refreshing is set with postValue. If a home-list load is already
     * running, the list step is dropped together with its onHomeDetailReset callback. The Single
     * succeeds once every device sync call has returned.
     */
    public final void doRefresh(SingleEmitter<Boolean> emitter) throws Throwable {
        Context context = HonorApplication.getAppContext();
        loadHomeListInfo(null, this::onHomeDetailReset);
        refreshing.postValue(true);
        /*
         * 获取普通设备数据
         */
        BleDeviceManager.getInstance(context).initData(false);
        DeviceManager.getInstance().recoveryDevSelfRegister();
        DeviceProfileManager.getInstance(context).syncFromCloud(null, "HomeNewViewMode_refresh");
        DeviceProfileManager.getInstance(context).syncThirdPartyFromCloud();
        /*
         * 健康设备的刷新
         */
        HomeRepository.getInstance(context).refreshHealthDevices();
        HomeRepository.getInstance(context).refreshAllDeviceProducts();
        emitter.onSuccess(true);
    }

    /**
     * Only clears loadingState; refreshing is not reset here.
     */
    public final void onRefreshDone(Boolean res, Throwable throwable) throws Throwable {
        if (throwable != null) {
            LogUtil.logErrorWithThrowable(TAG, "refresh: error", throwable);
        }
        loadingState.setValue(null);
    }

    public void postSceneExecuteMsg(SceneExecuteNoticeMsgBean t) {
        sceneExecuteNotice.postValue(t);
    }

    /**
     * The preference read and the database lookup run on the thread pool, which is why the result
     * is posted rather than set.
     */
    public void tryUpdateSceneExecuteMsg() {
        LogUtil.logDebug(TAG, "tryUpdateSceneExecuteMsgState");
        ThreadPoolManager.getInstance().execute(this::updateSceneExecuteMsg);
    }

    /**
     * Reads the last stored scene-execute message. If its scene id has a not-remind entry it is
     * dropped; any other result is posted as it is, null included.
     */
    public final void updateSceneExecuteMsg() {
        SceneExecuteNoticeMsgBean msgBean = JacksonUtil.fromJson(PrefManager
                .getStringPref(HonorApplication.getAppContext(),
                        PrefType.PREF_LAST_EXECUTE_TERMINAL_DEVICE_SCENE_MSG),
                SceneExecuteNoticeMsgBean.class);
        if (msgBean != null && StringUtil.isNotEmpty(msgBean.getSceneId())
                && sceneTipsDao.getEntityBySceneId(msgBean.getSceneId()) != null) {
            LogUtil.logInfo(TAG, "tryUpdateSceneExecuteMsgState: not remind");
            return;
        }
        postSceneExecuteMsg(msgBean);

    }

    /**
     * Called through the delete-device callback. The first call after construction is only
     * recorded; later calls reload WallpaperConfig only when the login state is exactly TRUE, so
     * null counts as logged out.
     */
    public final void refreshDeviceNum() {
        LogUtil.logInfo(TAG, "refreshDeviceNum: work");
        if (isFirstRefresh) {
            LogUtil.logInfo(TAG, "refreshDeviceNum: is first refresh device num");
            isFirstRefresh = false;
            return;
        }
        if (!Boolean.TRUE.equals(loginState.getValue())) {
            return;
        }
        WallpaperConfig.reload();
    }
}
