/*
 * Gateway request parameter pairing a route url with a payload map; @Keep keeps the class from
 * being removed or renamed by code shrinking.
 */
package com.dorbebex.kidswatch.app.core.network.gateway;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 网关请求参数
 *
 */
@Keep
public class GateWayParam {
    public String url;
    public Map<String, Object> payload;

    public GateWayParam() {
    }

    public GateWayParam(String url, Map<String, Object> payload) {
        this.url = url;
        this.payload = payload;
    }
}
