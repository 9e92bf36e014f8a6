/*
 * Loads one discover scene detail or subject detail from the network and exposes the outcome
 * through LiveData for a detail screen. Each load builds an RxJava chain that parses the raw JSON
 * into a ResponseEntity on an io thread. It then maps that into a view object, or into a marker
 * object tagged fail_response or empty_response. On the main thread the tag becomes pageState and
 * the payload goes to sceneDetail or shareSceneDetail. The ids, home id and device fields must be
 * set before a load starts, because the chain reads them while it runs. Every subscription goes
 * into disposables and is disposed when the model is cleared.
 */
package com.hihonor.magichome.discover.detail;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonObject;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.discover.model.dto.DiscoverDetailDto;
import com.hihonor.magichome.discover.model.mapper.DiscoverSceneDetailMapper;
import com.hihonor.magichome.discover.model.vo.DiscoverDetailVo;
import com.hihonor.magichome.operation.repo.OperationRepository;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.base.util.jakson.SceneJacksonUtil;
import com.hihonor.magichome.subject.model.SubjectDetailDto;
import com.hihonor.magichome.utils.ErrorUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;

/**
 * 场景详情
 */
public class DiscoverSceneDetailViewModel extends ViewModel {
    private static final String TAG = DiscoverSceneDetailViewModel.class.getSimpleName();

    /**
     * define sceneId、iotHomeId(houseId)
     */
    public String sceneId;
    /**
     * Both ids feed loadSceneDetail, and sceneId also feeds loadSubjectDetail. They are set by
     * setSceneAndHome or initParams, while loadSceneDetailByIds takes its own arguments instead.
     */
    public String homeId;

    /**
     * 加载中标记
     */
    public AtomicBoolean loading = new AtomicBoolean(false);

    public final MutableLiveData<Boolean> dataReady = new MutableLiveData<>();

    /**
     * 场景信息
     */
    public final MutableLiveData<DiscoverDetailVo> sceneDetail = new MutableLiveData<>();

    /**
     * 专题详情信息
     */
    public final MutableLiveData<SubjectDetailDto> shareSceneDetail = new MutableLiveData<>();

    /**
     * 页面状态：1 成功，2 失败，3 空数据
     */
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>(0);

    public final MutableLiveData<Boolean> noData = new MutableLiveData<>(false);

    /**
     * 用于构造扩展 JSON 的设备信息
     */
    public String address = "";
    /**
     * An empty value leaves its key out of the JSON built by buildExtraJson.
     */
    public String bluetoothName = "";

    /**
     * Holds every subscription started by the load methods, so onCleared can dispose them and no
     * handler posts after the model is gone.
     */
    public final ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * 请求场景详情
     *
     * @param context Host activity context
     */
    public void loadSceneDetail(Context context) {
        LogUtil.info(TAG, "querySceneInfo:");
        // When getInstance returns null, noop is called and the instance is fetched again before
        // the request is chained on it.
        RestAPIManager restAPI = RestAPIManager.getInstance();
        if (restAPI == null) {
            RestAPIManager.noop();
            restAPI = RestAPIManager.getInstance();
        }

        // Because of subscribeOn, the request and both flatMap steps run on an io thread, and
        // observeOn moves doOnNext and doOnError to the main thread. The page outcome is posted in
        // those two hooks, so the subscribe consumers only end the chain and log errors.
        Disposable disposable = restAPI.getDiscoverDetailByContentAndHome(sceneId, homeId)
                .flatMap(DiscoverSceneDetailViewModel::parseSceneDetail)
                .flatMap(it -> mapSceneDetail(context, it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onDetailReceived)
                .doOnError(this::onDetailFailure)
                .subscribe(DiscoverSceneDetailViewModel::onDetailLoaded
                        , DiscoverSceneDetailViewModel::onDetailLoadError);

        disposables.add(disposable);
    }

    /**
     * 根据传入参数请求场景详情
     *
     * @param context 宿主
     */
    public void loadSceneDetailByIds(Context context, String type, String id) {
        LogUtil.info(TAG, "querySceneInfo:");
        RestAPIManager restAPI = RestAPIManager.getInstance();
        if (restAPI == null) {
            RestAPIManager.noop();
            restAPI = RestAPIManager.getInstance();
        }

        // Same chain as loadSceneDetail, but the request takes the type and id arguments instead
        // of the stored sceneId and homeId. The parse, map and result steps are the matching
        // variants, and they apply the same rules.
        Disposable disposable = restAPI.getDiscoverDetailByContentAndHome(type, id)
                .flatMap(DiscoverSceneDetailViewModel::parseSceneDetailResponse)
                .flatMap(it -> mapDetailResponse(context, it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onDetailResult)
                .doOnError(this::onDetailResultFailure)
                .subscribe(DiscoverSceneDetailViewModel::onSceneDetailLoaded
                        , DiscoverSceneDetailViewModel::onSceneDetailLoadError);

        disposables.add(disposable);
    }

    /**
     * 1个接口
     *
     * @param context 宿主
     */
    public void loadSubjectDetail(Context context) {

        // Queries the subject with the stored sceneId. The result passes through unmapped and
        // lands in shareSceneDetail, while sharing pageState and loading with the scene loads.
        Disposable disposable = OperationRepository.getInstance().querySubjectDetail(sceneId)
                .flatMap(it -> parseSubjectResponse(context, it))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onSubjectReceived)
                .doOnError(this::onSubjectFailure)
                .subscribe(DiscoverSceneDetailViewModel::onSubjectLoaded
                        , DiscoverSceneDetailViewModel::onSubjectLoadError);

        disposables.add(disposable);
    }

    /**
     * Re-posts the current view object so observers run again with the same data. Before the first
     * successful load the value is null and nothing is posted.
     */
    public void reloadSceneDetail() {
        LogUtil.info(TAG, "reloadSceneDetailVO...");
        DiscoverDetailVo vo = sceneDetail.getValue();
        if (vo != null) {
            LogUtil.info(TAG, "reloadSceneDetailVO querySceneInfo: postValue");
            sceneDetail.postValue(vo);
        }
    }

    /**
     * Marks a load as in progress. Only the data branches of the result handlers set it back to
     * false, so after an empty, failed or erroring load isLoading keeps returning true.
     */
    public void startLoading() {
        loading.set(true);
    }

    @Override
    public void onCleared() {
        // Disposing ends pending chains so their handlers no longer post to LiveData once the
        // model is cleared.
        for (Disposable disposable : disposables) {
            disposable.dispose();
        }
    }

    public MutableLiveData<Boolean> getNoData() {
        return noData;
    }

    /**
     * Adds only non-empty fields and returns an empty string rather than {} when neither is set.
     * For example, address a1 with an empty bluetoothName gives {"address":"a1"}.
     */
    @NonNull
    public final String buildExtraJson() {
        JsonObject extraJsonObject = new JsonObject();
        if (!TextUtils.isEmpty(address)) {
            extraJsonObject.addProperty("address", address);
        }
        if (!TextUtils.isEmpty(bluetoothName)) {
            extraJsonObject.addProperty("bluetoothName", bluetoothName);
        }
        return extraJsonObject.size() > 0 ? extraJsonObject.toString() : "";
    }

    public LiveData<DiscoverDetailVo> getSceneDetail() {
        return sceneDetail;
    }

    public LiveData<Integer> getPageState() {
        return pageState;
    }

    /**
     * An empty or null home id falls back to the current global home id. A given id is used as is,
     * and it is written back to the global config only when it equals the current global id.
     */
    public void setSceneAndHome(String sceneId, String homeId1) {
        this.sceneId = sceneId;

        String globalHomeId = WallpaperConfig.getCurrentHomeId();
        if (StringUtil.isNullOrEmpty(homeId1)) {
            LogUtil.info(TAG, "iotHomeId-->isNull");
            homeId = globalHomeId;
        } else {
            homeId = homeId1;
            if (StringUtil.isSameString(globalHomeId, homeId1)) {
                WallpaperConfig.setCurrentHomeId(homeId1);
            }
        }
    }

    /**
     * Sets the scene id and device fields for a load. It always takes the home id from the current
     * global setting, replacing any value set earlier by setSceneAndHome.
     */
    public void initParams(String sceneId1, String address1, String bluetoothName1) {
        this.sceneId = sceneId1;
        this.address = address1;
        this.bluetoothName = bluetoothName1;
        this.homeId = WallpaperConfig.getCurrentHomeId();
    }

    public boolean isLoading() {
        return loading.get();
    }

    /**
     * Map network response into a DiscoverDetailVo.
     *
     * @param context  Host activity context
     * @param response HTTP response
     */
    public final Publisher<DiscoverDetailVo> mapSceneDetail(@NonNull Context context,
                                                            ResponseEntity<DiscoverDetailDto> response) throws Throwable {
        // A code other than "1" counts as failure. The error code goes to the shared network error
        // handler, and a marker tagged fail_response is emitted instead of an error, so
        // onDetailReceived still runs and posts page state 2.
        if (!"1".equals(response.getCode())) {
            ErrorUtil.handleNetworkError2(context, response.getErrorCode());
            LogUtil.warn(TAG, response.getErrorDesc());
            DiscoverDetailVo detailVo = new DiscoverDetailVo();
            detailVo.setResponse("fail_response");
            return Flowable.just(detailVo);
        }
        DiscoverDetailDto responseData = response.getData();
        // Success with null data is tagged empty_response, which onDetailReceived turns into page
        // state 3.
        if (responseData == null) {
            DiscoverDetailVo newEntity = new DiscoverDetailVo();
            newEntity.setResponse("empty_response");
            return Flowable.just(newEntity);
        }

        // The extra JSON is built from address and bluetoothName at mapping time on the io thread,
        // so those fields must already hold their values when the load starts.
        DiscoverDetailVo discoverDetailVo = DiscoverSceneDetailMapper.toDiscoverDetailVo(responseData, buildExtraJson());

        return Flowable.just(discoverDetailVo);
    }

    /**
     * Copies code and cnMessage as strings and parses data with Jackson only when it is not JSON
     * null. A missing key, non-object data or a Jackson failure throws inside flatMap, and the
     * chain ends in onDetailFailure with page state 2.
     */
    public static Publisher<ResponseEntity<DiscoverDetailDto>> parseSceneDetail(JsonObject responseObject) throws Throwable {
        ResponseEntity<DiscoverDetailDto> response = new ResponseEntity<>();
        response.setCode(responseObject.get("code").getAsString());
        response.setMessage(responseObject.get("cnMessage").getAsString());

        if (!responseObject.get("data").isJsonNull()) {
            String dataString = responseObject.get("data").getAsJsonObject().toString();
            DiscoverDetailDto discoverDetailDto = SceneJacksonUtil.readValue(dataString, DiscoverDetailDto.class);
            response.setData(discoverDetailDto);
        }
        return Flowable.just(response);
    }

    /**
     * Final success consumer; the result was already applied in onDetailReceived, so nothing is
     * left to do here.
     */
    public static void onDetailLoaded(DiscoverDetailVo detailVo) throws Throwable {
    }

    /**
     * Runs after onDetailFailure has posted the failure state, and only logs.
     */
    public static void onDetailLoadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: onError throwable,", throwable);
    }


    /**
     * Map network response into a DiscoverDetailVo.
     *
     * @param context  Host activity context
     * @param response HTTP response
     */
    public final Publisher<DiscoverDetailVo> mapDetailResponse(@NonNull Context context,
                                                               ResponseEntity<DiscoverDetailDto> response) throws Throwable {
        // Same rules as mapSceneDetail: a code other than "1" yields fail_response and null data
        // yields empty_response. Otherwise it emits the mapped view object carrying the extra
        // JSON.
        if (!"1".equals(response.getCode())) {
            ErrorUtil.handleNetworkError2(context, response.getErrorCode());
            LogUtil.warn(TAG, response.getErrorDesc());
            DiscoverDetailVo detailVo = new DiscoverDetailVo();
            detailVo.setResponse("fail_response");
            return Flowable.just(detailVo);
        }
        DiscoverDetailDto responseData = response.getData();
        if (responseData == null) {
            DiscoverDetailVo newEntity = new DiscoverDetailVo();
            newEntity.setResponse("empty_response");
            return Flowable.just(newEntity);
        }

        DiscoverDetailVo discoverDetailVo = DiscoverSceneDetailMapper.toDiscoverDetailVo(responseData, buildExtraJson());

        return Flowable.just(discoverDetailVo);
    }

    /**
     * Same parsing and failure behaviour as parseSceneDetail, used by loadSceneDetailByIds.
     */
    public static Publisher<ResponseEntity<DiscoverDetailDto>> parseSceneDetailResponse(JsonObject responseObject) throws Throwable {
        ResponseEntity<DiscoverDetailDto> response = new ResponseEntity<>();
        response.setCode(responseObject.get("code").getAsString());
        response.setMessage(responseObject.get("cnMessage").getAsString());

        if (!responseObject.get("data").isJsonNull()) {
            String dataString = responseObject.get("data").getAsJsonObject().toString();
            DiscoverDetailDto discoverDetailDto = SceneJacksonUtil.readValue(dataString, DiscoverDetailDto.class);
            response.setData(discoverDetailDto);
        }
        return Flowable.just(response);
    }

    /**
     * Applies the same code and null-data checks as mapSceneDetail. Its markers are
     * SubjectDetailDto objects tagged through setResponse, and real data is emitted as the payload
     * itself.
     */
    public static Publisher<SubjectDetailDto> parseSubjectResponse(@NonNull Context context,
                                                                   ResponseEntity<SubjectDetailDto> response) throws Throwable {
        if (!"1".equals(response.getCode())) {
            ErrorUtil.handleNetworkError2(context, response.getErrorCode());
            LogUtil.warn(TAG, response.getErrorDesc());
            SubjectDetailDto detailDto = new SubjectDetailDto();
            detailDto.setResponse("fail_response");
            return Flowable.just(detailDto);
        }

        SubjectDetailDto responseData = response.getData();
        if (responseData == null) {
            SubjectDetailDto newEntity = new SubjectDetailDto();
            newEntity.setResponse("empty_response");
            return Flowable.just(newEntity);
        }

        return Flowable.just(responseData);
    }

    public static void onSceneDetailLoaded(DiscoverDetailVo detailVo) throws Throwable {

    }

    public static void onSceneDetailLoadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: onError throwable,", throwable);
    }

    public static void onSubjectLoaded(SubjectDetailDto detailDto) throws Throwable {

    }

    public static void onSubjectLoadError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: onError throwable,", throwable);
    }

    /**
     * Turns the marker into page state: empty_response gives 3 and fail_response gives 2. Anything
     * else is real data, which is posted to sceneDetail, followed by state 1, and loading is
     * cleared. For example, a response with code "0" arrives here tagged fail_response and posts
     * 2.
     */
    public final void onDetailReceived(DiscoverDetailVo detailVo) throws Throwable {
        if ("empty_response".equals(detailVo.getResponse())) {
            pageState.postValue(3);
        } else if ("fail_response".equals(detailVo.getResponse())) {
            pageState.postValue(2);
        } else {
            LogUtil.info(TAG, "querySceneInfo: postValue");
            sceneDetail.postValue(detailVo);
            pageState.postValue(1);
            loading.set(false);
        }
    }

    /**
     * Runs for exceptions from the request, parsing or mapping, and posts the same failure state 2
     * as a fail_response marker.
     */
    public final void onDetailFailure(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: throwable ", throwable);
        pageState.postValue(2);
    }


    /**
     * Result handler for loadSceneDetailByIds, following the same state rules as onDetailReceived.
     */
    public final void onDetailResult(DiscoverDetailVo detailVo) throws Throwable {
        if ("empty_response".equals(detailVo.getResponse())) {
            pageState.postValue(3);
        } else if ("fail_response".equals(detailVo.getResponse())) {
            pageState.postValue(2);
        } else {
            LogUtil.info(TAG, "querySceneInfo: postValue");
            sceneDetail.postValue(detailVo);
            pageState.postValue(1);
            loading.set(false);
        }
    }

    /**
     * Failure handler for loadSceneDetailByIds; it posts state 2 like onDetailFailure.
     */
    public final void onDetailResultFailure(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: throwable ", throwable);
        pageState.postValue(2);
    }

    /**
     * Same state rules as onDetailReceived for subjects, except that real data goes to
     * shareSceneDetail.
     */
    public final void onSubjectReceived(SubjectDetailDto detailDto) throws Throwable {
        if ("empty_response".equals(detailDto.getResponse())) {
            pageState.postValue(3);
        } else if ("fail_response".equals(detailDto.getResponse())) {
            pageState.postValue(2);
        } else {
            shareSceneDetail.postValue(detailDto);
            pageState.postValue(1);
            loading.set(false);
        }
    }

    public final void onSubjectFailure(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "querySceneInfo: throwable ", throwable);
        pageState.postValue(2);
    }
}
