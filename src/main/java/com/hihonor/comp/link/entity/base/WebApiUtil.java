/*
 * Sends asynchronous GET and POST requests through Entity.getIentity() and turns the raw response
 * text into a typed list for the caller's OnWebReqCallback. The public Obj, Array and Str methods
 * only pick a ResultType and pass it to getAsync or postAsync. Those methods build an
 * EntityBaseBuilder and register a response callback. A CommonEntityModel response goes to
 * handleOnResponseResult, which reads the error code, parses the text for the chosen mode and then
 * calls either onFail or onSuccessList; any other model is reported through handleOnErrorResponse
 * with code -1. The class keeps no mutable state, only constants.
 */
package com.hihonor.comp.link.entity.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.entity.Entity;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * WebApiUtil class
 *
 */
public final class WebApiUtil {
    /**
     * Starting capacity of the result list; the object and string modes add at most one element.
     */
    private static final int INIT_SIZE = 2;

    private static final String TAG = "WebApiUtil";

    private WebApiUtil() {
    }

    /**
     * Copies the non-null elements of ret into typeList and does nothing when ret is null or
     * empty; for example, [a, null, b] adds a and b.
     */
    private static <Type> void checkAddToResultList(List<Type> ret, List<Type> typeList) {
        if (ret == null || ret.isEmpty()) {
            return;
        }
        for (Type type : ret) {
            if (type != null) {
                typeList.add(type);
            }
        }
    }

    /**
     * getArrayAsync
     *
     * @param url      url
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void getArrayAsync(String url, OnWebReqCallback<Type> callback) {
        getAsync(url, ResultType.ARRAY, callback);
    }

    /**
     * getAsync
     *
     * @param url        url
     * @param type       type
     * @param callback   callback
     * @param <Type>     <Type>
     */
    private static <Type> void getAsync(String url, final ResultType type,
        final OnWebReqCallback<Type> callback) {
        // With no callback there is nobody to hand a result to, so no request is sent at all.
        if (callback == null) {
            return;
        }

        EntityBaseBuilder entityBaseBuilder = new EntityBaseBuilder(url);
        // The anonymous callback captures type and callback, so parsing happens only once the
        // response is delivered.
        Entity.getIentity().hiLinkGet(entityBaseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel model) {
                // Only a CommonEntityModel carries the raw response string; any other model,
                // including null (instanceof is false for null), takes the error path.
                if (model instanceof EntityBaseBuilder.CommonEntityModel) {
                    handleOnResponseResult((EntityBaseBuilder.CommonEntityModel) model, type, callback);
                } else {
                    handleOnErrorResponse(model, callback);
                }
            }
        });
    }

    /**
     * getObjAsync
     *
     * @param url      url
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void getObjAsync(String url, OnWebReqCallback<Type> callback) {
        getAsync(url, ResultType.OBJ, callback);
    }

    /**
     * getStrAsync
     *
     * @param url      url
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void getStrAsync(String url, OnWebReqCallback<Type> callback) {
        getAsync(url, ResultType.STR, callback);
    }

    /**
     * handleOnErrorResponse
     *
     * @param response response
     * @param callback callback
     * @param <Type> Type
     */
    private static <Type> void handleOnErrorResponse(BaseEntityModel response,
        @NonNull OnWebReqCallback<Type> callback) {
        // String.valueOf keeps the model's text, or "null" for a null model, as origData; the
        // fixed code -1 marks that no server error code was read.
        String errInfo = "response not instanceof CommonEntityModel";
        String errorString = String.valueOf(response);
        ReqResult reqResult = new ReqResult();
        reqResult.setErrorInfo(errInfo);
        reqResult.setOrigData(errorString);
        callback.onFail(errInfo, -1, reqResult);
    }

    /**
     * handleOnResponseResult
     *
     * @param commonEntityModel commonEntityModel
     * @param type type
     * @param callback callback
     * @param <Type> Type
     */
    private static <Type> void handleOnResponseResult(@NonNull EntityBaseBuilder.CommonEntityModel commonEntityModel,
        final ResultType type, @NonNull final OnWebReqCallback<Type> callback) {
        String msg = commonEntityModel.getResponseString();
        // A non-zero code read from the body later forces onFail, even when parsing succeeds.
        int errCode = JsonParser.getErrorCode(msg, "");
        final ReqResult reqResult = new ReqResult(errCode, msg);

        List<Type> typeList = new ArrayList<Type>(INIT_SIZE);

        // A null or empty body leaves typeList empty, so the final check reports failure.
        if (TextUtils.isEmpty(msg)) {
            reqResult.setErrorInfo("response is null");
        } else if (type == ResultType.OBJ) {
            // The body is parsed against the callback's TypeReference; a null result counts as a
            // parse failure.
            Type ret = FastJsonUtils.parseObject(msg, callback.getTypeReference());
            if (ret != null) {
                typeList.add(ret);
            } else {
                reqResult.setErrorInfo("parseObject fail, errCode =" + errCode);
            }
        } else if (type == ResultType.ARRAY) {
            List<Type> ret = FastJsonUtils.parseArray(msg, callback.getTypeReference());
            // An empty array is treated as a failure, the same as a null one.
            if (ret == null || ret.isEmpty()) {
                reqResult.setErrorInfo("parseArray fail, errCode =" + errCode);
            } else {
                checkAddToResultList(ret, typeList);
            }
        } else if (type == ResultType.STR) {
            try {
                // In string mode the raw body itself becomes the single list element.
                typeList.add((Type) msg);
            } catch (ClassCastException e) {
                LogUtil.error(TAG, "add ResultType.STR fail, errCode =", errCode);
                reqResult.setErrorInfo("add ResultType.STR fail, errCode =" + errCode);
            }
        } else {
            // Reached only when type matches none of the three modes.
            reqResult.setErrorInfo("resultType is null");
        }

        // The call fails when nothing was collected or when the server code is non-zero; for
        // example, an object that parses but comes with errCode 5 still goes to onFail with code
        // 5.
        if (typeList.isEmpty() || errCode != 0) {
            callback.onFail(reqResult.getErrorInfo(), errCode, reqResult);
        } else {
            callback.onSuccessList(typeList, reqResult);
        }
    }

    /**
     * postArrayAsync
     *
     * @param url      url
     * @param params   params
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void postArrayAsync(String url, PostParams params,
        OnWebReqCallback<Type> callback) {
        postAsync(url, params, ResultType.ARRAY, callback);
    }

    /**
     * postAsync
     *
     * @param url      url
     * @param params   params
     * @param type     type
     * @param callback callback
     * @param <Type>   <Type>
     */
    private static <Type> void postAsync(String url, PostParams params, final ResultType type,
        final OnWebReqCallback<Type> callback) {
        if (callback == null) {
            return;
        }

        // Same as getAsync except that the builder carries the post params and the request goes
        // through hiLinkPost; responses are dispatched identically.
        EntityBaseBuilder entityBaseBuilder = new EntityBaseBuilder(url, params);
        Entity.getIentity().hiLinkPost(entityBaseBuilder, new EntityResponseCallback() {
            @Override
            public void onResponse(BaseEntityModel model) {
                if (model instanceof EntityBaseBuilder.CommonEntityModel) {
                    handleOnResponseResult((EntityBaseBuilder.CommonEntityModel) model, type, callback);
                } else {
                    handleOnErrorResponse(model, callback);
                }
            }
        });
    }

    /**
     * postObjAsync
     *
     * @param url      url
     * @param params   params
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void postObjAsync(String url, PostParams params,
        OnWebReqCallback<Type> callback) {
        postAsync(url, params, ResultType.OBJ, callback);
    }

    /**
     * postStrAsync
     *
     * @param url      url
     * @param params   params
     * @param callback callback
     * @param <Type>   <Type>
     */
    public static <Type> void postStrAsync(String url, PostParams params,
        OnWebReqCallback<Type> callback) {
        postAsync(url, params, ResultType.STR, callback);
    }
}
