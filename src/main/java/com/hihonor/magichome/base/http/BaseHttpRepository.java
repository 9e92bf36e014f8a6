/*
 * Builds JSON request bodies for the home and device cloud endpoints and passes them to the
 * Retrofit interface BaseHttpService. The resulting RxJava Flowable or Single is returned
 * unchanged, so the caller decides when to subscribe. Each method logs, assembles a body, wraps it
 * as an application/json RequestBody and makes exactly one service call. A body is built in one of
 * three ways: by hand with org.json, from a Map wrapped in a JSONObject, or by fastjson
 * serialization of a bean. Several builders return null instead of a stream on empty input or a
 * JSON error, so callers must null-check before subscribing.
 */
package com.hihonor.magichome.base.http;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.base.bean.AgreementListInfo;
import com.hihonor.magichome.base.bean.BaseAmsResponseEntity;
import com.hihonor.magichome.base.bean.ConfirmDeviceStatusData;
import com.hihonor.magichome.base.bean.ConfirmHomeStatusData;
import com.hihonor.magichome.base.bean.MsgCenterBody;
import com.hihonor.magichome.base.bean.MsgMarkBody;
import com.hihonor.magichome.base.bean.MsgSummaryBody;
import com.hihonor.magichome.base.bean.NoApplyDate;
import com.hihonor.magichome.base.bean.ProdInfo;
import com.hihonor.magichome.DevicePrivacy.bean.SignInfo;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpRepository {
    private static final String TAG = BaseHttpRepository.class.getSimpleName();

    //中心服务请求
    public BaseHttpService service;

    /**
     * Holds the instance handed out by getInstance; it is null until the first call.
     */
    public static BaseHttpRepository instance;

    /**
     * The service is read from BaseManager once, here, and kept for the repository's lifetime.
     * BaseManager must therefore already hold a configured service when the first instance is
     * created.
     */
    public BaseHttpRepository() {
        service = BaseManager.getInstance().getHttpService();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BaseHttpRepository getInstance() {
        if (instance == null) {
            instance = new BaseHttpRepository();
        }
        return instance;
    }

    /**
     * Sends {"agrInfo":[{"agrType":agrNo,"country":"cn","branchId":0},...],"devId":devId}. For
     * example, two infos with agrNo values A and B produce a two-element agrInfo array. Country
     * and branch are fixed for every entry.
     */
    public Flowable<BaseAmsResponseEntity> queryIotDeviceSign(List<AgreementListInfo> infoList, String devId) {
        LogUtil.logInfo(TAG, "queryIotDeviceSign send request");
        // A null or empty list yields null rather than a Flowable, so no request is made.
        if (infoList == null || infoList.isEmpty()) {
            LogUtil.logWarn(TAG, "queryIotDeviceSign infoList is empty");
            return null;
        }

        JSONArray array = new JSONArray();
        JSONObject bodyObject = null;
        try {
            for (AgreementListInfo info : infoList) {
                // Null entries are skipped without a log. A list holding only nulls passes the
                // emptiness check above and still sends an empty agrInfo array.
                if (info == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("agrType", info.getAgrNo());
                object.put("country", "cn");
                object.put("branchId", 0);
                array.put(object);
            }
            bodyObject = new JSONObject();
            bodyObject.put("agrInfo", array);
            // With org.json, putting a null value removes the key, so a null devId leaves devId
            // out of the body entirely.
            bodyObject.put("devId", devId);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "queryIotDeviceSign catch JSONException");
            // Any JSON building failure also returns null instead of a stream.
            return null;
        }
        LogUtil.logDebug(TAG, bodyObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyObject.toString());
        return service.queryIotDeviceSign(body);
    }

    /**
     * Note the key mapping: ownerId is sent as operatorRole and userId as shareUserId. No argument
     * is checked, so a null one simply drops its key.
     */
    public Single<ResponseEntity> cancelDeviceShare(String ownerId, String devId, String userId) {
        LogUtil.logInfo(TAG, "cancelDeviceShare send request");
        JSONObject bodyObject = null;
        try {
            bodyObject = new JSONObject();
            bodyObject.put("operatorRole", ownerId);
            bodyObject.put("devId", devId);
            bodyObject.put("shareUserId", userId);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "cancelDeviceShare catch JSONException");
            return null;
        }
        LogUtil.logDebug(TAG, bodyObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyObject.toString());
        return service.cancelDeviceShare(body);
    }

    /**
     * The result comes from the createShareCode endpoint. The body carries only devId and ext,
     * built from a Map.
     */
    public Single<ResponseEntity> getQRCode(String devId, String ext) {
        LogUtil.logInfo(TAG, "getQRCode send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("devId", devId);
        requestBodyMap.put("ext", ext);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.createShareCode(requestBody);
    }

    /**
     * Sends {"shareCode":...} to the device-share confirm-status endpoint, and the response data
     * is typed as ConfirmDeviceStatusData.
     */
    public Single<ResponseEntity<ConfirmDeviceStatusData>> confirmDeviceStatus(String shareCode) {
        LogUtil.logInfo(TAG, "processAuditList send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("shareCode", shareCode);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.confirmDeviceStatus(requestBody);
    }

    /**
     * Same body as confirmDeviceStatus, but it goes to the home-share confirm-status endpoint and
     * yields ConfirmHomeStatusData.
     */
    public Single<ResponseEntity<ConfirmHomeStatusData>> confirmHomeStatus(String shareCode) {
        LogUtil.logInfo(TAG, "processAuditList send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("shareCode", shareCode);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.confirmHomeStatus(requestBody);
    }

    /**
     * This body uses the key deviceId, while the other builders here use devId.
     */
    public Single<ResponseEntity<NoApplyDate>> queryAuditList(String deviceId) {
        LogUtil.logInfo(TAG, "processAuditList send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("deviceId", deviceId);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.queryAuditList(requestBody);
    }

    /**
     * userCode is sent under the key shareUserId, and operation is passed through as given.
     */
    public Single<ResponseEntity> processShareApply(String shareCode, String userCode, String operation) {
        LogUtil.logInfo(TAG, "processShareApply send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("shareCode", shareCode);
        requestBodyMap.put("shareUserId", userCode);
        requestBodyMap.put("operation", operation);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.processShareApply(requestBody);
    }

    /**
     * Parameters map by position: the first (userCode) becomes homeId, the second (shareCode)
     * becomes devId and the third becomes newOwner. Callers must pass the home id first and the
     * device id second.
     */
    public Single<ResponseEntity> transferOwner(String userCode, String shareCode, String userId) {
        LogUtil.logInfo(TAG, "transFerOwner send request");
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("homeId", userCode);
        requestBodyMap.put("devId", shareCode);
        requestBodyMap.put("newOwner", userId);
        JSONObject object = new JSONObject(requestBodyMap);
        LogUtil.logDebug(TAG, object.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
        return service.transferOwner(requestBody);
    }

    /**
     * No body is built; prodId goes out as the prdId query parameter of a GET request.
     */
    public Flowable<ResponseEntity<ProdInfo>> queryPrdInfo(String prodId) {
        LogUtil.logInfo(TAG, "queryPrdInfo send request");
        return service.queryProductInfo(prodId);
    }

    /**
     * Unlike queryIotDeviceSign, nothing is checked here. A null list or a null element throws
     * NullPointerException while building, and an empty list sends an empty signInfos array. Each
     * entry is sent with isAgree fixed to true.
     */
    public Single<BaseAmsResponseEntity> saveIotDeviceSign(String deviceId, List<AgreementListInfo> infoList) {
        LogUtil.logInfo(TAG, "saveIotDeviceSign send request");
        JSONArray array = new JSONArray();
        JSONObject bodyObject = null;
        try {
            for (AgreementListInfo info : infoList) {
                JSONObject object = new JSONObject();
                object.put("agrType", info.getAgrNo());
                object.put("country", "cn");
                object.put("branchId", 0);
                object.put("isAgree", true);
                array.put(object);
            }
            bodyObject = new JSONObject();
            bodyObject.put("signInfos", array);
            bodyObject.put("devId", deviceId);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "saveIotDeviceSign catch JSONException");
            return null;
        }
        LogUtil.logDebug(TAG, bodyObject.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyObject.toString());
        return service.saveIotDeviceSign(body);
    }

    /**
     * The three message-center calls serialize their bean with fastjson via toJsonBody, so the
     * body's keys follow the bean's properties rather than hand-written keys.
     */
    public Single<ResponseEntity> getMsgSummaryList(MsgSummaryBody msgSummaryBody) {
        LogUtil.logInfo(TAG, "getMsgSummaryList send request");
        return service.getCommonUserMsgSummary(toJsonBody(msgSummaryBody));
    }

    public Single<ResponseEntity> markMessage(MsgMarkBody msgMarkBody) {
        LogUtil.logInfo(TAG, "markMessage send request");
        return service.markMessage(toJsonBody(msgMarkBody));
    }

    public Single<ResponseEntity> getMsgCenterList(MsgCenterBody msgCenterBody) {
        LogUtil.logInfo(TAG, "getMsgCenterList send request");
        return service.getMsgCenterList(toJsonBody(msgCenterBody));
    }

    /**
     * Builds {"queryInfoList":[{agrType, country "cn", branchId 0, language, version},...]} with
     * no device id. version comes from each SignInfo's newest version, and a null language drops
     * that key from every entry.
     */
    public Flowable<BaseAmsResponseEntity> queryChangeSign(List<SignInfo> infoList, String language) {
        if (infoList == null || infoList.isEmpty()) {
            LogUtil.logError(TAG, "queryChangeSign infoList is empty");
            return null;
        }
        JSONArray array = new JSONArray();
        JSONObject bodyObject = null;
        try {
            for (SignInfo info : infoList) {
                if (info == null) {
                    LogUtil.logDebug(TAG, "queryChangeSign info is null");
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("agrType", info.getAgrType());
                object.put("country", "cn");
                object.put("branchId", 0);
                object.put("language", language);
                object.put("version", info.getNewestVersion());
                array.put(object);
            }
            bodyObject = new JSONObject();
            bodyObject.put("queryInfoList", array);
        } catch (JSONException e) {
            LogUtil.logError(TAG, "queryChangeSign catch JSONException");
            return null;
        }
        // The request is only logged once the body has been built successfully.
        LogUtil.logInfo(TAG, "queryChangeSign send request");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyObject.toString());
        return service.querySignChangeInfo(body);
    }

    /**
     * Wraps an already built JSONObject as an application/json body, using its toString form.
     */
    public final RequestBody toBody(JSONObject object) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), object.toString());
    }

    /**
     * Serialization goes through fastjson's JSON.toJSONString, unlike the org.json path used by
     * the hand-built bodies above.
     */
    public final RequestBody toJsonBody(Object content) {
        String jsonString = JSON.toJSONString(content);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
    }
}
