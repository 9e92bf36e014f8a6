/*
 * Exchanges messages with a child's device through the server. sendDataToStudent wraps a
 * DispatchedMessage and posts it to sendMessage.do, returning an int result code.
 * getStudentMessage posts a query to queryMessage.do and returns the parsed QueryMessageRspPdu.
 * Both accept the child by user id or IM id and need a logged-in account.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.DispatchedMessage;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.MessageDispatchingPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.MessageQueryPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.QueryMessageRspPdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 
 * 消息分发请求
 *
 */
public class MessageDispatchAgent {
    private static final String TAG = "MessageDispatchAgent";

    /**
     * 发送消息
     *
     * @param studentUserId 小孩UserId
     * @param dstImId 对端ImId
     * @param traceId 链路id
     * @param data 消息内容
     * @return int
     */
    public int sendDataToStudent(String studentUserId, String dstImId, String traceId, DispatchedMessage data) {
        int resultCode;
        // Checks run in a fixed order: both ids empty returns 5, then null data returns 3, then no
        // account returns 6. Either id alone passes the first check.
        if (TextUtils.isEmpty(studentUserId) && TextUtils.isEmpty(dstImId)) {
            Logger2.error(TAG, "sendDataToStudent -> usrId is null.");
            return 5;
        }
        if (data == null) {
            Logger2.error(TAG, "sendDataToStudent -> message data is null.");
            return 3;
        }

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.warn(TAG, "sendDataToStudent -> accountInfo is null.");
            return 6;
        }
        MessageDispatchingPdu requestPdu = new MessageDispatchingPdu();

        requestPdu.initData(AccountLoginClient.getInstance().getAccountInfo());
        requestPdu.setStudentId(studentUserId);
        requestPdu.setDstImId(dstImId);
        // The payload is serialized to a JSON string first and stored as a string field. When the
        // outer PDU is serialized, the message is therefore a JSON string nested inside JSON.
        requestPdu.setMessage(GsonUtil2.toJson(data));
        requestPdu.setTraceId(traceId);
        String jsonString = GsonUtil2.toJson(requestPdu);
        String serverUrl = UrlConfig.getBaseUrl() + "sendMessage.do";
        String response = HttpsUtils.openPostConnection(serverUrl, jsonString, requestPdu.getHeader());
        BaseResponsePdu responsePdu = GsonUtil2.gsonToBean(response, BaseResponsePdu.class);
        if (responsePdu != null) {
            resultCode = responsePdu.getResultCode();
            Logger2.debug(TAG, "sendDataToStudent -> response traceId:" + responsePdu.getTraceId() + "resultCode:"
                + resultCode);
        } else {
            // A null or unparsable response maps to 1; otherwise the server's code is returned,
            // including non-zero failures.
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * getStudentMessage
     *
     * @param dstUserId 小孩UserId
     * @param dstImId 对端ImId
     * @param localMessageId messageId
     * @return QueryMessageRspPdu
     */
    public QueryMessageRspPdu getStudentMessage(String dstUserId, String dstImId, int localMessageId) {
        QueryMessageRspPdu responsePdu;
        if (TextUtils.isEmpty(dstUserId) && TextUtils.isEmpty(dstImId)) {
            Logger2.error(TAG, "getStudentMessage -> usrId is null.");
            // Errors before the request are returned as a PDU carrying the code (5 here, 6 below),
            // so callers can read getResultCode.
            return new QueryMessageRspPdu(5);
        }

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.warn(TAG, "getStudentMessage -> accountInfo is null.");
            return new QueryMessageRspPdu(6);
        }
        MessageQueryPdu requestPdu = new MessageQueryPdu();

        requestPdu.initData(AccountLoginClient.getInstance().getAccountInfo());
        requestPdu.setStudentId(dstUserId);
        requestPdu.setDstImId(dstImId);
        requestPdu.setLocalMessageId(localMessageId);
        String jsonString = GsonUtil2.toJson(requestPdu);

        String serverUrl = UrlConfig.getBaseUrl() + "queryMessage.do";
        String response = HttpsUtils.openPostConnection(serverUrl, jsonString, requestPdu.getHeader());
        responsePdu = GsonUtil2.gsonToBean(response, QueryMessageRspPdu.class);
        if (responsePdu != null) {
            int resultCode = responsePdu.getResultCode();
            Logger2.debug(TAG, "getStudentMessage -> response traceId:" + responsePdu.getTraceId() + "resultCode:"
                + resultCode);
        }
        // Null when the response cannot be parsed; a parsed PDU is returned whatever its result
        // code.
        return responsePdu;
    }
}
