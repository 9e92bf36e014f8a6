/*
 * Shows three dot images in a LinearLayout and cycles their opacities so the brightest dot moves
 * along the row. The constructor creates the dots, reads the spacing attribute, adds the dots as
 * children and starts a java.util.Timer at once. Every interval milliseconds the timer runs
 * timerTask, which passes a rising step counter to animateStep, and setImageViewAlpha picks one of
 * three alpha patterns from step % stepCount. Detaching from the window cancels the timer and
 * clears the field.
 */
package com.hihonor.magichome.adddevice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 进度指示圆点控件
 */
public class DotProgressView extends LinearLayout {
    private static final String TAG = "DotProgressView";

    public HwImageView dotFirst;

    public HwImageView dotSecond;

    public HwImageView dotThird;

    /**
     * Default gap in pixels from R.dimen.dot_default_distance, used when the layout does not set
     * the distance attribute.
     */
    public int dotSpacing = 0;

    /**
     * Number of alpha patterns; the switch in setImageViewAlpha handles only remainders 0 to 2.
     */
    public int stepCount = 3;

    /**
     * Right margin given only to the first and second dots, so gaps appear between dots and not
     * after the last one.
     */
    public int dotMargin;

    public Timer timer;

    /**
     * Milliseconds between animation steps; it is static, so one value is shared by every
     * instance.
     */
    public static int interval = 250;

    /**
     * The step counter lives inside the task and goes up by one on each timer run.
     */
    public TimerTask timerTask = new TimerTask() {
        int step = 0;

        @Override
        public void run() {
            // Post-increment passes the current value and then advances it, so the first run uses
            // step 0.
            animateStep(DotProgressView.this, step++);
        }
    };

    public static void animateStep(DotProgressView view, int step) {
        view.setImageViewAlpha(step);
    }

    public DotProgressView(Context context) {
        this(context, null);
    }

    public DotProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The dots must exist before initAttributes, which checks them for null and sets their images
     * and margins, and before addView adds them as children.
     */
    public DotProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSpacing = context.getResources().getDimensionPixelSize(R.dimen.dot_default_distance);
        dotFirst = new HwImageView(context);
        dotSecond = new HwImageView(context);
        dotThird = new HwImageView(context);
        // With null attrs, as from the one-argument constructor, initAttributes returns early, so
        // the dots get no drawable and no margins.
        initAttributes(context, attrs);
        addView(dotFirst);
        addView(dotSecond);
        addView(dotThird);
        timer = new Timer();
        // The schedule uses zero delay, so the first pattern is applied as soon as the view is
        // built.
        startTimer();
    }

    private void setImageViewAlpha(int step) {
        if (dotFirst == null || dotSecond == null || dotThird == null) {
            LogUtil.logDebug(TAG, "some ImageView is null, please check");
            return;
        }
        // Example: step 4 gives 4 % 3 = 1, so the first dot is fully opaque, the second is at 0.2
        // and the third is at 0.6. The opaque dot goes third, first, then second.
        switch (step % stepCount) {
            case 0:
                dotFirst.setAlpha((float) 0.2);
                dotSecond.setAlpha((float) 0.6);
                dotThird.setAlpha((float) 1);
                break;
            case 1:
                dotFirst.setAlpha((float) 1);
                dotSecond.setAlpha((float) 0.2);
                dotThird.setAlpha((float) 0.6);
                break;
            case 2:
                dotFirst.setAlpha((float) 0.6);
                dotSecond.setAlpha((float) 1);
                dotThird.setAlpha((float) 0.2);
                break;
            default:
                break;
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (context == null || attrs == null || dotFirst == null || dotSecond == null || dotThird == null) {
            LogUtil.logDebug(TAG, "some resource is null");
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotProgressView);
        // getDimension returns pixels as a float, and the cast truncates it.
        dotMargin = (int) typedArray.getDimension(R.styleable.DotProgressView_distance, dotSpacing);
        dotFirst.setImageResource(R.drawable.dot);
        dotSecond.setImageResource(R.drawable.dot);
        dotThird.setImageResource(R.drawable.dot);
        setViewMargins(dotFirst, 0, 0, dotMargin, 0);
        setViewMargins(dotSecond, 0, 0, dotMargin, 0);
        // A TypedArray from obtainStyledAttributes has to be recycled once it has been read.
        typedArray.recycle();
    }

    public final void startTimer() {
        // After onDetachedFromWindow the timer is null, so this call does nothing.
        if (timer == null) {
            return;
        }
        timer.schedule(timerTask, 0, interval);
    }

    public final void setViewMargins(HwImageView view, int left, int top, int right, int bottom) {
        if (view == null) {
            LogUtil.logDebug(TAG, "view is null, please check");
            return;
        }
        // Each call builds new WRAP_CONTENT params that replace whatever the view had before.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    @Override
    public void onDetachedFromWindow() {
        if (timer != null) {
            // cancel stops all further runs of timerTask, and nulling the field makes startTimer a
            // no-op afterwards.
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
