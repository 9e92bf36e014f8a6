/*
 * Request body that names a cloud album and the album kinds the client can handle. The fields are
 * public and can also be reached through plain getters and setters.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.request;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 相册内容获取
 */
@Keep
public class FamilyPhotoListRequest implements Serializable {
    @JSONField(name = "cloudAlbumId")
    public String cloudAlbumId;

    @JSONField(name = "supportedCloudAlbum")
    public int[] supportedCloudAlbum;

    public String getCloudAlbumId() {
        return cloudAlbumId;
    }

    /**
     * Returns the stored array itself rather than a copy, so any change the caller makes to it
     * also changes this request.
     */
    public int[] getSupportedCloudAlbum() {
        return supportedCloudAlbum;
    }

    public void setCloudAlbumId(String cloudAlbumId) {
        this.cloudAlbumId = cloudAlbumId;
    }

    public void setSupportedCloudAlbum(int[] supportedCloudAlbum) {
        this.supportedCloudAlbum = supportedCloudAlbum;
    }
}
