/*
 * Runs map keyword searches, paged POI loading, input-tip lookups and reverse geocoding on the io
 * scheduler, and publishes the outcome on the main thread as a list of AddressInfo in
 * addressResult, with a loading flag beside it. searchByKeyword stores the query, sets page 1 and
 * merges input tips ahead of the first POI page. queryMore reuses that stored query and pageNum to
 * append the next page, so it needs an earlier searchByKeyword. queryFromGps2 instead replaces the
 * list with one reverse-geocoded address. All three share searchDisposable, so starting one
 * cancels whichever request is still running.
 */
package com.hihonor.magichome.scene.createScene.ui.location.helper;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.createScene.ui.location.model.AddressInfo;
import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.reactivestreams.Publisher;

/**
 * 逆地址查询方法
 */
public class GpsSearchHelper {

    private static final String TAG = GpsSearchHelper.class.getSimpleName();

    /**
     * Current list shown to the screen. Keyword search and reverse geocoding replace it, queryMore
     * appends to it in place, and selectAddress reduces it to one entry.
     */
    public final MutableLiveData<List<AddressInfo>> addressResult = new MutableLiveData<>();

    /**
     * Set false on errors, empty pages and finished geocoding. After a keyword search it is true
     * only when the merged list is non-empty, and after queryMore only when the page added at
     * least one non-duplicate item.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Receives the full reverse-geocode result. It is called from the io thread inside
     * reverseGeocode, or with an empty RegeocodeAddress on the main thread when the point has no
     * map data.
     */
    public RegeocodeAddressHandler regeocodeHandler;

    /**
     * 记录input tips的结果，搜索结果后再出
     */
    public List<AddressInfo> tipList;

    /**
     * 搜索界面返回指定位置点时执行callback更新经纬度的一些信息
     */
    public interface RegeocodeAddressHandler {
        /**
         * 返回搜索到的经纬度结果
         *
         * @param regeocodeAddress 经纬度结果对象
         */
        void onRegeocode(RegeocodeAddress regeocodeAddress);
    }

    public GpsSearchHelper() {}

    public GpsSearchHelper(RegeocodeAddressHandler handler) {
        regeocodeHandler = handler;
    }

    /**
     * Query of the latest keyword search, which queryMore pages through; it is null until
     * searchByKeyword has run.
     */
    public PoiSearchV2.Query query;

    /**
     * 1-based page of query. searchByKeyword resets it to 1 and each queryMore raises it by one
     * before the request, so the first queryMore asks for page 2.
     */
    public int pageNum;

    /**
     * Subscription of the single request in flight. Each entry point disposes it before replacing
     * it, so a late result from an older search cannot overwrite a newer one.
     */
    public Disposable searchDisposable;

    /**
     * 首次搜索关键字
     *
     * @param word   关键字
     * @param reqTag 业务标记
     */
    public void searchByKeyword(String word, String reqTag) {
        // Cancel a still-running request so that only this keyword's results reach addressResult.
        if (!(searchDisposable == null || searchDisposable.isDisposed())) {
            searchDisposable.dispose();
        }
        query = new PoiSearchV2.Query(word, "", "");
        // Analytics parameters for the POI request, reported with res_result "1" before the
        // request is sent. The other report methods use the same keys and set res_result to "0" on
        // failure.
        LinkedHashMap<String, String> oldPicParams = new LinkedHashMap<>();
        oldPicParams.put("req_api_uri", "PoiSearchV2.Query");
        oldPicParams.put("req_api_desc",
            HonorApplicationUtil.getContext().getString(R.string.geo_search_service));
        oldPicParams.put("req_owner", "1002");
        oldPicParams.put("req_tag", reqTag);
        String reqDec = SceneUtil.getGeoReqDesc(reqTag);
        oldPicParams.put("req_desc", reqDec);
        oldPicParams.put("req_prdid", "0");
        String key = SceneUtil.getAMapKey(HonorApplicationUtil.getContext());
        oldPicParams.put("req_api_key", key);
        oldPicParams.put("req_bundle_id", "com.hihonor.scene");
        oldPicParams.put("res_result", "1");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", oldPicParams);
        // A new keyword always starts from the first page, discarding the progress of earlier
        // queryMore calls.
        pageNum = 1;
        // The POI page is fetched on the io thread, then mergeTips blocks on that same thread for
        // the input tips and emits the combined list, and setValue runs on the main thread. Errors
        // go to onSearchError, which leaves addressResult untouched.
        searchDisposable = createPoiFlowable(query, pageNum)
                .flatMap(data -> mergeTips(reqTag, word, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressResult::setValue, err -> onSearchError(reqTag, err));
    }

    /**
     * 根据gps查询地址
     *
     * @param latLng 经纬度
     * @param reqTag 业务标记
     */
    public void queryFromGps2(LatLonPoint latLng, String reqTag) {
        if (latLng == null) {
            LogUtil.warn(TAG, "queryFromGps() latLng is null");
            return;
        }
        if (!(searchDisposable == null || searchDisposable.isDisposed())) {
            searchDisposable.dispose();
        }
        List<AddressInfo> latestResult = addressResult.getValue();
        // Skip the lookup when the list already holds exactly one entry at this same point, as
        // when the call repeats the point that was just geocoded.
        if (latestResult != null && latestResult.size() == 1 && latLng.equals(latestResult.get(0).latLng)) {
            LogUtil.warn(TAG, "queryFromGps() latLng is same");
            return;
        }
        // Points the converter check reports as lacking map data are not geocoded: the handler
        // gets an empty address, the list is cleared and loading ends.
        boolean gpsConverter = CoordinateConverter.isAMapDataAvailable(latLng.getLatitude(), latLng.getLongitude());
        if (!gpsConverter) {
            LogUtil.warn(TAG, "queryFromGps() converter is not available");
            if (regeocodeHandler != null) {
                regeocodeHandler.onRegeocode(new RegeocodeAddress());
            }
            addressResult.setValue(new ArrayList<>());
            loading.setValue(false);
            return;
        }
        // reverseGeocode runs on the io thread and emits the formatted address string, and
        // onReverseGeocoded turns it into the single entry on the main thread.
        searchDisposable = Flowable.<String>create(emitter -> reverseGeocode(latLng, emitter),
                        BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regeocodeAddress -> onReverseGeocoded(latLng, reqTag, regeocodeAddress),
                        err -> onGeocodeError(reqTag, err));
    }

    /**
     * 加载更多
     */
    public void queryMore() {
        if (!(searchDisposable == null || searchDisposable.isDisposed())) {
            searchDisposable.dispose();
        }
        // The page number is raised before the request, so a failed or timed-out page is not
        // retried; the next call asks for the page after it.
        pageNum++;
        LogUtil.info(TAG, "queryMore start");
        // No tips are merged here, so the page goes straight to onMorePois. A page that takes
        // longer than 10 seconds ends in onMoreError through the timeout.
        searchDisposable = createPoiFlowable(query, pageNum)
                .timeout(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMorePois, this::onMoreError);
    }

    /**
     * 查询输入提示
     *
     * @param query 关键词
     */
    public List<AddressInfo> fetchTips(String query) {
        // Blocks the caller until queryTips emits its list. The emitter never completes, so
        // blockingFirst takes that first emission. mergeTips calls this on the io thread.
        return Flowable.<List<AddressInfo>>create(emitter -> queryTips(query, emitter), BackpressureStrategy.LATEST)
                .blockingFirst();
    }

    /**
     * 设置选中项
     *
     * @param addressInfo 选中项数据
     */
    public void selectAddress(AddressInfo addressInfo) {
        List<AddressInfo> result = new ArrayList<>();
        // Flags the passed object itself, then shows it as the only entry and clears loading.
        addressInfo.selected = true;
        result.add(addressInfo);
        addressResult.setValue(result);
        loading.setValue(false);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public static boolean hasPosition(Tip it) {
        return it.getPoint() != null;
    }

    /**
     * Example of the fallback: a tip named "Park" with an empty address yields AddressInfo(point,
     * "Park", "Park").
     */
    public static AddressInfo tipToAddress(Tip it) {
        // When the address is empty, the name fills the third argument as well.
        return new AddressInfo(it.getPoint(), it.getName(),
                TextUtils.isEmpty(it.getAddress()) ? it.getName() : it.getAddress());
    }

    /**
     * Synchronous input-tip request with no city limit; it runs on whichever thread subscribes.
     */
    public static void queryTips(String query, FlowableEmitter<List<AddressInfo>> emitter) throws Throwable {
        InputtipsQuery inputTipsQuery = new InputtipsQuery(query, "");
        inputTipsQuery.setCityLimit(false);
        // 提示
        List<Tip> tips = new Inputtips(LibContext.getInstance().getAppInfo().getContext(), inputTipsQuery).requestInputtips();
        // Tips without a position are dropped.
        emitter.onNext(tips
                .stream()
                .filter(GpsSearchHelper::hasPosition)
                .map(GpsSearchHelper::tipToAddress)
                .collect(Collectors.toList()));
    }

    /**
     * The title doubles as the second text when the snippet is empty.
     */
    public static AddressInfo poiToAddress(PoiItemV2 it) {
        return new AddressInfo(it.getLatLonPoint(), it.getTitle(),
                TextUtils.isEmpty(it.getSnippet()) ? it.getTitle() : it.getSnippet());
    }

    public static void queryPoi(PoiSearchV2.Query query, int pageNum,
            FlowableEmitter<ArrayList<PoiItemV2>> emitter)
            throws Throwable {
        // Each page holds up to 10 POIs and pageNum picks which ones, so page 3 covers results 21
        // to 30.
        query.setPageSize(10);
        query.setPageNum(pageNum);
        // Synchronous search on the subscribing thread. It emits the page's POI list, which
        // onMorePois checks for null or empty.
        emitter.onNext(new PoiSearchV2(LibContext.getInstance().getAppInfo().getContext(), query).searchPOI().getPois());
    }

    /**
     * Same mapping as poiToAddress, used for the pages loaded by queryMore.
     */
    public static AddressInfo poiItemToAddress(PoiItemV2 it) {
        return new AddressInfo(it.getLatLonPoint(), it.getTitle(),
                TextUtils.isEmpty(it.getSnippet()) ? it.getTitle() : it.getSnippet());
    }

    /**
     * 关键词搜索
     *
     * @param query 参数
     * @param pageNum 页码
     * @return poi搜索结果
     */
    public final Flowable<ArrayList<PoiItemV2>> createPoiFlowable(PoiSearchV2.Query query, int pageNum) {
        return Flowable.create(emitter -> queryPoi(query, pageNum, emitter), BackpressureStrategy.LATEST);
    }

    /**
     * Runs inside flatMap on the io thread after the POI page arrives. It reports the tip request,
     * stores the tips in tipList, then appends the POIs minus any whose point equals a tip's, so
     * tips come first. loading is updated with postValue because this runs off the main thread.
     */
    public final Publisher<List<AddressInfo>> mergeTips(String reqTag, String keyword, ArrayList<PoiItemV2> poiResult)
            throws Throwable {
        LinkedHashMap<String, String> oldPicParams = new LinkedHashMap<>();
        oldPicParams.put("req_api_uri", "query.setCityLimit");
        oldPicParams.put("req_api_desc",
            HonorApplicationUtil.getContext().getString(R.string.geo_input_prompts));
        oldPicParams.put("req_owner", "1002");
        oldPicParams.put("req_tag", reqTag);
        String reqDec = SceneUtil.getGeoReqDesc(reqTag);
        oldPicParams.put("req_desc", reqDec);
        oldPicParams.put("req_prdid", "0");
        String key = SceneUtil.getAMapKey(HonorApplicationUtil.getContext());
        oldPicParams.put("req_api_key", key);
        oldPicParams.put("req_bundle_id", "com.hihonor.scene");
        oldPicParams.put("res_result", "1");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", oldPicParams);
        List<AddressInfo> result = new ArrayList<>();
        tipList = fetchTips(keyword);
        result.addAll(tipList);
        result.addAll(filterDuplicates(poiResult.stream()
                .map(GpsSearchHelper::poiToAddress)
                .collect(Collectors.toList())));
        // For example, no tips and no POIs posts false, while three tips and zero POIs posts true.
        if (result.size() == 0) {
            loading.postValue(false);
        } else {
            loading.postValue(true);
        }
        return Flowable.just(result);
    }

    /**
     * Runs on the main thread. It reports the failure with res_result "0" under the same keys as
     * the tip report, logs the message and leaves addressResult as it was.
     */
    public final void onSearchError(String reqTag, Throwable err) throws Throwable {
        loading.setValue(false);
        LinkedHashMap<String, String> oldPicParams = new LinkedHashMap<>();
        oldPicParams.put("req_api_uri", "query.setCityLimit");
        oldPicParams.put("req_api_desc",
            HonorApplicationUtil.getContext().getString(R.string.geo_input_prompts));
        oldPicParams.put("req_owner", "1002");
        oldPicParams.put("req_tag", reqTag);
        String reqDec = SceneUtil.getGeoReqDesc(reqTag);
        oldPicParams.put("req_desc", reqDec);
        oldPicParams.put("req_prdid", "0");
        String key = SceneUtil.getAMapKey(HonorApplicationUtil.getContext());
        oldPicParams.put("req_api_key", key);
        oldPicParams.put("req_bundle_id", "com.hihonor.scene");
        oldPicParams.put("res_result", "0");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", oldPicParams);
        LogUtil.warn(TAG, err.getMessage());
    }

    public final void reverseGeocode(LatLonPoint latLng, FlowableEmitter<String> emitter) throws Throwable {
        GeocodeSearch geocodeSearch = new GeocodeSearch(
                LibContext.getInstance().getAppInfo().getContext());
        // Looks up the address within a radius of 10 meters around the point, using the "autonavi"
        // coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLng, 10.0f, "autonavi");
        RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(query);
        LogUtil.debug(TAG, "queryFromGps() regecodeAddress:" + regeocodeAddress.getCity());
        if (regeocodeHandler != null) {
            regeocodeHandler.onRegeocode(regeocodeAddress);
        }
        // Only the formatted address string travels downstream; the other fields reach the app
        // only through regeocodeHandler.
        emitter.onNext(regeocodeAddress.getFormatAddress());
    }

    /**
     * Shows the point as one entry that uses the formatted address for both text fields and passes
     * true as the extra argument, then clears loading and reports success.
     */
    public final void onReverseGeocoded(LatLonPoint latLng, String reqTag, String regeocodeAddress) throws Throwable {
        AddressInfo addressInfo = new AddressInfo(latLng, regeocodeAddress, regeocodeAddress, true);
        List<AddressInfo> result = new ArrayList<>();
        result.add(addressInfo);
        addressResult.setValue(result);
        loading.setValue(false);
        LinkedHashMap<String, String> oldPicParams = new LinkedHashMap<>();
        oldPicParams.put("req_api_uri", "geocodeSearch.getFromLocation");
        oldPicParams.put("req_api_desc",
            HonorApplicationUtil.getContext().getString(R.string.geocodeSearch_desc));
        oldPicParams.put("req_owner", "1002");
        oldPicParams.put("req_tag", reqTag);
        String reqDec = SceneUtil.getGeoReqDesc(reqTag);
        oldPicParams.put("req_desc", reqDec);
        oldPicParams.put("req_prdid", "0");
        String key = SceneUtil.getAMapKey(HonorApplicationUtil.getContext());
        oldPicParams.put("req_api_key", key);
        oldPicParams.put("req_bundle_id", "com.hihonor.scene");
        oldPicParams.put("res_result", "1");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", oldPicParams);
    }

    /**
     * Failure counterpart of onReverseGeocoded: it clears loading, reports res_result "0" and logs
     * the message, and the list keeps its earlier content.
     */
    public final void onGeocodeError(String reqTag, Throwable error) throws Throwable {
        loading.setValue(false);
        LinkedHashMap<String, String> oldPicParams = new LinkedHashMap<>();
        oldPicParams.put("req_api_uri", "geocodeSearch.getFromLocation");
        oldPicParams.put("req_api_desc",
            HonorApplicationUtil.getContext().getString(R.string.geocodeSearch_desc));
        oldPicParams.put("req_owner", "1002");
        oldPicParams.put("req_tag", reqTag);
        String reqDec = SceneUtil.getGeoReqDesc(reqTag);
        oldPicParams.put("req_desc", reqDec);
        oldPicParams.put("req_prdid", "0");
        String key = SceneUtil.getAMapKey(HonorApplicationUtil.getContext());
        oldPicParams.put("req_api_key", key);
        oldPicParams.put("req_bundle_id", "com.hihonor.scene");
        oldPicParams.put("res_result", "0");
        HAUtil.reportTaggedEvent("050000324", "map_recoder_qps_gaode_api_req", oldPicParams);
        LogUtil.warn(TAG, error.getMessage());
    }

    /**
     * A null or empty page clears loading and leaves the list unchanged.
     */
    public final void onMorePois(ArrayList<PoiItemV2> results) throws Throwable {
        if (results == null || results.size() == 0) {
            loading.setValue(false);
            return;
        }
        List<AddressInfo> result = filterDuplicates(results.stream()
                .map(GpsSearchHelper::poiItemToAddress).collect(Collectors.toList()));
        // New items are appended to the list object that addressResult already holds, and that
        // same object is posted again so observers receive the grown list.
        List<AddressInfo> oldResults = addressResult.getValue();
        if (oldResults == null) {
            addressResult.postValue(result);
        } else {
            oldResults.addAll(result);
            addressResult.postValue(oldResults);
        }
        // loading stays true only when this page added something; a page of 10 POIs that all match
        // tips sets it false.
        loading.setValue(result.size() > 0);
    }

    public final void onMoreError(Throwable err) throws Throwable {
        loading.setValue(false);
        LogUtil.warn(TAG, err.getMessage());
    }

    public LiveData<List<AddressInfo>> getAddressResult() {
        return addressResult;
    }

    /**
     * Removes entries in place from addressInfos whose coordinates equal a tip's, and returns that
     * same list. Nothing changes when DataUtil.isEmpty reports either list as empty.
     */
    public List<AddressInfo> filterDuplicates(List<AddressInfo> addressInfos) {
        if (!DataUtil.isEmpty(tipList) && !DataUtil.isEmpty(addressInfos)) {
            for (int i = 0; i < tipList.size(); i++) {
                AddressInfo other = tipList.get(i);
                for (int j = 0; j < addressInfos.size(); j++) {
                    AddressInfo insideAddInfo = addressInfos.get(j);
                    // Latitude and longitude are compared with exact double equality, and entries
                    // on either side without a point are never matched.
                    if (other.latLng != null && insideAddInfo.latLng != null
                            && other.latLng.getLatitude() == insideAddInfo.latLng.getLatitude()
                            && other.latLng.getLongitude() == insideAddInfo.latLng.getLongitude()) {
                        addressInfos.remove(insideAddInfo);
                    }
                }
            }
        }
        return addressInfos;
    }
}
