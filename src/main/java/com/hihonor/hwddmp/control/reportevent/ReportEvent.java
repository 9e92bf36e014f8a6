/*
 * Carries event reports as JSON. A per-service map of events is reshaped into a list of
 * InnerService entries, each holding InnerEvent entries with an id and output data. That list is
 * what translateToBytes serializes. Incoming bytes go through the inherited parse, which yields a
 * ReportEvent whose serviceList obtainSvcIdEvents turns back into a service-id map of Event
 * objects. The identifier, and so the accepted method, is fixed as report_event.
 */
package com.hihonor.hwddmp.control.reportevent;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.hwddmp.control.meta.Event;
import com.hihonor.hwddmp.control.meta.EventData;
import com.hihonor.hwddmp.control.protocol.ProfileReportProtocol;
import com.hihonor.hwddmp.control.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class ReportEvent extends ProfileReportProtocol {
    private static final String TAG = "ReportEvent";
    @JSONField(name = "serviceList")
    private List<InnerService> serviceList;

    /**
     * Example: a map {svcA: [Event e1]} becomes serviceList [{id: svcA, event: [{id: e1,
     * outDataList: ...}]}]; a null map leaves serviceList null.
     */
    public ReportEvent(int requestId, Map<String, List<Event>> eventMap) {
        super(REPORT_EVENT, requestId);
        this.serviceList = obtainInnerServicesFromSvcIdEventsMap(eventMap);
    }

    /**
     * Only the method is set here, so requestId stays 0 and serviceList null until setters fill
     * them.
     */
    public ReportEvent() {
        super.setMethod(REPORT_EVENT);
    }

    /**
     * The list follows the map's iteration order; every value list must be non-null because
     * InnerService streams it directly.
     */
    private List<InnerService> obtainInnerServicesFromSvcIdEventsMap(Map<String, List<Event>> eventMap) {
        if (Objects.isNull(eventMap)) {
            return null;
        }
        List<InnerService> innerServiceList = new ArrayList<>();
        for (Map.Entry<String, List<Event>> entry : eventMap.entrySet()) {
            String serviceId = entry.getKey();
            List<Event> eventList = entry.getValue();
            innerServiceList.add(
                    new InnerService(serviceId, eventList)
            );
        }
        return innerServiceList;
    }

    /**
     * Rebuilds a HashMap keyed by service id, skipping null services; if two services share an id,
     * the later one in the list replaces the earlier. Each non-null service needs a non-null event
     * list, since it is streamed without a check.
     */
    private Map<String, List<Event>> obtainSvcIdEventsMapFromInnerServices(List<InnerService> innerServiceList) {
        if (Objects.isNull(innerServiceList)) {
            return null;
        }
        Map<String, List<Event>> resultMap = new HashMap<>();
        for (InnerService innerService : innerServiceList) {
            if (!Objects.isNull(innerService)) {
                resultMap.put(
                        innerService.getId(),
                        innerService.getEventList().stream()
                                .map(InnerEvent::obtainEvent)
                                .collect(Collectors.toList())
                );
            }
        }
        return resultMap;
    }

    public List<InnerService> getServiceList() {
        return serviceList;
    }

    @Override
    public String obtainIdentifier() {
        return REPORT_EVENT;
    }

    /**
     * Builds a new map on every call rather than caching one; returns null when serviceList is
     * null.
     */
    public Map<String, List<Event>> obtainSvcIdEvents() {
        return obtainSvcIdEventsMapFromInnerServices(serviceList);
    }

    public void setServiceList(List<InnerService> serviceList) {
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReportEventInfo{" +
                "serviceList=" + serviceList +
                ", requestId=" + requestId +
                ", method='" + method + '\'' +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * Serializes the whole object, inherited version, method and requestId included, with keys
     * taken from the JSONField names.
     */
    @Override
    public byte[] translateToBytes() {
        return JsonUtils.readJsonFromObject(this).getBytes();
    }

    /**
     * JSON form of one Event: its id plus its output data under the key outDataList.
     */
    public static class InnerEvent {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "outDataList")
        List<EventData> outDataList;

        public InnerEvent(){}

        /**
         * Copies the event id and takes the list returned by getOutDataList as this entry's output
         * data.
         */
        public InnerEvent(Event event) {
            this.id = event.getEventId();
            this.outDataList = event.getOutDataList();
        }

        public String getId() {
            return id;
        }

        public List<EventData> getOutData() {
            return outDataList;
        }

        /**
         * Rebuilds an Event from the stored id and hands it this object's output list.
         */
        public Event obtainEvent() {
            Event result = new Event(this.id);
            result.setOutDataList(this.outDataList);
            return result;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOutData(List<EventData> outData) {
            this.outDataList = outData;
        }

        @NonNull
        @Override
        public String toString() {
            return "InnerEvent{" +
                    ", id='" + id + '\'' +
                    ", outData=" + outDataList +
                    '}';
        }
    }

    /**
     * JSON form of one service: its id and its events under the key event.
     */
    public static class InnerService {
        @JSONField(name = "id")
        String id;

        @JSONField(name = "event")
        List<InnerEvent> eventList;

        public InnerService(){}

        /**
         * Wraps each Event in an InnerEvent, keeping list order; eventList must not be null.
         */
        public InnerService(String serviceId, List<Event> eventList) {
            this.id = serviceId;
            this.eventList = eventList.stream()
                    .map(InnerEvent::new)
                    .collect(Collectors.toList());
        }

        public List<InnerEvent> getEventList() {
            return eventList;
        }

        public String getId() {
            return id;
        }

        public void setEventList(List<InnerEvent> eventList) {
            this.eventList = eventList;
        }

        public void setId(String id) {
            this.id = id;
        }

        @NonNull
        @Override
        public String toString() {
            return "InnerService{" +
                    "id='" + id + '\'' +
                    ", eventList=" + eventList +
                    '}';
        }
    }

}
