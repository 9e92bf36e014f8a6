/*
 * Runs AMap reverse geocoding, input-tip and paged POI searches off the main thread and publishes
 * the results as AddressInfo lists through addressList, with hasResult telling whether a search
 * produced items. searchPoi starts a new search and resets the page, after which loadNextPage
 * appends later pages of that same query. reverseGeocode records the city code and point that
 * later bias searchTips. Each asynchronous entry point disposes the previous searchDisposable
 * first, so only the newest request can deliver a result.
 */
package com.hihonor.magichome.scene.ui.location.helper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.ui.location.model.AddressInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 手动检索的帮助类，处理逆地理编码、输入联想检索和POI检索相关业务
 */
public class GpsSearchHelper {
    public static final String TAG = "GpsSearchHelper";
    /**
     * searchPoi and reverseGeocode replace this list, while loadNextPage appends to the list
     * already stored here and posts that same instance again.
     */
    public final MutableLiveData<List<AddressInfo>> addressList = new MutableLiveData<>();
    /**
     * City code from the last successful reverse geocode, passed to every input-tip query.
     */
    public String city = "";
    /**
     * Point of the last successful reverse geocode; when set, searchTips uses it as the query
     * location.
     */
    public LatLonPoint lastLatLng;
    public final MutableLiveData<Boolean> hasResult = new MutableLiveData<>();
    /**
     * Holds the running request so that a new one can cancel it; searchTips does not use it.
     */
    public Disposable searchDisposable;
    /**
     * Query of the current search, shared with loadNextPage; page is the last page requested,
     * starting at 1.
     */
    public PoiSearchV2.Query poiQuery;
    public int page;

    public LiveData<Boolean> getHasResult() {
        return hasResult;
    }

    public LiveData<List<AddressInfo>> getAddressList() {
        return addressList;
    }


    /**
     * 加载下一页POI结果，并追加到当前列表
     */
    public void loadNextPage() {
        // Cancel an in-flight request so that its result cannot land after this page.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        // page is incremented before the query, so after searchPoi has set it to 1 the first call
        // here fetches page 2. searchPoi must run first to set poiQuery; if it is null the source
        // throws and the error branch sets hasResult to false.
        searchDisposable = queryPoi(poiQuery, ++page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(poiItems -> {
                // 获取当前页的查询结果
                if (poiItems == null || poiItems.size() == 0) {
                    // An empty page leaves the current list untouched and only reports that
                    // nothing more was found.
                    hasResult.setValue(false);
                    return;
                }

                // 将POI转换为地址信息
                List<AddressInfo> addressInfos = poiItems.stream()
                    .map(info -> new AddressInfo(info.getLatLonPoint(), info.getTitle(), info.getSnippet()))
                    .collect(Collectors.toList());

                // With no list yet, the page becomes the list; otherwise the items are appended in
                // place, e.g. 10 existing items plus a page of 10 gives 20.
                List<AddressInfo> value = addressList.getValue();
                if (value == null) {
                    this.addressList.postValue(addressInfos);
                } else {
                    // 如果原来的结果不为空，直接追加
                    value.addAll(addressInfos);
                    addressList.postValue(value);
                }

                hasResult.setValue(addressInfos.size() > 0);
            }, throwable -> {
                hasResult.setValue(false);
                LogUtil.d(TAG, throwable.getMessage());
            });
    }


    /**
     * 逆地理编码
     *
     * @param point 坐标
     */
    public void reverseGeocode(LatLonPoint point) {
        if (point == null) {
            return;
        }
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // Return early when the list already holds only this point, so a repeated request for the
        // same spot costs no network call.
        List<AddressInfo> value = addressList.getValue();

        // 如果当前列表已经是同一个地方了，就不用重复获取了
        if (value != null && value.size() == 1 && point.equals(value.get(0).latLng)) {
            return;
        }

        // The geocode call runs synchronously on the io thread and writes city and lastLatLng from
        // that thread before it emits the formatted address.
        searchDisposable = Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            GeocodeSearch geocoderSearch = new GeocodeSearch(HonorApplication.getAppContext());
            // Searches within a radius of 10 around the point.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 10, "autonavi");
            RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(regeocodeQuery);
            city = regeocodeAddress.getCityCode();
            lastLatLng = point;
            emitter.onNext(regeocodeAddress.getFormatAddress());
        }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(address -> {
                // The formatted address serves as both title and detail, and the entry is marked
                // selected.
                AddressInfo addressInfo = new AddressInfo(point, address, address, true);
                ArrayList<AddressInfo> value1 = new ArrayList<>();
                value1.add(addressInfo);
                // Replaces any search list with this single entry; hasResult stays false because
                // no POI pages stand behind it.
                addressList.setValue(value1);
                hasResult.setValue(false);
            }, throwable -> {
                hasResult.setValue(false);
                LogUtil.d(TAG, throwable.getMessage());
            });
    }


    /**
     * 地址联想检索，同步返回联想结果
     */
    public List<AddressInfo> searchTips(String keyword) {
        // No scheduler is applied, so the tip request runs on the calling thread and blockingFirst
        // blocks that thread until the list is emitted; an error in the request is rethrown to the
        // caller.
        return (List<AddressInfo>) Flowable.create(emitter -> {
            InputtipsQuery query = new InputtipsQuery(keyword, city);
            // Tips are not restricted to the stored city code.
            query.setCityLimit(false);
            if (lastLatLng != null) {
                query.setLocation(lastLatLng);
            }
            Inputtips inputTips = new Inputtips(HonorApplication.getAppContext(), query);
            List<Tip> tips = inputTips.requestInputtips();
            // Tips without a point are dropped, because every AddressInfo needs a location.
            emitter.onNext(tips.stream()
                .filter(tip -> tip.getPoint() != null)
                .map(tip -> new AddressInfo(tip.getPoint(), tip.getName(), tip.getAddress()))
                .collect(Collectors.toList()));
        }, BackpressureStrategy.LATEST).blockingFirst();
    }

    /**
     * 搜索POI，如果查询结果为空，则使用地址联想检索的结果
     *
     * @param keyword 关键字
     */
    public void searchPoi(String keyword) {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }

        // 新搜索，重置查询条件和页码
        poiQuery = new PoiSearchV2.Query(keyword, "", "");
        // The new query object means later loadNextPage calls continue this keyword, not the
        // previous one.
        page = 1;


        // 获取第一页POI
        searchDisposable = queryPoi(poiQuery, page)
            .a(poiItems -> {
                // Each POI of the first page becomes an AddressInfo.
                List<AddressInfo> poiItems1 = poiItems.stream()
                    .map(info -> new AddressInfo(info.a(), info.c(), info.b()))
                    .collect(Collectors.toList());
                // With no POIs, input tips for the same keyword fill the list instead, and
                // hasResult becomes false, as it does in loadNextPage for an empty page.
                if (poiItems1.size() == 0) {
                    poiItems1 = searchTips(keyword);
                    hasResult.postValue(false);
                } else {
                    hasResult.postValue(true);
                }
                return Flowable.just(poiItems1);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(addressList::setValue, throwable -> {
                hasResult.setValue(false);
                LogUtil.d(TAG, throwable.getMessage());
            });
    }

    /**
     * 根据关键字获取地址列表
     *
     * @param poiQuery poi
     * @param page     页数
     * @return 地址列表
     */
    public final Flowable<ArrayList<PoiItemV2>> queryPoi(PoiSearchV2.Query poiQuery, int page) {
        // The page size of 10 is set on the caller's query object itself, so the setting stays on
        // it for later calls. The search runs synchronously on subscription, emits the POI list
        // once and never completes.
        return Flowable.create(emitter -> {
            poiQuery.setPageSize(10);
            poiQuery.a(page);//设置查询页码
            PoiSearchV2 poiSearch = new PoiSearchV2(HonorApplication.getAppContext(), poiQuery);
            PoiResultV2 poiResultV2 = poiSearch.searchPOI();
            emitter.onNext(poiResultV2.getPois());
        }, BackpressureStrategy.LATEST);
    }
}
