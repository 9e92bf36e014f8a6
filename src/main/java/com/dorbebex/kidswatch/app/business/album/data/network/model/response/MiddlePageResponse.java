/*
 * Holds the redirect data for a middle page: the intercept URL, a uuid and the middle page URL,
 * all strings from JSON. Its toString masks every value.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.Serializable;

/**
 * MiddlePageResponse
 */
@Keep
public class MiddlePageResponse implements Serializable {
    /**
     * The Java name and the JSON key differ: the server's redirectUrl lands in interceptUrl.
     * Changing the annotation name would stop this field from being filled.
     */
    @JSONField(name = "redirectUrl")
    public String interceptUrl;

    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "middlePageUrl")
    public String middlePageUrl;

    public String getInterceptUrl() {
        return interceptUrl;
    }

    public String getMiddlePageUrl() {
        return middlePageUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setInterceptUrl(String interceptUrl) {
        this.interceptUrl = interceptUrl;
    }

    public void setMiddlePageUrl(String middlePageUrl) {
        this.middlePageUrl = middlePageUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Each of the three values passes through SecurityUtil.maskContact before the values are
        // joined.
        return "MiddlePageResponse{" + "middlePageUrl='" + SecurityUtil.maskContact(middlePageUrl) + '\'' + ", uuid='"
                + SecurityUtil.maskContact(uuid) + '\'' + ", interceptUrl='" + SecurityUtil.maskContact(interceptUrl)
                + '\'' + '}';
    }
}
