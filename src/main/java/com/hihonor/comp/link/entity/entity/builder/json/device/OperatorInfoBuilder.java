/*
 * Queries operator information with an empty body, passes the language from
 * CommonLibUtil.getPrivacyLanguage as the lang parameter, and maps the JSON reply onto an
 * OperatorInfoModel.
 */
package com.hihonor.comp.link.entity.entity.builder.json.device;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.json.JsonParser;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.OperatorInfoModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 获取运营商信息
 * <p>
 * 包括：
 * <p>
 * OperatorInfoModel get返回的东西
 *
 */
public class OperatorInfoBuilder extends BaseBuilder {
    private static final long serialVersionUID = 2957648834024916811L;

    private static final String LANG_PARAM = "?lang=";

    public OperatorInfoBuilder() {
        uri = "/api/app/operatorinfo";
        String language = CommonLibUtil.getPrivacyLanguage();
        // The language is neither defaulted nor remapped, so an empty value yields "?lang=" and
        // null yields "?lang=null" through string concatenation.
        uri = "/api/app/operatorinfo" + LANG_PARAM + language;
    }

    @Override
    public String makeRequestStream() {
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String jsonValue) {
        OperatorInfoModel model = new OperatorInfoModel();
        // An empty reply skips parsing and returns a fresh model.
        if (!TextUtils.isEmpty(jsonValue)) {
            Map<String, Object> mapValue = JsonParser.loadJsonToMap(jsonValue);
            Parser.setEntityValue(mapValue, model);
        }
        return model;
    }
}
