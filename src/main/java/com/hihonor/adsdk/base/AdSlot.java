/*
 * Holds one ad request's settings, fixed once built: Builder gathers them through chained setters
 * and build copies each field into a new AdSlot, so later builder changes leave built slots alone.
 * Fields never set keep Java defaults, null for strings and 0 for numbers.
 */
package com.hihonor.adsdk.base;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request: which slot, how it is loaded and what the media adds to it.
 */
@Keep
public final class AdSlot {
    private final String slotId;

    private final int loadType;

    /**
     * Kept as given, with no range check; 0 when the builder never set it.
     */
    private final long timeOutMillis;

    private final String adContext;

    private final double rewardAmount;

    private final String rewardName;

    private final int dataType;

    /**
     * Copies the builder's values at this moment; the builder may be changed or reused afterwards.
     */
    private AdSlot(Builder builder) {
        slotId = builder.slotId;
        loadType = builder.loadType;
        timeOutMillis = builder.timeOutMillis;
        adContext = builder.adContext;
        rewardAmount = builder.rewardAmount;
        rewardName = builder.rewardName;
        dataType = builder.dataType;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * A new list is made on each call with at most one id; a null or empty slotId gives an empty
     * list, and a caller may change it without affecting this slot.
     */
    public List<String> getSlotIdList() {
        List<String> list = new ArrayList<>();
        if (slotId != null && !slotId.isEmpty()) {
            list.add(slotId);
        }
        return list;
    }

    /**
     * The slot id reported with events; several ids are joined by commas.
     */
    public String getReportAdSlotId() {
        // The list holds one id at most, so the result is slotId itself, or an empty string when
        // slotId is null or empty.
        return String.join(",", getSlotIdList());
    }

    public int getLoadType() {
        return loadType;
    }

    public long getTimeOutMillis() {
        return timeOutMillis;
    }

    public String getAdContext() {
        return adContext;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Builder of AdSlot
     */
    @Keep
    public static class Builder {
        private String slotId;

        private int loadType;

        private long timeOutMillis;

        private String adContext;

        private double rewardAmount;

        private String rewardName;

        private int dataType;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setLoadType(int loadType) {
            this.loadType = loadType;
            return this;
        }

        public Builder setTimeOutMillis(long timeOutMillis) {
            this.timeOutMillis = timeOutMillis;
            return this;
        }

        public Builder setAdContext(String adContext) {
            this.adContext = adContext;
            return this;
        }

        public Builder setRewardAmount(double rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        /**
         * Each call yields a separate AdSlot with the current values, so one builder can make
         * several slots.
         */
        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
