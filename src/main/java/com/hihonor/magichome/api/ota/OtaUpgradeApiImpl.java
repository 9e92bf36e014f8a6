/*
 * Exposes a node's OTA updater from the device profile manager through the app-level
 * OtaUpdaterProxy and OtaUpgradeApiListener types. init must run first, because createUpdater
 * dereferences the profile manager that init sets. createUpdater stores the updater and a new
 * listener adapter in instance fields. It returns an anonymous proxy whose methods read those
 * fields at call time, so a later createUpdater call on the same instance changes what earlier
 * proxies act on. Each proxy method reports a missing updater as error 100 and turns a
 * DeviceException into onOtaError with its own code and message.
 */
package com.hihonor.magichome.api.ota;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.OTAUpdater;
import com.hihonor.devicemanager.ota.OTAUpgradeListener;
import com.hihonor.magichome.app_api.ota.DeviceVersion;
import com.hihonor.magichome.app_api.ota.IOtaUpgradeApi;
import com.hihonor.magichome.app_api.ota.OtaUpdaterProxy;
import com.hihonor.magichome.app_api.ota.OtaUpgradeApiListener;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

/**
 * 已废弃
 */
@Deprecated
@Route(path = "/api/ota/OtaUpgradeApiImpl")
public class OtaUpgradeApiImpl implements IOtaUpgradeApi {
    private static final String TAG = OtaUpgradeApiImpl.class.getSimpleName();

    /**
     * Replaced by each createUpdater whose lookup does not throw. It keeps its earlier value when
     * getOtaUpdater throws, so it is null only until a lookup succeeds.
     */
    public OTAUpdater otaUpdater;
    public DeviceProfileManager profileManager;
    public Context context;
    /**
     * Set in the same try block as otaUpdater, so both come from the same non-throwing
     * createUpdater call.
     */
    public OTAUpgradeListenerProxy upgradeListenerProxy;

    @Override
    public void init(Context context) {
        // createUpdater needs this manager; calling it before init fails with a
        // NullPointerException.
        profileManager = DeviceProfileManager.getInstance(context);
        this.context = context;
    }

    @Override
    public OtaUpdaterProxy createUpdater(String nodeId, OtaUpgradeApiListener listener) {
        LogUtil.logInfo(TAG,
                "OTAUpgradeListenerProxy get nodeId :" + SecurityUtil.maskEdges(nodeId));
        try {
            otaUpdater = profileManager.getOtaUpdater(nodeId);
            upgradeListenerProxy = new OTAUpgradeListenerProxy(listener);
        } catch (DeviceException e) {
            if (null != listener) {
                listener.onOtaError(e.getErrorCode().getErrorCode(),
                        e.getErrorCode().getErrorMsg());
            }
        }
        // The proxy captures this call's listener but reads otaUpdater and upgradeListenerProxy
        // from the outer fields on every call.
        return new OtaUpdaterProxy() {
            /**
             * 获取设备固件版本，失败时通过回调返回错误
             *
             * @return 固件版本，获取失败时返回null
             */
            @Override
            public DeviceVersion getFirmwareVersion() {
                // Each proxy method opens with this same null guard, which reports code 100
                // instead of throwing.
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return null;
                }
                try {
                    com.hihonor.devicemanager.ota.DeviceVersion version = otaUpdater.
                            getFirmwareVersion();

                    if (version != null) {
                        // Maps the device version's version string to the software version, and
                        // its description to the hardware version.
                        DeviceVersion deviceVersion = new DeviceVersion();
                        deviceVersion.setSoftwareVersion(version.getVersion());
                        deviceVersion.setHardwareVersion(version.getDescription());
                        LogUtil.logInfo(TAG,
                                "OTAUpgradeListenerProxy getFirmwareVersion success:" +
                                        version.getVersion());
                        return deviceVersion;
                    }
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
                // Reached when the updater returns no version or throws. Only the onOtaError
                // callback tells the caller which case it was.
                return null;
            }

            /**
             * 主动探测设备新版本请求，结果通过异步回调接口回调
             */
            @Override
            public void startCheckVersionUpdate() {
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return;
                }
                try {
                    // The request carries the default locale tag from ApkUtil, read through the
                    // context stored by init.
                    otaUpdater
                            .startCheckVersionUpdate(ApkUtil.getDefaultLocaleTag(context));
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
            }

            /**
             * 主动升级，结果通过异步回调接口回调
             */
            @Override
            public void startUpgradeVersion() {
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return;
                }
                try {
                    otaUpdater
                            .startUpgradeVersion(ApkUtil.getDefaultLocaleTag(context));
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
            }

            /**
             * 停止主动升级，结果通过异步回调接口回调
             */
            @Override
            public void stopUpgradeVersion() {
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return;
                }
                try {
                    otaUpdater
                            .stopUpgradeVersion();
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
            }

            /**
             * 取消注册ota升级回调
             */
            @Override
            public void unregisterOtaUpgradeListener() {
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return;
                }
                try {
                    // Passes the adapter currently in the field. It matches the one registered
                    // earlier only if createUpdater has not replaced it in between.
                    otaUpdater
                            .unregisterOtaUpgradeListener(upgradeListenerProxy);
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
            }

            /**
             * 注册ota升级回调
             */
            @Override
            public void registerOtaUpgradeListener() {
                if (otaUpdater == null) {
                    if (null != listener) {
                        listener.onOtaError(100, "otaUpdater is null");
                    }
                    return;
                }
                try {
                    // Registers the shared adapter. Device callbacks then reach the listener from
                    // the latest non-throwing createUpdater, which is not always the listener this
                    // proxy captured.
                    otaUpdater
                            .registerOtaUpgradeListener(upgradeListenerProxy);
                } catch (DeviceException e) {
                    if (null != listener) {
                        listener.onOtaError(e.getErrorCode().getErrorCode(),
                                e.getErrorCode().getErrorMsg());
                    }
                }
            }
        };
    }

    /**
     * Static adapter from the device manager's OTAUpgradeListener to the app's
     * OtaUpgradeApiListener. Each callback logs under the outer TAG, then forwards only when a
     * listener was supplied.
     */
    public static class OTAUpgradeListenerProxy implements OTAUpgradeListener {
        public OtaUpgradeApiListener listener;

        public OTAUpgradeListenerProxy(OtaUpgradeApiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadTimeoutChanged(int timeout) {
            // Passes the timeout value on unchanged.
            LogUtil.logInfo(TAG,
                    "OTAUpgradeListenerProxy onDownloadTimeoutChanged :" + timeout);
            if (null != listener) {
                listener.onDownloadTimeoutChanged(timeout);
            }

        }

        @Override
        public void onOtaProgressChanged(final int progress) {
            LogUtil.logInfo(TAG,
                    "OTAUpgradeListenerProxy onOtaProgressChanged :" + progress);
            if (null != listener) {
                listener.onOtaProgressChanged(progress);
            }
        }

        @Override
        public void onOtaStatusChanged(final int status) {
            LogUtil.logInfo(TAG,
                    "OTAUpgradeListenerProxy onOtaStatusChanged :" + status);
            if (null != listener) {
                listener.onOtaStatusChanged(status);
            }
        }

        @Override
        public void onNewVersionChanged(com.hihonor.devicemanager.ota.DeviceVersion version) {
            LogUtil.logInfo(TAG,
                    "OTAUpgradeListenerProxy onNewVersionChanged :");
            if (null != listener) {
                if (version != null) {
                    listener.onNewVersionChanged(new DeviceVersion(version.getVersion(),
                            version.getDescription()));
                } else {
                    listener.onNewVersionChanged(null);
                }
            }
        }

        @Override
        public void onMCUNewVersionChanged(com.hihonor.devicemanager.ota.DeviceVersion version) {
            LogUtil.logInfo(TAG,
                    "onMCUNewVersionChanged onNewVersionChanged :");
            if (null != listener) {
                if (version != null) {
                    listener.onMCUNewVersionChanged(new DeviceVersion(version.getVersion(),
                            version.getDescription()));
                } else {
                    listener.onMCUNewVersionChanged(null);
                }
            }
        }

        @Override
        public void onAutoOtaSwitchChanged(int status) {
            LogUtil.logInfo(TAG,
                    "OTAUpgradeListenerProxy onAutoOtaSwitchChanged :" + status);
            if (null != listener) {
                listener.onAutoOtaSwitchChanged(status);
            }
        }
    }

}
