/*
 * Sends four kinds of remote-control requests to the server for the logged-in account: member
 * statistics, a member's installed app list, a reply to a permission request, and a permission
 * inquiry. Each public method follows the same path. It reads the account from AccountLoginClient
 * and returns null if the account or the request is missing. It then fills the request from the
 * account, sets the scene to remoteControl, serializes it with GsonUtil2, posts it to the base URL
 * plus an endpoint name with the request's own headers, and parses the reply into the matching
 * response type. The class keeps no state between calls; only the statistics call posts a
 * CodeResultEvent, and only the approval reply is reported through ReporterUtils.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppListResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicInquireRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicInquireResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.DynamicProcessRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StatisticsResponsePdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.CodeResultEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

import java.util.LinkedHashMap;

/**
 * 统计代理类
 */
public class StatisticsRequestAgent {
    private static final String TAG = "StatisticsRequestAgent";

    /**
     * 获取统计PDU
     *
     * @param statisticsRequestPdu 统计请求PDU
     * @return 统计响应PDU，账号信息或参数为空时返回null
     */
    @Nullable
    public StatisticsResponsePdu requestMembersStatistics(@NonNull StatisticsRequestPdu statisticsRequestPdu) {
        // The account is read fresh on every call, so a logout between calls makes the next call
        // return null before any network work is done.
        AccountInfo callerAccountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // 判断参数
        if (callerAccountInfo == null || statisticsRequestPdu == null) {
            Logger2.error(TAG, "requestMembersStatistics -> accountInfo or pdu null");
            return null;
        }
        // initData fills the request from the caller's account before the mode and scene are set,
        // so the values set on the next lines are the last ones written before serialization.
        statisticsRequestPdu.initData(callerAccountInfo);
        // The control mode comes from the rule status looked up by the caller's own userId and
        // imId, not from anything the caller put in the request.
        statisticsRequestPdu.setParentControlMode(CommonUtils2.getRuleStatus(
                callerAccountInfo.getUserId(), callerAccountInfo.getImId()));
        statisticsRequestPdu.setScene("remoteControl");
        Logger2.debug(TAG, "requestMembersStatistics -> StatisticsRequestPdu is:"
                + statisticsRequestPdu.toDataMaskString());
        // Serialization happens only after every setter has run; anything changed on the request
        // after this line is not sent.
        String postData = GsonUtil2.toJson(statisticsRequestPdu);
        // 网络请求
        String statisticsResponsePduJson = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "queryStatisticsInfo.do", postData, statisticsRequestPdu.getHeader());
        StatisticsResponsePdu statisticsResponsePdu = GsonUtil2.gsonToBean(statisticsResponsePduJson,
                StatisticsResponsePdu.class);
        // Both the raw reply and the parsed object are checked before logging because either may
        // be null; a null parse result is still returned unchanged.
        if (statisticsResponsePduJson != null && statisticsResponsePdu != null) {
            Logger2.info(TAG, "requestMembersStatistics -> response traceId:" + statisticsResponsePdu.getTraceId()
                    + "resultCode:" + statisticsResponsePdu.getResultCode());
        }
        // Any HTTP status other than 200 in a parsed reply is broadcast as a CodeResultEvent
        // carrying the caller's ids and this endpoint name. For example, a status of 401 posts an
        // event with 401. The response is still returned to the caller afterwards.
        if (statisticsResponsePdu != null && statisticsResponsePdu.getUrlResultCode() != 200) {
            Logger2.info(TAG, "requestMembersStatistics -> UrlResultCode:" + statisticsResponsePdu.getUrlResultCode());
            EventBusUtil.postEvent(new CodeResultEvent(callerAccountInfo.getUserId(),
                    callerAccountInfo.getImId(), "queryStatisticsInfo.do",
                    statisticsResponsePdu.getUrlResultCode(), false));
        }
        return statisticsResponsePdu;
    }

    /**
     * 获取APP列表PDU
     *
     * @param appListRequestPdu APP列表请求PDU
     * @return APP列表响应PDU，账号信息或参数为空时返回null
     */
    @Nullable
    public AppListResponsePdu requestMembersAppList(@NonNull AppListRequestPdu appListRequestPdu) {
        AccountInfo callerAccountInfo = AccountLoginClient.getInstance().getAccountInfo();
        // 判断参数
        if (callerAccountInfo == null || appListRequestPdu == null) {
            return null;
        }
        // As in the statistics call, the mode is taken from the caller's rule status, not from the
        // request.
        appListRequestPdu.initData(callerAccountInfo);
        appListRequestPdu.setParentControlMode(CommonUtils2.getRuleStatus(
                callerAccountInfo.getUserId(), callerAccountInfo.getImId()));
        appListRequestPdu.setScene("remoteControl");
        String postData = GsonUtil2.toJson(appListRequestPdu);
        Logger2.debug(TAG, "requestMembersAppList -> AppListRequestPdu is:" + appListRequestPdu.toDataMaskString());
        // 网络请求
        String appListResponsePduJson = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "queryAppInstalledList.do", postData,
                appListRequestPdu.getHeader());
        Logger2.debug(TAG, "requestMembersAppList -> response is:");
        // 解析
        AppListResponsePdu appListResponsePdu = GsonUtil2.gsonToBean(appListResponsePduJson,
                AppListResponsePdu.class);
        // Only a parsed reply is logged; a missing or unparsable reply produces no event here and
        // is simply returned.
        if (appListResponsePduJson != null && appListResponsePdu != null) {
            Logger2.info(TAG, "requestMembersAppList -> response traceId:" + appListResponsePdu.getTraceId()
                    + " resultCode:" + appListResponsePdu.getResultCode());
        }
        return appListResponsePdu;
    }

    /**
     * 发送授权申请的处理结果
     *
     * @param dynamicProcessRequestPdu 授权处理请求PDU
     * @return StatisticsResponsePdu对象，账号信息或参数为空时返回null
     */
    @Nullable
    public StatisticsResponsePdu requestDynamicPermissionApproval(
            @NonNull DynamicProcessRequestPdu dynamicProcessRequestPdu) {
        AccountInfo callerAccountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (callerAccountInfo == null || dynamicProcessRequestPdu == null) {
            Logger2.error(TAG, "requestMembersStatistics -> accountInfo or pdu null");
            return null;
        }
        // Unlike the statistics and app-list calls, no control mode is set here; only initData and
        // the scene are applied.
        dynamicProcessRequestPdu.initData(callerAccountInfo);
        dynamicProcessRequestPdu.setScene("remoteControl");
        Logger2.debug(TAG, "requestDynamicPermissionApproval -> DynamicProcessRequestPdu is:"
                + dynamicProcessRequestPdu.toDataMaskString());
        String postData = GsonUtil2.toJson(dynamicProcessRequestPdu);
        String statisticsResponsePduJson = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "permissionReply.do", postData, dynamicProcessRequestPdu.getHeader());
        // The approval reply is parsed as a StatisticsResponsePdu, so callers read its result code
        // and description through that type.
        StatisticsResponsePdu statisticsResponsePdu = GsonUtil2.gsonToBean(statisticsResponsePduJson,
                StatisticsResponsePdu.class);
        if (statisticsResponsePduJson != null && statisticsResponsePdu != null) {
            Logger2.info(TAG, "requestDynamicPermissionApproval -> response traceId:"
                    + statisticsResponsePdu.getTraceId() + "resultCode:"
                    + statisticsResponsePdu.getResultCode());
        }
        // 上报
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("action", "permissionReply.do");
        // The report takes one of three shapes. No reply at all records result code 3. A reply
        // that parsed records the server's result code and description and this request's id. A
        // reply that came back but did not parse records only the action.
        if (statisticsResponsePduJson == null) {
            // 无响应
            params.put("resultCode", String.valueOf(3));
        } else if (statisticsResponsePdu != null) {
            params.put("resultCode", String.valueOf(statisticsResponsePdu.getResultCode()));
            params.put("resultDesc", statisticsResponsePdu.getResultDesc());
            params.put("requestId", dynamicProcessRequestPdu.getRequestId());
        }
        // The report is sent in every branch, including when the server gave no reply, and always
        // before the response is returned.
        ReporterUtils.reportWithParams(800001374, params);
        return statisticsResponsePdu;
    }

    /**
     * 发送动态循环问询
     *
     * @param statisticsRequestPdu 问询请求PDU
     * @return DynamicInquireResponsePdu对象，账号信息或参数为空时返回null
     */
    @Nullable
    public DynamicInquireResponsePdu requestMessageStatistics(
            @NonNull DynamicInquireRequestPdu statisticsRequestPdu) {
        AccountInfo callerAccountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (callerAccountInfo == null || statisticsRequestPdu == null) {
            Logger2.error(TAG, "requestMessageStatistics -> accountInfo or pdu null");
            return null;
        }
        // No control mode is set for the inquiry either; the request carries only the account data
        // and the remoteControl scene.
        statisticsRequestPdu.initData(callerAccountInfo);
        statisticsRequestPdu.setScene("remoteControl");
        Logger2.debug(TAG, "requestMessageStatistics -> StatisticsRequestPdu is:"
                + statisticsRequestPdu.toDataMaskString());
        String postData = GsonUtil2.toJson(statisticsRequestPdu);
        String messageResponsePduJson = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "permissionQuery.do", postData, statisticsRequestPdu.getHeader());
        DynamicInquireResponsePdu messageResponsePdu = GsonUtil2.gsonToBean(messageResponsePduJson,
                DynamicInquireResponsePdu.class);
        // As with the other calls, a null parse is returned without logging, so callers must
        // handle null both for missing input and for a failed exchange.
        if (messageResponsePduJson != null && messageResponsePdu != null) {
            Logger2.info(TAG, "requestMessageStatistics -> response traceId:" + messageResponsePdu.getTraceId()
                    + "resultCode:" + messageResponsePdu.getResultCode());
        }
        return messageResponsePdu;
    }
}
