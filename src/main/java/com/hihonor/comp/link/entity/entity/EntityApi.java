/*
 * Base for request builders that also serve as their own response callback. makeResponseEntity is
 * final and goes through buildResponse. buildResponse returns a plain BaseEntityModel for null or
 * empty text and otherwise calls the subclass's buildResponseEntity. onResponse then branches on a
 * status code, sending zero to onSucceeded and any other value to onFailed, which by default only
 * logs.
 */
package com.hihonor.comp.link.entity.entity;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.callback.EntityResponseCallback;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Entity网络请求方式的具体实现方法
 */
public abstract class EntityApi<T extends ResponseModel> extends BaseBuilder implements EntityResponseCallback {
    private static final String TAG = EntityApi.class.getSimpleName();
    protected static final int RESPONSE_IS_NULL = Integer.MIN_VALUE;
    public static final int RESTFUL_SUCCESS = 0;

    private BaseEntityModel buildResponse(String response) {
        BaseEntityModel baseEntityModel;
        // TextUtils.isEmpty covers both null and "", so buildResponseEntity never receives empty
        // input.
        if (TextUtils.isEmpty(response)) {
            baseEntityModel = new BaseEntityModel();
        } else {
            baseEntityModel = buildResponseEntity(response);
        }
        return baseEntityModel;
    }

    /**
     * 构建请求结果的Model对象
     *
     */
    public abstract BaseEntityModel buildResponseEntity(String response);

    @Override
    public String makeRequestStream() {
        // The request body is empty unless a subclass overrides this.
        return "";
    }
    @Override
    final public BaseEntityModel makeResponseEntity(String response) {
        return buildResponse(response);
    }

    /**默认的失败方法*/
    public void onFailed(int code) {
        LogUtil.warn(TAG, "failed to request the interface, errorCode is ", code);
    }

    /**请求的结果放回抽象方法
     * @param data 返回的请求数据
     * */
    public abstract void onSucceeded(ResponseModel data);


    @Override
    public void onResponse(BaseEntityModel baseEntityModel) {
        ResponseModel responseModel = new ResponseModel();
        int statusCode = responseModel.errorCode;
        // RESTFUL_SUCCESS (0) is the only success code; every other value goes to onFailed.
        if (statusCode != RESTFUL_SUCCESS) {
            this.onFailed(statusCode);
        } else {
            onSucceeded(responseModel);
        }
    }
}
