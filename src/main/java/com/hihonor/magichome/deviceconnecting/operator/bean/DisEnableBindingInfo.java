/*
 * Carries a binding key and token as extra detail attached to a connection failure through the
 * ConnectFailReasonExtraInfo type.
 */
package com.hihonor.magichome.deviceconnecting.operator.bean;

import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReasonExtraInfo;

public class DisEnableBindingInfo implements ConnectFailReasonExtraInfo {
    public String bindingToken;

    public String bindingKey;

    /**
     * The key comes first here, the token second.
     */
    public DisEnableBindingInfo(String bindingKey, String bindingToken) {
        this.bindingKey = bindingKey;
        this.bindingToken = bindingToken;
    }

    public String getBindingToken() {
        return bindingToken;
    }

    public String getBindingKey() {
        return bindingKey;
    }
}
