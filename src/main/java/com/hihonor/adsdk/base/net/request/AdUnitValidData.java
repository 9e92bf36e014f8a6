package com.hihonor.adsdk.base.net.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.aptprocess.GsonTypeAdapter;

import java.util.List;

/**
 * Description : Ad Unit data, include ad Unit Id and the ads of the Unit.
 *
 */
@Keep
@GsonTypeAdapter
public class AdUnitValidData {
    @Keep
    private String adUnitId;

    /**
     * Despite the name, each entry is a full AdValidData, not a plain id string. The list is null
     * until set.
     */
    @Keep
    private List<AdValidData> adIds;

    public List<AdValidData> getAdIds() {
        return adIds;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdIds(List<AdValidData> adIds) {
        this.adIds = adIds;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
