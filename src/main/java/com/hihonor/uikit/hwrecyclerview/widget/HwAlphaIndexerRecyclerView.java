/*
 * Adds an alphabetical index scroller on top of a pinned-header RecyclerView. The constructor
 * reads overlay and scroller colors from the styled attributes into single fields and two color
 * arrays, then builds an AlphaIndexScroller and hands it the scroller colors. Every touch event
 * goes to the scroller first, and only events it declines reach the normal RecyclerView dispatch.
 * Several setters forward to the scroller and turn into no-ops once fast scroll is switched off,
 * because that removes the scroller decoration and clears the reference.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * RecyclerView that indexes alphabetically.
 *
 */
public class HwAlphaIndexerRecyclerView extends PinnedHeaderRecyclerView {
    /**
     * Context passed to the constructor, kept alongside the one View.getContext() returns.
     */
    public final Context context;
    /**
     * Defaults to true, and field initialisers run before the constructor body, so the constructor
     * always builds a scroller.
     */
    public boolean fastScrollEnabled = true;
    public int overlaySectionTextColor;
    public int overlaySectionBgColor;
    public int overlayBodyBgColor;
    public int overlayBodyTopGradientRes;
    public int overlayBodyBottomGradientRes;
    /**
     * Snapshot of the three overlay colors in the order section text, section background, body
     * background, filled once by initAttributes; changing the single fields later does not update
     * it.
     */
    public int[] overlayColor = new int[3];
    public int alphaScrollerInactiveTextColor;
    public int alphaScrollerActiveTextColor;
    public int alphaScrollerSelectedTextColor;
    public int scrollerSlidingTextBgColor;
    /**
     * Snapshot of the scroller colors in the order inactive, active, selected text, sliding-text
     * background; this array is what a new scroller receives through setColors.
     */
    public int[] scrollerColors = new int[4];
    /**
     * This flag and alphaGapMark below are read by applyFastScroll only on its reuse branch, so
     * they reach the scroller only when fast scroll is enabled while a scroller already exists.
     */
    public boolean includeStar = false;
    public boolean alphaGapMark = true;
    /**
     * Only stored and reported through isFixedSectionHeight; nothing in this class acts on it.
     */
    public boolean fixedSectionHeight = false;
    public AlphaIndexScroller alphaScroller;
    /**
     * Last listener handed to the scroller; applyFastScroll attaches it again, so a newly built
     * scroller keeps it.
     */
    public AlphaIndexScroller.OnIndexedListener indexedListener;

    public HwAlphaIndexerRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwRecyclerViewStyle);
    }

    public HwAlphaIndexerRecyclerView(@NonNull Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read first: applyFastScroll passes scrollerColors to the new
        // scroller, and before initAttributes its entries are still 0.
        initAttributes(context, attrs, defStyleAttr);
        applyFastScroll(fastScrollEnabled);
    }

    /**
     * Initialise attributes.
     *
     * @param context context
     * @param attrs attribute set
     * @param defStyleAttr style attribute
     */
    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Values come from the layout attributes, then from the theme style named by defStyleAttr,
        // with no default style resource (0); each getColor falls back to a library color resource
        // when the attribute is unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.HwAlphaIndexerRecyclerView, defStyleAttr, 0);
        overlaySectionTextColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionTextColor,
                ContextCompat.getColor(getContext(), R.color.magic_text_primary_inverse));
        overlaySectionBgColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlaySectionBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_overlay_section_bg_default));
        overlayBodyBgColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_overlay_body_bg_default));
        overlayBodyTopGradientRes = typedArray
            .getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyTopGradient,
                R.drawable.family_body_gradient_top_default);
        overlayBodyBottomGradientRes = typedArray
            .getResourceId(R.styleable.HwAlphaIndexerRecyclerView_hnOverlayBodyBottomGradient,
                R.drawable.family_body_gradient_bottom_default);
        overlayColor[0] = overlaySectionTextColor;
        overlayColor[1] = overlaySectionBgColor;
        overlayColor[2] = overlayBodyBgColor;

        alphaScrollerInactiveTextColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerInactiveTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_inactive_text));
        alphaScrollerActiveTextColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerActiveTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_active_text));
        alphaScrollerSelectedTextColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnAlphaScrollerSelectedTextColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_selected_text));
        scrollerSlidingTextBgColor = typedArray
            .getColor(R.styleable.HwAlphaIndexerRecyclerView_hnScrollerSlidingTextBgColor,
                ContextCompat.getColor(getContext(), R.color.alpha_scroller_sliding_text_background));
        // The TypedArray must be recycled after the last read; the array filled below is built
        // from the fields, not from the TypedArray.
        typedArray.recycle();
        scrollerColors[0] = alphaScrollerInactiveTextColor;
        scrollerColors[1] = alphaScrollerActiveTextColor;
        scrollerColors[2] = alphaScrollerSelectedTextColor;
        scrollerColors[3] = scrollerSlidingTextBgColor;
    }

    /**
     * With true, creates the scroller on first use and gives it only the colors, or, when one
     * exists, pushes the current star flag, gap flag and sizes to it; either way the stored
     * listener is attached. With false, the scroller is removed as an item decoration and dropped,
     * so the null-checked methods below do nothing until fast scroll is enabled again, which
     * builds a new scroller.
     */
    private void applyFastScroll(boolean enabled) {
        if (enabled) {
            if (alphaScroller == null) {
                alphaScroller = new AlphaIndexScroller(getContext(), this);
                alphaScroller.setColors(scrollerColors);
            } else {
                alphaScroller.setStarEnabled(includeStar);
                alphaScroller.setUseDefaultTopGap(alphaGapMark);
                alphaScroller.initSizes(getContext());
            }
            alphaScroller.setOnIndexedListener(indexedListener);
        } else {
            removeItemDecoration(alphaScroller);
            alphaScroller = null;
        }
    }

    public void hideOverlay() {
        // Returns without effect when fast scroll is off or no scroller exists.
        if (!fastScrollEnabled || alphaScroller == null) {
            return;
        }
        alphaScroller.notifyTouchStarted();
    }

    public boolean isOverlayShowing() {
        return alphaScroller.hasFullIndex();
    }

    public boolean isFixedSectionHeight() {
        return fixedSectionHeight;
    }

    public void showOverlay() {
        if (!fastScrollEnabled || alphaScroller == null) {
            return;
        }
        alphaScroller.scheduleHide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The scroller sees every event first; only events it does not consume take the normal
        // RecyclerView path.
        if (alphaScroller == null || !alphaScroller.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        } else {
            // intercept the touch event when it occurs on the AlphaIndexScroller
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
    }

    public AlphaIndexScroller getAlphaScroller() {
        return alphaScroller;
    }

    @Override
    public String getHonorWidgetName() {
        // Uses the class literal rather than getClass(), so subclasses report this same name.
        return HwAlphaIndexerRecyclerView.class.getName();
    }

    public int getOverlayBottomGradientRes() {
        return overlayBodyBottomGradientRes;
    }

    public int[] getOverlayColor() {
        return overlayColor;
    }

    public int getOverlayTopGradientRes() {
        return overlayBodyTopGradientRes;
    }

    public int getOverlayTopMargin() {
        // Reports 0 when there is no scroller, otherwise the scroller's header offset.
        if (alphaScroller == null) {
            return 0;
        }
        return alphaScroller.getHeaderOffset();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // An adapter that also implements OnIndexedListener is registered automatically, before
        // the base class attaches it.
        if (adapter instanceof AlphaIndexScroller.OnIndexedListener) {
            setOverLayIndexerListener(((AlphaIndexScroller.OnIndexedListener) adapter));
        }
        super.setAdapter(adapter);
    }

    public void setAlphaGapMark(boolean alphaGapMark) {
        this.alphaGapMark = alphaGapMark;
    }

    /**
     * Passing true while a scroller exists re-applies the star and gap flags and the sizes;
     * passing true after false creates a new scroller.
     */
    public void setFastScrollEnabled(boolean fastScrollEnabled) {
        this.fastScrollEnabled = fastScrollEnabled;
        applyFastScroll(fastScrollEnabled);
    }

    public void setFixedSectionHeight(boolean fixedSectionHeight) {
        this.fixedSectionHeight = fixedSectionHeight;
    }

    /**
     * Set whether the index includes the star symbol.
     *
     * @param includeStar true if star symbol is to be shown
     */
    public void setIncludeStar(boolean includeStar) {
        this.includeStar = includeStar;
    }

    /**
     * The listener is stored only when a scroller exists, so one set while fast scroll is off is
     * neither applied nor remembered.
     */
    public void setOverLayIndexerListener(AlphaIndexScroller.OnIndexedListener listener) {
        if (alphaScroller != null) {
            alphaScroller.setOnIndexedListener(listener);
            indexedListener = listener;
        }
    }

    /**
     * The margin is forwarded as the scroller's X offset and ignored when there is no scroller.
     */
    public void setOverlayEndMargin(int margin) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setOffsetX(margin);
    }

    /**
     * Forwarded as the scroller's top gap and ignored when there is no scroller.
     */
    public void setOverlayTopMargin(int margin) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setTopGap(margin);
    }

    /**
     * Update the text color of the letter selected.
     *
     * @param color color to be updated
     */
    public void setSelectedTextColor(@ColorInt int color) {
        if (alphaScroller != null) {
            alphaScroller.setSelectedColor(color);
        }
    }

    /**
     * Forwarded as the scroller's custom-top-gap flag and ignored when there is no scroller.
     */
    public void setTopAlign(boolean topAlign) {
        if (alphaScroller == null) {
            return;
        }
        alphaScroller.setHasCustomTopGap(topAlign);
    }

    /**
     * Set whether the AlphaIndexScroller vibrates.
     */
    public void setVibrateEnabled(boolean enabled) {
        if (alphaScroller != null) {
            alphaScroller.setVibrateEnabled(enabled);
        }
    }
}
