/*
 * Draws a section title over the top of a linear list, taking the title from the adapter when the
 * adapter is also a HwAlphaSectionIndexer. The header TextView is never added as a child: onLayout
 * measures and places it by hand, and dispatchDraw paints it after the children. As the first item
 * of the next section arrives, dispatchDraw pushes the header up. Grid layouts and the
 * pinnedHeaderHide flag both suppress the header.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * 顶部标题固定显示的列表
 */
public class PinnedHeaderRecyclerView extends HeaderRecyclerView {
    /**
     * Inflated lazily and drawn by hand; it is null while the header is hidden and before the
     * first layout or draw.
     */
    public TextView headerView;

    /**
     * Width given to the header, which is the view's width minus its left and right padding; it is
     * set in onLayout.
     */
    public int headerWidth;

    public int leftPadding;

    public HwAlphaSectionIndexer sectionIndexer;

    /**
     * Set by setLayoutManager. It is needed because GridLayoutManager is a LinearLayoutManager and
     * would otherwise pass the instanceof check in dispatchDraw.
     */
    public boolean gridLayout;

    /**
     * When true, the header's measured height also includes the top padding.
     */
    public boolean useForBlur = false;

    /**
     * To decide the header view is shown/hide
     */
    public boolean pinnedHeaderHide = false;

    /**
     * PinnedHeaderRecyclerView
     *
     * @param context context
     */
    public PinnedHeaderRecyclerView(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * PinnedHeaderRecyclerView
     *
     * @param context  context
     * @param attrs    attrs
     */
    public PinnedHeaderRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * PinnedHeaderRecyclerView
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }

    /**
     * Inflates without a parent, so the layout params are set here from the header-height
     * dimension. If the layout root is not a TextView, headerView stays null and nothing is drawn.
     */
    private void ensureHeaderView(Context context) {
        // pinned section header view remains null when it is hidden.
        if (headerView == null && !isHeaderHidden()) {
            View view = LayoutInflater.from(context).inflate(R.layout.hwrecyclerview_alpha_section_header,
                null, false);
            if (view instanceof TextView) {
                headerView = (TextView) view;
                LayoutParams headerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.alpha_header_view_height));
                headerView.setLayoutParams(headerParams);
                headerView.setBackgroundColor(getResources().getColor(R.color.magic_color_bg));
            }
        }
    }

    /**
     * isGridLayout
     *
     * @return isGridLayout
     */
    public boolean isGridLayout() {
        return gridLayout;
    }

    /**
     * Returns true if a grid layout or pinned header is hidden
     *
     * @return is header hidden
     */
    public boolean isHeaderHidden() {
        // Grid layouts always count as hidden, whatever pinnedHeaderHide is set to.
        if (isGridLayout()) {
            return true;
        }
        return pinnedHeaderHide;
    }

    /**
     * isUseForBlur
     *
     * @return isUseForBlur
     */
    public boolean isUseForBlur() {
        return useForBlur;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // Children are drawn first so that the header paints over them.
        super.dispatchDraw(canvas);

        if (isHeaderHidden()) {
            return;
        }

        if (headerView == null) {
            ensureHeaderView(getContext());
        }
        // Without a section-indexer adapter or a layout manager there is no title to show.
        if (headerView == null || sectionIndexer == null || getLayoutManager() == null) {
            return;
        }

        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getLayoutManager();
            // The header shows the section of the first visible item.
            int headPosition = llm.findFirstVisibleItemPosition();
            String headTitle = sectionIndexer.getRecyclerSectionIndexer().getSectionText(headPosition);
            headerView.setText(headTitle);
            // Only the next item decides whether the header is pushed, and only while that item is
            // laid out.
            View nextView = llm.findViewByPosition(headPosition + 1);
            if (nextView != null) {
                String nextTitle = sectionIndexer.getRecyclerSectionIndexer().getSectionText(headPosition + 1);
                if (!TextUtils.equals(headTitle, nextTitle)) {
                    int startY = nextView.getTop();
                    int headViewHeight = headerView.getHeight();
                    // The push distance is how far the first item of the next section overlaps the
                    // header. For example, with a header height of 48 and a next-item top of 30,
                    // the header moves up 18; a top of 48 or more gives 0.
                    int rollDistance = Math.max(headViewHeight - startY, 0);
                    canvas.save();
                    canvas.translate(0, -rollDistance);
                    headerView.draw(canvas);
                    canvas.restore();
                } else {
                    headerView.draw(canvas);
                }
            } else {
                headerView.draw(canvas);
            }
        }
    }

    @Override
    public String getHonorWidgetName() {
        return PinnedHeaderRecyclerView.class.getName();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isHeaderHidden()) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        leftPadding = getPaddingLeft();
        // For example, bounds of 0 to 1080 with 24 px of padding on each side give a width of
        // 1032.
        headerWidth = right - left - leftPadding - getPaddingRight();
        if (headerView == null) {
            ensureHeaderView(getContext());
        }
        if (headerView != null) {
            int headWidthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
            int headHeightSpec;
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            // A fixed positive height is measured exactly. Wrap or match heights fall back to
            // UNSPECIFIED, so the header takes its own content height.
            if (layoutParams != null && layoutParams.height > 0) {
                if (useForBlur) {
                    headHeightSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + layoutParams.height,
                        MeasureSpec.EXACTLY);
                } else {
                    headHeightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
                }
            } else {
                headHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(headWidthSpec, headHeightSpec);
            int measuredHeight = headerView.getMeasuredHeight();
            // Placed at the view's origin, not offset by leftPadding.
            headerView.layout(0, 0, headerWidth, measuredHeight);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // An adapter that does not implement HwAlphaSectionIndexer leaves any earlier indexer in
        // place.
        if (adapter instanceof HwAlphaSectionIndexer) {
            sectionIndexer = (HwAlphaSectionIndexer) adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        // Re-evaluated on every call, so switching back to a linear manager shows the header
        // again.
        if (layout instanceof GridLayoutManager) {
            gridLayout = true;
        } else {
            gridLayout = false;
        }
    }

    /**
     * Setter for pinned header visibility.
     *
     * By default pinned header is not hidden
     * If pinned header is hidden - dispatchDraw() will not draw anything related to pinned header,
     *
     * @param pinnedHeaderHide : current status of the pin header
     */
    public void setPinnedHeaderHide(boolean pinnedHeaderHide) {
        this.pinnedHeaderHide = pinnedHeaderHide;
        // reset header view if pinned header is hide.
        if (this.pinnedHeaderHide) {
            // Dropping the header means a new one is inflated when it is shown again.
            headerView = null;
        } else {
            // Inflates at once unless a grid layout still keeps the header hidden.
            ensureHeaderView(getContext());
        }
    }

    /**
     * setUseForBlurPattern
     *
     * @param useForBlur useForBlur
     */
    public void setUseForBlurPattern(boolean useForBlur) {
        this.useForBlur = useForBlur;
    }
}
