/*
 * Backs the home screen's usual-devices page: it loads the current home's detail, folders, manual
 * scenes, operation banners and floors, and the remotely stored list of usual device ids, and
 * publishes each result through LiveData fields observed by the UI. Requests run as RxJava Singles
 * or repository streams; their disposables are kept in fields so that a new request can replace or
 * skip an old one, and onCleared disposes most of them. Two flows feed one merge step: the home's
 * usual folders and the usual-device ids. Each time either changes, mergeAndRunDevices splits the
 * folders into usual and running groups. Login changes and scene push messages arrive through
 * listeners registered in the constructor.
 */
package com.hihonor.magichome.home.usual;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.app_api.operation.IOperationService;
import com.hihonor.magichome.config.network.request.QueryRequestBean;
import com.hihonor.magichome.config.network.response.QueryResponseBean;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.helper.DataViewModel;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.SceneDataRepository;
import com.hihonor.magichome.scene.data.ManualSceneInfo;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.rnScene.manager.PushMessageManager;
import com.hihonor.magichome.scene.sceneList.SceneListManager;
import com.hihonor.magichome.scene.sceneList.model.PushMessage;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.temperature.TempWidgetUtil;
import com.hihonor.operation.api.OperationApi;
import com.hihonor.operation.base.basemodel.OperationInfoData;
import com.hihonor.operation.base.basemodel.OperationInfoLItemData;
import com.hihonor.operation.magichome.ICallbackOperation;
import com.hihonor.operation.magichome.ICallbackOperationPre;
import com.hihonor.operation.template.model.FloorInfoBean;
import com.hihonor.operation.template.model.OperationInfoBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class HomeUsualViewModel extends ViewModel {

    private static final String TAG = "HomeUsualViewModel";
    /**
     * Static, so every instance of this class shares one monitor; it guards the rewrite of
     * sortedRunDeviceIds, because mergeAndRunDevices can run on an io thread and on whatever
     * thread a config response arrives on.
     */
    public static final Object sortLock = new Object();
    public final MutableLiveData<ManualSceneInfo> manualSceneInfoLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> manualSceneStatusLiveData = new MutableLiveData<>();
    public final MutableLiveData<ViewStatus> viewStatusLiveData = new MutableLiveData<>();
    /**
     * Folders of the current home as loaded by loadFolderList; written with setValue, so writers
     * must be on the main thread.
     */
    public final MutableLiveData<List<Folder>> folderListLiveData = new MutableLiveData<>();
    /**
     * Result of mergeAndRunDevices: the matched usual folders first, then running folders, posted
     * from background threads.
     */
    public final MutableLiveData<List<UsualFolder>> mergedUsualLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<UsualFolder>> allFolderLiveData = new MutableLiveData<>();

    /**
     * Starts with the login state at construction time; later values come only from the account
     * listener.
     */
    public final MutableLiveData<Boolean> loginLiveData = new MutableLiveData<>(LoginManager.getInstance().isLogin2());
    // 运营位接口返回的原始楼层数据，用于周期过滤
    public OperationInfoData topOperationData;
    /**
     * Same role as topOperationData, for the operation queried with code "11000";
     * queryBottomFloorList filters it by cycle.
     */
    public OperationInfoData bottomOperationData;

    /**
     * Each holder pairs a LiveData with the disposable of its latest request, so a refresh can
     * drop the previous request before storing the new one.
     */
    public final DataViewModel<OperationInfoLItemData> topBannerViewModel = new DataViewModel<>();
    public final DataViewModel<OperationInfoLItemData> topFloorViewModel = new DataViewModel<>();
    public final DataViewModel<OperationInfoLItemData> bottomBannerViewModel = new DataViewModel<>();
    public final DataViewModel<OperationInfoLItemData> bottomFloorViewModel = new DataViewModel<>();

    /**
     * Non-null and not yet disposed while a scene load is in flight; loadManualSceneInfo uses this
     * to ignore overlapping calls.
     */
    public Disposable sceneDisposable;
    public final HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
    public final SceneDataRepository sceneDataRepository = SceneDataRepository.getInstance();
    public final HomeDataRepository homeDataRepository = HomeDataRepository.getInstance();
    public final ConfigRepository configRepository = ConfigRepository.getInstance();
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Guards loadRemoteConfigUsualDevices in the same way that sceneDisposable guards scene loads.
     */
    public Disposable remoteConfigDisposable;
    public Disposable extraDisposable;
    /**
     * Scene log ids from push messages; synchronized because pushes can arrive on a thread other
     * than the UI thread.
     */
    public final Set<String> pushedSceneLogIds = Collections.synchronizedSet(new HashSet<String>());
    public Disposable folderListDisposable;
    /**
     * Device ids the user marked as usual in the current home, replaced wholesale by each
     * successful config response; mergeAndRunDevices treats null or empty as "no usual devices".
     */
    public List<String> usualDeviceIds = new ArrayList<>();
    /**
     * Latest folder list from observeUsualFolders; kept so that a change in usualDeviceIds can
     * re-run the merge without reloading folders.
     */
    public List<UsualFolder> allFolders = new ArrayList<>();
    public Disposable usualFolderDisposable;
    /**
     * Device ids of the running folders in the order of the last merge; sortRunningFolders uses it
     * to keep known running devices in a stable order across merges.
     */
    public List<String> sortedRunDeviceIds = new ArrayList<>();
    /**
     * 0 means the show-time report is still pending since the last onCardShowStart; 1 means it was
     * already sent.
     */
    public int cardShowState = 0;
    public long cardShowStartTime;
    /**
     * Device types that stay visible in the package variant; isFolderDisplayable checks membership
     * with contains.
     */
    public static final List<String> overseaDevTypes = Arrays.asList("INFRARED",
        "082", "00A", "001", "INFRARED", "110", "106");

    /**
     * The boolean handed to onAccountChanged is treated as the login state: it drives both the
     * view status and loginLiveData.
     */
    public final HonorAccountChangeListener loginChangeListener = new HonorAccountChangeListener() {
        @Override
        public void onAccountChanged(HonorAccountInfo accountInfo, boolean needStartScene) {
            LogUtil.logInfo(TAG, "notifyLoginStatus() called with: isLogin = [" + needStartScene + "]");
            // changeViewStatus skips the post when the status is unchanged; loginLiveData below is
            // posted on every callback.
            changeViewStatus(needStartScene);
            loginLiveData.postValue(needStartScene);
        }

        @Override
        public void onAccountEvent(String s, String s1) {

        }
    };

    /**
     * Registered in the constructor and removed in onCleared with the same channel value 4; both
     * calls must use the same value.
     */
    public final PushMessageManager.PushMessageArriveListener pushMessageListener =
        this::onScenePush;

    /**
     * Subscribes to login changes and scene pushes for the whole life of the view model; onCleared
     * undoes both registrations.
     */
    public HomeUsualViewModel() {
        // 把登录结果先放进去
        changeViewStatus(LoginManager.getInstance().isLogin2());
        LoginManager.getInstance().registerAccountListener(loginChangeListener);
        PushMessageManager.getInstance().addListener(pushMessageListener, 4);
    }

    /**
     * Only reloads the wallpaper config; home id changes then reach observers through the
     * WallpaperConfig home-id subject.
     */
    public void refreshHomeDetail() {
        LogUtil.logInfo(TAG, "refreshFolderListAndHomeDetail: ");
        WallpaperConfig.reload();
    }

    public void refreshFamilyList() {
        LogUtil.logInfo(TAG, "refreshFamilyList");
        // The family query's response is passed to onFamilyMemberResponse.
        KExt.ifPresent(IFamilySpaceService.get(), HomeUsualViewModel::subscribeFamilyMembers);
    }

    /**
     * 订阅家庭列表查询结果
     *
     * @param familySpaceService 家庭空间模块服务接口
     */
    public static void subscribeFamilyMembers(IFamilySpaceService familySpaceService) {
        familySpaceService.getFamilyMemberService().queryFamilies().subscribe(
            HomeUsualViewModel::onFamilyMemberResponse);
    }

    public static void onFamilyMemberResponse(ResponseEntity responseEntity) throws Throwable {
    }

    /**
     * Fetches fresh operation data for the top area and posts its floor content to
     * topBannerViewModel.
     */
    public void refreshTopOperation() {
        // The earlier top banner request is disposed first, so that a late result from it cannot
        // post after the new one.
        topBannerViewModel.dispose();
        topBannerViewModel.disposable = Single.create(this::loadTopOperation)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onTopOperationLoaded, HomeUsualViewModel::onTopOperationError);
    }


    /**
     * Two chained callbacks: first the operation data for code "13000" is fetched, then its floor
     * content. The Single succeeds only from the inner callback, so the subscriber sees nothing
     * until both have returned.
     */
    public final void loadTopOperation(SingleEmitter<OperationInfoLItemData> emitter) throws Throwable {
        LogUtil.logInfo(TAG, "loadTopOperation start " );
        OperationApi.queryOperationDatePreOnce("13000", "", new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData operationInfoData) throws RemoteException {
                // Stored before the floor query so that queryTopFloorList can later re-filter the
                // same data by cycle without a new operation query.
                topOperationData = operationInfoData;
                OperationApi.queryFloorContentPre2(operationInfoData, new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                        // The emitter accepts only one result; a further callback on this emitter
                        // is ignored by RxJava.
                        emitter.onSuccess(operationInfoLItemData);
                    }
                });
            }
        });
    }

    /**
     * Runs on the io scheduler or the callback thread, so postValue is used instead of setValue.
     */
    public final void onTopOperationLoaded(OperationInfoLItemData banner) throws Throwable {
        LogUtil.logInfo(TAG, "loadTopOperation end ");
        topBannerViewModel.liveData.postValue(banner);
    }

    public static void onTopOperationError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "loadTopOperation: throwable ", e);
    }

    /**
     * Mirror of refreshTopOperation for the bottom area, using code "11000" and the bottom
     * holders.
     */
    public void refreshBottomOperation() {
        bottomBannerViewModel.dispose();
        bottomBannerViewModel.disposable = Single.create(this::loadBottomOperation)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onBottomOperationLoaded, HomeUsualViewModel::onBottomOperationError);
    }

    public final void loadBottomOperation(SingleEmitter<OperationInfoLItemData> emitter)
        throws Throwable {
        LogUtil.logInfo(TAG, "mBottomOperation start ");
        OperationApi.queryOperationDatePreOnce("11000", "", new ICallbackOperationPre.Stub() {
            @Override
            public void onResultPre(OperationInfoData operationInfoData) throws RemoteException {
                // Kept for queryBottomFloorList, which filters it by cycle later.
                bottomOperationData = operationInfoData;
                OperationApi.queryFloorContentPre2(operationInfoData, new ICallbackOperation.Stub() {
                    @Override
                    public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                        emitter.onSuccess(operationInfoLItemData);
                    }
                });
            }
        });
    }

    public final void onBottomOperationLoaded(OperationInfoLItemData banner) throws Throwable {
        LogUtil.logInfo(TAG, "mBottomOperation end ");
        bottomBannerViewModel.liveData.postValue(banner);
    }

    public static void onBottomOperationError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "mBottomOperation: throwable ", e);
    }

    /**
     * Re-queries bottom floor content from the stored operation data without a new operation
     * query, keeping only floors whose cycle matches.
     */
    public void queryBottomFloorList() {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle..." );
        
        // 检查是否从卡片点击返回
        IOperationService operationService = Server.operationService.get();
        // The card-clicked flag is consumed: it is cleared and this refresh is skipped once, so
        // that coming back from a floor card does not reload the floors.
        if (operationService != null && operationService.isFloorCardClicked()) {
            LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle..." + "but from card click back");
            operationService.setFloorCardClicked(false);
            return;
        }
        
        // 应用周期过滤逻辑
        OperationInfoData bottomOperationData = filterFloorsByCycle(this.bottomOperationData);
        
        // Also covers the case where filtering left no floors, or no operation service was
        // available (filterFloorsByCycle then returns an empty list), or no operation data has
        // been stored yet because refreshBottomOperation has not completed.
        if (bottomOperationData == null || bottomOperationData.getData() == null || bottomOperationData.getData().getFloorInfoDtoList() == null
                || bottomOperationData.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }
        bottomFloorViewModel.dispose();
        // The lambda captures the filtered local copy, not the field, so a later refresh of
        // bottomOperationData cannot change this request.
        bottomFloorViewModel.disposable = Single.<OperationInfoLItemData>create(emitter -> queryBottomFloors(bottomOperationData, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(this::onBottomFloorsLoaded, HomeUsualViewModel::onBottomFloorCycleError);
    }

    public static void onBottomFloorCycleError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryBottomFloorListJustNeedCycle: throwable ", e);
    }

    /**
     * Top-area counterpart of queryBottomFloorList, using topOperationData and topFloorViewModel.
     */
    public void queryTopFloorList() {
        LogUtil.logInfo(TAG, "queryTopFloorListJustNeedCycle..." );
        
        // 检查是否从卡片点击返回
        IOperationService operationService = Server.operationService.get();
        // The same flag is shared with the bottom query; queryFloorList calls the top query first,
        // so the top one consumes the flag and the bottom query then runs.
        if (operationService != null && operationService.isFloorCardClicked()) {
            LogUtil.logInfo(TAG, "queryTopFloorListJustNeedCycle..." + "but from card click back");
            operationService.setFloorCardClicked(false);
            return;
        }
        
        // 应用周期过滤逻辑
        OperationInfoData topOperationData = filterFloorsByCycle(this.topOperationData);
        
        // Returns without touching topFloorViewModel, so the last posted floors stay on screen
        // when nothing matches.
        if (topOperationData == null || topOperationData.getData() == null || topOperationData.getData().getFloorInfoDtoList() == null
            || topOperationData.getData().getFloorInfoDtoList().isEmpty()) {
            return;
        }
        topFloorViewModel.dispose();
        topFloorViewModel.disposable = Single.<OperationInfoLItemData>create(emitter -> queryTopFloors(topOperationData, emitter))
            .subscribeOn(Schedulers.io())
            .subscribe(this::onTopFloorsLoaded, HomeUsualViewModel::onTopFloorCycleError);
    }

    public static void onTopFloorCycleError(Throwable e) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "queryTopOperationFloorListJustNeedCycle: throwable ",
            e);
    }

    /**
     * Wraps the floor-content callback in the Single; only the first result is delivered.
     */
    public final void queryBottomFloors(OperationInfoData banner, SingleEmitter<OperationInfoLItemData> emitter)
        throws Throwable {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle start " );
        OperationApi.queryFloorContentPre2(banner, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                emitter.onSuccess(operationInfoLItemData);
            }
        });
    }

    public final void onBottomFloorsLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "queryBottomFloorListJustNeedCycle end ");
        bottomFloorViewModel.liveData.postValue(data);
    }

    public final void queryTopFloors(OperationInfoData banner, SingleEmitter<OperationInfoLItemData> emitter)
        throws Throwable {
        LogUtil.logInfo(TAG, "queryTopOperationFloorListJustNeedCycle start " );
        OperationApi.queryFloorContentPre2(banner, new ICallbackOperation.Stub() {
            @Override
            public void onResult(OperationInfoLItemData operationInfoLItemData) throws RemoteException {
                emitter.onSuccess(operationInfoLItemData);
            }
        });

    }

    public final void onTopFloorsLoaded(OperationInfoLItemData data) throws Throwable {
        LogUtil.logInfo(TAG, "queryTopOperationFloorListJustNeedCycle end ");
        topFloorViewModel.liveData.postValue(data);
    }

    /**
     * Loads the manual scene list for the given id (requestHomeDetail passes the home id) and
     * publishes it to manualSceneInfoLiveData.
     */
    public void loadManualSceneInfo(String uid, Context context) {
        // A second call while a load is running returns at once; the check passes again after the
        // Single finishes, because a Single whose lambda subscriber has received its result
        // reports itself disposed.
        if (sceneDisposable != null && !sceneDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "loadManualSceneInfo: is working");
            return;
        }
        LogUtil.logInfo(TAG, "loadManualSceneInfo: work");
        // The 15000 ms timeout turns a missing emitter signal into a TimeoutException, which
        // onManualSceneLoaded logs. Both subscribe and observe are on the main thread, so the
        // SceneListManager call starts there.
        sceneDisposable = Single.<Boolean>create(emitter -> loadSceneList(context, uid, emitter))
            .timeout(15000L, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HomeUsualViewModel::onManualSceneLoaded);
    }

    public final void loadSceneList(Context context, String uid,
        SingleEmitter<Boolean> emitter) throws Throwable {
        // The callback may fire onCache and then onOnline; the first emitter signal ends the
        // Single, and any later signal is ignored, but each callback still publishes its scene
        // info.
        SceneListManager.getInstance(context)
            .getSceneList(0, uid,
                new SceneListManager.SceneListCallBack() {
                    // A null cached info is ignored by setManualSceneInfo, yet the Single still
                    // succeeds and status "0" is posted.
                    @Override
                    public void onCache(List<SceneDto> sceneDtos,
                        ManualSceneInfo manualSceneInfo,
                        boolean isLocCache) {
                        setManualSceneInfo(manualSceneInfo);
                        emitter.onSuccess(true);
                        manualSceneStatusLiveData.postValue("0");
                    }

                    @Override
                    public void onOnline(List<SceneDto> sceneDtos,
                        ManualSceneInfo manualSceneInfo) {
                        // With null online data an empty scene info is published, but the emitter
                        // is not signalled here; unless onCache already succeeded, the Single ends
                        // through the timeout.
                        if (manualSceneInfo == null) {
                            setManualSceneInfo(ManualSceneInfo.getEmptyManualSceneInfo());
                        } else {
                            setManualSceneInfo(manualSceneInfo);
                            emitter.onSuccess(true);
                        }
                    }

                    // Failure is reported as success(false), not as an error, so the subscriber
                    // receives res=false with a null throwable.
                    @Override
                    public void onError(String errorMsg) {
                        setManualSceneInfo(ManualSceneInfo.getEmptyManualSceneInfo());
                        emitter.onSuccess(false);
                    }
                });
    }

    /**
     * Null input is ignored. A value equal to the current one is not posted again, which keeps
     * observers from redrawing the same scenes; getValue may lag behind a post that is still
     * pending.
     */
    public final void setManualSceneInfo(ManualSceneInfo manualSceneInfo) {
        if (manualSceneInfo == null) {
            return;
        }
        boolean equal = Objects.equals(manualSceneInfoLiveData.getValue(), manualSceneInfo);
        LogUtil.logInfo(TAG, "loadManualSceneInfo suc, equal: " + equal);
        if (!equal) {
            manualSceneInfoLiveData.postValue(manualSceneInfo);
        }
    }

    /**
     * Used as a BiConsumer: exactly one of res and throwable is non-null. A throwable comes from
     * the timeout or from a failure thrown inside the emitter lambda.
     */
    public static void onManualSceneLoaded(Boolean res, Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "loadManualSceneInfo: res:" + res);
        if (throwable != null) {
            LogUtil.logErrorWithThrowable(TAG, "loadManualSceneInfo: throwable:", throwable);
        }
    }

    /**
     * Null homes are ignored. Any in-flight folder request is disposed, so only the result for the
     * latest home reaches onFolderListLoaded.
     */
    public void loadFolderList(HomeDetailInfo homeEntity) {
        if (homeEntity == null) {
            return;
        }
        if (folderListDisposable != null && !folderListDisposable.isDisposed()) {
            folderListDisposable.dispose();
        }
        LogUtil.logInfo(TAG, "loadFolderList");
        // The repository call runs on io and the result is handled on the main thread, which is
        // why onFolderListLoaded can use setValue.
        folderListDisposable = homeRepository.getFolderListAndStatus(homeEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pair -> onFolderListLoaded(homeEntity, pair));
    }

    /**
     * result.first holds the folders and result.second whether this load succeeded; when it is
     * false nothing is published or cached.
     */
    public final void onFolderListLoaded(HomeDetailInfo homeEntity,
        Pair<List<Folder>, Boolean> result) throws Throwable {
        List<Folder> folders = result.first;
        LogUtil.logInfo(TAG, "loadFolderList, folders size = " + folders.size()
            + " first load success:" + result.second);
        if (!result.second) {
            return;
        }
        // In the package variant only folders that pass isFolderDisplayable are kept; the filtered
        // list is also what gets cached.
        if (PackageUtils.isPackageVariant()) {
            folders = folders.stream()
                    .filter(HomeUsualViewModel::isFolderDisplayable)
                    .collect(Collectors.toList());
        }
        // Must run on the main thread (setValue); the first successful publish after
        // onCardShowStart also reports the show time.
        folderListLiveData.setValue(folders);
        onCardShowSuccess();
        // The cache is updated before handleTempCard, because handleTempCard reads
        // HomeDataCacher's folderList rather than the local list.
        HomeDataCacher.getInstance().updateFolderList(folders, true);
        //直接读缓存
        handleTempCard(HomeDataCacher.getInstance().folderList);
        //设置缓存
        HomeDataCacher.getInstance().putFolderList(homeEntity.getHomeId(), folders);
    }

    /**
     * A folder with no main device is hidden. Otherwise it is shown when its type is in
     * overseaDevTypes or its device reports isMatterDevice; for example type "110" passes, and so
     * does a matter device of any type.
     */
    public static boolean isFolderDisplayable(Folder folder) {
        DeviceInfo mainDev = folder.getMainDeviceInfo();
        if (mainDev == null) {
            return false;
        }
        // The log below fires for every device type outside the list, including matter devices
        // that still pass.
        boolean isOverseasDev = overseaDevTypes.contains(mainDev.getDevType());
        if (!isOverseasDev) {
            LogUtil.logInfo(TAG, "loadFolderList:is not oversea " + mainDev.getDevType());
        }
        boolean isMatterDev =
            mainDev.getDevice() != null && mainDev.getDevice().isMatterDevice();
        if (isMatterDev) {
            LogUtil.logInfoFormatted(TAG, true, "refreshSpaceDeviceList: is matter device {}",
                mainDev.getProdId());
        }
        return isOverseasDev || isMatterDev;
    }

    /**
     * Collects every device in every folder that TempUtils reports as able to measure, then, when
     * PluginUtil reports the plugin as available, inserts a card for the first such device only.
     */
    public final void handleTempCard(List<Folder> folders) {
        LogUtil.logInfo(TAG, "enter handleCardInHonorBoard");
        // Folder order decides which device gets the card: devices from earlier folders come
        // first.
        List<DeviceInfo> tempCardDevices = folders.stream()
                .flatMap(HomeUsualViewModel::streamDevices)
                .filter(HomeUsualViewModel::hasMeasureAbility)
                .collect(Collectors.toList());
        // The local name says logged in, but the value comes from PluginUtil.isPluginAvailable.
        boolean userLoggedIn = PluginUtil.isPluginAvailable();
        if (userLoggedIn) {
            if (tempCardDevices.isEmpty()) {
                LogUtil.logInfo(TAG, "no temp device");
            } else {
                LogUtil.logInfo(TAG,"has temp device");
                TempWidgetUtil.getInstance().insertCardToHonorBoard(HonorApplication.getAppContext(),
                    tempCardDevices.get(0).getDevId());
            }
        }
    }

    public static Stream<DeviceInfo> streamDevices(Folder folder) {
        return folder.getDeviceInfoList().stream();
    }

    public static boolean hasMeasureAbility(DeviceInfo deviceInfo) {
        return TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo);
    }

    public LiveData<ViewStatus> getViewStatusLiveData() {
        return viewStatusLiveData;
    }

    /**
     * Maps true to LOGIN and false to NO_LOGIN and posts only when this differs from the current
     * value.
     */
    private void changeViewStatus(boolean status) {
        LogUtil.logInfo(TAG, "changeViewStatus() called with: isLogin = [" + status + "]");
        // Compares against getValue, which does not yet include a post that is still pending, so
        // two quick calls can both post.
        if (viewStatusLiveData.getValue() == (status ? ViewStatus.LOGIN : ViewStatus.NO_LOGIN)) {
            return;
        }
        viewStatusLiveData.postValue(status ? ViewStatus.LOGIN : ViewStatus.NO_LOGIN);
    }

    /**
     * Mirrors the WallpaperConfig home-id subject once initHomeData has subscribed it.
     */
    public final MutableLiveData<String> homeIdLiveData = new MutableLiveData<>();
    /**
     * Set by updateHomeDetail; queryFolderList reloads folders for this home.
     */
    public HomeDetailInfo currentHomeDetail;

    /**
     * Follows the current home id: each id the wallpaper config publishes is posted to homeIdLiveData.
     */
    public void initHomeData() {
        // Each call adds another subscription to compositeDisposable, so calling this twice posts
        // every home id twice; all are disposed in onCleared.
        compositeDisposable.add(WallpaperConfig.getHomeIdSubject().subscribe(homeIdLiveData::postValue));
    }

    public LiveData<String> getHomeIdLiveData() {
        return homeIdLiveData;
    }

    public String getCurrentHomeId() {
        return WallpaperConfig.getCurrentHomeId();
    }

    /**
     * Loads the manual scenes of the home and its detail; the detail then loads the folder list.
     */
    public void requestHomeDetail(String homeId, Context context) {
        loadManualSceneInfo(homeId, context);
        homeDataRepository.queryHomeDetail(homeId, this::updateHomeDetail);
    }

    /**
     * Null details are ignored and the previous home is kept.
     */
    public void updateHomeDetail(HomeDetailInfo info) {
        if (info == null) {
            return;
        }
        currentHomeDetail = info;
        loadFolderList(info);
    }

    /**
     * Starts the usual-folder stream for the home; its results later merge with the usual-device
     * ids.
     */
    public void notifyHomeDetail(HomeDetailInfo info) {
        loadUsualFolderList(info);
    }

    /**
     * Only the usual-device id list is refreshed here; folders are reloaded through
     * queryFolderList.
     */
    public void refreshHomeData() {
        loadRemoteConfigUsualDevices();
    }

    /**
     * currentHomeDetail is passed to loadFolderList through KExt.ifPresent.
     */
    public void queryFolderList() {
        KExt.ifPresent(currentHomeDetail, this::loadFolderList);
    }

    public void refreshData() {
        queryFolderList();
        refreshHomeData();
    }

    public void refreshChildWatchData() {
        refreshFamilyList();
    }

    /**
     * Adds the device to the remote usual list; the response replaces usualDeviceIds and re-runs
     * the merge.
     */
    public void submitDeviceRequest(String deviceId) {
        appendUsualDevice(deviceId);
    }

    /**
     * Drops the folders whose main device has the node id from the shown list.
     */
    public void removeDeviceByNodeId(String nodeId) {
        List<Folder> folders = folderListLiveData.getValue();
        if (folders == null) {
            return;
        }
        // Replaces the list with a filtered copy rather than editing it in place, so observers get
        // a new value; setValue means this must be called on the main thread. Folders whose node
        // id equals the argument (TextUtils.equals, so null matches null) are removed.
        folderListLiveData.setValue(folders.stream()
            .filter(folder -> !TextUtils.equals(folder.getNodeId(), nodeId))
            .collect(Collectors.toList()));
    }

    /**
     * Full refresh: new operation data and banners for both areas. queryFloorList, by contrast,
     * only re-filters the data these calls stored.
     */
    public void queryOperations() {
        refreshTopOperation();
        refreshBottomOperation();
    }

    public void queryFloorList() {
        queryTopFloorList();
        queryBottomFloorList();
    }

    public String getWallpaperId() {
        return WallpaperConfig.getCurrentHomeId();
    }

    public LiveData<OperationInfoLItemData> getTopBannerLiveData() {
        return topBannerViewModel.liveData;
    }

    public LiveData<OperationInfoLItemData> getTopFloorLiveData() {
        return topFloorViewModel.liveData;
    }

    public LiveData<OperationInfoLItemData> getBottomBannerLiveData() {
        return bottomBannerViewModel.liveData;
    }

    public LiveData<OperationInfoLItemData> getBottomFloorLiveData() {
        return bottomFloorViewModel.liveData;
    }

    /**
     * Each call creates a new LiveData and a new subscription that lives until onCleared, so
     * callers should keep the returned object instead of calling this again.
     */
    public LiveData<String> getWallpaperLiveData() {
        MutableLiveData<String> data = new MutableLiveData<>();
        Disposable disposable = WallpaperConfig.getHomeIdSubject().subscribe(data::postValue);
        compositeDisposable.add(disposable);
        return data;
    }

    public LiveData<List<Folder>> getFolderListLiveData() {
        return folderListLiveData;
    }

    /**
     * Builds a comma-separated id list; for folders with ids "a" and "b" the result is "a,b". Null
     * or empty input gives null, which saveFolderSort treats as empty.
     */
    public final String joinFolderIds(List<Folder> folders) {
        if (folders == null || folders.size() == 0) {
            LogUtil.logInfo(TAG, "null list");
            return null;
        }
        int size = folders.size();
        StringBuilder result = new StringBuilder();
        // The separator is appended before every element but the first, whether or not that
        // element is null.
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                result.append(",");
            }
            Folder folder = folders.get(i);
            // A null folder leaves an empty slot, so [a, null, c] gives "a,,c".
            if (folder != null) {
                result.append(folder.getFolderId());
            }
        }

        return result.toString();
    }

    /**
     * Stores the folder order for the current home: the local settings are updated first, and then
     * the remote update is sent, with its result delivered to the observer.
     */
    public void saveFolderSort(List<Folder> folderList, LifecycleOwner lifecycleOwner,
        Observer<String> observer) {
        LogUtil.logInfo(TAG, "saveFolderSort: work");
        String folderSortString = joinFolderIds(folderList);
        LogUtil.logDebug(TAG, "saveFolderSort: folderSortString:" + folderSortString);
        // With nothing to save the observer gets "empty_response" at once, and no repository call
        // is made.
        if (TextUtils.isEmpty(folderSortString)) {
            observer.onChanged("empty_response");
            return;
        }

        HashMap<String, String> sortMap = new HashMap<>();
        String wallpaperId = getWallpaperId();
        // The key comes from RoomUtil.getFolderSortKey for the current home id; the same map goes
        // to the local refresh and to the remote update.
        sortMap.put(RoomUtil.getFolderSortKey(wallpaperId), folderSortString);
        homeDataRepository.refreshHomeSettings(wallpaperId, sortMap);
        // The remote result reaches the observer through the LiveData that KExt.observeOnce builds
        // from the owner and the observer.
        MutableLiveData<String> liveData = KExt.observeOnce(lifecycleOwner, observer);
        homeDataRepository.updateSortSettings(sortMap, liveData);
    }

    /**
     * The result of the share change reaches the observer through the LiveData built by
     * KExt.observeOnce.
     */
    public void cancelDeviceShare(int sid, String deviceMac, String shareFamilyId,
        LifecycleOwner lifecycleOwner, Observer<String> observer) {
        LogUtil.logInfo(TAG, "cancelDeviceShare: work");
        MutableLiveData<String> liveData = KExt.observeOnce(lifecycleOwner, observer);
        homeDataRepository.updateSetting(sid, deviceMac, shareFamilyId, liveData);
    }

    /**
     * Queries the usual-device config (biz type "1") for the current home; a successful response
     * replaces usualDeviceIds and triggers a merge.
     */
    public void loadRemoteConfigUsualDevices() {
        // Skips overlapping queries while the previous subscription is still live.
        if (remoteConfigDisposable != null && !remoteConfigDisposable.isDisposed()) {
            LogUtil.logInfo(TAG, "loadRemoteConfigUsualDeviceList: is working");
            return;
        }
        LogUtil.logInfo(TAG, "loadRemoteConfigUsualDeviceList: is work");
        QueryRequestBean requestBean = new QueryRequestBean();
        requestBean.setBizType("1");
        requestBean.setBizId(WallpaperConfig.getCurrentHomeId());
        // No scheduler is set here, so the callbacks run on whatever thread queryConfig delivers
        // on; mergeAndRunDevices is therefore written to use postValue and the shared lock.
        remoteConfigDisposable = configRepository.queryConfig(requestBean)
            .subscribe(this::onRemoteConfigResponse, HomeUsualViewModel::onRemoteConfigLoadError);
    }

    /**
     * Only code "1" is treated as success; other codes just log the error code and keep the
     * current usualDeviceIds.
     */
    public final void onRemoteConfigResponse(ResponseEntity response) throws Throwable {
        LogUtil.logInfo(TAG, "loadRemoteConfigUsualDeviceList response");
        if (response == null) {
            return;
        }
        if ("1".equals(response.getCode())) {
            QueryResponseBean responseBean = (QueryResponseBean) response.getData();
            List<String> usualDeviceIds = responseBean.getContent();
            if (usualDeviceIds != null) {
                setUsualDeviceIds(usualDeviceIds);
            } else {
                // A missing content list becomes an empty list, which mergeAndRunDevices handles
                // as "no usual devices".
                setUsualDeviceIds(new ArrayList<>());
            }
        } else {
            LogUtil.logError(TAG, "loadRemoteConfigUsualDeviceList error " + response.getErrorCode());
        }

    }

    public static void onRemoteConfigLoadError(Throwable error) throws Throwable {
        LogUtil.logError(TAG, "loadRemoteConfigUsualDeviceList onRequestFailure error");
        LogUtil.logDebug(TAG, "loadRemoteConfigUsualDeviceList onRequestFailure "
            + error.getMessage());
    }

    /**
     * The delete response carries the remaining id list, which onUsualDeviceIdsLoaded applies,
     * followed by a merge.
     */
    public void removeUsualDevice(String deviceId) {
        Disposable disposable = configRepository
            .deleteConfig("1", WallpaperConfig.getCurrentHomeId(), deviceId)
            .subscribe(this::onUsualDeviceIdsLoaded, HomeUsualViewModel::onRemoveUsualDeviceError);
        compositeDisposable.add(disposable);
    }

    /**
     * Starts the usual-folder stream for the home; every list it emits goes to
     * onUsualFoldersLoaded.
     */
    public void loadUsualFolderList(HomeDetailInfo info) {
        if (info == null) {
            LogUtil.logInfo(TAG, "loadUsualFolderList, info is null.");
            return;
        }
        // Disposes the previous home's stream first, so folders from two homes never interleave.
        if (usualFolderDisposable != null && !usualFolderDisposable.isDisposed()) {
            usualFolderDisposable.dispose();
        }
        LogUtil.logInfo(TAG, "loadUsualFolderList");
        // Results stay on the io scheduler, so onUsualFoldersLoaded and the merge run there and
        // must post rather than set.
        usualFolderDisposable = homeRepository.observeUsualFolders(info)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(this::onUsualFoldersLoaded);
    }

    public MutableLiveData<List<UsualFolder>> getUsualFolderLiveData() {
        return allFolderLiveData;
    }

    /**
     * Keeps the list in allFolders for later merges, publishes it unchanged, and then merges it
     * with the current usual ids.
     */
    public final void onUsualFoldersLoaded(List<UsualFolder> folders) throws Throwable {
        LogUtil.logInfo(TAG, "<usual> perf-key, folders size = " + folders.size());
        allFolders = folders;
        allFolderLiveData.postValue(allFolders);
        mergeAndRunDevices();
    }

    /**
     * Builds the list shown on the page: usual folders first, each in folder order, then running
     * folders. A folder whose first device is null is skipped. With usual ids [A, B], a folder of
     * device B becomes "usual_device", and an online, running folder of device C becomes
     * "run_devices"; an offline, non-usual folder is dropped.
     */
    public final void mergeAndRunDevices() {
        List<UsualFolder> folders = allFolders;
        List<UsualFolder> mergedFolders = new ArrayList<>();
        // An empty list is still posted, so observers clear the old merged items.
        if (folders == null || folders.size() == 0) {
            LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice folder null.");
            mergedUsualLiveData.postValue(mergedFolders);
            return;
        }
        List<UsualFolder> usualFolders = new ArrayList<>();
        List<UsualFolder> runFolders = new ArrayList<>();
        // A folder's type is set in place on the shared UsualFolder objects, which
        // allFolderLiveData also holds.
        for (UsualFolder folder : folders) {
            DeviceInfo deviceInfo = folder.getFirstDeviceInfo();
            if (deviceInfo == null) {
                LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice device null.");
                continue;
            }
            // Without usual ids every folder is only checked for running; there is no "Online"
            // check here, only the "Offline" check inside updateRunStatus.
            if (usualDeviceIds == null || usualDeviceIds.size() <= 0) {
                classifyRunningFolder(deviceInfo, runFolders, folder);
                continue;
            }
            // The running check happens only on the last index, after every id has failed to
            // match; e.g. with ids [A, B] and device C, the check runs at index 1, and only when
            // the status is "Online".
            for (int index = 0; index < usualDeviceIds.size(); index++) {
                String id = usualDeviceIds.get(index);
                LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice deviceInfo = "
                    + SecurityUtil.maskEdges(deviceInfo.getDevId()));
                // A usual folder is listed as usual whether or not it runs; updateRunStatus still
                // runs so that its run status label is set or cleared.
                if (TextUtils.equals(id, deviceInfo.getDevId())) {
                    LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice device is usual.");
                    folder.setFolderType("usual_device");
                    updateRunStatus(deviceInfo);
                    usualFolders.add(folder);
                    break;
                } else if (index == usualDeviceIds.size() - 1 && "Online"
                    .equals(deviceInfo.getStatus())) {
                    LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice device is run.");
                    classifyRunningFolder(deviceInfo, runFolders, folder);
                }
            }
        }
        // Sorting reads the previous order and then overwrites it with the new one, so both steps
        // sit in one lock to keep concurrent merges from mixing orders.
        synchronized (sortLock) {
            sortRunningFolders(runFolders);
            sortedRunDeviceIds.clear();
            for (UsualFolder runFolder : runFolders) {
                if (runFolder.getFirstDeviceInfo() != null) {
                    sortedRunDeviceIds.add(runFolder.getFirstDeviceInfo().getDevId());
                }
            }
        }
        // Usual folders first, running folders after; the count log concatenates the two sizes as
        // strings.
        mergedFolders.addAll(usualFolders);
        mergedFolders.addAll(runFolders);
        LogUtil.logInfo(TAG, "<usual> mergedAndRunDevice device size is " + mergedFolders.size()
            + " = " + usualFolders.size() + runFolders.size());
        LogUtil.logDebug(TAG, "<usual> usualFolder = " + mergedFolders);
        mergedUsualLiveData.postValue(mergedFolders);
    }

    /**
     * Adds the folder to runFolders and tags it "run_devices" only when updateRunStatus reports it
     * as running; otherwise the folder is left out.
     */
    public final void classifyRunningFolder(DeviceInfo deviceInfo, List<UsualFolder> runFolders,
            UsualFolder folder) {
        boolean isRun = updateRunStatus(deviceInfo);
        if (isRun) {
            folder.setFolderType("run_devices");
            runFolders.add(folder);
        }
    }

    /**
     * Moves every running folder that appeared in the last merge to the end, in the last merge's
     * order, so new running devices come first. With previous order [X, Y] and runFolders [Y, Z,
     * X], the result is [Z, X, Y].
     */
    public final void sortRunningFolders(List<UsualFolder> runFolders) {
        // On the first merge there is no earlier order and the list stays as built.
        if (sortedRunDeviceIds.size() == 0) {
            return;
        }
        List<UsualFolder> tempFolders = new ArrayList<>();
        // Removing inside the inner loop is safe because of the break right after it; each
        // previous id moves at most one folder.
        for (int index = 0; index < sortedRunDeviceIds.size(); index++) {
            for (int devIndex = 0; devIndex < runFolders.size(); devIndex++) {
                if (runFolders.get(devIndex).getFirstDeviceInfo() != null &&
                        TextUtils.equals(sortedRunDeviceIds.get(index),
                                runFolders.get(devIndex).getFirstDeviceInfo().getDevId())) {
                    tempFolders.add(runFolders.get(devIndex));
                    runFolders.remove(devIndex);
                    break;
                }
            }
        }
        // The folders that were taken out go back at the end, after the new ones.
        runFolders.addAll(tempFolders);
    }

    /**
     * Decides whether a device counts as running and stores a localized label in its run status,
     * or null when it is not running. "Offline" always means not running. Each device kind has its
     * own rule, checked in order, and the first branch that matches decides the outcome.
     */
    public final boolean updateRunStatus(DeviceInfo deviceInfo) {
        boolean isRun = false;
        if (deviceInfo == null) {
            return false;
        }
        // The offline check comes first, so none of the kind-specific rules below ever see an
        // offline device.
        if ("Offline".equals(deviceInfo.getStatus())) {
            deviceInfo.setRunStatus(null);
            return false;
        } else if (DeviceUtil.isAirConDevice(deviceInfo.getDevType())) {
            LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea air and switch "
                    + deviceInfo.isSwitchOn());
            if (deviceInfo.isSwitchOn()) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_running));
                isRun = true;
            }
        } else if (TextUtils.equals("E001", deviceInfo.getProdId())) {
            LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea cleaner and switch "
                    + deviceInfo.isSwitchOn());
            if (deviceInfo.isSwitchOn()) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_running));
                isRun = true;
            }
        } else if (DeviceUtil.isRouterDevice(deviceInfo.getDevType())
                || DeviceUtil.isExternalRouterDevice(deviceInfo.getDevType())) {
            // Routers count as running whenever they are not offline, with no switch check.
            deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_enabled));
            isRun = true;
        } else if (TextUtils.equals("E502", deviceInfo.getProdId())) {
            // compareTo is a lexicographic string comparison, not a numeric one: switch value "3"
            // passes and "0" does not.
            if (deviceInfo.isSwitchOn() && !TextUtils.isEmpty(deviceInfo.getSwitchValue())
                    && deviceInfo.getSwitchValue().compareTo("0") > 0) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_running));
                isRun = true;
            } else {
                LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea fan and switch "
                        + deviceInfo.getSwitchValue());
            }
        } else if (TextUtils.equals("F501", deviceInfo.getProdId())) {
            if (deviceInfo.isSwitchOn() && !TextUtils.isEmpty(deviceInfo.getSwitchValue())
                    && "1".equals(deviceInfo.getSwitchValue())) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_working));
                isRun = true;
            } else {
                LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea washing and switch "
                        + deviceInfo.getSwitchValue());
            }
        } else if (TextUtils.equals("M501", deviceInfo.getProdId())) {
            if (deviceInfo.isSwitchOn() && !TextUtils.isEmpty(deviceInfo.getSwitchValue())
                    && "0".equals(deviceInfo.getSwitchValue())) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_running));
                isRun = true;
            } else {
                LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea water and switch "
                        + deviceInfo.getSwitchValue());
            }
        } else if (TextUtils.equals("F001", deviceInfo.getProdId())) {
            if (deviceInfo.isSwitchOn() && !TextUtils.isEmpty(deviceInfo.getSwitchValue())
                    && "4".equals(deviceInfo.getSwitchValue())) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_clearing));
                isRun = true;
            } else {
                LogUtil.logInfo(TAG, "<usual> getRunStatus device is midea robot and switch "
                        + deviceInfo.getSwitchValue());
            }
        } else if (DeviceUtil.isHDDevice(deviceInfo.getDevType())
                || DeviceUtil.isThirdHDDevice(deviceInfo.getDevType())) {
            // For these devices only the switch value "1" counts; isSwitchOn is not checked.
            if ("1".equals(deviceInfo.getSwitchValue())) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_running));
                isRun = true;
            } else {
                LogUtil.logInfo(TAG, "<usual> getRunStatus device is HD and switch "
                        + deviceInfo.getSwitchValue());
            }
        } else if (DeviceUtil.isAccessory(deviceInfo.getDevType())) {
            // Accessories are running while BleDeviceManager reports audio playing for the
            // device's MAC address.
            boolean isRunning = BleDeviceManager.getInstance(HonorApplication.getAppContext()).getPlayingState(deviceInfo.getDevMac());
            LogUtil.logInfo(TAG, "<usual> getRunStatus dev music is running = " + isRunning);
            if (isRunning) {
                deviceInfo.setRunStatus(getLocalizedString(R.string.device_run_state_playing));
                isRun = true;
            }
        } else {
            // Unknown kinds are never running.
            deviceInfo.setRunStatus(null);
            LogUtil.logInfo(TAG, "<usual> getRunStatus device is other and devType = "
                    + deviceInfo.getDevType());
        }
        // 状态不是运行中，则不显示其运行状态
        if (!isRun) {
            // Every not-running result ends with a null label, so a label left from an earlier
            // state is cleared.
            deviceInfo.setRunStatus(null);
        }
        return isRun;
    }

    public MutableLiveData<List<UsualFolder>> getMergedUsualLiveData() {
        return mergedUsualLiveData;
    }

    public static void onRemoveUsualDeviceError(Throwable error) throws Throwable {
        LogUtil.logError(TAG, "removeUsualDevice onRequestFailure " + error.getMessage());
    }

    /**
     * Handles the delete response; code "1" replaces the id list and re-merges, and any other code
     * keeps the current ids.
     */
    public final void onUsualDeviceIdsLoaded(ResponseEntity response) throws Throwable {
        LogUtil.logInfo(TAG, "loadUsualDeviceIdList response");
        if (response == null) {
            return;
        }
        if ("1".equals(response.getCode())) {
            QueryResponseBean responseBean = (QueryResponseBean) response.getData();
            List<String> usualDeviceIds = responseBean.getContent();
            if (usualDeviceIds != null) {
                setUsualDeviceIds(usualDeviceIds);
            } else {
                setUsualDeviceIds(new ArrayList<>());
            }
        } else {
            LogUtil.logError(TAG, "removeUsualDevice error " + response.getCode());
        }
    }

    /**
     * Replaces the id list and merges at once with the last folder list; the caller's list is
     * stored as given.
     */
    public void setUsualDeviceIds(List<String> usualDeviceIds) {
        this.usualDeviceIds = usualDeviceIds;
        mergeAndRunDevices();
    }

    /**
     * Appends the device to the current home's usual list (biz type "1") and applies the returned
     * list.
     */
    public void appendUsualDevice(String deviceId) {
        Disposable disposable = configRepository
            .appendConfig("1", WallpaperConfig.getCurrentHomeId(), deviceId)
            .subscribe(this::onAppendUsualDeviceResponse, HomeUsualViewModel::onAppendUsualDeviceError);
        compositeDisposable.add(disposable);
    }

    /**
     * Code "1" with content replaces the ids; null content clears them; other codes only log.
     */
    public final void onAppendUsualDeviceResponse(ResponseEntity response) throws Throwable {
        LogUtil.logInfo(TAG, "appendUsualDevice response");
        if (response == null) {
            return;
        }
        if ("1".equals(response.getCode())) {
            QueryResponseBean responseBean = (QueryResponseBean) response.getData();
            List<String> usualDeviceIds = responseBean.getContent();
            if (usualDeviceIds != null) {
                LogUtil.logError(TAG, "appendUsualDevice success " + usualDeviceIds.size());
                setUsualDeviceIds(usualDeviceIds);
            } else {
                setUsualDeviceIds(new ArrayList<>());
            }
        } else {
            LogUtil.logError(TAG, "appendUsualDevice error " + response.getCode());
        }
    }

    /**
     * Swaps one usual device for another remotely; callBack hears the outcome and the returned
     * list is applied as in the other config calls.
     */
    public void replaceUsualDevice(String oldDeviceId, String newDeviceId, HomeUsualViewModel.ConfigRepositoryCallBack callBack) {
        LogUtil.logInfo(TAG, "<usual> replaceUsualDevice oldId = " + SecurityUtil.maskEdges(oldDeviceId)
                + " newId," + SecurityUtil.maskEdges(newDeviceId));
        Disposable disposable = configRepository
            .replaceConfig("1", WallpaperConfig.getCurrentHomeId(), oldDeviceId, newDeviceId)
            .subscribe(entity -> onReplaceUsualDeviceResponse(callBack, entity),
                       error -> onReplaceUsualDeviceError(callBack, error));
        compositeDisposable.add(disposable);
    }

    public final void onReplaceUsualDeviceResponse(HomeUsualViewModel.ConfigRepositoryCallBack callBack, ResponseEntity response) throws Throwable {
        LogUtil.logInfo(TAG, "replaceUsualDevice response");
        // onResponse fires for every response, including null responses and error codes, before
        // the response is checked.
        if (callBack != null) {
            callBack.onResponse();
        }
        if (response == null) {
            return;
        }
        if ("1".equals(response.getCode())) {
            QueryResponseBean responseBean = (QueryResponseBean) response.getData();
            List<String> usualDeviceIds = responseBean.getContent();
            if (usualDeviceIds != null) {
                LogUtil.logError(TAG, "replaceUsualDevice success " + usualDeviceIds.size());
                setUsualDeviceIds(usualDeviceIds);
            } else {
                setUsualDeviceIds(new ArrayList<>());
            }
        } else {
            LogUtil.logError(TAG, "replaceUsualDevice error " + response.getCode());
        }

    }

    /**
     * On a failed request the callback gets onError instead of onResponse.
     */
    public static void onReplaceUsualDeviceError(HomeUsualViewModel.ConfigRepositoryCallBack callBack,
        Throwable error) throws Throwable {
        LogUtil.logError(TAG, "replaceUsualDevice onRequestFailure " + error.getMessage());
        if (callBack != null) {
            callBack.onError();
        }
    }

    public static void onAppendUsualDeviceError(Throwable error) throws Throwable {
        LogUtil.logError(TAG, "appendUsualDevice onRequestFailure " + error.getMessage());
    }

    /**
     * Resolves the string with the app's chosen locale, through LocaleManager, rather than the
     * context's default.
     */
    public final String getLocalizedString(int resId) {
        return StringUtil.getStringForLocale(HonorApplication.getAppContext(),
            LocaleManager.getInstance().getAppLocale(), resId);
    }

    /**
     * Undoes the constructor's registrations and disposes the held subscriptions before handing
     * over to ViewModel.
     */
    @Override
    public void onCleared() {
        LoginManager.getInstance().unregisterAccountListener(loginChangeListener);
        KExt.ifPresent(sceneDisposable, Disposable::dispose);
        KExt.ifPresent(remoteConfigDisposable, Disposable::dispose);
        KExt.ifPresent(extraDisposable, Disposable::dispose);
        KExt.ifPresent(folderListDisposable, Disposable::dispose);
        compositeDisposable.dispose();
        topBannerViewModel.dispose();
        bottomBannerViewModel.dispose();
        bottomFloorViewModel.dispose();
        topFloorViewModel.dispose();
        PushMessageManager.getInstance().removeListener(pushMessageListener, 4);
        super.onCleared();
    }

    /**
     * Fire-and-forget: the Single exists only to run the deletion on the io scheduler; no result
     * is observed.
     */
    public void deleteDeviceFromLocal(String deviceId) {
        LogUtil.logInfo(TAG, "deleteDeviceFromLocal: work");
        Single.create(emitter -> deleteDevice(deviceId, emitter)).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The emitter is never signalled, so the Single never completes; the repository call is the
     * only effect.
     */
    public final void deleteDevice(String deviceId, SingleEmitter<Object> emitter) throws Throwable {
        homeRepository.deleteDevice(deviceId, false);
    }

    /**
     * Records each pushed scene log id once; the set ignores duplicates in any case, so the
     * contains check only avoids a needless add.
     */
    public final void onScenePush(PushMessage pushMessage) {
        LogUtil.logInfo(TAG, "get scene pushMessage");
        if (pushMessage == null) {
            return;
        }
        if (!pushedSceneLogIds.contains(pushMessage.getSceneLogId())) {
            pushedSceneLogIds.add(pushMessage.getSceneLogId());
        }
    }

    /**
     * Starts a show-time measurement: resets the state so that the next onCardShowSuccess reports,
     * and records elapsed realtime, which keeps counting through deep sleep.
     */
    public void onCardShowStart() {
        LogUtil.logInfo(TAG, "cardShowStart");
        cardShowState = 0;
        cardShowStartTime = SystemClock.elapsedRealtime();
        HAOpsUtil.reportStartShowMainCard();
    }

    public void onCardShowSuccess() {
        // Only the first success after a start is reported; later folder loads leave the state at
        // 1 until onCardShowStart runs again.
        if (cardShowState == 0) {
            cardShowState = 1;
            // Elapsed realtime difference in milliseconds; a start at 1000 and a success at 1800
            // report 800.
            long duration = SystemClock.elapsedRealtime() - cardShowStartTime;
            LogUtil.logInfo(TAG, "cardShowSuccess " + duration);
            HAOpsUtil.reportShowMainCardSucc(duration);
        }
    }

    /**
     * Passed to replaceUsualDevice: onResponse fires for any response and onError when the request
     * fails.
     */
    public interface ConfigRepositoryCallBack {
        void onResponse();

        void onError();
    }

    /**
     * Posted by changeViewStatus from the login state; true maps to LOGIN.
     */
    public enum ViewStatus {
        /**
         * 已登录
         */
        LOGIN,
        /**
         * 未登录
         */
        NO_LOGIN
    }
    
    /**
     * 根据周期过滤楼层数据
     *
     * @param originalData 原始楼层数据
     * @return 过滤后的楼层数据
     */
    private OperationInfoData filterFloorsByCycle(OperationInfoData originalData) {
        // Null is returned for absent or empty input, and the floor queries treat that as "nothing
        // to load".
        if (originalData == null || originalData.getData() == null || originalData.getData().getFloorInfoDtoList() == null
                || originalData.getData().getFloorInfoDtoList().isEmpty()) {
            return null;
        }
        
        // The result is a new OperationInfoData, so the stored original stays whole and can be
        // re-filtered on the next call.
        List<FloorInfoBean> allFloors = originalData.getData().getFloorInfoDtoList();
        OperationInfoData filteredData = new OperationInfoData();
        OperationInfoBean filteredBean = new OperationInfoBean();
        List<FloorInfoBean> filteredFloors = new ArrayList<>();
        
        // 获取IOperationService实例
        IOperationService operationService = Server.operationService.get();
        // Without an operation service no floor is kept, so the result carries an empty list and
        // the callers skip the query.
        if (operationService != null) {
            // 遍历所有楼层，过滤出匹配周期的楼层
            for (int i = 0; i < allFloors.size(); i++) {
                FloorInfoBean floor = allFloors.get(i);
                // 使用IOperationService检查楼层周期
                if (operationService.isFloorMatchedCycle(floor.getFloorId())) {
                    // Floors keep their original order; e.g. floors [f1, f2, f3] where only f2
                    // matches give [f2].
                    filteredFloors.add(floor);
                }
            }
        }
        
        // 设置过滤后的楼层列表
        filteredBean.setOperationId(originalData.getData().getOperationId());
        // Apart from the floor list, the copy repeats the original's operation id, code, messages
        // and error fields.
        filteredBean.setFloorInfoDtoList(filteredFloors);
        filteredData.setCode(originalData.getCode());
        filteredData.setMessage(originalData.getMessage());
        filteredData.setCnMessage(originalData.getCnMessage());
        filteredData.setErrorCode(originalData.getErrorCode());
        filteredData.setErrorDesc(originalData.getErrorDesc());
        filteredData.setData(filteredBean);
        
        return filteredData;
    }
}
