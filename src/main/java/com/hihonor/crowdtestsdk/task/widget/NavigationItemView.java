/*
 * A bottom-navigation item made of a text label and a message badge. initialization sets the label
 * and its two colors and builds a 115 ms animator. The animator moves mAnimatorValue from 0 to 1
 * and grows the text from 15sp to 17sp. setChecked plays that animator forwards or backwards once
 * the view has been measured. Before measurement it sets the sizes directly. initialization must
 * run before a measured item is checked, because the animator is only created there. The badge
 * setters all forward to the RoundMessageView_ry child.
 */
package com.hihonor.crowdtestsdk.task.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.widgets.BottomNavigation.internal.RoundMessageView_ry;

public class NavigationItemView extends FrameLayout {

    public Context mContext;

    public final TextView mLabel;

    public final RoundMessageView_ry mMessages;

    public ValueAnimator mAnimator;

    public boolean mChecked;

    public int mDefaultColor;

    public int mCheckedColor;

    public float mAnimatorValue;

    public boolean mIsMeasured;

    public NavigationItemView(@NonNull Context context) {
        this(context, null);
    }

    public NavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Starts at 1, so getAnimValue reports 1 until the animator first runs.
        mAnimatorValue = 1;
        mIsMeasured = false;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_navigation_item_ry, this, true);
        mLabel = (TextView) findViewById(R.id.label);
        mMessages = (RoundMessageView_ry) findViewById(R.id.messages);
    }

    public float getAnimValue() {
        return mAnimatorValue;
    }

    public int getMessageNumber() {
        return mMessages.getMessageNumber();
    }

    public String getTitle() {
        return mLabel.getText().toString();
    }

    public void initialization(String title, int defaultColor, int checkedColor) {
        mDefaultColor = defaultColor;
        mCheckedColor = checkedColor;

        mLabel.setText(title);
        mLabel.setTextColor(defaultColor);

        // With a single value, the animator runs from 0 to 1f.
        mAnimator = ValueAnimator.ofFloat(1f);
        mAnimator.setDuration(115);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mAnimatorValue = (float) animation.getAnimatedValue();
                // Text size is 15 + 2 × value; for example, a value of 0.5 gives 16sp, and the end
                // points are 15sp and 17sp.
                mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15 + 2 * mAnimatorValue);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Once set, setChecked animates instead of jumping straight to the final size.
        mIsMeasured = true;
    }

    public void setChecked(boolean checked) {
        // Repeated calls with the same state are ignored. Because mChecked starts false, a first
        // setChecked(false) changes neither size nor color.
        if (mChecked == checked) {
            return;
        }

        mChecked = checked;
        if (mIsMeasured) {
            if (checked) {
                mAnimator.start();
            } else {
                // reverse plays from the current point back to 0, shrinking the text toward 15sp.
                mAnimator.reverse();
            }
        } else {
            // Before the first measure, the final sizes are applied directly, matching the
            // animator's end points of 17sp and 15sp.
            if (checked) {
                mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else {
                mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }

        // The color switches at once and is not animated.
        if (mChecked) {
            mLabel.setTextColor(mCheckedColor);
        } else {
            mLabel.setTextColor(mDefaultColor);
        }
    }

    /**
     * Every badge setter first makes the badge visible, even when hasMessage is false, and then
     * passes the value to the badge view.
     */
    public void setHasMessage(boolean hasMessage) {
        mMessages.setVisibility(VISIBLE);
        mMessages.setHasMessage(hasMessage);
    }

    public void setMessageBackgroundColor(@ColorInt int color) {
        mMessages.tintMessageBackground(color);
    }

    public void setMessageNumber(int number) {
        mMessages.setVisibility(VISIBLE);
        mMessages.setMessageNumber(number);
    }

    public void setMessageNumberColor(@ColorInt int color) {
        mMessages.setMessageNumberColor(color);
    }

    public void setHasMessage(int number) {
        mMessages.setVisibility(VISIBLE);
        mMessages.setMessageNumber2(number);
    }
}
