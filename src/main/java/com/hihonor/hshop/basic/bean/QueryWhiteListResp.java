package com.hihonor.hshop.basic.bean;

/**
 * Response of the white list query.
 */
public class QueryWhiteListResp extends BaseMcpResp {
    /**
     * This field has no SerializedName and its accessors use a different name. Gson, and so the
     * base class toString, uses the field name "globalWhiteListInfo".
     */
    String globalWhiteListInfo;

    /**
     * Gets getQueryGlobalWhiteListInfo.
     *
     * @return the getQueryGlobalWhiteListInfo
     */
    public String getQueryGlobalWhiteListInfo() {
        return globalWhiteListInfo;
    }

    /**
     * Sets getQueryGlobalWhiteListInfo.
     *
     * @param globalWhiteListInfo the getQueryGlobalWhiteListInfo
     */
    public void setQueryGlobalWhiteListInfo(String globalWhiteListInfo) {
        this.globalWhiteListInfo = globalWhiteListInfo;
    }
}
