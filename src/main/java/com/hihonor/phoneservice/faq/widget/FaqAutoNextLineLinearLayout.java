/*
 * Arranges child views in rows that wrap to a new row when the next child would not fit the
 * available width. onMeasure measures all children, returns the previous pass's WarpLine rows to a
 * pool, packs the children into new rows in index order through getRealWarpLine and
 * WarpLine.addView, and sums the row heights. onLayout then walks the stored rows and places each
 * child by gravity, or stretches each row to fill its width when isFull is set. The row set
 * mWarpLineGroup is state shared between the two passes, so onLayout relies on onMeasure having
 * run first. Type holds the spacing, limits, gravity and equal-width policy read from XML
 * attributes.
 */
package com.hihonor.phoneservice.faq.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.faq.base.util.FaqLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class FaqAutoNextLineLinearLayout extends ViewGroup {

    public static final String TAG = "FaqAutoNextLineLinearLayout";

    /**
     * Rows built by the last measure pass, in top-to-bottom order; onLayout iterates it, and its
     * membership checks use WarpLine.equals and hashCode.
     */
    public LinkedHashSet<WarpLine> mWarpLineGroup = new LinkedHashSet<>();

    /**
     * Recycles up to 10 WarpLine objects between measure passes, so a pass does not have to
     * allocate new rows.
     */
    public Pools.SynchronizedPool<WarpLine> mWarpLinePool = new Pools.SynchronizedPool<>(10);

    /**
     * Scratch list reused by getViewList.
     */
    public List<View> mTmpViewList = new ArrayList<>();

    public Type mType;

    public FaqAutoNextLineLinearLayout(Context context) {
        this(context, null);
    }

    public FaqAutoNextLineLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.WarpLinearLayoutDefault);
    }

    public FaqAutoNextLineLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mType = new Type(context, attrs);
    }

    /**
     * Drops the row without notice once maxLines rows are stored, so children in later rows are
     * never laid out.
     */
    private void addLine(WarpLine warpLine) {
        if (mWarpLineGroup.size() < mType.maxLines) {
            mWarpLineGroup.add(warpLine);
        }
    }

    /**
     * Resolves the layout's width from the width spec mode. Both non-exact modes sum the child
     * widths, one horizontalSpace between neighbours and the horizontal padding, and AT_MOST then
     * caps the result at the spec size. E.g. children 100 and 80, space 10 and padding 8 on each
     * side give 100+10+80+16 = 206, which AT_MOST 150 caps to 150. EXACTLY keeps the spec size.
     */
    private int calculateWidth(int mode, int initValue, int startWidth, int count) {
        int width = startWidth;
        switch (mode) {
            case View.MeasureSpec.AT_MOST:
                width = initValue;
                for (int i = 0; i < count; i++) {
                    width += i == 0 ? 0 : (int) mType.horizontalSpace;
                    width += getChildAt(i).getMeasuredWidth();
                }
                width += getPaddingLeft() + getPaddingRight();
                width = width > startWidth ? startWidth : width;
                break;
            case View.MeasureSpec.EXACTLY:
                break;
            case View.MeasureSpec.UNSPECIFIED:
            default:
                width = initValue;
                for (int i = 0; i < count; i++) {
                    width += i == 0 ? 0 : (int) mType.horizontalSpace;
                    width += getChildAt(i).getMeasuredWidth();
                }
                width += getPaddingLeft() + getPaddingRight();
                break;
        }
        return width;
    }

    /**
     * Returns each row to the pool and then empties the set. A failed release is logged and the
     * loop goes on, so the set is cleared in every case.
     */
    @SuppressLint("LongLogTag")
    private void removeAllWarpLine(LinkedHashSet<WarpLine> warpLineGroup) {
        if (warpLineGroup != null) {
            for (WarpLine warpLine : warpLineGroup) {
                if (warpLine != null) {
                    String erroLog = "removeAllWarpLine Exception";
                    try {
                        mWarpLinePool.release(warpLine);
                        // On a successful release this skips the log line.
                        continue;
                    } catch (IllegalStateException e) {
                        erroLog = "removeAllWarpLine IllegalStateException";
                    } catch (Exception e) {
                    }
                    FaqLogger.print(TAG, erroLog);
                }
            }
            warpLineGroup.clear();
        }
    }

    /**
     * Packs children greedily, in index order, into rows. A child starts a new row when the row
     * already holds maxColumns views, when adding it plus one horizontalSpace would pass maxWidth,
     * or when canAddView refuses it. Example with no padding, space 10, maxWidth 200 and widths
     * 80, 80, 80: the second child checks 80+80+10 = 170 and joins; the third checks 170+80+10 =
     * 260 and opens a new row. The last, still open row is returned uncommitted for onMeasure to
     * add.
     */
    private WarpLine getRealWarpLine(int maxWidth, int count) {
        WarpLine warpLine = getWarpLine();
        // Stops once maxLines rows are committed; any children not yet reached are left out of
        // every row.
        for (int i = 0; mWarpLineGroup.size() < mType.maxLines && i < count; i++) {
            if (warpLine.lineView.size() >= mType.maxColumns || warpLine.lineWidth
                    + getChildAt(i).getMeasuredWidth() + mType.horizontalSpace > maxWidth || !warpLine
                    .canAddView(getChildAt(i), maxWidth)) {
                // A child too wide for an empty row still gets that row to itself, so no child is
                // skipped for being wider than maxWidth.
                if (FaqCommonUtils.isEmpty(warpLine.lineView)) {
                    warpLine.addView(getChildAt(i));
                    addLine(warpLine);
                    warpLine = getWarpLine();
                    continue;
                }
                addLine(warpLine);
                warpLine = getWarpLine();
            }
            warpLine.addView(getChildAt(i));
        }
        return warpLine;
    }

    /**
     * Copies a row's views into the shared scratch list, so the RTL reverse in onLayout does not
     * reorder the row itself. The returned list is overwritten on the next call.
     */
    private List<View> getViewList(List<View> viewList) {
        mTmpViewList.clear();
        if (viewList != null) {
            mTmpViewList.addAll(viewList);
        }
        return mTmpViewList;
    }

    /**
     * Takes a pooled row or creates one, and resets it either way so that state from the previous
     * pass cannot carry over.
     */
    private WarpLine getWarpLine() {
        WarpLine line = mWarpLinePool.acquire();
        if (line == null) {
            line = new WarpLine();
        }
        line.reset();
        return line;
    }

    public boolean isFull() {
        return mType.isFull;
    }

    /**
     * Under equalPolicy 2, records the widest measured child in mType.maxViewWidth. This method
     * only raises that value, so it carries over from earlier passes.
     */
    @Override
    public void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (mType.equalPolicy == 2) {
            for (int i = 0; i < getChildCount(); i++) {
                mType.maxViewWidth = Math.max(mType.maxViewWidth, getChildAt(i).getMeasuredWidth());
            }
        }
    }

    /**
     * Places rows top to bottom, starting at the top padding. restPadding is the free width left
     * in a row, because lineWidth already includes both paddings.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int currentTop = getPaddingTop();
        List<View> viewList;
        for (WarpLine warpLine : mWarpLineGroup) {
            int currentLeft = getPaddingLeft();
            int restPadding = getMeasuredWidth() - warpLine.lineWidth;
            viewList = getViewList(warpLine.lineView);
            if (mType.isRTL) {
                // Reversing the copy puts the last child of each row at the left for right-to-left
                // layouts.
                Collections.reverse(viewList);
            }
            for (View view : viewList) {
                // With an equal-width policy, every child in the row gets the row's widest width.
                int childWidth = mType.equalPolicy != 0 ? warpLine.currentMaxViewWidth
                        : view.getMeasuredWidth();
                // Despite its name, this holds the full step to the next child: its width, plus
                // any stretched share, plus the spacing.
                float horizontalSpace = childWidth;
                // Stretching splits the free width evenly. A measured width of 200 with two
                // 80-wide children and space 10 gives restPadding 30, so the first child spans 0
                // to 95 and the next starts at 80+15+10 = 105 and ends at 200.
                if (isFull()) {
                    view.layout(currentLeft, currentTop,
                            currentLeft + childWidth + restPadding / viewList.size(),
                            currentTop + view.getMeasuredHeight());

                    horizontalSpace += (float) restPadding / viewList.size() + mType.horizontalSpace;
                } else {
                    // 0: left, 1: right, 2: center
                    switch (mType.gravity) {
                        default:
                            view.layout(currentLeft, currentTop, currentLeft + childWidth,
                                    currentTop + view.getMeasuredHeight());
                            horizontalSpace += mType.horizontalSpace;
                            break;
                        // Right gravity shifts the whole row by the free width.
                        case 1:
                            view.layout(currentLeft + restPadding, currentTop,
                                    currentLeft + restPadding + childWidth,
                                    currentTop + view.getMeasuredHeight());
                            horizontalSpace += mType.horizontalSpace;
                            break;
                        // Center gravity shifts the row by half the free width.
                        case 2:
                            view.layout(currentLeft + restPadding / 2, currentTop,
                                    currentLeft + restPadding / 2 + childWidth,
                                    currentTop + view.getMeasuredHeight());
                            horizontalSpace += mType.horizontalSpace;
                            break;
                    }
                }
                // The compound assignment narrows the float step back to int, dropping any
                // fraction.
                currentLeft += horizontalSpace;
            }
            currentTop += warpLine.height + mType.verticalSpace;
        }
    }

    /**
     * Measures all children, rebuilds the rows for the resolved width, then sets the height from
     * those rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int viewCount = getChildCount();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int totalHeight = getPaddingTop() + getPaddingBottom();
        WarpLine warpLine = null;
        int index = 0;
        // Row packing uses the resolved width, so under AT_MOST rows wrap at the smaller of the
        // content width and the spec size.
        widthSpecSize = calculateWidth(widthSpecMode, 0, widthSpecSize, viewCount);
        removeAllWarpLine(mWarpLineGroup);

        // A maxLines of zero or less builds no rows, leaving only the vertical padding as height.
        if (mType.maxLines > 0) {
            warpLine = getRealWarpLine(widthSpecSize, viewCount);
        }

        // The open row returned by getRealWarpLine is committed only if it holds views and is not
        // already stored.
        if (warpLine != null) {
            if (!FaqCommonUtils.isEmpty(warpLine.lineView)) {
                if (!mWarpLineGroup.contains(warpLine)) {
                    addLine(warpLine);
                }
            }
        }
        // Height is the row heights plus one verticalSpace between adjacent rows. E.g. rows of 40
        // and 30 with space 8 and no padding give 78.
        for (WarpLine line : mWarpLineGroup) {
            totalHeight += index == 0 ? 0 : (int) mType.verticalSpace;
            totalHeight += line.height;
            index++;
        }

        // AT_MOST caps that content height at the spec size; EXACTLY keeps the spec size.
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSpecSize = totalHeight > heightSpecSize ? heightSpecSize : totalHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                heightSpecSize = totalHeight;
                break;
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    public void setIsFull(boolean isFull) {
        mType.isFull = isFull;
    }

    /**
     * One row of children. As an inner class, it reads the enclosing layout's padding and mType.
     */
    public final class WarpLine {
        // Auto wrap line views
        public List<View> lineView;

        // Each line height
        public int height;

        // Total width of the line, including paddings and spaces
        public int lineWidth;

        /**
         * Widest child in the row; under equalPolicy 2 it starts from the widest child in the
         * whole layout.
         */
        public int currentMaxViewWidth;

        public WarpLine() {
            this.lineView = new ArrayList<>();
            this.lineWidth = getPaddingLeft() + getPaddingRight();
            this.height = 0;
            this.currentMaxViewWidth = 0;
            reset();
        }

        /**
         * Raises the row's height to the tallest child and recomputes lineWidth. With an
         * equal-width policy, lineWidth is widest × count + spacing between + padding: widths 60
         * then 90, space 10 and no padding give 60, then 90×2+10 = 190. Otherwise it adds the
         * child's width, plus a space for each child after the first.
         */
        private void addView(View view) {
            int childrenCount = lineView.size();
            currentMaxViewWidth = Math.max(currentMaxViewWidth, view.getMeasuredWidth());
            height = height > view.getMeasuredHeight() ? height : view.getMeasuredHeight();
            lineWidth =
                    (mType.equalPolicy != 0 ? ((int) (currentMaxViewWidth
                            * (childrenCount + 1) + mType.horizontalSpace * childrenCount)
                            + getPaddingLeft()
                            + getPaddingRight()) : (FaqCommonUtils.isEmpty(lineView) ? 0
                            : (int) mType.horizontalSpace)
                            + lineWidth + view.getMeasuredWidth());
            lineView.add(view);
        }

        /**
         * Extra check that applies only to equal-width policies. A child no wider than the current
         * widest costs another currentMaxViewWidth plus spacing. A wider child becomes the new
         * widest, so every column is recomputed at its width, with padding left out of that sum.
         */
        private boolean canAddView(View child, int maxWidth) {
            if (mType.equalPolicy == 0) {
                return true;
            }
            // Consider the situation of increasing the child
            if (child.getMeasuredWidth() <= currentMaxViewWidth) {
                if (lineWidth + currentMaxViewWidth
                        + mType.horizontalSpace <= maxWidth) {
                    return true;
                } else {
                    return false;
                }
            }
            if ((int) (child.getMeasuredWidth() * (lineView.size() + 1) + mType.horizontalSpace * lineView
                    .size()) > maxWidth) {
                return false;
            }
            return true;
        }

        /**
         * Clears a row for reuse while keeping the same list instance. Under equalPolicy 2, the
         * widest width is re-seeded from the layout-wide maximum.
         */
        private void reset() {
            if (lineView != null) {
                lineView.clear();
            }
            if (mType.equalPolicy == 2) {
                currentMaxViewWidth = mType.maxViewWidth;
            }
            this.lineWidth = getPaddingLeft() + getPaddingRight();
            this.height = 0;
        }

        /**
         * Rows are equal when height and lineWidth match and they share the very same view list
         * instance.
         */
        @Override
        public boolean equals(Object obj) {
            boolean bool = this == obj;
            if (!bool && obj instanceof FaqAutoNextLineLinearLayout.WarpLine) {
                FaqAutoNextLineLinearLayout.WarpLine line = (FaqAutoNextLineLinearLayout.WarpLine) obj;
                bool = this.height == line.height && this.lineWidth == line.lineWidth
                        && this.lineView == line.lineView;
            }
            return bool;
        }

        /**
         * Hashes the list's contents, so a row's position in the set depends on the views it held
         * when inserted.
         */
        @Override
        public int hashCode() {
            int hash = 17;
            hash = hash * 31 + this.height;
            hash = hash * 31 + this.lineWidth;
            hash = hash * 31 + (this.lineView == null ? 0 : this.lineView.hashCode());
            return hash;
        }
    }

    /**
     * Configuration read from the WarpLinearLayout styleable attributes. Without attributes, all
     * fields keep their defaults, including left gravity and unlimited lines and columns.
     */
    public static final class Type {
        public boolean isFull;

        public int gravity;

        /**
         * Zero uses each child's measured width. Any other value sizes children to the row's
         * currentMaxViewWidth, which value 2 seeds with the widest child in the layout.
         */
        public int equalPolicy = 0;

        public float horizontalSpace;

        public float verticalSpace;

        public int maxLines = Integer.MAX_VALUE;

        public int maxColumns = Integer.MAX_VALUE;

        public boolean isRTL;

        /**
         * Widest measured child, tracked only under equalPolicy 2.
         */
        public int maxViewWidth;

        public Type(Context context, AttributeSet attributes) {
            if (attributes == null) {
                return;
            }
            TypedArray typedArray = context
                    .obtainStyledAttributes(attributes, R.styleable.WarpLinearLayout);
            this.gravity = typedArray.getInt(R.styleable.WarpLinearLayout_faqGravity, 3);

            // Direction comes from the resource configuration, not from the view's own layout
            // direction.
            int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();

            this.isRTL = (View.LAYOUT_DIRECTION_RTL == layoutDirection);

            // Map start/end (3/4) to left/right (0/1) according to the layout direction
            if (this.gravity > 2) {
                // E.g. start (3) becomes right (1) in RTL and left (0) otherwise; end (4) becomes
                // left (0) in RTL and right (1) otherwise. Values 0 to 2 pass through unchanged.
                this.gravity = isRTL ? 4 - this.gravity : this.gravity - 3;
            }
            this.horizontalSpace = typedArray
                    .getDimension(R.styleable.WarpLinearLayout_faqHorizontal_Space, 0f);
            this.verticalSpace = typedArray
                    .getDimension(R.styleable.WarpLinearLayout_faqVertical_Space, 0f);
            this.isFull = typedArray.getBoolean(R.styleable.WarpLinearLayout_faqIsFull, false);
            this.maxLines = typedArray
                    .getInt(R.styleable.WarpLinearLayout_faqMaxLines, Integer.MAX_VALUE);
            this.maxColumns = typedArray
                    .getInt(R.styleable.WarpLinearLayout_faqMaxColumns, Integer.MAX_VALUE);
            this.equalPolicy = typedArray
                    .getInt(R.styleable.WarpLinearLayout_faqEqualPolicy, 0);
            // Recycles the TypedArray after all values are read, as the framework requires.
            typedArray.recycle();

        }
    }
}
