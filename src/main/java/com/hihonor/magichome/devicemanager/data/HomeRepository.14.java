package com.hihonor.magichome.devicemanager.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.tracing.Trace;

import com.alibaba.android.arouter.utils.MapUtils;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.bluetooth.DeleteDeviceCallback;
import com.hihonor.magichome.cipher.CipherUtil;
import com.hihonor.magichome.database.DevInfoDaoImpl;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.DeviceExtraInfo;
import com.hihonor.magichome.database.NodeId2SubDevTypeDaoImpl;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoDao;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.bean.DeviceListBean;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.homemanager.AppConfigInfo;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.RoomUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.wds.handler.LiteDeviceDSHandlerCenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomeRepository {
    private static final String TAG;

    //此map用来存放所有家庭以及个人设备的数据
    public ConcurrentHashMap<String, DevInfoEntity> deviceMap = new ConcurrentHashMap<>();

    // 批量同步设备的个数
    public int syncCount;

    //此map用来维护产品Id和产品信息的关系
    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();

    //此map用来维护devId和nodeId的映射关系
    public ConcurrentHashMap<String, String> devIdToNodeIdMap = new ConcurrentHashMap<>();

    //此map用来记录个人设备数据
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();

    /**
     * BLE devices keyed by nodeId; lookups by nodeId check this map before deviceMap.
     */
    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();

    public Context context;

    public DevInfoDaoImpl devInfoDao;

    public DeviceProfileManager deviceProfileManager;

    /**
     * NodeIds queued for later handling; this is a plain list, unlike the concurrent maps above.
     */
    public List<String> pendingNodeIds = new ArrayList<>();
    public BleHandleListener bleHandleListener;

    public ProductInfoDao productInfoDao;

    public DeleteDeviceCallback deleteDeviceCallback;

    public AppConfigInfo appConfigInfo;
    public static final Object productLock;
    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap =
            new ConcurrentHashMap<>();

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
        productInfoDao.delete(entity);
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
            boolean isPersonal = ProductManager.getInstance().isPersonalProduct(devInfoEntity.prodId);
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
            if (ArrayUtils.isEmpty(deviceInfoList)) {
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

        Map<String, DeviceListBean> deviceListBeanMap = NeedCheckManager.getDeviceRightStatus(context,
                rightDeviceList);
        if (MapUtils.isEmpty(deviceListBeanMap)) {
            return;
        }
        for (Folder folder : folderList) {
            if (folder == null) {
                continue;
            }
            List<DeviceInfo> deviceInfoList = folder.getDeviceInfoList();
            if (ArrayUtils.isEmpty(deviceInfoList)) {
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
        RoomInfo roomInfo = RoomUtil.getPersonalRoomInfo(HonorApplication.getAppContext());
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
            if (NodeId2SubDevTypeDaoImpl.getInstance(context).query(devId) == null) {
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

    public interface BleHandleListener {
        void onUpdate();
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
        RoomInfo roomInfo = RoomUtil.getPersonalRoomInfo(HonorApplication.getAppContext());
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
                    .isPersonalProduct(devInfoEntity.prodId)) {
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

}
