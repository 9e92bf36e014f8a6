/*
 * Collects timestamped messages, each with its process and thread id, under one numbered event of
 * a given type, so the whole event can be printed as a group later. obtain is the only way to
 * build an event; it assigns the next id from a shared counter and creates an empty thread-safe
 * list. add appends one element per call.
 */
package com.hihonor.immanager.utils;

import com.hihonor.devicemanager.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class LogEvent {

    private static final AtomicLong ID_GENERATOR = new AtomicLong();

    private long id;

    private EventType eventType;

    private List<Element> elements;

    private LogEvent() {
    }

    public static LogEvent obtain(EventType type) {
        LogEvent logEvent = new LogEvent();
        // The counter wraps: once it holds Long.MAX_VALUE it is reset to 0, so the next id handed
        // out is 1 again.
        if (ID_GENERATOR.get() >= Long.MAX_VALUE) {
            ID_GENERATOR.set(0L);
        }
        logEvent.id = ID_GENERATOR.incrementAndGet();
        logEvent.eventType = type;
        // The list is synchronized so several threads can call add on the same event; getElements
        // hands out this same list, not a copy.
        logEvent.elements = Collections.synchronizedList(new ArrayList<>());
        return logEvent;
    }

    public void add(String msg) {
        Element element = new Element();
        element.time = TimeUtils.getCurrentTimeInMicro();
        element.pid = android.os.Process.myPid();
        element.tid = android.os.Process.myTid();
        element.msg = msg;
        elements.add(element);
    }

    public List<Element> getElements() {
        return elements;
    }

    public EventType getEventType() {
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
        SET_PROPERTY,
    }

    /**
     * Fields are package-private and filled only by LogEvent.add.
     */
    public static class Element {
        String time;
        int pid;
        long tid;
        String msg;

        @Override
        public String toString() {
            // Prints as "{time pid tid msg}" with single spaces between the four fields.
            return "{" +
                    time + " " + pid + " " + tid + " " + msg + '}';
        }
    }

}
