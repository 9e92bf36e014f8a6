/*
 * Mutable holder for a csrf_token and csrf_param pair; setters store values unchecked and @Keep
 * stops code shrinking from removing or renaming its members.
 */
package com.hihonor.magichome.betaclub.routerweb.bean;

import androidx.annotation.Keep;

/**
 * CsrfBean
 */
@Keep
public class CsrfBean {
    private String csrf_token;

    private String csrf_param;

    public String getCsrf_param() {
        return csrf_param;
    }

    public String getCsrf_token() {
        return csrf_token;
    }

    public void setCsrf_param(String csrf_param) {
        this.csrf_param = csrf_param;
    }

    public void setCsrf_token(String csrf_token) {
        this.csrf_token = csrf_token;
    }
}
