/*
 * Detail content for the cloud disk page: text, icon, title, subtitle and a UrlMapBean list,
 * filled by fastjson. Only plain getters and setters sit on top of these fields.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;

import java.io.Serializable;
import java.util.List;

/**
 * CloudDiskDetailResponse
 */
@Keep
public class CloudDiskDetailResponse implements Serializable {
    @JSONField(name = "content")
    public String content;

    /**
     * Despite its name, this field is a List, not a Map. The urlMap JSON key has to hold an array
     * of UrlMapBean objects for fastjson to fill it.
     */
    @JSONField(name = "urlMap")
    public List<UrlMapBean> urlMap;

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "subTitle")
    public String subTitle;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public List<UrlMapBean> getUrlMap() {
        return urlMap;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the whole list reference; the old list is neither copied nor merged.
     */
    public void setUrlMap(List<UrlMapBean> urlMap) {
        this.urlMap = urlMap;
    }
}
