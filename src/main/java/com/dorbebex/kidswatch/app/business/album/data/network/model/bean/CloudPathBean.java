/*
 * Describes an HTTP request to make. It holds the target url, the httpType method string, and
 * lists of CommonParamBean entries for the headers and the body. fastjson reads each part from
 * JSON, and @Keep keeps them through code shrinking.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

@Keep
public class CloudPathBean implements Serializable {
    /**
     * The header and body lists share the CommonParamBean type. Either list is null, not empty,
     * when its key is missing, so check for null before iterating.
     */
    @JSONField(name = "headerParamList")
    public List<CommonParamBean> headerParamList;

    @JSONField(name = "bodyParamList")
    public List<CommonParamBean> bodyParamList;

    @JSONField(name = "httpType")
    public String httpType;

    @JSONField(name = "url")
    public String url;

    public List<CommonParamBean> getBodyParamList() {
        return bodyParamList;
    }

    public List<CommonParamBean> getHeaderParamList() {
        return headerParamList;
    }

    public String getHttpType() {
        return httpType;
    }

    public String getUrl() {
        return url;
    }

    public void setBodyParamList(List<CommonParamBean> bodyParamList) {
        this.bodyParamList = bodyParamList;
    }

    public void setHeaderParamList(List<CommonParamBean> headerParamList) {
        this.headerParamList = headerParamList;
    }

    public void setHttpType(String httpType) {
        this.httpType = httpType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
