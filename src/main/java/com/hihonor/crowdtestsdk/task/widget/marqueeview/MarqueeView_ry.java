/*
 * Cycles lines of notice text in a ViewFlipper, one TextView per line, flipping every three
 * seconds with enter and exit animations. startWithText splits one string into pieces of roughly
 * one line and passes them to startWithList. startWithList rebuilds the children and starts
 * flipping only when there is more than one line. A click on a line reports its index and view to
 * the OnItemClickListener.
 */
package com.hihonor.crowdtestsdk.task.widget.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯：逐条向上滚动显示提示文字，点击回调当前条目
 */
public class MarqueeView_ry extends ViewFlipper {
    private static final int INTERVAL = 3000;

    private final List<CharSequence> notices = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    public MarqueeView_ry(Context context) {
        this(context, null);
    }

    public MarqueeView_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void startWithText(String content) {
        startWithText(content, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 单条文字按一行宽度分成多条轮播
     */
    public void startWithText(final String content, @AnimRes final int enterAnim, @AnimRes final int exitAnim) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The split is posted so it runs after layout, when getWidth returns the real width.
        post(new Runnable() {
            @Override
            public void run() {
                List<CharSequence> list = new ArrayList<>();
                // The probe only supplies the default text size. It is never added to the flipper.
                TextView probe = createTextView("", 0);
                float width = getWidth() - getPaddingLeft() - getPaddingRight();
                // Characters per piece is the inner width divided by the text size, counting each
                // character as one text size wide; a width not yet measured keeps the whole text
                // as one piece. Example: 600 px at text size 40 gives 15, so 40 characters become
                // pieces of 15, 15 and 10.
                int perLine = width <= 0 ? content.length()
                        : Math.max(1, (int) (width / Math.max(1f, probe.getTextSize())));
                for (int start = 0; start < content.length(); start += perLine) {
                    list.add(content.substring(start, Math.min(content.length(), start + perLine)));
                }
                startWithList(list, enterAnim, exitAnim);
            }
        });
    }

    public void startWithList(List<CharSequence> info) {
        startWithList(info, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void startWithList(List<CharSequence> info, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        if (info == null || info.isEmpty()) {
            return;
        }
        // Replaces any earlier list. A null or empty list returns early and leaves the current
        // lines showing.
        notices.clear();
        notices.addAll(info);
        // Flipping stops and the old children are removed before the rebuild, so no old line stays
        // in the rotation.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        // A single line is shown still, with no animations and no flipping.
        if (notices.size() > 1) {
            setInAnimation(AnimationUtils.loadAnimation(getContext(), enterAnim));
            setOutAnimation(AnimationUtils.loadAnimation(getContext(), exitAnim));
            startFlipping();
        }
    }

    /**
     * The position is fixed for each view, so a click reports the index in the list given to
     * startWithList.
     */
    private TextView createTextView(CharSequence text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
