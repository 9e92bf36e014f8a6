/*
 * Supplies the app-wide IAppProxy implementation as one anonymous instance held in a static field,
 * and registerAppProxy hands it to AppProxyUtil.setProxy. Most methods forward straight to
 * app-side singletons such as HomeRepository, AccountDataRepository, ConfigInfoApiManager,
 * LoginManager and RestAPIManager. A few methods add logic of their own: null handling, fallbacks
 * and building the callback result. The display-config lookups split by thread. On the main thread
 * they read local config. On other threads they issue an async query, and the callback writes into
 * a small array and releases a CountDownLatch given out by UiUtil.runAndAwait. The static helpers
 * at the bottom complete the async icon and delete flows, and the delete logging reads the proxy
 * back through AppProxyUtil.getProxy().
 */
package com.hihonor.magichome.devicemanager.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.displayconfig.DisplayConfigKey;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.home.DeviceDetailActivity;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.home.jsBridge.repo.H5Repository;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.models.ProtocolResponse;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.configManager.ConfigManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneResultBean;
import com.hihonor.magichome.deviceconnecting.bean.WatchCloneResultItemBean;
import com.hihonor.magichome.deviceconnecting.manager.FusionDesktopBusinessManager;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.InfraredDeviceManager;
import com.hihonor.magichome.devicemanager.bean.AirMouseInfo;
import com.hihonor.magichome.devicemanager.data.ble.BleRecognizer;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.manager.RestartCommunicationProcUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.constants.Feature;
import com.hihonor.magichome.home.processor.HomeDialogManager;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.innerplugininterface.InnerPluginInterfaceManager;
import com.hihonor.magichome.login.AccountDataRepository;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.profile.DeviceProfile;
import com.hihonor.magichome.profile.JsonUtil;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.riskManage.TextIdentifyProxy;
import com.hihonor.magichome.thirdplatforms.MideaUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.MagicLinkDevUtils;
import com.hihonor.magichome.utils.MetaDataUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.PluginPageExposeUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.UiUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class AppProxyImpl {
    private static final String TAG = "AppProxyImpl";

    /**
     * Built once when the class is initialised and shared by every caller, so it keeps no per-call
     * state; each method's result comes only from its arguments and the singletons it calls.
     */
    public static final IAppProxy appProxy = new IAppProxy() {

        @Override
        public boolean isMatterDevice() {
            return MatterDeviceUtil.isMatterSupported();
        }

        @Override
        public String identifyText(String text, boolean alsoMarkRisk) {
            return new TextIdentifyProxy().doTextIdentifyAndMaskSync2(text, alsoMarkRisk);
        }

        @Override
        public NodeId2SubDevTypeEntity getNodeSubDevType(@NonNull Context context, String prdId) {
            return HomeRepository.getInstance(context).getSubDevTypeByNodeId(prdId);
        }

        @Override
        public void refreshProxyConfig() {
            HomeRepository.getInstance(HonorApplicationUtil.getContext()).startHomeLinkFinish();
        }

        @Override
        public boolean isDeviceDisplayable(String dialogTag) {
            return HomeDialogManager.getInstance().canDisplay(dialogTag);
        }

        @Override
        public void logout() {
            LoginManager.getInstance().syncAccountAfterAgreement(null);
        }

        @Override
        public String getAppNameByPartnerId(Context context, String localName) {
            return HomeRepository.getInstance(HonorApplicationUtil.getContext())
                .getPartnerAppName(context, localName);
        }

        @Override
        public Flowable<ResponseEntity<ProdInfo>> queryPrdInfoFlowable(String productId) {
            return AccountDataRepository.getInstance().queryPrdInfo(productId);
        }

        @Override
        public void dismissDialog() {
            DialogUtil.dismissDialog();
        }

        @Override
        public boolean batchQueryProduct(List<String> productIds,
                io.reactivex.rxjava3.functions.Consumer<ResponseEntity<List<ProdInfo>>> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().batchQueryProductAsync(productIds, consumer, consumer1);
        }

        @Override
        public boolean delIotDeviceSign(String devId, String prdId, String extraInfo, List<String> agreementList,
                io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().delIotDeviceSign(devId, prdId, extraInfo, agreementList,
                    consumer, consumer1);
        }

        @Override
        public void queryProductInfo(String prdId, Consumer<ProductInfoEntity> callback) {
            HomeRepository.getInstance(HonorApplication.getAppContext()).queryAndUpdateProductInfo(prdId, callback);
        }

        @Override
        public boolean isProductConfigured(String prdId) {
            return ConfigInfoApiManager.getInstance().getConfigContentApi().isChangeProductConfigsByModelId(prdId);
        }

        @Override
        public String getDevImageUrl(String prdId) {
            return HomeRepository.getInstance(HonorApplicationUtil.getContext()).getDevImageUrl(prdId);
        }

        @Override
        public boolean queryChangeSign(List<AgreementListInfo> agreementList, String devId,
                io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().queryChangeSign(agreementList, devId, consumer, consumer1);
        }

        @Override
        public LinkedHashMap<String, String> getDeviceReportParams(DeviceInfo deviceInfo) {
            return DeviceUtil.getDevDataMap(deviceInfo);
        }

        @Override
        public boolean isMatterDiscoveredDevice(com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo) {
            return MatterDeviceUtil.isMatterDeviceInfo(fusionDeviceInfo);
        }

        @Override
        public void getPrdIconAsync(ProductProfile product, String caller, Consumer<String> callback) {
            // A null product is answered at once with a null icon rather than throwing, and the
            // callback is optional at every exit.
            if (product == null) {
                if (callback != null) {
                    callback.accept(null);
                }
                return;
            }
            String prodId = product.getProdId();
            // The caller tag is extended with this method's name through StringUtil.joinWithArrow
            // for tracing. The result is handled by onPrdIconResult, which can fall back to the
            // product profile when the display config has no icon.
            ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValueAsyncWithDefault(prodId,
                DisplayConfigKey.PRD_ICON, StringUtil.joinWithArrow(caller, "getPrdIconAsync"), false,
                (resultCode, iconValue) -> onPrdIconResult(callback, product, resultCode, iconValue));
        }

        @Override
        public DeviceInfo getDeviceInfoByDevId(Context context, String devId, boolean includeRemoved,
            boolean isOwner) {
            return HomeRepository.getInstance(context).getDeviceInfoByDeviceId(context, devId, includeRemoved, isOwner);
        }

        @Override
        public String getRegisterInfo(String prdId) {
            return ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey(prdId);
        }

        @Override
        public Boolean isDeviceOnline(String devId) {
            // Looks the id up including removed devices, so a device that has been deleted but is
            // still known gives a status rather than null.
            DeviceInfo deviceInfoIncludeRemoved =
                DeviceUtil.getDeviceInfoIncludeRemoved(HonorApplication.getAppContext(), devId, false, false);
            // A Boolean is returned so that null can mean unknown: there is no matching device
            // record, or the record has no DeviceProfile.
            if (deviceInfoIncludeRemoved == null) {
                return null;
            }
            DeviceProfile device = deviceInfoIncludeRemoved.getDevice();
            if (device == null) {
                return null;
            }
            // The status comes only from the profile's device type, checked by
            // CompareUtil.containsInt against the values 2 and 6.
            return CompareUtil.containsInt(device.getDevType(), 2, 6);
        }

        @Override
        public boolean isDebugVersion() {
            return BuildConfigUtil.getInstance().isDebugVersion();
        }

        @Override
        public String getCurrentHomeId() {
            return WallpaperConfig.getCurrentHomeId();
        }

        /**
         * 删除设备
         */
        @Override
        public void deleteDevice(String devId, String productId, String brandNodeId) {
            // The unregister call uses brandNodeId and productId. devId is used only by the
            // completion lambda, which logs and reports the outcome.
            FusionDesktopBusinessManager.getInstance(HonorApplicationUtil.getContext())
                    .unregisterFusionDesktopService(brandNodeId, productId, (isSuccess, resultCode, resultDesc, data) -> {
                        logDeleteResult(productId, devId, isSuccess, resultCode, resultDesc, data);
                    });
        }

        @Override
        public String getDevIdByName(@Nullable Context context, String nodeId) {
            return HomeRepository.getInstance(context).getPrdIdByNodeId(nodeId);
        }

        /**
         * 获取插件名称
         *
         * @param serId  serId
         * @param caller String
         * @return String
         */
        @Override
        public String getRnPluginName(String serId, String caller) {
            String pluginName;
            // On the main thread only the locally stored PLUGIN_NAME is read, so the call does not
            // block the UI. It may return null if nothing is stored locally.
            if (SysUtil.isMainThread()) {
                pluginName = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                    .getValueFromLocal(serId, DisplayConfigKey.PLUGIN_NAME);
            } else {
                // 非主线程时等待异步查询结果
                String[] outResult = new String[1];
                // fetchPluginName receives the latch from runAndAwait, and its callback stores the
                // name in outResult[0] before counting down. The value is read only after
                // runAndAwait returns.
                UiUtil.runAndAwait(count -> fetchPluginName(serId, caller, outResult, count));
                pluginName = outResult[0];
            }
            return pluginName;
        }

        /**
         * 从服务端获取设备的平台枚举
         *
         * @return Flowable
         */
        @Override
        public Flowable<ResponseEntity<Map<String, List<String>>>> getAccountIdList() {
            return RestAPIManager.getInstance().getProductIdList();
        }

        @Override
        public Intent getAppMarketIntent(String pkg) {
            return ScoreGuideUtil.getAppMarketIntent(pkg);
        }

        @Override
        public void updateSubDevTypeRecord(@NonNull Context context, String devId) {
            HomeRepository.getInstance(context).updateSubDevTypeReportStatus(devId);
        }

        /**
         * 设置设备的用户改进计划开关
         */
        @Override
        public void updateUserImprovementPlan(String devId, boolean isOn, Consumer<String> onSuccess, Consumer<String> onFail) {
            LogUtil.logError(TAG, "setUserImprovementPlan.");
            // An empty or null devId fails fast through onFail with a fixed message, and no
            // request is sent.
            if (TextUtils.isEmpty(devId)) {
                LogUtil.logError(TAG, "setUserImprovementPlan return,devId is empty.");
                if (onFail != null) {
                    onFail.accept("devId is empty.");
                }
                return;
            }

            // The body holds deviceId, op = 1, propertyId "user-improvement-plan" and
            // propertyValue. propertyValue is itself JSON text, not a nested object: for isOn =
            // true it is the string {"agree":true}.
            JSONObject requestBodyParent = new JSONObject();
            requestBodyParent.put("deviceId", devId);
            requestBodyParent.put("op", 1);
            requestBodyParent.put("propertyId", "user-improvement-plan");
            JSONObject contentValues = new JSONObject();
            contentValues.put("agree", isOn);
            requestBodyParent.put("propertyValue", contentValues.toString());

            String requestBody = JSON.toJSONString(requestBodyParent);
            LogUtil.logDebug(TAG, "setUserImprovementPlan requestBody: " + requestBody);

            // The request goes through H5Repository to the device-cloud save-custom-property path.
            // Both outcomes are logged, and the raw result string is handed to the optional
            // onSuccess or onFail consumer.
            H5Repository.getInstance().postDevCloud("device/mgmt/v1/device/save-custom-property",
                requestBody, new H5Repository.H5Callback() {
                    @Override
                    public void onFail(String result) {
                        LogUtil.logInfo(TAG, "setUserImprovementPlan onFail: " + result);
                        if (onFail != null) {
                            onFail.accept(result);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.logInfo(TAG, "setUserImprovementPlan onSuccess.");
                        if (onSuccess != null) {
                            onSuccess.accept(result);
                        }
                    }
                });
        }

        /**
         * 查询一个设备的详细信息
         */
        @Override
        public DeviceInfo getDeviceInRoom(String nodeId, RoomInfo info, boolean includeRemoved,
            boolean isOwner,
            Context context) {
            // Like the other lookups here, this takes the repository through the context passed by
            // the caller, while some methods use the application context instead.
            return HomeRepository.getInstance(context).getDeviceInfo(nodeId, info, includeRemoved, isOwner);
        }

        /**
         * 同步设备的profile
         *
         * @param serIds String[]
         * @param caller String
         */
        @Override
        public void subscribeData(Context context, String[] serIds, String caller) {
            HomeRepository.getInstance(context).syncProfile(serIds, caller);
        }

        @Override
        public String getCurrentLanguage() {
            return ApkUtil.getUiLanguage(HonorApplicationUtil.getContext());
        }

        @Override
        public void startChildWatchPlugin(Context context, @Nullable DeviceInfo viewDevice, @NonNull StartPluginParam launcherType,
            String jumpTarget, PluginStartStatusCallBack callBack) {
            WatchChildHomePageLauncher.startChildWatchPage(context, viewDevice, launcherType, jumpTarget, callBack);
        }

        @Override
        public boolean isSupportedDevice(String serId) {
            // Supported means the product is not listed as hidden from manual add in the local
            // config content, so the answer is the negation of hideManualAddDevicesFromLocal.
            return !ConfigInfoApiManager.getInstance().getConfigContentApi().hideManualAddDevicesFromLocal(serId);
        }

        @Override
        public ProductInfoEntity getProductInfo(Context context, String serId) {
            return HomeRepository.getInstance(context).getProductInfoByProdId(serId);
        }

        @Override
        public String getPhoneProdId() {
            // Always returns the fixed id "common" for the phone, with no lookup.
            return "common";
        }

        @Override
        public boolean querySingleProdInfo(String prodId,
                io.reactivex.rxjava3.functions.Consumer<ResponseEntity<ProdInfo>> onSuccess,
                io.reactivex.rxjava3.functions.Consumer<Throwable> onError) {
            return AccountDataRepository.getInstance().queryPrdInfoAsync(prodId, onSuccess, onError);
        }

        @Override
        public Flowable<ResponseEntity<ProdInfo>> queryPrdInfo(String productId) {
            return AccountDataRepository.getInstance().queryPrdInfo(productId);
        }

        @Override
        public void queryWatchCloneState(String devId, DeviceCallback<Bundle> callback) {
            // Without a callback there is nobody to report to, so the query is skipped entirely.
            if (callback == null) {
                return;
            }
            Single<ResponseEntity<WatchCloneResultBean>> queryCloneSingle =
                RestAPIManager.getInstance().queryWatchCloneResult(devId);
            // A null Single from RestAPIManager is reported as a failure with empty code and
            // message strings, the same shape used for stream errors below.
            if (queryCloneSingle == null) {
                callback.onFail("", "");
                return;
            }

            // Both the subscription and the observation run on the RxJava io scheduler, so the
            // callback is invoked off the main thread.
            queryCloneSingle.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(result -> {
                Bundle bundle = new Bundle();
                // A missing or unsuccessful response is treated as "not cloning" and reported
                // through onSuccess, not as an error.
                if (result == null || !result.isSuccess()) {
                    bundle.putBoolean("isCloning", false);
                    callback.onSuccess(bundle);
                    return;
                }

                WatchCloneResultBean resultDataBean = result.getData();
                // Clone result "0" marks cloning in progress. Any other value is reported as
                // isCloning = false.
                if (resultDataBean.getCloneResult().equals("0")) {
                    bundle.putBoolean("isCloning", true);
                    List<WatchCloneResultItemBean> devInfo = resultDataBean.getDevInfo();
                    // If there is no item list, the bundle is reported with only isCloning = true
                    // and no old-device fields.
                    if (devInfo == null || devInfo.isEmpty()) {
                        callback.onSuccess(bundle);
                        return;
                    }
                    // Null items are skipped. The first item flagged as origin supplies oldDevId,
                    // oldPrdId and oldDevName, and the loop stops after reporting it, so a later
                    // origin item is ignored.
                    for (WatchCloneResultItemBean itemData : devInfo) {
                        if (itemData == null) {
                            continue;
                        }
                        if (itemData.isOrigin()) {
                            bundle.putString("oldDevId", itemData.getDevId());
                            bundle.putString("oldPrdId", itemData.getPrdId());
                            bundle.putString("oldDevName", itemData.getDevName());
                            callback.onSuccess(bundle);
                            break;
                        }
                    }
                } else {
                    bundle.putBoolean("isCloning", false);
                    callback.onSuccess(bundle);
                }
            }, timeException -> {
                // Errors from the request stream are reported as a failure with empty strings, and
                // the throwable is not passed on.
                callback.onFail("", "");
            });
        }

        @Override
        public String getBaseUrl() {
            return ConfigManager.getInstance().getHealthUrl();
        }

        @Override
        public List<HomeBriefInfo> getHomeBriefList() {
            return HomeDataCacher.getInstance().getBriefInfoList();
        }

        /**
         * 添加账号变化监听器
         *
         * @param listener HonorAccountChangeListener
         */
        @Override
        public void addAccountChangeListener(HonorAccountChangeListener listener) {
            // The listener is registered with LoginManager; this proxy keeps no reference of its
            // own.
            LoginManager.getInstance().registerAccountListener(listener);
        }

        /**
         * 解密
         *
         * @param origin String
         * @return String
         */
        @Override
        public String decrypt(String origin) {
            return CipherManager.getInstance().decrypt(origin);
        }

        @Override
        public DeviceInfo getDeviceInfoByNodeId(Context context, String serId) {
            return HomeRepository.getInstance(context).getDevInfoByNodeId(serId);
        }

        @Override
        public boolean enableChildWatchFunc() {
            return Feature.isCardEnabled();
        }

        /**
         * 加密
         *
         * @param origin String
         * @return String
         */
        @Override
        public String encrypt(String origin) {
            return CipherManager.getInstance().encrypt(origin);
        }

        @Override
        public <T> T fromJson(String source, Class<T> clazz) {
            return JsonUtil.parseObjectOfType(source, clazz);
        }

        /**
         * 查询品类详情数据
         *
         * @param classificationId String
         * @return Flowable
         */
        @Override
        public Flowable<ResponseEntity<CategoryListInfo>> getCategoryListInfo(String classificationId) {
            return RestAPIManager.getInstance().queryCategory(classificationId);
        }

        @Override
        public boolean isFilteredProduct(String serId) {
            return MagicLinkDevUtils.getInstance().isLimitProduct(serId);
        }

        @Override
        public HonorAccountInfo getAccountInfo() {
            // Account info comes from LoginManager.getAccountInfo6 as is, with no null handling
            // here.
            return LoginManager.getInstance().getAccountInfo6();
        }

        @Override
        public String getContentBaseUrl(String contentId) {
            return ConfigManager.getInstance().getContentBaseUrl(contentId);
        }

        @Override
        public String getDevTypeByProdId(String prodId) {
            // This repository lookup also backs isWatchProduct, which calls this method on the
            // same proxy.
            return HomeRepository.getInstance(HonorApplicationUtil.getContext()).getDevTypeByProdId2(prodId);
        }

        /**
         * 网络请求基础路径
         *
         * @return string
         */
        @Override
        public String getHaUrl() {
            return ConfigManager.getInstance().getCurrentServerConfig().getHaUrl();
        }

        @Override
        public String[] getUiTypeWithPluginName(String prdId, String caller) {
            // The key order fixes the slots in the returned array as far as this code is
            // concerned: the main-thread path asks getValuesFromLocal for UI_TYPE then
            // PLUGIN_NAME.
            DisplayConfigKey[] configKeys = {DisplayConfigKey.UI_TYPE, DisplayConfigKey.PLUGIN_NAME};
            String[] result;
            if (SysUtil.isMainThread()) {
                result = ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValuesFromLocal(prdId, configKeys);
            } else {
                // Off the main thread a two-slot array is created for the async callback, which
                // fills it through copyResult. The same array object is returned.
                String[] outResult = new String[2];
                ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValuesAsync(prdId, configKeys,
                    StringUtil.joinWithArrow(caller, "getUiTypeWithPluginName"),
                    (resultCode, resultMap) -> copyResult(outResult, resultMap));
                result = outResult;
            }
            return result;
        }

        @Override
        public boolean saveDeviceSign(String devId, String prdId, Boolean isPool, List<String> agreementOptionalList,
                io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().saveSign(devId, prdId, isPool, agreementOptionalList, consumer,
                    consumer1);
        }

        @Override
        public boolean hasLogged() {
            return LoginManager.getInstance().isLogin2();
        }

        @Override
        public String getConfigValue(String key) {
            return ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey(key);
        }

        @Override
        public boolean isCustomizedBindingDevice(String prodId) {
            return ConfigInfoApiManager.getInstance().getConfigContentApi().isCustomizedUniversalBindingDevice(prodId);
        }

        @Override
        public boolean isUnboundCardHidden(String prodId) {
            return ConfigInfoApiManager.getInstance().getConfigContentApi().shouldHideUnboundCard(prodId);
        }

        @Override
        public String getHomeId() {
            // Gives the same value as getCurrentHomeId, since both read
            // WallpaperConfig.getCurrentHomeId().
            return WallpaperConfig.getCurrentHomeId();
        }

        @Override
        public boolean isRegistered( com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo) {
            // Registration is checked by HomeRepository.checkPrintExist against the discovered
            // fusion device info.
            return HomeRepository.getInstance(HonorApplicationUtil.getContext()).checkPrintExist(fusionDeviceInfo);
        }

        @Override
        public void refreshAccount(HonorAccountListener accountListener, boolean isSilent) {
            // Only isSilent is forwarded; LoginManager.syncAccount is always called with true as
            // its second argument.
            LoginManager.getInstance().syncAccount(isSilent, true);
        }

        @Override
        public void onActivityStarted(String devId, boolean viewAnimated) {
            // Opening and closing a plugin detail page, here and in onActivityDestroyed, are
            // reported as broadcasts that differ only in action string, carrying devId and
            // viewAnimated.
            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_OPEN", devId, viewAnimated);
        }

        @Override
        public void restartCommunication() {
            RestartCommunicationProcUtil.addStartCountByOne();
        }

        @Override
        public void updateSubProductId(@NonNull Context context, String serId, String caller) {
            HomeRepository.getInstance(context).saveDevIdHash2SubDevType(serId, caller);
        }

        @Override
        public void queryProductInfoCallback(Context context, String prdId,
            DeviceCallback<ProductInfoEntity> callback) {
            HomeRepository.getInstance(context).queryProductInfoAsync(prdId, callback);
        }

        @Override
        public ProductInfoEntity getProductInfoLocal(String prdId) {
            return HomeRepository.getInstance(HonorApplication.getAppContext()).queryProductInfo(prdId);
        }

        @Override
        public long getAppStartTime() {
            return HonorApplication.getInstance().getAppStartTime();
        }

        @Override
        public boolean isDeviceInHome(String apId) {
            return HomeRepository.getInstance(HonorApplicationUtil.getContext()).checkApVideoExist(apId);
        }

        @Override
        public void updateDetailPageExtraData(Activity context, String redPointExposeInfo) {
            // Only a DeviceDetailActivity receives the extra data. Any other activity, or null,
            // fails the instanceof test and the call does nothing.
            if (context instanceof DeviceDetailActivity) {
                ((DeviceDetailActivity) context).sendPageExtra(redPointExposeInfo);
            }
        }

        @Override
        public void onActivityDestroyed(String devId, boolean viewAnimated) {
            PluginPageExposeUtil.sendPluginStatusBroadcast("com.hihonor.magichome.PLUGIN_DETAIL_CLOSED", devId, viewAnimated);
        }

        @Override
        public Bundle getCameraPluginParams(DeviceInfo deviceInfo) {
            return PluginUtil.getCameraStartParam(deviceInfo);
        }

        /**
         * 获取设备列表
         *
         * @return List
         */
        @Override
        public List<DeviceInfo> getDeviceInfoList(Context context) {
            return HomeRepository.getInstance(context).getAllDeviceInfos();
        }

        /**
         * 保存本地数据库
         *
         * @param deviceInfos DevInfoEntity
         * @param pageNo      int
         */
        @Override
        public void updateDevInfoList(List<DevInfoEntity> deviceInfos, int pageNo, Context context) {
            // pageNo is passed through unchanged, so how pages are merged or replaced is decided
            // by updatePersonalDevices.
            HomeRepository.getInstance(context).updatePersonalDevices(deviceInfos, pageNo);
        }

        @Override
        public boolean isMideaManufacturer(String productId) {
            return MideaUtils.isSpecialProdId(productId);
        }

        @Override
        public boolean isDevicePaired(String devId) {
            return HomeRepository.getInstance(HonorApplication.getAppContext()).checkBleExist(devId);
        }

        @Override
        public JSONObject parseObject(String text) {
            return JsonUtil.parseObject(text);
        }

        @Override
        public boolean isEcologyDevice(String serId) {
            return BleRecognizer.isEcologyDevice(serId);
        }

        @Override
        public void jumpToInfraredPage(Context context) {
            InfraredDeviceManager.launchInfraredPage(context);
        }

        @Override
        public boolean queryIotDeviceSign(List<AgreementListInfo> agreementOptionalList, String devId,
                String prdId, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().queryIotDeviceSign(agreementOptionalList, devId, prdId, consumer,
                    consumer1);
        }

        @Override
        public void queryPluginUiType(Context context, String nodeId, DeviceCallback<String> callback) {
            // The caller's callback is wrapped in DeviceCallbackBackToUIThread before
            // DeviceUtil.getUiType receives it, so results reach the caller only through that
            // wrapper.
            DeviceCallbackBackToUIThread<String> uiThreadCallback = new DeviceCallbackBackToUIThread<>(callback);
            DeviceUtil.getUiType(context, nodeId, uiThreadCallback);
        }

        @Override
        public boolean isPreloadDataReady(Context context) {
            return HomeRepository.getInstance(context).isDataReady();
        }

        @Override
        public void queryHAConfigInfo(Consumer<HAConfigInfo> configInfo) {
            ConfigInfoApiManager.getInstance().getHAConfigApi().getHAConfigInfo(configInfo);
        }

        @Override
        public void showNormalDialog(@NonNull Context context, ConfirmListener positiveCallBack, NegativeListener negCallBack, String msg, String title, String positiveBtnMsg) {
            DialogUtil.showNormalDialogAndStore(context, positiveCallBack, negCallBack, msg, title, positiveBtnMsg);
        }

        @Override
        public boolean isMatterDevice(Device device) {
            return MatterDeviceUtil.hasMatterIdentity(device);
        }

        /**
         * 拉取服务端检测是否需要升级接口
         *
         * @param devId        devId
         * @param prdId        prdId
         * @param localVersion localVersion
         * @param callback     callback
         */
        @Override
        public void getRemoteDevRightInfoAndNotify(String devId, String prdId, String localVersion,
                                    DeviceCallback<Integer> callback) {
            // A null callback is logged with an empty message and the remote check is not started,
            // because the check has nowhere to deliver its result.
            if (callback == null) {
                LogUtil.logError(TAG, "");
                return;
            }

            NeedCheckManager.fetchRemoteRightInfo(devId, prdId, localVersion, callback);
        }

        @Override
        public void startPluginPage(Context context, String agreementString, String homeid, int request, int requestCode) {
            PluginUtil.startAddRouterLoginActivity(context, agreementString, homeid, request, requestCode);
        }

        @Override
        public boolean queryPrdInfo(String serId,
                io.reactivex.rxjava3.functions.Consumer<ResponseEntity<ProdInfo>> consumer,
                io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1) {
            return AccountDataRepository.getInstance().queryPrdInfoAsync(serId, consumer, consumer1);
        }

        @Override
        public String getPluginUiType(String serId, String caller) {
            String result;
            // Same split as getRnPluginName: the main thread reads only the local UI_TYPE value,
            // and other threads wait on the async query.
            if (SysUtil.isMainThread()) {
                result = ConfigInfoApiManager.getInstance().getDisplayConfigApi()
                    .getValueFromLocal(serId, DisplayConfigKey.UI_TYPE);
            } else {
                String[] outResult = new String[1];
                // An anonymous Consumer is used so the helper setUiTypeResult can live beside the
                // query. The latch handed in by runAndAwait is the one counted down once the UI
                // type arrives.
                UiUtil.runAndAwait(new androidx.core.util.Consumer<CountDownLatch>() {
                    @Override
                    public void accept(CountDownLatch count) {
                        ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValueAsync(serId,
                            DisplayConfigKey.UI_TYPE, StringUtil.joinWithArrow(caller, "getUiType"),
                            (code, uiType) -> setUiTypeResult(outResult, count, code, uiType));
                    }

                    // The value is stored before the latch is counted down, so the thread waiting
                    // in runAndAwait sees it when it reads outResult[0]. The result code is
                    // ignored, so a failed lookup yields whatever uiType the callback gave,
                    // possibly null.
                    private void setUiTypeResult(String[] outResult, CountDownLatch count, int code, String uiType) {
                        outResult[0] = uiType;
                        count.countDown();
                    }
                });
                result = outResult[0];
            }
            return result;
        }

        @Override
        public Flowable<ResponseEntity<List<ProdInfo>>> batchQueryProductObservable(List<String> productIds) {
            return AccountDataRepository.getInstance().batchQueryProduct(productIds);
        }

        @Override
        public String getMetaData(String metaData) {
            return MetaDataUtil.getMetaData(metaData);
        }

        @Override
        public Pair<String, String> recognizeBle(String deviceName) {
            return BleRecognizer.getRegistrationPair(deviceName);
        }

        @Override
        public void getAirMouseInfo(String macAddress, Consumer<AirMouseInfo> callback) {
            InnerPluginInterfaceManager.getInstance().requestAirMouseInfo(macAddress, callback);
        }

        @Override
        public DeviceInfo getDeviceInfoByMac(Context context, String macAddress) {
            return HomeRepository.getInstance(context).getBtDeviceByMac(macAddress);
        }

        @Override
        public Single<ResponseEntity<ProtocolResponse>> queryProtocol(long navId, String prdId) {
            return RestAPIManager.getInstance().queryProtocolInfo(navId, prdId);
        }

        @Override
        public boolean isBluetoothDevice(String macAddress) {
            return BluetoothUtil.isAddressBtConnected(macAddress);
        }

        @Override
        public boolean isMagicLinkSupported(String prodId) {
            return MagicLinkDevUtils.getInstance().isProductIdEnabled(prodId);
        }

        @Override
        public int getCacheVersion() {
            return BuildConfigUtil.getInstance().getVersionType();
        }

        @Override
        public Boolean isShareDevice(String nodeId) {
            // As in isDeviceOnline, removed devices are included, and null means no record was
            // found rather than "not shared".
            DeviceInfo deviceInfo =
                DeviceUtil.getDeviceInfoIncludeRemoved(HonorApplication.getAppContext(), nodeId, false, false);
            if (deviceInfo == null) {
                return null;
            }
            return deviceInfo.isSharedDevice();
        }

        @Override
        public boolean isWatchProduct(String prodId) {
            // The device type is found through this proxy's own getDevTypeByProdId and then
            // classed by DeviceUtil.isChildWatchDevice.
            return DeviceUtil.isChildWatchDevice(getDevTypeByProdId(prodId));
        }

        // Copies exactly outResult.length entries from the start of mapResult. A shorter mapResult
        // makes System.arraycopy throw IndexOutOfBoundsException, and a null one throws
        // NullPointerException.
        private static void copyResult(String[] outResult, String[] mapResult) {
            System.arraycopy(mapResult, 0, outResult, 0, outResult.length);
        }

        // The caller tag is extended with "getPluginName" for tracing. The async answer goes to
        // setResultAndRelease, which fills slot 0 and releases the latch.
        private void fetchPluginName(String serId, String caller,
                String[] outResult, CountDownLatch count) {
            ConfigInfoApiManager.getInstance().getDisplayConfigApi().getValueAsync(serId, DisplayConfigKey.PLUGIN_NAME
                , StringUtil.joinWithArrow(caller, "getPluginName")
                , (resultCode, pluginName) -> setResultAndRelease(outResult, count, resultCode, pluginName));
        }

        // The write happens before countDown so the result is in place before the waiting thread
        // is released. resultCode is not checked, so a failure still releases the waiter with
        // whatever result was given.
        private static void setResultAndRelease(String[] outResult, CountDownLatch count, int resultCode, String result) {
            outResult[0] = result;
            count.countDown();
        }
    };

    /**
     * Finishes getPrdIconAsync in a fixed order. A non-null display-config icon is used first.
     * Otherwise the profile property baseInfo/prdIcon is used, converted with toString. If both
     * are missing, null is passed. resultCode plays no part in the choice.
     */
    private static void onPrdIconResult(Consumer<String> callback, ProductProfile finalProduct, int resultCode,
                                        String iconValue) {
        if (iconValue != null) {
            if (callback != null) {
                callback.accept(iconValue);
            }
            return;
        }
        // Fallback example: if the display config returns null and the profile's baseInfo holds
        // prdIcon, the callback receives that property's toString() value.
        Object accode = ProfileUtil.getPropertyValue4(finalProduct, "baseInfo", "prdIcon");
        if (accode == null) {
            if (callback != null) {
                callback.accept(null);
            }
            return;
        }
        if (callback != null) {
            callback.accept(accode.toString());
        }
    }

    /**
     * Builds the log text from the unregister outcome, choosing the success or fail wording by
     * isSuccess, then reports the deletion through HAUtil with the image URL and inverted online
     * state.
     */
    private static void logDeleteResult(String productId, String devId, boolean isSuccess, String resultCode,
                                        String resultDesc, String data) {
        String message;
        if (isSuccess) {
            message = LogUtil.formatMessage("delete success, resultCode = {}, resultDesc = {}, data = {}", resultCode, resultDesc, data);
        } else {
            message = LogUtil.formatMessage("delete fail, resultCode = {}, resultDesc = {}, data = {}", resultCode, resultDesc, data);
        }

        // Both lookups go through whatever proxy AppProxyUtil currently holds, not directly
        // through appProxy. They are keyed by productId.
        String imgUrl = AppProxyUtil.getProxy().getDevImageUrl(productId);
        Boolean onLine = AppProxyUtil.getProxy().isDeviceOnline(productId);
        // The online flag is inverted for the report while keeping null as null: onLine true gives
        // false, false gives true, and null stays null.
        HAUtil.reportDeleteDevice(imgUrl, devId, onLine != null ? !onLine : null, true, true, message);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Installs the shared instance into AppProxyUtil; code that reads the proxy through
     * AppProxyUtil.getProxy(), such as logDeleteResult, depends on this having been called.
     */
    public static void registerAppProxy() {
        AppProxyUtil.setProxy(appProxy);
    }
}
