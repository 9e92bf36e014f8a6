/*
 * Coordinates agreement signing and unsigning for a user and country. checkSign and checkUnSign
 * query the local record store and start their flow only when it holds no matching records. Each
 * flow builds one record for request type 10044 and updates or inserts stored records on a
 * background task. When the user ID is non-empty and the network is connected, it posts them
 * through HttpRequestTask and stores the upload result. Every caller shares the one singleton from
 * InstanceHolder and its single repository.
 */
package com.hihonor.parentcontrol.parentaar.agreement.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.agreement.BackgroundTaskUtils;
import com.hihonor.parentcontrol.parentaar.agreement.LocaleUtils;
import com.hihonor.parentcontrol.parentaar.tms.bean.SignRecord;
import com.hihonor.parentcontrol.parentaar.tms.http.HttpRequestTask;
import com.hihonor.parentcontrol.parentaar.tms.request.TmsRequest;
import com.hihonor.parentcontrol.parentaar.tms.response.TmsResponse;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约解约管理类
 *
 */
public class AgreeService {
    /**
     * 日志
     */
    private static final String LOG_TAG = "AgreeServiceImpl";

    /**
     * 仓库信息
     */
    private AgreeRecordRepository repository = new AgreeRecordRepository();

    /**
     * 单例获取
     *
     */
    public synchronized static AgreeService getInstance() {
        // Returns the instance the holder creates when the holder class is first initialised.
        return InstanceHolder.getInstance();
    }

    /**
     * 数据库中没有已签约记录时发起签约
     *
     * @param accessToken
     * @param context
     * @param userId
     * @param countryCode
     */
    public void checkSign(String accessToken, Context context, String userId, String countryCode) {
        List<SignRecord> signedRecords = getAgreedSignRecordByUserId(context, userId, countryCode);
        // Any agreed record means signing is already recorded, so this only logs; a null or empty
        // result starts sign.
        if (signedRecords != null && signedRecords.size() > 0) {
            Logger2.debug(LOG_TAG, "in the checkSign the signRecords is empty");
        } else {
            sign(accessToken, context, userId, countryCode);
        }
    }

    /**
     * 解约：数据库中没有未签约记录时发起解约
     *
     * @param accessToken
     * @param context
     * @param userId
     * @param countryCode
     */
    public void checkUnSign(String accessToken, Context context, String userId, String countryCode) {
        List<SignRecord> unsignedRecords = getUnAgreedSignRecordByUserId(context, userId, countryCode);
        // Any unsigned record means unsigning is already recorded; a null or empty result starts
        // unsign.
        if (unsignedRecords != null && unsignedRecords.size() > 0) {
            Logger2.debug(LOG_TAG, "in the checkUnSign the signRecords is empty");
        } else {
            unsign(accessToken, context, userId, countryCode);
        }
    }

    /**
     * 已同意协议
     *
     * @param context
     * @param userId
     * @param countryCode
     */
    private List<SignRecord> getAgreedSignRecordByUserId(Context context, String userId, String countryCode) {
        // A null userId becomes an empty string for the query only; countryCode is passed through
        // unchanged.
        if (userId == null) {
            userId = "";
            Logger2.debug(LOG_TAG, "in the getAgreedSignRecordByUserId the userId is null");
        }
        List<SignRecord> signRecords = repository.querySignedRecords(context, userId, countryCode);
        return signRecords;
    }

    /**
     * 未同意协议
     *
     * @param context
     * @param userId
     * @param countryCode
     */
    private List<SignRecord> getUnAgreedSignRecordByUserId(Context context, String userId, String countryCode) {
        if (userId == null) {
            userId = "";
            Logger2.debug(LOG_TAG, "in the getUnAgreedSignRecordByUserId the userId is null");
        }
        List<SignRecord> signRecords = repository.queryUnsignedRecords(context, userId, countryCode);
        return signRecords;
    }

    /**
     * 签约流程
     *
     * @param context
     * @param userId
     * @param countryCode
     */
    private void sign(String accessToken, Context context, String userId, String countryCode) {
        // Built on the calling thread with enable true; buildRecords makes one record per request,
        // so signRecords holds exactly one record here.
        TmsRequest countryRequest = createRequest(10044, true);
        List<TmsRequest> countryList = new ArrayList<>(0);
        countryList.add(countryRequest);
        final List<SignRecord> signRecords = buildRecords(countryList, userId, countryCode);
        if (isEmptyList(signRecords)) {
            Logger2.error(LOG_TAG, "in the sign method the signRecords is empty");
            return;
        }
        // Database and network work runs on the background executor; the anonymous Runnable
        // captures the parameters and signRecords.
        BackgroundTaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<SignRecord> unSignRecords = getUnAgreedSignRecordByUserId(context, userId, countryCode);
                // Existing unsigned rows for this user and country are updated as agreed (state 1)
                // instead of inserting the new record; only when there are none is the freshly
                // built record inserted (state 0).
                if (unSignRecords != null && unSignRecords.size() > 0) {
                    Logger2.error(LOG_TAG, "in the sign method the unSignRecords.size() >0");
                    repository.saveRecordsWithState(context, unSignRecords, 1);
                } else {
                    Logger2.error(LOG_TAG, "in the sign method the unSignRecords.size() =0");
                    repository.saveRecordsWithState(context, signRecords, 0);
                }
                // The rows uploaded below are the agreed rows re-read after the write, not the
                // built record, which supplies only the user ID.
                String signedUserId = signRecords.get(0).getUserId();
                List<SignRecord> signedRecords = repository.querySignedRecords(context, signedUserId, countryCode);
                // A null or empty user ID stops before the network call, after the local write has
                // already happened.
                if (TextUtils.isEmpty(signedUserId)) {
                    Logger2.error(LOG_TAG, "in the sign method the userId is empty");
                    return;
                }
                if (!NetworkUtil.isNetworkConnected(context)) {
                    Logger2.error(LOG_TAG, "in the sign method the network not connect");
                    return;
                }
                // remoteSign returns without a request when the re-read list is null or empty.
                remoteSign(accessToken, signedRecords, context);
            }
        });
    }

    /**
     * 解约流程
     *
     * @param context
     * @param userId
     * @param countryCode
     */
    private void unsign(String accessToken, Context context, String userId, String countryCode) {
        // Same single-record build as sign, but with enable false.
        TmsRequest countryRequest = createRequest(10044, false);
        List<TmsRequest> countryList = new ArrayList<>(0);
        countryList.add(countryRequest);
        final List<SignRecord> signRecords = buildRecords(countryList, userId, countryCode);
        if (isEmptyList(signRecords)) {
            Logger2.debug(LOG_TAG, "in the unsign method the signRecords is empty");
            return;
        }
        for (SignRecord signRecord : signRecords) {
            signRecord.setIsAgree(false);
        }
        BackgroundTaskUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Every agreed row for this user and country is set to not agreed and updated;
                // these same objects, now with isAgree false, are what get uploaded.
                List<SignRecord> signedRecords = repository.querySignedRecords(context, userId, countryCode);
                if (signedRecords != null && signedRecords.size() > 0) {
                    repository.markUnsignedAndUpdate(context, signedRecords);
                }
                String signedUserId = signRecords.get(0).getUserId();
                if (TextUtils.isEmpty(signedUserId)) {
                    Logger2.error(LOG_TAG, "in the unsign method the userId is empty");
                    return;
                }
                if (!NetworkUtil.isNetworkConnected(context)) {
                    Logger2.error(LOG_TAG, "in the unsign method the netword is not connect");
                    return;
                }
                // If no agreed rows existed, signedRecords is null or empty and remoteUnSign
                // returns without a request.
                remoteUnSign(accessToken, signedRecords, context);
            }
        });
    }

    /**
     * 创建接口信息
     *
     * @param serviceType 服务类型
     * @param enable      是否启用
     */
    private TmsRequest createRequest(int serviceType, boolean enable) {
        // The account field carries the locale tag and is later emitted as "language" in
        // buildSignRequest.
        TmsRequest request = new TmsRequest();
        request.setEnabled(enable);
        request.setRequestType(serviceType);
        request.setAccount(LocaleUtils.getLocaleTag());
        return request;
    }

    /**
     * 构建协议接口 数据信息
     *
     * @param serviceList
     * @param userId
     * @param countryCode
     */
    private List<SignRecord> buildRecords(List<TmsRequest> serviceList, String userId, String countryCode) {
        // Empty input gives an empty list rather than null. Each record takes the user ID as
        // given, the country code in its ImId field and the current time in milliseconds as its
        // sign time.
        List<SignRecord> signRecordList = new ArrayList<>(0);
        if (isEmptyList(serviceList)) {
            return signRecordList;
        }
        for (TmsRequest service : serviceList) {
            SignRecord signRecord = new SignRecord();
            signRecord.applyRequest(service);
            signRecord.setUserId(userId);
            signRecord.setImId(countryCode);
            signRecord.setSignTime(System.currentTimeMillis());
            signRecordList.add(signRecord);
        }
        return signRecordList;
    }

    /**
     * 发起通信去签约 协议
     *
     * @param signRecords
     * @param context
     */
    private void remoteSign(String accessToken, List<SignRecord> signRecords, Context context) {
        if (isEmptyList(signRecords)) {
            Logger2.debug(LOG_TAG, "in the doRemoteSign signRecords is empty");
            return;
        }
        remoteSignWithToken(accessToken, signRecords, context);

    }

    /**
     * 发起通信去解约 协议
     *
     * @param signRecords
     * @param context
     */
    private void remoteUnSignWithToken(String accessToken, List<SignRecord> signRecords, Context context) {
        // The access token goes into the bundle as given, without the URL encoding used in
        // remoteSignWithToken.
        Bundle resultBundle = new Bundle();
        resultBundle.putString("extra_request", buildSignRequest(signRecords));
        resultBundle.putString("extra_access_token", accessToken);
        TmsResponse tmsResponse = new HttpRequestTask(context, resultBundle).execute();
        if (tmsResponse != null && tmsResponse.isSuccess()) {
            for (SignRecord signRecord : signRecords) {
                signRecord.setUploadResult(true);
            }
            // The records are written back to the store after the request returns, with their
            // upload result set.
            repository.updateSignRecords(context, signRecords);
            Logger2.debug(LOG_TAG, "in the doRemoteUnSignAfterGetAT method unsign success");
        } else {
            for (SignRecord signRecord : signRecords) {
                signRecord.setUploadResult(true);
            }
            repository.updateSignRecords(context, signRecords);
            Logger2.debug(LOG_TAG, "in the doRemoteUnSignAfterGetAT method unsign failed");
        }
    }

    /**
     * 校验后发起通信去解约 协议
     *
     * @param signRecords
     * @param context
     */
    private void remoteUnSign(String accessToken, List<SignRecord> signRecords, Context context) {
        if (isEmptyList(signRecords)) {
            Logger2.debug(LOG_TAG, "doRemoteUnSign the signRecords is Empty return");
            return;
        }
        remoteUnSignWithToken(accessToken, signRecords, context);

    }

    /**
     * 发起通信去签约 协议
     *
     * @param signRecords
     * @param context
     */
    private void remoteSignWithToken(String accessToken, List<SignRecord> signRecords, Context context) {
        if (signRecords == null || signRecords.isEmpty()) {
            Logger2.debug(LOG_TAG, "in the doRemoteSignAfterGetAT signRecords is empty");
            return;
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putString("extra_request", buildSignRequest(signRecords));
        // The token is URL-encoded as UTF-8 before it is handed to HttpRequestTask.
        resultBundle.putString("extra_access_token", urlEncode(accessToken));
        // 发起通信
        TmsResponse tmsResponse = new HttpRequestTask(context, resultBundle).execute();
        // A non-null successful response sets uploadResult true; a null or failed response sets it
        // false; either way the records are updated so the outcome is kept.
        if (tmsResponse != null && tmsResponse.isSuccess()) {
            for (SignRecord signRecord : signRecords) {
                signRecord.setUploadResult(true);
            }
            repository.updateSignRecords(context, signRecords);
            Logger2.debug(LOG_TAG, "in the doRemoteSignAfterGetAT method sign success");
        } else {
            for (SignRecord signRecord : signRecords) {
                signRecord.setUploadResult(false);
            }
            repository.updateSignRecords(context, signRecords);
            Logger2.debug(LOG_TAG, "in the doRemoteSignAfterGetAT method sign failed");
        }
    }


    /**
     * 编码
     *
     * @param ori
     */
    private static String urlEncode(String ori) {
        try {
            // Every Java platform must support UTF-8, so this call is not expected to reach the
            // catch.
            return URLEncoder.encode(ori, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.debug(LOG_TAG, "in the encode method the exception is " + e.getMessage());
            return "Issue while encoding" + e.getMessage();
        }
    }

    /**
     * 构建协议数据
     *
     * @param signRecords
     */
    @Nullable
    private String buildSignRequest(List<SignRecord> signRecords) {
        // Returns null for an empty list; both remote paths check for a non-empty list before
        // getting here.
        if (isEmptyList(signRecords)) {
            Logger2.debug(LOG_TAG, "in the buildSignRequest the signRecords is empty");
            return null;
        }

        JSONObject object;
        JSONArray array = new JSONArray();

        List<TmsRequest> parentSignList = new ArrayList<>(0);
        // Each record is first copied into a TmsRequest with fillFrom; its getters then fill the
        // JSON fields.
        for (SignRecord signRecord : signRecords) {
            TmsRequest tmsRequest = new TmsRequest();
            tmsRequest.fillFrom(signRecord);
            parentSignList.add(tmsRequest);
        }
        for (TmsRequest request : parentSignList) {
            object = new JSONObject();
            try {
                // The mapping is requestType to agrType, token to country, account to language,
                // enabled to isAgree and limit to branchId; for example, one record becomes
                // {"signInfo":[{"agrType":..., ...}]}.
                object.put("agrType", request.getRequestType());
                object.put("country", request.getToken());
                object.put("language", request.getAccount());
                object.put("isAgree", request.isEnabled());
                object.put("branchId", request.getLimit());
            } catch (JSONException e) {
                // A failed put is only logged; the partly filled object is still appended to the
                // array.
                Logger2.info(LOG_TAG, "buildSignRequest error : " + e);
            }
            array.put(object);
        }

        // The variable is reused for the outer wrapper that holds the array under "signInfo".
        object = new JSONObject();
        try {
            object.put("signInfo", array);
        } catch (JSONException e) {
            Logger2.info(LOG_TAG, "buildSignRequest error : " + e);
        }
        return object.toString();
    }

    /**
     * 校验List
     *
     * @param list List
     */
    private boolean isEmptyList(List<?> list) {
        // Both null and an empty list count as empty, and either case is logged.
        boolean empty = (list == null || list.isEmpty());
        if (empty) {
            Logger2.debug(LOG_TAG, "signRecords null or signRecords empty.");
        }
        return empty;
    }

    /**
     * 校验字符串
     *
     * @param str
     */
    public static boolean isNonEmpty(String str) {
        // For example, null and "" give false, while a whitespace-only " " gives true.
        return str != null && !"".equals(str);
    }

    private AgreeService() {
        // Singleton
    }

    /**
     * Singleton
     */
    public static class InstanceHolder {
        /**
         * Created during InstanceHolder's class initialisation, which the JVM runs once for all
         * threads.
         */
        private static AgreeService INSTANCE = new AgreeService();

        public static AgreeService getInstance() {
            return INSTANCE;
        }
    }

}
