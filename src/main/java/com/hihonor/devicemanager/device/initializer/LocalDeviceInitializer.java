/*
 * Builds and keeps the local device record in two phases. A neighbour-connected message triggers
 * the basic phase, which fills in identity and product fields and saves them to storage.
 * Property-model update messages trigger the profile phase, which writes default property values
 * from product models and service providers. Every message's work is queued on one SafeHandler, so
 * the phases run one at a time. If a model update arrives before basic info exists, its arguments
 * are parked and replayed at the end of the basic phase. Once the required phases have finished,
 * readiness is posted through MessageCenter and reported to the optional listener.
 */
package com.hihonor.devicemanager.device.initializer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.devicemanager.DeviceFeature;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.DeviceProductModelGetter;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.dfx.CircleStatisticInfo;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.AccountChangedMessage;
import com.hihonor.devicemanager.message.LocalDevicePropertyModelUpdateMessage;
import com.hihonor.devicemanager.message.Message;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.MessageHandler;
import com.hihonor.devicemanager.message.NeighbourConnectedMessage;
import com.hihonor.devicemanager.message.SelfRegisterReadyMessage;
import com.hihonor.devicemanager.message.ServiceReadyMessage;
import com.hihonor.devicemanager.message.ServiceUploadMessage;
import com.hihonor.devicemanager.message.SetPropertySingleToMultiMessage;
import com.hihonor.devicemanager.message.WatchInfoNotifyMessage;
import com.hihonor.devicemanager.network.magiclink.RegisterInfo;
import com.hihonor.devicemanager.service.ServiceReadyListener;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;
import com.hihonor.devicemanager.utils.ProfileUtil;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化本机信息，本机信息包括不可变的基本信息和可变的Profile信息
 */
public class LocalDeviceInitializer {
    private static final String TAG = "LocalDevInit";

    /**
     * 自注册类型：云端注册
     */
    private final int REG_CLOUD = 1;
    /**
     * Read once at construction; on reboot-driven updates it is written into deviceInfo as the
     * osVersion string.
     */
    private final int sdkVersion = Build.VERSION.SDK_INT;
    private final Context context;
    private final LocalDeviceMessageHandler messageHandler;
    private final LocalServiceInfoInitializerHelper localServiceInfoInitializerHelper;
    /**
     * Bit positions, not masks: positions 0, 1 and 3 combine to 1 | 2 | 8 = 11 for the ability
     * property, and bit 2 stays clear.
     */
    private final long CAPA_BIT_NEAR_FIELD = 0L;
    private final long CAPA_BIT_REMOTE_FIELD = 1L;
    private final long CAPA_BIT_MQTT_SESSION = 3L;
    /**
     * Set when a model update arrives before basic info; updatedPropertyModels and
     * propertyModelUpdateType then hold that update's arguments until initBasicInfo replays it.
     */
    private final AtomicBoolean shouldReInitProfileInfo = new AtomicBoolean(false);
    /**
     * Out of device, this flag alone makes the service ready; in device, both this flag and
     * isProfileInfoInitFinished are needed.
     */
    private final AtomicBoolean isBasicInfoInitFinished = new AtomicBoolean(false);
    /**
     * Cleared by a non-silent account change and set again after a later silent login, so in
     * device mode readiness can drop back to false.
     */
    private final AtomicBoolean isProfileInfoInitFinished = new AtomicBoolean(false);
    private final NearbyNeighbourSensor neighbourSensor;
    private LocalDevicePropertyModelUpdateMessage.UpdateType propertyModelUpdateType;
    /**
     * Becomes true the first time both phases finish and is never reset here; the account handler
     * reads it to decide whether readiness should be restored.
     */
    private volatile boolean isServiceReady = false;
    /**
     * All message work runs through this handler, which serialises the flags, the parked update
     * and the storage writes without locks.
     */
    private final SafeHandler safeHandler = new SafeHandler("localDeviceInitialize");
    private Map<String, List<PropertyModel>> updatedPropertyModels = new HashMap<>();
    /**
     * Optional; readiness is still posted through MessageCenter when it is null.
     */
    private ServiceReadyListener serviceReadyListener;

    /**
     * 本机信息初始化器
     */
    public LocalDeviceInitializer(Context context, NearbyNeighbourSensor neighbourSensor,
                                  ServiceProviderHelper serviceProviderHelper) {
        this.context = context;
        this.neighbourSensor = neighbourSensor;
        localServiceInfoInitializerHelper = new LocalServiceInfoInitializerHelper(context, serviceProviderHelper);
        // Subscribes to exactly five message types; any other type that reaches onHandleMessage
        // only logs a warning.
        messageHandler = new LocalDeviceMessageHandler(NeighbourConnectedMessage.class,
            LocalDevicePropertyModelUpdateMessage.class, SelfRegisterReadyMessage.class,
            SetPropertySingleToMultiMessage.class, AccountChangedMessage.class);
    }

    /**
     * 从产缺中去除已存在服务级别默认值
     */
    private Map<String, List<PropertyModel>> getTargetModels() {
        // Returns the product-model property models that device info does not yet hold. Example:
        // product model A:{x,y} and B:{z}, device info A:{x} and no B, gives A:[y] and B:[z]. A
        // service whose properties are all present is left out.
        Map<String, List<PropertyModel>> targetPropModelList = new HashMap<>();
        Map<String, List<PropertyModel>> modelsFromProdModel = DeviceUtils.getLocalPropModelFromProdModel();
        Map<String, Map<String, Property>> svcFromDevInfo = DeviceUtils.getLocalPropModelFromDevInfo();
        // With no product models there is nothing to initialise, so an empty map is returned.
        if (modelsFromProdModel == null || modelsFromProdModel.isEmpty()) {
            DMLog.e(TAG, "modelsFromProdModel is null");
            return targetPropModelList;
        }
        // With no device info every model is missing, so the product-model map itself is returned
        // rather than a copy.
        if (svcFromDevInfo == null || svcFromDevInfo.isEmpty()) {
            DMLog.w(TAG, "svcFromDevInfo is null so return modelsFromProdModel");
            return modelsFromProdModel;
        }
        DMLog.i(TAG, "svcFromDevInfo size:" + svcFromDevInfo.size()  + "modelsFromProdModel size:" + modelsFromProdModel.size());
        for (Map.Entry<String, List<PropertyModel>> svc : modelsFromProdModel.entrySet()) {
            String svcId = svc.getKey();
            if (TextUtils.isEmpty(svcId)) {
                DMLog.i(TAG, "svcId is null");
                continue;
            }
            // The service exists in device info, so keep only the properties it lacks.
            if (svcFromDevInfo.containsKey(svcId)) {
                List<PropertyModel>  propertyModelList = svc.getValue();
                if (propertyModelList == null || propertyModelList.isEmpty()) {
                    DMLog.i(TAG, "propModelList is null");
                    continue;
                }
                Map<String, Property> propFromDevInfo = svcFromDevInfo.get(svcId);
                // The service is known but holds no properties, so its whole model list is needed.
                if (propFromDevInfo == null || propFromDevInfo.isEmpty()) {
                    DMLog.i(TAG, "propFromDevInfo is null");
                    targetPropModelList.put(svcId, propertyModelList);
                    continue;
                }
                List<PropertyModel> needInitProps = new ArrayList<>();
                for(PropertyModel propModel : propertyModelList){
                    if(!propFromDevInfo.containsKey(propModel.getPropertyId())){
                        needInitProps.add(propModel);
                    }
                }
                if(!needInitProps.isEmpty()) {
                    DMLog.i(TAG, " svc: " + svcId + "add propertyModelList: " + needInitProps.toString());
                    targetPropModelList.put(svcId, needInitProps);
                }
            } else {
                DMLog.i(TAG, "svc: " + svcId);
                // The service is absent from device info, so its whole list is taken as it stands,
                // whatever it holds.
                targetPropModelList.put(svcId, svc.getValue());
            }
        }
        return targetPropModelList;
    }

    /**
     * 本机udid和nodeId均已初始化时返回true
     */
    private boolean hasBasicInfoInitFinished() {
        // Checks the stored local device's udid and node id rather than the
        // isBasicInfoInitFinished flag.
        ManagedDevice managedDevice = DeviceUtils.getLocalDevice();
        return managedDevice != null && !TextUtils.isEmpty(managedDevice.getUdid()) && !TextUtils.isEmpty(
            managedDevice.getNodeId());
    }

    /**
     * Runs on the SafeHandler each time a neighbour-connected message arrives, so basic info is
     * rebuilt on every connection.
     */
    private void initBasicInfo() {
        DMLog.i(TAG, "nearby sensor ready, begin to init basic info.");
        ManagedDevice initDevice = DeviceUtils.getLocalDevice();
        LocalBasicInfoInitializerHelper basicInfoInitializer = new LocalBasicInfoInitializerHelper(context, neighbourSensor);
        basicInfoInitializer.initNodeId(initDevice);
        basicInfoInitializer.initUdid(initDevice);
        basicInfoInitializer.initDeviceName(initDevice);
        basicInfoInitializer.initDeviceProductType(initDevice);
        basicInfoInitializer.initDeviceProductId(initDevice);
        basicInfoInitializer.initIrkInfo(initDevice);
        basicInfoInitializer.initMlVersion(initDevice);
        // The device is saved before any parked profile update is replayed, so that update can
        // find the udid and node id.
        saveLocalDeviceIntoStorage(initDevice);
        if (initDevice != null) {
            String nodeId = initDevice.getNodeId();
            // Nearby product info is looked up by node id but stored under the udid, so it relies
            // on both ids set above.
            DeviceInfoStorage.setProductInfo(initDevice.getUdid(), neighbourSensor.getNearbyProductInfo(nodeId));
        }
        // A model update was deferred because basic info was missing; replay it now with its
        // parked arguments, then clear the parked state.
        if (shouldReInitProfileInfo.get()) {
            DMLog.i(TAG, "need to reInit profile info. "
                + "cause the profile initialization last time was earlier than basic info");
            initWhenPropModelUpdate(updatedPropertyModels, propertyModelUpdateType);
            shouldReInitProfileInfo.set(false);
            updatedPropertyModels.clear();
        }
        DMLog.i(TAG, "init basic info finished.");
        // The flag is set only after any replay, so the notify call below sees both phases'
        // results together.
        isBasicInfoInitFinished.set(true);
        notifyServiceReadyIfAllInfoReady();
    }

    /**
     * Writes devFeature (the ordinal of FOLD_SCREEN or NONE) and shapeFeature into the deviceInfo
     * service, then saves the device. It does nothing when the product model has no devFeature
     * entry.
     */
    private void initDevFeature() {
        ManagedDevice managedDevice = DeviceUtils.getLocalDevice();
        if (managedDevice == null || managedDevice.getServices() == null) {
            DMLog.e(TAG, "initDeviceFeature: invalid local device.");
            return;
        }
        Property devFeature;
        Property shapeFeature;

        PropertyModel devFeatureModel = DeviceProductModelGetter.getInstance()
                .getPropertyModel(ProfileUtil.getProductId(), "deviceInfo", "devFeature");
        if (devFeatureModel == null) {
            DMLog.e(TAG, "initDevFeature: devFeature model not exist");
            return;
        }

        Service deviceInfoSvc = managedDevice.getServices().get("deviceInfo");
        // When deviceInfo is missing, no properties are written, but the device is still saved
        // unchanged below.
        if (deviceInfoSvc != null) {
            DeviceFeature devFeatureTmp = DeviceFeature.NONE;
            if (neighbourSensor.isFoldScreen(managedDevice.getNodeId())) {
                devFeatureTmp = DeviceFeature.FOLD_SCREEN;
            }
            int shapeFeatureTmp = neighbourSensor.getShapeFeature(managedDevice.getNodeId());
            DMLog.i(TAG, "initDevFeature:" + devFeatureTmp + ", shape:" + shapeFeatureTmp);

            devFeature = new Property("devFeature", devFeatureTmp.ordinal());
            shapeFeature = new Property("shapeFeature", shapeFeatureTmp);
            deviceInfoSvc.setProperty("devFeature", devFeature);
            deviceInfoSvc.setProperty("shapeFeature", shapeFeature);
            managedDevice.setService("deviceInfo", deviceInfoSvc);
        }
        saveLocalDeviceIntoStorage(managedDevice);
    }

    /**
     * Fills in defaults for model properties that device info still lacks, using the filtered map
     * from getTargetModels.
     */
    private void initPropertiesWhichInModelButNotInDevInfo() {
        Map<String, List<PropertyModel>> targetModels = getTargetModels();
        if (targetModels == null || targetModels.isEmpty()) {
            DMLog.i(TAG, "models is null so skip static initialization again");
            return;
        }
        // Logged as a runtime fault with the count of services needing defaults, which gives a
        // diagnostic trace when gaps are found.
        FaultReporter.reportRuntimeFault(new FaultInfo.Builder()
            .setModuleName("LocalDeviceInitializer")
            .setFunctionName("initPropertiesWhichInModelButNotInDevInfo")
            .setErrorDesc("targetModels size: " + targetModels.size())
            .build());
        DMLog.w(TAG, "models keySet: " + targetModels.keySet());
        // The node id is taken without a null check; this runs only after initWhenPropModelUpdate
        // has confirmed basic info.
        localServiceInfoInitializerHelper.initDefaultValuesWithPropertyModel(
            DeviceUtils.getLocalDevice().getNodeId(), targetModels);

    }

    /**
     * Profile phase, which runs on the SafeHandler; it writes model defaults, device features and
     * reboot-only deviceInfo fields, then service-provider defaults, and marks the profile phase
     * finished.
     */
    private void initWhenPropModelUpdate(Map<String, List<PropertyModel>> updatedPropertyModels,
                                         LocalDevicePropertyModelUpdateMessage.UpdateType propertyModelUpdateType) {
        // Too early: the arguments are parked and this method returns without marking profile info
        // finished, so readiness waits for the replay in initBasicInfo.
        if (!hasBasicInfoInitFinished()) {
            DMLog.i(TAG, "initProfileInfo: should init after local basic info init finished");
            shouldReInitProfileInfo.set(true);
            this.updatedPropertyModels = updatedPropertyModels;
            this.propertyModelUpdateType = propertyModelUpdateType;
            return;
        }
        String localNodeId = DeviceUtils.getLocalDevice().getNodeId();
        // An empty update still goes on through the steps below, so device features and provider
        // defaults are refreshed anyway.
        if (updatedPropertyModels == null || updatedPropertyModels.isEmpty()) {
            DMLog.w(TAG, "initProfileInfo: no property models updated");
        } else {
            DMLog.i(TAG, "init default values,cause have property model updates");
            localServiceInfoInitializerHelper.initDefaultValuesWithPropertyModel(
                localNodeId, updatedPropertyModels);
        }
        initDevFeature();
        // 某些服务级别下的属性，之前没有配置默认值，后续又新增了重新初始化默认值，本地初始化一下。
        if (propertyModelUpdateType == LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_DEVICE_REBOOT) {
            // Only on reboot updates are all missing model properties filled and the deviceInfo
            // system fields rewritten.
            initPropertiesWhichInModelButNotInDevInfo();
            // Edits the stored device in place, then writes the services back through
            // updateServiceInfo under the device's udid.
            ManagedDevice localDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
            if (localDevice != null) {
                Map<String, Service> mapSvc = localDevice.getServices();
                // getOrDefault yields a fresh deviceInfo service when none exists, and the put
                // below adds it to the map.
                Service serviceDeviceInfo = mapSvc.getOrDefault("deviceInfo", new Service("deviceInfo"));
                String localProdVer = neighbourSensor.getLocDeviceProductVersion(localNodeId);
                if (!TextUtils.isEmpty(localProdVer)) {
                    serviceDeviceInfo.setProperty("productVer", new Property("productVer", localProdVer));
                }
                String prodName = neighbourSensor.getLocDeviceProductName(localNodeId);
                if (!TextUtils.isEmpty(prodName)) {
                    serviceDeviceInfo.setProperty("productName", new Property("productName", prodName));
                }
                // String.valueOf of an int is never empty, so osVersion is always written here.
                String osVersion = String.valueOf(sdkVersion);
                if (!TextUtils.isEmpty(osVersion)) {
                    serviceDeviceInfo.setProperty("osVersion", new Property("osVersion", osVersion));
                }
                serviceDeviceInfo.setProperty("osType", new Property("osType", "Android"));
                // 能力位：近场、远场、MQTT会话
                serviceDeviceInfo.setProperty("ability",
                        new Property("ability", (1L << CAPA_BIT_NEAR_FIELD) | (1L << CAPA_BIT_REMOTE_FIELD) | (1L << CAPA_BIT_MQTT_SESSION)));
                DMLog.i(TAG, "deviceInfo properties size: " + serviceDeviceInfo.getProperties().size() + " devProdVer:" + localProdVer + " devProdName:" + prodName + " osVer:" + osVersion);
                mapSvc.put("deviceInfo", serviceDeviceInfo);
                DeviceInfoStorage.updateServiceInfo(localDevice.getUdid(), mapSvc);
            }
        }
        // Service-provider defaults run last for every update type, and the update type is passed
        // so the helper can choose its own behaviour.
        localServiceInfoInitializerHelper.initDefaultValuesWithSvcProvider(localNodeId, propertyModelUpdateType,
            context);
        DMLog.i(TAG, "initProfileInfo: finished");
        // In device mode, readiness can be reached only after this flag is set.
        isProfileInfoInitFinished.set(true);
        notifyServiceReadyIfAllInfoReady();
    }

    private void notifyServiceReadyIfAllInfoReady() {
        // Out of device, basic info is enough, so readiness is posted once that phase is done.
        if (!Utils.isInDevice() && isBasicInfoInitFinished.get()) {
            DMLog.i(TAG, "outDevice, service ready");
            MessageCenter.getDefault().post(new ServiceReadyMessage());
        }
        // The listener is called before isServiceReady is set and before the broadcast messages
        // are posted.
        if (isBasicInfoInitFinished.get() && isProfileInfoInitFinished.get()) {
            if (serviceReadyListener != null) {
                serviceReadyListener.serviceReady();
            }
            isServiceReady = true;
            DMLog.i(TAG, "local device init finish, service ready");
            MessageCenter.getDefault().post(new ServiceReadyMessage());
            MessageCenter.getDefault().post(new WatchInfoNotifyMessage());
        }
    }

    private void saveLocalDeviceIntoStorage(ManagedDevice managedDevice) {
        DeviceInfoStorage.addDevice(managedDevice);
    }

    private void uploadLocalDeviceServices() {
        // Filters all local services through getServicesToUpload and tags the upload with a
        // freshly generated report id.
        List<Service> services = DeviceUtils.getServicesToUpload(DeviceUtils.getLocalDevice().obtainAllService());
        long reportId = PropertyUtils.generateReportId();
        MessageCenter.getDefault().post(new ServiceUploadMessage(services, reportId, "deviceManage", new ArrayList<>()));
    }

    /**
     * 检查服务是否已经启动，服务启动完成条件：
     * 1. 如果是在非设备端运行，本地基本信息初始化完成后，SDK服务启动完成；
     * 2. 如果是在设备端运行，基本信息和Profile信息都初始化完成后才会初始化完成。
     * 长时间isBasicInfoInitFinished为false说明需要查看nearby服务是否启动了
     *
     * @return 为true则SDK服务启动完成，可以接收请求，否则SDK服务尚未就绪
     */
    public boolean checkServiceReady() {
        // Uses the same two conditions as notifyServiceReadyIfAllInfoReady, so a poll agrees with
        // the ready messages.
        if (!Utils.isInDevice() && isBasicInfoInitFinished.get()) {
            return true;
        }
        if (isBasicInfoInitFinished.get() && isProfileInfoInitFinished.get()) {
            return true;
        }
        DMLog.i(TAG, "isBasicInfoInitFinished " + isBasicInfoInitFinished.get());
        return false;
    }

    public void setServiceReadyListener(
        ServiceReadyListener serviceReadyListener) {
        this.serviceReadyListener = serviceReadyListener;
    }

    /**
     * 开始从系统服务获取信息初始化本机信息
     */
    public void start() {
        DMLog.i(TAG, "start");
        // The handler is started before registering, so messages that arrive straight away have a
        // running queue to post to.
        safeHandler.start();
        MessageCenter.getDefault().register(messageHandler);
    }

    /**
     * 停止获取本机信息
     */
    public void stop() {
        DMLog.i(TAG, "stop");
        // Unregistering first stops new work from being queued while the handler shuts down.
        MessageCenter.getDefault().unregister(messageHandler);
        safeHandler.shutdown();
    }

    /** 处理本机信息初始化相关的消息 **/
    public class LocalDeviceMessageHandler extends MessageHandler {
        /**
         * All five constructor arguments are Class literals, so the generic varargs array is not
         * misused.
         */
        @SafeVarargs
        public LocalDeviceMessageHandler(Class<? extends Message>... messageTypeItems){
            super(messageTypeItems);
        }

        /**
         * Nearly every branch posts its work to safeHandler, so handling happens off the caller's
         * thread and in arrival order. The exceptions are the unknown-type warning and the
         * out-of-device SetPropertySingleToMultiMessage case, which is ignored.
         */
        @Override
        public void onHandleMessage(Message message) {
            if (message instanceof NeighbourConnectedMessage) {
                safeHandler.run(LocalDeviceInitializer.this::initBasicInfo);
            } else if (message instanceof LocalDevicePropertyModelUpdateMessage) {
                safeHandler.run(() -> {
                    Map<String, List<PropertyModel>> propertyModels =
                        ((LocalDevicePropertyModelUpdateMessage) message).getUpdatedPropertyModel();
                    LocalDevicePropertyModelUpdateMessage.UpdateType propertyModelUpdateType =
                        ((LocalDevicePropertyModelUpdateMessage) message).getUpdateType();
                    DMLog.i(TAG, "receive local property model update message type: "
                        + propertyModelUpdateType + ", svcIds: " + propertyModels.keySet()
                        + "isLocalProductModelDeleted: " + ((LocalDevicePropertyModelUpdateMessage) message)
                        .isLocalProductModelDeleted());
                    // A deleted product model in device mode makes the helper clear, then reload
                    // and save the app version before defaults are rebuilt.
                    if (((LocalDevicePropertyModelUpdateMessage) message).isLocalProductModelDeleted()) {
                        if (Utils.isInDevice()) {
                            localServiceInfoInitializerHelper.clearAppVersionAndSave();
                            localServiceInfoInitializerHelper.loadAppVersionAndSave();
                        }
                    }
                    // The helper is started before initWhenPropModelUpdate so that its reboot-path
                    // defaults run on a started helper.
                    if (propertyModelUpdateType == LocalDevicePropertyModelUpdateMessage.UpdateType.UPDATE_BY_DEVICE_REBOOT) {
                        localServiceInfoInitializerHelper.start();
                    }
                    initWhenPropModelUpdate(propertyModels, propertyModelUpdateType);
                });
            } else if (message instanceof SelfRegisterReadyMessage) {
                safeHandler.run(() -> {
                    RegisterInfo registerInfo = ((SelfRegisterReadyMessage) message).getRegisterInfo();
                    if (registerInfo != null) {
                        // A cloud registration always uploads services and reports statistics,
                        // whatever the red and green device counts.
                        if (registerInfo.getRegType() == REG_CLOUD) {
                            DMLog.i(TAG, "reg report");
                            uploadLocalDeviceServices();

                            // 资料信息设备数量变化
                            ManagedDevice initDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                            // The value -1 marks the case where no local device is stored;
                            // otherwise the product type's ordinal is reported.
                            int productType = -1;
                            if (initDevice != null) {
                                productType = initDevice.getDeviceProductType().ordinal();
                            }
                            FaultReporter.reportCircleStatisticInfo(new CircleStatisticInfo.Builder()
                                .setPoductType(productType).setRedNum(DeviceInfoStorage.getRedDevices().size())
                                .setGreenNum(DeviceInfoStorage.getGreenDevices().size())
                                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                                .setErrorDesc("SelfRegister").build());
                            // Returning here skips the count-based check below, so a cloud
                            // registration uploads only once.
                            return;
                        }

                        List<ManagedDevice> redDevices = DeviceInfoStorage.getRedDevices();
                        List<ManagedDevice> greenDevices = DeviceInfoStorage.getGreenDevices();

                        // 红名单设备(除本机外)/绿名单设备数量大于0，发送消息上报资料
                        if (redDevices.size() > 1 || !greenDevices.isEmpty()) {
                            DMLog.i(TAG, "need report");
                            uploadLocalDeviceServices();
                            // 资料信息设备数量变化
                            ManagedDevice initDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
                            int productType = -1;
                            if (initDevice != null) {
                                productType = initDevice.getDeviceProductType().ordinal();
                            }
                            FaultReporter.reportCircleStatisticInfo(new CircleStatisticInfo.Builder()
                                .setPoductType(productType).setRedNum(redDevices.size())
                                .setGreenNum(greenDevices.size())
                                .setUserId(PrivacyPrintUtils.getPriPrintStr(FaultReporter.getUserId()))
                                .setErrorDesc("SelfRegister").build());
                        }
                    }
                });
            } else if (message instanceof SetPropertySingleToMultiMessage) {
                // Outside a device this message is ignored and nothing is queued.
                if (Utils.isInDevice()) {
                    safeHandler.run(() -> {
                        DMLog.i(TAG, "recv SetPropertySingleToMultiMessage");
                        uploadLocalDeviceServices();
                    });
                }
            } else if (message instanceof AccountChangedMessage) {
                safeHandler.run(() -> {
                    AccountChangedMessage accountChangedMessage = (AccountChangedMessage) message;
                    DMLog.i(TAG, "accountChangedMessage: " + accountChangedMessage.isAccountSilentLoggedIn());
                    if (accountChangedMessage.isAccountSilentLoggedIn()) {
                        // 服务已就绪但Profile信息未标记完成时，重新置位并通知服务就绪
                        if (isServiceReady && !isProfileInfoInitFinished.get()) {
                            isProfileInfoInitFinished.set(true);
                            notifyServiceReadyIfAllInfoReady();
                        }
                    } else {
                        // Clearing the flag makes checkServiceReady return false in device mode
                        // until a silent login or a new profile run sets it again.
                        isProfileInfoInitFinished.set(false);
                    }
                });
            } else {
                DMLog.w(TAG, "unregistered message type");
            }
        }
    }
}
