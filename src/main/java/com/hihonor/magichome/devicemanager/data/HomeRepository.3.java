package com.hihonor.magichome.devicemanager.data;
import android.content.Context;
import android.text.TextUtils;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.database.BleDeviceEntity;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.data.ble.BleDeviceDaoImpl;
import com.hihonor.magichome.devicemanager.manager.CameraManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.DeviceCommonUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;
import com.hihonor.magichome.widget_api.bean.LiteDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.stream.Collectors;

public class HomeRepository {
    private static final String TAG;

    public DeviceProfileManager deviceProfileManager;
    public Context context;

    public DevInfoDaoImpl devInfoDao;
    public BleDeviceDaoImpl bleDeviceDao;


    // 5 db 当前数据库内存数据(初始化时全量为整个数据库的数据，同步数据时增量非删除数据且增量为删除设备的数据)
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();

    public final HashMap<String, DevInfoEntity> removedDeviceMap = new HashMap<>();

    // 6 db 当前数据库内存数据(初始化时全量为整个数据库的数据，同步数据时增量为非删除产品数据)
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();


    // 结构为<key,value> = <devId,nodeId>
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, String> devIdToCacheMap = new ConcurrentHashMap<>();

    public final HashMap<String, String> devIdHashes = new HashMap<>();

    public boolean initialized;

    /**
     * Also holds BLE entries keyed by mac, as the removal and lookup by devMac show.
     */
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();

    /**
     * Keyed by device mac.
     */
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();


    public ConcurrentHashMap<String, FamilyParentHelperDevice> familyDeviceMap = new ConcurrentHashMap<>();

    public List<String> pendingNodeIds = new ArrayList<>();

    /**
     * A ConcurrentSkipListSet keeps ids sorted and rejects null elements.
     */
    public final Set<String> idSet = new ConcurrentSkipListSet<>();

    public DeviceStatusObserver deviceStatusObserver;

    public TextIdentifyProxy textIdentifyProxy;

    /**
     * key : nodeId
     */
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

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
        repository.buildFeedbackDeviceInfo(productInfoEntity, categoryId, prodCategoryId, subCategoryId, devName, devDesc,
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
        RoomInfo room = RoomUtil.getDefaultRoom(HonorApplication.getAppContext());
        DeviceInfo firstDeviceInfo = buildFirstSpecialDeviceInfo();
        if (firstDeviceInfo != null) {
            firstDeviceInfo.setRoom(room);
            deviceList.add(firstDeviceInfo);
            processedDeviceIds.add(firstDeviceInfo.getDevId());
        }
        DeviceInfo secondDeviceInfo = buildSecondSpecialDeviceInfo();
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
                            handleChildWatchProfile(devInfoEntity);
                            updateMap.put(nodeId, devInfoEntity);
                        } else {
                            handleChildWatchProfile(devInfoEntity);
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
                        handleChildWatchProfile(devInfoEntity);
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
                handleChildWatchProfile(devInfoEntity);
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
        PluginUtil.loadDevicePluginInfo(deviceInfo, devInfo);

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

}
