/*
 * Fetches a token from /api/webserver/token with an empty body. The XML reply is loaded into a
 * map, which Parser.setEntityValue applies to a new WebServerTokenEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.webserver;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WebServerTokenEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 获取token
 *
 */
public class WebServerGetTokenBuilder extends BaseBuilder {
    private static final long serialVersionUID = -4219920541544024941L;

    public WebServerGetTokenBuilder() {
        uri = "/api/webserver/token";
    }

    @Override
    public String makeRequestStream() {
        // The request has no parameters, so the body is empty.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WebServerTokenEntityModel entityModel = new WebServerTokenEntityModel();
        // An empty or null reply skips parsing, and the model keeps its defaults.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
