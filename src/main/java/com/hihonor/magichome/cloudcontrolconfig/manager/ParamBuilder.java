package com.hihonor.magichome.cloudcontrolconfig.manager;

/**
 * The account values a cloud-config refresh runs with; CloudConfigParam.setBuilderParams copies them.
 */
public class ParamBuilder {
    String userId;
    String token;
    String keyId;

    public ParamBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ParamBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ParamBuilder setKeyId(String keyId) {
        this.keyId = keyId;
        return this;
    }
}
