package com.hihonor.magichome.devicemanager.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.ConfigInfoManager.subbusiness.categorieslanguage.bean.CategoryListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.adddevice.models.HAConfigInfo;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.adddevice.models.ProtocolResponse;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.NodeId2SubDevTypeEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicemanager.bean.AirMouseInfo;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeBriefInfo;
import com.hihonor.magichome.homemanager.RoomInfo;
import com.hihonor.magichome.login.HonorAccountChangeListener;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.HonorAccountListener;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.profile.ProductProfile;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ConfirmListener;
import com.hihonor.magichome.utils.NegativeListener;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Application-side operations the device data layer reaches through AppProxyUtil.getProxy().
 * DeviceConnectListener and ServiceReadyListener call into it.
 */
public interface IAppProxy {

    boolean isAgreed();

    /**
     * Methods in this style report through the onSuccess and onError RxJava consumers and also
     * return a boolean. RxJava's Consumer.accept may throw.
     */
    boolean queryProdInfoList(List<String> prodIdList, Consumer<ResponseEntity<List<ProdInfo>>> onSuccess, Consumer<Throwable> onError);

    /**
     * Some methods take java.util.function.Consumer instead, whose accept cannot throw checked
     * exceptions.
     */
    void queryProductInfo(String prodId, java.util.function.Consumer<ProductInfoEntity> caller);

    /**
     * ServiceReadyListener calls this on each onServiceReady, with device info data types and a
     * subscriber label built by StringUtil.joinWithArrow.
     */
    void subscribeData(Context context, String[] keyDataType, String subscriber);

    boolean isDiscoveredDevice(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo);

    boolean reportDeviceSettings(String prdId, String devTypeId, Boolean isCategory, List<String> settingsTypes, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError);

    String getHaUrl();

    void loadProdDetail(Context context, String devId, DeviceCallback<ProductInfoEntity> listener);

    void notifyDeviceChange(@NonNull Context context, String actionType, String operType);

    Flowable<ResponseEntity<List<ProdInfo>>> queryProdInfoBatch(List<String> prodIds);

    void loadConfigInfo(java.util.function.Consumer<HAConfigInfo> onSuccess);

    /**
     * Returning LinkedHashMap keeps the extras in insertion order when iterated.
     */
    LinkedHashMap<String, String> buildDeviceExtras(com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo info);

    void setDeviceFavorite(String id, boolean isFav);

    void showNormalDialog(@NonNull Context context, ConfirmListener yesListener, NegativeListener noListener, String title, String message, String meaningfulText);

    void saveDeviceName(String deviceId, String name, String productId);

    String getSessionToken();

    boolean isSupportedDevice(String deviceTypeId);

    DeviceInfo createDeviceInfo(String deviceId, RoomInfo roomInfo, boolean isRemoteRenamed, boolean addHomeScreen, Context context);

    String getUserId();

    void clearAccount();

    String getLocalizedName(String baseName, boolean b);

    boolean isTrustedDevice(String deviceTypeId);

    /**
     * This must use the SystemClock.elapsedRealtime clock, because onDisconnect subtracts it from
     * elapsedRealtime. For example, 90000 - 30000 gives a running time of 60000 ms.
     */
    long getAppStartTime();

    boolean isPluginInstalled(String s);

    List<HomeBriefInfo> getHomeList();

    Boolean isDeviceOnline(String deviceId);

    void sendDeviceCommand(Context context, String device, String controlIId, int propertyId, int commandId);

    int getHomeCount();

    boolean isDeviceBound(String deviceTypeId);

    String getDevTypeByProdId(String prodId);

    boolean hasLogged();

    ProductInfoEntity getProductInfoById(String productId);

    void syncDeviceEntities(List<DevInfoEntity> devInfoEntities, int screenScope, Context context);

    void clearSession();

    DeviceInfo getDeviceInfoById(Context context, String id);

    String getRoomName(@Nullable Context context, String deviceId);

    void registerAccountListener(HonorAccountListener listener, boolean refreshImmediately);

    void fetchDeviceStatus(Context context, String device, DeviceCallback<String> onResult);

    void clearCache();

    boolean queryAmsAgreement(String agreementListInfoJson, String amsApiUrl, String homeId, List<String> path,
                              Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError);

    boolean isCloudDevice(String deviceTypeId);

    boolean isFeatureEnabled(String moduleName);

    String getDevImageUrl(String devicedTypeId);

    /**
     * The return type is a boxed Boolean, so unboxing a null result throws NullPointerException.
     */
    Boolean isDeviceReachable(String deviceMac);

    ProductInfoEntity getProductInfo(Context context, String deviceId);

    String decrypt(String data);

    boolean isRemoteDevice(Device device);

    String getPluginPath(String s, String s1);

    String getCurrentHomeId();

    String[] getDeviceProperties(String devTypeId, String prodId);

    void refreshDevices();

    Flowable<ResponseEntity<ProdInfo>> queryProdInfo(String prdId);

    Intent getPluginIntent(String s);

    String encrypt(String content);

    HonorAccountInfo getAccountInfo();

    Pair<String, String> getPairedIds(String deviceHash);

    DeviceInfo findDeviceInfo(Context context, String deviceId, boolean hasFlag, boolean refresh);

    String getContentBaseUrl(String s);

    JSONObject parseObject(String text);

    boolean isSmartDevice(String deviceTypeId);

    void addAccountListener(HonorAccountChangeListener listener);

    String getDeviceSetting(String key, String field);

    String getAppVersion();

    void fetchDeviceBundle(String deviceId, DeviceCallback<Bundle> callback);

    Flowable<ResponseEntity<ProdInfo>> queryProdDetail(String prdId);

    Bundle buildDeviceBundle(DeviceInfo info);

    void openDeviceDetail(@NonNull Context context, String deviceId);

    NodeId2SubDevTypeEntity getNodeSubDevType(@NonNull Context context, String deviceId);

    void startDeviceBinding(String deviceId, boolean isRemote, java.util.function.Consumer<String> onSuccess,
                                   java.util.function.Consumer<String> onError);

    List<DeviceInfo> getDeviceList(Context s);

    boolean enableChildWatchFunc();

    void loadAirMouseInfo(String deviceId, java.util.function.Consumer<AirMouseInfo> callback);

    void openPrivacyPage(Activity activity, String fromWhere);

    void setDeviceEnabled(String id, boolean isEnabled);

    boolean isDeviceRemoved(String deviceId);

    String getDeviceName(Context context, String id);

    <T> T getService(String s, Class<T> cls);

    void updateDeviceStatus(String device1, String type, String value, DeviceCallback<Integer> callback);

    String getProdName(String prdId);

    Flowable<ResponseEntity<CategoryListInfo>> queryCategories(String prodId);

    DeviceInfo getDeviceInfoFromCache(Context context, String deviceId);

    /**
     * Returns a Single, so it yields exactly one response or one error, unlike the Flowable
     * queries.
     */
    Single<ResponseEntity<ProtocolResponse>> queryProtocol(long currencyTime, String prodId);

    void startHomeService(Context applicationContext);

    /**
     * deviceInfo may be null, but context and startPluginParam must not be.
     */
    void startPlugin(Context context, @Nullable DeviceInfo deviceInfo, @NonNull StartPluginParam startPluginParam,
                        String currentClassName, PluginStartStatusCallBack callBack);

    String getProdImage(String category);

    boolean submitAgreements(List<AgreementListInfo> amsAgreementPair, String homeId, String amsVersion, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError);

    boolean signAgreements(List<AgreementListInfo> amsAgreementPair, String homeId, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError);

    boolean isNetworkAvailable();

    boolean matchesDiscoveredDevice(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo);

    Flowable<ResponseEntity<Map<String, List<String>>>> queryListMapping();

    boolean isAvailable(Context context);

    boolean isKnownDevice(String deviceTypeId);

    void queryProfileValue(ProductProfile profile, String key, java.util.function.Consumer<String> callback);

    boolean querySingleProdInfo(String prodId, Consumer<ResponseEntity<ProdInfo>> onSuccess, Consumer<Throwable> onError);


    /**
     * 云端配置项的值
     *
     * @param key 配置项名
     * @return 配置值，未配置时为null
     */
    String getConfigValue(String key);

    /**
     * 是否为配置为通用绑定的产品
     */
    boolean isCustomizedBindingDevice(String prodId);

    /**
     * 当前家庭的id
     */
    String getHomeId();

    /**
     * 该产品的未绑定设备卡片是否按云端配置隐藏
     */
    boolean isUnboundCardHidden(String prodId);

    // Members the app's proxy implementation provides.

    boolean isMatterDevice();

    String identifyText(String text, boolean alsoMarkRisk);

    void refreshHomeData();

    boolean hasHomeDialog(String dialogTag);

    void logout();

    String getDeviceDisplayName(Context context, String localName);

    Flowable<ResponseEntity<ProdInfo>> getProdInfoFlow(String productId);

    void dismissDialog();

    boolean batchQueryProdInfo(List<String> productIds, io.reactivex.rxjava3.functions.Consumer<ResponseEntity<List<ProdInfo>>> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    boolean signAgreements(String devId, String prdId, String extraInfo, List<String> agreementList, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    void getProductInfoAsync(String prdId, java.util.function.Consumer<ProductInfoEntity> callback);

    boolean isProductConfigured(String prdId);

    boolean querySignList(List<AgreementListInfo> agreementList, String devId, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    LinkedHashMap<String, String> getDevDataMap(DeviceInfo deviceInfo);

    boolean isMatterDiscoveredDevice(com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo);

    void getPrdIconAsync(ProductProfile product, String caller, java.util.function.Consumer<String> callback);

    DeviceInfo getDeviceInfoById(Context context, String devId, boolean includeRemoved, boolean isOwner);

    String getConfigContent(String prdId);

    boolean isDebugVersion();

    void deleteDevice(String devId, String productId, String brandNodeId);

    String getDevIdByName(@Nullable Context context, String nodeId);

    String getPluginName(String serId, String caller);

    Flowable<ResponseEntity<Map<String, List<String>>>> getDeviceTypeMap();

    Intent getAppMarketIntent(String pkg);

    void removeDevice(@NonNull Context context, String devId);

    void setUserImprovementPlan(String devId, boolean isOn, java.util.function.Consumer<String> onSuccess, java.util.function.Consumer<String> onFail);

    DeviceInfo getDeviceInRoom(String nodeId, RoomInfo info, boolean includeRemoved, boolean isOwner, Context context);

    void updateDevices(Context context, String[] serIds, String caller);

    String getTranslateLanguage();

    String getDefaultScene();

    Flowable<ResponseEntity<ProdInfo>> getProdInfoAsync(String productId);

    void queryWatchClone(String devId, DeviceCallback<Bundle> callback);

    String getHealthUrl2();

    List<HomeBriefInfo> getHomeBriefList();

    DeviceInfo getDeviceById(Context context, String serId);

    <T> T fromJson(String source, Class<T> clazz);

    Flowable<ResponseEntity<CategoryListInfo>> getCategoryList(String classificationId);

    boolean isMagicLinkDevice(String serId);

    String[] getUiTypeAndPluginName(String prdId, String caller);

    boolean checkAgreements(String devId, String prdId, Boolean isPool, List<String> agreementOptionalList, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    boolean isDeviceAdded( com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo);

    void refreshAccount(HonorAccountListener accountListener, boolean isSilent);

    void notifyPluginDetailOpen(String devId, boolean viewAnimated);

    void restartCommunication();

    void updateDeviceName(@NonNull Context context, String serId, String caller);

    void queryProductInfoCallback(Context context, String prdId, DeviceCallback<ProductInfoEntity> callback);

    ProductInfoEntity getProductInfoLocal(String prdId);

    long getLastSyncTime();

    boolean isDeviceInHome(String apId);

    void updateDetailPage(Activity context, String redPointExposeInfo);

    void notifyPluginDetailClosed(String devId, boolean viewAnimated);

    Bundle getPluginBundle(DeviceInfo deviceInfo);

    void updateDevInfoList(List<DevInfoEntity> deviceInfos, int pageNo, Context context);

    boolean isMideaDevice(String productId);

    boolean isDevicePaired(String devId);

    boolean isBleDevice(String serId);

    void initInfrared(Context context);

    boolean queryAgreementList(List<AgreementListInfo> agreementOptionalList, String devId, String prdId, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    void getUiType(Context context, String nodeId, DeviceCallback<String> callback);

    boolean isHomeEmpty(Context context);

    void getConfigInfo(java.util.function.Consumer<HAConfigInfo> configInfo);

    boolean isMatterDevice(Device device);

    void checkNeedUpdate(String devId, String prdId, String localVersion, DeviceCallback<Integer> callback);

    void startPluginPage(Context context, String agreementString, String homeid, int request, int requestCode);

    boolean queryProdInfo(String serId, io.reactivex.rxjava3.functions.Consumer<ResponseEntity<ProdInfo>> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    String getUiType(String serId, String caller);

    Flowable<ResponseEntity<List<ProdInfo>>> queryProdInfoListFlow(List<String> productIds);

    String getMetaData(String metaData);

    Pair<String, String> recognizeBle(String deviceName);

    void queryAirMouse(String macAddress, java.util.function.Consumer<AirMouseInfo> callback);

    DeviceInfo getDeviceByAddress(Context context, String macAddress);

    Single<ResponseEntity<ProtocolResponse>> fetchProtocol(long navId, String prdId);

    boolean isBluetoothDevice(String macAddress);

    boolean isMagicLinkSupported(String prodId);

    int getBuildVersionCode();
}
