// Stand-in for com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget of the UI kit SDK (not served by any
// registry): a horizontally scrolling row of text tabs with a selected tab and an indicator line.
package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    /** Called when the selected tab changes. The kit has two names for each: implement either. */
    public interface OnSubTabChangeListener {
        /** The tab was unselected. */
        default void a(HwSubTab subTab) {
        }

        /** The selected tab was tapped again. */
        default void b(HwSubTab subTab) {
        }

        /** The tab was selected. */
        default void c(HwSubTab subTab) {
        }

        default void onSubTabSelected(HwSubTab subTab) {
        }

        default void onSubTabUnselected(HwSubTab subTab) {
        }

        default void onSubTabReselected(HwSubTab subTab) {
        }
    }

    /** The row that holds the tab views and draws the indicator under the selected one. */
    public static class SubTabContentView extends LinearLayout {
        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mSelectedPosition = -1;
        private float mSelectionOffset;

        public SubTabContentView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            mIndicatorPaint.setColor(0xFF256FFF);
        }

        public void setSelectedIndicatorColor(int color) {
            mIndicatorPaint.setColor(color);
            invalidate();
        }

        void setSelection(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mSelectedPosition < 0 || mSelectedPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(mSelectedPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mSelectionOffset > 0 && mSelectedPosition + 1 < getChildCount()) {
                View next = getChildAt(mSelectedPosition + 1);
                left += (next.getLeft() - left) * mSelectionOffset;
                right += (next.getRight() - right) * mSelectionOffset;
            }
            float height = getResources().getDisplayMetrics().density * 2;
            canvas.drawRect(left, getHeight() - height, right, getHeight(), mIndicatorPaint);
        }
    }

    private final HorizontalScrollView mScrollView;
    private final SubTabContentView mContentView;
    private final List<HwSubTab> mSubTabs = new ArrayList<>();
    private OnSubTabChangeListener mOnSubTabChangeListener;
    private HwSubTab mSelectedSubTab;
    private HwKeyEventDetector mKeyEventDetector;
    private boolean mIsViewPagerScroll;
    private int mSubTabAppearance;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mContentView = new SubTabContentView(context);
        mScrollView.addView(mContentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getHonorWidgetName() {
        return HwSubTabWidget.class.getName();
    }

    /** Builds the detector for key events; phone builds return their own. */
    public HwKeyEventDetector C() {
        return new HwKeyEventDetector(getContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mKeyEventDetector == null) {
            mKeyEventDetector = C();
            mKeyEventDetector.setOnKeyListener((code, e) -> {
                int position = getSelectedSubTabPostion();
                if (code == KeyEvent.KEYCODE_DPAD_LEFT && position > 0) {
                    setSubTabSelected(position - 1);
                    return true;
                }
                if (code == KeyEvent.KEYCODE_DPAD_RIGHT && position + 1 < mSubTabs.size()) {
                    setSubTabSelected(position + 1);
                    return true;
                }
                return false;
            });
        }
        return mKeyEventDetector.onKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public SubTabContentView getSubTabContentView() {
        return mContentView;
    }

    /** 0 for the standard tab look. */
    public int getSubTabAppearance() {
        return mSubTabAppearance;
    }

    public void setSubTabAppearance(int appearance) {
        mSubTabAppearance = appearance;
    }

    public void setIsViewPagerScroll(boolean isViewPagerScroll) {
        mIsViewPagerScroll = isViewPagerScroll;
    }

    public boolean isViewPagerScroll() {
        return mIsViewPagerScroll;
    }

    public void setOnSubTabChangeListener(OnSubTabChangeListener listener) {
        mOnSubTabChangeListener = listener;
    }

    /** A new tab with the given text; add it with s(). */
    public HwSubTab U(String text) {
        return new HwSubTab(this, text);
    }

    /** A new tab with the given text; the SDK's public name of U. */
    public HwSubTab newSubTab(String text) {
        return U(text);
    }

    /** A new tab with the given text, listener and tag; add it with s(). */
    public HwSubTab V(String text, HwSubTabListener listener, Object tag) {
        return new HwSubTab(this, text, listener, tag);
    }

    /** Adds a tab at the end, selecting it if asked (the first tab added is always selected). */
    public void s(HwSubTab subTab, boolean setSelected) {
        subTab.setPosition(mSubTabs.size());
        mSubTabs.add(subTab);
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> a0(subTab));
        mContentView.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        updateSubTab(subTab);
        if (setSelected || mSelectedSubTab == null) {
            a0(subTab);
        }
    }

    public void addSubTab(HwSubTab subTab, boolean setSelected) {
        s(subTab, setSelected);
    }

    void updateSubTab(HwSubTab subTab) {
        int position = subTab.getPosition();
        if (position < 0 || position >= mContentView.getChildCount()) {
            return;
        }
        TextView view = (TextView) mContentView.getChildAt(position);
        view.setText(subTab.getText());
        ColorStateList color = subTab.getSubTabColor();
        view.setTextColor(color != null ? color.getColorForState(
                subTab == mSelectedSubTab ? SELECTED_STATE_SET : EMPTY_STATE_SET, color.getDefaultColor())
                : (subTab == mSelectedSubTab ? Color.BLACK : Color.GRAY));
        view.setSelected(subTab == mSelectedSubTab);
    }

    /** Removes every tab. */
    public void Y() {
        mSubTabs.clear();
        mContentView.removeAllViews();
        mSelectedSubTab = null;
        mContentView.setSelection(-1, 0);
    }

    public void removeAllSubTabs() {
        Y();
    }

    public int getSubTabCount() {
        return mSubTabs.size();
    }

    public HwSubTab getSubTabAt(int position) {
        return position >= 0 && position < mSubTabs.size() ? mSubTabs.get(position) : null;
    }

    /** The tab at the given position. */
    public HwSubTab I(int position) {
        return getSubTabAt(position);
    }

    /** The tab at the given position. */
    public HwSubTab K(int position) {
        return getSubTabAt(position);
    }

    public int getSelectedSubTabPostion() {
        return mSelectedSubTab == null ? -1 : mSelectedSubTab.getPosition();
    }

    public HwSubTab getSelectedSubTab() {
        return mSelectedSubTab;
    }

    public void setSubTabSelected(int position) {
        HwSubTab subTab = getSubTabAt(position);
        if (subTab != null) {
            a0(subTab);
        }
    }

    /** Selects the tab, telling the old and the new tab's listeners and the change listener. */
    public void a0(HwSubTab subTab) {
        if (subTab == null) {
            return;
        }
        HwSubTab old = mSelectedSubTab;
        if (old == subTab) {
            if (subTab.a() != null) {
                subTab.a().onSubTabReselected(subTab, null);
            }
            if (mOnSubTabChangeListener != null) {
                mOnSubTabChangeListener.b(subTab);
                mOnSubTabChangeListener.onSubTabReselected(subTab);
            }
            return;
        }
        mSelectedSubTab = subTab;
        if (old != null) {
            updateSubTab(old);
            if (old.a() != null) {
                old.a().onSubTabUnselected(old, null);
            }
            if (mOnSubTabChangeListener != null) {
                mOnSubTabChangeListener.a(old);
                mOnSubTabChangeListener.onSubTabUnselected(old);
            }
        }
        updateSubTab(subTab);
        mContentView.setSelection(subTab.getPosition(), 0);
        if (subTab.a() != null) {
            subTab.a().onSubTabSelected(subTab, null);
        }
        if (mOnSubTabChangeListener != null) {
            mOnSubTabChangeListener.c(subTab);
            mOnSubTabChangeListener.onSubTabSelected(subTab);
        }
    }

    /** Moves the indicator while the pager scrolls between the tab and the next one. */
    public void c0(int position, float positionOffset) {
        mContentView.setSelection(position, positionOffset);
    }
}
