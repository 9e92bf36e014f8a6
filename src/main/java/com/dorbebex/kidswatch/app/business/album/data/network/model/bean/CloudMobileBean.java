/*
 * Wraps a token response: a numeric code, a message and a data object holding one token string.
 * Because code is a primitive int, it reads 0 when its key is absent.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CloudMobileBean implements Serializable {
    @JSONField(name = "code")
    public int code;

    @JSONField(name = "message")
    public String message;

    @JSONField(name = "data")
    public CloudMobileTokenBean data;

    public static class CloudMobileTokenBean implements Serializable {
        @JSONField(name = "token")
        public String token;
    }
}
