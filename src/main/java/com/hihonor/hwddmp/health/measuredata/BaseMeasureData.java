/*
 * Supplies the start time, end time and record index shared by every measurement type, and
 * requires each subclass to turn itself into a HealthData through toHealthData. The fields stay 0
 * until set, and nothing here checks that the end time is not before the start time.
 */
package com.hihonor.hwddmp.health.measuredata;

import com.hihonor.hwddmp.health.data.HealthData;

public abstract class BaseMeasureData {
    /**
     * 开始时长
     */
    private long startTime;
    
    /**
     * 结束时长
     */
    private long endTime;
    
    /**
     * 用户数据记录索引
     */
    private int recordIndex;
    
    public long getEndTime() {
        return endTime;
    }
    
    public int getRecordIndex() {
        return recordIndex;
    }
    
    public long getStartTime() {
        return startTime;
    }
    
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }
    
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    public abstract HealthData toHealthData();
}
