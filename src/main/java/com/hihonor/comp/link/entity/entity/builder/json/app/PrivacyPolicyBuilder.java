/*
 * Builds the request body for the privacy policy endpoint and parses its reply. The constructor
 * chosen sets the mode. The no-argument and language forms only query. The model form keeps the
 * model, so makeRequestStream emits Approve and Liscence JSON and makeResponseEntity parses the
 * reply as a BasePostEntityModel instead of a PrivacyPolicyEntityModel. Both parse paths first
 * rewrite every "-.html" fragment in the raw reply.
 */
package com.hihonor.comp.link.entity.entity.builder.json.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.BasePostEntityModel;
import com.hihonor.comp.link.entity.entity.model.PrivacyPolicyEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 隐私政策相关逻辑构建类
 *
 */
public class PrivacyPolicyBuilder extends BaseBuilder {
    private static final String TAG = PrivacyPolicyBuilder.class.getSimpleName();

    /**
     * HTML页面相关片段，特殊处理用
     */
    private static final String INVALID_SUFFIX = "-.html";

    /**
     * Replaces INVALID_SUFFIX in replies; for example "policy-.html" becomes "policy-ja_ja.html".
     */
    private static final String SPECIAL_SUFFIX_FOR_JA = "-ja_ja.html";

    private static final long serialVersionUID = -538960509102892459L;

    /**
     * Initial capacity for the two-entry body map.
     */
    private static final int MAP_SIZE = 2;

    private PrivacyPolicyEntityModel privacyPolicyModel;

    /**
     * 新建类，用于查询隐私政策
     *
     */
    public PrivacyPolicyBuilder() {
        uri = "/api/app/privacypolicy";
    }

    /**
     * 将语言包添加到URL中
     *
     * @param language 语言
     */
    public PrivacyPolicyBuilder(@NonNull String language) {
        // The language is appended as given; for example "zh_cn" yields
        // "/api/app/privacypolicy?lang=zh_cn".
        uri = "/api/app/privacypolicy?lang=";
        uri += language;
        LogUtil.debug(TAG, "PrivacyPolicyBuilder language: ", language);
    }

    /**
     * 设置实体
     *
     * @param entityModel 实体
     */
    public PrivacyPolicyBuilder(PrivacyPolicyEntityModel entityModel) {
        super(entityModel);
        uri = "/api/app/privacypolicy";
        this.privacyPolicyModel = entityModel;
    }

    @Override
    public String makeRequestStream() {
        // Stays empty when no model was supplied, which is the query case.
        String request = "";
        if (privacyPolicyModel != null) {
            // LinkedHashMap保证Approve和Liscence的Json数据顺序与插入顺序一致
            Map<String, Object> privacyPolicy = new LinkedHashMap<>(MAP_SIZE);
            privacyPolicy.put("Approve", privacyPolicyModel.getApprove());
            // The key is spelled Liscence, and changing that spelling changes the JSON field name
            // that is sent.
            privacyPolicy.put("Liscence", privacyPolicyModel.getLicense());
            request = JsonParser.toJson(privacyPolicy).toString();
        }
        return request;
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        String returnValue = jsonValue;
        // String.replace swaps every occurrence, not only the first.
        if (!TextUtils.isEmpty(returnValue) && returnValue.contains(INVALID_SUFFIX)) {
            returnValue = returnValue.replace(INVALID_SUFFIX, SPECIAL_SUFFIX_FOR_JA);
        }
        // A non-null model means this builder posted an update, so the reply is read as a generic
        // post result.
        if (privacyPolicyModel != null) {
            BasePostEntityModel model = new BasePostEntityModel();
            if (!TextUtils.isEmpty(returnValue)) {
                Map<String, Object> response = JsonParser.loadJsonToMap(returnValue);
                Parser.setEntityValue(response, model);
            }
            return model;
        } else {
            PrivacyPolicyEntityModel model = new PrivacyPolicyEntityModel();
            if (!TextUtils.isEmpty(returnValue)) {
                Map<String, Object> response = JsonParser.loadJsonToMap(returnValue);
                Parser.setEntityValue(response, model);
            }
            return model;
        }
    }
}
