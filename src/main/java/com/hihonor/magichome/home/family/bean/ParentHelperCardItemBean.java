/*
 * Describes one parent helper data card: a type string, a boolean state, and up to three nested
 * beans holding usage, fraud and locate data. equals and hashCode compare all five fields by
 * value, so two cards built separately from the same data are equal.
 */
package com.hihonor.magichome.home.family.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Objects;

/**
 * 数据卡片Card实体类
 */
@Keep
public class ParentHelperCardItemBean {
    public String cardType;
    public boolean cardState;
    /**
     * Any of the three nested beans may be null; equals and hashCode both accept null for each
     * one.
     */
    public ParentHelperUsageCardBean usageCardBean;
    public ParentHelperFraudCardBean fraudCardBean;
    public ParentHelperLocateCardBean locateCardBean;

    public String getCardType() {
        return cardType;
    }

    public boolean isCardState() {
        return cardState;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardState(boolean cardState) {
        this.cardState = cardState;
    }

    public void setUsageCardBean(ParentHelperUsageCardBean usageCardBean) {
        this.usageCardBean = usageCardBean;
    }

    public ParentHelperUsageCardBean getUsageCardBean() {
        return usageCardBean;
    }

    public void setFraudCardBean(ParentHelperFraudCardBean fraudCardBean) {
        this.fraudCardBean = fraudCardBean;
    }

    public ParentHelperFraudCardBean getFraudCardBean() {
        return fraudCardBean;
    }

    public void setLocateCardBean(ParentHelperLocateCardBean locateCardBean) {
        this.locateCardBean = locateCardBean;
    }

    public ParentHelperLocateCardBean getLocateCardBean() {
        return locateCardBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // ParentHelperCardItemBean.
        if (obj == null || ParentHelperCardItemBean.class != obj.getClass()) {
            return false;
        }
        ParentHelperCardItemBean other = (ParentHelperCardItemBean) obj;

        // TextUtils.equals treats two null card types as equal, and each nested bean is compared
        // by its own value-based equals. For example, two cards with type "a", state true, equal
        // usage beans and no fraud or locate beans are equal.
        return this.cardState == other.cardState && TextUtils.equals(this.cardType, other.cardType)
                && Objects.equals(this.usageCardBean, other.usageCardBean)
                && Objects.equals(this.fraudCardBean, other.fraudCardBean)
                && Objects.equals(this.locateCardBean, other.locateCardBean);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal cards always get equal hash
        // codes.
        return Objects.hash(cardType, cardState, usageCardBean, fraudCardBean, locateCardBean);
    }
}
