package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardDefaultItemAnimator;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnPreferenceCardCallBack;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * This class is a custom adapter for animating card effects and relies on the implement of
 * Preference interfaces.
 *
 *
 */
@NBSInstrumented
@SuppressLint("RestrictedApi")
public class HnCardPreferenceGroupAdapter extends PreferenceGroupAdapter
        implements HnCardTypeCallBack, HnGroupTypeCallback {
    /**
     * Set on attach to an HwRecyclerView and cleared on detach from it; binding skips the card
     * effect while it is null.
     */
    public HwRecyclerView recyclerView;

    protected HnCardPreferenceGroupAdapter() {
        super(null);
    }

    /**
     * Called when the Adapter is used by a RecyclerView.
     *
     * @param recyclerView the recyclerView which the Adapter is used by
     */
    @CallSuper
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Attaching to another RecyclerView type leaves the field as it was.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.e("HnCardPreferenceGroupAdapter",
                    "The attached recyclerview is no HwRecyclerView, recyclerview = "
                    + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Called when the Adapter is no longer used by a RecyclerView.
     *
     * @param recyclerView the recyclerView which the Adapter was used by
     */
    @CallSuper
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared only when the stored view is the one detaching.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Binds the preference to the holder and applies the card effect to its item view.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder, int position) {
        // RecyclerView reaches this through the generic Adapter method (the compiler's bridge).
        NBSActionInstrumentation.setRowTagForList(holder, position);
        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }
        // A recycled view may still carry the tag from an earlier bind. It is cleared so only a
        // change seen in this bind is recorded.
        if (itemView.getTag(R.id.update_item_card_type) != null) {
            holder.itemView.setTag(R.id.update_item_card_type, null);
        }
        // -1 marks a previous background that was not an HnCardDrawable. No old type is recorded
        // then.
        int preCardType = -1;
        Drawable preDrawable = holder.itemView.getBackground();
        if (preDrawable instanceof HnCardDrawable) {
            preCardType = ((HnCardDrawable)preDrawable).getCardType();
        }

        // The old type is read before super binds the preference, so it reflects the background
        // from the previous bind.
        super.onBindViewHolder(holder, position);
        if (!isCardEffectEnable()) {
            HnLogger.h("HnCardPreferenceGroupAdapter", "Card effect is disable.");
            return;
        }
        if (recyclerView == null) {
            HnLogger.e("HnCardPreferenceGroupAdapter", "Failed to obtain HwRecyclerView.");
            return;
        }
        // When the decoration applies the effect, the background is not touched here.
        if (isApplyCardEffectByDecoration()) {
            HnLogger.h("HnCardPreferenceGroupAdapter", "Apply card effect by decoration.");
            return;
        }
        Preference preference = getItem(position);
        // Non-card preferences get no card background and keep their dividers.
        if (preference instanceof HnPreferenceCardCallBack) {
            View view = holder.itemView;
            HnPreferenceCardCallBack cardCallBack = (HnPreferenceCardCallBack) preference;
            int cardType = recyclerView.isSimpleCardEffectEnable() ? 2
                    : cardCallBack.getResolvedCardType();
            // The old type is recorded only when it was known, differs from the new one, and the
            // animator is HnCardDefaultItemAnimator. Every other bind leaves the tag cleared.
            if (view != null && preCardType != -1 && preCardType != cardType
                    && recyclerView.getItemAnimator() instanceof HnCardDefaultItemAnimator) {
                view.setTag(R.id.update_item_card_type, preCardType);
            }
            // Framework dividers are turned off around card items so they are not drawn on top of
            // the card background.
            holder.setDividerAllowedAbove(false);
            holder.setDividerAllowedBelow(false);
            HnCardEffectUtils.applyCardEffect(holder.itemView, cardType, this,
                    position, recyclerView.getCardDrawableId());
            // Blur is applied only when the card effect left an HnCardDrawable as the background.
            if (view.getBackground() instanceof HnCardDrawable) {
                recyclerView.setItemViewBlur(view);
            }
        }
    }

    /**
     * This is The default implementation returns -1, which removes the card effect.
     *
     * @param position The position of item.
     * @return -1, default type
     */
    @Override
    public int getCardPaddingStart(int position) {
        return -1;
    }

    /**
     * The default implementation returns -1, which removes the card effect.
     *
     * @param position The position of item.
     * @return -1, default type
     */
    @Override
    public int getCardPaddingEnd(int position) {
        return -1;
    }

    /**
     * Get the cardType of item.
     *
     * @param position The position of item.
     * @return Default type. CardDrawable.TYPE_NONE or CardDrawable.TYPE_SINGLE or
     *     CardDrawable.TYPE_HEAD or CardDrawable.TYPE_MIDDLE or CardDrawable.TYPE_FOOT
     * @see HnCardDrawable.Type CardDrawable.Type
     */
    @Override
    public final int getCardType(int position) {
        // Non-card preferences report -1. Card preferences report the type they resolved
        // themselves, not one computed from neighbours here.
        Preference preference = getItem(position);
        if (preference instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) preference).getResolvedCardType();
        } else {
            return -1;
        }
    }

    /**
     * Get the padding start of Divider.
     *
     * @param position The position of divider.
     * @return Default type, means the padding is same as card content.
     */
    @Override
    public final int getDividerPaddingStart(int position) {
        // -1 for non-card preferences, the same value the base padding getters return.
        Preference preference = getItem(position);
        if (preference instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) preference).getDividerPaddingStart();
        } else {
            return -1;
        }
    }

    /**
     * Get the padding end of divider.
     *
     * @param position The position of divider.
     * @return Default type, means the padding is same as card content.
     */
    @Override
    public final int getDividerPaddingEnd(int position) {
        Preference preference = getItem(position);
        if (preference instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) preference).getDividerPaddingEnd();
        } else {
            return -1;
        }
    }

    /**
     * Get the group type of the preference at the position. For a card preference this is its
     * card style, otherwise the value of {@link HnGroupTypeCallback#getGroupType(int)} for the
     * position.
     *
     * @param position the position of item.
     * @return group type. If the group type is not implemented by subclasses, return type is 0.
     * @see HnGroupTypeCallback#getGroupTypeByPosition(int)
     */
    @Override
    public int getGroupTypeByPosition(int position) {
        // Card preferences use their own card style as group type.
        Preference preference = getItem(position);
        if (preference instanceof HnPreferenceCardCallBack) {
            return ((HnPreferenceCardCallBack) preference).getCardStyle();
        }
        // getGroupType may be overridden by subclass.
        return getGroupType(position);
    }

    /**
     * Whether do card effect animation by decoration or not, the default implementation does not do
     * card effect animation by decoration.
     *
     * @return true - do card effect animation by decoration, false - do card effect animation
     * not by decoration.
     */
    @Override
    public boolean isApplyCardEffectByDecoration() {
        return false;
    }

    /**
     * Whether card effect is enable or not, by default, card effect is enable.
     *
     * @return true - card is enable, false - card is disable
     */
    @Override
    public boolean isCardEffectEnable() {
        return true;
    }

    /**
     * Whether it is need to set the button color as if the HUAWEI_DYNAMIC_ICON_COLOR and
     * HUAWEI_ICON_COLOR under Dark interface style, the default implementation ia set the button
     * color under Dark.
     * If it is true, play the default animation. Or it is false, keep the original drawable,
     * doesn't play the animation.
     *
     * @return true - need set interface style color, false - do not need set.
     */
    @Override
    public boolean isNeedSetInterfaceColor() {
        return true;
    }

    /**
     * Get the offset distance from the start of recyclerview of start side of CardItem. The default
     * implementation returns 0, which means there is no offset.
     *
     * @return 0, no offset
     */
    @Override
    public int getInsetStartOffset() {
        return 0;
    }

    /**
     * Get the offset distance from the end of recyclerview of end side of CardItem. The default
     * implementation returns 0, which means there is no offset.
     *
     * @return 0, no offset
     */
    @Override
    public int getInsetEndOffset() {
        return 0;
    }

    @Override
    public void onPreferenceHierarchyChange(Preference preference) {
        // Only changes inside an HnCardPreferenceCategory schedule a refresh of that category.
        PreferenceGroup group = preference.getParent();
        if (group instanceof HnCardPreferenceCategory) {
            HnCardPreferenceCategory category = (HnCardPreferenceCategory) group;
            // The pending refresh is removed before posting, so several changes before it runs
            // lead to one refresh.
            category.handler.removeCallbacks(category.refreshRunnable);
            category.handler.post(category.refreshRunnable);
        }
        super.onPreferenceHierarchyChange(preference);
    }
}
