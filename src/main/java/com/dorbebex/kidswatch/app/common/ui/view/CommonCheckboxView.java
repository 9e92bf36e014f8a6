/*
 * Builds the whole row in code: a vertical layout holds a horizontal row of title and check box,
 * then a one-pixel divider. The box's checked changes are forwarded to one optional listener, and
 * enabling or disabling the view reaches the box too.
 */
package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 公用的勾选类view: a setting row with its title (android:text) on the left, a check box on the
 * right and an optional divider below; a tap anywhere on the row flips the box.
 */
public class CommonCheckboxView extends LinearLayout {
    private static final int ROW_HEIGHT_DP = 56;

    private TextView mTitleTv;

    private CheckBox mCheckBox;

    private View mDivider;

    private OnCheckboxCheckedChangeListener mListener;

    public CommonCheckboxView(@NonNull Context context) {
        this(context, null);
    }

    public CommonCheckboxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCheckboxView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mTitleTv = new TextView(context);
        // Reads only android:text from the XML attributes; with no attributes or no text the title
        // stays empty. The platform requires the TypedArray to be recycled right after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        mTitleTv.setText(typedArray.getText(0));
        typedArray.recycle();
        // Zero width with weight 1 lets the title take all the space left of the box, so the box
        // sits at the row's end.
        row.addView(mTitleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mCheckBox = new CheckBox(context);
        // The platform box calls this for taps and for setChecked alike, and only when the state
        // actually changes, so programmatic changes also reach the listener.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mListener != null) {
                mListener.onCheckedChanged(buttonView, isChecked);
            }
        });
        row.addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The row height is fixed at 56 dp, whatever the title's line count.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP)));
        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1A000000);
        mDivider.setVisibility(GONE);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // A tap anywhere on the row toggles the box, but not while the view is disabled.
        row.setOnClickListener(v -> {
            if (isEnabled()) {
                mCheckBox.toggle();
            }
        });
    }

    private int dp(int value) {
        // Truncates toward zero; for example, 56 dp at density 2.75 is 154 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setIsChecked(boolean isChecked) {
        mCheckBox.setChecked(isChecked);
    }

    public void setCheckboxCheckedChangeListener(OnCheckboxCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Space in pixels between the title and the check box.
     */
    public void setTitleEndMargin(int margin) {
        // The cast holds because the constructor added the title with LinearLayout params.
        LayoutParams params = (LayoutParams) mTitleTv.getLayoutParams();
        params.setMarginEnd(margin);
        mTitleTv.setLayoutParams(params);
    }

    public void setTitleMaxLines(int lines) {
        mTitleTv.setMaxLines(lines);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the box too stops direct taps on it, which the row's own isEnabled check does
        // not cover.
        mCheckBox.setEnabled(enabled);
    }

    /**
     * Told when the box is checked or unchecked, by a tap or by {@link #setIsChecked(boolean)}.
     */
    public interface OnCheckboxCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
