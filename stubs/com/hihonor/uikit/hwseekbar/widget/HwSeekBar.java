// Stand-in for com.hihonor.uikit.hwseekbar.widget.HwSeekBar of the UI kit SDK (not served by any
// registry): a SeekBar with a tip text shown over the thumb while it is dragged.
package com.hihonor.uikit.hwseekbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.hihonor.uikit.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwSeekBar extends SeekBar {
    /**
     * Progress and touch callbacks. The kit has two names for each: implement either; both are
     * called.
     */
    public interface OnSeekBarChangeListener {
        default void onProgressChanged(HwSeekBar seekBar, int progress, boolean fromUser) {
        }

        default void onStartTrackingTouch(HwSeekBar seekBar) {
        }

        default void onStopTrackingTouch(HwSeekBar seekBar) {
        }

        /** onProgressChanged */
        default void a(HwSeekBar seekBar, int progress, boolean fromUser) {
        }

        /** onStartTrackingTouch */
        default void a(HwSeekBar seekBar) {
        }

        /** onStopTrackingTouch */
        default void b(HwSeekBar seekBar) {
        }
    }

    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekBarChangeListener mHwListener;
    private HwGenericEventDetector mEventDetector;
    private String mTipText;
    private boolean mShowTipText = true;
    private boolean mTracking;
    private boolean mStepMode;
    private int mStep = 1;
    private boolean mShowStepMarks;

    public HwSeekBar(Context context) {
        this(context, null);
    }

    public HwSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public HwSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
        mTipPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mHwListener != null) {
                    mHwListener.onProgressChanged(HwSeekBar.this, progress, fromUser);
                    mHwListener.a(HwSeekBar.this, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTracking = true;
                invalidate();
                if (mHwListener != null) {
                    mHwListener.onStartTrackingTouch(HwSeekBar.this);
                    mHwListener.a(HwSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTracking = false;
                invalidate();
                if (mHwListener != null) {
                    mHwListener.onStopTrackingTouch(HwSeekBar.this);
                    mHwListener.b(HwSeekBar.this);
                }
            }
        });
    }

    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    /** Builds the detector for mouse-wheel events; phone builds return their own. */
    public HwGenericEventDetector L() {
        return new HwGenericEventDetector(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (mEventDetector == null) {
            mEventDetector = L();
            mEventDetector.setOnScrollListener((x, y, e) -> {
                if (y == 0 || !isEnabled()) {
                    return false;
                }
                setProgress(getProgress() + (y > 0 ? mStep : -mStep));
                return true;
            });
        }
        return mEventDetector.onGenericMotionEvent(event) || super.onGenericMotionEvent(event);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mHwListener = listener;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    public String getTipText() {
        return mTipText;
    }

    public void setShowTipText(boolean show) {
        mShowTipText = show;
        invalidate();
    }

    public boolean isShowTipText() {
        return mShowTipText;
    }

    /** Sets the step mode: whether the bar moves in steps, the step size and whether marks show. */
    public void updateState(boolean stepMode, int step, boolean showStepMarks) {
        mStepMode = stepMode;
        mStep = Math.max(1, step);
        mShowStepMarks = showStepMarks;
        if (mStepMode) {
            setKeyProgressIncrement(mStep);
        }
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (mStepMode && mStep > 1) {
            progress = Math.round(progress / (float) mStep) * mStep;
        }
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowStepMarks && mStepMode && getMax() > 0) {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            float y = getHeight() / 2f;
            for (int v = getMin(); v <= getMax(); v += mStep) {
                float x = getPaddingLeft() + width * (v - getMin()) / (float) Math.max(1, getMax() - getMin());
                canvas.drawCircle(x, y, 2 * getResources().getDisplayMetrics().density, mTipPaint);
            }
        }
        if (mShowTipText && mTracking && mTipText != null && getThumb() != null) {
            float x = getPaddingLeft() + getThumb().getBounds().centerX() - getThumbOffset();
            canvas.drawText(mTipText, x, mTipPaint.getTextSize(), mTipPaint);
        }
    }
}
