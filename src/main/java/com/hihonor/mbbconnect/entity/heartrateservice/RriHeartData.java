/*
 * Batch of rri readings holding an overall quality, status, timestamp and count, plus a list of
 * entries that each carry an rri value and its own quality.
 */
package com.hihonor.mbbconnect.entity.heartrateservice;

import java.util.List;

public class RriHeartData {
    public int quality;

    public int status;

    // time stamp
    public long timestamp;

    /**
     * Set independently of rriList, so nothing keeps it equal to the list size.
     */
    public int count;

    /**
     * Null until setRriList runs, since no constructor creates a list.
     */
    public List<RriStructData> rriList;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRriList(List<RriStructData> rriList) {
        this.rriList = rriList;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public static class RriStructData {
        public int rri;

        public int quality;

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setRri(int rri) {
            this.rri = rri;
        }

        public RriStructData() {
        }
    }
}
