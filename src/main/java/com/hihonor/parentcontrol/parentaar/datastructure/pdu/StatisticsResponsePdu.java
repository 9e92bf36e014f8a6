/*
 * Response body for a statistics query: Gson fills a result description and a list of
 * StatisticsInfo records, each null when its key is absent, and plain accessors read or replace
 * them.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.StatisticsInfo;

import java.util.List;

/**
 * 统计信息请求返回的响应数据
 */
public class StatisticsResponsePdu extends BaseResponsePdu {
    @Expose
    @SerializedName("resultDesc")
    private String mResultDesc;
    @Expose
    @SerializedName("statistics")
    private List<StatisticsInfo> mStatistics;

    public String getResultDesc() {
        return mResultDesc;
    }

    public List<StatisticsInfo> getStatistics() {
        return mStatistics;
    }

    public void setResultDesc(String resultDesc) {
        mResultDesc = resultDesc;
    }

    public void setStatistics(List<StatisticsInfo> statistics) {
        mStatistics = statistics;
    }
}
