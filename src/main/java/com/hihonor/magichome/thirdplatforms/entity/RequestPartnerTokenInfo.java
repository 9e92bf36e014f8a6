/*
 * Immutable pair of a token lookup result and its error text. Both are set once in the
 * constructor, and neither is checked for null.
 */
package com.hihonor.magichome.thirdplatforms.entity;

/**
 * 查询第三方平台token的结果：token信息（失败时为null）及错误描述
 *
 */
public class RequestPartnerTokenInfo {
    private final PartnerTokenInfo partnerTokenInfo;

    private final String errMsg;

    public RequestPartnerTokenInfo(PartnerTokenInfo partnerTokenInfo, String errMsg) {
        this.partnerTokenInfo = partnerTokenInfo;
        this.errMsg = errMsg;
    }

    public PartnerTokenInfo getPartnerTokenInfo() {
        return partnerTokenInfo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
