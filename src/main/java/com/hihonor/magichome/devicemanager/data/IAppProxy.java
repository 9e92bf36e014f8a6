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

    boolean isDeviceOnline(String deviceId);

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
}
