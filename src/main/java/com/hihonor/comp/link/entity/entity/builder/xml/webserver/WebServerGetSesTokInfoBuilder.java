/*
 * Fetches session token information from /api/webserver/SesTokInfo with an empty body. The XML
 * reply is loaded into a map, which Parser.setEntityValue applies to a new
 * WebServerSesTokInfoEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.webserver;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.WebServerSesTokInfoEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

/**
 * 获取会话令牌
 *
 */
public class WebServerGetSesTokInfoBuilder extends BaseBuilder {
    private static final long serialVersionUID = -3286907356557614299L;

    public WebServerGetSesTokInfoBuilder() {
        uri = "/api/webserver/SesTokInfo";
    }

    @Override
    public String makeRequestStream() {
        // The request has no parameters, so the body is empty.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        WebServerSesTokInfoEntityModel entityModel = new WebServerSesTokInfoEntityModel();
        // An empty or null reply skips parsing, and the model keeps its defaults.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
