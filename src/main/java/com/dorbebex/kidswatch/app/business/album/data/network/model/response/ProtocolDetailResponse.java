/*
 * Protocol page content from JSON: links, text, icon, album id, titles and a userRole code, plus a
 * transient isAgree flag. isMember and isValid read userRole as a string code, and toString prints
 * the JSON fields for logging.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.UrlMapBean;

import java.io.Serializable;
import java.util.List;

/**
 * ProtocolDetailResponse
 */
@Keep
public class ProtocolDetailResponse implements Serializable {
    @JSONField(name = "urlList")
    public List<UrlMapBean> urlList;

    @JSONField(name = "content")
    public String content;

    @JSONField(name = "icon")
    public String icon;

    @JSONField(name = "cloudAlbumId")
    public String cloudAlbumId;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "subTitle")
    public String subTitle;

    @JSONField(name = "userRole")
    public String userRole;

    /**
     * transient keeps this flag out of Java serialization, and unlike the other fields it has no
     * JSONField name.
     */
    public transient boolean isAgree;

    public String getCloudAlbumId() {
        return cloudAlbumId;
    }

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

    public List<UrlMapBean> getUrlList() {
        return urlList;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * 判断是否具备成员资格
     *
     * @return bool
     */
    public boolean isMember() {
        // Only the exact string "2" counts, so a null role, "1" or "02" all give false.
        return TextUtils.equals("2", userRole);
    }

    /**
     * 用户角色是否有效
     *
     * @return 有效返回true
     */
    public boolean isValid() {
        // Accepts only "1" and "2". A role of "1" is valid but not a member, and a role of null or
        // "3" is invalid.
        return TextUtils.equals("1", userRole) || TextUtils.equals("2", userRole);
    }

    public void setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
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

    public void setUrlList(List<UrlMapBean> urlList) {
        this.urlList = urlList;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    @Override
    public String toString() {
        // Prints every JSON field except cloudAlbumId and also leaves out isAgree. The values are
        // printed without masking.
        return "ProtocolDetailResponse{" + "urlList=" + urlList + ", content='" + content + '\'' + ", icon='" + icon
                + '\'' + ", title='" + title + '\'' + ", subTitle='" + subTitle + '\'' + ", userRole='" + userRole + '\''
                + '}';
    }
}
