// Stand-in for com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet of the UI kit SDK (not served by
// any registry): a frame whose last child is a sheet over the other children. The sheet sits at the
// bottom and is expanded (fully shown), anchored (shown up to the anchor point), collapsed (only the
// peek height shown) or hidden; a dim cover lies over the content while the sheet is up.
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HwBottomSheet extends FrameLayout {
    /** The states of the sheet. */
    public enum SheetState {
        EXPANDED(0), COLLAPSED(1), ANCHORED(2), HIDDEN(3), DRAGGING(4);

        private final int mStateValue;

        SheetState(int stateValue) {
            mStateValue = stateValue;
        }

        public int getStateValue() {
            return mStateValue;
        }
    }

    /** Told when the sheet moves or changes state. */
    public interface SheetSlideListener {
        void onSheetSlide(View sheet, float slideOffset);

        void onSheetStateChanged(View sheet, SheetState oldState, SheetState newState);
    }

    private final List<SheetSlideListener> mListeners = new ArrayList<>();
    private final View mCoverView;
    private SheetState mSheetState = SheetState.COLLAPSED;
    private float mAnchorPoint = 0.5f;
    private boolean mAnchorEnabled;
    private boolean mTouchEnabled = true;
    private int mHeightGap;
    private int mPeekHeight;

    public HwBottomSheet(Context context) {
        this(context, null);
    }

    public HwBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCoverView = new View(context);
        mCoverView.setBackgroundColor(0x33000000);
        mCoverView.setVisibility(GONE);
        mPeekHeight = (int) (56 * getResources().getDisplayMetrics().density);
    }

    public String getHonorWidgetName() {
        return HwBottomSheet.class.getName();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mCoverView, Math.max(0, getChildCount() - 1),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The sheet: the last child. */
    public View getSheetView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The dim cover over the content. */
    public View getCoverAlphaView() {
        return mCoverView;
    }

    /** Adds a slide listener. */
    public void N(SheetSlideListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void addSheetSlideListener(SheetSlideListener listener) {
        N(listener);
    }

    public SheetState getSheetState() {
        return mSheetState;
    }

    public void setSheetState(SheetState state) {
        if (state == null || state == SheetState.DRAGGING || state == mSheetState) {
            return;
        }
        if (state == SheetState.ANCHORED && !mAnchorEnabled) {
            state = SheetState.EXPANDED;
        }
        SheetState old = mSheetState;
        mSheetState = state;
        placeSheet();
        View sheet = getSheetView();
        for (SheetSlideListener l : new ArrayList<>(mListeners)) {
            l.onSheetStateChanged(sheet, old, state);
        }
    }

    /** Hides the sheet. */
    public void l0() {
        setSheetState(SheetState.HIDDEN);
    }

    /** Lays the sheet out again after a configuration change. */
    public void e1(Configuration newConfig) {
        requestLayout();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setAnchorPoint(float anchorPoint) {
        mAnchorPoint = Math.max(0f, Math.min(1f, anchorPoint));
        placeSheet();
    }

    public float getAnchorPoint() {
        return mAnchorPoint;
    }

    public void setEnableAnchor(boolean enable) {
        mAnchorEnabled = enable;
    }

    public void setHeightGap(int heightGap) {
        mHeightGap = heightGap;
        requestLayout();
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
        placeSheet();
    }

    public void setDragViewBackgroundColor(int color) {
        View sheet = getSheetView();
        if (sheet != null) {
            sheet.setBackgroundColor(color);
        }
    }

    /** Whether the sheet's top corners are rounded. */
    public boolean isCurvatureRoundEnabled() {
        return true;
    }

    /** Whether the corners stay rounded while the sheet is dragged. */
    public boolean isCurvatureRoundWhileDragging() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View sheet = getSheetView();
        if (sheet != null && mHeightGap > 0 && sheet.getLayoutParams() != null) {
            int max = MeasureSpec.getSize(heightMeasureSpec) - mHeightGap;
            if (max > 0 && sheet.getLayoutParams().height > max) {
                sheet.getLayoutParams().height = max;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeSheet();
    }

    private void placeSheet() {
        View sheet = getSheetView();
        if (sheet == null || sheet == mCoverView) {
            return;
        }
        int height = sheet.getHeight();
        float shown;
        switch (mSheetState) {
            case HIDDEN:
                shown = 0;
                break;
            case COLLAPSED:
                shown = Math.min(mPeekHeight, height);
                break;
            case ANCHORED:
                shown = height * mAnchorPoint;
                break;
            default:
                shown = height;
                break;
        }
        sheet.setTranslationY(height - shown);
        sheet.setVisibility(mSheetState == SheetState.HIDDEN ? INVISIBLE : VISIBLE);
        mCoverView.setVisibility(mSheetState == SheetState.EXPANDED || mSheetState == SheetState.ANCHORED
                ? VISIBLE : GONE);
        float offset = height == 0 ? 0f : shown / height;
        for (SheetSlideListener l : new ArrayList<>(mListeners)) {
            l.onSheetSlide(sheet, offset);
        }
    }
}
