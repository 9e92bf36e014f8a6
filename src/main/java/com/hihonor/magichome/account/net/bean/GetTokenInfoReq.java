/*
 * The request body for refreshAccessToken, serialized from its three public string fields.
 */
package com.hihonor.magichome.account.net.bean;

import androidx.annotation.Keep;

@Keep
public class GetTokenInfoReq {
    public String sessionToken;
    public String identityId;
    public String userId;
}
