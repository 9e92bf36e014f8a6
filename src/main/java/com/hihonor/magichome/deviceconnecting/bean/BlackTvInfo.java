/*
 * Plain holder for a prdId and its related prdId, filled through setters with no validation;
 * toString prints both values in quotes and shows an unset value as the text null.
 */
package com.hihonor.magichome.deviceconnecting.bean;

import androidx.annotation.Keep;

/**
 * 遥控模板信息
 */
@Keep
public class BlackTvInfo {
    private String prdId;

    /**
     * 配套屏prdId
     */
    private String relatedPrdId;

    public String getPrdId() {
        return prdId;
    }

    public String getRelatedPrdId() {
        return relatedPrdId;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setRelatedPrdId(String relatedPrdId) {
        this.relatedPrdId = relatedPrdId;
    }

    @Override
    public String toString() {
        return "BlackTvInfo{"
                + "prdId='" + prdId + '\''
                + ", relatedPrdId='" + relatedPrdId + '\''
                + '}';
    }
}
