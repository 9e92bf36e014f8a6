/*
 * Holds three switch values, receiveMarketing, receiveRecommend and personalAd, each as a plain
 * string with a getter and setter. Nothing parses or checks them, so any value, including null, is
 * kept exactly as set.
 */
package com.hihonor.magichome.config.network.response;

import androidx.annotation.Keep;

/**
 * 状态实体
 *
 */

@Keep
public class StatueBean {
    private String receiveMarketing;
    private String receiveRecommend;
    private String personalAd;

    public void setPersonalAd(String personalAd) {
        this.personalAd = personalAd;
    }

    public String getPersonalAd() {
        return personalAd;
    }

    public void setReceiveMarketing(String receiveMarketing) {
        this.receiveMarketing = receiveMarketing;
    }

    public String getReceiveMarketing() {
        return receiveMarketing;
    }

    public void setReceiveRecommend(String receiveRecommend) {
        this.receiveRecommend = receiveRecommend;
    }

    public String getReceiveRecommend() {
        return receiveRecommend;
    }
}
