/*
 * Holds a partner platform's bind status and token. A single shared RESET instance is provided for
 * identity checks with ==.
 */
package com.hihonor.magichome.thirdplatforms.entity;

import androidx.annotation.Keep;

/**
 * 第三方平台账号授权token信息，bind_status为0表示已绑定
 *
 */
@Keep
public class PartnerTokenInfo {
    /**
     * 重置时发布的占位对象，按引用比较
     */
    public static final PartnerTokenInfo RESET = new PartnerTokenInfo();

    /**
     * Starts at -1, so an instance that was never filled does not read as bound (0).
     */
    private int bind_status = -1;

    private String token;

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
