/*
 * Runs the parent side of binding. Each public method checks its input and gets the logged-in
 * account from AccountLoginClient. It then builds a request PDU, posts it as JSON to a path under
 * UrlConfig's base URL, and turns the reply into a result code or response PDU. requestMembers and
 * requestStudentUserId also query the IM service through ImManagerHelper, blocking on a RoundTalk
 * for up to 13 seconds while a login callback may finish. registerToken keeps an encrypted copy of
 * the last successful registration body in shared preferences, so it can skip unchanged
 * registrations.
 */
package com.hihonor.parentcontrol.parentaar.logic.agent;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.ImInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.PublicInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StudentInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BindStudentPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.BindStudentResponsePdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetBindStudentInfoPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.GetStdudentUsrIdPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.RegisterRequestPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ReplyUnbindPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ReposeUserIdInfoPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ResposeBindStudentInfoPdu;
import com.hihonor.parentcontrol.parentaar.interfaces.ValueCallback2;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.RadarReporter;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.gson.GsonUtil2;
import com.hihonor.parentcontrol.parentaar.tools.net.HttpsUtils;
import com.hihonor.parentcontrol.parentaar.utils.ImManagerHelper;
import com.hihonor.parentcontrol.parentaar.utils.MessageCrypto;
import com.hihonor.parentcontrol.parentaar.utils.RoundTalk;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.parentcontrol.parentaar.utils.UrlConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bind request agent
 */
public class BindRequestAgent {
    private static final String TAG = "BindRequestAgent";

    /**
     * Shared-preferences key for the encrypted JSON body of the last successful token
     * registration.
     */
    private static final String KEY_REGIST_INFO_PARENTCONTROL = "key_regist_info_parentcontrol";

    /**
     * Each endpoint name below is appended to UrlConfig.getBaseUrl() to form the POST URL.
     */
    private static final String REGIST_DEVICE_TOKEN = "registDeviceToken.do";

    private static final String GET_BIND_STUDNET_INFO = "getBindStudentInfo.do";

    private static final String CHK_QR_CODE = "chkQrCode.do";

    private static final String BIND_PARENT_STUDENT_RELATION = "bindParentStudentRelation.do";

    private static final String REFRESH_BIND_RELATION = "refreshBindRelation.do";

    private static final String REPLY_UNBIND_REQUEST = "replyUnbindRequest.do";

    private static final String UNBIND_PARENT_SUTDENT_RELATION = "unbindParentStudentRelation.do";

    private static final String LOGIN_FAILED = "login is failed";

    private static final String NETWORK_ERROR = "Network is failed";

    /**
     * Sent as the relation flag when querying bound members.
     */
    private static final String FAMILY = "2";

    private static final int RESULT_SUCCESS = 0;

    /**
     * Sent as the child record status key on token registration.
     */
    private static final int POSITION_RECORD = 1;

    private static final int ERROR_PARA_INVALID = 2;

    private static final int RESULT_ERROR_NO_RESULT = 3;

    private static final int RESULT_NETWORK_EXCEPTION = 3;

    private static final int RESULT_ERROR_INVALID_STUDENTID = 5;

    private static final int ERROR_NOT_LOGIN = 6;

    /**
     * Result code given to the IM-side result when waiting for it throws.
     */
    private static final int FAIL = 10005;

    /**
     * Returned for invites whose expire time has passed or whose user is already bound with no
     * group.
     */
    private static final int ERROR_QR_CODE_EXPIRED = 60002;

    /**
     * Returned when an IM invite cannot be resolved to a user with a nickname.
     */
    private static final int CODE_INVALID_USRE_ID = 60003;

    /**
     * Server code that requestMembers does not report as an error; it is turned into success once
     * IM members are added.
     */
    private static final int CODE_IM_NOT_FOUND_USER_INFO = 200005;

    /**
     * Event id used to report failed member queries.
     */
    private static final int APP_ICS_REQUEST_ERROR = 800001415;

    private void saveRegisterInfo(String registerInfo) {
        // Encrypted before storage; loadRegisterInfo reverses this to compare with the next
        // registration.
        String encodeData = MessageCrypto.encrypt(registerInfo);
        SharedPreferencesUtils.setStringValue(AppContextHolder.getContext(), KEY_REGIST_INFO_PARENTCONTROL, encodeData);
    }

    /**
     * Register Device Token
     *
     * @param deviceToken device token
     * @return register result.0: success
     */
    public int registerToken(String deviceToken, String traceId) {
        if (deviceToken == null) {
            return ERROR_PARA_INVALID;
        }

        AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            return ERROR_NOT_LOGIN;
        }

        RegisterRequestPdu pdu = new RegisterRequestPdu();
        pdu.initData(account);
        pdu.setTraceId(traceId);
        pdu.setDeviceToken(deviceToken);
        pdu.setPushType(AccountLoginClient.getInstance().getPushType());
        pdu.setParentFeatureStatusKey("1");
        pdu.setChildRecordStatusKey(POSITION_RECORD);
        // Compares the new PDU with the last saved one. If the fields checked by mainDataequals
        // match, no request is sent and 0 is returned.
        if (isRegisterInfoUnchanged(pdu)) {
            Logger2.warn(TAG, "registerToken -> nothing changed, donot register.");
            return RESULT_SUCCESS;
        }
        Logger2.debug(TAG, "registerToken -> RegisterRequestPdu:" + pdu.toDataMaskString());
        int error;
        String body = GsonUtil2.toJson(pdu);
        String response =
                HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + REGIST_DEVICE_TOKEN, body, pdu.getHeader());
        // An empty response gives 3; otherwise the code is the resultCode field of the JSON reply.
        error = parseNormalResponse(response);
        if (error != RESULT_SUCCESS) {
            RadarReporter.reportFailure(LOGIN_FAILED, "parent login don't return RSP_SUCCESS");
            Logger2.warn(TAG, "registerToken ->> operation failed. error: " + error);
        } else {
            // The body is saved only on success, so a failed registration is sent again on the
            // next call even with identical data.
            saveRegisterInfo(body);
        }
        return error;
    }

    public ResposeBindStudentInfoPdu requestMembers(String traceId) {
        // Uses an empty family id.
        return requestMembers(traceId, "");
    }

    /**
     * query student info
     *
     * @param traceId trace id
     * @return bind result with student
     */
    @Nullable
    public ResposeBindStudentInfoPdu requestMembers(String traceId, String familyId) {
        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            Logger2.error(TAG, "requestMembers -> account null.");
            return null;
        }
        GetBindStudentInfoPdu pdu = new GetBindStudentInfoPdu();
        pdu.initData(account);
        pdu.setTraceId(traceId);
        pdu.setFamilyId(familyId);
        pdu.setScene("bind");
        pdu.setRelationFlag(FAMILY);

        String body = GsonUtil2.toJson(pdu);
        Logger2.info(TAG, "requestMembers -> input params traceId:" + traceId);
        String response =
                HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + GET_BIND_STUDNET_INFO, body, pdu.getHeader());
        Logger2.info(TAG, "response:");
        ResposeBindStudentInfoPdu wearableBinMembersRespPdu =
                GsonUtil2.gsonToBean(response, ResposeBindStudentInfoPdu.class);
        if (wearableBinMembersRespPdu != null) {
            Logger2.info(TAG, "requestMembers -> response traceId:" + traceId + ",result:"
                    + wearableBinMembersRespPdu.getResultCode());
            // Reports every non-zero code except 200005, e.g. 10005 is reported and 200005 is not.
            if (wearableBinMembersRespPdu.getResultCode() != RESULT_SUCCESS
                    && wearableBinMembersRespPdu.getResultCode() != CODE_IM_NOT_FOUND_USER_INFO) {
                LinkedHashMap<String, String> map = ReporterUtils.newParams();
                map.put("request", GET_BIND_STUDNET_INFO);
                map.put("errorCode", String.valueOf(wearableBinMembersRespPdu.getResultCode()));
                ReporterUtils.reportWithParams(APP_ICS_REQUEST_ERROR, map);
            }
        }

        List<StudentInfo> allStudentInfo;
        List<StudentInfo> groupList = new ArrayList<>();
        List<StudentInfo> recordList = new ArrayList<>();
        // Students with an IM group id are fetched through ImManagerHelper, and the server
        // response keeps only the rest. If the server call did not succeed, groupList stays empty.
        if (wearableBinMembersRespPdu != null && wearableBinMembersRespPdu.getResultCode() == RESULT_SUCCESS) {
            allStudentInfo = wearableBinMembersRespPdu.getStudentInfoList();
            if (allStudentInfo != null && !allStudentInfo.isEmpty()) {
                for (StudentInfo info : allStudentInfo) {
                    if (info.getExtendInfo() != null && !TextUtils.isEmpty(info.getExtendInfo().getImGroupId())) {
                        groupList.add(info);
                    } else {
                        recordList.add(info);
                    }
                }
            }
            // The server list keeps only students without a group id; the group students come back
            // through the IM query and are appended below. E.g. server returns A (no group id) and
            // B (group id): the list becomes [A], then B's IM record is added if the IM query
            // succeeds.
            wearableBinMembersRespPdu.setStudentInfoList(recordList);
        }

        // Filled directly when the IM login is valid, otherwise from the login callback through
        // notifyMembersResult; getResult below blocks until one of these sets it.
        final RoundTalk<ResposeBindStudentInfoPdu> roundTalk = new RoundTalk<>();
        if (ImManagerHelper.getInstance().isLoginValid()) {
            roundTalk.setResult(ImManagerHelper.getInstance().requestMembers(groupList));
        } else {
            ImManagerHelper.getInstance().login(new ValueCallback2() {
                @Override
                public void onValue(String result) {
                    notifyMembersResult(roundTalk, groupList, result);
                }
            });
        }
        ResposeBindStudentInfoPdu wearableMembers;
        try {
            // Waits at most 13 seconds. If the wait throws, the result is FAIL and carries
            // whatever student list ImManagerHelper already holds.
            wearableMembers = roundTalk.getResult(13, TimeUnit.SECONDS);
        } catch (RuntimeException e) {
            wearableMembers = new ResposeBindStudentInfoPdu();
            wearableMembers.setResultCode(FAIL);
            wearableMembers.setStudentInfoList(ImManagerHelper.getInstance().getStudentInfoList());
            Logger2.info(TAG, "requestMembers RuntimeException");
        }
        // With no IM result, the server reply is returned as it stands, already stripped of group
        // students, and may itself be null.
        if (wearableMembers == null) {
            return wearableBinMembersRespPdu;
        }
        // If the server reply could not be parsed, a new PDU with code 3 carries the IM students.
        if (wearableBinMembersRespPdu == null) {
            wearableBinMembersRespPdu = new ResposeBindStudentInfoPdu();
            wearableBinMembersRespPdu.setResultCode(RESULT_ERROR_NO_RESULT);
        }
        // An IM success with students appends them, and a server 200005 becomes 0. Otherwise a
        // server 0 or 200005 is replaced by the IM failure code, e.g. server 0 with IM 10005
        // returns 10005. Any other server code is kept, and an IM success with an empty list
        // leaves the server code, even 200005.
        if (wearableMembers.getResultCode() == RESULT_SUCCESS && wearableMembers.getStudentInfoList() != null
                && !wearableMembers.getStudentInfoList().isEmpty()) {
            for (StudentInfo info : wearableMembers.getStudentInfoList()) {
                wearableBinMembersRespPdu.addStudentInfo(info);
            }
            //返回 CODE_IM_NOT_FOUND_USER_INFO:200005时 要置成成功
            if (wearableBinMembersRespPdu.getResultCode() == CODE_IM_NOT_FOUND_USER_INFO) {
                wearableBinMembersRespPdu.setResultCode(RESULT_SUCCESS);
            }
        } else if ((wearableBinMembersRespPdu.getResultCode() == RESULT_SUCCESS
                || wearableBinMembersRespPdu.getResultCode() == CODE_IM_NOT_FOUND_USER_INFO)
                && wearableMembers.getResultCode() != RESULT_SUCCESS) {
            wearableBinMembersRespPdu.setResultCode(wearableMembers.getResultCode());
        }

        return wearableBinMembersRespPdu;
    }

    /**
     * query userId info
     *
     * @param encryptedUsrID qr data
     * @param traceId requestId
     * @return userId info
     */
    @Nullable
    public ReposeUserIdInfoPdu requestStudentUserId(String encryptedUsrID, String traceId) {
        if (encryptedUsrID == null) {
            Logger2.warn(TAG, "encryptedUsrID is null");
            return null;
        }

        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            Logger2.warn(TAG, "account is null");
            return null;
        }

        // A QR string containing "?" is an IM invite, handled through ImManagerHelper with no
        // chkQrCode request. Any other string is checked by the server.
        if (encryptedUsrID.contains("?")) {
            ReposeUserIdInfoPdu respPdu = new ReposeUserIdInfoPdu();
            Map<String, String> result = ImManagerHelper.getInstance().getInviteIdAndExpireTime(encryptedUsrID);
            if (result == null || result.isEmpty()) {
                Logger2.error(TAG, "requestStudentUsrID-> result is null");
                respPdu.setResultCode(CODE_INVALID_USRE_ID);
                return respPdu;
            }
            // expireTime is read as milliseconds since the epoch; a missing value or one earlier
            // than now returns 60002.
            String timeStr = result.get("expireTime");
            final String imId = result.get("imId");
            if (timeStr == null || System.currentTimeMillis() > Long.parseLong(timeStr)) {
                respPdu.setResultCode(ERROR_QR_CODE_EXPIRED);
                Logger2.error(TAG, "requestStudentUsrID -> QR code has expired.");
                return respPdu;
            }

            if (TextUtils.isEmpty(imId)) {
                Logger2.error(TAG, "requestStudentUsrID -> subImId is empty");
                respPdu.setResultCode(CODE_INVALID_USRE_ID);
                return respPdu;
            }
            // The response is marked successful and filled in early, but every failure check below
            // overrides the code before returning.
            respPdu.setResultCode(RESULT_SUCCESS);
            respPdu.setQrInfo(encryptedUsrID);
            respPdu.setImId(imId);

            // getStudentInfo runs at once when the IM login is valid, otherwise inside the login
            // callback. If the direct path throws, null is put into roundTalk.
            final RoundTalk<ImInfo> roundTalk = new RoundTalk<>();
            ImInfo imInfo = null;
            try {
                if (ImManagerHelper.getInstance().isLoginValid()) {
                    roundTalk.setResult(ImManagerHelper.getInstance().getStudentInfo(Long.parseLong(imId)));
                } else {
                    ImManagerHelper.getInstance().login(new ValueCallback2() {
                        @Override
                        public void onValue(String result) {
                            roundTalk.setResult(ImManagerHelper.getInstance().getStudentInfo(Long.parseLong(imId)));
                        }
                    });
                }
            } catch (RuntimeException e) {
                Logger2.error(TAG, "requestStudentUsrID getStudentInfo RuntimeException");
                roundTalk.setResult(null);
            }

            try {
                // An exception here leaves imInfo null, which the next check maps to 60003.
                imInfo = roundTalk.getResult(13, TimeUnit.SECONDS);
            } catch (RuntimeException e) {
                Logger2.error(TAG, "requestStudentUsrID getStudentInfo RuntimeException");
            }

            if (imInfo == null || TextUtils.isEmpty(imInfo.getNickName())) {
                Logger2.error(TAG, "requestStudentUsrID -> imInfo nickName is empty");
                respPdu.setResultCode(CODE_INVALID_USRE_ID);
                return respPdu;
            } else {
                if (AccountLoginClient.getInstance().getBindUser(imInfo.getHonorId(), imId) != null
                        && !result.containsKey("groupId")) { //已经扫过码且没有群组信息
                    respPdu.setResultCode(ERROR_QR_CODE_EXPIRED);
                    Logger2.error(TAG, "requestStudentUsrID -> userQrInfo has expired.");
                    return respPdu;
                }
                // Only reached when IM info has a nickname. The nickname is also stored as the
                // family name in ImManagerHelper.
                respPdu.setNickName(imInfo.getNickName());
                respPdu.setUserId(imInfo.getHonorId());
                // The device name is copied only when public info is present; the other fields are
                // set regardless.
                PublicInfo imBasic = imInfo.getPublicInfoDetail();
                if (imBasic != null) {
                    respPdu.setDeviceName(imBasic.getDeviceName());
                }
                respPdu.setImInfo(imInfo);
                ImManagerHelper.getInstance().setFamilyName(imInfo.getNickName());
            }
            return respPdu;
        } else {
            // Any QR string without "?" goes to the server as an encrypted code with scene
            // "qrCode".
            GetStdudentUsrIdPdu pdu = new GetStdudentUsrIdPdu();
            pdu.initData(account);
            pdu.setTraceId(traceId);
            pdu.setScene("qrCode");
            pdu.setEncryptedQrCode(encryptedUsrID);

            String body = GsonUtil2.toJson(pdu);
            String response =
                    HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + CHK_QR_CODE, body, pdu.getHeader());
            ReposeUserIdInfoPdu respPdu = GsonUtil2.gsonToBean(response, ReposeUserIdInfoPdu.class);
            if (respPdu != null) {
                Logger2
                        .info(TAG, "requestStudentUsrID -> response traceId:" + respPdu.getTraceId() + "resultCode:"
                                + respPdu.getResultCode() + ",errorMessage:" + respPdu.getResultDesc());
            }
            // The parsed reply is returned as it is; the null check before logging allows for a
            // reply that did not parse.
            return respPdu;
        }
    }

    /**
     * judge register token whether changed
     *
     * @param info now register token
     * @return true--unchanged
     */
    private boolean isRegisterInfoUnchanged(RegisterRequestPdu info) {
        RegisterRequestPdu oldInfo = loadRegisterInfo();
        // Only the fields that mainDataequals compares matter, so changes to other fields of the
        // PDU do not trigger a new registration.
        return info.mainDataequals(oldInfo);
    }

    private RegisterRequestPdu loadRegisterInfo() {
        // Reverses saveRegisterInfo: read the stored string, decrypt it, then parse it as a
        // RegisterRequestPdu.
        String savedInfo = SharedPreferencesUtils.getStringValue(AppContextHolder.getContext(), KEY_REGIST_INFO_PARENTCONTROL);
        String decodeStr = MessageCrypto.decrypt(savedInfo);
        return GsonUtil2.gsonToBean(decodeStr, RegisterRequestPdu.class);
    }

    /**
     * use the account to bind student
     *
     * @param accountId student id
     * @return pdu that saved result
     */
    public BindStudentResponsePdu requestBindAccount(String accountId, String qrCodeInfo,
                                                     String studentVirtualDevId, String familyId, String traceId) {
        // A null student id returns 5 and an absent account returns 6, in that order, before any
        // request is built.
        if (accountId == null) {
            BindStudentResponsePdu oldBindStudentRespondPdu = new BindStudentResponsePdu();
            oldBindStudentRespondPdu.setResultCode(RESULT_ERROR_INVALID_STUDENTID);
            return oldBindStudentRespondPdu;
        }

        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            BindStudentResponsePdu oldBindStudentRespondPdu = new BindStudentResponsePdu();
            oldBindStudentRespondPdu.setResultCode(ERROR_NOT_LOGIN);
            return oldBindStudentRespondPdu;
        }

        // An empty or plain QR string goes to the server bind request. A string with "?" is an IM
        // invite, which requestStudentUserId resolves through IM, so success is returned with no
        // request.
        if (TextUtils.isEmpty(qrCodeInfo) || !qrCodeInfo.contains("?")) {
            BindStudentPdu pdu = new BindStudentPdu();
            pdu.initData(account);
            pdu.setTraceId(traceId);
            pdu.setScene("bind");
            pdu.setStudentId(accountId);
            pdu.setFamilyId(familyId);
            if (!TextUtils.isEmpty(studentVirtualDevId)) {
                pdu.setStudentVirtualDevId(studentVirtualDevId);
            }
            // With no family id and an app package name equal to this fixed string, the request
            // sets create to true.
            if (TextUtils.isEmpty(familyId) && "com.hihonor.magichome"
                    .equals(CommonUtils2.getAppPackageName(AppContextHolder.getContext()))) {
                pdu.setCreate(true);
            }

            Logger2.info(TAG, "requestBindAccount -> input params traceId:" + traceId);

            String body = GsonUtil2.toJson(pdu);
            String response =
                    HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + BIND_PARENT_STUDENT_RELATION, body,
                            pdu.getHeader());
            // The code is parsed separately from the bean. The failure report uses the raw
            // resultCode, while the caller gets the parsed PDU.
            int error = parseNormalResponse(response);
            BindStudentResponsePdu resultPdu = GsonUtil2.gsonToBean(response, BindStudentResponsePdu.class);

            if (resultPdu != null) {
                Logger2
                        .info(TAG, "requestBindAccount -> response traceId:" + traceId + ",result:"
                                + resultPdu.getResultCode());
            }

            // A failure is reported and logged, but the parsed PDU is still returned, so callers
            // must read its own result code.
            if (error != RESULT_SUCCESS) {
                RadarReporter.reportFailure(NETWORK_ERROR, "request location url disconnected!");
                Logger2.warn(TAG, "requestBindAccount ->> operation failed. error: " + error);
            }

            return resultPdu;
        } else {
            BindStudentResponsePdu resultPdu = new BindStudentResponsePdu();
            resultPdu.setResultCode(RESULT_SUCCESS);
            return resultPdu;
        }
    }

    /**
     * use the familyId to refresh the bind relation with student
     *
     * @param accountId student id
     * @param familyId family id
     * @return error code
     */
    public int requestRefreshBindAccount(String accountId, String familyId, String traceId) {
        // Unlike the other methods, an empty student id is also rejected here, not only null.
        if (TextUtils.isEmpty(accountId)) {
            return RESULT_ERROR_INVALID_STUDENTID;
        }

        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            return ERROR_NOT_LOGIN;
        }

        BindStudentPdu pdu = new BindStudentPdu();
        pdu.initData(account);
        pdu.setTraceId(traceId);
        pdu.setScene("bind");
        pdu.setStudentId(accountId);
        pdu.setFamilyId(familyId);

        String body = GsonUtil2.toJson(pdu);
        String response =
                HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + REFRESH_BIND_RELATION, body, pdu.getHeader());
        int error = parseNormalResponse(response);
        if (error != RESULT_SUCCESS) {
            RadarReporter.reportFailure(NETWORK_ERROR, "request location url disconnected!");
            Logger2.warn(TAG, "requestRefreshBindAccount ->> operation failed. error: " + error);
        }
        return error;
    }

    /**
     * Login callback for requestMembers: a non-empty result counts as a successful login and
     * triggers the IM member query. An empty or null result puts null into roundTalk, so
     * requestMembers returns the server reply alone.
     */
    private static void notifyMembersResult(RoundTalk<ResposeBindStudentInfoPdu> roundTalk,
                                            List<StudentInfo> groupList, String result) {
        if (!TextUtils.isEmpty(result)) {
            roundTalk.setResult(ImManagerHelper.getInstance().requestMembers(groupList));
        } else {
            Logger2.info(TAG, "requestMembers login fail");
            roundTalk.setResult(null);
        }
    }

    /**
     * reply unbind apply result.
     *
     * @param unbindImId student id
     * @param isAgree reply result
     * @return unbind result. 0: success
     */
    public int replyUnbindRequest(String unbindImId, int isAgree, String traceId) {
        if (unbindImId == null) {
            return RESULT_ERROR_INVALID_STUDENTID;
        }

        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            return ERROR_NOT_LOGIN;
        }

        ReplyUnbindPdu pdu = new ReplyUnbindPdu();
        pdu.initData(account);
        pdu.setTraceId(traceId);
        pdu.setScene("bind");
        // isAgree is passed to the server as given, with no range check here.
        pdu.setIsAgree(isAgree);
        pdu.setStudentId(unbindImId);

        String body = GsonUtil2.toJson(pdu);

        String response =
                HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + REPLY_UNBIND_REQUEST, body, pdu.getHeader());
        int error = parseNormalResponse(response);
        if (error != RESULT_SUCCESS) {
            Logger2.warn(TAG, "replyUnbindCmd ->> operation failed. error: " + error);
        }
        return error;
    }

    /**
     * Maps a raw reply to a code: a null or empty reply gives RESULT_NETWORK_EXCEPTION (3),
     * otherwise the JSON resultCode, e.g. {"resultCode":60002} gives 60002. traceId is read only
     * for logging.
     */
    private int parseNormalResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            Logger2.error(TAG, "parseNormalResp response is null");
            return RESULT_NETWORK_EXCEPTION;
        } else {
            int resultCode = 0;
            String traceId = "";
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("traceId")) {
                    traceId = jsonObject.getString("traceId");
                }

                resultCode = jsonObject.getInt("resultCode");
                Logger2.info(TAG, "parseNormalResp -> traceId:" + traceId + "response resultCode:" + resultCode);
            } catch (JSONException e) {
                Logger2.error(TAG, "parseNormalResp -> traceId:" + traceId + " get exception");
            }

            return resultCode;
        }
    }

    /**
     * use the account to Unbind student
     *
     * @param accountId student id
     * @return error code
     */
    public int requestUnbindAccount(String accountId, String traceId) {
        if (accountId == null) {
            return RESULT_ERROR_INVALID_STUDENTID;
        }

        final AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        if (account == null) {
            return ERROR_NOT_LOGIN;
        }

        // Uses the same PDU type as binding, with no family id, sent to the unbind endpoint.
        BindStudentPdu pdu = new BindStudentPdu();
        pdu.initData(account);
        pdu.setTraceId(traceId);
        pdu.setScene("bind");
        pdu.setStudentId(accountId);

        String body = GsonUtil2.toJson(pdu);

        String response =
                HttpsUtils.openPostConnection(UrlConfig.getBaseUrl() + UNBIND_PARENT_SUTDENT_RELATION, body,
                        pdu.getHeader());
        int error = parseNormalResponse(response);
        if (error != RESULT_SUCCESS) {
            Logger2.warn(TAG, "requestUnbindAccount ->> operation failed. error: " + error);
        }
        return error;
    }
}
