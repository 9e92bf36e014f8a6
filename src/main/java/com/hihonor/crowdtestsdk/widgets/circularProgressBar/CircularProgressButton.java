/*
 * Shows a download's state as button text chosen by setProgress, with the enabled state tied to
 * it: the button is clickable only when idle, complete or failed.
 */
package com.hihonor.crowdtestsdk.widgets.circularProgressBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that shows the state of a download: progress 0 idle (idle text), 1..99 running
 * (indeterminate or percent), 100 complete, -1 error.
 */
public class CircularProgressButton extends Button {
    private int progress = 0;

    private boolean indeterminate = false;

    /**
     * Text shown at progress 0. setIdleText applies it at once only when the button is already
     * idle.
     */
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == 0) {
            setText(idleText);
        } else if (progress == 100) {
            setText(android.R.string.ok);
        } else if (progress == -1) {
            setText("!");
        } else {
            // Every other value lands here, including ones outside 1..99 such as 150. For example,
            // 42 shows 42%, or an ellipsis in indeterminate mode.
            setText(indeterminate ? "…" : progress + "%");
        }
        setEnabled(progress == 0 || progress == 100 || progress == -1);
    }

    public void setIdleText(CharSequence text) {
        idleText = text;
        if (progress == 0) {
            setText(text);
        }
    }

    public void setIndeterminateProgressMode(boolean indeterminate) {
        // Does not rewrite the text; the new mode shows on the next setProgress.
        this.indeterminate = indeterminate;
    }
}
