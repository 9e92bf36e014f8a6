/*
 * Turns GestureDetector callbacks into TrackedGesture objects and passes new ones to the
 * GestureCollection. Each onDown starts a new current gesture and dispatches it. A scroll running
 * 300 ms past the current gesture's creation starts and dispatches a new SCROLL gesture. The other
 * callbacks only relabel current, append a motion event, or mark it handled, which ends its event
 * collection.
 */
package com.networkbench.agent.impl.monitor.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.util.LogUtil;

public class GestureListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    /**
     * Stays null until the first onDown, and callbacks that need it return early until then.
     */
    TrackedGesture current;
    private GestureCollection collection;
    private long lastTime;

    public GestureListener(GestureCollection collection) {
        this.collection = collection;
    }

    private static final String TAG = "NBSAgent.NBSGestureDetector";

    private void dispatchGesture(TrackedGesture gesture) {
        collection.processGesture(gesture);
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        LogUtil.debug(TAG, "onDoubleTap");

        if (current == null)
            return false;

        // Only relabels the gesture already dispatched as DOWN; nothing is sent to the collection
        // again.
        current.setType(GestureType.DOUBLE_TAP);
        return false;
    }


    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        LogUtil.debug(TAG, "onDoubleTapEvent");
        if (current == null)
            return false;

        current.setType(GestureType.DOUBLE_TAP_EVENT);
        if (current.getMotionEvents().size() < 1) {
            current.addMotionEvent(e);
        }
        return false;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        LogUtil.debug(TAG, "Don't deal with onSingleTapConfirmed");
        if (current == null)
            return false;

        current.handled = true;
        return false;
    }


    @Override
    public boolean onDown(MotionEvent e) {
        LogUtil.debug(TAG, "onDown");
        // Finishes the previous gesture so it stops collecting motion events once it is replaced.
        if (current != null && !current.handled) {
            current.handled = true;
        }
        current = new TrackedGesture(GestureType.DOWN, e, ScreenNameManager.getCurrentScreenName(), System.currentTimeMillis());
        dispatchGesture(current);
        // This value becomes what GestureDetector.onTouchEvent returns for the down event; every
        // other callback here returns false.
        return true;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        LogUtil.debug(TAG, "onFling");
        if (current == null)
            return false;

        // The fling's final event is appended before handled is set, so it is the last sample the
        // gesture keeps.
        current.addMotionEvent(e2);
        current.handled = true;

        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {
        LogUtil.debug(TAG, "onLongPress");
        if (current == null)
            return;

        current.handled = true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtil.debug(TAG, "onScroll");

        if (current == null)
            return false;

        // 每隔300ms新增一个移动点
        if ((System.currentTimeMillis() - current.getTimestamp()) >= 300) {
            // Example: a gesture created at 1000 gets scroll samples appended up to 1299. At 1300
            // it is closed and a new SCROLL gesture starts, which the collection throttles and
            // screenshots but does not check for rage clicks.
            current.handled = true;
            current = new TrackedGesture(GestureType.SCROLL, e2, ScreenNameManager.getCurrentScreenName(), System.currentTimeMillis());
            dispatchGesture(current);
        } else {
            current.addMotionEvent(e2);
        }

        return false;
    }


    @Override
    public void onShowPress(MotionEvent e) {
        LogUtil.debug(TAG, "onShowPress");
    }


    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtil.debug(TAG, "onSingleTapUp");
        return false;
    }

}
