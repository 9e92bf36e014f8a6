/*
 * Keeps the widget store's current-home device list in step with the selected home. init wires
 * three inputs: home detail lists from HomeDataRepository, the selected home id from
 * WallpaperConfig, and the full device component from WidgetDataStoreCenter. The first two feed
 * updateHomeDetail, which finds the home with the matching id, publishes it on
 * mCurHomeDetailInfoSubject and caches it. The cached home then lets filterCurrentDetailDevice
 * narrow each component to that home before updateCurHomeDetailDevice stores it. State is shared
 * across these io-thread subscribers through volatile fields, and nothing is published until init
 * has run.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.homemanager.DeviceInfo;
import com.hihonor.magichome.homemanager.FolderInfo;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * A single-constant enum gives one process-wide instance, INST.
 */
public enum WidgetDataStoreBuildCenter {
    INST;

    private static final String TAG = "WidgetDataStoreConvertWorker";

    /**
     * Sentinel meaning no home id has arrived yet; updateHomeDetail ignores calls that carry it.
     */
    private static final String HOME_ID_DEFAULT = "HOME_ID_DEFAULT_11";
    /**
     * This sentinel list is compared by reference, not content. Only this instance means "not
     * loaded", while an empty list from the repository counts as loaded and clears the data.
     */
    private static final List<HomeDetailInfo> HOME_DETAIL_LIST_DEFAULT = new ArrayList<>();

    /**
     * Published whenever there is no usable home, in place of null.
     */
    public static final HomeDetailInfo EMPTY = new HomeDetailInfo();
    /**
     * 数据改变相应订阅(当前家庭信息）
     */
    private final BehaviorSubject<HomeDetailInfo> mCurHomeDetailInfoSubject = BehaviorSubject.create();

    /**
     * Null until a home is selected and after any reset. The device subscription drops components
     * while this is null.
     */
    private volatile HomeDetailInfo mCacheHomeDetail;

    private volatile List<HomeDetailInfo> mCacheDetailInfoList;

    /**
     * Starts at the sentinel so that no home is resolved before WallpaperConfig delivers its first
     * id.
     */
    private volatile String mCacheHomeId = HOME_ID_DEFAULT;

    private Disposable mAllDeviceDisposable;

    /**
     * Returns the subject itself as an Observable. A BehaviorSubject replays its latest home (or
     * EMPTY) to each new subscriber.
     */
    public Observable<HomeDetailInfo> getCurHomeDetailInfo() {
        return mCurHomeDetailInfoSubject;
    }

    public HomeDetailInfo getCacheHomeDetail() {
        return mCacheHomeDetail;
    }

    private void destroy() {
        mCacheHomeDetail = null;
        KExt.ifPresent(mAllDeviceDisposable, Disposable::dispose);
    }

    public void init() {
        // Set before any subscription, so a home id that arrives before the first list is skipped
        // as not ready instead of clearing the data.
        mCacheDetailInfoList = HOME_DETAIL_LIST_DEFAULT;
        final Context context = Server.appInfo.get().getContext();
        // Each new full component is filtered again against the cached home, so device changes
        // reach the store without a home change.
        mAllDeviceDisposable = WidgetDataStoreCenter.getInstance().observeComponentData().observeOn(Schedulers.io())
                .subscribe(liteDeviceComponent -> {
                    if (mCacheHomeDetail == null) {
                        return;
                    }
                    LiteDeviceComponent component = filterCurrentDetailDevice(mCacheHomeDetail, liteDeviceComponent);
                    WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(component);
                });

        // Without privacy consent, a null id and a null list go through updateHomeDetail. Null
        // matches neither sentinel, so the empty-id branch resets the cache, emits EMPTY and
        // stores an empty component.
        if (!BuildConfigUtil.getInstance().isUserPrivacyAccepted(context)) {
            Schedulers.io().scheduleDirect(() -> updateHomeDetail(null, null));
        }
        HomeDataRepository.getInstance().observeHomeDetails()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(homeDetailInfoList -> {
                    mCacheDetailInfoList = homeDetailInfoList;
                    updateHomeDetail(mCacheHomeId, homeDetailInfoList);
                }, throwable -> LogUtil.logErrorWithThrowable(TAG, "init: throwable ", throwable));
        WallpaperConfig.getHomeIdSubject().observeOn(Schedulers.io())
                .subscribe(homeId -> {
                    mCacheHomeId = homeId;
                    updateHomeDetail(homeId, mCacheDetailInfoList);
                });
        // On login or an account switch (logout false), the whole store is cleared and the
        // current-home device list is emptied. On logout, this listener only refreshes the
        // infrared device source.
        AccountService.inst().registerListener(new HonorAccountChangeListener() {
            @Override
            public void onAccountChanged(HonorAccountInfo accountInfo, boolean logout) {
                if (!logout) {
                    WidgetDataStoreCenter.getInstance().clearAll(context);
                    WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(LiteDeviceComponent.getDefaultInstance());
                } else {
                    InfraredDeviceManager.getInstance().updateDataSource();
                }
            }

            @Override
            public int getPriority() {
                return 3;
            }
        });
    }

    /**
     * 过滤当前home详情数据内容
     *
     * @param currentHomeDetail 当前homeDetail
     * @param component         当前所有的设备列表
     * @return 当前家庭下筛选的属性结构
     */
    @NonNull
    private LiteDeviceComponent filterCurrentDetailDevice(HomeDetailInfo currentHomeDetail, LiteDeviceComponent component) {
        // Devices are collected in a fixed order: folder devices (with a room name when the room
        // map has one), data source 1, private devices, personal products, shared devices flagged
        // as shared, then data sources 3, 4, 5 or 6. Every put is keyed by device id, so a device
        // added in several steps keeps the version from the last step that adds it.
        LiteDeviceComponent.Builder lWidgetComponentBuilder = LiteDeviceComponent.newBuilder();
        //当前房间下的设备
        if (currentHomeDetail.getFolderList() != null) {
            for (FolderInfo folderInfo : currentHomeDetail.getFolderList()) {
                folderInfo.getFolderDevList().forEach(deviceInfo -> {
                    // containsDevice is checked first, so getDeviceOrThrow cannot throw here.
                    // Folder devices missing from the component are skipped.
                    if (component.containsDevice(deviceInfo.devId)) {
                        LiteDevice liteDevice = component.getDeviceOrThrow(deviceInfo.devId);
                        if (currentHomeDetail.getRoomMap() != null) {
                            // The room map is keyed by device id, not by room id.
                            RoomInfo roomInfo = currentHomeDetail.getRoomMap().get(deviceInfo.devId);
                            if (roomInfo != null) {
                                liteDevice = liteDevice.toBuilder()
                                        .setRoomName(roomInfo.getRoomName()).build();
                                lWidgetComponentBuilder.putDevice(deviceInfo.devId, liteDevice);
                                // This returns from the lambda only, moving on to the next folder
                                // device, so the plain put below is skipped.
                                return;
                            }
                        }
                        lWidgetComponentBuilder.putDevice(deviceInfo.devId, liteDevice);
                    }
                });
            }
        }
        component.getDeviceMap().values().forEach(device -> {
            if (device.getDataSource() == 1) {
                lWidgetComponentBuilder.putDevice(device.getId(), device);
            }
        });
        //私有设备
        List<DeviceInfo> privateDevList = currentHomeDetail.getPrivateDeviceList();
        if (privateDevList != null) {
            for (DeviceInfo devInfo : privateDevList) {
                if (component.containsDevice(devInfo.devId)) {
                    lWidgetComponentBuilder.putDevice(devInfo.devId, component.getDeviceOrThrow(devInfo.devId));
                }
            }
        }
        // Product data is loaded before devIsPersonal is asked about each device's product id.
        ProductManager.getInstance().ensurePreLoaded();
        component.getDeviceMap().values().forEach(device -> {
            if (ProductManager.getInstance().devIsPersonal(device.getProdId())) {
                lWidgetComponentBuilder.putDevice(device.getId(), device);
            }
        });
        //共享设备
        List<DeviceInfo> shareList = currentHomeDetail.getShareDeviceList();
        if (shareList != null) {
            for (DeviceInfo devInfo : shareList) {
                // Share entries with an empty device id are skipped.
                if (!TextUtils.isEmpty(devInfo.devId)) {
                    if (component.containsDevice(devInfo.devId)) {
                        LiteDevice liteDevice = component.getDeviceOrThrow(devInfo.devId);
                        liteDevice = liteDevice.toBuilder().setIsSharedDevice(true).build();
                        lWidgetComponentBuilder.putDevice(devInfo.devId, liteDevice);
                    }
                }
            }
        }
        component.getDeviceMap().values().forEach(device -> {
            //按数据来源添加设备
            if((device.getDataSource() == 6
                    ||device.getDataSource() == 3)
                    ||(device.getDataSource() == 5
            ||device.getDataSource() == 4)){
                lWidgetComponentBuilder.putDevice(device.getId(), device);
            }
        });
        return lWidgetComponentBuilder.build();
    }

    /**
     * 判断前后两次的homeDetail数据是否一样（通过转成字符串处理）
     *
     * @param cacheHomeDetail 缓存的数据
     * @param selected        当前选的家庭数据
     * @return boolean
     */
    private boolean isSameHomeDetail(HomeDetailInfo cacheHomeDetail, HomeDetailInfo selected) {
        // Equality is judged on the JSON form, so two separately built homes with the same content
        // count as the same and cause no republish.
        String cacheHomeDetailStr = GsonUtil.toJson5(cacheHomeDetail);
        String selectedStr = GsonUtil.toJson5(selected);
        return TextUtils.equals(cacheHomeDetailStr, selectedStr);
    }

    /**
     * 数据重置，空数据
     */
    private void resetData() {
        mCacheHomeDetail = null;
    }

    /**
     * Home 详情变更
     *
     * @param homeId            选中的家庭id
     * @param homeDetailInfoList 家庭详情数据列表
     */
    private void updateHomeDetail(String homeId, List<HomeDetailInfo> homeDetailInfoList) {
        // The update waits until both a real id and a loaded list have arrived. Until then this
        // guard leaves the cached home and the published values untouched.
        if (TextUtils.equals(homeId, HOME_ID_DEFAULT) || homeDetailInfoList == HOME_DETAIL_LIST_DEFAULT) {
            LogUtil.logInfo(TAG, "updateHomeDetail: data no ready");
            return;
        }
        // An empty id, an empty list and no matching home each reset the cache, publish EMPTY and
        // push an empty component. This makes the device subscription drop later components until
        // a home is found.
        if (TextUtils.isEmpty(homeId)) {
            //homeId为空时清除数据
            LogUtil.logInfo(TAG, "updateHomeDetail: homeId is null");
            resetData();
            mCurHomeDetailInfoSubject.onNext(EMPTY);
            WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(LiteDeviceComponent.getDefaultInstance());
            return;
        }
        if (homeDetailInfoList == null || homeDetailInfoList.isEmpty()) {
            LogUtil.logInfo(TAG, "updateHomeDetail: homeDetailInfoList is null");
            resetData();
            mCurHomeDetailInfoSubject.onNext(EMPTY);
            WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(LiteDeviceComponent.getDefaultInstance());
            return;
        }
        // findAny on a sequential stream; if several homes share the id, any one of them may be
        // chosen.
        HomeDetailInfo selected =
                homeDetailInfoList.stream().filter(homeDetailInfo -> TextUtils.equals(homeDetailInfo.getHomeId(), homeId)).findAny().orElse(null);
        if (selected == null) {
            LogUtil.logInfo(TAG, "updateHomeDetail: selected is null");
            resetData();
            mCurHomeDetailInfoSubject.onNext(EMPTY);
            WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(LiteDeviceComponent.getDefaultInstance());
            return;
        }
        // An unchanged home stops here, so repeated list emissions neither republish nor refilter.
        if (isSameHomeDetail(mCacheHomeDetail, selected)) {
            LogUtil.logInfo(TAG, "updateHomeDetail: isSame");
            return;
        }
        LogUtil.logInfo(TAG, "updateHomeDetail: find new home");
        resetData();
        //更新展示的数据
        mCurHomeDetailInfoSubject.onNext(selected);
        mCacheHomeDetail = selected;
        // The current full component is filtered right away, so the store reflects the new home
        // without waiting for the next device emission.
        LiteDeviceComponent component = filterCurrentDetailDevice(selected, WidgetDataStoreCenter.getInstance().getComponentInfo());
        WidgetDataStoreCenter.getInstance().updateCurHomeDetailDevice(component);
        LogUtil.logInfo(TAG, "updateHomeDetail: find new home update end");
    }
}
