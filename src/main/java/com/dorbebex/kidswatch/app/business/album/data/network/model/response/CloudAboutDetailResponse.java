/*
 * Detail content for the cloud about page: text, icon, title, subtitle and a list of
 * CloudUrlListBean links, all filled by fastjson from matching JSON keys.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudUrlListBean;

import java.io.Serializable;
import java.util.List;

/**
 * CloudAboutDetailResponse
 */
public class CloudAboutDetailResponse implements Serializable {
    @JSONField(name = "content")
    public String content;

    /**
     * This list holds CloudUrlListBean items, while CloudDiskDetailResponse and
     * ProtocolDetailResponse use UrlMapBean for their link lists.
     */
    @JSONField(name = "urlList")
    public List<CloudUrlListBean> urlList;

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

    public List<CloudUrlListBean> getUrlList() {
        return urlList;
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

    public void setUrlList(List<CloudUrlListBean> urlList) {
        this.urlList = urlList;
    }

    @Override
    public String toString() {
        // The printed label is AboutDetailResponse, not the class name, so log searches must use
        // that label. Every field is printed as is, with no SecurityUtil masking.
        return "AboutDetailResponse{" + "content='" + content + '\'' + ", icon='" + icon + '\'' + ", title='" + title
                + '\'' + ", subTitle='" + subTitle + '\'' + ", urlList=" + urlList + '}';
    }
}
