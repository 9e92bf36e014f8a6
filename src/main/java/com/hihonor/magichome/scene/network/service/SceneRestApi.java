/*
 * Builds scene-management HTTP requests and hands them to Retrofit service interfaces, returning
 * the resulting RxJava streams to callers. Most methods follow the same path: reject a null or
 * empty argument, check the shared account info through hasAuthData, serialize the argument into a
 * RequestBody, then call an endpoint on a service obtained from RetrofitServiceManager. The
 * account info is shared state in the singleton, so setAccountInfo must run before any
 * auth-checked call can succeed. Every failure path returns null instead of a stream, so callers
 * must null-check before subscribing.
 */
package com.hihonor.magichome.scene.network.service;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.action.devicemulti.ca.TemplateCAInfoKey;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.bean.AiSceneListBeanReq;
import com.hihonor.magichome.scene.bean.DeleteAiSceneBeanReq;
import com.hihonor.magichome.scene.bean.QuerySceneListBySpecificDeviceRequest;
import com.hihonor.magichome.scene.bean.SceneDetailBeanReq;
import com.hihonor.magichome.scene.bean.SceneListBeanReq;
import com.hihonor.magichome.scene.bean.SetAiSceneBeanReq;
import com.hihonor.magichome.scene.data.ListData;
import com.hihonor.magichome.scene.data.SceneLogByDevIdRequest;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.deviceca.model.DeviceCAInfo;
import com.hihonor.magichome.scene.infrastructure.entity.common.DeleteSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.CreateSceneReq;
import com.hihonor.magichome.scene.infrastructure.entity.create.SceneCreateDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.AiSceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.simple.SceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneDto;
import com.hihonor.magichome.scene.infrastructure.entity.update.UpdateSceneReq;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneRestApi {
    private static final String TAG = "SceneRestApi";

    /**
     * Volatile, so a thread that skips the synchronized block in getInstance still sees a fully
     * constructed instance.
     */
    public static volatile SceneRestApi Instance;

    /**
     * Read by hasAuthData on each auth-checked request; while it is null, or its user id or token
     * is empty, those requests return null.
     */
    public HonorAccountInfo accountInfo = null;

    /**
     * Double-checked locking: the second null test inside the lock keeps two threads that both saw
     * null from creating two instances.
     */
    public static SceneRestApi getInstance() {
        if (Instance == null) {
            synchronized (SceneRestApi.class) {
                if (Instance == null) {
                    Instance = new SceneRestApi();
                }
            }
        }
        return Instance;
    }

    /**
     * Replaces the shared account for all later requests; passing null turns off every
     * auth-checked method.
     */
    public void setAccountInfo(HonorAccountInfo honorAccountInfo) {
        this.accountInfo = honorAccountInfo;
    }

    /**
     * Returns null on a null request, missing auth, or any exception while building the body or
     * getting the service; a stream is returned only when all three steps pass.
     */
    public Flowable<ResponseEntity<List<SceneDto>>> getMySceneList(SceneListBeanReq sceneListBeanReq) {
        if (sceneListBeanReq == null) {
            LogUtil.logDebug(TAG, "getMySceneList null sceneListBeanReq  ");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "getMySceneList null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().listScenes(toJsonBody(sceneListBeanReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Follows the same checks as getMySceneList but posts through the non-V2 service's
     * queryDeviceScenes endpoint.
     */
    public Flowable<ResponseEntity<List<AiSceneDto>>> getAiSceneList(AiSceneListBeanReq aiSceneListBeanReq) {
        if (aiSceneListBeanReq == null) {
            LogUtil.logDebug(TAG, "getMySceneList null sceneListBeanReq  ");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "getMySceneList null auth data");
            return null;
        }

        try {
            return getSceneService().queryDeviceScenes(toJsonBody(aiSceneListBeanReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * The response is a raw ResponseBody, so the caller parses the JSON itself.
     */
    public Flowable<ResponseBody> getSceneListBySpecificDevice(
            QuerySceneListBySpecificDeviceRequest querySceneListBySpecificDeviceRequest) {
        if (querySceneListBySpecificDeviceRequest == null) {
            LogUtil.logDebug(TAG, "getSceneListBySpecificDevice null sceneListBeanReq  ");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "getSceneListBySpecificDevice null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().listSceneSpecificDevice(toJsonBody(querySceneListBySpecificDeviceRequest));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneListBySpecificDevice().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the caller's string unchanged with a plain JSON media type, not the encrypted type,
     * and does no auth check.
     */
    public Flowable<ResponseEntity<ErrorInfo>> batchSet(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            LogUtil.logWarn(TAG, "batchSet jsonString is empty return");
            return null;
        }

        // Both an empty string and null are rejected by TextUtils.isEmpty above, so create always
        // gets text.
        RequestBody body = RequestBody.Companion.create(jsonStr, MediaType.parse("application/json;charset=UTF-8"));
        if (body == null) {
            LogUtil.logWarn(TAG, "batchSet requestBody is null return");
            return null;
        }
        try {
            return getSceneService().batchSetExecutor(body);
        } catch (Exception e) {
            LogUtil.logError(TAG, "batchSet error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Does no auth check and has no try/catch, so an exception while serializing or getting the
     * service reaches the caller.
     */
    public Flowable<ResponseEntity<ErrorInfo>> setAiScene(SetAiSceneBeanReq setAiSceneBeanReq) {
        if (setAiSceneBeanReq == null) {
            LogUtil.logDebug(TAG, "null json object");
            return null;
        }
        return getSceneService()
                .setDeviceSceneSwitch(toJsonBody(setAiSceneBeanReq));
    }

    /**
     * Only null is rejected; an empty id is still placed in the request.
     */
    public Single<ResponseEntity<ErrorInfo>> getSceneErrorInfo(String sceneId) {
        if (sceneId == null) {
            LogUtil.logDebug(TAG, "null scene Id");
            return null;
        }
        return getSceneService().getSceneResult(sceneId);
    }

    /**
     * The whole scene detail is serialized by toJsonBody and posted to the V2 create endpoint.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createScene(SceneDetailDto scene) {
        if (scene == null) {
            LogUtil.logDebug(TAG, "createScene null createSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "createScene null auth data");
            return null;
        }
        try {
            return getSceneServiceV2().createScene(toJsonBody(scene));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * For JSON already built by the caller: the string is sent as-is with the encrypted media
     * type, skipping Gson serialization.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createSceneByJson(String createSceneJson) {
        if (TextUtils.isEmpty(createSceneJson)) {
            LogUtil.logDebug(TAG, "createScene null createSceneReqJson object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "createScene null auth data");
            return null;
        }
        try {
            return getSceneServiceV2().createScene(toEncryptedBody(createSceneJson));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same checks as createScene, but posts to the V2 update endpoint.
     */
    public Flowable<ResponseEntity<UpdateSceneDto>> editScene(SceneDetailDto scene) {
        if (scene == null) {
            LogUtil.logDebug(TAG, "editScene null updateSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "editScene null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().updateScene(toJsonBody(scene));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Counterpart of createSceneByJson for updates; the string is not parsed or checked beyond
     * being non-empty.
     */
    public Flowable<ResponseEntity<UpdateSceneDto>> editSceneByJson(String updateSceneJson) {
        if (TextUtils.isEmpty(updateSceneJson)) {
            LogUtil.logDebug(TAG, "editScene null updateSceneReqJson object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "editScene null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().updateScene(toEncryptedBody(updateSceneJson));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Uses the non-V2 service's createDeviceScene endpoint instead of the V2 create endpoint.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createAiScene(SceneDetailDto scene) {
        if (scene == null) {
            LogUtil.logWarn(TAG, "createAiScene sceneDetailDto is null");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "createAiScene null auth data");
            return null;
        }

        try {
            return getSceneService().createDeviceScene(toJsonBody(scene));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Sends the id as a query parameter through the NoCipher service rather than as a body; with
     * no try/catch here, an exception while getting the service reaches the caller.
     */
    public Single<ResponseEntity> deleteScene(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            LogUtil.logDebug(TAG, "deleteScene null scene Id");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "deleteScene null auth data");
            return null;
        }
        return getSceneServiceNoCipherV2().deleteScene(sceneId);
    }

    /**
     * The request object is serialized as the body of the non-V2 deleteDeviceScene call.
     */
    public Single<ResponseEntity<SceneCreateDto>> deleteAiScene(DeleteAiSceneBeanReq deleteAiSceneBeanReq) {
        if (deleteAiSceneBeanReq == null) {
            LogUtil.logDebug(TAG, "deleteScene null createSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "deleteScene null auth data");
            return null;
        }

        try {
            return getSceneService().deleteDeviceScene(toJsonBody(deleteAiSceneBeanReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same flow as createScene but takes a dedicated request object instead of a scene detail.
     */
    public Flowable<ResponseEntity<SceneCreateDto>> createSceneByReq(CreateSceneReq createSceneReq) {
        if (createSceneReq == null) {
            LogUtil.logDebug(TAG, "createScene null createSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "createScene null auth data");
            return null;
        }
        try {
            return getSceneServiceV2().createScene(toJsonBody(createSceneReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Same flow as editScene but serializes an UpdateSceneReq.
     */
    public Flowable<ResponseEntity<UpdateSceneDto>> editSceneByReq(UpdateSceneReq updateSceneReq) {
        if (updateSceneReq == null) {
            LogUtil.logDebug(TAG, "editScene null updateSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "editScene null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().updateScene(toJsonBody(updateSceneReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Unlike deleteScene, this sends a serialized body to the V2 delete endpoint.
     */
    public Single<ResponseEntity<SceneCreateDto>> deleteSceneByReq(DeleteSceneReq deleteSceneReq) {
        if (deleteSceneReq == null) {
            LogUtil.logDebug(TAG, "deleteScene null createSceneReq object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "deleteScene null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().deleteScene(toJsonBody(deleteSceneReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Wraps the text in a one-key object; for example "lights on" becomes {"content":"lights on"}.
     * No auth check is made.
     */
    public Flowable<ResponseEntity> doTextIdentify(String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtil.logDebug(TAG, ", doTextIdentify(), content can not be null");
            return null;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        final JSONObject json = new JSONObject(params);
        LogUtil.logInfo(TAG, "doTextIdentify(),  send request");
        return getTextIdentifyService().textIdentify(toJsonRequestBody(json));
    }

    /**
     * Returns null for any key whose type is not "type_common", before the auth check runs.
     */
    public Single<ResponseEntity<List<DeviceCAInfo>>> getTemplateCaInfo(TemplateCAInfoKey key) {
        if (!"type_common".equals(key.getType())) {
            return null;
        }
        String devIds = key.getTemplateId();
        // An empty template id is only logged; the request still goes out carrying it.
        if (TextUtils.isEmpty(devIds)) {
            LogUtil.logDebug(TAG, "getTemplateCaInfo null devIds");
        }
        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "getTemplateCaInfo null auth data");
            return null;
        }

        try {
            Map<String, Object> params = new HashMap<>();
            // The single id is wrapped as a one-element list, so the body holds caTemplateIdList
            // with one entry.
            params.put("caTemplateIdList", Collections.singletonList(devIds));
            return getSceneServiceV2().getCaTemplateDetail(toJsonBody(params));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getTemplateCaInfo has exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * All three ids must be non-null; JSONObject.put throws the checked JSONException, which is
     * caught and turned into null.
     */
    public Single<ResponseEntity<ErrorInfo>> stopExecuteScene(String homeId, String sceneId, String sceneLogId) {
        if (homeId == null || sceneId == null || sceneLogId == null) {
            LogUtil.logDebug(TAG, "stopExecuteScene params is null");
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("homeId", homeId);
            json.put("sceneId", sceneId);
            json.put("sceneLogId", sceneLogId);
            return getSceneService().stopExecute(toJsonRequestBody(json));
        } catch (JSONException e) {
            LogUtil.logError(TAG, "stopExecuteScene error:", e.getMessage());
            return null;
        }
    }

    /**
     * srcType is passed straight through to the service without range checks.
     */
    public Single<ResponseEntity<ErrorInfo>> executeScene(String sceneId, int srcType) {
        if (sceneId == null) {
            LogUtil.logDebug(TAG, "null scene Id");
            return null;
        }
        try {
            return getSceneService().executeScene(sceneId, srcType);
        } catch (Exception e) {
            LogUtil.logError(TAG, "stopExecuteScene error:", e.getMessage());
            return null;
        }
    }

    /**
     * Same null, auth and exception handling as the other V2 calls, but returns a Single.
     */
    public Single<ResponseEntity<ListData>> querySceneLogByDevId(SceneLogByDevIdRequest sceneLogByDevIdRequest) {
        if (sceneLogByDevIdRequest == null) {
            LogUtil.logInfo(TAG, "querySceneLogByDevIdV2 null json object");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "querySceneLogByDevIdV2 null auth data");
            return null;
        }

        try {
            return getSceneServiceV2().listSceneLogByDevId(toJsonBody(sceneLogByDevIdRequest));
        } catch (Exception e) {
            LogUtil.logError(TAG, "querySceneLogByDevIdV2().querySceneLogByDevIdV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    public Flowable<ResponseEntity<JsonObject>> getSceneDetail(SceneDetailBeanReq sceneDetailBeanReq) {
        if (sceneDetailBeanReq == null) {
            LogUtil.logDebug(TAG, "getSceneDetail null sceneDetailBeanReq");
            return null;
        }

        if (!hasAuthData()) {
            LogUtil.logWarn(TAG, "getSceneDetail null auth data");
            return null;
        }
        try {
            // Sets the flag on the caller's own object before serializing, so the caller's request
            // stays changed after this returns.
            sceneDetailBeanReq.setReConvert(true);
            return getSceneServiceV2().getSceneDetail(toJsonBody(sceneDetailBeanReq));
        } catch (Exception e) {
            LogUtil.logError(TAG, "getSceneCloudServiceV2().getSceneDetailByV2 has Exception:" + e.getMessage());
        }
        return null;
    }

    /**
     * Posts a caller-built JSONObject with the plain JSON media type, with no auth check.
     */
    public Flowable<ResponseEntity<ErrorInfo>> postSceneJson(JSONObject json) {
        if (json == null) {
            LogUtil.logDebug(TAG, "null json object");
            return null;
        }
        return getSceneService().setScene(toJsonRequestBody(json));
    }

    /**
     * Serializes with GsonUtil.toJson5 and tags the body with the encrypted media type, the same
     * type toEncryptedBody uses.
     */
    public final RequestBody toJsonBody(Object object) {
        String json = GsonUtil.toJson5(object);
        return RequestBody.create(json, MediaType.parse("application/encrypted;charset=UTF-8"));
    }

    /**
     * 请求体内容添加加密标记
     *
     * @param subJson json字符串
     * @return 请求体内容添加加密标记后的RequestBody
     */
    public final RequestBody toEncryptedBody(String subJson) {
        // The only difference from toJsonBody is that the string arrives already serialized.
        return RequestBody.create(subJson, MediaType.parse("application/encrypted;charset=UTF-8"));
    }

    /**
     * Uses JSONObject.toString and the plain JSON media type, unlike the encrypted type of
     * toJsonBody.
     */
    public final RequestBody toJsonRequestBody(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json.toString());
    }

    /**
     * True only when the account is set and both user id and access token are non-empty; callers
     * log a second warning of their own when this fails.
     */
    public final boolean hasAuthData() {
        if (accountInfo != null
                && !StringUtil.isNullOrEmpty(accountInfo.getUserId())
                && !StringUtil.isNullOrEmpty(accountInfo.getAccessToken())) {
            return true;
        }
        LogUtil.logWarn(TAG, "auth data not available");

        return false;
    }

    /**
     * Each call asks RetrofitServiceManager for the service, so no service reference is stored in
     * this class.
     */
    public final SceneRestAPIService getSceneService() {
        return RetrofitServiceManager.getInstance().getService(SceneRestAPIService.class);
    }

    public final SceneRestApiServiceV2 getSceneServiceV2() {
        return RetrofitServiceManager.getInstance().getService(SceneRestApiServiceV2.class);
    }

    public final SceneRestApiServiceNoCipherV2 getSceneServiceNoCipherV2() {
        return RetrofitServiceManager.getInstance().getService(SceneRestApiServiceNoCipherV2.class);
    }

    public final TextIdentifyRestAPIService getTextIdentifyService() {
        return RetrofitServiceManager.getInstance().getService(TextIdentifyRestAPIService.class);
    }
}
