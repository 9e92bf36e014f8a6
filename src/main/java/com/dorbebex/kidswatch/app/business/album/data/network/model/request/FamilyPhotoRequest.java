/*
 * Paged request for album content: pageInfo carries the paging data, cloudAlbumId selects the
 * album, and supportedFormats lists formats as strings.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.request;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.PageInfoBean;

import java.io.Serializable;

/**
 * 相册内容获取
 */
@Keep
public class FamilyPhotoRequest implements Serializable {
    @JSONField(name = "pageInfo")
    public PageInfoBean pageInfo;

    @JSONField(name = "cloudAlbumId")
    public String cloudAlbumId;

    /**
     * Unlike the other fields, this one has no getter or setter, so callers assign it directly.
     * fastjson by default leaves a null field out of the JSON it writes.
     */
    @JSONField(name = "supportedFormats")
    public String[] supportedFormats;

    public String getCloudAlbumId() {
        return cloudAlbumId;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }
}
