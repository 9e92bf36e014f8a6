package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.QuestionInvestigationDaoImpl;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.extras.lifecycle.battery.BatterySaverObserver;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.FolderInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.nps.HomeCheckNpsStatusHandle;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the in-memory device, product and node-id caches and builds home folder lists from them.
 * Fields typed as HashMap or ArrayList give no synchronization of their own. The ConcurrentHashMap
 * fields reject null keys and values.
 */
public class HomeRepository {

    private static final String TAG;

    private static final int SUB_DEV_TYPE_REPORT = 1;

    public DeleteDeviceCallback deleteDeviceCallback;

    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);

    public ProductInfoDao productInfoDao;

    public QuestionInvestigationDaoImpl questionInvestigationDao;

    public Context context;

    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();
    public final HashMap<String, String> devIdHashes = new HashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> cloudDeviceMap = new ConcurrentHashMap<>();
    public List<String> pendingNodeIds = new ArrayList<>();
    public final ConcurrentHashMap<String, Long> lastUpdateTimeMap = new ConcurrentHashMap<>();

    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public final BatterySaverObserver batterySaverObserver;

    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();

    public boolean deviceUpdatePending = false;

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
                                        + getDevInfoMap(HomeRepository.this).size());
                        for (FolderInfo folder : homeEntity.getFolderList()) {
                            Folder destFolder = new Folder();
                            destFolder.folderId = folder.folderId;
                            destFolder.setFolderName(folder.folderName);
                            destFolder.setSort(folder.sort);
                            List<com.hihonor.magichome.homemanager.DeviceInfo> infoList1 = folder.getFolderDevList();
                            List<DeviceInfo> devList = dispatchBuildDevices(HomeRepository.this, infoList1, homeEntity,
                                    getDevInfoMap(HomeRepository.this), getProductInfoMap(HomeRepository.this),
                                    getNameMap(HomeRepository.this));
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
                    Set<String> keys = getDevInfoByIdMap(HomeRepository.this).keySet();
                    if (keys != null) {
                        for (String key : keys) {
                            // An entry read by key can be null, so it is skipped rather than used.
                            DevInfoEntity entity = (DevInfoEntity) getDevInfoByIdMap(HomeRepository.this).get(key);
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
                            String cloudDeviceId = (String) getNameMap(HomeRepository.this).get(info.devId);
                            // Private devices with no entry in the name map are skipped, so they
                            // get no folder and are not counted in sumSync.
                            if (cloudDeviceId == null) {
                                LogUtil.logInfo(TAG,
                                        "getFolderListByHome personal device: " + SecurityUtil.maskEdges(cloudDeviceId));
                                continue;
                            }
                            DevInfoEntity entity = (DevInfoEntity) getDevInfoMap(HomeRepository.this).get(cloudDeviceId);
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
                    for (DevInfoEntity entity : (Collection<DevInfoEntity>) getDevInfoMap(HomeRepository.this).values()) {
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
}
