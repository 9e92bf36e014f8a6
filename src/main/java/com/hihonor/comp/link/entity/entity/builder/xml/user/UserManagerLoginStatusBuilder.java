/*
 * Queries /api/user/state-login with an empty body. The XML reply is loaded into a map, and
 * Parser.setEntityValue applies it to a new LoginStatusEntityModel.
 */
package com.hihonor.comp.link.entity.entity.builder.xml.user;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.Parser;
import com.hihonor.comp.common.lib.xml.XmlParser;
import com.hihonor.comp.link.entity.builder.BaseBuilder;
import com.hihonor.comp.link.entity.entity.model.LoginStatusEntityModel;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.Map;

public class UserManagerLoginStatusBuilder extends BaseBuilder {
    private static final long serialVersionUID = -1953290664640955924L;

    public UserManagerLoginStatusBuilder() {
        uri = "/api/user/state-login";
    }

    @Override
    public String makeRequestStream() {
        // The query takes no parameters, so no body is sent.
        return "";
    }

    @Override
    public BaseEntityModel makeResponseEntity(String response) {
        LoginStatusEntityModel entityModel = new LoginStatusEntityModel();
        // An empty or null reply skips parsing, and the model keeps its defaults.
        if (!TextUtils.isEmpty(response)) {
            Map<String, Object> map = XmlParser.loadXmlToMap(response);
            Parser.setEntityValue(map, entityModel);
        }
        return entityModel;
    }
}
