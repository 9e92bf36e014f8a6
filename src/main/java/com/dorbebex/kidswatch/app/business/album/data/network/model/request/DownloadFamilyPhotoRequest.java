/*
 * Request body for fetching one picture or video, identified by contentID together with the path,
 * catalog and cloud fields, and written to JSON by fastjson.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.request;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 图片、视频下载
 */
@Keep
public class DownloadFamilyPhotoRequest implements Serializable {
    @JSONField(name = "commonAccountInfo")
    public CommonAccountInfo commonAccountInfo;

    @JSONField(name = "path")
    public String path;

    @JSONField(name = "contentID")
    public String contentID;

    @JSONField
    public int catalogType;

    @JSONField(name = "cloudID")
    public String cloudID;

    /**
     * This is a primitive int, so it is sent as 0 when the caller never sets it.
     */
    @JSONField(name = "cloudType")
    public int cloudType;

    /**
     * This request has its own copy of the account holder, and it cannot be swapped with the
     * DeleteFamilyPhotoRequest version.
     */
    public static class CommonAccountInfo implements Serializable {
        @JSONField(name = "accountType")
        public String accountType;

        public CommonAccountInfo(String accountType) {
            this.accountType = accountType;
        }
    }
}
