/*
 * Loads the user's home list and handles an invitee's responses to device and home shares,
 * exposing the results through LiveData. Each load picks a source mode and writes into its own
 * pair of MediatorLiveData. The public homeListResult and shareCodeResult observe that pair for
 * the length of the load. The load ends when a result code arrives or after 15 seconds. Home lists
 * from the network are written back on an IO thread to the in-memory HomeDataCacher and the
 * database DAOs, and the write is skipped when the fastjson form is unchanged. Share queries and
 * responses go through RestAPIManager Singles, and the error code or failure message is posted to
 * the caller's LiveData.
 */
package com.hihonor.magichome.activity.mine;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.database.HomeDaoImpl;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.HomeDetailDao;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.HomeListInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.homemanager.ShareDeviceInfoEntity;
import com.hihonor.magichome.homemanager.ShareHomeInfoEntity;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.messaging.MQTT.DeviceBaseInfo2;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * class HomeShareViewModel
 * 分享房屋viewmodel
 *
 */
public class HomeShareViewModel extends ViewModel {

    private static final String TAG = "HomeShareViewModel";

    /**
     * Public home list stream. During each load it observes that load's private mediator through
     * postHomeList, and the link is removed when the load ends.
     */
    public final MediatorLiveData<HomeListInfo> homeListResult = new MediatorLiveData<>();

    /**
     * Receives each load's result code: "0" on success, otherwise an error code or a failure
     * message. Its source observer is also what completes the pending load.
     */
    public final MediatorLiveData<String> shareCodeResult = new MediatorLiveData<>();

    /**
     * Seeded once with the login state at construction. While it holds false, each load fails at
     * once with a "no login" error.
     */
    public final MutableLiveData<Boolean> loginState = new MutableLiveData<>(LoginManager.getInstance().isLogin2());

    /**
     * Set to null whenever a load or refresh finishes, so observers can treat any emission as the
     * end of loading.
     */
    public final MutableLiveData<?> loadingState = new MutableLiveData<>();
    public HomeDataCacher homeDataCacher;
    /**
     * Subscription of the running load. Non-null and not disposed means a load is still in
     * progress.
     */
    public Disposable loadDisposable;
    /**
     * Posted true each time a refresh starts its work.
     */
    public final MutableLiveData<Boolean> refreshState = new MutableLiveData<>();
    /**
     * Same in-progress guard as loadDisposable, but for refresh().
     */
    public Disposable refreshDisposable;
    public RestAPIManager restApiManager;
    public HomeDaoImpl homeDaoImpl;
    public HomeDetailDao homeDetailDao;

    {
        // The database is opened with the application context, so the DAOs hold no reference to a
        // screen.
        homeDataCacher = HomeDataCacher.getInstance();
        restApiManager = RestAPIManager.getInstance();
        HomeDatabase db = HomeDatabase.getDatabase(HonorApplication.getAppContext());
        homeDaoImpl = new HomeDaoImpl(db);
        homeDetailDao = db.getHomeDetailDao();
    }

    /**
     * Plain reload: no invite code, so no wallpaper change, and no completion callback.
     */
    public void reloadHomeListInfo() {
        loadHomeListInfo(null, null);
    }

    /**
     * When inviteCode is given, it becomes the current wallpaper home once the result code
     * arrives. The runnable runs after the load ends either way, including on error or timeout.
     */
    public final void loadHomeListInfo(@Nullable String inviteCode, @Nullable Runnable runnable) {
        // A second call made while a load is running is dropped, and its runnable never runs.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            // 正在进行
            LogUtil.logWarn(TAG, "loadHomeListInfoLd: is working");
            return;
        }
        LogUtil.logInfo(TAG, "loadHomeListInfoLd: work homeId: " + inviteCode);
        // 用于合并
        MediatorLiveData<HomeListInfo> mediator = new MediatorLiveData<>();
        // Fresh mediators for each load keep this load's values apart. They are wired to the
        // public LiveData only inside the Single below, whose body runs on the main thread because
        // addSource requires it.
        MediatorLiveData<String> shareLd = new MediatorLiveData<>();
        // 请求
        Single<Boolean> res = Single.<Boolean>create(emitter -> {
                    // 合并结果代理
                    homeListResult.addSource(mediator, this::postHomeList);
                    // Sources deliver values only while shareCodeResult has an active observer.
                    // Without one the emitter never succeeds, and the load ends through the 15 s
                    // timeout.
                    shareCodeResult.addSource(shareLd, shareRes -> {
                        shareCodeResult.postValue(shareRes);
                        if (inviteCode != null) {
                            applyWallpaper(inviteCode);
                        }
                        // The Single succeeds with true only for code "0". For example, "-1" or a
                        // failure message gives false, but the load still ends normally.
                        emitter.onSuccess("0".equals(shareRes));
                    });

                    // 拉取家庭信息 ,判断是否登录
                    Boolean value = loginState.getValue();
                    // A null login state counts as logged in; only an explicit false aborts. The
                    // throw becomes the Single's error.
                    if (value != null && !value) {
                        throw new Throwable("no login");
                    }
                    boolean isCipherReady = CipherManager.getInstance().isKeyNegotiated();
                    // Mode 0 shows cached data and asks the network. Mode 2 shows cached data and
                    // reads the local database; it is used when offline or before the key is
                    // negotiated.
                    if (SysUtil.isNetworkAvailableNow() && isCipherReady) {
                        loadHomeListData(0, mediator, shareLd);
                    } else {
                        loadHomeListData(2, mediator, shareLd);
                    }
                })
                .timeout(15000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        // 执行操作
        loadDisposable = res.subscribe((b, throwable) -> {
            // b is null when throwable is set, whether from an error or a timeout.
            LogUtil.logInfo(TAG, "loadHomeListInfoLd: res:" + b);
            if (throwable != null) {
                LogUtil.logErrorWithThrowable(TAG, "loadHomeListInfoLd: throwable:", throwable);
            }
            loadingState.setValue(null);
            // Removing both sources keeps late values from this load away from the public LiveData
            // and stops observers from piling up across loads.
            homeListResult.removeSource(mediator);
            shareCodeResult.removeSource(shareLd);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    /**
     * Forwards only HomeListInfo values; anything else reaching the mediator is dropped.
     */
    public final void postHomeList(Object o) {
        if (o instanceof HomeListInfo) {
            homeListResult.postValue((HomeListInfo) o);
        }
    }

    /**
     * Null-tolerant post, so callers may pass no result LiveData.
     */
    public final void postIfNotNull(MutableLiveData<String> liveData, String value) {
        if (liveData != null) {
            liveData.postValue(value);
        }
    }

    /**
     * Re-posts every value the source emits to result, and does nothing when either side is null.
     * Each call adds another source to result.
     */
    public final void mirrorSource(LiveData<HomeListInfo> source, MediatorLiveData result) {
        if (source != null && result != null) {
            result.addSource(source, new Observer() {
                @Override
                public void onChanged(Object o) {
                    result.postValue(o);
                }
            });
        }
    }

    /**
     * Posts "empty_response" for a missing request, the server error code on success, or the
     * exception message on failure. The request runs on an IO thread and the post happens on the
     * main thread.
     */
    public final void observeResponseEntity(Single<ResponseEntity> single, MutableLiveData<String> result) {
        if (single == null) {
            LogUtil.logDebug(TAG, "null entity");
            postIfNotNull(result, "empty_response");
            return;
        }
        Disposable subscribe = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                    LogUtil.logDebug(TAG, responseEntity.toString());
                    LogUtil.logInfo(TAG, "observeCommonResponseEntity network code:" + responseEntity.getErrorCode());
                    postIfNotNull(result, responseEntity.getErrorCode());
                }, throwable -> {
                    LogUtil.logDebug(TAG, "observeCommonResponseEntity, ", throwable.getMessage());
                    postIfNotNull(result, throwable.getMessage());
                });
        LogUtil.logDebug(TAG, "The result is " + subscribe.isDisposed());
    }

    /**
     * Like observeResponseEntity, but also posts the whole response to result, and reports "-1"
     * when the response itself is null.
     */
    public final <T> void observeCommonTResponseEntity(Single<ResponseEntity<T>> single,
                                                  MutableLiveData<String> code,
                                                  MediatorLiveData<ResponseEntity<T>> result) {
        if (single == null) {
            LogUtil.logWarn(TAG, "request null entity");
            postIfNotNull(code, "empty_response");
            return;
        }
        Disposable subscribe = single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                    if (responseEntity != null) {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        LogUtil.logInfo(TAG, "observeCommonTResponseEntity network code:" + responseEntity.getErrorCode());
                        postIfNotNull(code, responseEntity.getErrorCode());
                        if (result != null) {
                            result.postValue(responseEntity);
                        }
                    } else {
                        postIfNotNull(code, "-1");
                    }
                }, throwable -> {
                    LogUtil.logErrorWithThrowable(TAG, "observeCommonTResponseEntity, ", throwable);
                    postIfNotNull(code, throwable.getMessage());
                });
        LogUtil.logDebug(TAG, "observeCommonTResponseEntity the result is " + subscribe.isDisposed());
    }

    /**
     * The cache and database update is started in doOnSuccess on the IO thread, before the switch
     * to the main thread, using operate 1, which routes to saveHomeData.
     */
    public final void observeHomeListResponseEntity(Single<ResponseEntity<HomeListInfo>> single,
                                               MediatorLiveData<HomeListInfo> result,
                                               MutableLiveData<String> code) {
        if (single == null) {
            postIfNotNull(code, "empty_response");
            return;
        }
        Disposable subscribe = single.subscribeOn(Schedulers.io())
                .doOnSuccess(responseEntity -> updateLocalDataAsync(responseEntity.getData(), 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> {
                    LogUtil.logDebug(TAG, responseEntity.toString());
                    LogUtil.logInfo(TAG, "observeHomeListResponseEntity network code:" + responseEntity.getErrorCode());
                    // The data is wrapped in a new LiveData and mirrored, which pushes it into
                    // result through the same source mechanism the cache path uses. Each response
                    // adds one more source to result.
                    MutableLiveData<HomeListInfo> homeListInfoLiveData = new MutableUniqueData<>();
                    homeListInfoLiveData.setValue(responseEntity.getData());
                    mirrorSource(homeListInfoLiveData, result);
                    postIfNotNull(code, responseEntity.getErrorCode());
                }, throwable -> {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    postIfNotNull(code, throwable.getMessage());
                });
        LogUtil.logDebug(TAG, "The result is " + subscribe.isDisposed());
    }

    /**
     * A null list and null entries are skipped. Each remaining device id is passed to
     * HomeRepository.recoveryDelDev.
     */
    public void removeDevices(List<DeviceBaseInfo2> op) {
        if (op == null) {
            return;
        }
        for (DeviceBaseInfo2 deviceBaseInfo : op) {
            if (deviceBaseInfo == null) {
                continue;
            }
            HomeRepository.getInstance(HonorApplicationUtil.getContext()).recoveryDelDev(deviceBaseInfo.getDevId());
        }
    }

    /**
     * Runs on an IO thread. It starts a home list load, re-registers this device under the default
     * home id, and syncs device profiles, third-party devices and health devices.
     */
    public void refresh() {
        LogUtil.logInfo(TAG, "refresh start");
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            LogUtil.logWarn(TAG, "refresh is ongoing");
            return;
        }
        Single<Boolean> res = Single.<Boolean>create(emitter -> {
                    Context context = HonorApplication.getAppContext();
                    // The callback reloads the wallpaper config once the home list load ends,
                    // whether or not it succeeded.
                    loadHomeListInfo(null, () -> {
                        WallpaperConfig.reload();
                        loadingState.setValue(null);
                    });
                    // postValue is used because this body runs off the main thread.
                    refreshState.postValue(true);
                    DeviceManager.getInstance()
                            .devSelfRegister(PrefManager.getStringPref(HonorApplication.getAppContext(),
                                    PrefType.PREF_DEFAULT_FAMILY_HOMEID));
                    DeviceProfileManager.getInstance(context).syncFromCloud(null, "HomeShareViewModel_refresh");
                    DeviceProfileManager.getInstance(context).syncThirdPartyFromCloud();
                    NeedCheckManager.pullHealthDevices(context, null);
                    // Success is reported as soon as these calls return; the home list load
                    // finishes on its own schedule.
                    emitter.onSuccess(true);
                })
                .timeout(15000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        refreshDisposable = res.subscribe((b,t)->{
            if (t != null){
                LogUtil.logErrorWithThrowable(TAG,"refresh error: ",t);
            }
            loadingState.setValue(null);
        });
    }

    /**
     * A null entryParam returns without sending a request, so the observer is never called.
     * Otherwise the LiveData returned by KExt.observeOnce receives the response code.
     */
    public void queryShareCode(String entryParam, int status, LifecycleOwner owner, Observer<String> observer) {
        if (entryParam == null) {
            LogUtil.logDebug(TAG, "null shareCode");
            return;
        }
        requestShareCode(entryParam, status, KExt.observeOnce(owner, observer));
    }

    /**
     * Sends the invitee's response, given as status, to a device share. A null request is dropped
     * silently, unlike the "empty_response" path in observeResponseEntity.
     */
    public void requestShareCode(String entryParam, int status, MutableLiveData<String> result) {
        Single<ResponseEntity> responseEntity = restApiManager.inviteeRespondDeviceShare(entryParam, status);
        if (responseEntity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeResponseEntity(responseEntity, result);
    }

    /**
     * Same as queryShareCode, but for home shares instead of device shares.
     */
    public void queryOtherShare(String entryParam, int status, LifecycleOwner owner, Observer<String> observer) {
        if (entryParam == null) {
            LogUtil.logDebug(TAG, "null shareCode");
            return;
        }
        requestOtherShare(entryParam, status, KExt.observeOnce(owner, observer));
    }

    /**
     * Sends the invitee's response to a home share; a null request posts nothing to result.
     */
    public void requestOtherShare(String entryParam, int status, MutableLiveData<String> result) {
        Single<ResponseEntity> responseEntity = restApiManager.inviteeRespondHomeShare(entryParam, status);
        if (responseEntity == null) {
            LogUtil.logDebug(TAG, "failed to send request");
            return;
        }
        observeResponseEntity(responseEntity, result);
    }

    /**
     * Makes the given home the wallpaper's current home; loadHomeListInfo passes its inviteCode
     * here.
     */
    public void applyWallpaper(String entryParam) {
        WallpaperConfig.setCurrentHomeId(entryParam);
    }

    /**
     * The emitted 1 only triggers the chain. dispatchLocalData runs on an IO thread, then
     * onLocalDataUpdated logs on the main thread.
     */
    public final void updateLocalDataAsync(Object o, int operate) {
        // 先缓存再移动到主线程
        Disposable subscribe = Observable.just(1).subscribeOn(Schedulers.io())
                .doOnNext(integer -> dispatchLocalData(operate, o, integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onLocalDataUpdated(o, integer));
        LogUtil.logDebug(TAG, "updateLocalData The result is " + subscribe.isDisposed());
    }

    // 0：保存家庭详情；1：保存网络返回的数据
    public final void dispatchLocalData(int operate, Object o, Integer integer) throws Throwable {
        LogUtil.logInfo(TAG, "updateLocalData operation=" + operate + ", o=" + o);
        // Any operate value other than 0 or 1 falls through and writes nothing.
        if (operate == 0) {
            persistHomeDetail(o);
        } else if (operate == 1) {
            saveHomeData(o);
        }
    }

    /**
     * Inserts a HomeDetailInfo into the database and the cache with no change check. Other types
     * are ignored.
     */
    private void persistHomeDetail(Object o) {
        if (o instanceof HomeDetailInfo) {
            homeDetailDao.insert((HomeDetailInfo) o);
            homeDataCacher.putHomeDetail((HomeDetailInfo) o);
        }
    }

    /**
     * Only logs the written object.
     */
    public static void onLocalDataUpdated(Object o, Integer integer) throws Throwable {
        LogUtil.logDebug(TAG, "updated local data", o != null ?  o.toString() : "");
    }

    /**
     * Decrypts with CipherManager and turns a failed (null) decrypt into an empty string. It
     * returns that plaintext re-encrypted with CipherUtil; a null input is returned unchanged.
     */
    public final String decryptLocation(String src) {
        if (src == null) {
            return src;
        }
        String decrypt = CipherManager.getInstance().decrypt(src);
        if (decrypt == null) {
            decrypt = "";
        }
        return encryptLocation(decrypt);
    }

    /**
     * Rewrites each non-null location in place; a null or empty list is left as it is.
     */
    public final void decryptHomeLocations(List<HomeBriefInfo> homeBriefInfos) {
        if (homeBriefInfos != null && homeBriefInfos.size() > 0) {
            for (HomeBriefInfo homeBriefInfo : homeBriefInfos) {
                String location = homeBriefInfo.getLocation();
                if (location != null) {
                    homeBriefInfo.setLocation(decryptLocation(location));
                }
            }
        }
    }

    /**
     * Null passes through unchanged; anything else goes through CipherUtil.encrypt.
     */
    public final String encryptLocation(String src) {
        if (src == null) {
            return src;
        }
        return CipherUtil.getInstance().encrypt(src);
    }

    // 0：缓存并请求网络；1：仅请求网络；2：缓存并读取数据库
    public void loadHomeListData(int operation, MediatorLiveData<HomeListInfo> result, MutableLiveData<String> code) {
        // The cached list is read first. In mode 2 the database result below replaces it in the
        // cache.
        List<HomeBriefInfo> briefInfoList = homeDataCacher.getBriefInfoList();
        if (operation != 1) {
            if (briefInfoList != null && briefInfoList.size() > 0) {
                HomeListInfo listInfo = new HomeListInfo();
                listInfo.setHomeList(briefInfoList);
                // setValue is allowed only on the main thread. Off it, postValue delivers the
                // value later on the main thread.
                if(SysUtil.isMainThread()){
                    result.setValue(listInfo);
                } else {
                    result.postValue(listInfo);
                }
                LogUtil.logInfo(TAG, "getHomeList, mediator livedata.");
            }
        }
        // Modes 0 and 1 fetch from the network, and that response also refreshes the cache and
        // database. Mode 2 reads the local database instead.
        if (operation != 2) {
            observeHomeListResponseEntity(restApiManager.getHomeList(), result, code);
        } else {
            Maybe<List<HomeBriefInfo>> data = homeDaoImpl.getHomeList();
            // An empty Maybe goes to the empty completion handler, which posts no code, so the
            // load then waits for the timeout.
            Disposable subscribe = data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(homeBriefInfos -> {
                        LogUtil.logDebug(TAG, "getHomeList from local, success.");
                        homeDataCacher.setBriefInfoList(homeBriefInfos);
                        if (homeBriefInfos != null) {
                            HomeListInfo value = new HomeListInfo();
                            value.setHomeList(homeBriefInfos);
                            LogUtil.logDebug(TAG, "home dao , return getHomeList:", JSON.toJSONString(value));
                            result.postValue(value);
                        }
                        // Code "0" completes the load successfully even when the database list is
                        // empty.
                        postIfNotNull(code, "0");
                    }, throwable -> {
                        LogUtil.logDebug(TAG, "on Error, ", throwable.getMessage());
                        postIfNotNull(code, throwable.getMessage());
                    }, () -> {

                    });
            LogUtil.logDebug(TAG, "The result is:" + subscribe.isDisposed());
        }
    }

    /**
     * Writes a home detail or a home list to the cache and database only when its fastjson form
     * differs from the cached one.
     */
    public final void saveHomeData(Object o) {
        if (o instanceof HomeDetailInfo) {
            HomeDetailInfo nw = (HomeDetailInfo) o;
            // The Gson round-trip gives a separate copy whose device ids are masked for the log
            // below, leaving the ids in nw intact for storage.
            HomeDetailInfo res = GsonUtil.fromJson5(GsonUtil.toJson5(nw), HomeDetailInfo.class);
            String newHomeDetailJson = JSON.toJSONString(nw);
            String currentHomeDetailJson = JSON.toJSONString(homeDataCacher.getHomeDetail(nw.getHomeId()));
            if (!newHomeDetailJson.equals(currentHomeDetailJson)) {
                // An update that changes 0 rows means there is no stored record yet, so the detail
                // is inserted instead.
                if (homeDetailDao.update(nw) == 0) {
                    homeDetailDao.insert(nw);
                }
                homeDataCacher.putHomeDetail(nw);
            }
            // Masks each device id in each room of the copy; the inner bound is that room's
            // getDevCount.
            for (int i = 0; i < res.getRoomList().size(); i++) {
                for (int j = 0; j < ((RoomInfo) res.getRoomList().get(i)).getDevCount(); j++) {
                    ((DeviceInfo) ((RoomInfo) res.getRoomList().get(i)).getRoomDevList().get(j)).setDevId(SecurityUtil.maskLeadingSixtyPercent(((DeviceInfo) ((RoomInfo) res.getRoomList().get(i)).getRoomDevList().get(j)).getDevId()));
                }
            }
            LogUtil.logInfo(TAG, nw.getMemberListJson() + "," + JSON.toJSONString(res.getRoomList()));
        } else if (o instanceof HomeListInfo) {
            HomeListInfo homeListInfo = (HomeListInfo) o;
            List<HomeBriefInfo> nw = homeListInfo.getHomeList();
            // Locations are transformed before the comparison, so the cache and database hold the
            // transformed values.
            decryptHomeLocations(nw);
            String newHomeListJson = JSON.toJSONString(nw);
            String currentHomeListJson = JSON.toJSONString(homeDataCacher.getBriefInfoList());
            if (!newHomeListJson.equals(currentHomeListJson)) {
                homeDataCacher.setBriefInfoList(nw);
                homeDaoImpl.insertAll(nw);
            }
            LogUtil.logInfo(TAG, "homelist size: " + nw.size());
        }
    }

    /**
     * Queries an invitee's device share by device id. result gets the response and code gets its
     * error code; if the request can't be built, nothing is posted.
     */
    public void deviceLogShare(String deviceId, MediatorLiveData<ResponseEntity<ShareDeviceInfoEntity>> result,
                               MediatorLiveData<String> code) {
        Single<ResponseEntity<ShareDeviceInfoEntity>> responseEntitySingle = restApiManager.inviteeQueryDeviceShare(deviceId);
        if (responseEntitySingle == null) {
            LogUtil.logWarn(TAG, "deviceLog_share failed to send request");
            return;
        }
        observeCommonTResponseEntity(responseEntitySingle, code, result);
    }

    /**
     * Same as deviceLogShare, but queries a home share by home id.
     */
    public void homeLogShare(String homeId, MediatorLiveData<ResponseEntity<ShareHomeInfoEntity>> result,
                             MediatorLiveData<String> code) {
        Single<ResponseEntity<ShareHomeInfoEntity>> responseEntitySingle = restApiManager.inviteeQueryHomeShare(homeId);
        if (responseEntitySingle == null) {
            LogUtil.logWarn(TAG, "homeLog_share failed to send request");
            return;
        }
        observeCommonTResponseEntity(responseEntitySingle, code, result);
    }

}
