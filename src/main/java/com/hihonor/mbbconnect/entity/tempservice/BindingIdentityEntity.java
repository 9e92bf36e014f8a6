/*
 * Holds the token bytes returned by identity binding, along with the inherited error code model.
 */
package com.hihonor.mbbconnect.entity.tempservice;

import com.hihonor.mbbconnect.entity.errorcode.ErrorCodeModel;

import java.util.Arrays;

/**
 * 绑定身份返回值
 *
 */
public class BindingIdentityEntity extends ErrorCodeModel {
    public byte[] tokenValue;

    public void setTokenValue(byte[] tokenValue) {
        this.tokenValue = tokenValue;
    }

    /**
     * Prints each token byte as a signed decimal, or null when no token is set.
     */
    @Override
    public String toString() {
        return "BindingIdentityEntity{" +
                "mTokenValue=" + Arrays.toString(tokenValue) +
                '}';
    }
}
