/*
 * Runs switch-button animation steps by sending Runnables as delayed messages to one shared
 * Handler, which runs each one on its looper thread. startAnimation tags the message with the
 * animate code, and AnimationHandler runs only tagged messages carrying a Runnable, logging other
 * codes.
 */
package com.hihonor.comp.common.ui.button;

import android.os.Handler;
import android.os.Message;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * class related to switch animation
 *
 */

public class SwitchButtonAnimation {
    public static final int ANIMATION_DELAY_TIME = 50;

    private static final int EVENT_ANIMATE = 1000;

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes this class.
     */
    private static final Handler ANIMATION_HANDLER = new AnimationHandler();

    private static final String TAG = SwitchButtonAnimation.class.getSimpleName();

    private SwitchButtonAnimation() {
    }

    /**
     * Schedule task pass to animation handler after the given delay
     */
    public static void startAnimation(Runnable runnable, int timeDelayed) {
        // Message.obtain reuses a pooled message instead of allocating a new one.
        final Message msg = Message.obtain();
        msg.what = EVENT_ANIMATE;
        msg.obj = runnable;
        // The delay is in milliseconds, and earlier queued steps stay queued and are not
        // cancelled.
        ANIMATION_HANDLER.sendMessageDelayed(msg, timeDelayed);
    }

    @NBSInstrumented
    public static class AnimationHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        private AnimationHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(AnimationHandler.this);
            if (msg == null) {
                // Closes the instrumentation hook before the early return so each pre call stays
                // paired.
                NBSRunnableInstrumentation.sufRunMethod(AnimationHandler.this);
                return;
            }
            switch (msg.what) {
                case EVENT_ANIMATE:
                    // A tagged message without a Runnable payload is skipped silently.
                    if (msg.obj instanceof Runnable) {
                        final Runnable runnable = (Runnable) msg.obj;
                        runnable.run();
                    }
                    break;
                default:
                    LogUtil.info(TAG, "Animation Control: Message type:", msg.what);
                    break;
            }
            NBSRunnableInstrumentation.sufRunMethod(AnimationHandler.this);
        }
    }
}
