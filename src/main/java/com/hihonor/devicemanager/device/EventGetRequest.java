/*
 * Holds a node id, the event ids asked for under each service id, and a result map of events per
 * service id that the service fills. The requester sets the id map with the setter before sending.
 * writeToParcel and readFromParcel carry all three fields in the same order, and the public
 * readFromParcel lets the sender's own object be refilled from the reply.
 */
package com.hihonor.devicemanager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.devicemanager.Event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request for events of one device node: the service fills the event map for the requested event ids
 */
public class EventGetRequest implements Parcelable {
    public static final Creator<EventGetRequest> CREATOR = new Creator<EventGetRequest>() {
        @Override
        public EventGetRequest createFromParcel(Parcel in) {
            return new EventGetRequest(in);
        }

        @Override
        public EventGetRequest[] newArray(int size) {
            return new EventGetRequest[size];
        }
    };

    private String nodeId;

    /**
     * Null until setServiceIdEventIdsMap runs; its lists hold event ids under each service id key.
     */
    private Map<String, List<String>> serviceIdEventIdsMap;

    /**
     * Starts empty rather than null, so a fresh request returns an empty map from its getter
     * before any reply.
     */
    private Map<String, List<Event>> serviceIdEventsMap = new HashMap<>();

    public EventGetRequest(String nodeId) {
        this.nodeId = nodeId;
    }

    protected EventGetRequest(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields in the order writeToParcel writes them
     *
     * @param in the parcel
     */
    public void readFromParcel(Parcel in) {
        nodeId = in.readString();
        serviceIdEventIdsMap = new HashMap<>();
        in.readMap(serviceIdEventIdsMap, getClass().getClassLoader());
        // Each read builds a new map, so results from an earlier fill are replaced, not merged.
        serviceIdEventsMap = new HashMap<>();
        in.readMap(serviceIdEventsMap, getClass().getClassLoader());
    }

    public String getNodeId() {
        return nodeId;
    }

    public Map<String, List<String>> getServiceIdEventIdsMap() {
        return serviceIdEventIdsMap;
    }

    public Map<String, List<Event>> getServiceIdEventsMap() {
        return serviceIdEventsMap;
    }

    public void setServiceIdEventIdsMap(Map<String, List<String>> serviceIdEventIdsMap) {
        this.serviceIdEventIdsMap = serviceIdEventIdsMap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nodeId);
        dest.writeMap(serviceIdEventIdsMap);
        dest.writeMap(serviceIdEventsMap);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
