/*
 * Sends a parent-side push message to another user through commonPushService.do, and queries push
 * receipts through getPushReceipt.do. Before each send, sendCommonPush queues a delayed
 * main-thread Message. The Message is keyed by the command parsed as an int, and it carries the
 * same PushMessageInfo object. When it fires, handleCommonRetry routes the info to a client
 * handler chosen by command. cancelDelayedTask drops a pending Message by the same integer key.
 * Both request methods return 3 for a null message, 6 when no account is logged in, 1 when the
 * response cannot be parsed, and otherwise the server's result code.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PushMessageInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetPushACKPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.PushRequestPdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.logic.client.ContentLimitClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.DeviceOfflineMMUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * 通用消息推送请求
 */
public class CommonPushAgent {
    private static final String TAG = "CommonPushAgent";

    /**
     * Holds the pending delayed Messages; each Message's what is the command number, so at most
     * one Message is pending per key.
     */
    private PushHandler handler;

    /**
     * Runs delayed retries on the main looper. The NBS pre- and post-run calls bracket every exit
     * of handleMessage, including the early null return, so each pre call is paired with a post
     * call.
     */
    @NBSInstrumented
    public class PushHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public PushHandler(Looper looper) {
            super(looper);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (msg == null) {
                Logger2.error(TAG, "PushHandler handleMessage msg is null");
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            // Only sendCommonDelay posts to this handler, and it always sets obj to a
            // PushMessageInfo, so the cast holds for Messages from this class.
            PushMessageInfo pushMessageInfo = (PushMessageInfo) msg.obj;
            handleCommonRetry(pushMessageInfo);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    /**
     * 推送的handler
     */
    public CommonPushAgent() {
        // The main looper means the retry targets in handleCommonRetry run on the UI thread, not
        // on the thread that made the network call.
        handler = new PushHandler(Looper.getMainLooper());
    }

    /**
     * cancelDelayedTask
     *
     * @param command command
     */
    public void cancelDelayedTask(String command) {
        try {
            // The key must match the what used by sendCommonDelay. A 1015 Message that carries a
            // payload is queued under 1115, so cancelling "1015" leaves it in place; only "1115"
            // removes it. A non-numeric command is logged and removes nothing.
            int what = Integer.parseInt(command);
            handler.removeMessages(what);
        } catch (NumberFormatException e) {
            Logger2.warn(TAG, "cancelDelayedTask NumberFormatException");
        }
    }

    private void sendPushToClient(PushMessageInfo pushMessageInfo) {
        // Passes the fixed second argument 1, as do the other two forwarding methods.
        CommonPushClient.getInstance().handleApplyStrategyMsg(pushMessageInfo, 1);
    }

    /**
     * sendCommonPush
     *
     * @param messageInfo messageInfo
     * @param traceId traceId
     * @param isRetryPush 是否由retryPush 调用
     * @return int
     */
    public int sendCommonPush(PushMessageInfo messageInfo, String traceId, boolean isRetryPush) {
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
        // The delayed Message is queued before the HTTP call. It is therefore pending even when
        // the request fails or returns an error code, until cancelDelayedTask removes it or it
        // fires.
        sendCommonDelay(messageInfo, isRetryPush);
        PushRequestPdu requestPdu = new PushRequestPdu("parent", messageInfo.getToUserId(),
                messageInfo.getToImId());

        requestPdu.initData(accountInfo);
        // Overwrites the sender fields on the caller's object. Because that same object is the obj
        // of the Message just queued, the later retry sees these account values too.
        messageInfo.setFromUserId(accountInfo.getUserId());
        messageInfo.setFromImId(accountInfo.getImId());
        messageInfo.setFromUserName(accountInfo.getUserName());
        messageInfo.setFromNickName(accountInfo.getNickName());
        requestPdu.setMessage(messageInfo);
        requestPdu.setTraceId(traceId);
        String jsonString = GsonUtil2.toJson(requestPdu);

        String httpsUrl = UrlConfig.getBaseUrl() + "commonPushService.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, requestPdu.getHeader());
        // A null or unparsable response yields a null PDU, which maps to result code 1 below.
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

    /**
     * getCommonPushStatus
     *
     * @param requestInfo requestInfo
     * @param traceId traceId
     * @return int
     */
    public int getCommonPushStatus(PushMessageInfo requestInfo, String traceId) {
        int resultCode;
        GetPushACKPdu getPushACKPdu;

        if (requestInfo == null) {
            Logger2.error(TAG, "getCommonPushStatus -> para null.");
            return 3;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();

        if (accountInfo == null) {
            Logger2.error(TAG, "getCommonPushStatus -> account null.");
            return 6;
        }
        // The receipt query reuses PushRequestPdu with only the target ids and trace id; no
        // message body is attached.
        BaseRequestPdu baseRequestPdu = new PushRequestPdu("parent", requestInfo.getToUserId(),
                requestInfo.getToImId());

        baseRequestPdu.initData(accountInfo);
        baseRequestPdu.setTraceId(traceId);
        String jsonString = GsonUtil2.toJson(baseRequestPdu);
        String httpsUrl = UrlConfig.getBaseUrl() + "getPushReceipt.do";
        String responseStr = HttpsUtils.openPostConnection(httpsUrl, jsonString, baseRequestPdu.getHeader());

        getPushACKPdu = GsonUtil2.gsonToBean(responseStr, GetPushACKPdu.class);
        if (getPushACKPdu != null) {
            resultCode = getPushACKPdu.getResultCode();
            GetPushACKPdu.Content responseContent = getPushACKPdu.getContent();
            if (responseContent != null) {
                Logger2.info(TAG, "requestCommonPushACK -> response requestId: "
                    + responseContent.getRequestId() + ", status: " + responseContent.getStatus()
                    + ", timestamp: " + responseContent.getTimestamp()
                    + ", resultCode: " + getPushACKPdu.getResultCode());
                // Forwards the server's timestamp and status to offline-device reporting.
                DeviceOfflineMMUtils.reportArrivalError(responseContent.getTimestamp(), responseContent.getStatus());
            } else {
                // A response without content is reported under the fixed error code 50000001. The
                // method still returns the PDU's own result code.
                DeviceOfflineMMUtils.reportErrorCode(50000001);
            }
        } else {
            Logger2.error(TAG, "requestCommonPushAck -> responsePdu is null");
            resultCode = 1;
        }
        return resultCode;
    }

    /**
     * 延迟重发推送消息
     *
     * @param pushMessageInfo pushMessageInfo
     * @param retry retry
     */
    public void sendCommonDelay(PushMessageInfo pushMessageInfo, boolean retry) {
        if (pushMessageInfo == null) {
            Logger2.warn(TAG, "sendCommonDelay pushMessageInfo is null");
            return;
        }
        Message msg = new Message();
        try {
            // If the command is not numeric, what keeps the Message default of 0, and the Message
            // is still queued under key 0.
            msg.what = Integer.parseInt(pushMessageInfo.getCommand());
            if ("1015".equals(pushMessageInfo.getCommand())
                    && pushMessageInfo.getMessage() != null) {
                // Moves a 1015 that carries a payload to key 1115. This lets it be queued
                // separately from a bare 1015: for example, command "1015" with a message is
                // queued as 1015 + 100 = 1115.
                msg.what += 100;
            }
        } catch (NumberFormatException e) {
            Logger2.warn(TAG, "commonRetry NumberFormatException");
        }
        msg.obj = pushMessageInfo;
        // Removing the key first replaces any earlier pending Message for the same command and
        // restarts its delay.
        handler.removeMessages(msg.what);
        // Only retries of 1015, 1011 or 1026 wait 20 s. A first send of any command, or a retry of
        // any other command, waits 10 s. For example, sendCommonPush(info "1011", ..., true) fires
        // after 20000 ms, while the same call with false fires after 10000 ms.
        if (retry && ("1015".equals(pushMessageInfo.getCommand())
                || "1011".equals(pushMessageInfo.getCommand())
                || "1026".equals(pushMessageInfo.getCommand()))) {
            handler.sendMessageDelayed(msg, 20000L); //20秒后重新推送
        } else {
            handler.sendMessageDelayed(msg, 10000L); //重新推送间隔定为10秒
        }
    }

    private void retryPushToClient(PushMessageInfo pushMessageInfo) {
        CommonPushClient.getInstance().handleCmdReportAppListMsg(pushMessageInfo, 1);
    }

    private void resendPushToClient(PushMessageInfo pushMessageInfo) {
        CommonPushClient.getInstance().handleCmdReportStatMsg(pushMessageInfo, 1);
    }

    /**
     * 处理推送消息的重发
     *
     * @param pushMessageInfo DateInfo
     */
    private void handleCommonRetry(PushMessageInfo pushMessageInfo) {
        if (pushMessageInfo == null) {
            Logger2.error(TAG, "handleCommonRetry pushMessageInfo is null");
            return;
        }
        // Maps commands to targets: 1011 goes to handleCmdReportStatMsg, 1015 to
        // handleCmdReportAppListMsg, 1021 to handleApplyStrategyMsg, and 1026 to the content-limit
        // query. Any other command is dropped without action.
        switch (pushMessageInfo.getCommand()) {
            case "1011":
                resendPushToClient(pushMessageInfo);
                break;
            case "1015":
                retryPushToClient(pushMessageInfo);
                break;
            case "1021":
                sendPushToClient(pushMessageInfo);
                break;
            case "1026":
                sendToDispatcher(pushMessageInfo);
                break;
            default:
                break;
        }
    }

    private void sendToDispatcher(PushMessageInfo info){
        ContentLimitClient.getInstance().queryContentLimit(info);
    }
}
