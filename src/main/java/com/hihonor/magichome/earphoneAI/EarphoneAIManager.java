/*
 * Keeps one process-wide bridge between earphone connection events and a bound HnAudioAIService.
 * init stores the application context and binds the service. initAudioAiService then unwraps the
 * returned AIBinder into audioAiService. SPP connect events register a device with the service in
 * registerMac and record it in connectedDevices, and that map then decides data forwarding,
 * disconnect handling and rebinding. Start data that arrives before a device is registered is
 * parked per MAC in pendingConnectTasks and replayed by flushPendingTasks after the next
 * successful registration. Plugin requests go to the service through deliverPluginRequest, and
 * service notifications come back to the last requesting plugin through notifyPlugin.
 */
package com.hihonor.magichome.earphoneAI;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.hihonor.audioai.HnAudioAIService;
import com.hihonor.audioai.IAudioAIServiceInterface;
import com.hihonor.audioai.data.AiDeviceInfo;
import com.hihonor.audioai.utils.BaseUtil;
import com.hihonor.audioai.utils.Logger;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.mbbconnect.common.event.ParseResultEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * AI earphones manager
 */
public class EarphoneAIManager {

    private static final String TAG = "EarphoneAIManager";

    /**
     * Created lazily by getInstance; callers share this one instance's maps and service handle.
     */
    public static EarphoneAIManager instance;

    /**
     * Maps a MAC address to a deferred sendSppData call. Because this is a HashMap, a second
     * queued payload for the same MAC replaces the first. It is emptied by flushPendingTasks, or
     * one MAC at a time on disconnect.
     */
    public Map<String, Runnable> pendingConnectTasks = new HashMap<>();

    /**
     * Devices registered with the audio AI service, keyed by MAC. A MAC is added only in
     * registerMac after registerMbb and removed on disconnect. Membership decides whether SPP data
     * is forwarded and whether a bind is attempted.
     */
    public Map<String, DeviceInfo> connectedDevices = new HashMap<>();

    /**
     * Null until a service connection yields an AIBinder; most calls into the service check it
     * first.
     */
    public IAudioAIServiceInterface audioAiService;

    public ServiceConnection serviceConnection;

    public Context context;

    public String pendingMac = "";

    /**
     * Id of the plugin that last called deliverPluginRequest; notifyPlugin sends service events
     * back to it and does nothing while it is empty.
     */
    public String pluginId = "";

    public HnAudioAIService.AIBinder aiBinder;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized EarphoneAIManager getInstance() {
        if (instance == null) {
            Logger.info(TAG, "getInstance new EarphoneAIManager");
            instance = new EarphoneAIManager();
        }
        return instance;
    }

    /**
     * init and start
     *
     * @param context app context
     */
    public void init(Context context) {
        Logger.info(TAG, "ai manager init");
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold a shorter-lived context; later binds and foreground-service starts use
        // this field.
        this.context = context.getApplicationContext();
        connectedDevices.clear();
        BaseUtil.setAppContext(this.context);
        // Binds right away without consulting shouldBindService, so the service is requested
        // before any device has connected.
        bindAiEarphoneService();
        // onFinishInitStartup runs once the application reports its own initialisation is done.
        HonorApplication.getInstance().runWhenApplicationInited(this::onFinishInitStartup);
    }

    public void deliverPluginRequest(String pluginId, Bundle bundle) {
        // If a bind is still needed (no service, Bluetooth on, logged in, a device registered),
        // this only starts the bind and the bundle is dropped. Requests are delivered only once
        // audioAiService is set.
        if (shouldBindService()) {
            Logger.error(TAG, "deliverAiEarphonePluginRequest, need to binService!");
            bindAiEarphoneService();
            return;
        }
        if (audioAiService == null) {
            Logger.error(TAG, "notifyAudioAi, not bind!");
            return;
        }
        // Stored before forwarding so that replies coming back through notifyPlugin reach this
        // plugin.
        this.pluginId = pluginId;
        audioAiService.onPluginNotifySdk(bundle);
    }

    // receive spp result
    public void parseSppResult(ParseResultEvent parseResultEvent, String macAddress) {
        if (PackageUtils.isPackageVariant()) {
            Logger.warn(TAG, "parseSppResult, over sea!");
            return;
        }
        // Data from a MAC that registerMac has not accepted is ignored.
        if (!connectedDevices.containsKey(macAddress)) {
            Logger.info(TAG, "parseSppResult, not connectedMac, do nothing!");
            return;
        }
        // Masks to an unsigned 0..255 value for logging, e.g. a byte of -1 becomes 255; the values
        // are used only in the log line.
        int subCategory = parseResultEvent.getSubCategory() & 0xFF;
        int category = parseResultEvent.getCategory() & 0xFF;
        Logger.info(TAG, "s" + subCategory + "c" + category + Arrays.toString(parseResultEvent.payload));
        if (audioAiService != null) {
            audioAiService.onMbbData(macAddress, parseResultEvent.payload);
        } else {
            Logger.error(TAG, "AudioAI Service interface is null");
        }
    }

    // receive iConnectStartData message
    public void queueConnectStartData(byte[] data, String address) {
        Logger.info(TAG, "setIConnectStartData: " + Arrays.toString(data) + " " + SecurityUtil.anonymize(address));
        // A registered device needs no queued start data, so the payload is discarded in this
        // branch.
        if (connectedDevices.containsKey(address)) {
            // is already connected, and no need to set iconnectStartData
        } else {
            Logger.error(TAG, "setIConnectStartData, need to set mIConnectStartData!");
            // Defers forwarding until registerMac succeeds for some device; the lambda captures
            // this address and byte array.
            pendingConnectTasks.put(address, () -> sendSppData(address, data));
        }
    }

    // spp connect event
    public void onDeviceConnected(final String mac) {
        if (PackageUtils.isPackageVariant()) {
            Logger.warn(TAG, "onDeviceConnected, over sea!");
            return;
        }
        if (connectedDevices.containsKey(mac)) {
            Logger.info(TAG, "onSppConnected, already connected, do nothing");
            return;
        }
        Logger.error(TAG, "onSppConnected, mac: " + SecurityUtil.anonymize(mac));
        // Runs before registerMac, while connectedDevices does not yet contain this MAC;
        // shouldBindService consults that map when deciding whether to bind.
        notifyConnectState(true);
        registerMac(mac);
    }

    // disconnect spp event
    public void onDeviceDisconnected(final String mac) {
        if (PackageUtils.isPackageVariant()) {
            Logger.warn(TAG, "onDeviceDisconnected, over sea!");
            return;
        }
        Logger.info(TAG, "onSppDisconnected, mac: " + SecurityUtil.anonymize(mac));
        // A disconnect for a MAC that was never successfully registered changes nothing.
        if (!connectedDevices.containsKey(mac)) {
            Logger.info(TAG, "onSppDisconnected, not connected mac, do nothing!");
        } else {
            Logger.info(TAG, "onSppDisconnected");
            notifyConnectState(false);
            // Drops any queued start data for this MAC before forgetting the device and
            // unregistering it from the service.
            pendingConnectTasks.remove(mac);
            connectedDevices.remove(mac);
            audioAiService.unregisterMbb(mac);
        }
    }

    public final void notifyConnectState(boolean isConnected) {
        // Only a connect can lead to a bind; a disconnect returns at once.
        if (!isConnected) {
            return;
        }
        Logger.info(TAG, "notifyConnectState, stateId: ");
        if (!shouldBindService()) {
            return;
        }
        Logger.info(TAG, "notifyConnectState, need to bind service");
        bindAiEarphoneService();
    }

    /**
     * Returns true only when there is no service handle yet, Bluetooth is on, the account is
     * logged in and at least one device is registered. The checks run in that order, and the first
     * failing one returns false.
     */
    public final boolean shouldBindService() {
        if (audioAiService != null) {
            Logger.warn(TAG, "checkIsNeedBindAiEarPhoneService, already bind!");
            return false;
        }
        if (!BluetoothUtil.isBluetoothEnabled()) {
            Logger.warn(TAG, "checkIsNeedBindAiEarPhoneService, bluetooth disabled!");
            return false;
        }
        if (!AccountService.inst().isLogin()) {
            Logger.warn(TAG, "checkIsNeedBindAiEarPhoneService, honor account logout!");
            return false;
        }
        if (connectedDevices.isEmpty()) {
            Logger.warn(TAG, "checkIsNeedBindAiEarPhoneService, no device connected!");
            return false;
        }
        Logger.info(TAG, "checkIsNeedBindAiEarPhoneService, need to bind AiEarPhoneService");
        return true;
    }

    public final void initAudioAiService(IBinder service) {
        // Only an in-process AIBinder can be unwrapped; any other IBinder leaves audioAiService
        // null.
        if (service instanceof HnAudioAIService.AIBinder) {
            aiBinder = (HnAudioAIService.AIBinder) service;
            // The death callback only logs; audioAiService keeps its value.
            aiBinder.linkToDeath(EarphoneAIManager::onAudioAiBinderDied, 0);
            audioAiService = aiBinder.getService();
            Logger.info(TAG, "initAudioAiService notifyAudioAi call!");
            // Maps service recording states to AiAudioSppService actions: START_SUCCESS to start,
            // STOP_SUCCESS to pause, START_FAIL to start-fail. Any other state is logged and no
            // service is started.
            audioAiService.setRecordingCallback(new IAudioAIServiceInterface.RecordingCallback() {
                @Override
                public void onRecordState(IAudioAIServiceInterface.RecordState newState, String mac, String proId) {
                    Logger.info(TAG, "onStateChangeCallback " + newState + " " + mac + " " + proId);
                    Intent recordingIntent = new Intent(context, AiAudioSppService.class);
                    if (newState == IAudioAIServiceInterface.RecordState.START_SUCCESS) {
                        recordingIntent.setAction("ACTION_START_RECORDING");
                    } else if (newState == IAudioAIServiceInterface.RecordState.STOP_SUCCESS) {
                        recordingIntent.setAction("ACTION_PAUSE_RECORDING");
                    } else if (newState == IAudioAIServiceInterface.RecordState.START_FAIL) {
                        recordingIntent.setAction("ACTION_START_FAIL_RECORDING");
                    } else {
                        Logger.error(TAG, "onStateChangeCallback, state is error!");
                        return;
                    }
                    recordingIntent.putExtra("mac", mac);
                    recordingIntent.putExtra("proid", proId);
                    try {
                        // Failures to start the foreground service are caught and logged, so the
                        // callback does not throw back into the audio AI service.
                        context.startForegroundService(recordingIntent);
                    } catch (SecurityException | ClassCastException | IllegalArgumentException e) {
                        Logger.errorLog(false, TAG, "intent operation failed", e);
                    }
                }

                @Override
                public String getProId(String proId) {
                    // Resolves a product id to a device name through DeviceManager.
                    return DeviceManager.getInstance().getDevNameByProdId(proId);
                }
            });
            // Routes bundles that the service sends toward plugins into notifyPlugin.
            audioAiService.setSdkNotifyPluginListener(bundle -> notifyPlugin(bundle));
        } else {
            Logger.error(TAG, "initAudioAiService, fail to get AIBinder");
        }
    }

    public static void onAudioAiBinderDied() {
        Logger.error(TAG, "initAudioAiService binder died!");
    }

    public final void bindAiEarphoneService() {
        // init must have stored a context first; before that the bind is skipped.
        if (context == null) {
            Logger.error(TAG, "bindAiEarphoneService, context is null!");
            return;
        }
        Logger.info(TAG, "bindAudioAiService in!");
        Intent intent = new Intent(context, HnAudioAIService.class);
        // Each call builds a new connection object and overwrites serviceConnection.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Logger.info(TAG, "bindAudioAiService, onServiceConnected!");
                initAudioAiService(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // audioAiService keeps its old value here, so shouldBindService keeps treating the
                // service as bound.
                Logger.warn(TAG, "bindAudioAiService, onServiceDisconnected!");
            }

            @Override
            public void onBindingDied(ComponentName name) {
                Logger.warn(TAG, "bindAudioAiService, onBindingDied!");
            }

            @Override
            public void onNullBinding(ComponentName name) {
                Logger.warn(TAG, "bindAudioAiService, onNullBinding!");
            }
        };
        Logger.info(TAG, "bindAudioAiService!");
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives
        // asynchronously in onServiceConnected.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * transfer audioai sdk data to plugin
     * @param event sdk data
     */
    public final void notifyPlugin(Bundle event) {
        if (TextUtils.isEmpty(pluginId)) {
            Logger.info(TAG, "onSdkNotifyPlugin, empty pluginId!");
            return;
        }
        Logger.info(TAG, "onSdkNotifyPlugin， pluginId: " + pluginId);
        // Forwards the bundle to the listener registered for pluginId under event code 2198.
        PubImpiUtils.notifyDeviceListener(pluginId, 2198, event);
    }

    public final void onFinishInitStartup() {
        Logger.error(TAG, "onFinishInitStartup");
    }

    public final void registerMac(String mac) {
        // Duplicate registrations are ignored.
        if (connectedDevices.containsKey(mac)) {
            return;
        }
        // Device details come from the app proxy; a MAC it does not know is not registered.
        DeviceInfo deviceInfo = AppProxyUtil.getProxy().getDeviceInfoByMac(context, mac);
        if (deviceInfo == null) {
            Logger.error(TAG, "registerMac, deviceInfo is null");
            return;
        }
        // Without a bound service the device is not added to connectedDevices, so the other
        // handlers keep treating it as unknown.
        if (audioAiService == null) {
            Logger.warn(TAG, "registerMac, mAudioAiServiceImp is null");
            return;
        }
        AiDeviceInfo deviceData = toAiDeviceInfo(deviceInfo);
        audioAiService.registerMbb(mac, deviceData);
        // Recorded only after registerMbb, so the map holds only devices the service has been told
        // about.
        connectedDevices.put(mac, deviceInfo);
        Logger.info(TAG, "mIConnectStartData size:" + pendingConnectTasks.size());
        // Replays every queued start payload, including payloads for other MACs, now that the
        // service can accept data.
        if (!pendingConnectTasks.isEmpty()) {
            flushPendingTasks();
        }
    }

    /**
     * Builds a new AiDeviceInfo from six DeviceInfo fields; getProdInfo() must be non-null, since
     * its prodName is read directly and a null throws NullPointerException.
     */
    public final AiDeviceInfo toAiDeviceInfo(DeviceInfo deviceInfo) {
        AiDeviceInfo aiDevice = new AiDeviceInfo();
        aiDevice.setVersion(deviceInfo.getDevName());
        aiDevice.setModel(deviceInfo.getDevId());
        aiDevice.setName(deviceInfo.getDevMac());
        aiDevice.setDeviceName(deviceInfo.getNodeId());
        aiDevice.setId(deviceInfo.getProdId());
        aiDevice.setType(deviceInfo.getProdInfo().prodName);
        return aiDevice;
    }

    public final void flushPendingTasks() {
        Logger.info(TAG, "iconnectSppEvent in!");
        // Tasks run synchronously on the calling thread. The map is cleared only after all of them
        // have run, so if one throws, the rest are skipped and the map is left as it was.
        pendingConnectTasks.forEach((mac, task) -> runTask(mac, task));
        pendingConnectTasks.clear();
    }

    /**
     * Target of the queued tasks; on variant packages it does nothing, and data is dropped with a
     * log when the service is not bound.
     */
    public final void sendSppData(String mac, byte[] data) {
        if (PackageUtils.isPackageVariant()) {
            Logger.warn(TAG, "parseSppResult, over sea!");
            return;
        }
        Logger.warn(TAG, "iconnectSppEvent, start");
        if (audioAiService != null) {
            audioAiService.onMbbData(mac, data);
        } else {
            Logger.error(TAG, "iconnectSppEvent Service interface is null");
        }
    }

    /**
     * Runs the task on the calling thread; the MAC is not used.
     */
    public static void runTask(String mac, Runnable task) {
        task.run();
    }
}
