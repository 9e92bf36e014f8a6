/*
 * Holds one device event: an id fixed at construction and an output list that starts empty.
 * getOutDataList returns the live list, so callers can add to it directly.
 */
package com.hihonor.hwddmp.control.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * A device event of the control protocol: its id and output values
 */
public class Event {
    private final String eventId;

    private List<EventData> outDataList = new ArrayList<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public List<EventData> getOutDataList() {
        return outDataList;
    }

    public void setOutDataList(List<EventData> outDataList) {
        this.outDataList = outDataList;
    }

    @Override
    public String toString() {
        return "Event{id='" + eventId + "', outData=" + outDataList + '}';
    }
}
