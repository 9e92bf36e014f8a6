/*
 * Acknowledges a received push to the server through pushAck.do. It returns 3 for a null message,
 * 6 without a logged-in account, 1 for an unparsable response, and otherwise the server's result
 * code.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.PushRequestPdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 发送PushAck请求
 */
public class PushAckAgent {
    private static final String TAG = "PushAckAgent";

    /**
     * sendPushAck
     *
     * @param messageInfo messageInfo
     * @param traceId traceId
     * @return int
     */
    public int sendPushAck(PushMessageInfo messageInfo, String traceId) {
        int resultCode;
        BaseResponsePdu responsePdu;

        if (messageInfo == null) {
            Logger2.error(TAG, "sendCommonPush -> para null.");
            return 3;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.error(TAG, "sendCommonPush -> account null.");
            return 6;
        }
        // Only the target ids and timing fields are sent; the message body itself is not attached
        // to the ack.
        PushRequestPdu requestPdu = new PushRequestPdu("parent", messageInfo.getToUserId(),
                messageInfo.getToImId());

        requestPdu.initData(accountInfo);
        requestPdu.setTraceId(traceId);
        // The ack time is the device wall clock in epoch milliseconds at the moment of the
        // request. The push type comes from the login client, and the push time comes from the
        // message.
        requestPdu.setAckTime(System.currentTimeMillis());
        requestPdu.setPushType(AccountLoginClient.getInstance().getPushType());
        requestPdu.setPushTime(messageInfo.getPushTime());
        String jsonString = GsonUtil2.toJson(requestPdu);
        String httpsUrl = UrlConfig.getBaseUrl() + "pushAck.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, requestPdu.getHeader());
        responsePdu = GsonUtil2.gsonToBean(responseStr, BaseResponsePdu.class);
        if (responsePdu != null) {
            Logger2.info(TAG, "sendCommonPush -> Command:" + messageInfo.getCommand() + ", response traceId:"
                    + responsePdu.getTraceId() + ",resultCode:" + responsePdu.getResultCode());
            resultCode = responsePdu.getResultCode();
        } else {
            resultCode = 1;
        }
        return resultCode;
    }
}
