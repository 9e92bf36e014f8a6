/*
 * Result of the cloud album login. The tokens, expiry and cloud id come from JSON, while isFirst
 * is a plain flag that the caller sets through setFirst. isCloudAlbumLogin turns the presence of
 * an access token into the logged-in check.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * AlbumLoginResponse
 */
@Keep
public class AlbumLoginResponse implements Serializable {
    /**
     * Kept as a string exactly as received, and no method in this class interprets it.
     */
    @JSONField(name = "isExit")
    public String isExit;

    @JSONField(name = "refreshToken")
    public String refreshToken;

    @JSONField(name = "atExpireTime")
    public String atExpireTime;

    @JSONField(name = "cloudId")
    public String cloudId;

    @JSONField(name = "accessToken")
    public String accessToken;

    /**
     * 本次登录是否首次触发
     */
    public boolean isFirst;

    /**
     * Returns true only when accessToken is neither null nor empty, so an empty token from the
     * server counts as not logged in.
     */
    public boolean isCloudAlbumLogin() {
        return !TextUtils.isEmpty(accessToken);
    }

    /**
     * 登录是否为首次
     *
     * @return bool
     */
    public boolean isFirst() {
        return isFirst;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAtExpireTime() {
        return atExpireTime;
    }

    public String getCloudId() {
        return cloudId;
    }

    public String getIsExit() {
        return isExit;
    }

    public String getRefreshToken() {
        return refreshToken;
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

    /**
     * Unlike the other fields, isFirst has no JSONField name, so callers record it through this
     * setter.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsExit(String isExit) {
        this.isExit = isExit;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
