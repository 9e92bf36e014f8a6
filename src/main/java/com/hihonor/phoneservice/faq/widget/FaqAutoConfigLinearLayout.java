/*
 * Measures and lays out children as a plain vertical LinearLayout in portrait, and in landscape as
 * two half-width columns side by side. onMeasure measures children at half width with an open
 * height and records each visible child's height by visible index. calculateGroupViewHeight,
 * getLandscapeHeight and balanceTree then fill the left and right lists, and onLayout stacks each
 * list in its half, swapping the halves in RTL. The per-pass fields are reset at the start of each
 * onMeasure and read by onLayout, so layout depends on the measure before it. Horizontal inset
 * padding is added to children on every measure and layout pass, on top of their cached original
 * padding.
 */
package com.hihonor.phoneservice.faq.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.phoneservice.faq.R;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical LinearLayout that splits its children into two columns in landscape.
 */
public class FaqAutoConfigLinearLayout extends LinearLayout {
    /**
     * Sets how getLandscapeHeight picks left-column views: vertical adds each scanned non-group
     * view until half the total height is reached, while horizontal adds only every other scanned
     * view, so the columns interleave.
     */
    public FaqAutoLayoutDirection mLayoutDirection;

    /**
     * Horizontal inset in pixels added to each child's start and end padding; in landscape the
     * inner edge of each column gets only half of it.
     */
    public int mInsetPadding;

    /**
     * Count of visible children from the last onMeasure, which is also the key range 0 to count-1
     * of mVisibleViews and mHeights.
     */
    public int mVisibleViewCount;

    // Height of each visible child view, by visible index.
    public SparseIntArray mHeights = new SparseIntArray();

    // Used in conjunction with mHeights to determine which child View of both screens should be at left or right.
    public Map<View, Integer> mGroupViews = new HashMap<>();

    // Used in conjunction with mHeights to determine which child View of both screens should be at left or right.
    public Map<View, Integer> mExtraViews = new HashMap<>();

    /**
     * Sum of all visible children's measured heights in the last pass; the landscape scan stops
     * once the left column holds half of it.
     */
    public int mTotalHeight;

    /**
     * Visible children keyed by visible index, so a hidden child leaves no gap in the keys.
     */
    public SparseArray<View> mVisibleViews = new SparseArray<>();

    /**
     * Children stacked in the left column in landscape, in this order; rebuilt by
     * getLandscapeHeight on each landscape measure.
     */
    public List<View> mLeftViews = new ArrayList<>();

    /**
     * Children stacked in the right column; balanceTree may move its last entries to the left
     * column.
     */
    public List<View> mRightViews = new ArrayList<>();

    /**
     * Each non-list child's start padding as first seen, so repeated updates add the inset to the
     * original value rather than to an already inset one.
     */
    public Map<View, Integer> mSubViewPaddingStart = new HashMap<>();

    /**
     * End-padding counterpart of mSubViewPaddingStart, filled at the same moment.
     */
    public Map<View, Integer> mSubViewPaddingEnd = new HashMap<>();

    public FaqAutoConfigLinearLayout(Context context) {
        this(context, null);
    }

    public FaqAutoConfigLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FaqAutoConfigLinearLayout);

        // Attribute value 0 selects horizontal; the default 1, like any other value, selects
        // vertical.
        int layoutDirection = ta.getInt(R.styleable.FaqAutoConfigLinearLayout_faqsdkfaqLayoutDirection, 1);
        mLayoutDirection = int2AutoLayoutDirection(layoutDirection);

        // Read as a plain integer, with the max_start dimension in pixels as the default when the
        // attribute is absent.
        mInsetPadding = ta.getInt(
                R.styleable.FaqAutoConfigLinearLayout_faqsdkinsetPadding,
                getResources().getDimensionPixelSize(R.dimen.magic_dimens_max_start));
        ta.recycle();
        // Forced to vertical so the superclass, which handles portrait, stacks children top to
        // bottom.
        setOrientation(VERTICAL);
    }

    private FaqAutoLayoutDirection int2AutoLayoutDirection(int direction) {
        return 0 == direction ? FaqAutoLayoutDirection.horizontal : FaqAutoLayoutDirection.vertical;
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p);
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        // Group children are stored with a placeholder index of 0; calculateGroupViewHeight
        // replaces it with the visible index on each measure.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof GroupLayoutParam) {
            GroupLayoutParam param = (GroupLayoutParam) lp;
            if (param.isGroup) {
                mGroupViews.put(child, 0);
            }
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // Same group registration as addView(View), but it reads the params passed in.
        if (params instanceof GroupLayoutParam) {
            GroupLayoutParam param = (GroupLayoutParam) params;
            if (param.isGroup) {
                mGroupViews.put(child, 0);
            }
        }
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get a GroupLayoutParam, which is how the group attribute reaches addView
        // and mGroupViews.
        return new GroupLayoutParam(getContext(), attrs);
    }

    /**
     * Applies the inset padding to a child; the child's own start/end padding is kept on top of it.
     */
    private void updateChildViewPadding(View view, int start, int end) {
        // List views take the inset through their own setters instead of through view padding.
        if (view instanceof FaqInScrollListView) {
            FaqInScrollListView listView = (FaqInScrollListView) view;
            listView.setInsetPaddingStart(start);
            listView.setInsetPaddingEnd(end);
        } else {
            // Original padding is cached only the first time a view is seen.
            if (!mSubViewPaddingStart.containsKey(view)) {
                mSubViewPaddingStart.put(view, view.getPaddingStart());
                mSubViewPaddingEnd.put(view, view.getPaddingEnd());
            }
            Integer paddingStart = mSubViewPaddingStart.get(view);
            Integer paddingEnd = mSubViewPaddingEnd.get(view);
            // In RTL (layout direction 1) the start values go on the right edge; start 48, end 24
            // and original padding 0 give left 24 and right 48.
            view.setPadding((1 == getLayoutDirection()) ? end + paddingEnd : start + paddingStart,
                view.getPaddingTop(), (1 == getLayoutDirection()) ? start + paddingStart : end + paddingEnd,
                view.getPaddingBottom());
        }
    }
    private void updateChildViewPadding(ViewGroup viewGroup) {
        int orientation = getResources().getConfiguration().orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // Integer division runs before 0.5 is added, so an inset of 25 gives 12. Left-column
            // views keep the full inset outside and half inside, right-column views the reverse,
            // leaving about one inset between the columns.
            int minPadding = (int) (0.5 + mInsetPadding / 2);
            for (View view : mLeftViews) {
                updateChildViewPadding(view, mInsetPadding, minPadding);
            }
            for (View view : mRightViews) {
                updateChildViewPadding(view, minPadding, mInsetPadding);
            }
        } else {
            // In portrait every child gets the full inset on both sides.
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                updateChildViewPadding(child, mInsetPadding, mInsetPadding);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared here because onLayout and the landscape split read only what this pass records.
        mVisibleViewCount = 0;
        mTotalHeight = 0;
        mHeights.clear();
        mVisibleViews.clear();
        mExtraViews.clear();

        Configuration config = getResources().getConfiguration();

        // AT_MOST with a very large size lets each child take its natural height; shifting right
        // by two keeps the value within a MeasureSpec's size bits.
        int newHeightMeasureSpec =
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        int newWidthMeasureSpec = widthMeasureSpec;

        // Landscape measures children at half the offered width and keeps its mode, so a width of
        // 1000 becomes 500.
        if (Configuration.ORIENTATION_LANDSCAPE == config.orientation) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            newWidthMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) (width * 0.5), MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);

        // Collect the visible children and their measured heights.
        final int subCount = getChildCount();
        if (subCount > 0) {
            for (int i = 0; i < subCount; i++) {
                View subview = getChildAt(i);
                // Only VISIBLE children count; invisible and gone ones get no visible index and no
                // column space.
                if (View.VISIBLE == subview.getVisibility()) {
                    mTotalHeight += subview.getMeasuredHeight();
                    mVisibleViews.put(mVisibleViewCount, subview);
                    mHeights.put(mVisibleViewCount, subview.getMeasuredHeight());
                    mVisibleViewCount++;
                }
            }
        }

        // With no visible height, the split and the padding update are skipped.
        if (mTotalHeight > 0) {
            // Portrait yields mTotalHeight and landscape the taller column, with vertical padding
            // added on top.
            int height = splitViews(calculateGroupViewHeight()) + getPaddingBottom() + getPaddingTop();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            updateChildViewPadding(this);
            // Children are measured again because the padding just applied changes the space
            // inside them.
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    private int calculateGroupViewHeight() {
        // Sum the heights of the group views and record their visible positions.
        int groupHeight = 0;
        // Only visible group views are summed, and each stores its visible index in mGroupViews.
        for (int i = 0; i < mVisibleViews.size(); i++) {
            View subView = mVisibleViews.get(i);
            if (mGroupViews.containsKey(subView)) {
                groupHeight += mHeights.get(i);
                mGroupViews.put(subView, i);
            }
        }
        return groupHeight;
    }

    // In landscape the children are split into two columns, otherwise the full height is used.
    private int splitViews(int groupHeight) {
        int orientation = getResources().getConfiguration().orientation;
        return Configuration.ORIENTATION_LANDSCAPE == orientation ? getLandscapeHeight(groupHeight)
                : mTotalHeight;
    }

    // Splits the visible views into left and right columns and returns the height of the taller one.
    private int getLandscapeHeight(int groupHeight) {
        // With no group views the running height starts at zero, so the left column fills only
        // from extra views.
        if (mGroupViews.size() <= 0) {
            groupHeight = 0;
        }

        // First, try to find the midpoint of the height.
        int position = 0;
        int len = 0;
        boolean newpage = true;
        View lastView = null;
        // len counts the group views skipped so far and is never reset, so every later read is
        // shifted past all group views already passed.
        while (position + len < mVisibleViewCount) {
            lastView = mVisibleViews.get(position + len);
            // Group views already belong on the left, so the scan steps over a run of them; a run
            // met at len 0 flips newpage, which shifts the views horizontal mode picks.
            while (mGroupViews.containsKey(lastView)) {
                if (0 == len) {
                    newpage = !newpage;
                }
                lastView = mVisibleViews.get(position + (++len));
            }
            // Vertical takes every scanned view, horizontal only those where newpage is true, and
            // newpage flips each step. With four visible views of 100 and no groups, vertical
            // picks views 0 and 1 and horizontal picks views 0 and 2, each stopping at 200 of 400.
            if ((newpage && mLayoutDirection == FaqAutoLayoutDirection.horizontal)
                    || (mLayoutDirection == FaqAutoLayoutDirection.vertical)) {
                groupHeight += mHeights.get(position + len);
                mExtraViews.put(lastView, position + len);
            }

            newpage = !newpage;
            // Stops once the left column holds at least half of all visible height; the view that
            // crossed the mark stays on the left.
            if (groupHeight >= mTotalHeight * 0.5) {
                break;
            }
            position++;
        }
        // If the extra and group views would take up every visible view, move lastView back to the right side.
        boolean isImbalance = null != lastView && mExtraViews.size() > 1
                && mExtraViews.size() + mGroupViews.size() >= mVisibleViewCount;
        // In vertical mode, heights 50, 50 and 200 make all three extras, so the 200 view is
        // removed and goes right, giving left 100 and right 200.
        if (isImbalance) {
            mExtraViews.remove(lastView);
        }

        // Distribute the views into mLeftViews and mRightViews, then balance them.
        mLeftViews.clear();
        mRightViews.clear();
        // Each visible view goes left if it is a group or extra view, else right, and keeps its
        // visible order inside its list.
        if (null != mVisibleViews && mVisibleViews.size() > 0) {
            for (int i = 0; i < mVisibleViewCount; i++) {
                View view = mVisibleViews.get(i);
                boolean isLeftView = mGroupViews.containsKey(view) || mExtraViews.containsKey(view);
                (isLeftView ? mLeftViews : mRightViews).add(view);
            }
            balanceTree();
            return Math.max(calculateArrayViewHeight(mLeftViews), calculateArrayViewHeight(mRightViews));
        }
        return groupHeight;
    }

    private int calculateArrayViewHeight(List<View> views) {
        int height = 0;
        // Walks the visible views and sums those found in the list, so the total follows visible
        // order, not list order.
        for (int i = 0; i < mVisibleViews.size(); i++) {
            if (views.contains(mVisibleViews.get(i))) {
                height += mHeights.get(i);
            }
        }
        return height;
    }

    /**
     * While the left column is shorter, moves the right column's bottom view to the bottom of the
     * left, always leaving at least one view on the right. Left 50 against right 100 and 100 moves
     * one view, ending at 150 and 100.
     */
    private void balanceTree() {
        int leftHeight = calculateArrayViewHeight(mLeftViews);
        int rightHeight = calculateArrayViewHeight(mRightViews);

        while (leftHeight < rightHeight) {
            // Determine if there are at least two items on this page.
            if (mRightViews.size() <= 1) {
                break;
            }
            View subview = mRightViews.get(mRightViews.size() - 1);
            leftHeight += subview.getMeasuredHeight();
            rightHeight -= subview.getMeasuredHeight();
            mLeftViews.add(subview);
            mRightViews.remove(subview);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Configuration config = getResources().getConfiguration();
        // Inset padding is set again from the column lists of the last measure.
        updateChildViewPadding(this);
        if (Configuration.ORIENTATION_LANDSCAPE == config.orientation) {
            // Column boundary at half the layout's width, matching the half-width measure.
            int mid = (int) ((r - l) * 0.5);

            // In RTL the right list goes in the left half and the left list in the right half, so
            // the first column sits on the reading-start side.
            boolean isRtl = 1 == getLayoutDirection();

            layoutVertical(
                isRtl ? mRightViews : mLeftViews, l, t, mid, b, getPaddingLeft(), 0);
            layoutVertical(
                isRtl ? mLeftViews : mRightViews, mid, t, r, b, mid, getPaddingRight());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Lays out the given views top to bottom between lpadding and the right edge minus rpadding.
     */
    private void layoutVertical(List<View> views, int l, int t, int r, int b, int lpadding,
                                int rpadding) {
        // A null or empty list places nothing.
        if (null == views || 0 == views.size()) {
            return;
        }
        int paddingTop = getPaddingTop();

        // Children stack downward from the top padding; t and b do not affect placement.
        int childTop = paddingTop;

        int childLeft;
        // Keep mid as the left boundary and r as the right boundary.
        final int width = r - l;
        int childRight = width - rpadding;

        // Horizontal room between lpadding and rpadding, used when centring a child.
        final int childSpace = width - lpadding - rpadding;

        final int count = views.size();

        // From Android N the gravity comes from getGravity(); before that,
        // FaqCommonUtils.getIntFiled reads LinearLayout's mGravity field.
        int majorGravity = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getGravity() : FaqCommonUtils
            .getIntFiled(this, LinearLayout.class, "mGravity");
        final int minorGravity = majorGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;

        for (int i = 0; i < count; i++) {
            View child = views.get(i);
            if (null == child) {
                childTop += 0;
            } else if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                LayoutParams lp =
                        (LayoutParams) child.getLayoutParams();

                int gravity = lp.gravity;
                // A negative child gravity means none was set, so the layout's own horizontal
                // gravity applies.
                if (gravity < 0) {
                    gravity = minorGravity;
                }
                final int layoutDirection = getLayoutDirection();
                // Start and end gravities resolve to left or right according to the layout
                // direction.
                final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);

                switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        // childSpace 400, width 200, lpadding 20 and no margins put the child's
                        // left edge at 120.
                        childLeft = lpadding + (childSpace - childWidth) / 2 + lp.leftMargin
                                - lp.rightMargin;
                        break;

                    case Gravity.RIGHT:
                        childLeft = childRight - childWidth - lp.rightMargin;
                        break;

                    case Gravity.START:
                    default:
                        // Start, left and any other gravity align the child to lpadding plus its
                        // left margin.
                        childLeft = lpadding + lp.leftMargin;
                        break;
                }

                childTop += lp.topMargin;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
                // Each placed child moves the top down by its height and both vertical margins;
                // gone children take no space.
                childTop += childHeight + lp.bottomMargin;
            }
        }
    }

    /**
     * Grouping Layout Parameters
     */
    public class GroupLayoutParam extends LinearLayout.LayoutParams {

        /**
         * Whether it is a group.
         */
        public boolean isGroup;

        /**
         * Reads the group flag from the layout's own styleable, defaulting to false, so only
         * children marked in XML become group views that go in the left column.
         */
        public GroupLayoutParam(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.FaqAutoConfigLinearLayout);

            isGroup = ta.getBoolean(R.styleable.FaqAutoConfigLinearLayout_faqsdkgroup, false);

            ta.recycle();
        }
    }

    /**
     * Automatic Layout Direction
     */
    public enum FaqAutoLayoutDirection {
        /**
         * Selected by attribute value 0.
         */
        horizontal,

        /**
         * Selected by any other attribute value, including the default 1.
         */
        vertical;

        FaqAutoLayoutDirection() {
        }
    }
}
