/*
 * Takes each gesture from the listener and runs two independent steps in order: throttling with a
 * screenshot (addGesture), then rage-click detection (handleGesture). Throttling accepts a gesture
 * only if at least 300 ms have passed since the last accepted one. Accepted gestures become
 * lastAdded and get a screenshot; the rest are queued on lastAdded. Rage detection runs only in
 * the main process (processType 0) with gestures enabled, and only DOWN gestures feed it. Three
 * consecutive downs that are close in time and space report one event until a down breaks the run;
 * a FLING clears the run.
 */
package com.networkbench.agent.impl.monitor.gestures;

import android.content.res.Configuration;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.session.Event;
import com.networkbench.agent.impl.session.screen.NBSScreenShotController;
import com.networkbench.agent.impl.util.CommonViewHolder;
import com.networkbench.agent.impl.util.LogUtil;
import com.networkbench.com.google.gson.Gson;
import com.networkbench.com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Stack;

public class GestureCollection {
    @VisibleForTesting
    protected Gesture previous;
    @VisibleForTesting
    protected Gesture current;
    /**
     * The first gesture is never dropped, because lastMotionTime starts at 0 and the gap to an
     * epoch time is huge. So lastAdded is set before any drop dereferences it.
     */
    protected Gesture lastAdded;
    @VisibleForTesting
    protected Stack<Gesture> gestureStack = new Stack<>();
    /**
     * Stops a continuing burst from being reported more than once; a down that does not complete a
     * rage click clears it.
     */
    boolean rageReported = false;
    private long lastMotionTime = 0;
    private static final String TAG = "NBSAgent.NBSGestureCollection";

    @VisibleForTesting
    public void addGesture(TrackedGesture gesture) {
        if (shouldDropGesture(gesture)) {
            LogUtil.debug("NBSAgent.NBSGestureCollection", "drop gesture type is:" + gesture.getType().name());
            // A dropped gesture gets no screenshot. It still goes through handleGesture
            // afterwards, so throttling does not hide it from rage detection.
            lastAdded.pendingGestures.add(gesture);
        } else {
            LogUtil.debug("NBSAgent.NBSGestureCollection", "add gesture to queue gesture type is:" + gesture.getType());
            this.lastAdded = gesture;
            captureScreenShot(System.currentTimeMillis(), gesture);
        }
    }


    @VisibleForTesting
    public int getMaxGapMs() {
        return 10000;
    }

    @VisibleForTesting
    public void recordGesture(Gesture gesture) {
        if (CommonViewHolder.processType != 0) {
            LogUtil.debug("NBSAgent.NBSGestureCollection", "angry happened  isMainProcess :  not  .. ");
            return;
        }

        // Two earlier downs are needed, so the third down in a row is the first that can trigger a
        // report.
        if (this.current != null && this.previous != null) {
            if (this.isRageClick(gesture)) {
                if (!rageReported) {
                    this.reportRageClick(gesture);
                    rageReported = true;
                }
            } else {
                rageReported = false;
            }
        }
        // The new gesture is pushed after the check. At report time the stack's top two entries
        // are therefore previous and current, which collectTouchPath pops before adding the new
        // one.
        this.gestureStack.add(gesture);
        this.previous = this.current;
        this.current = gesture;
    }

    public int getMinIntervalMs() {
        return 300;
    }

    public void processGesture(TrackedGesture gesture) {
        LogUtil.debug("NBSAgent.NBSGestureCollection", "processGesture:" + gesture.toString());
        this.addGesture(gesture);
        this.handleGesture(gesture);
    }

    @VisibleForTesting
    public boolean isRageClick(Gesture gesture) {
        // Checks the two time gaps and the two neighbour distances; previous and the new gesture
        // are never compared with each other. Example: downs at 0, 200 and 450 ms within 100 px
        // give gaps of 200 and 250, both within 300, so the downs count as a rage click.
        return !gesture.isOutsideWindowOf(this.current)
                && !this.current.isOutsideWindowOf(this.previous)
                && !this.previous.isDistantFrom(this.current)
                && !this.current.isDistantFrom(gesture);
    }

    private void reportRageClick(Gesture gesture) {
        Event event = new Event("rage click", 3, null);
        // The path must be built before the stack is cleared below.
        ArrayList path = gesture.collectTouchPath(gestureStack, getOrientationIndex());
        try {
            event.getAttributes()
                    .add("touchMap", new Gson().toJsonTree(path, new TypeToken<ArrayList>() {
                    }.getType()));
        } catch (Throwable ignore) {

        }
        HarvestData.getSpanDatas().addEvent(event);
        gestureStack.clear();
    }

    public void handleGesture(Gesture gesture) {

        if (!CommonViewHolder.getInstance().isGestureEnabled())
            return;

        // Clears previous and current, so two fresh downs are needed before another check; the
        // stack is left as it is.
        if (gesture.getType() == GestureType.FLING) {
            LogUtil.debug("NBSAgent.NBSGestureCollection", "dropFlingWithDown invoke");
            this.reset();
        } else if (!this.isDown(gesture.getType())) {
            LogUtil.debug("NBSAgent.NBSGestureCollection", "gestureType is not suit for angry hit:" + gesture.getType());
            return;
        } else {
            this.recordGesture(gesture);
        }
    }

    @VisibleForTesting
    public int getOrientationIndex() {
        // Returns 0 for portrait and 1 for any other orientation value, including undefined.
        return (CommonViewHolder.getInstance().getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? 0 : 1;
    }

    @VisibleForTesting
    public void captureScreenShot(long timestamp, TrackedGesture gesture) {
        NBSScreenShotController.getShotController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE).doShot(timestamp, gesture, null);
    }

    private boolean isDown(GestureType gestureType) {
        return gestureType == GestureType.DOWN;
    }

    private void reset() {
        this.previous = this.current = null;
    }

    @VisibleForTesting
    public boolean shouldDropGesture(Gesture gesture) {

        LogUtil.debug(TAG, "shouldDropGesture  gesture :" + gesture.getTimestamp());

        // Example: last accepted at 1000 and new at 1250 gives 250, which is less than 300, so the
        // gesture is dropped. lastMotionTime stays at 1000, so drops do not extend the window, and
        // a gesture at 1300 is accepted.
        if ((gesture.getTimestamp() - lastMotionTime) < getMinIntervalMs()) {
            LogUtil.debug(TAG, "shouldDropGesture  lastMotionEventTime :" + lastMotionTime);
            return true;
        }
        lastMotionTime = gesture.getTimestamp();
        LogUtil.debug(TAG, "shouldDropGesture  new :" + lastMotionTime);
        return false;
    }

    public GestureCollection() {
    }

}
