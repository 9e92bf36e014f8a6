/*
 * Describes one ad slot request: a unit ID and an ad count fixed at construction, plus template
 * IDs, position tags, rich-media info and a priority that can be set afterwards. These optional
 * fields stay null until their setters run. The getters return the stored list references exactly
 * as they were set.
 */
package com.hihonor.adsdk.base;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import com.hihonor.adsdk.base.net.request.PositionTag;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;
import com.hihonor.adsdk.common.log.Logger2;

import java.util.List;

@Keep
public final class AdSlotUnit {
    /**
     * priority: 0-2147483647, indicates the priority of the position.
     */
    private String priority;

    /**
     * Ad unit ID.
     */
    private final String adUnitId;

    /**
     * Number of ads.
     */
    private final int adCount;

    @Keep
    private List<Integer> exTemplateIds;

    @Keep
    private List<PositionTag> positionTags;

    @Keep
    private RichMediaInfo richMediaInfo;

    /**
     * The ad count defaults to 0 when only the unit ID is given.
     */
    public AdSlotUnit(String adUnitId) {
        this(adUnitId, 0);
    }

    public AdSlotUnit(String adUnitId, int adCount) {
        this.adUnitId = adUnitId;
        this.adCount = adCount;
    }

    public int getAdCount() {
        return this.adCount;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public List<Integer> getExTemplateIds() {
        return this.exTemplateIds;
    }

    public List<PositionTag> getPositionTags() {
        return this.positionTags;
    }

    public String getPriority() {
        return this.priority;
    }

    public RichMediaInfo getRichMediaInfo() {
        return this.richMediaInfo;
    }

    public void setExTemplateIds(List<Integer> exTemplateIds) {
        this.exTemplateIds = exTemplateIds;
    }

    public void setPositionTags(List<PositionTag> positionTags) {
        this.positionTags = positionTags;
    }

    /**
     * This is the only setter that returns this, so it can be chained, e.g. new
     * AdSlotUnit(id).setPriority(5) stores priority as the string "5".
     */
    public AdSlotUnit setPriority(@IntRange(from = 0) int priority) {
        // Negative values are only logged, not rejected; -1 is still stored as "-1".
        if (priority < 0) {
            Logger2.warn("AdSlotUnit", "If the priority is less than zero, it has the lowest priority.");
        }
        this.priority = String.valueOf(priority);
        return this;
    }

    public void setRichMediaInfo(RichMediaInfo richMediaInfo) {
        this.richMediaInfo = richMediaInfo;
    }
}
