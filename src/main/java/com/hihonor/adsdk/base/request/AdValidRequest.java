/*
 * Asks the ad server whether a list of ads is still valid and hands the answer to an ApiCallback.
 * requestAdValidInfo first rejects an empty list and an offline device. It then groups the ads by
 * ad unit into a request body and posts it asynchronously. A reply without list data is turned
 * into an error. Failures reach the callback through onError with a string code.
 */
package com.hihonor.adsdk.base.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.bean.AdsValidInfoResp;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.net.ApiClient2;
import com.hihonor.adsdk.base.net.ApiResult;
import com.hihonor.adsdk.base.net.NetCallback;
import com.hihonor.adsdk.base.net.NetworkUtils;
import com.hihonor.adsdk.base.net.RequestInfo;
import com.hihonor.adsdk.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.base.net.request.AdValidData;
import com.hihonor.adsdk.base.net.request.AdsValidRequestBody;
import com.hihonor.adsdk.base.net.request.RequestUtils;
import com.hihonor.adsdk.base.util.BaseAdInfoUtils;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Requests validity info for ads.
 */
public class AdValidRequest {
    private static final String TAG = "AdValidRequest";

    /**
     * Gets the details of the ad items in the list.
     */
    public static void requestAdValidInfo(List<BaseAdInfo> adInfoList, String traceId,
                                          ApiCallback<AdsValidInfoResp> callback) {
        // With nothing to look up, the callback gets an error and no request is sent; the callback
        // must not be null on this path.
        if (CollectionUtils2.isEmpty(adInfoList)) {
            Logger2.logInfo(TAG, "requestAdValidInfo adInfoList is empty");
            callback.onError(String.valueOf(30050),
                    new Throwable("db getAdData, but ad is null."));
            return;
        }
        // checkNetwork has already passed the error to the callback, so returning here only stops
        // the request.
        if (!checkNetwork(callback)) {
            return;
        }
        Context context = HnAds.get().getContext();
        AdsValidRequestBody body = buildRequestBody(adInfoList);
        // The same getJsonCache() value feeds both the HTTP body and the request info, so both
        // carry identical JSON text.
        RequestBody requestBody = RequestUtils.createRequestBody(body.getJsonCache());
        RequestInfo adValidRequestInfo = RequestUtils.createRequestInfo(context,
                "/api/ad-media/v1/sdk/getAdsInfo",
                body.getJsonCache(),
                traceId);

        // enqueue runs the request asynchronously, so this method returns at once and the result
        // arrives in the NetCallback below.
        ApiClient2.getInstance().getApiService()
                .fetchAdsInfo(adValidRequestInfo.getUrl(), requestBody)
                .enqueue(new NetCallback<AdsValidInfoResp>() {
                    @Override
                    public void onSuccess(ApiResult<AdsValidInfoResp> result) {
                        Logger2.logInfo(TAG, "requestAdValidInfo onResult: " + result);
                        // A null result or null data is treated the same as an empty list, so
                        // onSuccess is reached only when the list check passes.
                        AdsValidInfoResp resp = (result == null) ? null : result.data;
                        if (resp == null || CollectionUtils2.isEmpty(resp.getList())) {
                            callback.onError(String.valueOf(30005),
                                    new Throwable("Resp is success,but data is empty"));
                        } else {
                            callback.onSuccess(resp);
                        }
                    }

                    @Override
                    public void onError(String code, Throwable throwable) {
                        Logger2.logException(TAG, throwable, "requestAdValidInfo onException: " + code);
                        // Transport and server errors are passed through with their original code.
                        callback.onError(code, throwable);
                    }
                });
    }

    @NonNull
    private static AdsValidRequestBody buildRequestBody(List<BaseAdInfo> adInfoList) {
        AdsValidRequestBody body = new AdsValidRequestBody();
        // The map key becomes the ad unit ID. For example, ads A1 and A2 in unit U1 and A3 in unit
        // U2 give two unit entries, holding two ads and one ad.
        HashMap<String, List<BaseAdInfo>> groupAdInfos = BaseAdInfoUtils.groupByAdUnit(adInfoList);
        // With no groups, the body is returned without ad unit IDs ever being set.
        if (groupAdInfos.isEmpty()) {
            return body;
        }
        ArrayList<AdUnitValidData> adUnitDataList = new ArrayList<>(groupAdInfos.size());
        for (Map.Entry<String, List<BaseAdInfo>> entry : groupAdInfos.entrySet()) {
            // Units whose list is empty are skipped, so the request carries no unit without ads.
            if (CollectionUtils2.isEmpty(entry.getValue())) {
                continue;
            }
            adUnitDataList.add(buildAdUnitData(entry));
        }
        body.setAdUnitIds(adUnitDataList);
        return body;
    }

    @NonNull
    private static AdUnitValidData buildAdUnitData(Map.Entry<String, List<BaseAdInfo>> entry) {
        AdUnitValidData unitValidData = new AdUnitValidData();
        ArrayList<AdValidData> adDataList = new ArrayList<>(entry.getValue().size());
        // Only the ad ID, data source and contract flag of each ad are copied into the request;
        // other BaseAdInfo fields are not sent.
        for (BaseAdInfo adData : entry.getValue()) {
            AdValidData adRequestData = new AdValidData();
            adRequestData.setAdId(adData.getAdId());
            adRequestData.setDataSource(adData.getDataSource());
            adRequestData.setContract(adData.isContract());
            adDataList.add(adRequestData);
        }
        unitValidData.setAdUnitId(entry.getKey());
        unitValidData.setAdIds(adDataList);
        return unitValidData;
    }

    private static boolean checkNetwork(ApiCallback<AdsValidInfoResp> callback) {
        // Check if the network is available. If not, it will return directly.
        if (!NetworkUtils.isNetworkAvailable()) {
            // The callback may be null here; the warning is logged either way and false stops the
            // caller.
            if (callback != null) {
                callback.onError(String.valueOf(1012),
                        new Throwable("The network may appear as error, or you are not connected to the network."
                                + " Please check the network and try again."));
            }
            Logger2.logWarn(TAG, "The network may appear as error, or you are not connected to the network."
                    + " Please check the network and try again.");
            return false;
        }
        return true;
    }
}
