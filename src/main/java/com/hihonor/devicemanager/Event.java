/*
 * Holds one event: an id, a description, a map of output values keyed by integer, an optional list
 * of attached properties and a report number. It is serialized to JSON under the fastjson field
 * names and sent across processes as a Parcel. It can be compared by id and value with any other
 * ISimpleGettableData.
 */
package com.hihonor.devicemanager;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.devicemanager.utils.DeepCloneable;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 事件类
 */
public class Event extends DeepCloneable implements ISimpleGettableData {
    @JSONField(name = "eventId")
    private String eventId;

    @JSONField(name = "eventDesc")
    private String eventDesc;

    @JSONField(name = "outDataList")
    private Map<Integer, Object> outDataList;

    /**
     * This list is left out of JSON serialization and is not written to the parcel either, so it
     * exists only in the local object.
     */
    @JSONField(serialize = false)
    private List<Property> attachedPropertyList;

    /**
     * The parcel does not carry this field, so an Event rebuilt from a parcel reports 0 here.
     */
    @JSONField(name = "reportId")
    private long reportId;

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public Event() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, description, then the map. A
     * change to one side needs the same change on the other.
     */
    public Event(Parcel in) {
        eventId = in.readString();
        eventDesc = in.readString();
        outDataList = in.readHashMap(null);
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public Map<Integer, Object> getOutDataList() {
        return outDataList;
    }

    public List<Property> getAttachedPropertyList() {
        return attachedPropertyList;
    }

    public long getReportId() {
        return reportId;
    }

    /**
     * Returns this so a caller can chain it after the constructor, which the other setters do not
     * allow.
     */
    public Event setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public void setOutDataList(Map<Integer, Object> outDataList) {
        this.outDataList = outDataList;
    }

    public void setAttachedPropertyList(List<Property> attachedPropertyList) {
        this.attachedPropertyList = attachedPropertyList;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    @Override
    public String toString() {
        return "{evtId='" + eventId + ", evtDes='" + eventDesc + ", outData="
                + outDataList + ", pList=" + attachedPropertyList + ", rptId=" + reportId + "}";
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
        dest.writeString(eventDesc);
        dest.writeMap(outDataList);
    }

    /**
     * Matches on id and output map only, ignoring the description, report number and attached
     * properties. The map comparison uses Objects.equals, so two null maps count as equal.
     */
    @Override
    public boolean equal(ISimpleGettableData gettableData) {
        if (gettableData == null) {
            return false;
        }

        return eventId.equals(gettableData.obtainId())
                && Objects.equals(outDataList, gettableData.obtainValue());
    }

    @Override
    public String obtainId() {
        return eventId;
    }

    @Override
    public Object obtainValue() {
        return this.outDataList;
    }
}
