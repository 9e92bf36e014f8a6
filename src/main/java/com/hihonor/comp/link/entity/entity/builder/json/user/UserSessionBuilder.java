/*
 * Calls the heartbeat endpoint with no request body and returns a BasePostEntityModel that holds
 * only the reply's errorCode.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.Map;

/**
 * 延续会话builder
 *
 */
public class UserSessionBuilder extends BaseBuilder {
    private static final long serialVersionUID = -743541515617461597L;

    /**
     * 构造方法
     */
    public UserSessionBuilder() {
        uri = "/api/system/heartbeat";
    }

    /**
     * 解析Request Model
     *
     * @return 请求json串
     */
    @Override
    public String makeRequestStream() {
        // The heartbeat request carries no body.
        return "";
    }

    /**
     * 将response的字符串转换成Model
     *
     * @param response json字符串
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        BaseEntityModel baseEntityModel = new BasePostEntityModel();
        // An empty response returns the model with its default errorCode rather than null.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(response);
            baseEntityModel.errorCode = NumberParser.parseObjectNum(resultMap.get("errorCode"));
        }
        return baseEntityModel;
    }
}
