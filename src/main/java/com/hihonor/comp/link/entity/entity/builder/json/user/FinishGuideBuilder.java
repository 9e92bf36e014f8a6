/*
 * Sends the password held in a FinishGuideEntityModel to the wanguiderules endpoint and reads back
 * only the error code. The body is a one-key map serialized by JsonParser.toJson with the "update"
 * argument. When CommonUtil reports encryption support, the builder marks the post as encrypt type
 * 1 and replaces the JSON with its encrypted form.
 */
package com.hihonor.comp.link.entity.entity.builder.json.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.FinishGuideEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;
import com.hihonor.comp.link.entity.utils.CommonUtil;
import com.hihonor.comp.link.entity.utils.NumberParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 完成指南builder
 *
 */
public class FinishGuideBuilder extends BaseBuilder {
    private static final long serialVersionUID = -3135308152201721756L;

    /**
     * This is the initial capacity for the single "upassword" key.
     */
    private static final int MAP_SIZE = 2;

    private FinishGuideEntityModel entityModel;

    /**
     * 构造方法
     *
     * @param model FinishGuideEntityModel
     */
    public FinishGuideBuilder(FinishGuideEntityModel model) {
        super(model);
        this.uri = "/api/system/wanguiderules";
        this.entityModel = model;
    }

    /**
     * makeRequestStream
     *
     * @return String
     */
    @Override
    public String makeRequestStream() {
        if (entityModel == null) {
            return "";
        }
        Map<String, Object> map = new HashMap<String, Object>(MAP_SIZE);
        map.put("upassword", entityModel.getPassword());
        // The JSON is serialized first because encryptRestful takes the finished string and the
        // encrypted result replaces it.
        String postRequest = JsonParser.toJson(map, "update").toString();
        boolean isEnc = CommonUtil.getIsSupportEncrypt();
        // The type flag and the encrypted body change in the same branch, so a plain body is never
        // flagged as encrypted and an encrypted body is never left unflagged.
        if (isEnc) {
            // 1: restful加密方式
            setPostEncryptType(1);
            postRequest = CommonUtil.encryptRestful(postRequest);
        }
        return postRequest;
    }

    /**
     * makeResponseEntity
     *
     * @param json String
     * @return BaseEntityModel
     */
    @Override
    public BaseEntityModel makeResponseEntity(String json) {
        BaseEntityModel baseEntityModel = new FinishGuideEntityModel();
        if (!TextUtils.isEmpty(json)) {
            Map<String, Object> resultMap = JsonParser.loadJsonToMap(json);
            // Only errorCode is taken from the reply. An empty reply leaves the model at its
            // defaults.
            baseEntityModel.errorCode = NumberParser.parseObjectNum(resultMap.get("errorCode"));
        }
        return baseEntityModel;
    }
}
