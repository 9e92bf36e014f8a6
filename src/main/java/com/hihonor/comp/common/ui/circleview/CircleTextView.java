/*
 * CircleTextView shows a looping frame animation with a countdown number drawn in its centre.
 * loopProgress starts a Timer that lowers the count on a background thread and passes each new
 * value to setTextProgress. setTextProgress posts the value to the UI thread through the attached
 * activity and requests a redraw. onDraw paints the number while it stays at or above the minimum;
 * once it drops below, it reports the value through IDismissDialog. setContext must first receive
 * an activity implementing IDismissDialog, or no redraw is requested and no dismissal is reported.
 */
package com.hihonor.comp.common.ui.circleview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.imageloader.ImageLoader;
import com.hihonor.routerplugin.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * process view map number
 *
 */
public class CircleTextView extends ImageView {

    private static final int PAINT_WIDTH = 0;
    private static final int TEXT_SIZE = 48;

    /**
     * Half-transparent black; onDraw replaces the colour with white or black on every draw, so
     * this only holds until the first draw.
     */
    private static final int TEXT_COLOUR = 0x80000000;
    /**
     * Used as a divisor to centre the text: half the view size, offset by half the text bounds.
     */
    private static final int DRAW_HALF = 2;
    private static final int DRAW_START = 0;

    private static final String TAG = CircleTextView.class.getSimpleName();

    private Paint progressPaint;

    /**
     * Current countdown value, decremented on the timer thread and assigned on the UI thread in
     * setTextProgress; it stays 0 until one of them changes it.
     */
    private int progressUnit;
    /**
     * Inclusive lower bound: values equal to it are still drawn, and values below it trigger the
     * dismiss callback instead.
     */
    private int progressMin;

    private IDismissDialog activityContext;

    private Timer timer;
    private boolean isDarkMode;
    private AnimationDrawable animaDrawable;

    public CircleTextView(Context context) {
        super(context);
        initPaint();
        initAnimation();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAnimation();
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initAnimation();
    }

    /**
     * The animation only starts if the loaded drawable is an AnimationDrawable; otherwise
     * animaDrawable stays null and the start and stop methods do nothing.
     */
    private void initAnimation() {
        ImageLoader.setImageResource(this, R.drawable.common_dialog_process_gray_ud);
        Drawable drawable = getDrawable();
        if (drawable instanceof AnimationDrawable) {
            animaDrawable = (AnimationDrawable) drawable;
            startAnimation();
        }
    }

    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(PAINT_WIDTH);
        progressPaint.setColor(TEXT_COLOUR);
    }

    private void startAnimation() {
        if (animaDrawable != null && !animaDrawable.isRunning()) {
            animaDrawable.start();
        }

    }

    /**
     * Setting the field to null lets a later loopProgress build a new Timer, because a cancelled
     * Timer cannot schedule more tasks.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * the loop Progress
     *
     * @param delay  delay start
     * @param period time
     */
    public void loopProgress(int delay, int period) {
        // An existing timer is reused, so calling loopProgress twice adds a second task and the
        // count drops by two each period.
        if (timer == null) {
            timer = new Timer();
        }
        // count the progress down once per period
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // For example, after setTextProgress(5), each tick yields 4, then 3, then 2, one
                // value per period.
                progressUnit--;
                // set text progress
                setTextProgress(progressUnit);
            }
        }, delay, period);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        super.onDraw(canvas);
        if (progressPaint == null) {
            return;
        }

        // The colour is picked on each draw because setDarkMode does not invalidate; a theme
        // change shows on the next redraw.
        if (isDarkMode) {
            progressPaint.setColor(Color.WHITE);
        } else {
            progressPaint.setColor(Color.BLACK);
        }

        int bgHeight = getMeasuredHeight();
        int bgWidth = getMeasuredWidth();

        // draw the number only while it has not dropped below the minimum
        if (progressUnit >= progressMin) {
            String text = String.valueOf(progressUnit);
            if (TextUtils.isEmpty(text)) {
                LogUtil.debug(TAG, "paint text is null");
                return;
            }
            progressPaint.setTextSize(TEXT_SIZE);
            Rect bounds = new Rect();
            progressPaint.getTextBounds(text, DRAW_START, text.length(), bounds);
            // For example, in a 200x200 view with text bounds of 40x30, x = 100 - 20 = 80 and the
            // baseline y = 100 + 15 = 115.
            canvas.drawText(text, bgWidth / DRAW_HALF - bounds.width() / DRAW_HALF,
                    bgHeight / DRAW_HALF + bounds.height() / DRAW_HALF, progressPaint);
        } else {
            // This branch runs on every redraw while the value is below the minimum, and the timer
            // keeps ticking until cancelTimer is called.
            LogUtil.debug(TAG, "progress value less than min");
            if (activityContext != null) {
                activityContext.isDismissDialog(progressUnit);
            }
        }

    }

    /**
     * set Context
     *
     * @param context context
     */
    public void setContext(Activity context) {
        // An activity that does not implement IDismissDialog is ignored, and any previously set
        // context stays in place.
        if (context != null && context instanceof IDismissDialog) {
            activityContext = (IDismissDialog) context;
        }
    }

    /**
     * set white or black
     *
     * @param isDarkMode theme
     */
    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
    }

    /**
     * set the threshold value
     *
     * @param progressMin threshold
     */
    public void setTextMin(int progressMin) {
        this.progressMin = progressMin;
        invalidate();
    }

    /**
     * set progress value
     *
     * @param progress progress
     */
    public void setTextProgress(final int progress) {
        // Without an activity context the value is not stored here and no redraw is requested.
        if (activityContext instanceof Activity) {
            LogUtil.debug(TAG, "activityContext instance success");
            ((Activity) activityContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressUnit = progress;
                    invalidate();
                }
            });
        }

    }

    /**
     * stop animation
     */
    public void stopAnimation() {
        if (animaDrawable != null && animaDrawable.isRunning()) {
            animaDrawable.stop();
            // The reference is dropped only if the animation was running, so later stopAnimation
            // calls do nothing.
            animaDrawable = null;
        }
    }

    public interface IDismissDialog {
        /**
         * called once the progress has dropped below the minimum
         *
         * @param toastId current progress value
         */
        void isDismissDialog(int toastId);
    }
}
