// Stand-in for com.hihonor.uikit.hwalphaindexerlistview.widget.HwAlphaIndexerListView of the UI kit SDK (not served by any registry): the
// vertical bar of index letters beside a list; touching a letter selects it and tells the listener.
package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class HwAlphaIndexerListView extends View {
    /** Told the letter touched and its index in the bar. */
    public interface OnItemClickListener {
        void onItemClick(String letter, int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndex = new ArrayList<>();
    private OnItemClickListener mListener;
    private boolean mShowPopup = true;
    private int mSelected = -1;

    public HwAlphaIndexerListView(Context context) {
        this(context, null);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setColor(0x99000000);
        r(false, true);
    }

    public String getHonorWidgetName() {
        return HwAlphaIndexerListView.class.getName();
    }

    /** Builds the letters: shortened in landscape, with or without the "#" mark. */
    public void r(boolean landscape, boolean withHash) {
        HwAlphaIndexResourceManager manager = HwAlphaIndexResourceManager.getInstance();
        List<String> letters = new ArrayList<>(withHash ? manager.getAllIndexList() : manager.getIndexList());
        mIndex.clear();
        mIndex.addAll(landscape ? manager.getReducedIndexList(1, letters) : letters);
        invalidate();
    }

    public List<String> getIndexList() {
        return new ArrayList<>(mIndex);
    }

    public void setShowPopup(boolean showPopup) {
        mShowPopup = showPopup;
    }

    public boolean isShowPopup() {
        return mShowPopup;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public int getSelectedIndex() {
        return mSelected;
    }

    /** Marks the letter at the index as current without telling the listener. */
    public void setSelectedIndex(int index) {
        mSelected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndex.isEmpty()) {
            return;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndex.size();
        for (int i = 0; i < mIndex.size(); i++) {
            mPaint.setColor(i == mSelected ? 0xFF256FFF : 0x99000000);
            float y = getPaddingTop() + cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mIndex.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndex.isEmpty() || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndex.size();
            int index = (int) ((event.getY() - getPaddingTop()) / Math.max(1f, cell));
            index = Math.max(0, Math.min(mIndex.size() - 1, index));
            if (index != mSelected) {
                mSelected = index;
                invalidate();
                if (mListener != null) {
                    mListener.onItemClick(mIndex.get(index), index);
                }
            }
            return true;
        }
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || super.onTouchEvent(event);
    }
}
