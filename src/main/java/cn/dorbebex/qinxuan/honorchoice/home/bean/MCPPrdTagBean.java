/*
 * Holds a response whose "photoList" entries attach tag text to products. adapt() turns each
 * PrdTagInfo into a GoodsBean.GoodsLabel, checking its color with Android's Color.parseColor and
 * replacing it with a fixed fallback when it cannot be used. MCPSearchPrdBean matches these
 * entries to products by comparing id with productId.
 */
package cn.dorbebex.qinxuan.honorchoice.home.bean;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.hihonor.honorchoice.basic.entity.BaseMcpResp;

public class MCPPrdTagBean extends BaseMcpResp {

    @SerializedName("photoList")
    public PrdTagInfo[] tabs;

    public static class PrdTagInfo {
        public String bgColor;
        public String displayTags;
        public String id;

        public PrdTagInfo(String bgColor, String displayTags, String id) {
            this.bgColor = bgColor;
            this.displayTags = displayTags;
            this.id = id;
        }

        /**
         * The normalized color is written back into the bgColor field, so after the call the field
         * holds either the '#'-prefixed value or the fallback.
         */
        public GoodsBean.GoodsLabel adapt() {
            GoodsBean.GoodsLabel label = new GoodsBean.GoodsLabel();

            // The length check runs before '#' is added. For example, "FFF" or null goes straight
            // to the fallback without any parsing.
            if (bgColor == null || bgColor.length() < 6) {
                bgColor = "#FF00D0";
            } else {
                // A bare hex value such as "00D0FF" becomes "#00D0FF". The parse result is
                // discarded and the call only validates: a value like "ZZZZZZ" makes parseColor
                // throw, and the catch swaps in the fallback.
                bgColor = '#' + bgColor;
                try {
                    Color.parseColor(bgColor);
                } catch (Exception e) {
                    bgColor = "#FF00D0";
                }
            }
            label.setName(displayTags);
            label.setColor(bgColor);

            return label;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getDisplayTags() {
            return displayTags;
        }

        public String getId() {
            return id;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }


        public void setDisplayTags(String displayTags) {
            this.displayTags = displayTags;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns only the tag text, so logging or joining these entries shows displayTags.
         */
        @Override
        public String toString() {
            return displayTags;
        }
    }
}
