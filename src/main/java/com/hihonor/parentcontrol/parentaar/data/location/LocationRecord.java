/*
 * Plain holder for one location upload record: user id, title, main id, count, coordinates, result
 * flag and time. The copy constructor clones another record field by field, and toString masks the
 * user id in its output.
 */
package com.hihonor.parentcontrol.parentaar.data.location;

import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

/**
 * 位置上传次数信息实现类
 */
public class LocationRecord {
    private String ursId;

    private String title;

    private int mainId;

    private int count;

    private double latitude;

    private double longitude;

    private boolean result;

    private long time;

    public LocationRecord() {
    }

    /**
     * A null source leaves all fields at their defaults instead of throwing.
     */
    public LocationRecord(LocationRecord locationRecord) {
        if (locationRecord == null) {
            return;
        }
        copyFrom(locationRecord);
    }

    /**
     * Copies all eight fields through the source's getters; a new field must be added here too, or
     * copies will lose it.
     */
    private void copyFrom(LocationRecord locationRecord) {
        this.ursId = locationRecord.getUrsId();
        this.title = locationRecord.getTitle();
        this.mainId = locationRecord.getMainId();
        this.count = locationRecord.getCount();
        this.latitude = locationRecord.getLatitude();
        this.longitude = locationRecord.getLongitude();
        this.result = locationRecord.isResult();
        this.time = locationRecord.getTime();
    }

    public void setUrsId(String ursId) {
        this.ursId = ursId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMainId() {
        return mainId;
    }

    public boolean isResult() {
        return result;
    }

    public long getTime() {
        return time;
    }

    public String getUrsId() {
        return ursId;
    }

    @Override
    public String toString() {
        // Masks only ursId, keeping its last four characters; the other values are printed as they
        // are.
        return "UrsID: "
                + StringUtils2.maskExceptLast4(this.ursId)
                + ", MainID: "
                + this.mainId
                + ", Count: "
                + this.count
                + ", Lat: " + this.latitude
                + ", lng: " + this.longitude
                + ", result: " + this.result
                + ", time: " + this.time;
    }
}
