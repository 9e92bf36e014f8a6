// Stand-in for com.hihonor.uikit.hwlistpattern.widget.HnConstraintLayoutParamsManager of the UI kit SDK
// (not served by any registry): lays out a ConstraintLayout list item of a pattern (standard, or move
// with a drag handle). Expanded (narrow width), the trailing views named by the HnConstraintHelper go
// below the text; otherwise they sit at the end, centred. The left icon can be hidden.
package com.hihonor.uikit.hwlistpattern.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public class HnConstraintLayoutParamsManager {
    public static final int PATTERN_STANDARD = 0;
    public static final int PATTERN_MOVE = 1;

    private final ConstraintLayout mLayout;
    private final int mPattern;
    private final int mIconId;
    private final int mTextId;
    private HnConstraintHelper mHelper;
    private boolean mHideLeftIcon;

    public HnConstraintLayoutParamsManager(ConstraintLayout layout, int pattern, int iconId, int textId) {
        mLayout = layout;
        mPattern = pattern;
        mIconId = iconId;
        mTextId = textId;
    }

    public boolean isStandardPattern() {
        return mPattern == PATTERN_STANDARD;
    }

    public boolean isMovePattern() {
        return mPattern == PATTERN_MOVE;
    }

    public void setHelper(HnConstraintHelper helper) {
        mHelper = helper;
    }

    /** The height level of the item: two rows when expanded, one otherwise. */
    public int getAnchorType(boolean expanded) {
        return expanded ? 2 : 1;
    }

    /** Gives the text a bottom margin (a dimension resource) when expanded, none otherwise. */
    public void applyTextMargin(boolean expanded, int marginResId) {
        View text = mLayout.findViewById(mTextId);
        if (text == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
        params.bottomMargin = expanded ? mLayout.getResources().getDimensionPixelSize(marginResId) : 0;
        text.setLayoutParams(params);
    }

    /** Moves the helper's views below the text (expanded) or back to the end of the row. */
    public void applyLayoutForPattern(boolean expanded) {
        if (mHelper == null) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(mLayout);
        for (int id : mHelper.getReferencedIds()) {
            set.clear(id, ConstraintSet.TOP);
            set.clear(id, ConstraintSet.BOTTOM);
            set.clear(id, ConstraintSet.START);
            if (expanded) {
                set.connect(id, ConstraintSet.TOP, mTextId, ConstraintSet.BOTTOM);
                set.connect(id, ConstraintSet.START, mTextId, ConstraintSet.START);
            } else {
                set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            }
        }
        set.applyTo(mLayout);
    }

    /** Shows or hides the left icon; whether that changed anything. */
    public boolean updateHideLeftIcon(boolean hideLeftIcon) {
        if (mHideLeftIcon == hideLeftIcon) {
            return false;
        }
        mHideLeftIcon = hideLeftIcon;
        View icon = mLayout.findViewById(mIconId);
        if (icon != null) {
            icon.setVisibility(hideLeftIcon ? View.GONE : View.VISIBLE);
        }
        return true;
    }
}
