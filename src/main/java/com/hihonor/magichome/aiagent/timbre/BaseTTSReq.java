/*
 * Base request that carries an endpoint, kept protected so subclasses can set it directly.
 */
package com.hihonor.magichome.aiagent.timbre;

import androidx.annotation.Keep;

import com.hihonor.magichome.aiagent.timbre.bean.EndPointBean;

@Keep
public class BaseTTSReq {
    protected EndPointBean endpoint;

    public EndPointBean getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(EndPointBean endpoint) {
        this.endpoint = endpoint;
    }
}
