/*
 * Describes one ad inside an ad unit of a validity query: its id, an int data source and a
 * contract flag. Plain getters and setters handle all three fields, with no checks on the values.
 */
package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

/**
 * 一个ad单元中的广告
 */
@Keep
@GsonTypeAdapter
public class AdValidData {

    // ad id
    @Keep
    private String adId;

    /**
     * 数据来源
     */
    @Keep
    private int dataSource;

    /**
     * Starts as false until setContract is called.
     */
    @Keep
    private boolean contract;

    public String getAdId() {
        return adId;
    }

    public int getDataSource() {
        return dataSource;
    }

    public boolean isContract() {
        return contract;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setContract(boolean contract) {
        this.contract = contract;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
