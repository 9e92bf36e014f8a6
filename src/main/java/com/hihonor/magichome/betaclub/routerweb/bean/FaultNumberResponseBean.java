/*
 * Response holder for csrf_token, csrf_param and errcode, all strings stored and returned without
 * checks; @Keep keeps its members through code shrinking.
 */
package com.hihonor.magichome.betaclub.routerweb.bean;

import androidx.annotation.Keep;

@Keep
public class FaultNumberResponseBean {
    private String csrf_token;

    private String csrf_param;

    /**
     * Held as a String, so the code is kept as given and reads null when unset.
     */
    private String errcode;

    public String getCsrf_param() {
        return csrf_param;
    }

    public String getCsrf_token() {
        return csrf_token;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setCsrf_param(String csrf_param) {
        this.csrf_param = csrf_param;
    }

    public void setCsrf_token(String csrf_token) {
        this.csrf_token = csrf_token;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }
}
