/*
 * FrameLayout that keeps a header child at index 0 above a content child at index 1 and pads the
 * content's scrollable views so they start below the header. On each measure pass it pads the
 * header with the side insets and the pattern's top container height, then measures it. It then
 * shifts the padding of every content view the pattern maps to a header view, plus any views set
 * through setNonScrollViewPadding, by the header's measured height. aroundPadding and
 * scrollbarView arrive through blurListener, which setBlurBasePattern registers with the pattern
 * and onDetachedFromWindow removes.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurHeaderFrameLayoutListener;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * HnBlurHeaderFrameLayout
 *
 */
public class HnBlurHeaderFrameLayout extends FrameLayout {
    private static final String TAG = "HnBlurHeaderFrameLayout";

    /**
     * Stays null until setBlurBasePattern is called. While it is null, no scroll views are
     * collected and changeNextChildPadding returns without touching padding.
     */
    public HnBlurBasePattern blurBasePattern;

    /**
     * Side insets whose left and right values are added to header and content padding and copied
     * into the scrollbar margins. Null counts as zero insets.
     */
    public Rect aroundPadding;

    public View scrollbarView;

    public View[] nonScrollViews;

    /**
     * When true, list views are padded on all four sides like any other view, instead of handing
     * their side padding to their parent.
     */
    public boolean listViewCutModeNever;

    /**
     * HnBlurHeaderFrameLayout
     *
     * @param context the view's runtime environment
     */
    public HnBlurHeaderFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * HnBlurHeaderFrameLayout
     *
     * @param context the view's runtime environment
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public HnBlurHeaderFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    /**
     * HnBlurHeaderFrameLayout
     *
     * @param context the view's runtime environment
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference
     *         to a style resource that supplies default values for the view. Can be 0 to not look for
     *         defaults.
     */
    public HnBlurHeaderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each callback only stores its value. Only onSearchViewLayoutChanged requests a layout, so a
     * new scrollbar view or new insets take effect at the next measure or layout pass.
     */
    public HnBlurHeaderFrameLayoutListener blurListener = new HnBlurHeaderFrameLayoutListener() {
        @Override
        public void onSearchViewLayoutChanged() {
            if (blurBasePattern != null) {
                HnPatternHelper.logDebug(TAG, "searchViewLayoutChange requestLayout TopContainerHeight="
                    + blurBasePattern.getTopContainerHeight());
            }
            // The layout is requested even without a pattern, so that onMeasure runs again and
            // recomputes all paddings.
            requestLayout();
        }

        @Override
        public void onScrollbarViewChanged(View scrollbarViewl) {
            scrollbarView = scrollbarViewl;
            HnPatternHelper.logDebug(TAG, "setScrollbarView: mScrollbarView=" + scrollbarView);
        }

        @Override
        public void onAroundPaddingChanged(Rect aroundPaddingl) {
            HnPatternHelper.logDebug(TAG, "aroundPaddingChange: aroundPadding=" + aroundPaddingl);
            aroundPadding = aroundPaddingl;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only in setBlurBasePattern, so after this removal the listener
        // stays off until that method is called again.
        if (blurBasePattern != null) {
            blurBasePattern.removeHeaderFrameListener(blurListener);
        }
    }

    /**
     * Depth-first walk that adds the view itself, then each descendant, whenever the pattern
     * returns a header view for it. A match does not stop the descent, so nested matches are
     * collected too.
     */
    public final void collectScrollViews(View view, List<View> scrollableViews) {
        if (blurBasePattern != null && blurBasePattern.getHeaderViewForView(view) != null) {
            scrollableViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                collectScrollViews(viewGroup.getChildAt(i), scrollableViews);
            }
        }
    }

    public final List<View> findScrollViews(View endView) {
        List<View> scrollableViews = new ArrayList<>();
        collectScrollViews(endView, scrollableViews);
        return scrollableViews;
    }

    /**
     * Sets the padding to the view's saved origin padding plus extras: the side insets,
     * newPaddingTop on top, and a bottom extra from the pattern. For example, an origin top of 8
     * with a newPaddingTop of 120 gives 128.
     */
    public final void changeNextChildPadding(View view, int newPaddingTop) {
        if (view == null || blurBasePattern == null) {
            HnLogger.error(TAG, "changeNextChildPadding: view=" + view
                + ", mBlurBasePattern=" + blurBasePattern);
            return;
        }

        int originPaddingLeft = HnPatternHelper.getIntTag(view, HnPatternHelper.ORIGIN_PADDING_LEFT_KEY);
        int paddingLeft = (aroundPadding != null ? aroundPadding.left + originPaddingLeft : originPaddingLeft);

        int originPaddingTop = HnPatternHelper.getIntTag(view, HnPatternHelper.ORIGIN_PADDING_TOP_KEY);
        int paddingTop = originPaddingTop + newPaddingTop;

        int originPaddingRight = HnPatternHelper.getIntTag(view, HnPatternHelper.ORIGIN_PADDING_RIGHT_KEY);
        int paddingRight = (aroundPadding != null ? aroundPadding.right + originPaddingRight : originPaddingRight);

        int originPaddingBottom = HnPatternHelper.getIntTag(view, HnPatternHelper.ORIGIN_PADDING_BOTTOM_KEY);
        // A value of -1 from getScrollableViewPaddingBottom selects the bottom container height
        // instead. With an origin bottom of 0 and a bottom container height of 56, the bottom
        // padding becomes 56.
        int paddingBottom = originPaddingBottom + (blurBasePattern.getScrollableViewPaddingBottom() != -1
            ? blurBasePattern.getScrollableViewPaddingBottom() : blurBasePattern.getBottomContainerHeight());

        HnPatternHelper.logDebug(TAG, "changeNextChildPadding: originPaddingLeft=" + originPaddingLeft
            + ", originPaddingTop=" + originPaddingTop
            + ", newPaddingTop=" + newPaddingTop
            + ", originPaddingRight=" + originPaddingRight
            + ", originPaddingBottom=" + originPaddingBottom);
        HnPatternHelper.logDebug(TAG, "changeNextChildPadding:paddingTop:" + paddingTop
            + "paddingLeft:" + paddingLeft + ", paddingRight=" + paddingRight + ", view=" + view);

        HnPatternHelper.logDebug(TAG, "checkPaddingChanged=" + HnPatternHelper.isPaddingChanged(
            view, paddingLeft, paddingTop, paddingRight, paddingBottom));
        // Padding is rewritten only when it differs from the target, so repeated measure passes
        // neither call setPadding nor shift the scroll position again.
        if (HnPatternHelper.isPaddingChanged(view,
            paddingLeft, paddingTop, paddingRight, paddingBottom)) {
            int originTop = view.getPaddingTop();
            // List views, unless cut mode is never, move the side insets onto their parent and
            // keep only vertical padding themselves. The parent must be a View for the cast to
            // succeed.
            if (view instanceof AbsListView && !listViewCutModeNever) {
                ((View) view.getParent()).setPadding(paddingLeft, 0, paddingRight, 0);
                view.setPadding(0, paddingTop, 0, paddingBottom);
            } else {
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            // For pattern types other than 1, the scroll position is shifted by the change in top
            // padding. For example, a top padding that moves from 100 to 128 syncs by 28.
            if (blurBasePattern.getPatternType() != 1) {
                HnPatternHelper.syncScroll(view, paddingTop - originTop);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Runs even when the padding was unchanged. It lets children draw into the padded area
            // instead of being clipped at the padding edge.
            viewGroup.setClipToPadding(false);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() >= 2) {
            View contentHeaderChild = getChildAt(0);
            if (contentHeaderChild != null) {
                int originTop = contentHeaderChild.getTop();
                int measuredWidth = contentHeaderChild.getMeasuredWidth();
                int originBottom = contentHeaderChild.getBottom();
                // Places the header with its left edge at 0 and its measured width, keeping its
                // current top and bottom.
                contentHeaderChild.layout(0, originTop, measuredWidth, originBottom);
            }
            // Scrollbar margins mirror the side insets. They are written just before
            // super.onLayout and do not request a new layout.
            if (scrollbarView != null && aroundPadding != null) {
                ViewGroup.LayoutParams params = scrollbarView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) params).rightMargin = aroundPadding.right;
                    ((ViewGroup.MarginLayoutParams) params).leftMargin = aroundPadding.left;
                }
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        HnPatternHelper.logDebug(TAG, "onMeasure: mAroundPadding=" + aroundPadding);
        if (getChildCount() >= 2) {
            View contentHeaderChild = getChildAt(0);
            if (contentHeaderChild != null) {
                int paddingLeft = aroundPadding != null ? aroundPadding.left : 0;
                int paddingRight = aroundPadding != null ? aroundPadding.right : 0;
                // The header's top padding equals the pattern's top container height, or 0 without
                // a pattern. Its bottom padding is left as it is.
                int paddingTop = blurBasePattern != null ? blurBasePattern.getTopContainerHeight() : 0;
                int paddingBottom = contentHeaderChild.getPaddingBottom();
                contentHeaderChild.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                HnPatternHelper.logDebug(TAG, "onMeasure: contentHeaderChild paddingLeft=" + paddingLeft
                    + ", paddingRight=" + paddingRight + ", paddingTop" + paddingTop);
                // A small positive Z makes the header draw after any sibling whose Z is zero.
                contentHeaderChild.setTranslationZ(0.01f);
                // The header is measured before the content is padded, because its measured height
                // is the top offset given to every scroll view below it.
                contentHeaderChild.measure(widthMeasureSpec, contentHeaderChild.getMeasuredHeight());
            }
            View contentChild = getChildAt(1);
            List<View> contentChildren = findScrollViews(contentChild);
            if (contentHeaderChild != null) {
                HnPatternHelper.logDebug(TAG, "onMeasure: findScrollViewsByTag finish contentHeaderChild.getMeasuredHeight()="
                    + contentHeaderChild.getMeasuredHeight());
            }
            if (contentChildren != null && !contentChildren.isEmpty() && contentHeaderChild != null) {
                for (View contentChildView : contentChildren) {
                    HnPatternHelper.logDebug(TAG, "onMeasure: scrollableViews= " + contentChildView);
                    // Runs before changeNextChildPadding, which builds the new padding from the
                    // origin values kept in the view's tags.
                    HnPatternHelper.saveOriginPadding(contentChildView);
                    changeNextChildPadding(contentChildView, contentHeaderChild.getMeasuredHeight());
                }
            }
            if (nonScrollViews != null && nonScrollViews.length != 0 && contentHeaderChild != null) {
                for (View nonScrollView : nonScrollViews) {
                    HnPatternHelper.logDebug(TAG, "onMeasure: nonScrollView=" + nonScrollView);
                    HnPatternHelper.saveOriginPadding(nonScrollView);
                    changeNextChildPadding(nonScrollView, contentHeaderChild.getMeasuredHeight());
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set non scroll view.
     *
     * @param nonScrollViews non scroll view
     */
    public void setNonScrollViewPadding(View... nonScrollViews) {
        // The array is stored as passed and used at the next measure pass. Passing no views stops
        // further padding updates for this list.
        this.nonScrollViews = nonScrollViews;
    }

    /**
     * Set blur base pattern.
     *
     * @param basePattern blur base pattern
     */
    public void setBlurBasePattern(HnBlurBasePattern basePattern) {
        // A null pattern is logged and ignored, leaving any earlier pattern and its registration
        // in place.
        if (basePattern == null) {
            HnLogger.error(TAG, "setBlurBasePattern is null");
            return;
        }
        this.blurBasePattern = basePattern;
        this.blurBasePattern.addHeaderFrameListener(blurListener);
    }

    /**
     * Set list view layout change mode.
     *
     * @param mode true is don't change
     */
    public void setListViewCutModeNever(boolean mode) {
        listViewCutModeNever = mode;
    }
}
