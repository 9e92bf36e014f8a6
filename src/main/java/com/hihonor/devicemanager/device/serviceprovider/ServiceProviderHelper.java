/*
 * Maps device-profile service ids to the installed apps that provide them, and binds to those
 * apps' services on demand. start() waits for the disclaimer and then queues init() on
 * safeHandler. init() builds svcIdToAppName and appNameToSvcIds from each whitelisted package's
 * manifest meta-data, keeping only service ids on the local model, and collects per-app reset
 * values. It then resets stored services whose provider has gone since the last saved snapshot,
 * saves the new snapshot, and runs any callback parked by onInitialized(). The
 * runWithServiceProvider methods resolve a package, bind to its service, hand the binder proxy to
 * a consumer, and unbind.
 */
package com.hihonor.devicemanager.device.serviceprovider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.clouddevicemanager.utils.CommonUtils;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.ProductModel;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.PropertyModel;
import com.hihonor.devicemanager.Service;
import com.hihonor.devicemanager.ServiceModel;
import com.hihonor.devicemanager.device.DeviceInfoStorage;
import com.hihonor.devicemanager.device.IServiceProvider;
import com.hihonor.devicemanager.utils.AuthorityUtils;
import com.hihonor.devicemanager.utils.CollectionUtil;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DataValidUtils;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.Disclaimer;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.SafeHandler;
import com.hihonor.devicemanager.utils.SharedPreferenceUtils;
import com.hihonor.devicemanager.utils.SimpleSettableFuture;
import com.hihonor.devicemanager.utils.StringUtils;
import com.hihonor.devicemanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProviderHelper {
    private static final String TAG = "SPHelper";

    private static final String SERVICE_PKG_NAME_INDEX_JSON = "service_pkg_name_index.json";

    /**
     * Package that is always registered as provider of "deviceInfo" and "wakeupService", even
     * without any manifest meta-data.
     */
    private static final String PKG_NAME_ICONNECT = "com.hihonor.iconnect";
    /**
     * Intent action a provider app's service must declare so that createImplicitIntent can resolve
     * it.
     */
    private static final String SVC_ACTION = "com.hihonor.devicemanager.DEVICE_PROFILE";
    /**
     * Manifest meta-data key whose string value is a JSON object with a "providedServices" array
     * of service ids.
     */
    private static final String SVC_META_DATA = "com.hihonor.devicemanager.META_DATA";
    /**
     * Manifest meta-data key whose string value is a JSON object with a "serviceList" array of
     * per-service reset property values.
     */
    private static final String SVC_RESET_META_DATA = "com.hihonor.devicemanager.META_DATA_SERVICE_RESET";
    /**
     * Used both as the SharedPreferences file name and as the key of the string set stored in it.
     */
    private static final String BIND_FAILED_PKG_NAME_SP = "bindFailedPkgNameSp";
    private static final String CONTROL_CENTER_SVC_ID = "DccControlCenterV2";
    private static final String PKG_NAME_KEY = "packageName";
    private static final String VERSION_PROP_ID = "version";
    private static final String SWITCH_PROP_ID = "switch";
    /**
     * Bind timeout in seconds; the retry in runWithServiceProviderByPkgName waits half of it, 10 /
     * 2 = 5 seconds.
     */
    private final int WAIT_FOR_SERVICE_CONNECT = 10;

    /**
     * pkgName -> svcId -> propId -> reset value, filled only through savePkgNameToResetSvcId after
     * type checks against the service model.
     */
    private final Map<String, Map<String, Map<String, Object>>> appNameToResetSvcIds = new HashMap<>();

    // key:svcId
    private final Map<String, String> svcIdToAppName = new HashMap<>();

    // key:appName
    private final Map<String, List<String>> appNameToSvcIds = new HashMap<>();

    private final Context context;

    private final AppVersionInfoStorage appVersionInfoStorage;

    private final AppNameToSvcIdsInfoStorage appNameToSvcIdsInfoStorage;

    /**
     * Holds the package names that callers report as failed binds, so they survive process
     * restarts.
     */
    private final SharedPreferenceUtils bindFailedPkgNameSP;

    /**
     * Guards afterInitialized, which is written by onInitialized and read and cleared by the init
     * task.
     */
    private final Object lock = new Object();

    /**
     * Set to true by the init task after the maps are built, and reset by stop() so that a later
     * init rebuilds them.
     */
    private final AtomicBoolean hasInitialized = new AtomicBoolean(false);

    private final SafeHandler safeHandler;

    /**
     * At most one pending callback is kept; a second onInitialized call before init finishes
     * replaces the first.
     */
    private Runnable afterInitialized;

    /**
     * The handler is created here but is not started until start(), so init() cannot run earlier.
     */
    public ServiceProviderHelper(Context context) {
        this.safeHandler = new SafeHandler("ServiceProviderHelper");
        this.context = context;
        appVersionInfoStorage = new AppVersionInfoStorage(context);
        appNameToSvcIdsInfoStorage = new AppNameToSvcIdsInfoStorage(context);
        bindFailedPkgNameSP = new SharedPreferenceUtils(context, BIND_FAILED_PKG_NAME_SP);
    }

    /**
     * Resolves the package's service, binds, and blocks the calling thread until
     * onServiceConnected completes the future or maxWaitSeconds pass. When the package has no
     * matching service, the consumer gets null instead of a proxy and nothing is bound.
     */
    private void bindBusinessByPkgName(String pkgName, ConsumerWithRemoteException<IServiceProvider> consumer,
            int maxWaitSeconds) throws RemoteException {
        SimpleSettableFuture<IServiceProvider> futureResult;
        futureResult = new SimpleSettableFuture<>();
        ServiceProviderHelper.InnerServiceConnection mInnerServiceConnection =
                new ServiceProviderHelper.InnerServiceConnection(futureResult);
        Intent intent = createImplicitIntent(pkgName);
        if (intent == null) {
            DMLog.w(TAG, "service from:" + pkgName + " not found");
            consumer.accept(null);
            return;
        }
        context.bindService(intent, mInnerServiceConnection, Context.BIND_AUTO_CREATE);
        DMLog.i(TAG, "Bf:" + StringUtils.handlePkgName(pkgName));
        // getOrThrow blocks until the connection sets the proxy; on timeout or failure it throws,
        // so the consumer and the unbind below are skipped.
        IServiceProvider deviceInfoProvider = futureResult.getOrThrow(maxWaitSeconds, TimeUnit.SECONDS);
        consumer.accept(deviceInfoProvider);
        DMLog.i(TAG, "Af:" + StringUtils.handlePkgName(pkgName));
        // Unbinding comes only after the consumer returns, so all binder calls the consumer makes
        // happen while the connection is held.
        context.unbindService(mInnerServiceConnection);
    }

    /**
     * Empties only the two service-id maps; reset values and the stored snapshots are left as they
     * are.
     */
    private void clear() {
        svcIdToAppName.clear();
        appNameToSvcIds.clear();
    }

    /**
     * Returns an explicit intent for the package's SVC_ACTION service, or null when there is no
     * PackageManager, the name is empty or null, or nothing resolves.
     */
    @Nullable
    private Intent createImplicitIntent(String pkgName) {
        PackageManager mPackageManager = context.getPackageManager();
        if (mPackageManager == null || TextUtils.isEmpty(pkgName)) {
            return null;
        }
        Intent intent = new Intent(SVC_ACTION);
        intent.setPackage(pkgName);
        // Resolution is limited to the given package by setPackage above; MATCH_ALL includes
        // components a default query would leave out.
        ResolveInfo resolveInfo = mPackageManager.resolveService(intent, PackageManager.MATCH_ALL);
        if (resolveInfo == null) {
            return null;
        }
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        // The resolved component is set explicitly so that bindService targets exactly that
        // service class.
        ComponentName component = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        intent.setComponent(component);
        return intent;
    }

    /**
     * Reads the package's SVC_META_DATA string and returns its service ids; a missing package,
     * missing meta-data or a non-string value gives an empty list.
     */
    private List<String> findProvidedServices(String pkgName) {
        List<String> psList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return psList;
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return psList;
            }
            // Only a String value is parsed; a meta-data value of any other type is ignored.
            if (applicationInfo.metaData != null && applicationInfo.metaData.get(SVC_META_DATA) instanceof String) {
                String jsonData = (String) applicationInfo.metaData.get(SVC_META_DATA);
                psList.addAll(getProvidedServiceIdsFromJson(jsonData));
            }
        } catch (RuntimeException | PackageManager.NameNotFoundException e) {
            DMLog.e(TAG, "findProvidedServices: pkg name not found: " + pkgName);
        }
        return psList;
    }

    /**
     * Same lookup as findProvidedServices but for SVC_RESET_META_DATA, returning svcId -> propId
     * -> value, or an empty map on any failure.
     */
    private Map<String, Map<String, Object>> findResetServices(String pkgName) {
        Map<String, Map<String, Object>> pkgNameToResetSvcList = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "packageManager null");
            return pkgNameToResetSvcList;
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName,
                    PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return pkgNameToResetSvcList;
            }
            if (applicationInfo.metaData != null
                    && applicationInfo.metaData.get(SVC_RESET_META_DATA) instanceof String) {
                String jsonData = (String) applicationInfo.metaData.get(SVC_RESET_META_DATA);
                pkgNameToResetSvcList = getResetServicesFromJson(jsonData);
            }
        } catch (RuntimeException | PackageManager.NameNotFoundException e) {
            DMLog.e(TAG, "findResetServices: catch:" + e.getMessage());
        }
        return pkgNameToResetSvcList;
    }

    /**
     * Returns the model's service ids that were in the snapshot saved by the previous run but have
     * no provider now. It must run after initSvcIdToPkgNameMap fills svcIdToAppName and before
     * clearAndSave overwrites the snapshot.
     */
    private Set<String> findSvcIdsWithoutApp() {
        Set<String> svcIdsAf = new HashSet<>();
        List<String> allSvcIdsOnModel = DeviceUtils.getSvcIdsOnModel();
        if (allSvcIdsOnModel.isEmpty()) {
            DMLog.e(TAG, "findSvcIdsWithoutApp: svcIds on model is empty, model not ready yet");
            return svcIdsAf;
        }
        // Snapshot written by appNameToSvcIdsInfoStorage.clearAndSave at the end of the previous
        // init.
        Set<String> svcIdsBf = appNameToSvcIdsInfoStorage.readSvcIds();
        DMLog.i(TAG, "svcIdsBf:" + svcIdsBf);
        // Example: snapshot {a, b}, model {a, b, c}, svcIdToAppName holds only a; b is returned,
        // and c is not, because it was never in the snapshot.
        allSvcIdsOnModel.forEach(svcId -> {
            if (isNoMoreHaveSvcProvider(svcId, svcIdsBf)) {
                svcIdsAf.add(svcId);
            }
        });
        return svcIdsAf;
    }

    /**
     * Returns the first non-null property model whose id is "packageName", or null when the
     * service model has none.
     */
    private PropertyModel getPkgNamePropertyModel(ServiceModel serviceModel) {
        return serviceModel.getPropertyModelList().stream().filter(p -> {
            if (p == null) {
                return false;
            }
            return PKG_NAME_KEY.equals(p.getPropertyId());
        }).findFirst().orElse(null);
    }

    /**
     * Example: {"providedServices":["x", 3, "y"]} gives ["x", "y"]; non-string entries are
     * dropped.
     */
    private List<String> getProvidedServiceIdsFromJson(String jsonData) {
        List<String> providedServices = new ArrayList<>();
        Map<String, Object> jsonMap = JsonUtils.readMapFromJson(jsonData);
        Object objPs = jsonMap.get("providedServices");
        // Anything other than a List under "providedServices", including a missing key, yields an
        // empty list.
        if (!(objPs instanceof List)) {
            return providedServices;
        }

        List<?> list = (List<?>) objPs;
        list.forEach(psName -> {
            if (psName instanceof String) {
                providedServices.add((String) psName);
            }
        });

        return providedServices;
    }

    /**
     * Expected shape: {"serviceList":[{"svcA":{"p1":1,"p2":"s"}}, ...]}, which becomes
     * {svcA:{p1:1, p2:"s"}}. A missing "serviceList" makes getJSONArray throw, which ends in an
     * empty map.
     */
    private Map<String, Map<String, Object>> getResetServicesFromJson(String jsonData) {
        Map<String, Map<String, Object>> pkgNameToResetSvcList = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray serviceList = jsonObject.getJSONArray("serviceList");
            if (serviceList == null || serviceList.length() == 0) {
                DMLog.e(TAG, "serviceList null");
                return pkgNameToResetSvcList;
            }
            for (int i = 0; i < serviceList.length(); i++) {
                JSONObject service = serviceList.getJSONObject(i);
                if (service == null) {
                    DMLog.e(TAG, "service null");
                    continue;
                }
                // Only the first key of each array element is read as the service name; further
                // keys in the same element are ignored.
                String serviceName = service.keys().next();
                if (TextUtils.isEmpty(serviceName)) {
                    DMLog.e(TAG, "serviceName empty");
                    continue;
                }
                JSONObject serviceDetailsObj = service.getJSONObject(serviceName);
                if (serviceDetailsObj == null) {
                    DMLog.e(TAG, "serviceDetails null");
                    continue;
                }
                Map<String, Object> serviceDetailsMap = new HashMap<>();
                Iterator<String> keys = serviceDetailsObj.keys();
                while (keys.hasNext()) {
                    String propId = keys.next();
                    Object propValue = serviceDetailsObj.get(propId);
                    // Pairs with an empty property id or a null value are skipped here; type
                    // checks come later in savePkgNameToResetSvcId.
                    if (!TextUtils.isEmpty(propId) && propValue != null) {
                        serviceDetailsMap.put(propId, propValue);
                    }
                }
                // A service with no usable properties is left out, so every returned entry has at
                // least one value.
                if (!serviceDetailsMap.isEmpty()) {
                    pkgNameToResetSvcList.put(serviceName, serviceDetailsMap);
                }
            }
        } catch (JSONException e) {
            // A JSONException part-way through the loop returns the services parsed before it.
            DMLog.e(TAG, "catch e:" + e.getMessage());
        }
        return pkgNameToResetSvcList;
    }

    /**
     * Queues the whole build on safeHandler. The pending callback is run and cleared after
     * hasInitialized is set, so a callback registered while the task runs is either run here or
     * run directly by onInitialized.
     */
    private void init() {
        safeHandler.run(() -> {
            DMLog.i(TAG, "hasInited:" + hasInitialized.get());
            // The maps are rebuilt only on the first run after construction or after stop(); later
            // runs only flush the pending callback.
            if (!hasInitialized.get()) {
                initSvcIdToPkgNameMap();
                DMLog.i(TAG, "appNameToSvcIds: " + appNameToSvcIds);
                Set<String> pkgNames = appNameToSvcIds.keySet();
                // Version info is read for exactly the package names that provide at least one
                // service.
                appVersionInfoStorage.readAppVersionAndSave(pkgNames);
                Set<String> unExistSvcIds = findSvcIdsWithoutApp();
                DMLog.i(TAG, "svcIdsNow:" + unExistSvcIds);
                resetServiceInfoWhenAppNotFound(unExistSvcIds);
                // The new snapshot replaces the old one only after the missing services have been
                // reset, because findSvcIdsWithoutApp compares against the old one.
                appNameToSvcIdsInfoStorage.clearAndSave(appNameToSvcIds);
            }
            // Set even when the if block was skipped, which is harmless because it is already true
            // then.
            hasInitialized.set(true);

            // run 'something' if register start
            synchronized (lock) {
                if (afterInitialized != null) {
                    DMLog.i(TAG, "afterInitialized run");
                    afterInitialized.run();
                    afterInitialized = null;
                }
            }
        });
    }

    /**
     * Registers the fixed iConnect services first, then scans installed packages against the asset
     * whitelist. Each declared service id that exists on the local model is added to both maps,
     * and each package's reset values are collected.
     */
    private void initSvcIdToPkgNameMap() {
        saveSvcIdToPkgName("wakeupService", PKG_NAME_ICONNECT);
        saveSvcIdToPkgName("deviceInfo", PKG_NAME_ICONNECT);
        savePkgNameToSvcId(PKG_NAME_ICONNECT, "deviceInfo");
        savePkgNameToSvcId(PKG_NAME_ICONNECT, "wakeupService");
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            DMLog.e(TAG, "initSvcIdToPkgNameMap: package manager is null");
            return;
        }
        List<PackageInfo> pkgs = packageManager.getInstalledPackages(0);
        if (pkgs == null || pkgs.isEmpty()) {
            DMLog.e(TAG, "initSvcIdToPkgNameMap: invalid installed pkg list");
            return;
        }
        // getPkgNameInfo returns an empty map when the asset is missing or unparsable; the
        // containsKey test then rejects every package, leaving only the iConnect entries.
        Map<String, String> pkgNameWhitelist = getPkgNameInfo(context);
        pkgs.forEach(p -> {
            String pkgName = p.packageName;
            if (pkgNameWhitelist != null && !pkgNameWhitelist.containsKey(pkgName)) {
                return;
            }
            DMLog.i(TAG, StringUtils.handlePkgName(pkgName) + " in whiteList");
            List<String> providedSvcList = findProvidedServices(pkgName);
            if (providedSvcList == null || providedSvcList.isEmpty()) {
                DMLog.e(TAG, "providedServices null");
                return;
            }
            providedSvcList.forEach(svcId -> {
                // Ids not on the local model are dropped, so a maintainer adding a service must
                // add it to the model as well.
                if (DeviceUtils.getSvcIdsOnModel().contains(svcId)) {
                    savePkgNameToSvcId(pkgName, svcId);
                    saveSvcIdToPkgName(svcId, pkgName);
                }
            });
            // Reset values are read only for packages that declared at least one provided service.
            Map<String, Map<String, Object>> resetSvcList = findResetServices(pkgName);
            if (resetSvcList == null || resetSvcList.isEmpty()) {
                return;
            }
            DMLog.i(TAG, "pkgName:" + StringUtils.handlePkgName(pkgName) + ",resetSvcs size:"
                    + resetSvcList.size());
            for (Map.Entry<String, Map<String, Object>> resetSvcEntry : resetSvcList.entrySet()) {
                String svcId = resetSvcEntry.getKey();
                if (TextUtils.isEmpty(svcId)) {
                    DMLog.e(TAG, "svcId empty");
                    continue;
                }
                // A reset entry is accepted only for a service the same package lists in
                // providedServices; the model check happens later in savePkgNameToResetSvcId.
                if (!providedSvcList.contains(svcId)) {
                    DMLog.w(TAG, "svc:" + svcId + " not in providedServices");
                    continue;
                }
                Map<String, Object> resetPropMap = resetSvcEntry.getValue();
                if (resetPropMap == null || resetPropMap.isEmpty()) {
                    DMLog.e(TAG, "resetPropMap empty");
                    continue;
                }
                savePkgNameToResetSvcId(pkgName, svcId, resetPropMap);
            }
        });
    }

    /**
     * Builds the same maps from the local product model instead of the package scan. Each service
     * model's "packageName" default value, when it is a non-empty string, names the providing app.
     */
    private void initSvcIdToPkgNameMapWithModel() {
        saveSvcIdToPkgName("wakeupService", PKG_NAME_ICONNECT);
        saveSvcIdToPkgName("deviceInfo", PKG_NAME_ICONNECT);
        savePkgNameToSvcId(PKG_NAME_ICONNECT, "deviceInfo");
        savePkgNameToSvcId(PKG_NAME_ICONNECT, "wakeupService");
        ProductModel productModel = DeviceUtils.getLocalDevProductModel();
        if (productModel == null) {
            DMLog.e(TAG, "initSvcIdToPkgNameMap: local dev prod model is null");
            return;
        }
        // Null service models and ids rejected by DataValidUtils are skipped without stopping the
        // loop.
        productModel.getServiceModelList().stream().forEach(s -> {
            if (s == null) {
                return;
            }
            String svcId = s.getServiceId();
            if (!DataValidUtils.isServiceIdValid(svcId)) {
                DMLog.e(TAG, "invalid svcId: " + svcId);
                return;
            }
            PropertyModel pkgNamePropertyModel = getPkgNamePropertyModel(s);
            if (pkgNamePropertyModel == null) {
                return;
            }
            // Non-string default values are ignored, so such a service gets no provider entry.
            Object pkgNameObj = pkgNamePropertyModel.getDefaultValue();
            if (pkgNameObj instanceof String) {
                String pkgName = (String) pkgNameObj;
                if (TextUtils.isEmpty(pkgName)) {
                    return;
                }
                saveSvcIdToPkgName(svcId, pkgName);
                savePkgNameToSvcId(pkgName, svcId);
            }
        });
    }

    /**
     * True only when the id was provided in the previous snapshot and no current package provides
     * it.
     */
    private boolean isNoMoreHaveSvcProvider(String svcId, Set<String> svcIdsBf) {
        return svcIdsBf.contains(svcId) && !svcIdToAppName.containsKey(svcId);
    }

    /**
     * Returns true when the model's default value differs from the stored value: "version" as
     * strings for the control-center service, "switch" as integers for all others. A missing
     * property or a mismatched type on either side gives false.
     */
    private boolean isPkgInited(Service svcStor, ServiceModel serviceModel) {
        boolean hasChange = false;
        // Collectors.toMap throws IllegalStateException if two property models share an id, so ids
        // must be unique within a service model.
        Map<String, PropertyModel> pModelMap = serviceModel.getPropertyModelList().stream()
                .collect(Collectors.toMap(PropertyModel::getPropertyId, data -> data));
        if (pModelMap == null) {
            return false;
        }
        // Example: model "version" "2", stored "1" gives true; stored "2" gives false.
        if (CONTROL_CENTER_SVC_ID.equals(svcStor.getServiceId())) {
            if (pModelMap.get(VERSION_PROP_ID) != null
                    && pModelMap.get(VERSION_PROP_ID).getDefaultValue() instanceof String) {
                String prop = (String) pModelMap.get(VERSION_PROP_ID).getDefaultValue();
                Property property = svcStor.obtainProperty(VERSION_PROP_ID);
                if (property != null && property.getPropertyValue() instanceof String) {
                    String storedVersion = (String) property.getPropertyValue();
                    hasChange = !prop.equals(storedVersion);
                    if (hasChange) {
                        DMLog.i(TAG, "DCC model:" + prop + ",stor:" + storedVersion);
                    }
                }
            }
        } else {
            // Example: model "switch" 1, stored 0 gives true; a stored value that is not an
            // Integer gives false.
            if (pModelMap.get(SWITCH_PROP_ID) != null
                    && pModelMap.get(SWITCH_PROP_ID).getDefaultValue() instanceof Integer) {
                int prop = (int) pModelMap.get(SWITCH_PROP_ID).getDefaultValue();
                Property property = svcStor.obtainProperty(SWITCH_PROP_ID);
                if (property != null && property.getPropertyValue() instanceof Integer) {
                    int storedVal = (int) property.getPropertyValue();
                    hasChange = prop != storedVal;
                    if (hasChange) {
                        DMLog.i(TAG, "svcId:" + svcStor.getServiceId() + ",model:" + prop + ",stor:" + storedVal);
                    }
                }
            }
        }
        return hasChange;
    }

    /**
     * The only gate before binding: the package must pass AuthorityUtils.isPkgPlatformPermission.
     */
    private boolean isPkgNameValid(String pkgName) {
        if (!AuthorityUtils.isPkgPlatformPermission(context, pkgName)) {
            DMLog.e(TAG, "isPkgNameValid: not permission, pkgName: " + pkgName);
            return false;
        }
        return true;
    }

    /**
     * Replaces each given service on the local device with the model's default service, in one
     * updateServiceInfo call. Ids without a model default are skipped.
     */
    private void resetServiceInfoWhenAppNotFound(Set<String> unExistSvcIds) {
        if (unExistSvcIds == null || unExistSvcIds.isEmpty()) {
            return;
        }
        // The local device is read without cloning; it is used here only for its udid and a check
        // that it already has services.
        ManagedDevice currentDevice = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (currentDevice == null
                || currentDevice.getServices() == null
                || currentDevice.getServices().isEmpty()) {
            DMLog.e(TAG, "resetServiceInfoWhenAppNotFound: invalid local dev");
            return;
        }
        Map<String, Service> svcList = new HashMap<>();
        unExistSvcIds.forEach((svcId) -> {
            Service svc = DeviceUtils.getLocalDevDefaultSvc(svcId);
            if (svc == null) {
                DMLog.e(TAG, "resetServiceInfoWhenAppNotFound: "
                        + "not get default svc from model, svcId: " + svcId);
                return;
            }
            DMLog.i(TAG, "resetServiceInfoWhenAppNotFound: svcId: " + svcId
                    + ", propertyList size: " + svc.getProperties().size());
            svcList.put(svcId, svc);
        });
        // Called even when every id was skipped, in which case the map passed is empty.
        DeviceInfoStorage.updateServiceInfo(currentDevice.getUdid(), svcList);
    }

    /**
     * Keeps only reset values whose property exists on the service model with a matching type:
     * "int" needs an Integer, "string" needs a String. Other model types are always rejected.
     */
    private void savePkgNameToResetSvcId(String pkgName, String svcId,
            Map<String, Object> resetPropMap) {
        if (TextUtils.isEmpty(pkgName)) {
            DMLog.e(TAG, "pkgName empty");
            return;
        }
        ServiceModel serviceModel = DeviceUtils.getLocalDevServiceModel(svcId);
        if (serviceModel == null) {
            DMLog.e(TAG, svcId + " model null");
            return;
        }
        Map<String, Object> validResetPropMap = new HashMap<>();
        // Property models keyed by id, used to check each reset property against the model.
        Map<String, PropertyModel> propertyModelMap = CollectionUtil.getMap(
                serviceModel.getPropertyModelList(), PropertyModel::getPropertyId);
        for (Map.Entry<String, Object> resetPropEntry : resetPropMap.entrySet()) {
            String propId = resetPropEntry.getKey();
            if (TextUtils.isEmpty(propId)) {
                DMLog.e(TAG, "propId empty");
                continue;
            }
            Object propValue = resetPropEntry.getValue();
            if (propValue == null) {
                DMLog.e(TAG, "propId:" + propId + " value null");
                continue;
            }
            if (!propertyModelMap.containsKey(propId)) {
                DMLog.e(TAG, "propId:" + propId + " not in model");
                continue;
            }
            PropertyModel propertyModel = propertyModelMap.get(propId);
            if (propertyModel == null) {
                DMLog.e(TAG, "propId:" + propId + " propertyModel null");
                continue;
            }
            String type = propertyModel.getType();
            // Example: model type "int" with value 1 is kept; value "1" for the same property is
            // dropped as a type error.
            if ("int".equals(type) && (propValue instanceof Integer)) {
                validResetPropMap.put(propId, propValue);
            } else if ("string".equals(type) && (propValue instanceof String)) {
                validResetPropMap.put(propId, propValue);
            } else {
                DMLog.e(TAG, "propId:" + propId + " type error");
            }
        }
        // Nothing is recorded when no property survives validation.
        if (validResetPropMap.isEmpty()) {
            DMLog.e(TAG, "validPropMap empty");
            return;
        }
        // The first valid entry for a package and service wins; later ones for the same pair are
        // ignored.
        Map<String, Map<String, Object>> pkgNameToResetSvcs
                = appNameToResetSvcIds.getOrDefault(pkgName, null);
        if (pkgNameToResetSvcs == null) {
            Map<String, Map<String, Object>> nRSvcList = new HashMap<>();
            nRSvcList.put(svcId, validResetPropMap);
            appNameToResetSvcIds.put(pkgName, nRSvcList);
        } else {
            if (!pkgNameToResetSvcs.containsKey(svcId)) {
                pkgNameToResetSvcs.put(svcId, validResetPropMap);
            }
        }
    }

    /**
     * Adds svcId to the package's list once; duplicates are not added, and the list keeps
     * insertion order.
     */
    private void savePkgNameToSvcId(String pkgName, String svcId) {
        List<String> nSvcList = appNameToSvcIds.getOrDefault(pkgName, null);
        if (nSvcList == null) {
            nSvcList = new ArrayList<>();
            nSvcList.add(svcId);
            appNameToSvcIds.put(pkgName, nSvcList);
        } else {
            if (!nSvcList.contains(svcId)) {
                nSvcList.add(svcId);
            }
        }
    }

    /**
     * Later calls overwrite earlier ones, so when two packages declare one service id, the package
     * scanned last becomes its provider.
     */
    private void saveSvcIdToPkgName(String svcId, String pkgName) {
        svcIdToAppName.put(svcId, pkgName);
    }

    public void clearAppVersionAndSave() {
        appVersionInfoStorage.clearAppVersionAndSave();
    }

    /**
     * Returns the map's live key set, so it reflects later rebuilds and clear().
     */
    public Set<String> getAllAppPkgNames() {
        return appNameToSvcIds.keySet();
    }

    /**
     * Returns the stored inner map for a known package, otherwise a new empty map.
     */
    public Map<String, Map<String, Object>> getAllAppResetSvc(String pkgName) {
        if (!TextUtils.isEmpty(pkgName) && appNameToResetSvcIds.containsKey(pkgName)) {
            return appNameToResetSvcIds.get(pkgName);
        }
        return new HashMap<>();
    }

    public Set<String> getAllVersionUpdatedPkgNames() {
        return appVersionInfoStorage.getVersionUpdatedPkgNames();
    }

    /**
     * Returns the locally stored services of appName that pass the filter. Early exits return an
     * empty list, but if no service passes, null is returned.
     */
    public List<Service> getAppSvcInfo(String appName, Set<String> cdaInstalledPkgList, boolean isAllPkg,
            Set<String> pkgNameSet) {
        List<Service> svcStorList = new ArrayList<>();
        if (!appNameToSvcIds.containsKey(appName)) {
            DMLog.e(TAG, "invalid pkgName:" + StringUtils.handlePkgName(appName));
            return svcStorList;
        }

        List<String> svcIdList = appNameToSvcIds.getOrDefault(appName, null);
        if (svcIdList == null || svcIdList.isEmpty()) {
            DMLog.e(TAG, "svcList null:" + StringUtils.handlePkgName(appName));
            return svcStorList;
        }
        ManagedDevice localDevWithoutClone = DeviceInfoStorage.getLocalDeviceWithoutClone();
        if (localDevWithoutClone == null || localDevWithoutClone.getServices() == null
                || localDevWithoutClone.getServices().isEmpty()) {
            DMLog.e(TAG, "invalid locDev:" + StringUtils.handlePkgName(appName));
            return svcStorList;
        }
        Map<String, Service> servicesMap = localDevWithoutClone.getServices();
        for (String svcId : svcIdList) {
            Service svcStor = servicesMap.get(svcId);
            if (svcStor == null) {
                DMLog.e(TAG, "stor svc null:" + svcId);
                continue;
            }
            // When isAllPkg is true, every stored service of the app is included without the
            // checks below.
            if (isAllPkg) {
                // 全量首次不过滤
                svcStorList.add(svcStor);
                continue;
            }
            if (cdaInstalledPkgList.contains(appName)) {
                // 当前已安装应用
                svcStorList.add(svcStor);
                continue;
            }
            if (PKG_NAME_ICONNECT.equals(appName)) {
                // 模拟pkg:iConnect
                svcStorList.add(svcStor);
                continue;
            }
            // Example: an app that is neither installed nor iConnect, but appears in pkgNameSet,
            // still has its services included.
            if (pkgNameSet.contains(appName)) {
                DMLog.i(TAG, "bind failed before:" + StringUtils.handlePkgName(appName));
                svcStorList.add(svcStor);
            }
        }
        // Callers must handle null, which is returned when the loop added nothing.
        return svcStorList.isEmpty() ? null : svcStorList;
    }

    /**
     * Returns the saved set of failed-bind package names, or an empty set when none was saved.
     */
    public Set<String> getBindFailedPkgNamesFromSp() {
        Set<String> bindFailedPkgNames = bindFailedPkgNameSP
                .getSetString(BIND_FAILED_PKG_NAME_SP, Collections.emptySet());
        DMLog.i(TAG, "getBindFailedPkgNameFromSp:" + bindFailedPkgNames.size());
        return bindFailedPkgNames;
    }

    /**
     * Reads the asset file and maps each "pkgName" to its "index". Example:
     * {"pkgNameList":[{"index":"1","pkgName":"p"}]} gives {p:"1"}.
     */
    public Map<String, String> getPkgNameInfo(Context context) {
        String jsonString = CommonUtils.readAssetFile(context, SERVICE_PKG_NAME_INDEX_JSON);
        if (TextUtils.isEmpty(jsonString)) {
            DMLog.e(TAG, "jsonData File null");
            return new HashMap<>();
        }
        Map<String, String> pkgNameMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("pkgNameList");

            // A malformed element throws and ends the loop; entries read before it are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject pkgNameObject = jsonArray.getJSONObject(i);
                String index = pkgNameObject.getString("index");
                String packageName = pkgNameObject.getString("pkgName");
                // A duplicate package name keeps the index of its last occurrence.
                pkgNameMap.put(packageName, index);
            }
        } catch (JSONException e) {
            DMLog.e(TAG, "getPkgNameInfo JSONException: " + e.getMessage());
        } catch (Exception e) {
            DMLog.e(TAG, "getPkgNameInfo Exception: " + e.getMessage());
        }
        return pkgNameMap;
    }

    /**
     * Returns the internal map itself rather than a copy, so callers see later updates and
     * clear().
     */
    public Map<String, String> getSvcIdToAppName() {
        return svcIdToAppName;
    }

    /**
     * Rereads version info for the packages currently known to provide services.
     */
    public void loadAppVersionAndSave() {
        appVersionInfoStorage.readAppVersionAndSave(appNameToSvcIds.keySet());
    }

    /**
     * Runs the callback at once on the caller's thread when init has finished; otherwise parks it
     * for the init task. Only one callback is parked at a time.
     */
    public void onInitialized(Runnable runnable) {
        if (runnable == null) {
            DMLog.e(TAG, "runnable is null.");
            return;
        }
        if (hasInitialized.get()) {
            DMLog.i(TAG, "run svcProvider");
            runnable.run();
        } else {
            DMLog.i(TAG, "wait ST switch open");
            synchronized (lock) {
                DMLog.i(TAG, "save runnable");
                // Replaces any callback parked before, which is then never run.
                this.afterInitialized = runnable;
            }
        }
    }

    /**
     * Binds with the full timeout and retries once with half of it. Any exception from the first
     * attempt, including one thrown by the consumer, leads to the retry, so the consumer can run
     * twice. A package that fails the permission check returns silently without calling the
     * consumer.
     */
    public void runWithServiceProviderByPkgName(String pkgName,
            ConsumerWithRemoteException<IServiceProvider> consumer)
            throws ExecutionException, InterruptedException, RemoteException {
        try {
            if (!isPkgNameValid(pkgName)) {
                return;
            }
            bindBusinessByPkgName(pkgName, consumer, WAIT_FOR_SERVICE_CONNECT);
        } catch (Exception e1) {
            DMLog.w(TAG, "bind svc:" + StringUtils.handlePkgName(pkgName) + "e:" + e1.getMessage());
            try {
                // The exception from the second attempt is rethrown to the caller; the first one
                // is only logged.
                bindBusinessByPkgName(pkgName, consumer, WAIT_FOR_SERVICE_CONNECT / 2);
            } catch (Exception e2) {
                DMLog.e(TAG, "bind svc again:" + StringUtils.handlePkgName(pkgName) + "e:" + e2.getMessage());
                throw e2;
            }
        }
    }

    /**
     * Looks up the provider package; an unknown svcId gives a null name, which
     * createImplicitIntent turns into consumer.accept(null) if the permission check passes.
     */
    public void runWithServiceProviderBySvcId(String svcId,
            ConsumerWithRemoteException<IServiceProvider> consumer)
            throws ExecutionException, InterruptedException, RemoteException {
        DMLog.i(TAG, "runWithSvcPrBySvcId: serviceId:" + svcId);
        runWithServiceProviderByPkgName(svcIdToAppName.get(svcId), consumer);
    }

    /**
     * Replaces the whole stored set rather than adding to it.
     */
    public void saveBindFailedPkgNames2Sp(Set<String> bindFailedPkgNames) {
        DMLog.i(TAG, "pkgName size:" + bindFailedPkgNames.size());
        bindFailedPkgNameSP.putSetString(BIND_FAILED_PKG_NAME_SP, bindFailedPkgNames);
    }

    /**
     * start() must come before anything that relies on init(), since init only runs from the
     * disclaimer callback set up here.
     */
    public void start() {
        // 单独起线程执行防阻塞
        safeHandler.start();
        Disclaimer.getInstance().startWhenSTDisclaimerAgreed(
                new Disclaimer.DisclaimerAgreedListener() {
                    @Override
                    public void onDisclaimerAgreed() {
                        // init() runs only when Utils.isInDevice() is true; otherwise
                        // hasInitialized stays false and onInitialized keeps its callback parked.
                        if (Utils.isInDevice()) {
                            init();
                        }
                    }

                    @Override
                    public void onDisclaimerDisagreed() {
                    }
                });
    }

    /**
     * hasInitialized is set false after the maps are cleared, so a later start() rebuilds them.
     */
    public void stop() {
        clear();
        safeHandler.shutdown();
        hasInitialized.set(false);
    }

    /**
     * Passes the bound binder, wrapped as IServiceProvider, to the future that
     * bindBusinessByPkgName waits on.
     */
    public static class InnerServiceConnection implements ServiceConnection {
        SimpleSettableFuture<IServiceProvider> futureResult;

        public InnerServiceConnection(SimpleSettableFuture<IServiceProvider> futureResult) {
            this.futureResult = futureResult;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface gives a local object in the same process, or a proxy that forwards calls
            // over the binder.
            IServiceProvider iServiceProvider = IServiceProvider.Stub.asInterface(service);
            if (futureResult != null) {
                futureResult.set(iServiceProvider);
            }
        }

        /**
         * A disconnect does nothing here; after a disconnect, calls on the proxy can fail with
         * RemoteException.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Lets consumers make binder calls that throw RemoteException, which then goes up through
     * runWithServiceProviderByPkgName.
     */
    public interface ConsumerWithRemoteException<T> {
        void accept(T t) throws RemoteException;
    }
}
