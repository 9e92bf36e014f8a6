package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Answer of a plain ajax request: the raw response text.
 */
public class BaseAjaxEntityModel extends BaseEntityModel {
    private static final long serialVersionUID = 3209484164932788093L;

    private String responseString = "";

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }
}
