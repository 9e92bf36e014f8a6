/*
 * Answers a JS bridge call for the property values configured on an agent. handle checks deviceId
 * and agentCode, points the CompanionDataManager account at that agent, and subscribes to
 * fetchAgentConfigs. onConfigsResult unpacks the AgentConfigs from the response, filters its
 * configs and user configs lists by the optional "code" key, converts the kept entries with the
 * parseData methods of PropertyValueConfig and UserPropertyValueConfig, and sends both arrays
 * back; onError answers a failed fetch. The handler and its two callbacks share one
 * AtomicReference pair for the log message and the ApiHAParam reported on each reporting exit.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.role;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.PropertyValueConfig;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.bean.UserPropertyValueConfig;
import com.hihonor.magichome.entity.ConfigValueDTO;
import com.hihonor.magichome.entity.QueryAgentConfigsDto;
import com.hihonor.magichome.entity.UserConfigValueDTO;
import com.hihonor.magichome.manager.CompanionDataManager;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 获取智能体所拥有的配置参数
 */
public class QueryAgentConfigsHandler extends BridgeHandler {
    private static final String TAG = QueryAgentConfigsHandler.class.getSimpleName();
    /**
     * Fixed at construction and passed into every ApiHAParam this handler reports.
     */
    public final String appId;

    public QueryAgentConfigsHandler(String appId) {
        this.appId = appId;
    }

    @Override
    public void handle(Context context, String jsonParam, CallBackFunction callBackFunction) {
        // AtomicReference wrappers let the asynchronous callbacks replace the message and param
        // that handle created, since lambdas cannot reassign captured locals. The "1" report is
        // made before any validation.
        AtomicReference<ApiHAParam> apiHAParam = new AtomicReference<>(new ApiHAParam("1", "getAgentProperties", appId));
        AtomicReference<String> message = new AtomicReference<>();
        ApiHAManager.reportJsApi(apiHAParam.get());
        // The argument is read as a JSON object; deviceId and agentCode are read here, and a
        // missing key reads as null.
        JSONObject jsonObject = JSON.parseObject(jsonParam);
        String deviceId = jsonObject.getString("deviceId");
        String agentCode = jsonObject.getString("agentCode");
        // Without a deviceId nothing is fetched: a "2" param is reported and the page gets
        // HONORCONNECT_INVALID_ARGUMENT.
        if (TextUtils.isEmpty(deviceId)) {
            message.set("getAgentProperties deviceId is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // A missing agentCode defaults to the account id CompanionDataManager currently holds.
        if (TextUtils.isEmpty(agentCode)) {
            LogUtil.logWarn(TAG, "getAgentProperties has not agentCode");
            agentCode = CompanionDataManager.getInstance().getAccountId();
        }
        // If that default is empty too, the call fails with the same invalid-argument reply.
        if (TextUtils.isEmpty(agentCode)) {
            message.set("getAgentProperties agentCode is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, callBackFunction);
            return;
        }
        // The account switch and clearCache happen before fetchAgentConfigs is called, so the
        // fetch is issued for the agent just set; a request for the agent already stored leaves
        // the manager untouched.
        if (!agentCode.equals(CompanionDataManager.getInstance().getAccountId())) {
            CompanionDataManager.getInstance().setAccountId(agentCode);
            CompanionDataManager.getInstance().clearCache();
        }
        // Read only after validation passes; null or empty means both lists are returned
        // unfiltered.
        String propertyCode = jsonObject.getString("code");
        // handle returns right after subscribing; the reply is sent later from whichever lambda
        // fires.
        CompanionDataManager.getInstance().fetchAgentConfigs(deviceId, agentCode).
                subscribe(responseEntity -> onConfigsResult(message, apiHAParam, callBackFunction, propertyCode, responseEntity),
                        throwable -> onError(message, apiHAParam, callBackFunction, throwable));

    }

    /**
     * Builds the reply for one fetchAgentConfigs result. A null entity gets
     * AI_INVALID_RESULT_ERROR; missing data, missing AgentConfigs or two lists that
     * ListUtil.isEmpty counts as empty get HONORCONNECT_UNKNOWN_ERROR with the server errorCode
     * and errorDesc; an unsuccessful entity gets those two fields without any ApiHAManager report.
     */
    private void onConfigsResult(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, String propertyCode, ResponseEntity responseEntity) throws Throwable {
        if (responseEntity == null) {
            message.set("getAgentProperties response is null");
            LogUtil.logWarn(TAG, message.get());
            apiHAParam.set(new ApiHAParam("2", "getAgentProperties", appId, message.get(), "-101"));
            ApiHAManager.reportJsApi(apiHAParam.get());
            respondWithErrorCode(JsErrorCode.AI_INVALID_RESULT_ERROR, callBackFunction);
            return;
        }
        if (responseEntity.isSuccess()) {
            JSONObject obj = new JSONObject();
            obj.put("status", JsErrorCode.SUCCESS.getErrorCode());
            obj.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
            JSONObject resultData = new JSONObject();
            // Putting the server errorCode and errorDesc into resultData first means the
            // data-missing error replies below carry them as well as the success reply.
            resultData.put("errorCode", responseEntity.getErrorCode());
            resultData.put("errorDesc", responseEntity.getErrorDesc());
            // The cast expects a QueryAgentConfigsDto as the entity data; any other type throws
            // ClassCastException.
            QueryAgentConfigsDto data = (QueryAgentConfigsDto) responseEntity.getData();
            if (data == null) {
                message.set("getAgentProperties data is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            // AgentConfigs holds both value lists; if it is absent there is nothing to filter, so
            // the call ends with the unknown-error reply.
            QueryAgentConfigsDto.AgentConfigs agentConfig = data.getAgentConfigs();
            if (agentConfig == null) {
                message.set("getAgentProperties AgentConfigMeta is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            List<ConfigValueDTO> configValue = agentConfig.getConfigs();
            List<UserConfigValueDTO> userConfigs = agentConfig.getUserConfigs();
            // The call fails only when ListUtil.isEmpty holds for both lists; the separate null
            // checks below are still needed because one list may be null while the other has
            // entries.
            if (ListUtil.isEmpty(configValue) && ListUtil.isEmpty(userConfigs)) {
                message.set("getAgentProperties AgentConfigMeta is null");
                LogUtil.logWarn(TAG, message.get());
                apiHAParam.set(new ApiHAParam("2", "setAgentProperties", appId, message.get(), "-101"));
                ApiHAManager.reportJsApi(apiHAParam.get());
                respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, resultData, callBackFunction);
                return;
            }
            // With a code, only the first non-null config whose key equals it is kept; without one
            // all entries are copied, nulls included. Example: keys [x, y] with code "y" keep just
            // the y entry; with code "z" the list stays empty.
            ArrayList<ConfigValueDTO> filteredResult = new ArrayList<>();
            if (configValue != null) {
                if (!TextUtils.isEmpty(propertyCode)) {
                    for (ConfigValueDTO item : configValue) {
                        if (item != null && TextUtils.equals(item.getKey(), propertyCode)) {
                            filteredResult.add(item);
                            break;
                        }
                    }
                } else {
                    filteredResult.addAll(configValue);
                }
            }
            // The same single-match rule runs on the user configs with the same code,
            // independently, so the two result lists can differ in size.
            ArrayList<UserConfigValueDTO> filtereduserConfigs = new ArrayList<>();
            if (userConfigs != null) {
                if (!TextUtils.isEmpty(propertyCode)) {
                    for (UserConfigValueDTO item : userConfigs) {
                        if (item != null && TextUtils.equals(item.getKey(), propertyCode)) {
                            filtereduserConfigs.add(item);
                            break;
                        }
                    }
                } else {
                    filtereduserConfigs.addAll(userConfigs);
                }
            }
            //统一解析为配置对象
            final List<PropertyValueConfig> result = ListUtil.mapNonNull(filteredResult, PropertyValueConfig::parseData);
            // User configs go through the same ListUtil.mapNonNull conversion with
            // UserPropertyValueConfig.parseData, so the reply holds the parsed config objects
            // rather than the raw DTOs.
            final List<UserPropertyValueConfig> userResult = ListUtil.mapNonNull(filtereduserConfigs, UserPropertyValueConfig::parseData);
            // The "3" report is made once both conversions have run, before serialization.
            apiHAParam.set(new ApiHAParam("3", "setAgentProperties", appId));
            ApiHAManager.reportJsApi(apiHAParam.get());
            message.set("getAgentProperties success");
            LogUtil.logWarn(TAG, message.get());

            // Serializing and re-parsing turns the parsed config lists into JSONArray values for
            // resultData.
            String string = JSON.toJSONString(result);
            String userConfig = JSON.toJSONString(userResult);
            JSONArray array = JSON.parseArray(string);
            JSONArray userArray = JSON.parseArray(userConfig);
            resultData.put("data", array);
            // Converted user configs go under "noDlData" and the other configs under "data".
            resultData.put("noDlData", userArray);
            obj.put("resultData", resultData);
            callBackFunction.call(obj);
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errorCode", responseEntity.getErrorCode());
            jsonObject.put("errorDesc", responseEntity.getErrorDesc());
            respondWithError(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, jsonObject, callBackFunction);
        }
    }

    /**
     * Failed fetch: the throwable's message goes into the warning and into the reported "2" param,
     * built without the "-101" argument the validation paths pass, and the page gets
     * HONORCONNECT_UNKNOWN_ERROR.
     */
    private void onError(AtomicReference<String> message, AtomicReference<ApiHAParam> apiHAParam, CallBackFunction callBackFunction, Throwable throwable) throws Throwable {
        message.set("getAgentProperties, throwable:" + throwable.getMessage());
        LogUtil.logWarn(TAG, message.get());
        apiHAParam.set(new ApiHAParam("2", "getAgentOptionalPropertyValues", appId, message.get()));
        ApiHAManager.reportJsApi(apiHAParam.get());
        respondWithErrorCode(JsErrorCode.HONORCONNECT_UNKNOWN_ERROR, callBackFunction);
    }

}
