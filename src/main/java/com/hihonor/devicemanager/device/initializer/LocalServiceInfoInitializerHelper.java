/*
 * Fills in the local device's service and property values at startup. Once the service provider
 * helper reports it is initialized, one thread per app package fetches that app's services, checks
 * them against the local product model, copies the accepted properties onto the local device's
 * services and collects the results in a shared concurrent map. A CountDownLatch sized to the
 * package count holds the caller until every thread has finished. The map is then written to
 * DeviceInfoStorage, packages that threw are saved as bind failures, an upload may be posted, and
 * the fetched, failed and switched-off packages are reported. Property-model defaults can also be
 * seeded separately.
 */
package com.hihonor.devicemanager.device.initializer;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.control.PropertyUtils;
import com.hihonor.devicemanager.control.setproperty.SetPropertyAuthorityChecker;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.IServiceProvider;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.dfx.FaultInfo;
import com.hihonor.devicemanager.dfx.FaultReporter;
import com.hihonor.devicemanager.message.LocalDevicePropertyModelUpdateMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.message.ServiceUploadMessage;
import com.hihonor.devicemanager.utils.CollectionUtil;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.SafeThread;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.SystemPropertiesUtil;
import com.hihonor.devicemanager.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

/**
 * 本地服务信息初始化工具类
 *
 */
public class LocalServiceInfoInitializerHelper {
    /**
     * 打开开关
     */
    public static final String SWITCH_STATUS_ON = "2";

    /**
     * log前缀
     */
    private static final String TAG = "LocSvcInit";

    /**
     * 超级能力config sp
     */
    private static final String SUPER_DEVICE_CAPABILITY = "superDeviceCapability";

    /**
     * 超级能力config key
     */
    private static final String HONOR_SUPER_DEVICE_CAPABILITY_CONFIG = "msc.super_device.capability_level";

    /**
     * Every app-facing call goes through this helper: fetching service info, reset services, app
     * versions, package name mapping and the bind-failure record.
     */
    private final ServiceProviderHelper serviceProviderHelper;

    /**
     * 超级能力配置信息存储
     */
    private final SharedPreferenceUtils superDeviceCapabilityConfigSP;

    /**
     * Default constructor
     *
     * @param context 上下文
     * @param serviceProviderHelper 服务提供方管理工具
     */
    public LocalServiceInfoInitializerHelper(Context context, ServiceProviderHelper serviceProviderHelper) {
        this.serviceProviderHelper = serviceProviderHelper;
        // This preference file keeps the last seen capability level under the key "capLevel",
        // which isSuperDeviceCapabilityChanged compares against and updates.
        this.superDeviceCapabilityConfigSP = new SharedPreferenceUtils(context, SUPER_DEVICE_CAPABILITY);
    }

    /**
     * Rejects an empty service id or a null property. Otherwise it asks
     * SetPropertyAuthorityChecker whether the local device's profile model allows this property id
     * and value, passing false as the final flag.
     */
    private boolean isPropertyValid(String serviceId, Property property) {
        if (TextUtils.isEmpty(serviceId) || (property == null)) {
            DMLog.e(TAG, "isPropertyValid: invalid arguments");
            return false;
        }
        SetPropertyAuthorityChecker checker = new SetPropertyAuthorityChecker(serviceProviderHelper);
        // If no local device is stored yet, an empty node id is passed to the checker.
        String deviceId = Optional.ofNullable(DeviceInfoStorage.getLocalDeviceWithoutClone())
                .map(ManagedDevice::getNodeId)
                .orElse("");
        return checker.isPropertyAllowedToSetByProfileModel(deviceId, serviceId, property.getPropertyId(),
                property.getPropertyValue(), false);
    }

    /**
     * 判断超级能力是否发生了变更
     *
     * @return true｜false
     */
    private boolean isSuperDeviceCapabilityChanged() {
        // An empty value or the default "0" is treated as "not yet available" rather than as a
        // real level.
        String capVal = SystemPropertiesUtil.getString(HONOR_SUPER_DEVICE_CAPABILITY_CONFIG, "0");
        if (TextUtils.isEmpty(capVal) || "0".equals(capVal)) {
            // 读取超级能力的值为空或者0时，延时50ms再读一次
            DMLog.i(TAG, "read capVal:" + capVal);
            // Only one retry is made after 50 ms. If the value is still unset, the method reports
            // no change and leaves the stored level untouched.
            TimeUtils.sleep(50L);
            capVal = SystemPropertiesUtil.getString(HONOR_SUPER_DEVICE_CAPABILITY_CONFIG, "0");
            if (TextUtils.isEmpty(capVal) || "0".equals(capVal)) {
                DMLog.w(TAG, "read capVal again:" + capVal);
                return false;
            }
        }
        String capValSp = superDeviceCapabilityConfigSP.getString("capLevel", "");
        // An equal, non-empty stored value means no change. On the first run nothing is stored
        // yet, so any real value counts as changed: for example, stored "" and read "3" returns
        // true and stores "3".
        if (!TextUtils.isEmpty(capValSp) && capValSp.equals(capVal)) {
            return false;
        }
        // The new level is persisted before returning true, so a later call that reads the same
        // value returns false.
        superDeviceCapabilityConfigSP.putString("capLevel", capVal);
        DMLog.w(TAG, "capVal:" + capVal + ",capValSp:" + capValSp);
        return true;
    }

    /**
     * 向buffer追加内容，已有内容时以冒号分隔
     *
     * @param errCodeBuffer 目标buffer
     * @param pkgNameInfo 追加的内容
     */
    public static void buildString(StringBuffer errCodeBuffer, String pkgNameInfo) {
        // Joins entries with a colon and adds no leading separator: appending "a" to an empty
        // buffer gives "a", and then appending "b" gives "a:b".
        if (errCodeBuffer.length() > 0) {
            pkgNameInfo = ":" + pkgNameInfo;
        }
        errCodeBuffer.append(pkgNameInfo);
    }

    /**
     * 为单个包启动初始化线程
     *
     * @param helper 本地服务信息初始化工具
     * @param allUpgradedPkgNames 升级之后的service包名
     * @param capabilityChanged 超级能力是否变更
     * @param bindFailedPkgNames 绑定失败的service包名
     * @param svcResultMap 最终的设备服务map
     * @param pkgNameBuffer 已拉取服务的包信息
     * @param pkgNameInfo 包名映射信息
     * @param errCodeBuffer 拉取异常的包信息
     * @param modelChecker 本地物模型检查器
     * @param device 本地设备
     * @param switchBuffer 未打开开关的服务信息
     * @param failedPkgSet 拉取异常的service包名
     * @param latch 拉取服务信息计数
     * @param pkgName service包名
     */
    public static void startInitThread(
            LocalServiceInfoInitializerHelper helper,
            Set<String> allUpgradedPkgNames,
            boolean capabilityChanged,
            Set<String> bindFailedPkgNames,
            Map<String, Service> svcResultMap,
            StringBuffer pkgNameBuffer,
            Map<String, String> pkgNameInfo,
            StringBuffer errCodeBuffer,
            LocalModelChecker modelChecker,
            ManagedDevice device,
            StringBuffer switchBuffer,
            Set<String> failedPkgSet,
            CountDownLatch latch,
            String pkgName) {
        // Static entry point used by PkgInitConsumer. It forwards every argument unchanged to the
        // instance method.
        helper.startInitThreadInternal(allUpgradedPkgNames, capabilityChanged, bindFailedPkgNames, svcResultMap,
                pkgNameBuffer, pkgNameInfo, errCodeBuffer, modelChecker, device, switchBuffer, failedPkgSet, latch,
                pkgName);
    }

    /**
     * 从service服务端获取服务
     *
     * @param helper 本地服务信息初始化工具
     * @param pkgName service包名
     * @param allUpgradedPkgNames 升级之后的service包名
     * @param capabilityChanged 超级能力是否变更
     * @param bindFailedPkgNames 绑定失败的service包名
     * @param svcResultMap 最终的设备服务map
     * @param pkgNameBuffer 已拉取服务的包信息
     * @param pkgNameInfo 包名映射信息
     * @param errCodeBuffer 拉取异常的包信息
     * @param modelChecker 本地物模型检查器
     * @param device 本地设备
     * @param switchBuffer 未打开开关的服务信息
     * @param failedPkgSet 拉取异常的service包名
     * @param latch 拉取服务信息计数
     */
    public static void fetchAppServices(LocalServiceInfoInitializerHelper helper, String pkgName,
            Set<String> allUpgradedPkgNames, boolean capabilityChanged, Set<String> bindFailedPkgNames,
            Map<String, Service> svcResultMap, StringBuffer pkgNameBuffer, Map<String, String> pkgNameInfo,
            StringBuffer errCodeBuffer, LocalModelChecker modelChecker, ManagedDevice device,
            StringBuffer switchBuffer, Set<String> failedPkgSet, CountDownLatch latch) {
        // Runs on the per-package thread and forwards to fetchAppServicesInternal, which must
        // count the latch down.
        helper.fetchAppServicesInternal(pkgName, allUpgradedPkgNames, capabilityChanged, bindFailedPkgNames,
                svcResultMap, pkgNameBuffer, pkgNameInfo, errCodeBuffer, modelChecker, device, switchBuffer,
                failedPkgSet, latch);
    }

    /**
     * 从服务提供方获取默认服务信息
     *
     * @param helper 本地服务信息初始化工具
     * @param appSvcInfo 应用服务信息
     * @param errCodeBuffer 拉取异常的包信息
     * @param pkgNameInfo 包名映射信息
     * @param pkgName service包名
     * @param modelChecker 本地物模型检查器
     * @param device 本地设备
     * @param svcResultMap 最终的设备服务map
     * @param switchBuffer 未打开开关的服务信息
     * @param provider 服务提供方
     * @throws RemoteException 远程调用异常
     */
    public static void loadDefaultServices(LocalServiceInfoInitializerHelper helper, List<Service> appSvcInfo,
            StringBuffer errCodeBuffer, Map<String, String> pkgNameInfo, String pkgName,
            LocalModelChecker modelChecker, ManagedDevice device, Map<String, Service> svcResultMap,
            StringBuffer switchBuffer, IServiceProvider provider) throws RemoteException {
        // Called from the provider callback in fetchAppServicesInternal. A RemoteException
        // propagates back to that method's catch.
        helper.loadDefaultServicesInternal(appSvcInfo, errCodeBuffer, pkgNameInfo, pkgName, modelChecker, device,
                svcResultMap, switchBuffer, provider);
    }

    private void loadDefaultServicesInternal(List<Service> appSvcInfo, StringBuffer errCodeBuffer,
            Map<String, String> pkgNameInfo, String pkgName, LocalModelChecker modelChecker, ManagedDevice device,
            Map<String, Service> svcResultMap, StringBuffer switchBuffer, IServiceProvider provider)
            throws RemoteException {
        // Without a bound provider, nothing is recorded, not even an error entry.
        if (provider == null) {
            return;
        }
        // The provider turns the app's service info into default services. A null or empty answer
        // is logged into errCodeBuffer under the package's mapped name, or "*" when the package
        // has no mapping.
        List<Service> appSvcInitInfo = provider.getDefaultServices(appSvcInfo);
        if (appSvcInitInfo == null || appSvcInitInfo.isEmpty()) {
            buildString(errCodeBuffer, pkgNameInfo.getOrDefault(pkgName, "*"));
            DMLog.i(TAG, "invalid app svc init info from: " + pkgName);
            return;
        }
        DMLog.i(TAG, "pkgName:" + StringUtils.handlePkgName(pkgName) + ",appSvcInitInfo:" + appSvcInitInfo);
        // Services rejected by the model checker are skipped. Otherwise the properties are merged
        // into the service the device already holds for that id, or into a fresh Service with that
        // id, and the result is stored in the map under the id.
        appSvcInitInfo.forEach(service -> {
            if (!modelChecker.isSvcValid(service)) {
                return;
            }
            Service oriSvc = device.getServices()
                    .getOrDefault(service.getServiceId(), new Service(service.getServiceId()));
            saveAppSvcInfoToOriSvc(service, oriSvc);
            svcResultMap.put(oriSvc.getServiceId(), oriSvc);
            // Only services that carry a "switch" property can add an entry to switchBuffer.
            if (!service.getProperties().containsKey("switch")) {
                return;
            }
            Property switchP = service.getProperties().get("switch");
            // The index comes from the product model entry for this service id and labels the
            // switch entry.
            int index = modelChecker.getServiceModels().get(service.getServiceId()).getIndex();
            // A switch counts as off when its value is present and its string form differs from
            // "2". For example, index 5 with switch "1" appends "5-1".
            boolean isTurnOffThirdPartyService = (switchP.getPropertyValue() != null) && !SWITCH_STATUS_ON.equals(
                    switchP.getPropertyValue().toString()) && modelChecker.getServiceModels()
                    .containsKey(service.getServiceId());
            if (isTurnOffThirdPartyService) {
                buildString(switchBuffer, index + "-" + switchP.getPropertyValue().toString());
            }
        });
    }

    private void startInitThreadInternal(Set<String> allUpgradedPkgNames,
            boolean capabilityChanged, Set<String> bindFailedPkgNames, Map<String, Service> svcResultMap,
            StringBuffer pkgNameBuffer, Map<String, String> pkgNameInfo, StringBuffer errCodeBuffer,
            LocalModelChecker modelChecker, ManagedDevice device, StringBuffer switchBuffer,
            Set<String> failedPkgSet, CountDownLatch latch, String pkgName) {
        // The thread is named "DmInit-" plus the package name. It runs fetchAppServices, so the
        // latch is counted down on that thread, not here.
        new SafeThread("DmInit-" + pkgName, () -> fetchAppServices(this, pkgName, allUpgradedPkgNames,
                capabilityChanged, bindFailedPkgNames, svcResultMap, pkgNameBuffer, pkgNameInfo, errCodeBuffer,
                modelChecker, device, switchBuffer, failedPkgSet, latch))
                .start();
    }

    private void fetchAppServicesInternal(String pkgName, Set<String> allUpgradedPkgNames,
            boolean capabilityChanged, Set<String> bindFailedPkgNames, Map<String, Service> svcResultMap,
            StringBuffer pkgNameBuffer, Map<String, String> pkgNameInfo, StringBuffer errCodeBuffer,
            LocalModelChecker modelChecker, ManagedDevice device, StringBuffer switchBuffer,
            Set<String> failedPkgSet, CountDownLatch latch) {
        try {
            // The package name is passed with the upgraded set, the capability flag and the
            // previous bind failures. A null answer means the app supplied no service info.
            List<Service> appSvcInfo = serviceProviderHelper.getAppSvcInfo(pkgName, allUpgradedPkgNames,
                    capabilityChanged, bindFailedPkgNames);
            if (appSvcInfo == null) {
                DMLog.i(TAG, StringUtils.handlePkgName(pkgName) + ":appSvcInfo null");
                // With no info, the app's reset values are applied instead. The finally block
                // still counts the latch down after this return.
                saveAppResetSvcToRes(pkgName, svcResultMap);
                return;
            }
            // The package is recorded as fetched before its defaults are loaded. It can therefore
            // appear in both pkgNameBuffer and errCodeBuffer if the default load then fails.
            buildString(pkgNameBuffer, pkgNameInfo.getOrDefault(pkgName, "*"));
            serviceProviderHelper.runWithServiceProviderByPkgName(pkgName,
                    provider -> loadDefaultServices(this, appSvcInfo, errCodeBuffer, pkgNameInfo, pkgName,
                            modelChecker, device, svcResultMap, switchBuffer, provider));
        } catch (ExecutionException | InterruptedException | RemoteException exp) {
            // These failures, like the broader catch below, mark the package in failedPkgSet. The
            // caller later saves that set as bind failures.
            buildString(errCodeBuffer, pkgNameInfo.getOrDefault(pkgName, "*"));
            failedPkgSet.add(pkgName);
            DMLog.e(TAG, "call service provider catch exception:" + exp.getMessage());
        } catch (Exception exp) {
            // Any other exception is handled the same way; only the log text differs.
            buildString(errCodeBuffer, pkgNameInfo.getOrDefault(pkgName, "*"));
            failedPkgSet.add(pkgName);
            DMLog.e(TAG, "catch exp:" + exp.getMessage());
        } finally {
            // The count drops exactly once per thread on every path, including early returns and
            // exceptions. Without this, the caller's latch.await would never return.
            latch.countDown();
            DMLog.i(TAG, "cnt:" + latch.getCount() + ":" + StringUtils.handlePkgName(pkgName));
        }
    }

    /**
     * For each reset service of the package, writes each non-null property value onto the stored
     * local device's service and puts that service into the result map. Empty or null inputs at
     * any level are logged and skipped.
     */
    private void saveAppResetSvcToRes(String pkgName, Map<String, Service> resultServices) {
        if (TextUtils.isEmpty(pkgName)) {
            DMLog.e(TAG, "pkgName empty");
            return;
        }
        if (resultServices == null) {
            DMLog.e(TAG, "res null");
            return;
        }
        // Keyed by service id, and each value maps property ids to their reset values.
        Map<String, Map<String, Object>> resetSvcMaps = serviceProviderHelper.getAllAppResetSvc(pkgName);
        if ((resetSvcMaps == null) || resetSvcMaps.isEmpty()) {
            DMLog.e(TAG, "resetSvcs null");
            return;
        }
        // This uses the stored local device rather than the device handed to the thread, and stops
        // if it has no services.
        final ManagedDevice locDev = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (locDev == null || locDev.getServices() == null || locDev.getServices().isEmpty()) {
            DMLog.e(TAG, "invalid locDev");
            return;
        }
        for (Map.Entry<String, Map<String, Object>> entry : resetSvcMaps.entrySet()) {
            String svcId = entry.getKey();
            if (TextUtils.isEmpty(svcId)) {
                DMLog.e(TAG, "svcId empty");
                continue;
            }
            DMLog.i(TAG, "svcId:" + svcId);
            Map<String, Object> propMap = entry.getValue();
            if ((propMap == null) || propMap.isEmpty()) {
                DMLog.e(TAG, "propMap empty");
                continue;
            }
            // Reset values are applied only to services the local device already has; unknown ids
            // are skipped.
            Service servi = locDev.getServices().get(svcId);
            if (servi == null) {
                DMLog.e(TAG, "svc null");
                continue;
            }
            for (Map.Entry<String, Object> entry1 : entry.getValue().entrySet()) {
                String propId = entry1.getKey();
                if (TextUtils.isEmpty(propId)) {
                    DMLog.e(TAG, "propId empty");
                    continue;
                }
                Object obj = entry1.getValue();
                if (obj == null) {
                    DMLog.e(TAG, "obj null");
                    continue;
                }
                DMLog.i(TAG, "propId:" + propId);
                servi.setProperty(propId, new Property(propId, obj));
            }
            // The service is added even if every one of its properties was skipped, provided its
            // property map was non-empty.
            resultServices.put(svcId, servi);
        }
    }

    /**
     * Only properties that pass isPropertyValid are copied. Rejected ones leave the existing value
     * on oriService as it was.
     */
    private void saveAppSvcInfoToOriSvc(Service appService, Service oriService) {
        appService.getProperties().forEach((propId, property) -> {
            if (isPropertyValid(appService.getServiceId(), property)) {
                oriService.setProperty(propId, property);
            }
        });
    }

    /**
     * 清除应用版本并保存
     */
    public void clearAppVersionAndSave() {
        // Delegates to the service provider helper.
        serviceProviderHelper.clearAppVersionAndSave();
    }

    /**
     * 将物模型中属性的默认值初始化到本地设备属性上
     *
     * @param localUdid 本地设备nodeId
     * @param serviceModelMap key是ServiceId，value是属性列表
     */
    public void initDefaultValuesWithPropertyModel(String localUdid, Map<String, List<PropertyModel>>
            serviceModelMap) {
        // Returns without change if no device is stored under this node id.
        ManagedDevice locDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(localUdid);
        if (locDev == null) {
            DMLog.e(TAG, "locDev is null");
            return;
        }
        Map<String, Service> serviceMaps = locDev.getServices();
        serviceModelMap.keySet().forEach(serviceId -> {
            // A service missing from the device is created here and added to the map below.
            Service service = serviceMaps.getOrDefault(serviceId, new Service(serviceId));
            List<PropertyModel> propertyModels = serviceModelMap.getOrDefault(serviceId, Collections.emptyList());
            // Every property in the model is overwritten with its default value, including
            // properties that already held a value.
            propertyModels.forEach(propertyModel -> {
                String propertyId = propertyModel.getPropertyId();
                // 此处仅使用ID和值初始化Property
                service.setProperty(propertyId, new Property(propertyId, propertyModel.getDefaultValue()));
            });
            serviceMaps.put(serviceId, service);
        });
        // The whole service map, including newly created services, is written back through
        // DeviceInfoStorage.
        DeviceInfoStorage.updateServiceInfo(locDev.getUdid(), serviceMaps);
        DMLog.i(TAG, "propModelInit: finish");
    }

    /**
     * 服务提供方初始化完成后，从各应用拉取默认服务信息并更新到本地设备
     *
     * @param localUdid 本地设备nodeId
     * @param updateType 更新类型
     * @param context 上下文
     */
    public void initDefaultValuesWithSvcProvider(String localUdid, LocalDevicePropertyModelUpdateMessage.UpdateType
            updateType, Context context) {
        // The whole body is deferred until the service provider helper reports it is initialized.
        serviceProviderHelper.onInitialized(() -> {
            ManagedDevice locDev = DeviceInfoStorage.getDeviceByNodeIdWithoutClone(localUdid);
            // Without stored services on the local device, nothing is fetched, stored or reported.
            if (locDev == null || locDev.getServices() == null || locDev.getServices().isEmpty()) {
                DMLog.i(TAG, "svcProviderInit: invalid local dev");
                return;
            }
            Set<String> allLocalAppPkgNames = serviceProviderHelper.getAllAppPkgNames();
            Set<String> allUpgradedPkgNames = serviceProviderHelper.getAllVersionUpdatedPkgNames();
            DMLog.i(TAG, "pkgSize:" + allLocalAppPkgNames.size() + ",updated pkgsize:" + allUpgradedPkgNames.size());
            Map<String, Service> svcResultMap = new ConcurrentHashMap<>();
            // The latch starts at one count per package, and each package thread counts down once.
            // With zero packages, await returns at once and an empty map is written.
            CountDownLatch latch = new CountDownLatch(allLocalAppPkgNames.size());
            LocalModelChecker modelChecker = new LocalModelChecker();
            // init must complete before any thread starts, because isSvcValid reads the models it
            // loads.
            modelChecker.init();

            StringBuffer pkgNameBuffer = new StringBuffer("");
            StringBuffer errCodeBuffer = new StringBuffer("");
            StringBuffer switchBuffer = new StringBuffer("");

            // This is computed once and shared by every thread. The call also stores the new
            // level.
            boolean capabilityChanged = isSuperDeviceCapabilityChanged();
            Map<String, String> pkgNameInfo = serviceProviderHelper.getPkgNameInfo(context);
            // A concurrent set is used because package threads add to it at the same time.
            Set<String> failedPkgSet = ConcurrentHashMap.newKeySet();
            Set<String> bindFailedPkgNames = serviceProviderHelper.getBindFailedPkgNamesFromSp();
            // 每个包名启动一个线程并发拉取服务信息
            allLocalAppPkgNames.forEach(new PkgInitConsumer(this, allUpgradedPkgNames, capabilityChanged,
                    bindFailedPkgNames, svcResultMap, pkgNameBuffer, pkgNameInfo, errCodeBuffer, modelChecker,
                    locDev, switchBuffer, failedPkgSet, latch));
            try {
                // The map and the buffers are complete only after every package thread has counted
                // down.
                latch.await();
                DMLog.i(TAG, "res size:" + svcResultMap.size() + ",keySet: " + svcResultMap.keySet());
                // Packages that threw during this run are saved as the bind-failure record read on
                // the next run.
                serviceProviderHelper.saveBindFailedPkgNames2Sp(failedPkgSet);
                DeviceInfoStorage.updateServiceInfo(locDev.getUdid(), svcResultMap);
                List<ManagedDevice> redDevSvcList = DeviceInfoStorage.getRedDevices();
                List<ManagedDevice> greenDevSvcList = DeviceInfoStorage.getGreenDevices();
                // An upload is posted when there is more than one red device or any green device.
                // Each upload gets a newly generated report id.
                if (redDevSvcList.size() > 1 || !greenDevSvcList.isEmpty()) {
                    DMLog.i(TAG, "need report");
                    long reportId = PropertyUtils.generateReportId();
                    MessageCenter.getDefault().post(new ServiceUploadMessage(
                            DeviceUtils.getServicesToUpload(DeviceUtils.getLocalDevice().obtainAllService()), reportId
                            , "deviceManage", new ArrayList<>()));
                }
                DMLog.i(TAG, "svcProviderInit: finish");
            } catch (InterruptedException e) {
                // If the wait is interrupted, storage updates and the upload are skipped, but the
                // finally report still runs.
                DMLog.i(TAG, "svcProviderInit catch an exception:" + e.getMessage());
            } finally {
                // The fetched, failed and switched-off entries are reported whether or not the
                // wait completed.
                FaultReporter.reportLaunchServiceInfo(String.format("pkgName:%s, errCode:%s, switch:%s", pkgNameBuffer,
                        errCodeBuffer, switchBuffer));
            }
        });
    }

    /**
     * 加载应用版本并保存
     */
    public void loadAppVersionAndSave() {
        serviceProviderHelper.loadAppVersionAndSave();
    }

    /**
     * 启动服务提供方管理
     */
    public void start() {
        serviceProviderHelper.start();
    }

    /**
     * 本地设备物模型检查器
     */
    public static class LocalModelChecker {
        /**
         * Service models keyed by service id. This stays null when no local product model is
         * available.
         */
        private Map<String, ServiceModel> serviceModels;

        /**
         * Service ids of the local model, as supplied by DeviceUtils.
         */
        private List<String> svcIdsOnModel;

        private LocalModelChecker() {
        }

        private Map<String, ServiceModel> getServiceModels() {
            return serviceModels;
        }

        /**
         * LocalModelChecker初始化
         */
        private void init() {
            // Must run before isSvcValid, which relies on both fields.
            ProductModel localDevModel = DeviceUtils.getLocalDevProductModel();
            svcIdsOnModel = DeviceUtils.getSvcIdsOnModel();
            if (localDevModel != null) {
                serviceModels = CollectionUtil.getMap(localDevModel.getServiceModelList(), ServiceModel::getServiceId);
            }
        }

        /**
         * service是否合法
         *
         * @param service service
         * @return boolean
         */
        private boolean isSvcValid(Service service) {
            if ((service == null || TextUtils.isEmpty(service.getServiceId()))) {
                DMLog.e(TAG, "isSvcValid: service is null or serviceId is empty");
                return false;
            }
            String serviceId = service.getServiceId();
            // These two ids are accepted without any model or property check.
            if ("deviceInfo".equals(serviceId) || "baseInfo".equals(serviceId)) {
                return true;
            }
            if (!svcIdsOnModel.contains(serviceId)) {
                DMLog.e(TAG, "isSvcValid: do not find this serviceId in local dev model: " + serviceId);
                return false;
            }
            Map<String, Property> propertyMap = service.getProperties();
            if (propertyMap == null || propertyMap.isEmpty()) {
                DMLog.e(TAG, "isSvcValid: properties is null or empty");
                return false;
            }
            if (serviceModels == null) {
                DMLog.e(TAG, "isSvcValid: service models is null.");
                return false;
            }
            // A service listed in svcIdsOnModel but absent from serviceModels is still rejected
            // here.
            ServiceModel svcModel = serviceModels.get(serviceId);
            if (svcModel == null) {
                DMLog.e(TAG, "isSvcValid: svcModel is null");
                return false;
            }
            List<String> propertyIdsOnModel = svcModel.getPropertyModelList()
                    .stream()
                    .map(PropertyModel::getPropertyId)
                    .collect(Collectors.toList());
            // Property ids missing from the model are reported as runtime faults but do not reject
            // the service. Such properties are filtered later by isPropertyValid.
            Iterator<String> propIdIter = propertyMap.keySet().iterator();
            while (propIdIter.hasNext()) {
                String propertyId = propIdIter.next();
                if (!propertyIdsOnModel.contains(propertyId)) {
                    DMLog.e(TAG, "invalid propId:" + propertyId);
                    FaultReporter.reportRuntimeFault(new FaultInfo.Builder()
                            .setModuleName("LocalServiceInfoInitializerHelper")
                            .setFunctionName("isSvcValid")
                            .setErrorDesc("svcId: " + serviceId + ", invPropId: " + propertyId)
                            .build());
                }
            }
            return true;
        }
    }
}
