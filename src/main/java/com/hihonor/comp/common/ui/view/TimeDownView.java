/*
 * Shows a countdown number in a TextView inflated from a layout, counting down once per second.
 * setTimeDownText stores the start value and starts a Timer whose background task decrements it,
 * never below zero, and posts a message to MyHandler. MyHandler updates the text on the thread
 * that built the view and, once the value is zero, calls every subscriber. The timer keeps ticking
 * at zero, so subscribers are called again each second until stopTime cancels it and clears the
 * list.
 */
package com.hihonor.comp.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.routerplugin.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 *TimeDownView
 */
public class TimeDownView extends RelativeLayout {
    /**
     * What-code of the per-second message the timer task sends to MyHandler.
     */
    private static final int COUNT_DOWN = 0;

    private static final int ROTATING_DURATION = 300;

    private static final float ROTATING_PIVOT_X_VALUE = 0.5f;

    private static final float ROTATING_PIVOT_Y_VALUE = 0.5f;

    private static final float START_ANIMAT_DEGREES = 0f;

    /**
     * Period of the countdown in milliseconds; the first tick runs at once.
     */
    private static final int TIME_DELAY = 1000;

    /**
     * Starting value before any countdown; a negative value is never decremented, so it never
     * reaches zero.
     */
    private static final int TIME_DOWN_TEXT_INITIAL = -1;

    private MyHandler handler;

    private TextView timeDownTextView;

    private Timer timer;

    private int timeDownText = TIME_DOWN_TEXT_INITIAL;

    private final List<Subscriber> subscribers = new ArrayList<Subscriber>();

    /**
     * handler
     */
    @NBSInstrumented
    public static class MyHandler extends Handler {
        /**
         * A soft reference, so a pending message does not keep the view from being collected; once
         * the reference is cleared, a message does nothing.
         */
        private final SoftReference<TimeDownView> reference;

        /**
         * The no-argument Handler constructor binds to the Looper of the calling thread, which is
         * the thread constructing the view.
         */
        private MyHandler(TimeDownView parameterDetect) {
            super();
            this.reference = new SoftReference<>(parameterDetect);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            TimeDownView detect = reference.get();
            if (detect != null) {
                // Runs on the handler's thread, so the TextView is updated there rather than on
                // the timer thread.
                if (msg.what == COUNT_DOWN) {
                    detect.timeDownTextView.setText(String.valueOf(detect.timeDownText));
                    detect.timerIsOver();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    }

    /**
     * TimeDownView
     *
     * @param context Context
     */
    public TimeDownView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * TimeDownView
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public TimeDownView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * TimeDownView
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr defStyleAttr
     */
    public TimeDownView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout timeDownLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
            R.layout.guide_time_down_wait_layout_hilink, this);
        timeDownTextView = timeDownLayout.findViewById(R.id.progress_textView);
        handler = new MyHandler(this);
    }

    private void removeSubscriber() {
        subscribers.clear();
    }

    /**
     * Example: setTimeDownText(3) shows 3, and the first tick at once shows 2. It shows 1 after
     * one second and 0 after two, when subscribers are called for the first time.
     */
    private void startTimeDownText() {
        timeDownTextView.setText(String.valueOf(timeDownText));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Clamps at zero, so later ticks keep showing 0 and keep notifying.
                if (timeDownText > 0) {
                    timeDownText--;
                }
                handler.sendEmptyMessage(COUNT_DOWN);
            }
        }, 0, TIME_DELAY);
    }

    private void timerIsOver() {
        if (timeDownText == 0) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber != null) {
                    subscriber.timerOver();
                }
            }
        }
    }

    public void addSubscriber(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    /**
     * setTimeDownText
     *
     * @param time time
     */
    public void setTimeDownText(int time) {
        // Ignored while a timer is running; after stopTime a new countdown can start.
        if (timer == null) {
            timeDownText = time;
            startTimeDownText();
        }
    }

    /**
     * Cancels the timer and empties the subscriber list, so subscribers must be added again for
     * the next countdown.
     */
    public void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        removeSubscriber();
    }

    /**
     * Subscriber
     */
    public interface Subscriber {

        /**
         * timerOver
         */
        void timerOver();
    }
}
