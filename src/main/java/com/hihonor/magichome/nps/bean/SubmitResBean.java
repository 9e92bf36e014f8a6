/*
 * Holds the parsed reply of the survey submission, a result code and its description bound to JSON
 * keys by fastjson annotations. Unlike the query reply, it carries no data object.
 */
package com.hihonor.magichome.nps.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 提交问卷接口出参
 */
@Keep
public class SubmitResBean implements Serializable {
    private static final int DEFAULT_VALUE = -1;
    /**
     * Fixed so that Java serialization keeps accepting stored instances while the fields stay
     * compatible; changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = -7673528217815107502L;

    private int responseCode;

    private String responseDesc;

    @JSONField(name = "responseCode")
    public int getResponseCode() {
        return responseCode;
    }

    @JSONField(name = "responseDesc")
    public String getResponseDesc() {
        return responseDesc;
    }

    @JSONField(name = "responseCode")
    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @JSONField(name = "responseDesc")
    public void setResponseDesc(String responseDesc) {
        this.responseDesc = responseDesc;
    }
}
