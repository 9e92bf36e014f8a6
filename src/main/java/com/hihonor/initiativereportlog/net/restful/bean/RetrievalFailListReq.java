/*
 * Request parameters for the failed log retrieval list, carrying only the user id the list is
 * fetched for.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

/**
 * 获取失败的日志回捞列表请求参数
 */
public class RetrievalFailListReq {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
