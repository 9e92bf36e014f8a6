/*
 * Sends the two migration requests for the logged-in account. Each method builds a
 * DataMigrationPdu from the current AccountInfo, tags it with a fresh trace id, serialises it to
 * JSON and posts it to the base URL plus an action path, then parses the JSON reply.
 * openPostConnection returns the reply body directly, so each method blocks until the reply
 * arrives.
 */
package com.hihonor.parentcontrol.parentaar.migration;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BaseResponsePdu;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.migration.bean.BindRelationRspPdu;
import com.hihonor.parentcontrol.parentaar.migration.bean.DataMigrationPdu;
import com.hihonor.parentcontrol.parentaar.migration.bean.StudentInfoList;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

/**
 * 数据迁移 请求代理
 */
public class DataMigrationRequestAgent {
    /**
     * 日志Tag
     */
    private static final String TAG = "DataMigrationRequestAgent";

    /**
     * 学生关系类型
     */
    private static final String RELATION_STUDENT = "2";

    /**
     * 迁移请求action code
     */
    private static final String ACTION_REQ_DATA_MIGRATION = "getParentAction.do";

    /**
     * 发送迁移code
     */
    private static final String ACTION_REQ_SET_TRANCEFER = "setTransfer.do";

    /**
     * 获取迁移状态
     *
     * @return 应用类型；无账号信息时返回6，请求失败时返回2
     */
    public int getParentAction() {
        // When no account is logged in, the method returns before any request is made.
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            return 6;
        }
        String traceId = TraceIdUtils.createTraceId();
        BaseRequestPdu pdu = new DataMigrationPdu();
        pdu.initData(accountInfo);
        pdu.setTraceId(traceId);
        String content = GsonUtil2.toJson(pdu);
        String response = HttpsUtils.openPostConnection(
                UrlConfig.getBaseUrl() + ACTION_REQ_DATA_MIGRATION, content, pdu.getHeader());
        Logger2.info(TAG, "response: " + response);
        BaseResponsePdu baseResponsePdu =
                GsonUtil2.gsonToBean(response, BaseResponsePdu.class);
        // A reply that fails to parse, or that has a non-zero result code, is mapped to 2.
        // Otherwise the server's app type is passed through unchanged.
        if (baseResponsePdu == null || baseResponsePdu.getResultCode() != 0) {
            Logger2.warn(TAG, "getParentAction ->> baseResponsePdu: " + baseResponsePdu);
            return 2;
        }
        return baseResponsePdu.getAppType();
    }

    /**
     * 发送迁移关系请求
     *
     * @param studentInfoList 学生信息列表
     * @return 绑定准备信息返回响应对象
     */
    @Nullable
    public BindRelationRspPdu requestMigrate(StudentInfoList studentInfoList) {
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            new BindRelationRspPdu().setResultCode(1);
            return null;
        }
        String traceId = TraceIdUtils.createTraceId();
        DataMigrationPdu dmPdu = new DataMigrationPdu();
        dmPdu.initData(accountInfo);
        dmPdu.setTraceId(traceId);
        // Unlike getParentAction, this request sets the source to 3 and carries the student list.
        dmPdu.setSource(3);
        // studentInfoList is dereferenced without a check, so it must be non-null, and its inner
        // list is placed on the PDU as is.
        dmPdu.setStudentInfoList(studentInfoList.getStudentInfoList());

        String content = GsonUtil2.toJson(dmPdu);
        String response = HttpsUtils.openPostConnection(UrlConfig.getBaseUrl()
                + ACTION_REQ_SET_TRANCEFER, content, dmPdu.getHeader());

        Logger2.info(TAG, "setTrancefer->response: " + response);
        // The result is null when no account is logged in, and otherwise whatever the Gson helper
        // produces for the reply, so callers must check both for null and for the result code.
        return GsonUtil2.gsonToBean(response, BindRelationRspPdu.class);
    }
}
