/*
 * Draws a white stroked rectangle of the size given to updateSize, centred in the view, and while
 * the animator runs a blue line that sweeps from its top edge to its bottom every two seconds,
 * then starts again at the top. The animator's listener writes scanFraction and invalidates, and
 * onDraw reads it. Nothing is drawn until both sizes are positive, and detaching stops the
 * animation.
 */
package com.google.zxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 扫码框：居中的取景框和在框内往复移动的扫描线
 */
public class ScanFrameView extends View {
    private static final long SCAN_DURATION = 2000L;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int frameWidth;

    private int frameHeight;

    private float scanFraction;

    private ValueAnimator scanAnimator;

    public ScanFrameView(Context context) {
        this(context, null);
    }

    public ScanFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.rgb(0x25, 0x6F, 0xFF));
    }

    /**
     * 设置取景框大小
     *
     * @param width 宽
     * @param height 高
     */
    public void updateSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        invalidate();
    }

    /**
     * 开始扫描线动画
     */
    public void startScan() {
        // Cancelling the old animator first keeps two listeners from writing scanFraction at once
        // and leaves one reference to stop.
        stopScan();
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(SCAN_DURATION);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(animation -> {
            // The value grows linearly from 0 to 1 over SCAN_DURATION; 500 ms in, it is 0.25.
            scanFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        scanAnimator.start();
    }

    /**
     * 停止扫描线动画
     */
    public void stopScan() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
            // With the reference null, the next onDraw leaves out the line; no invalidate is made
            // here.
            scanAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScan();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameWidth <= 0 || frameHeight <= 0) {
            return;
        }
        // For a 1080-wide view and a 600-wide frame, left is (1080 - 600) / 2 = 240.
        float left = (getWidth() - frameWidth) / 2f;
        float top = (getHeight() - frameHeight) / 2f;
        canvas.drawRect(left, top, left + frameWidth, top + frameHeight, framePaint);
        if (scanAnimator != null) {
            // With top 400, height 600 and fraction 0.5, the line sits at y = 700.
            float y = top + frameHeight * scanFraction;
            canvas.drawLine(left, y, left + frameWidth, y, linePaint);
        }
    }
}
