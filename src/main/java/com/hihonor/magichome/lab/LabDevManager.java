package com.hihonor.magichome.lab;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheKeyBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CacheValueBean;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.database.LabDeviceEntity;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BluetoothPermissionUtil;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.WifiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager of lab devices (network and audio devices),
 * delegating to the type-specific managers.
 */
public class LabDevManager implements ILabDevManager {

    private static final String TAG = "LabDevManager";

    // on and off the lab device manager
    public boolean deviceManagerSwitch = false;

    // on and off the Network Device
    public boolean netDevSwitch = false;

    // on and off the Audio Device Switch
    public boolean earDevSwitch = false;

    /**
     * Filled from the cloud item "netDevDialog" or local storage, and persisted by
     * saveSwitchConfig.
     */
    public String netDevDialogText = "";

    /**
     * Filled from the cloud item "earDevDialog" or local storage, and persisted by
     * saveSwitchConfig.
     */
    public String earDevDialogText = "";

    public LabNetDevManager netDevManager = LabNetDevManager.getInstance();
    public LabAudioDevManager audioDevManager = LabAudioDevManager.getInstance();

    public LabDevManager() {
        // Loads the last saved switches so they are usable before any cloud answer arrives. If
        // parsing fails, the fields keep their defaults (false and the empty string).
        readSwitchConfig();
    }

    /**
     * Gets the instance of {@link LabDevManager}.
     *
     * @return the instance of {@link LabDevManager}.
     */
    public static LabDevManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * A null config counts as switched off.
     */
    private boolean isDeviceManagerOn(LabConfigInfo labConfigInfo) {
        if (labConfigInfo == null) {
            return false;
        }

        return labConfigInfo.getDevConfig();
    }

    /**
     * Red-Dot Judgment
     */
    public boolean shouldShowRedDot(Context context) {
        if (context == null) {
            return false;
        }
        // The lab tip flag always counts. The network and audio tip flags count only while their
        // type is enabled. Any true flag shows the dot.
        boolean isShow = PrefManager.getBooleanPrefDefault(context,
                PrefType.PREF_NETWORK_DEVICE_TIP_LAB);

        // Whether the network device function is enabled
        boolean netEnable = LabDevManager.getInstance().isDeviceTypeEnabled(1);
        if (netEnable) {
            isShow |= PrefManager.getBooleanPrefDefault(context,
                    PrefType.PREF_NETWORK_DEVICE_TIP_NET);
        }

        // Whether the audio device function is enabled
        boolean audioEnable = LabDevManager.getInstance().isDeviceTypeEnabled(2);
        if (audioEnable) {
            isShow |= PrefManager.getBooleanPrefDefault(context,
                    PrefType.PREF_AUDIO_DEVICE_TIP);
        }

        LogUtil.logInfo(TAG, "judgeLabRedDot isShow " + isShow +
                " ,netEnable " + netEnable + " ,audioEnable " + audioEnable);

        return isShow;
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialised, so the shared instance
     * is built lazily and only once.
     */
    public static final class SingleTonHolder {
        public static final LabDevManager INSTANCE = new LabDevManager();

        public static LabDevManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Applies the cloud config values to the local switches and reports the result
     */
    public final void applySwitchConfig(final List<CacheKeyBean> cacheKeys,
            DeviceCallback<LabConfigInfo> callback,
            Map<CacheKeyBean, CacheValueBean> cacheKeyValue) {

        // Read the switch status and update it locally
        try {
            // Marks whether anything must be persisted. Switch items set it only when their value
            // differs, while dialog items always set it.
            boolean change = false;
            for (CacheKeyBean cacheKey : cacheKeys) {
                // Keys missing from the returned map are skipped and leave their field as it is.
                if (cacheKeyValue.containsKey(cacheKey)) {
                    CacheValueBean cacheValueBean = cacheKeyValue.get(cacheKey);
                    // A null value ends the whole pass. Fields already updated in this loop stay
                    // in memory without being saved, and the callback is not called.
                    if (cacheValueBean == null) {
                        return;
                    }

                    String itemKey = cacheKey.getItemKey();
                    String configValue = cacheValueBean.getConfigValue();
                    if ("deviceManger".equals(itemKey)) {
                        // Only the exact string "1" enables a switch; any other value, including
                        // null, disables it.
                        boolean enable = "1".equals(configValue);
                        if (deviceManagerSwitch == enable) {
                            continue;
                        }
                        deviceManagerSwitch = enable;
                        change = true;
                    } else if ("netDev".equals(itemKey)) {
                        boolean enable = "1".equals(configValue);
                        if (netDevSwitch == enable) {
                            continue;
                        }
                        netDevSwitch = enable;
                        change = true;
                    } else if ("earDev".equals(itemKey)) {
                        boolean enable = "1".equals(configValue);
                        if (earDevSwitch == enable) {
                            continue;
                        }
                        earDevSwitch = enable;
                        change = true;
                    } else if ("netDevDialog".equals(itemKey)) {
                        // The text is stored as given, so a null value from the cloud replaces the
                        // previous text with null.
                        this.netDevDialogText = configValue;
                        change = true;
                    } else if ("earDevDialog".equals(itemKey)) {
                        this.earDevDialogText = configValue;
                        change = true;
                    }
                }
            }

            // Local storage
            if (change) {
                saveSwitchConfig();
            }

            if (callback != null) {
                // Reports a fresh snapshot of the in-memory switches, even when nothing changed.
                callback.onSuccess(buildConfigInfo());
            }
        } catch (Exception throwable) {
            if (callback != null) {
                callback.onFail("100", "throwable = " + throwable);
            }
            LogUtil.logError(TAG, "readSwitchState error: "
                    + "msg = " + throwable.getMessage());
        }
    }

    /**
     * Modifies the name of a lab device
     */
    public void modifyDeviceName(int labType, String nodeId,
            String newName, DeviceCallback<Boolean> callback) {
        // Network device topic
        if (labType == 1) {
            // Type 1 is network and type 2 is audio. Any other type is only logged, and the
            // callback is never invoked.
            netDevManager.updateThirdDeviceName(nodeId, newName, callback);
        } else if (labType == 2) {
            audioDevManager.updateThirdDeviceName(nodeId, newName, callback);
        } else {
            LogUtil.logInfo(TAG, "modifyDeviceName labDevType = " + labType);
        }

    }

    /**
     * Makes sure the signed-in user's lab devices of this type are loaded before the lab page lists
     * them; audio devices already in the cache are not loaded again.
     *
     * @param labType int lab device type
     */
    public void prepareLabDevices(int labType) {
        if (labType == 2 && audioDevManager.getCacheLoaded()) {
            return;
        }
        HonorAccountInfo accountInfo = AppProxyUtil.getInstance().getAccountInfo();
        queryLabDeviceByUserId(labType, accountInfo == null ? "" : accountInfo.getUserId(), null);
    }

    /**
     * Query the device list and return to the callback
     * @param labType int lab device type
     * @param userId String User ID
     * @param callback DeviceCallback<Boolean> callback
     */
    public void queryLabDeviceByUserId(int labType, String userId,
            DeviceCallback<Boolean> callback) {
        // Any type other than 1 or 2 is only logged, and the callback is never invoked.
        if (labType == 1) {
            netDevManager.getAllThirdRouter(userId, callback);
        } else if (labType == 2) {
            audioDevManager.getAllThirdAudio(userId, callback);
        } else {
            LogUtil.logInfo(TAG, "queryLabDeviceByUserId labDevType = " + labType);
        }
    }

    /**
     * Read the switch state of local storage
     */
    public final void readSwitchConfig() {
        Context context = HonorApplicationUtil.getContext();
        // Each key is applied only if present, so a partial object updates only those fields. Text
        // that cannot be parsed, or a value of the wrong type, raises JSONException. In that case
        // fields read before the failure keep their new values.
        String switchState = PrefManager.getStringPref(context, PrefType.PREF_LAB_DEVICE_SWITCH_CONFIG);
        try {
            JSONObject jsonObject = new JSONObject(switchState);
            // These keys, including the spelling "deviceManger", must match saveSwitchConfig and
            // the item keys requested in getLabManagerConfig.
            if (jsonObject.has("deviceManger")) {
                deviceManagerSwitch = jsonObject.getBoolean("deviceManger");
            }
            if (jsonObject.has("netDev")) {
                netDevSwitch = jsonObject.getBoolean("netDev");
            }
            if (jsonObject.has("earDev")) {
                earDevSwitch = jsonObject.getBoolean("earDev");
            }
            if (jsonObject.has("netDevDialog")) {
                netDevDialogText = jsonObject.getString("netDevDialog");
            }
            if (jsonObject.has("earDevDialog")) {
                earDevDialogText = jsonObject.getString("earDevDialog");
            }
            LogUtil.logInfo(TAG, "read config devConfig = " + deviceManagerSwitch
                    + " ,netConfig = " + netDevSwitch + " ,audioConfig = " + earDevSwitch
                    + " ,netDialogConfig = " + netDevDialogText
                    + " ,audioDialogConfig = " + earDevDialogText);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "readSwitchState error: msg = " + e);
        }
    }

    /**
     * Saves the device discovery switch for the lab device type
     */
    public void saveDevDiscoverSwitch(int labType, int value, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "saveDevDiscoverSwitch start..");
        // Network device topic
        if (labType == 1) {
            // Any type other than 1 or 2 is ignored without logging, and the callback is never
            // invoked.
            netDevManager.saveNetSwitchSetting(value, callback);
        } else if (labType == 2) {
            audioDevManager.saveDevDiscoverSwitch(value, callback);
        }
    }

    /**
     * Local save Settings switch
     */
    public final void saveSwitchConfig() {
        try {
            // Writes all five fields every time, so the stored object is always a full snapshot
            // that replaces the previous one.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceManger", deviceManagerSwitch);
            jsonObject.put("netDev", netDevSwitch);
            jsonObject.put("earDev", earDevSwitch);
            // In org.json a null value removes the key, so a null dialog text is simply absent
            // from the stored object.
            jsonObject.put("netDevDialog", netDevDialogText);
            jsonObject.put("earDevDialog", earDevDialogText);

            Context context = HonorApplicationUtil.getContext();
            PrefManager.putSecureStringPref(context, PrefType.PREF_LAB_DEVICE_SWITCH_CONFIG,
                    jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.logError(TAG, "saveSwitchState error: msg = " + e);
        }
    }


    /**
     * Starts discovery of lab network devices
     * @param labType int Lab Device Type
     * @param type int Device Type
     * @param callback DeviceCallback<DeviceInfo>
     * @param isSave boolean
     */
    public void queryDiscoveredDevice(int labType, int type,
            DeviceCallback<DeviceInfo> callback, boolean isSave) {
        // Only the network type supports discovery here. Other types are ignored, and the callback
        // is never invoked.
        if (labType == 1) {
            netDevManager.startDiscoverLabDevice(type, callback, isSave);
        }
    }

    /**
     * Stop searching for hardware devices
     *
     * @param labType  int
     * @param discoverType int
     */
    public void stopDiscoverDevice(int labType, int discoverType) {
        if (labType == 1) {
            netDevManager.stopDiscovery(discoverType);
        }
    }

    /**
     * Convert labEntity to DeviceInfo
     *
     * @param labEntity {@link LabDeviceEntity}
     * @return {@link com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo}
     */
    public com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo transferToDevInfo(LabDeviceEntity labEntity) {
        // A null entity yields null rather than an empty DeviceInfo.
        if (labEntity == null) {
            LogUtil.logInfo(TAG, "transferToDevInfo fail: null entity ");
            return null;
        }
        LogUtil.logInfo(TAG, "transferToDevInfo start"
                + ", mac = " + SecurityUtil.maskEdges(labEntity.nodeId));

        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo deviceInfo =
                new com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo();
        // The view model carries the source entity as a one-element list.
        List<LabDeviceEntity> labInfoList = new ArrayList<>();
        labInfoList.add(labEntity);
        deviceInfo.setLabDevList(labInfoList);

        // The display name uses showName and falls back to devName when showName is null or empty.
        String deviceName = labEntity.showName;
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = labEntity.devName;
        }

        deviceInfo.setDevName(deviceName);

        //room name
        LogUtil.logInfo(TAG, "transferToDevInfo deviceType = " + labEntity.deviceType);
        // Both types use the same room-name string and differ only in device type. Any other
        // deviceType leaves the room name and device type unset.
        if (labEntity.deviceType == 1) {
            deviceInfo.setRoomName(StringUtil.getStringForLocale(
                    HonorApplicationUtil.getContext(),
                    LocaleManager.getInstance().getAppLocale(),
                    R.string.home_lab_network_device_come_from));
            deviceInfo.setDevType("THIRD_ROUTER");
        } else if (labEntity.deviceType == 2) {
            deviceInfo.setRoomName(StringUtil.getStringForLocale(
                    HonorApplicationUtil.getContext(),
                    LocaleManager.getInstance().getAppLocale(),
                    R.string.home_lab_network_device_come_from));
            deviceInfo.setDevType("THIRD_AUDIO");
        }

        deviceInfo.setProdId(labEntity.prodId);
        deviceInfo.setDevId(labEntity.devId);
        deviceInfo.setDevMac(labEntity.devMac1);
        deviceInfo.setDevMac2(labEntity.devMac2);
        deviceInfo.setNodeId(labEntity.nodeId);

        // personal device
        deviceInfo.setPersonalDevice(true);

        // not a shared device
        deviceInfo.setSharedDevice(false);

        //Device online related status
        if (labEntity.isOnline()) {
            deviceInfo.setStatus("Online");
        } else {
            deviceInfo.setStatus("Offline");
        }

        return deviceInfo;
    }

    /**
     * Bluetooth devices Converted to a lab entity
     *
     * @param btDevice {@link BluetoothDevice}
     * @return LabDeviceEntity
     */
    public LabDeviceEntity createBluetoothEntity(BluetoothDevice btDevice) {
        // btDevice must be non-null, because its address is read directly below.
        LabDeviceEntity bluetoothDev = new LabDeviceEntity();

        bluetoothDev.group = 1;
        //Device name  { get priority： alias > name}
        String deviceName = BluetoothPermissionUtil.getDeviceAlias(
                HonorApplicationUtil.getContext(), btDevice);
        if (StringUtil.isNullOrEmpty(deviceName)) {
            deviceName = BluetoothPermissionUtil.getDeviceName(
                    HonorApplicationUtil.getContext(), btDevice);
        }
        if (StringUtil.isNullOrEmpty(deviceName)) {
            // The name is never null: it is alias first, then name, then the empty string.
            deviceName = "";
        }
        bluetoothDev.devName = deviceName;

        //Device product ID: the default one of the audio type
        bluetoothDev.prodId = LabDevManager.getInstance().
                getDefaultProdId(2);

        //Device ID (address)
        bluetoothDev.devId = btDevice.getAddress();
        // The address is used as devId, nodeId and devMac1, so later lookups by nodeId match this
        // entity.
        bluetoothDev.nodeId = btDevice.getAddress();

        //Device Type  {2 audio , 1 router}
        bluetoothDev.deviceType = 2;
        bluetoothDev.setDevMac1(btDevice.getAddress());

        // Reflects the connection state only at the moment of creation.
        bluetoothDev.isOnline = BluetoothUtil.isBluetoothConnected(btDevice);
        return bluetoothDev;
    }

    /**
     * Converts a network DeviceInfo type into a LabDeviceEntity
     *
     * @param deviceInfo {@link DeviceInfo}
     * @return LabDeviceEntity
     */
    public LabDeviceEntity convertNetDeviceToEntity(DeviceInfo deviceInfo) {
        return netDevManager.convertToLabDevice(deviceInfo);
    }

    /**
     * Update  Lab device attributes
     */
    public void updateLabDevice(int labType, final LabDeviceEntity labDevice,
            DeviceCallback<Integer> deviceCallback) {

        if (labType == 1) {
            netDevManager.updateLabDevice(labDevice, deviceCallback);
        } else if (labType == 2) {
            audioDevManager.updateLabDevice(labDevice, deviceCallback);
        } else {
            LogUtil.logInfo(TAG, "updateLabDevice labDevType = " + labType);
        }
    }

    /**
     * Delete lab devices
     */
    public void deleteDevice(int labType, String nodeId, DeviceCallback<Boolean> callback) {

        if (labType == 1) {
            netDevManager.deleteThirdRouterDevice(nodeId, callback);
        } else if (labType == 2) {
            audioDevManager.deleteDevice(nodeId, callback);
        } else {
            LogUtil.logInfo(TAG, "deleteDevice labDevType = " + labType);
        }
    }

    /**
     * Reads the configured default product id of the lab device type
     */
    public String getConfigProdId(int labType) {

        // The expected config is a JSON object with one entry per type. For example,
        // {"thirdRouter":"A","thirdAudio":"B"} gives "A" for type 1 and "B" for type 2. Any other
        // type returns null.
        String configValue = AppProxyUtil.getProxy().getConfigValue("labDeviceProdId");
        String prodId = null;

        //network device
        if (labType == 1) {
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    JSONObject jsonObject = new JSONObject(configValue);
                    if (jsonObject.has("thirdRouter")) {
                        prodId = jsonObject.getString("thirdRouter");
                    }
                } catch (JSONException e) {
                    LogUtil.logError(TAG, "getConfigProdId error: msg = " + e);
                }
            }

            LogUtil.logInfo(TAG, "getConfigProdId success: prodId = " + prodId);
            // Saves the default prodId to the local.
            netDevManager.setDefaultProdId(prodId);
            if (TextUtils.isEmpty(prodId)) {
                prodId = netDevManager.getDefaultProdId();
            }
        } else if (labType == 2) {
            if (!TextUtils.isEmpty(configValue)) {
                try {
                    JSONObject jsonObject = new JSONObject(configValue);
                    if (jsonObject.has("thirdAudio")) {
                        prodId = jsonObject.getString("thirdAudio");
                    }
                } catch (JSONException e) {
                    LogUtil.logError(TAG, "getConfigProdId error: msg = " + e);
                }
            }

            LogUtil.logInfo(TAG, "getConfigProdId success: prodId = " + prodId);
            // Saves the default prodId to the local.
            audioDevManager.setDeviceModel(prodId);
            if (TextUtils.isEmpty(prodId)) {
                prodId = audioDevManager.getDeviceModel();
            }
        }
        return prodId;
    }

    /**
     * Current Device information.
     *
     * @param labType int
     * @return {@link LabDeviceEntity}
     */
    public LabDeviceEntity getNetDeviceEntity(int labType, Context ctx) {
        if (labType == 1) {
            //current Router info
            LabDeviceEntity currentRouter = netDevManager.getCurrentRouterInfo(ctx);
            if (currentRouter != null) {
                // Band code 0 stores the node id as the first MAC with name origin 0. Any other
                // band code stores it as the second MAC with name origin 1.
                if (WifiUtils.getFrequencyBand(currentRouter.frequency) == 0) {
                    currentRouter.setDevNameOrigin(0);
                    currentRouter.setDevMac1(currentRouter.nodeId);
                } else {
                    currentRouter.setDevNameOrigin(1);
                    currentRouter.setDevMac2(currentRouter.nodeId);
                }
            }
            return currentRouter;
        } else {
            return null;
        }
    }


    /**
     * Get DevDiscoverSwitch
     */
    public void getDevDiscoverSwitch(int labType, DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "getDevDiscoverSwitch start..");
        if (labType == 1) {
            netDevManager.getNetDevDiscoverSwitch(callback);
        } else if (labType == 2) {
            audioDevManager.getDevDiscoverSwitch(callback);
        }
    }

    /**
     * Whether the discovery switch of the lab device type is on
     */
    public boolean isDiscoverEnabled(int labType) {
        // Reads the locally held value synchronously, without any callback or remote query.
        if (labType == 1) {
            return netDevManager.getNetDevSwitchValue();
        } else if (labType == 2) {
            return audioDevManager.getAudioDevSwitchFromLocal();
        } else {
            return false;
        }
    }

    /**
     * Get Home Audio Discover Switch
     */
    public void getHomeAudioDiscoverSwitch(DeviceCallback<Boolean> callback) {
        LogUtil.logInfo(TAG, "getHomeAudioDiscoverSwitch start");
        audioDevManager.getHomeAudioDiscoverSwitch(callback);
    }

    /**
     * Obtain lab function switches of setting items from the cloud configuration
     */
    public final void getLabManagerConfig(final DeviceCallback<LabConfigInfo> callback) {

        LogUtil.logInfo(TAG, "getLabManagerConfig start...");
        // All five items sit in the group "device_lab_switch_config". Their item keys must match
        // the branches in applySwitchConfig.
        final List<CacheKeyBean> cacheKeys = new ArrayList<>();

        cacheKeys.add(new CacheKeyBean("device_lab_switch_config",
                "deviceManger"));

        cacheKeys.add(new CacheKeyBean("device_lab_switch_config",
                "netDev"));

        cacheKeys.add(new CacheKeyBean("device_lab_switch_config",
                "earDev"));

        cacheKeys.add(new CacheKeyBean("device_lab_switch_config",
                "netDevDialog"));

        cacheKeys.add(new CacheKeyBean("device_lab_switch_config",
                "earDevDialog"));

        // Asynchronous. The same key list is passed on so applySwitchConfig walks exactly the keys
        // that were requested.
        CloudControlConfigSdk.getInstance().getCacheValuesAsync(cacheKeys,
                (list) -> applySwitchConfig(cacheKeys, callback, list));
    }

    /**
     * Search lab Entity based on nodeID
     */
    public LabDeviceEntity queryLabDevice(int labType, final String nodeId) {
        if (labType == 1) {
            return netDevManager.getThirdRouterByNodeId(nodeId);
        } else if (labType == 2) {
            return audioDevManager.getLabDeviceByNodeId(nodeId);
        } else {
            return null;
        }
    }

    /**
     * Obtains the list of lab entities by type.
     *
     * @param labType the type of the Device getting.
     *                1 Obtains the lab entity list of the network devices.
     *                2 Obtains the lab entity list of the audio devices.
     * @return the collection of the {@link LabDeviceEntity}.
     */
    public List<LabDeviceEntity> queryAllLabDevices(int labType) {
        // An unknown type returns null, not an empty list, so callers must check for null.
        if (labType == 1) {
            // network devices.
            return netDevManager.getLabDeviceList();
        } else if (labType == 2) {
            // Audio devices.
            return audioDevManager.getLabDeviceListFromCache();
        } else {
            return null;
        }
    }

    /**
     * Get Valid Config Value
     */
    public final LabConfigInfo buildConfigInfo() {

        // A detached snapshot: later switch changes do not affect an object already returned.
        LabConfigInfo labConfigInfo = new LabConfigInfo();
        labConfigInfo.setDevConfig(deviceManagerSwitch);
        labConfigInfo.setNetConfig(netDevSwitch);
        labConfigInfo.setAudioConfig(earDevSwitch);
        labConfigInfo.setNetDialogText(netDevDialogText);
        labConfigInfo.setAudioDialogText(earDevDialogText);

        return labConfigInfo;
    }

    /**
     * get Default ProdId
     */
    public String getDefaultProdId(int labType) {

        String defaultProdId = null;
        if (labType == 1) {
            defaultProdId = netDevManager.getDefaultProdId();
        } else if (labType == 2) {
            defaultProdId = audioDevManager.getDeviceModel();
        }

        return defaultProdId;
    }

    /**
     * Gets the DeviceInfo data of the Lab Device.
     *
     * @param labType 1 network devices 2 audio devices
     * @return DeviceInfo of Lab Device Type
     */
    public com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo getThirdDeviceInfo(int labType) {
        com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo devInfo;
        final LabConfigInfo labConfigInfo = buildConfigInfo();

        // Returns null when the current config disables the requested type, or when the type is
        // unknown.
        if (labType == 1) {    // network devices.
            if (!netDevManager.isConfigValid(labConfigInfo)) {
                LogUtil.logInfo(TAG, "getThirdRouterDeviceInfo fail: not support net dev.");
                return null;
            }
            devInfo = netDevManager.getThirdRouterDevice();
        } else if (labType == 2) {      // audio devices.
            if (!audioDevManager.isConfigEnabled(labConfigInfo)) {
                LogUtil.logInfo(TAG, "getThirdAudioDeviceInfo fail: not support net dev.");
                return null;
            }
            devInfo = audioDevManager.getThirdAudioDeviceInfo();
        } else {
            LogUtil.logInfo(TAG, "getThirdDeviceInfo labDevType = " + labType);
            return null;
        }
        return devInfo;
    }

    /**
     * Insert lab devices
     */
    public void insertLabDevice(int labType, final LabDeviceEntity labDevice,
            DeviceCallback<Integer> deviceCallback) {
        if (labType == 1) {        // network device.
            netDevManager.insertThirdRouterDevice(labDevice, deviceCallback);
        } else if (labType == 2) {  // audio device.
            audioDevManager.insertLabDevice(labDevice, deviceCallback);
        } else {
            LogUtil.logInfo(TAG, "insertLabDevice labDevType = " + labType);
        }
    }

    /**
     * Check whether the device exists.
     */
    public boolean checkDeviceExists(int labDevType, final String nodeId) {
        if (labDevType == 1) {     // Devices on the router.
            // Any type other than 1 or 2 returns false.
            return netDevManager.isDeleteThirdRouter(nodeId);
        } else if (labDevType == 2) {       // Audio devices.
            return audioDevManager.isDeleteThirdAudio(nodeId);
        } else {
            return false;
        }
    }

    /**
     * Checks the lab device for renaming.
     */
    public boolean renameLabDevice(int labType, final String nodeId, boolean isModify) {
        if (labType == 1) {    // network device.
            // Any type other than 1 or 2 is logged and returns false.
            return netDevManager.isExistThirdRouter(nodeId, isModify);
        } else if (labType == 2) {  // audio devices.
            return audioDevManager.isExistThirdAudio(nodeId, isModify);
        } else {
            LogUtil.logInfo(TAG, "modifyDeviceName labDevType = " + labType);
        }
        return false;
    }

    /**
     * Gets the home audio state from the audio device manager.
     */
    public boolean isHomeAudioEnabled() {
        // Returns the audio manager's cache-loaded flag.
        return audioDevManager.getCacheLoaded();
    }


    /**
     * Obtains the config string of lab device.
     */
    public String getConfigJson(int labDevType) {
        LabConfigInfo labConfigInfo = buildConfigInfo();
        // Any type other than 1 or 2 returns the empty string.
        if (labDevType == 1) { // support networking devices
            return netDevManager.getConfigString(labConfigInfo);
        } else if (labDevType == 2) { // Support audio devices
            return audioDevManager.getValidConfigValue(labConfigInfo);
        } else {
            return "";
        }
    }

    /**
     * Fetches the lab config and reports whether the device type is enabled;
     * falls back to the local config on failure.
     */
    public void notifyDeviceDiscoverResult(int labDevType, final DeviceCallback<Boolean> callback) {
        // Both outcomes report through onSuccess. On failure, the answer comes from the in-memory
        // switches. If applySwitchConfig stops early on a null value, neither branch runs and the
        // callback is never called.
        getLabManagerConfig(new DeviceCallback<LabConfigInfo>() {
            @Override
            public void onSuccess(LabConfigInfo result) {
                if (callback != null) {
                    if (labDevType == 1) {
                        callback.onSuccess(netDevManager.isConfigValid(result));
                    } else if (labDevType == 2) {
                        callback.onSuccess(audioDevManager.isConfigEnabled(result));
                    } else {    // Whether all devices are supported
                        // Types other than 1 and 2 report the top-level device management switch.
                        callback.onSuccess(isDeviceManagerOn(result));
                    }
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (callback != null) {
                    LabConfigInfo result = buildConfigInfo();
                    if (labDevType == 1) {
                        callback.onSuccess(netDevManager.isConfigValid(result));
                    } else if (labDevType == 2) {
                        callback.onSuccess(audioDevManager.isConfigEnabled(result));
                    } else {    // Whether all devices are supported
                        callback.onSuccess(isDeviceManagerOn(result));
                    }
                }
            }
        });
    }

    /**
     * Whether to support Device Type
     *
     * @param type 1 network devices; 2 audio devices; other: All devices
     * @return True: on already turn on ;
     *         False Not open
     */
    public boolean isDeviceTypeEnabled(int type) {
        // Synchronous and based only on the in-memory switches; no cloud fetch is made.
        LabConfigInfo labConfigInfo = buildConfigInfo();
        if (type == 1) {
            return netDevManager.isConfigValid(labConfigInfo);
        } else if (type == 2) {
            return audioDevManager.isConfigEnabled(labConfigInfo);
        } else {
            return isDeviceManagerOn(labConfigInfo);
        }
    }
}
