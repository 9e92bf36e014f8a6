// Stand-in for com.hihonor.uikit.hwedittext.widget.HwIconTextLayout of the UI kit SDK (not served by any
// registry): a vertical layout around an edit text (its first HwEditText child, or one it makes) that
// an edit text with an icon.
package com.hihonor.uikit.hwedittext.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwIconTextLayout extends LinearLayout {
    private HwEditText mEditText;
    private final TextView mTipView;
    private CharSequence mError;
    private CharSequence mHelp;
    private int mMaxLength = -1;

    public HwIconTextLayout(Context context) {
        this(context, null);
    }

    public HwIconTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwIconTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTipView = new TextView(context);
        mTipView.setVisibility(GONE);
        super.addView(mTipView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getHonorWidgetName() {
        return HwIconTextLayout.class.getName();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof HwEditText && mEditText == null) {
            mEditText = (HwEditText) child;
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateTip();
                }
            });
            super.addView(child, indexOfChild(mTipView), params);
            return;
        }
        super.addView(child, index, params);
    }

    /** The edit text of this layout (made on first use when the layout has none). */
    public HwEditText getEditText() {
        if (mEditText == null) {
            addView(new HwEditText(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return mEditText;
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setHint(CharSequence hint) {
        getEditText().setHint(hint);
    }

    /** Shows the error under the edit text; null hides it. */
    public void setError(CharSequence error) {
        mError = error;
        updateTip();
    }

    public CharSequence getError() {
        return mError;
    }

    public void setHelp(CharSequence help) {
        mHelp = help;
        updateTip();
    }

    /** Shows a "count/max" counter under the edit text; a negative maximum hides it. */
    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        updateTip();
    }

    private void updateTip() {
        CharSequence tip = mError;
        if (tip == null && mMaxLength >= 0 && mEditText != null) {
            tip = mEditText.length() + "/" + mMaxLength;
        }
        if (tip == null) {
            tip = mHelp;
        }
        mTipView.setText(tip);
        mTipView.setVisibility(tip == null || tip.length() == 0 ? GONE : VISIBLE);
    }
}
