/*
 * Same shape as DiamondPositionData, plus a subType string on the wrapper and on each item.
 * Equality again compares Gson JSON strings, so both subType levels take part in it.
 */
package com.hihonor.operation.template.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiamondPositionDataByCondition {
    /**
     * An empty list by default, so a new instance serializes with an empty array here.
     */
    List<DiamondPositionItem> diamondPositionList = new ArrayList<>();

    /**
     * Held apart from each item's own subType; nothing in this class keeps the two values in step.
     */
    String subType;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiamondPositionDataByCondition)) {
            return false;
        }
        // Both objects are serialized in full, so two wrappers with the same items in the same
        // order but subType null and "a" produce different JSON and are not equal.
        return new Gson().toJson(this).equals(new Gson().toJson(o));
    }

    public List<DiamondPositionItem> getDiamondPositionList() {
        return diamondPositionList;
    }

    public String getSubType() {
        return subType;
    }

    public void setDiamondPositionList(List<DiamondPositionItem> diamondPositionList) {
        this.diamondPositionList = diamondPositionList;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    @Keep
    public static class DiamondPositionItem {
        String name;
        String linkUrl;
        int redDotShow;
        String reSetId;
        String icon;
        String diamondPositionId;

        /**
         * This item-level subType is serialized with the other item fields, so the wrapper's
         * equals compares it as well.
         */
        String subType;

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

        public String getSubType() {
            return subType;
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

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
