/*
 * Holds one sign-in gift pack read from JSON: a code, a name, a picture URL and a list of prize
 * entries. Each JsonProperty annotation binds a field to the JSON key of the same name, and Keep
 * asks Android code shrinking to retain the class for reflection-based binding. The nested prize
 * entries carry a display name, link, image URL and prize-type string, which MineCoinAdapter reads
 * to decide how each day's tile is drawn.
 */
package com.hihonor.magichome.coin.bean;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@Keep
public class SignGiftPackModel {
    @JsonProperty("giftPackPrizeInfoShows")
    private List<GiftPackPrizeInfo> giftPackPrizeInfoShows;
    @JsonProperty("gpCode")
    private String gpCode;
    @JsonProperty("gpName")
    private String gpName;
    @JsonProperty("gpPicUrl")
    private String gpPicUrl;

    public List<GiftPackPrizeInfo> getGiftPackPrizeInfoShows() {
        return giftPackPrizeInfoShows;
    }

    public String getGpCode() {
        return gpCode;
    }

    public String getGpName() {
        return gpName;
    }

    public String getGpPicUrl() {
        return gpPicUrl;
    }

    public void setGiftPackPrizeInfoShows(List<GiftPackPrizeInfo> giftPackPrizeInfoShows) {
        this.giftPackPrizeInfoShows = giftPackPrizeInfoShows;
    }

    public void setGpCode(String gpCode) {
        this.gpCode = gpCode;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public void setGpPicUrl(String gpPicUrl) {
        this.gpPicUrl = gpPicUrl;
    }

    /**
     * The fields are public and have getters but no setters, so JSON binding writes the annotated
     * fields directly.
     */
    public static class GiftPackPrizeInfo {

        @JsonProperty("customizePrizeName")
        public String customizePrizeName;

        @JsonProperty("linkUrl")
        public String linkUrl;

        @JsonProperty("prizeImg")
        public String prizeImg;

        /**
         * MineCoinAdapter treats "23" as a coin prize, any other non-null value as a lottery
         * prize, and null as a request for defaults chosen by position.
         */
        @JsonProperty("prizeType")
        public String prizeType;

        public String getCustomizePrizeName() {
            return customizePrizeName;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPrizeImg() {
            return prizeImg;
        }

        public String getPrizeType() {
            return prizeType;
        }
    }
}
