package com.hihonor.uikit.hwrecyclerview.card.adapter;

import android.os.Build;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hncurvatureround.widget.HnCurvatureRoundUtils;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnCardItemAnimator;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * This class is a custom adapter for animating card effects and relies on the implement of adapter
 * interfaces.
 *
 *
 */
@NBSInstrumented
public abstract class HnAbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements HnCardTypeCallBack, HnGroupTypeCallback {
    /**
     * Payload used to clear card spacer.
     *
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP) public static final String CARD_SPACER_PAYLOAD =
            "CardSpacerPayload";

    /**
     * Log tag shared by every message from this adapter.
     */
    private static final String TAG = "HnAbsCardAdapter";

    /**
     * Elevation added above the highest neighbouring item while an item is moved.
     */
    private static final float ELEVATION_STEP = 0.01f;

    /**
     * Set only when attached to an HwRecyclerView. It is null before attach and after detach, and
     * then binding and moveCardItem return early.
     */
    private HwRecyclerView recyclerView;

    /**
     * This method is called by RecyclerView to display the data at the specified position. This
     * method should update the contents of the ViewHolder.itemView to reflect the item at the
     * given position. Note that unlike android.widget.ListView, RecyclerView will not call
     * this method again if the position of the item changes in the data set.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *               item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(@NonNull VH holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // With the effect disabled the item's background is left as it is, and no RecyclerView is
        // needed.
        if (!isCardEffectEnable()) {
            HnLogger.h(TAG, "Card effect is disable.");
            return;
        }

        if (recyclerView == null) {
            HnLogger.e(TAG, "Failed to obtain HwRecyclerView.");
            return;
        }

        View itemView = holder.itemView;
        if (itemView == null) {
            return;
        }

        HnCurvatureRoundUtils.applyG2Enable(itemView, true);

        // Simple card effect forces type 2. That is the value computeCardType gives an item whose
        // neighbours on both sides share its group.
        int cardType = recyclerView.isSimpleCardEffectEnable() ? 2
                : getCardType(position);
        HnCardEffectUtils.applyCardEffect(holder.itemView, cardType, this,
                position, recyclerView.getCardDrawableId());
        // Blur is applied only when the card effect left an HnCardDrawable as the background.
        if (itemView.getBackground() instanceof HnCardDrawable) {
            recyclerView.setItemViewBlur(itemView);
        }
    }

    /**
     * This method is called by RecyclerView to display the data at the specified position. This
     * method should update the contents of the ViewHolder.itemView to reflect the item at the
     * given position.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the
     *               item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     * @param payloads A non-null list of merged payloads. Can be empty list if requires full
     *                 update.
     */
    @Override
    @CallSuper
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Only the first payload is checked. A spacer payload skips the full bind, so the card
        // effect is not reapplied. Any other payload goes to super, which in RecyclerView.Adapter
        // calls the two-argument bind.
        if (!payloads.isEmpty() && CARD_SPACER_PAYLOAD.equals(payloads.get(0))) {
            HnLogger.h(TAG, "Card spacer payload.");
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * return group ID of position item.
     *
     * @param position the position of the item within the adapter's data set whose stable ID is
     *                 reported.
     * @return the group ID of position item.
     */
    public abstract int getGroupId(int position);

    /**
     * Get group type.
     *
     * @param position Adapter position
     * @return Group type.
     */
    @Override
    public int getGroupTypeByPosition(int position) {
        // Position is mapped to its group id first, so subclasses only have to define a type per
        // group.
        return getGroupType(getGroupId(position));
    }

    /**
     * Gets the cardType of the corresponding position, @see {HnCardDrawable.Type}
     *
     * @param position Adapter position
     * @return Card item type
     * @see HnCardDrawable.Type HnCardDrawable.Type
     */
    @Override
    public int getCardType(int position) {
        return computeCardType(position);
    }

    /**
     * The default implementation returns -1, which has no card effect.
     *
     * @param position The position of item.
     * @return -1, default type
     */
    @Override
    public int getCardPaddingStart(int position) {
        return -1;
    }

    /**
     * The default implementation returns -1, which has no card effect.
     *
     * @param position The position of item.
     * @return -1, default type
     */
    @Override
    public int getCardPaddingEnd(int position) {
        return -1;
    }

    /**
     * The default implement returns -1, which follows the start padding of card.
     *
     * @param position the position of divider.
     * @return -1, default type
     */
    @Override
    public int getDividerPaddingStart(int position) {
        return -1;
    }

    /**
     * The default implement returns -1, which follows the end padding of card.
     *
     * @param position The position of divider.
     * @return -1, default type.
     */
    @Override
    public int getDividerPaddingEnd(int position) {
        return -1;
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
     * Whether card effect is enable or not. The default implementation always returns true which
     * indicates card effect is enable.
     *
     * @return true - card is enable, false - card is disable
     */
    @Override
    public boolean isCardEffectEnable() {
        return true;
    }

    /**
     * Whether it is need to set the button color as if the HUAWEI_DYNAMIC_ICON_COLOR and
     * HUAWEI_ICON_COLOR under Dark interface style.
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
     * @return the default distance is 0dp.
     */
    @Override
    public int getInsetStartOffset() {
        return 0;
    }

    /**
     * Get the offset distance from the end of recyclerview of end side of CardItem. The default
     * implementation returns 0, which means there is no offset.
     *
     * @return the default distance is 0dp.
     */
    @Override
    public int getInsetEndOffset() {
        return 0;
    }

    /**
     * Get the group Id which the card belonging to corresponding to the position.
     *
     * @param position the position of item.
     * @return group id. If the card belonging to no group, return value is -1,else 0,1,2,3...
     */
    public final int getCardGroupId(int position) {
        // Final, so the grouping that computeCardType relies on can only be changed through
        // getGroupId.
        return getGroupId(position);
    }

    /**
     * Confirm the cardType of item, cardType see class {@link HnCardDrawable.Type}.
     *
     * @param position Item position
     * @return 4 for an item without group, otherwise 0, 1, 2 or 3 depending on whether the
     *     neighbouring items belong to the same group
     */
    private int computeCardType(int position) {
        // Group id -1 means no group and gives 4 whatever the neighbours are. Example ids [-1, 5,
        // 5, 5, 7] give types [4, 1, 2, 3, 0].
        if (getCardGroupId(position) == -1) {
            return 4;
        }
        // Neighbours are compared by adjacency only. Two runs of the same id separated by another
        // group become two separate cards.
        int itemCount = getItemCount();
        int pre = position - 1;
        int next = position + 1;
        // First item has no previous neighbour: 1 if the next item continues its group, else 0. A
        // list of one grouped item also gives 0.
        if (pre < 0) {
            if (next < itemCount) {
                return getCardGroupId(position) == getCardGroupId(next) ? 1
                        : 0;
            }
            return 0;
        }
        // Item with both neighbours: 0 if alone, 1 if it starts a run, 2 inside a run, 3 if it
        // ends a run.
        if (next < itemCount) {
            return getCardGroupId(pre) != getCardGroupId(position) ? getCardGroupId(
                    position) == getCardGroupId(next) ? 1
                    : 0
                    : getCardGroupId(position) == getCardGroupId(next) ? 2
                            : 3;
        }
        // Last item: 3 if it closes a run, 0 if it stands alone.
        return getCardGroupId(pre) == getCardGroupId(position) ? 3
                : 0;
    }

    /**
     * Swap adapter data of positionFrom and positionTo, callback notifyItemMoved method and
     * setElevation for card item, ensure item is higher than other items.
     *
     * @param positionFrom Adapter position
     * @param positionTo Adapter position
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void moveCardItem(int positionFrom, int positionTo) {
        // Without an attached HwRecyclerView nothing is moved or notified.
        if (recyclerView == null) {
            HnLogger.k(TAG, "Recyclerview is null");
            return;
        }
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Any other animator also means no notifications and no elevation change.
        if (!(animator instanceof HnCardItemAnimator)) {
            HnLogger.k(TAG, "The itemAnimator is not HnCardItemAnimator");
            return;
        }
        ((HnCardItemAnimator) animator).updateChangeDuration(positionFrom, positionTo);
        // No data is changed here. The backing list must already hold the item at positionTo when
        // these notifications go out.
        RecyclerView.ViewHolder viewHolder =
                recyclerView.findViewHolderForAdapterPosition(positionFrom);

        View moveView = viewHolder.itemView;
        // The pre-move elevation is kept under this tag before the view is lifted.
        moveView.setTag(R.id.card_effect_item_previous_elevation, moveView.getElevation());

        // get max elevation to avoid overlapping up to neighboring card, then add ELEVATION_STEP.
        moveView.setElevation(recyclerView.findMaxElevation(moveView) + ELEVATION_STEP);

        // move the item one position in each step, notifying each move.
        for (int i = 0; i < Math.abs(positionFrom - positionTo); i++) {
            // One step per position. From 2 to 5 this sends (2,3), (3,4), (4,5); from 5 to 2 it
            // sends (5,4), (4,3), (3,2). Equal positions send nothing.
            notifyItemMoved(positionFrom + (positionFrom < positionTo ? i : -i),
                    positionFrom + (positionFrom < positionTo ? (i + 1) : -(i + 1)));
        }

        // notify data change to fix corner style.
        notifyItemChanged(Math.min(positionFrom, positionTo) - 1);
        // For a move between 2 and 5 this rebinds item 6. The range call below then rebinds items
        // 2 to 5 (four items), whose card types may all have changed.
        notifyItemChanged(Math.max(positionFrom, positionTo) + 1);

        // notify data range change to update card background.
        notifyItemRangeChanged(
                Math.min(positionFrom, positionTo),
                Math.abs(positionFrom - positionTo) + 1);
    }

    /**
     * Called when the Adapter is used by a RecyclerView.
     *
     * @param recyclerView the recyclerView which the Adapter is used by
     */
    @Override
    @CallSuper
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Attaching to another RecyclerView type leaves the field as it was, so the card effect
        // stays off unless an HwRecyclerView was already set.
        if (recyclerView instanceof HwRecyclerView) {
            this.recyclerView = (HwRecyclerView) recyclerView;
        } else {
            HnLogger.e(TAG, "The attached recyclerview is not HwRecyclerView, recyclerview = "
                    + recyclerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Called when the Adapter is no longer used by a RecyclerView.
     *
     * @param recyclerView the recyclerView which the Adapter was used by
     */
    @Override
    @CallSuper
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared only when that same view detaches, so detaching from a second RecyclerView does
        // not drop the current one.
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
