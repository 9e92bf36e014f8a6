// Stand-in for com.hihonor.uikit.phone.hwprogressbutton.widget.HwProgressButton of the UI kit SDK
// (not served by any registry): a button that shows a text when idle or paused and a progress bar
// with the percentage while a download runs.
package com.hihonor.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HwProgressButton extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_PAUSE = 2;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    private String mIdleText;
    private String mPauseText;
    private int mState = STATE_IDLE;

    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true);
        refresh();
    }

    public String getHonorWidgetName() {
        return HwProgressButton.class.getName();
    }

    public void setIdleText(String text) {
        mIdleText = text;
        refresh();
    }

    public void setPauseText(String text) {
        mPauseText = text;
        refresh();
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(Math.max(0, Math.min(mProgressBar.getMax(), progress)));
        refresh();
    }

    public int getProgress() {
        return mProgressBar.getProgress();
    }

    public int getState() {
        return mState;
    }

    /** Shows the idle text. */
    public void a() {
        mState = STATE_IDLE;
        refresh();
    }

    /** Shows the pause text over the progress reached. */
    public void b() {
        mState = STATE_PAUSE;
        refresh();
    }

    /** Shows the progress, advanced by the given amount. */
    public void b(int increment) {
        mState = STATE_PROGRESS;
        setProgress(getProgress() + increment);
    }

    /** Shows the progress, advanced by the given amount. */
    public void d(int increment) {
        b(increment);
    }

    /** Shows the idle text. */
    public void e() {
        a();
    }

    /** Shows the pause text over the progress reached. */
    public void f() {
        b();
    }

    private void refresh() {
        mProgressBar.setVisibility(mState == STATE_IDLE ? INVISIBLE : VISIBLE);
        if (mState == STATE_IDLE) {
            mTextView.setText(mIdleText);
        } else if (mState == STATE_PAUSE) {
            mTextView.setText(mPauseText);
        } else {
            mTextView.setText(getProgress() * 100 / Math.max(1, mProgressBar.getMax()) + "%");
        }
    }
}
