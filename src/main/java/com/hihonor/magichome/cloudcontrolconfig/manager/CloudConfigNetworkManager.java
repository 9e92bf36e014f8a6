/*
 * Fetches cloud configuration from two REST services, operating config and device config, turns
 * the responses into CacheValueBean lists and hands them to CloudConfigManager.loadNetworkConfig.
 * getCloudConfig runs both fetches as cold Observables and zips them into one merged list.
 * onNetworkChanged re-fetches only what requestState still marks as missing once the network comes
 * back. updateConfigByType refreshes given codes, and each of its paths ends in finishUpdate,
 * which loads the result with the second argument true. The shared requestCodeList records codes
 * already requested so the same code is not requested twice, while requestState records which side
 * succeeded and drives skipping, retries and unregistering the network listener.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.cloudcontrolconfig.net.api.DeviceConfigRestAPIService;
import com.hihonor.magichome.cloudcontrolconfig.net.api.OperatingConfigRestAPIService;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryDTO;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.DeviceConfigEntryData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ItemListBean;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigDTO;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.OperatingConfigData;
import com.hihonor.magichome.cloudcontrolconfig.net.restful.bean.ResponseEntity;
import com.hihonor.magichome.cloudcontrolconfig.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.GsonUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.ListUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.cloudcontrolconfig.util.MyCustomException;
import com.hihonor.magichome.cloudcontrolconfig.util.NetworkMonitoring;
import com.hihonor.magichome.cloudcontrolconfig.util.SysUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

// CloudConfigNetworkManager 负责云端配置请求的并发调度、
// 请双去重、网络监听与回调闭环，是 CloudConfigManager 的数据源入口。
public class CloudConfigNetworkManager {
    private static final String TAG = "CloudConfigNetworkManager";

    /**
     * 加载所有经营和外设的接口
     */
    public boolean loadingAllConfig;

    /**
     * Held as volatile so the double-checked locking in getInstance publishes a fully built
     * manager to other threads.
     */
    public static volatile CloudConfigNetworkManager instance;
    /**
     * 设置监听网络的变化
     */
    public NetworkMonitoring networkMonitoring;

    /**
     * 网络请求的状态
     */
    public final RequestStateBean requestState = new RequestStateBean();

    /**
     * 最近一次请求的参数
     */
    public final LastRequestInfo lastRequestInfo = new LastRequestInfo();


    /**
     * 已经发起过请求 添加到这个集合里面
     */
    public final List<String> requestCodeList = new ArrayList<>();

    /**
     * 上一次记录的网络连接状态
     */
    public boolean networkConnected = true;

    /**
     * 上下文
     */
    public Context context;

    /**
     * Lazily creates the single manager: the unlocked null check keeps the common path cheap, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static CloudConfigNetworkManager getInstance() {
        if (instance == null) {
            synchronized (CloudConfigNetworkManager.class) {
                if (instance == null) {
                    instance = new CloudConfigNetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param isDebug 调试模式下配置冲突会抛出异常
     */
    public void init(Context context, boolean isDebug) {
        // init must run before any request, because requestOperatingConfig reads the version code
        // from this context.
        this.context = context;
        this.debugMode = isDebug;
        // Built before registerNetworkListener, which calls into it; it stays null until init
        // runs, which is why unregisterNetworkIfDone checks it.
        networkMonitoring = new NetworkMonitoring(context);
        registerNetworkListener();
    }


    /**
     * 检测是否都请求过了
     */
    public synchronized boolean hasUnrequestedCodes(List<String> codeList) {
        // 返回是否存在未被请求的configCode
        return !requestCodeList.containsAll(codeList);
    }



    /**
     * 获取经营云端配置
     */
    public final Single<ResponseEntity<OperatingConfigData>> requestOperatingConfig(List<String>  configCodeList) {
        // Request body: the codes to fetch, the app's current version code taken from the stored
        // context, and appType fixed to "1".
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("configCodeList", configCodeList);
        map.put("currentVersionCode", ApkUtil.getVersionCode(context));
        map.put("appType", "1");
        // Returns the Retrofit call without subscribing; the request is sent only when a caller
        // subscribes, on the scheduler that caller picks.
        return getOperatingConfigService().queryOperatingConfig(map);
    }


    /**
     * 获取外设云端配置
     */
    public final Single<ResponseEntity<DeviceConfigEntryData>> requestDeviceConfig(List<DeviceConfigEntryDTO>  configCodeList) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The device request carries the business code from CloudConfigParam and one DTO per code,
        // each holding the locally cached version and value when buildDeviceConfigDtos found one.
        map.put("buCode", CloudConfigParam.getInstance().getBuCode());
        map.put("configCodes", configCodeList);
        return getDeviceConfigService().queryDeviceConfig(map);
    }

    public final OperatingConfigRestAPIService getOperatingConfigService() {
        // Looked up on every call, so whatever RetrofitServiceManager currently holds is used;
        // callers still test the resulting Single for null.
        OperatingConfigRestAPIService service = RetrofitServiceManager.getInstance().getService(OperatingConfigRestAPIService.class);
        return service;
    }

    public final DeviceConfigRestAPIService getDeviceConfigService() {
        DeviceConfigRestAPIService service = RetrofitServiceManager.getInstance().getService(DeviceConfigRestAPIService.class);
        return service;
    }

    /**
     * When true, reportDebugError turns a config conflict into a RuntimeException; init sets it.
     */
    public boolean debugMode;

    /**
     * 获取所有配置的总入口，
     * 用于外设和经营配置的统一调用入口方法。
     */
    public void getCloudConfig() {
        // Runs at most one combined fetch at a time: loadingAllConfig guards re-entry, and
        // shouldSkipRequest avoids refetching for the same user and token once both sides
        // succeeded.
        LogUtil.logWarning(TAG, "getCloudConfig start");
        // 如果正在加载所有配置，则直接返回
        if (loadingAllConfig) {
            LogUtil.logWarning(TAG, "current loading all config");
            return;
        }
        // 如果需要跳过请求，则返回
        if (shouldSkipRequest()) {
            return;
        }
        // 设置正在加载所有配置
        loadingAllConfig = true;
        // 设置上一次请求的用户ID和token
        lastRequestInfo.setUid(CloudConfigParam.getInstance().getUserId());
        // Uid and token are recorded before the fetch starts, so shouldSkipRequest later compares
        // against the credentials this fetch used, whether it succeeds or fails.
        lastRequestInfo.setToken(CloudConfigParam.getInstance().getToken());
        // 获取运营配置和设备配置的Observable
        Observable<List<CacheValueBean>> operatingConfigObservable = getOperatingConfigObservable(false);
        // Both Observables are cold, so no request is sent until zip subscribes to them below;
        // passing false means their results reach the app only through the zip and not through
        // their own handlers.
        Observable<List<CacheValueBean>> deviceConfigObservable = getDeviceConfigObservable(false);
        // 如果运营配置和设备配置为空，则使用空Observable
        if (null == operatingConfigObservable) {
            operatingConfigObservable = Observable.empty();
        }
        if (null == deviceConfigObservable) {
            deviceConfigObservable = Observable.empty();
        }
        // 将运营配置和设备配置合并，并进行线程调度
        Observable.zip(operatingConfigObservable
                , deviceConfigObservable
                , (operatingConfigList
                , deviceConfigList) -> mergeCloudConfig(operatingConfigList, deviceConfigList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cloudConfigList -> onCloudConfigReceived(cloudConfigList)
                        , throwable -> {
                            // Failures of the merge arrive here: an exception thrown by
                            // reportDebugError in debug mode, or the null that mergeCloudConfig
                            // otherwise returns, which RxJava 3 rejects as a zip result.
                            onCloudConfigError(throwable);
                        });
    }

    /**
     * 结束 loadingAllConfig（true）
     */
    public final void onCloudConfigError(Throwable throwable) throws Throwable {
        // Any failure of the combined fetch marks both sides as not loaded, even one that
        // succeeded, so shouldSkipRequest allows the next getCloudConfig and a reconnect calls
        // getCloudConfig again.
        requestState.setHasOperatingConfig(false);
        requestState.setHasDevConfig(false);
        ConfigRequestListenManager.getInstance().updateRequestState(requestState);

        LogUtil.logErrorMessage(TAG, "getCloudConfig zip throwable：" + throwable.getMessage());
        // Cleared only after listeners have been told, so a new getCloudConfig can start; the
        // network listener stays registered for a later retry.
        loadingAllConfig = false;
    }

    /**
     * 结束 loadingAllConfig（true）
     */
    public final void onCloudConfigReceived(List<CacheValueBean> cloudConfigList) throws Throwable {
        // Loads the merged list with the second argument false, unlike finishUpdate, which passes
        // true.
        if (null == cloudConfigList) {
            LogUtil.logWarning(TAG, "getCloudConfig list is null");
        } else {
            CloudConfigManager.getInstance().loadNetworkConfig(cloudConfigList, false);
        }
        // Listeners get the flags that the two subscribe methods set; the network listener is then
        // dropped only if both sides succeeded.
        ConfigRequestListenManager.getInstance().updateRequestState(requestState);
        unregisterNetworkIfDone();
        loadingAllConfig = false;
    }

    /**
     * getCloudConfig里 等待合并
     */
    public final List mergeCloudConfig(List<CacheValueBean> operationConfigList
            , List<CacheValueBean> deviceConfigList) throws Throwable {

        // 判断经营配置和设备配置是否有相同的Code和ItemKey
        boolean hasSameCodeItemKey = false;
        // 创建一个新的列表，用于存放合并后的配置
        List<CacheValueBean> cacheValueBeans = new ArrayList<>();
        // The conflict check runs only when both lists have entries: it scans every operating bean
        // against every device bean and stops at the first pair sharing code and itemKey. Example:
        // device beans use the code as itemKey, so operating bean (X, X) conflicts with device
        // bean X, while (X, k1) does not.
        if (ListUtil.isNotEmpty(operationConfigList) && ListUtil.isNotEmpty(deviceConfigList)) {
            // 遍历经营配置和设备配置，判断是否有相同的Code和ItemKey
            for (CacheValueBean bean1 : operationConfigList) {
                for (CacheValueBean bean2 : deviceConfigList) {
                    if (TextUtils.equals(bean1.getCode(), bean2.getCode())
                            && TextUtils.equals(bean1.getItemKey(), bean2.getItemKey())) {
                        hasSameCodeItemKey = true;
                        break;
                    }
                }

                // One conflict is enough, so the outer loop stops as well.
                if (hasSameCodeItemKey) break;
            }

        }

        // 如果存在相同的Code和ItemKey，则报错并返回null
        if (hasSameCodeItemKey) {
            // In debug mode this throws; otherwise null is returned, and either way the combined
            // fetch ends in onCloudConfigError with nothing loaded.
            reportDebugError("config has same code and itemKey");
            return null;
        }

        // 将经营配置和设备配置合并
        if (ListUtil.isNotEmpty(operationConfigList)) cacheValueBeans.addAll(operationConfigList);
        // Operating entries come first, then device entries, and a null or empty list is skipped,
        // so two empty lists give an empty, non-null result. Afterwards every request code is
        // cleared so later updates may request any code again.
        if (ListUtil.isNotEmpty(deviceConfigList)) cacheValueBeans.addAll(deviceConfigList);

        // 记录合并后的配置数量
        LogUtil.logWarning(TAG, "getCloudConfig list.size == " + cacheValueBeans.size());

        // 清除请求码
        clearRequestCodes();

        // 停止加载所有配置
        loadingAllConfig = false;

        // 返回合并后的配置
        return cacheValueBeans;
    }

    /**
     * 上报错误信息 调试用
     */
    public final void reportDebugError(String message) {
        // Outside debug mode nothing is thrown, and the caller's null return is the only sign of a
        // conflict.
        if (!debugMode) {
            return;
        }
        try {
            // The custom exception is caught at once and rethrown as an unchecked RuntimeException
            // whose message carries the tag and the original text.
            throw new MyCustomException(message);
        } catch (MyCustomException e) {
            throw new RuntimeException(TAG + " " + "MyCustomException" + "：" + e.getMessage());
        }
    }

    /**
     * 如果先内外请求成功，进行判断
     */
    public final boolean shouldSkipRequest() {
        // Compares the credentials recorded by the last getCloudConfig with the current ones.
        String oldUid = lastRequestInfo.getUid();
        String oldToken = lastRequestInfo.getToken();
        String newUid = CloudConfigParam.getInstance().getUserId();
        String newToken = CloudConfigParam.getInstance().getToken();
        // 获取当前UID和Token是否一致
        boolean isTokenSame = Objects.equals(oldUid, newUid)
                && Objects.equals(oldToken, newToken);
        // 获取最新状态
        boolean isRequestFinished = requestState.isHasDevConfig()
                && requestState.isHasOperatingConfig();

        // Skips when the current uid or token is empty, or when neither changed and both sides
        // already succeeded. Example: same uid and token with dev true and operating false gives
        // false, so the fetch runs again; a token changed by resetToken also gives false.
        boolean isParamEmpty = TextUtils.isEmpty(newUid) || TextUtils.isEmpty(newToken);
        return isParamEmpty || (isTokenSame && isRequestFinished);
    }


    public final void registerNetworkListener() {
        networkMonitoring.registerNetworkMonitoring();
        // Every reported connectivity change goes to onNetworkChanged.
        networkMonitoring.setNetworkListener(isConnected -> onNetworkChanged(isConnected));
    }

    public final void onNetworkChanged(boolean isConnected) {
        LogUtil.logDebug(TAG, "setNetworkListener isConnected：" + isConnected);

        // Acts only on a change from disconnected to connected while the app is not in the
        // background; networkConnected starts as true, so a first report of connected does
        // nothing.
        if (isConnected && !networkConnected && !CloudConfigParam.getInstance().isBackground()) {
            // 没有缓存过任何时，getCloudConfig
            if (!requestState.isHasOperatingConfig() && !requestState.isHasDevConfig()) {
                // Nothing loaded yet, so the full zipped fetch runs, subject to its own guards.
                getCloudConfig();
            } else if (!requestState.isHasOperatingConfig()) {// 缓存过外设时，getOperatingCloudConfig
                // Only the operating side is missing, so it is fetched alone with isNotifyCallback
                // true, which makes its response handler publish state and load the data itself,
                // since no zip consumes the emission.
                getOperatingConfigObservable(true).subscribe(list -> { }, throwable ->
                        LogUtil.logWarning(TAG, "getOperatingCloudConfig throwable：" + throwable.getMessage()));
            } else if (!requestState.isHasDevConfig()) {// 缓存过经营时，getDeviceCloudConfig
                // Same as above for the device side when only it is missing.
                getDeviceConfigObservable(true).subscribe(list -> { }, throwable ->
                        LogUtil.logWarning(TAG, "getDeviceCloudConfig throwable：" + throwable.getMessage()));
            }
        }
        // Stored on every callback, including ignored ones, so the next transition is detected
        // against the latest state.
        networkConnected = isConnected;
    }

    /**
     * 当两个配置都请求成功后 取消 network 的监听
     */
    public final void unregisterNetworkIfDone() {
        // Stops watching the network only once both sides succeeded, since onNetworkChanged is
        // there to re-fetch a missing side.
        if (networkMonitoring != null
                && requestState.isHasDevConfig() && requestState.isHasOperatingConfig()) {
            networkMonitoring.unregisterNetworkMonitoring();
        }
    }


    public Observable<List<CacheValueBean>> getDeviceConfigObservable(boolean isNotifyCallback) {
        // Cold: each subscription runs subscribeDeviceConfig again and may send a new request.
        return Observable.create(emitter -> subscribeDeviceConfig(isNotifyCallback, emitter));
    }

    // 订阅时发起外设配置请求
    public final void subscribeDeviceConfig(boolean isNotifyCallback
            , ObservableEmitter<List<CacheValueBean>> emitter) throws Throwable {
        // No device base URL: the side is marked done so retries stop, and an empty list is
        // emitted so a waiting zip can still combine.
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getDeviceBaseUrl())) {
            requestState.setHasDevConfig(true);
            emitEmpty(emitter, "getDeviceBaseUrl is null");
            return;
        }
        // Type 2, which updateConfigByType treats as device config, with the "all" group.
        List<String> configCodeList = CloudConfigAssetsManager.getInstance().getCodeList(2, "all");
        // The Single is built before the duplicate check, but nothing is sent unless it is
        // subscribed, so an early return below sends no request.
        Single<ResponseEntity<DeviceConfigEntryData>> entitySingle = requestDeviceConfig(
                buildDeviceConfigDtos(configCodeList));
        // If every code was already recorded, the side counts as done and an empty list is
        // emitted; otherwise the codes are recorded now, before the request is sent.
        if (addRequestCodesIfAbsent(configCodeList)) {
            requestState.setHasDevConfig(true);
            emitEmpty(emitter, "getDeviceCloudConfig mRequestCodeList containsAll configCodeList");
            return;
        }
        if (null == entitySingle) {
            requestState.setHasDevConfig(true);
            emitEmpty(emitter, "getDeviceRestApiService is null");
            return;
        }
        // The response is handled on the main thread, so the emitter and the handlers run there.
        entitySingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
            handleDeviceConfigResponse(emitter, isNotifyCallback, responseEntity);
        }, throwable -> {
            handleDeviceConfigError(emitter, throwable);
        });
    }

    public final void handleDeviceConfigResponse(ObservableEmitter<List<CacheValueBean>> emitter
            , boolean isNotifyCallback, ResponseEntity<DeviceConfigEntryData> responseEntity) throws Throwable {
        // The device service signals success with errorCode "0"; success with no data or no map
        // still marks the side done but emits an empty list.
        if ("0".equals(responseEntity.getErrorCode())) {
            requestState.setHasDevConfig(true);
            DeviceConfigEntryData value = responseEntity.getData();
            if (null == value || null == value.getConfigValueMap()) {
                emitEmpty(emitter, "getDeviceCloudConfig：not find configCode");
                return;
            }
            // The converted list may be empty if every version matched; it is still emitted and
            // the stream completes.
            List<CacheValueBean> configList = convertDeviceConfig(value);
            emitter.onNext(configList);
            emitter.onComplete();
            // Standalone fetches from onNetworkChanged have no zip downstream, so they publish
            // state and load the data here.
            if (isNotifyCallback) {
                ConfigRequestListenManager.getInstance().updateRequestState(requestState);
                CloudConfigManager.getInstance().loadNetworkConfig(configList, false);
                unregisterNetworkIfDone();
            }
        } else {
            // On failure an empty list still goes out so a zip can combine, and the flag is
            // cleared so a reconnect retries this side.
            emitEmpty(emitter, "getDeviceCloudConfig fail：code = " + responseEntity.getSimpleString());
            requestState.setHasDevConfig(false);
        }
    }

    /**
     * Transport errors become an empty emission instead of onError, so the zip still combines, and
     * only the flag records the failure.
     */
    public final void handleDeviceConfigError(ObservableEmitter<List<CacheValueBean>> emitter, Throwable e) throws Throwable {
        requestState.setHasDevConfig(false);
        emitEmpty(emitter, "getDeviceCloudConfig throwable：" + e.getMessage());
    }

    public Observable<List<CacheValueBean>> getOperatingConfigObservable(boolean isNotifyCallback) {
        return Observable.create(emitter -> subscribeOperatingConfig(isNotifyCallback, emitter));
    }

    // 订阅时发起经营配置请求
    public final void subscribeOperatingConfig(boolean isNotifyCallback
            , ObservableEmitter<List<CacheValueBean>> emitter) throws Throwable {
        // As on the device side, a missing base URL counts as done with an empty result.
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            requestState.setHasOperatingConfig(true);
            emitEmpty(emitter, "getOperatingBaseUrl is null："
                    + TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl()));
            return;
        }
        List<String> configCodeList;
        // Oversea packages request the "oversea" group of type 1 codes, all others the "inChina"
        // group.
        if (CloudConfigParam.getInstance().isOverSeaPackage()) {
            configCodeList = CloudConfigAssetsManager.getInstance().getCodeList(1, "oversea");
            LogUtil.logWarning(TAG, "getOperatingCloudConfig： isOverSeaPackage");
        } else {
            configCodeList = CloudConfigAssetsManager.getInstance().getCodeList(1, "inChina");
        }
        // No codes for this group: marked done with an empty result.
        if (ListUtil.isEmpty(configCodeList)) {
            requestState.setHasOperatingConfig(true);
            emitEmpty(emitter, "data_cloud_config lack params");
            return;
        }
        // All codes already recorded: returns without emitting anything or changing requestState.
        if (addRequestCodesIfAbsent(configCodeList)) {
            LogUtil.logWarning(TAG, "getOperatingCloudConfig mRequestCodeList containsAll configCodeList");
            return;
        }
        // Unlike the device side, the request is built only after the codes are recorded.
        Single<ResponseEntity<OperatingConfigData>> entitySingle = requestOperatingConfig(configCodeList);
        if (null == entitySingle) {
            requestState.setHasOperatingConfig(true);
            emitEmpty(emitter, "getOperatingEntity is null");
            return;
        }
        entitySingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(operatingConfigEntityResponseEntity -> {
            handleOperatingConfigResponse(emitter, isNotifyCallback, operatingConfigEntityResponseEntity);
        }, throwable -> {
            handleOperatingConfigError(emitter, throwable);
        });
    }

    public final void handleOperatingConfigResponse(ObservableEmitter<List<CacheValueBean>> emitter
            , boolean isNotifyCallback, ResponseEntity<OperatingConfigData> operatingConfigEntityResponseEntity) throws Throwable {
        // The operating service signals success with code "1", a different field and value from
        // the device side's errorCode "0".
        if ("1".equals(operatingConfigEntityResponseEntity.getCode())) {
            requestState.setHasOperatingConfig(true);
            List<CacheValueBean> configList = new ArrayList<>();
            OperatingConfigData data = operatingConfigEntityResponseEntity.getData();
            // Each item of each config becomes one bean keyed by code and item key; a null item
            // gives itemKey equal to the code and an empty value. Example: config "C" with items
            // [(k1, v1), null] gives (C, k1, v1) and (C, C, "").
            if (null != data && ListUtil.isNotEmpty(data.getConfigList())) {
                for (int i = 0; i < data.getConfigList().size(); i++) {
                    String configCode = data.getConfigList().get(i).getConfigCode();
                    OperatingConfigDTO bean = data.getConfigList().get(i);
                    if (ListUtil.isNotEmpty(bean.getItemList())) {
                        for (int j = 0; j < bean.getItemList().size(); j++) {
                            ItemListBean item = bean.getItemList().get(j);
                            CacheValueBean cacheValueBean = new CacheValueBean();
                            cacheValueBean.setCode(configCode);
                            cacheValueBean.setItemKey(null != item ? item.getConfigItemKey() : configCode);
                            cacheValueBean.setConfigValue(null != item ? item.getConfigItemValue() : "");
                            cacheValueBean.setUpdateTime(System.currentTimeMillis());
                            configList.add(cacheValueBean);
                        }
                    }
                }
            }
            // Success with no data still emits an empty list and leaves the flag true.
            emitter.onNext(configList);
            emitter.onComplete();
            if (isNotifyCallback) {
                ConfigRequestListenManager.getInstance().updateRequestState(requestState);
                CloudConfigManager.getInstance().loadNetworkConfig(configList, false);
                unregisterNetworkIfDone();
            }
        } else {
            emitEmpty(emitter, "getOperatingCloudConfig fail：code = " + operatingConfigEntityResponseEntity.getSimpleString());
            requestState.setHasOperatingConfig(false);
        }

    }

    /**
     * Marks the operating side as failed so a reconnect retries it, and emits an empty list so the
     * zip still combines.
     */
    public final void handleOperatingConfigError(ObservableEmitter<List<CacheValueBean>> emitter, Throwable e) throws Throwable {
        requestState.setHasOperatingConfig(false);
        emitEmpty(emitter, "getOperatingCloudConfig throwable：" + e.getMessage());
    }

    /**
     * 通过configCode进行updateDeviceConfig
     */
    public final void updateDeviceConfig(List<CacheValueBean> cacheValueBeans) {
        List<DeviceConfigEntryDTO> queryRequestBeans = new ArrayList();
        List<String> configCodeList = new ArrayList<>();

        // Collects the code of every bean, duplicates included; filterNewCodes then drops codes
        // already recorded and records the rest, so these must later be released through
        // finishUpdate.
        for (CacheValueBean cacheValueBean : cacheValueBeans) {
            configCodeList.add(cacheValueBean.getCode());
        }
        List<String> newConfigCodeList = filterNewCodes(configCodeList);
        if (ListUtil.isEmpty(newConfigCodeList)) {
            // Nothing new to request: finishUpdate still calls loadNetworkConfig, with an empty
            // list and true.
            finishUpdate(newConfigCodeList, null);
            return;
        }

        // One DTO for each bean whose code is new, carrying the bean's version; a code present in
        // two beans gives two DTOs.
        for (CacheValueBean cacheValueBean : cacheValueBeans) {
            for (String code : newConfigCodeList) {
                if (Objects.equals(cacheValueBean.getCode(), code)) {
                    DeviceConfigEntryDTO queryRequestBean = new DeviceConfigEntryDTO();
                    queryRequestBean.setCode(cacheValueBean.getCode());
                    queryRequestBean.setVersion(cacheValueBean.getVersion());

                    queryRequestBeans.add(queryRequestBean);
                }
            }
        }
        // The codes were recorded above, so each early exit goes through finishUpdate to release
        // them.
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getDeviceBaseUrl())) {
            finishUpdate(newConfigCodeList, null);
            return;
        }
        Single<ResponseEntity<DeviceConfigEntryData>> entitySingle = requestDeviceConfig(queryRequestBeans);
        if (null == entitySingle) {
            finishUpdate(newConfigCodeList, null);
            return;
        }
        entitySingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
            handleDeviceUpdateResponse(newConfigCodeList, responseEntity);
        }, throwable -> {
            handleDeviceUpdateError(newConfigCodeList, throwable);
        });
    }

    public final void handleDeviceUpdateResponse(List<String> newConfigCodeList
            , ResponseEntity<DeviceConfigEntryData> responseEntity) throws Throwable {
        // convertDeviceConfig checks the full local device code list, not only the codes sent
        // here, so the result can hold any code found in the response map.
        if ("0".equals(responseEntity.getErrorCode())) {
            DeviceConfigEntryData value = responseEntity.getData();
            if (null == value || null == value.getConfigValueMap()) {
                LogUtil.logWarning(TAG, "getDeviceCloudConfig：not find configCode");
                finishUpdate(newConfigCodeList, null);
                return;
            }
            List<CacheValueBean> configList = convertDeviceConfig(value);
            finishUpdate(newConfigCodeList, configList);
        } else {
            finishUpdate(newConfigCodeList, null);
            LogUtil.logWarning(TAG, "updateDeviceConfig fail：code = " + responseEntity.getSimpleString());
        }
    }

    /**
     * Errors release the codes and load an empty list, so the same codes can be requested again.
     */
    public final void handleDeviceUpdateError(List<String> newConfigCodeList, Throwable e) throws Throwable {
        finishUpdate(newConfigCodeList, null);
        LogUtil.logWarning(TAG, "updateDeviceConfig throwable：" + e.getMessage());
    }

    /**
     * 根据外设配置更新结果 查询本地外设配置数据
     *
     * @param deviceConfigEntryData 外设配置更新结果
     */
    public final List<CacheValueBean> convertDeviceConfig(DeviceConfigEntryData deviceConfigEntryData) {
        // Rebuilds the DTOs from the current local cache to get each code's local version, then
        // keeps only codes present in the response map.
        Map<String, DeviceConfigEntryDTO> configValueMap = deviceConfigEntryData.getConfigValueMap();
        List<DeviceConfigEntryDTO> requestDeviceCodes =
                buildDeviceConfigDtos(CloudConfigAssetsManager.getInstance().getCodeList(2, "all"));

        List<CacheValueBean> cacheValueBeans = new ArrayList<>();
        for (DeviceConfigEntryDTO dto : requestDeviceCodes) {
            if (configValueMap.containsKey(dto.getCode())) {
                DeviceConfigEntryDTO info = configValueMap.get(dto.getCode());
                LogUtil.logInfo(TAG, "DeviceConfig：configCode："
                        + dto.getCode()
                        + "DeviceConfigEntryDTO is ："
                        + (null != info ? "configValue" : "null"));

                // A local version of 0 counts as none; a version change needs both versions
                // non-null and unequal.
                boolean hasNotVersion = null != dto.getVersion() && dto.getVersion() == 0;
                boolean isDifferentVersion = null != info && null != info.getVersion()
                        && null != dto.getVersion() && !Objects.equals(info.getVersion(), dto.getVersion());
                // Codes with no server entry or no server value are skipped, whatever their
                // version.
                if (null == info || null == info.getValue()) {
                    continue;
                }

                // Kept when the local version is null or 0 or differs from the server's. Example:
                // local 3 and server 5 gives an entry with version 5; local 3 with server 3 or
                // server null is skipped; local 0 is kept.
                if (null == dto.getVersion() || hasNotVersion || isDifferentVersion) {
                    CacheValueBean cacheValueBean = new CacheValueBean();
                    cacheValueBean.setCode(dto.getCode());
                    // Device beans use the code as itemKey, the key mergeCloudConfig compares when
                    // checking conflicts.
                    cacheValueBean.setItemKey(dto.getCode());
                    cacheValueBean.setConfigValue(info.getValue() != null ? info.getValue() : "");
                    cacheValueBean.setVersion(info.getVersion());
                    cacheValueBean.setUpdateTime(System.currentTimeMillis());
                    cacheValueBeans.add(cacheValueBean);
                }
            }
        }
        return cacheValueBeans;
    }

    /**
     * 遍历json生成version和value
     */
    public final List<DeviceConfigEntryDTO> buildDeviceConfigDtos(List<String> configCodeList) {
        List<DeviceConfigEntryDTO> deviceCodes = new ArrayList<>();
        // Every code yields a DTO; version and value are filled only when the map from
        // getValuesByCode holds a non-null bean for it, and stay unset otherwise.
        Map<String, CacheValueBean> recentValues = CloudConfigManager.getInstance().getValuesByCode();
        for (String code : configCodeList) {
            DeviceConfigEntryDTO queryRequestDTO = new DeviceConfigEntryDTO();
            queryRequestDTO.setCode(code);
            if (SysUtil.isMapNotEmpty(recentValues) && recentValues.containsKey(code)) {
                CacheValueBean cacheValueBean = recentValues.get(code);
                if (cacheValueBean != null) {
                    queryRequestDTO.setVersion(cacheValueBean.getVersion());
                    queryRequestDTO.setValue(cacheValueBean.getConfigValue());
                }
            }
            deviceCodes.add(queryRequestDTO);
        }
        return deviceCodes;
    }

    /**
     * 通过configCode进行updateOperatingConfig
     */
    public final void updateOperatingConfig(List<CacheValueBean> list) {
        // Codes are de-duplicated before filtering, so each new code is requested once.
        List<String> configCodeList = list.stream()
                .map(CacheValueBean::getCode)
                .distinct()
                .collect(Collectors.toList());
        // filterNewCodes records the codes before the base URL check, so every exit below passes
        // through finishUpdate to release them.
        List<String> finalConfigCodeList = filterNewCodes(configCodeList);
        if (TextUtils.isEmpty(CloudConfigParam.getInstance().getOperatingBaseUrl())) {
            finishUpdate(finalConfigCodeList, null);
            return;
        }
        if (ListUtil.isEmpty(finalConfigCodeList)) {
            finishUpdate(finalConfigCodeList, null);
            return;
        }
        Single<ResponseEntity<OperatingConfigData>> entitySingle = requestOperatingConfig(finalConfigCodeList);
        if (null == entitySingle) {
            finishUpdate(finalConfigCodeList, null);
            return;
        }
        LogUtil.logDebug(TAG, "updateOperatingConfig request start："
                + GsonUtil.toJson4(finalConfigCodeList));

        entitySingle.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(responseEntity -> {
            handleOperatingUpdateResponse(finalConfigCodeList, responseEntity);
        }, throwable -> {
            handleOperatingUpdateError(finalConfigCodeList, throwable);
        });
    }

    public final void handleOperatingUpdateResponse(List<String> finalConfigCodeList
            , ResponseEntity<OperatingConfigData> responseEntity) throws Throwable {
        // Uses the same conversion as the initial fetch; success with no configs still ends in
        // finishUpdate with null, which loads an empty list.
        if ("1".equals(responseEntity.getCode())) {
            OperatingConfigData value = responseEntity.getData();
            if (null == value || ListUtil.isEmpty(value.getConfigList())) {
                finishUpdate(finalConfigCodeList, null);
                LogUtil.logWarning(TAG, "updateOperatingConfig：configList == null");
                return;
            }
            List<CacheValueBean> configList = new ArrayList<>();
            for (int i = 0; i < value.getConfigList().size(); i++) {
                String configCode = value.getConfigList().get(i).getConfigCode();
                OperatingConfigDTO bean = value.getConfigList().get(i);
                if (ListUtil.isNotEmpty(bean.getItemList())) {
                    for (int j = 0; j < bean.getItemList().size(); j++) {
                        ItemListBean item = bean.getItemList().get(j);
                        CacheValueBean cacheValueBean = new CacheValueBean();
                        cacheValueBean.setCode(configCode);
                        cacheValueBean.setItemKey(null != item ? item.getConfigItemKey() : configCode);
                        cacheValueBean.setConfigValue(null != item ? item.getConfigItemValue() : "");
                        cacheValueBean.setUpdateTime(System.currentTimeMillis());
                        configList.add(cacheValueBean);
                    }

                }
            }
            finishUpdate(finalConfigCodeList, configList);
        } else {
            finishUpdate(finalConfigCodeList, null);
            LogUtil.logWarning(TAG, "updateOperatingConfig fail：code = " + responseEntity.getSimpleString());
        }
    }

    public final void handleOperatingUpdateError(List<String> finalConfigCodeList, Throwable e) throws Throwable {
        finishUpdate(finalConfigCodeList, null);
        LogUtil.logWarning(TAG, "updateOperatingConfig throwable：" + e.getMessage());
    }

    /**
     * Releases the given codes so they can be requested again, then loads a list, empty when
     * nothing came back, with the second argument true.
     */
    public final void finishUpdate(List<String> dtoList, List<CacheValueBean> cacheValueBeans) {
        if (ListUtil.isNotEmpty(dtoList)) {
            removeRequestCodes(dtoList);
        }
        LogUtil.logDebug(TAG, "updateCallback：list："
                + (null == cacheValueBeans ? "null" : GsonUtil.toJson4(cacheValueBeans)));
        if (null == cacheValueBeans) cacheValueBeans = new ArrayList<>();
        CloudConfigManager.getInstance().loadNetworkConfig(cacheValueBeans, true);

    }


    /**
     * updateConfigByType
     *
     * @param type 1 为经营配置，2 为外设配置
     */
    public void updateConfigByType(int type, List<CacheValueBean> list) {
        // Any type other than 1 or 2 is ignored, with no request and no finishUpdate call.
        if (type == 1) {
            updateOperatingConfig(list);
        } else if (type == 2) {
            updateDeviceConfig(list);
        }

    }


    public Context getContext() {
        return context;
    }


    /**
     * 移除已经请求过的数据
     */
    public final synchronized void removeRequestCodes(List<String> snCodeList) {
        // ArrayList.removeAll drops every occurrence, including repeats that
        // addRequestCodesIfAbsent may have added.
        requestCodeList.removeAll(snCodeList);
    }

    /**
     * Called from mergeCloudConfig after a merge without conflict.
     */
    public final synchronized void clearRequestCodes() {
        requestCodeList.clear();
    }

    public final synchronized List<String> filterNewCodes(List<String> configCodeList) {
        List<String> newConfigCodeList = new ArrayList<>();
        // 过滤出我们还没请求的重复数据
        for (String configCode : configCodeList) {
            // Returns only codes not yet recorded and records each as it goes, so repeats in the
            // input are dropped too. Example: recorded [b] and input [a, b, a] return [a] and
            // leave [b, a].
            if (!requestCodeList.contains(configCode)) {
                newConfigCodeList.add(configCode);
                requestCodeList.add(configCode);
            }
        }
        return newConfigCodeList;
    }

    public final synchronized boolean addRequestCodesIfAbsent(List<String> configCodeList) {
        // True only if every code is already recorded, and an empty input also gives true;
        // otherwise the whole list is appended, so codes already present appear twice.
        boolean containsAll = requestCodeList.containsAll(configCodeList);
        if (!containsAll) requestCodeList.addAll(configCodeList);
        LogUtil.logDebug(TAG, "mRequestCodeList：" + GsonUtil.toJson4(requestCodeList));
        return containsAll;
    }

    public final void emitEmpty(ObservableEmitter<List<CacheValueBean>> emitter, String message) {
        // Emits an empty list without completing the stream, which is enough for zip to pair it
        // with the other side.
        emitter.onNext(new ArrayList<>());
        LogUtil.logWarning(TAG, message);
    }
}
