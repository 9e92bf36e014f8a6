package com.hihonor.magichome.devicemanager.data;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeRepository {
    private static final String TAG;

    public final List<PartnerInfo> partnerList = new CopyOnWriteArrayList<>();
    public final AtomicBoolean loadingFlag = new AtomicBoolean(false);
    public final DevicePropertyObserver propertyObserver;
    public ProductInfoDao productInfoDao;
    public DevInfoDaoImpl devInfoDao;
    /**
     * Keyed by nodeId, as updateSwitchByNodeId reads and writes it.
     */
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();
    /**
     * Keyed by prodId. buildDeviceInfo drops devices whose product is missing here. Unlike the
     * other maps, this is a plain HashMap.
     */
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();
    /**
     * Per-devId guard for updateDeviceStatus: 1 while an update runs, 2 when a repeat request
     * arrived meanwhile.
     */
    public ConcurrentHashMap<String, Integer> deviceCountMap = new ConcurrentHashMap<>();
    public List<String> pendingNodeIds = new ArrayList<>();
    public final Map<String, String> aliasMap = new ConcurrentHashMap<>();
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();
    public final Set<String> deviceIdSet = new ConcurrentSkipListSet<>();

    public Flowable<List<DeviceInfo>> getDeviceListByHomeId(HomeDetailInfo detailInfo) {
        return FlowableFactory.createFlowable(new String[]{"DEVICE_INFO", "ROOM", "PRODUCT_INFO", "PERSONAL_DEV"}, () -> {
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
                        deviceList = dispatchBuildDevices(this, roomEntity.getRoomDevList(), detailInfo, getDevInfoMap(this), getProductInfoMap(this), getNameMap(this));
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
        return FlowableFactory.createFlowable(new String[]{"DEVICE_INFO", "ROOM", "PRODUCT_INFO", "PERSONAL_DEV",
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
                                getDevInfoMap(this),
                                getProductInfoMap(this),
                                getNameMap(this));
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
                                LogUtil.logError(getLogTag(), "getDeviceListByHome resetPluginInfo error = " + error.getMessage());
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
        if (ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "devModel") instanceof String) {
            devModel[0] = (String) ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "devModel");
        }
        if (ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "firmwareVersion") instanceof String) {
            firmwareVersion[0] = (String) ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "deviceInfo", "firmwareVersion");
        }
        if (ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "baseInfo", "pluginName") instanceof String) {
            pluginName[0] = (String) ProfileUtil.getPropertyValue(productInfo.modelInfo.getProfile(), "baseInfo", "pluginName");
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
        info.setDevName(devName[0]);
        info.setBaseUrl(productInfo.baseUrl);
        info.setExtraInfo(extraInfo);
        info.setProdId(devEntity.prodId);
        info.setDevType(DeviceManager.getInstance().getDevTypeByProdId(devEntity.prodId));
        info.setDevId(devEntity.devId);
        info.setDevModel(devModel[0]);
        info.setFirmwareVersion(firmwareVersion[0]);
        info.setNodeId(getNodeIdByDevId(devEntity.devId));
        info.setInfoType("2");
        info.setPluginName(pluginName[0]);
        info.setPluginVersion(pluginVersion[0]);
        info.setSubModelId(devEntity.subModelId);
        info.setDevJson(devEntity.devJson);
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
            productInfoDao.insert(productInfo);
        } else {
            productInfoDao.update(productInfo);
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
        devInfo.setPersonalDevice(ProductManager.getInstance().isPersonalDevice(devEntity.prodId));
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
        if (BuildConfigUtil.getInstance().isVersionTypeEqualsCompanyBeta()
                && !MagicLinkDevUtils.getInstance().enableAccountUseDevice(devInfo.getProdId())) {
            LogUtil.logWarn(TAG,
                    "deviceLog_build return null, isVersionTypeEqualsCompanyBeta  &&  not enableAccountUseDevice.");
            return null;
        }
        ProductModelInfo modelInfo = productInfo.modelInfo;
        // Dev type priority: the profile first, then productInfo.devType. Otherwise the value
        // copied by the mapper stays.
        if (modelInfo != null && modelInfo.getProfile() != null) {
            devInfo.setDevType(ProfileUtil.getDevType(productInfo.modelInfo.getProfile()));
            devInfo.setCategoryId(ProfileUtil.getCategoryId(productInfo.modelInfo.getProfile()));
        } else if (productInfo.devType != null) {
            LogUtil.logInfo(TAG, "deviceLog_build buildDeviceInfo, modelInfo is " + (productInfo.modelInfo != null));
            devInfo.setDevType(productInfo.devType);
        } else {
            LogUtil.logInfo(TAG, "deviceLog_build product model info return null. prod id= ", devInfo.getProdId());
        }
        // Checked after the type is resolved, so filtering sees the profile or product type rather
        // than the entity's.
        if (MagicLinkDevUtils.getInstance().isFilteredDevType(devInfo.getDevType())) {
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
}
