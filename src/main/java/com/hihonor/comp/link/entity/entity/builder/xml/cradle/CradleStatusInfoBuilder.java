/*
 * Queries /api/cradle/status-info with an empty body. The XML reply is loaded into a map, and
 * Parser.setEntityValue applies its entries to a new CradleStatusInfoEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.cradle;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.CradleStatusInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * Cradle状态信息接口
 *
 */
public class CradleStatusInfoBuilder extends BaseBuilder {
    private static final long serialVersionUID = 4195627256350262660L;

    public CradleStatusInfoBuilder() {
        uri = "/api/cradle/status-info";
    }

    @Override
    public String makeRequestStream() {
        // The query carries no parameters, so the body is empty.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        CradleStatusInfoEntityModel entityModel = new CradleStatusInfoEntityModel();
        // An empty or null reply skips parsing and returns the model with its default values.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
