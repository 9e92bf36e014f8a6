/*
 * Animates RecyclerView item changes for card-styled lists by collecting adds, removes, moves and
 * changes in pending lists and playing them all from runPendingAnimations, with removals processed
 * before additions. Cards are snapshotted into CardViewInfo and split into runs, and all remaining
 * runs of one kind share a single 0-to-1 ValueAnimator whose update listener moves each card's
 * clip bounds, rounds the edges of bottom cards through HnCardDrawable, and slides the move and
 * change views given to it. When the adapter is a PreferenceGroupAdapter, card groups found from
 * their drawable card types instead scale and fade about their shared center. Holders in flight
 * stay in the running lists until their end callbacks remove them, and dispatchFinishedIfIdle
 * reports completion once all eight lists are empty. A CardItemAnimatorListener hears false when
 * an add or remove animator starts or is cancelled, and true when it ends.
 */
package com.hihonor.uikit.hwrecyclerview.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HnCardDefaultItemAnimator extends SimpleItemAnimator
 */
public class HnCardDefaultItemAnimator extends SimpleItemAnimator {
    private static final String TAG = "HnCardDefaultItemAnim";
    /**
     * Fallback used when a removed view has no Integer position tag, so the group-size lookup is
     * done with -1 instead.
     */
    private static final int  SAVE_GROUP_INFO_ERROR = -1;
    /**
     * Progress above which applyChangeCardClip hides the old change view, shows the new one and
     * restores the final corner radii.
     */
    private static final float GRADIENT_STOP_ALPHA = 0.9f;
    /**
     * Once a clip offset drops to this many pixels or fewer, updateChangeCard restores the final
     * corner radii and applyCardTypeToView commits the pending card type.
     */
    private static final int CLIP_OFFSET = 2;
    /**
     * Zero. It serves as the reset translation, as the start of height sums and as the "not
     * before" result of the comparators.
     */
    private static final int INIT_OFFSET = 0;
    /**
     * Result the comparators give when the first holder should sort ahead of the second.
     */
    private static final int BEFORE_FIRST_ITEM = -1;

    /**
     * Add and remove durations in milliseconds. getAddDuration and getRemoveDuration pick the long
     * value when mUseLongAddDuration or mUseLongRemoveDuration is set. The group scale animations
     * ignore these values and always run for 150 ms.
     */
    private static final int DEFAULT_ADD_DURATION = 200;
    private static final int DEFAULT_REMOVE_DURATION = 200;
    private static final int LONG_ADD_DURATION = 350;
    private static final int LONG_REMOVE_DURATION = 250;
    /**
     * Shared by all instances. prepareAnimation fills it lazily with the default interpolator of a
     * fresh ValueAnimator and sets it on each prepared view's property animator.
     */
    public static TimeInterpolator sDefaultInterpolator;

    /**
     * Requests queued by animateRemove, animateAdd, animateMove and animateChange.
     * runPendingAnimations drains them, and endAnimation or endAnimations finishes entries that
     * never started.
     */
    public List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    public List<MoveInfo> mPendingMoves = new ArrayList<>();
    public List<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * Holders whose animation is in flight. End callbacks remove them, and isRunning reports true
     * while any of these lists or the pending lists is non-empty.
     */
    public List<RecyclerView.ViewHolder> mAddingViews = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList<>();

    /**
     * Maps a group's start position to the group's size, filled by computeCardGroups through
     * saveGroupSize. The removal map is keyed and looked up by the save_card_item_position tag,
     * while the addition map is looked up by adapter position. Both maps are cleared after their
     * groups are extracted.
     */
    public Map<Integer, Integer> mAddGroupSizes = new HashMap<>();
    public Map<Integer, Integer> mRemoveGroupSizes = new HashMap<>();

    /**
     * Receives onStateChanged(false) when an add or remove animator starts or is cancelled, and
     * onStateChanged(true) when it ends. It may be null.
     */
    public CardItemAnimatorListener mCardListener;
    public RecyclerView mRecyclerView;

    /**
     * Kept so cancelAddRemoveAnimators can cancel them when a new request arrives. endAnimation
     * only drops the references.
     */
    public ValueAnimator mAddAnimator;
    public ValueAnimator mRemoveAnimator;

    /**
     * Radius read from the list-card corner dimension. It stays 0 when the constructor gets a null
     * context.
     */
    public float mCornerRadius;
    /**
     * Set the first time applyCardTypeToView clips with a real offset, so card padding is applied
     * only once. This class only ever sets it to true.
     */
    public boolean mIsCardEffectApplied;
    /**
     * Public switches read by getAddDuration and getRemoveDuration.
     */
    public boolean mUseLongAddDuration;
    public boolean mUseLongRemoveDuration;
    /**
     * When true, the top removing card is left unclipped once its visible height is within the
     * corner radius, and removing and adding cards do not follow change translations. In
     * updateChangeOffsets it also swaps the first change's alpha, instead of clipping the last
     * one, once the offset reaches the corner radius.
     */
    public boolean mSkipTopItemClip;

    /**
     * mCornerRadius needs a context to be read. With a null context it stays 0, while the
     * RecyclerView is still kept for the adapter and blur checks.
     */
    public HnCardDefaultItemAnimator(RecyclerView recyclerView, Context context) {
        mRecyclerView = recyclerView;

        if (context != null) {
            mCornerRadius = context.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
        }
    }

    /**
     * Runs every queued request at once. Moves and changes are copied into local lists and the
     * pending lists are cleared, so requests arriving during playback start fresh. The same local
     * lists go to both removal and addition processing, whose update listeners slide those views.
     * With only moves or changes queued, finishPendingAnimations snaps them to their end state
     * without animating.
     */
    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();
        if (removalsPending || movesPending || additionsPending || changesPending) {
            List<MoveInfo> moves = new ArrayList<>();
            moves.addAll(mPendingMoves);
            mPendingMoves.clear();
            List<ChangeInfo> changes = new ArrayList<>();
            changes.addAll(mPendingChanges);
            mPendingChanges.clear();

            // process removals and moves
            if (removalsPending) {
                processPendingRemovals(moves, changes);
            }
            // Passing removalsPending tells the add animator to leave moves and changes to the
            // removal animator when both kinds run together.
            if (additionsPending) {
                processPendingAdditions(moves, changes, removalsPending);
            }
            if (!removalsPending && !additionsPending) {
                finishPendingAnimations(changes, moves);
            }
        }
    }

    /**
     * Snapshots each removed holder and plays the card groups found by computeCardGroups as a
     * scale and fade. It then splits the remaining cards into runs of consecutive positions and
     * hands them to startRemoveAnimation together with the moves and changes.
     */
    public final void processPendingRemovals(List<MoveInfo> moves, List<ChangeInfo> changes) {
        //sort mPendingRemovals, so minTop at index 0.
        mPendingRemovals.sort((holder1, holder2) -> compareByTop(holder1, holder2));
        List<CardViewInfo> cardInfos = new ArrayList<>(); // 记录所有移除卡片
        for (RecyclerView.ViewHolder removeHolder : mPendingRemovals) {
            cardInfos.add(new CardViewInfo(removeHolder));
        }
        // Must run before mPendingRemovals is cleared, since it reads the same holders. It only
        // fills mRemoveGroupSizes for a PreferenceGroupAdapter.
        computeCardGroups(mPendingRemovals, true);
        mPendingRemovals.clear();

        if (mRemoveGroupSizes.size() > 0) {
            List<List<CardViewInfo>> cardGroups = new ArrayList<>();//所有移除卡片分组
            for (int i = 0; i < cardInfos.size(); i++) {
                // find animate target.
                if (CardViewInfo.getHolder(cardInfos.get(i)) != null) {
                    // A card whose position tag is a saved group start takes the next size-1 cards
                    // in sorted order with it. For example, size 3 at index 2 gathers indices 2, 3
                    // and 4, clamped to the end of the list.
                    Object currentPos = CardViewInfo.getHolder(cardInfos.get(i)).itemView.getTag(R.id.save_card_item_position);
                    int saveStartPos = (currentPos instanceof Integer) ? (Integer) currentPos : SAVE_GROUP_INFO_ERROR;
                    if (mRemoveGroupSizes.containsKey(saveStartPos)
                        && mRemoveGroupSizes.get(saveStartPos) != null) {
                        List<CardViewInfo> currentGroup = new ArrayList<>();//一个移除卡片组
                        currentGroup.add(cardInfos.get(i));//组内第一张卡片提出来（for循环的当前移除卡片）
                        //找到组内所有卡片
                        for (int j = i + 1; j < (mRemoveGroupSizes.get(saveStartPos) + i); j++) {
                            if (j >= 0 && j < cardInfos.size()) {
                                currentGroup.add(cardInfos.get(j));
                            }
                        }
                        cardGroups.add(currentGroup);
                    }
                }
            }

            // Cleared before animating so stale sizes cannot match the next batch.
            mRemoveGroupSizes.clear();
            for (List<CardViewInfo> group : cardGroups) {
                animateRemoveGroup(group);
                // Grouped cards leave cardInfos so they are not also given the clip animation.
                // group.clear only empties the temporary list, after the scale animations have
                // already started.
                if (!cardInfos.removeAll(group)) {
                    HnLogger.e(TAG, "animateRemoveItems：remove group items is fail");
                }
                group.clear();
            }
        }
        //分组，每组中是连续的卡片
        groupRemoveCards(cardInfos);
        //在这里做了具体移除动画实现
        startRemoveAnimation(cardInfos, moves, changes);
    }

    /**
     * Mirrors processPendingRemovals for added holders, but sorts and matches groups by adapter
     * position. useLongDuration is passed on as the flag that makes the add animator skip move and
     * change offsets.
     */
    public final void processPendingAdditions(List<MoveInfo> moves, List<ChangeInfo> changes, boolean useLongDuration) {
        //sort mPendingAdditions，so minPosition at index 0.
        mPendingAdditions.sort((holder1, holder2) -> compareByAdapterPosition(holder1, holder2));
        List<CardViewInfo> cardInfos = new ArrayList<>();//所有新增卡片
        for (RecyclerView.ViewHolder addHolder : mPendingAdditions) {
            cardInfos.add(new CardViewInfo(addHolder));
        }
        // Reads mPendingAdditions, so it has to run before that list is cleared.
        computeCardGroups(mPendingAdditions, false);
        mPendingAdditions.clear();

        if (mAddGroupSizes.size() > 0) {
            List<List<CardViewInfo>> cardGroups = new ArrayList<>();
            for (int i = 0; i < cardInfos.size(); i++) {
                // find animate target.
                if (CardViewInfo.getHolder(cardInfos.get(i)) != null) {
                    // The lookup key is the adapter position, while computeCardGroups saved its
                    // keys from the save_card_item_position tag, so a group starts here only where
                    // the two values agree.
                    if (mAddGroupSizes.containsKey(CardViewInfo.getHolder(cardInfos.get(i)).getAdapterPosition())
                        && mAddGroupSizes.get(CardViewInfo.getHolder(cardInfos.get(i)).getAdapterPosition()) != null) {
                        List<CardViewInfo> currentGroup = new ArrayList<>();
                        currentGroup.add(cardInfos.get(i));
                        for (int j = i + 1; j < (mAddGroupSizes.get(CardViewInfo.getHolder(cardInfos.get(i)).getAdapterPosition()) + i); j++) {
                            //clamp，防止组内卡片超出卡片范围
                            if (j >= 0 && j < cardInfos.size()) {
                                currentGroup.add(cardInfos.get(j));//加入所有新增卡片组
                            }
                        }
                        cardGroups.add(currentGroup);
                    }
                }
            }

            mAddGroupSizes.clear();
            // As with removals, grouped cards are dropped from cardInfos so they are not revealed
            // twice.
            for (List<CardViewInfo> group : cardGroups) {
                animateAddGroup(group);
                if (!cardInfos.removeAll(group)) {
                    HnLogger.e(TAG, "animateAddItems：remove group items is fail");
                }

                group.clear();
            }
        }

        //分组，每组中是连续的卡片
        groupAddCards(cardInfos);
        //调用add动画方法
        startAddAnimation(cardInfos, moves, changes, useLongDuration);
    }

    /**
     * Scans items in sorted order and records runs of consecutive tagged positions that form one
     * card group, keyed by the run's first position. startPosition -1 means no run is open, and
     * currentPosition is the last position added to the run. Only a PreferenceGroupAdapter is
     * handled; other adapters leave the maps untouched. Example: tags 4, 5 and 6 with types top,
     * middle and bottom save 4 mapped to 3.
     */
    public final void computeCardGroups(List<RecyclerView.ViewHolder> items,
                                                      boolean isRemove) {
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter)) {
            return;
        }

        int startPosition = -1;
        int currentPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            RecyclerView.ViewHolder viewHolder = items.get(i);
            if (viewHolder != null && viewHolder.itemView != null) {
                Object currentPos = viewHolder.itemView.getTag(R.id.save_card_item_position);
                if (currentPos instanceof Integer) {
                    // A view without a background opens a run at its position, and when it is the
                    // only item a size-1 group is saved. It then reaches the type check below and
                    // is skipped.
                    Drawable background = viewHolder.itemView.getBackground();
                    if (background == null) {
                        startPosition = (int) currentPos;
                        currentPosition = startPosition;
                        if (items.size() == 1) {
                            saveGroupSize(startPosition, 1, isRemove);
                        }
                    }

                    // Views whose background is not an HnCardDrawable neither extend nor close the
                    // open run.
                    if (!(background instanceof HnCardDrawable)) {
                        continue;
                    }

                    // card types: 0 single, 1 top, 2 middle, 3 bottom
                    switch (((HnCardDrawable) background).getCardType()) {
                        // A single card closes a contiguous open run, including itself. Otherwise
                        // it is saved alone with size 1.
                        case 0:
                            if (startPosition != -1 && currentPosition + 1 == (int) currentPos) {
                                saveGroupSize(startPosition, (int) currentPos - startPosition + 1, isRemove);
                            } else {
                                saveGroupSize((int) currentPos, 1, isRemove);
                            }
                            startPosition = -1;
                            break;
                        // A top card extends a contiguous run. Otherwise it starts a new run at
                        // its own position.
                        case 1:
                            if (startPosition != -1 && currentPosition + 1 == (int) currentPos) {
                                currentPosition = (int) currentPos;
                            } else {
                                startPosition = (int) currentPos;
                                currentPosition = startPosition;
                            }
                            break;
                        // A middle card only extends a contiguous run. A gap closes the run
                        // without saving it.
                        case 2:
                            if (startPosition != -1 && currentPosition + 1 == (int) currentPos) {
                                currentPosition = (int) currentPos;
                            } else {
                                startPosition = -1;
                            }
                            break;
                        // A bottom card saves the run only when it follows the run contiguously,
                        // and it always closes the run.
                        case 3:
                            if (startPosition != -1 && currentPosition + 1 == (int) currentPos) {
                                saveGroupSize(startPosition, (int) currentPos - startPosition + 1, isRemove);
                            }
                            startPosition = -1;
                            break;
                        // Other types close the run on a gap but do not advance currentPosition.
                        default:
                            if (startPosition == -1 || currentPosition + 1 != (int) currentPos) {
                                startPosition = -1;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * True only when the holder's background is an HnCardDrawable of type 3. A null holder or view
     * gives false.
     */
    public final boolean isBottomCard(CardViewInfo cardInfo) {
        boolean result = false;
        if (CardViewInfo.getHolder(cardInfo) != null
            && CardViewInfo.getHolder(cardInfo).itemView != null) {
            Drawable background = CardViewInfo.getHolder(cardInfo).itemView.getBackground();
            if ((background instanceof HnCardDrawable)) {
                result = (((HnCardDrawable) background).getCardType() == 3);
            }
        }
        return result;
    }

    /**
     * Finishes everything queued or running for one holder. The view's property animation is
     * cancelled, its pending move is reset and finished, and its change entries are cleared. A
     * pending removal or addition is restored to alpha 1 and finished, and the holder is dropped
     * from every running list. prepareAnimation calls this for each new request, so an older entry
     * for the same holder is settled first.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // this will trigger end callback which should set properties to their target values.
        view.animate().cancel();
        // Only the references are dropped here. Add and remove animators that have already started
        // still reach their own end callbacks.
        mRemoveAnimator = null;
        mAddAnimator = null;
        // Walks backwards so that removing by index does not skip the next entry.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = mPendingMoves.get(i);
            if (MoveInfo.getHolder(moveInfo) == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                mPendingMoves.remove(i);
            }
        }
        removeChangeEntries(mPendingChanges, item);
        if (mPendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }
        mRemoveAnimations.remove(item);
        mAddingViews.remove(item);
        mChangeAnimations.remove(item);
        mMoveAnimations.remove(item);
        // Reports completion if this holder was the last thing pending or running.
        dispatchFinishedIfIdle();
    }

    /**
     * Finishes every pending request. Moves lose their translation, removals and additions are
     * dispatched (additions with alpha restored), and each change is settled through
     * endChangeAnimation. Running work is handled only if isRunning is still true afterwards, by
     * cancelling view property animations and dispatching that all animations finished.
     */
    @Override
    public void endAnimations() {
        int count = mPendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = mPendingMoves.get(i);
            View view = MoveInfo.getHolder(item).itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(MoveInfo.getHolder(item));
            mPendingMoves.remove(i);
        }
        count = mPendingRemovals.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = mPendingRemovals.get(i);
            dispatchRemoveFinished(item);
            mPendingRemovals.remove(i);
        }
        count = mPendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = mPendingAdditions.get(i);
            item.itemView.setAlpha(1);
            dispatchAddFinished(item);
            mPendingAdditions.remove(i);
        }
        count = mPendingChanges.size();
        for (int i = count - 1; i >= 0; i--) {
            endChangeAnimation(mPendingChanges.get(i));
        }
        // endChangeAnimation leaves its entries in the list, so the list is emptied in one step
        // after the loop.
        mPendingChanges.clear();
        if (!isRunning()) {
            return;
        }
        cancelAllAnimators();
    }

    /**
     * Cancels the property animator of each tracked view in the four running lists, then reports
     * all animations finished. The lists themselves are not emptied here.
     */
    public final void cancelAllAnimators() {
        cancelViewAnimations(mRemoveAnimations);
        cancelViewAnimations(mMoveAnimations);
        cancelViewAnimations(mAddingViews);
        cancelViewAnimations(mChangeAnimations);
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // Only the eight holder lists count. The group-size maps and the animator fields are not
        // consulted.
        return !(mPendingAdditions.isEmpty() && mPendingChanges.isEmpty() && mPendingMoves.isEmpty()
            && mPendingRemovals.isEmpty() && mMoveAnimations.isEmpty() && mRemoveAnimations.isEmpty()
            && mAddingViews.isEmpty() && mChangeAnimations.isEmpty());
    }

    /**
     * Dispatches the end of all animations once nothing is pending or running.
     */
    public void dispatchFinishedIfIdle() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Runs in the add animator's start callback. Every adding, moving and changing holder is
     * dispatched as starting, and the card listener hears that the state is not finished.
     */
    public final void dispatchAddStarts(List<CardViewInfo> list, List<MoveInfo> moveInfos, List<ChangeInfo> changeInfos) {
        for (CardViewInfo cardInfo : list) {
            dispatchAddStarting(CardViewInfo.getHolder(cardInfo));
        }
        for (MoveInfo item : moveInfos) {
            dispatchMoveStarting(MoveInfo.getHolder(item));
        }
        for (ChangeInfo item : changeInfos) {
            dispatchChangeStarting(ChangeInfo.getOldHolder(item), true);
            dispatchChangeStarting(ChangeInfo.getNewHolder(item), false);
        }

        if (mCardListener != null) {
            mCardListener.onStateChanged(false);
        }
    }

    /**
     * Cancel path for the add animator. It restores adding views to full alpha, no clip and zero
     * translation, and zeroes move translations. Because a cancelled Animator also calls
     * onAnimationEnd, finishAdditions still dispatches the finishes afterwards.
     */
    public final void resetCancelledAdds(List<CardViewInfo> list, List<MoveInfo> moveInfos) {
        for (CardViewInfo item : list) {
            CardViewInfo.getHolder(item).itemView.setAlpha(1);
            CardViewInfo.getHolder(item).itemView.setClipBounds(null);
            CardViewInfo.getHolder(item).itemView.setTranslationY(INIT_OFFSET);
        }
        for (MoveInfo item : moveInfos) {
            MoveInfo.getHolder(item).itemView.setTranslationX(INIT_OFFSET);
            MoveInfo.getHolder(item).itemView.setTranslationY(INIT_OFFSET);
        }
        if (mCardListener != null) {
            mCardListener.onStateChanged(false);
        }
    }

    /**
     * End path for the add animator. It dispatches finished for every adding, moving and changing
     * holder and drops them from the running lists. Change views are reset to alpha 1 and zero
     * translation, and the new holder's pending card-type tag is cleared.
     */
    public final void finishAdditions(List<CardViewInfo> cardInfos, List<MoveInfo> moveInfos, List<ChangeInfo> changeInfos) {
        for (CardViewInfo cardInfo : cardInfos) {
            dispatchAddFinished(CardViewInfo.getHolder(cardInfo));
            mAddingViews.remove(CardViewInfo.getHolder(cardInfo));
        }
        for (MoveInfo item : moveInfos) {
            dispatchMoveFinished(MoveInfo.getHolder(item));
            mMoveAnimations.remove(MoveInfo.getHolder(item));
        }
        for (ChangeInfo changeInfo : changeInfos) {
            ChangeInfo.getOldHolder(changeInfo).itemView.setAlpha(1);
            ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationX(INIT_OFFSET);
            ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationY(INIT_OFFSET);
            dispatchChangeFinished(ChangeInfo.getOldHolder(changeInfo), true);
            mChangeAnimations.remove(ChangeInfo.getOldHolder(changeInfo));
            ChangeInfo.getNewHolder(changeInfo).itemView.setAlpha(1);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationX(INIT_OFFSET);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationY(INIT_OFFSET);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(ChangeInfo.getNewHolder(changeInfo), false);
            mChangeAnimations.remove(ChangeInfo.getNewHolder(changeInfo));
        }
    }

    /**
     * Scales every card of a group about the group's vertical center by giving each card its own
     * pivot. Example: heights 100, 60 and 40 give a total of 200, so the pivots are 100, 0 and
     * -60, each measured from that card's own top. A card whose predecessor has a null holder gets
     * no animation.
     */
    public final void animateRemoveGroup(List<CardViewInfo> cards) {
        int totalHeight = INIT_OFFSET;
        for (CardViewInfo cardInfo : cards) {
            if (CardViewInfo.getHolder(cardInfo) != null) {
                totalHeight += CardViewInfo.getHolder(cardInfo).itemView.getHeight();
            }
        }

        int offset = INIT_OFFSET;
        for (int i = 0; i < cards.size(); i++) {
            if (i == 0) {
                // pivotY : totalHeight/2
                animateRemoveScale(CardViewInfo.getHolder(cards.get(i)), totalHeight / 2);
            } else {
                if (CardViewInfo.getHolder(cards.get(i - 1)) != null) {
                    offset += CardViewInfo.getHolder(cards.get(i - 1)).itemView.getHeight();
                    animateRemoveScale(CardViewInfo.getHolder(cards.get(i)), totalHeight / 2 - offset);
                }
            }
        }
    }

    /**
     * Fades the card to 0 and shrinks it to 0.9 over 150 ms. The end callback puts alpha and scale
     * back to 1 so the view does not keep that state after removal, then reports the removal
     * finished.
     */
    public final void animateRemoveScale(RecyclerView.ViewHolder holder, int pivotY) {
        View view = holder.itemView;
        mRemoveAnimations.add(holder);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(pivotY);
        final int duration = 150;
        float scale = 0.9f;
        Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale);
        Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                dispatchRemoveFinished(holder);
                mRemoveAnimations.remove(holder);
                dispatchFinishedIfIdle();
            }
        });
        animatorSet.start();
    }

    /**
     * Same pivot scheme as animateRemoveGroup, used to grow and fade in added groups.
     */
    public final void animateAddGroup(List<CardViewInfo> cards) {
        int totalHeight = INIT_OFFSET;
        for (CardViewInfo cardInfo : cards) {
            if (CardViewInfo.getHolder(cardInfo) != null) {
                totalHeight += CardViewInfo.getHolder(cardInfo).itemView.getHeight();
            }
        }

        int offset = INIT_OFFSET;
        for (int i = 0; i < cards.size(); i++) {
            if (i == 0) {
                animateAddScale(CardViewInfo.getHolder(cards.get(i)), totalHeight / 2);
            } else {
                if (CardViewInfo.getHolder(cards.get(i - 1)) != null) {
                    offset += CardViewInfo.getHolder(cards.get(i - 1)).itemView.getHeight();
                    animateAddScale(CardViewInfo.getHolder(cards.get(i)), totalHeight / 2 - offset);
                }
            }
        }
    }

    /**
     * Fades the card in from 0 and grows it from 0.9 to 1 over 150 ms. On cancel the view is set
     * to its final state. Animator calls onAnimationEnd after onAnimationCancel, so the finish is
     * dispatched either way.
     */
    public final void animateAddScale(final RecyclerView.ViewHolder holder, int pivotY) {
        final View target = holder.itemView;
        mAddingViews.add(holder);
        target.setPivotX(target.getWidth() / 2);
        target.setPivotY(pivotY);
        final int duration = 150;
        float scale = 0.9f;
        Animator scaleX = ObjectAnimator.ofFloat(target, "scaleX", scale, 1.0f);
        Animator scaleY = ObjectAnimator.ofFloat(target, "scaleY", scale, 1.0f);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        Animator alpha = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                dispatchAddFinished(holder);
                mAddingViews.remove(holder);
                dispatchFinishedIfIdle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                target.setAlpha(1);
                target.setScaleX(1);
                target.setScaleY(1);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }
        });
        animatorSet.start();
    }

    /**
     * Detaches item from the change if it is the new or the old holder, checked in that order. It
     * then resets the item's alpha and translation and dispatches the change finished with the
     * matching old/new flag. It returns false without touching the view when item is neither
     * holder.
     */
    public final boolean clearChangeHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean isOldItem = false;
        if (ChangeInfo.getNewHolder(changeInfo) == item) {
            ChangeInfo.setNewHolder(changeInfo, null);
        } else if (ChangeInfo.getOldHolder(changeInfo) == item) {
            ChangeInfo.setOldHolder(changeInfo, null);
            isOldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(INIT_OFFSET);
        item.itemView.setTranslationY(INIT_OFFSET);
        dispatchChangeFinished(item, isOldItem);
        return true;
    }

    /**
     * Cancels the ViewPropertyAnimator of each holder's view, working backwards from the end of
     * the list.
     */
    public final void cancelViewAnimations(List<RecyclerView.ViewHolder> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            list.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Records a move and offsets the view back to where it was, so after layout it appears unmoved
     * until the animator slides it to zero translation. The current translation is read before
     * prepareAnimation, which may reset it, and is added to the start point first. Example: fromY
     * 300, toY 200 and no translation give deltaY -100 and a translation of 100. With no distance
     * the move is finished at once, and false tells RecyclerView nothing is queued.
     */
    @Override
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int fromX, int fromY, int toX, int toY) {
        final View view = viewHolder.itemView;
        int translationX = (int) view.getTranslationX();
        int translationY = (int) view.getTranslationY();
        fromX = fromX + translationX;
        fromY = fromY + translationY;
        prepareAnimation(viewHolder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(viewHolder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        mPendingMoves.add(new MoveInfo(viewHolder, fromX, fromY, toX, toY));
        return true;
    }

    /**
     * Gives the view's property animator the shared default interpolator, settles any earlier
     * animation of the holder through endAnimation, then cancels running add or remove animators,
     * in that order.
     */
    public final void prepareAnimation(RecyclerView.ViewHolder viewHolder) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        viewHolder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(viewHolder);
        cancelAddRemoveAnimators();
    }

    /**
     * Only queues the holder; the work happens in runPendingAnimations. Returning true asks
     * RecyclerView to call it.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        prepareAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    /**
     * Plays the clip-based removal for all runs, and the slides of the given moves and changes, on
     * one ValueAnimator lasting getRemoveDuration. Holders enter the running lists first, so
     * isRunning stays true until the end callback resets and finishes them. The three lists are
     * shared with the update listener and the add path, and are emptied on end.
     */
    public final void startRemoveAnimation(final List<CardViewInfo> removeCards,
        final List<MoveInfo> moveInfos, final List<ChangeInfo> changeInfos) {
        // With no cards left after grouping, moves and changes are finished straight away.
        if (removeCards == null || removeCards.isEmpty()) { // Check if arguments are null
            finishPendingAnimations(changeInfos, moveInfos);
            HnLogger.e(TAG, "animateRemoveImpl removals isEmpty");
            return;
        }
        for (CardViewInfo cardInfo : removeCards) {
            mRemoveAnimations.add(CardViewInfo.getHolder(cardInfo));
        }
        for (MoveInfo item : moveInfos) {
            mMoveAnimations.add(MoveInfo.getHolder(item));
        }
        for (ChangeInfo item : changeInfos) {
            mChangeAnimations.add(ChangeInfo.getOldHolder(item));
            mChangeAnimations.add(ChangeInfo.getNewHolder(item));
        }
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        mRemoveAnimator = ValueAnimator.ofFloat(0f, 1f);
        mRemoveAnimator.setDuration(getRemoveDuration());
        mRemoveAnimator.setInterpolator(interpolator);
        mRemoveAnimator.addUpdateListener(new RemoveUpdateListener(removeCards, moveInfos, changeInfos));
        mRemoveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarts(removeCards, moveInfos, changeInfos);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                resetRemoveAnimations(removeCards, moveInfos, changeInfos);
                removeCards.clear();
                moveInfos.clear();
                changeInfos.clear();
                dispatchFinishedIfIdle();

                if (mCardListener != null) {
                    mCardListener.onStateChanged(true);
                }
            }

            // Cancel only resets move translations. onAnimationEnd follows a cancel and does the
            // remaining resets.
            @Override
            public void onAnimationCancel(Animator animation) {
                resetMoveTranslations(moveInfos);
                if (mCardListener != null) {
                    mCardListener.onStateChanged(false);
                }
            }
        });
        mRemoveAnimator.start();
    }

    /**
     * Add-side counterpart of startRemoveAnimation, using getAddDuration. When flag is true the
     * removal animator owns the moves and changes, so an empty list leaves them alone and the
     * update listener skips their offsets.
     */
    public final void startAddAnimation(final List<CardViewInfo> addCards, final List<MoveInfo> moveInfos,
        final List<ChangeInfo> changeInfos, final boolean flag) {
        if (addCards == null || addCards.isEmpty()) { // Check if arguments are null
            if (!flag) {
                finishPendingAnimations(changeInfos, moveInfos);
            }
            HnLogger.e(TAG, "animateAddImpl additions isEmpty");
            return;
        }
        for (CardViewInfo cardInfo : addCards) {
            mAddingViews.add(CardViewInfo.getHolder(cardInfo));
        }
        for (MoveInfo item : moveInfos) {
            mMoveAnimations.add(MoveInfo.getHolder(item));
        }
        for (ChangeInfo item : changeInfos) {
            mChangeAnimations.add(ChangeInfo.getOldHolder(item));
            mChangeAnimations.add(ChangeInfo.getNewHolder(item));
        }

        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        mAddAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAddAnimator.setDuration(getAddDuration());
        mAddAnimator.setInterpolator(interpolator);
        mAddAnimator.addUpdateListener(new AddUpdateListener(addCards, moveInfos, changeInfos, flag));
        mAddAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarts(addCards, moveInfos, changeInfos);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                finishAdditions(addCards, moveInfos, changeInfos);
                addCards.clear();
                moveInfos.clear();
                changeInfos.clear();
                dispatchFinishedIfIdle();

                if (mCardListener != null) {
                    mCardListener.onStateChanged(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                resetCancelledAdds(addCards, moveInfos);
            }
        });
        mAddAnimator.start();
    }

    /**
     * Thin wrapper that updates the view's padding for the given card type through
     * HnCardEffectUtils.
     */
    public final void applyCardEffect(View view, int cardType) {
        HnCardEffectUtils.updateCardPadding(view, cardType);
    }

    /**
     * Steps the new view of a change toward its final corner shape. A pending card-type tag hands
     * the work to applyCardTypeToView. Otherwise an offset of -1 does nothing, and only single (0)
     * and bottom (3) HnCardDrawable backgrounds are clipped. While clipping, the last two radii
     * are zero and the clip radius is mCornerRadius minus the offset; with a radius of 24 and an
     * offset of 10, the clip is 14. At CLIP_OFFSET or less, the final radii return.
     */
    public final void updateChangeCard(ChangeInfo changeInfo, int targetOffset) {
        View view = null;
        if (ChangeInfo.getNewHolder(changeInfo) != null) {
            view = ChangeInfo.getNewHolder(changeInfo).itemView;
        }
        // If the card type changes, the card type or radius will be updated.
        if (view != null && (view.getTag(R.id.update_item_card_type) != null
            && (int) view.getTag(R.id.update_item_card_type) != -1)) {
            applyCardTypeToView(view, targetOffset);
            return;
        }

        // -1 is what the add listener passes on its first frame, so at that point only a pending
        // card-type change is applied.
        if (view != null && targetOffset == -1) {
            return;
        }

        if (view == null || !(view.getBackground() instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable background = (HnCardDrawable) view.getBackground();
        int cardType = background.getCardType();
        if (cardType != 3 && cardType != 0) {
            return;
        }

        if (cardType == 0) {
            background.setCornerRadii(mCornerRadius, mCornerRadius, 0, 0);
        } else if (cardType == 3) {
            background.setCornerRadii(0, 0, 0, 0);
        }
        background.initBlurSwitch(createBlurSwitch(view));
        background.clipRoundRect((int) ((mCornerRadius - targetOffset)), true, false);

        if (targetOffset <= CLIP_OFFSET) {
            if (cardType == 0) {
                background.setCornerRadii(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
            } else if (cardType == 3) {
                background.setCornerRadii(0, 0, mCornerRadius, mCornerRadius);
            }
        }
    }

    /**
     * Per-frame clip for the old view of a change during an add. Past 0.9 progress the two views
     * swap alpha and the final radii return. The clip radius is mCornerRadius minus the offset
     * while the offset is below the radius, and 0 after that. Only single and bottom
     * HnCardDrawable backgrounds are touched.
     */
    public final void applyChangeCardClip(ChangeInfo changeInfo, int targetOffset, float progress) {
        View viewOld = ChangeInfo.getOldHolder(changeInfo).itemView;
        View viewNew = ChangeInfo.getNewHolder(changeInfo).itemView;

        if (progress > GRADIENT_STOP_ALPHA) {
            viewOld.setAlpha(0.0f);
            viewNew.setAlpha(1.0f);
        }

        if (!(viewOld.getBackground() instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable background = (HnCardDrawable) viewOld.getBackground();         // 更新UP卡，底部为圆角的剪切效果
        int cardType = background.getCardType();
        if (cardType != 3 && cardType != 0) {
            return;
        }

        if (cardType == 0) {
            background.setCornerRadii(mCornerRadius, mCornerRadius, 0, 0);
        } else if (cardType == 3) {
            background.setCornerRadii(0, 0, 0, 0);
        }

        background.initBlurSwitch(createBlurSwitch(viewOld));
        if (targetOffset < mCornerRadius) {    // 当底部卡的targetOffset小于cornerRadius时底部为圆角
            background.clipRoundRect((int) (mCornerRadius - targetOffset), true, true);
        } else {        // 当底部卡的targetOffset大于cornerRadius时底部不为圆角
            background.clipRoundRect(0, true, true);
        }

        if (progress > GRADIENT_STOP_ALPHA) {
            if (cardType == 0) {
                background.setCornerRadii(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
            } else if (cardType == 3) {
                background.setCornerRadii(0, 0, mCornerRadius, mCornerRadius);
            }
        }
    }

    /**
     * 根据progress更新mChangeInfo的y偏移量
     *
     * @param cardInfos CardViewInfo
     * @param mChangeInfo ChangeInfo
     * @param progress progress
     */
    public final void updateChangeProgress(List<CardViewInfo> cardInfos, List<ChangeInfo> mChangeInfo, float progress) {
        if (mChangeInfo.isEmpty()) {
            return;
        }

        for (int i = 0; i < mChangeInfo.size(); i++) {
            ChangeInfo item = mChangeInfo.get(i);
            if (ChangeInfo.getFromY(item) != ChangeInfo.getToY(item)) {
                // Removal-side slide: startY is fromY minus toY, the new view moves from startY to
                // 0, and the old view moves from 0 to -startY. Example: fromY 500 and toY 400 at
                // progress 0.5 give currentY 50, with the new view at 50 and the old at -50.
                // Removing cards that started below fromY follow the old view unless
                // mSkipTopItemClip is set.
                float startY = ChangeInfo.getFromY(item) - ChangeInfo.getToY(item);
                float currentY = startY * progress;
                //新view从初始位置offset开始，按progress，offset逐渐变为0
                ChangeInfo.getNewHolder(item).itemView.setTranslationY(startY - currentY);
                //旧view从初始位置0开始，按progress，逐渐变为负offset
                ChangeInfo.getOldHolder(item).itemView.setTranslationY(-currentY);

                //剩余偏移不大于圆角半径时，隐藏旧卡片，显示新卡片
                if (Math.abs(startY - currentY) <= mCornerRadius) {
                    ChangeInfo.getOldHolder(item).itemView.setAlpha(0.0f);
                    ChangeInfo.getNewHolder(item).itemView.setAlpha(1.0f);
                }

                if (!mSkipTopItemClip) {
                    for (CardViewInfo cardInfo : cardInfos) {
                        if (cardInfo == null
                            || CardViewInfo.getHolder(cardInfo) == null
                            || CardViewInfo.getHolder(cardInfo).itemView == null) {
                            continue;
                        }

                        if (CardViewInfo.getInitialY(cardInfo) > ChangeInfo.getFromY(item)) {
                            CardViewInfo.getHolder(cardInfo).itemView.setTranslationY(-currentY);
                        }
                    }
                }
            }
        }
    }

    /**
     * 根据progress更新ViewInfo的y偏移量
     *
     * @param cardInfos  CardViewInfo
     * @param mChangeInfo ChangeInfo
     * @param progress progress
     * @param targetOffset offset
     */
    public final void updateChangeOffsets(List<CardViewInfo> cardInfos, List<ChangeInfo> mChangeInfo,
        float progress, int targetOffset) {
        if (mChangeInfo.isEmpty()) {
            return;
        }

        for (ChangeInfo item: mChangeInfo) {
            if (ChangeInfo.getFromY(item) != ChangeInfo.getToY(item)) {
                // Add-side slide with startY as toY minus fromY. For a PreferenceGroupAdapter the
                // new view goes from 0 to startY and the old from -startY to 0; otherwise the new
                // view goes from -startY to 0 and the old from 0 to startY. Adding cards that
                // started below toY move by currentY minus startY unless mSkipTopItemClip is set.
                float startY = ChangeInfo.getToY(item) - ChangeInfo.getFromY(item);
                float currentY = startY * progress;

                //View原始是负偏移，然后归零
                if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    ChangeInfo.getNewHolder(item).itemView.setTranslationY(currentY);
                    ChangeInfo.getOldHolder(item).itemView.setTranslationY(currentY - startY);
                } else {
                    ChangeInfo.getNewHolder(item).itemView.setTranslationY(currentY - startY);
                    ChangeInfo.getOldHolder(item).itemView.setTranslationY(currentY);
                }

                if (!mSkipTopItemClip) {
                    for (CardViewInfo cardInfo : cardInfos) {
                        if (cardInfo == null || CardViewInfo.getHolder(cardInfo) == null) {
                            continue;
                        }

                        if (CardViewInfo.getInitialY(cardInfo) > ChangeInfo.getToY(item)) {
                            CardViewInfo.getHolder(cardInfo).itemView.setTranslationY(currentY-startY);
                        }
                    }
                }
            }
        }

        // With mSkipTopItemClip set and the offset at least the corner radius, the first change
        // just swaps alpha; otherwise the last change's old view is clipped. Both branches index a
        // non-empty list because of the early return above.
        if (mSkipTopItemClip && (targetOffset >= mCornerRadius)) {
            ChangeInfo.getOldHolder(mChangeInfo.get(0)).itemView.setAlpha(0.0f);
            ChangeInfo.getNewHolder(mChangeInfo.get(0)).itemView.setAlpha(1.0f);
        } else {
            int index = mChangeInfo.size() - 1;
            applyChangeCardClip(mChangeInfo.get(index), targetOffset, progress);
        }
    }

    /**
     * Each move slides from -(toY - fromY) to 0 as progress goes from 0 to 1; for example, fromY
     * 200 and toY 100 start at 100 and end at 0. All removing cards shift by toY times progress
     * only when there are no changes and currentY is not negative, that is for a downward or zero
     * move, or on the last frame.
     */
    public final void updateMoveProgress(List<CardViewInfo> cardInfos, List<ChangeInfo> mChangeInfo,
        List<MoveInfo> mMoveInfo, float progress) {
        if (mMoveInfo.size() > 0) {
            for (int i = 0; i < mMoveInfo.size(); i++) {
                MoveInfo info = mMoveInfo.get(i);
                float toY = MoveInfo.getToY(info) - MoveInfo.getFromY(info);
                float currentY = (1 - progress) * toY;
                //view从负位置，归零
                MoveInfo.getHolder(info).itemView.setTranslationY(-currentY);

                if (mChangeInfo.size() != 0 || currentY < 0) {
                    continue;
                }

                for (CardViewInfo cardInfo : cardInfos) {
                    if (cardInfo == null
                        || CardViewInfo.getHolder(cardInfo) == null
                        || CardViewInfo.getHolder(cardInfo).itemView == null) {
                        continue;
                    }

                    CardViewInfo.getHolder(cardInfo).itemView.setTranslationY(toY * progress);
                }
            }
        }
    }

    /**
     * Rounds the bottom of the previous card in the list while the removing bottom card's visible
     * height is below the corner radius, using a radius of mCornerRadius minus that height. The
     * previous card is the list neighbour at itemPosition - 1, not an adapter neighbour, so index
     * 0 has none.
     */
    public final void clipRemovingCard(List<CardViewInfo> cardInfos, int targetOffset, int itemPosition) {
        if (targetOffset >= mCornerRadius) {
            return;
        }

        int previousPosition = itemPosition - 1;
        if (previousPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder previousHolder = CardViewInfo.getHolder(cardInfos.get(previousPosition));
        if (previousHolder == null || previousHolder.itemView == null) {
            return;
        }

        Drawable background = previousHolder.itemView.getBackground();
        if (!(background instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable drawable = (HnCardDrawable) background;
        drawable.initBlurSwitch(createBlurSwitch(previousHolder.itemView));
        drawable.clipRoundRect((int) (mCornerRadius - targetOffset), true, false);
    }

    /**
     * Add-side counterpart. It rounds the previous list card with a radius of mCornerRadius minus
     * the revealed height, falling to 0 once the height reaches the radius. Unlike the removal
     * version, it runs at every offset.
     */
    public final void clipCardsOnAddFrame(List<CardViewInfo> cardInfos, int targetOffset, int itemPosition) {
        int previousPosition = itemPosition - 1;
        if (previousPosition < 0) {
            return;
        }

        RecyclerView.ViewHolder previousHolder = CardViewInfo.getHolder(cardInfos.get(previousPosition));
        if (previousHolder == null || previousHolder.itemView == null) {
            return;
        }

        Drawable background = previousHolder.itemView.getBackground();
        if (!(background instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable drawable = (HnCardDrawable) background;
        drawable.initBlurSwitch(createBlurSwitch(previousHolder.itemView));
        if (targetOffset < mCornerRadius) {    // 当底部卡targetOffset小于cornerRadius时，底部为圆角
            drawable.clipRoundRect((int) (mCornerRadius - targetOffset), true, true);
        } else {        // 当底部卡的targetOffset大于cornerRadius时，底部不为圆角
            drawable.clipRoundRect(0, true, true);
        }
    }

    /**
     * Snaps changes and moves to their end state and dispatches them finished, tolerating null
     * holders, then empties both lists. It is used whenever there is nothing to play them
     * alongside, so that dispatchFinishedIfIdle can close the batch.
     */
    public final void finishPendingAnimations(List<ChangeInfo> changeInfos, List<MoveInfo> moveInfos) {
        if (changeInfos.size() > 0) {
            for (ChangeInfo item : changeInfos) {
                View view = null;
                if (ChangeInfo.getOldHolder(item) != null) {
                    view = ChangeInfo.getOldHolder(item).itemView;
                }
                View newHolderView = null;
                if (ChangeInfo.getNewHolder(item) != null) {
                    newHolderView = ChangeInfo.getNewHolder(item).itemView;
                }

                if (view != null) {
                    view.setAlpha(1);
                    view.setTranslationX(INIT_OFFSET);
                    view.setTranslationY(INIT_OFFSET);
                    dispatchChangeFinished(ChangeInfo.getOldHolder(item), true);
                }
                if (newHolderView != null) {
                    newHolderView.setAlpha(1);
                    newHolderView.setTranslationX(INIT_OFFSET);
                    newHolderView.setTranslationY(INIT_OFFSET);
                    newHolderView.setTag(R.id.update_item_card_type, null);
                    dispatchChangeFinished(ChangeInfo.getNewHolder(item), false);
                }
            }
            changeInfos.clear();
        }

        if (moveInfos.size() > 0) {
            for (MoveInfo item: moveInfos) {
                View view = null;
                if (MoveInfo.getHolder(item) != null) {
                    view = MoveInfo.getHolder(item).itemView;
                }

                if (view != null) {
                    view.setTranslationX(INIT_OFFSET);
                    view.setTranslationY(INIT_OFFSET);
                    dispatchMoveFinished(MoveInfo.getHolder(item));
                }
            }

            moveInfos.clear();
        }
        dispatchFinishedIfIdle();
    }

    /**
     * Does nothing when idle. Cancelling fires each animator's cancel and end callbacks, which
     * reset the views and dispatch finishes, before the reference is dropped.
     */
    public void cancelAddRemoveAnimators() {
        if (!isRunning()) {
            return;
        }

        if (mAddAnimator != null && mAddAnimator.isRunning()) {
            mAddAnimator.cancel();
            mAddAnimator = null;
        }

        if (mRemoveAnimator != null && mRemoveAnimator.isRunning()) {
            mRemoveAnimator.cancel();
            mRemoveAnimator = null;
        }
    }

    /**
     * Returns a blur switch only for an HwRecyclerView whose blur grade is not -1, and null
     * otherwise. A new HnBlurSwitch is built on every call, so per-frame callers build one per
     * card per frame.
     */
    public final HnBlurSwitch createBlurSwitch(View view) {
        if (view == null || mRecyclerView == null) {
            return null;
        }

        if (mRecyclerView instanceof HwRecyclerView) {
            int viewBlurGrade = ((HwRecyclerView) mRecyclerView).getViewBlurGrade();
            if (viewBlurGrade == -1) {
                return null;
            } else {
                HnBlurSwitch blurSwitch = new HnBlurSwitch(view.getContext(), view, viewBlurGrade);
                return blurSwitch;
            }
        } else {
            return null;
        }
    }

    @Override
    public long getAddDuration() {
        return mUseLongAddDuration ? LONG_ADD_DURATION : DEFAULT_ADD_DURATION;
    }

    @Override
    public long getRemoveDuration() {
        return mUseLongRemoveDuration ? LONG_REMOVE_DURATION : DEFAULT_REMOVE_DURATION;
    }

    /**
     * Sets alpha 0 so the view stays hidden until the group or clip animation reveals it.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        prepareAnimation(holder);
        holder.itemView.setAlpha(0);
        mPendingAdditions.add(holder);
        return true;
    }

    /**
     * Used when the remove animator is cancelled. Only X and Y translation is reset.
     */
    public final void resetMoveTranslations(List<MoveInfo> moveInfos) {
        for (MoveInfo item : moveInfos) {
            MoveInfo.getHolder(item).itemView.setTranslationX(INIT_OFFSET);
            MoveInfo.getHolder(item).itemView.setTranslationY(INIT_OFFSET);
        }
    }

    /**
     * 移除动画结束，重置视图状态并通知动画完成
     *
     * @param cardInfos 卡片的ViewInfo
     * @param moveInfos MoveInfo
     * @param changeInfos ChangeInfo
     */
    public final void resetRemoveAnimations(List<CardViewInfo> cardInfos, List<MoveInfo> moveInfos,
        List<ChangeInfo> changeInfos) {
        // Change views also get their pending card-type tag cleared here, in the same way as in
        // finishAdditions.
        for (CardViewInfo cardInfo : cardInfos) {
            CardViewInfo.getHolder(cardInfo).itemView.setAlpha(1);
            CardViewInfo.getHolder(cardInfo).itemView.setClipBounds(null);
            CardViewInfo.getHolder(cardInfo).itemView.setTranslationY(INIT_OFFSET);
            dispatchRemoveFinished(CardViewInfo.getHolder(cardInfo));
            mRemoveAnimations.remove(CardViewInfo.getHolder(cardInfo));
        }

        for (MoveInfo item : moveInfos) {
            dispatchMoveFinished(MoveInfo.getHolder(item));
            mMoveAnimations.remove(MoveInfo.getHolder(item));
        }

        for (ChangeInfo changeInfo : changeInfos) {
            ChangeInfo.getOldHolder(changeInfo).itemView.setAlpha(1);
            ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationX(INIT_OFFSET);
            ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationY(INIT_OFFSET);
            dispatchChangeFinished(ChangeInfo.getOldHolder(changeInfo), true);
            mChangeAnimations.remove(ChangeInfo.getOldHolder(changeInfo));
            ChangeInfo.getNewHolder(changeInfo).itemView.setAlpha(1);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationX(INIT_OFFSET);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationY(INIT_OFFSET);
            ChangeInfo.getNewHolder(changeInfo).itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(ChangeInfo.getNewHolder(changeInfo), false);
            mChangeAnimations.remove(ChangeInfo.getNewHolder(changeInfo));
        }
    }

    /**
     * Start callback of the remove animator. It makes the same dispatches as dispatchAddStarts,
     * but for removals.
     */
    public final void dispatchRemoveStarts(List<CardViewInfo> cardInfos, List<MoveInfo> moveInfos,
        List<ChangeInfo> changeInfos) {
        for (CardViewInfo cardInfo : cardInfos) {
            dispatchRemoveStarting(CardViewInfo.getHolder(cardInfo));
        }
        for (MoveInfo item : moveInfos) {
            dispatchMoveStarting(MoveInfo.getHolder(item));
        }
        for (ChangeInfo changeInfo : changeInfos) {
            dispatchChangeStarting(ChangeInfo.getOldHolder(changeInfo), true);
            dispatchChangeStarting(ChangeInfo.getNewHolder(changeInfo), false);
        }

        if (mCardListener != null) {
            mCardListener.onStateChanged(false);
        }
    }

    /**
     * Applies a pending card type read from the view's tag; callers check first that the tag is
     * set and not -1. At offset -1, padding and type change at once. Otherwise padding is applied
     * on the first such call only, the background is clipped with a radius of mCornerRadius minus
     * the offset, and the type is committed once the offset is at most CLIP_OFFSET.
     */
    public final void applyCardTypeToView(View view, int targetOffset) {
        int cardType = (int) view.getTag(R.id.update_item_card_type);
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable background = (HnCardDrawable) drawable;
        if (targetOffset == -1) {
            applyCardEffect(view, cardType);
            background.setCardType(cardType);
            return;
        }

        if (!mIsCardEffectApplied) {
            applyCardEffect(view, cardType);
            mIsCardEffectApplied = true;
        }
        background.initBlurSwitch(createBlurSwitch(view));
        background.clipRoundRect((int) (mCornerRadius - targetOffset), true, false);
        if (targetOffset <= CLIP_OFFSET) {
            background.setCardType(cardType);
        }
    }

    /**
     * Queues a change, where an old-holder tag other than -1 marks a card-type change. For a
     * cross-fade between two holders, the new view starts offset and transparent. For a type
     * change on one holder it starts opaque, with its previous type stored in the tag and the
     * drawable switched to the new type. Without either, the request becomes a plain move.
     */
    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft,
        int fromTop, int toLeft, int toTop) {
        int updateCardType = (oldHolder.itemView.getTag(R.id.update_item_card_type) != null)
            ? (int) oldHolder.itemView.getTag(R.id.update_item_card_type) : -1;
        boolean hasCardTypeChange = (updateCardType != -1);

        if (newHolder != null) {
            if (oldHolder != newHolder || !hasCardTypeChange) {
                newHolder.itemView.setTag(R.id.update_item_card_type, null);
            } else if (newHolder.itemView.getBackground() instanceof HnCardDrawable) {
                HnCardDrawable background = (HnCardDrawable) newHolder.itemView.getBackground();
                int cardType = background.getCardType();
                newHolder.itemView.setTag(R.id.update_item_card_type, cardType);
                background.setCardType(updateCardType);
            }
        }

        if (newHolder != null && (oldHolder != newHolder || hasCardTypeChange)) {
            // Translation is read before prepareAnimation, which can reset it through
            // endAnimation, and is put back so the old view continues from where it was.
            final float prevTranslationX = oldHolder.itemView.getTranslationX();
            final float prevTranslationY = oldHolder.itemView.getTranslationY();
            prepareAnimation(oldHolder);
            oldHolder.itemView.setTranslationX(prevTranslationX);
            oldHolder.itemView.setTranslationY(prevTranslationY);
            oldHolder.itemView.setAlpha(1);

            prepareAnimation(newHolder);
            // The new view is offset back to the old place, less any translation already applied.
            // Example: fromTop 300, toTop 400 and no translation give deltaY 100 and a translation
            // of -100.
            int deltaX = (int) (toLeft - fromLeft - prevTranslationX);
            int deltaY = (int) (toTop - fromTop - prevTranslationY);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            if (!hasCardTypeChange) {
                newHolder.itemView.setAlpha(0);
            } else {
                newHolder.itemView.setAlpha(1);
            }

            mPendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
            return true;
        } else {
            return animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
    }

    /**
     * Reuses the same holder for a change whenever payloads exist; otherwise the superclass
     * decides.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(holder, payloads);
    }

    /**
     * Gives each removing card of run index..topCurrentPosition its start point in the clip
     * progression, counted from the run's last card upward. It also gives all of them the run's
     * total height and whether the run's last card is a bottom card. Example: heights 50, 80 and
     * 30 give offsets 110, 30 and 0 and a total of 160, so the last card shrinks first.
     */
    public final void updateSavedRemoveInfo(int index, int topCurrentPosition, List<CardViewInfo> cards) {
        if (index > topCurrentPosition || topCurrentPosition >= cards.size()) {
            HnLogger.e(TAG, "updateSavedRemoveInfo: index is invalid.");
            return;
        }

        int offset = INIT_OFFSET;
        // 记录移除卡片的偏移
        for (int i = topCurrentPosition; i >= index; i--) {
            CardViewInfo.setOffset(cards.get(i), offset);
            offset += CardViewInfo.getHeight(cards.get(i));
        }

        // 记录group里所有卡片所在group的总高度
        boolean removeBottom = isBottomCard(cards.get(topCurrentPosition));
        while (index <= topCurrentPosition) {
            CardViewInfo.setTotalHeight(cards.get(index), offset);
            CardViewInfo.setBottom(cards.get(index), removeBottom);
            index++;
        }
    }

    /**
     * Add-side counterpart, counted from the top. Heights 50, 80 and 30 give offsets 0, 50 and 130
     * and a total of 160, so the first card is revealed first.
     */
    public final void saveAddGroupInfo(int groupStartPosition, int groupCurrentPosition, List<CardViewInfo> cards) {
        if (groupStartPosition > groupCurrentPosition || groupCurrentPosition >= cards.size()) {
            HnLogger.e(TAG, "updateSavedAddInfo: index is invalid.");
            return;
        }

        int offset = INIT_OFFSET;
        for (int i = groupStartPosition; i <= groupCurrentPosition; i++) {
            CardViewInfo.setOffset(cards.get(i), offset);
            offset += CardViewInfo.getHeight(cards.get(i));
        }

        boolean removeBottom = isBottomCard(cards.get(groupCurrentPosition));
        while (groupStartPosition <= groupCurrentPosition) {
            CardViewInfo.setTotalHeight(cards.get(groupStartPosition), offset);
            CardViewInfo.setBottom(cards.get(groupStartPosition), removeBottom);
            groupStartPosition++;
        }
    }

    /**
     * Splits the position-sorted additions into runs of consecutive adapter positions and saves
     * each run. A null holder is skipped without closing the run. While a run is open, a gap saves
     * it and index i starts a new one.
     */
    public final void groupAddCards(List<CardViewInfo> addCards) {
        int removeSize = addCards.size();
        int groupStartPosition = -1;
        int groupCurrentPosition = -1;

        for (int i = 0; i < removeSize; i++) {
            if (groupStartPosition != -1) {
                RecyclerView.ViewHolder viewHolder = CardViewInfo.getHolder(addCards.get(i));
                RecyclerView.ViewHolder previousHolder = CardViewInfo.getHolder(addCards.get(groupCurrentPosition));
                if (viewHolder == null || previousHolder == null) {
                    continue;
                }

                boolean isSequentialRemovals = (viewHolder.getAdapterPosition()
                    == previousHolder.getAdapterPosition() + 1);

                if (isSequentialRemovals) {
                    groupCurrentPosition++;
                    continue;
                }

                saveAddGroupInfo(groupStartPosition, groupCurrentPosition, addCards);
            }

            groupStartPosition = i;
            groupCurrentPosition = i;
        }

        if (groupStartPosition != -1) {
            saveAddGroupInfo(groupStartPosition, groupCurrentPosition, addCards);
        }
    }

    /**
     * Same split for removals, using the save_card_item_position tag. Cards with a null holder or
     * a missing tag are skipped without closing the run.
     */
    public final void groupRemoveCards(List<CardViewInfo> removeCards) {
        int removeSize = removeCards.size();
        int groupStartPosition = -1;
        int groupCurrentPosition = -1;

        for (int i = 0; i < removeSize; i++) {
            if (groupStartPosition != -1) {
                RecyclerView.ViewHolder holder = CardViewInfo.getHolder(removeCards.get(i));
                RecyclerView.ViewHolder previousHolder
                    = CardViewInfo.getHolder(removeCards.get(groupCurrentPosition));
                if (holder == null || previousHolder == null) {
                    continue;
                }

                Object currentPos = holder.itemView.getTag(R.id.save_card_item_position);
                Object previousPos = previousHolder.itemView.getTag(R.id.save_card_item_position);
                if (!(currentPos instanceof Integer) || !(previousPos instanceof Integer)) {
                    continue;
                }

                boolean isSequentialRemovals = ((int) currentPos == (int) previousPos + 1);

                if (isSequentialRemovals) {
                    groupCurrentPosition++;
                    continue;
                }

                updateSavedRemoveInfo(groupStartPosition, groupCurrentPosition, removeCards);
            }

            groupStartPosition = i;
            groupCurrentPosition = i;
        }

        // When the last run is only index 0, as for a one-card list or when every later card was
        // skipped, the whole list is saved as one run.
        if (groupStartPosition == 0 && groupCurrentPosition == 0) {
            updateSavedRemoveInfo(0, removeCards.size() - 1, removeCards);
        } else if (groupStartPosition != -1) {
            updateSavedRemoveInfo(groupStartPosition, groupCurrentPosition, removeCards);
        }
    }

    /**
     * Walks backwards so removal keeps indices valid. An entry leaves the list only once both of
     * its holders have been cleared.
     */
    public final void removeChangeEntries(List<ChangeInfo> changeInfos, RecyclerView.ViewHolder item) {
        for (int i = changeInfos.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = changeInfos.get(i);
            if (clearChangeHolder(changeInfo, item)) {
                if (ChangeInfo.getOldHolder(changeInfo) == null && ChangeInfo.getNewHolder(changeInfo) == null) {
                    changeInfos.remove(changeInfo);
                }
            }
        }
    }

    /**
     * A later run with the same start position overwrites the earlier size.
     */
    public final void saveGroupSize(int groupStartPosition, int groupSize, boolean isRemove) {
        if (isRemove) {
            mRemoveGroupSizes.put(groupStartPosition, groupSize);
        } else {
            mAddGroupSizes.put(groupStartPosition, groupSize);
        }
    }

    /**
     * Returns -1 when holder1's view is higher on screen, and 0 otherwise, including ties and when
     * holder2 is higher.
     */
    public static int compareByTop(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        return holder1.itemView.getY() < holder2.itemView.getY() ? BEFORE_FIRST_ITEM : INIT_OFFSET;
    }

    /**
     * Same rule as compareByTop, using adapter positions.
     */
    public static int compareByAdapterPosition(RecyclerView.ViewHolder holder1, RecyclerView.ViewHolder holder2) {
        return holder1.getAdapterPosition() < holder2.getAdapterPosition() ? BEFORE_FIRST_ITEM : INIT_OFFSET;
    }

    /**
     * Finishes a pending change for its old and new holders.
     *
     * @param changeInfo the pending change
     */
    public final void endChangeAnimation(ChangeInfo changeInfo) {
        // Each present holder is cleared and finished, but the entry stays in its list for the
        // caller to remove.
        if (ChangeInfo.getOldHolder(changeInfo) != null) {
            clearChangeHolder(changeInfo, ChangeInfo.getOldHolder(changeInfo));
        }
        if (ChangeInfo.getNewHolder(changeInfo) != null) {
            clearChangeHolder(changeInfo, ChangeInfo.getNewHolder(changeInfo));
        }
    }

    /**
     * A listener interface that can be used to get notified when card animation comes into effect.
     */
    public interface CardItemAnimatorListener {
        /**
         * This method will be called whenever animation can be stopped or started.
         *
         * @param isFinished is finished.
         */
        void onStateChanged(boolean isFinished);
    }

    /**
     * Per-card snapshot taken when the batch is processed. Height and y are read once at
     * construction, and the group helpers fill in the clip offset, the run's total height and
     * whether the run ends in a bottom card. The update listeners read only these values, not live
     * layout.
     */
    public static class CardViewInfo {
        public RecyclerView.ViewHolder mHolder;
        /**
         * Y recorded at construction. It is compared with change and move targets to decide which
         * cards follow a slide.
         */
        public float mY;
        /**
         * Pixels of the run's progress at which this card starts to be clipped.
         */
        public int mClipOffset;
        public int mTargetOffset; // when Add complete, clipOffset of item[0,1,2...n]= totalHeight
        public int mHeight;
        /**
         * True when the last card of this card's run is a bottom card. It triggers rounded
         * clipping of the card's edge and of its list predecessor.
         */
        public boolean mIsBottom;

        public CardViewInfo(RecyclerView.ViewHolder holder) {
            mHolder = holder;
            if (holder != null) {
                mHeight = holder.itemView.getHeight();
                mY = holder.itemView.getY();
            } else {
                HnLogger.e(TAG, "CardViewInfo: view is null.");
            }
        }

        public static float getInitialY(CardViewInfo cardInfo) {
            return cardInfo.mY;
        }

        public static void setOffset(CardViewInfo cardInfo, int offset) {
            cardInfo.mClipOffset = offset;
        }

        public static void setBottom(CardViewInfo cardInfo, boolean isBottom) {
            cardInfo.mIsBottom = isBottom;
        }

        public static void setTotalHeight(CardViewInfo cardInfo, int height) {
            cardInfo.mTargetOffset = height;
        }

        public static RecyclerView.ViewHolder getHolder(CardViewInfo cardViewInfo) {
            return cardViewInfo.mHolder;
        }

        public static int getOffset(CardViewInfo cardViewInfo) {
            return cardViewInfo.mClipOffset;
        }

        public static int getHeight(CardViewInfo cardViewInfo) {
            return cardViewInfo.mHeight;
        }

        public static int getTotalHeight(CardViewInfo cardViewInfo) {
            return cardViewInfo.mTargetOffset;
        }

        public static boolean isBottom(CardViewInfo cardViewInfo) {
            return cardViewInfo.mIsBottom;
        }
    }

    /**
     * Old and new holder of a change, with its start and end coordinates. A holder is set to null
     * once cleared, and the entry is removed when both are.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder mOldHolder;
        public RecyclerView.ViewHolder mNewHolder;

        public int mFromX;
        public int mFromY;
        public int mToX;
        public int mToY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            mOldHolder = oldHolder;
            mNewHolder = newHolder;
        }

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY,
            int toX, int toY) {
            this(oldHolder, newHolder);
            mFromX = fromX;
            mFromY = fromY;
            mToX = toX;
            mToY = toY;
        }

        public static RecyclerView.ViewHolder getOldHolder(ChangeInfo changeInfo) {
            return changeInfo.mOldHolder;
        }

        /**
         * The setters return the holder they were given.
         */
        public static RecyclerView.ViewHolder setOldHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder oldHolder) {
            changeInfo.mOldHolder = oldHolder;
            return oldHolder;
        }

        public static RecyclerView.ViewHolder getNewHolder(ChangeInfo changeInfo) {
            return changeInfo.mNewHolder;
        }

        public static RecyclerView.ViewHolder setNewHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder newHolder) {
            changeInfo.mNewHolder = newHolder;
            return newHolder;
        }

        public static int getFromY(ChangeInfo changeInfo) {
            return changeInfo.mFromY;
        }

        public static int getToY(ChangeInfo changeInfo) {
            return changeInfo.mToY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{" + "oldHolder=" + mOldHolder + ", newHolder=" + mNewHolder + ", fromX=" + mFromX
                + ", fromY=" + mFromY + ", toX=" + mToX + ", toY=" + mToY + '}';
        }
    }

    /**
     * Start and end coordinates of a queued move for one holder.
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder mHolder;
        public int mFromY;
        public int mToY;
        public int mFromX;
        public int mToX;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            mHolder = holder;
            mFromX = fromX;
            mFromY = fromY;
            mToX = toX;
            mToY = toY;
        }

        public static RecyclerView.ViewHolder getHolder(MoveInfo moveInfo) {
            return moveInfo.mHolder;
        }

        public static int getToY(MoveInfo moveInfo) {
            return moveInfo.mToY;
        }

        public static int getFromY(MoveInfo moveInfo) {
            return moveInfo.mFromY;
        }
    }

    /**
     * Frame callback of the add animator. mSkipOffsets, taken from the flag, stops it from moving
     * changes and moves. mChangesStarted makes the one-time updateChangeCard(-1) pass run on the
     * first nonzero frame only.
     */
    public class AddUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public List<MoveInfo> mMoves;
        public List<ChangeInfo> mChanges;
        public List<CardViewInfo> mItems;
        public boolean mSkipOffsets;
        public boolean mChangesStarted;

        public AddUpdateListener(List<CardViewInfo> addCards, final List<MoveInfo> moveInfos,
                                  final List<ChangeInfo> changeInfos, final boolean flag) {
            mItems = addCards;
            mMoves = moveInfos;
            mChanges = changeInfos;
            mSkipOffsets = flag;
        }

        /**
         * Reveals each run from the top. targetOffset is the run's total height times progress; a
         * card is skipped until that passes its offset, then clipped to the part past its offset,
         * then unclipped. Example: heights 50, 80 and 30 at progress 0.5 give 80, so the first
         * card shows fully, the second shows its top 30 and the third stays hidden.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float value = (Float) animator.getAnimatedValue();
            for (int i = 0; i < mItems.size(); i++) {
                CardViewInfo cardInfo = mItems.get(i);
                if (cardInfo == null
                    || CardViewInfo.getHolder(cardInfo) == null
                    || CardViewInfo.getHolder(cardInfo).itemView == null) {
                    continue;
                }

                int targetOffset = (int) (CardViewInfo.getTotalHeight(cardInfo) * value);
                if (targetOffset < CardViewInfo.getOffset(cardInfo)) {
                    continue;
                }

                if (targetOffset >= (CardViewInfo.getOffset(cardInfo) + CardViewInfo.getHeight(cardInfo))) {
                    CardViewInfo.getHolder(cardInfo).itemView.setAlpha(1);
                    CardViewInfo.getHolder(cardInfo).itemView.setClipBounds(null);
                } else {
                    CardViewInfo.getHolder(cardInfo).itemView.setAlpha(1);
                    Rect rect = new Rect(INIT_OFFSET, INIT_OFFSET,
                        CardViewInfo.getHolder(cardInfo).itemView.getWidth(),
                        targetOffset - CardViewInfo.getOffset(cardInfo));
                    CardViewInfo.getHolder(cardInfo).itemView.setClipBounds(rect);

                    Drawable background = CardViewInfo.getHolder(cardInfo).itemView.getBackground();
                    if (background instanceof HnCardDrawable) {
                        ((HnCardDrawable) background).initBlurSwitch(
                            createBlurSwitch(CardViewInfo.getHolder(cardInfo).itemView));
                    }
                    // For a run ending in a bottom card, the card being revealed is rounded at its
                    // revealed edge and its list predecessor is clipped to match.
                    if (CardViewInfo.isBottom(cardInfo) && background instanceof HnCardDrawable) {
                        ((HnCardDrawable) background).clipRoundRect(rect.bottom, false, false);
                        clipCardsOnAddFrame(mItems, rect.bottom, i);
                    }
                }
            }

            if (!mChangesStarted && value != 0 && mChanges.size() > 0) {
                for (ChangeInfo item : mChanges) {
                    updateChangeCard(item, -1);
                }
                mChangesStarted = true;
            }

            if (!mSkipOffsets && mChanges.size() > 0) {
                // Change offsets follow the first card's run, taken from index 0 of mItems.
                int targetOffset = (int) (CardViewInfo.getTotalHeight(mItems.get(0)) * value);
                updateChangeOffsets(mItems, mChanges, value, targetOffset);
            }

            // Each move, and the adding cards whose initial y lies below its target, slide from
            // -(toY - fromY) to 0.
            if (!mSkipOffsets && mMoves.size() > 0) {
                for (MoveInfo item : mMoves) {
                    int toY = MoveInfo.getToY(item) - MoveInfo.getFromY(item);
                    MoveInfo.getHolder(item).itemView.setTranslationY(toY * (value - 1));
                    for (CardViewInfo cardInfo : mItems) {
                        if (cardInfo == null || CardViewInfo.getHolder(cardInfo) == null) {
                            continue;
                        }
                        if (MoveInfo.getToY(item) < CardViewInfo.getInitialY(cardInfo)) {
                            CardViewInfo.getHolder(cardInfo).itemView.setTranslationY(toY * (value - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Frame callback of the remove animator. It hides runs from the bottom and drives the change
     * and move slides.
     */
    public class RemoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public List<CardViewInfo> mItems;
        public List<MoveInfo> mMoves;
        public List<ChangeInfo> mChanges;

        public RemoveUpdateListener(List<CardViewInfo> removeCards, final List<MoveInfo> moveInfos,
                             final List<ChangeInfo> changeInfos) {
            mItems = removeCards;
            mMoves = moveInfos;
            mChanges = changeInfos;
        }

        /**
         * targetOffset is the run's total height times progress. A card is untouched until that
         * passes the card's offset, then clipped to its height minus the overrun, then hidden with
         * alpha 0. Example: heights 50, 80 and 30 at progress 0.5 give 80, so the last card is
         * hidden, the middle one keeps its top 30 and the first is untouched.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float value = (Float) animator.getAnimatedValue();
            for (int i = 0; i < mItems.size(); i++) {
                CardViewInfo cardInfo = mItems.get(i);
                if (cardInfo == null
                    || CardViewInfo.getHolder(cardInfo) == null
                    || CardViewInfo.getHolder(cardInfo).itemView == null) {
                    continue;
                }

                int targetOffset = (int) (CardViewInfo.getTotalHeight(cardInfo) * value);

                if (targetOffset < CardViewInfo.getOffset(cardInfo)) {
                    continue;
                }

                if (targetOffset >= (CardViewInfo.getOffset(cardInfo) + CardViewInfo.getHeight(cardInfo))) {
                    CardViewInfo.getHolder(cardInfo).itemView.setAlpha(0);
                    CardViewInfo.getHolder(cardInfo).itemView.setClipBounds(null);
                } else {
                    Rect rect = new Rect(INIT_OFFSET, INIT_OFFSET,
                        CardViewInfo.getHolder(cardInfo).itemView.getWidth(),
                        CardViewInfo.getHeight(cardInfo) - targetOffset + CardViewInfo.getOffset(cardInfo));

                    // 跳过顶部卡剪切时，不剪切第一张卡片
                    if (mSkipTopItemClip && i == 0 && rect.bottom <= mCornerRadius) {
                        continue;
                    }
                    CardViewInfo.getHolder(cardInfo).itemView.setClipBounds(rect);
                    Drawable background = CardViewInfo.getHolder(cardInfo).itemView.getBackground();
                    if (background instanceof HnCardDrawable) {
                        ((HnCardDrawable) background).initBlurSwitch(
                            createBlurSwitch(CardViewInfo.getHolder(cardInfo).itemView));
                    }

                    // For runs ending in a bottom card, the shrinking card is rounded and its list
                    // predecessor is clipped. Once less than a corner radius of the run is left,
                    // each change swaps to its new view and updateChangeCard rounds it, on every
                    // such frame.
                    if (CardViewInfo.isBottom(cardInfo) && background instanceof HnCardDrawable) {
                        ((HnCardDrawable) background).clipRoundRect(rect.bottom, false, false);
                        clipRemovingCard(mItems, rect.bottom, i);

                        int remainingOffset = CardViewInfo.getTotalHeight(cardInfo) - targetOffset;
                        // 剩余高度小于圆角半径时，隐藏旧卡片，显示新卡片
                        if (remainingOffset < mCornerRadius) {
                            for (ChangeInfo item : mChanges) {  // 循环mPendingChanges
                                ChangeInfo.getOldHolder(item).itemView.setAlpha(0.0f);
                                ChangeInfo.getNewHolder(item).itemView.setAlpha(1.0f);
                                updateChangeCard(item, remainingOffset);
                            }
                        }
                    }
                }
            }

            // Change and move slides are applied on every frame, after the clips.
            updateChangeProgress(mItems, mChanges, value);
            updateMoveProgress(mItems, mChanges, mMoves, value);
        }
    }
}
