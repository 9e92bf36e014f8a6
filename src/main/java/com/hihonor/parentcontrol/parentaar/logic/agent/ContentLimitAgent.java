/*
 * Asks the server, through getCommonPushInfo.do, for the content-limit settings of the user named
 * by a push message. It builds a GetContentLimitPdu from the logged-in account and the message's
 * target ids, posts it, and returns the parsed response. It returns null when there is no account,
 * no message, or no parsable reply.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetContentLimitPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResponseContentLimitPdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 查询内容限制管控信息
 *
 */
public class ContentLimitAgent {
    private static final String TAG = "ContentLimitAgent";

    /**
     * requestQueryContentLimit
     *
     * @param requestInfo requestInfo
     * @param traceId traceId
     * @return ResponseContentLimitPdu
     */
    public @Nullable ResponseContentLimitPdu requestQueryContentLimit(PushMessageInfo requestInfo, String traceId) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        ResponseContentLimitPdu responsePdu;
        // Both a missing account and a missing request return null. The log text mentions only the
        // account in either case.
        if (accountInfo == null || requestInfo == null) {
            Logger2.error(TAG, "requestQueryContentLimit -> account null.");
            return null;
        }
        GetContentLimitPdu locationPdu = new GetContentLimitPdu();

        locationPdu.initData(accountInfo);
        locationPdu.setTraceId(traceId);
        // The target user is taken from the message's to-user and to-IM ids, not from its sender
        // fields.
        locationPdu.setDstUserId(requestInfo.getToUserId());
        locationPdu.setDstImId(requestInfo.getToImId());
        String jsonString = GsonUtil2.toJson(locationPdu);
        String httpsUrl = UrlConfig.getBaseUrl() + "getCommonPushInfo.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, locationPdu.getHeader());
        responsePdu = GsonUtil2.gsonToBean(responseStr, ResponseContentLimitPdu.class);
        // The server result code is only logged here; callers must check it, since a non-zero code
        // still returns a PDU.
        if (responsePdu != null) {
            Logger2.info(TAG, "requestQueryContentLimit -> response traceId:" + responsePdu.getTraceId() + "resultCode:"
                    + responsePdu.getResultCode());
        }
        return responsePdu;
    }
}
