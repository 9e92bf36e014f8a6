/*
 * Gives the app one shared access point to the currently selected watch through the device-manager
 * library. Each call looks the device up again from the node id held by WatchDeviceManager, so
 * nothing is cached between calls, and a missing node id or device becomes a null result or a
 * silent no-op. Reads run on the HTTP executor from ThreadTool, narrow the raw property value to
 * an expected type with a fallback default, and hand the result back on the main thread through
 * IProfileGetCallback. Writes, actions and observer registration go straight to the Device and log
 * any exception instead of throwing.
 */
package com.dorbebex.kidswatch.app.core.profile;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.hihonor.devicemanager.Action;
import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.base.manager.BaseManager;
import com.dorbebex.kidswatch.app.KidsWatchModule;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileManager {
    private static final String TAG = "ProfileManager";

    /**
     * Bound to the main looper, so every IProfileGetCallback here runs on the UI thread even
     * though the read happened on a worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private ProfileManager() {

    }

    /**
     * Holds the singleton; the JVM initializes a class once and thread-safely, so INSTANCE is
     * built on first access to Holder without explicit locking.
     */
    public static class Holder {
        private static final ProfileManager INSTANCE = new ProfileManager();

        private Holder() {
        }

        public static ProfileManager getInstance31() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same instance on every call.
     */
    public static ProfileManager getInstance() {
        return Holder.getInstance31();
    }

    /**
     * Looks the device up on every call instead of caching it, so callers reach whichever watch
     * WatchDeviceManager points at right now. TextUtils.isEmpty treats a null and an empty node id
     * alike, and either yields null without asking BaseManager.
     */
    private Device getCurrentDevice() {
        final String devNodeId = WatchDeviceManager.getInstance().getNodeId();
        if (TextUtils.isEmpty(devNodeId)) {
            return null;
        }

        return BaseManager.getInstance().getDevice(KidsWatchModule.getContext(), devNodeId);
    }

    /**
     * Batch read of several property ids from one service; returns null both when there is no
     * current device and when the library call throws, so callers cannot tell the two apart.
     */
    private List<Property> getProperties(final String service, final List<String> ids) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return null;
        }

        try {
            return device.getProperty(service, ids);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Single-id variant with the same null result for a missing device or a thrown exception.
     */
    private Property getProperty(final String service, final String id) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return null;
        }

        try {
            return device.getProperty(service, id);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Unwraps the Property to its raw value; callers test its runtime type with instanceof, so a
     * null here ends up as their default.
     */
    private Object getPropertyValue(final String service, final String id) {
        final Property property = getProperty(service, id);
        if (property == null) {
            return null;
        }

        return property.getPropertyValue();
    }

    /**
     * Queues the action on the HTTP executor and returns at once; no result or error reaches the
     * caller, and failures show only in the log.
     */
    @UiThread
    public void doAction(final String eventId, final Action action) {
        ThreadTool.getHttpExecutor().execute(() -> doActionSync(ChildWatchServ.EVENT_ID_WATCH_MSG, action));
    }

    /**
     * Blocks the calling thread on the device call, hence the worker-thread annotation;
     * notifyRefreshSettings calls it from inside its own executor task. Returns quietly when no
     * watch is selected.
     */
    @WorkerThread
    public void doActionSync(final String eventId, final Action action) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return;
        }

        try {
            device.doAction(eventId, action);
        } catch (Exception e) {
            Console.log.e(TAG, "doAction err: " + e);
        }
    }

    /**
     * Same queuing as doAction, but the whole list goes out in one doActions call.
     */
    @UiThread
    public void doActions(String eventId, List<Action> actions) {
        ThreadTool.getHttpExecutor().execute(() -> doActionsSync(eventId, actions));
    }

    /**
     * Hands the list to the device in one call, in the order given; nothing is sent when there is
     * no current device.
     */
    @WorkerThread
    public void doActionsSync(String eventId, List<Action> actions) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return;
        }

        try {
            device.doActions(eventId, actions);
        } catch (Exception e) {
            Console.log.e(TAG, "doActions err: " + e);
        }
    }

    /**
     * Reads the battery level off the main thread; 0 is delivered when there is no device, the
     * read fails or the value is not an Integer, so 0 also stands for unknown.
     */
    public void getBatteryValueAsync(IProfileGetCallback<Integer> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            int value = 0;
            Object valueObj = getPropertyValue(BatteryInfoServ.PROPERTY_ID_BATTERY, BatteryInfoServ.PROPERTY_ID_BATTERY);
            if (valueObj instanceof Integer) {
                value = (Integer) valueObj;
            }

            // Copied into an effectively final local because the lambda posted below cannot
            // capture a variable that was reassigned.
            int finalValue = value;
            // The callback null check runs on the main thread after the read, so a null callback
            // still costs a full device read.
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Fallback is -1 rather than the 0 used for battery when the value is absent or not an
     * Integer.
     */
    public void getCurNetworkTypeAsync(IProfileGetCallback<Integer> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            int value = -1;
            Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_CURRENT_NETWORK_TYPE);
            if (valueObj instanceof Integer) {
                value = (Integer) valueObj;
            }

            int finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * String getters fall back to an empty string rather than null, so callbacks can use the value
     * without a null check.
     */
    public void getDevNameAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            Object valueObj = getPropertyValue(DeviceInfoServ.SERVICE_ID, DeviceInfoServ.PROPERTY_ID_DEV_NAME);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Reads model, serial number, firmware and hardware version in one batch; unlike
     * getPropertiesAsync, the list is passed on unchanged, so this callback may receive null.
     */
    public void getDeviceInfoAsync(IProfileGetCallback<List<Property>> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            List<Property> properties = getProperties(DeviceInfoServ.SERVICE_ID,
                    Arrays.asList(
                            DeviceInfoServ.PROPERTY_ID_DEV_MODEL,
                            DeviceInfoServ.PROPERTY_ID_SN,
                            DeviceInfoServ.PROPERTY_ID_FIRMWARE_VERSION,
                            DeviceInfoServ.PROPERTY_ID_HARDWARE_VERSION));

            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(properties);
                }
            });
        });
    }

    /**
     * Delivers the location property as the raw string the device reports, with no parsing here.
     */
    public void getLocationAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_LOCATION);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Reads from the baseInfo service rather than the watch message service that most getters here
     * use.
     */
    public void getManufactureNameAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(BaseInfoServ.SERVICE_ID, BaseInfoServ.PROPERTY_ID_MANUFACTURE_NAME);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Mobile data state arrives as a string, not a number, and is passed through unparsed.
     */
    public void getMobileDataAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_MOBILE_DATA);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * -1 is delivered when the OTA battery requirement type cannot be read as an Integer.
     */
    public void getOtaBatteryRequireType(IProfileGetCallback<Integer> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            int value = -1;
            Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_OTA_BATTERY_REQUIRE_TYPE);
            if (valueObj instanceof Integer) {
                value = (Integer) valueObj;
            }

            final int finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Read from a separate property from the one getOtaBatteryRequireType reads, with the same -1
     * fallback.
     */
    public void getOtaBatteryRequireValue(IProfileGetCallback<Integer> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            int value = -1;
            Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_OTA_BATTERY_REQUIRE);
            if (valueObj instanceof Integer) {
                value = (Integer) valueObj;
            }

            final int finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Package size from the ota service; falls back to 0, so an unreadable size and a zero size
     * look the same to the callback.
     */
    public void getOtaPkgSize(IProfileGetCallback<Integer> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            int value = 0;
            Object valueObj = getPropertyValue(OtaInfoServ.SERVICE_ID, OtaInfoServ.PROPERTY_ID_PKG_SIZE);
            if (valueObj instanceof Integer) {
                value = (Integer) valueObj;
            }

            final int finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Generic batch read for any service and id list, for callers not covered by the typed getters
     * above.
     */
    public void getPropertiesAsync(String service, List<String> ids, IProfileGetCallback<List<Property>> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            List<Property> properties = getProperties(service, ids);
            // Whatever ArrayUtils.isEmpty flags is replaced by a new mutable ArrayList before
            // delivery.
            if (ArrayUtils.isEmpty(properties)) {
                properties = new ArrayList<>();
            }

            final List<Property> finalProperties = properties;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalProperties);
                }
            });
        });
    }

    /**
     * Returns the raw value with no type check or default, so the callback may get null or any
     * type the library produces.
     */
    public void getPropertyAsync(String service, String id, IProfileGetCallback<Object> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            final Object value = getPropertyValue(service, id);
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(value);
                }
            });
        });
    }

    public void getStepsAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_STEP);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            String steps = "";
            try {
                // Only the first comma-separated field is kept: "1234,567" becomes "1234". A value
                // made only of commas splits into an empty array, because split drops trailing
                // empty strings, and the index error this causes is caught, so an empty string is
                // delivered.
                String[] stepArr = value.split(",");
                steps = stepArr[0];
            } catch (Exception e) {
            }

            final String finalValue = steps;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Screen usage is delivered as the raw string, with no splitting as in getStepsAsync.
     */
    public void getUseTimeAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_SCREEN_USAGE);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Only reads the last reported list; no refresh action is sent here.
     */
    public void getWlanListAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_WIFI_LIST);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Same string read and empty fallback as getWlanListAsync, for the wifi status property.
     */
    public void getWlanStatusAsync(IProfileGetCallback<String> callback) {
        ThreadTool.getHttpExecutor().execute(() -> {
            String value = "";
            final Object valueObj = getPropertyValue(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_WIFI_STATUS);
            if (valueObj instanceof String) {
                value = String.valueOf(valueObj);
            }

            final String finalValue = value;
            mHandler.post(() -> {
                if (callback != null) {
                    callback.onGetValue(finalValue);
                }
            });
        });
    }

    /**
     * Checks online state on the caller thread first, so nothing is queued for an offline watch.
     */
    public void notifyRefreshSettings() {
        if (!WatchDeviceManager.getInstance().isCurDeviceOnline()) {
            return;
        }

        ThreadTool.getHttpExecutor().execute(() -> {
            // Stamps the settings data version with the current time before the refresh action;
            // both run in sequence in one executor task, so the write has returned before the
            // action is sent.
            setProperty(ChildWatchServ.EVENT_ID_WATCH_MSG, ChildWatchServ.PROPERTY_ID_SETTING_DATA_VER, System.currentTimeMillis());

            final Action action = new Action();
            action.setActionId(ChildWatchServ.ACTION_ID_REFRESH_SETTINGS);
            doActionSync(ChildWatchServ.EVENT_ID_WATCH_MSG, action);
        });
    }

    /**
     * Runs synchronously on the caller thread against the device current at this call, and logs at
     * info level, not error, when no device is selected.
     */
    public void registerPropertyObserver(String service, String id, DevicePropertyObserver observer) {
        final Device device = getCurrentDevice();
        if (device == null) {
            Console.log.i(TAG, "device is null");
            return;
        }

        try {
            device.registerDevicePropertyObserver(service, id, observer);
        } catch (Exception e) {
            Console.log.e(TAG, "registerPropertyObserver err: " + e);
        }
    }

    /**
     * Synchronous write that builds a fresh Property carrying only id and value; there is no
     * return value, so failures are visible only in the log.
     */
    public void setProperty(String service, String id, Object value) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return;
        }

        try {
            final Property property = new Property();
            property.setPropertyId(id);
            property.setPropertyValue(value);
            device.setProperty(service, property);
        } catch (Exception e) {
            Console.log.e(TAG, "setProperty err: " + e);
        }
    }

    /**
     * Queues setProperty on the HTTP executor; the caller gets no completion signal.
     */
    public void setPropertyAsync(String service, String id, Object value) {
        ThreadTool.getHttpExecutor().execute(() -> setProperty(service, id, value));
    }

    /**
     * Returns silently when no device is selected, where registerPropertyObserver logs.
     */
    public void unregisterPropertyObserver(String service, String id, DevicePropertyObserver observer) {
        final Device device = getCurrentDevice();
        if (device == null) {
            return;
        }

        try {
            device.unregisterDevicePropertyObserver(service, id, observer);
        } catch (Exception e) {
            Console.log.e(TAG, "unregisterPropertyObserver err: " + e);
        }
    }

    /**
     * Each async getter in this class invokes it once per request on the main thread, provided the
     * callback is non-null.
     */
    public interface IProfileGetCallback<T> {
        void onGetValue(T value);
    }

    /**
     * Ids passed verbatim as service and property keys to Device calls.
     */
    public interface BatteryInfoServ {
        String SERVICE_ID = "battery";
        String PROPERTY_ID_BATTERY = "battery";
    }

    /**
     * EVENT_ID_WATCH_MSG and SERVICE_ID hold the same string, and the getters here pass
     * EVENT_ID_WATCH_MSG as the service id.
     */
    public interface ChildWatchServ {
        String ACTION_ID_REBOOT = "reboot";
        String ACTION_ID_SHUTDOWN = "shutdown";
        String ACTION_ID_REFRESH_CONTACTS = "refreshContact";
        String ACTION_ID_REFRESH_EMERGENCY_CONTACTS = "refreshEmergencyContacts";
        String ACTION_ID_REFRESH_SETTINGS = "refreshSetting";
        String ACTION_ID_REFRESH_WIFI_LIST = "refreshWifiList";
        String ACTION_ID_REFRESH_LOCATION = "refreshLocation";
        String ACTION_ID_SET_MSG = "setMsg";
        String ACTION_ID_RING = "ring";

        String PROPERTY_ID_SCREEN_USAGE = "screenUsage";
        String PROPERTY_ID_NOT_USAGE_TIME = "notUsageTime";
        String PROPERTY_ID_STEP = "step";
        String PROPERTY_ID_LOCATION = "location";
        String PROPERTY_ID_WIFI_LIST = "wifiList";
        String PROPERTY_ID_CURRENT_NETWORK_TYPE = "curNetworkType";
        String PROPERTY_ID_WIFI_STATUS = "wifiStatus";
        String PROPERTY_ID_MOBILE_DATA = "mobileData";
        String PROPERTY_ID_MSG = "msg";
        String PROPERTY_ID_VOLUME = "volume";
        String PROPERTY_ID_SETTING_DATA_VER = "dataVer";
        String PROPERTY_ID_OTA_BATTERY_REQUIRE = "otaBatteryRequire";
        String PROPERTY_ID_OTA_BATTERY_REQUIRE_TYPE = "otaBatteryRequireType";
        String PROPERTY_ID_DEVICE_LOCK = "lock";

        String EVENT_ID_WATCH_MSG = "watchMsg";
        String SERVICE_ID = "watchMsg";
    }

    /**
     * getDevNameAsync reads the name singly, while getDeviceInfoAsync batches the other four ids.
     */
    public interface DeviceInfoServ {
        String SERVICE_ID = "deviceInfo";
        String PROPERTY_ID_DEV_NAME = "devName";
        String PROPERTY_ID_DEV_MODEL = "devModel";
        String PROPERTY_ID_SN = "sn";
        String PROPERTY_ID_FIRMWARE_VERSION = "firmwareVersion";
        String PROPERTY_ID_HARDWARE_VERSION = "hardwareVersion";
    }

    public interface BaseInfoServ {
        String SERVICE_ID = "baseInfo";

        String PROPERTY_ID_MANUFACTURE_NAME = "manufactureName";
    }

    /**
     * Service holding the OTA package size read by getOtaPkgSize.
     */
    public interface OtaInfoServ {
        String SERVICE_ID = "ota";
        String PROPERTY_ID_PKG_SIZE = "pkgSize";
    }
}
