/*
 * Acts as the app-wide store for home, room, sharing and settings data, combining RestAPIManager
 * requests, two DAOs over one local database, and the shared in-memory HomeDataCacher. Most
 * methods build an RxJava request, run it on the io scheduler and hand the outcome to LiveData, a
 * Consumer or a callback, usually on the main thread. Read paths take a fetchMode that picks
 * cache, server or database, and server results are written back through saveLocalData, which
 * moves database work off the main thread and skips writes whose JSON matches the cache. Edits to
 * homes and rooms patch a HomeDetailInfo, refresh its JSON mirror fields and then update the DAO.
 * Errors and server codes travel on a separate errLiveData string channel in which "0" means
 * success.
 */
package com.hihonor.magichome.homemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDiskIOException;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.adddevice.models.ConnectedDeviceInfo;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.database.HomeDaoImpl;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.HomeDetailDao;
import com.hihonor.magichome.database.HomeDetailDaoImpl;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.messaging.MsgEntity;
import com.hihonor.magichome.pref.PrefItem;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.discover.DiscoverSwitchBean;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One instance is shared through getInstance or initInstance; every method reads or writes the
 * same cacher, so a change made in one flow is seen by the others without another database read.
 */
public class HomeDataRepository {

    private static final String TAG = HomeDataRepository.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in initInstance never hands another thread a
     * reference to a partly built repository.
     */
    public static volatile HomeDataRepository instance;

    public Context context;

    /**
     * In-memory copies of the brief home list and per-home details; most readers try it first and
     * fall back to the database, and most writers update it together with the DAO.
     */
    public HomeDataCacher cacher = HomeDataCacher.getInstance();

    public String currentHomeId = null;

    /**
     * Stores one HomeDetailInfo per home; the room and setting lists are mirrored in JSON string
     * fields, which callers rewrite with setRoomListJson or setSettingListJson before each update.
     */
    public HomeDetailDao homeDetailDao;
    /**
     * Stores the brief home list; saveHomeData replaces it as a whole, while updateHomeInfoLocal
     * updates single rows.
     */
    public HomeDaoImpl homeDao;

    public RestAPIManager restAPIManager = RestAPIManager.getInstance();

    /**
     * updateLocalData invokes this on an io thread, and only when the response is non-null and its
     * error code is "0", so the implementations may block on DAO calls.
     */
    public interface UpdateLocalCallback {
        void onLocalUpdated(ResponseEntity responseEntity);
    }

    /**
     * Both DAOs are built on the same database instance from HomeDatabase.getDatabase, so detail
     * and list writes go to one store.
     */
    public HomeDataRepository(Context context) {
        this.context = context;

        HomeDatabase database = HomeDatabase.getDatabase(this.context);
        homeDao = new HomeDaoImpl(database);
        homeDetailDao = new HomeDetailDaoImpl(database);
    }

    /**
     * Falls back to the application context when nothing has created the instance yet; a context
     * passed earlier to initInstance keeps priority because the instance is created only once.
     */
    public static HomeDataRepository getInstance() {
        if (null == instance) {
            initInstance(HonorApplication.getInstance());
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a repository; once the instance exists, any later context argument is ignored.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new HomeDataRepository(context);
                }
            }
        }
    }

    /**
     * Returns false only when RestAPIManager could not build the request; true means the call was
     * started, and res or err later runs on an io thread, not the main thread.
     */
    public boolean queryHomeList(Consumer<ResponseEntity<HomeListInfo>> res, Consumer<Throwable> err) {
        Single<ResponseEntity<HomeListInfo>> entity = restAPIManager.getHomeList();
        if (entity == null) {
            LogUtil.logDebug(TAG, "null entity");
            return false;
        }

        // doOnSuccess runs on the io thread before res is called, so the list is already cached
        // and stored when res sees it; saveLocalData runs inline here because this is not the main
        // thread.
        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<ResponseEntity<HomeListInfo>>() {
                    @Override
                    public void accept(ResponseEntity<HomeListInfo> homeListResponse) throws Exception {
                        HomeListInfo data = homeListResponse.getData();
                        if (data != null) {
                            List<HomeBriefInfo> homeList = data.getHomeList();
                            // Only a non-empty list is saved, so an empty or data-less reply never
                            // wipes the homes already held in the cache and the database.
                            if (homeList != null && homeList.size() > 0) {
                                saveLocalDataOf(HomeDataRepository.this, data, 1);
                            }
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(res, err);

        // The Disposable is only logged and never kept, so the request runs to completion on its
        // own.
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return true;
    }

    /**
     * Static bridge that lets the anonymous Consumer classes in this file reach saveLocalData on a
     * given repository.
     */
    public static void saveLocalDataOf(HomeDataRepository homeDataRepository, Object data, int requestType) {
        homeDataRepository.saveLocalData(data, requestType);
    }

    /**
     * Rewrites each entry's location in place and skips null locations; a null or empty list does
     * nothing.
     */
    public final void decryptBriefLocations(List<HomeBriefInfo> homeBriefInfos) {
        if (homeBriefInfos != null && homeBriefInfos.size() > 0) {
            for (HomeBriefInfo homeBriefInfo : homeBriefInfos) {
                String location = homeBriefInfo.getLocation();
                if (location != null) {
                    homeBriefInfo.setLocation(decrypt(location));
                }
            }
        }
    }

    /**
     * The caller puts each home id into homeRoomMap once its device count is known, so equal sizes
     * mean every home is counted; for example 3 briefs and map keys {h1,h2,h3} returns true. If
     * the list holds the same id twice, the map stays smaller and this never returns true.
     */
    public final boolean allHomesHaveDetails(List<HomeBriefInfo> homeBriefInfos,
                                             Map<String, Boolean> homeRoomMap) {
        return homeBriefInfos.size() == homeRoomMap.size();
    }

    /**
     * postValue can be called from any thread; when several posts happen before the main thread
     * runs, LiveData delivers only the last one, which matters where a code and a message are
     * posted back to back.
     */
    public final void postValueSafely(MutableLiveData<String> errLiveData, String errMsg) {
        if (errLiveData != null) {
            errLiveData.postValue(errMsg);
        }
    }

    /**
     * Passes the response data with request type 1, so a HomeListInfo reaches saveHomeData and a
     * null body is ignored there.
     */
    public final void saveHomeListResponse(ResponseEntity<HomeListInfo> homeDetailResponseEntity) {
        saveLocalData(homeDetailResponseEntity.getData(), 1);
    }

    /**
     * A null request posts "empty_response" so observers still get an outcome.
     */
    public final void observeHomeListSingle(Single<ResponseEntity<HomeListInfo>> entity,
                                            MediatorLiveData listLiveData,
                                            MutableLiveData errLiveData) {
        if (entity == null) {
            postValueSafely(errLiveData, "empty_response");
            return;
        }

        // The save runs on the io thread in doOnSuccess before the switch to the main thread, so
        // the database and cache hold the list before onHomeListResponse posts it.
        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnSuccess(this::saveHomeListResponse)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onHomeListResponse(listLiveData, errLiveData, responseEntity),
                        throwable -> onHomeListError(errLiveData, throwable));

        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * The body is posted even when it is null, and the server error code follows on errLiveData,
     * so observers must check both; a null listLiveData only skips the data post.
     */
    public final void onHomeListResponse(MediatorLiveData listLiveData,
                                         MutableLiveData errLiveData,
                                         ResponseEntity<HomeListInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "observeHomeListResponseEntity network code:" + responseEntity.getErrorCode());
        if (listLiveData != null) {
            listLiveData.postValue(responseEntity.getData());
        }
        postValueSafely(errLiveData, responseEntity.getErrorCode());
    }

    /**
     * Observers receive the exception message as the error string, which may be null for
     * exceptions created without one.
     */
    public final void onHomeListError(MutableLiveData errLiveData,
                                      Throwable throwable) throws Throwable {
        LogUtil.logDebug(TAG, "observeHomeListResponseEntity network error:");
        LogUtil.logErrorWithThrowable(TAG, "observeHomeListResponseEntity network error:", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * The cache is replaced first, even with a null list; the list is posted only when non-null,
     * but "0" is posted on errLiveData in both cases.
     */
    public final void onHomeListLocalLoaded(MediatorLiveData mediatorLiveData,
                                            MutableLiveData errLiveData,
                                            List<HomeBriefInfo> homeBriefInfoList) throws Throwable {
        LogUtil.logDebug(TAG, "getHomeList from local, success!");
        cacher.setBriefInfoList(homeBriefInfoList);
        if (homeBriefInfoList != null) {
            HomeListInfo homeListInfo = new HomeListInfo();
            homeListInfo.setHomeList(homeBriefInfoList);
            LogUtil.logDebug(TAG, "home dao , return getHomeList=", JSON.toJSONString(homeListInfo));
            mediatorLiveData.postValue(homeListInfo);
        }
        postValueSafely(errLiveData, "0");
    }

    public final void onHomeListLocalError(MutableLiveData errLiveData,
                                           Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "on Error, ", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * Completion handler for the local home list stream; it has no work to do.
     */
    public static void onEmptyCompletion() throws Throwable {
        // do nothing
    }

    /**
     * fetchMode 1: remote only, 2: local database only, otherwise cache and remote.
     */
    public void getHomeList2(int fetchMode, MediatorLiveData listLiveData, MutableLiveData errLiveData) {
        // The cache is read before any branch, so every mode except 1, including mode 2, posts the
        // cached list first when it is non-empty.
        List<HomeBriefInfo> homeBriefInfoList = cacher.getBriefInfoList();

        if (fetchMode != 1) {
            if (homeBriefInfoList != null && homeBriefInfoList.size() > 0) {
                HomeListInfo homeListInfo = new HomeListInfo();
                homeListInfo.setHomeList(homeBriefInfoList);
                // setValue updates observers at once on the main thread, while setValue from
                // another thread would throw, so other threads use postValue.
                if (SysUtil.isMainThread()) {
                    listLiveData.setValue(homeListInfo);
                } else {
                    listLiveData.postValue(homeListInfo);
                }
                LogUtil.logInfo(TAG, "getHomeList, mediator livedata!");
            }
        }

        // Any mode other than 2 asks the server; for example mode 0 with a cached list posts that
        // list now and the server list later, while mode 2 follows the cached list with the
        // database list.
        if (2 != fetchMode) {
            // When restAPIManager is null nothing is sent and nothing is posted to errLiveData.
            if (restAPIManager != null) {
                Single<ResponseEntity<HomeListInfo>> entity = restAPIManager.getHomeList();
                observeHomeListSingle(entity, listLiveData, errLiveData);
            }
        } else {
            // The database list is read on an io thread and handled on the main thread; a failure
            // reaches errLiveData through onHomeListLocalError.
            Disposable disposable = homeDao.getHomeList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeBriefInfoList2 -> onHomeListLocalLoaded(listLiveData, errLiveData, homeBriefInfoList2),
                            throwable -> onHomeListLocalError(errLiveData, throwable),
                            () -> onEmptyCompletion());

            LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        }

    }

    /**
     * The Disposable is returned so the caller can cancel the request; res and err run on the main
     * thread.
     */
    public Disposable applyHomeItem(String shareCode,
                                    Consumer<ResponseEntity> res,
                                    Consumer<Throwable> err) {
        LogUtil.logDebug(TAG, "shareDeviceApply params shareCode " + shareCode);

        return RestAPIManager.getInstance().shareDeviceApply(shareCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res, err);
    }

    /**
     * When RestAPIManager cannot build the request only a log is written and errLiveData receives
     * nothing; otherwise observeSingle posts the server code or the exception message.
     */
    public void requestHomeItems(String code, List<String> idList, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.shareDeviceByQrCode(code, idList);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeSingle(entity, errLiveData);
    }

    /**
     * Same flow as requestHomeItems: no post when the request cannot be built, otherwise the code
     * or message arrives on errLiveData.
     */
    public void requestHomeItemRemote(String shareCode, String roomId, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.applyHomeShareByQrCode(shareCode, roomId);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeSingle(entity, errLiveData);
    }

    /**
     * Returns the Disposable so the caller can cancel; the operation value is passed to the server
     * unchanged and both consumers run on the main thread.
     */
    public Disposable confirmDeviceShare(String sharedCode,
                                         int operation,
                                         String sharedUid,
                                         Consumer<ResponseEntity> res,
                                         Consumer<Throwable> err) {

        LogUtil.logDebug(TAG, "shareDeviceConfirmShare params shareCode " + sharedCode + " ,shareUserId " + sharedUid + " ,operation " + operation);

        return RestAPIManager.getInstance().handleShareDeviceApply(sharedCode, operation, sharedUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res, err);
    }

    /**
     * Returns the Disposable; the ShareApplyInfo response and any error are delivered on the main
     * thread.
     */
    public Disposable queryDeviceShare(String sharedCode,
                                       Consumer<ResponseEntity<ShareApplyInfo>> res,
                                       Consumer<Throwable> err) {

        LogUtil.logDebug(TAG, "shareDeviceQueryShare params shareCode " + sharedCode);

        return RestAPIManager.getInstance().queryShareApply(sharedCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res, err);
    }

    /**
     * The passed-in listLiveData is returned in every case so the caller can observe it at once;
     * when the request cannot be built it simply never receives a value and errLiveData gets
     * nothing.
     */
    public LiveData getShareCodeListForAccounts(List<String> devIdList,
                                                Map<String, String> params,
                                                List<String> accountList,
                                                boolean withExpiredTime,
                                                MediatorLiveData listLiveData,
                                                MutableLiveData errLiveData) {
        Flowable<ResponseEntity<ShareCodeInfo>> entity =
                restAPIManager.applyDeviceShareCode(devIdList, params, accountList, withExpiredTime);
        if (entity == null) {
            return listLiveData;
        }
        observeShareCodeFlowable(entity, listLiveData, errLiveData);
        return listLiveData;
    }

    /**
     * Same contract as getShareCodeListForAccounts, but the share code is requested for a home and
     * its device ids.
     */
    public LiveData getShareCodeList(String homeId,
                                     List<String> devIdList,
                                     boolean withExpiredTime,
                                     MediatorLiveData listLiveData,
                                     MutableLiveData errLiveData) {
        Flowable<ResponseEntity<ShareCodeInfo>> entity =
                restAPIManager.applyHomeShareCode(homeId, devIdList, withExpiredTime);
        if (entity == null) {
            return listLiveData;
        }
        observeShareCodeFlowable(entity, listLiveData, errLiveData);
        return listLiveData;
    }

    /**
     * Posts the error code first, then copies it into the ShareCodeInfo and replaces each invalid
     * account with its CipherManager decryption, keeping the list order, before the data reaches
     * listLiveData.
     */
    public final void onShareCodeResponse(MutableLiveData<String> liveData,
                                          MediatorLiveData listLiveData,
                                          ResponseEntity<ShareCodeInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        postValueSafely(liveData, responseEntity.getErrorCode());

        ShareCodeInfo shareCodeInfo = responseEntity.getData();
        if (shareCodeInfo != null) {
            shareCodeInfo.setErrorCode(responseEntity.getErrorCode());
            List<String> invalidAccountList = shareCodeInfo.getInvalidAccountList();
            if (invalidAccountList != null) {
                List<String> nickNames = new ArrayList<>();
                for (String account : invalidAccountList) {
                    nickNames.add(CipherManager.getInstance().decrypt(account));
                }
                shareCodeInfo.setInvalidAccountList(nickNames);
            }
        }
        // Every response gets a new source LiveData that mergeLiveData adds to listLiveData, so
        // each call adds one more source to the mediator.
        MutableLiveData<ShareCodeInfo> liveData1 = new MutableUniqueData<>();
        liveData1.setValue(responseEntity.getData());
        mergeLiveData(liveData1, listLiveData);
    }

    public final void onShareCodeError(MutableLiveData liveData,
                                       Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "on Error", throwable);
        postValueSafely(liveData, throwable.getMessage());
    }

    /**
     * A Flowable may emit more than once; each emission goes through the same save and post steps,
     * and any error ends the stream through onShareCodeError.
     */
    public final void observeShareCodeFlowable(Flowable<ResponseEntity<ShareCodeInfo>> entity,
                                               MediatorLiveData listLiveData,
                                               MutableLiveData errLiveData) {
        if (entity == null) {
            LogUtil.logDebug(TAG, "null entity");
            return;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<ShareCodeInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ShareCodeInfo> homeDetailResponse) throws Exception {
                        saveLocalDataOf(HomeDataRepository.this, homeDetailResponse, 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onShareCodeResponse(errLiveData, listLiveData, responseEntity),
                        throwable -> onShareCodeError(errLiveData, throwable));

        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * RxJava method without livedata
     */
    public void queryHomeDetail(String homeId, HomeDetailCallback callback) {
        LogUtil.logInfo(TAG, "getHomeDetail, homeId:" + SecurityUtil.maskEdges(homeId));
        if (StringUtil.isNullOrEmpty(homeId)) {
            return;
        }
        HomeDetailInfo detailInfo = cacher.getHomeDetail(homeId);
        if (detailInfo != null) {
            callback.onResult(detailInfo);
            return;
        }

        Single<ResponseEntity<HomeDetailInfo>> entity = restAPIManager.getHomeDetail(homeId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "null entity");
            callback.onResult(null);
            return;
        }

        Disposable disposable = entity.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(responseEntity -> onHomeDetailResponse(callback, responseEntity),
                        throwable -> onHomeDetailError(callback, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * Finds the local home whose room list holds roomId; the callback gets null when none does.
     */
    public void getHomeByRoomId(String roomId, HomeDetailCallback callback) {
        // Runs on the thread pool because getAllDetails is a blocking read, and the callback also
        // runs on that pool thread.
        ThreadPoolManager.getInstance().execute(() -> {
            HomeDetailInfo found = null;
            for (HomeDetailInfo detailInfo : homeDetailDao.getAllDetails()) {
                // refreshList is called before getRoomList, as on other detail objects loaded from
                // the DAO in this class.
                detailInfo.refreshList();
                if (detailInfo.getRoomList() == null) {
                    continue;
                }
                // The scan does not stop at the first hit, so when several homes hold the room id
                // the last matching home in DAO order is returned.
                for (RoomInfo roomInfo : detailInfo.getRoomList()) {
                    if (roomInfo != null && TextUtils.equals(roomInfo.getRoomId(), roomId)) {
                        found = detailInfo;
                    }
                }
            }
            callback.onResult(found);
        });
    }

    /**
     * The callback gets the body as is, so a reply with an error code and no data arrives as null,
     * like a failure.
     */
    public static void onHomeDetailResponse(HomeDetailCallback callback, ResponseEntity<HomeDetailInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.getCode() + "," + JSON.toJSONString(responseEntity.getData()));
        LogUtil.logInfo(TAG, "gethomedetail for health network code:" + responseEntity.getErrorCode());
        callback.onResult(responseEntity.getData());
    }

    public static void onHomeDetailError(HomeDetailCallback callback, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "gethomedetail for health:", throwable);
        callback.onResult(null);
    }

    /**
     * Only a HomeDetailInfo is stored; it is inserted rather than updated, then cached, and any
     * other or null object is ignored.
     */
    public final void saveHomeDetailLocal(Object object) {
        if (object instanceof HomeDetailInfo) {
            homeDetailDao.insert((HomeDetailInfo) object);
            cacher.putHomeDetail((HomeDetailInfo) object);
        }
    }

    /**
     * fetchMode 1: remote only, 2: local database only, otherwise cache and remote.
     */
    public void getHomeDetail(String homeId, int fetchMode,
                              MediatorLiveData<HomeDetailInfo> detailLiveData,
                              MutableLiveData errLiveData) {
        LogUtil.logInfo(TAG, "getHomeDetail, homeId" + SecurityUtil.maskEdges(homeId) + ", fetchMode=" + fetchMode);
        // An empty homeId posts "empty_response" and reads nothing.
        if (StringUtil.isNullOrEmpty(homeId)) {
            postValueSafely(errLiveData, "empty_response");
            return;
        }

        // Every mode except 1 posts the cached detail first, using setValue on the main thread and
        // postValue elsewhere, as in getHomeList2.
        if (1 != fetchMode) {
            HomeDetailInfo detailInfo = cacher.getHomeDetail(homeId);
            if (detailInfo != null) {
                if (SysUtil.isMainThread()) {
                    detailLiveData.setValue(detailInfo);
                } else {
                    detailLiveData.postValue(detailInfo);
                }
            }
        }

        // Any mode other than 2 asks the server, so mode 0 can post twice, cache then server; mode
        // 2 reads the database after the cached value.
        if (2 != fetchMode) {
            if (restAPIManager != null) {
                Single<ResponseEntity<HomeDetailInfo>> entity = restAPIManager.getHomeDetail(homeId);
                observeHomeDetailSingle(entity, detailLiveData, errLiveData);
            }
        } else {
            Disposable disposable = homeDetailDao.getDetailByHomeIdAsync(homeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            homeDetailInfo -> onHomeDetailLocalLoaded(detailLiveData, errLiveData, homeDetailInfo),
                            throwable -> onHomeDetailLocalError(errLiveData, throwable),
                            () -> logNullCompletion());
            LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        }
    }

    /**
     * A null request posts "empty_response"; otherwise the response is filtered, decrypted and
     * saved on the io thread in map, before onHomeDetailResponseEntity runs on the main thread.
     */
    public final void observeHomeDetailSingle(Single<ResponseEntity<HomeDetailInfo>> entity,
                                              MediatorLiveData<HomeDetailInfo> detailLiveData,
                                              MutableLiveData errLiveData) {
        if (entity == null) {
            LogUtil.logWarn(TAG, "null entity");
            postValueSafely(errLiveData, "empty_response");
            return;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .map(responseEntity -> filterHomeDetailResponse(responseEntity))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onHomeDetailResponseEntity(detailLiveData, errLiveData, responseEntity),
                        throwable -> onHomeDetailResponseError(errLiveData, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * Runs on an io thread inside map; the data is changed in place, so the returned entity
     * carries the filtered list and the new location, and a null body is passed to saveLocalData,
     * where saveHomeData ignores it.
     */
    public final ResponseEntity filterHomeDetailResponse(ResponseEntity<HomeDetailInfo> homeDetailResponseEntity) throws Throwable {
        HomeDetailInfo data = homeDetailResponseEntity.getData();
        if (data != null) {
            long start = System.currentTimeMillis();
            filterShareDevices(data);
            data.setLocation(decrypt(data.getLocation()));
            LogUtil.logInfo(TAG, "Location filter devices in :" + (System.currentTimeMillis() - start));
        }
        saveLocalData(data, 1);
        return homeDetailResponseEntity;
    }

    /**
     * Drops shared devices whose id is in the set RoomUtil.getDeviceIds builds from the detail,
     * then recounts. Example: set {a,b}, shared [b,c], 2 private devices gives shared [c] and a
     * count of 2 + 1 + 2 = 5.
     */
    public final HomeDetailInfo filterShareDevices(HomeDetailInfo info) {
        if (info == null) {
            return info;
        }
        List<DeviceInfo> filteredDevices = new ArrayList<DeviceInfo>();
        // The shared list and the device count are rewritten only when shared devices exist;
        // otherwise the server count is kept.
        if (info.getShareDeviceList() != null && !info.getShareDeviceList().isEmpty()) {
            HashSet<String> withDevIdSet = RoomUtil.getDeviceIds(info);
            for (DeviceInfo shareDevInfo : info.getShareDeviceList()) {
                if (!withDevIdSet.contains(shareDevInfo.getDevId())) {
                    filteredDevices.add(shareDevInfo);
                }
            }

            info.setShareDeviceList(filteredDevices);
            // update the device count
            info.setDevCount(withDevIdSet.size()
                    + filteredDevices.size()
                    + (info.getPrivateDeviceList() == null ? 0 : info.getPrivateDeviceList().size()));
        }

        // refreshListJson runs even when nothing was filtered, so the JSON fields always match the
        // lists before the detail is saved.
        info.refreshListJson();
        return info;
    }

    /**
     * Runs on the main thread: the detail goes into the cache, then through a fresh source into
     * detailLiveData, and the error code is posted last.
     */
    public final void onHomeDetailResponseEntity(MediatorLiveData<HomeDetailInfo> detailLiveData,
                                                 MutableLiveData errLiveData,
                                                 ResponseEntity<HomeDetailInfo> homeDetailResponseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "observeHomeDetailResponseEntity network code:" + homeDetailResponseEntity.getErrorCode());
        MutableLiveData<HomeDetailInfo> liveData1 = new MutableUniqueData<>();
        HomeDetailInfo detailInfo = homeDetailResponseEntity.getData();
        cacher.putHomeDetail(detailInfo);
        liveData1.setValue(detailInfo);
        mergeLiveData(liveData1, detailLiveData);
        postValueSafely(errLiveData, homeDetailResponseEntity.getErrorCode());
    }

    public final void onHomeDetailResponseError(MutableLiveData errLiveData,
                                                Throwable throwable) throws Throwable {
        LogUtil.logInfo(TAG, "observeHomeDetailResponseEntity on Error");
        LogUtil.logErrorWithThrowable(TAG, "observeHomeDetailResponseEntity:", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * A null local detail posts "empty_response" and leaves detailLiveData unchanged; a found one
     * is refreshed before it is posted with "0".
     */
    public final void onHomeDetailLocalLoaded(MediatorLiveData detailLiveData,
                                              MutableLiveData errLiveData,
                                              HomeDetailInfo homeDetailInfo) throws Throwable {
        LogUtil.logDebug(TAG, "getHomeDetail from local, success!");
        if (homeDetailInfo != null) {
            homeDetailInfo.refreshList();
            detailLiveData.postValue(homeDetailInfo);
            postValueSafely(errLiveData, "0");
        } else {
            postValueSafely(errLiveData, "empty_response");
        }
    }

    public final void onHomeDetailLocalError(MutableLiveData errLiveData,
                                             Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "on Error,", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    public static void logNullCompletion() throws Throwable {
        LogUtil.logDebug(TAG, "Null");
    }

    /**
     * Runs on the main thread for one home in database mode; when the detail is null the home is
     * not counted, so homeRoomMap never reaches the list size and listLiveData is not set by this
     * pass.
     */
    public final void onLocalHomeDetailLoaded(HomeRepository homeRepository,
                                              HomeBriefInfo briefInfo,
                                              Map<String, Boolean> homeRoomMap,
                                              List<HomeBriefInfo> homeBriefInfos,
                                              MediatorLiveData listLiveData,
                                              HomeDetailInfo localDetailInfo) throws Throwable {
        LogUtil.logDebug(TAG, "getHomeDetail from local, success!");

        if (localDetailInfo != null) {
            localDetailInfo.refreshList();
            homeRepository.getDeviceListByHome(localDetailInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(roomList ->
                                    updateRoomDeviceCountLocal(briefInfo, homeRoomMap, homeBriefInfos, listLiveData, roomList),
                            throwable -> logRefreshCategoryError(throwable));
        }
    }

    /**
     * Sets the home's device count from the emitted list and marks the home done; the list is
     * published with setValue, which is valid because the subscribe above delivers on the main
     * thread.
     */
    public final void updateRoomDeviceCountLocal(HomeBriefInfo briefInfo,
                                                 Map<String, Boolean> homeRoomMap,
                                                 List<HomeBriefInfo> homeBriefInfos,
                                                 MediatorLiveData listLiveData,
                                                 List<?> roomList) throws Throwable {
        LogUtil.logInfo(TAG, "roomList size = " + roomList.size());
        briefInfo.setDevCount(adjustIndexForInfrared(roomList.size()));
        homeRoomMap.put(briefInfo.getHomeId(), true);

        if (allHomesHaveDetails(homeBriefInfos, homeRoomMap)) {
            listLiveData.setValue(homeBriefInfos);
        }
    }

    /**
     * Example: 5 devices with the infrared device available and known gives 4; a count of 0 stays
     * 0 so the result is never negative.
     */
    public final int adjustIndexForInfrared(int count) {
        // one less when an infrared device is present
        return InfraredDeviceManager.getInstance().isAvailable()
                && InfraredDeviceManager.getInstance().getDeviceInfo() != null
                && count > 0 ? count - 1 : count;
    }

    public static void logRefreshCategoryError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "refreshCategoryList error");
    }

    public static void logOnError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "on Error,", throwable);
    }

    public static void logEmptyLocalDetail() throws Throwable {
        LogUtil.logDebug(TAG, "Null");
    }

    /**
     * Loads the home detail from the cache, or from the local database when it is not cached.
     */
    public HomeDetailInfo loadHomeDetailLocal(String homeId) {
        // The cached object is preferred; refreshList runs on every non-null result, cached or
        // loaded, before it is returned.
        HomeDetailInfo info = cacher.getHomeDetail(homeId);
        if (info == null) {
            info = homeDetailDao.getDetailByHomeId(homeId);
        }
        if (info != null) {
            info.refreshList();
        }
        return info;
    }

    /**
     * Exposes the DAO stream of all details directly, without going through the cache.
     */
    public Observable<List<HomeDetailInfo>> observeHomeDetails() {
        return homeDetailDao.getAllDetailsAsync();
    }

    /**
     * Blocks on synchronous DAO reads, so it has to run off the main thread; the list read is
     * serialized on the class lock.
     */
    public void loadHomeDataFromDb() {
        List<HomeBriefInfo> infoList;
        synchronized (HomeDataRepository.class) {
            try {
                infoList = homeDao.getHomeListSync();
            } catch (SQLiteDiskIOException e) {
                LogUtil.logErrorWithThrowable(TAG, "getHomeListSync exception ", e);
                infoList = null;
            }
        }

        cacher.setBriefInfoList(infoList);
        setCurrentHomeIdFromList(infoList);
        List<HomeDetailInfo> detailInfoList = homeDetailDao.getAllDetails();
        // Each stored detail is refreshed and cached, so later cache reads need no database
        // access.
        for (HomeDetailInfo detailInfo : detailInfoList) {
            detailInfo.refreshList();
            cacher.putHomeDetail(detailInfo);
        }

        // The ready flag is set last, after the list, the current home id and every detail are in
        // place.
        cacher.setHomeInfoReady(true);
    }

    /**
     * Keeps the stored current home when it is still in the list, otherwise switches to a home
     * marked "Y". Example: stored h2 with [h1(Y), h3] writes h1; with [h1(Y), h2] nothing is
     * written; with no match and no default only a log line is written.
     */
    public static void setCurrentHomeIdFromList(List<HomeBriefInfo> infoList) {
        String lastLoadHomeId = WallpaperConfig.getCurrentHomeId();
        String currentHomeId = null;
        String defaultHomeId = null;
        if (infoList != null) { // check current home id in the list
            for (HomeBriefInfo info : infoList) {
                if (info.getHomeId().equals(lastLoadHomeId)) {
                    currentHomeId = lastLoadHomeId;
                    // The loop stops at the stored id, so a default home listed after it is never
                    // looked at, which is harmless because nothing is written in that case.
                    break;
                } else if ("Y".equals(info.getIsDefaultHome())) {
                    defaultHomeId = info.getHomeId();
                }
            }
        }

        if (defaultHomeId == null && currentHomeId == null) {
            LogUtil.logInfo(TAG, "homeLog_setCurrentHomeId defaultId is null");
        }
        // trying to reset the current one as the default one
        if (currentHomeId == null && !TextUtils.isEmpty(defaultHomeId)) {
            WallpaperConfig.setCurrentHomeId(defaultHomeId);
        }
    }

    /**
     * Removes the row and the cached home; the Integer is the value from Observable.just in
     * deleteHomeLocal and is not used.
     */
    public final void deleteLocalHome(String homeId, Integer i) throws Throwable {
        homeDao.deleteByHomeId(homeId);
        cacher.removeHome(homeId);
    }

    /**
     * Observable.just(1) only hops onto an io thread; the callback runs there and only when the
     * error code is "0", and the final log runs on the main thread.
     */
    public final void updateLocalData(ResponseEntity responseEntity, UpdateLocalCallback callback) {
        Disposable disposable =
                Observable
                        .just(1)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(dbResult -> {
                            if (responseEntity == null || !"0".equals(responseEntity.getErrorCode())) {
                                return;
                            }
                            callback.onLocalUpdated(responseEntity);
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> logLocalDataUpdatedAsync(integer));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * Dispatches by type: 0 inserts a home detail, 1 merges a detail or list, any other value does
     * nothing; the Integer is the just(1) value.
     */
    public final void saveLocalDataAsync(int requestType, Object data, Integer i) throws Throwable {
        if (requestType == 0) {
            saveHomeDetailLocal(data);
        } else if (requestType == 1) {
            saveHomeData(data);
        }
    }

    /**
     * requestType 0 inserts a home detail, 1 merges a home detail or a home list.
     */
    public final void saveLocalData(Object data, int requestType) {
        // On the main thread the save is moved to io and the log returns to the main thread; on
        // any other thread it runs inline, so it has finished when this method returns.
        if (SysUtil.isMainThread()) {
            Disposable disposable = Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(dbResult -> saveLocalDataAsync(requestType, data, dbResult))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dbResult -> logLocalDataUpdated(data, dbResult));

            LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        } else {
            if (requestType == 0) {
                saveHomeDetailLocal(data);
            } else if (requestType == 1) {
                saveHomeData(data);
            }
            LogUtil.logDebug(TAG, "updated local data", data != null ? data.toString() : "");
        }
    }

    /**
     * Writes only when the serialized form differs from the cache, so an unchanged server reply
     * costs no database write.
     */
    public final void saveHomeData(final Object data) {
        if (data instanceof HomeDetailInfo) {
            HomeDetailInfo homeDetailInfo = (HomeDetailInfo) data;
            HomeDetailInfo oldInfo = cacher.getHomeDetail(homeDetailInfo.getHomeId());
            String newJsonString = JSON.toJSONString(homeDetailInfo);
            String oldJsonString = JSON.toJSONString(oldInfo);
            if (!newJsonString.equals(oldJsonString)) {
                // update returns the number of rows changed; 0 means the home is not stored yet,
                // so it is inserted, making this an upsert.
                if (homeDetailDao.update(homeDetailInfo) == 0) {
                    homeDetailDao.insert(homeDetailInfo);
                }
                cacher.putHomeDetail(homeDetailInfo);
            }
            LogUtil.logDebug(TAG, homeDetailInfo.getMemberListJson() + "," + JSON.toJSONString(homeDetailInfo.getRoomList()));
        } else if (data instanceof HomeListInfo) {
            List<HomeBriefInfo> newInfoList = ((HomeListInfo) data).getHomeList();
            // decrypt the locations in place
            decryptBriefLocations(newInfoList);
            // The old list is read after the new locations were decrypted, so both sides of the
            // JSON comparison hold locations in the same form.
            List<HomeBriefInfo> oldInfoList = cacher.getBriefInfoList();
            String newJsonString = JSON.toJSONString(newInfoList);
            String oldJsonString = JSON.toJSONString(oldInfoList);

            if (!newJsonString.equals(oldJsonString)) {
                cacher.setBriefInfoList(newInfoList);
                // The whole stored list is replaced, so homes missing from the new list are
                // dropped from the database too.
                homeDao.replaceAll(newInfoList);
            }
            LogUtil.logInfo(TAG, "homelist size " + newInfoList.size());
        }
    }

    public static void logLocalDataUpdated(Object data, Integer integer) throws Throwable {
        LogUtil.logDebug(TAG, "updated local data", data != null ? data.toString() : "");
    }

    public static void logLocalDataUpdatedAsync(Integer integer) throws Throwable {
        LogUtil.logDebug(TAG, "updated local data!");
    }

    /**
     * Moves devices from the source room to a new room created in the dest home.
     *
     * @param srcHomeId  the source home id
     * @param srcRoomIds the source room id
     * @param destHomeId the dest home id
     * @param deviceIds  the devices to be moved to the new room
     */
    public void moveDeviceAndCreateRoom(String srcHomeId,
                                        String srcRoomIds,
                                        String destHomeId,
                                        String destRoomName,
                                        List<String> deviceIds,
                                        MutableLiveData errLiveData) {
        // Requires a source home, source room ids, at least one device and a non-empty destination
        // room name; each failure only logs and returns, without posting to errLiveData.
        if (srcHomeId == null || srcRoomIds == null) {
            LogUtil.logDebug(TAG, "null source homeId or roomId");
            return;
        }

        if (deviceIds == null || deviceIds.size() == 0) {
            LogUtil.logDebug(TAG, "no device selected");
            return;
        }

        if (TextUtils.isEmpty(destRoomName)) {
            LogUtil.logInfo(TAG, "moveDevAndCreateRoom destRoomName is empty");
            return;
        }

        Single<ResponseEntity> single = restAPIManager.moveDevAndCreateRoom(srcHomeId, srcRoomIds, destHomeId, destRoomName, deviceIds);
        if (single == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }

        Single<ResponseEntity> singleLater =
                single.doOnSuccess(result -> onMoveDeviceResponse(srcHomeId, destHomeId, srcRoomIds, deviceIds, destRoomName, result));

        LogUtil.logDebug(TAG, "The result is " + (singleLater == null));

        observeSingle(single, errLiveData);
    }

    /**
     * Work runs through updateLocalData, so it happens on an io thread and only when the error
     * code is "0".
     */
    public final void onMoveDeviceResponse(String homeId, String destHomeId, String roomId,
                                           List<String> deviceIds, String destRoomName,
                                           ResponseEntity responseEntity) throws Throwable {
        // update the local database
        updateLocalData(responseEntity, new UpdateLocalCallback() {
            @Override
            public void onLocalUpdated(ResponseEntity responseEntity) {
                LogUtil.logInfo(TAG, "Thread id=" + Thread.currentThread().getId());
                HomeDetailInfo homeDetailInfo = cacher.getHomeDetail(homeId);
                HomeDetailInfo destHomeDetailInfo = cacher.getHomeDetail(destHomeId);
                // When either home is missing from the cache, both are reloaded through
                // loadHomeDetailLocal and put back, even the one already cached.
                if (homeDetailInfo == null || destHomeDetailInfo == null) {
                    homeDetailInfo = loadHomeDetailLocal(homeId);
                    cacher.putHomeDetail(homeDetailInfo);

                    destHomeDetailInfo = loadHomeDetailLocal(destHomeId);
                    cacher.putHomeDetail(destHomeDetailInfo);
                }
                if (homeDetailInfo == null) {
                    LogUtil.logInfo(TAG, "don't find HomeDetail info, homeId= " + homeId);
                    return;
                }
                List<RoomInfo> roomList = homeDetailInfo.getRoomList();
                List<DeviceInfo> destDevList = new ArrayList<>();

                if (roomList != null) {
                    for (RoomInfo roomInfo : roomList) {
                        if (roomId.contains(roomInfo.roomId)) {
                            List<DeviceInfo> deviceList = roomInfo.getRoomDevList();
                            for (DeviceInfo deviceInfo : deviceList) {
                                if (deviceList.size() == 0) {
                                    break;
                                }
                                if (deviceIds.contains(roomInfo.roomId)) {
                                    destDevList.add(deviceInfo);
                                    deviceIds.remove(roomInfo.roomId);
                                }
                            }
                            deviceList.removeAll(destDevList);
                        }
                    }
                    homeDetailInfo.setRoomListJson(JSON.toJSONString(homeDetailInfo.getRoomList()));
                    homeDetailDao.update(homeDetailInfo);
                }
                if (destHomeDetailInfo == null) {
                    LogUtil.logInfo(TAG, "don't find dest HomeDetail info, homeId= " + destHomeId);
                    return;
                }
                List<RoomInfo> destRoomList = destHomeDetailInfo.getRoomList();
                if (destRoomList != null) {
                    for (RoomInfo roomInfo : destRoomList) {
                        if (destRoomName.contains(roomInfo.getRoomName())) {
                            List<DeviceInfo> deviceList = roomInfo.getRoomDevList();
                            deviceList.addAll(destDevList);
                        }
                    }
                    destHomeDetailInfo.setRoomListJson(JSON.toJSONString(destHomeDetailInfo.getRoomList()));
                    homeDetailDao.update(destHomeDetailInfo);
                }
            }
        });
    }

    /**
     * Returns -1 when a check fails or the request cannot be built, and 0 once the request is
     * started; the server code or the exception message arrives later through consumer on the main
     * thread.
     */
    public int moveRoomDevice(String srcHomeId,
                              String srcRoomId,
                              String destHomeId,
                              String destRoomId,
                              List<String> deviceIds,
                              Consumer<String> consumer) {
        if (srcHomeId == null || srcRoomId == null) {
            LogUtil.logDebug(TAG, "null source homeId or roomId");
            return -1;
        }

        if (deviceIds == null || deviceIds.size() == 0) {
            LogUtil.logDebug(TAG, "no device selected");
            return -1;
        }

        if (destRoomId == null) {
            LogUtil.logDebug(TAG, "null dest roomId");
            return -1;
        }

        // A move into the same room of the same home is rejected before any request is sent.
        if (srcHomeId.equals(destHomeId) && srcRoomId.equals(destRoomId)) {
            LogUtil.logInfo(TAG, "same home and room,can not move");
            return -1;
        }

        Single<ResponseEntity> single = restAPIManager.moveRoomDevice(srcHomeId, srcRoomId, destHomeId, destRoomId, deviceIds);
        if (single == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return -1;
        }

        // The local update runs in map on an io thread, so the cache and database are patched
        // before consumer is called.
        Disposable disposable = single
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseEntity, ResponseEntity>() {
                    @Override
                    public ResponseEntity apply(ResponseEntity responseEntity) throws Throwable {
                        // Local data changes only for error code "0"; any other reply skips to the
                        // device notifications below.
                        if (responseEntity != null && "0".equals(responseEntity.getErrorCode())) {
                            LogUtil.logInfo(TAG, "moveRoomDevice Thread id=" + Thread.currentThread().getId());
                            HomeDetailInfo homeDetailInfo = cacher.getHomeDetail(srcHomeId);
                            HomeDetailInfo destHomeDetailInfo = cacher.getHomeDetail(destHomeId);
                            // When either home is not cached, both are reloaded and cached, as in
                            // onMoveDeviceResponse.
                            if (homeDetailInfo == null || destHomeDetailInfo == null) {
                                homeDetailInfo = loadHomeDetailLocal(srcHomeId);
                                cacher.putHomeDetail(homeDetailInfo);

                                destHomeDetailInfo = loadHomeDetailLocal(destHomeId);
                                cacher.putHomeDetail(destHomeDetailInfo);
                            }
                            if (homeDetailInfo == null) {
                                LogUtil.logInfo(TAG, "moveRoomDevice don't find HomeDetail info, homeId= " + srcHomeId);
                                return responseEntity;
                            }
                            List<RoomInfo> roomList = homeDetailInfo.getRoomList();
                            List<RoomInfo> destRoomList = destHomeDetailInfo.getRoomList();
                            List<DeviceInfo> movedDevList = new ArrayList<>();
                            if (roomList != null) {
                                for (RoomInfo roomInfo : roomList) {
                                    // Example: deviceIds [d1,d2] and source devices [d1,d3] move
                                    // [d1]; the room's stored count drops by 1 and d3 stays.
                                    if (srcRoomId.equals(roomInfo.roomId)) {
                                        List<DeviceInfo> deviceList = roomInfo.getRoomDevList();
                                        for (DeviceInfo deviceInfo : deviceList) {
                                            if (deviceList.size() == 0) {
                                                break;
                                            }
                                            if (deviceIds.contains(deviceInfo.getDevId())) {
                                                movedDevList.add(deviceInfo);
                                            }
                                        }
                                        roomInfo.setDevCount(roomInfo.getDevCount() - movedDevList.size());
                                        deviceList.removeAll(movedDevList);
                                    }
                                }
                                homeDetailInfo.setRoomList(roomList);
                                homeDetailInfo.setRoomListJson(JSON.toJSONString(homeDetailInfo.getRoomList()));
                                homeDetailDao.update(homeDetailInfo);
                                cacher.putHomeDetail(homeDetailInfo);
                            }
                            // The moved devices are added to the destination room and the
                            // destination home is saved and cached the same way as the source.
                            if (destRoomList != null) {
                                for (RoomInfo roomInfo : destRoomList) {
                                    if (destRoomId.equals(roomInfo.roomId)) {
                                        roomInfo.getRoomDevList().addAll(movedDevList);
                                    }
                                }
                                destHomeDetailInfo.setRoomList(destRoomList);
                                destHomeDetailInfo.setRoomListJson(JSON.toJSONString(destHomeDetailInfo.getRoomList()));
                                homeDetailDao.update(destHomeDetailInfo);
                                cacher.putHomeDetail(destHomeDetailInfo);
                            }
                        }
                        // Camera data-change events are sent for every requested device id,
                        // whatever the error code was.
                        HomeRepository homeRepository = HomeRepository.getInstance(context);
                        for (String deviceId : deviceIds) {
                            String deviceKey = homeRepository.getNodeId(deviceId);
                            CameraManager.getInstance().deviceDataChanged(deviceKey, "deviceMoved");
                        }
                        // The "PERSONAL_DEV" notification is sent from the thread pool rather than
                        // from the io thread running this map step.
                        ThreadPoolManager.getInstance().execute(
                                () -> FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"}));
                        LogUtil.logInfo(TAG, "moveRoomDevice end!");
                        return responseEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onMoveRoomDeviceResponse(consumer, responseEntity),
                        throwable -> onMoveRoomDeviceError(consumer, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return 0;
    }

    /**
     * Common path for requests whose only result is the error code on errLiveData; no response
     * LiveData is used.
     */
    public final void observeSingle(Single<ResponseEntity> entity,
                                    MutableLiveData errLiveData) {
        subscribeSingle(entity, errLiveData, null);
    }

    /**
     * A null request posts "empty_response"; a success posts the error code and, when respLiveData
     * is given, the whole response; a failure posts the exception message.
     */
    public final void subscribeSingle(Single<ResponseEntity> entity,
                                      MutableLiveData errLiveData,
                                      MediatorLiveData<ResponseEntity> respLiveData) {
        if (entity == null) {
            LogUtil.logWarn(TAG, "null entity ");
            postValueSafely(errLiveData, "empty_response");
            return;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onObserveCommonResponse(errLiveData, respLiveData, responseEntity),
                        throwable -> onObserveCommonError(errLiveData, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    public final void onObserveCommonError(MutableLiveData errLiveData,
                                           Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "observeCommonResponse, ", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * Each call adds one more source, and the mediator re-posts every value it gets;
     * MediatorLiveData forwards from its sources only while it has an active observer.
     */
    public final void mergeLiveData(LiveData liveData, MediatorLiveData mediatorLiveData) {
        if (liveData == null || mediatorLiveData == null) {
            return;
        }

        mediatorLiveData.addSource(liveData, new Observer() {
            @Override
            public void onChanged(Object o) {
                mediatorLiveData.postValue(o);
            }
        });
    }

    /**
     * The error code is posted before the response, and respLiveData may be null.
     */
    public final void onObserveCommonResponse(MutableLiveData errLiveData,
                                              MediatorLiveData respLiveData,
                                              ResponseEntity responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "observeCommonResponse network code:" + responseEntity.getErrorCode());
        postValueSafely(errLiveData, responseEntity.getErrorCode());
        if (respLiveData != null) {
            respLiveData.postValue(responseEntity);
        }
    }

    /**
     * Sends cancelDeviceShare with the given arguments; unlike updateSetting, a request that
     * cannot be built posts nothing to errLiveData.
     */
    public void updateRoomOrder(int itemCount, String settingKey, String settingVal, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.cancelDeviceShare(itemCount, settingKey, settingVal);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeSingle(entity, errLiveData);
    }

    /**
     * Sends cancelHomeShare; a request that cannot be built posts "empty_response", otherwise the
     * server code or error text follows.
     */
    public void updateSetting(int itemCount, String settingKey, String settingVal, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.cancelHomeShare(itemCount, settingKey, settingVal);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            postValueSafely(errLiveData, "empty_response");
            return;
        }
        observeSingle(entity, errLiveData);
    }

    public void updateHomeItem(String homeId, String itemId, String value, int type, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.setMember(homeId, itemId, value, type);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeSingle(entity, errLiveData);
    }

    /**
     * Both consumers run on the main thread, and the Disposable is only logged.
     */
    public void queryHomepageGray(Consumer<ResponseEntity<HomepageGrayEntity>> onNext, Consumer<Throwable> onError) {
        Disposable disposable = RestAPIManager.getInstance().queryHomepageGray()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
        LogUtil.logDebug(TAG, "queryHomepageGrayed The result is " + disposable.isDisposed());
    }

    /**
     * The try block catches exceptions thrown while building or subscribing; errors from the
     * request itself go to err on the main thread.
     */
    public void querySwitchStatus(int type,
                                  Consumer<ResponseEntity<DiscoverSwitchBean>> res,
                                  Consumer<Throwable> err) {
        try {
            if (restAPIManager == null) {
                LogUtil.logWarn(TAG, "querySwitchStatus mRestAPIManager is null");
                return;
            }
            Single<ResponseEntity<DiscoverSwitchBean>> entity = restAPIManager.querySwitchStatus(type);
            if (entity != null) {
                Disposable disposable =
                        entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
                LogUtil.logDebug(TAG, "querySwitchStatus The result is " + disposable.isDisposed());
            } else {
                LogUtil.logWarn(TAG, "querySwitchStatus The result is null");
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "querySwitchStatus exception:" + e.getMessage());
        }
    }

    /**
     * The fetchMode argument does not change the flow: the share list is always requested from the
     * server, and the given LiveData is returned at once.
     */
    public LiveData observeShareDeviceList(int fetchMode,
                                           MediatorLiveData<ShareDeviceListInfo> listLiveData,
                                           MutableLiveData errLiveData) {
        Single<ResponseEntity<ShareDeviceListInfo>> entity = restAPIManager.getDeviceShareList();
        observeShareDeviceListSingle(entity, listLiveData, errLiveData);
        return listLiveData;
    }

    /**
     * A null request returns without posting to either LiveData; the doOnSuccess step does
     * nothing.
     */
    public final void observeShareDeviceListSingle(Single<ResponseEntity<ShareDeviceListInfo>> entity,
                                                   MediatorLiveData<ShareDeviceListInfo> listLiveData,
                                                   MutableLiveData errLiveData) {
        if (entity == null) {
            return;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new Consumer<ResponseEntity<ShareDeviceListInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ShareDeviceListInfo> homeDetailResponseEntity) throws Throwable {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onShareDeviceListResponse(errLiveData, listLiveData, responseEntity),
                        throwable -> onShareDeviceListError(errLiveData, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * Posts the error code, then the body through a new source merged into listLiveData, as the
     * other merged responses do.
     */
    public final void onShareDeviceListResponse(MutableLiveData errLiveData,
                                                MediatorLiveData listLiveData,
                                                ResponseEntity<ShareDeviceListInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "observeDeviceShareListResponseEntity network code:" + responseEntity.getErrorCode());
        postValueSafely(errLiveData, responseEntity.getErrorCode());
        MutableLiveData<ShareDeviceListInfo> liveData1 = new MutableUniqueData<>();
        liveData1.setValue(responseEntity.getData());
        mergeLiveData(liveData1, listLiveData);
    }

    public final void onShareDeviceListError(MutableLiveData errLiveData,
                                             Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "observeDeviceShareListResponseEntity throwable ", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * When the request cannot be built, neither res nor err is called.
     */
    public void reportUidAndDevice(String uid,
                                   String did,
                                   int type,
                                   Consumer<ResponseEntity> res,
                                   Consumer<Throwable> err) {
        Single<ResponseEntity> entity = restAPIManager.reportUIDAndDevice(uid, did, type);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
            LogUtil.logDebug(TAG, "reportUIDAndDevice The result is " + disposable.isDisposed());
        }
    }

    /**
     * The NFC query stage is reported before the request is sent; with no observeOn, res and err
     * run on the io thread.
     */
    public void queryDeviceList(String type, Consumer<ResponseEntity<ConnectedDeviceInfo>> res, Consumer<Throwable> err) {
        DeviceConnectingHAManager.getInstance()
                .reportNfcQueryStage(1, "query_device_Id_by_uid", "0", null);
        Flowable<ResponseEntity<ConnectedDeviceInfo>> entity = restAPIManager.clearDeviceMessage(type);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).subscribe(res, err);
            LogUtil.logDebug(TAG, "queryDeviceList The result is " + disposable.isDisposed());
        }
    }

    /**
     * A null request calls neither consumer; results arrive on the main thread.
     */
    public void queryDeviceListByIds(List<String> deviceIds,
                                     Consumer<ResponseEntity<List<DeviceListBean>>> res,
                                     Consumer<Throwable> err) {
        Single<ResponseEntity<List<DeviceListBean>>> entity = restAPIManager.queryDeviceList(deviceIds);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
            LogUtil.logDebug(TAG, "queryDeviceList The result is " + disposable.isDisposed());
        }
    }

    /**
     * Same pattern as the next two rights queries: no consumer runs when the request cannot be
     * built, and results arrive on the main thread.
     */
    public void queryRightsAuth(String ssId,
                                String devModel,
                                String userId,
                                Consumer<ResponseEntity<RightsInfoAuthQuery>> res,
                                Consumer<Throwable> err) {
        Single<ResponseEntity<RightsInfoAuthQuery>> entity = restAPIManager.queryConfirmRightAuth(ssId, devModel, userId);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
            LogUtil.logDebug(TAG, "queryConfirmRightAuth The result is " + disposable.isDisposed());
        }
    }

    public void queryRightsGuide(String ssId,
                                 String devModel,
                                 String userId,
                                 Consumer<ResponseEntity<RightsInfoGuide>> res,
                                 Consumer<Throwable> err) {
        Single<ResponseEntity<RightsInfoGuide>> entity = restAPIManager.queryConfirmRightGuide(ssId, devModel, userId);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
            LogUtil.logDebug(TAG, "queryConfirmRightGuide The result is " + disposable.isDisposed());
        }
    }

    public void queryRightsQuery(String ssId,
                                 String devModel,
                                 String userId,
                                 Consumer<ResponseEntity<RightsInfoAuthQuery>> res,
                                 Consumer<Throwable> err) {
        Single<ResponseEntity<RightsInfoAuthQuery>> entity = restAPIManager.queryConfirmRightQuery(ssId, devModel, userId);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res, err);
            LogUtil.logDebug(TAG, "queryConfirmRightQuery The result is " + disposable.isDisposed());
        }
    }

    /**
     * Both consumers run on an io thread, so a consumer that touches views must switch threads
     * itself.
     */
    public void queryMessages(List<String> displayTypeList,
                              HashMap<String, String> params,
                              Consumer<ResponseEntity<List<MsgEntity>>> res,
                              Consumer<Throwable> err) {
        Single<ResponseEntity<List<MsgEntity>>> entity = restAPIManager.queryMsgList(displayTypeList, params);
        if (entity != null) {
            Disposable disposable =
                    entity.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(res, err);
            LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        }
    }

    /**
     * The callback always gets an answer: false when the request cannot be built, otherwise the
     * result of onAddDeviceToHomeResponse or onAddDeviceToHomeError on the main thread.
     */
    public void addDeviceToHome(String hwDevId, String tenantCloud, String homeId, HttpRequestCallback callback) {
        Single<ResponseEntity> entity = restAPIManager.addDeviceToHome(hwDevId, tenantCloud, homeId);
        if (entity == null) {
            callback.onResult(false);
            LogUtil.logInfo(TAG, "failed to send request addDeviceToHome");
            return;
        }
        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity ->
                        onAddDeviceToHomeResponse(callback, responseEntity), throwable ->
                        onAddDeviceToHomeError(callback, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * true only when the error code is "0"; a null response or any other code gives false, and a
     * null callback is skipped.
     */
    public static void onAddDeviceToHomeResponse(HttpRequestCallback callback, ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "responseEntity of addDeviceToHome  is null");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "addDeviceToHome network code:" + responseEntity.getErrorCode());
        if (callback != null) {
            if ("0".equals(responseEntity.getErrorCode())) {
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    public static void onAddDeviceToHomeError(HttpRequestCallback callback, Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "addDeviceToHome, ", throwable);
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * The consumer receives "1" when the request cannot be built or fails, otherwise the server's
     * error code; the Disposable is not kept.
     */
    public void cancelDeviceShare(int itemCount, String settingKey, String settingVal, java.util.function.Consumer<String> consumer) {
        Single<ResponseEntity> entity = restAPIManager.cancelHomeShare(itemCount, settingKey, settingVal);
        if (entity == null) {
            LogUtil.logInfo(TAG, "cancelDeviceShare fail : to send request");
            consumer.accept("1");
            return;
        }

        entity
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onCancelDeviceShareResponse(consumer, responseEntity),
                        throwable -> onCancelDeviceShareError(consumer, throwable));
    }

    /**
     * A null response is reported as "1", the same value used for a failed request.
     */
    public static void onCancelDeviceShareResponse(java.util.function.Consumer<String> consumer,
                                                   ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            LogUtil.logInfo(TAG, "cancelDeviceShare fail : null responseEntity");
            consumer.accept("1");
            return;
        }

        LogUtil.logInfo(TAG, "cancelDeviceShare success : network code:" + responseEntity.getErrorCode());
        consumer.accept(responseEntity.getErrorCode());
    }

    public static void onCancelDeviceShareError(java.util.function.Consumer<String> consumer,
                                                Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "cancelDeviceShare fail : ", throwable);
        consumer.accept("1");
    }

    /**
     * Empty input is rejected on the caller's thread; the lock covers only scheduling, and the
     * database work runs later on the thread pool.
     */
    public synchronized void refreshHomeSettings(String homeId, Map<String, String> settings) {
        if (StringUtil.isNullOrEmpty(homeId) || settings == null || settings.size() == 0) {
            LogUtil.logDebug(TAG, "null homeId or setting info");
            return;
        }

        // here we sync the local database
        ThreadPoolManager.getInstance().execute(() -> syncHomeSettings(homeId, settings));
    }

    /**
     * Observers of "ROOM" are notified only after the settings have been saved, on the same pool
     * thread.
     */
    public final void syncHomeSettings(String homeId, Map<String, String> setting) {
        saveSettingLocally(homeId, setting);
        FlowableFactory.notifyObservers(new String[]{"ROOM"});
    }

    /**
     * Merges by key. Example: stored [sort=a] and map {sort=b, view=c} gives [sort=b, view=c]; an
     * empty or missing stored list is rebuilt from the map alone.
     */
    public final void saveSettingLocally(String homeId, Map<String, String> setting) {
        if (StringUtil.isNullOrEmpty(homeId) || setting == null || setting.size() == 0) {
            LogUtil.logDebug(TAG, "null homeId or setting info");
            return;
        }
        HomeDetailInfo detailInfo = getHomeDetailCached(homeId);

        // A home that is neither cached nor stored is left alone and nothing is written.
        if (detailInfo == null) {
            return;
        }
        List<PrefItem> settingList = detailInfo.getSettingList();
        if (settingList != null && settingList.size() != 0) {
            for (Map.Entry<String, String> entry : setting.entrySet()) {
                String settingOptVal = entry.getValue();
                boolean isLocal = false;
                for (PrefItem item : settingList) {
                    if (entry.getKey().equals(item.getSettingKey())) {
                        item.setSettingValue(settingOptVal);
                        isLocal = true;
                        LogUtil.logInfo(TAG, "folder sort is local true.");
                        break;
                    }
                }
                if (!isLocal) {
                    PrefItem prefItem = new PrefItem();
                    prefItem.setSettingKey(entry.getKey());
                    prefItem.setSettingValue(settingOptVal);
                    settingList.add(prefItem);
                }
            }
        } else {
            settingList = new ArrayList<>();
            for (Map.Entry<String, String> entry : setting.entrySet()) {
                String settingOptVal = entry.getValue();
                PrefItem prefItem = new PrefItem();
                prefItem.setSettingKey(entry.getKey());
                prefItem.setSettingValue(settingOptVal);
                settingList.add(prefItem);
            }
        }
        detailInfo.setSettingList(settingList);
        detailInfo.setSettingListJson(JSON.toJSONString(detailInfo.getSettingList())); // refresh settings in home detail
        homeDetailDao.update(detailInfo);
    }

    /**
     * Returns false for an empty name or a request that cannot be built; otherwise the home is
     * created with the default flag set and res or err runs on an io thread.
     */
    public boolean createDefaultHome(String homeName, String location, String wallpaper,
                                     Consumer<ResponseEntity<HomeDetailInfo>> res, Consumer<Throwable> err) {
        if (TextUtils.isEmpty(homeName)) {
            LogUtil.logInfo(TAG, "createDefaultHome name is empty");
            return false;
        }
        Flowable<ResponseEntity<HomeDetailInfo>> entity = restAPIManager.createHome(homeName, location, wallpaper, true);
        if (entity == null) {
            LogUtil.logDebug(TAG, "null entity");
            return false;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<HomeDetailInfo>>() {
                    @Override
                    public void accept(ResponseEntity<HomeDetailInfo> homeDetailResponse) throws Exception {
                        HomeDetailInfo data = homeDetailResponse.getData();
                        if (data != null) {
                            data.refreshListJson();
                        }
                        // Saved with type 0, so the new detail is inserted and cached inline on
                        // the io thread before res receives it; a null body is ignored by
                        // saveHomeDetailLocal.
                        saveLocalDataOf(HomeDataRepository.this, data, 0);
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(res, err);

        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return true;
    }

    /**
     * Returns respMeidaData in every case; an empty name or a request that cannot be built just
     * leaves it without a value.
     */
    public LiveData createHome(String homeName, String location, String wallpaper, boolean isDefaultHome,
                               MediatorLiveData respMeidaData, MutableLiveData errMutableData) {
        if (TextUtils.isEmpty(homeName)) {
            LogUtil.logInfo(TAG, "createHome name is empty");
            return respMeidaData;
        }
        Flowable<ResponseEntity<HomeDetailInfo>> entity = restAPIManager.createHome(homeName, location,
                wallpaper, isDefaultHome);
        if (entity == null) {
            return respMeidaData;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<HomeDetailInfo>>() {
                    @Override
                    public void accept(ResponseEntity<HomeDetailInfo> homeDetailResponse) throws Exception {
                        HomeDetailInfo data = homeDetailResponse.getData();
                        if (data != null) {
                            data.refreshListJson();
                            // Unlike createDefaultHome, the location is also passed through
                            // decrypt before the detail is saved.
                            data.setLocation(decrypt(data.getLocation()));
                        }
                        saveLocalDataOf(HomeDataRepository.this, data, 0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onCreateHomeResponse(errMutableData, respMeidaData, responseEntity),
                        throwable -> onCreateHomeError(errMutableData, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return respMeidaData;
    }

    /**
     * Posts the code, then merges the created detail into respMediaLivedata through a new source.
     */
    public final void onCreateHomeResponse(MutableLiveData<String> errLivedata,
                                           MediatorLiveData respMediaLivedata,
                                           ResponseEntity<HomeDetailInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "createHome network code:" + responseEntity.getErrorCode());
        postValueSafely(errLivedata, responseEntity.getErrorCode());
        MutableLiveData<HomeDetailInfo> liveData1 = new MutableUniqueData<>();
        liveData1.setValue(responseEntity.getData());
        mergeLiveData(liveData1, respMediaLivedata);
    }

    public final void onCreateHomeError(MutableLiveData<String> errLivedata,
                                        Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "createHome throwable ", throwable);
        postValueSafely(errLivedata, throwable.getMessage());
    }

    /**
     * Deletion runs on an io thread and the log runs on the main thread; no server call is made.
     */
    public void deleteHomeLocal(String homeId) {
        Disposable disposable = Observable
                .just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(integer -> deleteLocalHome(homeId, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> appendDeleteLog(new StringBuilder("delete local data homeId:"), homeId, integer));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
    }

    /**
     * The local row and cache entry are removed only when the server reply's error code is "0", on
     * an io thread.
     */
    public final void onHomeDeleteResponse(String homeId, ResponseEntity responseEntity) throws Throwable {
        updateLocalData(responseEntity, new UpdateLocalCallback() {
            @Override
            public void onLocalUpdated(ResponseEntity responseEntity) {
                LogUtil.logInfo(TAG, "Thread id=" + Thread.currentThread().getId());
                homeDao.deleteByHomeId(homeId);
                cacher.removeHome(homeId);
            }
        });
    }

    public static void appendDeleteLog(StringBuilder stringBuilder, String homeId, Integer integer) throws Throwable {
        LogUtil.logDebug(TAG, stringBuilder.append(homeId).toString());
    }

    /**
     * Whatever the lookup returns, including null, is put into the cache before the null check.
     */
    public final HomeDetailInfo getHomeDetailCached(String homeId) {
        HomeDetailInfo detailInfo = cacher.getHomeDetail(homeId);
        if (detailInfo == null) {
            detailInfo = loadHomeDetailLocal(homeId);
            cacher.putHomeDetail(detailInfo);
        }

        if (detailInfo == null) {
            LogUtil.logInfo(TAG, "don't find HomeDetail info, homeId= " + homeId);
            return null;
        }
        return detailInfo;
    }

    /**
     * fetchMode 1: remote only, 2: local database only, otherwise cache and remote.
     */
    public void getHomeDetailsWithDb(List<HomeBriefInfo> homeBriefInfos, int fetchMode,
                                     MediatorLiveData listLiveData, MutableLiveData errLiveData) {
        if (homeBriefInfos.isEmpty()) {
            return;
        }

        // homeRoomMap is shared by all callbacks, which all run on the main thread, so it is never
        // written by two threads at once.
        final HomeRepository homeRepository = HomeRepository.getInstance(context);

        // check if every home has been processed
        final Map<String, Boolean> homeRoomMap = new HashMap<>();

        for (HomeBriefInfo briefInfo : homeBriefInfos) {

            final String homeId = briefInfo.getHomeId();

            // fetch data from the cache
            if (1 != fetchMode) {
                // With a cached detail the count comes from the cache first; in mode 0 the server
                // result then updates the same brief again, and the map still holds the home once.
                HomeDetailInfo localDetailInfo = cacher.getHomeDetail(homeId);
                if (localDetailInfo != null) {
                    Disposable disposable = homeRepository.getDeviceListByHome(localDetailInfo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(roomList -> updateRoomDeviceCount(briefInfo, homeRoomMap, homeBriefInfos, listLiveData, roomList),
                                    throwable -> logHomeCountError(throwable));
                    LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
                }
            }

            // fetch data from remote
            if (2 != fetchMode) {

                Single<ResponseEntity<HomeDetailInfo>> entity = restAPIManager.getHomeDetail(homeId);
                if (entity == null) {
                    LogUtil.logDebug(TAG, "getHomeDetail null entity");
                    // A request that cannot be built returns from the whole method, so the homes
                    // after this one in the list are not processed.
                    return;
                }
                Single<ResponseEntity<HomeDetailInfo>> remoteDetailInfo = entity
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess(new Consumer<ResponseEntity<HomeDetailInfo>>() {
                            @Override
                            public void accept(ResponseEntity<HomeDetailInfo> homeBriefInfoResponse) throws Throwable {
                                onHomeDetailRemoteLoaded(homeBriefInfoResponse);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
                Disposable disposable = remoteDetailInfo.subscribe(responseEntity ->
                                onHomeDetailCountResponse(errLiveData, homeRepository, briefInfo, homeRoomMap, homeBriefInfos, listLiveData, responseEntity),
                        throwable -> onHomeCountError(errLiveData, throwable));
                LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
                // continue keeps the database read below for mode 2 only.
                continue;
            }

            // fetch data from the local database
            Disposable disposable = homeDetailDao.getDetailByHomeIdAsync(homeId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(localDetailInfo -> onLocalHomeDetailLoaded(homeRepository, briefInfo, homeRoomMap,
                                    homeBriefInfos, listLiveData, localDetailInfo),
                            throwable -> logOnError(throwable),
                            () -> logEmptyLocalDetail());
            // In mode 2 each home's detail comes from the database and is counted in
            // onLocalHomeDetailLoaded.
            LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        }
    }

    /**
     * Runs on an io thread before the count step: filters shared devices, decrypts the location
     * and saves with type 1, which runs inline on this thread.
     */
    public final void onHomeDetailRemoteLoaded(ResponseEntity<HomeDetailInfo> homeBriefInfoResponse) throws Throwable {
        HomeDetailInfo info = homeBriefInfoResponse.getData();
        if (info != null) {
            info = filterShareDevices(info);
            info.setLocation(decrypt(info.getLocation()));
        }
        saveLocalData(info, 1);
    }

    /**
     * Called for cached details; the same steps as updateRoomDeviceCountLocal and
     * updateRoomDeviceCountRemote.
     */
    public final void updateRoomDeviceCount(HomeBriefInfo briefInfo,
                                            Map<String, Boolean> homeRoomMap,
                                            List<HomeBriefInfo> homeBriefInfos,
                                            MediatorLiveData listLiveData,
                                            List<?> roomList) throws Throwable {
        LogUtil.logInfo(TAG, "roomList size = " + roomList.size());
        briefInfo.setDevCount(adjustIndexForInfrared(roomList.size()));
        homeRoomMap.put(briefInfo.getHomeId(), true);

        if (allHomesHaveDetails(homeBriefInfos, homeRoomMap)) {
            listLiveData.setValue(homeBriefInfos);
        }

    }

    /**
     * Called for server details; sets the count, marks the home and publishes the list once every
     * home is marked.
     */
    public final void updateRoomDeviceCountRemote(HomeBriefInfo briefInfo,
                                                  Map<String, Boolean> homeRoomMap,
                                                  List<HomeBriefInfo> homeBriefInfos,
                                                  MediatorLiveData listLiveData,
                                                  List<?> roomList) throws Throwable {
        LogUtil.logInfo(TAG, "roomList size = " + roomList.size());
        briefInfo.setDevCount(adjustIndexForInfrared(roomList.size()));
        homeRoomMap.put(briefInfo.getHomeId(), true);

        if (allHomesHaveDetails(homeBriefInfos, homeRoomMap)) {
            listLiveData.setValue(homeBriefInfos);
        }
    }

    /**
     * The error code is posted before counting; the server detail is filtered here too, so the
     * count leaves out shared devices that are already listed in the home's rooms.
     */
    public final void onHomeDetailCountResponse(MutableLiveData errLiveData,
                                                HomeRepository homeRepository,
                                                HomeBriefInfo briefInfo,
                                                Map<String, Boolean> homeRoomMap,
                                                List<HomeBriefInfo> homeBriefInfos,
                                                MediatorLiveData listLiveData,
                                                ResponseEntity<HomeDetailInfo> responseEntity) throws Throwable {
        postValueSafely(errLiveData, responseEntity.getErrorCode());
        LogUtil.logInfo(TAG, "observeHomeDetailResponseEntity count network code:" + responseEntity.getErrorCode());

        HomeDetailInfo remoteHomeDetail = responseEntity.getData();
        if (remoteHomeDetail != null) {
            remoteHomeDetail = filterShareDevices(remoteHomeDetail);
        }

        homeRepository.getDeviceListByHome(remoteHomeDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomList ->
                                updateRoomDeviceCountRemote(briefInfo, homeRoomMap, homeBriefInfos, listLiveData, roomList),
                        throwable -> logHomeDetailRoomError(throwable));
    }

    /**
     * The exception message goes to errLiveData, and the failed home is never marked in
     * homeRoomMap.
     */
    public final void onHomeCountError(MutableLiveData errLiveData,
                                       Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getHomeListCount:", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    public static void logHomeCountError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "refreshCategoryList error");
    }

    public static void logHomeDetailRoomError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "refreshCategoryList error");
    }

    /**
     * Returns qrcodeLivedata in every case; each emission is passed to saveLocalData on an io
     * thread before it is posted on the main thread.
     */
    public LiveData getQrCode(MediatorLiveData qrcodeLivedata, MutableLiveData errLivedata) {
        Flowable<ResponseEntity<QrCodeInfo>> entity = restAPIManager.getMyQrCode();
        if (entity == null) {
            return qrcodeLivedata;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<QrCodeInfo>>() {
                    @Override
                    public void accept(ResponseEntity<QrCodeInfo> responseEntity) throws Exception {
                        saveLocalDataOf(HomeDataRepository.this, responseEntity, 1);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onMyQrCodeResponse(errLivedata, qrcodeLivedata, responseEntity),
                        throwable -> onMyQrCodeError(errLivedata, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return qrcodeLivedata;
    }

    /**
     * Posts the code, then merges the QR code data into qrcodeLivedata through a new source.
     */
    public final void onMyQrCodeResponse(MutableLiveData<String> errLivedata,
                                         MediatorLiveData qrcodeLivedata,
                                         ResponseEntity<QrCodeInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "getMyQrCode network code:" + responseEntity.getErrorCode());
        postValueSafely(errLivedata, responseEntity.getErrorCode());
        MutableLiveData<QrCodeInfo> liveData1 = new MutableUniqueData<>();
        liveData1.setValue(responseEntity.getData());
        mergeLiveData(liveData1, qrcodeLivedata);
    }

    public final void onMyQrCodeError(MutableLiveData<String> errLivedata,
                                      Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "getMyQrCode throwable", throwable);
        postValueSafely(errLivedata, throwable.getMessage());
    }

    /**
     * A request that cannot be built only logs; otherwise the code or error text reaches
     * errLiveData through observeSingle.
     */
    public void updateHomeInfo(String homeId, String name, String location, String wallpaper,
                               MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.setHome(homeId, name, location, wallpaper);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }

        Single<ResponseEntity> singleLater =
                entity.doOnSuccess(result -> updateHomeInfoLocal(homeId, name, location, wallpaper, result));

        LogUtil.logDebug(TAG, "The result is " + (singleLater == null));

        observeSingle(entity, errLiveData);
    }

    /**
     * Runs through updateLocalData, so it works on an io thread and only for error code "0".
     */
    public final void updateHomeInfoLocal(String homeId, String name, String location, String wallpaper, ResponseEntity responseEntity) throws Throwable {
        updateLocalData(responseEntity, new UpdateLocalCallback() {
            @Override
            public void onLocalUpdated(ResponseEntity responseEntity) {
                LogUtil.logInfo(TAG, "Thread id=" + Thread.currentThread().getId());
                HomeDetailInfo homeDetailInfo = loadHomeDetailStatic(HomeDataRepository.this, homeId);
                if (homeDetailInfo == null) {
                    return;
                }
                HomeBriefInfo curBriefInfo = null;
                List<HomeBriefInfo> briefInfoList = cacher.getBriefInfoList();
                // The brief is looked up in the cached list first; if it is missing there, the
                // list is reloaded from the database and cached.
                for (HomeBriefInfo briefInfo : briefInfoList) {
                    if (homeId.equals(briefInfo.getHomeId())) {
                        curBriefInfo = briefInfo;
                    }
                }

                if (curBriefInfo == null) {
                    briefInfoList = homeDao.getHomeListSync();
                    cacher.setBriefInfoList(briefInfoList);
                    for (HomeBriefInfo briefInfo : briefInfoList) {
                        if (homeId.equals(briefInfo.getHomeId())) {
                            curBriefInfo = briefInfo;
                        }
                    }
                }
                // Only a non-empty name, a non-null location and a non-null wallpaper are applied,
                // each to both the detail and the matching brief, so a null argument leaves that
                // field as it is.
                if (!TextUtils.isEmpty(name)) {
                    homeDetailInfo.setHomeName(name);
                    if (curBriefInfo != null) {
                        curBriefInfo.setHomeName(name);
                    }
                }
                if (location != null) {
                    String newLocation = decryptWithCipherUtil(HomeDataRepository.this, location);
                    homeDetailInfo.setLocation(newLocation);
                    if (curBriefInfo != null) {
                        curBriefInfo.setLocation(newLocation);
                    }
                }
                if (wallpaper != null) {
                    homeDetailInfo.setWallpaper(wallpaper);
                    if (curBriefInfo != null) {
                        curBriefInfo.setWallpaper(wallpaper);
                    }
                }
                // The detail is always updated; the brief row is updated only when one was found.
                homeDetailDao.update(homeDetailInfo);
                if (curBriefInfo != null) {
                    homeDao.update(curBriefInfo);
                }
            }
        });
    }

    public static String decryptWithCipherUtil(HomeDataRepository homeDataRepository, String location) {
        return homeDataRepository.decryptValue(location);
    }

    /**
     * Static bridge that lets the anonymous callbacks reach getHomeDetailCached.
     */
    public static HomeDetailInfo loadHomeDetailStatic(HomeDataRepository homeDataRepository, String homeId) {
        return homeDataRepository.getHomeDetailCached(homeId);
    }

    /**
     * Null arguments stop the call with only a log; nothing is posted to errLiveData.
     */
    public void renameRoom(String homeId, String roomId, String newName, MutableLiveData errLiveData) {
        if (homeId == null || roomId == null || newName == null) {
            LogUtil.logDebug(TAG, "null homeId or room name or roomId");
            return;
        }

        Single<ResponseEntity> singleEntity = restAPIManager.setRoom(homeId, roomId, newName);
        if (singleEntity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }

        Single<ResponseEntity> singleLater =
                singleEntity.doOnSuccess(result -> updateRoomNameLocal(homeId, roomId, newName, result));

        LogUtil.logDebug(TAG, "The result is " + (singleLater == null));

        observeSingle(singleEntity, errLiveData);
    }

    /**
     * Renames every room with a matching id and rewrites the room JSON before the detail update;
     * homes without a room list are left alone.
     */
    public final void updateRoomNameLocal(String homeId, String roomId, String newName, ResponseEntity responseEntity) throws Throwable {
        updateLocalData(responseEntity, new UpdateLocalCallback() {
            @Override
            public void onLocalUpdated(ResponseEntity responseEntity) {
                LogUtil.logInfo(TAG, "Thread id=" + Thread.currentThread().getId());
                HomeDetailInfo homeDetailInfo = loadHomeDetailStatic(HomeDataRepository.this, homeId);
                List<RoomInfo> roomList = null;
                if (homeDetailInfo != null) {
                    roomList = homeDetailInfo.getRoomList();
                }
                if (roomList == null) {
                    return;
                }
                for (RoomInfo roomInfo : roomList) {
                    if (roomInfo.getRoomId().equals(roomId)) {
                        roomInfo.setRoomName(newName);
                        homeDetailInfo.setRoomListJson(JSON.toJSONString(homeDetailInfo.getRoomList()));
                    }
                }
                homeDetailDao.update(homeDetailInfo);
            }
        });
    }

    /**
     * A null home id or an empty room list stops the call with only a log.
     */
    public void deleteRooms(String homeId, List<String> roomIds, MutableLiveData errLiveData) {
        if (homeId == null || roomIds == null || roomIds.isEmpty()) {
            LogUtil.logDebug(TAG, "null homeId or roomId");
            return;
        }

        Single<ResponseEntity> single = restAPIManager.deleteRoom(homeId, roomIds);
        if (single == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }

        Single<ResponseEntity> singleLater =
                single.doOnSuccess(result -> onRoomsDeleteResponse(homeId, roomIds, result));

        LogUtil.logDebug(TAG, "The result is " + (singleLater == null));

        observeSingle(single, errLiveData);
    }

    /**
     * Removes matched ids from the caller's roomIds list as it goes and stops once it is empty.
     * Example: ids [r1,r2] and rooms [r1,r3,r2] delete r1 and r2 and leave roomIds empty.
     */
    public final void onRoomsDeleteResponse(String homeId, List<String> roomIds, ResponseEntity responseEntity) throws Throwable {
        updateLocalData(responseEntity, new UpdateLocalCallback() {
            @Override
            public void onLocalUpdated(ResponseEntity responseEntity) {
                LogUtil.logInfo(TAG, "Thread id=" + Thread.currentThread().getId());
                HomeDetailInfo homeDetailInfo = loadHomeDetailStatic(HomeDataRepository.this, homeId);
                List<RoomInfo> roomList = null;
                if (homeDetailInfo != null) {
                    roomList = homeDetailInfo.getRoomList();
                }
                if (roomList == null) {
                    return;
                }
                List<RoomInfo> deletedRooms = new ArrayList<>();
                for (RoomInfo roomInfo : roomList) {
                    if (roomIds.size() == 0) {
                        break;
                    }
                    if (roomIds.contains(roomInfo.roomId)) {
                        deletedRooms.add(roomInfo);
                        roomIds.remove(roomInfo.roomId);
                    }
                }
                roomList.removeAll(deletedRooms);
                homeDetailInfo.setRoomListJson(JSON.toJSONString(homeDetailInfo.getRoomList()));
                homeDetailDao.update(homeDetailInfo);
            }
        });
    }

    /**
     * Returns liveData1 in every case; an empty name, a null restAPIManager or a request that
     * cannot be built leaves it without a value.
     */
    public LiveData createRoom(String homeId, String name, MediatorLiveData liveData1, MutableLiveData errLiveData) {
        if (TextUtils.isEmpty(name)) {
            LogUtil.logInfo(TAG, "createRoom name is empty");
            return liveData1;
        }
        if (restAPIManager == null) {
            LogUtil.logWarn(TAG, "createRoom mRestAPIManager is empty");
            return liveData1;
        }
        Flowable<ResponseEntity<RoomInfo>> entity = restAPIManager.createRoom(homeId, name);
        if (entity == null) {
            return liveData1;
        }

        Disposable disposable = entity
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<RoomInfo>>() {
                    @Override
                    public void accept(ResponseEntity<RoomInfo> roomResponse) throws Exception {
                        RoomInfo data = roomResponse.getData();
                        if (data == null) {
                            return;
                        }
                        HomeDetailInfo homeDetailInfo = loadHomeDetailStatic(HomeDataRepository.this, homeId);
                        List<RoomInfo> roomList = null;
                        if (homeDetailInfo != null) {
                            roomList = homeDetailInfo.getRoomList();
                        }
                        // The new room is appended only when no room with its id exists, so a
                        // repeated reply does not add a duplicate.
                        if (roomList != null) {
                            boolean existing = false;
                            for (RoomInfo roomInfo : roomList) {
                                if (roomInfo.getRoomId().equals(data.getRoomId())) {
                                    existing = true;
                                }
                            }
                            if (!existing) {
                                roomList.add(data);
                            }
                        }
                        // Type 0 inserts the detail and caches it; a home that could not be loaded
                        // is null here and saveHomeDetailLocal ignores it.
                        saveLocalDataOf(HomeDataRepository.this, homeDetailInfo, 0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onCreateRoomResponse(errLiveData, liveData1, responseEntity), throwable -> onCreateRoomError(errLiveData, throwable));
        LogUtil.logDebug(TAG, "The result is " + disposable.isDisposed());
        return liveData1;
    }

    /**
     * Posts the code, then merges the created RoomInfo into liveData1 through a new source.
     */
    public final void onCreateRoomResponse(MutableLiveData<String> errLiveData,
                                           MediatorLiveData liveData1,
                                           ResponseEntity<RoomInfo> responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "createRoom network code:" + responseEntity.getErrorCode());
        postValueSafely(errLiveData, responseEntity.getErrorCode());
        MutableLiveData<RoomInfo> liveData2 = new MutableUniqueData<>();
        liveData2.setValue(responseEntity.getData());
        mergeLiveData(liveData2, liveData1);
    }

    public final void onCreateRoomError(MutableLiveData<String> errLiveData,
                                        Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "createRoom throwable ", throwable);
        postValueSafely(errLiveData, throwable.getMessage());
    }

    /**
     * Sends deleteHome for the given home; the code or error text reaches errLiveData through
     * observeSingle.
     */
    public void getHomeRooms(String homeId, MutableLiveData errLiveData) {
        Single<ResponseEntity> entity = restAPIManager.deleteHome(homeId);
        if (entity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }

        Single<ResponseEntity> singleLater =
                entity.doOnSuccess(result -> onHomeDeleteResponse(homeId, result));

        LogUtil.logDebug(TAG, "The result is " + (singleLater == null));

        observeSingle(entity, errLiveData);
    }


    /**
     * Asks the server for one device and posts the first bean, or null for an empty list or a
     * failure; an empty id or a null LiveData returns without a request.
     */
    public void getDeviceListByIds(String devId,
                                   MutableLiveData<DeviceListBean> deviceListBeanMutableLiveData) {
        if (TextUtils.isEmpty(devId) || (null == deviceListBeanMutableLiveData)) {
            LogUtil.logWarn(TAG, "getDeviceListByDeviceIds return");
            return;
        }
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(devId);
        HomeDataRepository.getInstance().queryDeviceListByIds(deviceIds, (response) -> {
            List<DeviceListBean> list = response.getData();
            if (ListUtil.isEmpty(list)) {
                LogUtil.logWarn(TAG, "getDeviceListByDeviceIds deviceList isNullOrEmpty");
                deviceListBeanMutableLiveData.postValue(null);
                return;
            }
            LogUtil.logInfo(TAG, "getDeviceListByDeviceIds success " + list.size());
            deviceListBeanMutableLiveData.postValue(list.get(0));
        }, (throwable) -> {
            LogUtil.logError(TAG, "getDeviceListByDeviceIds throwable ", throwable.getMessage());
            deviceListBeanMutableLiveData.postValue(null);
        });
    }

    /**
     * The consumer gets the server's error code on the main thread; a null consumer is skipped.
     */
    public static void onMoveRoomDeviceResponse(Consumer<String> consumer,
                                                ResponseEntity responseEntity) throws Throwable {
        LogUtil.logDebug(TAG, responseEntity.toString());
        LogUtil.logInfo(TAG, "moveRoomDevice observeCommonResponseEntity network code:" + responseEntity.getErrorCode());
        if (consumer != null) {
            consumer.accept(responseEntity.getErrorCode());
        }
    }

    /**
     * The consumer gets the exception message, which may be null, in place of an error code.
     */
    public static void onMoveRoomDeviceError(Consumer<String> consumer,
                                             Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "moveRoomDevice observeCommonResponseEntity, ", throwable);
        if (consumer != null) {
            consumer.accept(throwable.getMessage());
        }
    }

    public final String decryptValue(String locationValue) {
        if (locationValue == null) {
            return locationValue;
        }
        return CipherUtil.getInstance().encrypt(locationValue);
    }

    public final String decrypt(String data) {
        if (data == null) {
            return data;
        }
        String result = CipherManager.getInstance().decrypt(data);
        if (result == null) {
            result = "";
        }
        return decryptValue(result);
    }

    /**
     * An empty or null map posts "empty_response"; with a null restAPIManager nothing is posted at
     * all.
     */
    public void updateSortSettings(Map<String, String> settingMap, MutableLiveData errLiveData) {
        if (settingMap == null || settingMap.size() == 0) {
            LogUtil.logDebug(TAG, "null key or sort info");
            postValueSafely(errLiveData, "empty_response");
            return;
        }

        if (restAPIManager != null) {
            Single<ResponseEntity> entity = restAPIManager.saveSettings(settingMap);
            if (entity == null) {
                LogUtil.logDebug(TAG, "failed to send request");
                postValueSafely(errLiveData, "empty_response");
                return;
            }
            observeSingle(entity, errLiveData);
        }
    }
}
