/*
 * Describes one time zone: its display name, identifier, numeric index and a sort key. It
 * implements Serializable directly instead of extending BaseEntityModel, so it has its own
 * serialVersionUID and none of the base model's members. Strings start as null and the index
 * starts at 0.
 */
package com.hihonor.comp.link.entity.entity.model;

import java.io.Serializable;

public class TimeZoneEntityModel implements Serializable {
    private static final long serialVersionUID = -1646991241505574306L;
    /**
     * Sort key text; no ordering is defined in this class itself, so any sorting by this value
     * happens in the callers.
     */
    private String sortLetters;
    private String timeZone;
    private int timeZoneIndex;
    private String timeZoneName;

    public TimeZoneEntityModel() {
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public String getTimeZone() {
        return this.timeZone;
    }

    public int getTimeZoneIndex() {
        return this.timeZoneIndex;
    }

    public String getTimeZoneName() {
        return this.timeZoneName;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTimeZoneIndex(int timeZoneIndex) {
        this.timeZoneIndex = timeZoneIndex;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }
}
