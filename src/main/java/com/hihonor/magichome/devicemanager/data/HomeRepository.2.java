package com.hihonor.magichome.devicemanager.data;

import android.content.Context;
import android.text.TextUtils;
import com.google.gson.Gson;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.database.QuestionInvestigationEntity;
import com.hihonor.magichome.deviceconnecting.manager.PropertySubscribeManager;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.Folder;
import com.hihonor.magichome.familyspace.domain.bean.FamilyParentHelperDevice;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.help_feedback_api.bean.PropertyBean;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.usual.model.UsualFolder;
import com.hihonor.magichome.homemanager.FamilyBean;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.DataBuilder;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class HomeRepository {
    private static final String TAG;

    public static volatile HomeRepository instance;

    public HashMap<String, ProductInfoEntity> productInfoMap = new HashMap<>();

    /**
     * Held in concurrent maps, unlike productInfoMap, which is a plain HashMap.
     */
    public ConcurrentHashMap<String, DevInfoEntity> personalDeviceMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, DevInfoEntity> bleDevices = new ConcurrentHashMap<>();

    public List<String> pendingNodeIds = new ArrayList<>();

    public int pendingCount;

    public final Set<String> deviceIdSet2 = new HashSet<>();

    public final Map<String, NodeId2SubDevTypeEntity> nodeId2SubDevTypeMap = new ConcurrentHashMap<>();

    public static final Object dataLock;

    public static final Object deviceLock;

    public final List<QuestionInvestigationEntity> questionInvestigationList = new CopyOnWriteArrayList<>();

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
        ConfigInfoApiManager.getInstance().getDisplayConfigApi().queryQuickMenu(prodId,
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
        ConfigInfoApiManager.getInstance().getDisplayTextApi().queryDisplayText(
                productProfile.getProdId(),
                "manufactureName",
                (code, manufactureName) -> setFirstStringAndCountDown(manufacture, countDownLatch, code, manufactureName)
        );
    }

    public static void queryProductName(String prodId, String[] prdName, ProductProfile productProfile,
            CountDownLatch countDownLatch) {
        ConfigInfoApiManager.getInstance().getDisplayTextApi().queryDisplayText(prodId, "prdName",
                (code, name) -> setProductNameFromProfile(prdName, productProfile, countDownLatch, code, name));
    }

    public static void queryProductInfoAsync(ProductProfile profile, String caller, String[] productInfo,
            CountDownLatch countDownLatch) {
        String queryTag = StringUtil.joinWithArrow(caller, "queryAndUpdateProductInfoInner");
        AppProxyUtil.getProxy().queryProductInfo(profile, queryTag, queryResult -> setStringAndCountDown(productInfo, countDownLatch, queryResult));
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
        return service.getFamilyMemberService().getFamilyList();
    }

    public static List queryFamilyBeans(IFamilySpaceService service) {
        return service.getFamilyMemberService().getFamilyList();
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
        hr.handleHealthDevices(deviceIds);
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
        hr.refreshNodeAsync(nodeId);
    }

    public static void dispatchFourLists(HomeRepository hr, Set ids, List personalList, List shareList, List bleList) {
        hr.classifyDevices(ids, personalList, shareList, bleList);
    }

    public static void dispatchSetDetailList(HomeRepository hr, Set ids, HomeDetailInfo detail, List deviceList) {
        hr.collectShareDevices(ids, detail, deviceList);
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
        hr.addRoomDevices(ids, backupList);
    }

    public static Boolean alwaysTrue(Object[] array) throws Throwable {
        return Boolean.TRUE;
    }

    public static void dispatchDeviceSingles(HomeRepository hr, List rightsSingles, DeviceInfo device) {
        hr.collectRightsSingle(rightsSingles, device);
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

    public static ConcurrentHashMap getPersonalDeviceMap(HomeRepository hr) {
        return hr.personalDeviceMap;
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
    public static void acceptFirstFeedbackDevice(List devices, Consumer handler) {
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
}
