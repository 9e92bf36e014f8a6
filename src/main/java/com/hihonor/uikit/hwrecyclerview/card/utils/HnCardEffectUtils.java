/*
 * Sets the padding, minimum height and HnCardDrawable background of list card views according to a
 * card type taken from an HnCardTypeCallBack. Padding is added on top of a baseline kept in view
 * tags. Each entry point restores the tagged baseline, reads it, applies the type-specific
 * additions and writes the baseline back, so repeated binds do not stack padding.
 * applyCardEffectForPosition leads through applyCardEffect and adjustPaddingAndDrawBackground into
 * drawCardBackground. updateCardPadding changes only padding and is called by the release corner
 * animation. Both entry points work on a child with id magic_card_effect_view_id when one exists,
 * and the resource dimensions live in static fields shared by all views.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/**
 * HnCardRecyclerView effect Utils<br>
 *
 */
public class HnCardEffectUtils {

    /**
     * These static fields are 0 until the first adjust call; each adjustCardPadding or
     * adjustPaddingAndDrawBackground call overwrites them from the resources of the view passed
     * in.
     */
    public static int listCardPaddingTop;
    public static int listCardPaddingBottom;
    public static int singleCardMinHeight;

    /**
     * Does nothing when no tags exist yet. Minimum height is restored on its own, and padding only
     * when both the top and bottom tags are Integers; start and end padding are never touched.
     */
    public static void restoreOldPadding(@NonNull final View view) {
        Object oldMinHeight = view.getTag(R.id.magic_card_view_old_minimum_height);
        if (oldMinHeight instanceof Integer) {
            view.setMinimumHeight((Integer) oldMinHeight);
        }

        Object oldPaddingTop = view.getTag(R.id.magic_card_view_old_padding_top);
        Object oldPaddingBottom = view.getTag(R.id.magic_card_view_old_padding_bottom);
        if (oldPaddingTop instanceof Integer && oldPaddingBottom instanceof Integer) {
            view.setPaddingRelative(view.getPaddingStart(), (Integer) oldPaddingTop, view.getPaddingEnd(),
                    (Integer) oldPaddingBottom);
        }
    }

    /**
     * Adds to the view's current values, so the baseline must be restored first. For example, top
     * padding 8 with listCardPaddingTop 12 gives 20, and a second call without restoring gives 32.
     * Type 2 and unknown types change nothing, and type 4 removes the background but leaves
     * padding as it is.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void adjustCardPadding(@NonNull final View view, final int type) {
        listCardPaddingTop =
                (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom =
                (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight =
                (int) view.getResources().getDimension(R.dimen.single_card_min_height);
        final int originMinimumHeight = view.getMinimumHeight();
        switch (type) {
            case 4: // no card background
                view.setBackground(null);
                break;
            case 1: // first card of a group
                view.setMinimumHeight(originMinimumHeight + listCardPaddingTop);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                        view.getPaddingEnd(), view.getPaddingBottom());
                break;
            case 3: // last card of a group
                view.setMinimumHeight(originMinimumHeight + listCardPaddingBottom);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                        view.getPaddingBottom() + listCardPaddingBottom);
                break;
            case 0: // single card
                // With minimum height 40, top 12 and bottom 12 the sum is 64; if
                // singleCardMinHeight is 72 the view gets 72, otherwise 64.
                int cardMinimumHeight = originMinimumHeight + listCardPaddingTop + listCardPaddingBottom;
                if (cardMinimumHeight < singleCardMinHeight) {
                    view.setMinimumHeight(singleCardMinHeight);
                } else {
                    view.setMinimumHeight(cardMinimumHeight);
                }
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                        view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                break;
            default:
                break;
        }
    }

    /**
     * Writes tags only while the background is an HnCardDrawable. After type 4 has cleared the
     * background, nothing is written and any earlier tags stay in place.
     */
    public static void saveOldPadding(final @NonNull View view, final int oldMinHeight, final int oldPaddingTop,
            final int oldPaddingBottom) {
        Drawable drawable = view.getBackground();
        if (drawable instanceof HnCardDrawable) {
            view.setTag(R.id.magic_card_view_old_minimum_height, oldMinHeight);
            view.setTag(R.id.magic_card_view_old_padding_top, oldPaddingTop);
            view.setTag(R.id.magic_card_view_old_padding_bottom, oldPaddingBottom);
        }
    }

    /**
     * Adjusts the card padding for the card type and draws the card background.
     *
     * @param view card view
     * @param type card type
     * @param adapter card type callback
     * @param position adapter position
     * @param backgroundResId card background resource id
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void adjustPaddingAndDrawBackground(@NonNull final View view, final int type,
        @NonNull final HnCardTypeCallBack adapter, final int position, final int backgroundResId) {
        // The dimensions are reloaded for every call, just as adjustCardPadding does.
        listCardPaddingTop = (int) view
            .getResources()
            .getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom = (int) view
            .getResources()
            .getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = (int) view
            .getResources()
            .getDimension(R.dimen.single_card_min_height);
        int oldMinimumHeight = view.getMinimumHeight();

        // Same padding rules as adjustCardPadding, but each card type also draws the background,
        // and type 2 draws it without any padding change.
        switch (type) {
            case 4: // no card background
                view.setBackground(null);
                break;
            case 1: // first card of a group
                view.setMinimumHeight(oldMinimumHeight + listCardPaddingTop);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                    view.getPaddingEnd(), view.getPaddingBottom());
                drawCardBackground(view, type, adapter, position, backgroundResId);
                break;
            case 2: // middle card of a group
                drawCardBackground(view, type, adapter, position, backgroundResId);
                break;
            case 3: // last card of a group
                view.setMinimumHeight(oldMinimumHeight + listCardPaddingBottom);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(),
                    view.getPaddingBottom() + listCardPaddingBottom);
                drawCardBackground(view, type, adapter, position, backgroundResId);
                break;
            case 0: // single card
                int cardMinimumHeight = oldMinimumHeight + listCardPaddingTop + listCardPaddingBottom;
                if (cardMinimumHeight < singleCardMinHeight) {
                    view.setMinimumHeight(singleCardMinHeight);
                } else {
                    view.setMinimumHeight(cardMinimumHeight);
                }
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                    view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                drawCardBackground(view, type, adapter, position, backgroundResId);
                break;
            default:
                break;
        }
    }

    /**
     * Checks whether the card background differs from what the type and adapter ask for.
     *
     * @param view card view
     * @param type card type
     * @param adapter card type callback
     * @param position adapter position
     * @return true if the background has to be drawn again
     */
    public static boolean needsBackgroundUpdate(@NonNull final View view, final int type,
        @NonNull final HnCardTypeCallBack adapter, final int position) {
        // A view without a card drawable always needs an update.
        Drawable background = view.getBackground();
        boolean needsUpdate = true;
        if (background instanceof HnCardDrawable) {
            HnCardDrawable cardDrawable = (HnCardDrawable) background;
            // A negative divider padding from the adapter stands for the max_start or max_end
            // dimension and is compared in that resolved form.
            int dividerPaddingStart = adapter.getDividerPaddingStart(position) < 0
                ? (int) view.getResources().getDimension(R.dimen.magic_dimens_max_start)
                : adapter.getDividerPaddingStart(position);
            int dividerPaddingEnd = adapter.getDividerPaddingEnd(position) < 0
                ? (int) view.getResources().getDimension(R.dimen.magic_dimens_max_end)
                : adapter.getDividerPaddingEnd(position);
            // Any one of five differences forces a redraw. For example, the same type 1 with a
            // changed adapter inset end offset returns true.
            needsUpdate = cardDrawable.getCardType() != type
                || cardDrawable.getDividerPaddingStart() != dividerPaddingStart
                || cardDrawable.getDividerPaddingEnd() != dividerPaddingEnd
                || cardDrawable.getInsetStartOffsetByUser() != adapter.getInsetStartOffset()
                || cardDrawable.getInsetEndOffsetByUser() != adapter.getInsetEndOffset();
        }
        return needsUpdate;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void drawCardBackground(final @NonNull View view, final int type,
        @NonNull final HnCardTypeCallBack adapter, final int position, final int backgroundResId) {
        // When the effect is applied by decoration the background is reconfigured here every time,
        // because applyCardEffect has already done the mismatch check; otherwise this method
        // checks for itself.
        if (adapter.isApplyCardEffectByDecoration() || needsBackgroundUpdate(view, type, adapter, position)) {
            // The resource is set only when no card drawable is present, so an existing one is
            // reused. Safe inset offsets are copied from the tags only onto a newly created
            // drawable, and only when both tags are Integers.
            if (!(view.getBackground() instanceof HnCardDrawable)) {
                view.setBackgroundResource(backgroundResId);
                Object safeInsetStartOffset = view.getTag(R.id.magic_safe_inset_start_offset);
                Object safeInsetEndOffset = view.getTag(R.id.magic_safe_inset_end_offset);
                Drawable drawable = view.getBackground();
                if (drawable instanceof HnCardDrawable && safeInsetStartOffset instanceof Integer
                    && safeInsetEndOffset instanceof Integer) {
                    HnCardDrawable cardDrawable = (HnCardDrawable) drawable;
                    cardDrawable.setSafeInsetStartOffset((Integer) safeInsetStartOffset);
                    cardDrawable.setSafeInsetEndOffset((Integer) safeInsetEndOffset);
                }
            }
            Drawable cardDrawable = view.getBackground();
            if (cardDrawable instanceof HnCardDrawable) {
                // mutate() keeps these settings off drawables sharing the same state. The raw
                // adapter divider values are passed on here, while needsBackgroundUpdate compares
                // them after mapping negatives to the max dimensions.
                HnCardDrawable newCardDrawable = (HnCardDrawable) cardDrawable.mutate();
                newCardDrawable.setCardPadding(adapter.getCardPaddingStart(position),
                    adapter.getCardPaddingEnd(position));
                // drawable settings
                newCardDrawable.setCardBackground(type, adapter.getDividerPaddingStart(position),
                    adapter.getDividerPaddingEnd(position), adapter.getInsetStartOffset(),
                    adapter.getInsetEndOffset());
            }
        } else {
            HnLogger.h("HnCardEffectUtils", "There is no need to draw the card background. "
                + " type = " + type);
        }
    }

    /**
     * True when there is no card drawable or its type differs; after a select animation has set
     * -1, every real type returns true.
     */
    public static boolean needsPaddingAdjust(final @NonNull View view, int type) {
        Drawable backgroundDrawable = view.getBackground();
        return !(backgroundDrawable instanceof HnCardDrawable)
                || ((HnCardDrawable) backgroundDrawable).getCardType() != type;
    }

    /**
     * update card padding by card type.
     *
     * @param type Integer, the card type.
     * @param view Card view that needs to be adjust.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void updateCardPadding(@NonNull View view, final int type) {
        if (view == null) {
            return;
        }
        // Card effects apply to the designated inner view when the item contains one, and
        // otherwise to the item view itself.
        final View needOperateView = view.findViewById(R.id.magic_card_effect_view_id);
        if (needOperateView != null) {
            view = needOperateView;
        }

        if (!needsPaddingAdjust(view, type)) {
            HnLogger.h("HnCardEffectUtils", "There is no need to adjust the card padding. "
                    + "type = " + type);
            return;
        }
        // The order is restore, read, adjust, save, so the saved baseline is the unpadded value.
        // For example, with top 8 the first type-1 call gives padding 20 and tag 8; a later type-3
        // call restores top 8 before adding only the bottom padding.
        restoreOldPadding(view);
        final int oldMinimumHeight = view.getMinimumHeight();
        final int oldPaddingTop = view.getPaddingTop();
        final int oldPaddingBottom = view.getPaddingBottom();

        adjustCardPadding(view, type);

        saveOldPadding(view, oldMinimumHeight, oldPaddingTop, oldPaddingBottom);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void applyCardEffect(@NonNull View view, final int type,
        @NonNull final HnCardTypeCallBack adapter, final int position, final int backgroundResId) {
        // A resource id of 0 means there is no background to set, so nothing is changed, padding
        // included.
        if (backgroundResId == 0 || view == null) {
            return;
        }

        final View needOperateView = view.findViewById(R.id.magic_card_effect_view_id);
        if (needOperateView != null) {
            view = needOperateView;
        }

        // Only the decoration path can skip early; without decoration the call always proceeds,
        // and drawCardBackground decides whether to redraw.
        if (adapter.isApplyCardEffectByDecoration()
            && !needsBackgroundUpdate(view, type, adapter, position)) {
            HnLogger.h("HnCardEffectUtils", "There is no need to draw the card background."
                + "  type = " + type);
            return;
        }

        // Same restore, read, adjust, save order as updateCardPadding, keeping padding from
        // stacking across rebinds.
        restoreOldPadding(view);
        final int oldMinimumHeight = view.getMinimumHeight();
        final int oldPaddingTop = view.getPaddingTop();
        final int oldPaddingBottom = view.getPaddingBottom();
        adjustPaddingAndDrawBackground(view, type, adapter, position, backgroundResId);
        saveOldPadding(view, oldMinimumHeight, oldPaddingTop, oldPaddingBottom);
    }

    /**
     * apply card effect for position.
     *
     * @param view Card view that needs to be adjust.
     * @param adapter HnCardTypeCallBack, implemented in adapter.
     * @param position Integer, adapter position of the app.
     * @param backgroundResId Integer, the id of the card background.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void applyCardEffectForPosition(@NonNull final View view,
        @NonNull final HnCardTypeCallBack adapter, final int position, final int backgroundResId) {
        // The type comes from the adapter for this position, so the adapter decides which group
        // edge the card belongs to.
        final int type = adapter.getCardType(position);
        applyCardEffect(view, type, adapter, position, backgroundResId);
    }
}
