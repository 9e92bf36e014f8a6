/*
 * Holds the fields of one request (a request type, a token, an account, an enabled flag and a
 * limit), set one at a time through setters or all at once from a SignRecord, and read back
 * through getters.
 */
package com.hihonor.parentcontrol.parentaar.tms.request;

import com.hihonor.parentcontrol.parentaar.tms.bean.SignRecord;

/**
 * tms请求对象
 */
public class TmsRequest {
    private int requestType;

    private String token;

    private String account;

    private boolean enabled;

    private int limit;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * fillFrom 从 SignRecord 拷贝基础字段到请求对象。
     * @param record 记录，为空时不做处理。
     */
    public void fillFrom(SignRecord record) {
        if (record == null) {
            return;
        }
        // Copies with this mapping: agree type to request type, country to token, language to
        // account, agree flag to enabled, branch id to limit; all five fields are overwritten, so
        // calling it after the setters replaces their values.
        requestType = record.getAgreeType();
        token = record.getCountry();
        account = record.getLanguage();
        enabled = record.isAgree();
        limit = record.getBranchId();
    }

    public int getLimit() {
        return limit;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
