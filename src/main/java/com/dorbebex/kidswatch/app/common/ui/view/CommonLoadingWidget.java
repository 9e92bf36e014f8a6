/*
 * Switches one view between four states. onLoading shows the spinner with a loading text. onFail
 * and onEmpty hide the spinner and show a message, and onSuccess hides the whole widget. Only the
 * failure message is left clickable, so only it passes taps on to the error listener. Each state
 * call except onSuccess makes the widget visible again after onSuccess hid it.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorbebex.kidswatch.app.R;

/**
 * Stands over a page while its data loads: a spinner while loading, a message when loading failed
 * (a tap on it calls the error listener, e.g. to retry) or when there is nothing to show, and it
 * steps aside once the data is there.
 */
public class CommonLoadingWidget extends LinearLayout {
    private final ProgressBar mProgressBar;

    private final TextView mMessageTv;

    private View.OnClickListener mErrorListener;

    public CommonLoadingWidget(@NonNull Context context) {
        this(context, null);
    }

    public CommonLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mMessageTv = new TextView(context);
        mMessageTv.setGravity(Gravity.CENTER);
        addView(mMessageTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setOnClickListener makes the text clickable, so a tap reaches the listener even before
        // any state method runs.
        mMessageTv.setOnClickListener(v -> {
            if (mErrorListener != null) {
                mErrorListener.onClick(v);
            }
        });
    }

    public void setErrorViewClickListener(View.OnClickListener listener) {
        mErrorListener = listener;
    }

    public void onLoading() {
        setVisibility(VISIBLE);
        // Shows the spinner again, because onFail or onEmpty may have hidden it.
        mProgressBar.setVisibility(VISIBLE);
        mMessageTv.setText(R.string.kidswatch_loading);
        mMessageTv.setClickable(false);
    }

    public void onFail() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mMessageTv.setText(R.string.kidswatch_no_network);
        // The only state that keeps the message clickable, so a tap here reaches the error
        // listener.
        mMessageTv.setClickable(true);
    }

    public void onEmpty() {
        setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mMessageTv.setText(R.string.kidswatch_no_content);
        mMessageTv.setClickable(false);
    }

    public void onSuccess() {
        // The children keep their state; the next state call shows the widget again.
        setVisibility(GONE);
    }
}
