/*
 * Holds a list of diamondPosition entries that have the same six fields as DiamondPositionData
 * items, with getters and setters only. This class does not override equals, so two instances with
 * identical contents still compare by identity.
 */
package com.hihonor.operation.template.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiscoverDiamondPosition {
    /**
     * Starts empty; the setter replaces the list reference without copying it.
     */
    List<diamondPosition> diamondPositionList = new ArrayList<>();

    public List<diamondPosition> getDiamondPositionList() {
        return diamondPositionList;
    }

    public void setDiamondPositionList(List<diamondPosition> diamondPositionList) {
        this.diamondPositionList = diamondPositionList;
    }

    @Keep
    public static class diamondPosition {
        /**
         * These fields are package-private, so code in the same package can read or write them
         * directly without the accessors.
         */
        String name;
        String linkUrl;
        /**
         * An int that defaults to 0; no range is enforced here.
         */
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
