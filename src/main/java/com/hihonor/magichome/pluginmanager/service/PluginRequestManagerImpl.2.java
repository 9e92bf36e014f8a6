package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.ThirdDeviceEvent;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.MbbDeviceUpgradeTestManager;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.bluetooth.spp.BleSppNewManager;
import com.hihonor.magichome.config.repo.ConfigRepository;
import com.hihonor.magichome.devicemanager.FlowableFactory;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.RecoveryDevConnectionManager;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.lab.LabDevManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.bean.MbbServiceBean;
import com.hihonor.magichome.pluginmanager.bean.PropertyBeanMbb;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.riskManage.TextIdentifyCallback;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ShortcutUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.mbbconnect.common.RspListener;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyInfo;
import com.hihonor.mbbconnect.entity.devicemanage.PropertyResult;
import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Binder-side handler for plugin requests. Each method's return value is only the immediate
 * status: 0 means the request was accepted, and 5006 means input was missing or invalid. Results
 * that arrive later go back through callNotifyListener with their own event codes.
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {
    private Context mContext;

    TextIdentifyRepository mTextIdentifyRepository;

    private int deviceAddToShortcut(Bundle request, Bundle extra, String pluginKey) {
        // Report stages used in this file: "1" when a call starts, "2" when it is rejected or
        // fails, and "3" when it succeeds.
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "deviceAddToShortcut", pluginKey));
        if (request == null) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null param bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "null param bundle", "-101"));
            // Each missing input (request bundle, result bundle, nodeId) returns 5006, while a
            // failed shortcut add returns 5010.
            return 5006;
        }

        if (extra == null) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null result bundle");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "null result bundle", "-101"));
            return 5006;
        }

        String deviceId = request.getString("nodeId");
        if (StringUtil.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "deviceAddToShortcut: null nodeId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut", pluginKey,
                    "nodeId is null", "-101"));
            return 5006;
        }
        boolean addResult = ShortcutUtil.addShortcutByNodeId(HonorApplication.getAppContext(), deviceId);
        LogUtil.infoFormat("PluginRequestManagerTag", true, "deviceAddToShortcut addResult is {}", String.valueOf(addResult));
        if (!addResult) {
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deviceAddToShortcut",
                    pluginKey, "deviceAddToShortcut false"));
            return 5010;
        }
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "deviceAddToShortcut", pluginKey));
        return 0;
    }

    private int doTextIdentify(String pluginId, Bundle bundle, String packageName) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doTextIdentify", packageName));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "doTextIdentify: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName,
                    "null param", "-101"));
            return 5006;
        }
        String deviceName = bundle.getString("deviceName");
        final String index = bundle.getString("index");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "doTextIdentify: deviceName can not be null");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName,
                    "deviceName is null", "-101"));
            return 5006;
        }
        // Returns 0 once the request is handed off. The outcome arrives later as 5009 (service
        // answered) or 5010 (failed).
        mTextIdentifyRepository.doTextIdentify2(deviceName, new TextIdentifyCallback() {
            @Override
            public void onSuccess(ResponseEntity responseEntity) {
                Bundle resultBundle = new Bundle();
                resultBundle.putString("errorCode", responseEntity.getErrorCode());
                resultBundle.putString("errorDesc", responseEntity.getErrorDesc());
                // The caller's "index" is echoed back unchanged, so a response can be matched to
                // its request. It is null if the caller sent none.
                resultBundle.putString("index", index);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5009, resultBundle);
                ApiHAManager.reportNativeApi(new ApiHAParam("3", "doTextIdentify", packageName));
            }

            @Override
            public void onFail(String errorInfo) {
                Bundle resultBundle = new Bundle();
                // Only the raw error text is available on failure, so it fills both errorCode and
                // errorDesc.
                resultBundle.putString("errorCode", errorInfo);
                resultBundle.putString("errorDesc", errorInfo);
                resultBundle.putString("index", index);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5010, resultBundle);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "doTextIdentify", packageName, errorInfo));
            }
        });
        return 0;
    }

    private int deleteDeviceForDeviceTest(final String pluginId, final Bundle bundle) throws RemoteException {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest: null param");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        // A missing or empty requestId is rejected before any device lookup is done.
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        final String nodeId = bundle.getString("nodeId");
        final String protocalType = bundle.getString("protocalType");

        if (nodeId == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDevice: null deviceId");
            return 5006;
        }
        if (protocalType == null) {
            LogUtil.debug("PluginRequestManagerTag", "deleteDevice: null protocalType");
            return 5006;
        }
        // MBB devices are looked up in BleDeviceManager, and every other protocol goes through
        // DeviceUtil. Either lookup must find the device before deletion is queued.
        if ("MBB".equals(protocalType)) {
            if (BleDeviceManager.getInstance(mContext).getDevice(nodeId) == null) {
                LogUtil.debug("PluginRequestManagerTag", "deviceInfo is null");
                return 5006;
            }
        } else {
            DeviceInfo deviceInfos = DeviceUtil.getDeviceInfo(HonorApplication.getInstance().getApplicationContext(), nodeId, false, false);
            if (deviceInfos == null) {
                LogUtil.debug("PluginRequestManagerTag", "deviceInfo is null");
                return 5006;
            }
            // A device entry without a device object skips the share check and goes straight to
            // deletion.
            if (deviceInfos.getDevice() != null) {
                int deviceType = deviceInfos.getDevice().getDevType();
                LogUtil.info("PluginRequestManagerTag", "deleteDeviceForDeviceTest deviceType= " + deviceType);
                // shared devices are removed by cancelling the share
                if (deviceType == 2) {
                    return cancelShare(pluginId, bundle, "");
                }
            }
        }
        LogUtil.debug("PluginRequestManagerTag", "deleteDeviceForDeviceTest start");
        // Deletion runs on the thread pool, so the 0 returned here only means the checks passed.
        ThreadPoolManager.getInstance().execute(() -> {
            runDeleteDeviceForDeviceTest(protocalType, nodeId, pluginId, bundle);
        });
        return 0;
    }

    /**
     * 从本地删除设备
     */
    private void deleteDeviceFromLocal(final String nodeId) {
        LogUtil.info("PluginRequestManagerTag", "deleteDeviceFromLocal...");
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A DeviceException is only logged, and nothing reports the failure back.
                    HomeRepository.getInstance(PluginRequestManagerImpl.getContext(PluginRequestManagerImpl.this))
                            .deleteDeviceWithWallpaper(nodeId, false);
                } catch (DeviceException exception) {
                    LogUtil.error("PluginRequestManagerTag", "delete device failure");
                }
            }
        });
    }

    private int closeConnectionForDeviceTest(final String pluginId, final Bundle bundle) {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest: null param");
            return 5006;
        }
        String nodeId = bundle.getString("nodeId");
        if (nodeId == null) {
            LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest: null deviceId");
            return 5006;
        }
        LogUtil.debug("PluginRequestManagerTag", "closeConnectionForDeviceTest start");

        // The original request bundle is sent back unchanged as the payload of both 5417 and 5418.
        DeviceCallback<Boolean> callback = new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5417, bundle);
            }

            @Override
            public void onFail(String errorCode, String errorDesc) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5418, bundle);
            }
        };
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).closeDeviceConnection(nodeId, callback);
        return 0;
    }

    private int checkMbbDeviceNeedUpdateForDeviceTest(final String pluginId, final Bundle bundle) {
        if (bundle == null) {
            LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest invalid param");
            return 5006;
        }
        String requestId = bundle.getString("requestId");
        // Only the bundle and its requestId are validated here. The rest of the bundle goes to
        // upgradeDevice as it is.
        if (StringUtil.isEmpty(requestId)) {
            LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest invalid requestId");
            return 5006;
        }
        LogUtil.debug("PluginRequestManagerTag", "updateMbbDeviceForDeviceTest start");
        // The listener is installed before upgradeDevice starts, so callbacks from this run reach
        // it. Only onNewVersionFound and onUpgradeFailed send a notification. The other callbacks
        // produce none.
        MbbDeviceUpgradeTestManager.getInstance().setOtaListener(new OtaUpdateListener() {
            @Override
            public void onChecking() {

            }

            @Override
            public void onNewVersionFound(NewVersionInfo newVersionInfo) {
                Bundle resultBundle = new Bundle();
                if (newVersionInfo != null) {
                    resultBundle.putString("ota_version", newVersionInfo.getVersionId());
                    // Merges the version into the request bundle, so the 5409 notification carries
                    // the caller's original keys plus "ota_version".
                    bundle.putAll(resultBundle);
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5409, bundle);
                } else {
                    // A null version result is reported with 5410, the same code used for an
                    // upgrade failure.
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5410, bundle);
                }
                // 上报完重置升级流程
                MbbDeviceUpgradeTestManager.getInstance().reset();
            }

            @Override
            public void onCheckFailed(int i, String s) {

            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            @Override
            public void onDownloadFailed(int i, String s) {

            }

            @Override
            public void onInstallFailed(int i, String s) {

            }

            @Override
            public void onUpgradeFailed(int i, String s) {
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5410, bundle);
                // 上报完重置升级流程
                MbbDeviceUpgradeTestManager.getInstance().reset();
            }

            @Override
            public void onUpgradeFinished() {

            }
        });
        MbbDeviceUpgradeTestManager.getInstance().upgradeDevice(bundle);
        return 0;
    }

    /**
     * 删除第三方设备
     */
    private int deleteThirdDevice(final String pluginId, final Bundle bundle, final String packageName) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "deleteThirdDevice", packageName));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice", packageName,
                    "null param", "-101"));
            return 5006;
        }

        String devType = bundle.getString("devType");
        String nodeId = bundle.getString("nodeId");

        int type;
        // Only "THIRD_AUDIO" maps to type 2. Any other value, including a missing devType, maps to
        // type 1.
        if (StringUtil.isEqual("THIRD_AUDIO", devType)) {
            type = 2;
        } else {
            type = 1;
        }
        LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice: labDevType = " + type);

        // The device type is logged before nodeId is validated, so this log line also appears for
        // requests that are then rejected.
        if (StringUtil.isEmpty(nodeId)) {
            LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice", packageName,
                    "nodeId is null", "-101"));
            return 5006;
        }
        LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice start: nodeId = " + SecurityUtil.anonymize(nodeId));
        LabDevManager.getInstance().deleteDevice(type, nodeId, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice result: " + data);
                // A false result is reported to the plugin as 5000 and counted as a failure.
                if (data) {
                    // On success the device list listeners, the plugin (5001), the widget dialog
                    // and the wallpaper config are all told about the removal before the success
                    // report is sent.
                    SimpleEventBus.post(new ThirdDeviceEvent(null));
                    FlowableFactory.notifyChange(new String[]{"PERSONAL_DEV"});
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5001, bundle);
                    CreateWidgetDialogManager.getInstance().deleteDevice(nodeId, null);
                    // 通知新壁纸库删除该卡片
                    ConfigRepository.getInstance().deleteConfig("1", WallpaperConfig.getCurrentHomeId(), nodeId).subscribe();
                    ApiHAManager.reportNativeApi(new ApiHAParam("3", "deleteThirdDevice", packageName));
                } else {
                    PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5000, bundle);
                    ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice",
                            packageName, "deleteDevice false"));
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                // On this path the plugin receives no notification. Only the log entry and the
                // failure report are made.
                LogUtil.info("PluginRequestManagerTag", "deleteThirdDevice fail: errorCode = " + errorCode + " ,errorInfo = " + errorInfo);
                ApiHAManager.reportNativeApi(new ApiHAParam("2", "deleteThirdDevice",
                        packageName, errorInfo, errorCode));
            }
        });
        return 0;
    }

    /**
     * A non-empty licenseInfo sends 5025 with errorCode 0. An empty or null value sends 5026 with
     * errorCode -1. errorDesc is always an empty string.
     */
    private void doCallBack(String pluginKey, Bundle bundle, String licenseInfo) {
        //返回callback结果
        Bundle extra = new Bundle();
        extra.putString("errorDesc", "");
        extra.putString("licenseInfo", licenseInfo);
        if (!TextUtils.isEmpty(licenseInfo)) {
            extra.putInt("errorCode", 0);
            notifyListener(pluginKey, 5025, extra);
        } else {
            extra.putInt("errorCode", -1);
            notifyListener(pluginKey, 5026, extra);
        }
    }

    /**
     * Recovery is only triggered here. The success report and the 0 return do not wait for any
     * outcome.
     */
    private int doRecoveryDeviceConnect(String packageName) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "doRecoveryDeviceConnect", packageName));
        RecoveryDevConnectionManager.getInstance().recoverConnection();
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "doRecoveryDeviceConnect", packageName));
        return 0;
    }

    /**
     * Sends one set request per property, so a single call can produce several 5426/5427
     * notifications, all carrying the same extra bundle. A null or empty service list returns
     * 5006. Null services, null properties and types other than "int" or "string" are skipped
     * without any notification, and the call still returns 0.
     */
    private int controlSetMbbDevice(final String pluginId, String nodeId, List<MbbServiceBean> serviceBeanList, final Bundle extra) {
        LogUtil.info("PluginRequestManagerTag", "<DeviceManager> controlDevice getDevice---");
        if (serviceBeanList != null && serviceBeanList.size() > 0) {
            for (int i = 0; i < serviceBeanList.size(); i++) {
                final MbbServiceBean serviceBean = serviceBeanList.get(i);
                if (serviceBean != null) {
                    List<PropertyBeanMbb> mbbPropertyList = serviceBean.getMbbPropertyList();

                    if (mbbPropertyList != null && mbbPropertyList.size() > 0) {
                        for (int j = 0; j < mbbPropertyList.size(); j++) {
                            final PropertyBeanMbb propertyBeanMbb = mbbPropertyList.get(j);
                            if (propertyBeanMbb != null) {
                                if ("int".equals(propertyBeanMbb.getType())) {
                                    final int propertyValue = propertyBeanMbb.getIntValue();
                                    // The channel is addressed by serviceBean.getIndex() and the
                                    // property index. getId() appears only in the log lines.
                                    BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManageApi().setIntProperty(serviceBean.getIndex(), propertyBeanMbb.getPropertyIndex(), propertyValue, new RspListener<ErrorCodeModel>() {
                                        @Override
                                        public void onSuccess(ErrorCodeModel errorCodeModel) {
                                            if (errorCodeModel.isSuccess()) {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性成功，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5426, extra);
                                            } else {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性失败，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, extra);
                                            }
                                        }
                                    });
                                } else if ("string".equals(propertyBeanMbb.getType())) {
                                    final String propertyValue = propertyBeanMbb.getStringValue();
                                    BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManageApi().setStringProperty(serviceBean.getIndex(), propertyBeanMbb.getPropertyIndex(), propertyValue, new RspListener<ErrorCodeModel>() {
                                        @Override
                                        public void onSuccess(ErrorCodeModel errorCodeModel) {
                                            if (errorCodeModel.isSuccess()) {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性成功，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5426, extra);
                                            } else {
                                                LogUtil.info("PluginRequestManagerTag", "MBB设备修改属性失败，当前服务id为:" + serviceBean.getId() + ",修改值为:" + propertyValue);
                                                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5427, extra);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.debug("PluginRequestManagerTag", "setDeviceProperty: null serviceBeanList");
            return 5006;
        }
        return 0;
    }

    /**
     * Types 5 and 6 are the codes getProperty takes for int and string reads. Any other property
     * type is refused with 5006 before anything is sent to the device.
     */
    private int controlGetMbbDevice(final String pluginId, String nodeId, final int serviceId, final PropertyBeanMbb propertyBeanMbb, final Bundle extra) {
        byte type;
        if ("int".equals(propertyBeanMbb.getType())) {
            type = 5;
        } else if ("string".equals(propertyBeanMbb.getType())) {
            type = 6;
        } else {
            LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性，只能修改string或者int类型属性。当前属性为：" + propertyBeanMbb.getType());
            return 5006;
        }
        // Exactly one service and one property are requested, which is why the result is read from
        // position 0 below.
        List<Integer> serviceIdList = new ArrayList<>();
        serviceIdList.add(serviceId);
        List<Integer> propertyIndexList = new ArrayList<>();
        propertyIndexList.add(propertyBeanMbb.getPropertyIndex());

        LogUtil.info("PluginRequestManagerTag", "MBB设备获取属性，propertyIndexList为:" + propertyIndexList);

        BleSppNewManager.inst().getAliveSource(nodeId).getChannel().getDeviceManageApi().getProperty(serviceIdList, propertyIndexList, type, new RspListener<PropertyResult>() {
            @Override
            public void onSuccess(PropertyResult propertyResult) {
                LogUtil.info("PluginRequestManagerTag", "MBB设备获取属性成功，当前服务id为:" + serviceId + ",propertyBeanMbb:" + propertyBeanMbb +
                        ",type为:" + propertyBeanMbb.getType());
                if ("int".equals(propertyBeanMbb.getType())) {
                    // Int values are converted to text, so "propertyValue" is always a string
                    // whatever the property type.
                    extra.putString("propertyValue", String.valueOf(((PropertyInfo) propertyResult.getProperties().get(0)).getIntValue()));
                } else {
                    extra.putString("propertyValue", ((PropertyInfo) propertyResult.getProperties().get(0)).getStringValue());
                }

                // The value is written into the caller's own extra bundle, and that same bundle is
                // sent back with 5428.
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5428, extra);
            }

            @Override
            public void onFailed(int errorCode) {
                LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性失败，当前服务id为:" + serviceId + ",propertyBeanMbb:" + propertyBeanMbb +
                        ",type为:" + propertyBeanMbb.getType());
                LogUtil.error("PluginRequestManagerTag", "MBB设备获取属性失败，错误码为:" + errorCode);
                PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this, pluginId, 5429, extra);
            }
        });
        return 0;

    }
}
