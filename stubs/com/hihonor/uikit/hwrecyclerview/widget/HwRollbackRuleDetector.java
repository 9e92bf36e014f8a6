// Stand-in for com.hihonor.uikit.hwrecyclerview.widget.HwRollbackRuleDetector of the UI kit SDK (not
// served by any registry): it reports the use of the system's "roll back to top" gesture for an
// attached scrolling view. The system rule service that reads the touches is not on this device, so
// touches are not evaluated; postEvent sends the named event as a broadcast from the attached view's
// context.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

public class HwRollbackRuleDetector {
    /** Implemented by the scrolling view whose roll back is reported. */
    public interface RollBackScrollListener {
    }

    private final RollBackScrollListener listener;
    private View view;

    public HwRollbackRuleDetector(RollBackScrollListener listener) {
        this.listener = listener;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public void onTouchEvent(MotionEvent event) {
        // no rule service on this device: the touches are not evaluated
    }

    public void postEvent(String event) {
        if (view != null) {
            view.getContext().sendBroadcast(new Intent(event));
        }
    }

    public void stop() {
        view = null;
    }
}
