/*
 * Handles child-location calls to the server. requestMembersLocation posts to
 * getStudenLocationInfo.do and returns an int result code. requestGetLocation posts to
 * getLocationInfo.do and returns the parsed location PDU. Both build a BindStudentPdu with scene
 * "location" from the logged-in account. Both report a trace result under event 800001369 with
 * status "1" for server code 0 and "2" otherwise. The first uses step "1"; the second uses "5", or
 * "6" on timeout.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BindStudentPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetLocationResponsePdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.RadarReporter;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

import java.util.LinkedHashMap;

/**
 * 定位请求
 *
 */
public class LocationRequestAgent {
    private static final String TAG = "LocationRequestAgent";

    /**
     * requestMembersLocation
     *
     * @param usrId usrId
     * @param dstImId dstImId
     * @param traceId traceId
     * @return int
     */
    public int requestMembersLocation(String usrId, String dstImId, String traceId) {
        int resultCode;
        // Rejects the call with code 5 only when both ids are empty; either one alone is enough to
        // proceed.
        if (TextUtils.isEmpty(usrId) && TextUtils.isEmpty(dstImId)) {
            Logger2.warn(TAG, "requestMembersLocation -> usrId is null.");
            return 5;
        }

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.warn(TAG, "requestMembersLocation -> accountInfo is null.");
            return 6;
        }
        BindStudentPdu locationPdu = new BindStudentPdu();
        locationPdu.initData(accountInfo);
        locationPdu.setTraceId(traceId);
        locationPdu.setScene("location");
        locationPdu.setStudentId(usrId);
        locationPdu.setDstImId(dstImId);
        String jsonString = GsonUtil2.toJson(locationPdu);

        String httpsUrl = UrlConfig.getBaseUrl() + "getStudenLocationInfo.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, locationPdu.getHeader());
        BaseResponsePdu responsePdu = GsonUtil2.gsonToBean(responseStr, BaseResponsePdu.class);
        if (responsePdu != null) {
            resultCode = responsePdu.getResultCode();
            Logger2.info(TAG, "requestMembersLocation -> response traceId:" + responsePdu.getTraceId() + "resultCode:"
                    + resultCode);
            if (resultCode != 0) {
                // On a non-zero server code, reports a radar failure and event 800001151. The
                // resultCode parameter of that event is always "2", not the server code. The trace
                // detail then appends the real code: a server code of 3 gives
                // "serverRequestError3".
                RadarReporter.reportFailure("Network is failed", "request location url disconnected!");
                LinkedHashMap<String, String> param = ReporterUtils.newParams();
                final int errorCodeTwo = 2;
                param.put("resultCode", String.valueOf(errorCodeTwo));
                ReporterUtils.reportWithParams(800001151, param);
                Logger2.warn(TAG, "requestMembersLocation ->> operation failed. error: " + resultCode);
                ReporterUtils.reportTraceResult(800001369, traceId, "1",
                        "2", "serverRequestError" + resultCode);
            } else {
                ReporterUtils.reportTraceResult(800001369, traceId, "1",
                    "1", "");
            }
        } else {
            // An unparsable response returns 1 and sends no trace report.
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * requestGetLocation
     *
     * @param usrId usrId
     * @param dstImId dstImId
     * @param traceId traceId
     * @param isTimeOut isTimeOut
     * @return GetLocationResponsePdu
     */
    public GetLocationResponsePdu requestGetLocation(String usrId, String dstImId, String traceId, boolean isTimeOut) {
        GetLocationResponsePdu getLocationResPdu;
        // Only a null usrId is rejected here; an empty usrId or a null dstImId still proceeds.
        if (usrId == null) {
            Logger2.warn(TAG, "requestMembersLocation -> usrId is null.");
            // Early failures return a PDU holding the error code (5, or 6 below) instead of null.
            return new GetLocationResponsePdu(5);
        }

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.warn(TAG, "requestMembersLocation -> accountInfo is null.");
            return new GetLocationResponsePdu(6);
        }
        BindStudentPdu locationPdu = new BindStudentPdu();
        locationPdu.initData(accountInfo);
        locationPdu.setTraceId(traceId);
        locationPdu.setScene("location");
        locationPdu.setStudentId(usrId);
        locationPdu.setDstImId(dstImId);
        Logger2.debug(TAG, "requestGetLocation -> bindStudentPdu: ");
        String jsonString = GsonUtil2.toJson(locationPdu);

        String httpsUrl = UrlConfig.getBaseUrl() + "getLocationInfo.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, locationPdu.getHeader());
        getLocationResPdu = GsonUtil2.gsonToBean(responseStr, GetLocationResponsePdu.class);
        // When the response cannot be parsed, this method returns null and sends no trace report,
        // unlike the early-failure paths.
        if (getLocationResPdu != null) {
            String messageId;
            // The trace step id marks whether the caller flagged a timeout: "6" for a timeout, "5"
            // otherwise.
            if (isTimeOut) {
                messageId = "6";
            } else {
                messageId = "5";
            }

            int resultCode = getLocationResPdu.getResultCode();
            Logger2.info(TAG,
                "requestGetLocation -> response traceId:" + getLocationResPdu.getTraceId()
                    + "resultCode:" + resultCode + " isTimeOut " + isTimeOut);
            if (resultCode == 0) {
                ReporterUtils.reportTraceResult(800001369, traceId,
                        messageId, "1", "");
            } else {
                ReporterUtils.reportTraceResult(800001369, traceId,
                        messageId, "2", "serverRequestError" + resultCode);
            }
        }
        return getLocationResPdu;
    }
}
