/*
 * Holds an access token result for the cloud album: the token, its expiry string and two cloud
 * ids. fastjson fills these through the JSONField names, and the getters and setters give plain
 * access to them.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.Serializable;

/**
 * AlbumATResponse
 */
@Keep
public class AlbumATResponse implements Serializable {
    /**
     * The expiry is kept as the raw string received, and nothing in this class parses it into a
     * time.
     */
    @JSONField(name = "atExpireTime")
    public String atExpireTime;

    @JSONField(name = "cloudId")
    public String cloudId;

    @JSONField(name = "cloudPhotoId")
    public String cloudPhotoId;

    /**
     * This is the only field that toString leaves out, so logging this object never prints the
     * token.
     */
    @JSONField(name = "accessToken")
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAtExpireTime() {
        return atExpireTime;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getCloudPhotoId() {
        return cloudPhotoId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAtExpireTime(String atExpireTime) {
        this.atExpireTime = atExpireTime;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setCloudPhotoId(String cloudPhotoId) {
        this.cloudPhotoId = cloudPhotoId;
    }

    @Override
    public String toString() {
        // Both ids pass through SecurityUtil.maskEdges before they are joined, while atExpireTime
        // is printed as received.
        return "AlbumATResponse{" + "atExpireTime='" + atExpireTime + '\'' + ", cloudId='"
                + SecurityUtil.maskEdges(cloudId) + '\'' + ", cloudPhotoId='" + SecurityUtil.maskEdges(cloudPhotoId)
                + '\'' + '}';
    }
}
