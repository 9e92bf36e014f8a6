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
import com.google.gson.Gson;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.deviceconnecting.manager.PropertySubscribeManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.help_feedback_api.bean.PropertyBean;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.StringUtil;
import java.util.LinkedHashMap;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.PluginUtil;
import java.util.stream.Collectors;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.help_feedback_api.callback.CommonCallback;
import com.hihonor.magichome.help_feedback_api.callback.ISingleSourceCallBack;
import com.hihonor.magichome.help_feedback_api.service.SingleSourceService;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.operation.jumpplugin.BottomDeviceBean;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.magichome.utils.health.Callback;
import com.hihonor.magichome.utils.health.HealthDeviceUtil;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.tencent.mmkv.MMKV;
import java.util.Iterator;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.utils.GsonUtil;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import android.util.Pair;
import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.activity.mine.ElcPhotoShareEnterManager;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.home.usual.subpage.HomeUsualLoginSubPage;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.kitassistant.FeedBackDeviceInfoCallback;
import com.hihonor.magichome.database.NodeId2SubDevTypeDaoImpl;
import com.hihonor.magichome.devicemanager.ctask.UpdateDeviceMapCTask;
import com.hihonor.magichome.devicemanager.ctask.UpdateLocalQuickMenuCTask;
import com.hihonor.magichome.profile.BaseProfile;
import com.hihonor.magichome.profile.DeviceProperty;
import com.hihonor.magichome.profile.DeviceService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerData;
import android.os.RemoteException;
import com.hihonor.clouddevicemanager.service.GetListCallback;
import com.hihonor.magichome.home.family.bean.RelatedDeviceItemBean;
import com.hihonor.magichome.sport.HealthSportWearDeviceManager;
import java.util.Collection;
import com.hihonor.magichome.homemanager.FolderInfo;
import com.hihonor.magichome.nps.HomeCheckNpsStatusHandle;
import java.util.concurrent.Callable;
import android.os.SystemClock;
import com.hihonor.magichome.devicemanager.manager.PluginNotifyManager;
import com.hihonor.magichome.utils.WidgetUtil;
import io.reactivex.rxjava3.core.SingleSource;
import java.util.Collections;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.task.base.TaskCallback;
import com.hihonor.magichome.task.tasks.QueryAndUpdateProductInfosTask;
import com.hihonor.magichome.wds.datastore.LauncherCardDataHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.hihonor.magichome.database.DeviceExtraInfo;
import com.hihonor.magichome.database.ProductSimpleEntity;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.riskManage.TextIdentifyCallbackMask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.hihonor.magichome.devicemanager.ctask.UpdateDeviceProfileCTask;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApkUtil;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleEmitter;
import java.util.concurrent.TimeUnit;
import androidx.annotation.NonNull;
import androidx.tracing.Trace;
import com.alibaba.android.arouter.utils.MapUtils;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import android.os.Bundle;
import com.hihonor.devicemanager.observer.DeviceObserver;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;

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


    /**
     * Builds the view-model for one device, or returns null when the device must not be shown. The
     * null cases are: no devInfo, no room, a null or unknown prodId, a product not enabled on a
     * test channel, or a limited devType. Callers treat null as "skip this device".
     */
    public static DeviceInfo buildDeviceInfo(com.hihonor.magichome.homemanager.DeviceInfo dev, DevInfoEntity devInfo,
            RoomInfo mRoom, boolean isShared, boolean isPersonal, Map<String, ProductInfoEntity> productInfoMap) {
        if (devInfo == null) {
            LogUtil.warn(TAG, "Device info return null. deviceId = ", SecurityUtil.anonymizeId(dev.devId));
            return null;
        }

        DeviceInfo devInfo1 = DeviceInfoMapper.INSTANCE.transfer(devInfo, dev);
        LogUtil.info(TAG, "buildDeviceInfo, devInfo.switchOn = " + devInfo1.switchOn);
        // The room check comes after the transfer, so a device without a room still pays for the
        // mapping before it is dropped.
        if (mRoom == null) {
            LogUtil.warn(TAG, "room info return null. dev id= ", SecurityUtil.anonymizeId(dev.devId));
            return null;
        }
        devInfo1.setRoomName(mRoom.getRoomName());
        devInfo1.setRoomId(mRoom.getRoomId());
        devInfo1.setRoom(mRoom);

        devInfo1.setSharedDevice(isShared);
        devInfo1.setPersonalDevice(isPersonal);
        devInfo1.setExtraInfo(devInfo.extraInfo);
        devInfo1.setPairMode(devInfo.pairMode);
        // A null prodId is never looked up and is treated like an unknown product.
        ProductInfoEntity productInfo = (devInfo1.getProdId() != null) ? productInfoMap.get(devInfo1.getProdId()) : null;
        if (productInfo == null) {
            LogUtil.warn(TAG, "product info return null. prod id= ", devInfo1.getProdId());
            return null;
        }

        // Test-channel builds keep only devices whose product id is enabled there. Any other
        // product is dropped, so the device is missing from every list built from this result.
        if (BuildConfigUtil.getInstance().isTestChannel()
                && !MagicLinkDevUtils.getInstance().isProductIdEnabled(devInfo1.getProdId())) {
            LogUtil.warn(TAG, " isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
            return null;
        }

        //补充devType信息
        ProductModelInfo modelInfo = productInfo.modelInfo;
        // The profile has priority for devType and categoryId. productInfo.devType is only a
        // fallback, and in that path categoryId stays as the transfer left it.
        if (modelInfo != null && modelInfo.getProfile() != null) {
            devInfo1.setDevType(ProfileUtil.getProdSubTypeId(productInfo.modelInfo.getProfile()));
            devInfo1.setCategoryId(ProfileUtil.getProdTypeId(productInfo.modelInfo.getProfile()));
        } else {
            if (productInfo.devType != null) {
                LogUtil.info(TAG, "buildDeviceInfo, modelInfo is " + (productInfo.modelInfo != null));
                devInfo1.setDevType(productInfo.devType);
            } else {
                LogUtil.warn(TAG, "product model info return null. prod id= ",
                        devInfo1.getProdId());
            }
        }
        // This must run after devType has been filled from the profile or the product entity,
        // because the limit check reads it. A limited type drops the device even though product
        // and room were found.
        if (MagicLinkDevUtils.getInstance().isLimitDevType(devInfo1.getDevType())) {
            return null;
        }

        devInfo1.setProdInfo(productInfo);
        // prodId is overwritten with the id stored in the matched product entity.
        devInfo1.setProdId(productInfo.prodId);
        devInfo1.setThirdStatus(devInfo.thirdStatus);
        devInfo1.setUdid(devInfo.udid);

        // Child watches do not belong to a room. They start on the "personal" tab with no room
        // name. A family that lists the device in its use list moves it to the "family" tab.
        if(DeviceUtil.isChildWatchDevice(devInfo1.getDevType())){
            LogUtil.info(TAG, "buildDeviceInfo, modelInfo devType is child watch");
            devInfo1.setRoomName(null);
            devInfo1.setTabId("personal");
            devInfo1.setTabTitle(StringUtil.getLocalizedString(HonorApplicationUtil.getContext(),
                    R.string.category_my_devices));
            // If the family list comes back null, the loop is skipped and the device stays on the
            // personal tab.
            if (Feature.isFamilyModuleEnabled()) {
                List<FamilyBean> familyBeans = KExt.mapIfNotNull(IFamilySpaceService.get(),
                        service -> loadFamilyBeans(service));
                if(familyBeans != null){
                    // Every family is applied in list order. When several families list the same
                    // device, the last match sets the room and tab.
                    familyBeans.forEach(familyBean -> applyFamilyRoomToDevices(devInfo1, familyBean));
                }
            }
        }else {
            devInfo1.setTabId(mRoom.getRoomId());
            devInfo1.setTabTitle(mRoom.getRoomName());
        }

        // Runs last, so subDevType is resolved on the fully populated view-model.
        fillSubDevType(devInfo1);
        return devInfo1;
    }


    /**
     * Resolves subDevType in order of priority: a non-negative subModelId, then a String
     * "subDevType" from the local profile, then the per-node cache. A null deviceInfo is logged
     * and ignored.
     */
    public static void fillSubDevType(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.info(TAG, "parseSubDevTypeIntoDeviceInfo deviceInfo null");
            return;
        }
        int subModelId = deviceInfo.getSubModelId();
        // Zero counts as a real id. For example, subModelId 12 gives "12", while any negative
        // value falls through to the profile.
        if (subModelId >= 0) {
            deviceInfo.setSubDevType(String.valueOf(subModelId));
            LogUtil.info(TAG, "parseSubDevTypeIntoDeviceInfo from subModelId " + subModelId);
        } else {
            Object subDevType = ProfileUtil.getLocalPropertyValue(deviceInfo.getDevice(), "deviceInfo", "subDevType");
            // Non-String profile values are ignored and leave subDevType unset.
            if (subDevType instanceof String) {
                deviceInfo.setSubDevType((String) subDevType);
                LogUtil.info(TAG, "parseSubDevTypeIntoDeviceInfo from profile " + subDevType);
            }
        }
        // 兜底方案，如果profile和subModelId都没取到，则尝试从本地缓存中获取
        if (StringUtil.isNullOrEmpty(deviceInfo.getSubDevType())) {
            String nodeId = deviceInfo.getNodeId();
            if (StringUtil.isNotEmpty(nodeId)) {
                // Goes through the singleton. Its first creation uses the application context
                // rather than a caller's context.
                NodeId2SubDevTypeEntity subDevTypeEntity = HomeRepository.getInstance(
                        HonorApplication.getInstance()).getSubDevTypeByNodeId(nodeId);
                if (subDevTypeEntity != null && StringUtil.isNotEmpty(subDevTypeEntity.getSubDevType())) {
                    deviceInfo.setSubDevType(subDevTypeEntity.getSubDevType());
                    LogUtil.info(TAG, "parseSubDevTypeIntoDeviceInfo from local map " + subDevTypeEntity.getSubDevType());
                }
            }
        }
    }


    public static void updateQuickMenuAsync(String prodId, String caller, ProductInfoEntity productInfoEntity,
            CountDownLatch countDownLatch) {
        ConfigInfoApiManager.getInstance().getDisplayConfigApi().getQuickMenuAsync(prodId,
                StringUtil.joinWithArrow(caller, "updateQuickMenu"),
                (code, list) -> updateQuickMenu(productInfoEntity, countDownLatch, code, list));
    }


    /**
     * Double-checked locking on deviceLock. The volatile field makes a fully constructed instance
     * visible to threads that skip the lock. The context is used only for the first creation and
     * is ignored after that.
     */
    public static HomeRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (deviceLock) {
                if (instance == null) {
                    instance = new HomeRepository(context);
                }
            }
        }
        return instance;
    }




    /**
     * Returns null, not an empty string, for a null or empty list. A null element still gets its
     * separator, so [a, null, b] gives "a,,b" and positions are kept.
     */
    public static final String joinFolderIds(List<Folder> folders) {
        if (folders == null || folders.size() == 0) {
            LogUtil.debug(TAG, "null list");
            return null;
        }

        final int size = folders.size();
        final StringBuilder sb = new StringBuilder();

        for (int i = 0; i < size; i++) {

            if (i != 0) {
                sb.append(",");
            }
            final Folder item = folders.get(i);
            if (item != null) {
                sb.append(item.getFolderId());
            }
        }

        return sb.toString();
    }


    /**
     * 构建用户常用设备夹
     *
     * @param mRoom            房间信息
     * @param roomId           设备归属类型（共享/私有）
     * @param devInfo          设备信息
     * @param productInfoModel productInfoEntity map
     * @return 用户常用设备夹
     */
    public static final UsualFolder buildUsualFolder(RoomInfo mRoom, String roomId, DevInfoEntity devInfo,
            HashMap<String, ProductInfoEntity> productInfoModel) {
        if (devInfo == null) {
            return null;
        }
        UsualFolder folder = new UsualFolder();
        DeviceInfo deviceInfo = buildDeviceInfo(
                DataBuilder.createDeviceInfo(devInfo.devId, "folder", 0), devInfo, mRoom,
                "shared_device".equals(roomId), "private_device".equals(roomId),
                productInfoModel);
        if (deviceInfo != null) {
            folder.setFolderId(deviceInfo.getDevId());
            folder.setDevType(deviceInfo.getDevType());
            folder.setFolderName(deviceInfo.getDevName());
            folder.addDeviceInfo(deviceInfo);
            return folder;
        }
        return null;
    }


    /**
     * Like buildUsualFolder, but the folder id comes from the caller instead of the device id.
     */
    public static Folder buildFolder(String folderId, RoomInfo mRoom, String roomId, DevInfoEntity devInfo,
            HashMap<String, ProductInfoEntity> productInfoModel) {

        if (devInfo == null) {
            return null;
        }

        Folder folder = new Folder();
        folder.folderId = folderId;
        DeviceInfo deviceInfo = buildDeviceInfo(
                DataBuilder.createDeviceInfo(folderId, "folder", 0),
                devInfo, mRoom,
                "shared_device".equals(roomId),
                "private_device".equals(roomId),
                productInfoModel);

        if (deviceInfo != null) {
            folder.addDeviceInfo(deviceInfo);
            return folder;
        }
        return null;

    }


    /**
     * The callback fills manufacture[0] and counts the latch down exactly once. The result code is
     * ignored, so a failed query leaves whatever value was delivered.
     */
    public static void queryManufactureName(ProductProfile productProfile, String[] manufacture, CountDownLatch countDownLatch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(
                productProfile.getProdId(),
                "manufactureName",
                (code, manufactureName) -> setFirstStringAndCountDown(manufacture, countDownLatch, code, manufactureName)
        );
    }


    public static void queryProductName(String prodId, String[] prdName, ProductProfile productProfile,
            CountDownLatch countDownLatch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prodId, "prdName",
                (code, name) -> setProductNameFromProfile(prdName, productProfile, countDownLatch, code, name));
    }


    public static void queryProductInfoAsync(ProductProfile profile, String caller, String[] productInfo,
            CountDownLatch countDownLatch) {
        String queryTag = StringUtil.joinWithArrow(caller, "queryAndUpdateProductInfoInner");
        AppProxyUtil.getProxy().getPrdIconAsync(profile, queryTag, queryResult -> setStringAndCountDown(productInfo, countDownLatch, queryResult));
    }


    /**
     * Every one of these callbacks must count down exactly once. Otherwise a caller waiting on a
     * latch sized to its number of queries would block.
     */
    public static void setFirstStringAndCountDown(String[] values, CountDownLatch countDownLatch, int code, String value) {
        values[0] = value;
        countDownLatch.countDown();
    }


    public static void setStringAndCountDown(String[] values, CountDownLatch countDownLatch, String value) {
        values[0] = value;
        countDownLatch.countDown();
    }


    /**
     * An empty or null display text falls back to baseInfo.prdName from the product profile before
     * counting down.
     */
    public static void setProductNameFromProfile(String[] prdName, ProductProfile productProfile, CountDownLatch countDownLatch, int code, String name) {
        prdName[0] = name;
        if (StringUtil.isNullOrEmpty(name)) {
            prdName[0] = (String) ProfileUtil.getPropertyValue4(productProfile, "baseInfo", "prdName");
        }
        countDownLatch.countDown();
    }


    public static void saveProductEntity(HomeRepository hr, ProductInfoEntity productInfoEntity, boolean saveCiphertext) {
        hr.updateProductInfo(productInfoEntity, saveCiphertext);
    }


    public static ProductInfoEntity buildProductInfo(HomeRepository hr, ProductModelInfo productModelInfo, String productId, String caller) {
        return hr.queryAndUpdateProductInfoInner(productModelInfo, productId, caller);
    }


    public static void resetCache(HomeRepository hr) {
        hr.updateWidgetsOnVisible();
    }


    public static List loadFamilyBeans(IFamilySpaceService service) {
        return service.getFamilyMemberService().getCachedFamilies();
    }


    public static List queryFamilyBeans(IFamilySpaceService service) {
        return service.getFamilyMemberService().getCachedFamilies();
    }


    public static String getLogTag() {
        return TAG;
    }


    public static boolean isProdIdNotInList(List prodIds, DeviceProfile profile) {
        return !prodIds.contains(profile.getProdId());
    }


    public static boolean isSameCloudId(String cloudId, Device device) {
        return device != null && TextUtils.equals(cloudId, device.getCloudId());
    }


    public static List filterEnabledDevices(List folders, HomeDetailInfo detail) {
        return sortFolders(folders, detail);
    }


    public static void syncFolderDevices(HomeRepository hr, List handoffs, List nodeIds) {
        hr.queryBatchHealthDevice(handoffs, nodeIds);
    }


    public static void dispatchApplyDeviceProfile(HomeRepository hr, String nodeId, int type, DeviceProfile profile) {
        hr.applyDeviceProfile(nodeId, type, profile);
    }


    public static void unbindNodeDevice(HomeRepository hr, String nodeId, String cloudId) {
        hr.handleDeviceOffline(nodeId, cloudId);
    }


    public static void bindNodeDevice(HomeRepository hr, String nodeId, String cloudId) {
        hr.handleDeviceOnline(nodeId, cloudId);
    }


    public static void updateCloudIdDevice(HomeRepository hr, String nodeId, String cloudId) {
        hr.handleDeviceRegistered(nodeId, cloudId);
    }


    public static void updateNodeCloudId(HomeRepository hr, String nodeId, String cloudId) {
        hr.handleDeviceUnregistered(nodeId, cloudId);
    }


    public static void notifyFlowableCompletion(String[] nodeIds, Integer result) throws Throwable {
        FlowableFactory.notifyObservers(nodeIds);
    }


    public static void updateDeviceNodeId(HomeRepository hr, String nodeId, String cloudId) {
        hr.handleDeviceUpdate(nodeId, cloudId);
    }


    public static void removeDeviceIdFromCache(HomeRepository hr, String nodeId) {
        hr.completeDeviceUpdate(nodeId);
    }


    public static void dispatchDeviceProfile(HomeRepository hr, String nodeId, String cloudId, int type, DeviceProfile profile, boolean reportUsed) {
        hr.doTextIdentifyAndMask(nodeId, cloudId, type, profile, reportUsed);
    }


    public static void dispatchDeviceIdList(HomeRepository hr, List deviceIds) {
        hr.dealHealthDeviceList(deviceIds);
    }


    public static void dispatchHomeFolders(HomeRepository hr, HomeDetailInfo homeDetail, List handoff) {
        hr.addSharedDeviceFolders(homeDetail, handoff);
    }


    public static void dispatchProductMap(HomeRepository hr, Map products) {
        hr.removeUnsupportedDevices(products);
    }


    public static void removeDevicesByIds(HomeRepository hr, List deviceIds) {
        hr.dealHealthDevice(deviceIds);
    }


    public static void handleErrorLog(Throwable throwable) throws Throwable {
        LogUtil.warn(TAG, "error--->", throwable.getMessage());
    }


    public static void removeDeviceById(HomeRepository hr, String nodeId) {
        hr.syncDeviceInfo(nodeId);
    }


    public static void dispatchFourLists(HomeRepository hr, Set ids, List personalList, List shareList, List bleList) {
        hr.classifyDevices(ids, personalList, shareList, bleList);
    }


    public static void dispatchSetDetailList(HomeRepository hr, Set ids, HomeDetailInfo detail, List deviceList) {
        hr.addShareDevices(ids, detail, deviceList);
    }


    public static void dispatchSetDetailLists(HomeRepository hr, Set ids, HomeDetailInfo detail, List personalList, List shareList) {
        hr.collectPersonalDevices(ids, detail, personalList, shareList);
    }


    public static void refreshFolders(HomeRepository hr, List folders) {
        hr.setDeviceRightsStatusByHome(folders);
    }


    public static Folder dispatchBuildFolder(String folderId, RoomInfo mRoom, String roomId, DevInfoEntity devInfo, HashMap productInfoModel) {
        return buildFolder(folderId, mRoom, roomId, devInfo, productInfoModel);
    }


    public static void refreshDeviceGroups(HomeRepository hr, List groups) {
        hr.refreshDeviceGroupsAsync(groups);
    }


    public static List dispatchBuildDevices(HomeRepository hr, List personalDevices, HomeDetailInfo detail, Map rooms, Map productModels, Map deviceIdMap) {
        return hr.buildDeviceInfoList(personalDevices, detail, rooms, productModels, deviceIdMap);
    }


    public static void dispatchSetAndList(HomeRepository hr, Set ids, List backupList) {
        hr.addSpecialDevices(ids, backupList);
    }


    public static Boolean alwaysTrue(Object[] array) throws Throwable {
        return Boolean.TRUE;
    }


    public static void dispatchDeviceSingles(HomeRepository hr, List rightsSingles, DeviceInfo device) {
        hr.addPluginInfoTask(rightsSingles, device);
    }


    public static void dispatchSetListsMerge(HomeRepository hr, Set ids, List personalList, List shareList) {
        hr.collectDeviceInfos(ids, personalList, shareList);
    }


    public static void refreshHomeDetail(HomeRepository hr, HomeDetailInfo detail) {
        hr.hashRoomDevIds(detail);
    }


    public static DevInfoEntity queryDevInfoEntity(HomeRepository hr, String nodeId) {
        return hr.getWearEntity(nodeId);
    }


    public static DeviceInfo fetchDeviceInfo(HomeRepository hr) {
        return hr.getThirdAudioDevice();
    }


    public static DeviceInfo fetchLastDeviceInfo(HomeRepository hr) {
        return hr.getThirdRouterDevice();
    }


    public static void stopPropertySubscribe() {
        PropertySubscribeManager.getInstance().unSubscribeAll();
    }


    public static Object getDataLock() {
        return dataLock;
    }


    public static List groupDeviceLists(List rooms, HomeDetailInfo detail) {
        return sortRoomList(rooms, detail);
    }


    public static DeviceInfo parseFamilyDevice(FamilyParentHelperDevice heDevice) {
        return buildFamilyDeviceInfo(heDevice);
    }


    /**
     * Family-member entries always show as online and personal. devId and nodeId both carry the
     * bound user id.
     */
    public static DeviceInfo buildFamilyDeviceInfo(FamilyParentHelperDevice heDevice) {
        DeviceInfo deviceInfo = new DeviceInfo();
        if (heDevice == null) {
            LogUtil.info(TAG, "Find devices from family is null.");
            return null;
        }
        deviceInfo.setDevName(heDevice.getDeviceName());
        deviceInfo.setDevType("FAMILY");
        deviceInfo.setFamilyDevModel(heDevice.getDeviceType());
        deviceInfo.setSharedDevice(false);
        deviceInfo.setPersonalDevice(true);
        deviceInfo.setModelId(String.valueOf(heDevice.getModelId()));

        deviceInfo.setDevId(heDevice.getBindUserId());
        deviceInfo.setNodeId(heDevice.getBindUserId());

        List<FamilyBean> familyBeans = KExt.mapIfNotNull(IFamilySpaceService.get(),
                service -> queryFamilyBeans(service));
        // Stays empty when no family id matches, so the room name is blank. The first matching
        // family wins.
        String familyName = "";
        if (familyBeans != null) {
            for (FamilyBean familyBean : familyBeans) {
                if (StringUtil.isSameString(familyBean.getFamilyId(), heDevice.getFamilyId())) {
                    familyName = familyBean.getFamilyNickName();
                    LogUtil.debug(TAG, "Find family name = " + SecurityUtil.anonymizeName(familyName));
                    break;
                }
            }
        }
        deviceInfo.setRoomId(heDevice.getFamilyId());
        deviceInfo.setRoomName(familyName);
        deviceInfo.setStatus("Online");
        deviceInfo.setDeviceUrl(heDevice.getDeviceUrl());
        deviceInfo.setTabId("family");
        deviceInfo.setTabTitle(StringUtil.getLocalizedString(HonorApplicationUtil.getContext(), R.string.family_member));

        return deviceInfo;
    }


    public static void applyFamilyRoomToDevices(DeviceInfo deviceInfo, FamilyBean familyBean) {
        if (familyBean != null) {
            List<String> deviceIds = familyBean.getUseDevList();
            if (deviceIds != null) {
                deviceIds.forEach(deviceId -> applyFamilyRoomToDevice(deviceInfo, familyBean, deviceId));
            }
        }
    }


    /**
     * Only the device whose devId equals this entry is moved into the family room.
     */
    public static void applyFamilyRoomToDevice(DeviceInfo deviceInfo, FamilyBean familyBean, String deviceId) {
        if (TextUtils.equals(deviceId, deviceInfo.getDevId())) {
            deviceInfo.setRoomName(familyBean.getFamilyNickName());
            deviceInfo.setRoomId(familyBean.getFamilyId());
            deviceInfo.setTabId("family");
            deviceInfo.setTabTitle(StringUtil.getLocalizedString(HonorApplicationUtil.getContext(),
                    R.string.family_member));
        }
    }


    /**
     * Sorts ascending by sort value. For example, 3 versus 5 gives -2, so 3 comes first. The
     * result is only correct while the difference fits in an int.
     */
    public static int compareBySort(DeviceInfo first, DeviceInfo second) {
        return first.getSort() - second.getSort();
    }


    public static List getQuestionInvestigations(HomeRepository hr) {
        return hr.questionInvestigationList;
    }


    public static Set getDeviceIdSet(HomeRepository hr) {
        return hr.deviceIdSet2;
    }


    public static void setSyncState(HomeRepository hr, int state) {
        hr.pendingCount = state;
    }


    public static ConcurrentHashMap getSharedDevInfoCache(HomeRepository hr) {
        return hr.bleDevices;
    }


    public static HashMap getProductInfoMap(HomeRepository hr) {
        return hr.productInfoMap;
    }


    /**
     * An empty list passes null to the handler. A null handler means nothing is delivered.
     */
    public static void acceptFirstFeedbackDevice(List devices, java.util.function.Consumer handler) {
        FeedBackDeviceInfo device = devices.size() > 0 ? (FeedBackDeviceInfo) devices.get(0) : null;
        if (handler != null) {
            handler.accept(device);
        }
    }


    public static void setLiteSwitchStatus(int status, LiteDevice.Builder builder) {
        builder.setSwitchStatus(status);
    }


    public static void reportNewDeviceProd(String prodId, String nodeId) {
        // 上报新增产品
        LinkedHashMap<String, String> searchMap = new LinkedHashMap<>();
        searchMap.put("prdId", prodId);
        searchMap.put("source", nodeId);
        HAUtil.reportEvent880012100WithMap("030001201", "dm_new_device_prod", searchMap);
    }


    /**
     * Never returns null. Empty input, a null bean or a missing service list all give an empty
     * map. Malformed JSON makes Gson throw instead.
     */
    public static Map<String, String> parsePropertyMap(String jsonStr) {
        Map<String, String> propertyMap = new HashMap<>();
        if (TextUtils.isEmpty(jsonStr)) {
            return propertyMap;
        }

        PropertyBean bean = new Gson().fromJson(jsonStr, PropertyBean.class);
        if (bean == null) {
            return propertyMap;
        }
        List<PropertyBean.ServiceListDTO> serviceList = bean.getServiceList();
        if (serviceList == null) {
            return propertyMap;
        }
        for (PropertyBean.ServiceListDTO serviceListDTO : serviceList) {
            // Only the "deviceInfo" service contributes properties.
            if (serviceListDTO == null || !"deviceInfo".equals(serviceListDTO.getId())) {
                continue;
            }
            List<PropertyBean.ServiceListDTO.PropertyListDTO> propertyList = serviceListDTO.getPropertyList();
            if (propertyList == null) {
                continue;
            }
            for (PropertyBean.ServiceListDTO.PropertyListDTO propertyListDTO : propertyList) {
                if (propertyListDTO == null) {
                    continue;
                }
                // If two properties share an id, the later one overwrites the earlier one.
                propertyMap.put(propertyListDTO.getId(), propertyListDTO.getValue());
            }
        }
        return propertyMap;
    }


    /**
     * A ConcurrentSkipListSet keeps ids sorted and rejects null elements.
     */
    public final Set<String> idSet = new ConcurrentSkipListSet<>();


    /**
     * Builds camera entries only for devices whose devType is "104". A null folder gives an empty
     * list, and null entries are skipped.
     */
    public static List buildCameraDeviceList(Folder folder) throws Throwable {
        List cameraDeviceInfoList = new ArrayList();
        if (folder == null) {
            return cameraDeviceInfoList;
        }
        List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo == null) {
                continue;
            }
            String type = deviceInfo.getDevType();
            String nodeId = deviceInfo.getNodeId();
            LogUtil.logInfo(TAG, "getCameraDevices devType " + type);
            if ("104".equals(type)) {
                CameraDeviceInfo cameraDeviceInfo = new CameraDeviceInfo();
                DeviceProfile deviceProfile = deviceInfo.getDevice();
                cameraDeviceInfo.setOnlineStatus(deviceInfo.getStatus());
                HashMap<String, String> infoMap;
                String mac;
                String sn;
                String thirdId;
                String verifyId;
                // The decrypted sn and mac are written into the map from the camera cache and read
                // back from it below, alongside the third-party and verify ids that only the cache
                // supplies.
                infoMap = CameraManager.getInstance().getDeviceInfoCache(nodeId);
                infoMap.put("get_sn", CipherManager.getInstance().decrypt(deviceInfo.getDevSn()));
                infoMap.put("get_mac", CipherManager.getInstance().decrypt(deviceInfo.getDevMac()));

                CameraManager.getInstance().initAlarmInfo(deviceProfile, deviceInfo.getProdId(), nodeId);

                mac = infoMap.get("get_mac");
                cameraDeviceInfo.setDevMac(mac);
                LogUtil.logInfo(TAG, "getCameraDevices mac: " + SecurityUtil.maskContact(mac));
                sn = infoMap.get("get_sn");
                LogUtil.logDebug(TAG, "getCameraDevices sn---->" + SecurityUtil.maskContact(sn));
                cameraDeviceInfo.setSn(sn);
                thirdId = infoMap.get("get_third_id");
                cameraDeviceInfo.setThirdDevId(thirdId);
                LogUtil.logInfo(TAG, "getCameraDevices thirdId: " + SecurityUtil.maskContact(thirdId));
                verifyId = infoMap.get("get_verify_id");
                cameraDeviceInfo.setVerifyId(verifyId);
                LogUtil.logInfo(TAG, "getCameraDevices verifyId: " + SecurityUtil.maskContact(verifyId));

                cameraDeviceInfo.setDevName(deviceInfo.getDevName());
                cameraDeviceInfo.setHonorDevId(deviceInfo.getDevId());
                cameraDeviceInfo.setNodeId(nodeId);
                cameraDeviceInfo.setProdId(deviceInfo.getProdId());
                cameraDeviceInfo.setDevType(type);
                String deviceType = deviceInfo.getDeviceType();
                // device types 2 and 6 get role "1", all others "0"
                boolean isShare = StringUtil.isSameString(deviceType, String.valueOf(2)) || StringUtil.isSameString(deviceType, String.valueOf(6));
                LogUtil.logInfo(TAG, "getCameraDevices  deviceType " + deviceType);
                cameraDeviceInfo.setRole(isShare ? "1" : "0");
                cameraDeviceInfoList.add(cameraDeviceInfo);
            }
        }
        return cameraDeviceInfoList;
    }


    /**
     * A null source list is logged and ignored.
     */
    public static void appendCameraDeviceInfos(List cameraDeviceInfoList, List cameraDeviceInfo) throws Throwable {
        if (cameraDeviceInfo != null) {
            cameraDeviceInfoList.addAll(cameraDeviceInfo);
        } else {
            LogUtil.logWarn(TAG, "cameraDeviceInfo is null");
        }
    }


    public static void invokeBuildFeedbackDeviceInfo(HomeRepository repository, ProductInfoEntity productInfoEntity,
                                                     String[] categoryId, String[] prodCategoryId, String[] subCategoryId,
                                                     String[] devName, String[] devDesc, String[] uintPrice, String devId,
                                                     DevInfoEntity entity, List feedbackDeviceInfoList, Runnable runnable,
                                                     String partnerId) {
        repository.addFeedBackDeviceInfo(productInfoEntity, categoryId, prodCategoryId, subCategoryId, devName, devDesc,
                uintPrice, devId, entity, feedbackDeviceInfoList, runnable, partnerId);
    }


    public static void logIterableDevicesError(Throwable e) throws Throwable {
        LogUtil.logError(TAG, "Iterable devices error " + e);
    }


    public static void applySwitchStatus(int switchStatus, LiteDevice.Builder builder) {
        builder.setSwitchStatus(switchStatus);
    }


    /**
     * Both special devices go into the default room, and their ids are recorded so later passes
     * skip them. A null result from either builder is simply left out.
     */
    public final void addSpecialDevices(Set<String> processedDeviceIds, List<DeviceInfo> deviceList) {
        RoomInfo room = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        DeviceInfo firstDeviceInfo = getThirdRouterDevice();
        if (firstDeviceInfo != null) {
            firstDeviceInfo.setRoom(room);
            deviceList.add(firstDeviceInfo);
            processedDeviceIds.add(firstDeviceInfo.getDevId());
        }
        DeviceInfo secondDeviceInfo = getThirdAudioDevice();
        if (secondDeviceInfo != null) {
            secondDeviceInfo.setRoom(room);
            deviceList.add(secondDeviceInfo);
            processedDeviceIds.add(secondDeviceInfo.getDevId());
        }
    }


    public DeviceInfo getDeviceInfoByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "deviceFind_by nodeId is null.");
            return null;
        }
        DeviceInfo deviceInfo = null;
        // deviceMap is keyed by nodeId, with personalDeviceMap as the fallback. Returns null for
        // an empty id or when neither map has it.
        DevInfoEntity entity = deviceMap.get(nodeId);
        if (entity == null) {
            entity = personalDeviceMap.get(nodeId);
        }

        if (entity == null) {
            return deviceInfo;
        }

        deviceInfo = new DeviceInfo();
        String prodId = entity.prodId;
        deviceInfo.setProdId(prodId);
        deviceInfo.setNodeId(nodeId);

        deviceInfo.setDevId(entity.devId);
        deviceInfo.setPartnerId(entity.partnerId);
        deviceInfo.setDeviceType(entity.devType);
        deviceInfo.setDevName(entity.devName);
        fillSubDevType(deviceInfo);
        // The stored mac is preferred and the profile's deviceInfo mac property is the fallback.
        // The mac stays unset if neither exists.
        if (TextUtils.isEmpty(entity.devMac)) {
            Object deviceMac = ProfileUtil.getLocalPropertyValue(entity.profile,
                    "deviceInfo", "mac");
            if (deviceMac != null) {
                deviceInfo.setDevMac(deviceMac.toString());
            }
        } else {
            deviceInfo.setDevMac(entity.devMac);
        }
        deviceInfo.setUdid(entity.udid);
        // A device manager failure is only logged, and the result is still returned without a
        // third-party id.
        try {
            Device device = deviceProfileManager.getDeviceByIdNew(nodeId);
            if (device != null) {
                deviceInfo.setThirdDevId(device.getThirdDevId());
            }
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getDeviceInfoByNodeId device from dm error: " + e.getMessage());
        }
        ProductInfoEntity productInfoEntity = productInfoMap.get(prodId);
        // Device type and category come from the cached product profile. They stay unset if the
        // product is not in productInfoMap.
        if (productInfoEntity != null && productInfoEntity.modelInfo != null && productInfoEntity.modelInfo.getProfile() != null) {
            deviceInfo.setDevType(ProfileUtil.getProdSubTypeId(productInfoEntity.modelInfo.getProfile()));
            deviceInfo.setCategoryId(ProfileUtil.getProdTypeId(productInfoEntity.modelInfo.getProfile()));
        }
        LogUtil.logInfo(TAG, "getDeviceInfoByNodeId success");
        return deviceInfo;
    }

    /**
     * Answers the devices of the given node ids that the repository holds, in the order asked;
     * unknown ids are left out.
     */
    public void queryDevices(List<String> nodeIds, DeviceCallback callback) {
        List<DeviceInfo> devices = new ArrayList<>();
        if (nodeIds != null) {
            for (String nodeId : nodeIds) {
                DeviceInfo deviceInfo = getDeviceInfoByNodeId(nodeId);
                if (deviceInfo != null) {
                    devices.add(deviceInfo);
                }
            }
        }
        callback.onSuccess(devices);
    }



    /**
     * Synchronized so that two syncs never interleave their reads and writes of deviceMap,
     * bleDevices and the DAOs.
     */
    public final synchronized void syncProfiles(List<DeviceProfile> devices, Set<String> onLineDeviceSet, String writeDeviceName) {
        LogUtil.logInfo(TAG, "syncProfileInner start");
        // 记录本次数据库和cloud比较后需要删除的数据的nodeId
        Set<String> deleteNodeIdList = new HashSet<>();
        deleteNodeIdList.addAll(deviceMap.keySet());
        HashMap<String, DevInfoEntity> updateMap = new HashMap<>();
        HashMap<String, DevInfoEntity> addedMap = new HashMap<>();
        Set<String> productIdList = new HashSet<>();
        HashMap<String, String> devId2NodeIds = new HashMap<>();
        HashMap<String, String> prdId2NodeIds = new HashMap<>();
        for (DeviceProfile device : devices) {
            if (device == null) {
                LogUtil.logInfo(TAG, "device is null!");
                continue;
            }
            LogUtil.logDebug(TAG, "syncProfileInner devName = " + SecurityUtil.maskContact(device.getDeviceName()));
            // The name is replaced before the profile is serialized below, so both the comparison
            // with devJson and any JSON written back carry the processed name rather than the raw
            // cloud one.
            device.setDeviceName(textIdentifyProxy.doTextIdentifyAndMaskSync2(device.getDeviceName(), false));
            final String nodeId = device.getNodeId();
            LogUtil.logInfo(TAG, "cloud id = " + SecurityUtil.maskEdges(device.getDeviceId()) + " nodeId=" + SecurityUtil.maskEdges(nodeId));
            if (!StringUtil.isNullOrEmpty(device.getDeviceId())) {
                // Only devices with a non-empty cloud device id feed the id maps. This runs before
                // any of the skips below, so stale, recently deleted and dropped devices are still
                // mapped. prdId2NodeIds keeps one nodeId per product: two devices of product P
                // with nodes n1 then n2 leave P -> n2.
                devId2NodeIds.put(device.getDeviceId(), nodeId);
                prdId2NodeIds.put(device.getProdId(), nodeId);
            }
            DevInfoEntity devInfoEntity;
            if (deleteNodeIdList.contains(nodeId)) {
                // cloud有数据db也有数据
                deleteNodeIdList.remove(nodeId);
                // The serialized cloud profile is compared with the stored devJson to decide
                // whether anything changed. The name was already replaced above, so a different
                // masking result alone also counts as a change.
                final String buildJSONString = JSON.toJSONString(device);
                LogUtil.logInfo(TAG, "build device info json " + buildJSONString.length());
                devInfoEntity = deviceMap.get(nodeId);

                // A local row newer than the cloud copy is left untouched. It goes into neither
                // updateMap nor resetDevStatusByAccessMode, but its product id is still recorded
                // so product info is fetched for it.
                if (devInfoEntity.updateTime > device.getUpdateTime()) {
                    // 本地数据时间大于服务器数据时间，则不更新本地的数据
                    LogUtil.logInfo(TAG, "syncProfileInner data old: " + SecurityUtil.maskEdges(devInfoEntity.nodeId));
                    productIdList.add(devInfoEntity.prodId);
                    continue;
                } else {
                    LogUtil.logInfo(TAG, "build device info devJson " + devInfoEntity.devJson.length());
                    if (buildJSONString.equals(devInfoEntity.devJson)) {
                        LogUtil.logInfo(TAG, "build device info entity.devJson is equal");
                        // 数据库的在线状态和最新获取的cloud数据在线状态不相等
                        if (("Online".equals(devInfoEntity.devStatus) && !onLineDeviceSet.contains(nodeId)) || (onLineDeviceSet.contains(nodeId) && !"Online".equals(devInfoEntity.devStatus))) {
                            // Devices with pairMode 3 keep their stored status and the online set
                            // never changes it. The same rule holds in the update and add
                            // branches.
                            if (devInfoEntity.pairMode != 3) {
                                devInfoEntity.devStatus = onLineDeviceSet.contains(nodeId) ? "Online" : "Offline";
                            }
                            devInfoEntity.switchOn = ProfileUtil.isSwitchOn(devInfoEntity, false);
                            ProfileUtil.setMideaSwitchValue(devInfoEntity);
                            updateChildWatchEntity(devInfoEntity);
                            updateMap.put(nodeId, devInfoEntity);
                        } else {
                            updateChildWatchEntity(devInfoEntity);
                        }
                    } else {
                        LogUtil.logInfo(TAG, "build device info entity.devJson is update");
                        if (devInfoEntity.pairMode != 3) {
                            devInfoEntity.devStatus = onLineDeviceSet.contains(nodeId) ? "Online" : "Offline";
                        }
                        // 解析到新的设备信息
                        ProfileUtil.fillDevInfoEntity(devInfoEntity, device, buildJSONString);
                        devInfoEntity.switchOn = ProfileUtil.isSwitchOn(devInfoEntity, false);
                        ProfileUtil.setMideaSwitchValue(devInfoEntity);
                        updateChildWatchEntity(devInfoEntity);
                        updateMap.put(nodeId, devInfoEntity);
                    }
                    updateHealthWearState(devInfoEntity, false);
                    LogUtil.logInfo(TAG, "build device info for nodeId = " + SecurityUtil.maskEdges(devInfoEntity.nodeId) + " update success; status" + devInfoEntity.devStatus);
                }
            } else {
                // A cloud device that is absent from memory but was recently deleted locally is
                // not re-added.
                if (isRecentlyUpdated(device.getDevId())) {
                    LogUtil.logInfo(TAG, "build device info for addedMap device is delete");
                    continue;
                }
                // cloud有，db没有,数据库无此设备，需要添加
                devInfoEntity = ProfileUtil.createDevInfoEntity(device, 0);
                if (devInfoEntity.pairMode != 3) {
                    devInfoEntity.devStatus = onLineDeviceSet.contains(nodeId) ? "Online" : "Offline";
                }
                devInfoEntity.switchOn = ProfileUtil.isSwitchOn(devInfoEntity, false);
                ProfileUtil.setMideaSwitchValue(devInfoEntity);
                updateChildWatchEntity(devInfoEntity);
                if (isDeviceSupported(devInfoEntity.prodId)) {
                    continue;
                }
                notifyDeviceUpdatedAsync(devInfoEntity.prodId, "DM");
                // A new device is kept only if the device manager returns it. A null result or a
                // DeviceException drops it without a log, although the update notification above
                // has already been sent.
                try {
                    Device remoteDevice = deviceProfileManager.getDeviceByIdNew(devInfoEntity.nodeId);
                    if (remoteDevice == null) {
                        continue;
                    }
                } catch (DeviceException e) {
                    continue;
                }
                addedMap.put(nodeId, devInfoEntity);
                LogUtil.logInfo(TAG,
                        "build device info for addedMap nodeId = " + SecurityUtil.maskEdges(devInfoEntity.nodeId) + " add success; status" + devInfoEntity.devStatus);
            }
            // Reached only by updated and newly added devices. Every skip above bypasses both the
            // product id record and the access-mode reset.
            productIdList.add(device.getProdId());
            resetDevStatusByAccessMode(devInfoEntity);
        }
        putDevId2NodeIdMapData2(devId2NodeIds);
        putPrdIdNodeIdMapData(prdId2NodeIds);
        // New entities enter deviceMap only after the loop, so the membership test above reflects
        // the memory state at the start of the sync. Their health wear state is set once they are
        // in the map.
        deviceMap.putAll(addedMap);
        for (DevInfoEntity devInfoEntity : addedMap.values()) {
            updateHealthWearState(devInfoEntity, false);
        }
        for (String nodeId : deviceMap.keySet()) {
            if (StringUtil.isNullOrEmpty(nodeId)) {
                continue;
            }
            DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
            if (devInfoEntity == null) {
                continue;
            }
            //  找到 同一mac设备 -> 蓝牙
            for (DevInfoEntity bleEntity : bleDevices.values()) {
                if (!TextUtils.isEmpty(devInfoEntity.devId)
                        && StringUtil.isSameString(devInfoEntity.devMac, bleEntity.devMac)) {
                    devInfoEntity.devStatus = bleEntity.devStatus;
                    devInfoEntity.batterys = bleEntity.batterys;
                    devInfoEntity.chargingState = bleEntity.chargingState;
                    devInfoEntity.pairMode = bleEntity.pairMode;
                    bleDevices.remove(bleEntity.devMac);
                    personalDeviceMap.remove(bleEntity.devMac);
                    // 从蓝牙设备列表和数据库中移除该设备
                    BleDeviceManager.getInstance(context).removeBleDevice(bleEntity.devMac, false);
                    BleDeviceEntity bleDeviceEntity = bleDeviceDao.findByMac(bleEntity.devMac);
                    if (bleDeviceEntity != null) {
                        bleDeviceDao.delete(bleDeviceEntity);
                    }
                }
            }
            // Runs after the BLE merge, so for models that are not special the whitelist pair mode
            // replaces the one just copied from the BLE entry.
            if (!DeviceCommonUtil.isSpecialDeviceModel(devInfoEntity.prodId)) {
                int gotPairMode = BluetoothUtil.getWhitelistPairMode(devInfoEntity.prodId);
                devInfoEntity.pairMode = gotPairMode;
            }
        }

        LogUtil.logInfo(TAG, "build device info mDeviceMap size = " + deviceMap.size());

        // This is a live view of productInfoMap, not a copy. The async task reads whatever the map
        // holds when it runs, after the queryProductInfo calls below.
        Set<String> productIdListLocal = productInfoMap.keySet();
        // 查询本地尚未缓存的产品信息
        for (String delProductId : productIdList) {
            if (!productIdListLocal.contains(delProductId)) {
                queryProductInfo(delProductId);
            }
        }
        ThreadPoolManager.getInstance().execute(() -> {
            syncDeviceSets(productIdListLocal, productIdList);
        });


        LogUtil.logInfo(TAG, "build device info insert addedMap size " + addedMap.size());
        // New rows are inserted before processExtraInfo runs on them, and updates are written
        // afterwards. Then the whole in-memory device list is pushed to the lite device handler,
        // including rows not changed in this pass.
        devInfoDao.insertAll(addedMap.values());
        if (!addedMap.isEmpty()) {
            for (DevInfoEntity entity : addedMap.values()) {
                processExtraInfo(entity);
            }
        }

        // 更新数据
        devInfoDao.updateAll(updateMap.values());
        LiteDeviceDSHandlerCenter.INST.get(2).updateAllData(new ArrayList<>(this.deviceMap.values()));
        LogUtil.logInfo(TAG, "build device info update updateMap size " + updateMap.size());
        LogUtil.logInfo(TAG, "syncProfileInner end");
    }


    /**
     * Fills personalDeviceList in a fixed order: cloud private devices, BLE devices, the infrared
     * device, third-party devices, then the remaining personal-product entries from deviceMap.
     * Each earlier step records its devId in processedSpecialDevices so the last step does not add
     * it twice.
     */
    public final void collectPersonalDevices(Set<String> processedSpecialDevices,
                                             HomeDetailInfo homeDetailInfo,
                                             List<DeviceInfo> thirdPartyDeviceList,
                                             List<DeviceInfo> personalDeviceList) {
        // 0.获取所有个人设备
        List<com.hihonor.magichome.homemanager.DeviceInfo> allPersonalDeviceInfo = homeDetailInfo.getPrivateDeviceList();
        RoomInfo personalRoom = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());

        // 从后台服务获取个人设备数据
        if (allPersonalDeviceInfo != null) {
            for (com.hihonor.magichome.homemanager.DeviceInfo deviceInfo : allPersonalDeviceInfo) {
                String nodeId = devIdToNodeIdMap.get(deviceInfo.devId);
                // Cloud private devices without a known nodeId are skipped.
                if (nodeId == null) {
                    LogUtil.logInfo(TAG, "getDeviceListByHome personal device: " + SecurityUtil.maskEdges(nodeId));
                    continue;
                }
                DevInfoEntity entity = deviceMap.get(nodeId);
                DeviceInfo personalDeviceInfo = buildDeviceInfo(deviceInfo, entity, personalRoom,
                        false, true, productInfoMap);
                if (personalDeviceInfo == null) {
                    continue;
                }
                personalDeviceList.add(personalDeviceInfo);
                processedSpecialDevices.add(personalDeviceInfo.getDevId());
            }
        }

        LogUtil.logInfo(TAG, "addPersonalDeviceList step1, personalDeviceList size= " + personalDeviceList.size());


        // 蓝牙设备列表
        for (String devMac : bleDevices.keySet()) {
            DevInfoEntity dbInfo = personalDeviceMap.get(devMac);
            if (dbInfo != null) {
                DeviceInfo personalDeviceInfo = buildDeviceInfo(DataBuilder.createDeviceInfo(dbInfo.devId, "folder", 0),
                        dbInfo, personalRoom, false, true, productInfoMap);
                if (personalDeviceInfo == null) {
                    continue;
                }
                processedSpecialDevices.add(personalDeviceInfo.getDevId());
                personalDeviceList.add(personalDeviceInfo);
            }
        }

        LogUtil.logInfo(TAG, "addPersonalDeviceList step2, personalDeviceList size= " + personalDeviceList.size());
        if (InfraredDeviceManager.getInstance().isAvailable()) {
            final DeviceInfo infraredDeviceInfo = InfraredDeviceManager.getInstance().getDeviceInfo();
            if (infraredDeviceInfo != null) {
                infraredDeviceInfo.setRoomName(personalRoom.getRoomName());
                infraredDeviceInfo.setRoomId(personalRoom.getRoomId());
                infraredDeviceInfo.setRoom(personalRoom);
                personalDeviceList.add(infraredDeviceInfo);
                processedSpecialDevices.add(infraredDeviceInfo.getDevId());
            }
        }

        LogUtil.logInfo(TAG, "addPersonalDeviceList step3, personalDeviceList size= " + personalDeviceList.size());
        // Third-party devices are moved into the personal room and marked personal and not shared.
        // This changes the objects the caller passed in.
        if (thirdPartyDeviceList.size() > 0) {
            for (int i = 0; i < thirdPartyDeviceList.size(); i++) {
                DeviceInfo deviceInfo = thirdPartyDeviceList.get(i);
                deviceInfo.setRoom(personalRoom);
                deviceInfo.setSharedDevice(false);
                deviceInfo.setPersonalDevice(true);
                personalDeviceList.add(deviceInfo);
                processedSpecialDevices.add(deviceInfo.getDevId());
            }
        }
        LogUtil.logInfo(TAG, "addPersonalDeviceList step4, personalDeviceList size= " + personalDeviceList.size());

        // 添加其余尚未处理的个人设备
        for (DevInfoEntity dbInfo : deviceMap.values()) {
            if (TextUtils.isEmpty(dbInfo.devId)
                    || processedSpecialDevices.contains(dbInfo.devId)) {
                continue;
            }

            // Only products that ProductManager marks personal are added here, and dbInfo.profile
            // must be non-null. This step does not record ids in processedSpecialDevices.
            if (!ProductManager.getInstance().devIsPersonal(dbInfo.profile.getProdId())) {
                continue;
            }

            DeviceInfo personalDeviceInfo = buildDeviceInfo(DataBuilder.createDeviceInfo(dbInfo.devId, "folder", 0),
                    dbInfo, personalRoom, false, true, productInfoMap);
            if (personalDeviceInfo == null) {
                continue;
            }
            personalDeviceList.add(personalDeviceInfo);

            LogUtil.logInfo(TAG, "getDeviceListByHome personal device: " + SecurityUtil.maskUnderscoreSeparated(dbInfo.devId));
        }
        LogUtil.logInfo(TAG, "addPersonalDeviceList step5, personalDeviceList size= " + personalDeviceList.size());
    }


    public DeviceInfo findDeviceInfoByIds(String[] ids) {
        /*现存deviceInfo*/
        HashMap<String, DevInfoEntity> copydeviceMap = new HashMap<>(deviceMap.size());
        copydeviceMap.putAll(deviceMap);

        HashMap<String, DevInfoEntity> copyPersonalDeviceList = new HashMap<>(personalDeviceMap.size());
        copyPersonalDeviceList.putAll(personalDeviceMap);

        HashMap<String, DevInfoEntity> devIdToDevInfo = new HashMap<>();
        HashMap<String, Boolean> devIdToPersonalDevice = new HashMap<>();
        // Personal entries are indexed first and device-map entries second, so which entry an id
        // resolves to depends on the keep rules of these two helpers.
        copyPersonalDeviceList.forEach((nodeId, devInfo) -> {
            putIfAbsentByProdId(devIdToDevInfo, devIdToPersonalDevice, nodeId, devInfo);
        });

        Set<String> prodIdSet = null;
        // If the device manager fails, prodIdSet stays null and that null is passed on to the
        // filter.
        try {
            prodIdSet = deviceProfileManager.getSimpleDeviceInfoList()
                    .stream().map(Device::getProdId).collect(Collectors.toSet());
        } catch (final DeviceException e) {
            LogUtil.logErrorWithThrowable(TAG, "getDeviceInfoByProdId: getSimpleDeviceInfoList ", e);
        }
        Set<String> finalProdIdSet = prodIdSet;
        copydeviceMap.forEach((nodeId, devInfo) -> {
            putFilteredByProdId(finalProdIdSet, devIdToDevInfo, devIdToPersonalDevice, nodeId, devInfo);
        });
        DevInfoEntity devInfo = null;
        boolean isPersonalDeviceList = false;
        // The first id that resolves to an entity wins. The personal flag comes from the last id
        // checked that has one, which may be an earlier id with no entity. An empty array returns
        // null.
        for (String id : ids) {
            devInfo = devIdToDevInfo.get(id);
            Boolean personalDevice = devIdToPersonalDevice.get(id);
            if (personalDevice != null) {
                isPersonalDeviceList = personalDevice;
            }
            if (devInfo != null) {
                break;
            }
        }
        if (devInfo == null) {
            return null;
        }
        final com.hihonor.magichome.homemanager.DeviceInfo deviceInfoDtm = new com.hihonor.magichome.homemanager.DeviceInfo();
        deviceInfoDtm.setDevId(devInfo.devId);
        // No real room is looked up; the node id serves as both room id and room name.
        final RoomInfo defaultRoom = new RoomInfo();
        defaultRoom.setRoomId(devInfo.nodeId);
        defaultRoom.setRoomName(devInfo.nodeId);
        DeviceInfo deviceInfo = buildDeviceInfo(deviceInfoDtm, devInfo, defaultRoom, false, isPersonalDeviceList, productInfoMap);
        if (deviceInfo == null) {
            return null;
        }
        // 把插件信息设置回去
        PluginUtil.resetPluginInfo(deviceInfo, devInfo);

        return deviceInfo;
    }


    public final void addSharedDeviceFolders(HomeDetailInfo sharedDeviceHomeDetail, List<Folder> folderList) {
        RoomInfo roomInfo = RoomUtil.getSharedRoom(HonorApplication.getAppContext());
        List<com.hihonor.magichome.homemanager.DeviceInfo> sharedDeviceInfoList = sharedDeviceHomeDetail.getShareDeviceList();
        if (ListUtil.isEmpty(sharedDeviceInfoList)) {
            LogUtil.logWarn(TAG, "shareDeviceList is isNullOrEmpty");
            return;
        }
        LogUtil.logInfo(TAG, "shareDeviceList size is = " + sharedDeviceInfoList.size());
        // Each shared device needs a devId, a nodeId mapping, an in-memory entity and a built
        // folder. Any missing link skips that device with a warning.
        for (com.hihonor.magichome.homemanager.DeviceInfo deviceInfo : sharedDeviceInfoList) {
            if (TextUtils.isEmpty(deviceInfo.devId)) {
                LogUtil.logWarn(TAG, "deviceInfo.devId is empty");
                continue;
            }
            String nodeId = devIdToNodeIdMap.get(deviceInfo.devId);
            if (TextUtils.isEmpty(nodeId)) {
                LogUtil.logWarn(TAG, "nodeId is empty, devId= " + SecurityUtil.maskEdges(deviceInfo.devId));
                continue;
            }
            DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
            if (devInfoEntity == null) {
                LogUtil.logWarn(TAG, "entity is null, nodeId= " + SecurityUtil.maskEdges(nodeId));
                continue;
            }
            final Folder folder = buildFolder(deviceInfo.devId, roomInfo,
                    "shared_device", devInfoEntity, productInfoMap);
            if (folder == null) {
                LogUtil.logWarn(TAG, "folder is null, devId= " + SecurityUtil.maskEdges(deviceInfo.devId));
                continue;
            }
            folderList.add(folder);
        }
    }


    /**
     * Refreshes cached product info at most once every two days. The first call only records the
     * current time and returns, so nothing is updated or deleted on a fresh install.
     */
    public final void checkProductInfoUpdate(Set<String> prodIds, Set<String> usedProdIds) {
        HnMMKVManager manager = HnMMKVManager.getInstance();
        HnMMKVConfig.MMKVFile file = HnMMKVConfig.MMKVFile.OLD_MMKV_FILE;
        MMKV mmkv = manager.getMMKV(file);
        PrefType type = PrefType.PREF_PRODUCT_UPDATE_TIME;
        long lastUpdateTime = mmkv.getLong(type.getPrefKey(), 0L);
        if (lastUpdateTime == 0L) {
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo first load");
            HnMMKVManager.getInstance().getMMKV(file).putLong(type.getPrefKey(), System.currentTimeMillis());
            return;
        }
        // 172800000 ms: more than two days since the stored time
        boolean needUpdate = Math.abs(System.currentTimeMillis() - lastUpdateTime) > 172800000L;
        LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo needUpdate " + needUpdate);
        if (needUpdate) {
            Set<String> bluetoothProdIds = BluetoothUtil.getAllProdIds();
            Set<String> updateSet = new HashSet<>();
            Set<String> deleteSet = new HashSet<>();
            // Bluetooth product IDs are neither refreshed nor deleted here. Of the rest, IDs still
            // in use are refreshed and unused ones are deleted.
            for (String prodId : prodIds) {
                if (!bluetoothProdIds.contains(prodId)) {
                    if (usedProdIds.contains(prodId)) {
                        updateSet.add(prodId);
                        continue;
                    }
                    deleteSet.add(prodId);
                }
            }
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo update " + updateSet);
            ProductManager.getInstance().batchUpdateLocal(updateSet);
            LogUtil.logInfo(TAG, "deviceLog_prd syncProfileWithDm prdInfo delete " + deleteSet);
            if (deleteSet.size() > 0) {
                // Deletion runs on the pool, so it may finish after this method returns. It is
                // only scheduled when at least one ID qualifies.
                ThreadPoolManager.getInstance().execute(() -> deleteProductInfos(deleteSet));
            }
        }
    }


    /**
     * Appends every share device that has a known node ID and a buildable DeviceInfo. devIds and
     * deviceList always grow together.
     */
    public final void addShareDevices(Set<String> devIds, HomeDetailInfo homeDetailInfo, List<DeviceInfo> deviceList) {
        List<com.hihonor.magichome.homemanager.DeviceInfo> shareDeviceList = homeDetailInfo.getShareDeviceList();
        if (shareDeviceList != null) {
            RoomInfo shareRoom = RoomUtil.buildSharedRoom(HonorApplication.getAppContext(), shareDeviceList);
            for (com.hihonor.magichome.homemanager.DeviceInfo shareDevice : shareDeviceList) {
                String nodeId = devIdToNodeIdMap.get(shareDevice.devId);
                // A share device with no node mapping is skipped rather than built without an
                // entity.
                if (nodeId == null) {
                    LogUtil.logInfo(TAG, "getDeviceListByHome share device: " + SecurityUtil.maskEdges(nodeId));
                    continue;
                }
                DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
                DeviceInfo deviceInfo = buildDeviceInfo(shareDevice, devInfoEntity, shareRoom, true, false, productInfoMap);
                if (deviceInfo == null) {
                    continue;
                }
                // Child watches ignore the computed share room. Devices whose stored devType is
                // "2" go to the shared room; all others, including those with no entity, go to the
                // home room.
                if (DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
                    LogUtil.logInfo(TAG, "getDeviceListByHome buildDeviceInfo, devType is child watch");
                    deviceInfo.setRoom(devInfoEntity != null && TextUtils.equals(devInfoEntity.devType, "2")
                            ? RoomUtil.getSharedRoom(HonorApplication.getAppContext())
                            : RoomUtil.getPersonalRoom(HonorApplication.getAppContext()));
                }
                devIds.add(deviceInfo.getDevId());
                deviceList.add(deviceInfo);
            }
        }
    }


    /**
     * Looks in deviceMap first, then removedDeviceMap, then personalDeviceMap, and the first hit
     * wins. Returns null for an empty nodeId or when no map holds it.
     */
    public DeviceInfo getDeviceInfoIncludeRemoved(String nodeId, RoomInfo roomInfo, boolean isShareDevice, boolean isShowIcon) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mRemovedDeviceMap.get");
            devInfoEntity = removedDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mPersonalMap.get");
            devInfoEntity = personalDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved device entity! nodeId=" + SecurityUtil.maskEdges(nodeId));
            return null;
        }
        // Only devId is copied into the fresh DeviceInfo; everything else comes from the entity.
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =  new com.hihonor.magichome.homemanager.DeviceInfo();
        deviceInfo.setDevId(devInfoEntity.devId);
        return buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, isShareDevice, isShowIcon, productInfoMap);
    }


    public void addPendingId(String nodeId) {
        pendingNodeIds.add(nodeId);
    }


    /**
     * for feedback
     */
    public final void addFeedbackDevice(final DevInfoEntity devInfoEntity, List<FeedBackDeviceInfo> devInfoList) {
        // Only devices whose product has a model profile are offered for feedback. Null entities
        // and unknown products are dropped silently.
        if (devInfoEntity == null) {
            return;
        }
        ProductInfoEntity productInfoEntity = productInfoMap.get(devInfoEntity.prodId);
        if (productInfoEntity == null || productInfoEntity.modelInfo == null || productInfoEntity.modelInfo.getProfile() == null) {
            return;
        }
        FeedBackDeviceInfo feedBackDeviceInfo = new FeedBackDeviceInfo();
        feedBackDeviceInfo.setDevId(devInfoEntity.devId);
        devInfoList.add(feedBackDeviceInfo);
    }


    /**
     * Lists every device whose prodId is in prdIds. A prdId repeated in the list adds the same
     * device more than once.
     */
    public ArrayList<BottomDeviceBean> getDeviceInfoListByPrdId(List<String> prdIds, String deepLink) {
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId prdIds:" + prdIds);
        ArrayList<BottomDeviceBean> devInfoList = new ArrayList<>();
        HashMap<String, DevInfoEntity> tempDeviceMap = new HashMap<>();
        tempDeviceMap.putAll(deviceMap);
        // personalDeviceMap goes in second, so on a key clash its entity replaces the one from
        // deviceMap.
        tempDeviceMap.putAll(personalDeviceMap);
        final String homeId = Server.appInfo.get().getHomeId();
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId homeId:" + SecurityUtil.maskEdges(homeId));
        for (DevInfoEntity entity : tempDeviceMap.values()) {
            if (entity != null) {
                for (String prdId : prdIds) {
                    if (TextUtils.equals(entity.prodId, prdId)) {
                        AtomicReference<String> roomName = new AtomicReference<>("");
                        if (StringUtil.isNotEmpty(homeId)) {
                            // roomName is read right after this call. It holds a room name only if
                            // the callback has already run by then; otherwise it stays "".
                            HomeDataRepository.getInstance().queryHomeDetail(homeId, homeDetailInfo -> fillRoomNameFromDetail(entity, roomName, homeDetailInfo));
                        }
                        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =  new com.hihonor.magichome.homemanager.DeviceInfo();
                        deviceInfo.setDevId(entity.devId);
                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.setRoomName(roomName.get());
                        DeviceInfo device = buildDeviceInfo(deviceInfo, entity, roomInfo, false, false, productInfoMap);

                        BottomDeviceBean tempData = new BottomDeviceBean();
                        tempData.setDeviceId(entity.devId);
                        tempData.setDeviceName(entity.devName);
                        tempData.setRoomName(roomName.get());
                        tempData.setDevType(entity.devType);
                        // When no DeviceInfo can be built, the icon falls back to "/icon" and
                        // subDevType to the entity's subModelId.
                        tempData.setIconId(device != null ? (device.getProdInfo()).iconId : "/icon");
                        tempData.setNodeId(entity.nodeId);
                        tempData.setProdId(entity.prodId);
                        tempData.setSubDevType(device != null ? device.getSubDevType() : String.valueOf(entity.subModelId));
                        tempData.setDeepLink(deepLink);
                        devInfoList.add(tempData);
                    }
                }
            }
        }
        LogUtil.logInfo(TAG, "getDeviceInfoListByPrdId devInfoList size:" + devInfoList.size());
        return devInfoList;
    }


    /**
     * Personal devices come first. From deviceMap, only entries whose key equals the entity's own
     * nodeId are taken; entries stored under any other key are skipped.
     */
    public List<FeedBackDeviceInfo> getFeedbackDeviceList() {
        List<FeedBackDeviceInfo> devInfoList = new ArrayList<>();
        for (Map.Entry<String, DevInfoEntity> obj : personalDeviceMap.entrySet()) {
            addFeedbackDevice(obj.getValue(), devInfoList);
        }
        Iterator<Map.Entry<String, DevInfoEntity>> iter = deviceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter.next();
            DevInfoEntity value = entry.getValue();
            if (entry.getKey().equals(value.nodeId)) {
                addFeedbackDevice(value, devInfoList);
            }
        }
        return devInfoList;
    }


    /**
     * Drains deviceIdSet, removing each ID before its status update. An ID added again during the
     * update stays queued for the next call.
     */
    public final synchronized void updateWidgetsOnVisible() {
        LogUtil.logInfo(TAG, "App visible batch widget updated ", String.valueOf(deviceIdSet.size()));
        if (deviceIdSet.size() > 0) {
            Iterator<String> it = deviceIdSet.iterator();
            while (it.hasNext()) {
                String nodeNewId = it.next();
                it.remove();
                updateDeviceStatus(nodeNewId, "", 0, true);
            }
        }
    }


    /**
     * 缓存数据库的设备数据
     *
     * @param devInfoEntity 设备信息
     * @return 缓存任务
     */
    public final Runnable createCacheRunnable(DevInfoEntity devInfoEntity) {
        // Defers caching so the text check in cacheDeviceEntity can run off the caller's thread.
        return () -> cacheDeviceEntity(devInfoEntity);
    }


    /**
     * 缓存数据库的设备数据
     *
     * @param devInfoEntity 设备信息
     */
    public final void cacheDeviceEntity(DevInfoEntity devInfoEntity) {
        // 文本安全、脱敏识别
        devInfoEntity.devName = textIdentifyProxy.doTextIdentifyAndMaskSync2(devInfoEntity.devName, false);
        LogUtil.logInfo(TAG, "nodeId = ", SecurityUtil.maskEdges(devInfoEntity.nodeId), ", batterys=" + Arrays.toString(devInfoEntity.batterys) + ", chargingStateArr=" + Arrays.toString(devInfoEntity.chargingState));
        cloudDeviceMap.put(devInfoEntity.nodeId, devInfoEntity);
    }


    /**
     * 过滤健康手环、健康手表设备
     *
     * @param list 设备数据
     */
    public final void dealHealthDevice(List<String> list) {
        LogUtil.logInfo(TAG, "dealHealthDevice\uff0cfilter health result is " + list.size());
        String currentHomeId = WallpaperConfig.getCurrentHomeId();
        if (list.size() > 0) {
            LogUtil.logInfo(TAG, "dealHealthDevice\uff0ccurrentHomeId = " + SecurityUtil.maskLeadingSixtyPercent(currentHomeId));
            HomeDetailInfo homeDetailInfo = HomeDataCacher.getInstance().getHomeDetail(currentHomeId);
            if (null != homeDetailInfo) {
                Set<String> deviceIds = RoomUtil.getDeviceIds(homeDetailInfo);
                for (String id : deviceIds) {
                    for (int i = 0; i < list.size(); i++) {
                        String hid = list.get(i);
                        if (null != hid && hid.equals(id)) {
                            // Removing at i and breaking drops only the first matching occurrence,
                            // which also keeps the index loop valid after the removal.
                            list.remove(i);
                            break;
                        }
                    }
                }
            } else {
                LogUtil.logInfo(TAG, "dealHealthDevice\uff0chomeDetailInfo is null.");
            }
        }
        LogUtil.logInfo(TAG, "dealHealthDevice\uff0cfilter current home result is " + list.size());
        if (list.size() == 0) {
            return;
        }
        List<HomeBriefInfo> homeBriefInfos = HomeDataCacher.getInstance().getBriefInfoList();
        if (null != homeBriefInfos) {
            List<HomeBriefInfo> list2 = new ArrayList<>(homeBriefInfos);
            // The list is non-empty at this point, so an empty home list always leads to a direct
            // add.
            if (list2.size() == 0 && list.size() > 0) { // add to home directly
                addDeviceToHome(list);
                return;
            }
            HomeDataRepository instance = HomeDataRepository.getInstance();
            // A one-element array works as a counter the callbacks can change, since a lambda can
            // only capture effectively final locals.
            int[] queryCount = new int[]{0};
            for (int i = 0; i < list2.size(); i++) {
                HomeBriefInfo homeBriefInfo = list2.get(i);
                instance.queryHomeDetail(homeBriefInfo.getHomeId(), homeDetailInfo -> onHomeDetailCallback(queryCount, list, list2, homeDetailInfo));
            }
        } else {
            LogUtil.logInfo(TAG, "dealHealthDevice\uff0chomelist is null.");
        }

    }


    /**
     * Counts devices in deviceMap and bleDevices whose product maps to devType. The type is
     * derived from prodId, not read from the entity's own devType.
     */
    public int countDevicesByType(String devType) {
        int count = 0;
        Iterator<Map.Entry<String, DevInfoEntity>> iter = deviceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter.next();
            DevInfoEntity value = entry.getValue();
            if (value == null) {
                continue;
            }
            String type = getDevTypeByProdId2(value.prodId);
            if (TextUtils.equals(devType, type)) {
                count++;
            }
        }
        Iterator<Map.Entry<String, DevInfoEntity>> iter2 = bleDevices.entrySet().iterator();
        while (iter2.hasNext()) {
            Map.Entry<String, DevInfoEntity> entry = iter2.next();
            DevInfoEntity value = entry.getValue();
            if (value == null) {
                continue;
            }
            String type = getDevTypeByProdId2(value.prodId);
            if (TextUtils.equals(devType, type)) {
                count++;
            }
        }
        LogUtil.logInfo(TAG, "deviceLog_get devType " + devType + " dev num " + count);
        return count;
    }


    public void handleHeadSetSn(String sn, CommonCallback<String> callback) {
        LogUtil.logInfo(TAG, "handleHeadSet getSn = " + SecurityUtil.maskEdges(sn));
        SingleSourceService singleSourceService = (SingleSourceService) ServiceImplManager.inst().getService("single_source_service");
        // If the service is missing, the callback is never invoked.
        if (null != singleSourceService) {
            singleSourceService.getSingleSource(sn, new ISingleSourceCallBack() {
                @Override
                public void onStateChanged(int i) {
                    LogUtil.logError(HomeRepository.getLogTag(), "restSendLogFail onFailed:" + i);
                    ToastUtil.showToast(R.string.server_error);
                    if (null != callback) {
                        callback.onFail(i, "");
                    }
                }

                @Override
                public void onDeviceInfoReceived(com.hihonor.mbbconnect.entity.devicemanage.DeviceInfo deviceInfo) {
                    LogUtil.logInfo(HomeRepository.getLogTag(), "restSendLogFail onSuccess");
                    // A null deviceInfo leaves the callback uncalled.
                    if (null != callback && null != deviceInfo) {
                        callback.onSuccess(deviceInfo.getBtAddress());
                    }
                }
            });
        }
    }


    /**
     * A null profile removes the node. The lock covers this method body; code in onResult runs
     * under it only if queryHealthDevice calls back before returning.
     */
    public final synchronized void handleDeviceUpdate(DeviceProfile profile, String nodeId, int updateMode, boolean forceUpdate) {
        if (profile == null) {
            LogUtil.logWarn(TAG, "device is null");
            removeDevice(nodeId);
            return;
        }
        HealthDeviceUtil.checkHealthDevice(profile.getProdId(), new Callback() {
            @Override
            public void onResult(boolean isHealthDevice, boolean isSupportMagicHome) {
                LogUtil.logInfoWithArgs(HomeRepository.getLogTag(), true, "onResult isHealthDevice is {}, isSupportMagicHome is {}",
                        String.valueOf(isHealthDevice), String.valueOf(isSupportMagicHome));
                // Products that do not support this app are removed instead of updated.
                if (!HealthDeviceUtil.checkSupportDevice(profile.getProdId(), false)) {
                    LogUtil.logWarnWithArgs(HomeRepository.getLogTag(), true,
                            "updateDevice, current device is {}, device name is {}, isSupportMagicHome is false",
                            SecurityUtil.maskText(profile.getProdId()), SecurityUtil.maskText(profile.getDeviceName()));
                    removeDevice(nodeId);
                    return;
                }
                boolean isWearProduct = ProductManager.getInstance().devIsHealthWear(profile.getProdId());
                // A non-wear health device already stored under this nodeId with the same devId is
                // removed and not updated again.
                if (isHealthDevice && !isWearProduct && deviceMap.containsKey(nodeId)
                        && deviceMap.get(nodeId) != null
                        && TextUtils.equals(((DevInfoEntity) deviceMap.get(nodeId)).devId,
                        profile.getDeviceId())) {
                    LogUtil.logWarn(HomeRepository.getLogTag(), "device is Health and exist");
                    removeDevice(nodeId);
                    return;
                }
                LogUtil.logInfo(HomeRepository.getLogTag(),
                        "updateDevice \uff0cisHealth deviceID " + SecurityUtil.maskEdges(profile.getDeviceId()) + " isHealthDevice = "
                        + isHealthDevice);
                // An array so the lambdas below can replace the name passed to the final update.
                String[] deviceName = {profile.getDeviceName()};
                if (isHealthDevice) {
                    DeviceEntity deviceEntity = (DeviceEntity) deviceEntityMap.get(profile.getDevId());
                    if (isWearProduct) {
                        // query the product name and wait until it is applied
                        UiUtil.runAndWait(latch -> ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(profile.getProdId(), "prdName", (code, prdName) -> {
                            if (!TextUtils.isEmpty(prdName)) {
                                deviceName[0] = prdName;
                                profile.setDeviceName(prdName);
                            }
                            // Profiles are re-synced only the first time a wear device is named.
                            // Later calls just apply the product name.
                            if (!HomeRepository.getDeviceIdSet(HomeRepository.this).contains(profile.getDevId())) {
                                HomeRepository.getDeviceIdSet(HomeRepository.this).add(profile.getDevId());
                                LogUtil.logInfo(HomeRepository.getLogTag(),
                                        "updateDevice \uff0cisHealth wear prdId " + profile.getProdId() + " prdName = "
                                        + SecurityUtil.maskText(prdName));
                                DeviceProfileManager.getInstance(context)
                                        .syncFromCloud(null, "HomeRepository_handleDeviceUpdate");
                            }
                            latch.countDown();
                        }));
                    } else if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getDeviceName())) {
                        deviceName[0] = deviceEntity.getDeviceName();
                        profile.setDeviceName(deviceName[0]);
                        HomeRepository.this.notifyDevicesChanged();
                    } else if (deviceEntity == null || TextUtils.isEmpty(deviceEntity.getDeviceName())) {
                        try {
                            String aliasName = DeviceProfileManager.getInstance(context).getDeviceAliasName(profile.getNodeId());
                            LogUtil.logDebug(HomeRepository.getLogTag(),
                                    "deviceLog_updateDevice, getAliasName prdId " + profile.getProdId() + " aliasName = " + aliasName);
                            if (!TextUtils.isEmpty(aliasName)) {
                                // Only the profile gets the alias; deviceName[0] keeps the
                                // reported name.
                                profile.setDeviceName(aliasName);
                                List<String> devIds = new ArrayList<>();
                                devIds.add(profile.getDevId());
                                HomeRepository.this.addDeviceToHome(devIds);
                            }
                        } catch (DeviceException e1) {
                            LogUtil.logException(HomeRepository.getLogTag(), "deviceLog_updateDevice, getAliasName error ", e1);
                        }
                    }
                }
                if (NeedCheckManager.isSupportRights(profile.getPartnerId())) {
                    NeedCheckManager.loadDevicesInfo(context, java.util.Collections.singletonList(profile.getDevId()));
                }
                // Every path that gets this far, health device or not, ends in the update with the
                // chosen name.
                HomeRepository.dispatchDeviceProfile(HomeRepository.this, deviceName[0], nodeId, updateMode, profile, forceUpdate);
            }
        });
    }


    public Flowable<List<DeviceInfo>> getDeviceListByHomeId(HomeDetailInfo detailInfo) {
        return FlowableFactory.observeCallable(new String[]{"DEVICE_INFO", "ROOM", "PRODUCT_INFO", "PERSONAL_DEV"}, () -> {
            LogUtil.logDebug(getLogTag(), "getDeviceListByHomeId, flowableFactory.createFlowable");
            List<DeviceInfo> mDeviceEntityList = new ArrayList<>();
            List<DeviceInfo> deviceList;
            if (detailInfo == null) {
                LogUtil.logError(getLogTag(), "getDeviceListByHomeId detailInfo is null.");
                // A null detailInfo yields an empty list, not an error.
                return mDeviceEntityList;
            }
            LogUtil.logInfo(getLogTag(), "getDeviceListByHomeId start getRoomList");
            synchronized (getDataLock()) {
                LogUtil.logInfo(getLogTag(), "getDeviceListByHomeId deviceList start");
                List<RoomInfo> roomEntityList = detailInfo.getRoomList();
                if (roomEntityList != null) {
                    LogUtil.logInfo(getLogTag(), "RoomEntity size = " + roomEntityList.size());
                    // 按房间的sort字段排序
                    roomEntityList.sort((r1, r2) -> r1.sort - r2.sort);
                    for (RoomInfo roomEntity : roomEntityList) {
                        // 仅用于日志打印的脱敏副本
                        RoomInfo newRoomEntity = GsonUtil.fromJson5(GsonUtil.toJson5(roomEntity), RoomInfo.class);
                        if (newRoomEntity.roomDevList != null) {
                            for (int i = 0; i < newRoomEntity.getDevCount(); i++) {
                                newRoomEntity.roomDevList.get(i).setDevId(SecurityUtil.maskContact(newRoomEntity.roomDevList.get(i).getDevId()));
                            }
                        }
                        LogUtil.logInfo(getLogTag(), "RoomEntity=" + JSON.toJSONString(newRoomEntity));
                        deviceList = dispatchBuildDevices(this, roomEntity.getRoomDevList(), detailInfo, getDeviceMap(this), getProductInfoMap(this), getDevIdToNodeIdMap(this));
                        // Rooms that yield no devices add nothing.
                        if (deviceList.size() > 0) {
                            mDeviceEntityList.addAll(deviceList);
                        }
                    }
                }
            }
            LogUtil.logInfo(getLogTag(), "getDeviceListByHomeId deviceList end");
            return mDeviceEntityList;
        });
    }


    public Flowable<List<List<DeviceInfo>>> getDeviceListByHome(HomeDetailInfo detailInfo) {
        return FlowableFactory.observeCallable(new String[]{"DEVICE_INFO", "ROOM", "PRODUCT_INFO", "PERSONAL_DEV",
                "DEVICE_INFO_FAMILY"}, () -> {
            LogUtil.logDebug(getLogTag(), "getDeviceListByHome, flowableFactory.createFlowable");
            // Group order: one list per room that has devices, then shared, personal, family and
            // the remaining list. Empty groups are left out.
            List<List<DeviceInfo>> mDeviceEntityList = new ArrayList<>();
            if (detailInfo == null) {
                LogUtil.logError(getLogTag(), "getDeviceListByHome detailInfo is null.");
                // A null detailInfo still goes through groupDeviceLists, with an empty list and
                // null.
                return groupDeviceLists(mDeviceEntityList, null);
            }
            // The room list is refreshed before it is read under the lock.
            detailInfo.refreshList();
            // These collect across all rooms inside the lock and are consumed by the steps after
            // it, so they must be filled before the group lists are built.
            List<DeviceInfo> personalCandidates = new ArrayList<>();
            List<DeviceInfo> familyCandidates = new ArrayList<>();
            Set<String> brandDeviceNames = new HashSet<>();
            synchronized (getDataLock()) {
                List<RoomInfo> mRoomEntityList = detailInfo.getRoomList();
                if (mRoomEntityList != null) {
                    LogUtil.logInfo(getLogTag(), "RoomEntity size = " + mRoomEntityList.size());
                    // 按房间的sort字段排序
                    mRoomEntityList.sort((r1, r2) -> r1.sort - r2.sort);
                    // Runs once, after sorting and before any room is built.
                    refreshHomeDetail(this, detailInfo);
                    for (RoomInfo roomEntity : mRoomEntityList) {
                        List<DeviceInfo> homeDevList = dispatchBuildDevices(this,
                                roomEntity.getRoomDevList(), detailInfo,
                                getDeviceMap(this),
                                getProductInfoMap(this),
                                getDevIdToNodeIdMap(this));
                        dispatchFourLists(this,
                                brandDeviceNames,
                                familyCandidates,
                                personalCandidates,
                                homeDevList);
                        if (homeDevList.size() > 0) {
                            LogUtil.logInfo(getLogTag(), "getDeviceListByHome homeDevList size=" + homeDevList.size());
                            mDeviceEntityList.add(homeDevList);
                        }
                    }
                }
            }
            // 共享设备
            List<DeviceInfo> shareDevList = new ArrayList<>();
            dispatchSetDetailList(this, brandDeviceNames, detailInfo, shareDevList);
            LogUtil.logInfo(getLogTag(), "getDeviceListByHome shareDevList size=" + shareDevList.size());
            if (shareDevList.size() > 0) {
                mDeviceEntityList.add(shareDevList);
            }
            List<DeviceInfo> personalDevList = new ArrayList<>();
            dispatchSetDetailLists(this, brandDeviceNames, detailInfo, personalCandidates, personalDevList);
            LogUtil.logInfo(getLogTag(), "getDeviceListByHome personalDevList size=" + personalDevList.size());
            if (personalDevList.size() > 0) {
                mDeviceEntityList.add(personalDevList);
            }
            List<DeviceInfo> familyDevList = new ArrayList<>();
            dispatchSetListsMerge(this, brandDeviceNames, familyCandidates, familyDevList);
            LogUtil.logInfo(getLogTag(), "getDeviceListByHome familyDevList size=" + familyDevList.size());
            if (familyDevList.size() > 0) {
                mDeviceEntityList.add(familyDevList);
            }
            List<DeviceInfo> tempList = new ArrayList<>();
            dispatchSetAndList(this, brandDeviceNames, tempList);
            if (tempList.size() > 0) {
                mDeviceEntityList.add(tempList);
            }
            LogUtil.logInfo(getLogTag(), "getDeviceListByHome list size=" + mDeviceEntityList.size());
            List<Single<Boolean>> singleList = new ArrayList<>();
            mDeviceEntityList.forEach(devList -> {
                if (devList == null) {
                    return;
                }
                devList.forEach(device -> {
                    dispatchDeviceSingles(this, singleList, device);
                });
            });
            // 等待所有设备的插件信息重置完成
            Single.zipArray(objects -> Boolean.TRUE, singleList.toArray(new Single[0]))
                    .blockingSubscribe(success -> {
                                LogUtil.logInfo(getLogTag(), "getDeviceListByHome resetPluginInfo success = " + success);
                            },
                            error -> {
                                LogUtil.logError(getLogTag(), "getDeviceListByHome resetPluginInfo error = " + ((Throwable) error).getMessage());
                            });
            // A device gets the red point when any investigation with hasRedPoint has the same
            // nodeId. Devices in every group are checked.
            if (!ArrayUtils.isEmptyCollection(getQuestionInvestigations(this))) {
                for (int i = 0; i < mDeviceEntityList.size(); i++) {
                    List<DeviceInfo> itemList = (List<DeviceInfo>) ArrayUtils.getItemAt(mDeviceEntityList, i);
                    if (ArrayUtils.isEmptyCollection(itemList)) {
                        continue;
                    }
                    for (DeviceInfo device : itemList) {
                        if (device == null) {
                            continue;
                        }
                        for (QuestionInvestigationEntity investigation
                                : (List<QuestionInvestigationEntity>) getQuestionInvestigations(this)) {
                            if (investigation == null) {
                                continue;
                            }
                            if (!investigation.hasRedPoint() || !StringUtil.isSameString(investigation.getNodeId(), device.getNodeId())) {
                                continue;
                            }
                            LogUtil.logInfo(getLogTag(), "need show red Point, nodeId = " + SecurityUtil.maskEdges(investigation.getNodeId()));
                            device.setHasQuestionInvestigation(true);
                        }
                    }
                }
            }
            // Runs on the finished lists, after red-point flags are set and before grouping.
            refreshDeviceGroups(this, mDeviceEntityList);
            LogUtil.logInfo(getLogTag(), "getDeviceListByHome end");
            return groupDeviceLists(mDeviceEntityList, detailInfo);
        });
    }


    /**
     * Searches only the personal room and returns "0" when no device matches. fillSubDevType runs
     * before the null check, so it receives null for an unknown id.
     */
    public String getSubDevTypeByDevId(String devId) {
        DeviceInfo devInfo = getDeviceInfo(devId, RoomUtil.getPersonalRoom(HonorApplication.getAppContext()), false, false);
        fillSubDevType(devInfo);
        if (devInfo == null) {
            LogUtil.logInfo(TAG, "deviceLog_subDevType devInfo is null");
            return "0";
        }
        LogUtil.logInfo(TAG, "deviceLog_subDevType is " + devInfo.getSubDevType());
        return devInfo.getSubDevType();
    }


    /**
     * The single-element arrays act as out-parameters. Index 0 is read and overwritten, and the
     * caller sees the new values. productInfo.modelInfo must be non-null.
     */
    public final void addFeedBackDeviceInfo(ProductInfoEntity productInfo, String[] devModel, String[] firmwareVersion,
            String[] pluginName, String[] devName, String[] manufactureId, String[] pluginVersion, String label,
            DevInfoEntity devEntity, List<FeedBackDeviceInfo> feedBackList, Runnable onAdded, String extraInfo) {
        // Profile values replace the passed-in ones only when they are Strings. Otherwise index 0
        // keeps what the caller supplied.
        if (ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "devModel") instanceof String) {
            devModel[0] = (String) ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "devModel");
        }
        if (ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "firmwareVersion") instanceof String) {
            firmwareVersion[0] = (String) ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "firmwareVersion");
        }
        if (ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "baseInfo", "pluginName") instanceof String) {
            pluginName[0] = (String) ProfileUtil.getLocalPropertyValue(productInfo.modelInfo.getProfile(), "baseInfo", "pluginName");
        }
        // The product name is used only when the device name is empty.
        if (StringUtil.isNullOrEmpty(devName[0])) {
            devName[0] = productInfo.modelInfo.getProdName();
        }
        manufactureId[0] = productInfo.manufactureId;
        // Depends on the pluginName resolved above, so it must stay after the profile reads. With
        // no plugin info, pluginVersion keeps its passed-in value.
        PluginInfoEntity pluginInfo = PluginApiManager.getInstance().getPluginInfo(pluginName[0]);
        if (pluginInfo != null) {
            pluginVersion[0] = pluginInfo.getVersionName();
        }
        FeedBackDeviceInfo info = new FeedBackDeviceInfo();
        info.setLabel(label);
        info.setDeviceTitle(devName[0]);
        info.setDeviceIconBaseUrl(productInfo.baseUrl);
        info.setExtra(extraInfo);
        info.setProdId(devEntity.prodId);
        info.setProdType(DeviceManager.getInstance().getDevTypeByProdId(devEntity.prodId));
        info.setDevId(devEntity.devId);
        info.setDevModel(devModel[0]);
        info.setDevVersion(firmwareVersion[0]);
        info.setNodeId(getNodeIdByDevId(devEntity.devId));
        info.setType("2");
        info.setPluginName(pluginName[0]);
        info.setPluginVersion(pluginVersion[0]);
        info.setSubModId(devEntity.subModelId);
        info.setDevInfo(devEntity.devJson);
        info.setManufactureId(manufactureId[0]);
        info.setPartnerId(devEntity.partnerId);
        String nodeId = devEntity.nodeId;
        // A missing or unmapped nodeId is only logged; the entry is still added.
        if (!StringUtil.isNullOrEmpty(nodeId)) {
            if (StringUtil.isNullOrEmpty(getDevIdByNodeId(nodeId))) {
                LogUtil.logInfo(TAG, "getDevIdByNodeId is failed");
            }
        } else {
            LogUtil.logInfo(TAG, "nodeId is null");
        }
        feedBackList.add(info);
        // Runs only after the entry is in feedBackList.
        if (onAdded != null) {
            onAdded.run();
        }
    }


    public String getSubDevTypeByDevIdHash(String subDevHash) {
        // Returns null for a null or empty hash and for a hash not in aliasMap.
        if (StringUtil.isNullOrEmpty(subDevHash)) {
            LogUtil.logInfo(TAG, "getSubDevTypeByDevIdHash devIdHash null");
            return null;
        }
        return aliasMap.get(subDevHash);
    }


    public final void saveProductInfo(boolean isInsert, ProductInfoEntity productInfo) {
        if (isInsert) {
            productInfoDao.insertProductInfo(productInfo);
        } else {
            productInfoDao.updateProductInfo(productInfo);
        }
    }


    /**
     * Returns null in four cases: devEntity is missing, its product is not in productInfoMap, a
     * company-beta build disallows the product, or the resolved dev type is filtered. Callers must
     * handle null.
     */
    public final DeviceInfo buildDeviceInfo(com.hihonor.magichome.homemanager.DeviceInfo homeDevice, DevInfoEntity devEntity) {
        if (devEntity == null) {
            LogUtil.logWarn(TAG, "deviceLog_build return null, devEntity is null");
            return null;
        }
        DeviceInfo devInfo = DeviceInfoMapper.INSTANCE.transfer(devEntity, homeDevice);
        devInfo.setSharedDevice(DeviceUtil.isShareDevice(devEntity.devType));
        devInfo.setPersonalDevice(ProductManager.getInstance().devIsPersonal(devEntity.prodId));
        ProductInfoEntity productInfo;
        if (devInfo.getProdId() != null) {
            productInfo = productInfoMap.get(devInfo.getProdId());
        } else {
            productInfo = null;
        }
        if (productInfo == null) {
            LogUtil.logWarn(TAG, "deviceLog_build return null, productInfo is null, id= ", devInfo.getProdId());
            return null;
        }
        if (BuildConfigUtil.getInstance().isTestChannel()
                && !MagicLinkDevUtils.getInstance().isProductIdEnabled(devInfo.getProdId())) {
            LogUtil.logWarn(TAG,
                    "deviceLog_build return null, isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
            return null;
        }
        ProductModelInfo modelInfo = productInfo.modelInfo;
        // Dev type priority: the profile first, then productInfo.devType. Otherwise the value
        // copied by the mapper stays.
        if (modelInfo != null && modelInfo.getProfile() != null) {
            devInfo.setDevType(ProfileUtil.getProdTypeId(productInfo.modelInfo.getProfile()));
            devInfo.setCategoryId(ProfileUtil.getProdTypeId(productInfo.modelInfo.getProfile()));
        } else if (productInfo.devType != null) {
            LogUtil.logInfo(TAG, "deviceLog_build buildDeviceInfo, modelInfo is " + (productInfo.modelInfo != null));
            devInfo.setDevType(productInfo.devType);
        } else {
            LogUtil.logInfo(TAG, "deviceLog_build product model info return null. prod id= ", devInfo.getProdId());
        }
        // Checked after the type is resolved, so filtering sees the profile or product type rather
        // than the entity's.
        if (MagicLinkDevUtils.getInstance().isLimitDevType(devInfo.getDevType())) {
            return null;
        }
        devInfo.setProdInfo(productInfo);
        fillSubDevType(devInfo);
        return devInfo;
    }


    /**
     * An empty nodeId or unknown node returns before any memory, database or lite-device write.
     */
    public void updateSwitchByNodeId(String nodeId, String switchValue, boolean isSwitch, boolean doUpdate) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "updateDeviceByNodeId update device but nodeid is null.");
            return;
        }
        DevInfoEntity entity = deviceMap.get(nodeId);
        if (entity == null) {
            LogUtil.logWarn(TAG, "updateDeviceByNodeId update device entity is null.");
            return;
        }
        LogUtil.logInfo(TAG, "updateDeviceByNodeId entity.switchOn = " + entity.switchOn + ", isSwitch = " + isSwitch);
        entity.switchOn = isSwitch;
        if (DeviceUtil.isHDDevice(switchValue) || DeviceUtil.isThirdHDDevice(switchValue)) {
            String value = isSwitch ? "1" : "0";
            entity.switchValue = value;
            ProfileUtil.setPropertyValue(entity.profile, "devicestate", "screenState", value);
            // For HD devices with doUpdate false, observers are told here, right after the screen
            // state changes. With doUpdate true, the only notification comes after the map put
            // below. Non-HD devices with doUpdate false send none.
            if (!doUpdate) {
                FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
            }
        }
        deviceMap.put(nodeId, entity);
        if (doUpdate) {
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        }
        devInfoDao.update(entity);
        // The lite-device property uses 2 for on and 1 for off, unlike the "1"/"0" screen state
        // above.
        int switchStatus = isSwitch ? 2 : 1;
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(entity.devId,
                builder -> setLiteSwitchStatus(switchStatus, builder));
    }


    /**
     * Per-devId guard. If the entry is absent or 0, the update runs and 1 is stored. Any other
     * value means an update is already running, so 2 is stored and the call returns. An empty
     * devId skips the guard and always reaches updateDevice.
     */
    public final void updateDeviceStatus(String devId, String deleteDevModelPrdId, int position, boolean needNotify) {
        if(!TextUtils.isEmpty(devId)) {
            Integer count = deviceCountMap.get(devId);
            if (count != null && count != 0) {
                deviceCountMap.put(devId, 2);
                LogUtil.logInfo(TAG, "device update status ongoing, " + SecurityUtil.maskEdges(devId));
                return;
            }
            deviceCountMap.put(devId, 1);
            LogUtil.logInfo(TAG, "device update status going");
        }
        updateDevice(devId, deleteDevModelPrdId, position, needNotify);
    }


    public boolean loaded;


    /**
     * Personal devices take precedence over deviceMap when both hold the nodeId. Returns null for
     * an empty nodeId or an unknown device.
     */
    public String getDevName(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "get device name but nodeid is null.");
            return null;
        }

        if (personalDeviceMap.containsKey(nodeId)) {
            DevInfoEntity devInfoEntity = personalDeviceMap.get(nodeId);
            return devInfoEntity.devName;
        }

        DevInfoEntity entity = deviceMap.get(nodeId);
        if (entity != null) {
            return entity.devName;
        } else {
            return null;
        }
    }


    /**
     * 根据NodeId获取子设备类型信息
     *
     * @param nodeId nodeId
     * @return 子设备类型信息
     */
    public NodeId2SubDevTypeEntity getSubDevTypeByNodeId(String nodeId) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "getSubDevTypeByNodeId nodeId null");
            return null;
        }
        NodeId2SubDevTypeEntity entity = nodeId2SubDevTypeMap.get(nodeId);
        if (null == entity) {
            LogUtil.logInfo(TAG, "getSubDevTypeByNodeId entity null");
            return null;
        }
        return entity;
    }


    public final void requestFeedBackDevices(DeviceCallback callback) {
        HomeRepository.this.getFeedBackDeviceList(callback);
    }



    /**
     * Every exit path, including the early returns and the DeviceException handler, ends in
     * completeDeviceUpdate(productId). That call clears or re-runs the per-key update state in
     * deviceCountMap, so any new return must call it too, or later updates for this key stay
     * queued. Here productId is used as the deviceMap key.
     */
    public final void applyDeviceProfile(String productId, int opType, DeviceProfile deviceProfile) {
        DevInfoEntity entity;
        try {
            if (deviceProfile == null) {
                LogUtil.logWarn(TAG, "device is null");
                completeDeviceUpdate(productId);
                return;
            }
            LogUtil.logInfo(TAG, "device info, cloud id:" + SecurityUtil.maskEdges(deviceProfile.getDeviceId())
                + ", nodeId:" + SecurityUtil.maskEdges(deviceProfile.getNodeId()) + ", prdId"
                + deviceProfile.getProdId());

            DeviceProfileManager.getInstance(context).uploadSubDevType(productId,
                deviceProfile.getDeviceId(), deviceProfile.getProdId(),
                "HomeRepository_updateDeviceImpl");

            // 根据云侧的devId和nodeId查询设备；
            DevInfoEntity oldEntity = deviceMap.get(productId);
            // If the key is not in deviceMap, the cloud devId is mapped to its previous nodeId
            // through devIdToNodeIdMap. This lets a device whose nodeId changed be treated as an
            // overwrite instead of an insert.
            if (oldEntity == null) {
                String oldCloudId = deviceProfile.getDeviceId();
                LogUtil.logInfo(TAG, "find old cloud id for:" + SecurityUtil.maskEdges(productId)
                    + ";is:" + SecurityUtil.maskEdges(oldCloudId));
                if (!TextUtils.isEmpty(oldCloudId)) {
                    String oldNodeId = devIdToNodeIdMap.get(oldCloudId);
                    LogUtil.logInfo(TAG, "find old node id for:" + SecurityUtil.maskEdges(productId)
                        + ";is:" + SecurityUtil.maskEdges(oldNodeId));
                    if (!TextUtils.isEmpty(oldNodeId)) {
                        oldEntity = deviceMap.get(oldNodeId);
                        LogUtil.logInfo(TAG, "find old device for:" + SecurityUtil.maskEdges(productId));
                    }
                }
            }
            // 新设备也按云侧设备id变化处理
            boolean devIdChanged = true;
            if (oldEntity == null) {
                LogUtil.logInfo(TAG, "new device");
                boolean recentlyDeleted = isRecentlyUpdated(deviceProfile.getDevId());
                // If isRecentlyUpdated reports true for this devId, the profile is dropped and
                // nothing is inserted.
                if (recentlyDeleted) {
                    LogUtil.logInfo(TAG, "new device but device is delete");
                    completeDeviceUpdate(productId);
                    return;
                }
                if (isDeviceSupported(deviceProfile.getProdId())) {
                    completeDeviceUpdate(productId);
                    return;
                }
                entity = ProfileUtil.createDevInfoEntity(deviceProfile, opType);
                try {
                    // The entity is inserted only if deviceProfileManager still knows this nodeId.
                    // If the lookup returns null or throws, the profile is dropped.
                    if (deviceProfileManager.getDeviceByIdNew(entity.nodeId) == null) {
                        completeDeviceUpdate(productId);
                        return;
                    }
                } catch (DeviceException exception) {
                    completeDeviceUpdate(productId);
                    return;
                }
                entity.devStatus = containsDevice(productId)
                    ? "Online"
                    : "Offline";
                entity.switchOn = ProfileUtil.isSwitchOn(entity, false);
                ProfileUtil.setMideaSwitchValue(entity);
                updateChildWatchEntity(entity);
                LogUtil.logInfoF(TAG, true,
                    "build device info updateDevice insert devJson size {}, entity.switchOn = {}",
                    String.valueOf(StringUtil.safeLength(entity.devJson)), String.valueOf(entity.switchOn));
                devInfoDao.insert(entity);
                // Only a newly inserted device triggers notifyDeviceUpdatedAsync and
                // processExtraInfo. Overwrites skip both.
                notifyDeviceUpdatedAsync(entity.prodId, "DM");
                processExtraInfo(entity);
            } else {
                LogUtil.logInfo(TAG, "overwrite device");
                // 本地数据比上报数据新，不刷新数据
                if (oldEntity.updateTime > deviceProfile.getUpdateTime()) {
                    LogUtil.logInfo(TAG, "updateDeviceImpl data old: " +
                        SecurityUtil.maskEdges(oldEntity.nodeId));
                    completeDeviceUpdate(productId);
                    return;
                }
                // 检查云侧设备id是否变化
                String newDevId = deviceProfile.getDeviceId();
                String oldDevId = oldEntity.devId;
                // An empty stored devId counts as unchanged. For example, stored "" with incoming
                // "abc" gives false, so refreshDeviceNum is not called.
                if (!TextUtils.isEmpty(oldDevId) && !oldDevId.equals(newDevId)) {
                    LogUtil.logInfo(TAG, "overwrite device, devId changed.");
                    devIdChanged = true;
                } else {
                    devIdChanged = false;
                }

                entity = ProfileUtil.fillDevInfoEntity(oldEntity, deviceProfile,
                    JSON.toJSONString(deviceProfile));
                // When pairMode is 3, the existing devStatus is kept instead of being derived from
                // containsDevice.
                if (entity.pairMode != 3) {
                    entity.devStatus = containsDevice(productId) ?
                        "Online" : "Offline";
                }
                entity.switchOn = ProfileUtil.isSwitchOn(entity, true);
                ProfileUtil.setMideaSwitchValue(entity);
                updateChildWatchEntity(entity);
                LogUtil.logInfoF(TAG, true,
                    "build device info updateDevice update devJson size {}, entity.switchOn = {}",
                    String.valueOf(StringUtil.safeLength(entity.devJson)), String.valueOf(entity.switchOn));
                devInfoDao.update(entity);
            }
            String status = entity.devStatus;
            LogUtil.logInfo(TAG, "build device info for nodeId = "
                + SecurityUtil.maskEdges(productId) + " success; status" + status);

            if (HealthDeviceUtil.isSupportMagicHomeDevice(entity.prodId)) {
                // Only devices accepted by HealthDeviceUtil.isSupportMagicHomeDevice are put into
                // deviceMap here. Other profiles are still written to the database and passed on
                // below.
                deviceMap.put(productId, entity);
                updateHealthWearState(entity, false);
                resetDevStatusByAccessMode(entity);
                if (!TextUtils.isEmpty(entity.devId)) {
                    // bleDevices is a ConcurrentHashMap, so removing entries while iterating its
                    // values does not throw ConcurrentModificationException. bleDevices is keyed
                    // by devMac. Every BLE entry with the same MAC is merged into this entity and
                    // then removed from memory, BleDeviceManager and the BLE table.
                    for (DevInfoEntity device : bleDevices.values()) {
                        if (device == null) {
                            continue;
                        }
                        if (StringUtil.isSameString(entity.devMac, device.devMac)) {
                            // 合并蓝牙设备
                            // 蓝牙设备信息覆盖云东设备信息的状态、电量、充电状态和配对模式信息
                            entity.devStatus = device.devStatus;
                            entity.batterys = device.batterys;
                            entity.chargingState = device.chargingState;
                            entity.pairMode = device.pairMode;
                            bleDevices.remove(device.devMac);
                            personalDeviceMap.remove(device.devMac);
                            BleDeviceManager.getInstance(context).removeBleDevice(device.devMac, false);
                            BleDeviceEntity bleEntity = bleDeviceDao.findByMac(device.devMac);
                            if (bleEntity != null) {
                                bleDeviceDao.delete(bleEntity);
                            }
                        }
                    }

                    // 更新云侧设备id和productId
                    putDevId2NodeIdMapData(entity.devId, entity.nodeId);
                    putPrdIdNodeIdData(entity.prodId, entity.nodeId);
                } else {
                    LogUtil.logWarn(TAG, "updateDeviceImpl, invalid devId.");
                }
                // For non-special models this overwrites the pairMode just copied from a merged
                // BLE device. Only special models keep the BLE value.
                if (!DeviceCommonUtil.isSpecialDeviceModel(entity.prodId)) {
                    entity.pairMode = BluetoothUtil.getWhitelistPairMode(entity.prodId);
                }

                ShortcutUtil.refreshShortcut(HonorApplication.getAppContext(),
                    deviceProfile.getNodeId(), deviceProfile.getDeviceName());
            }

            // 更新设备数据（注意：可能是新设备，也可能是修改）
            LiteDeviceDSHandlerCenter.INST.get(2)
                .updateData(entity.devId, entity);

            ProductInfoEntity productInfo = productInfoMap.get(entity.prodId);
            // 设备子类型是14Q时开启分享入口
            if (null != productInfo) {
                ProductModelInfo modelInfo = productInfo.modelInfo;
                if (null != modelInfo && null != modelInfo.getProfile()
                    && TextUtils.equals("14Q", ProfileUtil.getProdSubTypeId(productInfo.modelInfo
                    .getProfile()))) {
                    // This only ever enables the share entry. Nothing here disables it.
                    ElcPhotoShareEnterManager.getInstance().enableShareEnter();
                }
            }

            if (devIdChanged) {
                refreshDeviceNum();
            }
        } catch (DeviceException deviceException) {
            LogUtil.logError(
                "updateDevice exception! getDeviceByNodeId error!, nodeId=" + SecurityUtil.maskEdges(productId),
                deviceException.getErrorCode().getErrorMsg());
            completeDeviceUpdate(productId);
            return;
        }
        // 通知设备信息变化，这里可能是刷新，也可能是变化
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        // deviceProfile is non-null here, because a null profile returned early.
        runUpdateAsync(productId, deviceProfile.getDevId());
        completeDeviceUpdate(productId);
    }


    /**
     * Returns an empty list when devList is null or empty. Entries whose devId has no nodeId in
     * allDevNodeMap are skipped. The result is sorted with compareBySort before returning.
     */
    public final List<DeviceInfo> buildDeviceInfoList(
        List<com.hihonor.magichome.homemanager.DeviceInfo> devList, HomeDetailInfo data,
        Map<String, DevInfoEntity> allDevices,
        Map<String, ProductInfoEntity> allProductInfo, Map<String, String> allDevNodeMap
    ) {
        List<DeviceInfo> devResult = new ArrayList<>();
        LogUtil.logInfo(TAG, "buildDeviceInfoList start");
        if (devList == null || devList.size() == 0) {
            LogUtil.logInfo(TAG, "Find devices from home detail is zero.");
            return devResult;
        }
        for (com.hihonor.magichome.homemanager.DeviceInfo deviceInfo : devList) {
            LogUtil.logDebug(TAG, "buildDeviceInfoList\uff1adevice info: " + deviceInfo.toString());
            String nodeId = allDevNodeMap.get(deviceInfo.devId);
            if (StringUtil.isNullOrEmpty(nodeId)) {
                LogUtil.logWarn(TAG, "find nodeId for deviceId:" + SecurityUtil.maskEdges(deviceInfo.devId) + " error");
                continue;
            }
            // 依次从全部设备、已删除设备和个人设备中查找
            DevInfoEntity devInfoEntity = allDevices.get(nodeId);
            if (devInfoEntity == null) {
                LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mRemovedDeviceMap.get");
                devInfoEntity = removedDeviceMap.get(nodeId);
            }
            if (devInfoEntity == null) {
                LogUtil.logInfo(TAG, "getDeviceInfoIncludeRemoved mPersonalMap.get");
                devInfoEntity = personalDeviceMap.get(nodeId);
            }
            boolean shared = data.getSharedSet().contains(deviceInfo.devId);
            boolean personal = data.getPersonalSet().contains(deviceInfo.devId);
            DeviceInfo deviceInfo1 = buildDeviceInfo(deviceInfo, devInfoEntity,
                (RoomInfo) data.getRoomMap().get(deviceInfo.devId), shared, personal, allProductInfo);
            if (deviceInfo1 != null) {
                devResult.add(deviceInfo1);
            } else {
                LogUtil.logInfo(TAG, "build all device info error, nodeId:"
                    + SecurityUtil.maskEdges(nodeId));
            }
        }
        devResult.sort((deviceInfo1, deviceInfo2) -> compareBySort(deviceInfo1, deviceInfo2));
        LogUtil.logInfo(TAG, "buildDeviceInfoList end");
        return devResult;
    }


    /**
     * Falls back to deviceProfileManager for nodeIds not in deviceMap and serialises that profile.
     * Throws NO_DEVICE_EXCEPTION when neither source has the device.
     */
    public String getDeviceJson(String nodeId) throws DeviceException {
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            DeviceProfile deviceProfile = deviceProfileManager.getDeviceProfileById(nodeId, "");
            if (deviceProfile == null) {
                throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
            } else {
                return JSON.toJSONString(deviceProfile);
            }
        }

        return devInfoEntity.devJson;
    }



    public final DeviceInfo getThirdAudioDevice() {
        LogUtil.logInfo(TAG, "getThirdAudioDevice start..");
        return LabDevManager.getInstance().getThirdDeviceInfo(2);
    }


    public void updateDevNamesOnLanguageChange() {
        if (SysUtil.isMainThread()) {
            // 在主线程中调用时转到后台线程执行
            ThreadPoolManager.getInstance().execute(this::updateDevNamesOnLanguageChange);
            return;
        }
        LogUtil.logInfo(TAG, "languageChangeAndUpdateDevName start ");
        int count = 0;
        // Only health-wear devices are refreshed. Observers are notified only if at least one
        // device was updated.
        for (DevInfoEntity nowDevice : deviceMap.values()) {
            if (nowDevice == null) {
                continue;
            }
            if (ProductManager.getInstance().devIsHealthWear(nowDevice.prodId)) {
                updateHealthWearState(nowDevice, false);
                count++;
            }
        }
        LogUtil.logInfo(TAG, "languageChangeAndUpdateDevName update count " + count);
        if (count > 0) {
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        }
    }


    /**
     * Unlike updateDeviceName, this changes the in-memory name only after the cloud call succeeds,
     * so a failure leaves nothing to roll back. Results are reported through the callback instead
     * of exceptions.
     */
    public synchronized void updateDeviceNameFromLocal(String nodeId,
        String deviceId, String devName, DeviceCallback deviceRequestCallback, String serviceType)
        throws DeviceException {
        LogUtil.logDebug(TAG, "updateDeviceNameFromLocal, name = " +
            SecurityUtil.maskContact(devName));
        // Personal devices are renamed through bindBleDevice on a pool thread. The method returns
        // right away and the callback is fired from there.
        if (!TextUtils.isEmpty(nodeId) && personalDeviceMap.containsKey(nodeId)) {
            ThreadPoolManager.getInstance().execute(
                () -> bindBleDevice(nodeId, devName, deviceRequestCallback));
            return;
        }

        // The missing-device check runs before the name check. So when both the device and the
        // name are missing, NO_DEVICE_EXCEPTION is reported.
        DevInfoEntity entity = getEntityByNodeIds(nodeId, deviceId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:entity is null and nodeId is "
                + SecurityUtil.maskEdges(nodeId));
            if (deviceRequestCallback != null) {
                deviceRequestCallback.onFail(
                    String.valueOf(ErrorCode.NO_DEVICE_EXCEPTION.getErrorCode()),
                    ErrorCode.NO_DEVICE_EXCEPTION.getErrorMsg());
            }
            return;
        }
        if (StringUtil.isNullOrEmpty(devName)) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:name is null and nodeId is" +
                SecurityUtil.maskEdges(nodeId));
            if (deviceRequestCallback != null) {
                deviceRequestCallback.onFail(
                    String.valueOf(ErrorCode.INVALID_ARGUMENT.getErrorCode()),
                    ErrorCode.INVALID_ARGUMENT.getErrorMsg());
            }
            return;
        }
        deviceProfileManager.updateDeviceNameWithCallback(entity.nodeId, devName,
            new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LogUtil.logInfo(TAG, "updateDeviceName success, ");
                    entity.devName = devName;
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                    if (deviceRequestCallback != null) {
                        deviceRequestCallback.onSuccess("");
                    }
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "updateDeviceName onFail, errorInfo = " +
                        errorInfo);
                    if (deviceRequestCallback != null) {
                        deviceRequestCallback.onFail(errorCode, errorInfo);
                    }
                }
            }, serviceType);
    }


    public int getUpdateListenerCount() {
        return deviceUpdateListeners.size();
    }


    public List<UsualFolder> getUsualFolders() {
        List<UsualFolder> folders = new ArrayList<>();
        List<LabDeviceEntity> labDeviceEntityList = LabDevManager.getInstance()
            .queryAllLabDevices(2);
        // Each third-party device gets its own folder, whose id is that device's devId.
        if (labDeviceEntityList.size() > 0) {
            for (LabDeviceEntity entity : labDeviceEntityList) {
                // 第三方设备
                DeviceInfo info = LabDevManager.getInstance().transferToDevInfo(entity);
                UsualFolder folder = new UsualFolder();
                folder.setFolderId(info.getDevId());
                folder.addDeviceInfo(info);
                folders.add(folder);
            }
        }
        return folders;
    }


    /**
     * The second element is true when the list holds more than infrared entries, or once the first
     * load has finished.
     */
    public final Pair getUsualLoginState(List datas) throws Throwable {
        return Pair.create(datas, !HomeUsualLoginSubPage.isEmptyOrInfraredOnly(datas)
            || firstLoadHelper.isFinished());
    }


    /**
     * Appends the cached partners to partnerList without clearing it first. Any exception while
     * reading or parsing is logged and leaves the list as it was.
     */
    public final void loadPartnerInCache() {
        try {
            String partnerListJson = HnMMKVManager.getInstance()
                .getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .getString(PrefType.PREF_PARTNER_LIST.getPrefKey(),
                    PrefType.PREF_PARTNER_LIST.getDefaultStringValue());
            if (StringUtil.isNullOrEmpty(partnerListJson)) {
                LogUtil.logWarn(TAG, "loadPartnerInCacheSync mmkv cache is null");
                return;
            }
            List<PartnerInfo> result = GsonUtil.parseList(partnerListJson, PartnerInfo.class);
            // partnerList is a CopyOnWriteArrayList, so each addAll copies the whole array.
            // Readers iterating at the same time keep seeing the old snapshot.
            partnerList.addAll(result);
            LogUtil.logInfo(TAG, "loadPartnerInCacheSync get mmkv cache partnerInfoList:"
                + ListUtil.isNotEmpty(partnerList));
        } catch (Exception mmkvException) {
            LogUtil.logWarn(TAG, "loadPartnerInCacheSync get mmkv cache has Exception:" + mmkvException.getMessage());
        }
    }


    /**
     * The name is changed in memory before the cloud call, so readers can see the new name before
     * it is confirmed. onFail restores the old name, re-syncs it through CameraManager and saves
     * it again.
     */
    public synchronized void updateDeviceName(String nodeId, String deviceId, String devName, String serviceType)
        throws DeviceException {
        // Personal devices are handed to notifyBleDevice on a pool thread and are not validated
        // here.
        if (!TextUtils.isEmpty(nodeId) && personalDeviceMap.containsKey(nodeId)) {
            ThreadPoolManager.getInstance().execute(() -> notifyBleDevice(nodeId, devName));
            return;
        }

        DevInfoEntity entity = getEntityByNodeIds(nodeId, deviceId);
        if (entity == null) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:entity is null and nodeId is " +
                SecurityUtil.maskEdges(nodeId));
            throw new DeviceException(ErrorCode.NO_DEVICE_EXCEPTION);
        }
        if (StringUtil.isNullOrEmpty(devName)) {
            LogUtil.logInfo(TAG, "updateDeviceName exception:name is null and nodeId is" +
                SecurityUtil.maskEdges(nodeId));
            // Thrown before any state changes, so a rejected call leaves the entity untouched.
            throw new DeviceException(ErrorCode.INVALID_ARGUMENT);
        }
        String oldDeviceName = entity.devName;
        entity.devName = devName;
        deviceProfileManager.updateDeviceNameWithCallback(entity.nodeId, devName,
            new DeviceCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    LogUtil.logInfo(TAG, "updateDeviceName success, ");
                    // 通知进行多端同步
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                }

                @Override
                public void onFail(String errorCode, String errorInfo) {
                    LogUtil.logInfo(TAG, "updateDeviceName onFail, errorInfo = " +
                        errorInfo);
                    // 恢复
                    entity.devName = oldDeviceName;
                    // 恢复多端名称
                    CameraManager.getInstance().deviceDataChanged(
                        nodeId, "deviceNameUpdated");
                    devInfoDao.update(entity);
                    FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
                }
            }, serviceType);
    }


    /**
     * Advances the per-key update state in deviceCountMap: 2 means another update is pending, 1
     * means an update is running, 0 means done. From 2 it moves to 1 and starts one more
     * updateDevice pass with a null profile. Any other value, or no entry at all, is reset to 0.
     */
    public final void completeDeviceUpdate(String productId) {
        if (TextUtils.isEmpty(productId)) {
            LogUtil.logInfo(TAG, "device update status pause, null nodeId");
            return;
        }

        Integer status = deviceCountMap.get(productId);

        // 2: 有待处理的更新, 1: 更新中, 0: 更新完成
        if (status != null && 2 == status) {
            deviceCountMap.put(productId, 1);
            LogUtil.logInfo(TAG, "device update status change going, "
                + SecurityUtil.maskEdges(productId));
            updateDevice(productId, null, 0, true);
        } else {
            LogUtil.logInfo(TAG, "device update status complete");
            deviceCountMap.put(productId, 0);
        }
    }


    /**
     * Returns the first device whose bind user id matches, in map iteration order, or null when
     * none matches.
     */
    public FamilyParentHelperDevice getFamilyParentDevice(String bindUserId) {
        FamilyParentHelperDevice device;
        for (FamilyParentHelperDevice fpDevice : familyDeviceMap.values()) {
            if (StringUtil.isSameString(bindUserId, fpDevice.getBindUserId())) {
                device = fpDevice;
                return device;
            }
        }
        return null;
    }


    public final DeviceInfo getThirdRouterDevice() {
        LogUtil.logInfo(TAG, "getThirdRouterDevice start..");
        return LabDevManager.getInstance().getThirdDeviceInfo(1);
    }


    /**
     * Round-trips homeDetailInfo through JSON into a new RoomInfo, so the hashed ids are written
     * to that copy and never to the caller's object. The copy is used only for the debug log.
     */
    public final void hashRoomDevIds(HomeDetailInfo homeDetailInfo) {
        RoomInfo privacyRoomInfo = GsonUtil.fromJson5(GsonUtil.toJson5(homeDetailInfo),
            RoomInfo.class);
        if ((privacyRoomInfo != null) && (privacyRoomInfo.roomDevList != null)) {
            for (int listLen = 0; listLen < privacyRoomInfo.getDevCount(); listLen++) {
                privacyRoomInfo.roomDevList
                    .get(listLen)
                    .setDevId(SecurityUtil.hashAndMaskTail(
                        privacyRoomInfo.roomDevList.get(listLen).getDevId()));
            }
        }
        LogUtil.logDebug(TAG, "getDeviceListByHome RoomEntity=" +
            JSON.toJSONString(privacyRoomInfo));
    }

    public final HashMap<String, DevInfoEntity> cachedDeviceMap = new HashMap<>();

    public final HashMap<String, String> idMap = new HashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> deviceCacheMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> deviceBackupMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, Integer> countMap = new ConcurrentHashMap<>();

    public List<String> idList = new ArrayList<>();

    public final Set<String> sortedIdSet = new ConcurrentSkipListSet<>();


    /**
     * Updates the cached property in place and never writes it to the database. Each missing link
     * from node to property is logged and ends the call without notifying observers.
     */
    public void updateDevicePropertyByNodeId(String nodeId, String serviceId, String propertyId, Object value) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null nodeId.");
            return;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (null == devInfoEntity) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null entity.");
            return;
        }
        BaseProfile deviceProfile = devInfoEntity.profile;
        if (null == deviceProfile) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null profile.");
            return;
        }
        DeviceService deviceService = deviceProfile.getServiceById(serviceId);
        if (null == deviceService) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null deviceService.");
            return;
        }
        DeviceProperty deviceProperty = deviceService.getPropertyById(propertyId);
        if (null == deviceProperty) {
            LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device fail, null deviceProperty.");
            return;
        }
        // The checks match exact boxed types, so a Short or Byte falls through to "unknow". A
        // Float of 1.5f is stored as "1.5" and a Long of 10L as "10".
        if (value instanceof String) {
            deviceProperty.setType("string");
            deviceProperty.setValue((String)value);
        } else if (value instanceof Float) {
            deviceProperty.setType("float");
            deviceProperty.setValue(String.valueOf((Float) value));
        } else if (value instanceof Integer) {
            deviceProperty.setType("int32");
            deviceProperty.setValue(String.valueOf((Integer) value));
        } else if (value instanceof Long) {
            deviceProperty.setType("uint64");
            deviceProperty.setValue(String.valueOf((Long) value));
        } else if (value instanceof Boolean) {
            deviceProperty.setType("bool");
            deviceProperty.setValue(String.valueOf((Boolean) value));
        } else if (value instanceof Double) {
            deviceProperty.setType("int");
            // A Double is stored as an "int" property, rounded down toward negative infinity: 21.7
            // becomes "21" and -0.5 becomes "-1".
            deviceProperty.setValue(String.valueOf((int)Math.floor((Double) value)));
        } else {
            // Any other type, including a null value, only changes the type to "unknow" and keeps
            // the previous value string. Observers are still notified.
            deviceProperty.setType("unknow");
        }

        // switchOn is computed again from the updated profile, so the cached switch state follows
        // the property that was just written.
        devInfoEntity.switchOn = ProfileUtil.isSwitchOn(devInfoEntity, true);
        LogUtil.logWarn(TAG, "updateDevicePropertyByNodeId update device success.");
        // Observers are only notified after a property was actually written. Every early return
        // above leaves them untouched.
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }



    /**
     * 查看AP设备是否已存在
     *
     * @param ssid ssid
     * @return 是否已存在
     */
    public boolean checkApVideoExist(String ssid) {
        if(TextUtils.isEmpty(ssid)) {
            LogUtil.logInfo(TAG, "checkApVideoExist, ssid is empty.");
            return false;
        }
        LogUtil.logDebug(TAG, "checkApVideoExist, ssid:" + ssid);
        if(deviceMap == null || deviceMap.isEmpty()) {
            LogUtil.logInfo(TAG, "checkApVideoExist, mDeviceMap is empty.");
            return false;
        }
        for (DevInfoEntity entity : deviceMap.values()) {
            if(entity == null || TextUtils.isEmpty(entity.ssid)) {
                continue;
            }
            LogUtil.logInfo(TAG, "checkApVideoExist, entity.ssid:"
                    + SecurityUtil.maskContact(entity.ssid));
            // A match on ssid ends the search, and entities with an empty ssid are never compared.
            if(ssid.equals(entity.ssid)) {  // 检查到ap中有相同的视频，可认为设备已经被添加
                return true;
            }
        }
        return false;
    }


    /**
     * 获取指定派FamilyParentHelperDevice
     *
     * @param bindUserId 待查找的bindUserId
     * @return 找到 否则返回null
     */
    public DeviceInfo getDeviceByBindUserId(final String bindUserId) {
        // The first match is returned. Iteration order over the map is not defined, so with
        // duplicate bindUserIds any one of them may come back.
        for (FamilyParentHelperDevice deviceInfo : familyDeviceMap.values()) {
            if (StringUtil.isSameString(bindUserId, deviceInfo.getBindUserId())) {
                return buildFamilyDeviceInfo(deviceInfo);
            }
        }
        return null;
    }


    public List<UsualFolder> getLabUsualFolders() {
        List<UsualFolder> folderList = new ArrayList<>();
        List<LabDeviceEntity> data = LabDevManager.getInstance().queryAllLabDevices(1);
        // Each lab device gets its own folder, keyed by that device's devId.
        if (data.size() > 0) {
            for (LabDeviceEntity labDeviceEntity : data) {
                DeviceInfo deviceInfo = LabDevManager.getInstance().transferToDevInfo(labDeviceEntity);
                UsualFolder folder = new UsualFolder();
                folder.setFolderId(deviceInfo.getDevId());
                folder.addDeviceInfo(deviceInfo);
                folderList.add(folder);
            }
        }
        return folderList;
    }


    public final void runUpdateAsync(String nodeId, String devId) {
        // Listeners are notified on the thread pool, so the caller is not blocked and no ordering
        // with the caller is guaranteed.
        ThreadPoolManager.getInstance().execute(() ->
                notifyDeviceUpdateListeners(nodeId, devId)
        );
    }


    public final void updateDevice(String nodeId, String devId, int state, boolean showSwitch) {
        try {
            DeviceProfile deviceProfile = deviceProfileManager.getDeviceProfileById(nodeId, devId);
            // When the caller passes no nodeId, the profile's own node id is used, so the update
            // and its completion are keyed by a real node.
            if (TextUtils.isEmpty(nodeId) && deviceProfile != null) {
                nodeId = deviceProfile.getNodeId();
            }
            handleDeviceUpdate(deviceProfile, nodeId, state, showSwitch);
        } catch (DeviceException e) {
            LogUtil.logError("updateDevice exception! getDeviceByNodeId error!, nodeId=" + SecurityUtil.maskEdges(nodeId), e.getErrorCode().getErrorMsg());
            // The pending update for this node is completed even on failure, so waiters on it are
            // released.
            completeDeviceUpdate(nodeId);
        }
    }


    /**
     * 检查同一个蓝牙是否已经连接
     */
    public boolean checkBleExist(String mac) {
        List<String> nodeids = getInstance(context).getNodeList();
        if (ArrayUtils.isEmptyCollection(nodeids)) {
            LogUtil.logInfo(TAG, "checkBleExist, nodeList is empty.");
            return false;
        }
        LogUtil.logDebug(TAG, "checkBleExist, nodeList:" + nodeids);

        List<String> hashMacs = new ArrayList<>();
        List<String> nodeMacs;
        try {
            nodeMacs = getInstance(context).getMacList(nodeids);
        } catch (DeviceException e) {
            // A failure to read the MAC list counts as "already registered", so the caller drops
            // the connection rather than risking a duplicate.
            LogUtil.logError(TAG, "checkBleExist exception! , e:", e.getMessage());
            //闪退拦截，如果获取不到，放弃连接
            return true;
        }

        if (ArrayUtils.isEmptyCollection(nodeMacs)) {
            LogUtil.logInfo(TAG, "checkBleExist, macList is empty.");
            return false;
        }
        for (String item : nodeMacs) {
            hashMacs.add(SecurityUtil.maskLeadingSixtyPercent(item));
        }

        // Colons are stripped before the comparison: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        // The match is exact and case sensitive, so node MACs must be stored in the same
        // colon-free form.
        String realMac = mac;
        if (!StringUtil.isNullOrEmpty(mac)) {
            realMac = mac.replace(":", "");
        }
        if (!ArrayUtils.isEmptyCollection(nodeMacs) && nodeMacs.contains(realMac)) {
            LogUtil.logInfo(TAG, "this ble is registered already, return.");
            return true;
        }
        return false;
    }


    /**
     * 获取所有家庭设备
     *
     * @return familyDeviceMap
     */
    public List<DeviceInfo> getAllDeviceInfos() {
        List<DeviceInfo> devInfos = new ArrayList<>();
        for (FamilyParentHelperDevice deviceInfo : familyDeviceMap.values()) {
            devInfos.add(buildFamilyDeviceInfo(deviceInfo));
        }
        return devInfos;
    }


    public void getThrSubDevType(String devId, final DeviceCallback<String> callback) {
        // An empty devId fails at once with empty error codes and no lookup.
        if (TextUtils.isEmpty(devId)) {
            if (callback != null) {
                callback.onFail("","");
            }
            return;
        }

        // The cached profile is tried first. The async fetch runs only when the cache has no
        // non-empty subDevType.
        DevInfoEntity devInfoEntity = deviceMap.get(devId);
        if (devInfoEntity != null) {
            DeviceProfile deviceProfile = devInfoEntity.profile;
            if (deviceProfile != null) {
                DeviceProperty deviceProperty = DeviceProfileManager.findProperty(deviceProfile, "deviceInfo", "subDevType");
                if (deviceProperty != null && !TextUtils.isEmpty(deviceProperty.getValue())) {
                    LogUtil.logInfo(TAG, "getThrSubDevType mDeviceMap success");
                    if (callback != null) {
                        callback.onSuccess(deviceProperty.getValue());
                    }
                    return;
                }
            }
        }

        try {
            deviceProfileManager.getDeviceProfileByIdAsync(devId, new DeviceCallback<DeviceProfile>(){
                @Override
                public void onSuccess(DeviceProfile deviceProfile) {
                    if (deviceProfile != null) {
                        DeviceProperty deviceProperty = DeviceProfileManager.findProperty(deviceProfile, "deviceInfo", "subDevType");
                        if (deviceProperty != null && !TextUtils.isEmpty(deviceProperty.getValue())) {
                            LogUtil.logInfo(TAG, "getThrSubDevType getDeviceProfileById success");
                            if (callback != null) {
                                callback.onSuccess(deviceProperty.getValue());
                            }
                            return;
                        } else {
                            LogUtil.logInfo(TAG, "getThrSubDevType DeviceProperty null");
                        }
                    }
                    // Reached both for a null profile and for a missing or empty property. The
                    // caller then gets onFail with empty codes.
                    LogUtil.logInfo(TAG, "getThrSubDevType device null");
                    if (callback != null) {
                        callback.onFail("","");
                    }
                }

                @Override
                public void onFail(String errCode, String errorMsg) {
                    LogUtil.logInfo(TAG, "getThrSubDevType getDeviceProfileById onFail");
                    if (callback != null) {
                        callback.onFail(errCode, errorMsg);
                    }
                }
            });
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getThrSubDevType getThrSwitch DeviceException message：" + e.getMessage());
            if (callback != null) {
                callback.onFail("","");
            }
        }
    }


    public final String resolveNodeId(String devId) throws Exception {
        return getNodeId(devId);
    }


    public void updateDeviceSwitchByNodeId(String nodeId, boolean isSwitch) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "updateDeviceSwitchByNodeId update device but nodeid is null.");
            return;
        }
        DevInfoEntity entity = deviceMap.get(nodeId);
        if (null == entity) {
            LogUtil.logWarn(TAG, "updateDeviceSwitchByNodeId update device entity is null.");
            return;
        }
        LogUtil.logInfo(TAG, "updateDeviceSwitchByNodeId entity.switchOn = "
                + entity.switchOn + ", isSwitch = " + isSwitch);
        entity.switchOn = isSwitch;

        // screenState mirrors the switch as "1" for on and "0" for off.
        ProfileUtil.setPropertyValue(entity.profile, "devicestate", "screenState",
                isSwitch ? "1" : "0");

        // The in-memory map is updated and observers are notified before the database write, so
        // the UI sees the change first.
        deviceMap.put(nodeId, entity);
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
        devInfoDao.update(entity);

        // 2: 开启, 1: 关闭
        int status = isSwitch ? 2 : 1;
        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(entity.devId, builder -> setPowerProperty(status, builder));
    }


    public boolean checkCloudSameData(String mac) {
        LogUtil.logInfo(TAG, "checkCloudSameData!");
        if (StringUtil.isNullOrEmpty(mac)) {
            LogUtil.logWarn(TAG, "checkCloudSameData devMac is null!");
            return false;
        }
        for (DevInfoEntity entity : deviceMap.values()) {
            if (null == entity) {
                continue;
            }
            LogUtil.logInfo("BluBattery_notify", "checkCloudSameData entity.devMac = " +
                    SecurityUtil.maskContact(entity.devMac) + ", entity.nodeId = " + SecurityUtil.maskEdges(entity.nodeId)
                    + ", entity.devId = " + SecurityUtil.maskEdges(entity.devId));
            // The first cached device whose MAC matches counts as the same cloud data. An empty
            // mac returns false before any comparison.
            if (StringUtil.isSameString(mac, entity.devMac)) {
                LogUtil.logInfo("BluBattery_notify", "checkCloudSameData is Same data!");
                return true;
            }
        }
        LogUtil.logInfo("BluBattery_notify", "checkCloudSameData is not Same data!");
        return false;
    }


    /**
     * callBack runs exactly once on the short paths. When a profile is loaded, its completion is
     * handed to FeedBackDeviceInfoCallback.
     */
    public final void getFeedBackDeviceItem(DevInfoEntity entity, List<FeedBackDeviceInfo> infos, Runnable callBack) {
        if (entity == null) {
            if (callBack != null) {
                callBack.run();
            }
            return;
        }
        // One-element arrays let FeedBackDeviceInfoCallback fill in values later. The name starts
        // as the entity's own devName.
        String[] deviceSn = {""};
        String[] deviceModel = {""};
        String[] deviceVersion = {""};
        String[] deviceCategory = {""};
        String[] devicePid = {""};
        String[] deviceName = {entity.devName};
        ProductInfoEntity productInfoEntity = productInfoMap.get(entity.prodId);
        if (productInfoEntity != null && productInfoEntity.modelInfo != null
                && productInfoEntity.modelInfo.getProfile() != null) {
            // The offering code falls back to "" when the property is missing or not a String.
            String offeringCode =
                    ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), "baseInfo", "offeringCode")
                            instanceof String ?
                            (String) ProfileUtil.getPropertyValue4(productInfoEntity.modelInfo.getProfile(), "baseInfo",
                                    "offeringCode") : "";
            AppProxyUtil.getProxy().getPrdIconAsync(productInfoEntity.modelInfo.getProfile(),
                    StringUtil.joinWithArrow("HomeRepository", "getFeedBackDeviceItem"),
                    new FeedBackDeviceInfoCallback(this, productInfoEntity, deviceModel, deviceSn,
                    deviceVersion, deviceName, devicePid, deviceCategory, offeringCode, entity, infos, callBack));
        } else {
            // callBack runs on every path that skips the profile load, so the caller is never left
            // waiting.
            if (callBack != null) {
                callBack.run();
            }
        }
    }


    public final String getUiType(ProductProfile profile) {
        Object uiObj = ProfileUtil.getPropertyValue4(profile, "baseInfo", "uiType");
        String uiTypeStr = uiObj instanceof String ? (String) uiObj : "";
        LogUtil.logDebug(TAG, "getUiType= " + uiTypeStr);
        return uiTypeStr;
    }


    public final void handlePartnerData(ResponseEntity response) throws Throwable {
        // The flag is set before any check and stays set even when the response is null or empty.
        loadingFlag.set(true);
        PartnerData partnerData = (PartnerData) response.getData();
        if (partnerData == null) {
            LogUtil.logWarn(TAG, "The support device data is null");
            return;
        }
        List<PartnerInfo> partnerInfoList = partnerData.getPartners();
        if (ArrayUtils.isEmptyCollection(partnerInfoList)) {
            LogUtil.logWarn(TAG, "supportDeviceList is empty");
            return;
        }
        // 处理第三方平台支持的品类信息
        partnerList.addAll(partnerInfoList);

        // Only this response's list is persisted, not the accumulated partnerList.
        String infoStr = GsonUtil.toJson5(partnerInfoList);
        HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                .putString(PrefType.PREF_PARTNER_LIST.getPrefKey(), infoStr);
    }


    /**
     * 预加载产品与设备数据
     */
    public synchronized void preLoadData() {
        LogUtil.logInfo(TAG, "predLoadData 2");
        List<ProductInfoEntity> productInfoEntities = productInfoDao.getAllProductInfos();

        LogUtil.logInfo(TAG, "predLoadData 3");
        HashMap<String, ProductInfoEntity> productInfos = new HashMap<>();
        if (productInfoEntities != null) {
            LogUtil.logInfo(TAG, "predLoadData 4 productInfoEntities size = " + productInfoEntities.size());
            List<String> prodIds = new ArrayList<>();
            for (ProductInfoEntity productInfoEntity : productInfoEntities) {
                // Super devices refresh their profile on their own. They are left out of the
                // display-config query, the missing-product fetch and the later plugin removal
                // list.
                if (DeviceUtil.isSuperDevice(productInfoEntity.prodId)) {
                    updateProductProfileAsync(productInfoEntity);
                } else {
                    prodIds.add(productInfoEntity.prodId);
                }
            }
            ConfigInfoApiManager.getInstance().getDisplayConfigApi().batchSyncDisplayConfig(prodIds,
                    StringUtil.joinWithArrow("DisplayConfigManager", "getQuickMenuFromLocal"), null);
            LogUtil.logInfo(TAG, "predLoadData getProductFromNet start");
            ProductManager.getInstance().fetchMissingProducts(prodIds);
            LogUtil.logInfo(TAG, "predLoadData getProductFromNet end");
            LogUtil.logInfo(TAG, "predLoadData 6");
            new UpdateLocalQuickMenuCTask(productInfoEntities, productInfos).execute();
        }
        LogUtil.logInfo(TAG, "predLoadData preLoadPluginDataCache start!");
        PluginApiManager.getInstance().refreshPlugins();
        LogUtil.logInfo(TAG, "predLoadData preLoadPluginDataCache end!");
        // The product map is replaced as a whole rather than cleared in place. When the DAO
        // returns null, it becomes an empty map.
        productInfoMap = productInfos;
        LogUtil.logInfo(TAG, "predLoadData 1");
        List<DevInfoEntity> devInfoEntities = devInfoDao.getAll();
        ConcurrentHashMap<String, DevInfoEntity> devInfos = new ConcurrentHashMap<>();
        if (devInfoEntities != null) {
            new UpdateDeviceMapCTask(devInfoEntities, this::preLoadDevice, (devInfoEntity ->
                    addDevInfoToMap(devInfos, devInfoEntity))).execute();
        }
        // deviceMap is swapped for a new instance here, so references taken to the old map before
        // this line go stale. A null DAO result leaves it empty.
        deviceMap = devInfos;
        LogUtil.logInfo(TAG, "predLoadData 1 device size = " + devInfos.size());
        List<String> prodIds = new ArrayList<>();
        for (DevInfoEntity entity : deviceMap.values()) {
            // ConcurrentHashMap holds no null values, so every entity reaching this call is
            // non-null.
            updateHealthWearState(entity, true);
            if (null != entity) {
                prodIds.add(entity.prodId);
            }
        }

        LogUtil.logInfo(TAG, "predLoadData 5");
        List<NodeId2SubDevTypeEntity> dbRecords = NodeId2SubDevTypeDaoImpl.getInstance(context).getAll();
        // The map is cleared before refilling so records deleted from the database do not linger.
        // Entries with an empty nodeId are skipped, and for a duplicate nodeId the later record
        // wins.
        nodeId2SubDevTypeMap.clear();
        if (!ArrayUtils.isEmptyCollection(dbRecords)) {
            for (NodeId2SubDevTypeEntity entity : dbRecords) {
                if (null != entity) {
                    String nodeId = entity.getNodeId();
                    if (StringUtil.isNotEmpty(nodeId)) {
                        nodeId2SubDevTypeMap.put(nodeId, entity);
                    }
                }
            }
        }

        LogUtil.logInfo(TAG, "predLoadData 7");
        // initialized is set first, so the check below turns on whether linking has not finished
        // and the app is paused.
        initialized = true;

        if (!linkFinishHelper.isFinished() && initialized && paused) {
            startHomeLinkFinish();
        }
        // Preload is marked finished only after both maps and the node-to-subtype map are in
        // place.
        firstLoadHelper.markPreloadFinished();
        refreshQuestionInvestigationData();
        checkNpsStatus();
        ProductManager.getInstance().refreshShelfProducts(context);
        boolean isOnForground = Server.appInfo.get().appIsOnceToFront();
        LogUtil.logInfo(TAG, "predLoadData isOnceToFront " + isOnForground);
        if (isOnForground) {
            // A copy of the device list is passed, so later changes to deviceMap do not affect
            // this update.
            LiteDeviceDSHandlerCenter.INST.get(2).updateAllData(new ArrayList<>(deviceMap.values()));
        }

        PluginApiManager.getInstance().removePlugins(prodIds);

        // Observers are notified only after all caches have been replaced, so listeners read the
        // new maps.
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO", "PRODUCT_INFO",
                "DATA_TYPE_DEVICE_INFO_ALARM", "PRELOAD_DEVICE"});

        if (!deviceMap.isEmpty()) {
            for (DevInfoEntity devInfoEntity : deviceMap.values()) {
                processExtraInfo(devInfoEntity);
            }
        }
    }


    /**
     * Devices whose product reports accessMode "4" have their status cleared. Missing products,
     * model info or a missing prodId leave the status unchanged.
     */
    public final void resetDevStatusByAccessMode(DevInfoEntity deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        String prodId = deviceInfo.prodId;
        if (TextUtils.isEmpty(prodId)) {
            return;
        }
        ProductInfoEntity productInfoEntity = queryProductInfo(prodId);
        if (productInfoEntity == null || productInfoEntity.modelInfo == null) {
            return;
        }
        Object value = ProfileUtil.getLocalPropertyValue(productInfoEntity.modelInfo.getProfile(),
                "baseInfo", "accessMode");
        // The value is compared as text, so both the Integer 4 and the String "4" clear devStatus.
        String accessMode = value == null ? null : value.toString();
        if (TextUtils.equals(accessMode, "4")) {
            deviceInfo.devStatus = "";
        }
    }


    public boolean checkPrintExist(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
        List<String> nodeids = getInstance(context).getNodeList();
        if (ArrayUtils.isEmptyCollection(nodeids)) {
            LogUtil.logInfo(TAG, "checkBleExist, nodeList is empty.");
            return false;
        }

        for (String nodeid : nodeids) {
            // A printer is treated as registered when its device id hash equals a known node id.
            if (deviceInfo.getDevIdHash().equals(nodeid)) {
                LogUtil.logInfo(TAG, "checkPrintExist this print is registered already, return.");
                return true;
            }
        }
        return false;
    }

    public final Set<String> wisaMsgQueue = new ConcurrentSkipListSet<>();



    public void getFeedBackDeviceList(DeviceCallback<List<FeedBackDeviceInfo>> callback) {
        if (SysUtil.isMainThread()) {
            // On the main thread the work is handed to the pool and this method returns at once;
            // the list is built only off the main thread.
            ThreadPoolManager.getInstance().execute(() -> requestFeedBackDevices(callback));
        } else {
            Set<String> uniqueDevIds = new HashSet<>();
            List<FeedBackDeviceInfo> feedBackDeviceList2 = new ArrayList<>();
            Set<String> deviceKeys = bleDevices.keySet();
            RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getContext());
            // BLE devices are scanned before deviceMap, so a device present in both is reported
            // once, from its BLE entry.
            for (String key : deviceKeys) {
                DevInfoEntity entity = bleDevices.get(key);
                // The key set is live, so an entry can be removed between reading its key and this
                // get.
                if (entity == null) {
                    LogUtil.warn(TAG, "entity is null or devEntity is null.");
                    continue;
                }
                DeviceProfile profile = entity.profile;
                // Matter devices are left out of the feedback list.
                if (profile != null && profile.isMatterDevice()) {
                    LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back", entity.prodId);
                    continue;
                }
                DeviceInfo deviceInfo = buildDeviceInfo(
                        DataBuilder.createDeviceInfo(entity.devId, "folder", 0),
                        entity,
                        roomInfo,
                        false,
                        true,
                        productInfoMap);
                // Devices for which buildDeviceInfo gives null are skipped; uniqueDevIds keeps
                // each devId to a single feedback item.
                if (deviceInfo != null && !uniqueDevIds.contains(deviceInfo.getDevId())) {
                    uniqueDevIds.add(deviceInfo.getDevId());
                    getFeedBackDeviceItem(entity, feedBackDeviceList2, null);
                }
            }

            Set<Map.Entry<String, DevInfoEntity>> entrySet = deviceMap.entrySet();
            for (Map.Entry<String, DevInfoEntity> map : entrySet) {
                DevInfoEntity entity = map.getValue();
                DeviceProfile profile = entity.profile;
                if (profile != null && profile.isMatterDevice()) {
                    LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back", entity.prodId);
                    continue;
                }
                DeviceInfo deviceInfo = buildDeviceInfo(
                        DataBuilder.createDeviceInfo(entity.devId, "folder", 0),
                        entity,
                        roomInfo,
                        false,
                        true,
                        productInfoMap);
                if (deviceInfo != null && !uniqueDevIds.contains(deviceInfo.getDevId())) {
                    uniqueDevIds.add(deviceInfo.getDevId());
                    getFeedBackDeviceItem(entity, feedBackDeviceList2, null);
                }
            }
            LogUtil.info(TAG, "getFeedBackDeviceList mFeedBackDeviceList.size = " + uniqueDevIds.size());
            // With a null callback the list is built and then dropped.
            if (callback != null) {
                callback.onSuccess(feedBackDeviceList2);
            }
        }
    }


    public Flowable<List<UsualFolder>> observeUsualFolders(HomeDetailInfo detailInfo) {
        // Rebuilds the usual folders whenever one of these keys is notified; the methods below
        // notify DEVICE_INFO and DEVICE_INFO_FAMILY under the same names.
        return FlowableFactory.observeCallable(new String[]{
                "DEVICE_INFO",
                "PERSONAL_DEV",
                "DEVICE_INFO_FAMILY",
                "DEVICE_INFO_RUN_STATUS"
        }, () -> getUsualListByHome(detailInfo));
    }


    public void refreshHealthDevices() {
        DeviceManager.getInstance().pullHealthDevice(new GetListCallback.Stub() {
            @Override
            public void onGetListFail(String errorInfo) throws RemoteException {
                LogUtil.info(TAG, "pullHealthDevice FAIL." + errorInfo);
            }

            @Override
            public void onGetListSuccess(List<String> deviceIds) throws RemoteException {
                // deviceIds may be null here, and it is passed on unchanged.
                LogUtil.info(TAG, "pullHealthDevice SUCCESS." + (deviceIds != null ? deviceIds.size() : "null"));
                NeedCheckManager.onDeviceListReceived(context, deviceIds);
                dispatchDeviceIdList(HomeRepository.this, deviceIds);
            }
        });
    }


    public void updateFamilyDevices(final List<FamilyParentHelperDevice> deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity update " + deviceList.size());
            for (FamilyParentHelperDevice device : deviceList) {
                if (device == null) {
                    continue;
                }
                String bindUserId = device.getBindUserId();
                for (FamilyParentHelperDevice old : familyDeviceMap.values()) {
                    if (bindUserId.equals(old.getBindUserId())) {
                        familyDeviceMap.remove(bindUserId);
                    }
                }
            }
            // A non-empty list replaces the whole family map, so family devices missing from it
            // are dropped.
            familyDeviceMap.clear();
            for (FamilyParentHelperDevice device : deviceList) {
                if (device == null) {
                    continue;
                }
                final String bindUserId = device.getBindUserId();
                LogUtil.info(TAG, "updateFamilyDevice bindUserId= " + SecurityUtil.maskEdges(bindUserId));
                // Entries with an empty bindUserId are not stored. For family devices the bind
                // user id is used as both devId and node id.
                if (!TextUtils.isEmpty(bindUserId)) {
                    familyDeviceMap.put(bindUserId, device);
                    putDevId2NodeIdMapData(bindUserId, bindUserId);
                    putPrdIdNodeIdData(null, bindUserId);
                }
            }
            // Only set on the non-empty path; an empty or null list never sets it.
            familyDataReady = true;
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO_FAMILY"});
        } else if (familyDeviceMap.size() > 0) {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity is null, mFamilyMap has data.");
            familyDeviceMap.clear();
            FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO_FAMILY"});
        } else {
            LogUtil.warn(TAG, "updateFamilyDevice success, entity is null");
        }
    }


    public void clearData() {
        LogUtil.info(TAG, "clear data");
        // removedDeviceMap, productInfoMap, devIdToCacheMap, devIdHashes and nodeId2SubDevTypeMap
        // are not cleared here.
        deviceMap.clear();
        devIdToNodeIdMap.clear();
        personalDeviceMap.clear();
        bleDevices.clear();
        cloudDeviceMap.clear();
        deviceEntityMap.clear();
        familyDeviceMap.clear();
        deviceCountMap.clear();
        // Stopping the property subscription runs on the pool, so it may finish after this method
        // returns.
        ThreadPoolManager.getInstance().execute(() -> stopPropertySubscribe());
    }


    public void fetchFeedBackDevice(String devId, java.util.function.Consumer<FeedBackDeviceInfo> callback) {
        DevInfoEntity entity = getDevInfo(devId);
        if (null == entity) {
            // Falls back to the personal device map; entity can still be null when neither map has
            // the id.
            entity = getPersonalDevice(devId);
        }
        List<FeedBackDeviceInfo> tmpList = new ArrayList<>();
        // The callback gets the first collected item, and only after getFeedBackDeviceItem runs
        // its completion.
        getFeedBackDeviceItem(entity, tmpList, () -> {
            acceptFirstFeedbackDevice(tmpList, callback);
        });
    }


    /**
     * 获取已录入设备列表
     */
    public List<RelatedDeviceItemBean> getWatchDeviceList() {
        List<RelatedDeviceItemBean> watchDeviceList = new ArrayList<>();
        if (deviceMap == null) {
            LogUtil.info(TAG, "getWatchDeviceList mDeviceMap is null");
            return watchDeviceList;
        }
        Collection<Device> allBoxDevices2 = DeviceProfileManager.getInstance(context).getAllDevices();
        // Node ids of the devices known to DeviceProfileManager; a null collection counts as none,
        // and null devices are skipped.
        Set<String> boxDevIds = allBoxDevices2 != null
                ? allBoxDevices2.stream().filter(Objects::nonNull).map(Device::getNodeId).collect(Collectors.toSet()) :
                new HashSet<>();
        deviceMap.forEach((devId, entity) -> addChildWatchDevice(boxDevIds, watchDeviceList, devId, entity));
        LogUtil.info(TAG, "getWatchDeviceList watchDeviceList size is " + watchDeviceList.size());
        return watchDeviceList;
    }


    public final Map getRoomDeviceList(HomeDetailInfo detailInfo) throws Exception {
        LogUtil.info(TAG, "getRoomDeviceList...");
        Map<String, List<DeviceInfo>> roomDeviceMap = new HashMap<>();
        try {
            if (detailInfo == null) {
                LogUtil.error(TAG, "getRoomDeviceList detailInfo is null.");
                return roomDeviceMap;
            }
            // The room list is refreshed before it is read.
            detailInfo.refreshList();
            List<RoomInfo> roomInfos = detailInfo.getRoomList();
            if (null == roomInfos || roomInfos.isEmpty()) {
                LogUtil.error(TAG, "getRoomDeviceList roomList is null.");
                return roomDeviceMap;
            }
            for (RoomInfo roomInfo : roomInfos) {
                List<DeviceInfo> deviceInfos = buildDeviceInfoList(roomInfo.getRoomDevList(), detailInfo,
                        deviceMap, productInfoMap, devIdToNodeIdMap);
                // Keyed by room id; each room holds only its own device list.
                roomDeviceMap.put(roomInfo.getRoomId(), deviceInfos);
            }
        } catch (Exception e) {
            LogUtil.exception(TAG, "getRoomDeviceList error", e);
        }
        return roomDeviceMap;
    }


    //设备缓存
    public final void putDevId2NodeIdMapData(String devId, String nodeId) {
        LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData, devId is {}, nodeId is {}",
                SecurityUtil.maskEdges(devId), SecurityUtil.maskEdges(nodeId));
        // 同一 nodeId 只保留最新的 devId
        if (devIdToNodeIdMap.containsValue(nodeId)) {
            // Example: with {A -> n1}, putting (B, n1) leaves {B -> n1}; putting (A, n1) again
            // removes A and adds it back.
            devIdToNodeIdMap.keySet().removeIf(id -> isSameNodeIdForDevId(nodeId, id));
        }
        devIdToNodeIdMap.put(devId, nodeId);
    }


    //设备变更
    public void updateHealthDeviceName(DeviceEntity device) {
        if (null == device) {
            LogUtil.info(TAG, "updateHealthDeviceName, device is null");
            return;
        }
        LogUtil.info(TAG, "updateHealthDeviceName, start");
        // The entity cache is updated even when no matching device is found below.
        deviceEntityMap.put(device.getDevId(), device);
        for (DevInfoEntity value : deviceMap.values()) {
            String prodId = value.prodId;
            // Wear products are skipped here.
            if (ProductManager.getInstance().devIsHealthWear(prodId)) {
                continue;
            }
            if (TextUtils.equals(value.devId, device.getDevId())) {
                // 器件名称不一致
                if (!TextUtils.equals(value.devName, device.getDeviceName())) {
                    LogUtil.info(TAG, "updateHealthDeviceName");
                    value.devName = device.getDeviceName();
                    FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
                }
                break;
            }
        }
    }


    /**
     * 从缓存中移除设备
     *
     * @param devId 设备id
     */
    public final void removeDevice(String devId) {
        DevInfoEntity entity = deviceMap.get(devId);
        if (entity != null) {
            if (entity.devId != null) {
                // The node id is kept in devIdHashes so it can still be looked up after the device
                // is gone.
                String nodeId = devIdToNodeIdMap.remove(entity.devId);
                if (StringUtil.isNotEmpty(nodeId)) {
                    devIdHashes.put(entity.devId, nodeId);
                }
                LogUtil.info(TAG, "mDevId2NodeIdMap remove" + SecurityUtil.maskEdges(entity.devId));
                deviceMap.remove(devId);
                // The entity is moved to removedDeviceMap and its database row is deleted;
                // returning here leaves the personal and BLE maps untouched.
                removedDeviceMap.put(devId, entity);
                devInfoDao2.deleteByNodeId(devId);
                return;
            }
        }
        // Reached when deviceMap has no entry or its entry has a null devId; a personal device is
        // dropped from both personalDeviceMap and bleDevices.
        DevInfoEntity weNiEntity = personalDeviceMap.get(devId);
        if (weNiEntity != null) {
            personalDeviceMap.remove(devId);
            bleDevices.remove(devId);
        }
    }


    /**
     * Loads the stored devices into memory unless that has been done; answers whether they are in
     * place.
     */
    public Single<Boolean> preloadData() {
        return Single.fromCallable(() -> {
            if (!initialized) {
                preLoadData();
            }
            return initialized;
        });
    }

    public Single<Boolean> getFirstLoadResult() {
        return firstLoadHelper.getFinishNotify();
    }


    public final DevInfoEntity getWearEntity(String nodeID) {
        LogUtil.infoFormat(TAG, true, "getWearEntity, id is {}", SecurityUtil.maskContact(nodeID));
        // The health-prefixed id is tried first; the raw node id is accepted only for health wear
        // and ecology products.
        String watchDevId = HealthSportWearDeviceManager.getInstance().addHealthPrefix(nodeID);
        DevInfoEntity devInfoEntity = deviceMap.get(watchDevId);
        if (null != devInfoEntity) {
            LogUtil.info(TAG, "getWearEntity, has devInfoEntity");
            return devInfoEntity;
        }
        DevInfoEntity devInfoEntityNormal = deviceMap.get(nodeID);
        if (null == devInfoEntityNormal) {
            LogUtil.info(TAG, "getWearEntity, devInfoEntityNormal is null");
            return null;
        }
        LogUtil.infoFormat(TAG, true, "getWearEntity, prdId is {}", devInfoEntityNormal.prodId);
        if (HealthDeviceUtil.isHealthWearAndEcologyDevice(devInfoEntityNormal.prodId)) {
            LogUtil.infoFormat(TAG, true, "getWearEntity, is HealthWearAndEcologyDevice");
            return devInfoEntityNormal;
        }
        LogUtil.infoFormat(TAG, true, "getWearEntity, is not HealthWearAndEcologyDevice");
        return null;
    }


    public final void addDeviceStatusCheck(List<Single<Boolean>> singles, DeviceInfo deviceInfo) {
        addPluginInfoTask(singles, deviceInfo);
    }


    public final void putDevId2NodeIdMapData2(HashMap<String, String> nodeIdHashes) {
        LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData2");
        if (nodeIdHashes == null || nodeIdHashes.size() == 0) {
            LogUtil.infoFormat(TAG, true, "putDevId2NodeIdMapData2 skip");
            return;
        }
        // Each pair goes through putDevId2NodeIdMapData, so node id uniqueness still holds; when
        // two ids share a node id, whichever the HashMap visits last is kept.
        nodeIdHashes.forEach((id, hash) -> putDevId2NodeIdMapData(id, hash));
    }


    /**
     * 更新手表设备状态
     *
     * @param deviceInfo    设备信息
     * @param isNeedUpdate 为 true 时不再更新设备名称
     */
    public final void updateHealthWearState(DevInfoEntity deviceInfo, boolean isNeedUpdate) {
        if (null == deviceInfo) {
            LogUtil.info(TAG, "health wear dev update state: null entity");
            return;
        }
        // A node id is required because the health wear manager is keyed by it.
        if (TextUtils.isEmpty(deviceInfo.nodeId)) {
            LogUtil.info(TAG, "health wear dev update state: no nodeId");
            return;
        }
        if (!ProductManager.getInstance().devIsHealthWear(deviceInfo.prodId)) {
            LogUtil.debug(TAG, "health wear dev update state: not wear");
            return;
        }
        DevInfoEntity deviceInfoEntity = HealthSportWearDeviceManager.getInstance().getDevInfo(deviceInfo.nodeId);
        // State already known to the health wear manager is copied onto this entity; otherwise the
        // device is registered with it along with the callback.
        if (deviceInfoEntity != null) {
            deviceInfo.batterys = deviceInfoEntity.batterys;
            deviceInfo.devStatus = deviceInfoEntity.devStatus;
            deviceInfo.chargingState = deviceInfoEntity.chargingState;
            HealthSportWearDeviceManager.getInstance().setDeviceCallback(healthWearCallback);
        } else {
            LogUtil.info(TAG, "health wear dev add listener");
            HealthSportWearDeviceManager.getInstance().updateDevice(deviceInfo, healthWearCallback);
        }
        if (isNeedUpdate) {
            return;
        }
        // The product name query answers through updateDeviceName, not in this call.
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(deviceInfo.prodId, "prdName", ((i, value)
                -> updateDeviceName(deviceInfo, i, value)));
    }


    public final void updateSubDevType(String deviceId, NodeId2SubDevTypeEntity nodeId2SubDevTypeEntity) {
        // Saving runs on the pool, so the mapping may not be stored yet when this returns.
        ThreadPoolManager.getInstance().execute(() -> saveNodeId2SubDevType(deviceId, nodeId2SubDevTypeEntity));
    }


    private static final int SUB_DEV_TYPE_REPORT = 1;


    /**
     * Builds the home's folder list inside a callable handed to FlowableFactory.observeCallable
     * together with the listed table names. The callable blocks while waiting for the per-device
     * Singles.
     */
    public Flowable<List<Folder>> getFolderListByHome(final HomeDetailInfo homeDetailInfo) {
        final String[] tables = new String[]{"DEVICE_INFO", "PRODUCT_INFO", "PERSONAL_DEV", "INFRARED_DEV", "DEVICE_INFO_FAMILY"};
        return FlowableFactory.observeCallable(tables, new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() throws Exception {
                LogUtil.logDebug(TAG, "getFolderListByHome, flowableFactory.createFlowable");
                LogUtil.logInfo(TAG, "perf-key, getFolderListByHome start");
                LogUtil.logInfo("BluBattery_notify", "getFolderListByHome");
                HomeDetailInfo homeEntity = homeDetailInfo;
                List<Folder> folderList = new ArrayList<>();
                Set<String> devIdList = new HashSet<>();
                int sumSync = 0;
                // When homeDetailInfo is null, no home or private folders are built and
                // setSyncState is not called. The result then holds only infrared, family care and
                // third-party folders.
                if (homeEntity != null) {
                    List<FolderInfo> infoList = homeEntity.getFolderList();
                    if (infoList != null) {
                        LogUtil.logInfo(TAG,
                                "getFolderListByHome folderList is " + infoList.size() + ", device list is "
                                        + getDeviceMap(HomeRepository.this).size());
                        for (FolderInfo folder : homeEntity.getFolderList()) {
                            Folder destFolder = new Folder();
                            destFolder.folderId = folder.folderId;
                            destFolder.setFolderName(folder.folderName);
                            destFolder.setSort(folder.sort);
                            List<com.hihonor.magichome.homemanager.DeviceInfo> infoList1 = folder.getFolderDevList();
                            List<DeviceInfo> devList = dispatchBuildDevices(HomeRepository.this, infoList1, homeEntity,
                                    getDeviceMap(HomeRepository.this), getProductInfoMap(HomeRepository.this),
                                    getDevIdToNodeIdMap(HomeRepository.this));
                            if (devList.size() > 0) {
                                destFolder.setDeviceInfoList(devList);
                                folderList.add(destFolder);
                                // Only the first device of each home folder goes into devIdList.
                                // The personal-device scan further down can therefore still add a
                                // separate private folder for another device of the same folder if
                                // its product is personal.
                                devIdList.add(devList.get(0).getDevId());
                            }
                        }
                    } else {
                        LogUtil.logInfo(TAG, "getFolderListByHome folderList is null.");
                    }
                    RoomInfo room = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
                    Set<String> keys = getPersonalDeviceMap(HomeRepository.this).keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            // An entry read by key can be null, so it is skipped rather than used.
                            DevInfoEntity entity = (DevInfoEntity) getPersonalDeviceMap(HomeRepository.this).get(key);
                            if (entity == null) {
                                LogUtil.logError(TAG, "entity is null or devEntity is null.");
                                continue;
                            }
                            Folder folder = dispatchBuildFolder(entity.devId, room, "private_device", entity,
                                    getProductInfoMap(HomeRepository.this));
                            if (folder != null) {
                                folderList.add(folder);
                                devIdList.add(entity.devId);
                                // Here sumSync counts a device only if the shared cache has an
                                // entry for its nodeId. The private-list and fallback loops below
                                // count every folder they add.
                                if (getSharedDevInfoCache(HomeRepository.this).get(entity.nodeId) != null) {
                                    sumSync++;
                                }
                            }
                        }
                    }
                    List<com.hihonor.magichome.homemanager.DeviceInfo> privateList = homeEntity.getPrivateDeviceList();
                    if (privateList != null) {
                        for (com.hihonor.magichome.homemanager.DeviceInfo info : privateList) {
                            String cloudDeviceId = (String) getDevIdToNodeIdMap(HomeRepository.this).get(info.devId);
                            // Private devices with no entry in the name map are skipped, so they
                            // get no folder and are not counted in sumSync.
                            if (cloudDeviceId == null) {
                                LogUtil.logInfo(TAG,
                                        "getFolderListByHome personal device: " + SecurityUtil.maskEdges(cloudDeviceId));
                                continue;
                            }
                            DevInfoEntity entity = (DevInfoEntity) getDeviceMap(HomeRepository.this).get(cloudDeviceId);
                            Folder folder = dispatchBuildFolder(info.devId, room, "private_device", entity,
                                    getProductInfoMap(HomeRepository.this));
                            if (folder != null) {
                                folderList.add(folder);
                                devIdList.add(info.devId);
                                sumSync++;
                            }
                        }
                    }
                    // This fallback adds every cached device with a non-empty devId that no
                    // earlier step placed, as long as its product counts as personal. Folders
                    // without a main device info are dropped.
                    for (DevInfoEntity entity : (Collection<DevInfoEntity>) getDeviceMap(HomeRepository.this).values()) {
                        if (TextUtils.isEmpty(entity.devId)) {
                            continue;
                        }
                        if (!devIdList.contains(entity.devId)) {
                            //判断设备能不能放到个人空间
                            if (ProductManager.getInstance().devIsPersonal(entity.profile.getProdId())) {
                                Folder folder = dispatchBuildFolder(entity.devId, room, "private_device",
                                        entity, getProductInfoMap(HomeRepository.this));
                                if (folder == null || folder.getMainDeviceInfo() == null) {
                                    continue;
                                }
                                folderList.add(folder);
                                LogUtil.logInfo(TAG,
                                        "getFolderListByHome personal device: " + SecurityUtil.maskUnderscoreSeparated(entity.devId));
                                devIdList.add(entity.devId);
                                sumSync++;
                            }
                        }
                    }
                    setSyncState(HomeRepository.this, sumSync);
                    // This gets the folders built so far, before the infrared, family care and
                    // third-party folders below are appended.
                    dispatchHomeFolders(HomeRepository.this, homeEntity, folderList);
                }
                // 红外设备展示
                if (InfraredDeviceManager.getInstance().isAvailable()) {
                    Folder folder = new Folder();
                    DeviceInfo infraredDevInfo = InfraredDeviceManager.getInstance().getDeviceInfo();
                    if (infraredDevInfo != null) {
                        folder.folderId = infraredDevInfo.getDevId();
                        folder.addDeviceInfo(infraredDevInfo);
                        folderList.add(folder);
                    }
                }
                // 关怀设备信息展示
                for (FamilyParentHelperDevice familyParentHelperDevice
                        : (Collection<FamilyParentHelperDevice>) getFamilyDeviceMap(HomeRepository.this).values()) {
                    DeviceInfo deviceInfo = parseFamilyDevice(familyParentHelperDevice);
                    Folder folder = new Folder();
                    if (deviceInfo != null) {
                        folder.folderId = deviceInfo.getDevId();
                        folder.addDeviceInfo(deviceInfo);
                        folderList.add(folder);
                    }
                }
                // 第三方路由器展示
                DeviceInfo thirdMagicRouterInfo = fetchLastDeviceInfo(HomeRepository.this);
                if (thirdMagicRouterInfo != null) {
                    Folder thirdMagicRouterFolder = new Folder();
                    // Fixed folder id, so at most one third-party router folder is added.
                    thirdMagicRouterFolder.folderId = "THIRD_ROUTER";
                    thirdMagicRouterFolder.addDeviceInfo(thirdMagicRouterInfo);
                    folderList.add(thirdMagicRouterFolder);
                }
                // 第三方音箱展示
                DeviceInfo deviceInfo = fetchDeviceInfo(HomeRepository.this);
                if (deviceInfo != null) {
                    Folder thirdAudioFolder = new Folder();
                    // Fixed folder id, so at most one third-party audio folder is added.
                    thirdAudioFolder.folderId = "THIRD_AUDIO";
                    thirdAudioFolder.addDeviceInfo(deviceInfo);
                    folderList.add(thirdAudioFolder);
                }
                LogUtil.logInfo(TAG, "getFolderListByHome folder list size=" + folderList.size());
                List<Folder> folderList1 = filterEnabledDevices(folderList, homeEntity);
                // Each device in the filtered folders adds its Single here. Folders whose device
                // list is null add nothing.
                List<Single<Boolean>> singleList = new ArrayList<>();
                folderList1.forEach(folder -> {
                    if (folder.getDeviceInfoList() == null) {
                        LogUtil.logWarn(TAG, "folderList1 getDeviceInfoList is null");
                        return;
                    }
                    folder.getDeviceInfoList().forEach(deviceInfo1 -> dispatchDeviceSingles(HomeRepository.this, singleList, deviceInfo1));
                });
                //因为这里有同步阻塞，注意不要在主线程调用 getFolderList
                Single.zipArray(objects -> Boolean.TRUE, singleList.toArray(new Single[0]))
                        .blockingSubscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean b) throws Throwable {
                                LogUtil.logInfo(TAG, "getFolderListByHome resetPluginInfo success = " + b);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                LogUtil.logError(TAG, "getFolderListByHome resetPluginInfo error = " + throwable.getMessage());
                            }
                        });
                // A device is marked only when an investigation with hasRedPoint has the same
                // nodeId. Nothing here clears the mark again, and the loops run folders times
                // devices times investigations.
                if (!ArrayUtils.isEmptyCollection(getQuestionInvestigations(HomeRepository.this))) {
                    for (Folder folder : folderList1) {
                        if (folder == null) {
                            continue;
                        }
                        List<DeviceInfo> folderDeviceInfoList = folder.getDeviceInfoList();
                        if (ArrayUtils.isEmptyCollection(folderDeviceInfoList)) {
                            continue;
                        }
                        for (DeviceInfo deviceInfo1 : folderDeviceInfoList) {
                            if (deviceInfo1 == null) {
                                continue;
                            }
                            for (QuestionInvestigationEntity researchEntity
                                    : (List<QuestionInvestigationEntity>) getQuestionInvestigations(HomeRepository.this)) {
                                if (researchEntity == null || !researchEntity.hasRedPoint) {
                                    continue;
                                }
                                if (!StringUtil.isSameString(researchEntity.getNodeId(), deviceInfo1.getNodeId())) {
                                    continue;
                                }
                                LogUtil.logInfo(TAG, "need show red Point, nodeId = "
                                        + SecurityUtil.maskEdges(researchEntity.getNodeId()));
                                deviceInfo1.setHasQuestionInvestigation(true);
                            }
                        }
                    }
                }
                refreshFolders(HomeRepository.this, folderList1);
                LogUtil.logInfo(TAG, "perf-key, getFolderListByHome end");
                return folderList1;
            }
        });
    }


    public final void handleDeviceOffline(String nodeId, String devId) {
        LogUtil.logInfo(TAG, "handleDeviceOffline, nodeId =" + SecurityUtil.maskEdges(nodeId)
                + ", " + SecurityUtil.maskEdges(devId));
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // On the main thread the work goes to the pool through unbindNodeDevice. The event report
        // and status update below run only when the caller is already off the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    unbindNodeDevice(HomeRepository.this, nodeId, devId);
                }
            });
        } else {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            param.put("eventTag", "020000116");
            param.put("eventDesc", "deviceOffLine");
            param.put("operName", "deviceOffLine");
            param.put("nodeId", nodeId);
            param.put("devId", devId);
            HAUtil.reportEvent880012100(param);
            updateDeviceStatus(nodeId, devId, 0, true);
        }
    }


    public final void collectFolderDevices(List list, UsualFolder folder) {
        // A folder with a null device list adds nothing to list.
        if (folder.getDeviceInfoList() == null) {
            LogUtil.logWarn(TAG, "list getDeviceInfoList is null");
            return;
        }
        folder.getDeviceInfoList().forEach(deviceInfo -> addDeviceStatusCheck(list, deviceInfo));
    }


    public final void putPrdIdNodeIdMapData(HashMap<String, String> mapDevice) {
        LogUtil.logInfoFormatted(TAG, true, "putPrdId2NodeIdMapData");
        // A null or empty map is a no-op.
        if (mapDevice == null || mapDevice.size() == 0) {
            LogUtil.logInfoFormatted(TAG, true, "putPrdId2NodeIdMapData skip");
            return;
        }
        // Each pair goes through putPrdIdNodeIdData, so pairs with a null prdId or nodeId are
        // skipped.
        mapDevice.forEach((prdId, nodeId) -> putPrdIdNodeIdData(prdId, nodeId));
    }


    /**
     * 检查 NPS 调查的触发状态。
     */
    public final void checkNpsStatus() {
        HomeCheckNpsStatusHandle homeCheckNpsStatusHandle = new HomeCheckNpsStatusHandle(context, questionInvestigationDao);
        homeCheckNpsStatusHandle.checkIntervalBatch();
    }


    public List<DevInfoEntity> getDevInfoList() {
        ArrayList<DevInfoEntity> listDevice = new ArrayList<>();
        // The field is public and not final, so it is read once into a local variable and checked
        // for null. The caller gets a new list, not a view of the map.
        ConcurrentHashMap<String, DevInfoEntity> devices = deviceMap;
        if (devices != null) {
            listDevice.addAll(devices.values());
        }
        return listDevice;
    }


    /**
     * 获取首页常用设备信息
     */
    public Flowable<Pair<List<Folder>, Boolean>> getFolderListAndStatus(final HomeDetailInfo homeDetailInfo) {
        return getFolderListByHome(homeDetailInfo)
                .map(homeFolderList -> {
                    return getUsualLoginState(homeFolderList);
                });
    }


    public final void handleDeviceOnline(String nodeId, String devId) {
        LogUtil.logInfo(TAG, "handleDeviceOnline, nodeId =" + SecurityUtil.maskEdges(nodeId) + ", " + SecurityUtil.maskEdges(devId));
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // On the main thread the work goes to the pool through bindNodeDevice. The cache cleanup,
        // event report and status update below run only off the main thread.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    bindNodeDevice(HomeRepository.this, nodeId, devId);
                }
            });
        } else {
            // nodeId 以缓存中的某个 key 结尾时，清除该 key 对应的缓存
            if (cloudDeviceMap.size() > 0) {
                Iterator<String> keyIterator = cloudDeviceMap.keySet().iterator();
                String currentDevId = null;
                while (keyIterator.hasNext()) {
                    String devId1 = keyIterator.next();
                    // The first key that nodeId ends with wins, and only that one entry is
                    // removed. For example, nodeId "XYZ-K1" matches a cached key "K1".
                    if (!TextUtils.isEmpty(devId1) && nodeId.endsWith(devId1)) {
                        currentDevId = devId1;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(currentDevId)) {
                    cloudDeviceMap.remove(currentDevId);
                    LogUtil.logInfo(TAG, "mPersonalMap remove dev:" + SecurityUtil.maskLeadingSixtyPercent(currentDevId));
                    // The same key is dropped from the personal map too, so both caches stay in
                    // step for that device.
                    personalDeviceMap.remove(currentDevId);
                    LogUtil.logInfo(TAG, "handleDeviceOnline, nodeId contains noConfigured");
                }
            }
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("eventTag", "020000115");
            params.put("eventDesc", "deviceOnLine");
            params.put("operName", "deviceOnLine");
            params.put("nodeId", nodeId);
            params.put("devId", devId);
            HAUtil.reportEvent880012100(params);
            updateDeviceStatus(nodeId, devId, 0, true);
        }
    }


    public final void putPrdIdNodeIdData(String prdId, String nodeId) {
        // Null arguments are ignored. ConcurrentHashMap rejects null keys and values, so the put
        // below would throw on them.
        if (prdId == null || nodeId == null) {
            return;
        }
        LogUtil.logInfoFormatted(TAG, true, "putPrdIdNodeIdMapData, prdId is {}, nodeId is {}",
                SecurityUtil.maskContact(prdId), SecurityUtil.maskEdges(nodeId));

        // 已经存在 nodeId，则比对是否同一个设备，替换prdId
        if (devIdToCacheMap.containsValue(nodeId)) {
            // Older prdId keys for which isSameNodeIdInCache matches this nodeId are removed
            // before the new prdId is stored.
            devIdToCacheMap.keySet().removeIf(oldPrdId -> isSameNodeIdInCache(nodeId, oldPrdId));
        }
        devIdToCacheMap.put(prdId, nodeId);
    }


    /**
     * 更新 nodeId 的上报状态为1
     */
    public void updateSubDevTypeReportStatus(String nodeId) {
        // Null or empty nodeIds are ignored.
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "updateNodeId2SubDevTypeReportStatus nodeId null");
            return;
        }
        NodeId2SubDevTypeEntity entity = nodeId2SubDevTypeMap.get(nodeId);
        // Only nodeIds already in the in-memory map get their report status changed. Unknown
        // nodeIds are left alone.
        if (entity == null) {
            LogUtil.logInfo(TAG, "updateNodeId2SubDevTypeReportStatus entity null");
            return;
        }
        // SUB_DEV_TYPE_REPORT (1) marks the entry as reported. The entity is put back into the map
        // and then passed to updateSubDevType.
        entity.setReport(SUB_DEV_TYPE_REPORT);
        nodeId2SubDevTypeMap.put(nodeId, entity);
        updateSubDevType(nodeId, entity);
    }


    public final void handleDeviceRegistered(String from, String cloudDeviceId) {
        LogUtil.logInfo(TAG, "handleDeviceRegistered, nodeId:" + SecurityUtil.maskEdges(from));
        // On the main thread the work goes to the pool through updateCloudIdDevice. Otherwise the
        // count refresh is queued and the status update runs right away.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    updateCloudIdDevice(HomeRepository.this, from, cloudDeviceId);
                }
            });
        } else {
            // The refresh runs as a separate pool task, so it has no fixed order relative to the
            // status update below.
            ThreadPoolManager.getInstance().execute(() -> refreshDeviceNumAndNotify());
            // The nodeId is passed as empty and from is passed in the devId position. Unlike the
            // online and offline paths, the last flag is false here.
            updateDeviceStatus("", from, 0, false);
        }
    }


    /**
     * Builds folders in this order: home folders, BLE devices, private devices, personal devices
     * not yet added, family devices, lab folders, then usual folders. addedDevIds stops the
     * personal-device pass from adding a devId twice.
     */
    public final List<UsualFolder> getUsualListByHome(HomeDetailInfo info) throws Exception {
        LogUtil.logInfo("getUsualListByHome", Thread.currentThread().toString());
        String tag = TAG;
        LogUtil.logInfo(tag, "<usual> perf-key, getUsualListByHome start");
        List<UsualFolder> folders = new ArrayList<>();
        Set<String> addedDevIds = new HashSet<>();
        if (info != null) {
            List folderList = info.getFolderList();
            if (folderList != null) {
                LogUtil.logInfo(tag, "<usual> getUsualListByHome folderList is " + folderList.size()
                    + ", device list is " + deviceMap.size());
                for (FolderInfo folderInfo : info.getFolderList()) {
                    List<DeviceInfo> folderDevices = buildDeviceInfoList(folderInfo.getFolderDevList(), info,
                        deviceMap, productInfoMap, devIdToNodeIdMap);
                    // A folder is kept only if it has a non-null first device. That device
                    // supplies the folder's type and name, and only its devId is recorded in
                    // addedDevIds.
                    if (folderDevices.size() > 0) {
                        DeviceInfo firstDevice = folderDevices.get(0);
                        if (firstDevice != null) {
                            UsualFolder folder = new UsualFolder();
                            folder.setFolderId(folderInfo.folderId);
                            folder.setDevType(firstDevice.getDevType());
                            folder.setFolderName(firstDevice.getDevName());
                            folder.setDeviceInfoList(folderDevices);
                            addedDevIds.add(firstDevice.getDevId());
                            folders.add(folder);
                            LogUtil.logDebug(TAG, "<usual> getUsualListByHome folder is " + folder);
                        }
                    }
                }
            } else {
                LogUtil.logInfo(tag, "<usual> getUsualListByHome folderList is null.");
            }
            RoomInfo privateRoom = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
            for (Map.Entry<String, DevInfoEntity> entry : bleDevices.entrySet()) {
                DevInfoEntity entity = entry.getValue();
                if (entity == null) {
                    LogUtil.logError(TAG, "<usual> getUsualListByHome entity is null.");
                    continue;
                }
                UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
                if (folder != null) {
                    folders.add(folder);
                    addedDevIds.add(entity.devId);
                }
            }
            List<com.hihonor.magichome.homemanager.DeviceInfo> privateDeviceList = info.getPrivateDeviceList();
            if (privateDeviceList != null) {
                for (com.hihonor.magichome.homemanager.DeviceInfo privateDevice : privateDeviceList) {
                    // devIdToNodeIdMap maps a devId to the nodeId that deviceMap is keyed by.
                    // Devices without a mapping are skipped.
                    String nodeId = devIdToNodeIdMap.get(privateDevice.devId);
                    if (nodeId == null) {
                        continue;
                    }
                    DevInfoEntity entity = deviceMap.get(nodeId);
                    UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
                    if (folder != null) {
                        folders.add(folder);
                        addedDevIds.add(entity.devId);
                    }
                }
            }
        }
        // 未加入的个人设备也放到常用列表中
        RoomInfo privateRoom = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        for (DevInfoEntity entity : deviceMap.values()) {
            // Only personal, non-excluded products with a devId that no earlier folder has
            // recorded get a folder here.
            if (TextUtils.isEmpty(entity.devId) || addedDevIds.contains(entity.devId)
                || !ProductManager.getInstance().devIsPersonal(entity.prodId)
                || ProductManager.getInstance().devIsHealthWear(entity.prodId)) {
                continue;
            }
            UsualFolder folder = buildUsualFolder(privateRoom, "private_device", entity, productInfoMap);
            if (folder != null && folder.getDeviceInfoList() != null) {
                folders.add(folder);
                LogUtil.logInfo(TAG, "getUsualFolderListByHome personal device: "
                    + SecurityUtil.maskUnderscoreSeparated(entity.devId));
                addedDevIds.add(entity.devId);
            }
        }
        RoomInfo familyRoom = RoomUtil.getFamilyRoom(HonorApplication.getAppContext());
        for (FamilyParentHelperDevice device : familyDeviceMap.values()) {
            DeviceInfo deviceInfo = buildFamilyDeviceInfo(device);
            UsualFolder folder = new UsualFolder();
            if (deviceInfo != null) {
                deviceInfo.setRoom(familyRoom);
                // Each family device gets its own folder, and the device id is used as the folder
                // id.
                folder.setFolderId(deviceInfo.getDevId());
                folder.setDevType(deviceInfo.getDevType());
                folder.setFolderName(deviceInfo.getDevName());
                folder.addDeviceInfo(deviceInfo);
                folders.add(folder);
            }
        }
        List<UsualFolder> labFolders = getLabUsualFolders();
        if (!ArrayUtils.isEmptyCollection(labFolders)) {
            folders.addAll(labFolders);
        }
        List<UsualFolder> usualFolders = getUsualFolders();
        if (!ArrayUtils.isEmptyCollection(usualFolders)) {
            folders.addAll(usualFolders);
        }
        String endTag = TAG;
        LogUtil.logInfo(endTag, "<usual> getUsualListByHome folder list size=" + folders.size());
        // 查询各常用设备的实时状态，全部完成后再继续
        List<SingleSource<?>> sources = new ArrayList<>();
        folders.forEach(folder -> collectFolderDevices(sources, folder));
        // Blocks the calling thread until every status query in sources has finished. A failure is
        // only logged, so the folders are still handled and returned whether or not the statuses
        // arrived.
        Single.zipArray(os -> alwaysTrue(os), (SingleSource[]) sources.toArray(new Single[0]))
            .blockingSubscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    LogUtil.logInfo(TAG, "<usual> getUsualListByHome device status checked");
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogUtil.logError(TAG, "<usual> getUsualListByHome device status check failed");
                }
            });
        setDeviceRightsStatusByUsualFolder(folders);
        LogUtil.logInfo(endTag, "<usual> perf-key, getUsualListByHome end");
        return folders;
    }


    public ProductInfoEntity queryProductInfo(String prodId) {
        String tag = TAG;
        LogUtil.logInfo(tag, "queryAndUpdateProductInfo prodId = ", prodId);

        // Returns null for an empty prodId. A cached entry is returned without querying the
        // profile.
        if (TextUtils.isEmpty(prodId) || productInfoMap == null) {
            LogUtil.logWarn(tag, "queryAndUpdateProductInfo error, prodId is null");
            return null;
        }

        if (hasProdInfoInMap(prodId)) {
            LogUtil.logInfo(tag, "queryAndUpdateProductInfo prod is already exit");
            return productInfoMap.get(prodId);
        }

        ProductModelInfo modelInfo;
        try {
            // This is a synchronous profile query. A DeviceException is logged and turned into a
            // null result.
            modelInfo = deviceProfileManager.getProductModelInfo(prodId, "HomeRepository_queryAndUpdateProductInfo1");
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "getProdProfile error, prodId=" + prodId, e.getErrorCode().getErrorMsg());
            return null;
        }
        ProductInfoEntity entity = queryAndUpdateProductInfoInner(modelInfo, prodId,
            StringUtil.joinWithArrow("HomeRepository", "queryAndUpdateProductInfo"));
        if (entity != null) {
            // A new entity is cached under the requested prodId and passed to updateProductInfo. A
            // null entity is neither cached nor retried.
            productInfoMap.put(prodId, entity);
            updateProductInfo(entity, true);
        }
        return entity;
    }


    /**
     * Synchronized so the BLE and cloud updates cannot interleave while the shared maps are
     * cleared and merged. devType 0 rebuilds the BLE devices, devType 1 the cloud devices; other
     * values only re-merge. A null list is treated as empty.
     */
    public synchronized void updatePersonalDevices(List<DevInfoEntity> pList, int devType) {
        if (pList == null) {
            pList = Collections.emptyList();
        }
        LogUtil.logInfo("BluBattery_notify", "deviceLog_updatePersonalDevices personalDevType : " + devType,
            " PersonalDevList size :" + pList.size());
        ConcurrentHashMap<String, DevInfoEntity> map = new ConcurrentHashMap<>();
        if (devType == 0) {
            // 蓝牙设备：先保留云端设备，再重建蓝牙设备
            map.putAll(cloudDeviceMap);
            bleDevices.clear();
            refreshBleDeviceProductProfiles(pList, 1);
            // 与已有设备按mac比对，相同则同步状态
            for (DevInfoEntity devInfoEntity : pList) {
                if (devInfoEntity == null) {
                    continue;
                }
                LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces devInfoEntity.devMac = " + SecurityUtil.maskContact(devInfoEntity.devMac)
                    + ", devInfoEntity.devName = " + SecurityUtil.maskContact(devInfoEntity.devName));
                boolean isSameData = false;
                for (DevInfoEntity entity : deviceMap.values()) {
                    if (entity == null) {
                        continue;
                    }
                    LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces entity.devMac = " + SecurityUtil.maskContact(entity.devMac)
                        + ", entity.nodeId = " + SecurityUtil.maskUnderscoreSeparated(entity.nodeId) + ", entity.devId = " + SecurityUtil.maskUnderscoreSeparated(entity.devId)
                        + ", entity.devName = " + SecurityUtil.maskContact(entity.devName));
                    if (StringUtil.isSameString(devInfoEntity.devMac, entity.devMac)) {
                        // 判断是否为同一个设备
                        LogUtil.logInfo("BluBattery_notify", "deviceLog_updatePersonalDevices is Same data!");
                        isSameData = true;
                        entity.pairMode = devInfoEntity.pairMode;
                        entity.devStatus = devInfoEntity.devStatus;
                        entity.batterys = devInfoEntity.batterys;
                        entity.chargingState = devInfoEntity.chargingState;
                        // pairMode, devStatus, batterys and chargingState are copied onto the
                        // existing entity, then pushed to handler 2 under that entity's devId.
                        LiteDeviceDSHandlerCenter.INST.get(2).updateProperty(entity.devId, builder -> applyStatus(entity, builder));
                    }
                    // This runs for every entity in the inner loop, after the copy above. So for
                    // models that are not special, the pairMode just copied is replaced by the
                    // whitelist value; the copied value is kept only for special models.
                    if (!DeviceCommonUtil.isSpecialDeviceModel(entity.prodId)) {
                        entity.pairMode = BluetoothUtil.getWhitelistPairMode(entity.prodId);
                    }
                }
                LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces devInfoEntity isSameData = " + isSameData);
                // A device that matched an existing entry by MAC is not added to bleDevices; only
                // its status was synced.
                if (isSameData) {
                    continue;
                }
                // bleDevices was cleared above, so after this loop it holds only the unmatched
                // entries from this call. A null or empty pList therefore leaves it empty.
                bleDevices.put(devInfoEntity.nodeId, devInfoEntity);
                // A shortcut is refreshed only for a node that is not already in
                // personalDeviceMap, which still holds the previous merge.
                if (!TextUtils.isEmpty(devInfoEntity.nodeId) && !personalDeviceMap.containsKey(devInfoEntity.nodeId)) {
                    ShortcutUtil.refreshShortcut(HonorApplication.getAppContext(), devInfoEntity.nodeId, devInfoEntity.devName);
                }
            }
            LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces PersonalDevList size :" +
                pList.size() + ", personalBtMap = " + bleDevices.size());
        } else if (devType == 1) {
            map.putAll(bleDevices);
            cloudDeviceMap.clear();

            // 云端的，就放到缓存里
            List<Runnable> runnable = pList.stream().map(this::createCacheRunnable).collect(Collectors.toList());
            // The merge below reads cloudDeviceMap after blockingExecute returns, so any entries
            // these runnables add are part of it.
            ThreadPoolManager.getInstance().blockingExecute(runnable);
        } else {
            LogUtil.logDebug(TAG, "other personal device type");
        }

        // Both maps are merged for every devType, including unknown ones, so personalDeviceMap is
        // always rebuilt from the current BLE and cloud maps.
        map.putAll(bleDevices);
        map.putAll(cloudDeviceMap);
        // The field is given a new map rather than changed in place. A caller holding the old
        // reference keeps the old contents.
        personalDeviceMap = map;
        deviceUpdatePending = true;
        // The listener is read once into a local, so a concurrent reassignment cannot null it
        // between the check and the call.
        BleHandleListener listener = bleHandleListener;
        if (listener != null) {
            listener.onUpdate();
        }

        LogUtil.logInfo("BluBattery_notify", "updatePersonalDeivces mPersonalMap size : " + personalDeviceMap.size());

        LiteDeviceDSHandlerCenter.INST.get(1).updateAllData(new ArrayList<>(personalDeviceMap.values()));
        firstLoadHelper.markPersonalDeviceUpdateFinished();
        // paused is set just before the check, so the condition reduces to the link finish not
        // being done and the repository being initialized.
        paused = true;
        if(!linkFinishHelper.isFinished() && initialized && paused){
            startHomeLinkFinish();
        }
        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
    }


    public int getHomeDeviceNum() {
        if (deviceMap == null || deviceMap.size() == 0) {
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is null.");
            return 0;
        }
        int deviceNum = 0; // 合格设备数
        String devType = String.valueOf(0);
        for (DevInfoEntity entity : deviceMap.values()) {
            if (entity == null) {
                continue;
            }
            ProductInfoEntity prodInfo = productInfoMap.get(entity.prodId);
            boolean isPrivateDevice = false;
            if (prodInfo != null) {
                // A device without product info is never treated as private.
                isPrivateDevice = TextUtils.equals("10Q", prodInfo.devType);
            }
            if (!isMagicLinkSupported(entity.prodId)) {
                continue;
            }
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + " devType:" + entity.devType);
            // A device is counted only if it supports MagicLink, has a prodId and a devId, has
            // devType "0", and its product devType is not "10Q". Example: three such devices plus
            // one whose product is "10Q" gives 3.
            if (TextUtils.isEmpty(entity.prodId) || !TextUtils.equals(entity.devType, devType)
                || TextUtils.isEmpty(entity.devId) || isPrivateDevice) {
                continue;
            }
            LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + SecurityUtil.maskEdges(entity.devId));
            deviceNum++;
        }
        LogUtil.logInfo(TAG, "deviceShare_getHomeDeviceNum is " + deviceNum);
        return deviceNum;
    }


    public final void handleDeviceUnregistered(final String nodeId, final String cloudId) {
        LogUtil.logInfo(TAG, "handleDeviceUnregistered");

        // In basic mode only the node's cloud id is updated, on the thread pool. No unregister,
        // cleanup or notification happens.
        if (UseModeJudgeUtil.isBasicModeSet()) {
            ThreadPoolManager.getInstance().execute(() -> {
                HomeRepository.updateNodeCloudId(HomeRepository.this, nodeId, cloudId);
            });
            return;
        }

        DeviceProfileManager profileManager = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext());
        // All cleanup runs only when the callback reports delReal as true.
        profileManager.checkIotDeviceDelReal(nodeId, delReal -> {
            LogUtil.logFormat(getLogTag(), true, "handleDeviceUnregistered, delReal is {}", String.valueOf(delReal));
            if (!delReal) {
                return;
            }

            if (!TextUtils.isEmpty(cloudId)) {
                // 记录删除时间
                deleteTimeMap.put(cloudId, SystemClock.elapsedRealtime());
            }

            // 只有cloudId时，按cloudId从设备缓存中移除
            String prodId = null;
            // With only a cloudId, the first cached entity whose devId equals it is removed, and
            // its prodId is kept for the sub-type check at the end.
            if (TextUtils.isEmpty(nodeId) && !TextUtils.isEmpty(cloudId)) {
                LogUtil.logDebug(getLogTag(), "handleDeviceUnregistered nodeId is null, cloudId = " + cloudId);
                Iterator<DevInfoEntity> iterator = getDeviceMap(this).values().iterator();
                while (iterator.hasNext()) {
                    DevInfoEntity next = iterator.next();
                    if (next == null) {
                        continue;
                    }

                    if (TextUtils.equals(next.devId, cloudId)) {
                        iterator.remove();
                        prodId = next.prodId;
                        LogUtil.logInfo(getLogTag(), "handleDeviceUnregistered dev remove, cloudId = " + SecurityUtil.maskEdges(cloudId));
                        break;
                    }
                }
            }

            WidgetUtil.deleteDevice(HomeRepository.this.getDevIdByNodeId(nodeId));
            ShortcutUtil.disableShortcut(getContext(this), nodeId);
            HomeRepository.this.deviceDelete(nodeId);

            CameraManager.getInstance().deviceDataChangedAsync(nodeId, "deviceDeleted");
            // This lookup includes removed entries, because deleteDevice has already run above.
            DevInfoEntity devInfoEntity = getInstance(HonorApplication.getAppContext()).getDeviceEntityIncludeRemoved(nodeId);
            if (devInfoEntity != null) {
                PluginNotifyManager.enableNotifyByProdId(devInfoEntity.prodId, () -> PluginNotifyManager.deviceDataChangedAsync(
                    devInfoEntity.prodId, nodeId, "deviceDeleted"));
                // A prodId found by the cloudId removal takes precedence over the one from this
                // lookup.
                if (TextUtils.isEmpty(prodId)) {
                    prodId = devInfoEntity.prodId;
                }
            }

            DeviceProfileManager cp = DeviceProfileManager.getInstance(getContext(this));
            cp.syncFromCloud(null, "HomeRepository_handleDeviceUnregistered");

            if (!TextUtils.isEmpty(prodId)) {
                ProductInfoEntity prodInfo = (ProductInfoEntity) getProductInfoMap(this).get(prodId);
                if (prodInfo != null && prodInfo.modelInfo != null && prodInfo.modelInfo.getProfile() != null) {
                    String prodSubTypeId = ProfileUtil.getProdSubTypeId(prodInfo.modelInfo.getProfile());
                    // Removing a product whose sub type is "14Q" disables the share entry.
                    if (TextUtils.equals("14Q", prodSubTypeId)) {
                        ElcPhotoShareEnterManager.getInstance().disableShareEnter();
                    }
                }
            }
        });
    }


    public final void addChildWatchDevice(Set<String> myDeviceIds, List<RelatedDeviceItemBean> watchDeviceList, String deviceId, DevInfoEntity entity) {
        // Nothing is added unless deviceId is in myDeviceIds.
        if (!myDeviceIds.contains(deviceId)) {
            LogUtil.logInfo(TAG, "getWatchDeviceList: real no exist this device");
            return;
        }

        // Built with an empty RoomInfo, so the bean's familyId comes from that empty room.
        DeviceInfo info = buildDeviceInfo(new com.hihonor.magichome.homemanager.DeviceInfo(), entity, new RoomInfo(), false, false, productInfoMap);
        // Only child-watch device types are added to watchDeviceList.
        if (info == null || !DeviceUtil.isChildWatchDevice(info.getDevType())) {
            return;
        }

        RelatedDeviceItemBean relatedDeviceItemBean = new RelatedDeviceItemBean();
        relatedDeviceItemBean.setSelect(false);
        relatedDeviceItemBean.setFamilyId(info.getRoomId());
        relatedDeviceItemBean.setDeviceId(info.getDevId());
        relatedDeviceItemBean.setDevType(info.getDevType());
        relatedDeviceItemBean.setSubDevType(info.getSubDevType());
        relatedDeviceItemBean.setIconId(info.getProdInfo().iconId);
        relatedDeviceItemBean.setDeviceName(info.getDevName());
        relatedDeviceItemBean.setNodeId(info.getNodeId());
        relatedDeviceItemBean.setProdId(info.getProdId());
        watchDeviceList.add(relatedDeviceItemBean);
    }


    public void queryProductInfoAsync(final String prodId, DeviceCallback<ProductInfoEntity> callback) {
        String tag = TAG;
        LogUtil.logInfo(tag, "queryAndUpdateProductInfo prodId = ", prodId);

        // An empty prodId is reported through onSuccess with null, not through onFail. The
        // callback may be null throughout.
        if (TextUtils.isEmpty(prodId) || productInfoMap == null) {
            LogUtil.logWarn(tag, "queryAndUpdateProductInfo error, prodId is null");
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        // A cache hit is answered synchronously on the caller's thread. Otherwise the answer comes
        // from the profile callback.
        if (hasProdInfoInMap(prodId)) {
            LogUtil.logInfo(tag, "queryAndUpdateProductInfo prod is already exit");
            if (callback != null) {
                callback.onSuccess(productInfoMap.get(prodId));
            }
            return;
        }

        deviceProfileManager.getProductModelInfoAsync(
                prodId,
                new DeviceCallback<ProductModelInfo>() {
                    @Override
                    public void onSuccess(ProductModelInfo modelInfo) {
                        ProductInfoEntity entity = buildProductInfo(
                                HomeRepository.this,
                                modelInfo,
                                prodId,
                                StringUtil.joinWithArrow("HomeRepository", "queryAndUpdateProductInfo")
                        );
                        if (entity != null) {
                            // Cached under entity.prodId, not the requested prodId as in
                            // queryProductInfo.
                            getProductInfoMap(HomeRepository.this).put(entity.prodId, entity);
                            HomeRepository.this.saveProductInfo(true, entity);
                            if (callback != null) {
                                callback.onSuccess(entity);
                            }
                        } else {
                            // A model that yields no entity is reported as INVALID_ARGUMENT.
                            if (callback != null) {
                                ErrorCode code = ErrorCode.INVALID_ARGUMENT;
                                callback.onFail(String.valueOf(code.getErrorCode()), code.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        LogUtil.logError(getLogTag(), "getProductInfo onFail " + errorCode);
                        if (callback != null) {
                            callback.onFail(errorCode, errorMsg);
                        }
                    }
                },
                "HomeRepository_queryAndUpdateProductInfo2"
        );
    }

    public final List<PartnerInfo> partnerInfos = new CopyOnWriteArrayList<>();

    public final AtomicBoolean queryingFlag = new AtomicBoolean(false);

    public ConcurrentHashMap<String, DevInfoEntity> devInfoMap = new ConcurrentHashMap<>();

    public final HashMap<String, DevInfoEntity> deletedDevInfoMap = new HashMap<>();

    public ConcurrentHashMap<String, String> idMappings = new ConcurrentHashMap<>();

    public final HashMap<String, String> extraInfoMap = new HashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> bleDevInfoMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> otherDevInfoMap = new ConcurrentHashMap<>();

    /**
     * Device id to elapsedRealtime at local deletion.
     */
    public final ConcurrentHashMap<String, Long> deleteTimeMap = new ConcurrentHashMap<>();

    public final Set<String> handledIds = new HashSet<>();

    public final Map<String, NodeId2SubDevTypeEntity> nodeIdToSubDevTypeMap = new ConcurrentHashMap<>();

    /**
     * Node ids whose refresh was deferred while the app stayed in the background. This is a
     * concurrent sorted set, so duplicates collapse.
     */
    public final Set<String> pendingUpdateNodeIds = new ConcurrentSkipListSet<>();

    public final HomeLinkFinishHelper homeLinkFinishHelper = new HomeLinkFinishHelper();

    public boolean refreshFlag = false;


    /**
     * The icon is replaced only when the display config has a non-empty value for this product.
     */
    public final void updateProductIcon(ProductInfoEntity productInfoEntity) {
        String prodIcon = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                .getValueFromLocal(productInfoEntity.prodId, DisplayConfigKey.PRD_ICON);
        if (!TextUtils.isEmpty(prodIcon)) {
            productInfoEntity.iconId = prodIcon;
        }
    }


    public HomeLinkFinishHelper getHomeLinkFinishHelper() {
        return homeLinkFinishHelper;
    }


    public final void handleDeviceUpdate(String nodeId, String deviceId) {
        LogUtil.info(TAG, "handleDeviceUpdate, nodeId =" + SecurityUtil.anonymize(nodeId) + ", "
                + SecurityUtil.anonymize(deviceId));
        // An empty device id ends the update here, whatever the node id is.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The async mode hands the whole update to the pool and returns, so the background
        // deferral below never runs on this path.
        if (SysUtil.isAsyncDeviceUpdate()) {
            ThreadPoolManager.getInstance().execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    HomeRepository.handleDeviceUpdateAsync(HomeRepository.this, nodeId, deviceId);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
            return;
        }
        // 应用在后台超过 10 分钟时暂缓刷新，只记录待更新的节点
        BatterySaver saver = BatterySaver.getInstance();
        // Deferral applies only when the app is in the background, the device has no launcher
        // card, and the background time exceeds 600000 ms (10 minutes). Updates that pass these
        // checks refresh immediately.
        if (!SysUtil.isAppForeground() && !LauncherCardDataHelper.isInWidget(deviceId)
                && saver.getBackgroundDuration() > 600000L) {
            // Without the lock-screen policy, screen-off time decides. For example, 600000 ms of
            // screen-off time defers the node and 599999 ms does not.
            if (!SysUtil.isLockScreenPolicy() && saver.getScreenOffDuration() >= 600000L) {
                pendingUpdateNodeIds.add(nodeId);
                return;
            }
            // Under the lock-screen policy, lock time decides. A negative lock duration is treated
            // as unknown, so the background duration is used instead.
            if (SysUtil.isLockScreenPolicy() && (saver.getLockDuration() >= 600000L
                    || saver.getLockDuration() < 0L && saver.getBackgroundDuration() >= 600000L)) {
                pendingUpdateNodeIds.add(nodeId);
                return;
            }
        }
        // The node leaves the pending set just before refreshing, so a deferred node is refreshed
        // once and not replayed later.
        pendingUpdateNodeIds.remove(nodeId);
        updateDevice(nodeId, deviceId, 0, true);
    }


    public final void doRefreshDeviceNum() {
        refreshDeviceNum();
    }


    /**
     * Returns null when the model, its profile or the resolved product name is missing. Otherwise
     * the built entity carries the model, its JSON and the quick menu, with any icon override
     * applied last.
     */
    public final ProductInfoEntity queryAndUpdateProductInfoInner(ProductModelInfo productModelInfo,
                                                                  String prodId, String from) {
        if (productModelInfo == null) {
            LogUtil.info(TAG, "queryAndUpdateProductInfoInner, modelInfo is null, prodId = " + prodId);
            return null;
        }
        ProductProfile productProfile = productModelInfo.getProfile();
        if (productProfile == null) {
            LogUtil.warn(TAG, "get profile is null! ");
            return null;
        }
        // Matter 设备直接使用模型中的名称，其他设备查询产品名称
        String[] prdNames = new String[1];
        String productEcology = productModelInfo.getProductEcology();
        if (MatterDeviceUtil.isProductEcologyDevice(productEcology)) {
            prdNames[0] = productModelInfo.getProdName();
        } else {
            UiUtil.runAndAwait(latch -> queryProductName(prodId, prdNames, productProfile, latch));
        }
        LogUtil.info(TAG, "queryAndUpdateProductInfoInner, prdName:" + prdNames[0] + ", prodId:" + prodId);
        if (StringUtil.isEmpty(prdNames[0])) {
            LogUtil.warn(TAG, "prdName is null! ");
            return null;
        }
        String manuFactureName = createManuFactureName(true, productProfile);
        String manuFactureId = getManuFactureId(productProfile);
        String uiType = getUiType(productProfile);
        String[] moduleUrl = new String[1];
        UiUtil.runAndAwait(latch -> queryProductInfoAsync(productProfile, from, moduleUrl, latch));
        String baseStr = ProfileUtil.getProdSubTypeId(productProfile);
        ProductInfoEntity productInfoEntity = DataBuilder.createProductInfo(
                productModelInfo.getProdId(), prdNames[0], manuFactureName, manuFactureId,
                productModelInfo.getCategoryId(), uiType,
                productModelInfo.getBaseUrl(), moduleUrl[0], baseStr);
        productInfoEntity.modelInfo = productModelInfo;
        String js = "";
        // If serialization fails, prodJson stays an empty string instead of blocking the entity.
        try {
            js = JSON.toJSONString(productModelInfo);
        } catch (Exception e) {
            LogUtil.error(TAG, "queryAndUpdateProductInfoInner, modelInfo parse error");
        }
        productInfoEntity.prodJson = js;
        LogUtil.info(TAG, "queryAndUpdateProductInfoInner, getQuickMenu");
        updateQuickMenu(productModelInfo.getProdId(), productInfoEntity, StringUtil.concat(from, "queryAndUpdateProductInfoInner"));
        // Applied last so that a configured icon wins over the icon set when the entity was built.
        updateProductIcon(productInfoEntity);
        return productInfoEntity;
    }


    /**
     * 更新产品信息，insert为true则为插入操作，否则为更新操作
     */
    public final void updateProductInfo(ProductInfoEntity productInfoEntity, boolean insert) {
        if (productInfoEntity == null || TextUtils.isEmpty(productInfoEntity.prodId)) {
            LogUtil.warn(TAG, "updateProductInfo failed, entity or prodId is null");
            return;
        }
        if (productInfoDao == null) {
            LogUtil.warn(TAG, "updateProductInfo failed, mProdinfoDao is null");
            return;
        }
        // A name starting with "@" is a placeholder and is never persisted.
        if (!TextUtils.isEmpty(productInfoEntity.prodName)
                && productInfoEntity.prodName.startsWith("@")) {
            LogUtil.warn(TAG, "updateProductInfo failed, entity.prodName is placeHolder");
            return;
        }
        // The persistence itself runs on the thread pool, so the caller returns before the write
        // completes.
        ThreadPoolManager.getInstance().execute(() -> updateProductInfo(productInfoEntity, insert));
    }


    public void refreshDeviceNum() {
        // The field is read once, so the null check and the call use the same reference.
        DeleteDeviceCallback callback = deleteDeviceCallback;
        if (callback != null) {
            callback.refreshDeviceNum();
        } else {
            LogUtil.info(TAG, "deleteDeviceCallback is null.");
        }
    }


    public boolean hasDeviceUpdateListener(DeviceUpdateListener listener) {
        return deviceUpdateListeners.contains(listener);
    }


    public final void doRefreshHomeDevices() {
        refreshDeviceNumAndNotify();
    }


    public void queryAndUpdateProductInfos(
            List<String> prodIds,
            DeviceCallback callback) {
        new QueryAndUpdateProductInfosTask(prodIds, new TaskCallback<Object>() {
            @Override
            public void onFail(String errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onFail(errorCode, errorInfo);
                }
            }

            @Override
            public void onSuccess(Object ret) {
                if (callback != null) {
                    callback.onSuccess(ret);
                }
            }
        }).execute2();
    }


    /**
     * 根据产品id，获取产品最新信息，并更新产品缓存
     *
     * @param prodId 产品id
     * @param consumer 结果回调
     */
    public void queryAndUpdateProductInfo(String prodId, java.util.function.Consumer<ProductInfoEntity> consumer) {
        LogUtil.info(TAG, "deviceLog_prd update start, prdId " + prodId);
        ProductModelInfo productModelInfo;
        try {
            // deviceProfileManager must be set before this call.
            productModelInfo = deviceProfileManager.getProductModelInfo(prodId,
                    "HomeRepository_queryAndUpdateProductInfo1");
        } catch (DeviceException e) {
            LogUtil.info(TAG, "deviceLog_prd update fail, getProdProfile error "
                    + e.getErrorCode().getErrorMsg());
            if (consumer != null) {
                consumer.accept(null);
            }
            return;
        }
        String from = StringUtil.concat("HomeRepository", "queryAndUpdateProductInfo");
        ProductInfoEntity productInfoEntity = queryAndUpdateProductInfoInner(
                productModelInfo, prodId, from);
        if (productInfoEntity == null) {
            LogUtil.info(TAG, "deviceLog_prd update fail, null prodInfo");
            if (consumer != null) {
                consumer.accept(null);
            }
            return;
        }

        // The consumer is called exactly once on every path, with null on failure. Equal cached
        // entries skip the database write but are still reported.
        ProductInfoEntity cacheProductInfo = productInfoMap.get(prodId);
        if (cacheProductInfo == null) {
            productInfoMap.put(productInfoEntity.prodId, productInfoEntity);
            updateProductInfo(productInfoEntity, true);
            LogUtil.info(TAG, "deviceLog_prd update add success " + prodId);
            if (consumer != null) {
                consumer.accept(productInfoEntity);
            }
        } else {
            if (!productInfoEntity.equals(cacheProductInfo)) {
                productInfoMap.put(productInfoEntity.prodId, productInfoEntity);
                updateProductInfo(productInfoEntity, false);
                LogUtil.info(TAG, "deviceLog_prd update success " + prodId);
                if (consumer != null) {
                    consumer.accept(productInfoEntity);
                }
            } else {
                LogUtil.info(TAG, "deviceLog_prd update success, no change " + prodId);
                if (consumer != null) {
                    consumer.accept(productInfoEntity);
                }
            }
        }
    }


    /**
     * An empty node id is ignored. Otherwise the cache is dropped, counts refresh and DEVICE_INFO
     * observers are told.
     */
    public synchronized void deviceDelete(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceDelete fail, null nodeId");
            return;
        }
        removeDevice(nodeId);
        refreshDeviceNum();
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }


    /**
     * When flag is true, the name is queried first and falls back to baseInfo.manufactureName in
     * the profile. Non-string values and any exception leave the result null.
     */
    public final String createManuFactureName(boolean flag, ProductProfile productProfile) {
        LogUtil.info(TAG, "createProductInfoEntity save: " + flag);
        String[] manuFactureName = new String[1];
        manuFactureName[0] = null;
        try {
            if (flag) {
                UiUtil.runAndAwait(latch -> queryManufactureName(productProfile, manuFactureName, latch));
                if (StringUtil.isEmpty(manuFactureName[0])) {
                    Object manuFactureNameObj = ProfileUtil.getLocalPropertyValue(productProfile, "baseInfo", "manufactureName");
                    if (manuFactureNameObj instanceof String) {
                        manuFactureName[0] = (String) manuFactureNameObj;
                    }
                }
            } else {
                Object manuFactureNameObj = ProfileUtil.getLocalPropertyValue(productProfile, "baseInfo", "manufactureName");
                if (manuFactureNameObj instanceof String) {
                    manuFactureName[0] = (String) manuFactureNameObj;
                }
            }
        } catch (Exception exception) {
            LogUtil.error(TAG, "failed to create manuFactureName : " + exception.getMessage());
        }
        LogUtil.debug(TAG, "getManuFactureName= " + manuFactureName[0]);
        return manuFactureName[0];
    }


    /**
     * True only when the cached entry, its model info and that model's profile are all present.
     */
    public final boolean hasProdInfoInMap(String prodId) {
        if (!TextUtils.isEmpty(prodId)) {
            HashMap<String, ProductInfoEntity> prodMap = this.productInfoMap;
            if (prodMap != null) {
                ProductInfoEntity entity = prodMap.get(prodId);
                if (entity == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no productInfoEntity");
                    return false;
                }
                ProductModelInfo modelInfo = entity.modelInfo;
                if (modelInfo == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no modelInfo");
                    return false;
                }
                if (modelInfo.getProfile() == null) {
                    LogUtil.warn(TAG, "hasProdInfoInMap is false, no profile");
                    return false;
                }
                return true;
            }
        }
        LogUtil.warn(TAG, "hasProdInfoInMap is false, prodId is empty or mProdMap is null");
        return false;
    }


    public final void onDevicePropertyChanged(String nodeId, String serviceId, Property property) {
        LogUtil.infoFormat(TAG, true, "mDevicePropertyObserver, nodeId is {}, serviceId is {}, propertyId is {}",
                SecurityUtil.anonymize(nodeId), serviceId, property.getPropertyId());
        handleDeviceUpdate(nodeId, "");
    }


    public final void queryBatchHealthDevice(List<String> prodIds, List<DeviceEntity> deviceEntities) {
        List healthDevIds = new ArrayList<>();
        HealthDeviceUtil.queryBatchHealthDevice(prodIds, new DeviceCallback<Map<String, Boolean>>() {
            public final void onHealthDeviceChecked(int[] checkedCount, List devIds, DeviceEntity entity,
                                                    List entities, boolean isHealth, boolean result) {
                checkedCount[0]++;
                if (isHealth) {
                    devIds.add(entity.getDevId());
                    HomeRepository.this.updateHealthDeviceName(entity);
                }
                // 全部设备查询完成后统一处理
                if (checkedCount[0] == entities.size()) {
                    HomeRepository.this.dealHealthDevice(devIds);
                }
            }

            @Override
            public void onSuccess(Map<String, Boolean> map) {
                LogUtil.info(HomeRepository.getLogTag(), "queryBatchHealthDevice is onSuccess!");
                for (DeviceEntity entity : deviceEntities) {
                    // Products missing from the batch result count as not health devices.
                    Boolean isHealth = map.get(entity.getPrdId());
                    if (isHealth != null && isHealth) {
                        healthDevIds.add(entity.getDevId());
                        HomeRepository.this.updateHealthDeviceName(entity);
                    }
                }
                // Called even when no health device was found, so the caller always gets a result
                // on success.
                HomeRepository.this.dealHealthDevice(healthDevIds);
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.error(HomeRepository.getLogTag(),
                        "queryBatchHealthDevice is onFail, errorCode = " + errorCode + ", errorInfo = " + errorInfo);
                // 批量查询失败时逐个查询
                int[] checkedCount = {0};
                for (DeviceEntity entity : deviceEntities) {
                    HealthDeviceUtil.checkHealthDevice(entity.getPrdId(),
                            (isHealth, result) -> onHealthDeviceChecked(checkedCount, healthDevIds, entity,
                                    deviceEntities, isHealth, result));
                }
            }
        });
    }


    public final void updateQuickMenu(String prodId, ProductInfoEntity productInfoEntity, String source) {
        LogUtil.infoFormat(TAG, true, "updateQuickMenu start, prodId is {}", prodId);
        // Blocks the caller until the asynchronous quick-menu update releases the latch.
        UiUtil.runAndAwait(latch -> updateQuickMenuAsync(prodId, source, productInfoEntity, latch));
    }


    /**
     * Synchronized with the other cache mutators so that removal, count refresh and notification
     * happen as one step.
     */
    public synchronized void deleteDevice(String nodeId, boolean deleteFromCloud) throws DeviceException {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceDelete fail2, null nodeId");
            return;
        }
        String devId = getDevIdByNodeId(nodeId);
        WidgetUtil.removeDeviceWidget(devId);
        // BLE devices are handed off whole and return early. Their deletion time is not recorded
        // and the caches are not touched here. The widget above is still removed for them.
        if (bleDevInfoMap.containsKey(nodeId)) {
            BleDeviceManager.getInstance(context).removeBtDevice(nodeId, null);
            return;
        }
        // The cloud delete runs before any local cleanup. If it throws DeviceException, the
        // caches, sub-type mapping and counts stay as they were.
        if (deleteFromCloud) {
            deviceProfileManager.deleteDevice(nodeId, null);
        }
        if (!TextUtils.isEmpty(devId)) {
            // elapsedRealtime is monotonic, so the recorded deletion time is unaffected by
            // wall-clock changes.
            deleteTimeMap.put(devId, SystemClock.elapsedRealtime());
        }
        removeDevice(nodeId);
        nodeIdToSubDevTypeMap.remove(nodeId);
        NodeId2SubDevTypeDaoImpl.getInstance(context).delete(nodeId);
        refreshDeviceNum();
        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
    }


    /**
     * Returns an empty string, never null, when the profile has no string manufactureID.
     */
    public final String getManuFactureId(ProductProfile productProfile) {
        String manuFactureId = "";
        Object manuFactureIdObj = ProfileUtil.getLocalPropertyValue(productProfile, "baseInfo", "manufactureID");
        if (manuFactureIdObj instanceof String) {
            manuFactureId = (String) manuFactureIdObj;
        }
        LogUtil.debug(TAG, "getManuFacutureId= " + manuFactureId);
        return manuFactureId;
    }


    public void checkHomeLinkFinish() {
        LogUtil.info(TAG, "homeLinkFinishHelper");
        // Starts the helper only once. Later calls while it has started do nothing.
        if (!homeLinkFinishHelper.isFinished()) {
            homeLinkFinishHelper.markPreloadFinished();
        }
    }


    public final void notifyDeviceUpdateListeners(String nodeId, String devId) {
        LogUtil.info(TAG, "notifyDeviceUpdateListeners, " + SecurityUtil.anonymize(nodeId) + ", "
                + SecurityUtil.anonymize(devId));
        // CopyOnWriteArraySet iterates a snapshot, so listeners may register or unregister during
        // dispatch. The per-listener catch keeps one failure from skipping the others.
        for (DeviceUpdateListener listener : deviceUpdateListeners) {
            try {
                listener.onDeviceUpdated(nodeId, devId);
            } catch (Exception e) {
                LogUtil.error(TAG, "notifyDeviceUpdateListeners, exp: " + e.getMessage());
            }
        }
    }


    public void recoveryDelDev(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return;
        }
        // Only the first deleted entry with this devId is considered. A live entry under the same
        // node id is never overwritten, and a notification is sent only when something is
        // restored.
        for (DevInfoEntity entity : deletedDevInfoMap.values()) {
            if (!TextUtils.equals(devId, entity.devId)) {
                continue;
            }
            if (!devInfoMap.containsKey(entity.nodeId)) {
                devInfoMap.put(entity.nodeId, entity);
                LogUtil.info(TAG, "recoveryDelDev nodeId: " + SecurityUtil.anonymizeDevId(devId));
                FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
            }
            break;
        }
    }


    public synchronized void updateDeviceName(String nodeId, String devName) {
        // The cached entity is changed in place and then persisted, so readers of the map see the
        // new name before the database write finishes.
        DevInfoEntity entity = devInfoMap.get(nodeId);
        if (entity == null) {
            LogUtil.info(TAG, "updateDeviceName exception:entity is null and nodeId is " + SecurityUtil.anonymize(nodeId));
            return;
        }
        entity.devName = devName;
        devInfoDao.update(entity);
        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
    }


    public void deleteLocalDevByDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, devId is null");
            return;
        }
        // An unknown devId resolves to a null node id, which is passed on as is.
        deleteLocalDevice(devIdToNodeIdMap.get(devId));
    }


    public List<Folder> getThirdRouterFolders() {
        // Each lab device gets its own folder, and all these folders share the THIRD_ROUTER id.
        List<Folder> folders = new ArrayList<>();
        List<LabDeviceEntity> labDevices = LabDevManager.getInstance().queryAllLabDevices(1);
        if (labDevices.size() > 0) {
            for (LabDeviceEntity entity : labDevices) {
                DeviceInfo info = LabDevManager.getInstance().transferToDevInfo(entity);
                Folder folder = new Folder();
                folder.folderId = "THIRD_ROUTER";
                folder.addDeviceInfo(info);
                folders.add(folder);
            }
        }
        return folders;
    }


    /**
     * True only when the profile's baseInfo.protocolType, as a string, equals "BLE" exactly. Any
     * missing level gives false.
     */
    public boolean isBleDeviceLocal(String prodId) {
        ProductInfoEntity entity = productInfoMap.get(prodId);
        if (entity == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, productInfo is null.");
            return false;
        }
        ProductModelInfo modelInfo = entity.modelInfo;
        if (modelInfo == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, modelInfo is null.");
            return false;
        }
        ProductProfile profile = modelInfo.getProfile();
        if (profile == null) {
            LogUtil.warn(TAG, "isBleDeviceLocal, profile is null.");
            return false;
        }
        Object protocolType = ProfileUtil.getLocalPropertyValue(profile, "baseInfo", "protocolType");
        LogUtil.info(TAG, "isBleDeviceLocal, value is " + protocolType);
        return TextUtils.equals(protocolType == null ? null : protocolType.toString(), "BLE");
    }


    public DeleteDeviceCallback delBleCallback;


    public DeviceStatusObserver mDeviceStatusObserver;


    public ProductModelObserver mProductModelObserver;


    public final List<PartnerInfo> mPartnerInfoList = new CopyOnWriteArrayList<>();


    public final AtomicBoolean mQueryUserPartnerInfoStatus = new AtomicBoolean(false);


    public ConcurrentHashMap<String, DevInfoEntity> mDevInfoMap = new ConcurrentHashMap<>();


    public final HashMap<String, DevInfoEntity> mDevInfoHashMap = new HashMap<>();


    public HashMap<String, ProductInfoEntity> mProductInfoMap = new HashMap<>();


    public ConcurrentHashMap<String, String> mDevId2NodeIdMap = new ConcurrentHashMap<>();


    public ConcurrentHashMap<String, String> mDevIdMappedMap = new ConcurrentHashMap<>();


    public final HashMap<String, String> mRemovedDevId2NodeIdMap = new HashMap<>();


    public ConcurrentHashMap<String, DevInfoEntity> mBleDeviceMap = new ConcurrentHashMap<>();


    public ConcurrentHashMap<String, DevInfoEntity> mBleDeviceInfoMap = new ConcurrentHashMap<>();


    // 亲友设备列表的map
    public ConcurrentHashMap<String, FamilyParentHelperDevice> mFamilyHelperDeviceMap = new ConcurrentHashMap<>();


    public List<String> mIdList = new ArrayList<>();


    public final ConcurrentHashMap<String, Long> mLongValueMap = new ConcurrentHashMap<>();


    public final Map<String, NodeId2SubDevTypeEntity> mNodeId2SubDevTypeMap = new ConcurrentHashMap<>();


    public final Set<String> mIdSet = new ConcurrentSkipListSet<>();


    public final List<QuestionInvestigationEntity> mQuestionEntityList = new CopyOnWriteArrayList<>();


    public final Set<DeviceUpdateListener> mDeviceUpdateListeners = new CopyOnWriteArraySet<>();


    public boolean mStateFlag = false;


    public boolean mHasSyncDeleted = false;



    public DevInfoDao mDevInfoDao;


    public ProductInfoDao mProductInfoDao;


    public DeviceProfileManager mDeviceProfileManager;


    public BleDeviceDaoImpl mBleDeviceDao;


    public QuestionInvestigationDaoImpl mQuestionInvestigationDao;


    public Context mContext;


    public boolean mDataReady;


    public boolean mPersonalDataReady;


    public TextIdentifyProxy mTextIdentifyProxy;


    public final Boolean preLoadDevice(DevInfoEntity devEntity) {
        // A super device has its profile updated asynchronously and is not preloaded here.
        if (DeviceUtil.isSuperDevice(devEntity.prodId)) {
            updateDeviceProfileAsync(devEntity);
            return false;
        }
        devEntity.profile = JsonUtil.parseObjectOfType(devEntity.devJson, DeviceProfile.class);
        if (!TextUtils.isEmpty(devEntity.extraInfoJson)) {
            devEntity.extraInfo = JsonUtil.parseObjectOfType(devEntity.extraInfoJson, DeviceExtraInfo.class);
        }
        // Without a network the cached status is forced to Offline first, so the Online branch
        // below never reads switch state or child-watch data from a stale profile.
        if (!SysUtil.isNetworkConnected()) {
            devEntity.devStatus = "Offline";
        }

        if ("Online".equals(devEntity.devStatus)) {
            devEntity.switchOn = ProfileUtil.isSwitchOn(devEntity, true);
            ProfileUtil.setMideaSwitchValue(devEntity);
            updateChildWatchEntity(devEntity);
        }

        // Devices this check accepts (Bluetooth or MBB products) return false here and skip the
        // BLE merge below, and so does a super device above. Only a true result lets the caller
        // treat the entity as fully preloaded.
        if (isDeviceSupported(devEntity.prodId)) {
            return false;
        }
        ProductSimpleEntity productInfo = ProductManager.getInstance().getProductLocal(devEntity.prodId);
        if (productInfo != null && !productInfo.isSupportMagicHome()) {
            LogUtil.info(TAG, "predLoadData dev not support, prodId " + devEntity.prodId);
            return false;
        }
        // 同时包含蓝牙设备和ble设备的逻辑处理
        for (DevInfoEntity bleDevInfo : mBleDeviceInfoMap.values()) {
            if (!TextUtils.isEmpty(devEntity.devId)
                    && StringUtil.isEqual(devEntity.devMac, bleDevInfo.devMac)) {
                devEntity.devStatus = bleDevInfo.devStatus;
                devEntity.batterys = bleDevInfo.batterys;
                devEntity.chargingState = bleDevInfo.chargingState;
                devEntity.pairMode = bleDevInfo.pairMode;
                mBleDeviceInfoMap.remove(bleDevInfo.devMac);
                mBleDeviceMap.remove(bleDevInfo.devMac);

                BleDeviceManager.getInstance(mContext).removeBleDevice(bleDevInfo.devMac, false);

                BleDeviceEntity deviceEntity = mBleDeviceDao.findByMac(bleDevInfo.devMac);
                if (deviceEntity != null) {
                    mBleDeviceDao.delete(deviceEntity);
                }
            }
        }

        // This runs after the BLE merge, so unless the product's pair mode is fixed, the pairMode
        // copied from the BLE entry is overwritten.
        if (!DeviceCommonUtil.isSpecialDeviceModel(devEntity.prodId)) {
            devEntity.pairMode = BluetoothUtil.getPairMode(devEntity.prodId);
        }
        return true;
    }


    /**
     * 请求设备 product 信息
     */
    public void refreshAllDeviceProducts() {
        Set<String> prdIdSet = new HashSet<>();
        for (DevInfoEntity devInfo : mDevInfoMap.values()) {
            if (devInfo == null) continue;
            prdIdSet.add(devInfo.prodId);
        }
        LogUtil.info(TAG, "refreshAllDevice prdId size: " + prdIdSet.size());
        ProductManager productManager = ProductManager.getInstance();
        List<String> list = new ArrayList<String>();
        // Product ids are deduplicated by the set. Only ids missing from the ProductManager cache
        // are queried, and with none missing no request is made.
        for (String prdId : prdIdSet) {
            if (TextUtils.isEmpty(prdId)) continue;
            if (productManager.getProductLocal(prdId) == null) {
                list.add(prdId);
            }
        }
        LogUtil.info(TAG, "refreshAllDevice prd no cache size: " + list.size());
        if (list.size() > 0) {
            productManager.getProducts(
                        list,
                        new DeviceCallback<Map<String, ProductSimpleEntity>>() {
                            @Override
                            public void onSuccess(Map<String, ProductSimpleEntity> result) {
                                LogUtil.info(HomeRepository.getLogTag(), "refreshAllDevice prd get success");
                                HomeRepository.dispatchProductMap(HomeRepository.this, result);
                            }

                            @Override
                            public void onFail(String failCode, String failMsg) {
                                // On failure nothing is retried and the cache stays as it was.
                                LogUtil.info(HomeRepository.getLogTag(), "refreshAllDevice prd get fail: " + failCode);
                            }
                        });
        }
    }


    public void deleteDevice2(String nodeId) {
        // Deletion work is done off the main thread. From the main thread, reloadDevice is posted
        // instead and this call returns.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> reloadDevice(nodeId));
            return;
        }
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, nodeId is null");
            return;
        }
        DeviceInfo devInfo = getDeviceInfoByNodeId(nodeId);
        if (devInfo == null) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, devInfo is null");
            return;
        }
        DeviceProfileManager.getInstance(mContext)
                    .refreshDevices(null, "DeviceCardLClickPopWindowHelpe_cancelDeviceShare");
        // The widget is keyed by devId and the shortcut by nodeId. Both are removed before
        // removeDevice, while devInfo can still be resolved.
        WidgetUtil.removeWidget(devInfo.getDevId());
        // 删除快捷指令
        ShortcutUtil.disableShortcut(mContext, nodeId);
        removeDevice(nodeId);
    }


    public final String getNodeId(String devId) {
        // Local caches are tried first; the profile manager is only asked when they give nothing.
        String nodeId = getNodeIdByDevId(devId);
        if (StringUtil.isNotEmpty(nodeId)) {
            return nodeId;
        }
        return mDeviceProfileManager.getNodeIdByCloudId(devId);
    }


    /**
     * True when the product is a Bluetooth device or an MBB device.
     */
    public final boolean isDeviceSupported(String prodId) {
        boolean isSupported = BluetoothUtil.isAddressBtConnected(prodId);
        if (isSupported) {
            return isSupported;
        }
        boolean isMbbDev = isMbbDevice(prodId);
        return isMbbDev;
    }


    /**
     * The map is keyed by nodeId. The devId-to-nodeId and prodId-to-nodeId indexes are updated
     * from the same entity, so dev must have both ids.
     */
    public final void addDevInfoToMap(ConcurrentHashMap<String, DevInfoEntity> map, DevInfoEntity dev) {
        map.put(dev.nodeId, dev);
        LogUtil.info(
                    TAG,
                    "device id = " + SecurityUtil.maskId(dev.devId) + " nodeId=" + SecurityUtil.maskId(dev.nodeId));
        LogUtil.info(
                    TAG,
                    "build device info "
                                + "preLoadData devJson size "
                                + StringUtil.getLength(dev.devJson));
        putDevId2NodeIdMapData(dev.devId, dev.nodeId);
        putPrdIdNodeIdData(dev.prodId, dev.nodeId);
    }


    public void checkNpsStatus(List<String> prodIdList) {
        HomeCheckNpsStatusHandle npsStatus = new HomeCheckNpsStatusHandle(mContext, mQuestionInvestigationDao);
        npsStatus.refreshInvestigation(prodIdList);
    }


    /**
     * 同步删除掉服务端不存在的设备
     */
    public final void syncDeleteDevicesWithDm() {
        LogUtil.info(TAG, "deviceLog_sync delete more devices with dm " + mHasSyncDeleted);
        // 同步删除设备的，仅在第一次匹配同步后同步删除
        if (mHasSyncDeleted) {
            return;
        }
        // The flag is set before any work, so this reconciliation happens at most once per
        // instance, even if it fails partway. A later call only logs and returns.
        mHasSyncDeleted = true;
        List<Device> homeDevices = DeviceProfileManager.getInstance(mContext).getHomeDevices();
        Set<String> dmNodeIdSet = new HashSet<>();
        for (Device device : homeDevices) {
            if (device == null) continue;
            if (!TextUtils.isEmpty(device.getNodeId())) {
                dmNodeIdSet.add(device.getNodeId());
            }
        }

        Set<String> deleteSet = new HashSet<>();
        // Every cached nodeId the device manager did not report is deleted from memory and from
        // the DAO. An empty home device list therefore removes every cached device.
        for (String mapNodeId : mDevInfoMap.keySet()) {
            if (TextUtils.isEmpty(mapNodeId)) continue;
            if (!dmNodeIdSet.contains(mapNodeId)) {
                deleteSet.add(mapNodeId);
            }
        }
        if (deleteSet.size() > 0) {
            for (String delNodeId : deleteSet) {
                if (TextUtils.isEmpty(delNodeId)) continue;
                LogUtil.info(TAG, "deviceLog_sync dev not in dm, remove " + SecurityUtil.maskId(delNodeId));
                mDevInfoMap.remove(delNodeId);
                mDevInfoDao.deleteByNodeId(delNodeId);
            }
        }

        // This runs whenever reconciliation runs, even when nothing was deleted, but not on the
        // early return above.
        ElcPhotoShareEnterManager.getInstance().disableShareEnter();
    }


    public String getNodeIdByDevId(String devId) {
        LogUtil.info(TAG, "getNodeIdByDevId fail, devId valid:" + SecurityUtil.maskId(devId));
        if (mDevId2NodeIdMap == null || TextUtils.isEmpty(devId)) {
            return null;
        }

        // Lookup order: BLE devices first, matching on either devId or nodeId, then the devId map,
        // then the lab device store. A devId key present with a null value returns null without
        // reaching the lab store.
        for (DevInfoEntity devInfoEntity : mBleDeviceMap.values()) {
            if (devInfoEntity == null) continue;
            if (StringUtil.isEqual(devInfoEntity.devId, devId)
                        || StringUtil.isEqual(devInfoEntity.nodeId, devId)) {
                LogUtil.info(TAG, "getNodeIdByDevId devInfoEntity devid is exist!");
                return devInfoEntity.nodeId;
            }
        }

        if (mDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mDevId2NodeIdMap.get(devId);
            LogUtil.info(TAG, "getNodeIdByDevId, nodeId valid:" + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else {
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(2, devId);
            if (labDeviceEntity != null) {
                return labDeviceEntity.nodeId;
            }
        }
        LogUtil.info(TAG, "getNodeIdByDevId, not found.");
        return null;
    }


    public boolean isContainsDevice(String nodeId) {
        if (TextUtils.isEmpty(nodeId) || mDevInfoMap == null || mDevId2NodeIdMap == null) {
            LogUtil.warn(TAG, "isContainsDevice nodeId is empty or cache not ready");
            return false;
        }
        // This only checks that the nodeId maps back to a devId. It does not look the nodeId up in
        // mDevInfoMap.
        String devId = getDevIdByNodeId(nodeId);
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(
                        TAG,
                        "isContainsDevice can't find dev id for node id" + SecurityUtil.maskId(nodeId));
            return false;
        }
        return true;
    }


    public final boolean isSameNodeIdForDevId(String nodeId, String devId) {
        return TextUtils.equals(nodeId, mDevId2NodeIdMap.get(devId));
    }


    /**
     * The lock covers only scheduling. The profile refresh itself runs later on an io thread,
     * outside the lock.
     */
    public final synchronized void refreshBleDeviceProductProfiles(
                final List<DevInfoEntity> personalDevList, int devListSize) {
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles");
        // A null or empty list schedules nothing.
        if (ArrayUtils.isEmptyCollection(personalDevList)) {
            LogUtil.warn(TAG, "refreshBleDeviceProductProfiles personalDevList is null");
            return;
        }
        Single.<Boolean>create(
                            emitter -> {
                                refreshProfilesAndEmit(personalDevList, devListSize, emitter);
                            })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
    }


    public final void processExtraInfo(DevInfoEntity devEntity) {
        if (devEntity == null) {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess entity is null");
            return;
        }
        // Extra info is tied to the nodeId, so an entity without one is skipped.
        if (TextUtils.isEmpty(devEntity.nodeId)) {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess nodeId is null");
            return;
        }
        // Only child-watch devices carry extra info worth processing, and that work runs on the
        // thread pool.
        if (DeviceUtil.isChildWatchDevice(getDevTypeByProdId2(devEntity.prodId))) {
            ThreadPoolManager.getInstance().execute(() -> extraInfoProcess(devEntity));
        } else {
            LogUtil.info(TAG, "deviceLog_update extraInfoProcess no external info available");
        }
    }


    public String getNodeIdByDevIdIncludeRemoved(String devId) {
        LogUtil.info(
                    TAG,
                    "getNodeIdByDevIdIncludeRemoved fail, devId valid:" + !TextUtils.isEmpty(devId));
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        if (mDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mDevId2NodeIdMap.get(devId);
            LogUtil.info(
                        TAG, "getNodeIdByDevIdIncludeRemoved,mDevId2NodeIdMap nodeId valid:" + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else if (mRemovedDevId2NodeIdMap.containsKey(devId)) {
            LogUtil.info(TAG, "entry devid is exist!");
            String nodeId = mRemovedDevId2NodeIdMap.get(devId);
            LogUtil.info(
                        TAG,
                        "getNodeIdByDevIdIncludeRemoved,mRemovedDevId2NodeIdMap nodeId valid:"
                                    + StringUtil.isNotEmpty(nodeId));
            return nodeId;
        } else {
            // The removed map is consulted only when the live map has no key. The BLE fallback
            // here matches on devId only, unlike getNodeIdByDevId.
            for (DevInfoEntity devInfoEntity : mBleDeviceMap.values()) {
                if (devInfoEntity == null) continue;
                if (StringUtil.isEqual(devInfoEntity.devId, devId)) {
                    LogUtil.info(TAG, "getNodeIdByDevIdIncludeRemoved devInfoEntity devid is exist!");
                    return devInfoEntity.nodeId;
                }
            }
        }
        LogUtil.info(TAG, "getNodeIdByDevIdIncludeRemoved, not found.");
        return null;
    }


    public boolean isDataReady() {
        LogUtil.info(TAG, "data ready : " + mDataReady + " ,personal data ready : " + mPersonalDataReady);
        // Data counts as ready only after both the home list and the personal list have loaded.
        return mDataReady && mPersonalDataReady;
    }


    public final boolean isSameNodeIdInCache(String devId, String nodeId) {
        // mDevIdMappedMap is looked up by nodeId here, and the stored value is compared to devId.
        return TextUtils.equals(devId, mDevIdMappedMap.get(nodeId));
    }


    public void refreshQuestionInvestigationData() {
        // The DAO is read off the main thread. From the main thread the method re-posts itself and
        // returns.
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(this::refreshQuestionInvestigationData);
            return;
        }

        LogUtil.info(TAG, "refreshQuestionInvestigationData!");
        List<QuestionInvestigationEntity> allEntities = mQuestionInvestigationDao.getAll();
        // An empty DAO result leaves the previous list in place and sends no notification.
        if (ArrayUtils.isEmptyCollection(allEntities)) {
            LogUtil.warn(TAG, "refreshQuestionInvestigationData allEntities is null!");
            return;
        }
        LogUtil.info(
                    TAG,
                    "refreshQuestionInvestigationData questionEntityList size = "
                                + ArrayUtils.sizeOf(allEntities));
        // Readers of this copy-on-write list may briefly see it empty between clear and addAll.
        mQuestionEntityList.clear();
        mQuestionEntityList.addAll(allEntities);
        FlowableFactory.notifyObservers(new String[] {"DEVICE_INFO"});
    }


    /**
     * Runs text identification on the device name; a masked name replaces the profile's name,
     * then the profile is applied off the main thread.
     */
    public final void doTextIdentifyAndMask(
            String deviceName, String targetId, int type, DeviceProfile profile, boolean extraFlag) {
        mTextIdentifyProxy.doTextIdentifyAndMask2(
                    deviceName,
                    new TextIdentifyCallbackMask() {
                        @Override
                        public void onResult(boolean isHas, String maskedText) {
                            LogUtil.infoFormat(
                                        HomeRepository.getLogTag(),
                                        true,
                                        "doTextIdentifyAndMask, isHas = {}, maskOff = {}",
                                        String.valueOf(isHas),
                                        SecurityUtil.maskText(maskedText));
                            // The masked text replaces the name only when something was found;
                            // otherwise the profile keeps its original name.
                            if (isHas) {
                                profile.setDeviceName(maskedText);
                            }
                            // The profile is applied on an io thread. Success needs no main-thread
                            // work, while any error drops targetId from the cache so the device is
                            // not left half-applied.
                            Single.just(profile.getDevId())
                                        .map(
                                                    devId -> {
                                                        HomeRepository.dispatchApplyDeviceProfile(
                                                                    HomeRepository.this, targetId, type, profile);
                                                        return devId;
                                                    })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                    devId -> {},
                                                    e -> {
                                                        LogUtil.error(
                                                                    HomeRepository.getLogTag(),
                                                                    "doTextIdentify err " + e.getMessage());
                                                        HomeRepository.removeDeviceIdFromCache(
                                                                    HomeRepository.this, targetId);
                                                    });
                        }
                    });
    }


    public String getDevIdMappedValue(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "deviId is null");
            return null;
        }
        return mDevIdMappedMap.get(devId);
    }


    public final boolean isMagicLinkSupported(String prodId) {
        // Release builds accept every product. Only debug builds consult the per-product switch.
        if (BuildConfigUtil.getInstance().isDebugVersion()) {
            return MagicLinkDevUtils.getInstance().isProductIdEnabled(prodId);
        }
        return true;
    }


    public void registerDeviceObserver() {
        LogUtil.info(TAG, "DeviceObserver registerDeviceObserver");
        // Each call creates and registers a new status observer, while the product model observer
        // is created once and reused.
        mDeviceStatusObserver = new DeviceStatusObserver();
        mDeviceProfileManager.registerDeviceObserver(mDeviceStatusObserver);
        if (mProductModelObserver == null) {
            mProductModelObserver = HomeRepository.this::onDeviceModelUpdated;
        }
        // observer home devices product model update
        mDeviceProfileManager.registerProductModelObserver(mProductModelObserver);
    }


    public final void filterPersonalHealthDevice(
            List<String> prodIdList, DeviceCallback<List<String>> callback) {
        ProductManager productManager = ProductManager.getInstance();
        productManager.getProducts(
                    prodIdList,
                    new DeviceCallback<Map<String, ProductSimpleEntity>>() {
                        @Override
                        public void onSuccess(Map<String, ProductSimpleEntity> prdMap) {
                            // This removes entries from the caller's list, so the list passed in
                            // must be mutable and is changed in place.
                            for (ProductSimpleEntity prd : prdMap.values()) {
                                if (prd == null) continue;
                                if (prd.isPersonalDevice()) {
                                    prodIdList.remove(prd.getPrdId());
                                    LogUtil.info(
                                                HomeRepository.getLogTag(),
                                                "filterHealthDevice，filter health is personal, pId = "
                                                            + SecurityUtil.maskProdId(prd.getPrdId()));
                                }
                            }
                            callback.onSuccess(prodIdList);
                        }

                        @Override
                        public void onFail(String failCode, String failMsg) {
                            // A failed query is reported as success with the unfiltered list, so
                            // callers never receive onFail from this method.
                            callback.onSuccess(prodIdList);
                        }
                    });
    }


    public Flowable<String> getDeviceAlarmFlowable(String deviceId) {
        return FlowableFactory.observeCallable(
                        new String[] {"DATA_TYPE_DEVICE_INFO_ALARM"},
                        () -> {
                            return resolveNodeId(deviceId);
                        });
    }


    /**
     * 是否有路由器设备
     */
    public boolean hasRouterDevice() {
        // Only cloud devices in mDevInfoMap are checked; BLE-only devices are not.
        for (DevInfoEntity info : mDevInfoMap.values()) {
            if (info == null) continue;
            String devType = getDevTypeByProdId2(info.prodId);
            if (DeviceUtil.isRouterByDevType(devType)) {
                LogUtil.info(TAG, "deviceLog_dev exist router in deviceMap");
                return true;
            }
        }
        return false;
    }


    public final void registerQuickMenuObserver(Device proxyDevice, boolean isReset) {
        if (SysUtil.isMainThread()) {
            ThreadPoolManager.getInstance().execute(() -> onDeviceEvent(proxyDevice, isReset));
            return;
        }
        if (proxyDevice == null) {
            LogUtil.info(TAG, "registerQuickMenuObserver, device is null");
            return;
        }
        if (TextUtils.isEmpty(proxyDevice.getNodeId())) {
            LogUtil.info(TAG, "registerQuickMenuObserver, nodeId is null");
            return;
        }
        // Only Matter devices get the quick-menu switch subscription; every other device returns
        // here.
        boolean isMatterDev = MatterDeviceUtil.hasMatterIdentity(proxyDevice);
        if (!isMatterDev) {
            LogUtil.infoFormat(
                        TAG,
                        true,
                        "registerQuickMenuObserver, {} is not matter device",
                        proxyDevice.getProdId());
            return;
        }
        String[] switchPathArr = ProfileUtil.getSwitchIds(proxyDevice.getProdId());
        // Exactly two parts are required: element 0 becomes the map key and element 1 its only
        // property. For example, {"a","b"} subscribes {"a":["b"]}.
        if (switchPathArr == null || switchPathArr.length != 2) {
            LogUtil.info(TAG, "registerQuickMenuObserver, switchPath is null");
            return;
        }
        Map<String, List<String>> properties = new HashMap<>();
        List<String> propertyKeys = new ArrayList<>();
        propertyKeys.add(switchPathArr[1]);
        properties.put(switchPathArr[0], propertyKeys);

        LogUtil.infoFormat(
                    TAG,
                    true,
                    "registerQuickMenuObserver start, nodeId is {}",
                    SecurityUtil.maskId(proxyDevice.getNodeId()));
        PropertySubscribeManager.getInstance()
                    .subscribe("home", proxyDevice, properties, propertyObserver, isReset);
    }


    /**
     * Removes cached devices whose product does not support magic home.
     */
    public final void removeUnsupportedDevices(Map<String, ProductSimpleEntity> prdMap) {
        // A null map from a failed or empty query is ignored.
        if (prdMap == null) {
            LogUtil.info(TAG, "refreshAllDevice prd is null");
            return;
        }
        Set<String> unsupportedPrdIds = new HashSet<>();
        for (ProductSimpleEntity prd : prdMap.values()) {
            if (prd == null || prd.isSupportMagicHome()) continue;
            unsupportedPrdIds.add(prd.getPrdId());
        }
        LogUtil.info(TAG, "refreshAllDevice prd no support: " + unsupportedPrdIds.size());
        // When every product supports magic home, nothing is scanned or removed.
        if (unsupportedPrdIds.size() <= 0) {
            return;
        }
        Set<String> removeNodeIds = new HashSet<>();
        for (DevInfoEntity devInfo : mDevInfoMap.values()) {
            if (devInfo == null || !unsupportedPrdIds.contains(devInfo.prodId)) continue;
            removeNodeIds.add(devInfo.nodeId);
        }
        LogUtil.info(TAG, "refreshAllDevice nodeId remove: " + removeNodeIds.size());
        if (removeNodeIds.size() <= 0) {
            return;
        }
        int removeCount = 0;
        // Collecting nodeIds first and removing afterwards keeps the map from being changed while
        // its values are scanned. Only the in-memory map changes; DAO rows stay.
        for (String nodeId : removeNodeIds) {
            if (TextUtils.isEmpty(nodeId)) continue;
            mDevInfoMap.remove(nodeId);
            removeCount++;
        }
        LogUtil.info(TAG, "refreshAllDevice nodeId remove count: " + removeCount);
        // Listeners are notified only when at least one entry was actually removed.
        if (removeCount > 0) {
            FlowableFactory.notifyObservers(new String[] {"DEVICE_INFO"});
        }
    }


    /**
     * Returns a new list of nodeIds from deviceMap only, in the map's iteration order.
     */
    public List<String> getNodeList() {
        List<String> nodeList = new ArrayList<>();
        for (DevInfoEntity entity : deviceMap.values()) {
            nodeList.add(entity.nodeId);
        }
        LogUtil.debug(TAG, "getNodeList, nodeList:" + nodeList);
        return nodeList;
    }


    public boolean isFamilyDataReady() {
        LogUtil.info(TAG, "family device data ready : " + familyDataReady);
        return familyDataReady;
    }


    public final void processNodeAsync(String id) {
        ThreadPoolManager.getInstance().execute(() -> syncDeviceById(id));
    }


    public final void onDeviceEvent(Device device, boolean online) {
        registerQuickMenuObserver(device, online);
    }


    /**
     * A null or empty list, or an empty health-device query result, returns the same list instance
     * unchanged. Only otherwise is a new filtered list built. Null profiles are left out of the id
     * query but still reach shouldKeepProfile.
     */
    public final List<DeviceProfile> filterNotSupportMagicHomeDevice(List<DeviceProfile> list) {
        if (ArrayUtils.isEmptyCollection(list)) {
            LogUtil.info(TAG, "filterNotSupportMagicHomeDevice list is null!");
            return list;
        }
        LogUtil.info(TAG, "filterNotSupportMagicHomeDevice list is size = " + ArrayUtils.sizeOf(list));
        List<String> prodIds = new ArrayList<>();
        Iterator<DeviceProfile> iterator = list.iterator();
        while (iterator.hasNext()) {
            BaseProfile profile = iterator.next();
            if (profile == null) {
                LogUtil.warn(TAG, "filterNotSupportMagicHomeDevice device is null!");
                continue;
            }
            prodIds.add(profile.getProdId());
        }
        List healthDeviceInfos = HealthDeviceUtil.filterNotSupportProdIds(prodIds);
        if (ArrayUtils.isEmptyCollection(healthDeviceInfos)) {
            return list;
        }
        List<DeviceProfile> tempList = list.stream()
                .filter(profile -> isProdIdNotInList(healthDeviceInfos, profile))
                .collect(Collectors.toList());
        LogUtil.info(TAG, "filterNotSupportMagicHomeDevice tempList is size = " + ArrayUtils.sizeOf(tempList));
        return tempList;
    }


    public String getPartnerAppName(Context context, String partnerId) {
        PartnerInfo partnerInfo = getPartnerInfo(context, partnerId);
        if (partnerInfo != null) {
            return ApkUtil.isEnglishLanguage(context) ? partnerInfo.getAppNameEN() : partnerInfo.getAppNameCN();
        }

        return "";
    }


    /**
     * 判断当前设备是否为mbb设备
     *
     * @param prodId 产品id
     * @return ret true：是mbb设备，false:不是mbb设备
     */
    public boolean isMbbDevice(String prodId) {
        ProductInfoEntity productInfoEntity = productInfoMap.get(prodId);
        ProductModelInfo modelInfo = productInfoEntity != null ? productInfoEntity.modelInfo : null;
        if (modelInfo == null) {
            modelInfo = DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).getProductInfoLocal(prodId);
        }
        if (modelInfo == null) {
            LogUtil.warn(TAG, "bleDev isMbbDevice, modelInfo is null.");
            return false;
        }
        Object value = ProfileUtil.getLocalPropertyValue(modelInfo.getProfile(), "baseInfo", "accessMode");
        String accessMode = value != null ? value.toString() : null;
        LogUtil.info(TAG, "bleDev isMbbDevice, accessMode is " + accessMode + " ,prodId = " + prodId);
        return TextUtils.equals(accessMode, "1");
    }


    public void removeDeviceUpdateListener(DeviceUpdateListener listener) {
        deviceUpdateListeners.remove(listener);
    }


    /**
     * Walks from the end so that remove(i) only shifts entries already visited. Child watches
     * always leave the unsorted list: they go to roomDevices when they have a real room name,
     * otherwise to personalDevices. Other devices leave only when their product is personal. The
     * rest stay in place and only their devId is added to devIds. Null entries are skipped and
     * left in the list.
     */
    public final void classifyDevices(Set<String> devIds, List<DeviceInfo> roomDevices, List<DeviceInfo> personalDevices, List<DeviceInfo> unCategorizedDevices) {
        if (unCategorizedDevices.size() <= 0) {
            return;
        }
        // 从后往前遍历，解决在遍历过程中修改结果集的问题
        for (int i = unCategorizedDevices.size() - 1; i >= 0; i--) {
            DeviceInfo device = unCategorizedDevices.get(i);
            if (device != null) {
                String devType = device.getDevType();
                // 特异化处理看护手表
                if (!DeviceUtil.isChildWatchDevice(devType)) {
                    // 个人设备
                    boolean isPersonalDevice = ProductManager.getInstance().devIsPersonal(device.getProdId());
                    if (isPersonalDevice) {
                        personalDevices.add(device);
                        unCategorizedDevices.remove(i);
                    } else {
                        devIds.add(device.getDevId());
                    }
                } else {
                    if (TextUtils.isEmpty(device.getRealRoomName())) {
                        personalDevices.add(device);
                    } else {
                        roomDevices.add(device);
                    }
                    unCategorizedDevices.remove(i);
                }
            }
        }
    }


    /**
     * An empty partner list starts a load from the network and one from the cache. The network
     * result arrives asynchronously, so this call may still return null.
     */
    public PartnerInfo getPartnerInfo(Context context, String partnerId) {
        if (TextUtils.isEmpty(partnerId)) {
            return null;
        }

        if (ListUtil.isEmpty(partnerList)) {
            loadPartnerInfo();
            loadPartnerInCache();
        }

        if (ListUtil.isEmpty(partnerList)) {
            return null;
        }

        PartnerInfo result = null;
        // No break: if several entries share the partnerId, the last one wins. transformParams is
        // applied to the shared instance on every lookup.
        for (int i = 0; i < partnerList.size(); i++) {
            PartnerInfo temp = partnerList.get(i);
            if (temp == null || !partnerId.equals(temp.getPartnerId())) {
                continue;
            }
            result = temp;
        }
        if (result == null) {
            return null;
        }
        result.transformParams(context);
        return result;
    }



    /**
     * Holds true for 5000 ms after the stored elapsedRealtime value. For example, stored 10000 and
     * now 14999 gives true. Now 15000 gives false and also drops the stale entry.
     */
    public final boolean isRecentlyUpdated(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            return false;
        }
        if (lastUpdateTimeMap.containsKey(nodeId)) {
            Long lastUpdateTime = lastUpdateTimeMap.get(nodeId);
            long current = SystemClock.elapsedRealtime();
            if (current - lastUpdateTime < 5000) {
                return true;
            } else {
                lastUpdateTimeMap.remove(nodeId);
            }
        }
        return false;
    }


    /**
     * Blocks for up to 10 seconds waiting for the service-ready signal, so it must not run on the
     * main thread. A timeout is only logged. The refresh runs whatever the outcome.
     */
    public final void refreshBleDeviceProductProfilesWhenReady(List bleDevicesNew, int retryCount) {
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
        boolean serviceReady = deviceProfileManager.isConnected();
        if (!serviceReady) {
            try {
                serviceReady = (Boolean) deviceProfileManager.productModelSubject.timeout(10, TimeUnit.SECONDS).blockingFirst();
            } catch (Exception e) {
                LogUtil.error(TAG, "mServiceReady timeout = " + e.getMessage());
            }
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles: mid device service result " + serviceReady);
        refreshBleDeviceProductProfiles(bleDevicesNew, retryCount);
    }


    public final void notifyDeviceUpdatedAsync(String nodeId, String docJsonText) {
        ThreadPoolManager.getInstance().execute(() -> reportNewDeviceProd(nodeId, docJsonText));
    }


    /**
     * The room id and room name are both set to the device's nodeId. Entries that fail to build
     * are dropped.
     */
    public synchronized List<DeviceInfo> getAllDevices() {
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        for (DevInfoEntity devInfoEntity : deviceMap.values()) {
            if (null == devInfoEntity) {
                LogUtil.warn(TAG, "entity is null");
                continue;
            }
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomId(devInfoEntity.nodeId);
            roomInfo.setRoomName(devInfoEntity.nodeId);
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(devInfoEntity.devId);
            DeviceInfo devInfo = buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, false, false, productInfoMap);
            if (null == devInfo) {
                LogUtil.warn(TAG, "deviceInfo is null");
                continue;
            }
            deviceInfos.add(devInfo);
        }
        return deviceInfos;
    }


    /**
     * Skips the request while loadingFlag is already true. The response is handled on the main
     * thread.
     */
    public void loadPartnerInfo() {
        if (loadingFlag.get()) {
            return;
        }

        RestAPIManager.getInstance().getPartnerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePartnerData(response),
                        e -> handleErrorLog(e));
    }


    /**
     * Returns false when there are no online nodes.
     */
    public final boolean containsDevice(String nodeId) throws DeviceException {
        Set<String> nodeIds = deviceProfileManager.getOnlineNodeIds();
        if (nodeIds == null || nodeIds.size() == 0) {
            return false;
        }
        return nodeIds.contains(nodeId);
    }


    /**
     * Collects devices whose prodId has no productInfoMap entry, once each by equals. If there are
     * none, it succeeds at once. The emitter always ends with onSuccess(true), even when retries
     * are used up.
     */
    public final void refreshProfilesAndEmit(List personalDevicesNew, int retryCount,
                                        SingleEmitter<Boolean> emitter) throws Throwable {
        List<DevInfoEntity> unProfilesDevices = new ArrayList<>();
        List<DevInfoEntity> testBleDevicesNew = new ArrayList<>(personalDevicesNew);
        for (DevInfoEntity devInfoEntity : testBleDevicesNew) {
            if (devInfoEntity == null) {
                continue;
            }
            ProductInfoEntity productInfoEntity = productInfoMap.get(devInfoEntity.prodId);
            if (productInfoEntity == null) {
                if (!unProfilesDevices.contains(devInfoEntity)) {
                    unProfilesDevices.add(devInfoEntity);
                }
            }
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles unDownloadProfiles size " + ArrayUtils.sizeOf(unProfilesDevices));
        if (ArrayUtils.isEmptyCollection(unProfilesDevices)) {
            LogUtil.warn(TAG, "refreshBleDeviceProductProfiles unDownloadProfiles is null, No need to download.");
            emitter.onSuccess(true);
            return;
        }
        final List<DevInfoEntity> downloadFileProfiles = new ArrayList<>();
        // 获取协议
        boolean dmServiceIsReady = DeviceProfileManager.getInstance(context).isConnected();
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles dmServiceIsReady " + dmServiceIsReady);
        // With the service connected, the task decides which devices still go into
        // downloadFileProfiles. Without it, every device without a profile counts as still
        // pending.
        if (dmServiceIsReady) {
            UpdateDeviceProfileCTask updateDeviceProfileCTask = new UpdateDeviceProfileCTask(unProfilesDevices, downloadFileProfiles);
            updateDeviceProfileCTask.execute();
        } else {
            downloadFileProfiles.addAll(unProfilesDevices);
        }
        LogUtil.info(TAG, "refreshBleDeviceProductProfiles downloadFileProfiles size " + ArrayUtils.sizeOf(downloadFileProfiles));
        if (!ArrayUtils.isEmptyCollection(downloadFileProfiles)) {
            LogUtil.info(TAG, "refreshBleDeviceProductProfiles retryCount = " + retryCount);
            // Counts 0 to 3 schedule another try 500 ms later with the count plus one. A first
            // call with 0 therefore allows at most four further tries. When the count passes 3,
            // nothing is retried and updateAllData is not called either.
            if (retryCount <= 3) { // 下载协议失败，协议刷新
                retryCount += 1;
                final int finalRetryCount = retryCount;
                Schedulers.io().scheduleDirect(() -> refreshBleDeviceProductProfilesWhenReady(downloadFileProfiles, finalRetryCount), 500,
                    TimeUnit.MILLISECONDS);
            }
        } else {
            // Reached only when nothing is pending. It pushes the whole personal device map, not
            // just the refreshed devices.
            LiteDeviceDSHandlerCenter.INST.get(1)
                .updateAllData(new ArrayList<>(this.personalDeviceMap.values()));
        }

        FlowableFactory.notifyObservers(new String[]{"PERSONAL_DEV"});
        emitter.onSuccess(true);
    }


    /**
     * A null argument is ignored. Otherwise deleteInvalidDevInfo runs on the pool thread.
     */
    public final void updateDeviceProfileAsync(DevInfoEntity devInfo) {
        if (devInfo == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> deleteInvalidDevInfo(devInfo));
    }


    /**
     * Returns the first exact, case-sensitive MAC match. It is null when nothing matches or the
     * conversion fails.
     */
    public DeviceInfo getBtDeviceByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            LogUtil.warn(TAG, "empty mac id");
            return null;
        }
        DeviceInfo devInfo = null;
        for (DevInfoEntity bleDev : bleDevices.values()) {
            if (null == bleDev) {
                LogUtil.warn(TAG, "deviceLog_getAll bt entity is null");
                continue;
            }
            if (mac.equals(bleDev.devMac)) {
                com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
                deviceInfo.setDevId(bleDev.devId);
                devInfo = buildDeviceInfo(deviceInfo, bleDev);
                break;
            }
        }
        return devInfo;
    }


    public boolean isLoaded() {
        return loaded;
    }


    public final void refreshDeviceModel(String prodId) {
        queryAndUpdateProductInfo(prodId, null);
    }


    /**
     * A null argument is ignored. Otherwise deleteInvalidProductInfo runs on the pool thread.
     */
    public final void updateProductProfileAsync(ProductInfoEntity prodInfo) {
        if (prodInfo == null) {
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> deleteInvalidProductInfo(prodInfo));
    }


    public AppConfigInfo getAppConfigInfo() {
        return appConfigInfo;
    }


    /**
     * Only devId is filled in each returned info.
     */
    public List<com.hihonor.magichome.homemanager.DeviceInfo> getBtDeviceInfos() {
        List<com.hihonor.magichome.homemanager.DeviceInfo> deviceInfos = new ArrayList<>();
        for (DevInfoEntity bleDev : bleDevices.values()) {
            com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
            deviceInfo.setDevId(bleDev.devId);
            deviceInfos.add(deviceInfo);
        }
        return deviceInfos;
    }


    /**
     * Looks in deviceMap, then personalDeviceMap. A null entity is still passed on, and success is
     * always emitted.
     */
    public final void updatePluginInfo(DeviceInfo deviceInfo, SingleEmitter<Boolean> emitter) throws Throwable {
        DevInfoEntity devInfoEntity = deviceMap.get(deviceInfo.getNodeId());
        if (devInfoEntity == null) {
            devInfoEntity = personalDeviceMap.get(deviceInfo.getNodeId());
        }
        PluginUtil.resetPluginInfo(deviceInfo, devInfoEntity);
        emitter.onSuccess(true);
    }


    /**
     * An empty prodId is ignored. The refresh runs on the pool thread.
     */
    public final void onDeviceModelUpdated(String prodId) {
        LogUtil.info(TAG, "deviceLog_dm on device model update, prdId " + prodId);
        if (TextUtils.isEmpty(prodId)) {
            return;
        }

        ThreadPoolManager.getInstance().execute(() -> refreshDeviceModel(prodId));
    }


    /**
     * Keyed by devIdHash. saveNodeIdFromDevIdHash reads it back to find the subDevType.
     */
    public void saveDevIdHash2SubDevType(String devIdHash, String subDevType) {
        if (StringUtil.isNullOrEmpty(devIdHash)) {
            LogUtil.info(TAG, "saveDevIdHash2SubDevType devIdHash null");
            return;
        }

        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveDevIdHash2SubDevType subDevType null");
            return;
        }

        aliasMap.put(devIdHash, subDevType);
    }


    /**
     * Builds one folder per lab device, and every folder gets the same folderId.
     */
    public List<Folder> getLabFolders() {
        List<Folder> labDevices = new ArrayList<>();
        final List<LabDeviceEntity> labDeviceList = LabDevManager.getInstance().queryAllLabDevices(2);
        if (labDeviceList.size() > 0) {
            for (LabDeviceEntity labDevice : labDeviceList) {
                final DeviceInfo deviceInfo = LabDevManager.getInstance().transferToDevInfo(labDevice);
                Folder folder = new Folder();
                folder.folderId = "THIRD_AUDIO";
                folder.addDeviceInfo(deviceInfo);
                labDevices.add(folder);
            }
        }
        return labDevices;
    }


    public DevInfoEntity getPersonalDevice(String devId) {
        if (personalDeviceMap == null || TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "getPersonalDevice failed, mPersonalMap or devId is null");
            return null;
        }
        return personalDeviceMap.get(devId);
    }


    /**
     * result[0] counts successes and result[1] counts failures, shared across one callback per
     * device. The check passes only on the callback that brings the total to homeDevList.size().
     * For example, with 3 devices, 2 ok and 1 failed, the third call refreshes. It does so only if
     * at least one succeeded and homeId is the current home.
     */
    public final void onDeviceAddedToHome(int[] result, List homeDevList, String homeId, boolean bOK) {
        if (bOK) {
            result[0]++;
        } else {
            result[1]++;
        }

        if ((result[0] + result[1]) == homeDevList.size()) {
            if (result[0] > 0) {
                // 成功
                String curHomeID = WallpaperConfig.getCurrentHomeId();
                if ((!TextUtils.isEmpty(curHomeID)) && (curHomeID.equals(homeId))) {
                    LogUtil.info(TAG, "addDeviceToHome\uff0ccurrent home is default.");
                    refreshDeviceNum();
                } else {
                    LogUtil.info(TAG, "addDeviceToHome\uff0ccurrent home is not default.");
                }
            }
        }
    }


    /**
     * 保存设备nodeId与子设备类型的对应关系
     *
     * @param nodeId      设备nodeId
     * @param subDevType  子设备类型
     */
    public void saveNodeId2SubDevType(String nodeId, String subDevType) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType nodeId null");
            return;
        }

        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType subDevType null");
            return;
        }

        boolean needUpdate = false;
        NodeId2SubDevTypeEntity entity = nodeId2SubDevTypeMap.get(nodeId);
        if (null == entity) {
            entity =  new NodeId2SubDevTypeEntity(nodeId, subDevType, 0);
            needUpdate = true;
        } else {
            if (!TextUtils.equals(subDevType, entity.subDevType)) {
                entity.setSubDevType(subDevType);
                entity.setReport(0);
                needUpdate = true;
            }
        }

        if (needUpdate) {
            nodeId2SubDevTypeMap.put(nodeId, entity);
            updateSubDevType(nodeId, entity);
        }
    }


    /**
     * With no folders, the consumer gets an empty list synchronously on the calling thread.
     * Otherwise folders are mapped on the io scheduler, and the consumer runs once on completion.
     */
    public void getCameraDevices(Consumer<List<CameraDeviceInfo>> consumer) {
        LogUtil.info(TAG, "getCameraDevices device map size is " + ArrayUtils.sizeOf(deviceMap.values()));
        String currentHomeId = PrefManager.getStringPref(HonorApplication.getAppContext(), PrefType.PREF_CURRENT_HOMEID);
        List<Folder> folders = HomeDataCacher.getInstance().getFolderList(currentHomeId);
        List<CameraDeviceInfo> cameraDeviceInfos = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(folders)) {
            try {
                consumer.accept(cameraDeviceInfos);
            } catch (Throwable e) {
                LogUtil.error(TAG, "getCameraDevices folder list is empty " + e.getMessage());
            }
        } else {
            Observable.fromIterable(folders)
                    .subscribeOn(Schedulers.io()).map(folder -> buildCameraDeviceList(folder))
                    .subscribe(devices -> appendCameraDeviceInfos(cameraDeviceInfos, devices),
                            e -> logDevicesError(e), () ->
                            notifyCameraDevices(consumer, cameraDeviceInfos));
        }
    }


    /**
     * Checks the personal map first. An entry from deviceMap is accepted only when its product is
     * personal. The result is always built with the personal room.
     */
    public DeviceInfo getPersonalDeviceByNodeId(String nodeId) {
        DevInfoEntity devInfoEntity;

        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null nodeId");
            return null;
        }

        devInfoEntity = personalDeviceMap.get(nodeId);
        if (devInfoEntity == null) {
            devInfoEntity = deviceMap.get(nodeId);
            if (devInfoEntity == null) {
                LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null dev entity");
                return null;
            } else {

                // 判断devInfoEntity是否是人设设备
                boolean isPersonalDevice = ProductManager.getInstance().devIsPersonal(devInfoEntity.prodId);
                if (isPersonalDevice == false) {
                    LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: not personal device " + devInfoEntity.prodId);
                    return null;
                }
            }
        }

        RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        DeviceInfo devInfo = buildDeviceInfo(deviceInfo, devInfoEntity, roomInfo, false, true, productInfoMap);
        if (null == devInfo) {
            LogUtil.warn(TAG, "getPersonalDeviceByNodeId fail: null deviceInfo");
            return null;
        }

        LogUtil.info(TAG, "getPersonalDeviceByNodeId success.");

        return devInfo;
    }


    /**
     * 通过DevIdHash查出子设备类型，保存nodeId与子设备类型的对应关系
     *
     * @param nodeId      设备nodeId
     * @param devIdHash   DevIdHash
     */
    public void saveNodeIdFromDevIdHash(String nodeId, String devIdHash) {
        if (StringUtil.isNullOrEmpty(nodeId)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType nodeId null");
            return;
        }

        if (StringUtil.isNullOrEmpty(devIdHash)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType devIdHash null");
            return;
        }

        String subDevType = aliasMap.get(devIdHash);
        if (StringUtil.isNullOrEmpty(subDevType)) {
            LogUtil.info(TAG, "saveNodeId2SubDevType subDevType null");
            return;
        }

        NodeId2SubDevTypeEntity entity = new NodeId2SubDevTypeEntity(nodeId, subDevType, 0);
        nodeId2SubDevTypeMap.put(nodeId, entity);
        updateSubDevType(nodeId, entity);
    }


    // 批量同步设备的个数
    public int syncCount;


    /**
     * The row is deleted first and the event is reported afterwards with the product id and the
     * preload source tag.
     */
    public final void deleteInvalidDevInfo(DevInfoEntity devInfoEntity) {
        devInfoDao.delete(devInfoEntity);
        LinkedHashMap<String, String> devInfoJsonMap = new LinkedHashMap<>();
        devInfoJsonMap.put("prdId", devInfoEntity.prodId);
        devInfoJsonMap.put("source", "preLoadData_dev");
        HAUtil.reportEvent("030001200", "db_invalid_data_delete", devInfoJsonMap);
    }


    /**
     * The row is deleted first and the event is reported afterwards with the product id and the
     * preload source tag.
     */
    public final void deleteInvalidProductInfo(ProductInfoEntity entity) {
        productInfoDao.deleteProductInfo(entity);
        LinkedHashMap<String, String> prodInfoJsonMap = new LinkedHashMap<>();
        prodInfoJsonMap.put("prdId", entity.prodId);
        prodInfoJsonMap.put("source", "preLoadData_prod");
        HAUtil.reportEvent("030001200", "db_invalid_data_delete", prodInfoJsonMap);
    }


    /**
     * 根据nodeId查询设备信息
     *
     * @param nodeId 设备nodeId
     * @return 设备信息
     */
    public DeviceInfo getDevInfoByNodeId(String nodeId) {
        DeviceInfo deviceInfo = null;
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "getNodeIdByDevId fail, nodeId valid:" + SecurityUtil.anonymizeLog(nodeId));
            return null;
        }
        // BLE devices are checked first and are always built as personal, non-shared devices,
        // whatever their devType.
        if (bleDevices.containsKey(nodeId)) {
            DevInfoEntity devInfoEntity = bleDevices.get(nodeId);
            deviceInfo = buildDeviceInfo(new com.hihonor.magichome.homemanager.DeviceInfo(),
                    devInfoEntity, new RoomInfo(), false, true, productInfoMap);
        } else if (deviceMap.containsKey(nodeId)) {
            DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
            // For home-map entries, the share and personal flags are derived from the entity's
            // devType and prodId.
            boolean isShareDevice = DeviceUtil.isShareDevice(devInfoEntity.devType);
            boolean isPersonal = ProductManager.getInstance().devIsPersonal(devInfoEntity.prodId);
            deviceInfo = buildDeviceInfo(new com.hihonor.magichome.homemanager.DeviceInfo(),
                    devInfoEntity, new RoomInfo(), isShareDevice, isPersonal, productInfoMap);

        } else {
            LogUtil.info(TAG, "getDevInfoByNodeId, not found.");
        }
        return deviceInfo;
    }


    /**
     * 根据nodeId查询设备Id
     *
     * @param nodeId 设备nodeId
     * @return 设备id
     */
    public String getDevIdByNodeId(String nodeId) {
        if (devIdToNodeIdMap == null || TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG,
                    "getNodeIdByDevId fail, nodeId valid:" + !TextUtils.isEmpty(nodeId));
            return null;
        }
        // Reverse lookup by value: it scans every entry, and if several devIds map to the same
        // nodeId, whichever the iteration reaches first wins.
        for (Map.Entry<String, String> stringStringEntry : devIdToNodeIdMap.entrySet()) {
            if (nodeId.equals(stringStringEntry.getValue())) {
                return stringStringEntry.getKey();
            }
        }
        // Personal devices are not in the devId-to-nodeId map, so they are looked up by nodeId key
        // directly.
        if (personalDeviceMap.containsKey(nodeId)) {
            return personalDeviceMap.get(nodeId).devId;
        }
        LogUtil.info(TAG, "getDevIdByNodeId, not found.");
        return null;
    }


    /**
     * 返回产品信息的map
     *
     * @return 产品信息的map
     */
    public Map<String, ProductInfoEntity> getProductInfoMap() {
        return productInfoMap;
    }


    /**
     * 通过nodeId获取对应的设备entity实体
     *
     * @param nodeId 设备ID
     * @return Dev Info Entity
     */
    public DevInfoEntity getDevInfo(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "getDevInfo nodeId is null");
            return null;
        }
        // Returns null for a nodeId held only in the personal or BLE maps.
        return deviceMap.get(nodeId);
    }


    public DeviceInfo getDeviceBySnOrMac(String productId, String sn, String mac,
                                         boolean isEncry) {
        DeviceInfo result = new DeviceInfo();
        String fSn;
        String fMac;
        // Personal entries are added after home entries, so when both maps hold the same nodeId
        // the personal entity replaces the home one in this merged copy.
        HashMap<String, DevInfoEntity> allDevMap = new HashMap<>();
        allDevMap.putAll(deviceMap);
        allDevMap.putAll(personalDeviceMap);
        if (!allDevMap.isEmpty()) {
            for (DevInfoEntity devInfoEntity : allDevMap.values()) {
                if (devInfoEntity != null && StringUtil.isEqual(productId,
                        devInfoEntity.prodId)) {
                    String deviceSn;
                    if (TextUtils.isEmpty(devInfoEntity.devSn)) {
                        Object snValue = devInfoEntity.profile != null ? ProfileUtil.getPropertyValue4(
                                devInfoEntity.profile, "deviceInfo", "sn") : null;
                        deviceSn = snValue instanceof String ? (String) snValue : null;
                    } else {
                        deviceSn = devInfoEntity.devSn;
                    }
                    String macStr;
                    if (TextUtils.isEmpty(devInfoEntity.devMac)) {
                        Object macValue = devInfoEntity.profile != null ? ProfileUtil.getPropertyValue4(
                                devInfoEntity.profile, "deviceInfo", "mac") : null;
                        macStr = macValue instanceof String ? (String) macValue : null;
                    } else {
                        macStr = devInfoEntity.devMac;
                    }
                    // Decryption runs once per candidate with the same product id; if it throws,
                    // only that candidate is skipped and the scan goes on with the next one.
                    try {
                        if (isEncry) {
                            fSn = CipherUtil.getInstance().decrypt(sn);
                            fMac = CipherUtil.getInstance().decrypt(mac);
                        } else {
                            fSn = sn;
                            fMac = mac;
                        }
                    } catch (Exception e) {
                        LogUtil.error(TAG,
                                "getDevBySnOrMac isEncry Exception:" + e.getMessage());
                        continue;
                    }
                    // A match on either sn or mac is enough, and an empty input value never
                    // matches, so an empty sn cannot pair with a device that also has no sn.
                    if ((!TextUtils.isEmpty(fSn) && TextUtils.equals(fSn, deviceSn))
                            || (!TextUtils.isEmpty(fMac) && TextUtils.equals(fMac,
                            macStr))) {
                        LogUtil.debug(TAG,
                                "getDevBySnOrMac deviceMap mDevName: " + devInfoEntity.devName
                                        + ",fSn: " + fSn + ",fMac:" + fMac);
                        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo =
                                new com.hihonor.magichome.homemanager.DeviceInfo();
                        deviceInfo.setDevId(devInfoEntity.devId);
                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.setRoomId(devInfoEntity.nodeId);
                        roomInfo.setRoomName(devInfoEntity.nodeId);
                        result = buildDeviceInfo(
                                deviceInfo, devInfoEntity, roomInfo, false, true, productInfoMap);
                        break;
                    }
                }
            }
        } else {
            LogUtil.info(TAG, "getDevBySnOrMac deviceMap is null");
        }
        // This second pass runs only when the cached maps gave no device with a nodeId; productId
        // must be non-null here because it is dereferenced for each device.
        if (TextUtils.isEmpty(result.getNodeId())) {
            LogUtil.info(TAG, "getDevBySnOrMac getAllDevices()");

            List<Device> devices =
                    DeviceProfileManager.getInstance(context)
                            .getHomeDevices();
            // A null or empty device list ends the lookup with null even though the first pass may
            // have built a partial result.
            if (devices != null && !devices.isEmpty()) {
                for (Device device : devices) {
                    if (device != null && productId.equals(device.getProdId())) {
                        String devMac = DeviceProfileManager.formatMacAddress(
                                device.getMac());
                        String deviceSn;
                        try {
                            Property property = device.getProperty("deviceInfo", "sn");
                            deviceSn = property != null && property.getPropertyValue() instanceof String
                                    ? (String) property.getPropertyValue() : null;
                        } catch (DeviceException e) {
                            LogUtil.error(TAG,
                                    "getDevBySnOrMac: getAllDevices Exception e: " + e.getMessage());
                            deviceSn = null;
                        }
                        if (!TextUtils.isEmpty(deviceSn) || !TextUtils.isEmpty(devMac)) {
                            try {
                                if (isEncry) {
                                    fSn = CipherUtil.getInstance().decrypt(sn);
                                    fMac = CipherUtil.getInstance().decrypt(mac);
                                } else {
                                    fSn = sn;
                                    fMac = mac;
                                }
                            } catch (Exception e) {
                                LogUtil.error(TAG,
                                        "getDevBySnOrMac isEncry Exception");
                                continue;
                            }
                            if ((!TextUtils.isEmpty(fSn) && TextUtils.equals(fSn, deviceSn))
                                    || (!TextUtils.isEmpty(fMac) && TextUtils.equals(fMac,
                                    devMac))) {
                                String mDevName = device.getDeviceName();
                                LogUtil.debug(TAG,
                                        "getDevBySnOrMac getAllDevices mDevName: " + mDevName
                                                + ",fSn: " + fSn + ",fMac:" + fMac);
                                // This result is filled field by field from the profile device
                                // rather than through buildDeviceInfo, so fields not set here stay
                                // at their defaults.
                                result.setDevId(device.getCloudId());
                                result.setNodeId(device.getNodeId());
                                result.setDevSn(deviceSn);
                                result.setDevMac(devMac);
                                result.setDevName(mDevName);
                                result.setProdId(device.getProdId());
                                break;
                            }
                        }
                    }
                }
            } else {
                LogUtil.info(TAG, "getDevBySnOrMac devices is null");
                return null;
            }
        }
        if (TextUtils.isEmpty(result.getNodeId())) {
            LogUtil.info(TAG, "getDevBySnOrMac deviceInfo is null");
            return null;
        } else {
            return result;
        }
    }


    public final void syncDeviceById(String nodeId) {
        // The first device whose cloud id matches is registered; if none matches, nothing happens.
        Collection<Device> all = deviceProfileManager.getHomeDevices();
        Device targetDev = null;
        if (all != null) {
            targetDev = all.stream().filter(dev -> isSameCloudId(nodeId, dev)).findFirst()
                    .orElse(null);
        }
        if (targetDev != null) {
            registerQuickMenuObserver(targetDev, true);
        }
    }


    /**
     * get sync count
     *
     * @return syncCount
     */
    public int getSyncCount() {
        return syncCount;
    }


    public final void setDeviceRightsStatusByHome(List<Folder> folderList) {
        // The ids are gathered first so the rights status is fetched in one batched call instead
        // of once per device.
        List<String> rightDeviceList = new ArrayList<>();
        for (Folder folder : folderList) {
            if (folder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            for (DeviceInfo deviceEntity : deviceInfoList) {
                if (deviceEntity == null) {
                    LogUtil.warn(TAG, "setDeviceRightsStatusByHome deviceInfo is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceEntity.getPartnerId())) {
                    LogUtil.warn(TAG, "setDeviceRightsStatusByHome deviceEntity partnerId is null");
                    continue;
                }
                if (!NeedCheckManager.isSupportRights(deviceEntity.getPartnerId())) {
                    LogUtil.warn(TAG, "setDeviceRightsStatusByHome !isSupportRights");
                    continue;
                }
                rightDeviceList.add(deviceEntity.getDevId());
            }
        }
        // Nothing is queried when no device in any folder has a partner that supports rights.
        if (rightDeviceList.isEmpty()) {
            LogUtil.warn(TAG, "setDeviceRightsStatusByHome rightList is null");
            return;
        }

        Map<String, DeviceListBean> deviceListBeanMap = NeedCheckManager.getDeviceRightsList(context,
                rightDeviceList);
        if (MapUtils.isEmpty(deviceListBeanMap)) {
            return;
        }
        for (Folder folder : folderList) {
            if (folder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            setDeviceRightsStatus(deviceInfoList, deviceListBeanMap);
        }
    }


    /**
     * Applies fetched rights to each device in place; devices with no entry or no custom property
     * in the map keep their current needCheck value.
     */
    public final void setDeviceRightsStatus(List<DeviceInfo> deviceInfoList,
                                            Map<String, DeviceListBean> deviceListBeanMap) {
        for (DeviceInfo deviceEntity : deviceInfoList) {
            if (deviceEntity == null) {
                continue;
            }
            if (!NeedCheckManager.isSupportRights(deviceEntity.getPartnerId())) {
                continue;
            }
            DeviceListBean deviceListBean = deviceListBeanMap.get(
                    deviceEntity.getDevId());
            if (deviceListBean == null || deviceListBean.getCustomProperty() == null) {
                continue;
            }
            LogUtil.info(TAG, "setDeviceRightsStatus name&right"
                    + deviceListBean.getPartnerName() + ", "
                    + deviceListBean.getCustomProperty().getMideaConfirmRight());
            deviceEntity.setNeedCheck(
                    deviceListBean.getCustomProperty().getMideaConfirmRight());
        }
    }


    /**
     * 获取用于反馈的设备列表
     *
     * @return 反馈的设备列表
     */
    public List<com.hihonor.magichome.help_feedback_api.bean.DeviceInfo> getFeedbackDeviceList2() {
        ArrayList<com.hihonor.magichome.help_feedback_api.bean.DeviceInfo> result =
                new ArrayList<>();
        // 用set去重
        Set<String> ids = new HashSet<>();
        // BLE devices are processed first, so their devIds claim the dedupe set and a later
        // deviceMap entry with the same devId is dropped.
        Set<String> userDeviceKey = bleDevices.keySet();
        RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        for (String key : userDeviceKey) {
            DevInfoEntity devEntity = bleDevices.get(key);
            if (devEntity == null) {
                LogUtil.warn(TAG, "entity is null or devEntity is null.");
                return null;
            }
            DeviceProfile profile = devEntity.profile;
            if (profile != null && profile.isMatterDevice()) {
                LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back",
                        devEntity.prodId);
                return null;
            }
            DeviceInfo deviceInfo = buildDeviceInfo(DataBuilder.createDeviceInfo(devEntity.devId,
                    "folder", 0), devEntity, roomInfo, false, true, productInfoMap);
            // 过滤重复的
            if (deviceInfo == null || ids.contains(deviceInfo.getDevId())) {
                continue;
            }
            ids.add(deviceInfo.getDevId());
            com.hihonor.magichome.help_feedback_api.bean.DeviceInfo reportInfo =
                    new com.hihonor.magichome.help_feedback_api.bean.DeviceInfo();
            reportInfo.setMac(devEntity.devMac);
            reportInfo.setName(devEntity.devName);
            // Only the exact, case-sensitive status "Online" counts as connected; any other value,
            // including null, reports 0.
            int isConnected = ("Online".equals(devEntity.devStatus)) ? 1 : 0;
            reportInfo.setConnected(isConnected);
            reportInfo.setSoftWareVersion(devEntity.softVersion);
            reportInfo.setDevId(devEntity.devId);
            reportInfo.setPrdType(
                    DeviceManager.getInstance().getDevTypeByProdId(devEntity.prodId));
            reportInfo.setProdId(devEntity.prodId);
            result.add(reportInfo);
        }

        // Home devices are reported only when devJson is non-empty, because sn, firmware version,
        // sub device type and model come from it; accessories and matter devices are left out.
        for (Map.Entry<String, DevInfoEntity> entry : deviceMap.entrySet()) {
            DevInfoEntity devEntity = entry.getValue();
            DeviceProfile profile = devEntity.profile;
            if (profile != null && profile.isMatterDevice()) {
                LogUtil.infoFormat(TAG, true, "{} is matter device, not support feed back",
                        devEntity.prodId);
                continue;
            }
            DeviceInfo deviceInfo = buildDeviceInfo(DataBuilder.createDeviceInfo(devEntity.devId,
                    "folder", 0), devEntity, roomInfo, false, true, productInfoMap);
            if (deviceInfo != null && DeviceUtil.isAccessory(deviceInfo.getDevType())) {
                continue;
            }
            // 过滤重复的
            if (deviceInfo == null || ids.contains(deviceInfo.getDevId())) {
                continue;
            }
            ids.add(deviceInfo.getDevId());
            com.hihonor.magichome.help_feedback_api.bean.DeviceInfo reportInfo =
                    new com.hihonor.magichome.help_feedback_api.bean.DeviceInfo();
            reportInfo.setName(devEntity.devName);
            int isConnected = ("Online".equals(devEntity.devStatus)) ? 1 : 0;
            reportInfo.setConnected(isConnected);
            reportInfo.setSoftWareVersion(devEntity.softVersion);
            reportInfo.setPrdType(
                    DeviceManager.getInstance().getDevTypeByProdId(devEntity.prodId));
            reportInfo.setProdId(devEntity.prodId);
            String devJsonStr = devEntity.devJson;
            reportInfo.setDevId(devEntity.devId);
            if (!TextUtils.isEmpty(devJsonStr)) {
                Map<String, String> deviceInfoMap = parsePropertyMap(devJsonStr);
                // The stored devMac takes priority; the mac inside devJson is used only when
                // devMac is empty.
                reportInfo.setMac(TextUtils.isEmpty(devEntity.devMac)
                        ? deviceInfoMap.get("mac") : devEntity.devMac);
                reportInfo.setSn(deviceInfoMap.get("sn"));
                reportInfo.setFirmwareVersion(deviceInfoMap.get("firmwareVersion"));
                reportInfo.setSubDevType(deviceInfoMap.get("subDevType"));
                reportInfo.setDevModel(deviceInfoMap.get("devModel"));
                result.add(reportInfo);
            }
        }
        return result;
    }


    /**
     * 获取prodId
     *
     * @param nodeId nodeId
     * @return prodId
     */
    public String getPrdIdByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "nodeId is null");
            return null;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            devInfoEntity = personalDeviceMap.get(nodeId);
        }
        // An empty string means not found, while null means the nodeId itself was empty; callers
        // can tell the two cases apart.
        if (devInfoEntity == null) {
            return "";
        }
        LogUtil.info(TAG, "getPrdIdByNodeId success");
        return devInfoEntity.prodId;
    }


    public final DevInfoEntity getEntityByNodeIds(String nodeId, String devId) {
        DevInfoEntity devInfoEntity = null;
        if (!TextUtils.isEmpty(nodeId)) {
            devInfoEntity = deviceMap.get(nodeId);
        }
        // Fallback for a stale nodeId: the devId is resolved to its current nodeId and the lookup
        // is repeated in deviceMap.
        if (devInfoEntity == null && !StringUtil.isNullOrEmpty(devId)) {
            String newNodeId = devIdToNodeIdMap.get(devId);
            LogUtil.info(TAG, "updateDeviceName exception:entity is null and nodeId is ",
                    SecurityUtil.anonymize(nodeId), " , and new nodeId is ",
                    SecurityUtil.anonymize(newNodeId));
            if (!StringUtil.isNullOrEmpty(newNodeId)) {
                devInfoEntity = deviceMap.get(newNodeId);
            }
        }
        return devInfoEntity;
    }


    public void updateDeviceExtraInfo(String nodeId, String avatar, String displayName) {
        DevInfoEntity devInfoEntity = getDevInfo(nodeId);
        if (devInfoEntity != null) {
            DeviceExtraInfo deviceExtraInfo = devInfoEntity.extraInfo;
            if (deviceExtraInfo == null) {
                deviceExtraInfo = new DeviceExtraInfo();
                devInfoEntity.extraInfo = deviceExtraInfo;
            }

            // Empty arguments keep the current values, so a caller can update only the name or
            // only the avatar.
            if (!TextUtils.isEmpty(displayName)) {
                deviceExtraInfo.setDisplayName(displayName);
            }
            if (!TextUtils.isEmpty(avatar)) {
                deviceExtraInfo.setAvatar(avatar);
            }
            // The JSON copy must be refreshed before the DAO update so the stored row matches the
            // in-memory extra info.
            devInfoEntity.extraInfoJson = JSON.toJSONString(deviceExtraInfo);
            devInfoDao.update(devInfoEntity);

            LiteDeviceDSHandlerCenter.INST.get(2)
                    .updateData(devInfoEntity.devId, devInfoEntity);
        }
    }


    // 从Profile同步设备信息
    public final void syncProfile(String nodeId, Integer attemptNum) throws Throwable {
        // The async begin and end must use the same section name and cookie to be paired in the
        // trace.
        Trace.beginAsyncSection("d_sync_profile", 101);
        syncProfileDeviceList(StringUtil.concat(nodeId, "syncProfile"));
        Trace.endAsyncSection("d_sync_profile", 101);
    }


    /**
     * 通过设备Id获取对应的产品信息实体
     *
     * @param devId 设备ID
     * @return Product Info Entity
     */
    public ProductInfoEntity getProductInfoByDevId(String devId) {
        if (TextUtils.isEmpty(devId)) {
            LogUtil.warn(TAG, "deviId is null");
            return null;
        }
        // The devId is resolved through the devId-to-nodeId map, and the product is then read via
        // deviceMap only, so personal-only devices give null.
        String nodeId = devIdToNodeIdMap.get(devId);
        return getProductInfoByNodeId(nodeId);
    }


    /**
     * 根据nodeId获取产品信息(devInfoEntity中拿到prodId，去productInfoMap中取对应prodId的productInfoEntity)
     *
     * @param nodeId node id
     * @return Product Info Entity
     */
    public ProductInfoEntity getProductInfoByNodeId(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.warn(TAG, "nodeId is null");
            return null;
        }
        // Only deviceMap is consulted; a nodeId known only to the personal or BLE maps yields
        // null.
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.warn(TAG, "devInfoEntity is null");
            return null;
        }
        return getProductInfoByProdId(devInfoEntity.prodId);
    }


    /**
     * 通过产品Id获取对应的设备信息实体
     *
     * @param prodId 产品ID
     * @return Dev Info Entity
     */
    public DevInfoEntity getDevInfoByProdId(String prodId) {
        // Personal devices are searched before home devices, so a product present in both returns
        // the personal entity.
        DevInfoEntity item = null;
        Collection<DevInfoEntity> entities = personalDeviceMap.values();
        Iterator<DevInfoEntity> iterator = entities.iterator();

        // The item is reset to null after each miss so that running off the end of the loop
        // returns no stale entity; prodId must be non-null.
        while (iterator.hasNext()) {
            item = iterator.next();
            if (prodId.equals(item.prodId)) {
                break;
            }
            item = null;
        }
        if (item != null) {
            return item;
        }

        for (DevInfoEntity devInfoEntity : deviceMap.values()) {
            if (prodId.equals(devInfoEntity.prodId)) {
                item = devInfoEntity;
                break;
            }
        }

        return item;
    }


    public final void saveNodeId2SubDevType(String devId, NodeId2SubDevTypeEntity nodeId2SubDevType) {
        // Holding the lock makes the query-then-insert-or-update step atomic for callers using the
        // same lock, so two threads cannot both insert the same devId.
        synchronized (productLock) {
            if (NodeId2SubDevTypeDaoImpl.getInstance(context).getByNodeId(devId) == null) {
                NodeId2SubDevTypeDaoImpl.getInstance(context).insert(nodeId2SubDevType);
            } else {
                NodeId2SubDevTypeDaoImpl.getInstance(context).update(nodeId2SubDevType);
            }
        }
    }


    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        this.appConfigInfo = appConfigInfo;
    }


    public void setBleHandleListener(BleHandleListener bleHandleListener) {
        this.bleHandleListener = bleHandleListener;
    }


    public void setDeleteDeviceCallback(DeleteDeviceCallback deleteDeviceCallback) {
        this.deleteDeviceCallback = deleteDeviceCallback;
    }


    public int getPersonalDeviceNum() {
        if (personalDeviceMap == null) {
            return 0;
        }
        // Counts only the personal map; BLE devices and personal-product devices held in deviceMap
        // are not included.
        int size = personalDeviceMap.size();
        LogUtil.info(TAG, "getPersonalDeviceNum =" + size);
        return size;
    }


    /**
     * 获取个人设备列表
     *
     * @param context 上下文
     * @return 个人设备列表
     */
    public List<DeviceInfo> getPersonalDeviceList(@NonNull Context context, boolean isBleFilter) {
        List<DeviceInfo> personalDeviceInfoList = new ArrayList<>();
        Set<Map.Entry<String, DevInfoEntity>> entrySet;
        // The flag picks the source map: only BLE devices, or all personal devices.
        if (isBleFilter) {
            entrySet = bleDevices.entrySet();
        } else {
            entrySet = personalDeviceMap.entrySet();
        }
        LogUtil.info(TAG, "getPersonalDeviceList");
        RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
        if (entrySet != null) {
            for (Map.Entry<String, DevInfoEntity> entry : entrySet) {
                DevInfoEntity devInfoEntity = entry.getValue();
                if (devInfoEntity == null) {
                    LogUtil.warn(TAG, "getPersonalDeviceList PersonalMap entity is null");
                    continue;
                }
                DeviceInfo deviceInfo = buildDeviceInfo(new com.hihonor.magichome.homemanager.DeviceInfo(),
                        devInfoEntity, roomInfo, false, true, productInfoMap);
                if (deviceInfo != null) {
                    personalDeviceInfoList.add(deviceInfo);
                }
            }
        }
        // Home-map devices whose product is personal are appended as well; no dedupe is done
        // against the entries already added above.
        for (DevInfoEntity devInfoEntity : deviceMap.values()) {
            if (devInfoEntity == null) {
                continue;
            }
            if (!TextUtils.isEmpty(devInfoEntity.devId) && ProductManager.getInstance()
                    .devIsPersonal(devInfoEntity.prodId)) {
                DeviceInfo deviceInfo =
                        buildDeviceInfo(DataBuilder.createDeviceInfo(devInfoEntity.devId, "folder", 0),
                                devInfoEntity, roomInfo, false, true, productInfoMap);
                if (deviceInfo != null) {
                    personalDeviceInfoList.add(deviceInfo);
                }
            }
        }
        LogUtil.info(TAG,
                "getPersonalDeviceList success: size = " + personalDeviceInfoList.size());
        return personalDeviceInfoList;
    }


    /**
     * Most events carry a node id, but registration carries a cloud id. On online events the state
     * is updated before the payload is handled.
     */
    public class DeviceStatusObserver implements DeviceObserver {
        @Override
        public void onDeviceOffline(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getLogTag(), "device offline, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.this.handleDeviceOffline(nodeId, payload);
        }

        @Override
        public void onDeviceOnline(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getLogTag(), "device online, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.this.handleDeviceOnline(nodeId, payload);
            HomeRepository.this.syncDeviceById(payload);
        }

        @Override
        public void onDeviceRegistered(String cloudId, String payload) {
            LogUtil.logInfo(HomeRepository.getLogTag(), "device register, cloudId:" + SecurityUtil.maskEdges(cloudId));
            HomeRepository.this.handleDeviceRegistered(cloudId, payload);
        }

        @Override
        public void onDeviceUnregistered(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getLogTag(),
                    "DeviceObserver onDeviceUnregistered = " + SecurityUtil.maskEdges(nodeId));
            HomeRepository.this.handleDeviceUnregistered(nodeId, payload);
        }

        @Override
        public void onDeviceUpdated(String nodeId, String payload) {
            LogUtil.logInfo(HomeRepository.getLogTag(), "device updated, nodeId =" + SecurityUtil.maskEdges(nodeId));
            HomeRepository.this.handleDeviceUpdate(nodeId, payload);
        }
    }


    /**
     * dealHealthDeviceList
     *
     * @param healthDeviceList healthDeviceList
     */
    public final void dealHealthDeviceList(List<String> healthDeviceList) {
        List<String> filterList = new ArrayList<>();
        List<DeviceEntity> deviceEntityList = new ArrayList<>();
        for (int index = 0; index < healthDeviceList.size(); index++) {
            String healthDevice = healthDeviceList.get(index);
            LogUtil.logInfo(TAG, "dealHealthDevice list is " + index);
            if (TextUtils.isEmpty(healthDevice)) {
                continue;
            }
            // Gson returns null only for empty input, which is skipped above. A malformed entry
            // throws JsonSyntaxException, which leaves the loop and the method without calling the
            // filter.
            final DeviceEntity deviceEntity = new Gson().fromJson(healthDevice, DeviceEntity.class);
            if (deviceEntity == null) {
                LogUtil.logInfo(TAG, "dealHealthDevice, device is null.");
                continue;
            }
            if (TextUtils.isEmpty(deviceEntity.getDevId())) {
                LogUtil.logInfo(TAG, "dealHealthDevice, device id is null.");
                // Entries without a device id are reported with their product id and the raw JSON,
                // then dropped from both lists.
                HAUtil.reportPrdEvent("2025120814499", deviceEntity.getPrdId(), healthDevice);
                continue;
            }
            // filterList and deviceEntityList are filled together, so the product id at index n
            // belongs to the entity at index n.
            filterList.add(deviceEntity.getPrdId());
            deviceEntityList.add(deviceEntity);
        }
        filterPersonalHealthDevice(filterList, new DeviceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                LogUtil.logInfo(TAG, "dealHealthDevice, filterHealthDevice success.");
                // A fresh counter array is made per success callback, so separate
                // dealHealthDeviceList calls never share progress.
                int[] counts = { 0, 0 };
                for (DeviceEntity entity : deviceEntityList) {
                    if (data.contains(entity.getPrdId())) {
                        continue;
                    }

                    RoomInfo roomInfo = RoomUtil.getPersonalRoom(HonorApplication.getAppContext());
                    // One home lookup is started per entity whose prdId is absent from data. Every
                    // lookup shares the same counts array and data list.
                    HomeDataRepository.getInstance()
                            .getHomeByRoomId(roomInfo.getRoomId(), homeDetailInfo ->
                                    onHomeDetailCallback(counts, data, deviceEntityList, homeDetailInfo));
                }
            }

            @Override
            public void onFail(String errorCode, String error) {
                LogUtil.logInfo(TAG, "dealHealthDevice, filterHealthDevice failed.");
            }
        });
    }


    /**
     * Shared callback for every getHomeByRoomId request started in dealHealthDeviceList. counts[0]
     * counts finished callbacks, and only the callback that brings it to entityList.size() adds
     * the leftovers. For example, with 3 entities the third callback triggers addDeviceToHome.
     * healthDeviceList is the same list for every callback, so each callback shrinks it in place.
     */
    public final void onHomeDetailCallback(int[] counts, List<String> healthDeviceList,
        List<?> entityList, HomeDetailInfo homeDetailInfo) {
        counts[0]++;
        if (homeDetailInfo != null) {
            Set<String> deviceIdList = RoomUtil.getDeviceIds(homeDetailInfo);
            for (String homeDeviceId : deviceIdList) {
                for (int i = 0; i < healthDeviceList.size(); i++) {
                    String healthDevice = healthDeviceList.get(i);
                    if (healthDevice != null && healthDevice.equals(homeDeviceId)) {
                        // Removes by index (i is an int), and the break drops at most one entry
                        // per home device id. A duplicate id in the list therefore needs a second
                        // matching home device id to be removed.
                        healthDeviceList.remove(i);
                        break;
                    }
                }
            }
        } else {
            LogUtil.logInfo(TAG, "dealHealthDevice，homeDetailInfo data result is null.");
        }
        // The check is for equality, so the add runs at most once per counts array even when late
        // callbacks arrive.
        if (counts[0] == entityList.size()) {
            LogUtil.logInfo(TAG, "dealHealthDevice，homeDetailInfo data result all callback.");
            if (healthDeviceList.size() > 0) {
                addDeviceToHome(healthDeviceList);
            }
        }
    }


    /**
     * 本地手动添加到默认智家
     *
     * @param handleDevice handleDevice
     */
    public final void addDeviceToHome(List<String> handleDevice) {
        if (handleDevice == null || handleDevice.size() == 0) {
            LogUtil.logInfo(TAG, "addDeviceToHome，device list is null.");
            return;
        }
        HomeDataRepository homeDataRepository = HomeDataRepository.getInstance();
        String defaultHomeId = HomeDataCacher.getInstance().getDefaultHomeId();
        if (TextUtils.isEmpty(defaultHomeId)) {
            LogUtil.logInfo(TAG, "addDeviceToHome，default home is null.");
            return;
        }
        // All devices go to the default home read once above. The shared array lets
        // onDeviceAddedToHome track results across the async callbacks.
        final int[] count = { 0, 0 };
        for (String deviceId : handleDevice) {
            homeDataRepository.addDeviceToHome(deviceId, defaultHomeId, "",
                    isSuccess -> onDeviceAddedToHome(count, handleDevice, defaultHomeId, isSuccess));
        }
    }


    public final void syncDeviceSets(Set<String> pluginNodeIds, Set<String> nodeIds) {
        checkProductInfoUpdate(pluginNodeIds, nodeIds);
    }


    /**
     * Looks up the entity in the device map, then in the removed devices, then in the personal devices.
     *
     * @param nodeId nodeId
     * @return DevInfoEntity
     */
    public DevInfoEntity getDeviceEntityIncludeRemoved(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }

        // Lookup order is live devices, then removed devices, then personal devices. An entry in
        // deviceMap hides any removed or personal entry with the same node id.
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved mRemovedDeviceMap.get");
            devInfoEntity = removedDeviceMap.get(nodeId);
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved mPersonalMap.get");
            devInfoEntity = personalDeviceMap.get(nodeId);
        }
        LogUtil.logInfo(TAG, "getDeviceEntityIncludeRemoved, has device info");
        return devInfoEntity;
    }


    public final void refreshDeviceGroupsAsync(List<List<DeviceInfo>> roomDeviceInfoList) {
        List<String> rightList = new ArrayList<>();
        for (int index = 0; index < roomDeviceInfoList.size(); index++) {
            List<DeviceInfo> deviceInfoList = ArrayUtils.getItemAt(roomDeviceInfoList, index);
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (deviceInfo == null) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome deviceInfo is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome partnerId is null");
                    continue;
                }
                // Only devices whose partner supports rights are queried. Devices without a
                // partner id are skipped before this check.
                if (!NeedCheckManager.isSupportRights(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome !isSupportRights");
                    continue;
                }
                rightList.add(deviceInfo.getDevId());
            }
        }
        if (rightList.isEmpty()) {
            LogUtil.logWarn(TAG, "setDeviceRightsStatusByHome rightList is null");
            return;
        }
        // All supporting devices are queried in one batch. An empty or null answer leaves every
        // rights status untouched. This local map hides the deviceMap field.
        Map<String, DeviceListBean> deviceMap = NeedCheckManager.getDeviceRightsList(context, rightList);
        if (MapUtils.isEmpty(deviceMap)) {
            return;
        }
        for (int index = 0; index < roomDeviceInfoList.size(); index++) {
            List<DeviceInfo> deviceInfoList = ArrayUtils.getItemAt(roomDeviceInfoList, index);
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            setDeviceRightsStatus(deviceInfoList, deviceMap);
        }
    }


    public final void setDeviceRightsStatusByUsualFolder(List<UsualFolder> usualFolderList) {
        List<String> rightList = new ArrayList<>();
        for (UsualFolder usualFolder : usualFolderList) {
            if (usualFolder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = usualFolder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (deviceInfo == null) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder deviceInfo is null");
                    continue;
                }
                if (TextUtils.isEmpty(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder deviceEntity partnerId is null");
                    continue;
                }
                if (!NeedCheckManager.isSupportRights(deviceInfo.getPartnerId())) {
                    LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder !isSupportRights");
                    continue;
                }
                rightList.add(deviceInfo.getDevId());
            }
        }
        if (rightList.isEmpty()) {
            LogUtil.logWarn(TAG, "setDeviceRightsStatusByUsualFolder rightList is null");
            return;
        }
        Map<String, DeviceListBean> deviceMap = NeedCheckManager.getDeviceRightsList(context, rightList);
        if (MapUtils.isEmpty(deviceMap)) {
            return;
        }
        for (UsualFolder usualFolder : usualFolderList) {
            if (usualFolder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = usualFolder.getDeviceInfoList();
            if (ArrayUtils.isEmptyCollection(deviceInfoList)) {
                continue;
            }
            setDeviceRightsStatus(deviceInfoList, deviceMap);
        }
    }


    public final void collectDeviceInfos(Set<String> deviceIds, List<DeviceInfo> deviceInfoList,
        List<DeviceInfo> totalDeviceInfoList) {
        RoomInfo room = RoomUtil.getFamilyRoom(HonorApplication.getAppContext());
        // Family devices are added first and then personal ones, all placed in the family room.
        // deviceIds collects every id added here; family entries that cannot be built are left
        // out.
        for (FamilyParentHelperDevice entity : familyDeviceMap.values()) {
            DeviceInfo deviceInfo = buildFamilyDeviceInfo(entity);
            if (deviceInfo == null) {
                continue;
            }
            deviceIds.add(deviceInfo.getDevId());
            deviceInfo.setRoom(room);
            totalDeviceInfoList.add(deviceInfo);
        }
        for (int i = 0; i < deviceInfoList.size(); i++) {
            DeviceInfo deviceInfo = deviceInfoList.get(i);
            deviceInfo.setRoom(room);
            // Devices from deviceInfoList are forced to personal and not shared, whatever flags
            // they arrived with.
            deviceInfo.setSharedDevice(false);
            deviceInfo.setPersonalDevice(true);
            deviceIds.add(deviceInfo.getDevId());
            totalDeviceInfoList.add(deviceInfo);
        }
    }


    /**
     * Queues an io task that updates the plugin info, skipping infrared and family devices.
     *
     * @param tasks tasks
     * @param deviceInfo deviceInfo
     */
    public final void addPluginInfoTask(List<Single<Boolean>> tasks, DeviceInfo deviceInfo) {
        // Infrared and family devices get no task. Each task subscribes on io, so tasks combined
        // by the caller can run in parallel.
        if (!DeviceUtil.isInfraredDevice(deviceInfo.getDevType()) && !DeviceUtil.isFamilyDevice(deviceInfo.getDevType())) {
            tasks.add(Single.<Boolean>create(emitter -> updatePluginInfo(deviceInfo, emitter))
                    .subscribeOn(Schedulers.io()));
        }
    }


    public final void removeProducts(Set<String> removeIdSet) {
        // Entries are deleted by node id; empty ids are skipped, not passed to the DAO.
        for (String nodeId : removeIdSet) {
            if (TextUtils.isEmpty(nodeId)) {
                continue;
            }
            productInfoDao.deleteProductInfoById(nodeId);
        }
    }


    public final void bindBleDevice(String nodeId, String devName, DeviceCallback deviceCallback) {
        // Success is reported with an empty string right after the name is set; nothing waits for
        // the device to confirm.
        BleDeviceManager.getInstance(context).setDeviceName(nodeId, devName);
        if (deviceCallback != null) {
            deviceCallback.onSuccess("");
        }
    }


    /**
     * 添加通知设备
     *
     * @param nodeId
     * @param devName
     */
    public final void notifyBleDevice(String nodeId, String devName) {
        BleDeviceManager.getInstance(context).setDeviceName(nodeId, devName);
    }


    public void syncDeviceInfo(String nodeId) {
        syncProfile(new String[] { "DEVICE_INFO" }, nodeId);
    }


    /**
     * 同步 profile 信息
     *
     * @param observerType observerType
     * @param nodeId nodeId
     */
    public void syncProfile(String[] observerType, final String nodeId) {
        // Only one profile sync runs at a time. A call made while the previous subscription is
        // still live is dropped, not queued, so its observerType and nodeId are lost; the next
        // call after disposal starts a fresh sync.
        if (subscription != null && !subscription.isDisposed()) {
            LogUtil.logInfo(TAG, "syncProfile: is working");
            return;
        }
        // The single item only moves the work onto the io scheduler. doSyncProfile finishes before
        // notifyFlowableCompletion fires for the same observer types.
        subscription = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnNext(integer -> syncProfile(nodeId, integer))
                .observeOn(Schedulers.io())
                .subscribe(integer -> notifyFlowableCompletion(observerType, integer));
    }


    public final void reloadDevice(String nodeId) {
        deleteDevice2(nodeId);
    }


    public DeviceProfile getDeviceProfile(String nodeId) {
        // Only live devices are consulted; removed and personal entries have no profile here.
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            return null;
        }
        return devInfoEntity.profile;
    }


    public Object getProfileValue(String nodeId, String serviceId, String characteristic) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logInfo(TAG, "deviceLog_profile get value: null nodeId");
            return null;
        }
        DevInfoEntity devInfoEntity = deviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "deviceLog_profile get value: null entity");
            return null;
        }
        return ProfileUtil.getPropertyValue4(devInfoEntity.profile, serviceId, characteristic);
    }


    public final void extraInfoProcess(DevInfoEntity entity) {
        LogUtil.logDebug(TAG, "deviceLog_update extraInfoProcess start " + entity.prodId);
        Bundle bundle = new Bundle();
        bundle.putString("productId", entity.prodId);
        bundle.putString("deviceId", entity.devId);
        // The child watch update runs on every query callback, without looking at the result.
        WatchDeviceManager.getInstance().queryDeviceInfo(bundle, new WatchDeviceManager.IQueryDeviceInfoListener() {
            @Override
            public void onSuccess(com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo deviceInfo) {
                updateChildWatchEntity(entity);
            }

            @Override
            public void onFail() {
                updateChildWatchEntity(entity);
            }
        });
    }


    public final void updateChildWatchEntity(DevInfoEntity entity) {
        if (DeviceUtil.isChildWatchDevice(DeviceManager.getInstance().getDevTypeByProdId(entity.prodId))) {
            ProfileUtil.setWatchBatteryValue(entity);
        }
    }


    /**
     * get devType
     *
     * @param prodId prodId
     * @return devType
     */
    public String getDevTypeByProdId2(String prodId) {
        LogUtil.logInfo(TAG, "getDevTypeByProdId prodId= " + prodId);
        if (TextUtils.isEmpty(prodId)) {
            return null;
        }
        boolean isConnected = DeviceProfileManager.getInstance(context).isConnected();
        // When connected, product info is queried; otherwise only the in-memory productInfoMap
        // cache is used, which may not hold the product yet.
        ProductInfoEntity prodInfoEntity = !isConnected ? getProductInfoByProdId(prodId) : queryProductInfo(prodId);
        if (prodInfoEntity != null) {
            LogUtil.logInfo(TAG, "getDevTypeByProdId devType= " + prodInfoEntity.devType);
            return prodInfoEntity.devType;
        }
        LogUtil.logInfo(TAG, "getDevTypeByProdId productInfo is null.");
        return null;
    }


    /**
     * getProductInfoByProdId
     *
     * @param prodId prodId
     */
    public ProductInfoEntity getProductInfoByProdId(String prodId) {
        if (StringUtil.isNullOrEmpty(prodId)) {
            LogUtil.logWarn(TAG, "prodId is null");
            return null;
        }

        ProductInfoEntity prodInfoEntity = productInfoMap.get(prodId);

        return prodInfoEntity;
    }


    /**
     * getProductInfoByDeviceId
     *
     * @param deviceId deviceId
     * @return ProductInfoEntity
     */
    public ProductInfoEntity getProductInfoByDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWarn(TAG, "deviId is null");
            return null;
        }

        // devIdToCacheMap maps device id to node id. An unknown device id passes null on to
        // getProductInfoByNodeId.
        String nodeId = devIdToCacheMap.get(deviceId);
        return getProductInfoByNodeId(nodeId);
    }


    public DeviceInfo getDeviceInfo(String nodeId, RoomInfo roomInfo, boolean needFamily, boolean needLab) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "empty nodeId id");
            return null;
        }
        // Here personal devices take priority over deviceMap, the reverse of
        // getDeviceEntityIncludeRemoved.
        DevInfoEntity devInfoEntity = personalDeviceMap.get(nodeId);
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfo mDeviceMap.get");
            devInfoEntity = deviceMap.get(nodeId);
        }
        // An accessory entity with devType "1" is swapped for a personal entity that has the same
        // devId, even when that entity is stored under a different node id.
        if (devInfoEntity != null && "1".equals(devInfoEntity.devType)
                && DeviceUtil.isAccessory(ProfileUtil.getDevType(devInfoEntity.prodId))) {
            for (DevInfoEntity personalEntity : personalDeviceMap.values()) {
                if (personalEntity == null || !TextUtils.equals(devInfoEntity.devId, personalEntity.devId)) {
                    continue;
                }
                LogUtil.logInfo(TAG, "getDeviceInfo mPersonalMap.get redirect");
                devInfoEntity = personalEntity;
                break;
            }
        }
        if (devInfoEntity == null) {
            // Lab devices are tried only when neither map has the node: kind 1 first (logged as
            // router), then kind 2 (logged as audio). The first non-null result is returned as is,
            // without buildDeviceInfo.
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(1, nodeId);
            DeviceInfo labDeviceInfo = LabDevManager.getInstance().transferToDevInfo(labDeviceEntity);
            if (labDeviceInfo != null) {
                LogUtil.logInfo(TAG, "getDeviceInfo from third router.");
                return labDeviceInfo;
            }
        }
        if (devInfoEntity == null) {
            LabDeviceEntity labDeviceEntity = LabDevManager.getInstance().queryLabDevice(2, nodeId);
            DeviceInfo labDeviceInfo = LabDevManager.getInstance().transferToDevInfo(labDeviceEntity);
            if (labDeviceInfo != null) {
                LogUtil.logInfo(TAG, "getDeviceInfo from third audio.");
                return labDeviceInfo;
            }
        }
        if (devInfoEntity == null) {
            LogUtil.logInfo(TAG, "getDeviceInfo device entity! nodeId=" + SecurityUtil.maskEdges(nodeId));
            return null;
        }
        com.hihonor.magichome.homemanager.DeviceInfo homeDeviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        homeDeviceInfo.setDevId(devInfoEntity.devId);
        DeviceInfo deviceInfo = buildDeviceInfo(homeDeviceInfo, devInfoEntity, roomInfo, needFamily, needLab,
                productInfoMap);
        if (deviceInfo != null && DeviceUtil.isChildWatchDevice(deviceInfo.getDevType())) {
            LogUtil.logInfo(TAG, "buildDeviceInfo, devType is child watch");
            // For child watch devices the caller's roomInfo is replaced: devType "2" goes to the
            // watch room, any other value to the child watch room.
            deviceInfo.setRoom(TextUtils.equals(devInfoEntity.devType, "2")
                    ? RoomUtil.getSharedRoom(HonorApplication.getAppContext())
                    : RoomUtil.getFamilyRoom(HonorApplication.getAppContext()));
        }
        return deviceInfo;
    }


    public DeviceInfo getDeviceInfoByDeviceId(@NonNull Context context, String devId, boolean needFamily,
        boolean needLab) {
        LogUtil.logInfo(TAG, "getDeviceInfoByDeviceId start" + SecurityUtil.maskEdges(devId));

        // Snapshots of both concurrent maps are taken before the lookup, so entries added or
        // removed during this call do not affect it.
        Map<String, DevInfoEntity> deviceMapCopy = new HashMap<>(deviceMap.size());
        deviceMapCopy.putAll(deviceMap);
        Map<String, DevInfoEntity> personalDeviceMapCopy = new HashMap<>(personalDeviceMap.size());
        personalDeviceMapCopy.putAll(personalDeviceMap);

        String nodeId = getNodeId(devId);
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.logWarn(TAG, "getDeviceInfoByDeviceId find nodeId for devId failed," + SecurityUtil.maskEdges(devId));
            return null;
        }
        DevInfoEntity devInfoEntity = personalDeviceMapCopy.get(nodeId);
        if (devInfoEntity == null) {
            devInfoEntity = deviceMapCopy.get(nodeId);
        }

        if (devInfoEntity == null) {
            LogUtil.logWarn(TAG, "getDeviceInfoByDeviceId find devInfoEntity is null ");
            return null;
        }
        com.hihonor.magichome.homemanager.DeviceInfo deviceInfo = new com.hihonor.magichome.homemanager.DeviceInfo();
        deviceInfo.setDevId(devInfoEntity.devId);

        // This is a synthetic room that uses the node id as both room id and name; it is not a
        // real home room.
        RoomInfo room = new RoomInfo();
        room.setRoomId(devInfoEntity.nodeId);
        room.setRoomName(devInfoEntity.nodeId);

        return buildDeviceInfo(deviceInfo, devInfoEntity, room, needFamily, needLab, productInfoMap);
    }


    public void addDeviceUpdateListener(DeviceUpdateListener updateListener) {
        deviceUpdateListeners.add(updateListener);
    }


    public List<String> getMacList(List<String> findIds) throws DeviceException {
        if (ArrayUtils.isEmptyCollection(findIds)) {
            LogUtil.logInfo(TAG, "getMacList, nodeidList is empty.");
            return Collections.emptyList();
        }

        List<String> blueToothMacs = new ArrayList<>();
        for (String nodeId : findIds) {
            // Nodes without a BLE MAC are skipped, so the result can be shorter than findIds and
            // its positions do not match the input.
            String btMac = DeviceProfileManager.getInstance(context).getBleMac(nodeId);
            if (TextUtils.isEmpty(btMac)) {
                continue;
            }
            blueToothMacs.add(btMac);
        }
        return blueToothMacs;
    }


    public Flowable<Map<String, List<DeviceInfo>>> observeDeviceInfoMap(HomeDetailInfo room) {
        // The list is recomputed from getRoomDeviceList whenever any of these five change types is
        // signalled.
        return FlowableFactory.observeCallable(new String[] {
            "DEVICE_INFO",
            "ROOM",
            "PRODUCT_INFO",
            "PERSONAL_DEV",
            "DEVICE_INFO_FAMILY",
        },
            () -> getRoomDeviceList(room)
        );
    }


    /**
     * syncProfileDeviceList
     *
     * @param pluginNodeIds pluginNodeIds
     */
    public final void syncProfileDeviceList(String pluginNodeIds) {
        // Nothing is synced while the profile manager is disconnected, and the caller gets no
        // signal of this.
        if (!DeviceProfileManager.getInstance(context).isConnected()) {
            LogUtil.logInfo(TAG, "syncProfileDeviceList, device manager is not ready return!");
            return;
        }
        LogUtil.logInfo(TAG, "syncProfileDeviceList start");
        try {
            // Deletions are synced with the device manager before the profile list is read, so the
            // update works on the post-delete set.
            syncDeleteDevicesWithDm();
            List<DeviceProfile> deviceProfileEntities = deviceProfileManager.getDeviceInfoList();
            LogUtil.logInfo(TAG, "syncProfileDeviceList build device info size " + ArrayUtils.sizeOf(deviceProfileEntities));
            Set<String> onlineNodeIds = deviceProfileManager.getOnlineNodeIds();
            String syncProfileEventName = StringUtil.joinWithArrow(pluginNodeIds, "syncProfileDeviceList");
            // Unsupported devices are filtered only for the profile update. checkDevicePrivacy
            // below still receives the unfiltered list.
            syncProfiles(filterNotSupportMagicHomeDevice(deviceProfileEntities), onlineNodeIds, syncProfileEventName);
            checkDevicePrivacy(deviceProfileEntities);
        } catch (DeviceException e) {
            LogUtil.logError(TAG, "syncProfileDeviceList exception! syncProfileDeviceList error, ",
                    e.getErrorCode().getErrorMsg());
            return;
        }

        LogUtil.logInfo(TAG, "syncProfileDeviceList end!");
    }


    public final void checkDevicePrivacy(List<DeviceProfile> deviceProfileEntityList) {
        if (deviceProfileEntityList == null || deviceProfileEntityList.isEmpty()) {
            return;
        }
        int size = deviceProfileEntityList.size();
        for (int i = 0; i < size; i++) {
            DeviceProfile deviceProfileEntity = deviceProfileEntityList.get(i);
            if (deviceProfileEntity == null) {
                continue;
            }
            String prodId = deviceProfileEntity.getProdId();
            String nodeId = deviceProfileEntity.getDevId();
            ProductInfoEntity productInfoEntity = productInfoMap.get(prodId);
            if (productInfoEntity == null) {
                continue;
            }
            String prdType = productInfoEntity.devType;
            // While a node id is in pendingNodeIds, no second privacy dialog is shown for it.
            if ("10Q".equals(prdType)) {
                if (!pendingNodeIds.contains(nodeId)) {
                    if (!Feature.isCardEnabled()) {
                        // This return ends the whole loop, not just this device, so later "10Q"
                        // devices are not checked on this pass.
                        return;
                    }
                    pendingNodeIds.add(nodeId);
                    DevicePrivacyApiManager.getInstance().showPrivacyDialog(context, nodeId, prodId);
                }
            }
        }
    }


    /**
     * Deletes a device from this phone only: caches, sub-type record and counts; the cloud is not
     * asked.
     */
    public synchronized void deleteLocalDevice(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.info(TAG, "deviceLog_delete local dev fail, nodeId is null");
            return;
        }
        removeDevice(nodeId);
        nodeIdToSubDevTypeMap.remove(nodeId);
        refreshDeviceNum();
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO", "PERSONAL_DEV"});
    }

    public void refreshDeviceNumAndNotify() {
        refreshDeviceNum();
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }

    /**
     * Completes the link-finish wait (the preload flag), so waiters on getFinishNotify go on.
     */
    public void startHomeLinkFinish() {
        linkFinishHelper.markPreloadFinished();
    }

    /**
     * The plug-in address of a device: the base URL of its product, or null when it is unknown.
     */
    public String getPluginUrl(String deviceId) {
        ProductInfoEntity productInfo = getProductInfoByDevId(deviceId);
        return productInfo == null ? null : productInfo.baseUrl;
    }

    /**
     * The pool side of handleDeviceUpdate in the async mode: the node leaves the pending set and
     * the device is refreshed at once, without the background deferral.
     */
    public static void handleDeviceUpdateAsync(HomeRepository hr, String nodeId, String deviceId) {
        hr.pendingUpdateNodeIds.remove(nodeId);
        hr.updateDevice(nodeId, deviceId, 0, true);
    }

    public final void logDevicesError(Throwable e) {
        LogUtil.error(TAG, "deviceLog_camera devices error: " + (e == null ? "" : e.getMessage()));
    }

    /**
     * The node id of a device of this product, so its sub-type icon can be chosen; "" when no
     * device of the product is known.
     */
    public String getProductIconExtra(String prodId) {
        if (TextUtils.isEmpty(prodId)) {
            return "";
        }
        for (Map.Entry<String, DevInfoEntity> entry : deviceMap.entrySet()) {
            if (entry.getValue() != null && prodId.equals(entry.getValue().prodId)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * The device image of a product: its small icon, or null when the product is not known.
     */
    public String getDevImageUrl(String prodId) {
        ProductInfoEntity productInfo = getProductInfoByProdId(prodId);
        if (productInfo == null) {
            return null;
        }
        return DeviceUtil.getIconUrl(productInfo.prodId, productInfo.iconId, "Icon_S.png", null);
    }

    /**
     * Drops products no device uses any more, from the cache and from the database.
     */
    public final void deleteProductInfos(Set<String> prodIds) {
        for (String prodId : prodIds) {
            productInfoMap.remove(prodId);
            productInfoDao.deleteProductInfoById(prodId);
        }
    }

    public final void notifyDevicesChanged() {
        FlowableFactory.notifyObservers(new String[]{"DEVICE_INFO"});
    }

    public static void setPowerProperty(int status, LiteDevice.Builder builder) {
        builder.setSwitchStatus(status);
    }
}
