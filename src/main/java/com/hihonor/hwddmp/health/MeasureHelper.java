/*
 * Finds a measurement kit class for each product ID in a downloaded dex and creates it by
 * reflection, then passes its health-device API and callbacks through to the platform's shelf
 * callbacks. loadMeasureKit refreshes the config and downloads or updates the dex when the
 * resource state calls for it. load then resolves the entry class named in the config through the
 * dex class loader, creates an instance and calls the kit's init. The init success callback is the
 * only writer of productIdClassMap and classObjMap. Each reflective accessor reads those maps and
 * calls init again when the kit reports that it is not initialized. getDeviceController caches the
 * resulting controllers per product ID.
 */
package com.hihonor.hwddmp.health;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.download.IDownloadListener;
import com.hihonor.hwddmp.health.api.HealthDeviceController;
import com.hihonor.hwddmp.health.callback.HealthDiscoveryCallback;
import com.hihonor.hwddmp.health.callback.HealthOperationCallback;
import com.hihonor.hwddmp.health.callback.HealthRequestCallback;
import com.hihonor.hwddmp.health.callback.InitCallback;
import com.hihonor.hwddmp.health.data.HealthDeviceInfo;
import com.hihonor.hwddmp.health.data.HealthDiscoverInfo;
import com.hihonor.hwddmp.protocolshelf.ShelfDiscoveryCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfOperationCallback;
import com.hihonor.hwddmp.protocolshelf.ShelfRequestCallback;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MeasureHelper {
    private static final String MEASURE_KIT_CLASSNAME = "com.hihonor.hwddmp.health.MeasureKit";

    /**
     * Number of two-character groups joined into a MAC address, so "AABBCCDDEEFF" becomes
     * "AA:BB:CC:DD:EE:FF".
     */
    private static final int BT_MAC_SPLIT_LENGTH = 6;

    /**
     * A node ID must be exactly this long, which is six groups of two characters.
     */
    private static final int NODE_ID_LENTH = 12;

    private static final String TAG = "HealthMeasureHelper";

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed helper.
     */
    private static volatile MeasureHelper instance;

    /**
     * Longest time, in milliseconds, that a caller blocks for the kit's init callback or for the
     * download result. After it passes, execution continues whether or not the callback arrived.
     */
    private static long MILLISECONDS_FOR_COUNT_DOWN_WAIT = 3000;

    private Context context;

    /**
     * Maps a loaded entry class to its instance; it is written only when a kit reports that init
     * succeeded.
     */
    private Map<Class<?>, Object> classObjMap = new ConcurrentHashMap<>();

    private Map<Class<?>, InitCallback> classInitCallbackMap = new ConcurrentHashMap<>();

    /**
     * A product ID found here skips the download and load path in getDeviceController.
     */
    private Map<String, HealthDeviceController> productIdControllerMap = new ConcurrentHashMap<>();

    /**
     * Maps a product ID to its entry class; when a product is absent, isInitialized returns false
     * and the accessors return null.
     */
    private Map<String, Class<?>> productIdClassMap = new ConcurrentHashMap<>();

    /**
     * Leaves context null; getInstance uses the Context constructor instead.
     */
    public MeasureHelper() {}

    /**
     * Runs init again on the class and instance already recorded for the product. It is reached
     * only for products that already have a cached controller.
     */
    private void init(String productId) {
        LogUtil.i(TAG, "init, productId: " + productId);

        Class<?> clazz = productIdClassMap.get(productId);
        Object measureKit = classObjMap.get(clazz);

        init(productId, measureKit, clazz);
    }

    public HealthDeviceController getDeviceController(String productId) {
        return productIdControllerMap.get(productId);
    }

    /**
     * Synchronized, so concurrent first requests for a product cannot load the kit twice. A cache
     * hit only makes sure the kit is initialized. A miss runs the whole download and load path and
     * then asks the kit for a controller. It returns null when either argument is null or when
     * loading produced no controller.
     */
    public synchronized HealthDeviceController getDeviceController(String productId, String devModel) {
        if (productId == null || devModel == null) {
            LogUtil.e(TAG, "getDeviceController, invalid param");

            return null;
        }

        LogUtil.i(TAG, "get getDeviceController, productId: " + productId + ", devModel: " + devModel);

        if (productIdControllerMap.containsKey(productId)) {
            if (!isInitialized(productId)) {
                init(productId);
            }

            return productIdControllerMap.get(productId);
        }

        loadMeasureKit(productId);

        HealthDeviceController healthDeviceController = getHealthDeviceController(productId, devModel);
        LogUtil.i(TAG, "getDeviceController end, healthDeviceController: " + healthDeviceController);

        // A null controller is not cached, so the next call retries the whole load.
        if (healthDeviceController != null) {
            productIdControllerMap.put(productId, healthDeviceController);
        }

        HealthDeviceController healthDeviceControllerForPrint = productIdControllerMap.get(productId);
        LogUtil.i(TAG, "getDeviceController, get(productId): " + healthDeviceControllerForPrint);

        return productIdControllerMap.get(productId);
    }

    /**
     * Blocks the caller for up to 3000 ms until the kit reports back. Success records the class
     * and instance, which is what lets isInitialized and the accessors find them later. Failure, a
     * reflection error, a timeout or an interrupt only ends the wait, with no result returned. An
     * onSuccess that arrives after the timeout still records the maps.
     */
    private void init(String productId, Object measureKit, Class<?> clazz) {
        LogUtil.i(TAG, "init, measureKit" + measureKit);

        if (measureKit == null || clazz == null) {
            LogUtil.e(TAG, "init, invalid param");

            return;
        }

        // Count of one: the first of onSuccess, onFailed or a reflection failure releases the
        // waiting thread.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        InitCallback initCallback = new InitCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "measureKit init success");

                    productIdClassMap.put(productId, clazz);
                    classObjMap.put(clazz, measureKit);

                    countDownLatch.countDown();
                }

                @Override
                public void onFailed(String errMsg) {
                    LogUtil.w(TAG, "measureKit init failed, productId: " + productId + ", errMsg: " + errMsg);

                    countDownLatch.countDown();
                }
            };

        try {
            // Looks up a public init(Context, InitCallback) on the loaded class. The kit may call
            // back on this thread or on another one.
            clazz.getMethod("init", Context.class, InitCallback.class).invoke(measureKit, context, initCallback);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.e(TAG, "measureKit init invoke failed: " + e);
            // Releases the latch at once, because no callback will follow a failed invoke.
            countDownLatch.countDown();
            e.printStackTrace();
        }

        try {
            // The boolean result is ignored, so a timeout and a completed init look the same to
            // the caller.
            countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "measureKit init failed: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the application context, so the long-lived singleton never holds on to the caller's
     * own context.
     */
    public MeasureHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A null or empty node ID gives null, which getHealthDeviceInfo turns into an empty
     * HealthDeviceInfo.
     */
    private DeviceInfo getDeviceInfo(String nodeId) {
        if (TextUtils.isEmpty(nodeId)) {
            LogUtil.e(TAG, "getDeviceInfo: invalid param");

            return null;
        }

        return DeviceIdInterface.getDeviceInfo(nodeId);
    }

    /**
     * Needs load to have recorded the product's class and instance first. It initializes the kit
     * if needed, then calls the kit's getHealthDeviceController(String) with the device model. Any
     * missing entry or reflection failure gives null.
     */
    private HealthDeviceController getHealthDeviceController(String productId, String devModel) {
        LogUtil.i(TAG, "getHealthDeviceController, productId: " + productId);

        Class<?> clazz = productIdClassMap.get(productId);
        if (clazz == null) {
            LogUtil.e(TAG, "getHealthDeviceController, clazz is null");

            return null;
        }

        Object measureKit = classObjMap.get(clazz);

        if (measureKit == null) {
            LogUtil.e(TAG, "getHealthDeviceController, measureKit instance is null");

            return null;
        }

        if (!isInitialized(productId)) {
            init(productId, measureKit, clazz);
        }

        try {
            LogUtil.i(TAG, "getHealthDeviceController: measureKit: " + measureKit);
            Method method = clazz.getMethod("getHealthDeviceController", new Class[]{String.class});
            HealthDeviceController healthDeviceController = (HealthDeviceController) method
                .invoke(measureKit, new Object[]{devModel});

            return healthDeviceController;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.e(TAG, "MeasureKit isInitialized invoke failed: " + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Builds a callback whose success path records the class and instance the same way init does,
     * but without a latch. It stores the callback in classInitCallbackMap, keyed by class.
     */
    private void getInitCallback(String productId, Object measureKit, Class<?> clazz) {
        LogUtil.i(TAG, "getInitCallback, productId: " + productId);

        InitCallback initCallback = new InitCallback() {
                @Override
                public void onFailed(String errMsg) {
                    LogUtil.w(TAG, "measureKit init failed, productId: " + productId + ", errMsg: " + errMsg);
                }

                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "measureKit init success");

                    productIdClassMap.put(productId, clazz);
                    classObjMap.put(clazz, measureKit);
                }
            };

        classInitCallbackMap.put(clazz, initCallback);
    }

    /**
     * Double-checked locking: once the instance exists, the context passed to later calls is
     * ignored.
     */
    public static MeasureHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MeasureHelper.class) {
                if (instance == null) {
                    instance = new MeasureHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Turns a 12-character node ID into a colon-separated MAC. For example, "A1B2C3D4E5F6" becomes
     * "A1:B2:C3:D4:E5:F6". Only the length is checked, not the characters; null, empty or
     * wrong-length input gives "".
     */
    private String getMac(String nodeId) {
        if (nodeId == null || nodeId.isEmpty()) {
            LogUtil.e(TAG, "nodeId null");

            return "";
        }

        if (nodeId.length() != NODE_ID_LENTH) {
            LogUtil.e(TAG, "nodeId length err");

            return "";
        }

        String[] source = new String[BT_MAC_SPLIT_LENGTH];

        for (int i = 0; i < BT_MAC_SPLIT_LENGTH; i++) {
            // Group i takes characters 2i and 2i+1; for example, i = 2 gives substring(4, 6).
            source[i] = nodeId.substring(i * 2, (i + 1) * 2);
        }

        String mac = String.join(":", source);

        // Only the latter half of the MAC is printed to the log.
        LogUtil.d(TAG, "device mac: " + DeviceInfoUtils.toBehindHalfStrForPrint(mac));

        return mac;
    }

    /**
     * Gives false when no class or instance is recorded, or when the reflective call fails.
     * Otherwise it returns the kit's own isInitialized result.
     */
    private boolean isInitialized(String productId) {
        LogUtil.i(TAG, "isInitialized, productId: " + productId);

        Class<?> clazz = productIdClassMap.get(productId);
        if (clazz == null) {
            return false;
        }

        Object measureKit = classObjMap.get(clazz);
        if (measureKit == null) {
            return false;
        }

        try {
            Method method = clazz.getMethod("isInitialized", new Class[]{});
            Boolean isInit = (Boolean) method.invoke(measureKit, new Object[]{});

            LogUtil.i(TAG, "isInitialized, result: " + isInit);

            return isInit;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.e(TAG, "isInitialized invoke failed: " + e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Gets a class loader for the product's dex, then creates the entry class named in the config
     * for this product through that loader. newInstance needs a public no-argument constructor. It
     * then calls init, which can block for up to 3000 ms.
     */
    private void load(String productId) {
        DexManager dm = DexManager.getInstance(context);
        ClassLoader loader = dm.loadDex(productId);
        if (loader == null) {
            LogUtil.i(TAG, "load measureKit, dexClassLoader is null");

            return;
        }

        // Checked after loadDex, so a kit that is already initialized keeps its recorded instance
        // and no second instance is created.
        if (isInitialized(productId)) {
            LogUtil.i(TAG, "load measureKit, already initialized");

            return;
        }

        String classNameTemp = ConfigJsonManager.getInstance(context).getString(ConfigKeyType.RESOURCE_ENTRY_CLASS,
                productId);
        LogUtil.i(TAG, "load MeasureKit, entry class: " + classNameTemp);

        Class<?> clazz = null;
        Object measureKit = null;

        try {
            clazz = loader.loadClass(classNameTemp);
            measureKit = clazz.newInstance();

            LogUtil.i(TAG, "load measureKit, measureKit: " + measureKit);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            LogUtil.e(TAG, "load measureKit failed: " + e);
            e.printStackTrace();

            return;
        }

        getInitCallback(productId, measureKit, clazz);
        init(productId, measureKit, clazz);

        isInitialized(productId);
    }

    /**
     * Uses the same lookup, init-if-needed and reflective call pattern as
     * getHealthDeviceController, passing the device name and returning the kit's model string. It
     * returns null when no class or instance is recorded or the invoke fails.
     */
    public synchronized String getDevModel(String productId, String deviceName) {
        LogUtil.i(TAG, "getDevModel, productId: " + productId + ", deviceName: " + deviceName);

        Class<?> clazz = productIdClassMap.get(productId);
        if (clazz == null) {
            LogUtil.e(TAG, "getDevModel, clazz is null");

            return null;
        }

        Object measureKit = classObjMap.get(clazz);

        if (measureKit == null) {
            LogUtil.e(TAG, "getDevModel, measureKit is null");

            return null;
        }

        if (!isInitialized(productId)) {
            init(productId, measureKit, clazz);
        }

        try {
            Method method = clazz.getMethod("getDevModel", new Class[]{String.class});
            String devModel = (String) method.invoke(measureKit, new Object[]{deviceName});

            LogUtil.i(TAG, "getDevModel, devModel: " + devModel);

            return devModel;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            LogUtil.e(TAG, "getDevModel invoke failed: " + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Combines the stored device info for the node with the MAC derived from the node ID. An
     * unknown or empty node ID gives an empty HealthDeviceInfo instead of null.
     */
    public HealthDeviceInfo getHealthDeviceInfo(String nodeId) {
        DeviceInfo deviceInfo = getDeviceInfo(nodeId);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "deviceInfo is null");

            return new HealthDeviceInfo();
        }

        return new HealthDeviceInfo(deviceInfo.getDeviceName(), getMac(nodeId), deviceInfo.getDeviceId(),
                deviceInfo.getProductId());
    }

    /**
     * Turns the kit's discovery events into shelf discovery events, tagging each found device with
     * the given productId and each result with subscribeId.
     */
    public HealthDiscoveryCallback getHealthDiscoveryCallback(final ShelfDiscoveryCallback callback,
        final int subscribeId, final String productId) {
        HealthDiscoveryCallback healthDiscoveryCallback = new HealthDiscoveryCallback() {
                @Override
                public void onDeviceFound(HealthDiscoverInfo healthDiscoverInfo) {
                    // Devices without an ID hash are dropped without notifying the shelf callback.
                    if (healthDiscoverInfo == null || healthDiscoverInfo.getDevIdHash() == null) {
                        return;
                    }

                    LogUtil.i(TAG, "onDeviceFound, healthDiscoverInfo: " + healthDiscoverInfo);

                    List<ConnectAddr> connectAddrs = new ArrayList<>();
                    // Each found device gets a single connect address of type THIRD_PART_SDK,
                    // taken from the discovery info.
                    connectAddrs.add(new ConnectAddr(ConnectType.THIRD_PART_SDK, healthDiscoverInfo.getAddress()));

                    // Colons are removed from the hash, so "AA:BB:CC" becomes "AABBCC".
                    String devIdHashReplaced = healthDiscoverInfo.getDevIdHash().replace(":", "");
                    com.hihonor.hwddmp.discover.DeviceInfo deviceInfo =
                        new com.hihonor.hwddmp.discover.DeviceInfo.Builder().setDeviceIdHash(devIdHashReplaced)
                            .setDeviceName(healthDiscoverInfo.getDeviceName()).setConnectAddrs(connectAddrs)
                            .setProductId(productId).build();
                    callback.onDeviceFound(deviceInfo);
                }

                @Override
                public void onDiscoverResult(int result, String errMsg) {
                    // A result of 0 means success; any other value is reported as a failure along
                    // with errMsg.
                    if (result == 0) {
                        LogUtil.i(TAG, "healthDiscovery, success");

                        callback.onDiscoverSuccess(subscribeId);
                    } else {
                        LogUtil.w(TAG, "healthDiscovery, failed: " + errMsg);

                        callback.onDiscoverFailed(subscribeId, errMsg);
                    }
                }
            };

        return healthDiscoveryCallback;
    }

    /**
     * Passes each operation event on to the shelf callback unchanged.
     */
    public HealthOperationCallback getHealthOperationCallback(final ShelfOperationCallback operationCallback) {
        HealthOperationCallback healthOperationCallback = new HealthOperationCallback() {
                @Override
                public void onFailure(String code, String errMsg) {
                    operationCallback.onFailure(code, errMsg);
                }

                @Override
                public void onProcess(int percent) {
                    operationCallback.onProcess(percent);
                }

                @Override
                public void onSuccess() {
                    operationCallback.onSuccess();
                }
            };

        return healthOperationCallback;
    }

    /**
     * Passes the request result string on to the shelf callback unchanged.
     */
    public HealthRequestCallback getHealthRequestCallback(final ShelfRequestCallback requestCallback) {
        HealthRequestCallback healthRequestCallback = new HealthRequestCallback() {
                @Override
                public void onRequestResult(String result) {
                    requestCallback.onRequestResult(result);
                }
            };

        return healthRequestCallback;
    }

    /**
     * Refreshes the config first, so the dex state check and the entry class lookup in load see
     * current values. A download is attempted only when the dex is missing or out of date. Whether
     * or not it ran, load is tried again at the end if the kit is still not initialized.
     */
    public synchronized void loadMeasureKit(String productId) {
        LogUtil.i(TAG, "loadMeasureKit, productId: " + productId);

        LogUtil.i(TAG, "update config");
        ConfigJsonManager.getInstance(context).updateConfig();
        LogUtil.i(TAG, "update config completed");

        DexManager dexManager = DexManager.getInstance(context);
        ResourceState state = dexManager.needUpdateDexFile(productId);
        LogUtil.i(TAG, "needUpdateDexFile, prodId: " + productId + ", state: " + state);

        if (state == ResourceState.NEED_DOWNLOAD || state == ResourceState.NEED_UPDATE) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            DownloadServer downloadServer = DownloadServer.getInstance(context);
            // A return value of 0 means the download began, so the method waits for the listener.
            // Any other value skips the wait and goes straight to the final initialization check.
            int ret = downloadServer.download(CommonUtils.getCallingPackageName(context), productId, state,
                    new IDownloadListener() {
                        @Override
                        public void onResult(String prodId, ResourceState state) {
                            LogUtil.w(TAG, "downloadServer onResult prodId: " + prodId + ", state: " + state);

                            // Both ALREADY_UPDATED and UPDATE_FAIL lead to load. Any other state
                            // leaves the latch counted, so the caller waits the full 3000 ms.
                            if (state == ResourceState.ALREADY_UPDATED || state == ResourceState.UPDATE_FAIL) {
                                // load runs on the listener's thread and can itself wait for init,
                                // so the latch is released only after that load returns.
                                load(productId);
                                countDownLatch.countDown();
                            } else {
                                LogUtil.i(TAG, "download failed, productId: " + prodId);
                            }
                        }
                    });
            if (ret == 0) {
                try {
                    countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "downloadServer, countDownLatch await InterruptedException: " + e);
                    e.printStackTrace();
                }
            }
        }

        // Covers the case where no download was needed, the download did not start, or the wait
        // timed out. It is skipped when the listener's load already initialized the kit.
        if (!isInitialized(productId)) {
            load(productId);
        }
    }
}
