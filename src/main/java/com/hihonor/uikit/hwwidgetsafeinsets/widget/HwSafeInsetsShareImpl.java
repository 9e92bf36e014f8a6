/*
 * Keeps a set of views that follow a window's safe area and moves each one's margins or padding so
 * its content stays inside that area. addSharedView records the view's current margins or padding
 * in a SharedViewState keyed by the view. applyInsetsToView and applyInsetsToAll ask
 * HwWidgetSafeInsets for a target rect based on that record and write it back only when it differs
 * from what the view has now. applyInsetsToAll notifies the insets object once if any view
 * changed. A configuration change puts every view's horizontal margins back to the recorded
 * values.
 */
package com.hihonor.uikit.hwwidgetsafeinsets.widget;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import hihonor.android.widget.HwSafeInsetsShareable;

import java.util.HashMap;
import java.util.Map;

/**
 * the implement class of {@link HwSafeInsetsShareable}
 *
 */
public class HwSafeInsetsShareImpl implements HwSafeInsetsShareable {
    public Map<View, SharedViewState> sharedViews = new HashMap<>();

    @Override
    public void addSharedView(View view, int applyType) {
        if (view == null) {
            return;
        }
        // A view that is already registered keeps its first record and apply type, so adding it
        // again with another type has no effect.
        if (!sharedViews.containsKey(view)) {
            SharedViewState viewState = new SharedViewState(view, applyType);
            sharedViews.put(view, viewState);
        }
    }

    /**
     * This only stops tracking the view; it keeps whatever margins or padding were last applied.
     */
    public void removeSharedView(View view) {
        sharedViews.remove(view);
    }

    public void applyInsetsToView(@NonNull View view, @NonNull HwWidgetSafeInsets insets) {
        SharedViewState viewState = sharedViews.get(view);
        if (viewState != null) {
            applyInsets(viewState, insets);
        }
    }

    public void applyInsetsToAll(@NonNull HwWidgetSafeInsets insets) {
        boolean changed = false;
        for (SharedViewState viewState : sharedViews.values()) {
            if (applyInsets(viewState, insets)) {
                changed = true;
            }
        }
        // The callback fires at most once per pass, however many views changed.
        if (changed) {
            insets.onSharedViewsChanged();
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        restoreAllMargins();
    }

    // apply type 1 adjusts margins, apply type 2 adjusts padding
    public final boolean applyInsets(@NonNull SharedViewState viewState, @NonNull HwWidgetSafeInsets insets) {
        // Any type other than 1 or 2 does nothing and reports no change.
        switch (viewState.applyType) {
            case 1:
                return applyMarginInsets(viewState, insets);
            case 2:
                return applyPaddingInsets(viewState, insets);
            default:
                return false;
        }
    }

    public final boolean applyPaddingInsets(SharedViewState viewState, HwWidgetSafeInsets insets) {
        View view = viewState.view;
        Rect srcRect = viewState.savedRect;
        // The target comes from the padding recorded at registration, not from the current
        // padding.
        Rect dstRect = insets.getSafeRect(view, srcRect);
        // Returning early when nothing differs avoids a needless setPadding call and lets callers
        // see that nothing changed.
        if (dstRect.equals(paddingRectOf(view))) {
            return false;
        }
        view.setPadding(dstRect.left, dstRect.top, dstRect.right, dstRect.bottom);
        return true;
    }

    public final boolean applyMarginInsets(SharedViewState viewState, HwWidgetSafeInsets insets) {
        View view = viewState.view;
        // A view that has not been laid out yet, with zero width or height, is skipped and reports
        // no change.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return false;
        }
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
        Rect windowSafeRect = insets.getWindowSafeRect();
        Rect srcRect = viewState.savedRect;
        Rect safeRect = insets.getSafeRect(view, srcRect);
        Rect marginRect = marginRectOf(view);

        boolean changed = false;
        if (windowSafeRect.left == 0 && windowSafeRect.right == 0) {
            // This compares all four sides, so a changed top or bottom margin also causes left and
            // right to be rewritten.
            if (!srcRect.equals(marginRect)) {
                marginLp.leftMargin = srcRect.left;
                marginLp.rightMargin = srcRect.right;
                changed = true;
            }
        } else {
            // Margins only grow toward the safe rect. For example, with a saved left of 8, a safe
            // left of 40 and a current left of 8, the margin becomes 40. A current left of 48 is
            // left as it is.
            if (windowSafeRect.left > 0) {
                if (safeRect.left > marginRect.left) {
                    marginLp.leftMargin = safeRect.left;
                    changed = true;
                }
            } else if (marginRect.left > srcRect.left) {
                marginLp.leftMargin = srcRect.left;
                changed = true;
            }
            if (windowSafeRect.right > 0) {
                if (safeRect.right > marginRect.right) {
                    marginLp.rightMargin = safeRect.right;
                    changed = true;
                }
            } else if (marginRect.right > srcRect.right) {
                marginLp.rightMargin = srcRect.right;
                changed = true;
            }
        }
        if (changed) {
            // The layout params are reassigned so the new margins take effect.
            view.setLayoutParams(marginLp);
        }
        return changed;
    }

    public final Rect paddingRectOf(View view) {
        Rect paddingRect = new Rect();
        if (view != null) {
            paddingRect.set(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        return paddingRect;
    }

    private void restoreAllMargins() {
        for (SharedViewState viewState : sharedViews.values()) {
            restoreMargins(viewState);
        }
    }

    public final Rect marginRectOf(View view) {
        Rect marginRect = new Rect();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
            marginRect.set(marginLp.leftMargin, marginLp.topMargin,
                    marginLp.rightMargin, marginLp.bottomMargin);
        }
        return marginRect;
    }

    /**
     * Only left and right are restored; top and bottom margins are untouched. The layout params
     * are reassigned even when the values already match.
     */
    public final void restoreMargins(SharedViewState viewState) {
        View view = viewState.view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) lp;
        marginLp.leftMargin = viewState.savedRect.left;
        marginLp.rightMargin = viewState.savedRect.right;
        view.setLayoutParams(marginLp);
    }

    /**
     * A shared view together with its apply type and its original padding or margins.
     *
     */
    public class SharedViewState {
        public View view;
        /**
         * Holds the view's margins or padding as they were when it was registered, used as the
         * base for every later adjustment.
         */
        public Rect savedRect = new Rect();
        // 1: margin (default), 2: padding
        public int applyType = 1;

        public SharedViewState(View view, int applyType) {
            this.view = view;
            // Only 2 is stored; any other value leaves the margin mode, 1.
            if (applyType == 2) {
                this.applyType = applyType;
            }
            resolveSavedRect();
        }

        // Records the original padding or margins of the view, depending on the apply type.
        public final void resolveSavedRect() {
            View view = this.view;
            if (applyType == 2) {
                // For padding mode the record is the padding; otherwise it is the margins, or all
                // zeros if the layout params carry no margins.
                savedRect.set(paddingRectOf(view));
            } else {
                savedRect.set(marginRectOf(view));
            }
        }
    }
}
