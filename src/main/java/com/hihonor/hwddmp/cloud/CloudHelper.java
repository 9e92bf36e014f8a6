/*
 * Loads, caches and initializes one CloudKit per product id, and hands out device controllers from
 * those kits. getCloudKit refreshes the configuration and downloads the product's dex when
 * DexManager reports it missing or stale. It then loads the configured entry class through the
 * returned class loader and initializes the new instance. A kit enters productIdKitMap only from a
 * successful init callback, and controllers are cached in devModelControllerMap by devModel alone.
 * The download and init steps each block the caller on a latch for up to
 * MILLISECONDS_FOR_COUNT_DOWN_WAIT, so one call can take several seconds.
 */
package com.hihonor.hwddmp.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.hwddmp.cloud.api.CloudDeviceController;
import com.hihonor.hwddmp.cloud.api.InitCallback;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.resourcehttp.HttpsConfig;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.NetUtils;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudHelper {
    private static final String TAG = "CloudHelper";
    private static final String MIDEA_KIT_NAME = "com.hihonor.hwddmp.cloud.midea.MideaCloudKit";

    private static final String CLOUD_CLIENT_URL = "/device/open/v1/partner/keyinfo";
    private static final String CLIENT_ID = "clientId";
    private static final String CLIENTSECRET = "clientSecret";
    private static final String CLIENTCODE = "clientCode";
    private static final String MIDEA = "midea";
    private static final String DATA = "data";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile CloudHelper instance;

    private Context context;

    /**
     * Kits whose init reported success, keyed by product id; written only from onInitSuccess in
     * init.
     */
    private Map<String, CloudKit> productIdKitMap = new ConcurrentHashMap();

    /**
     * Keyed by devModel only, so the lookup never checks which product a cached controller came
     * from.
     */
    private Map<String, CloudDeviceController> devModelControllerMap = new ConcurrentHashMap();

    /**
     * Upper bound in milliseconds for each latch wait in downloadDex and init: 3000 means 3 s.
     */
    private static long MILLISECONDS_FOR_COUNT_DOWN_WAIT = 3000L;
    private CloudHelper(Context context) {
        // Keeps the application context, because this singleton outlives whatever component first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Fetches client credentials from the server, then runs preInit and init on the kit. Returns
     * false when the HTTPS config or service is missing, the network is down, the body is null, or
     * reading or parsing fails. Unlike the other branch of init, nothing waits on the callback's
     * latch.
     */
    private boolean MideaKitInit(CloudKit controllerKit, InitCallback callback) {
        HttpsConfig httpsCfg = HttpsConfig.getInstance(context);
        if (httpsCfg == null) {
            LogUtil.e(TAG, "httpsCfg is null");
            return false;
        }

        httpsCfg.init();

        HttpsApi httpsService = httpsCfg.getHttpsService();
        if (httpsService == null) {
            LogUtil.e(TAG, "HttpsApi is null");
            return false;
        }

        if (!NetUtils.isNetworkAvailable(context)) {
            LogUtil.e(TAG, "network not available");
            return false;
        }

        try {
            // Request body is a JSON object holding CLIENTCODE set to MIDEA.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(CLIENTCODE, MIDEA);
            String jsonString = jsonObject.toString();

            // The call runs synchronously through execute(); a null result from handleResponse is
            // treated as failure below.
            ResponseBody body = HttpsCodeHandler.handleResponse(httpsService.getResponse(CLOUD_CLIENT_URL, RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString)).execute());
            if (body == null) {
                LogUtil.e(TAG, "body is null");
                return false;
            }

            // Expects a top-level data object holding clientId and clientSecret; a missing key
            // throws JSONException, which returns false.
            JSONObject info = new JSONObject(body.string()).getJSONObject(DATA);
            String clientId = info.getString(CLIENT_ID);
            String clientSecret = info.getString(CLIENTSECRET);

            // preInit comes first so the kit holds its credentials before init starts.
            controllerKit.preInit(context, clientId, clientSecret);
            controllerKit.init(context, callback);
            body.close();
        } catch (IOException | JSONException e) {
            LogUtil.e(TAG, "Exception:" + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Downloads only when DexManager reports NEED_DOWNLOAD or NEED_UPDATE. It then blocks until
     * the callback reports ALREADY_UPDATED or UPDATE_FAIL, or until 3 s pass. Any other reported
     * state leaves the latch alone, so the wait runs to its timeout.
     */
    private void downloadDex(String productId) {
        LogUtil.i(TAG, "downloadDex, productId: " + productId);
        //先检测是否需要下载
        ResourceState state = DexManager.getInstance(context).needUpdateDexFile(productId);
        LogUtil.i(TAG, "needUpdateDexFile, prodId:" + productId + ", state:" + state);
        if (state != ResourceState.NEED_DOWNLOAD && state != ResourceState.NEED_UPDATE) {
            return;
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);
        String callingPkgName = CommonUtils.getCallingPackageName(context);
        int result = DownloadServer.getInstance(context).download(callingPkgName, productId, state, (prodId, retState) -> {
            LogUtil.w(TAG, "downloadServer onResult prodId:" + prodId + ", state:" + retState);
            if (retState == ResourceState.ALREADY_UPDATED || retState == ResourceState.UPDATE_FAIL) {
                countDownLatch.countDown();
            } else {
                LogUtil.i(TAG, "download failed, productId: " + prodId);
            }
        });
        // Waits only when download returned 0. The await result is ignored, so a timeout simply
        // falls through, and loadDex then works with whatever DexManager has.
        if (result == 0) {
            try {
                countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "downloadServer, countDownLatch await InterruptedException: " + e);
            }
        }
    }

    /**
     * The context matters only on the first call; later callers get the same instance whatever
     * context they pass.
     */
    public static CloudHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CloudHelper.class) {
                if (instance == null) {
                    instance = new CloudHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers the kit only from onInitSuccess, so a kit that fails or stays silent is not
     * cached, and getCloudKit then returns null for it. An entry class equal to MIDEA_KIT_NAME
     * goes through MideaKitInit; any other kit is initialized directly.
     */
    private void init(String productId, CloudKit cloudKit) {
        LogUtil.i(TAG, "init, productId: " + productId + ", cloudKit" + cloudKit);
        if (cloudKit == null) {
            LogUtil.e(TAG, "init failed, cloudKit is null");
            return;
        }

        CountDownLatch countDownLatch = new CountDownLatch(1);
        InitCallback callback = new InitCallback() {
            @Override
            public void onInitSuccess() {
                LogUtil.i(TAG, "cloudKit init success, productId: " + productId);
                productIdKitMap.put(productId, cloudKit);
                countDownLatch.countDown();
            }

            @Override
            public void onInitFail(String errMsg) {
                LogUtil.w(TAG, "cloudKit init failed, productId: " + productId + ", errMsg: " + errMsg);
                countDownLatch.countDown();
            }
        };

        String entryClass = ConfigJsonManager.getInstance(SystemUtils.getMyContext()).getString(ConfigKeyType.RESOURCE_ENTRY_CLASS, productId);
        if (MIDEA_KIT_NAME.equals(entryClass)) {
            // No wait here, and getCloudKit reads the map right after loadCloudKit returns, so the
            // kit is found only if onInitSuccess has already run.
            MideaKitInit(cloudKit, callback);
        } else {
            cloudKit.init(context, callback);

            try {
                // A success callback that arrives after this timeout still puts the kit in the
                // map, so a later lookup can find it.
                countDownLatch.await(MILLISECONDS_FOR_COUNT_DOWN_WAIT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "cloudKit init failed: " + e);
            }
        }
    }

    /**
     * Any failure along the way just returns and leaves productIdKitMap without this product.
     */
    private void loadCloudKit(String productId) {
        LogUtil.i(TAG, "load cloudKit, productId: " + productId);
        // The refresh runs before the dex check and the entry-class lookup, so both work from the
        // updated configuration.
        ConfigJsonManager.getInstance(context).updateConfig();
        downloadDex(productId);
        ClassLoader dexClassLoader = DexManager.getInstance(context).loadDex(productId);
        if (dexClassLoader == null) {
            LogUtil.i(TAG, "load cloudKit failed, dexClassLoader is null");
            return;
        }

        String cloudKitClassName = ConfigJsonManager.getInstance(context).getString(ConfigKeyType.RESOURCE_ENTRY_CLASS, productId);
        LogUtil.i(TAG, "load cloudKit, cloudKitClassName: " + cloudKitClassName);

        CloudKit cloudKit;
        try {
            Class<?> c = dexClassLoader.loadClass(cloudKitClassName);
            // The loaded class needs an accessible no-arg constructor and must extend CloudKit.
            cloudKit = (CloudKit)c.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            LogUtil.e(TAG, "loadControllerKit error, " + e);
            return;
        }

        init(productId, cloudKit);
    }

    /**
     * Synchronized so concurrent callers cannot load the same product twice. A cached kit
     * reporting not initialized is re-initialized and returned even if that init fails. A miss
     * runs loadCloudKit and returns whatever the map then holds, which may be null.
     */
    public synchronized CloudKit getCloudKit(String productId) {
        LogUtil.i(TAG, "getCloudKit, productId: " + productId);
        if (productIdKitMap.containsKey(productId)) {
            CloudKit cloudKit = productIdKitMap.get(productId);
            if (cloudKit != null) {
                LogUtil.i(TAG, "cloudKit already exists, productId: " + productId + ", cloudKit: " + cloudKit);
                if (!cloudKit.isInitialized()) {
                    init(productId, cloudKit);
                }
                return cloudKit;
            }
        }

        loadCloudKit(productId);

        CloudKit cloudKit = productIdKitMap.get(productId);
        LogUtil.i(TAG, "getCloudKit, productId: " + productId + ", cloudKit: " + cloudKit);
        return cloudKit;
    }

    /**
     * Returns null when no kit is available; the base CloudKit also returns null here.
     */
    public String getDevModel(String productId, String wifiName) {
        CloudKit controllerKit = getCloudKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "controllerKit not loaded, productId: " + productId + ", deviceName: " + wifiName);
            return null;
        }
        String ret = controllerKit.getDevModel(wifiName);
        LogUtil.i(TAG , "getDevModel, productId: " + productId + ", deviceName: " + wifiName + ", devModel: " + ret);
        return ret;
    }

    /**
     * The fast path needs both the product's kit and the devModel's controller cached. Otherwise
     * it gets the kit through getCloudKit, which may load it, and caches the kit's controller
     * under devModel. getCloudKit shares this monitor and is entered reentrantly. An empty
     * devModel, such as a null result from getDevModel, returns null.
     */
    public synchronized CloudDeviceController getDeviceController(String productId, String devModel) {
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(devModel)) {
            LogUtil.e(TAG, "getDeviceController failed, invalid param, productId: " + productId + ", devModel: " + devModel);
            return null;
        }

        if (productIdKitMap.containsKey(productId)) {
            if (devModelControllerMap.containsKey(devModel)) {
                CloudKit cloudKit = productIdKitMap.get(productId);
                CloudDeviceController cloudDeviceController = devModelControllerMap.get(devModel);
                if (null != cloudKit && null != cloudDeviceController) {
                    LogUtil.i(TAG, "deviceController already exists, productId: " + productId + ", devModel: " + devModel + ", cloudDeviceController: " + cloudDeviceController);
                    if (!cloudKit.isInitialized()) {
                        init(productId, cloudKit);
                    }
                    return cloudDeviceController;
                }
            }
        }

        CloudKit controllerKit = getCloudKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "getDeviceController failed, productId: " + productId + ", cloudKit is null");
            return null;
        }

        CloudDeviceController deviceController = controllerKit.getDeviceController(devModel);
        LogUtil.i(TAG, "getDeviceController, productId: " + productId + ", devModel: " + devModel + ", cloudDeviceController: " + deviceController);
        devModelControllerMap.put(devModel, deviceController);
        return deviceController;
    }

    /**
     * Goes through getCloudKit, so this check may itself load and initialize the kit.
     */
    public boolean isInitialized(String productId) {
        CloudKit controllerKit = getCloudKit(productId);
        if (controllerKit == null) {
            LogUtil.e(TAG, "cloudKit not loaded, productId: " + productId);
            return false;
        }

        boolean ret = controllerKit.isInitialized();
        LogUtil.i(TAG, "judge initialization status, productId: " + productId + ", result: " + ret);
        return ret;
    }
}
