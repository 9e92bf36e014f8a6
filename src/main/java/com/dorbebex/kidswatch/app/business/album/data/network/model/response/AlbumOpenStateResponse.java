/*
 * Holds an open-state answer: a token and an isExit string from JSON, plus an isFirst flag that
 * the caller sets. Unlike AlbumLoginResponse, it has no check on whether the token is present.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * AlbumOpenStateResponse
 */
@Keep
public class AlbumOpenStateResponse implements Serializable {
    @JSONField(name = "isExit")
    public String isExit;

    @JSONField(name = "accessToken")
    public String accessToken;

    /**
     * 是否首次触发
     */
    public boolean isFirst;

    /**
     * 是否首次触发
     *
     * @return bool
     */
    public boolean isFirst() {
        return isFirst;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getIsExit() {
        return isExit;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * The setter is named setFirst to match isFirst(). The field has no JSONField tag, so callers
     * set it here.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsExit(String isExit) {
        this.isExit = isExit;
    }
}
