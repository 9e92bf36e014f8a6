/*
 * Tracks two flags for one list item, expanded and checked, and turns their changes into layout
 * updates through an HnOnMoveCallback and an HnConstraintLayoutParamsManager. updateExpanded sets
 * expanded only when the callback reports a narrow width and either the manager is in move pattern
 * or checked is set, then refreshes the item's minimum height, pattern layout and margin.
 * updateChecked takes checked from the callback's text-ellipsized state and reapplies the margin.
 * Both return early until the callback and the manager are set: the Builder supplies the manager,
 * and setCallback supplies the callback.
 */
package com.hihonor.uikit.hwlistpattern.widget;

import androidx.annotation.Nullable;

import com.hihonor.uikit.hwlistpattern.R;

public class HnProcessHelper {
    public boolean expanded;

    public boolean checked;

    public HnOnMoveCallback callback;

    public HnConstraintLayoutParamsManager paramsManager;

    public HnProcessHelper() {
        this.expanded = false;
        this.checked = false;
    }

    /**
     * Returns the dimension resource id itself, not a pixel size, so callers receive an R.dimen
     * id.
     */
    public final int getItemMargin() {
        return R.dimen.hwlistpattern_item_margin_10;
    }

    /**
     * Dereferences both paramsManager and callback without a check, so it relies on the null
     * guards in updateExpanded and updateChecked.
     */
    public final void applyMargin() {
        int margin = getItemMargin();
        if (paramsManager.isStandardPattern()) {
            callback.setVerticalPadding(margin);
        } else {
            paramsManager.applyTextMargin(expanded, margin);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void updateExpanded() {
        if (callback == null || paramsManager == null) {
            return;
        }
        boolean isNarrowWidth = callback.isNarrowWidth();
        boolean show = isNarrowWidth && (paramsManager.isMovePattern() || checked);
        // Acts only on a transition: a narrow, collapsed item in move pattern flips to expanded,
        // then min height, pattern layout and margin follow in that order.
        if (show != expanded) {
            expanded = !expanded;
            callback.setMinHeightByLevel(paramsManager.getAnchorType(expanded));
            paramsManager.applyLayoutForPattern(expanded);
            applyMargin();
        }
        // Runs on every call, even when expanded did not change.
        callback.updateStartMargin(isNarrowWidth);
    }

    public void updateChecked() {
        if (callback == null || paramsManager == null) {
            return;
        }
        boolean checked = callback.isTextEllipsized();
        // Skips when checked is unchanged, unless the callback reports the screen threshold is
        // crossed, in which case the margin is reapplied anyway.
        if (!callback.isScreenCrossingThreshold() && this.checked == checked) {
            return;
        }
        this.checked = checked;
        applyMargin();
    }

    /**
     * The callback is always stored, but the helper reaches the manager only if it was already
     * set, so the Builder must set the manager first.
     */
    public void setCallback(@Nullable HnOnMoveCallback callback, @Nullable HnConstraintHelper helper) {
        this.callback = callback;
        if (paramsManager != null) {
            paramsManager.setHelper(helper);
        }
    }

    /**
     * Returns false when no params manager has been set.
     */
    public boolean applyLayoutFlag(boolean hideLeftIcon) {
        if (paramsManager != null) {
            return paramsManager.updateHideLeftIcon(hideLeftIcon);
        }
        return false;
    }

    /**
     * the help class to build HnProcessHelper
     */
    public static class Builder {
        public final HnProcessHelper helper;

        /**
         * default Constructor
         */
        public Builder() {
            helper = new HnProcessHelper();
        }

        /**
         * set HnConstraintLayoutParamsManager param
         *
         * @param paramsManager the HnConstraintLayoutParamsManager
         * @return builder self
         */
        public Builder setParamsManager(HnConstraintLayoutParamsManager paramsManager) {
            helper.paramsManager = paramsManager;
            return this;
        }

        /**
         * help process to create HnProcessHelper
         *
         * @return object的HnProcessHelper
         */
        public HnProcessHelper build() {
            // Returns the same instance on every call, so later setter calls on the builder still
            // change an already built helper.
            return helper;
        }
    }
}
