/*
 * A TextView that counts from the number it currently shows to a target number. withNumber sets
 * the target and chooses integer or float mode, and reads the start value from the current text.
 * start launches a ValueAnimator that rewrites the text on each frame. At the final frame it sets
 * the state back to STOPPED and calls the EndListener. The default duration is 1500 ms.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView_ry extends TextView implements RiseNumberBase {

    public static final int STOPPED = 0;

    public static final int RUNNING = 1;

    /**
     * Upper bounds for 1 to 10 decimal digits; the last entry, Integer.MAX_VALUE, ends the search
     * in sizeOfInt.
     */
    public static final int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999,
            Integer.MAX_VALUE };

    public int mPlayingState = STOPPED;

    public float number;

    public float fromNumber;

    public long duration = 1500;

    public DecimalFormat fnum;

    public int numberType = 2;

    public EndListener mEndListener = null;

    public RiseNumberTextView_ry(Context context) {
        super(context);
    }

    public RiseNumberTextView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the index of the first bound that is at least x, plus one. For example, 1234 passes
     * 9, 99 and 999, stops at 9999 (index 3), and returns 4. Negative input stops at the first
     * entry and returns 1.
     */
    public static int sizeOfInt(int x) {
        for (int i = 0; ; i++) {
            if (x <= sizeTable[i]) {
                return i+1;
            }
        }
    }

    public boolean isRunning() {
        return (this.mPlayingState == RUNNING);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Formats floats with one decimal place, so 7.26 is shown as "7.3".
        fnum = new DecimalFormat("##0.0");
    }

    private void runFloat() {
        // When the start equals the target, the state goes straight back to STOPPED, and the end
        // listener is not called.
        if (fromNumber == number) {
            mPlayingState = STOPPED;
            return;
        }

        final ValueAnimator animator = ValueAnimator.ofFloat(fromNumber, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //保留一位小数
                setText(fnum.format(Float.parseFloat(animation.getAnimatedValue().toString())));

                // The state is reset and the listener fired only on the frame where the fraction
                // reaches 1.
                if (animation.getAnimatedFraction() >= 1.0f) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }

    private void runInt() {
        // Both ends are cut to ints. For example, a shown "12.5" animating to 20 runs from 12 to
        // 20.
        final ValueAnimator animator = ValueAnimator.ofInt((int) fromNumber, (int) number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue().toString());

                if (animation.getAnimatedFraction() >= 1.0f) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        animator.start();
    }

    public RiseNumberTextView_ry setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void setOnEnd(EndListener callback) {
        this.mEndListener = callback;
    }

    public void start() {
        // A call while an animation is running is ignored, so the target and duration changes made
        // through withNumber take effect only on the next start.
        if (isRunning()) {
            return;
        }
        this.mPlayingState = RUNNING;
        // numberType 1 (set by the int overload) animates whole numbers; any other value animates
        // floats.
        switch (numberType) {
            case 1:
                runInt();
                break;
            default:
                runFloat();
        }

    }

    /**
     * The start value is the number currently displayed; empty or unparseable text starts from 0.
     */
    public RiseNumberTextView_ry withNumber(float number) {
        this.number = number;
        numberType = 2;
        String numStr = getText().toString();
        if (TextUtils.isEmpty(numStr)) {
            fromNumber = 0;
            return this;
        }
        try {
            fromNumber = Float.parseFloat(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fromNumber = 0;
        }
        return this;
    }

    public RiseNumberTextView_ry withNumber(int number) {
        this.number = number;
        numberType = 1;
        String numStr = getText().toString();
        if (TextUtils.isEmpty(numStr)) {
            fromNumber = 0;
            return this;
        }
        try {
            fromNumber = Float.parseFloat(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fromNumber = 0;
        }
        return this;
    }

    public interface EndListener {

        public void onEndFinish();

    }

}
