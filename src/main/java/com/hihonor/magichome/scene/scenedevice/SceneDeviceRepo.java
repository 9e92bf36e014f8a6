/*
 * Offers scene device lists as Observable streams of SceneDeviceResult. Each stream pairs a quick
 * answer, taken from SceneDeviceHelper's static cache or from locally stored home data, with a
 * fresher list from SceneDeviceHelper.getSceneDevices. Lists are tagged "0" when a later emission
 * may replace them and "1" for the list that ends the query. queryDevices and queryDevicesForHome
 * do their blocking work on the io scheduler with 10 s limits, and queryWallpaperDevices re-runs
 * the cache-aware query for each home id that WallpaperConfig publishes.
 */
package com.hihonor.magichome.scene.scenedevice;

import android.content.Context;

import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.scene.action.devicemulti.SceneDeviceResult;
import com.hihonor.magichome.scene.deviceca.model.SceneDeviceInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SceneDeviceRepo {

    /**
     * Volatile so that the unlocked read in getInstance sees a fully built instance.
     */
    public static volatile SceneDeviceRepo instance;

    /**
     * Get instance of the scene device repo.
     *
     * @return the scene device repo
     */
    public static SceneDeviceRepo getInstance() {
        // Fast path without locking; the synchronized block checks again so only one instance is
        // ever created.
        if (instance != null) {
            return instance;
        }
        synchronized (SceneDeviceRepo.class) {
            if (instance == null) {
                instance = new SceneDeviceRepo();
            }
        }

        return instance;
    }

    /**
     * 从家本地.
     *
     * @param homeId 家 ID
     * @return 卡片设备信息列表
     */
    public List<SceneDeviceInfo> loadHomeDevices(Context context, String homeId) {
        // Builds the list from locally stored data. It waits up to 10 s for the repository's first
        // load, but the result is only logged, so a timeout does not stop the read. It then maps
        // the first device list emitted for this home, and the blocking calls tie up the calling
        // thread.
        HomeDetailInfo homeDetailInfo = HomeDataRepository.getInstance().loadHomeDetailLocal(homeId);
        Boolean firstLoadResult = false;
        try {
            firstLoadResult = HomeRepository.getInstance(context).getFirstLoadResult().timeout(10 * 1000,
                    TimeUnit.MILLISECONDS).blockingGet();
        } catch (Exception e) {
            LogUtil.logError("SceneDeviceRepo", "data ready time out");
        }
        LogUtil.logInfo("SceneDeviceRepo", "is data ready" + (firstLoadResult != null && firstLoadResult));
        // blockingFirst waits for the first emission; a null list gives an empty result.
        List<DeviceInfo> deviceInfos =
                HomeRepository.getInstance(context).getDeviceListByHomeId(homeDetailInfo).blockingFirst();
        List<SceneDeviceInfo> sceneDeviceInfos = new ArrayList<>();
        if (deviceInfos != null) {
            for (DeviceInfo deviceInfo : deviceInfos) {
                SceneDeviceInfo sceneDeviceInfo = new SceneDeviceInfo();
                sceneDeviceInfo.setCategoryId(deviceInfo.getCategoryId());
                sceneDeviceInfo.setDeviceId(deviceInfo.getDevId());
                sceneDeviceInfo.setDevId(deviceInfo.getDevId());
                sceneDeviceInfo.setPrdId(deviceInfo.getProdId());
                sceneDeviceInfo.setDeviceName(deviceInfo.getDevName());
                sceneDeviceInfo.setRoomName(deviceInfo.getRoomName());
                sceneDeviceInfo.setSubDevType(deviceInfo.getSubDevType());
                sceneDeviceInfo.setNodeId(deviceInfo.getNodeId());

                if (deviceInfo.getProdInfo() != null) {
                    sceneDeviceInfo.setDevType(deviceInfo.getProdInfo().devType);
                    sceneDeviceInfo.setIconId(deviceInfo.getProdInfo().iconId);
                    // When product info exists, its product id replaces the one copied from the
                    // device info.
                    sceneDeviceInfo.setPrdId(deviceInfo.getProdInfo().prodId);
                }
                sceneDeviceInfos.add(sceneDeviceInfo);
            }
        }
        return sceneDeviceInfos;
    }

    /**
     * 查询当前墙纸所在家的设备。
     *
     * @return 设备结果流
     */
    public Observable<SceneDeviceResult> queryWallpaperDevices() {
        // flatMap starts a query for each published home id and does not cancel earlier ones, so
        // results for several homes can interleave.
        return WallpaperConfig.getHomeIdSubject()
                .flatMap(this::queryDevicesForHome);
    }

    /**
     * 查询指定家的设备：优先命中缓存再推送远端结果。
     *
     * @param homeId 家 ID
     * @return 设备结果流
     */
    public Observable<SceneDeviceResult> queryDevices(String homeId) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        // The work runs at subscription on an io thread, so the blocking calls inside emitDevices
        // stay off the subscriber's thread.
        return Observable.<SceneDeviceResult>create(emitter -> emitDevices(context, homeId, emitter))
                .subscribeOn(Schedulers.io());
    }

    public final Observable<SceneDeviceResult> queryDevicesForHome(String homeId) {
        Context context = LibContext.getInstance().getAppInfo().getContext();
        return Observable.<SceneDeviceResult>create(emitter -> emitDevicesIfCached(context, homeId, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Emits a quick list, then the remote list. Example: with a ready cache of 5 devices, the 5
     * are emitted tagged "0" and then the fresh list tagged "1". If the remote chain fails or
     * exceeds 10 s, only the "0" list is sent before completion. Each call uses a new helper, but
     * all helpers share the static cache.
     */
    public final void emitDevices(
            Context context,
            String homeId,
            ObservableEmitter<SceneDeviceResult> emitter
    ) throws Throwable {
        // cache -> home -> server
        List<SceneDeviceInfo> cacheList = new ArrayList<>();
        // The list is filled whether or not the cache is ready; the return value decides whether
        // it is used.
        if (SceneDeviceHelper.fillCachedDevices(cacheList)) {
            // 缓存数据
            LogUtil.logInfo("SceneDeviceRepo", "emit cache");
            emitter.onNext(new SceneDeviceResult(cacheList, "0"));
        } else {
            // 本地数据
            LogUtil.logInfo("SceneDeviceRepo", "emit home cache");
            emitter.onNext(new SceneDeviceResult(loadHomeDevices(context, homeId), "0"));
        }
        // 服务器最新数据
        SceneDeviceHelper helper = new SceneDeviceHelper();
        Single<List<SceneDeviceInfo>> sceneDevices = helper.getSceneDevices(context, homeId);
        if (sceneDevices != null) {
            try {
                List<SceneDeviceInfo> deviceInfos = sceneDevices
                        .timeout(10 * 1000, TimeUnit.MILLISECONDS)
                        .blockingGet();
                LogUtil.logInfo("SceneDeviceRepo", "emit devices");
                emitter.onNext(new SceneDeviceResult(deviceInfos, "1"));

            } catch (Exception e) {
                LogUtil.logErrorWithThrowable("SceneDeviceRepo", "get Devices timeout", e);
            }
        }

        emitter.onComplete();
    }

    /**
     * When the helper cache is ready, it emits the locally stored home devices tagged "1" (not
     * cacheList) and skips the remote fetch. Otherwise it emits local data tagged "0" and then the
     * remote list tagged "1". A successful remote run sets cacheReady, so later home-id changes
     * take the short path.
     */
    public final void emitDevicesIfCached(
            Context context,
            String homeId,
            ObservableEmitter<SceneDeviceResult> emitter
    ) throws Throwable {
        List<SceneDeviceInfo> cacheList = new ArrayList<>();
        if (SceneDeviceHelper.fillCachedDevices(cacheList)) {
            // 缓存数据
            emitter.onNext(new SceneDeviceResult(loadHomeDevices(context, homeId), "1"));
            emitter.onComplete();
        } else {
            // 本地数据
            emitter.onNext(new SceneDeviceResult(loadHomeDevices(context, homeId), "0"));
            // 服务器最新数据
            SceneDeviceHelper helper = new SceneDeviceHelper();
            Single<List<SceneDeviceInfo>> sceneDevices = helper.getSceneDevices(context, homeId);
            if (sceneDevices != null) {
                try {
                    List<SceneDeviceInfo> deviceInfos = sceneDevices
                            .timeout(10 * 1000, TimeUnit.MILLISECONDS)
                            .blockingGet();
                    LogUtil.logInfo("SceneDeviceRepo", "emit devices");
                    emitter.onNext(new SceneDeviceResult(deviceInfos, "1"));

                } catch (Exception e) {
                    LogUtil.logErrorWithThrowable("SceneDeviceRepo", "get Devices timeout", e);
                }
            }

            emitter.onComplete();
        }
    }
}
