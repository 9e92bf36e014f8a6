/*
 * Draws an animated radar made of four concentric filled circles and a rotating sweep-gradient
 * wedge. A Runnable posted every FRAME_INTERVAL ms turns the rotation matrix by ROTATE_SPEED
 * degrees and calls invalidate. onDraw then moves the rings one step through a 200-step cycle,
 * draws them, and draws the sweep circle through the rotation matrix. startScan2 starts the frame
 * loop and stopScan2 ends it at once. stopScanWithCallback lets frames go on until the angle
 * reaches 270 degrees, or until mIsNeedStop is seen, and then calls the callback. The radius is
 * first set from the mode in dp, and each draw resets it to half the smaller side of the view.
 */
package com.hihonor.magichome.adddevice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class RadarImageView extends View {
    private static final String TAG = "RadarImageView";

    private static final int FRAME_INTERVAL = 40;

    /**
     * Degrees per frame. At 40 ms per frame, a full turn takes 180 frames, which is 7.2 s.
     */
    private static final int ROTATE_SPEED = 2;

    /**
     * Any mode other than this one gets the small dp radius in initIndent, and onMeasure does not
     * resize its radius.
     */
    private static final int LARGE_MODE = 0;

    /**
     * Resolved once when the class loads, using the application context rather than the view's
     * context.
     */
    public static final int START_COLOR = ContextCompat.getColor(HonorApplication.getAppContext(),
            R.color.mh_add_device_radar_start_color);

    public static final int END_COLOR = ContextCompat.getColor(HonorApplication.getAppContext(),
            R.color.mh_add_device_radar_end_color);

    /**
     * Ring radii as fractions of mRadius, outermost first.
     */
    public static final float[] RING_SCALES = new float[]{1.0f, 0.7f, 0.4f, 0.1f};

    /**
     * {start, end} alpha for each ring over the 200-step cycle, in Paint alpha units of 0 to 255.
     * getAlpha multiplies these by 5 in dark mode.
     */
    public static final float[][] RING_ALPHA = new float[][]{
            {5.1f, 5.1f},
            {5.1f, 0.5f},
            {10.2f, 5.1f},
            {2.55f, 10.2f}
    };

    /**
     * Fully transparent up to 0.96, then a hard jump to START_COLOR that fades to END_COLOR at 20%
     * opacity. Only the last 4% of the sweep, about 14.4 degrees, is visible.
     */
    public static final float[] SWEEP_GRADIENT_STOPS = new float[]{0.0f, 0.96f, 0.96f, 1.0f};

    public static final int[] SWEEP_GRADIENT_COLORS = new int[]{0x00000000, 0x00000000,
            START_COLOR, withAlpha(0.2f, END_COLOR)};

    public boolean mIsNeedStop = false;

    private static final int RADIUS_BIG = 124;

    private static final int RADIUS_SMALL = 24;

    public interface StopScanCallback {
        /**
         * 完成回调
         */
        void onStop();
    }

    public StopScanCallback mStopScanCallback = null;

    public boolean mIsScaning;

    public Paint mIndent;

    /**
     * Rotation in degrees, always even and kept in 0 to 358, so the stop check against 270 can
     * match.
     */
    public int mAngle = 0;

    public Paint mCircleRingPaint;

    public Shader mShader;

    /**
     * Collects every rotation step about (mRadius, mRadius) and is never reset.
     */
    public Matrix mMatrix = new Matrix();

    /**
     * Despite its name, this holds the ring animation step from 0 to 199, not an alpha.
     */
    public int mRingAlpha = 0;

    /**
     * Radius in pixels. It also serves as both centre coordinates, so the circles are centred at
     * (mRadius, mRadius) from the top-left corner.
     */
    public int mRadius;

    public int mRadarMode = LARGE_MODE;

    /**
     * This constructor skips init, so both paints stay null until setRadarType runs.
     */
    public RadarImageView(Context context) {
        super(context);
    }

    public RadarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(mRadarMode);
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. With 124 dp at density 3, 372 + 0.5 gives 372.5, which
        // truncates to 372.
        return (int) (dp * scale + 0.5F);
    }

    public static int withAlpha(float alpha, int color) {
        int alphaVal = (int) (255.0f * alpha);
        // The alpha is clamped to 0 to 255 and then replaces the top byte of the colour. For
        // example, 0.2 gives 51.
        alphaVal = Math.min(255, Math.max(0, alphaVal));
        return (alphaVal << 24) | ((0x00FFFFFF) & color);
    }

    public final float getAlpha(int ringIndex, int step) {
        float[] range = RING_ALPHA[ringIndex];
        float minAlpha = range[0];
        // Linear interpolation. For ring 1 at step 100: 5.1 + (0.5 - 5.1) / 200 * 100 = 2.8, which
        // becomes 14 in dark mode. drawRings truncates the result to an int.
        float alphaStep = (range[1] - minAlpha) / 200;
        return (minAlpha + alphaStep * step) * (SysUtil.isDarkMode(getContext()) ? 5 : 1);
    }

    public final float getRadius(int ringIndex, int step) {
        float currentRadius = mRadius * RING_SCALES[ringIndex];
        // Ring 0 keeps a fixed size, and each inner ring grows toward the size of the ring outside
        // it. With mRadius 300 and step 100, ring 1 becomes 210 + 90 / 200 * 100 = 255.
        if (ringIndex >= 1) {
            currentRadius += (mRadius * RING_SCALES[ringIndex - 1] - currentRadius) / 200 * step;
        }
        return currentRadius;
    }

    public final void init(int mode) {
        // initIndent also sets mRadius from the mode.
        initIndent(mode);
        initCircleRing();
    }

    public final void initCircleRing() {
        mCircleRingPaint = new Paint();
        mCircleRingPaint.setAntiAlias(true);
        mCircleRingPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCircleRingPaint.setColor(ContextCompat.getColor(HonorApplication.getAppContext(), R.color.color_radar));
    }

    public final void initIndent(int mode) {
        mIndent = new Paint();
        mIndent.setStyle(Paint.Style.FILL_AND_STROKE);
        mIndent.setAntiAlias(true);
        if (mode == LARGE_MODE) {
            mRadius = dpToPx(HonorApplication.getAppContext(), RADIUS_BIG);
        } else {
            mRadius = dpToPx(HonorApplication.getAppContext(), RADIUS_SMALL);
        }
    }

    /**
     * The parameter hides the field of the same name. Rings are drawn outermost first, so the
     * smaller inner rings are painted on top.
     */
    public final void drawRings(Canvas canvas, int mRingAlpha) {
        int ringCount = RING_SCALES.length;
        for (int i = 0; i < ringCount; i++) {
            int alpha = (int) getAlpha(i, mRingAlpha);
            mCircleRingPaint.setAlpha(alpha);
            float radius = getRadius(i, mRingAlpha);
            canvas.drawCircle(mRadius, mRadius, radius, mCircleRingPaint);
        }
    }

    public final void drawRotateScan(Canvas canvas) {
        float radius = mRadius * RING_SCALES[0];
        mIndent.setShader(mShader);
        // This rotates the whole canvas. onDraw wraps the call in save and restore so the rotation
        // does not carry into later frames.
        canvas.concat(mMatrix);
        canvas.drawCircle(mRadius, mRadius, radius, mIndent);
    }

    public boolean getScaningStatus() {
        return mIsScaning;
    }

    /**
     * Each frame rotates, requests a redraw, then lets invalidater decide whether another frame
     * follows.
     */
    public Runnable mRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            rotateStep();
            invalidate();
            invalidater();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * While scanning, the next frame is posted. If mIsNeedStop is set, the callback fires and the
     * flag clears. Otherwise frames go on until mAngle is 270.
     */
    public final void invalidater() {
        if (mIsScaning) {
            postDelayed(mRunnable, FRAME_INTERVAL);
        } else if (mIsNeedStop) {
            if (mStopScanCallback != null) {
                mStopScanCallback.onStop();
            }
            mIsNeedStop = false;
        } else {
            // 停止扫描后继续旋转，直到角度为 270 时才回调停止
            if (mAngle != 270) {
                postDelayed(mRunnable, FRAME_INTERVAL);
            } else {
                if (mStopScanCallback != null) {
                    mStopScanCallback.onStop();
                }
            }
        }
    }

    public void startScan2() {
        LogUtil.logInfo(TAG, "radar startScan() mIsScaning : " + mIsScaning);
        // Without this guard a second post would start another frame chain and double the rotation
        // speed.
        if (mIsScaning) {
            LogUtil.logInfo(TAG, "radar is running, return");
            return;
        }
        mIsScaning = true;
        mStopScanCallback = null;
        // Resets the ring cycle and the pending callback. The angle and matrix keep their current
        // rotation.
        mRingAlpha = 0;
        post(mRunnable);
    }

    public void stopScan2() {
        LogUtil.logInfo(TAG, "radar stopScan()");
        mIsScaning = false;
        mStopScanCallback = null;
        // Clearing the callback and removing the Runnable ends the loop without any stop
        // notification.
        removeCallbacks(mRunnable);
    }

    public void stopScanWithCallback(StopScanCallback callback) {
        LogUtil.logInfo(TAG, "radar stopScan() with callback");
        mIsScaning = false;
        // The Runnable is not removed, so invalidater keeps rotating until the 270-degree stop
        // point and then calls this callback.
        mStopScanCallback = callback;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int radius;
        // The radius is taken from the real size on each draw, whatever the mode.
        if (width > height) {
            radius = height / 2;
        } else {
            radius = width / 2;
        }
        updateRadius(radius);
        // The ring step advances once per draw, so any extra invalidate also speeds up the rings.
        calculateRingAlpha();
        drawRings(canvas, mRingAlpha);
        canvas.save();
        drawRotateScan(canvas);
        canvas.restore();
    }

    public final void rotateStep() {
        mAngle += ROTATE_SPEED;
        mAngle %= 360;
        mMatrix.postRotate(ROTATE_SPEED, mRadius, mRadius);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mRadarMode == LARGE_MODE) {
            int radius;
            if (width > height) {
                radius = height / 2;
            } else {
                radius = width / 2;
            }
            updateRadius(radius);
        }
        // The sweep shader is rebuilt on every measure, and in small mode it uses the dp-based
        // radius.
        mShader = new SweepGradient(mRadius, mRadius, SWEEP_GRADIENT_COLORS, SWEEP_GRADIENT_STOPS);
    }

    public final void updateRadius(int newRadius) {
        // The shader is rebuilt only when the radius changes, so a steady size does not allocate a
        // gradient on every frame.
        if (newRadius != mRadius) {
            mRadius = newRadius;
            mShader = new SweepGradient(mRadius, mRadius, SWEEP_GRADIENT_COLORS, SWEEP_GRADIENT_STOPS);
        }
    }

    public final void calculateRingAlpha() {
        // After 199 the step wraps to 0, so the rings jump back to their starting sizes.
        mRingAlpha = (mRingAlpha + 1) % 200;
    }

    public void setIsNeedStop(boolean isNeedStop) {
        mIsNeedStop = isNeedStop;
    }

    public void setRadarType(int mode) {
        // Recreates both paints and the dp radius. The next onDraw still replaces the radius with
        // half the smaller side of the view.
        mRadarMode = mode;
        init(mRadarMode);
    }
}
