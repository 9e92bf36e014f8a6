/*
 * Collects timestamped messages for one traced operation, tagged with an EventType and an id taken
 * from a process-wide atomic counter. Instances come only from obtain, and LogEventPrinter later
 * reads the elements to print them.
 */
package com.hihonor.devicemanager.utils;

import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LogEvent {
    private static final AtomicLong ID_GENERATOR = new AtomicLong();
    private List<Element> elements;
    private EventType eventType;
    private long id;

    private LogEvent() {}

    /**
     * Ids start at 1 and grow by one per call; the counter resets to 0 once it reaches
     * Long.MAX_VALUE. The element list is synchronized, so several threads may add to one event.
     */
    public static LogEvent obtain(LogEvent.EventType eventType) {
        LogEvent event = new LogEvent();
        if (ID_GENERATOR.get() >= Long.MAX_VALUE) {
            ID_GENERATOR.set(0);
        }
        event.id = ID_GENERATOR.incrementAndGet();
        event.eventType = eventType;
        event.elements = Collections.synchronizedList(new ArrayList<>());
        return event;
    }

    /**
     * Each message records the current time in microseconds from TimeUtils plus the caller's
     * process and thread ids.
     */
    public void add(String msg) {
        Element element = new Element();
        element.time = TimeUtils.getCurrentTimeInMicro();
        element.pid = Process.myPid();
        element.tid = Process.myTid();
        element.msg = msg;
        elements.add(element);
    }

    public List<Element> getElements() {
        return elements;
    }

    public LogEvent.EventType getEventType() {
        return eventType;
    }

    public long getId() {
        return id;
    }

    public enum EventType {
        GET_PROPERTY,
        REMOTE_REQUEST,
        LIST_REFRESH,
        INIT_WITH_SP,
        SET_PROPERTY
    }

    public static class Element {
        String msg;
        int pid;
        long tid;
        String time;

        @Override
        public String toString() {
            return "{" + time + " " + pid + " " + tid + " " + msg + "}";
        }
    }
}
