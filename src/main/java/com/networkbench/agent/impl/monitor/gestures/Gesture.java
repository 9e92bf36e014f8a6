/*
 * Holds one touch point: its type, its X/Y position, the page it happened on and a wall-clock
 * creation time. It can test another point for distance (more than 100 px apart) and for time gap
 * (more than 300 ms later), and it turns a short run of points into a JSON touch path for
 * reporting. The position fields and pendingGestures are public and mutable; GestureCollection
 * fills pendingGestures with gestures it throttled. The queue is concurrent, so it can be appended
 * to from any thread.
 */
package com.networkbench.agent.impl.monitor.gestures;

import android.view.MotionEvent;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.util.CommonViewHolder;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Gesture {
    private GestureType type;
    private long timestamp;
    public float motionX, motionY;
    public Queue<TrackedGesture> pendingGestures = new ConcurrentLinkedQueue<>();
    private static final int TIMEOUT_MS = 300;
    private static final int MOVE_THRESHOLD = 100;
    public boolean handled = false;
    private String page;


    public void setType(GestureType type) {
        this.type = type;
    }

    public GestureType getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Uses the straight-line distance, so only a gap above 100 counts as distant. Example: (0,0)
     * and (60,80) are exactly 100 apart, so this returns false.
     */
    public boolean isDistantFrom(Gesture gesture) {
        float otherX = gesture.motionX;
        float otherY = gesture.motionY;
        float dx = Math.abs(this.motionX - otherX);
        float dy = Math.abs(this.motionY - otherY);
        return Math.sqrt((double) (dx * dx + dy * dy))
                > MOVE_THRESHOLD;
    }

    /**
     * The difference is signed, so this is true only when this gesture is more than 300 ms later
     * than the argument. Example: 1301 against 1000 gives 301, which is true; a gesture earlier
     * than the argument always gives false.
     */
    public boolean isOutsideWindowOf(Gesture gesture) {
        return (this.timestamp - gesture.timestamp)
                > getTimeoutMs();
    }

    /**
     * Pops two entries from the caller's stack, so the stack must hold at least two gestures or
     * Stack throws. The points are listed oldest first: the second-to-top entry, then the top
     * entry, then this gesture. The same orientation value goes into every point.
     */
    public ArrayList collectTouchPath(Stack<Gesture> gestures, int or) {
        ArrayList<JsonObject> list = new ArrayList<>();
        Gesture latest = gestures.pop();
        Gesture earlier = gestures.pop();
        addTouchPoint(list, earlier, or);
        addTouchPoint(list, latest, or);
        addTouchPoint(list, this, or);
        return list;
    }

    private void addTouchPoint(ArrayList<JsonObject> list, Gesture gesture, int or) {
        JsonObject touch = new JsonObject();
       // Stamps each point with the time the path is built, not with the gesture's own timestamp,
       // so all three points get nearly the same time.
       touch.add("timestamp", new JsonPrimitive(CommonViewHolder.getInstance().currentTimestamp()));
        touch.add("x", new JsonPrimitive(gesture.motionX));
        touch.add("y", new JsonPrimitive(gesture.motionY));
        touch.add("or", new JsonPrimitive(or));
        touch.add("page", new JsonPrimitive(gesture.getPage()));
        list.add(touch);
    }

    public Gesture(GestureType type, MotionEvent motion,String page) {
        this.type = type;
        this.motionX = motion.getX();
        this.motionY = motion.getY();
        // The time comes from the clock when the object is built, not from the MotionEvent's event
        // time.
        this.timestamp = System.currentTimeMillis();
        this.page = page;
    }

    @VisibleForTesting
    public int getTimeoutMs() {
        return TIMEOUT_MS;
    }

    public String getPage(){
        return page;
    }

    @Override
    public String toString() {
        return "NBSGesture{" +
                "gestureType=" + type +
                ", gestureHappenedTime=" + timestamp +
                ", motion=[" + motionX + "," + motionY + "]" +
                '}';
    }


}
