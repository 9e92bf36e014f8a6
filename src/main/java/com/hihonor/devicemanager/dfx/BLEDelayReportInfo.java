/*
 * Turns a list of individual BLEDelayInfo samples into summaries for each kind of operation.
 * getBleReportInfoMap splits the samples by controlType into writes (1) and reads (2), and
 * getBleReportInfo computes the count, max, min, mean and median for each group. The results are
 * stored as strings through a Builder that, like the one in BLEDelayInfo, fills one instance and
 * returns it from build(). Samples with any other controlType are dropped, and a group with no
 * samples gets no map entry.
 */
package com.hihonor.devicemanager.dfx;

import androidx.annotation.Nullable;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 设备控制时延上报信息
 */
public class BLEDelayReportInfo {
    private static final int WRITE_OP = 1;
    private static final int READ_OP = 2;

    String prodId;
    String nodeId;

    // 1 for write, 2 for read
    int controlType;
    /**
     * Number of samples in the group the report was built from.
     */
    int timesIn24Hours;
    String maxDelay;
    String minDelay;
    String averageDelay;
    String medianDelay;

    private BLEDelayReportInfo() {
    }

    /**
     * 统计时延
     */
    @Nullable
    private static BLEDelayReportInfo getBleReportInfo(List<BLEDelayInfo> bleDelayInfoList) {
        // Null or empty input gives null, and getBleReportInfoMap uses that to leave the control
        // type out of the map.
        if (bleDelayInfoList == null || bleDelayInfoList.isEmpty()) {
            return null;
        }
        // getAsLong and getAsDouble are valid here only because the list is known to be non-empty
        // at this point.
        long maxDelay = bleDelayInfoList.stream().mapToLong(BLEDelayInfo::getDelayTime).max().getAsLong();
        long minDelay = bleDelayInfoList.stream().mapToLong(BLEDelayInfo::getDelayTime).min().getAsLong();
        double averageDelay = bleDelayInfoList.stream().mapToLong(BLEDelayInfo::getDelayTime).average().getAsDouble();
        // Sorts the list passed in by delay, largest first, which reorders that list in place.
        Collections.sort(bleDelayInfoList, new Comparator<BLEDelayInfo>() {
            @Override
            public int compare(BLEDelayInfo bleDelayInfo, BLEDelayInfo bleDelayInfo2) {
                if (bleDelayInfo.getDelayTime() > bleDelayInfo2.getDelayTime()) {
                    return -1;
                } else if (bleDelayInfo.getDelayTime() == bleDelayInfo2.getDelayTime()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        int times = bleDelayInfoList.size();
        double medianDelay;
        // Median of the descending list: for delays 40, 30, 20, 10 (size 4) it averages indexes 1
        // and 2, giving 25.0; for 30, 20, 10 (size 3) it takes index 1, giving 20.0.
        if (bleDelayInfoList.size() % 2 == 0) {
            medianDelay = ((double) bleDelayInfoList.get(times / 2 - 1).getDelayTime()
                    + bleDelayInfoList.get(times / 2).getDelayTime()) / 2.0;
        } else {
            medianDelay = bleDelayInfoList.get(times / 2).getDelayTime();
        }
        // After the sort, index 0 is the sample with the largest delay, and its prodId, nodeId and
        // controlType label the whole report.
        BLEDelayInfo bleDelayInfo = bleDelayInfoList.get(0);
        if (bleDelayInfo == null) {
            return null;
        }
        // Numbers are stored as text: Long.toString for max and min, and Double.toString for mean
        // and median, so a mean of 25 appears as "25.0".
        return new BLEDelayReportInfo.Builder()
                .setProdId(bleDelayInfo.prodId)
                .setNodeId(bleDelayInfo.nodeId)
                .setControlType(bleDelayInfo.controlType)
                .setTimesIn24Hours(times)
                .setMaxDelay(Long.toString(maxDelay))
                .setMinDelay(Long.toString(minDelay))
                .setAverageDelay(Double.toString(averageDelay))
                .setMedianDelay(Double.toString(medianDelay))
                .build();
    }

    /**
     * The result has at most two entries, keyed 1 for write and 2 for read, and is empty when
     * neither type has samples.
     */
    public static Map<Integer, BLEDelayReportInfo> getBleReportInfoMap(List<BLEDelayInfo> bleDelayInfoList) {
        // Collectors.toList builds new lists, so the sort inside getBleReportInfo reorders these
        // lists and not bleDelayInfoList.
        List<BLEDelayInfo> writeList = bleDelayInfoList.stream()
                .filter(info -> info.controlType == WRITE_OP).collect(Collectors.toList());
        List<BLEDelayInfo> readList = bleDelayInfoList.stream()
                .filter(info -> info.controlType == READ_OP).collect(Collectors.toList());
        Map<Integer, BLEDelayReportInfo> bleDelayReportInfoMap = new HashMap<>();
        BLEDelayReportInfo write = getBleReportInfo(writeList);
        BLEDelayReportInfo read = getBleReportInfo(readList);
        if (write != null) {
            bleDelayReportInfoMap.put(WRITE_OP, write);
        }
        if (read != null) {
            bleDelayReportInfoMap.put(READ_OP, read);
        }
        return bleDelayReportInfoMap;
    }

    public String getAverageDelay() {
        return averageDelay;
    }

    public int getControlType() {
        return controlType;
    }

    public String getMaxDelay() {
        return maxDelay;
    }

    public String getMedianDelay() {
        return medianDelay;
    }

    public String getMinDelay() {
        return minDelay;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getProdId() {
        return prodId;
    }

    public int getTimesIn24Hours() {
        return timesIn24Hours;
    }

    @Override
    public String toString() {
        return "{prodId="
                + prodId
                + ", nId="
                + nodeId
                + ", controlTp="
                + controlType
                + ", timesIn24Hours="
                + timesIn24Hours
                + ", maxDelay="
                + maxDelay
                + ", minDelay="
                + minDelay
                + ", aveDelay="
                + averageDelay
                + ", medianDelay="
                + medianDelay
                + "}";
    }

    /**
     * BLEDelayReportInfo.Builder的静态内部类
     */
    public static class Builder {
        /**
         * Single instance filled in place, which build() hands out without copying.
         */
        BLEDelayReportInfo bleControlDelaybReportInfo;

        public Builder() {
            bleControlDelaybReportInfo = new BLEDelayReportInfo();
        }

        public Builder setProdId(String prodId) {
            bleControlDelaybReportInfo.prodId = prodId;
            return this;
        }

        /**
         * Unlike the other setters, this one stores the argument only after passing it through
         * PrivacyPrintUtils.getPriPrintId.
         */
        public Builder setNodeId(String nodeId) {
            bleControlDelaybReportInfo.nodeId = PrivacyPrintUtils.getPriPrintId(nodeId);
            return this;
        }

        public Builder setControlType(int controlType) {
            bleControlDelaybReportInfo.controlType = controlType;
            return this;
        }

        public Builder setTimesIn24Hours(int timesIn24Hours) {
            bleControlDelaybReportInfo.timesIn24Hours = timesIn24Hours;
            return this;
        }

        public Builder setMaxDelay(String maxDelay) {
            bleControlDelaybReportInfo.maxDelay = maxDelay;
            return this;
        }

        public Builder setMinDelay(String minDelay) {
            bleControlDelaybReportInfo.minDelay = minDelay;
            return this;
        }

        public Builder setAverageDelay(String aveDelay) {
            bleControlDelaybReportInfo.averageDelay = aveDelay;
            return this;
        }

        public Builder setMedianDelay(String medianDelay) {
            bleControlDelaybReportInfo.medianDelay = medianDelay;
            return this;
        }

        public BLEDelayReportInfo build() {
            return bleControlDelaybReportInfo;
        }
    }
}
