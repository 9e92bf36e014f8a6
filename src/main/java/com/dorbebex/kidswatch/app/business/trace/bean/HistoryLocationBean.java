package com.dorbebex.kidswatch.app.business.trace.bean;

import java.io.Serializable;

/**
 * One point of a watch's history track on the map (GCJ-02 coordinates) with its "HH:mm" time.
 * Serializable: the track goes to the play page as an extra.
 */
public class HistoryLocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String lat;

    public String lon;

    private String time;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
