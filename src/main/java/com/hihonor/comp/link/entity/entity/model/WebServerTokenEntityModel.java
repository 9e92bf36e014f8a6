package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Answer of api/webserver/token: the token the router's web server hands out.
 */
public class WebServerTokenEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = -4632514879315206630L;

    private String token = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
