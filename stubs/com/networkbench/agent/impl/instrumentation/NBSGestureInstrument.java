/*
 * Stand-in for the APM agent's instrumentation hooks (com.networkbench.agent.impl), which no
 * registry serves. Each hook passes straight through to what it wraps; nothing is recorded or sent.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

/** Hook on Activity.dispatchTouchEvent: the event goes on to the activity unchanged. */
public final class NBSGestureInstrument {
    private NBSGestureInstrument() {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }
}
