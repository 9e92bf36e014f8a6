/*
 * Wraps a list of DiamondPositionItem entries, each holding a name, link URL, redDotShow int,
 * reset id, icon and id. Two instances are treated as equal when their Gson JSON forms match.
 */
package com.hihonor.operation.template.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiamondPositionData {
    /**
     * Starts as an empty list rather than null, but the setter stores whatever it is given, null
     * included.
     */
    List<DiamondPositionItem> diamondPositionList = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiamondPositionData)) {
            return false;
        }
        // Both sides pass through Gson, so equality needs every item field to match in the same
        // list order. The same items in swapped order give different JSON and compare unequal.
        // instanceof also rejects null before any serialization takes place.
        return new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    public List<DiamondPositionItem> getDiamondPositionList() {
        return diamondPositionList;
    }

    public void setDiamondPositionList(List<DiamondPositionItem> diamondPositionList) {
        this.diamondPositionList = diamondPositionList;
    }

    @Keep
    public static class DiamondPositionItem {
        String name;
        String linkUrl;
        int redDotShow;
        String reSetId;
        String icon;
        String diamondPositionId;

        public String getDiamondPositionId() {
            return diamondPositionId;
        }

        public String getIcon() {
            return icon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getName() {
            return name;
        }

        public String getReSetId() {
            return reSetId;
        }

        public int getRedDotShow() {
            return redDotShow;
        }

        public void setDiamondPositionId(String diamondPositionId) {
            this.diamondPositionId = diamondPositionId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReSetId(String reSetId) {
            this.reSetId = reSetId;
        }

        public void setRedDotShow(int redDotShow) {
            this.redDotShow = redDotShow;
        }
    }
}
