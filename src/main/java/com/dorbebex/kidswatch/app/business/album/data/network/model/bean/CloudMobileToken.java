/*
 * Maps string keys from the JSON data object to token entries, each holding a token string and a
 * long timeStamp.
 */
package com.dorbebex.kidswatch.app.business.album.data.network.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;

public class CloudMobileToken implements Serializable {
    @JSONField(name = "data")
    public HashMap<String, CloudMobileWatchTokenBean> data;

    public static class CloudMobileWatchTokenBean implements Serializable {
        @JSONField(name = "token")
        public String token;

        /**
         * A primitive long, so it is 0 when its key is absent.
         */
        @JSONField(name = "timeStamp")
        public long timeStamp;
    }
}
