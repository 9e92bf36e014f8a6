/*
 * Wraps REST calls made through RestAPIManager and the account Retrofit service. Each request runs
 * on the RxJava io scheduler and delivers its result on the Android main thread. A single
 * process-wide instance is created by init, and getInstance throws until init has run.
 * Fire-and-forget reports such as settings and home id write their error code into requestStatus,
 * while queryPrefList routes fetched data into resultLiveData through MediatorLiveData sources.
 * Callers can swap both holders with createRequestStatus, createResultLiveData or
 * setCurrentLiveData. Most query and sign methods check their inputs, return false when no request
 * can be built, and otherwise hand results to consumers the caller supplies.
 */
package com.hihonor.magichome.login;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.magichome.DevicePrivacy.bean.AgreementListInfo;
import com.hihonor.magichome.DevicePrivacy.bean.AmsResponseEntity;
import com.hihonor.magichome.account.net.AccountRetrofitService;
import com.hihonor.magichome.account.net.bean.GetTokenInfoReq;
import com.hihonor.magichome.account.net.bean.GetUserInfoReq;
import com.hihonor.magichome.account.net.bean.TokenInfo;
import com.hihonor.magichome.adddevice.models.ProdInfo;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.homemanager.QueryChangeInfo;
import com.hihonor.magichome.pref.PrefListInfo;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.operation.Util.MutableUniqueData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * Data source to request server.
 */
public class AccountDataRepository {
    // 使用volatile关键字保其可见性
    public static volatile AccountDataRepository instance;
    /**
     * Obtained once in the constructor, right after RestAPIManager.init(). Every request method
     * builds its Flowable or Single from it.
     */
    public RestAPIManager restApiManager;
    private static final String TAG = "AccountDataRepository";
    /**
     * Receives error codes or exception messages from report calls. Because createRequestStatus
     * and setCurrentLiveData replace it, observers of an earlier instance get no further updates.
     */
    public MutableLiveData<String> requestStatus = new MutableLiveData<>();
    /**
     * Collects results from queryPrefList. Each successful fetch adds a new source that forwards
     * its value here.
     */
    public MediatorLiveData resultLiveData = new MediatorLiveData();

    /**
     * RestAPIManager is initialized before its instance is fetched, because getInstance is read on
     * the very next line.
     */
    public AccountDataRepository(Context context) {
        RestAPIManager.init();
        restApiManager = RestAPIManager.getInstance();
    }

    public static AccountDataRepository getInstance() {
        // Does not create lazily, so init(Context) must have run earlier in the process.
        if (instance == null) {
            throw new IllegalStateException("You must be init AccountDataRepository first");
        }
        return instance;
    }

    /**
     * 初始化AccountDataRepository单例
     */
    public static void init(final Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance. The
        // volatile field makes the published reference visible to other threads.
        if (instance == null) {
            synchronized (HomeDatabase.class) {
                if (instance == null) {
                    instance = new AccountDataRepository(context);
                }
            }
        }
    }

    /**
     * Uses postValue so it can be called from any thread. Observers see the value on the main
     * thread, and several quick posts may merge so that only the last is delivered.
     */
    public final void postCurrentStatus(String errorCode) {
        MutableLiveData<String> data = requestStatus;
        if (data != null) {
            data.postValue(errorCode);
        }
    }

    /**
     * Success handler for subscribeSingle. A successful call still writes a status, namely
     * whatever getErrorCode returns.
     */
    public final void onSingleSuccess(ResponseEntity responseEntity) throws Throwable {
        LogUtil.d(TAG, responseEntity.toString());
        postCurrentStatus(responseEntity.getErrorCode());
    }

    /**
     * Error handler for subscribeSingle. It posts the exception message, which may be null.
     */
    public final void onSingleError(Throwable throwable) throws Throwable {
        LogUtil.d(TAG, throwable.getMessage());
        postCurrentStatus(throwable.getMessage());
    }

    /**
     * Static bridges called by the anonymous consumers in subscribePrefList and by
     * SignErrorConsumer and SignResultConsumer.
     */
    public static void postStatus(AccountDataRepository accountDataRepository, String errorCode) {
        accountDataRepository.postCurrentStatus(errorCode);
    }

    public static void bindSource(AccountDataRepository accountDataRepository, LiveData liveData, MediatorLiveData resultLiveData) {
        accountDataRepository.addSource(liveData, resultLiveData);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Subscribes on io, then on the main thread posts the error code, wraps the data in a new
     * MutableUniqueData and adds it as a source of resultLiveData. Every emission adds another
     * source, so each payload is forwarded to the mediator.
     */
    public final void subscribePrefList(Flowable<ResponseEntity<PrefListInfo>> entity, MediatorLiveData resultLiveData) {
        if (entity == null) {
            LogUtil.d(TAG, "null entity");
            return;
        }

        entity.subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<ResponseEntity<PrefListInfo>>() {
                    @Override
                    public void accept(ResponseEntity<PrefListInfo> responseEntity) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseEntity<PrefListInfo>>() {
                               @Override
                               public void accept(ResponseEntity<PrefListInfo> responseEntity) throws Exception {
                                   LogUtil.d(getLogTag(), responseEntity.toString());
                                   postStatus(AccountDataRepository.this, responseEntity.getErrorCode());
                                   MutableUniqueData<PrefListInfo> mutableLiveData = new MutableUniqueData<>();
                                   // setValue needs the main thread, and observeOn above
                                   // guarantees that here.
                                   mutableLiveData.setValue(responseEntity.getData());
                                   // The source already holds its value when added, so the
                                   // mediator forwards it once resultLiveData has an active
                                   // observer.
                                   bindSource(AccountDataRepository.this, mutableLiveData, resultLiveData);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtil.d(getLogTag(), "on Error");
                                // Errors only update requestStatus; resultLiveData keeps its
                                // previous value.
                                postStatus(AccountDataRepository.this, throwable.getMessage());
                            }
                        });
    }

    /**
     * 查询偏好设置列表，结果汇入当前结果LiveData
     */
    public LiveData queryPrefList() {
        // The current mediator is captured before subscribing, so results reach the instance that
        // was current at call time even if createResultLiveData replaces it later.
        MediatorLiveData result = resultLiveData;
        final Flowable<ResponseEntity<PrefListInfo>> entity = restApiManager.queryAllSettings();
        if (entity != null) {
            subscribePrefList(entity, result);
        }
        // Returned even when no request was built, so the caller always gets the mediator.
        return result;
    }

    public LiveData<String> createRequestStatus() {
        // Replaces the holder; observers of the old instance stop receiving posts from the report
        // methods.
        requestStatus = new MutableLiveData<>();
        return requestStatus;
    }

    public LiveData createResultLiveData() {
        // Later queryPrefList calls feed this new mediator, while requests already in flight still
        // feed the old one.
        resultLiveData = new MediatorLiveData();
        return resultLiveData;
    }

    public final void subscribeSingle(Single<ResponseEntity> entity) {
        if (entity == null) {
            LogUtil.d(TAG, "null entity");
            return;
        }

        // Results go to onSingleSuccess or onSingleError on the main thread, and both of them
        // write to requestStatus.
        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSingleSuccess, this::onSingleError);
    }

    /**
     * 用于向服务端发送消息上报个人信息设置
     */
    public void sendSettingInfo(Map<String, Integer> map) {
        // A null or empty map is dropped before any request is made, so requestStatus is not
        // updated in that case.
        if (map == null || map.size() == 0) {
            LogUtil.d(TAG, "null setting info");
            return;
        }

        final Single<ResponseEntity> entity = restApiManager.reportSetting(map);
        if (entity == null) {
            LogUtil.d(TAG, "failed to send request");
            return;
        }
        subscribeSingle(entity);
    }

    /**
     * 向服务端上报家庭ID
     */
    public void reportHomeId(String homeId) {
        // A null Single means no request was built, and nothing is posted to requestStatus.
        final Single<ResponseEntity> entity = restApiManager.reportSettingHomeId(homeId);
        if (entity == null) {
            LogUtil.w(TAG, "failed to send request report homeId");
            return;
        }
        subscribeSingle(entity);
    }

    /**
     * Returns true as soon as it subscribes, before any response arrives. The outcome comes later
     * through onSuccess or onError on the main thread.
     */
    public boolean queryAppKey(String appId, Consumer<ResponseEntity<PrefListInfo>> onSuccess, Consumer<Throwable> onError) {
        final Flowable<ResponseEntity<PrefListInfo>> entity = restApiManager.queryAppKey(appId);
        if (entity == null) {
            LogUtil.w(TAG, "query app key failed");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    /* 根据所给app_id列表，获取签约状态 */
    public boolean queryChangeSign(List<AgreementListInfo> infos, String countryCode, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        // Only countryCode gates the request; infos is passed on as given, whether null or empty.
        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.i(TAG, "queryChangeSign country is empty");
            return false;
        }

        final Flowable<AmsResponseEntity> entity = restApiManager.queryChangeSign(infos, countryCode);
        if (entity == null) {
            LogUtil.i(TAG, "queryIotDeviceSign entity is null");
            return false;
        }
        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }
    /* 根据所给协议列表，获取签约状态 */
    public boolean queryChangeSignByInfo(List<QueryChangeInfo> infos, String countryCode, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        // Same flow as queryChangeSign, but the request is built from QueryChangeInfo entries
        // through queryChangeSignInfo.
        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.i(TAG, "queryChangeSign country is empty");
            return false;
        }

        final Flowable<AmsResponseEntity> entity = restApiManager.queryChangeSignInfo(infos, countryCode);
        if (entity == null) {
            LogUtil.i(TAG, "queryIotDeviceSign entity is null");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    public boolean queryIotDeviceSign(List<AgreementListInfo> infos,
        String deviceTypeId, String countryCode, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        // deviceTypeId is forwarded unchecked; only the country code can stop the request.
        if (TextUtils.isEmpty(countryCode)) {
            LogUtil.i(TAG, "queryIotDeviceSign country is empty");
            return false;
        }

        final Flowable<AmsResponseEntity> entity = restApiManager.queryIotDeviceSign(infos, deviceTypeId, countryCode);
        if (entity == null) {
            LogUtil.i(TAG, "queryIotDeviceSign entity is null");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    /**
     * Returns the Flowable without subscribing or setting schedulers, so the caller chooses
     * threading. A null result means the id was empty or no request was built.
     */
    public Flowable<ResponseEntity<ProdInfo>> queryPrdInfo(String deviceTypeId) {
        if (TextUtils.isEmpty(deviceTypeId)) {
            LogUtil.i(TAG, "queryPrdInfo prdId is empty");
            return null;
        }

        final Flowable<ResponseEntity<ProdInfo>> entity = restApiManager.queryPrdInfo(deviceTypeId);
        if (entity == null) {
            LogUtil.i(TAG, "queryPrdInfo entity is null");
            return null;
        }

        return entity;
    }

    /**
     * Same request as queryPrdInfo, but subscribed here with io and main-thread scheduling.
     */
    public boolean queryPrdInfoAsync(String deviceTypeId, Consumer<ResponseEntity<ProdInfo>> onSuccess, Consumer<Throwable> onError) {
        if (TextUtils.isEmpty(deviceTypeId)) {
            LogUtil.i(TAG, "queryPrdInfo prdId is empty");
            return false;
        }

        final Flowable<ResponseEntity<ProdInfo>> entity = restApiManager.queryPrdInfo(deviceTypeId);
        if (entity == null) {
            LogUtil.i(TAG, "queryPrdInfo entity is null");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        return true;
    }

    public Flowable<ResponseEntity<ProdInfo>> queryPrdInfoV2(String deviceTypeId) {

        if (TextUtils.isEmpty(deviceTypeId)) {
            LogUtil.i(TAG, "queryPrdInfoV2 prdId is empty");
            return null;
        }

        // Wraps the single id in a one-element list so that the batch endpoint can be reused.
        final List<String> prdIds = Arrays.asList(deviceTypeId);
        final Flowable<ResponseEntity<List<ProdInfo>>> entity = restApiManager.batchQueryProduct(prdIds);
        if (entity == null) {
            LogUtil.i(TAG, "queryPrdInfoV2 entity is null");
            return null;
        }

        // flatMap turns the list response into a single-product response through
        // toSingleProductResponse. When that helper returns null, RxJava signals a
        // NullPointerException to the subscriber's onError, so an empty or failed batch arrives as
        // an error, not as an empty stream.
        return entity.flatMap((Function<ResponseEntity<List<ProdInfo>>, Publisher<ResponseEntity<ProdInfo>>>)
                responseEntity -> this.toSingleProductResponse(responseEntity));
    }

    /**
     * Copies the first product and every status field (code, error code, description, messages)
     * into a new ResponseEntity<ProdInfo>. For a successful response with data [A, B], the result
     * holds only A. A null input, a failed response or an empty list gives null.
     */
    public static Publisher toSingleProductResponse(ResponseEntity<List<ProdInfo>> responseEntity) throws Throwable {
        if (responseEntity == null) {
            return null;
        }

        if (responseEntity.isSuccess() && responseEntity.getData() != null) {
            List<ProdInfo> prdInfos = responseEntity.getData();
            if (ListUtil.isNotEmpty(prdInfos)) {
                ResponseEntity<ProdInfo> singleResponse =
                    new ResponseEntity<>();
                singleResponse.setData(prdInfos.get(0));
                singleResponse.setCode(responseEntity.getCode());
                singleResponse.setErrorCode(responseEntity.getErrorCode());
                singleResponse.setErrorDesc(responseEntity.getErrorDesc());
                singleResponse.setMessage(responseEntity.getMessage());
                singleResponse.setCnMessage(responseEntity.getCnMessage());

                LogUtil.d(TAG, "queryPrdInfoV2 singleResponse: " + singleResponse);
                LogUtil.i(TAG, "queryPrdInfoV2 get result.");
                return Flowable.just(singleResponse);
            }
        }

        LogUtil.i(TAG, "queryPrdInfoV2 return null.");
        return null;
    }


    /**
     * 拉取批量产品
     *
     * @param prdIds 产品ID列表
     * @return 请求结果
     */
    public Flowable<ResponseEntity<List<ProdInfo>>> batchQueryProduct(List<String> prdIds) {
        // A null or empty id list returns null without making a request.
        if (ArrayUtils.isEmptyCollection(prdIds)) {
            LogUtil.i(TAG, "batchQueryProduct prdId is empty");
            return null;
        }
        final Flowable<ResponseEntity<List<ProdInfo>>> entity = restApiManager.batchQueryProduct(prdIds);
        if (entity == null) {
            LogUtil.i(TAG, "batchQueryProduct entity is null");
            return null;
        }
        return entity;
    }

    /**
     * 异步拉取批量产品
     *
     * @param prdIds 产品ID列表
     * @return 是否已发送请求
     */
    public boolean batchQueryProductAsync(List<String> prdIds, Consumer<ResponseEntity<List<ProdInfo>>> onSuccess, Consumer<Throwable> onError) {
        if (ArrayUtils.isEmptyCollection(prdIds)) {
            LogUtil.i(TAG, "batchQueryProduct prdId is empty");
            return false;
        }
        final Flowable<ResponseEntity<List<ProdInfo>>> entity = restApiManager.batchQueryProduct(prdIds);
        if (entity == null) {
            LogUtil.i(TAG, "batchQueryProduct entity is null");
            return false;
        }

        // The timeout is placed after subscribeOn, so if an item is not emitted within 3 seconds
        // the stream fails with a TimeoutException sent to onError. No other async method here
        // sets a timeout.
        entity.subscribeOn(Schedulers.io()).timeout(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        return true;
    }

    /* 根据所给app_id列表去选择签约 */
    public boolean saveSign(String appId, String appVersion, Boolean confirm,
        List<String> agreeTypes, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        // Only appVersion is required; appId, confirm and agreeTypes are forwarded unchecked.
        if (TextUtils.isEmpty(appVersion)) {
            LogUtil.d(TAG, "null country");
            return false;
        }

        final Single<AmsResponseEntity> entity = restApiManager.saveIotDeviceSign(appId, appVersion, confirm, agreeTypes);
        if (entity == null) {
            LogUtil.d(TAG, "saveSign failed to send request");
            return false;
        }
        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }
    /* 根据所给协议列表去选择签约 */
    public boolean saveIotDeviceSign(String appVersion, Boolean confirm,
        List<Integer> agreeTypes, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        if (TextUtils.isEmpty(appVersion)) {
            LogUtil.d(TAG, "null country");
            return false;
        }

        // Sends Integer agree types through restApiManager.saveSign, and no appId is passed.
        final Single<AmsResponseEntity> entity = restApiManager.saveSign(appVersion, confirm, agreeTypes);
        if (entity == null) {
            LogUtil.d(TAG, "saveSign failed to send request");
            return false;
        }
        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    /* 删除设备已签约的协议 */
    public boolean delIotDeviceSign(String appId, String country, String deviceId,
        List<String> agreeTypes, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {

        // Only country is validated; appId, deviceId and agreeTypes are forwarded as given.
        if (TextUtils.isEmpty(country)) {
            LogUtil.d(TAG, "delIotDeviceSign null country");
            return false;
        }

        final Single<AmsResponseEntity> entity = restApiManager.delIotDeviceSign(appId, country, deviceId, agreeTypes);
        if (entity == null) {
            LogUtil.d(TAG, "delIotDeviceSign failed to send request");
            return false;
        }
        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    /**
     * 根据所给app_id去删除已签约的协议
     *
     * @param country  请求国家码地址
     * @param deviceId 删除签约的设备ID
     * @param container 结果返回
     */
    public boolean deleteSign(String country, String deviceId, MutableLiveData<String> container) {
        if (TextUtils.isEmpty(country)) {
            LogUtil.w(TAG, "null country");
            return false;
        }

        // Raw Single, so the lambdas below cast each result to AmsResponseEntity or to Throwable.
        final Single entity = restApiManager.delSign(country, deviceId);
        if (entity == null) {
            LogUtil.w(TAG, "delSign failed to send request");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(amsResponseEntity -> postSignResult(container, (AmsResponseEntity) amsResponseEntity),
                        error -> postSignError(container, (Throwable) error));

        return true;
    }

    /**
     * Posts the error code, or a fixed message when the response is null. A null container drops
     * the result. The whole response is logged as JSON at error level.
     */
    public static void postSignResult(MutableLiveData<String> container,
        AmsResponseEntity amsResponseEntity) throws Throwable {
        if (container != null) {
            if (amsResponseEntity != null) {
                LogUtil.e(TAG, "querySign bb2," + JSON.toJSONString(amsResponseEntity));
                container.postValue(amsResponseEntity.getErrorCode());
            } else {
                container.postValue("error amsResponseEntity null");
            }
        }
    }

    /**
     * If getMessage() returns null, null is posted.
     */
    public static void postSignError(MutableLiveData<String> container,
        Throwable error) throws Throwable {
        if (container != null) {
            container.postValue(error.getMessage());
        }
    }

    /**
     * Unlike postSignResult, there are no null checks here, so a null container or entity throws a
     * NullPointerException inside the consumer.
     */
    public static void postResponseStatus(MutableLiveData<String> container, ResponseEntity entity) throws Throwable {
        LogUtil.d(TAG, entity.toString());
        container.postValue(entity.getErrorCode());
    }

    public static void postErrorStatus(MutableLiveData<String> container, Throwable error) throws Throwable {
        LogUtil.d(TAG,error.getMessage());
        container.postValue(error.getMessage());
    }

    /**
     * 停止服务
     */
    public void stopService(MutableLiveData<String> state) {
        // The Single is built before state is checked, so a null state returns after the request
        // object exists but before anything subscribes to it.
        Single entity = restApiManager.stopService();
        if (entity == null) {
            LogUtil.d(TAG, "failed to send request");
            return;
        }

        if (state == null) {
            LogUtil.e(TAG, "null state listener to send stop service.");
            return;
        }

        entity.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseEntity -> postResponseStatus(state, (ResponseEntity) responseEntity),
                        error -> postErrorStatus(state, (Throwable) error));
    }

    /**
     * 根据所给app_id查询签约状态
     *
     * @param country   请求国家码地址
     * @param onSuccess 成功回调
     * @param onError   失败回调
     */
    public boolean querySign(String country, Consumer<AmsResponseEntity> onSuccess, Consumer<Throwable> onError) {
        // Same pattern as the other sign queries: an empty country stops the request, and true
        // means the request was subscribed.
        if (TextUtils.isEmpty(country)) {
            LogUtil.e(TAG, "null country");
            return false;
        }

        final Flowable<AmsResponseEntity> entity = restApiManager.querySign(country);
        if (entity == null) {
            LogUtil.e(TAG, "querySign failed to send request");
            return false;
        }

        entity.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);

        return true;
    }

    /**
     * Checks run in order. If requestStatus is not a MutableLiveData, nothing changes. If only
     * dataResult fails, requestStatus has already been replaced while resultLiveData keeps its old
     * value.
     */
    public void setCurrentLiveData(LiveData<String> requestStatus, LiveData dataResult) {
        if (requestStatus instanceof MutableLiveData) {
            this.requestStatus = (MutableLiveData<String>) requestStatus;
        } else {
            LogUtil.w(TAG, "setCurrentLiveData requstStatus !instanceof");
            return;
        }

        if (dataResult instanceof MediatorLiveData) {
            this.resultLiveData = (MediatorLiveData) dataResult;
        } else {
            LogUtil.w(TAG, "setCurrentLiveData result !instanceof");
            return;
        }
    }

    /**
     * Forwards each change of liveData into resultLiveData with postValue.
     * MediatorLiveData.addSource throws IllegalArgumentException when the same source is added
     * again with a different observer, and this method builds a new observer on every call, so
     * each liveData should be added only once.
     */
    public final void addSource(LiveData liveData, MediatorLiveData resultLiveData) {
        if (liveData == null || resultLiveData == null) {
            return;
        }

        resultLiveData.addSource(liveData, new Observer() {
            @Override
            public void onChanged(Object var) {
                resultLiveData.postValue(var);
            }
        });

    }

    /**
     * 用授权码向设备云查询账号信息，结果在主线程回调；true表示请求已发出
     */
    public boolean getAccountInfo(String clientId, String code,
            Consumer<ResponseEntity<ThirdPartAccountInfo>> onSuccess, Consumer<Throwable> onError) {
        // The request is built at once. fromCallable then runs the blocking Retrofit execute() on
        // the io thread when subscribed. The body goes through fastjson, serialized and parsed
        // again, to turn it into ResponseEntity<ThirdPartAccountInfo>. A null body or an
        // IOException reaches onError.
        GetUserInfoReq request = new GetUserInfoReq();
        request.clientId = clientId;
        request.code = code;
        Single.fromCallable(() -> accountService().getUserInfo(request).execute().body())
                .map(body -> JSON.parseObject(JSON.toJSONString(body),
                        new TypeReference<ResponseEntity<ThirdPartAccountInfo>>() {}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        // Always true; failures come through onError, never through the return value.
        return true;
    }

    public boolean fetchUserInfo(String appId, String code,
            Consumer<ResponseEntity<ThirdPartAccountInfo>> onSuccess, Consumer<Throwable> onError) {
        // Plain alias: appId is passed on as the clientId.
        return getAccountInfo(appId, code, onSuccess, onError);
    }

    /**
     * 用当前的access token刷新账号信息
     */
    public boolean getUserInfo(String accessToken,
            Consumer<ResponseEntity<ThirdPartAccountInfo>> onSuccess, Consumer<Throwable> onError) {
        // Puts the access token in the code field and uses the app id from AccountConstant as
        // clientId.
        return getAccountInfo(AccountConstant.appId, accessToken, onSuccess, onError);
    }

    /**
     * 用session token换取新的access token，结果在主线程回调；true表示请求已发出
     */
    public boolean refreshAccessToken(String userId, String sessionToken,
            Consumer<ResponseEntity<TokenInfo>> onSuccess, Consumer<Throwable> onError) {
        // Same flow as getAccountInfo: a blocking call on io, a fastjson round trip into
        // ResponseEntity<TokenInfo>, and the result on the main thread.
        GetTokenInfoReq request = new GetTokenInfoReq();
        request.userId = userId;
        request.sessionToken = sessionToken;
        Single.fromCallable(() -> accountService().refreshAccessToken(request).execute().body())
                .map(body -> JSON.parseObject(JSON.toJSONString(body),
                        new TypeReference<ResponseEntity<TokenInfo>>() {}))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
        return true;
    }

    /**
     * Looks up the Retrofit service from RetrofitServiceManager on every call, inside the
     * io-thread callable.
     */
    private static AccountRetrofitService accountService() {
        return RetrofitServiceManager.getInstance().getService(AccountRetrofitService.class);
    }
}
