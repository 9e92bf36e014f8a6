/*
 * Describes a POST over https to the store's detail query endpoint. A constructor fills an
 * AppQueryParams for one package or a list, then copies its values into headers. The JSON body is
 * built later from a terminal-info snapshot plus the inherited package list. HttpClient2 reads
 * scheme, host, path, headers and body from it, and the two parse methods turn its raw response
 * text into MarketAppIconInfo or MarketAppTypeInfo.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.data.appkindinfo.http.HttpRequest;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 调应用商店详情接口
 *
 */
public class StoreAppInfoRequest extends HttpRequest {

    /**
     * Source of every header and terminal-info value; filled by initForApp or initForAppList in
     * the constructor.
     */
    private AppQueryParams requestInfo = new AppQueryParams();

    /**
     * Replaces the parameter-based query with a constant, so params added through addParam never
     * reach the URL; the request data travels in the POST body instead.
     */
    @Override
    public String buildQueryString() {
        return "";
    }

    public StoreAppInfoRequest(String packageName) {
        initWithPackage(packageName);
    }

    public StoreAppInfoRequest(List<String> packageNames) {
        initWithPackages(packageNames);
    }

    private void initWithPackages(List<String> packageNames) {
        setHost("store-gateway.example", false);
        setPath("/distapi/frameapi/v1/detail/bynames/query", false);
        requestInfo.initForAppList(packageNames);
        addHeaders();
        scheme = "https";
        method = "POST";
    }


    private void initWithPackage(String packageName) {
        setHost("store-gateway.example", false);
        setPath("/distapi/frameapi/v1/detail/bynames/query", false);
        requestInfo.initForApp(packageName);
        addHeaders();
        scheme = "https";
        method = "POST";
    }

    /**
     * Values are copied out of requestInfo as strings at this point, so a later change to
     * requestInfo reaches the JSON body but not these headers.
     */
    private void addHeaders() {
        addHeader("x-uuid", requestInfo.requestId);
        addHeader("traceId", requestInfo.traceId);
        addHeader("thirdApkVer", "" + requestInfo.versionCode);
        addHeader("apkVer", "" + requestInfo.storeVersionCode);
        addHeader("sysVersion", requestInfo.deviceModel);
        addHeader("model", requestInfo.deviceBrand);
        addHeader("androidVersion", requestInfo.osVersion);
        addHeader("areaId", requestInfo.country);
        addHeader("language", requestInfo.language);
        addHeader("source", requestInfo.apiVersion);
        addHeader("Content-Type", "application/json");
        addHeader("market-sign-value", requestInfo.signature);
        addHeader("market-package-name", requestInfo.selfPackageName);
        addHeader("market-timestamp", requestInfo.timestamp);
    }

    @Override
    public MarketAppIconInfo parseResponse(String response) {
        StoreAppDetailResponse responseInfo = GsonUtil2.gsonToBean(response, StoreAppDetailResponse.class);
        // A null parse result skips the log and is handed on as is; a non-zero errorCode is only
        // logged, so the wrapper is built in every case.
        if (responseInfo != null && responseInfo.errorCode != 0) {
            Logger2.error("StoreAppInfoHttpReq", "parseAppIconStr -> error:" + responseInfo.errorMessage);
        }
        return new MarketAppIconInfo(responseInfo);
    }

    @Override
    public MarketAppTypeInfo parseAppTypes(String response, Context context, List<String> packageNames) {
        StoreAppDetailResponse responseInfo = GsonUtil2.gsonToBean(response, StoreAppDetailResponse.class);
        if (responseInfo != null && responseInfo.errorCode != 0) {
            Logger2.error("StoreAppInfoHttpReq", "parseAppTypeStr List -> error:" + responseInfo.errorMessage);
        }
        return new MarketAppTypeInfo(responseInfo, context, packageNames);
    }

    /**
     * Built anew on every call, so the JSON reflects requestInfo at that moment. pkgNameList comes
     * from the inherited packageNames list, filled through addPackageName or addPackageNames, not
     * from the constructor argument.
     */
    @Override
    public byte[] getRequestBody() {
        StoreTerminalInfo tInfo = new StoreTerminalInfo(requestInfo);
        StoreRequestBody requestBody = new StoreRequestBody(packageNames, tInfo);
        String result = GsonUtil2.toJson(requestBody);
        Logger2.debug("StoreAppInfoHttpReq", "getRequestBody 请求体 result-> " + result);
        return result.getBytes(StandardCharsets.UTF_8);
    }
}
