package com.hihonor.magichome.devicemanager.data;

import android.content.Context;
import android.text.TextUtils;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.observer.ProductModelObserver;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoDao;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoDaoImpl;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.MiddleDeviceSourceHandler;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.helper.HomeLinkFinishHelper;
import com.hihonor.magichome.devicemanager.helper.HomeRepositoryFirstLoadHelper;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.DeviceManagerConnectionListener;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaver;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.pref.PrefItem;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.sport.OuterHealthWearEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 家庭设备管理处理，核心类
 */
public class HomeRepository {
    private static final String TAG = "HomeRepository";
    /**
     * These locks are static, so holding one blocks every HomeRepository instance, not just this
     * one.
     */
    public static final Object dataLock = new Object();
    public static final Object deviceLock = new Object();
    public static final Object productLock = new Object();
    /**
     * 单例
     */
    public static volatile HomeRepository instance;

    /**
     * A bound method reference, so property changes reach this instance's onDevicePropertyChanged.
     */
    public final DevicePropertyObserver propertyObserver = this::onDevicePropertyChanged;

    /**
     * A single instance shared by all callers, so a field written on it is seen everywhere.
     */
    public static final ProductInfoEntity emptyProductInfo = new ProductInfoEntity();

    /**
     * Shared in the same way as emptyProductInfo.
     */
    public static final DevInfoEntity emptyDevInfo = new DevInfoEntity();

    public static final Map<String, Boolean> prodSelectedFlags = new HashMap<>();

    public static final Map<String, ProdInfo> prodInfoCache = new HashMap<>();

    /**
     * 品牌商
     */
    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();

    public DeleteDeviceCallback deleteDeviceCallback;

    public DeviceStatusObserver deviceStatusObserver;

    public ProductModelObserver productModelObserver;

    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    /**
     * 保存所有设备
     */
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();
    public final HashMap<String, String> devIdHashes = new HashMap<>();
    /**
     * 保存所有个人设备
     */
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> cloudDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DeviceEntity> deviceEntityMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> deviceCountMap = new ConcurrentHashMap<>();
    public List<String> pendingNodeIds = new ArrayList<>();
    /**
     * 记录最后更新时间
     */
    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();
    public final Set<String> deviceIdSet2 = new HashSet<>();
    /**
     * 设备别名
     */
    public final Map<String, String> aliasMap = new ConcurrentHashMap<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();
    /**
     * Kept sorted, and it rejects null elements.
     */
    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();
    public final HomeRepositoryFirstLoadHelper firstLoadHelper = new HomeRepositoryFirstLoadHelper();
    public final HomeLinkFinishHelper linkFinishHelper = new HomeLinkFinishHelper();
    public final List<QuestionInvestigationEntity> questionInvestigationList =
            new CopyOnWriteArrayList<>();

    // 定义一个集合来存储所有注册的回调
    public final Set<DeviceUpdateListener> deviceUpdateListeners = new CopyOnWriteArraySet<>();

    public boolean deviceUpdatePending = false;
    public boolean firstLoadDone = false;
    public DeviceCallback<OuterHealthWearEntity> healthWearCallback = new DeviceCallback<OuterHealthWearEntity>() {
        @Override
        public void onSuccess(OuterHealthWearEntity outerHealthWearEntity) {
            // Updates with no entity or an empty id are dropped. Unknown devices are only logged,
            // so only devices already in the repository get battery, status and charging state.
            if (outerHealthWearEntity == null) {
                LogUtil.logInfo(HomeRepository.getLogTag(), "health wear dev update: null data");
                return;
            }
            if (TextUtils.isEmpty(outerHealthWearEntity.id)) {
                LogUtil.logInfo(HomeRepository.getLogTag(), "health wear dev update: null node id");
                return;
            }
            DevInfoEntity devInfo = HomeRepository.queryDevInfoEntity(HomeRepository.this, outerHealthWearEntity.id);
            if (devInfo != null) {
                devInfo.batterys = outerHealthWearEntity.batterys;
                devInfo.devStatus = outerHealthWearEntity.devStatus;
                devInfo.chargingState = outerHealthWearEntity.chargingState;
                LogUtil.logInfo(HomeRepository.getLogTag(), "health wear dev update: battery " + outerHealthWearEntity.batterys +
                    " ,status " + outerHealthWearEntity.devStatus + " ,charge " + outerHealthWearEntity.chargingState);
                // Observers are notified only after the fields have been written onto the cached
                // entity.
                FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
            } else {
                LogUtil.logDebug(HomeRepository.getLogTag(), "health wear dev update: null dev info");
            }
        }

        @Override
        public void onFail(String errorCode, String errorInfo) {
            LogUtil.logInfo(HomeRepository.getLogTag(), "health wear dev update fail: errorCode " + errorCode + " ,errorInfo " + errorInfo);
        }
    };

    public DevInfoDao devInfoDao2;
    public ProductInfoDao productInfoDao;
    public DeviceProfileManager deviceProfileManager;
    public DevInfoDaoImpl devInfoDao;
    /**
     * 蓝牙设备数据库入口
     */
    public BleDeviceDaoImpl bleDeviceDao;
    public QuestionInvestigationDaoImpl questionInvestigationDao;
    public Context context;
    public boolean initialized;
    public boolean paused;
    public volatile boolean familyDataReady;
    public TextIdentifyProxy textIdentifyProxy;
    public final BatterySaverObserver batterySaverObserver;
    public BleHandleListener bleHandleListener;
    public Disposable subscription;

    public AppConfigInfo appConfigInfo;

    public int pendingCount;

    public HomeRepository(Context context) {
        devInfoDao2 = HomeDatabase.getDatabase(context).getDevInfoDao();
        productInfoDao = new ProductInfoDaoImpl(context);
        deviceProfileManager = DeviceProfileManager.getInstance(context);
        devInfoDao = new DevInfoDaoImpl(context);
        bleDeviceDao = new BleDeviceDaoImpl(context);
        questionInvestigationDao = new QuestionInvestigationDaoImpl(context);
        this.context = context;
        initialized = false;
        paused = false;
        familyDataReady = false;
        textIdentifyProxy = new TextIdentifyProxy();
        batterySaverObserver = new BatterySaverObserver.BatterySaverObserverAdapter() {
            @Override
            public void onFrontBackChange(boolean isFront) {
                if (isFront) {
                    // Resetting the cache runs on a pool thread so the lifecycle callback returns
                    // at once. The infrared refresh below runs on the callback's own thread.
                    ThreadPoolManager.getInstance().execute(() -> HomeRepository.resetCache(HomeRepository.this));
                    InfraredDeviceManager.getInstance().refreshInstalled();
                }
            }

            @Override
            public void onScreenOnOffListener(boolean screenOn) {
                if (screenOn) {
                    ThreadPoolManager.getInstance().execute(() -> HomeRepository.resetCache(HomeRepository.this));
                }
            }
        };
        // Every instance built adds its own observer to the shared BatterySaver and its own
        // listener to DeviceManager.
        BatterySaver.getInstance().addObserver(batterySaverObserver);
        DeviceManager.getInstance().registerSelfRegisterListener(new DeviceManagerConnectionListener() {
            @Override
            public void onConnected() {
                LogUtil.logInfo(HomeRepository.getLogTag(), "Self Registered");
                // Health devices are refreshed on every self-registration callback, not just the
                // first.
                HomeRepository.this.refreshHealthDevices();
            }


            @Override
            public void onDisconnected() {

            }
        });
    }

    /**
     * These accessors return the live maps, not copies, so changes made by callers are seen by the
     * repository.
     */
    public static ConcurrentHashMap getLastUpdateTimeMap(HomeRepository repository) {
        return repository.lastUpdateTimeMap;
    }

    public static DevInfoDaoImpl getDevInfoDao(HomeRepository repository) {
        return repository.devInfoDao;
    }

    public static Context getContext(HomeRepository repository) {
        return repository.context;
    }

    public static ConcurrentHashMap getDevIdToNodeIdMap(HomeRepository repository) {
        return repository.devIdToNodeIdMap;
    }

    public static ConcurrentHashMap getDeviceMap(HomeRepository repository) {
        return repository.deviceMap;
    }

    public static ConcurrentHashMap getFamilyDeviceMap(HomeRepository repository) {
        return repository.familyDeviceMap;
    }

    public static ConcurrentHashMap getDeviceEntityMap(HomeRepository repository) {
        return repository.deviceEntityMap;
    }

    public static ConcurrentHashMap getPersonalDeviceMap(HomeRepository repository) {
        return repository.personalDeviceMap;
    }

    /**
     * 将家庭中多个房间ID拼接为 g,g,g,g的格式，不包含最后的逗号
     * @param rooms 按房间分组的设备列表
     * @return 包含房屋ID的字符串，g,g,g,g的格式，不包含最后的逗号
     */
    public static final String joinRoomIds(final List<List<DeviceInfo>> rooms) {
        if (rooms == null || rooms.size() == 0) {
            LogUtil.logDebug(TAG, "null list");
            return null;
        }
        StringBuilder builder = null;
        for (final List<DeviceInfo> room: rooms) {
            if (room == null || room.size() == 0) {
                continue;
            } else {
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    builder.append(",");
                }
                builder.append(room.get(0).getRoomId());
            }
        }
        return builder != null ? builder.toString() : null;
    }

    /**
     * Reorders the list in place and returns the same list object. Each id in the saved order
     * takes the first folder whose folderId or nodeId matches it, and removes that folder so it is
     * not matched twice. Folders left unmatched keep their original relative order, are marked as
     * locally sorted, and go at the end. For example, the order "f2,f1" applied to [f1, f3, f2]
     * gives [f2, f1, f3], with only f3 marked locally sorted.
     */
    public static final List<Folder> sortFolders(final List<Folder> list, HomeDetailInfo detailInfo) {
        if (list == null) {
            LogUtil.logDebug(TAG, "null list");
            return list;
        }

        if (detailInfo == null) {
            LogUtil.logDebug(TAG, "no detail info");
            return list;
        }

        final List<PrefItem> items = detailInfo.getSettingList();
        if (items == null || items.size() == 0) {
            LogUtil.logDebug(TAG, "no folder sort info");
            return list;
        }
        final String folderSortKey = RoomUtil.getFolderSortKey(detailInfo.getHomeId());
        String orderedValue = null;
        for (PrefItem item: items) {
            if (folderSortKey.equals(item.getSettingKey())) {
                orderedValue = item.getSettingValue();
                break;
            }
        }
        if (orderedValue == null) {
            LogUtil.logDebug(TAG, "no folder sort info");
            return list;
        } else if (orderedValue.equals(joinFolderIds(list))) {
            LogUtil.logDebug(TAG, "sort not changed");
            return list;
        }

        // A value such as "," splits into an empty list, which the next check turns into an early
        // return.
        final List<String> orderedList = Arrays.asList(orderedValue.split(","));
        if (orderedList == null || orderedList.size() == 0) {
            LogUtil.logDebug(TAG, "no folder sort info");
            return list;
        }

        final List<Folder> sortedList = new ArrayList<>();
        for (int i = 0; i < orderedList.size(); i++) {
            final String orderedFolderId = orderedList.get(i);
            for (int j = 0; j < list.size(); j++) {
                Folder folder = list.get(j);
                if (folder.getFolderId().equals(orderedFolderId) || TextUtils.equals(orderedFolderId, folder.getNodeId())) {
                    sortedList.add(folder);
                    // Removing during the inner loop is safe only because the loop breaks straight
                    // after.
                    list.remove(j);
                    break;
                }
            }
        }
        if (list.size() > 0) {
            for (Folder folder : list) {
                folder.setLocalSort(true);
                sortedList.add(folder);
            }
        }
        list.clear();
        list.addAll(sortedList);
        return list;
    }

    /**
     * @param rooms 需要排序的动态列表
     * @param homeDetailInfo 详细信息，包含设备位置信息的分组
     * @return 完成排序之后的动态列表
     */
    public static List<List<DeviceInfo>> sortRoomList(final List<List<DeviceInfo>> rooms,
                                                             final HomeDetailInfo homeDetailInfo) {
        if (rooms == null) {
            LogUtil.logDebug(TAG, "adjustRoomSort null list");
            return rooms;
        }

        if (homeDetailInfo == null) {
            LogUtil.logDebug(TAG, "adjustRoomSort no detail info");
            return rooms;
        }

        final List<PrefItem> items = homeDetailInfo.getSettingList();
        if (items == null || items.size() == 0) {
            LogUtil.logDebug(TAG, "adjustRoomSort no room sort info");
            return rooms;
        }

        final String folderSortKey = RoomUtil.getRoomSortKey(homeDetailInfo.getHomeId());
        String orderedValue = null;
        for (final PrefItem item: items) {
            if (folderSortKey.equals(item.getSettingKey())) {
                orderedValue = item.getSettingValue();
                break;
            }
        }
        if (orderedValue == null) {
            LogUtil.logDebug(TAG, "adjustRoomSort no room sort info");
            return rooms;
        } else if (orderedValue.equals(joinRoomIds(rooms))) {//排序没有变化
            LogUtil.logDebug(TAG, "adjustRoomSort sort not changed");
            return rooms;
        }

        final List<String> orderedList = Arrays.asList(orderedValue.split(","));
        if (orderedList == null || orderedList.size() == 0) {
            LogUtil.logDebug(TAG, "adjustRoomSort no folder sort info");
            return rooms;
        }

        final List<List<DeviceInfo>> sortedList = new ArrayList<>();
        boolean isupdated = false;
        for (int i = 0; i < orderedList.size(); i++) {
            final String orderedRoomId = orderedList.get(i);
            for (int j = 0; j < rooms.size(); j++) {
                List<DeviceInfo> room = rooms.get(j);
                if (room == null || room.size() == 0) {
                    continue;
                }
                final String roomId = room.get(0).getRoomId();
                if (roomId != null && roomId.equals(orderedRoomId)) {
                    sortedList.add(room);
                    rooms.remove(j);
                    isupdated = true;
                    break;
                }
            }
        }
        // If no saved id matched any room, nothing was removed, so the input is returned in its
        // original order.
        if (!isupdated) {
            LogUtil.logInfo(TAG, "adjustRoomSort not update");
            return rooms;
        }

        if (rooms.size() > 0) { //还有未处理的，把剩余的追加到尾部
            for (List<DeviceInfo> room : rooms) {
                sortedList.add(room);
            }
        }
        rooms.clear();
        rooms.addAll(sortedList);
        LogUtil.logInfo(TAG, "adjustRoomSort success");
        return rooms;
    }

    /**
     * With a null consumer nothing is delivered and nothing is logged. Exceptions thrown by the
     * consumer propagate to the caller.
     */
    public static void notifyCameraDevices(Consumer consumer, List list) throws Throwable {
        if (consumer != null) {
            LogUtil.logInfo(TAG, "getCameraDevices camera device size is " + ArrayUtils.sizeOf(list));
            consumer.accept(list);
        }
    }
    public static void updateQuickMenu(ProductInfoEntity productInfoEntity, CountDownLatch countDownLatch, int i, List menuInfoList) {
        if (!ArrayUtils.isEmptyCollection(menuInfoList) && productInfoEntity.modelInfo != null
                && productInfoEntity.modelInfo.getProfile() != null) {
            LogUtil.logInfo(TAG, "updateQuickMenu, has quickMenu in displayConfig");
            productInfoEntity.modelInfo.getProfile().setMenuInfoList(menuInfoList);
        }
        // Counts down on every path, including when no menu is applied, so a thread waiting on the
        // latch is not held up by a product without quick menu data.
        countDownLatch.countDown();
    }
    public static void applyStatus(DevInfoEntity devInfoEntity, LiteDevice.Builder builder) {
        builder.setStatus(MiddleDeviceSourceHandler.getStatus(Server.appInfo.get().getContext(),
                devInfoEntity, devInfoEntity.devStatus, builder));
        LogUtil.logInfo(TAG, "deviceLog_updatePersonalDevices status " + builder.getStatus());
    }
    public static void updateDeviceName(DevInfoEntity devInfo, int productCategory, String productName) {
        // An empty product name keeps the current devName, but the property update still runs so
        // the battery is refreshed.
        if (!TextUtils.isEmpty(productName)) {
            devInfo.devName = productName;
        }
        LiteDeviceDSHandlerCenter.INST
                .get(2)
                    .updateProperty(devInfo.devId, (builder) -> applyNameAndBattery(devInfo, builder));
        LogUtil.logInfo(TAG,
                "updateDevice \uff0cisHealth wear2 prdId " + devInfo.prodId + " prdName = " + SecurityUtil.maskContact(productName));
    }
    /**
     * Reads devInfo when the handler runs the lambda, not when the update is queued.
     */
    public static void applyNameAndBattery(DevInfoEntity devInfo, LiteDevice.Builder builder) {
        builder.setName(devInfo.devName);
        MiddleDeviceSourceHandler.setBattery(builder, devInfo);
    }
    /**
     * The room name is passed back through an AtomicReference because the forEach lambdas cannot
     * assign a local variable. It is left untouched when the detail is null or the device is in no
     * room.
     */
    public static void fillRoomNameFromDetail(DevInfoEntity deviceInfo, AtomicReference<String> roomName, HomeDetailInfo detail) {
        if (detail == null) {
            return;
        }
        final List<RoomInfo> roomList = detail.getRoomList();
        if (ArrayUtils.isNotEmptyList(roomList)) {
            roomList.forEach(roomInfo -> fillRoomNameFromRoom(deviceInfo, roomName, roomInfo));
        }
    }
    public static void fillRoomNameFromRoom(DevInfoEntity deviceInfo, AtomicReference<String> roomName, RoomInfo roomInfo) {
        // Every room is scanned without stopping early. If a device id appears in several rooms,
        // the last room visited sets the name.
        roomInfo.roomDevList.forEach(roomDev -> fillRoomName(deviceInfo, roomInfo, roomName, roomDev));
    }
    public static void fillRoomName(DevInfoEntity deviceInfo, RoomInfo roomInfo, AtomicReference<String> roomName, com.hihonor.magichome.homemanager.DeviceInfo roomDev) {
        if (Objects.equals(roomDev.devId, deviceInfo.devId)) {
            LogUtil.logInfo(TAG, "getHomeDetail: devId:" + SecurityUtil.maskEdges(roomDev.devId)
                    +",roomInfo.roomName:"+SecurityUtil.maskContact(roomInfo.roomName));
            roomName.set(roomInfo.roomName);
        }
    }
    public static void putFilteredByProdId(
            Set<String> productIdFilter,
            HashMap<String, DevInfoEntity> deviceInfoByProdId,
            HashMap<String, Boolean> prodIdSelectedFlag,
            String nodeId,
            DevInfoEntity devInfo) {
        // This is true only when a filter is given and it lacks the product id. A device is added
        // when there is no filter or when the filter contains its product.
        boolean isProdSupport =
                productIdFilter != null && !productIdFilter.contains(devInfo.prodId);
        // Only the first device seen for each product id is kept, and it is flagged as not
        // selected. Devices with an empty product id are never added.
        if (!TextUtils.isEmpty(devInfo.prodId)
                && !deviceInfoByProdId.containsKey(devInfo.prodId)
                && isProdSupport == false) {
            deviceInfoByProdId.put(devInfo.prodId, devInfo);
            prodIdSelectedFlag.put(devInfo.prodId, false);
        }
    }
    public static void putIfAbsentByProdId(
            HashMap<String, DevInfoEntity> deviceInfoByProdId,
            HashMap<String, Boolean> prodIdSelectedFlag,
            String nodeId,
            DevInfoEntity devInfo) {
        // Same first-wins rule as putFilteredByProdId, except the product is flagged as selected
        // and no filter is applied.
        if (!TextUtils.isEmpty(devInfo.prodId) && !deviceInfoByProdId.containsKey(devInfo.prodId)) {
            deviceInfoByProdId.put(devInfo.prodId, devInfo);
            prodIdSelectedFlag.put(devInfo.prodId, true);
        }
    }

    public interface BleHandleListener {
        void onUpdate();
    }

    // 定义设备状态变化监听接口
    public interface DeviceUpdateListener {
        void onDeviceUpdated(String productId, String deviceEntityId);
    }
}
