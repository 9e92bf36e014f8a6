/*
 * Downloads protocol info records from the endpoint /device/mgmt/v1/queryProtocolInfo and returns
 * them keyed by prdId. requestDeviceCloudProtocolInfo drives the paging. It fetches each page
 * through getDeviceCloudResp, which posts the body as JSON, parses a DeviceCloudResp and turns
 * every failure into an empty Optional, reporting some failures through BigDataReporter. Between
 * pages the caller's request body is changed so that it carries the last entry's timestamp and
 * prdId as a cursor. A failed page, or going past the 30 second total budget, yields an empty map,
 * so callers get either every page or nothing.
 */
package com.hihonor.hwddmp.configmanage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.resourceenv.ResourceEnvConfig;
import com.hihonor.hwddmp.resourcehttp.HttpsApi;
import com.hihonor.hwddmp.resourcehttp.HttpsCodeHandler;
import com.hihonor.hwddmp.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class DeviceCloudProtocolInfoRequest {
    private static final String TAG = "DeviceCloudProtocolInfoRequest";

    /**
     * Budget in milliseconds for the whole paging loop, 30 * 1000 = 30000. It is checked only
     * before each follow-up page, so one slow call can run past it.
     */
    private static final int TOTAL_TIMEOUT = 30 * 1000;

    /**
     * Reports a failure under module p_shelf; the function result is looked up from the numeric
     * code through BigDataErrorCodeMapper. It is used for unparseable or data-less responses.
     */
    private static void reportRequestFailed(Context context, int errorCode) {
        BigDataReporter.reportRequestFailed(context, new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", errorCode))
                .setErrorCode(String.valueOf(errorCode))
                .build());
        LogUtil.i(TAG, "report request failed success.");
    }

    /**
     * Reports a server-side error code: errResult becomes the function result, the fixed 600027
     * the error code, and the server's own code is kept as the exception info.
     */
    private static void reportRequestFailed(Context context, String errResult, String errCode) {
        BigDataReporter.reportRequestFailed(context, new BigDataReporter.ReportMapBuilder()
                .setModule("p_shelf")
                .setFuncResult(errResult)
                .setErrorCode(String.valueOf(600027))
                .setExceptionInfo(errCode)
                .build());
        LogUtil.i(TAG, "report request failed success.");
    }

    private DeviceCloudProtocolInfoRequest() {
    }

    /**
     * Performs one synchronous page request and validates it. It returns a response only when
     * errorCode is "0" and data is non-null, so callers can use getData() without a null check,
     * though its protocolList may still be null.
     */
    private static Optional<DeviceCloudResp> getDeviceCloudResp(Context context, HttpsApi httpsApi,
                                                                DeviceCloudRequestBody body) {
        LogUtil.i(TAG, "request:" + new Gson().toJson(body));
        Call<ResponseBody> responseCall = httpsApi.getResponse("/device/mgmt/v1/queryProtocolInfo",
            RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(body)));

        ResponseBody result;
        DeviceCloudResp resp;
        try {
            // execute() is synchronous and blocks the calling thread until a response arrives or
            // an exception is thrown.
            result = HttpsCodeHandler.handleResponse(responseCall.execute());
            if (result == null) {
                LogUtil.e(TAG, "response body is null");
                return Optional.empty();
            }
            resp = new Gson().fromJson(result.string(), DeviceCloudResp.class);
        } catch (IOException | JsonSyntaxException | NullPointerException | IllegalStateException e) {
            LogUtil.e(TAG, "error message: " + e.getMessage());
            return Optional.empty();
        }

        // The checks run in a fixed order: missing errorCode, code 100022, any other non-"0" code,
        // then missing data. For example "100022" calls requestRefreshAt and returns empty without
        // a failure report, while "123" is reported through the three-argument overload.
        if (resp == null || resp.getErrorCode() == null) {
            LogUtil.e(TAG, "resp json invalid");
            reportRequestFailed(context, 600023);
            return Optional.empty();
        }
        if (TextUtils.equals(resp.getErrorCode(), "100022")) {
            LogUtil.i(TAG, "access token is out of date");
            requestRefreshAt();
            return Optional.empty();
        }
        if (!TextUtils.equals(resp.getErrorCode(), "0")) {
            LogUtil.e(TAG, "request error,errorCode: " + resp.getErrorCode());
            reportRequestFailed(context, "500003", resp.getErrorCode());
            return Optional.empty();
        }
        if (resp.getData() == null) {
            LogUtil.e(TAG, "resp data invalid");
            reportRequestFailed(context, 600023);
            return Optional.empty();
        }
        return Optional.of(resp);
    }

    public static Map<String, DeviceCloudResp.ProtocolInfo> requestDeviceCloudProtocolInfo(
            Context context, HttpsApi httpsApi, DeviceCloudRequestBody body) {
        // Start of the overall budget that the paging loop compares against.
        long startTime = System.currentTimeMillis();
        Optional<DeviceCloudResp> respOpt = getDeviceCloudResp(context, httpsApi, body);
        if (!respOpt.isPresent()) {
            LogUtil.e(TAG, "device cloud resp error.");
            return new HashMap<>();
        }
        DeviceCloudResp deviceCloudResp = respOpt.get();

        Map<String, DeviceCloudResp.ProtocolInfo> protocolInfoMap = new HashMap<>();
        List<DeviceCloudResp.ProtocolInfo> protocolInfoList = deviceCloudResp.getData().getProtocolList();
        // A null list on the first page yields an empty map, whereas a null list on a later page
        // only ends paging and keeps what was gathered.
        if (protocolInfoList == null) {
            LogUtil.e(TAG, "protocolList is null");
            return new HashMap<>();
        }
        // Within the first page, a later entry with the same prdId overwrites an earlier one
        // whatever its timestamp.
        protocolInfoList.forEach(p -> protocolInfoMap.put(p.getPrdId(), p));
        // a full page of 100 entries means more may follow; continue from the last entry
        while (protocolInfoList.size() == 100) {
            // Going past the budget discards every entry gathered so far.
            if (System.currentTimeMillis() - startTime > TOTAL_TIMEOUT) {
                LogUtil.e(TAG, "request total timeout");
                return new HashMap<>();
            }
            // The cursor comes from the last entry of the previous page and is written into the
            // caller's body, which keeps these values after the call returns.
            body.setLatestTimestamp(protocolInfoList.get(protocolInfoList.size() - 1).getTimeStamp());
            body.setLatestPrdId(protocolInfoList.get(protocolInfoList.size() - 1).getPrdId());

            respOpt = getDeviceCloudResp(context, httpsApi, body);
            if (!respOpt.isPresent()) {
                LogUtil.e(TAG, "device cloud resp error.");
                return new HashMap<>();
            }
            protocolInfoList = respOpt.get().getData().getProtocolList();
            if (protocolInfoList == null) {
                break;
            }
            for (DeviceCloudResp.ProtocolInfo protocolInfo : protocolInfoList) {
                // Later pages replace an entry only when the incoming timestamp is not older. With
                // a stored timestamp of 500, an incoming 400 is skipped, while 500 or 600 replaces
                // it.
                if (!protocolInfoMap.containsKey(protocolInfo.getPrdId())
                        || protocolInfo.getTimeStamp() >= protocolInfoMap.get(protocolInfo.getPrdId()).getTimeStamp()) {
                    protocolInfoMap.put(protocolInfo.getPrdId(), protocolInfo);
                } else {
                    LogUtil.e(TAG, "save protocol info newer. no need replace");
                }
            }
        }
        return protocolInfoMap;
    }

    /**
     * Sets the access-token-out-of-date flag on the shared ResourceEnvConfig instance. If a
     * refresh-account callback is registered, it passes that callback the JSON of a
     * RefreshAtRequest built from code 100022 and a fixed message. The flag is set even when no
     * callback exists.
     */
    private static void requestRefreshAt() {
        String errCode = "100022";
        String errMsg = "Authorize expire Failed";
        Gson gson = new Gson();
        RefreshAtRequest request = new RefreshAtRequest(errCode, errMsg);
        LogUtil.i(TAG, "refresh account.");
        ResourceEnvConfig config = ResourceEnvConfig.getInstance();
        config.setIsAccessTokenOutOfDate(true);
        if (config.getRefreshAccount() != null) {
            config.getRefreshAccount().refresh(gson.toJson(request));
        }
    }
}
