/*
 * Wraps one HwRollbackRuleDetector built from a scroll listener and forwards touch events, view
 * attachment, stop requests and a rollback-used event to it. Each call does nothing while the
 * detector field is null.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Null-safe proxy for HwRollbackRuleDetector.
 */
public class HwRollbackRuleDetectorProxy {
    /**
     * This field is public and assignable, so every forwarding method checks it for null before
     * using it.
     */
    public HwRollbackRuleDetector detector;

    /**
     * constructor.
     *
     * @param rollBackScrollListener rollBackScrollListener
     */
    public HwRollbackRuleDetectorProxy(final HwRollbackRuleDetector.RollBackScrollListener rollBackScrollListener) {
        detector = new HwRollbackRuleDetector(rollBackScrollListener);
    }

    /**
     * onTouchEvent.
     *
     * @param motionEvent 手势
     */
    public void onTouchEvent(final MotionEvent motionEvent) {
        if (detector != null) {
            detector.onTouchEvent(motionEvent);
        }
    }

    /**
     * notifyRollBackUsed.
     */
    public void notifyRollBackUsed() {
        if (detector != null) {
            // Posts a fixed action string that identifies the rollback-used event.
            detector.postEvent("com.hihonor.control.intent.action.RollBackUsedEvent");
        }
    }

    /**
     * attachView.
     *
     * @param view view
     */
    public void attachView(final View view) {
        if (detector != null) {
            detector.attachView(view);
        }
    }

    /**
     * stop.
     */
    public void stop() {
        if (detector != null) {
            detector.stop();
        }
    }
}
