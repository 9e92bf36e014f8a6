/*
 * Declares app-level services that the device data layer reaches through AppProxyUtil.getProxy().
 * Asynchronous calls come in several shapes: RxJava Flowable or Single results, pairs of RxJava
 * Consumers for response and error, and java.util.function.Consumer or DeviceCallback callbacks.
 * In this package, DeviceConnectListener reads getAppStartTime and ServiceReadyListener calls
 * subscribeData.
 */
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

public interface IAppProxy {

    /**
     * Overloaded with isMatterDevice(Device); this form takes no argument, so its answer cannot
     * depend on a particular device.
     */
    boolean isMatterDevice();

    String identifyText(String text, boolean alsoMarkRisk);

    NodeId2SubDevTypeEntity getNodeSubDevType(@NonNull Context context, String prdId);

    void refreshProxyConfig();

    boolean isDeviceDisplayable(String dialogTag);

    void logout();

    String getAppNameByPartnerId(Context context, String localName);

    Flowable<ResponseEntity<ProdInfo>> queryPrdInfoFlowable(String productId);

    void dismissDialog();

    /**
     * Like the other boolean methods taking two RxJava Consumers, the first Consumer receives the
     * ResponseEntity and the second any Throwable; the returned boolean is a synchronous answer
     * separate from those callbacks.
     */
    boolean batchQueryProduct(List<String> productIds, io.reactivex.rxjava3.functions.Consumer<ResponseEntity<List<ProdInfo>>> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    boolean delIotDeviceSign(String devId, String prdId, String extraInfo, List<String> agreementList, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    /**
     * Spelled out as java.util.function.Consumer because the simple name Consumer is bound to the
     * imported RxJava type.
     */
    void queryProductInfo(String prdId, java.util.function.Consumer<ProductInfoEntity> callback);

    boolean isProductConfigured(String prdId);

    String getDevImageUrl(String prdId);

    boolean queryChangeSign(List<AgreementListInfo> agreementList, String devId, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    /**
     * Returns a LinkedHashMap, whose iteration order is fixed by the map itself (insertion order
     * unless it was built access-ordered).
     */
    LinkedHashMap<String, String> getDeviceReportParams(DeviceInfo deviceInfo);

    /**
     * Takes the discovery-layer DeviceInfo, fully qualified because the simple name DeviceInfo
     * refers to the imported view-model class.
     */
    boolean isMatterDiscoveredDevice(com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo);

    void getPrdIconAsync(ProductProfile product, String caller, java.util.function.Consumer<String> callback);

    DeviceInfo getDeviceInfoByDevId(Context context, String devId, boolean includeRemoved, boolean isOwner);

    String getRegisterInfo(String prdId);

    /**
     * Returns a boxed Boolean, so unboxing into boolean at a call site throws NullPointerException
     * if an implementation returns null.
     */
    Boolean isDeviceOnline(String devId);

    boolean isDebugVersion();

    String getCurrentHomeId();

    void deleteDevice(String devId, String productId, String brandNodeId);

    String getDevIdByName(@Nullable Context context, String nodeId);

    String getRnPluginName(String serId, String caller);

    Flowable<ResponseEntity<Map<String, List<String>>>> getAccountIdList();

    Intent getAppMarketIntent(String pkg);

    void updateSubDevTypeRecord(@NonNull Context context, String devId);

    void updateUserImprovementPlan(String devId, boolean isOn, java.util.function.Consumer<String> onSuccess, java.util.function.Consumer<String> onFail);

    DeviceInfo getDeviceInRoom(String nodeId, RoomInfo info, boolean includeRemoved, boolean isOwner, Context context);

    /**
     * ServiceReadyListener calls this with two data-type strings and a caller label built by
     * StringUtil.joinWithArrow.
     */
    void subscribeData(Context context, String[] serIds, String caller);

    String getCurrentLanguage();

    /**
     * viewDevice may be null while launcherType must not be; launch progress comes back through
     * PluginStartStatusCallBack.
     */
    void startChildWatchPlugin(Context context, @Nullable DeviceInfo viewDevice, @NonNull StartPluginParam launcherType, String jumpTarget, PluginStartStatusCallBack callBack);

    boolean isSupportedDevice(String serId);

    ProductInfoEntity getProductInfo(Context context, String serId);

    String getPhoneProdId();

    boolean querySingleProdInfo(String prodId, io.reactivex.rxjava3.functions.Consumer<ResponseEntity<ProdInfo>> onSuccess, io.reactivex.rxjava3.functions.Consumer<Throwable> onError);

    /**
     * Product info for one id can be fetched three ways: this Flowable, queryPrdInfoFlowable, and
     * the queryPrdInfo overload that reports through Consumers.
     */
    Flowable<ResponseEntity<ProdInfo>> queryPrdInfo(String productId);

    /**
     * The result arrives as a Bundle through DeviceCallback, whose onSuccess(T) and onFail(code,
     * errorInfo) other callbacks in this package implement.
     */
    void queryWatchCloneState(String devId, DeviceCallback<Bundle> callback);

    String getBaseUrl();

    List<HomeBriefInfo> getHomeBriefList();

    void addAccountChangeListener(HonorAccountChangeListener listener);

    String decrypt(String origin);

    DeviceInfo getDeviceInfoByNodeId(Context context, String serId);

    boolean enableChildWatchFunc();

    String encrypt(String origin);

    <T> T fromJson(String source, Class<T> clazz);

    Flowable<ResponseEntity<CategoryListInfo>> getCategoryListInfo(String classificationId);

    boolean isFilteredProduct(String serId);

    HonorAccountInfo getAccountInfo();

    String getContentBaseUrl(String contentId);

    String getDevTypeByProdId(String prodId);

    String getHaUrl();

    String[] getUiTypeWithPluginName(String prdId, String caller);

    /**
     * isPool is a boxed Boolean, so null is a legal argument distinct from true and false.
     */
    boolean saveDeviceSign(String devId, String prdId, Boolean isPool, List<String> agreementOptionalList, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    boolean hasLogged();

    String getConfigValue(String key);

    boolean isCustomizedBindingDevice(String prodId);

    boolean isUnboundCardHidden(String prodId);

    String getHomeId();

    boolean isRegistered( com.hihonor.hwddmp.discover.DeviceInfo fusionDeviceInfo);

    void refreshAccount(HonorAccountListener accountListener, boolean isSilent);

    void onActivityStarted(String devId, boolean viewAnimated);

    void restartCommunication();

    void updateSubProductId(@NonNull Context context, String serId, String caller);

    void queryProductInfoCallback(Context context, String prdId, DeviceCallback<ProductInfoEntity> callback);

    ProductInfoEntity getProductInfoLocal(String prdId);

    /**
     * DeviceConnectListener subtracts this from SystemClock.elapsedRealtime() to log running time,
     * so the value must come from that same clock. For example, a start of 5000 and a current time
     * of 65000 gives 60000 ms.
     */
    long getAppStartTime();

    boolean isDeviceInHome(String apId);

    void updateDetailPageExtraData(Activity context, String redPointExposeInfo);

    void onActivityDestroyed(String devId, boolean viewAnimated);

    Bundle getCameraPluginParams(DeviceInfo deviceInfo);

    List<DeviceInfo> getDeviceInfoList(Context context);

    void updateDevInfoList(List<DevInfoEntity> deviceInfos, int pageNo, Context context);

    boolean isMideaManufacturer(String productId);

    boolean isDevicePaired(String devId);

    JSONObject parseObject(String text);

    boolean isEcologyDevice(String serId);

    void jumpToInfraredPage(Context context);

    boolean queryIotDeviceSign(List<AgreementListInfo> agreementOptionalList, String devId, String prdId, io.reactivex.rxjava3.functions.Consumer<AmsResponseEntity> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    void queryPluginUiType(Context context, String nodeId, DeviceCallback<String> callback);

    boolean isPreloadDataReady(Context context);

    void queryHAConfigInfo(java.util.function.Consumer<HAConfigInfo> configInfo);

    void showNormalDialog(@NonNull Context context, ConfirmListener positiveCallBack, NegativeListener negCallBack, String msg, String title, String positiveBtnMsg);

    boolean isMatterDevice(Device device);

    /**
     * The local version goes in as a String and the result comes back as an Integer through
     * DeviceCallback.
     */
    void getRemoteDevRightInfoAndNotify(String devId, String prdId, String localVersion, DeviceCallback<Integer> callback);

    void startPluginPage(Context context, String agreementString, String homeid, int request, int requestCode);

    boolean queryPrdInfo(String serId, io.reactivex.rxjava3.functions.Consumer<ResponseEntity<ProdInfo>> consumer, io.reactivex.rxjava3.functions.Consumer<Throwable> consumer1);

    String getPluginUiType(String serId, String caller);

    /**
     * Flowable counterpart of batchQueryProduct for the same list of product ids.
     */
    Flowable<ResponseEntity<List<ProdInfo>>> batchQueryProductObservable(List<String> productIds);

    String getMetaData(String metaData);

    Pair<String, String> recognizeBle(String deviceName);

    void getAirMouseInfo(String macAddress, java.util.function.Consumer<AirMouseInfo> callback);

    DeviceInfo getDeviceInfoByMac(Context context, String macAddress);

    /**
     * Returns a Single, so each subscription yields exactly one response or one error.
     */
    Single<ResponseEntity<ProtocolResponse>> queryProtocol(long navId, String prdId);

    boolean isBluetoothDevice(String macAddress);

    boolean isMagicLinkSupported(String prodId);

    int getCacheVersion();

    /**
     * Boxed Boolean, with the same unboxing caution as isDeviceOnline.
     */
    Boolean isShareDevice(String nodeId);

    boolean isWatchProduct(String prodId);
}
