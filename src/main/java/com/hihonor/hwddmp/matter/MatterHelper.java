/*
 * Loads a kit from a downloadable dex and hands out the device controller it provides.
 * getDeviceContoller is the entry point: when nothing is loaded, or a reload is asked for, it runs
 * loadKit. loadKit refreshes the config, checks the dex state, and may download the dex and block
 * until the download listener has run load. load gets a class loader from DexManager and reads the
 * entry class name from config. It then builds ControllerInitParams from the stored controller
 * cert and from keystore keys stored under the home id, calls init reflectively and caches the
 * controller. isLoaded and mDeviceController carry the outcome between these steps.
 */
package com.hihonor.hwddmp.matter;

import android.content.Context;
import android.util.Base64;

import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.dexmanage.DexManager;
import com.hihonor.hwddmp.download.DownloadServer;
import com.hihonor.hwddmp.download.IDownloadListener;
import com.hihonor.hwddmp.matter.api.MatterDeviceController;
import com.hihonor.hwddmp.matter.cert.MatterAppCertUtil;
import com.hihonor.hwddmp.matter.cert.MatterCertDb;
import com.hihonor.hwddmp.matter.cert.MatterControllerCertEntity;
import com.hihonor.hwddmp.matter.model.ControllerInitParams;
import com.hihonor.hwddmp.resourcemanage.ResourceState;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.concurrent.CountDownLatch;

public class MatterHelper {
    /**
     * Product id that every getDeviceContoller call loads; it keys the DexManager, config and
     * download lookups.
     */
    private static final String MATTER_PROD_ID = "MatterId";
    private static final String TAG = "MatterHelper";

    /**
     * volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile MatterHelper instance = null;

    private Context mContext;

    /**
     * Set true only after init and getDeviceController both succeed; while true, load returns at
     * once and getDeviceContoller returns the cached controller.
     */
    private boolean isLoaded;

    /**
     * Null until the first successful load, and assigned only on success, so a failed forced
     * reload leaves the previous controller in place for getDeviceContoller to return.
     */
    private MatterDeviceController mDeviceController;

    public MatterHelper(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static MatterHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (MatterHelper.class) {
                if (instance == null) {
                    instance = new MatterHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both arguments are Base64 with NO_WRAP; the decrypted bytes become a String in the platform
     * default charset.
     */
    private String getIpk(String ipk, String ipkIv) {
        byte[] decodeIv = Base64.decode(ipkIv, Base64.NO_WRAP);
        byte[] matterIpk = MatterAppCertUtil.decrypt(Base64.decode(ipk, Base64.NO_WRAP), decodeIv);
        return new String(matterIpk);
    }

    /**
     * Each failure path logs and returns with isLoaded still false, so the next getDeviceContoller
     * call tries again.
     */
    private void load(String prodId, String homeId, String devId) {
        LogUtil.i(TAG, " homeId:" + CommonUtils.toSecureStringDeviceID(homeId)
                + " ; devid:" + CommonUtils.toSecureStringDeviceID(devId) + ",productId:" + prodId);
        if (isLoaded) {
            LogUtil.i(TAG, "kit already loaded");
            return;
        }
        ClassLoader classLoader = DexManager.getInstance(mContext).loadDex(prodId);
        if (classLoader == null) {
            LogUtil.e(TAG, "load kit error,classLoader is null");
            return;
        }

        // Read after loadKit has refreshed the config, so the entry class comes from the current
        // config for prodId.
        String entryClass = ConfigJsonManager.getInstance(mContext).getString(ConfigKeyType.RESOURCE_ENTRY_CLASS, prodId);
        LogUtil.i(TAG, "load kit version:" + ConfigJsonManager.getInstance(mContext).getString(ConfigKeyType.RESOURCE_VERSION, prodId));
        MatterControllerCertEntity certEntity;
        try {
            // The cert row is looked up by both the home id and the device id; no row means the
            // kit cannot be initialised.
            certEntity = MatterCertDb.getInstance(mContext).getControllerCertWithHomeId(homeId, devId);
            if (certEntity == null) {
                LogUtil.e(TAG, "load kit error,cert is null");
                return;
            }
            // Instantiate the kit's entry class from the loaded dex and initialise it reflectively
            Class<?> matterKitClz = classLoader.loadClass(entryClass);
            Object matterKitObj = matterKitClz.newInstance();
            Method initMethod = matterKitClz.getMethod("init", Context.class, ControllerInitParams.class);
            ControllerInitParams controllerInitParams = new ControllerInitParams();
            controllerInitParams.setmNoc(certEntity.mNoc);
            controllerInitParams.setmIcac(certEntity.mIcac);
            // The IPK is stored encrypted together with its IV and is decrypted here with the
            // keystore AES key.
            controllerInitParams.setmIpk(getIpk(certEntity.mIpk, certEntity.mIpkIv));
            controllerInitParams.setmNodeId(certEntity.mNodeId);
            controllerInitParams.setmFabricId(certEntity.mFabricId);
            // Keys are read under the alias homeId, so the keystore must already hold an EC pair
            // with that alias, such as one made by MatterAppCertUtil.generateNewCsr(homeId).
            PublicKey publicKey = MatterAppCertUtil.getPublicKey(homeId);
            if (publicKey == null) {
                LogUtil.e(TAG, "load kit error,get public key error");
                return;
            }
            controllerInitParams.setmPublicKey(publicKey);
            PrivateKey privateKey = MatterAppCertUtil.getPrivateKey(homeId);
            if (privateKey == null) {
                LogUtil.e(TAG, "load kit error,get private key error");
                return;
            }
            controllerInitParams.setmPrivateKey(privateKey);
            // The controller is fetched only after init returns without throwing; an exception
            // from init arrives wrapped in InvocationTargetException.
            initMethod.invoke(matterKitObj, mContext, controllerInitParams);
            Method method = matterKitClz.getMethod("getDeviceController");

            // The returned object must be a MatterDeviceController; isLoaded is set only after
            // this cast succeeds.
            mDeviceController = (MatterDeviceController) method.invoke(matterKitObj);
            isLoaded = true;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            LogUtil.e(TAG, "load kit controller error:", e.getMessage());
        }
    }

    private void loadKit(String productId, String homeId, String appDevId) {
        LogUtil.i(TAG, "loadKit, productId: " + productId);
        LogUtil.i(TAG, "update config");
        // Refreshed first so that the dex state check and the entry class read by load both use
        // current config.
        ConfigJsonManager.getInstance(mContext).updateConfig();
        LogUtil.i(TAG, "update config completed");

        ResourceState dexState = DexManager.getInstance(mContext).needUpdateDexFile(productId);
        LogUtil.i(TAG, "needUpdateDexFile, prodId: " + productId + ", state: " + dexState);
        // Only these two states start a download; any other state goes straight to the direct load
        // below.
        if (dexState == ResourceState.NEED_DOWNLOAD || dexState == ResourceState.NEED_UPDATE) {
            // Block until the download listener has loaded the kit
            CountDownLatch countDownLatch = new CountDownLatch(1);
            int downRet = DownloadServer.getInstance(mContext).download(CommonUtils.getCallingPackageName(mContext), productId, dexState, new IDownloadListener() {
                @Override
                public void onResult(String prodId, ResourceState state) {
                    // Other states are ignored, so the wait ends only once an update has finished
                    // or failed; load is attempted in both cases.
                    if (state == ResourceState.ALREADY_UPDATED || state == ResourceState.UPDATE_FAIL) {
                        load(prodId, homeId, appDevId);
                        countDownLatch.countDown();
                    }
                }
            });
            // The wait happens only when download returns 0; any other return value skips it and
            // falls through to the direct load attempt.
            if (downRet == 0) {
                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "error occurs:", e.getMessage());
                }
            }
        }
        // Covers the states that need no download, a non-zero download result, an interrupted wait
        // and a failed load inside the listener; it is skipped when the listener's load already
        // succeeded.
        if (!isLoaded) {
            load(productId, homeId, appDevId);
        }
    }

    /**
     * synchronized so concurrent callers cannot run loadKit twice at once. Example: after a
     * successful load, needToUpdate=true clears isLoaded, loadKit runs again, and the controller
     * is replaced only if that load succeeds.
     */
    public synchronized MatterDeviceController getDeviceContoller(boolean needToUpdate, String homeId, String devId) {
        if (isLoaded && needToUpdate) {
            isLoaded = false;
        }
        if (!isLoaded) {
            loadKit(MATTER_PROD_ID, homeId, devId);
        }
        return mDeviceController;
    }
}
