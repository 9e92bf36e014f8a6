/*
 * Response body for a display group: its id, its name and a list of entries, each wrapping one SKU
 * price record. The nested classes are plain serializable holders. SkuPriceInfoBean holds
 * identifiers, status strings, several prices, a photo location, sale portals and a rush-buy rule
 * object, and PromoRule holds a rule description. No field is checked or worked out; every getter
 * returns the stored value, nulls included.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class DetailDispInfosBean extends BaseMcpResp {
    /**
     * Stays null when the response leaves out the list, since nothing initialises it.
     */
    private List<DetailDispInfosBeanx> detailDispInfos;
    private String groupId;
    private String groupName;

    public List<DetailDispInfosBeanx> getDetailDispInfos() {
        return detailDispInfos;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setDetailDispInfos(List<DetailDispInfosBeanx> detailDispInfos) {
        this.detailDispInfos = detailDispInfos;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Serializable, so Java serialization of an entry also writes skuPriceInfo; that field's class
     * implements Serializable too, which this needs unless the field is null.
     */
    public static class DetailDispInfosBeanx implements Serializable {
        private SkuPriceInfoBean skuPriceInfo;

        public SkuPriceInfoBean getSkuPriceInfo() {
            return skuPriceInfo;
        }

        public void setSkuPriceInfo(SkuPriceInfoBean skuPriceInfo) {
            this.skuPriceInfo = skuPriceInfo;
        }

        /**
         * Every non-null field must also serialize: String, BigDecimal and primitives do, while
         * salePortals depends on the list it is given.
         */
        public static class SkuPriceInfoBean implements Serializable {
            /**
             * Primitive long, so a missing id reads as 0, not null.
             */
            private long disPrdId;
            /**
             * disPrdStatus and sbomStatus are free strings; no allowed values are checked here.
             */
            private String disPrdStatus;
            /**
             * groupPrice, orderPrice and unitPrice are doubles that read 0.0 when missing, while
             * handPrice below is a BigDecimal that stays null when missing and keeps exact decimal
             * digits.
             */
            private double groupPrice;
            private BigDecimal handPrice;
            private double orderPrice;
            private String photoName;
            private String photoPath;
            private String priceMode;
            /**
             * Boxed Integer, so a missing value stays null; unboxing that null into an int throws
             * NullPointerException.
             */
            private Integer priceType;
            /**
             * Portal strings as given; null when missing.
             */
            private List<String> salePortals;
            private String sbomAbbr;
            private String sbomCode;
            private String sbomMicroPromoWord;
            private String sbomName;
            private String sbomPromoWord;
            private String sbomStatus;
            private TimingRushBuyRuleBean timingRushBuyRule;
            private double unitPrice;

            public long getDisPrdId() {
                return disPrdId;
            }

            public String getDisPrdStatus() {
                return disPrdStatus;
            }

            public double getGroupPrice() {
                return groupPrice;
            }

            public BigDecimal getHandPrice() {
                return handPrice;
            }

            public double getOrderPrice() {
                return orderPrice;
            }

            public String getPhotoName() {
                return photoName;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public String getPriceMode() {
                return priceMode;
            }

            public Integer getPriceType() {
                return priceType;
            }

            public List<String> getSalePortals() {
                return salePortals;
            }

            public String getSbomAbbr() {
                return sbomAbbr;
            }

            public String getSbomCode() {
                return sbomCode;
            }

            public String getSbomName() {
                return sbomName;
            }

            public String getSbomStatus() {
                return sbomStatus;
            }

            public TimingRushBuyRuleBean getTimingRushBuyRule() {
                return timingRushBuyRule;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setDisPrdId(long disPrdId) {
                this.disPrdId = disPrdId;
            }

            public void setDisPrdStatus(String disPrdStatus) {
                this.disPrdStatus = disPrdStatus;
            }

            public void setGroupPrice(double groupPrice) {
                this.groupPrice = groupPrice;
            }

            public void setHandPrice(BigDecimal handPrice) {
                this.handPrice = handPrice;
            }

            public void setOrderPrice(double orderPrice) {
                this.orderPrice = orderPrice;
            }

            public void setPhotoName(String photoName) {
                this.photoName = photoName;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public void setPriceMode(String priceMode) {
                this.priceMode = priceMode;
            }

            public void setPriceType(Integer priceType) {
                this.priceType = priceType;
            }

            public void setSalePortals(List<String> salePortals) {
                this.salePortals = salePortals;
            }

            public void setSbomAbbr(String sbomAbbr) {
                this.sbomAbbr = sbomAbbr;
            }

            public void setSbomCode(String sbomCode) {
                this.sbomCode = sbomCode;
            }

            public void setSbomName(String sbomName) {
                this.sbomName = sbomName;
            }

            public void setSbomStatus(String sbomStatus) {
                this.sbomStatus = sbomStatus;
            }

            public void setTimingRushBuyRule(TimingRushBuyRuleBean timingRushBuyRule) {
                this.timingRushBuyRule = timingRushBuyRule;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public static class TimingRushBuyRuleBean implements Serializable {

            }
        }
    }

    /**
     * Serializable holder for one rule's description text.
     */
    public static class PromoRule implements Serializable {
        private String ruleDescription;

        public String getRuleDescription() {
            return ruleDescription;
        }

        public void setRuleDescription(String ruleDescription) {
            this.ruleDescription = ruleDescription;
        }
    }
}
