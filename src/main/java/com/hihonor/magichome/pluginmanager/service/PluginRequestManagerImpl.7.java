package com.hihonor.magichome.pluginmanager.service;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.DevicePrivacy.callback.DealCompletedCallback;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.api.plugin.IPluginRequestManager;
import com.hihonor.magichome.devicebase.beans.ProductBase;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.pluginmanager.bean.PropertyBeanMbb;
import com.hihonor.magichome.pluginmanager.utils.PubImpiUtils;
import com.hihonor.magichome.riskManage.TextIdentifyRepository;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.devicemanager.observer.TripartiteBleDevObserver;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 集中处理第三方插件请求接口
 */
public class PluginRequestManagerImpl extends IPluginRequestManager.Stub {

    /**
     * Used for the revoke that comes with deleting a device, where no plugin waits for the result.
     * Both outcomes are only logged, and the error code and message are dropped.
     */
    public static class InnerDealCompletedCallback implements DealCompletedCallback {

        public InnerDealCompletedCallback() {}

        @Override
        public void onCompleted() {
            LogUtil.info("PluginRequestManagerTag",
                    "revokeAuthorizationByDeleteDevice_aidl success");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtil.info("PluginRequestManagerTag",
                    "revokeAuthorizationByDeleteDevice_aidl failed");
        }
    }

    private HomeRepository mRepository;

    private DeviceUpdateObserver mDeviceUpdateObserver;

    private MutableLiveData<String> mRequestStatus = new MutableLiveData<>();

    TextIdentifyRepository mTextIdentifyRepository;

    /**
     * Handed to BLE register and unregister requests. Binder calls into a Stub can arrive on
     * several binder threads at once, which is why a concurrent map is used here.
     */
    private ConcurrentHashMap<String, TripartiteBleDevObserver> bleProfileListenerMap;

    private Context mContext;

    private String deviceAgreementInfo;

    /**
     * These static helpers give other classes access to private state and methods through the
     * instance passed in. A null instance throws NullPointerException.
     */
    public static void notifyDeviceAgreementInfo(PluginRequestManagerImpl impl, String info) {
        impl.deviceAgreementInfo = info;
    }

    public static HomeRepository getRepository(PluginRequestManagerImpl impl) {
        return impl.mRepository;
    }

    /**
     * Forwards to the private controlGetMbbDevice and returns its result unchanged.
     */
    public static int callControlGetMbbDevice(PluginRequestManagerImpl impl, String deviceId, String serviceId,
                                              int requestCode, PropertyBeanMbb property, Bundle bundle) {
        return impl.controlGetMbbDevice(deviceId, serviceId, requestCode, property, bundle);
    }

    private int postPublicRequest(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2001:
                return PubImpiUtils.pubSetDeviceName(mContext, pluginId, bundle, mTextIdentifyRepository, source);
            case 2002:
                return PubImpiUtils.pubSetDeviceProperty(mContext, pluginId, bundle, source);
            case 2003:
                return PubImpiUtils.pubGetDevProductModel(mContext, pluginId, bundle, source);
            case 2004:
                return PubImpiUtils.pubGetProDeviceInfo(mContext, pluginId, bundle, source);
            case 2005:
                return PubImpiUtils.deleteDevice6(mContext, pluginId, bundle, source);
            case 2006:
                return PubImpiUtils.pubSetDeviceAction(mContext, pluginId, bundle, source);
            case 2009:
                return PubImpiUtils.reportDeviceEvent(mContext, pluginId, bundle, source);
            case 2079:
                // Unlike most handlers, this one receives no pluginId.
                return PubImpiUtils.reportSubDevType(mContext, bundle, source);
            case 2010:
                return PubImpiUtils.refreshThrDevice(mContext, pluginId, bundle, source);
            case 2071:
                return PubImpiUtils.createShortcutRequest(mContext, pluginId, bundle, source);
            case 2012:
                return PubImpiUtils.setMatterDeviceProperty(pluginId, bundle, source);
            case 2013:
                return PubImpiUtils.createBleConnection(mContext, pluginId, bundle, source);
            case 2014:
                return PubImpiUtils.readBleProfile(mContext, pluginId, bundle, source);
            case 2015:
                return PubImpiUtils.setBleProfile(mContext, pluginId, bundle, source);
            case 2016:
                return PubImpiUtils.registerBleChange(pluginId, bundle, bleProfileListenerMap, source);
            case 2017:
                return PubImpiUtils.unregisterBleChange(pluginId, bundle, bleProfileListenerMap, source);
            case 2018:
                return PubImpiUtils.closeBleConnection(mContext, pluginId, bundle, source);
            case 2019:
                return PubImpiUtils.getMatterDeviceProperty(pluginId, bundle, source);
            case 2020:
                return PubImpiUtils.printLog(pluginId, bundle, source);
            case 2021:
                return PubImpiUtils.getVersion(pluginId, source);
            case 2022:
                return PubImpiUtils.clearDevMsg(pluginId, bundle, source);
            case 2023:
                return PubImpiUtils.moveDevRoomDevice(pluginId, bundle, source);
            case 2024:
                return PubImpiUtils.jumpTo(mContext, pluginId, bundle, source);
            case 2082:
                return PubImpiUtils.registerDevMsgReceive(mContext, pluginId, bundle, source);
            case 2083:
                return PubImpiUtils.unregisterDevMsgReceive(mContext, pluginId, bundle, source);
            case 2084:
                return PubImpiUtils.matterDevCommand(mContext, pluginId, bundle, source);
            default:
                // Request codes are spread over four chained switches, and an unmatched code falls
                // through to the next one. A new code belongs in exactly one switch. If the same
                // code appears in two of them, the earlier switch always wins and the later case
                // can never run.
                return postPublicRequest2(pluginId, requestCode, bundle, source);
        }
    }

    private int postPublicRequest2(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2025:
                return PubImpiUtils.getAuthCode(pluginId, bundle, source);
            case 2026:
                return PubImpiUtils.checkOtaVersion(pluginId, bundle, source);
            case 2027:
                return PubImpiUtils.upgradeOtaVersion(pluginId, bundle, source);
            case 2028:
                return PubImpiUtils.stopOtaUpgrade(pluginId, bundle, source);
            case 2029:
                return PubImpiUtils.showVoipDialog(pluginId, bundle, source);
            case 2030:
                return PubImpiUtils.hideVoipDialog(source);
            case 2031:
                return PubImpiUtils.voipOnCall(source);
            case 2032:
                return PubImpiUtils.stopVoipCall(source);
            case 2034:
                return PubImpiUtils.checkThirdAccountStatus(mContext, pluginId, bundle, source);
            case 2035:
                return PubImpiUtils.cancelDeviceShare(mContext, pluginId, bundle, source);
            case 2036:
                // Only the plugin id is anonymized in this log; the bundle is logged through its
                // toString.
                LogUtil.info("PluginRequestManagerTag", "npsQuestionnaireStatue(): pluginId = " +
                        SecurityUtil.anonymize(pluginId) + ", req = " + requestCode + ", param = " + bundle);
                return PubImpiUtils.startNpsQuestionnaire(mContext, pluginId, bundle, source);
            case 2037:
                return PubImpiUtils.switchWifiConfig(mContext, pluginId, bundle, source);
            case 2038:
                PubImpiUtils.queryHistoryData(pluginId, bundle, source);
                break;
            case 2039:
                return PubImpiUtils.createScene(pluginId, bundle, source);
            case 2040:
                return PubImpiUtils.pubDeleteScene(pluginId, bundle, source);
            case 2041:
                return PubImpiUtils.updateScene(pluginId, bundle, source);
            case 2042:
                return PubImpiUtils.querySceneDetail(pluginId, bundle, source);
            case 2043:
                return PubImpiUtils.querySceneList(pluginId, bundle, source);
            default:
                return postPublicRequest3(pluginId, requestCode, bundle, source);
        }
        // Only code 2038 reaches this line: its handler's result is dropped and the caller always
        // gets 0.
        return 0;
    }

    private int postPublicRequest3(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2044:
                return PubImpiUtils.queryMsgList(pluginId, bundle, source);
            case 2045:
                return PubImpiUtils.pubGetOpenId(pluginId, source);
            case 2046:
                return PubImpiUtils.requestAudioPermissions(pluginId, source);
            case 2047:
                return PubImpiUtils.startRecording(pluginId, bundle, source);
            case 2048:
                return PubImpiUtils.pauseRecording(pluginId, source);
            case 2049:
                return PubImpiUtils.resumeRecording(pluginId, source);
            case 2050:
                return PubImpiUtils.stopRecordingCommand(pluginId, source);
            case 2051:
                return PubImpiUtils.startPlayRecording(pluginId, bundle, source);
            case 2052:
                return PubImpiUtils.pausePlayRecording(pluginId, source);
            case 2053:
                return PubImpiUtils.resumePlayRecording(pluginId, source);
            case 2054:
                return PubImpiUtils.stopPlayRecordingCommand(pluginId, source);
            case 2055:
                return PubImpiUtils.saveFileRecord(pluginId, bundle, source);
            case 2056:
                return PubImpiUtils.uploadFile(pluginId, bundle, source);
            case 2057:
                return PubImpiUtils.getFileRecords(pluginId, bundle, source);
            case 2058:
                return PubImpiUtils.deleteFileRecords(pluginId, bundle, source);
            case 2059:
                return showEditDialog(pluginId, bundle);
            case 2060:
                return PubImpiUtils.jumpOtaMcuCheckUpdate(mContext, pluginId, bundle, source);
            default:
                return postPublicRequest4(pluginId, requestCode, bundle, source);
        }
    }

    private int postPublicRequest4(String pluginId, int requestCode, Bundle bundle, String source) {
        switch (requestCode) {
            case 2061:
                return PubImpiUtils.getAudioInfos(mContext, pluginId, bundle, source);
            case 2062:
                return PubImpiUtils.setAudioType(mContext, pluginId, bundle, source);
            case 2063:
                return PubImpiUtils.jumpSoundEffectPage(mContext, bundle, source);
            case 2089:
                // This handler is called without source, and its arguments come in a different
                // order from the others.
                return PubImpiUtils.handleCloudConfigAsync(pluginId, bundle, mContext);
            case 2066:
                return PubImpiUtils.setDialogSwitch(mContext, pluginId, bundle, source);
            case 2067:
                return PubImpiUtils.apConnectDevice(mContext, pluginId, bundle, source);
            case 2068:
                return PubImpiUtils.apDisConnectDevice(mContext, bundle, source);
            case 2069:
                return PubImpiUtils.requestDevCloud(mContext, pluginId, bundle, source);
            case 2070:
                return PubImpiUtils.jumpThirdApp(mContext, bundle, source);
            case 2072:
                return PubImpiUtils.isPhoneSupportFusionDesktop(mContext, pluginId, source);
            case 2073:
                return PubImpiUtils.isRegisterFusionDesktop(mContext, pluginId, bundle, source);
            case 2074:
                return PubImpiUtils.registerFusionDesktop(mContext, pluginId, bundle, source);
            case 2075:
                return PubImpiUtils.pubDeleteFusionDesktop(mContext, pluginId, bundle, source);
            case 2076:
                return PubImpiUtils.supportProductEncyclopedia(mContext, pluginId, bundle, source);
            case 2078:
                return PubImpiUtils.markMessage(mContext, pluginId, bundle, source);
            case 2081:
                return PubImpiUtils.getDimensionPixelSize(mContext, pluginId, bundle, source);
            case 2086:
                return PubImpiUtils.queryPublicCloudConfig(pluginId, bundle, source);
            case 2087:
                return PubImpiUtils.queryCloudSceneList(pluginId, bundle, source);
            case 2088:
                return PubImpiUtils.showPetListDialog(pluginId, mContext, bundle);
            default:
                // An unknown code at the end of the chain is only logged, and the method returns 0
                // like a handled request.
                LogUtil.info("PluginRequestManagerTag", "sendRequest: unsupported request");
                break;
        }
        return 0;
    }

    /**
     * Device-test requests use the 1403 to 1429 range, separate from the 2000+ public codes.
     * Unknown codes are logged and yield 0.
     */
    private int postTestRequest(String pluginId, int requestCode, Bundle bundle) throws RemoteException {
        switch (requestCode) {
            case 1403:
                return getAllDevicesForDeviceTest(pluginId, bundle);
            case 1404:
                return getOnlineDevicesForDeviceTest(pluginId, bundle);
            case 1406:
                return addDeviceForDeviceTest(pluginId, bundle);
            case 1407:
                return installPluginForDeviceTest(pluginId, bundle);
            case 1410:
                return scanDeviceForDeviceTest(pluginId, bundle);
            case 1414:
                return checkDeviceNeedUpdateForDeviceTest(pluginId, bundle);
            case 1415:
                return updateDeviceForDeviceTest(pluginId, bundle);
            case 1416:
                return deleteDeviceForDeviceTest(pluginId, bundle);
            case 1417:
                return getDeviceProfileForDeviceTest(pluginId, bundle);
            case 1418:
                return closeConnectionForDeviceTest(pluginId, bundle);
            case 1420:
                return setDeviceNameForDeviceTest(pluginId, bundle);
            case 1424:
                return getMbbServicePropertyForDeviceTest(pluginId, bundle);
            case 1425:
                return setMbbServicePropertyForDeviceTest(pluginId, bundle);
            case 1426:
                return updateMbbDeviceForDeviceTest(pluginId, bundle);
            case 1427:
                return checkMbbDeviceNeedUpdateForDeviceTest(pluginId, bundle);
            case 1428:
                return getMbbDeviceBatteryForDeviceTest(pluginId, bundle);
            case 1429:
                return getMbbDeviceInfoForDeviceTest(pluginId, bundle);
            default:
                LogUtil.info("PluginRequestManagerTag", "sendRequest: unsupported request");
                break;
        }
        return 0;
    }

    /**
     * Checks run in a fixed order: bundle, network, prdId, deviceId, deviceName. The first failure
     * returns 5006 with error "-101", so later fields are never read. Reports use stage "1" for
     * start, "2" for failure and "3" for success.
     */
    private int queryDeviceSign(String pluginId, Bundle bundle, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "queryDeviceSign", source));
        if (bundle == null) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "null param", "-101"));
            return 5006;
        }

        if (!SysUtil.isNetworkAvailable(mContext)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: network error");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "network error", "-101"));
            return 5006;
        }

        String prdId = bundle.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", source, "null prdId", "-101"));
            return 5006;
        }

        String deviceId = bundle.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", prdId, "null deviceId", "-101"));
            return 5006;
        }

        String deviceName = bundle.getString("deviceName");
        if (TextUtils.isEmpty(deviceName)) {
            LogUtil.info("PluginRequestManagerTag", "queryDeviceSign: null deviceName");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "queryDeviceSign", prdId, "null deviceName", "-101"));
            return 5006;
        }

        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        LogUtil.info("PluginRequestManagerTag", "queryDeviceSign deviceId= " + prdId + ", " +
                SecurityUtil.anonymizeDeviceId(deviceId));
        // Convert an old product id to the current one when a mapping exists. With no mapping, the
        // id from the plugin is used unchanged.
        DevicePrivacyApiManager.getInstance().updateLicense(mContext, prdId,
                false, deviceId, true, pluginId,
                new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info("PluginRequestManagerTag", "dealDetailIotDeviceSignByPlugin jump to TransDialogActivity");
                        ApiHAManager.reportNativeApi(new ApiHAParam("3",
                                "queryDeviceSign", source));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.info("PluginRequestManagerTag", "dealDetailIotDeviceSignByPlugin signFailed msg:"
                                + errorMsg + " code:" + errorCode);
                        Bundle bundParam = new Bundle();
                        bundParam.putString("errorDesc", "");
                        // Only 4001 is passed to the plugin as is. Every other failure code
                        // becomes -1, so the plugin cannot tell those failures apart.
                        if (4001 == errorCode) {
                            bundParam.putInt("errorCode", errorCode);
                        } else {
                            bundParam.putInt("errorCode", -1);
                        }
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5022, bundParam);
                        // The analytics code differs from the one sent to the plugin. 4002 maps to
                        // "-102", a message starting with "fakeFail" maps to "-106", and any other
                        // code is sent as its decimal text.
                        String errCode = String.valueOf(errorCode);
                        if (errorCode == 4002) {
                            errCode = "-102";
                        } else if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("fakeFail")) {
                            errCode = "-106";
                        }
                        ApiHAManager.reportNativeApi(new ApiHAParam("2",
                                "queryDeviceSign", source, errorMsg, errCode));
                        // 用户主动取消时不弹窗
                        if (StringUtil.isEqual(errorMsg, "cancelClick")) {
                            return;
                        }
                        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfoByDevId(getContext(
                                PluginRequestManagerImpl.this), deviceId, false, false);
                        CreateWidgetDialogManager.getInstance().showDialog(getContext(
                                PluginRequestManagerImpl.this), deviceInfo);
                    }
                });
        // A return of 0 means the license request has started, not that it succeeded. The outcome
        // arrives later through the callback. Only failure is pushed to the plugin, as request
        // 5022; success is logged and reported.
        return 0;
    }

    /**
     * Registers a handler for later values of mRequestStatus, bound to this device, bundle, source
     * and plugin.
     */
    private void requestStatusRegister(final String pluginId,
                                       final Bundle bundleParam,
                                       final DeviceInfo deviceInfo,
                                       final String source) {
        // observeForever ignores any lifecycle, so each call adds one more observer that stays
        // active. Every later status value goes to all of them, and one that already exists is
        // delivered right away. LiveData requires this call on the main thread.
        mRequestStatus.observeForever(bindCreateHandler -> handleRequestStatus(deviceInfo, bundleParam,
                source, pluginId, bindCreateHandler));
    }

    // 撤销设备授权，结果通过回调通知插件
    private int revokeAuthorization(String pluginId, Bundle bundParam, String source) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "revokeAuthorization", source));
        if (bundParam == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", source, "null param", "-101"));
            return 5006;
        }

        String prdId = bundParam.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null prdId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", source, "null prdId", "-101"));
            return 5006;
        }

        String deviceId = bundParam.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorization: null deviceId");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "revokeAuthorization", prdId, "null deviceId", "-101"));
            return 5006;
        }

        // Old-to-new product id mapping, applied only after all input checks pass.
        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(mContext,
                prdId, deviceId,
                new DealCompletedCallback() {
                    @Override
                    public void onCompleted() {
                        LogUtil.info("PluginRequestManagerTag",
                                "revokeAuthorization_aidl success");
                        // 通知第三方激发回调
                        Bundle bundParam = new Bundle();
                        bundParam.putInt("errorCode", 0);
                        bundParam.putString("errorDesc", "");
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5023, bundParam);
                        ApiHAManager.reportNativeApi(new ApiHAParam("3",
                                "revokeAuthorization", source));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil.info("PluginRequestManagerTag",
                                "revokeAuthorization_aidl failed");
                        Bundle bundParam = new Bundle();
                        bundParam.putString("errorDesc", "");
                        // Same rule as in queryDeviceSign: only 4001 is passed through, and any
                        // other failure reaches the plugin as -1.
                        if (4001 == errorCode) {
                            bundParam.putInt("errorCode", errorCode);
                        } else {
                            bundParam.putInt("errorCode", -1);
                        }
                        PluginRequestManagerImpl.callNotifyListener(PluginRequestManagerImpl.this,
                                pluginId, 5024, bundParam);
                        // Unlike queryDeviceSign, the raw failure code goes to analytics without
                        // remapping.
                        ApiHAManager.reportNativeApi(new ApiHAParam("2",
                                "revokeAuthorization", source, errorMsg, String.valueOf(errorCode)));
                    }
                });
        // Returns 0 as soon as the request is issued. The plugin learns the result only through
        // 5023 (success, errorCode 0) or 5024 (failure).
        return 0;
    }

    // 删除设备时撤销授权，回调结果仅打印日志
    private void revokeAuthorizationByDeleteDevice(Bundle bundParam, String prdIdParam, String devIdParam) {
        if (bundParam == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null param");
            return;
        }
        if (mContext == null) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null mContext");
            return;
        }
        // Bundle values take priority, and the explicit arguments are used only when the bundle
        // value is null or empty. A null bundle ends the call even when both arguments are set.
        String prdId = bundParam.getString("prdId");
        if (TextUtils.isEmpty(prdId)) {
            prdId = prdIdParam;
        }
        if (TextUtils.isEmpty(prdId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null prdId");
            return;
        }
        // Mapping is applied to whichever prdId survived the fallback.
        ProductBase product = BluetoothUtil.getProductByOldProdId(prdId);
        if (product != null) {
            prdId = product.getProdId();
        }
        String deviceId = bundParam.getString("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = devIdParam;
        }
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.info("PluginRequestManagerTag", "revokeAuthorizationByDeleteDevice: null deviceId");
            return;
        }
        // Nothing is returned and the caller is not notified. The outcome is only logged by
        // InnerDealCompletedCallback.
        DevicePrivacyApiManager.getInstance().signDeviceAgreement(mContext,
                prdId, deviceId,
                new InnerDealCompletedCallback());
    }

    /**
     * Start and success are always both reported, and 0 is always returned, whatever the account
     * sync does.
     */
    private int refreshAT(String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "refreshAT", pluginId));
        LoginManager.getInstance().syncAccountWithFlag(true);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "refreshAT", pluginId));
        return 0;
    }

    /**
     * Registers the current update observer; the id is only used, anonymized, in the log.
     */
    private void registerDeviceObserver() {
        String pluginId = DeviceUpdateObserver.getPluginId(mDeviceUpdateObserver);
        LogUtil.info("PluginRequestManagerTag", "registerListener plugin success pluginId：" + SecurityUtil.anonymize(pluginId));
        // mContext must be set before this runs; a null context throws here, unlike
        // revokeAuthorizationByDeleteDevice, which checks it.
        DeviceProfileManager.getInstance(mContext.getApplicationContext())
            .registerDeviceObserver(mDeviceUpdateObserver);
    }

    /**
     * Forwards the plugin's tag, desc and sub_event as a connection analytics event with origin
     * "plugin". Only a null bundle is rejected, with 5006.
     */
    private int reportDeviceCommonHa(Bundle param, String pluginId) {
        ApiHAManager.reportNativeApi(new ApiHAParam("1", "reportDeviceCommonHa", pluginId));
        if (param == null) {
            LogUtil.warn("PluginRequestManagerTag", "reportDeviceCommonHa invalid param");
            ApiHAManager.reportNativeApi(new ApiHAParam("2",
                    "reportDeviceCommonHa", pluginId, "null param", "-101"));
            return 5006;
        }
        String tag = param.getString("tag");
        String desc = param.getString("desc");
        String subEvent = param.getString("sub_event");
        // Insertion order is kept: eventTag, eventDesc, sub_event. Keys missing from the bundle go
        // in as null values rather than being left out.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("eventTag", tag);
        params.put("eventDesc", desc);
        params.put("sub_event", subEvent);
        DeviceConnectingHAManager.getInstance().reportFrom("plugin", params);
        ApiHAManager.reportNativeApi(new ApiHAParam("3", "reportDeviceCommonHa", pluginId));
        return 0;
    }

}
