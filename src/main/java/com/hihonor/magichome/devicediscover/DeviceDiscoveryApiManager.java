/*
 * Routes device discovery requests from callers to DeviceManager and to MBB scanning, and fans
 * discovered devices back out to per-caller listeners. Each caller's outside listener is wrapped
 * by createInnerListener in an inner listener. That inner listener filters every result against
 * the caller's params through DeviceDiscoverFilterManager. It is then recorded in listenerWrapMap
 * under its key, together with each discovery type started for it. Raw results enter through
 * discoveryCallback for link devices or mbbDiscoverCallback for MBB scans and pass a global filter
 * along with filterListener. filterListener then notifies every wrapped listener on the thread
 * pool, while MBB info goes only to the single discoverStatusListener field. init must run first
 * to hook these callbacks into DeviceManager and the MBB manager; stop and remove calls take types
 * off a wrapper, and a wrapper that becomes empty leaves the map.
 */
package com.hihonor.magichome.devicediscover;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.hwddmp.discover.IDiscoveryCallback;
import com.hihonor.magichome.devicediscover.beans.DeviceDiscoverInfo;
import com.hihonor.magichome.devicediscover.devicefilter.DeviceDiscoverFilterManager;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.GlobalLinkDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.devicefilter.filter.base.GlobalMBBDeviceDiscoverFilter;
import com.hihonor.magichome.devicediscover.mbbdevice.IMbbDeviceDiscover;
import com.hihonor.magichome.devicediscover.mbbdevice.MbbDeviceDiscoverCallback;
import com.hihonor.magichome.devicediscover.mbbdevice.MbbDeviceDiscoverManager;
import com.hihonor.magichome.devicemanager.manager.DeviceDiscoverNotifyListener;
import com.hihonor.magichome.devicemanager.manager.DeviceDiscoverStatusListenerWrap;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.manager.DiscoveryUtils;
import com.hihonor.magichome.devicemanager.viewmodels.NewMeshDevice;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 设备发现服务
 *
 */
public class DeviceDiscoveryApiManager implements IDeviceDiscoverApi {
    /**
     * Prefix shared by every log line of this class, built from the simple class name plus a
     * trailing separator.
     */
    private static String logTag = "DeviceDiscover_" + DeviceDiscoveryApiManager.class.getSimpleName() + "--";

    /**
     * Links each outside listener to the inner listener most recently made for it by
     * createInnerListener. Stop and remove calls look the inner listener up here, because wrappers
     * are keyed by the inner listener's key. A second start with the same outside listener
     * replaces the earlier entry.
     */
    private Map<IDeviceDiscoverStatusListenerOutside, IDeviceDiscoverStatusListener> innerListenerMap =
            new HashMap<>();

    // 设备发现状态监听器包装类的map
    private ConcurrentHashMap<String, DeviceDiscoverStatusListenerWrap> listenerWrapMap = new ConcurrentHashMap<>();

    /**
     * 设备发现批量通知监听器
     */
    private final DeviceDiscoverNotifyListener notifyListener = new DeviceDiscoverNotifyListener() {
        /**
         * 将服务绑定状态通知给所有已注册的监听器。
         *
         * @param scanEnable 传给各监听器onServiceBinded的状态。
         */
        @Override
        public void onScanEnableChanged(boolean scanEnable) {
            // Runs when DeviceManager reports a scan-enable change; every wrapper in the map is
            // told through onServiceBinded, whatever discovery types it registered, including
            // wrappers registered only with the bind-service tag.
            listenerWrapMap.forEach((key, deviceDiscoverStatusListenerWrap) ->
                    notifyWrapServiceBinded(scanEnable, key, deviceDiscoverStatusListenerWrap));
        }

        /**
         * 在onScanEnableChanged方法中调用此方法，以通知单个监听器服务绑定状态。
         *
         * @param scanEnable                        传给监听器onServiceBinded的状态。
         * @param key                               监听器的键。
         * @param deviceDiscoverStatusListenerWrap 设备发现状态监听器包装类实例。
         */
        private void notifyWrapServiceBinded(boolean scanEnable, String key,
                                             DeviceDiscoverStatusListenerWrap deviceDiscoverStatusListenerWrap) {
            // Wrappers without a listener are skipped silently; the key is passed along but not
            // used in this method.
            if (deviceDiscoverStatusListenerWrap != null && deviceDiscoverStatusListenerWrap.getListener() != null) {
                deviceDiscoverStatusListenerWrap.getListener().onServiceBinded(scanEnable);
            }
        }

        /**
         * 用于判断是否应处理特定类型的设备发现事件。
         *
         * @param discoverType 设备发现类型。
         * @return 如果至少有一个监听器包装类实例包含指定的发现类型，则返回true；否则返回false。
         */
        @Override
        public boolean shouldHandleDevice(String discoverType) {
            Set<DeviceDiscoverStatusListenerWrap> set;
            // Returns true when any wrapper lists discoverType, and false for an empty map or a
            // type nobody registered. Example: wrappers k1 tagged DISCOVERY_TYPE_BLE and k2 tagged
            // DISCOVERY_TYPE_MLINKCOAP; asking for DISCOVERY_TYPE_MLINKCOAP collects {k2}, so the
            // set is non-empty and the result is true.
            set = listenerWrapMap.values().stream()
                    .filter(item -> matchesDiscoverType(discoverType, item))
                    .collect(Collectors.toSet());
            return !set.isEmpty();
        }

        /**
         * shouldHandleDevice()方法中调用此方法，以判断给定的监听器包装类实例是否包含指定的发现类型。
         *
         * @param discoverType                      设备发现类型。
         * @param deviceDiscoverStatusListenerWrap 设备发现状态监听器包装类实例。
         * @return 如果指定的监听器包装类实例包含指定的发现类型，则返回true；否则返回false。
         */
        private boolean matchesDiscoverType(String discoverType,
                                            DeviceDiscoverStatusListenerWrap deviceDiscoverStatusListenerWrap) {
            // Exact string match against the tags collected in registerListenerWrap;
            // MLINKCOAP_WITH_INTERRUPT starts are tagged DISCOVERY_TYPE_MLINKCOAP, so they match
            // that plain type here.
            return deviceDiscoverStatusListenerWrap.getDevices().contains(discoverType);
        }

    };

    /**
     * 单例持有者
     *
     */
    private static final class SingleTonHolder {
        /**
         * Built when SingleTonHolder is first touched, which is the first getDiscoverApi call; JVM
         * class initialisation runs this exactly once even with concurrent callers.
         */
        private static final IDeviceDiscoverApi INSTANCE = new DeviceDiscoveryApiManager();

        public static IDeviceDiscoverApi getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Receives raw MBB results once init has set it on mbbDeviceDiscover, and passes each result
     * to the MBB filter together with filterListener. The filter fields are declared further down.
     * This works because the anonymous class reads them only when a callback fires, and callbacks
     * can only be set in init, after construction.
     */
    private MbbDeviceDiscoverCallback mbbDiscoverCallback = new MbbDeviceDiscoverCallback() {

        @Override
        public void onScanResult(ScanResult scanResult) {
            mbbDeviceFilter.handleScanResult(scanResult, filterListener);
        }

        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice) {
            mbbDeviceFilter.handleBluetoothDevice(bluetoothDevice, filterListener);
        }
    };

    /**
     * 设备发现结果回调
     */
    private final IDiscoveryCallback discoveryCallback = new IDiscoveryCallback.Stub() {
        // Link discovery results from DeviceManager arrive here after init registers this stub,
        // and each one goes to the global link filter together with filterListener.
        @Override
        public void onDeviceFound(DeviceInfo deviceInfo) throws RemoteException {
            linkDeviceFilter.onDeviceFound(deviceInfo, filterListener);
        }

        @Override
        public void onDiscoverySuccess(int i) throws RemoteException {

        }

        @Override
        public void onDiscoverFailed(int i, String msg) throws RemoteException {

        }

    };

    /**
     * Single listener for MBB discovery, set by startMbbDiscovery and cleared when
     * DISCOVERY_TYPE_MBB_DISCOVERY is stopped. Unlike other types it is not kept in
     * listenerWrapMap, so only the most recent MBB start receives onDeviceInfoUpdated.
     */
    private IDeviceDiscoverStatusListener discoverStatusListener;

    /**
     * Receives what the global filters let through: DeviceInfo goes to every wrapped listener,
     * DeviceDiscoverInfo only to the MBB listener field.
     */
    private GlobalDeviceDiscoverFilterListener filterListener = new GlobalDeviceDiscoverFilterListener() {

        @Override
        public void onDeviceInfoFiltered(DeviceInfo deviceInfo) {
            LogUtil.logInfoFormatted(logTag, true,
                    "notifyDeviceFound, mIDeviceDiscoverStatusListenerMap size is {}",
                    String.valueOf(listenerWrapMap.size()));
            // Every wrapper is notified regardless of the types it registered; narrowing to a
            // caller's request happens later, inside each inner listener, via
            // DeviceDiscoverFilterManager and that caller's params.
            listenerWrapMap.forEach((key, deviceDiscoverStatusListenerWrap) -> {
                notifyWrapDeviceFound(deviceInfo, key, deviceDiscoverStatusListenerWrap);
            });
        }

        /**
         * onDeviceInfoFiltered()方法中调用此方法，以通知每个监听器发现了设备。
         *
         * @param deviceInfo                       设备信息。
         * @param key                               监听器的键。
         * @param deviceDiscoverStatusListenerWrap 设备发现状态监听器包装类实例。
         */
        private void notifyWrapDeviceFound(DeviceInfo deviceInfo, String key,
                                           DeviceDiscoverStatusListenerWrap deviceDiscoverStatusListenerWrap) {
            // A wrapper without a listener is logged and skipped, and the forEach carries on with
            // the remaining keys.
            if (deviceDiscoverStatusListenerWrap == null || deviceDiscoverStatusListenerWrap.getListener() == null) {
                LogUtil.logInfoFormatted(logTag, true,
                        "notifyDeviceFound, key is {}, has not listener", key);
                return;
            }
            LogUtil.logInfoFormatted(logTag, true,
                    "notifyDeviceFound, key is {}, do onDeviceFound", key);
            // The callback is queued on the shared thread pool, so this loop returns without
            // waiting for listener code, and listeners run on a pool thread rather than on the
            // thread that delivered the result.
            ThreadPoolManager.getInstance().execute(() ->
                    callDeviceFound(deviceDiscoverStatusListenerWrap, deviceInfo));
        }

        /**
         * 在线程池中执行监听器的设备发现回调。
         *
         * @param deviceDiscoverStatusListenerWrap 设备发现状态监听器包装类实例。
         * @param deviceInfo                       设备信息。
         */
        private void callDeviceFound(DeviceDiscoverStatusListenerWrap deviceDiscoverStatusListenerWrap,
                                     DeviceInfo deviceInfo) {
            // Reads the wrapper's listener when the task runs, not when it was queued; if
            // registerListenerWrap replaced the listener for this key in between, the newer
            // listener gets the device.
            deviceDiscoverStatusListenerWrap.getListener().onDeviceFound(deviceInfo);
        }

        @Override
        public void onDiscoverInfoFiltered(DeviceDiscoverInfo deviceDiscoverInfo) {
            // Reaches only the MBB listener; while no MBB discovery is active the field is null
            // and the info is dropped.
            if (discoverStatusListener != null) {
                discoverStatusListener.onDeviceInfoUpdated(deviceDiscoverInfo);
            }
        }
    };

    /**
     * MBB scanning backend; its results come back through mbbDiscoverCallback once init has set
     * that callback.
     */
    private IMbbDeviceDiscover mbbDeviceDiscover = new MbbDeviceDiscoverManager();

    /**
     * Global filters shared by all callers; each call into them also receives filterListener as
     * the place to report to.
     */
    private GlobalMBBDeviceDiscoverFilter mbbDeviceFilter = new GlobalMBBDeviceDiscoverFilter();
    private GlobalLinkDeviceDiscoverFilter linkDeviceFilter = new GlobalLinkDeviceDiscoverFilter();

    /**
     * Private, so the only instance is the one held by SingleTonHolder.
     */
    private DeviceDiscoveryApiManager() {
    }

    /**
     * Entry point for callers; every call returns the same instance.
     */
    public static IDeviceDiscoverApi getDiscoverApi() {
        return SingleTonHolder.getInstance();
    }

    /**
     * 注册设备发现结果回调、设备发现批量通知监听器以及MBB设备发现回调。
     */
    @Override
    public void init() {
        LogUtil.logInfo(logTag, "init DeviceDiscoveryApiManager");
        // Must run before any discovery starts; without these registrations link results,
        // scan-enable changes and MBB results have no route into this class.
        DeviceManager.getInstance().registerDeviceDiscoverListener(discoveryCallback);
        DeviceManager.getInstance().registerDeviceDiscoverNotifyListener(notifyListener);
        mbbDeviceDiscover.setCallback(mbbDiscoverCallback);
    }

    /**
     * 调用设备管理器的notifyDevice()。
     */
    @Override
    public void release() {
        // Logs and delegates to DeviceManager.notifyDevice; it neither unregisters the callbacks
        // set in init nor clears either listener map.
        LogUtil.logInfo(logTag, "notifyDevice");
        DeviceManager.getInstance().notifyDevice();
    }

    @Override
    public void startDiscover(DeviceDiscoverParams deviceDiscoverParams,
    	IDeviceDiscoverStatusListenerOutside discoverStatusListener) {
		LogUtil.logInfo(logTag, "startDeviceDiscover, deviceDiscoverParams = " + deviceDiscoverParams);
        // A null params object or an empty type list ends the call before an inner listener is
        // created, so nothing is recorded in innerListenerMap.
        if (deviceDiscoverParams == null) {
			LogUtil.logInfo(logTag, "startDeviceDiscoverByType, deviceDiscoverParams is null");
            return;
        }
        List<String> discoverTypes = deviceDiscoverParams.discoverTypeList;
        if (DataUtil.isEmpty(discoverTypes)) {
			LogUtil.logInfo(logTag, "startDeviceDiscoverByType, discoverTypeList is empty");
            return;
        }
        // Created once per call and shared by all types in the list, so every type started here
        // registers the same inner listener under the same key. It is null when the outside
        // listener is null; discovery still starts, but no wrapper is registered.
        IDeviceDiscoverStatusListener linkCoapDiscoverListener =
				createInnerListener(deviceDiscoverParams, discoverStatusListener);
        // The per-type starts run inside the callback, using the scan type that DiscoveryUtils
        // reports as enabled; when or whether that callback runs is decided there.
        DiscoveryUtils.checkEnableScanType(
                enableScanType -> startDiscoveryTypes(deviceDiscoverParams, linkCoapDiscoverListener, enableScanType)
        );
    }

    /**
     * 创建一个内部的设备扫描状态监听器
     * @param deviceDiscoverParams 设备扫描参数
     * @param discoverStatusListener 外部的设备扫描状态监听器
     * @return 创建的内部设备扫描状态监听器
     */
    private IDeviceDiscoverStatusListener createInnerListener(DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListenerOutside discoverStatusListener) {
        // A null outside listener yields null, and each later register or unregister step ignores
        // a null listener.
        if (discoverStatusListener == null) {
            LogUtil.logInfo(logTag, "getInnerDiscoverStatusListener, discoverStatusListener is null");
            return null;
        }
        // Each method forwards to the outside listener; found devices and updated info are first
        // filtered against this request's params. getKey delegates, so the wrapper key equals the
        // outside listener's key.
        IDeviceDiscoverStatusListener linkCoapDiscoverListener = new IDeviceDiscoverStatusListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                LogUtil.logInfo(logTag, "innerDiscoverStatusListener, onDeviceFound, deviceDiscoverParams = "
						+ deviceDiscoverParams);
                DeviceDiscoverFilterManager.getInstance().filterDeviceInfo(deviceDiscoverParams, deviceInfo,
                        discoverStatusListener);
            }
            @Override
            public void onServiceBinded(boolean bindResult) {
                LogUtil.logInfo(logTag, "innerDiscoverStatusListener, onServiceBinded");
                discoverStatusListener.onServiceBinded(bindResult);
            }

            @Override
            public String getKey() {
                LogUtil.logInfo(logTag, "innerDiscoverStatusListener, getKey");
                return discoverStatusListener.getKey();
            }

            @Override
            public void onDeviceInfoUpdated(DeviceDiscoverInfo deviceDiscoverInfo) {
                LogUtil.logInfo(logTag, "innerDiscoverStatusListener, onDeviceFound, scanResult, "
						+ "deviceDiscoverParams = " + deviceDiscoverParams);
                DeviceDiscoverFilterManager.getInstance().filterDiscoverInfo(deviceDiscoverParams,
                        deviceDiscoverInfo, discoverStatusListener);
            }
        };
        // Replaces any inner listener made earlier for the same outside listener; a wrapper keeps
        // the older one until a later registerListenerWrap for that key stores this one.
        innerListenerMap.put(discoverStatusListener, linkCoapDiscoverListener);
        return linkCoapDiscoverListener;
    }

    /**
     * 开始扫描设备
     * @param deviceDiscoverParams 设备扫描参数
     * @param linkCoapDiscoverListener 内部设备扫描状态监听器
     * @param enableScanType 可用的扫描类型
     */
    private void startDiscoveryTypes(DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener linkCoapDiscoverListener, int enableScanType) {
        List<String> discoverTypes = deviceDiscoverParams.discoverTypeList;
        // Types are started in list order, each through its own hand-off; empty or unknown entries
        // are logged and skipped in startCertainTypeDiscover without stopping the loop.
        for (String discoverType : discoverTypes) {
            startCertainTypeDiscover(discoverType, enableScanType, deviceDiscoverParams, linkCoapDiscoverListener);
        }
    }

    /**
     * 开始扫描特定类型的设备
     * @param discoverType 要扫描的设备类型
     * @param certainType 可用的扫描类型
     * @param deviceDiscoverParams 设备扫描参数
     * @param discoverStatusListener 内部设备扫描状态监听器
     */
    private void startCertainTypeDiscover(String discoverType, int certainType,
        DeviceDiscoverParams deviceDiscoverParams, IDeviceDiscoverStatusListener discoverStatusListener) {
		LogUtil.logInfo(logTag, "startCertainTypeDiscover, discoverType = " + discoverType);
        // The check must come before the switch, because a switch on a null String throws
        // NullPointerException.
        if (StringUtil.isNullOrEmpty(discoverType)) {
			LogUtil.logInfo(logTag, "startCertainTypeDiscover, discoverType is empty");
            return;
        }
        // String switch uses equals, so matching is exact and case-sensitive. MBB discovery is the
        // only case that bypasses registerListenerWrap. MLINKCOAP_WITH_INTERRUPT registers under
        // the plain MLINKCOAP tag, and an unknown type is only logged.
        switch (discoverType) {
            case "DISCOVERY_TYPE_PRINT_DISCOVERY":
                startPrintDiscoveryTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_BLE":
                startBleDiscoveryTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_MLINKCOAP":
                startMLinkCoapDiscoveryTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_MLINKCOAP_WITH_INTERRUPT":
                startMLinkCoapInterruptTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_PROTOCOL_SHELF":
                startProtocolShelfTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_SPECIFIC_MATTER_DISCOVERY":
                startSpecificMatterTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY":
                startSpecificDiscoveryTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_MBB_DISCOVERY":
                startMbbDiscoveryTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_MLINKCOAP_MESH":
                startMLinkCoapMeshTask(certainType, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_SPECIFIC_COAP_DEVICE_DISCOVERY":
                startSpecificCoapTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_SPECIFIC_SWITCH_WIFI_DEVICEDISCOVERY":
                startSpecificSwitchWifiTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_THIRD_ROUTER":
                startThirdRouterTask(certainType, deviceDiscoverParams, discoverStatusListener);
                break;
            case "DISCOVERY_TYPE_SOFTAP":
                startSoftApTask(certainType, discoverStatusListener);
                break;
            default:
                LogUtil.logInfo(logTag, "startCertainTypeDiscover, discoverType is not right");
                break;
        }
    }

    /**
     * 启动打印设备发现
     * @param certainType 可用的扫描类型
     * @param deviceDiscoverParams 设备扫描参数
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startPrintDiscoveryTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // The actual start is passed as a callback to DiscoveryUtils.doCheckAndDiscover, together
        // with the scan type and the fixed code 1. The type value handed back to the lambda is
        // what reaches startPrintDiscovery.
        DiscoveryUtils.doCheckAndDiscover(certainType, 1,
            enableType -> startPrintDiscovery(discoverStatusListener, deviceDiscoverParams, enableType));
    }

    /**
     * 开始扫描打印设备
     * @param discoverStatusListener 设备发现状态监听器
     * @param deviceDiscoverParams 设备扫描参数
     * @param certainType 扫描类型
     */
    private void startPrintDiscovery(IDeviceDiscoverStatusListener discoverStatusListener,
        DeviceDiscoverParams deviceDiscoverParams, int certainType) {
        // The wrapper is registered before DeviceManager starts, so a device reported right after
        // the start already finds a listener tagged for this type in shouldHandleDevice.
        registerListenerWrap("DISCOVERY_TYPE_PRINT_DISCOVERY", discoverStatusListener);
        DeviceManager.getInstance().startPrintDeviceDiscovery(deviceDiscoverParams.prodId);
    }

    /**
     * 启动MBB设备发现
     * @param certainType 可用的扫描类型
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startMbbDiscoveryTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // Same hand-off as the print task but with code 2; the MBB start itself sits in
        // startMbbDiscovery.
        DiscoveryUtils.doCheckAndDiscover(certainType, 2,
            enableType -> startMbbDiscovery(discoverStatusListener, enableType));
    }

    private void startBleDiscoveryTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // BLE uses the same hand-off with code 2.
        DiscoveryUtils.doCheckAndDiscover(certainType, 2,
            enableScanType -> startBleDiscovery(discoverStatusListener, enableScanType));
    }

    /**
     * 启动协议货架设备发现
     * @param certainType 可用的扫描类型
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startProtocolShelfTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // Protocol-shelf hand-off with code 2; the type value returned to the callback is later
        // passed on to DeviceManager.
        DiscoveryUtils.doCheckAndDiscover(certainType, 2,
            enableScanType -> startProtocolShelfDiscovery2(discoverStatusListener, enableScanType));
    }

    private void startSoftApTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // SoftAP hand-off with code 1.
        DiscoveryUtils.doCheckAndDiscover(certainType, 1,
            enableScanType -> startSoftApDiscovery2(discoverStatusListener, enableScanType));
    }

    /**
     * 启动特定matter设备发现
     * @param certainType 可用的扫描类型
     * @param deviceDiscoverParams 设备扫描参数
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startSpecificMatterTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // Matter hand-off with code 3; both matterCode and the returned type value reach
        // DeviceManager.
        DiscoveryUtils.doCheckAndDiscover(certainType, 3,
            enableScanType -> startSpecificMatterDiscovery(discoverStatusListener, deviceDiscoverParams, enableScanType));
    }

    /**
     * 启动特定设备发现
     * @param certainType 可用的扫描类型
     * @param deviceDiscoverParams 设备扫描参数，使用其中的prodId和sn
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startSpecificDiscoveryTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // Specific-device hand-off with code 1; the start later uses prodId and sn from the
        // params.
        DiscoveryUtils.doCheckAndDiscover(certainType, 1,
            enableScanType -> startSpecificDiscovery(discoverStatusListener, deviceDiscoverParams, enableScanType));
    }

    /**
     * 启动特定切换wifi设备发现
     * @param discoverStatusListener 设备发现状态监听器
     * @param deviceDiscoverParams 设备扫描参数
     * @param certainType 可用的扫描类型
     */
    private void startSpecificSwitchWifiTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // Switch-Wi-Fi hand-off with code 1, using prodId and sn from the params.
        DiscoveryUtils.doCheckAndDiscover(certainType, 1,
            type -> startSpecificSwitchWifiDiscovery(discoverStatusListener, deviceDiscoverParams, type));
    }

    /**
     * 启动带打断功能的coap设备发现
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startMLinkCoapInterruptTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // Interrupt-capable coap hand-off with code 4.
        DiscoveryUtils.doCheckAndDiscover(certainType, 4,
            deviceLinkCoapType -> startMLinkCoapDiscoveryWithInterrupt2(discoverStatusListener, deviceLinkCoapType));
    }

    private void startMLinkCoapMeshTask(int linkType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // Mesh hand-off with code 4; linkType plays the role that certainType has in the other
        // tasks.
        DiscoveryUtils.doCheckAndDiscover(linkType, 4,
            linkCoapType -> startMLinkCoapMeshDiscovery2(discoverStatusListener, linkCoapType));
    }

    private void startMLinkCoapDiscoveryTask(int certainType, IDeviceDiscoverStatusListener discoverStatusListener) {
        // Plain coap hand-off with code 4.
        DiscoveryUtils.doCheckAndDiscover(certainType, 4,
            enableType -> startMLinkCoapDiscovery2(discoverStatusListener, enableType));
    }

    /**
     * 启动MBB设备发现
     * @param discoverStatusListener 设备发现状态监听器
     */
    private void startMbbDiscovery(IDeviceDiscoverStatusListener discoverStatusListener, int certainType) {
        // this. reaches the field because the parameter shares its name; a second MBB start
        // overwrites the field, so the earlier listener stops receiving MBB info.
        this.discoverStatusListener = discoverStatusListener;
        mbbDeviceDiscover.startDiscover();
    }

    private void startSpecificCoapTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // Specific-coap hand-off with code 4; prodId and sn are used by the start.
        DiscoveryUtils.doCheckAndDiscover(certainType, 4,
            type -> startSpecificCoapDiscovery2(discoverStatusListener, deviceDiscoverParams, type));
    }

    private void startThirdRouterTask(int certainType, DeviceDiscoverParams deviceDiscoverParams,
        IDeviceDiscoverStatusListener discoverStatusListener) {
        // Third-router hand-off with code 4; the params are not passed on to the start.
        DiscoveryUtils.doCheckAndDiscover(certainType, 4,
            type -> startThirdRouterDiscovery2(discoverStatusListener, type));
    }

    private void startMLinkCoapDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener, int type) {
        // Tagged DISCOVERY_TYPE_MLINKCOAP, the same tag that the stop path removes for this type.
        registerListenerWrap("DISCOVERY_TYPE_MLINKCOAP", discoverStatusListener);
        DeviceManager.getInstance().startMLinkCoapDiscovery();
    }

    private void startMLinkCoapMeshDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener, int type) {
        // Tagged with the mesh string, which stopCertainTypeDiscover removes for
        // DISCOVERY_TYPE_MLINKCOAP_MESH.
        registerListenerWrap("DISCOVERY_TYPE_MLINKCOAP_MESH", discoverStatusListener);
        DeviceManager.getInstance().startMLinkCoapMeshDiscovery();
    }

    private void startSpecificCoapDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener,
        DeviceDiscoverParams deviceDiscoverParams, int type) {
        // Registered before the start so the matching stop can later take this tag off the same
        // key.
        registerListenerWrap("DISCOVERY_TYPE_SPECIFIC_COAP_DEVICE_DISCOVERY",
            discoverStatusListener);
        DeviceManager.getInstance().startSpecificCoapDeviceDiscovery(
                deviceDiscoverParams.prodId, deviceDiscoverParams.sn);
    }

    private void startMLinkCoapDiscoveryWithInterrupt2(IDeviceDiscoverStatusListener discoverStatusListener,
        int type) {
        // Uses the plain DISCOVERY_TYPE_MLINKCOAP tag rather than the WITH_INTERRUPT string; the
        // stop case removes the same plain tag, so start and stop stay paired.
        registerListenerWrap("DISCOVERY_TYPE_MLINKCOAP", discoverStatusListener);
        DeviceManager.getInstance().startMLinkCoapDiscoveryWithInterrupt();
    }

    private void startThirdRouterDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener, int type) {
        registerListenerWrap("DISCOVERY_TYPE_THIRD_ROUTER", discoverStatusListener);
        DeviceManager.getInstance().startThirdRouterDiscovery();
    }

    private void startSoftApDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener, int type) {
        registerListenerWrap("DISCOVERY_TYPE_SOFTAP", discoverStatusListener);
        DeviceManager.getInstance().startSoftApDiscovery();
    }

    /**
     * 启动协议货架设备发现
     * @param discoverStatusListener 设备发现状态监听器
     * @param certainType 扫描类型
     */
    private void startProtocolShelfDiscovery2(IDeviceDiscoverStatusListener discoverStatusListener, int certainType) {
        registerListenerWrap("DISCOVERY_TYPE_PROTOCOL_SHELF", discoverStatusListener);
        // Only this start and startSpecificMatterDiscovery pass the type value from the callback
        // on to DeviceManager.
        DeviceManager.getInstance().startProtocolShelfDiscovery(certainType);
    }

    private void startSpecificMatterDiscovery(IDeviceDiscoverStatusListener discoverStatusListener,
        DeviceDiscoverParams deviceDiscoverParams, int certainType) {
        registerListenerWrap("DISCOVERY_TYPE_SPECIFIC_MATTER_DISCOVERY",
            discoverStatusListener);
        // matterCode comes straight from the caller's params; nothing here checks it for null or
        // emptiness.
        DeviceManager.getInstance().startSpecificMatterDeviceDiscovery(
                deviceDiscoverParams.matterCode, certainType);
    }

    private void startSpecificDiscovery(IDeviceDiscoverStatusListener discoverStatusListener,
        DeviceDiscoverParams deviceDiscoverParams, int certainType) {
        registerListenerWrap("DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY",
            discoverStatusListener);
        // prodId and sn come straight from the params and are not checked here.
        DeviceManager.getInstance().startSpecificDeviceDiscovery(
                deviceDiscoverParams.prodId, deviceDiscoverParams.sn);
    }

    private void startSpecificSwitchWifiDiscovery(IDeviceDiscoverStatusListener discoverStatusListener,
        DeviceDiscoverParams deviceDiscoverParams, int certainType) {
        registerListenerWrap("DISCOVERY_TYPE_SPECIFIC_SWITCH_WIFI_DEVICEDISCOVERY",
            discoverStatusListener);
        DeviceManager.getInstance().startSpecificSwitchWifiDeviceDiscovery(
                deviceDiscoverParams.prodId, deviceDiscoverParams.sn);
    }

    private void startBleDiscovery(IDeviceDiscoverStatusListener discoverStatusListener, int certainType) {
        registerListenerWrap("DISCOVERY_TYPE_BLE", discoverStatusListener);
        // BLE discovery goes through DeviceManager.startBleDiscoveryBind; the stop case uses
        // stopBleDiscovery.
        DeviceManager.getInstance().startBleDiscoveryBind();
    }

    @Override
    public void startDiscoverForQrCode(DeviceDiscoverParams deviceDiscoverParams,
            IDeviceDiscoverStatusListenerOutside discoverStatusListener) {
		LogUtil.logInfo(logTag, "registerBindDiscoverServiceListener");
		// Unlike startDiscover, params are neither null-checked nor scanned for types here; they
		// are only captured by the inner listener for filtering.
		IDeviceDiscoverStatusListener deviceDiscoverStatusListener =
				createInnerListener(deviceDiscoverParams, discoverStatusListener);
        // The bind-service tag has no case in startCertainTypeDiscover, so no scan starts here.
        // When the outside listener is non-null, the wrapper exists to receive onServiceBinded and
        // device notifications.
        registerListenerWrap("DISCOVERY_TYPE_ONLY_USE_BIND_SERVICE",
				deviceDiscoverStatusListener);
        DeviceManager.getInstance().registerBindDiscoverServiceListener(deviceDiscoverStatusListener);
    }

    @Override
    public void removeStatusListener(IDeviceDiscoverStatusListenerOutside discoverStatusListener) {
		LogUtil.logInfo(logTag, "unRegisterBindDiscoverServiceListener");
        // Only the bind-service tag is removed, and types started through startDiscover stay on
        // the wrapper. With no inner entry for this listener, get returns null and
        // unregisterListenerWrap does nothing, but the map removal still runs.
        unregisterListenerWrap("DISCOVERY_TYPE_ONLY_USE_BIND_SERVICE",
				innerListenerMap.get(discoverStatusListener));
        innerListenerMap.remove(discoverStatusListener);
    }

    @Override
    public void startDiscoverWithListener(DeviceDiscoverParams deviceDiscoverParams,
    	IDeviceDiscoverStatusListenerOutside discoverStatusListener) {
		LogUtil.logInfo(logTag, "stopDeviceDiscover, deviceDiscoverParams = " + deviceDiscoverParams);
        // Stops each type in the list for the given outside listener; a null params object or an
        // empty list ends the call with a log line only.
        if (deviceDiscoverParams == null) {
			LogUtil.logInfo(logTag, "stopDeviceDiscover, deviceDiscoverParams is null");
            return;
        }
        List<String> discoverTypes = deviceDiscoverParams.discoverTypeList;
        if (DataUtil.isEmpty(discoverTypes)) {
			LogUtil.logInfo(logTag, "stopDeviceDiscover, discoverTypeList is empty");
            return;
        }
        for (String discoverType : discoverTypes) {
            // The inner listener is looked up for each type; if this outside listener never
            // started anything it is null, so wrappers stay untouched but the DeviceManager stop
            // calls still run. innerListenerMap keeps its entry afterwards.
            stopCertainTypeDiscover(discoverType, innerListenerMap.get(discoverStatusListener));
        }
    }

    @Override
    public void stopDiscover() {
		LogUtil.logInfo(logTag, "getLinkNewDevices");
        // Logs and delegates to DeviceManager.getLinkNewDevices; no listener state of this class
        // changes.
        DeviceManager.getInstance().getLinkNewDevices();
    }

    /**
     * 停止不同类型的设备扫描
     * @param discoverType 要停止扫描的设备类型
     * @param discoverStatusListener 内部设备扫描状态监听器
     */
    private void stopCertainTypeDiscover(String discoverType, IDeviceDiscoverStatusListener discoverStatusListener) {
		LogUtil.logInfo(logTag, "stopCertainTypeDiscover, discoverType = " + discoverType);
        if (StringUtil.isNullOrEmpty(discoverType)) {
			LogUtil.logInfo(logTag, "stopCertainTypeDiscover, discoverType is empty");
            return;
        }
        // Mirrors the start switch tag for tag. The MBB case ignores the listener and clears the
        // field instead. The bind-service tag has no case, so it falls to the log line and can
        // only be removed through removeStatusListener.
        switch (discoverType) {
            case "DISCOVERY_TYPE_PRINT_DISCOVERY":
                unregisterListenerWrap("DISCOVERY_TYPE_PRINT_DISCOVERY", discoverStatusListener);
                DeviceManager.getInstance().stopPrintDeviceDiscovery();
                break;
            case "DISCOVERY_TYPE_BLE":
                unregisterListenerWrap("DISCOVERY_TYPE_BLE", discoverStatusListener);
                DeviceManager.getInstance().stopBleDiscovery();
				break;
            case "DISCOVERY_TYPE_MLINKCOAP":
                unregisterListenerWrap("DISCOVERY_TYPE_MLINKCOAP", discoverStatusListener);
                DeviceManager.getInstance().stopMLinkCoapDiscovery();
				break;
            case "DISCOVERY_TYPE_MLINKCOAP_WITH_INTERRUPT":
                // Removes the plain DISCOVERY_TYPE_MLINKCOAP tag, matching what
                // startMLinkCoapDiscoveryWithInterrupt2 registered.
                unregisterListenerWrap("DISCOVERY_TYPE_MLINKCOAP", discoverStatusListener);
                DeviceManager.getInstance().stopMLinkCoapDiscoveryWithInterrupt();
                break;
            case "DISCOVERY_TYPE_MLINKCOAP_MESH":
                unregisterListenerWrap("DISCOVERY_TYPE_MLINKCOAP_MESH",
						discoverStatusListener);
                DeviceManager.getInstance().stopMLinkCoapMeshDiscovery();
                break;
            case "DISCOVERY_TYPE_SPECIFIC_COAP_DEVICE_DISCOVERY":
                unregisterListenerWrap("DISCOVERY_TYPE_SPECIFIC_COAP_DEVICE_DISCOVERY",
						discoverStatusListener);
                DeviceManager.getInstance().stopSpecificCoapDeviceDiscovery();
				break;
            case "DISCOVERY_TYPE_PROTOCOL_SHELF":
                unregisterListenerWrap("DISCOVERY_TYPE_PROTOCOL_SHELF", discoverStatusListener);
                DeviceManager.getInstance().stopProtocolShelfDiscovery();
				break;
            case "DISCOVERY_TYPE_SPECIFIC_MATTER_DISCOVERY":
                unregisterListenerWrap("DISCOVERY_TYPE_SPECIFIC_MATTER_DISCOVERY", discoverStatusListener);
                DeviceManager.getInstance().stopSpecificMatterDeviceDiscovery();
				break;
            case "DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY":
                unregisterListenerWrap("DISCOVERY_TYPE_SPECIFIC_DEVICE_DISCOVERY",
						discoverStatusListener);
                DeviceManager.getInstance().stopSpecificDeviceDiscovery();
				break;
            case "DISCOVERY_TYPE_MBB_DISCOVERY":
                // this. reaches the field because the parameter shadows it. Once it is cleared,
                // MBB info still arriving is dropped by onDiscoverInfoFiltered, whichever caller
                // asked for the stop.
                this.discoverStatusListener = null;
                mbbDeviceDiscover.stopDiscover();
				break;
            case "DISCOVERY_TYPE_THIRD_ROUTER":
                unregisterListenerWrap("DISCOVERY_TYPE_THIRD_ROUTER", discoverStatusListener);
                DeviceManager.getInstance().stopThirdRouterDiscovery();
				break;
            case "DISCOVERY_TYPE_SPECIFIC_SWITCH_WIFI_DEVICEDISCOVERY":
                unregisterListenerWrap("DISCOVERY_TYPE_SPECIFIC_SWITCH_WIFI_DEVICEDISCOVERY",
						discoverStatusListener);
                DeviceManager.getInstance().stopSpecificSwitchWifiDeviceDiscovery();
				break;
            case "DISCOVERY_TYPE_SOFTAP":
                unregisterListenerWrap("DISCOVERY_TYPE_SOFTAP", discoverStatusListener);
                DeviceManager.getInstance().stopSoftApDiscovery();
				break;
            default:
                LogUtil.logInfo(logTag, "stopCertainTypeDiscover, discoverType is not right");
                break;
        }
    }

    /**
     * 将设备发现状态监听器按键包装并登记发现类型
     * @param discoverType 设备类型
     * @param deviceDiscoverStatusListener 设备发现状态监听器
     */
    private void registerListenerWrap(String discoverType,
        IDeviceDiscoverStatusListener deviceDiscoverStatusListener) {
        // Listeners without a key and empty types are ignored; for inner listeners getKey logs and
        // asks the outside listener, so it is called twice on the success path.
        if (deviceDiscoverStatusListener == null
            || TextUtils.isEmpty(deviceDiscoverStatusListener.getKey())
            || TextUtils.isEmpty(discoverType)) {
            return;
        }
        String key = deviceDiscoverStatusListener.getKey();
        // One wrapper per key: a later registration reuses it, replaces its listener with the
        // newest one and adds the type. Example: key k1 starts DISCOVERY_TYPE_BLE and then
        // DISCOVERY_TYPE_MLINKCOAP, leaving one wrapper for k1 tagged with both, holding the inner
        // listener from the latest call.
        DeviceDiscoverStatusListenerWrap listenerWrap = listenerWrapMap.get(key);
        if (listenerWrap == null) {
            listenerWrap = new DeviceDiscoverStatusListenerWrap();
        }
        listenerWrap.setListener(deviceDiscoverStatusListener);
        listenerWrap.addDevice(discoverType);
        // The put is needed for a newly built wrapper; for an existing one it stores the same
        // object again.
        listenerWrapMap.put(key, listenerWrap);
    }

    /**
     * 注销包装后的设备发现状态监听器中的发现类型，为空时移除该包装
     * @param discoverType 设备类型
     * @param deviceDiscoverStatusListener 设备发现状态监听器
     */
    private void unregisterListenerWrap(String discoverType,
        IDeviceDiscoverStatusListener deviceDiscoverStatusListener) {
        // Same guard as registration, so a null inner listener from innerListenerMap makes stop
        // and remove leave the wrappers alone.
        if (deviceDiscoverStatusListener == null
            || TextUtils.isEmpty(deviceDiscoverStatusListener.getKey())
            || TextUtils.isEmpty(discoverType)) {
            return;
        }
        String key = deviceDiscoverStatusListener.getKey();
        DeviceDiscoverStatusListenerWrap listenerWrap = listenerWrapMap.get(key);
        // A key that never registered has nothing to remove.
        if (listenerWrap == null) {
            return;
        }
        listenerWrap.removeDevice(discoverType);
        // The wrapper leaves the map only once it reports isEmpty. Continuing the k1 example:
        // stopping BLE keeps the wrapper for MLINKCOAP; stopping MLINKCOAP too empties it and
        // removes k1, after which neither shouldHandleDevice nor device notifications see this
        // listener.
        if (listenerWrap.isEmpty()) {
            listenerWrapMap.remove(key);
        }
    }



    @Override
    public boolean isDiscovering() {
        // Reads the switch-Wi-Fi flag kept by DeviceManager; setDiscoverEnabled writes the same
        // flag, so the two methods form a getter and setter pair.
        boolean result = DeviceManager.getInstance().isFromSwitchWifi();
		LogUtil.logInfo(logTag, "isFromSwitchWifi,result = " + result);
        return result;
    }

    @Override
    public void setDiscoverEnabled(boolean isDiscovered) {
        DeviceManager.getInstance().setFromSwitchWifi(isDiscovered);
    }

    @Override
    public boolean isServiceBound() {
        // Returns DeviceDiscoverFilterManager.isFoundCoap; no state of this class is involved.
        boolean result = DeviceDiscoverFilterManager.getInstance().isFoundCoap();
		LogUtil.logInfo(logTag, "isFoundCoap,result = " + result);
        return result;
    }

    @Override
    public Flowable<HashMap<String, NewMeshDevice>> getDeviceMapFlowable() {
		LogUtil.logInfo(logTag, "getNewMeshRouterByOnlineDevice");
        // Returns DeviceManager's Flowable of NewMeshDevice maps keyed by string, unchanged.
        return DeviceManager.getInstance().getNewMeshRouterByOnlineDevice();
    }

    @Override
    public MutableLiveData<Boolean> getDiscoverStatus() {
		LogUtil.logInfo(logTag, "getSoftApLiveData");
        // Returns DeviceManager's SoftAP LiveData as is, so observers share DeviceManager's
        // instance.
        return DeviceManager.getInstance().getSoftApLiveData();
    }
}
