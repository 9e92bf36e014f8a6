/*
 * Queries and sets parental-control strategies for a target member through the server's strategy
 * services. Both request methods check their parameters first. They return 3 when the strategy
 * type is empty or both target ids are empty, and 6 when no account is logged in. Otherwise they
 * build a PDU from the account with control mode 2 and scene remoteControl and post it as JSON. A
 * query returns the parsed StrategyQueryRspPdu, while setting a strategy reduces the reply to an
 * int result code through parseNormalResp. generateStrategy wraps the setting call and then pushes
 * the strategy to the member and posts a TaskInfoEvent whatever the result was.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.text.TextUtils;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyGeneratePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyQueryPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyQueryRspPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.TaskInfoEvent;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 策略请求代理类
 */
public class StrategyRequestAgent {
    private static final String TAG = "StrategyRequestAgent";

    /**
     * 查询策略
     *
     * @return StrategyQueryRspPdu返回
     */
    public StrategyQueryRspPdu requestQueryStrategy(String dstUserId, String dstImId,
        String strategyType, String traceId) {
        // 判断参数
        if (TextUtils.isEmpty(strategyType) || (TextUtils.isEmpty(dstUserId) && TextUtils.isEmpty(dstImId))) {
            // Only one of the two target ids needs a value; for example, an empty dstUserId with a
            // non-empty dstImId passes. The error comes back as a response object carrying 3
            // rather than as null.
            Logger2.error(TAG, "requestUploadStrategy -> empty parameter");
            return new StrategyQueryRspPdu(3);
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            // With no logged-in account the caller also gets a response object rather than null,
            // here carrying 6.
            return new StrategyQueryRspPdu(6);
        }
        // 策略查询PDU
        StrategyQueryPdu strategyQueryPdu = new StrategyQueryPdu();
        // initData runs before the other setters, so the trace id, scene, type and targets written
        // next are the last values stored before serialization.
        strategyQueryPdu.initData(accountInfo);
        strategyQueryPdu.setParentControlMode(2);
        strategyQueryPdu.setTraceId(traceId);
        strategyQueryPdu.setScene("remoteControl");
        strategyQueryPdu.setStrategyType(strategyType);
        strategyQueryPdu.setDstUserId(dstUserId);
        strategyQueryPdu.setDstImId(dstImId);
        Logger2.debug(TAG, "requestQueryStrategy -> strategyQueryPdu:");
        // PDU转换成json
        String pdu = GsonUtil2.toJson(strategyQueryPdu);
        // 网络请求
        String queryStrategyDetailJson = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "queryStrategyService.do", pdu, strategyQueryPdu.getHeader());
        // json转换成PDU
        StrategyQueryRspPdu result = GsonUtil2.gsonToBean(queryStrategyDetailJson, StrategyQueryRspPdu.class);
        Logger2.debug(TAG, "requestQueryStrategy -> result:");
        // The parsed result may be null when there is no usable reply, and it is returned as is.
        // Callers must therefore handle both null and a response carrying an error code.
        if (result != null) {
            Logger2.info(TAG, "requestMembersStatistics -> response traceId:" + result.getTraceId()
                    + "resultCode:" + result.getResultCode());
        }
        return result;
    }

    /**
     * 设置策略（并通知策略修改）
     *
     * @param strategyTypeStr 策略类型的字符串
     * @param memberId        被修改方userId
     * @param pdu             策略内容的StrategyPdu对象
     * @param traceId         sn号
     * @return 0表示成功，参数错误返回3，未登录返回6，其他为服务器返回码
     */
    public int generateStrategy(String strategyTypeStr, String memberId, String memberImId,
        StrategyPdu pdu, String traceId) {
        int result = requestGenerateStrategy(strategyTypeStr, memberId, memberImId, pdu, traceId);
        // A non-zero code only adds a warning here. The push and the event below run regardless,
        // so the member is still sent the strategy type and listeners receive the code, for
        // example 6 when nobody is logged in.
        if (result != 0) {
            Logger2.warn(TAG, "requestGenerateStrategy -> error: " + result);
        }
        // 推送策略给成员
        CommonPushClient.getInstance().sendStrategyToChild(memberId, memberImId, strategyTypeStr);
        // 发送EventBus通知
        EventBusUtil.postEvent(new TaskInfoEvent(memberId, memberImId, strategyTypeStr, result));
        return result;
    }

    /**
     * 解析策略json设置策略接口返回
     *
     * @param fullUrl json字符串
     * @return ResultCode，0表示请求成功
     */
    private int parseNormalResp(String fullUrl) {
        // A null or empty reply maps to 3, the same code used for bad parameters, so callers
        // cannot tell the two cases apart by code alone.
        if (TextUtils.isEmpty(fullUrl)) {
            Logger2.error(TAG, "parseNormalResp response is null");
            // 响应为空，返回3
            return 3;
        }
        // traceId starts empty so both log lines can still print when the field is absent or the
        // text cannot be parsed.
        String traceId = "";
        int resultCode = 0;
        try {
            JSONObject jsonObject = new JSONObject(fullUrl);
            if (jsonObject.has("traceId")) {
                traceId = jsonObject.getString("traceId");
            }
            // getInt throws JSONException when the key is missing or not an integer, and the catch
            // below turns that into a log line instead of an exception.
            resultCode = jsonObject.getInt("resultCode");
            Logger2.info(TAG, "parseNormalResp ->> response traceId:" + traceId + ",resultCode:" + resultCode);
        } catch (JSONException e) {
            Logger2.error(TAG, "parseNormalResp ->> JSONException. traceId:" + traceId);
        }
        return resultCode;
    }

    /**
     * 发送策略设置请求
     *
     * @param strategyTypeStr 策略类型的字符串
     * @param dstUserId       被修改方userId
     * @param dstImId         被修改方imId
     * @param pdu             策略内容的StrategyPdu对象
     * @param traceId         sn号
     * @return 0表示成功，参数错误返回3，未登录返回6，其他为服务器返回码
     */
    public int requestGenerateStrategy(
            String strategyTypeStr, String dstUserId, String dstImId,
            StrategyPdu pdu, String traceId) {
        // 判断参数
        if (TextUtils.isEmpty(strategyTypeStr) || pdu == null ||
                (TextUtils.isEmpty(dstUserId) && TextUtils.isEmpty(dstImId))) {
            // A null strategy body is rejected along with an empty type and two empty target ids,
            // all as code 3.
            Logger2.error(TAG, "requestGenerateStrategy -> empty parameter");
            return 3;
        }
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return 6;
        }
        // 策略设置PDU
        StrategyGeneratePdu strategyPdu = new StrategyGeneratePdu();
        strategyPdu.initData(accountInfo);
        strategyPdu.setParentControlMode(2);
        strategyPdu.setTraceId(traceId);
        strategyPdu.setScene("remoteControl");
        strategyPdu.setStrategyType(strategyTypeStr);
        strategyPdu.setDstUserId(dstUserId);
        strategyPdu.setDstImId(dstImId);
        // The caller's StrategyPdu is nested inside the generate PDU as its strategy body and
        // serialized together with it.
        strategyPdu.setStrategy(pdu);
        Logger2.debug(TAG, "requestGenerateStrategy -> parameter:" + strategyPdu.toDataMaskString());
        // json处理
        String json = GsonUtil2.toJson(strategyPdu);
        String response = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + "generateStrategyService.do", json, strategyPdu.getHeader());
        // The raw reply is reduced to its resultCode, where 0 means success; this code is returned
        // to generateStrategy or to a direct caller.
        int result = parseNormalResp(response);
        if (result != 0) {
            Logger2.warn(TAG, "requestGenerateStrategy -> error: " + result);
        }
        return result;
    }
}
