/*
 * Wraps the album authorize status and reads it as a flag.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.response;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * AlbumAuthorizeResponse
 */
@Keep
public class AlbumAuthorizeResponse implements Serializable {
    @JSONField(name = "agreeStatus")
    public String agreeStatus;

    /**
     * 授权状态是否为"1"
     *
     * @return bool
     */
    public boolean isRepeat() {
        // TextUtils.equals handles null, so a missing agreeStatus gives false, as does "0". Only
        // the exact string "1" gives true.
        return TextUtils.equals(agreeStatus, "1");
    }
}
