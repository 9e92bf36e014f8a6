/*
 * Extends Gesture with a list of converted motion samples and a caller-supplied start time. The
 * constructor stores the first sample with the gesture's own timestamp. Later samples are appended
 * with the current time until handled is set.
 */
package com.networkbench.agent.impl.monitor.gestures;

import android.view.MotionEvent;

import com.networkbench.agent.impl.session.screen.NBSMotionEvent;

import java.util.LinkedList;

public class TrackedGesture extends Gesture {
    /**
     * The getter returns this list itself, so callers share and can change it.
     */
    private LinkedList<NBSMotionEvent> motionEvents = new LinkedList<>();
    private long startTime;
    private static final String TAG = "NBSAgent.NBSGestureDetector";

    public TrackedGesture(GestureType gestureType, MotionEvent motionEvent, String page, long startTime) {
       super(gestureType, motionEvent,page);
        // Uses getTimestamp, which the superclass constructor has already set, so the first
        // sample's time matches the gesture's time.
        motionEvents.add(new NBSMotionEvent().conversionMotionEvent(motionEvent,getTimestamp()));
        this.startTime = startTime;
    }


    public void addMotionEvent(MotionEvent motionEvent) {
        // Once handled is true, samples from later callbacks are ignored.
        if (handled) return;
        if (null != motionEvent) {
            NBSMotionEvent nbsMotionEvent = new NBSMotionEvent().conversionMotionEvent(motionEvent, System.currentTimeMillis());
            motionEvents.add(nbsMotionEvent);
        }
    }

    public long getStartTime() {
        return startTime;
    }

    public LinkedList<NBSMotionEvent> getMotionEvents() {
        return motionEvents;
    }
}
