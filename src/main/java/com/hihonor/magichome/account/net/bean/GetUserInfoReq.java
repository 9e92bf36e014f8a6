/*
 * The request body for AccountRetrofitService.getUserInfo, serialized from its four public string
 * fields. isAuth is sent as a string, not a boolean.
 */
package com.hihonor.magichome.account.net.bean;

import androidx.annotation.Keep;

@Keep
public class GetUserInfoReq {
    public String clientId;
    public String code;
    public String identityId;
    public String isAuth;

    @Override
    public String toString() {
        return "GetUserInfoReq{" + "clientId='" + clientId + '\'' + ", code='" + code + '\'' + ", identityId='"
                + identityId + '\'' + ", isAuth='" + isAuth + '\'' + '}';
    }
}
