/*
 * Animates RecyclerView card items: animateAdd, animateRemove, animateMove and animateChange only
 * queue holders or MoveInfo and ChangeInfo records in pending lists, and runPendingAnimations
 * later drains them, setting up removals before additions. Each batch is wrapped in CardViewInfo
 * records. Runs that recordGroupSizes marks as whole preference card groups get a short per-card
 * scale-and-fade. The rest get run heights plus head and tail holders, and one shared
 * ValueAnimator drives them frame by frame; its update listener also translates the moved and
 * changed holders. The pending and running lists together make up isRunning, and each finish path
 * removes its holders and calls dispatchFinishedWhenDone, which reports the end once all lists are
 * empty.
 */
package com.hihonor.magichome.animator;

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

import com.hihonor.magichome.ReflectUtil;
import com.hihonor.magichome.library.widget.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.drawble.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Item animator that animates adding, removing, moving and changing card items of a RecyclerView.
 */
public class HiCardItemAnimator extends SimpleItemAnimator {

    /**
     * Tag for error logs only; the per-item info logs below use their own tag.
     */
    private static final String TAG = "HnCardDefaultItemAnim";

    /**
     * Holder type that findFirstCardHolder looks for among the attached children; when it is null
     * that lookup returns null, so grid runs get no head or tail holder and fall into the "local
     * card" branch of the update listeners.
     */
    public Class<? extends RecyclerView.ViewHolder> mViewHolderClass;

    /**
     * Sort key for pending removals so they are grouped in on-screen order, top first; it returns
     * -1 when the first view is higher and 0 in every other case.
     */
    public static int compareByY(RecyclerView.ViewHolder o1, RecyclerView.ViewHolder o2) {
        return o1.itemView.getY() < o2.itemView.getY() ? -1 : 0;
    }

    /**
     * Sort key for pending additions so runs of consecutive adapter positions end up next to each
     * other before grouping; it returns -1 when the first position is lower and 0 otherwise.
     */
    public static int compareByAdapterPosition(RecyclerView.ViewHolder o1, RecyclerView.ViewHolder o2) {
        return o1.getAdapterPosition() < o2.getAdapterPosition() ? -1 : 0;
    }

    /**
     * Called through forEach on the removals left for the shared animator after grouped cards have
     * been taken out.
     */
    public static void logRemovedItem(CardViewInfo item) {
        LogUtil.logInfo("hn_anim", "animateAddItems: removals "
                + item);
    }

    /**
     * Called through forEach on the additions left for the shared animator after grouped cards
     * have been taken out.
     */
    public static void logAddedItem(CardViewInfo item) {
        LogUtil.logInfo("hn_anim", "animateAddItems: addition "
                + item);
    }

    /**
     * Filled lazily in resetAnimation with the interpolator a fresh ValueAnimator reports, then
     * shared by every instance and set on each item's ViewPropertyAnimator.
     */
    public static TimeInterpolator sDefaultInterpolator;

    /**
     * pendingRemovals
     */
    public List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    /**
     * The pending lists are filled during layout by the animate* callbacks and drained by
     * runPendingAnimations; addIfAbsent keeps a holder from being queued twice in the same list.
     */
    public List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    public List<MoveInfo> mPendingMoves = new ArrayList<>();
    public List<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * Running lists hold holders whose animation has been set up but not finished; isRunning reads
     * them, and each end or cancel path removes its holders before calling
     * dispatchFinishedWhenDone.
     */
    public List<RecyclerView.ViewHolder> mAddingViews = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mMovingViews = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mRemovingViews = new ArrayList<>();
    public List<RecyclerView.ViewHolder> mChangingViews = new ArrayList<>();
    /**
     * Read for the adapter type, scroll state and layout manager children; every method that uses
     * it checks for null first.
     */
    public RecyclerView mRecyclerView;
    /**
     * Latest shared animators, kept so cancelCardAnimators can cancel them; endAnimation and
     * cancelCardAnimators set them back to null.
     */
    public ValueAnimator mAddAnimator;
    public ValueAnimator mRemoveAnimator;
    /**
     * Radius from the dimension resource, or 0 when no context was given; it is both the radius
     * set on card drawables and the distance threshold for switching change views and clipping
     * corners.
     */
    public float mCornerRadius;
    /**
     * Set by collapseCards and expandCards before their runnable runs, so the removals or
     * additions that follow use 350 ms instead of 200 ms for the shared animator.
     */
    public boolean mCollapsing;
    public boolean mExpanding;
    /**
     * Becomes true the first time updateCardCorner runs with a value other than -1, so card
     * padding is adjusted only once in that mode.
     */
    public boolean mCornerUpdated;
    /**
     * When true, applyChangeAndCardTranslations leaves the following cards in place and only swaps
     * the change views' alpha unless endY is below the corner radius.
     */
    public boolean mFixedCardMode;
    /**
     * -1 selects the list branch of updateSavedAddInfo and updateSavedRemoveInfo; any other value
     * selects the grid branch, which walks runs in rows of this many items.
     */
    public int mSpanCount = -1;

    /**
     * Receives onStateChanged(false) when a shared animator starts and onStateChanged(true) when
     * it ends or is cancelled, plus per-frame progress.
     */
    public CardItemAnimatorListener mListener;

    /**
     * Map from the position of the first card in a preference card group to the group size, filled
     * by recordGroupSizes. Additions are keyed by adapter position and removals by the saved
     * position tag. Each map is cleared once its batch is grouped.
     */
    public Map<Integer, Integer> mAddGroupSizes = new HashMap<>();
    public Map<Integer, Integer> mRemoveGroupSizes = new HashMap<>();

    /**
     * List-mode constructor: mSpanCount stays -1 and mViewHolderClass stays null.
     */
    public HiCardItemAnimator(RecyclerView view, Context context) {
        mRecyclerView = view;
        if (context != null) {
            mCornerRadius = context.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
        }
    }

    /**
     * Grid-mode constructor; a spanCount other than -1 switches run bookkeeping to rows, and
     * cardClass is what findFirstCardHolder matches.
     */
    public HiCardItemAnimator(RecyclerView view, Context context, int spanCount,
                       Class<? extends RecyclerView.ViewHolder> cardClass) {
        this(view, context);
        mSpanCount = spanCount;
        mViewHolderClass = cardClass;
    }

    @Override
    public void runPendingAnimations() {
        // The four flags are taken before anything is drained, so later steps know what the batch
        // contained even after the pending lists have been cleared.
        boolean removalsPending = !mPendingRemovals.isEmpty();
        boolean movesPending = !mPendingMoves.isEmpty();
        boolean changesPending = !mPendingChanges.isEmpty();
        boolean additionsPending = !mPendingAdditions.isEmpty();

        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            // no pending animations
            return;
        }
        // Moves and changes are copied into fresh lists and the pending lists cleared, so the
        // shared animators' listeners own these copies. When both removals and additions are
        // pending, the same two lists go to both paths.
        final List<MoveInfo> moveInfos = new ArrayList<>();
        moveInfos.addAll(mPendingMoves);
        mPendingMoves.clear();
        final List<ChangeInfo> changeInfos = new ArrayList<>();
        changeInfos.addAll(mPendingChanges);
        mPendingChanges.clear();
        // First, remove animations, if any
        if (removalsPending) {
            animateRemoveItems(moveInfos, changeInfos);
        }
        // Next, add animations, if any
        if (additionsPending) {
            // removalsPending is passed on so the add listener leaves moves and changes to the
            // removal listener when a removal animator exists.
            animateAddItems(moveInfos, changeInfos, removalsPending);
        }

        // With only moves or changes queued nothing is animated: finishPendingChanges snaps them
        // to their final place at once.
        if (!removalsPending && !additionsPending) {
            finishPendingChanges(changeInfos, moveInfos);
        }
    }

    /**
     * Completes changes and moves without animation by clearing alpha and translation and
     * dispatching their finish events, then empties both lists and reports the end if nothing else
     * is running.
     */
    public final void finishPendingChanges(final List<ChangeInfo> changeInfos,
                                      final List<MoveInfo> moveInfos) {
        if (changeInfos.size() > 0) {
            for (ChangeInfo change : changeInfos) {
                final RecyclerView.ViewHolder holder = change.oldHolder;
                // A change may lack either holder, so each side is handled only when present.
                final View view = (holder == null ? null : holder.itemView);
                final RecyclerView.ViewHolder newHolder = change.newHolder;
                final View newView = (newHolder != null) ? newHolder.itemView : null;
                if (view != null) {
                    view.setAlpha(1);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchChangeFinished(change.oldHolder, true);
                }
                if (newView != null) {
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    // Dropping the corner tag keeps a later animateChange on this view from
                    // treating the old mode as a pending corner update.
                    newView.setTag(R.id.update_item_card_type, null);
                    dispatchChangeFinished(change.newHolder, false);
                }
            }
            changeInfos.clear();
        }
        if (moveInfos.size() > 0) {
            for (MoveInfo item : moveInfos) {
                final RecyclerView.ViewHolder holder = item.viewHolder;
                final View view = (holder == null ? null : holder.itemView);
                if (view != null) {
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchMoveFinished(item.viewHolder);
                }
            }
            moveInfos.clear();
        }
        dispatchFinishedWhenDone();
    }

    /**
     * Prepares one batch of additions: sorts by adapter position, wraps each holder in a
     * CardViewInfo, records preference group sizes, then splits off whole groups for per-card
     * animation and hands the rest to the shared add animator.
     */
    public final void animateAddItems(final List<MoveInfo> moveInfos,
                                 final List<ChangeInfo> changeInfos, final boolean removalsPending) {
        mPendingAdditions.sort(HiCardItemAnimator::compareByAdapterPosition);
        List<CardViewInfo> additions = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : mPendingAdditions) {
            CardViewInfo item = new CardViewInfo(holder);
            addIfAbsent(item, additions);
        }
        // Group sizes must be recorded before the pending list is cleared, because
        // recordGroupSizes reads those holders.
        recordGroupSizes(mPendingAdditions, false);
        mPendingAdditions.clear();
        if (mAddGroupSizes.size() > 0) {
            List<List<CardViewInfo>> groups = new ArrayList<>();
            // For each addition whose position is a recorded group start, the group is that item
            // plus the next size - 1 items in list order. Example: sizes {4: 3} and additions at
            // positions 4, 5, 6, 9 give the group [4, 5, 6] and leave 9.
            for (int i = 0; i < additions.size(); i++) {
                if (CardViewInfo.getHolder(additions.get(i)) != null) {
                    int pos = CardViewInfo.getHolder(additions.get(i)).getAdapterPosition();
                    if (!mAddGroupSizes.containsKey(pos) || mAddGroupSizes.get(pos) == null) {
                        continue;
                    }
                    List<CardViewInfo> group = new ArrayList<>();
                    group.add(additions.get(i));
                    for (int j = i + 1; j < mAddGroupSizes.get(pos) + i; j++) {
                        // Indices past the end of the list are skipped, so a group near the tail
                        // may hold fewer items than its recorded size.
                        if (j < 0 || j >= additions.size()) {
                            continue;
                        }
                        group.add(additions.get(j));
                    }
                    groups.add(group);
                }
            }
            // Cleared before the groups run so the next batch starts with no sizes.
            mAddGroupSizes.clear();
            for (List<CardViewInfo> group : groups) {
                animateAddGroup(group);
                // Grouped cards are removed from additions so the shared animator does not also
                // animate them.
                if (!additions.removeAll(group)) {
                    LogUtil.logError(TAG, "animateAddItems：remove group items is fail");
                }
                group.clear();
            }
        }
        // Run heights and corner flags are computed only for the cards left after grouping.
        updateSavedAddInfos(additions);
        additions.forEach(HiCardItemAnimator::logAddedItem);
        animateAddImpl(additions, moveInfos, changeInfos, removalsPending);
    }

    /**
     * Plays the add animation for one group so all its cards scale about the group's vertical
     * centre. Each card's pivot is half the total height minus the heights above it, in that
     * card's own coordinates. Example: heights 100, 60, 40 give a total of 200 and pivots 100, 0
     * and -60.
     */
    public final void animateAddGroup(List<CardViewInfo> items) {
        int totalHeight = 0;
        for (CardViewInfo item : items) {
            if (CardViewInfo.getHolder(item) != null) {
                totalHeight += CardViewInfo.getHolder(item).itemView.getHeight();
            }
        }
        int heightOfGroup = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                animateAddCard(CardViewInfo.getHolder(items.get(i)), totalHeight / 2);
            } else {
                if (CardViewInfo.getHolder(items.get(i - 1)) != null) {
                    heightOfGroup += CardViewInfo.getHolder(items.get(i - 1)).itemView.getHeight();
                    animateAddCard(CardViewInfo.getHolder(items.get(i)), totalHeight / 2 - heightOfGroup);
                }
            }
        }
    }

    /**
     * Per-card 150 ms fade-in and scale from 0.9 to 1. The holder is registered in mAddingViews
     * first, so isRunning stays true until the end callback removes it.
     */
    public final void animateAddCard(final RecyclerView.ViewHolder holder, final int pivotY) {
        final View view = holder.itemView;
        addIfAbsent(holder, mAddingViews);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(pivotY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(150L);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            // Cancelling restores full alpha and scale; the Animator contract still calls
            // onAnimationEnd afterwards, which dispatches the finish.
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                dispatchAddFinished(holder);
                mAddingViews.remove(holder);
                dispatchFinishedWhenDone();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }
        });
        animatorSet.start();
    }

    /**
     * Removal counterpart of animateAddItems; cards are ordered by on-screen Y and grouped by the
     * position saved in their view tag.
     */
    public final void animateRemoveItems(final List<MoveInfo> moveInfos,
                                    final List<ChangeInfo> changeInfos) {
        mPendingRemovals.sort(HiCardItemAnimator::compareByY);
        List<CardViewInfo> removes = new ArrayList<>();
        for (RecyclerView.ViewHolder vh : mPendingRemovals) {
            CardViewInfo item = new CardViewInfo(vh);
            addIfAbsent(item, removes);
        }
        // Group sizes must be recorded before the pending list is cleared, because
        // recordGroupSizes reads those holders.
        recordGroupSizes(mPendingRemovals, true);
        mPendingRemovals.clear();
        if (mRemoveGroupSizes.size() > 0) {
            List<List<CardViewInfo>> groups = new ArrayList<>();
            for (int i = 0; i < removes.size(); i++) {
                if (CardViewInfo.getHolder(removes.get(i)) != null) {
                    // A removed holder's getAdapterPosition reports NO_POSITION, so the position
                    // saved in the view tag is used as the group key; a missing or non-Integer tag
                    // falls back to -1.
                    Object positionObject = CardViewInfo.getHolder(removes.get(i)).itemView
                            .getTag(R.id.save_card_item_position);
                    int pos = positionObject instanceof Integer ? (Integer) positionObject : -1;
                    if (!mRemoveGroupSizes.containsKey(pos) || mRemoveGroupSizes.get(pos) == null) {
                        continue;
                    }
                    List<CardViewInfo> group = new ArrayList<>();
                    group.add(removes.get(i));
                    // Same grouping rule as additions: the starting card plus the next size - 1
                    // cards in list order, cut short at the end of the list.
                    for (int j = i + 1; j < mRemoveGroupSizes.get(pos) + i; j++) {
                        if (j < 0 || j >= removes.size()) {
                            continue;
                        }
                        group.add(removes.get(j));
                    }
                    groups.add(group);
                }
            }
            // Cleared before the groups run so the next batch starts with no sizes.
            mRemoveGroupSizes.clear();
            for (List<CardViewInfo> group : groups) {
                animateRemoveGroup(group);
                // Grouped cards are taken out so the shared removal animator only drives the
                // remaining ones.
                if (!removes.removeAll(group)) {
                    LogUtil.logError(TAG, "animateRemoveItems：remove group items is fail");
                }
                group.clear();
            }
        }
        // Run heights, head and tail holders are computed only for the cards left after grouping.
        updateSavedRemoveInfos(removes);
        removes.forEach(HiCardItemAnimator::logRemovedItem);
        animateRemoveImpl(removes, moveInfos, changeInfos);
    }

    /**
     * Same pivot arithmetic as animateAddGroup, so a removed group shrinks about its common
     * vertical centre.
     */
    public final void animateRemoveGroup(List<CardViewInfo> items) {
        int totalHeight = 0;
        for (CardViewInfo item : items) {
            if (CardViewInfo.getHolder(item) != null) {
                totalHeight += CardViewInfo.getHolder(item).itemView.getHeight();
            }
        }
        int heightOfGroup = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                animateRemoveCard(CardViewInfo.getHolder(items.get(i)), totalHeight / 2);
            } else {
                if (CardViewInfo.getHolder(items.get(i - 1)) != null) {
                    heightOfGroup += CardViewInfo.getHolder(items.get(i - 1)).itemView.getHeight();
                    animateRemoveCard(CardViewInfo.getHolder(items.get(i)), totalHeight / 2 - heightOfGroup);
                }
            }
        }
    }

    /**
     * Per-card 150 ms fade-out and scale from 1 to 0.9. The end callback puts alpha and scale back
     * to 1, so the view does not keep the faded state after removal.
     */
    public final void animateRemoveCard(final RecyclerView.ViewHolder holder, final int pivotY) {
        final View view = holder.itemView;
        addIfAbsent(holder, mRemovingViews);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(pivotY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(150L);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                dispatchRemoveFinished(holder);
                mRemovingViews.remove(holder);
                dispatchFinishedWhenDone();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarting(holder);
            }
        });
        animatorSet.start();

    }

    /**
     * Starts the shared add animator for the remaining additions. Every involved holder is
     * registered in a running list first, so isRunning stays true until the end or cancel callback
     * clears them; the update listener does the per-frame work.
     */
    public final void animateAddImpl(final List<CardViewInfo> additions,
                                final List<MoveInfo> moveInfos, final List<ChangeInfo> changeInfos,
                                final boolean removalsPending) {
        // Moves and changes are registered here as well, because this animator's end callback
        // finishes them.
        if (additions != null && !additions.isEmpty()) {
            for (CardViewInfo item : additions) {
                addIfAbsent(CardViewInfo.getHolder(item), mAddingViews);
            }
            for (MoveInfo item : moveInfos) {
                addIfAbsent(item.viewHolder, mMovingViews);
            }
            for (ChangeInfo item : changeInfos) {
                addIfAbsent(item.oldHolder, mChangingViews);
                addIfAbsent(item.newHolder, mChangingViews);
            }
            LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
            mAddAnimator = ValueAnimator.ofFloat(0, 1);
            mAddAnimator.setDuration(getAddDuration());
            mAddAnimator.setInterpolator(interpolator);
            // The listener captures the current mListener, so progress callbacks go to the
            // listener set when the batch started.
            AddAnimListener addAnimListener = new AddAnimListener(additions, moveInfos,
                    changeInfos, removalsPending, mListener);
            mAddAnimator.addUpdateListener(addAnimListener);
            mAddAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    animation.removeAllListeners();
                    finishAddAnimations(additions, moveInfos, changeInfos);
                    additions.clear();
                    moveInfos.clear();
                    changeInfos.clear();
                    dispatchFinishedWhenDone();
                    if (mListener != null) {
                        mListener.onStateChanged(true);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeAllListeners();
                    finishAddAnimations(additions, moveInfos, changeInfos);
                    additions.clear();
                    moveInfos.clear();
                    changeInfos.clear();
                    dispatchFinishedWhenDone();
                    if (mListener != null) {
                        mListener.onStateChanged(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Start events are dispatched when the animator really starts, not when the
                    // batch is prepared.
                    startAddItems(additions, moveInfos, changeInfos);
                }
            });
            mAddAnimator.start();
        } else {
            // With no additions left and no removal animator, nothing else will finish the moves
            // and changes, so they are completed at once.
            if (!removalsPending) {
                finishPendingChanges(changeInfos, moveInfos);
            }
            LogUtil.logError(TAG, "animateAddImpl additions isEmpty");
        }
    }

    /**
     * Starts the shared removal animator for the remaining removals and registers moves and
     * changes with it, mirroring animateAddImpl.
     */
    public final void animateRemoveImpl(final List<CardViewInfo> removals,
                                   final List<MoveInfo> moveInfos, final List<ChangeInfo> changeInfos) {
        if (removals != null && !removals.isEmpty()) {
            for (CardViewInfo item : removals) {
                addIfAbsent(CardViewInfo.getHolder(item), mRemovingViews);
            }
            for (MoveInfo item : moveInfos) {
                addIfAbsent(item.viewHolder, mMovingViews);
            }
            for (ChangeInfo item : changeInfos) {
                addIfAbsent(item.oldHolder, mChangingViews);
                addIfAbsent(item.newHolder, mChangingViews);
            }
            LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
            mRemoveAnimator = ValueAnimator.ofFloat(0, 1);
            mRemoveAnimator.setDuration(getRemoveDuration());
            mRemoveAnimator.setInterpolator(interpolator);
            RemoveAnimListener removeAnimListener = new RemoveAnimListener(removals, moveInfos,
                    changeInfos, mListener);
            mRemoveAnimator.addUpdateListener(removeAnimListener);
            mRemoveAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationCancel(Animator animation) {
                    animation.removeAllListeners();
                    finishRemoveAnimations(removals, moveInfos, changeInfos);
                    removals.clear();
                    moveInfos.clear();
                    changeInfos.clear();
                    dispatchFinishedWhenDone();
                    if (mListener != null) {
                        mListener.onStateChanged(true);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeAllListeners();
                    finishRemoveAnimations(removals, moveInfos, changeInfos);
                    removals.clear();
                    moveInfos.clear();
                    changeInfos.clear();
                    dispatchFinishedWhenDone();
                    if (mListener != null) {
                        mListener.onStateChanged(true);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    startRemoveItems(removals, moveInfos, changeInfos);
                }
            });
            mRemoveAnimator.start();
        } else {
            // Runs even when additions are pending: if every removal was grouped, the moves and
            // changes are completed here rather than animated.
            finishPendingChanges(changeInfos, moveInfos);
            LogUtil.logError(TAG, "animateRemoveImpl removals isEmpty");
        }
    }

    /**
     * Dispatches start events for every holder of the add batch, then tells the listener
     * animations have begun.
     */
    public final void startAddItems(final List<CardViewInfo> additions,
                               final List<MoveInfo> moves, final List<ChangeInfo> changes) {
        for (CardViewInfo item : additions) {
            dispatchAddStarting(CardViewInfo.getHolder(item));
        }
        for (MoveInfo item : moves) {
            dispatchMoveStarting(item.viewHolder);
        }
        for (ChangeInfo item : changes) {
            dispatchChangeStarting(item.oldHolder, true);
            dispatchChangeStarting(item.newHolder, false);
        }
        if (mListener != null) {
            mListener.onStateChanged(false);
        }

    }

    /**
     * Removal counterpart of startAddItems, with the same order of events.
     */
    public final void startRemoveItems(final List<CardViewInfo> removals,
                                  final List<MoveInfo> moves, final List<ChangeInfo> changes) {
        for (CardViewInfo item : removals) {
            dispatchRemoveStarting(CardViewInfo.getHolder(item));
        }
        for (MoveInfo item : moves) {
            dispatchMoveStarting(item.viewHolder);
        }
        for (ChangeInfo item : changes) {
            dispatchChangeStarting(item.oldHolder, true);
            dispatchChangeStarting(item.newHolder, false);
        }
        if (mListener != null) {
            mListener.onStateChanged(false);
        }
    }

    /**
     * Ends an add batch: each holder is reset to its rest state, its finish event is dispatched
     * and it leaves the running lists. Change holders also lose their corner tag.
     */
    public final void finishAddAnimations(final List<CardViewInfo> additions,
                                     final List<MoveInfo> moveInfos, final List<ChangeInfo> changeInfos) {
        for (CardViewInfo item : additions) {
            dispatchAddFinished(CardViewInfo.getHolder(item));
            RecyclerView.ViewHolder holder = CardViewInfo.getHolder(item);
            resetViewState(holder);
            mAddingViews.remove(CardViewInfo.getHolder(item));
        }
        for (MoveInfo item : moveInfos) {
            resetViewState(item.viewHolder);
            dispatchMoveFinished(item.viewHolder);
            mMovingViews.remove(item.viewHolder);
        }
        for (ChangeInfo item : changeInfos) {
            resetViewState(item.oldHolder);
            dispatchChangeFinished(item.oldHolder, true);
            mChangingViews.remove(item.oldHolder);
            resetViewState(item.newHolder);
            item.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(item.newHolder, false);
            mChangingViews.remove(item.newHolder);
        }

    }

    /**
     * Removal counterpart of finishAddAnimations; it also resets the removed views, because the
     * update listener may have left them faded, scaled, clipped or translated.
     */
    public final void finishRemoveAnimations(final List<CardViewInfo> removals,
                                        final List<MoveInfo> moveInfos, final List<ChangeInfo> changeInfos) {
        for (CardViewInfo item : removals) {
            resetViewState(CardViewInfo.getHolder(item));
            dispatchRemoveFinished(CardViewInfo.getHolder(item));
            mRemovingViews.remove(CardViewInfo.getHolder(item));
        }
        for (MoveInfo item : moveInfos) {
            resetViewState(item.viewHolder);
            dispatchMoveFinished(item.viewHolder);
            mMovingViews.remove(item.viewHolder);
        }
        for (ChangeInfo item : changeInfos) {
            resetViewState(item.oldHolder);
            dispatchChangeFinished(item.oldHolder, true);
            mChangingViews.remove(item.oldHolder);
            resetViewState(item.newHolder);
            item.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(item.newHolder, false);
            mChangingViews.remove(item.newHolder);
        }

    }

    /**
     * Undoes what the update listeners set: alpha, scale, clip bounds and vertical translation;
     * horizontal translation is left as it is.
     */
    public final void resetViewState(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1);
        holder.itemView.setScaleX(1);
        holder.itemView.setScaleY(1);
        holder.itemView.setClipBounds(null);
        holder.itemView.setTranslationY(0);
    }

    /**
     * Each finish path calls this after removing its holders; the final event is dispatched only
     * once all pending and running lists are empty.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * Applies to the shared removal animator only; grouped cards use their own fixed 150 ms.
     */
    @Override
    public long getRemoveDuration() {
        return mCollapsing ? 350L : 200L;
    }

    /**
     * Applies to the shared add animator only; grouped cards use their own fixed 150 ms.
     */
    @Override
    public long getAddDuration() {
        return mExpanding ? 350L : 200L;
    }

    /**
     * Jumps every queued animation to its end state. Pending moves lose their translation, and
     * pending removals and additions are reported finished. Pending changes finish both holders.
     * Lists are walked backwards so remove(i) does not shift entries still to be visited.
     */
    @Override
    public void endAnimations() {
        int count = mPendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = mPendingMoves.get(i);
            View view = item.viewHolder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.viewHolder);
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
            endChangeForBothHolders(mPendingChanges.get(i));
        }
        mPendingChanges.clear();
        // Only animations already started need cancelling; with everything pending handled above,
        // an idle animator returns here.
        if (!isRunning()) {
            return;
        }
        cancelAllAnimations();
    }

    /**
     * Cancels the ViewPropertyAnimator of each running holder, then dispatches the overall finish
     * event unconditionally; the running lists are not cleared here.
     */
    public final void cancelAllAnimations() {
        cancelAll(mRemovingViews);
        cancelAll(mMovingViews);
        cancelAll(mAddingViews);
        cancelAll(mChangingViews);

        dispatchAnimationsFinished();
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                             @NonNull List<Object> payloads) {
        // Returning true when payloads exist lets partial rebinds reuse the same holder, so
        // animateChange receives oldHolder == newHolder.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * Ends everything recorded for one holder: its pending move, change, removal and addition are
     * finished with their visual state reset, and it is dropped from all running lists.
     * resetAnimation calls this before each animate* callback, so queuing a holder first clears
     * any earlier record of it.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        final View view = item.itemView;
        view.animate().cancel();

        // Only the references are dropped; cancelling a shared animator is done through
        // cancelCardAnimators.
        mRemoveAnimator = null;
        mAddAnimator = null;
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = mPendingMoves.get(i);
            if (moveInfo.viewHolder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                mPendingMoves.remove(i);
            }
        }
        // Works on the pending changes only; changes already handed to a shared animator are
        // finished by its callbacks.
        endChangeAnimation(mPendingChanges, item);
        if (mPendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }
        mRemovingViews.remove(item);
        mAddingViews.remove(item);
        mChangingViews.remove(item);
        mMovingViews.remove(item);
        dispatchFinishedWhenDone();
    }

    /**
     * Clears the matching holder side in each change record; a record leaves the list only once
     * both its sides are null. It iterates backwards because records may be removed.
     */
    public final void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            if (finishChangeHolder(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Finishes both sides of one record; the caller clears the list afterwards.
     */
    public final void endChangeForBothHolders(ChangeInfo changeItem) {
        if (changeItem.oldHolder != null) {
            finishChangeHolder(changeItem, changeItem.oldHolder);
        }
        if (changeItem.newHolder != null) {
            finishChangeHolder(changeItem, changeItem.newHolder);
        }
    }

    /**
     * The newHolder slot is checked first. When both slots hold the same holder, one call clears
     * only the new slot and dispatches it as the new item, leaving oldHolder set. Returns false
     * when the holder is on neither side.
     */
    public final boolean finishChangeHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
            oldItem = false;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);

        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdditions.isEmpty()
                || !mPendingChanges.isEmpty()
                || !mPendingMoves.isEmpty()
                || !mPendingRemovals.isEmpty()
                || !mMovingViews.isEmpty()
                || !mRemovingViews.isEmpty()
                || !mAddingViews.isEmpty()
                || !mChangingViews.isEmpty();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Alpha 0 hides the new view until its fade-in; returning true makes RecyclerView call
        // runPendingAnimations.
        resetAnimation(holder);
        holder.itemView.setAlpha(0);
        addIfAbsent(holder, mPendingAdditions);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX,
                                 int fromY, int toX, int toY) {
        // Current translations are read before resetAnimation, which clears translation of any
        // pending move of this holder.
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final Object tag = oldHolder.itemView.getTag(R.id.update_item_card_type);
        int cornerRadiusMode = tag != null ? (int) tag : -1;
        boolean needUpdateCorner = cornerRadiusMode != -1;
        if (oldHolder == newHolder && needUpdateCorner) {
            final Drawable targetBackGroud = newHolder.itemView.getBackground();
            if (targetBackGroud instanceof HnCardDrawable) {
                HnCardDrawable targetDrawable = (HnCardDrawable) targetBackGroud;
                int tempMpde = targetDrawable.getCornerMode();
                newHolder.itemView.setTag(R.id.update_item_card_type, tempMpde);
                targetDrawable.setCornerMode(cornerRadiusMode);
            }
        } else {
            newHolder.itemView.setTag(R.id.update_item_card_type, null);
        }
        // if nothing is changed, just do the same thing
        if (oldHolder == newHolder && !needUpdateCorner) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        resetAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(1);

        // Deltas subtract the old view's current translation so the new view starts where the old
        // one appears. Example: from Y 100 to 160 with translationY 10 gives deltaY 50, and the
        // new view sits at 160 - 50 = 110.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            // With a corner update the new view is the old view, so it stays visible; otherwise it
            // starts hidden and the change listeners reveal it.
            if (needUpdateCorner) {
                newHolder.itemView.setAlpha(1);
            } else {
                newHolder.itemView.setAlpha(0);
            }
        }
        addIfAbsent(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY), mPendingChanges);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
                               int toX, int toY) {
        final View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        addIfAbsent(new MoveInfo(holder, fromX, fromY, toX, toY), mPendingMoves);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder item) {
        // The view keeps full alpha; fading happens only once the removal animation runs.
        resetAnimation(item);
        addIfAbsent(item, mPendingRemovals);
        return true;
    }

    /**
     * Prepares a holder for a new request: sets the shared default interpolator on its
     * ViewPropertyAnimator, ends anything recorded for it, then cancels running shared animators.
     */
    public final void resetAnimation(RecyclerView.ViewHolder holder) {
        if (sDefaultInterpolator == null) {
            sDefaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(sDefaultInterpolator);
        endAnimation(holder);
        cancelCardAnimators();
    }

    /**
     * Cancels any card animators if needed.
     */
    public void cancelCardAnimators() {
        // Cancelling triggers the shared animators' cancel callbacks, which finish their holders,
        // clear their lists and notify the listener; the references are dropped afterwards.
        if (isRunning()) {
            if (mAddAnimator != null && mAddAnimator.isRunning()) {
                mAddAnimator.cancel();
                mAddAnimator = null;
            }
            if (mRemoveAnimator != null && mRemoveAnimator.isRunning()) {
                mRemoveAnimator.cancel();
                mRemoveAnimator = null;
            }
        }
    }

    /**
     * Stops only each holder's ViewPropertyAnimator; the shared ValueAnimators are cancelled
     * through cancelCardAnimators.
     */
    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Add the item if its not already added to the list
     *
     * @param item the item to add.
     */
    public final <T> void addIfAbsent(T item, List<T> items) {
        // Null lists and null items are ignored. contains uses equals, and the info classes here
        // do not override it, so a newly built info is never seen as a duplicate; only holders are
        // deduplicated.
        if (items == null) {
            return;
        }
        if (item == null) {
            return;
        }
        if (items.contains(item)) {
            return;
        }
        items.add(item);
    }

    /**
     * Layout information of a card item taking part in an add or remove animation.
     */
    public class CardViewInfo {
        /**
         * Holder being animated; it may be null, and the listeners and grouping loops skip such
         * entries.
         */
        public RecyclerView.ViewHolder holder;
        /**
         * Read once at construction through holderNeedsUpdate; in the removal listener a card with
         * this flag and a head holder only fades out.
         */
        public boolean needsUpdate;
        // Original height of card item.
        public int originalHeight;
        // The height of the card group after the animation starts.
        public int totalHeight;
        // The height of the cards in front of this item after the animation starts.
        public int totalBeforeHeight;
        // Update corner sign.
        public boolean updateCorner;
        // SavedPositionY.
        public float positionY;
        // headHolder.
        public RecyclerView.ViewHolder headHolder;
        // tailHolder.
        public RecyclerView.ViewHolder tailHolder;

        /**
         * Height and Y are captured when the batch is prepared, before any translation is applied,
         * and serve later as the clip height and the reference for move and change targets.
         */
        public CardViewInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
            needsUpdate = holderNeedsUpdate(holder);
            if (this.holder != null) {
                originalHeight = holder.itemView.getHeight();
                positionY = holder.itemView.getY();
            } else {
                LogUtil.logError(TAG, "CardViewInfo: view is null.");
            }
        }

        /**
         * Static accessors take the instance as a parameter and do no checks, so a null argument
         * throws NullPointerException.
         */
        public static void setUpdateCorner(CardViewInfo cardViewInfo, boolean updateCorner) {
            cardViewInfo.updateCorner = updateCorner;
        }

        public static void setTotalBeforeHeight(CardViewInfo cardViewInfo, int totalBeforeHeight) {
            cardViewInfo.totalBeforeHeight = totalBeforeHeight;
        }

        public static void setTotalHeight(CardViewInfo cardViewInfo, int totalHeight) {
            cardViewInfo.totalHeight = totalHeight;
        }

        public static RecyclerView.ViewHolder getHolder(CardViewInfo cardViewInfo) {
            return cardViewInfo.holder;
        }

        public static int getOriginalHeight(CardViewInfo cardViewInfo) {
            return cardViewInfo.originalHeight;
        }

        public static int getTotalHeight(CardViewInfo cardViewInfo) {
            return cardViewInfo.totalHeight;
        }

        public static void setHeadHolder(CardViewInfo cardViewInfo, RecyclerView.ViewHolder headHolder) {
            cardViewInfo.headHolder = headHolder;
        }

        public static void setTailHolder(CardViewInfo cardViewInfo, RecyclerView.ViewHolder tailHolder) {
            cardViewInfo.tailHolder = tailHolder;
        }

        public static float getPositionY(CardViewInfo cardViewInfo) {
            return cardViewInfo.positionY;
        }

        public static RecyclerView.ViewHolder getHeadHolder(CardViewInfo cardViewInfo) {
            return cardViewInfo.headHolder;
        }

        public static RecyclerView.ViewHolder getTailHolder(CardViewInfo cardViewInfo) {
            return cardViewInfo.tailHolder;
        }

        public static boolean getNeedsUpdate(CardViewInfo cardViewInfo) {
            return cardViewInfo.needsUpdate;
        }

        /**
         * Used by the add and remove logs; headHolder, tailHolder and needsUpdate are not printed.
         */
        @Override
        public String toString() {
            return "CardViewInfo{"
                    + "mTotalHeight="
                    + totalHeight
                    + ", mTotalBeforeHeight="
                    + totalBeforeHeight
                    + ", mOriginalHeight="
                    + originalHeight
                    + ", mIsUpdateCorner="
                    + updateCorner
                    + ", mPositionY="
                    + positionY
                    + ", mView="
                    + holder
                    + '}';
        }
    }

    /**
     * MoveInfo, used to record the original diff value and the end diff value
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder viewHolder;
        /**
         * fromX and fromY already include the translation the view had when the move was queued;
         * toX and toY are layout targets.
         */
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.viewHolder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public static RecyclerView.ViewHolder getViewHolder(MoveInfo moveInfo) {
            return moveInfo.viewHolder;
        }

        public static int getFromY(MoveInfo moveInfo) {
            return moveInfo.fromY;
        }

        public static int getToY(MoveInfo moveInfo) {
            return moveInfo.toY;
        }
    }

    /**
     * ChangeInfo, used to record the original diff value and the end diff value
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        /**
         * Coordinates as passed to animateChange, without translation added, unlike MoveInfo; the
         * listeners compare only fromY and toY.
         */
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        /**
         * Leaves all four coordinates at 0, so a record built this way is treated as not moving
         * vertically.
         */
        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public static RecyclerView.ViewHolder getOldHolder(ChangeInfo changeInfo) {
            return changeInfo.oldHolder;
        }

        public static RecyclerView.ViewHolder getNewHolder(ChangeInfo changeInfo) {
            return changeInfo.newHolder;
        }

        public static int getFromY(ChangeInfo changeInfo) {
            return changeInfo.fromY;
        }

        public static int getToY(ChangeInfo changeInfo) {
            return changeInfo.toY;
        }

        public static void setOldHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder vHolder) {
            changeInfo.oldHolder = vHolder;
        }

        public static void setNewHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder vHolder) {
            changeInfo.newHolder = vHolder;
        }

        @Override
        public String toString() {
            return "ChangeInfo{"
                    + "oldHolder="
                    + oldHolder
                    + ", newHolder="
                    + newHolder
                    + ", fromX="
                    + fromX
                    + ", fromY="
                    + fromY
                    + ", toX="
                    + toX
                    + ", toY="
                    + toY
                    + '}';
        }
    }

    /**
     * Listener user can register to be notifed when item animation state is
     * changed.
     *
     */
    public interface CardItemAnimatorListener {
        /**
         * Is called when animation state gets changed. 这里传递true表示ADD或Remove动画结束；传递false表示开始
         *
         * @param animationFinished true as item animation finished
         */
        void onStateChanged(boolean animationFinished);

        /**
         * Called each frame of the shared add animator with the interpolated value from 0 to 1;
         * the default does nothing.
         */
        default void onAddProgress(float progress) {
        }

        /**
         * Called each frame of the shared removal animator with the interpolated value from 0 to
         * 1; the default does nothing.
         */
        default void onRemoveProgress(float progress) {
        }
    }

    /**
     * collapseCardItems
     *
     * @param itemCollapsedRunnable runnable
     */
    public void collapseCards(Runnable itemCollapsedRunnable) {
        // Without a RecyclerView the runnable is not run.
        if (mRecyclerView == null) {
            LogUtil.logError(TAG, "collapseCardItems mRecyclerView is null");
            return;
        }
        // Running shared animators are cancelled first, so their holders are finished before the
        // runnable changes the data.
        cancelCardAnimators();
        // Scroll state 0 is SCROLL_STATE_IDLE; while scrolling or computing layout, the runnable
        // is skipped and mCollapsing is left unchanged.
        if (mRecyclerView.getScrollState() != 0 || mRecyclerView.isComputingLayout()) {
            return;
        }
        // The flag is set before the runnable runs, so the removals it causes use the longer
        // removal duration.
        mCollapsing = true;
        itemCollapsedRunnable.run();
    }

    /**
     * expandCardItems
     *
     * @param itemExpandedRunnable runnable
     */
    public void expandCards(Runnable itemExpandedRunnable) {
        // Without a RecyclerView the runnable is not run.
        if (mRecyclerView == null) {
            LogUtil.logError(TAG, "expandCardItems mRecyclerView is null");
            return;
        }
        // Running shared animators are cancelled first, so their holders are finished before the
        // runnable changes the data.
        cancelCardAnimators();
        // Scroll state 0 is SCROLL_STATE_IDLE; while scrolling or computing layout, the runnable
        // is skipped and mExpanding is left unchanged.
        if (mRecyclerView.getScrollState() != 0 || mRecyclerView.isComputingLayout()) {
            return;
        }
        // The flag is set before the runnable runs, so the additions it causes use the longer add
        // duration.
        mExpanding = true;
        itemExpandedRunnable.run();
    }

    /**
     * setListener
     *
     * @param listener CardItemAnimatorListener for callback
     */
    public void setListener(CardItemAnimatorListener listener) {
        // Start and end callbacks read this field directly, while progress callbacks use the
        // listener captured when a batch began.
        mListener = listener;
    }

    public final void applyCardEffect(View view, int cornerMode) {
        // Padding for the corner mode is adjusted by HnCardEffectUtils; callers pass the mode they
        // are about to set on the drawable.
        HnCardEffectUtils.adjustCardPadding(view, cornerMode);
    }

    /**
     * Per-frame driver of the shared removal animator: positions, clips, fades and scales each
     * removed card, then translates the batch's changes and moves.
     */
    public class RemoveAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public List<CardViewInfo> cardInfos;
        public List<MoveInfo> moveInfos;
        public List<ChangeInfo> changeInfos;
        public CardItemAnimatorListener listener;

        public RemoveAnimListener(List<CardViewInfo> cardInfos, List<MoveInfo> moveInfos,
                           List<ChangeInfo> changeInfos, CardItemAnimatorListener listener) {
            this.cardInfos = cardInfos;
            this.moveInfos = moveInfos;
            this.changeInfos = changeInfos;
            this.listener = listener;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value runs from 0 to 1 after the LinearOutSlowIn interpolator has been applied.
            float fraction = (float) animation.getAnimatedValue();
            if (listener != null) {
                listener.onRemoveProgress(fraction);
            }
            for (int i = 0; i < cardInfos.size(); i++) {
                CardViewInfo item = cardInfos.get(i);
                if (item == null || CardViewInfo.getHolder(item) == null
                        || CardViewInfo.getHolder(item).itemView == null) {
                    continue;
                }
                // No head holder means list mode, or grid mode with no matching card on screen;
                // such views are held at rest each frame and are removed at the end without a
                // visible transition.
                if (CardViewInfo.getHeadHolder(item) == null) { // Local card animation
                    CardViewInfo.getHolder(item).itemView.setAlpha(1);
                    CardViewInfo.getHolder(item).itemView.setScaleX(1);
                    CardViewInfo.getHolder(item).itemView.setScaleY(1);
                    CardViewInfo.getHolder(item).itemView.setTranslationY(0);
                    CardViewInfo.getHolder(item).itemView.setClipBounds(null);
                } else {
                    // A card flagged as needing an update only fades, with no slide, clip or
                    // scale.
                    if (CardViewInfo.getNeedsUpdate(item)) {
                        CardViewInfo.getHolder(item).itemView.setAlpha(1 - fraction);
                        continue;
                    }
                    // Slides the card up by the distance from its bottom to the tail holder's
                    // bottom. Example: bottom 900 and tail bottom 300 give transY -600, so at
                    // fraction 0.5 translationY is -300.
                    int transY = -(CardViewInfo.getHolder(item).itemView.getBottom() -
                            CardViewInfo.getTailHolder(item).itemView.getBottom());
                    CardViewInfo.getHolder(item).itemView.setTranslationY(fraction * transY);
                    CardViewInfo.getHolder(item).itemView.setAlpha(1);
                    // The clip hides the part of the card overlapping the head holder. With a head
                    // height of 200, an offset of 150 gives clip top 50, while an offset of 250
                    // gives -50, clamped to 0.
                    float offset = CardViewInfo.getHolder(item).itemView.getY()
                            - CardViewInfo.getHeadHolder(item).itemView.getY();
                    float clipY = offset > 0f
                            ? CardViewInfo.getHeadHolder(item).itemView.getHeight() - offset : -offset;
                    clipY = Math.max(clipY, 0f);
                    Rect shadowRect = new Rect(0, (int) clipY,
                            CardViewInfo.getHolder(item).itemView.getWidth(), CardViewInfo.getOriginalHeight(item));
                    CardViewInfo.getHolder(item).itemView.setClipBounds(shadowRect);
                    CardViewInfo.getHolder(item).itemView.setAlpha(1 - fraction);
                    // Scale goes from 1 down to about 0.95 while alpha falls to 0.
                    float scale = 1.00f - (0.050000012f * fraction);
                    CardViewInfo.getHolder(item).itemView.setScaleX(scale);
                    CardViewInfo.getHolder(item).itemView.setScaleY(scale);
                }
            }
            // Changes and moves of the batch are advanced after the cards, with the same fraction.
            applyChangeTranslations(changeInfos, fraction);
            applyMoveTranslations(moveInfos, fraction);
        }
    }

    /**
     * Applies the corner mode saved in the view's tag to its card drawable. With -1 the padding
     * and mode change at once. Otherwise padding is adjusted once, the clip receives mCornerRadius
     * minus the value, and the mode is set when the value is 2 or less.
     */
    public final void updateCardCorner(View itemView, int cornerModeTmep) {
        // The tag must hold an Integer here; callers reach this only after checking it is present
        // and not -1.
        int cornerMode = (int) itemView.getTag(R.id.update_item_card_type);
        Drawable drawableBackGroud = itemView.getBackground();
        if (!(drawableBackGroud instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable targetDrawable = (HnCardDrawable) drawableBackGroud;
        if (cornerModeTmep == -1) {
            applyCardEffect(itemView, cornerMode);
            targetDrawable.setCornerMode(cornerMode);
            return;
        }
        if (!mCornerUpdated) {
            applyCardEffect(itemView, cornerMode);
            mCornerUpdated = true;
        }
        targetDrawable.updateClip((int) (mCornerRadius - cornerModeTmep),
                true, false);
        if (cornerModeTmep <= 2) {
            targetDrawable.setCornerMode(cornerMode);
        }
    }

    /**
     * Updates corners for the new side of a change. Views with a corner tag go through
     * updateCardCorner. Otherwise value -1, the only value AddAnimListener passes, returns early,
     * and other values adjust drawables in mode 0 or 3.
     */
    public final void updateChangeCorner(ChangeInfo newInfo, int value) {
        final RecyclerView.ViewHolder newIHolder = newInfo.newHolder;
        View newView = newIHolder != null ? newIHolder.itemView : null;
        if (newView != null && newView.getTag(R.id.update_item_card_type) != null
                && (int) newView.getTag(R.id.update_item_card_type) != -1) {
            updateCardCorner(newView, value);
            return;
        }

        if (newView == null || value == -1) {
            return;
        }

        Drawable drawableBackGroud = newView.getBackground();
        if (!(drawableBackGroud instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable targetDrawable = (HnCardDrawable) drawableBackGroud;
        int cornerMode = targetDrawable.getCornerMode();

        // No need to update corner
        if (cornerMode != 3
                && cornerMode != 0) {
            return;
        }
        // For the length of the clip the rounding is restricted: mode 0 keeps only its first pair
        // of radii and mode 3 has none.
        if (cornerMode == 0) {
            targetDrawable.setCornerRadii(mCornerRadius, mCornerRadius, 0, 0);
        } else if (cornerMode == 3) {
            targetDrawable.setCornerRadii(0, 0,
                    0, 0);
        }
        targetDrawable.updateClip((int) (mCornerRadius - value),
                true, false);
        // Once the value reaches 2 or less the full rounding for the mode is restored. Example:
        // radius 24 with value 10 only clips by 14 and keeps the restricted radii.
        if (value <= 2) {
            if (cornerMode == 0) {
                targetDrawable.setCornerRadii(mCornerRadius, mCornerRadius,
                        mCornerRadius, mCornerRadius);
            } else if (cornerMode == 3) {
                targetDrawable.setCornerRadii(0, 0,
                        mCornerRadius, mCornerRadius);
            }
        }
    }

    /**
     * Reveals the new view of a change in the last tenth of the animation and reshapes the old
     * view's corners as endY grows. Both holders are dereferenced, so neither may be null.
     */
    public final void applyChangeCorner(ChangeInfo changeInfo, int endY, float fraction) {
        final View oldView = changeInfo.oldHolder.itemView;
        final View newView = changeInfo.newHolder.itemView;
        if (fraction > 0.9f) {
            oldView.setAlpha(0);
            newView.setAlpha(1);
        }
        Drawable drawableBackGroud = oldView.getBackground();
        if (!(drawableBackGroud instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable targetDrawable = (HnCardDrawable) drawableBackGroud;
        int cornerMode = targetDrawable.getCornerMode();
        // No need to update corner
        if (cornerMode != 3
                && cornerMode != 0) {
            return;
        }
        if (cornerMode == 0) {
            targetDrawable.setCornerRadii(mCornerRadius, mCornerRadius,
                    0, 0);
        } else if (cornerMode == 3) {
            targetDrawable.setCornerRadii(0, 0,
                    0, 0);
        }
        // The clip shrinks as endY approaches the radius. Example: radius 24 and endY 10 give
        // updateClip(14); from endY 24 on the clip is 0.
        if (endY < mCornerRadius) {
            targetDrawable.updateClip((int) (mCornerRadius - endY),
                    true, true);
        } else {
            targetDrawable.updateClip(0, true, true);
        }
        // Past fraction 0.9 the full radii for the mode are restored, at the same point the views
        // swap alpha.
        if (fraction > 0.9f) {
            if (cornerMode == 0) {
                targetDrawable.setCornerRadii(mCornerRadius, mCornerRadius,
                        mCornerRadius, mCornerRadius);
            } else if (cornerMode == 3) {
                targetDrawable.setCornerRadii(0, 0,
                        mCornerRadius, mCornerRadius);
            }
        }
    }

    /**
     * Used by the removal listener. Each change with different Y coordinates slides its two views
     * toward the target; totalToCardSpace is fromY - toY. Example: from 500 to 300 at fraction
     * 0.25 gives 200 and 50, so for other adapters the new view is at +150 and the old at -50.
     * Changes with equal Y are not touched.
     */
    public final void applyChangeTranslations(List<ChangeInfo> changeInfos, float fraction) {
        if (changeInfos.isEmpty()) {
            return;
        }
        for (int i = 0; i < changeInfos.size(); i++) {
            ChangeInfo changeInfo = changeInfos.get(i);
            if (ChangeInfo.getFromY(changeInfo) != ChangeInfo.getToY(changeInfo)) {
                float totalToCardSpace = ChangeInfo.getFromY(changeInfo) - ChangeInfo.getToY(changeInfo);
                float currentSpace = fraction * totalToCardSpace;
                // PreferenceGroupAdapter lists swap which view carries which offset compared with
                // other adapters.
                if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationY(-currentSpace);
                    ChangeInfo.getOldHolder(changeInfo)
                            .itemView.setTranslationY(totalToCardSpace - currentSpace);
                } else {
                    ChangeInfo.getNewHolder(changeInfo)
                            .itemView.setTranslationY(totalToCardSpace - currentSpace);
                    ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationY(-currentSpace);
                }
                // Once the remaining distance is within the corner radius, the old view is hidden
                // and the new one shown.
                if (totalToCardSpace - currentSpace <= mCornerRadius) {
                    ChangeInfo.getOldHolder(changeInfo).itemView.setAlpha(0);
                    ChangeInfo.getNewHolder(changeInfo).itemView.setAlpha(1);
                }
            }
        }
    }

    /**
     * Used by the add listener when no removals run. Here totalToCardSpace is toY - fromY, the
     * opposite sign of applyChangeTranslations, and added cards saved below a change's target
     * travel with its new view. endY is the first card's run height times the fraction. Example:
     * 300 at 0.05 gives 15.
     */
    public final void applyChangeAndCardTranslations(List<CardViewInfo> cardInfos, List<ChangeInfo> changeInfos,
            float fraction, int endY) {
        if (changeInfos.isEmpty()) {
            return;
        }
        for (ChangeInfo changeInfo : changeInfos) {
            if (ChangeInfo.getFromY(changeInfo) == ChangeInfo.getToY(changeInfo)) {
                continue;
            }
            float totalToCardSpace = ChangeInfo.getToY(changeInfo) - ChangeInfo.getFromY(changeInfo);
            float currentSpace = fraction * totalToCardSpace;
            if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                ChangeInfo.getNewHolder(changeInfo).itemView.setTranslationY(currentSpace);
                ChangeInfo.getOldHolder(changeInfo)
                        .itemView.setTranslationY(currentSpace - totalToCardSpace);
            } else {
                ChangeInfo.getNewHolder(changeInfo)
                        .itemView.setTranslationY(currentSpace - totalToCardSpace);
                ChangeInfo.getOldHolder(changeInfo).itemView.setTranslationY(currentSpace);
            }
            // For fixed card view, ItemView has a alpha
            // change operation but no translate operation.
            if (!mFixedCardMode) {
                for (CardViewInfo item : cardInfos) {
                    if (item != null && CardViewInfo.getHolder(item) != null
                            && CardViewInfo.getPositionY(item) > ChangeInfo.getToY(changeInfo)) {
                        CardViewInfo.getHolder(item).itemView.setTranslationY(currentSpace
                                - totalToCardSpace);
                    }
                }
            }
        }
        // Corners follow the last change record; in fixed-card mode with endY at or past the
        // radius the first record's views are swapped at once instead.
        if (!mFixedCardMode || endY < mCornerRadius) {
            applyChangeCorner(changeInfos.get(changeInfos.size() - 1), endY, fraction);
        } else {
            ChangeInfo.getOldHolder(changeInfos.get(0)).itemView.setAlpha(0);
            ChangeInfo.getNewHolder(changeInfos.get(0)).itemView.setAlpha(1);
        }
    }

    /**
     * translationY is -(toY - fromY) * (1 - fraction), matching the offset animateMove set and
     * reaching 0 at the end. Example: from 100 to 220 gives -120 at the start and -60 at half way.
     */
    public final void applyMoveTranslations(List<MoveInfo> moveInfos, float fraction) {
        if (moveInfos.size() > 0) {
            for (MoveInfo item : moveInfos) {
                float currentSpace = (item.toY - item.fromY)
                        * (1.00f - fraction);
                item.viewHolder.itemView.setTranslationY(-currentSpace);
            }
        }
    }

    /**
     * Per-frame driver of the shared add animator: slides, clips, fades and scales each added
     * card, updates change corners once, and, when no removals run, translates changes, moves and
     * the cards below them.
     */
    public class AddAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public List<CardViewInfo> cardInfos;
        public List<MoveInfo> moveInfos;
        public List<ChangeInfo> changeInfos;
        public boolean hasPendingRemovals;
        public boolean changesStarted;
        public CardItemAnimatorListener listener;

        public AddAnimListener(List<CardViewInfo> cardInfos, List<MoveInfo> moveInfos,
                        List<ChangeInfo> changeInfos, boolean hasPendingRemovals,
                        CardItemAnimatorListener listener) {
            this.cardInfos = cardInfos;
            this.moveInfos = moveInfos;
            this.changeInfos = changeInfos;
            this.hasPendingRemovals = hasPendingRemovals;
            this.listener = listener;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value runs from 0 to 1 after the LinearOutSlowIn interpolator has been applied.
            float fraction = (float) animation.getAnimatedValue();
            if (listener != null) {
                listener.onAddProgress(fraction);
            }
            for (int i = 0; i < cardInfos.size(); i++) {
                CardViewInfo item = cardInfos.get(i);
                if (item == null || CardViewInfo.getHolder(item) == null
                        || CardViewInfo.getHolder(item).itemView == null) {
                    continue;
                }
                RecyclerView.ViewHolder headHolder = CardViewInfo.getHeadHolder(item);
                if (headHolder == null) { // Local card animation
                    CardViewInfo.getHolder(item).itemView.setAlpha(1);
                    CardViewInfo.getHolder(item).itemView.setScaleX(1);
                    CardViewInfo.getHolder(item).itemView.setScaleY(1);
                    CardViewInfo.getHolder(item).itemView.setTranslationY(0);
                    CardViewInfo.getHolder(item).itemView.setClipBounds(null);
                } else {
                    // A card with a head holder but no tail holder is left unchanged this frame.
                    if (CardViewInfo.getTailHolder(item) == null) {
                        continue;
                    }
                    // Starts the card above its slot by the distance between its top and the tail
                    // holder's top and slides it to 0. Example: tops 800 and 200 give 600, so at
                    // fraction 0.25 translationY is -450.
                    int transY = -(CardViewInfo.getHolder(item).itemView.getTop() -
                            CardViewInfo.getTailHolder(item).itemView.getTop());
                    CardViewInfo.getHolder(item).itemView.setTranslationY((fraction - 1) * Math.abs(transY));
                    // Clips away the part of the card that lies inside the head holder's height; a
                    // negative result, meaning no overlap, is clamped to 0.
                    float clipY = CardViewInfo.getHeadHolder(item).itemView.getHeight()
                            - (CardViewInfo.getHolder(item).itemView.getY()
                            - CardViewInfo.getHeadHolder(item).itemView.getY());
                    clipY = Math.max(clipY, 0f);
                    Rect rect = new Rect(0, (int) clipY,
                            CardViewInfo.getHolder(item).itemView.getWidth(),
                            CardViewInfo.getOriginalHeight(item));
                    CardViewInfo.getHolder(item).itemView.setClipBounds(rect);
                    // Alpha goes from 0.2 to 1 and scale from 0.95 to about 1.
                    CardViewInfo.getHolder(item).itemView.setAlpha(0.2f + (0.8f * fraction));
                    float scale = 0.95f + 0.050000012f * fraction;
                    CardViewInfo.getHolder(item).itemView.setScaleX(scale);
                    CardViewInfo.getHolder(item).itemView.setScaleY(scale);
                }
            }
            // changeInfo
            if (!changesStarted && fraction != 0) {
                if (changeInfos.size() > 0) {
                    for (ChangeInfo item : changeInfos) {
                        updateChangeCorner(item, -1);
                    }
                    changesStarted = true;
                }
            }
            // With a removal animator running, the removal listener already translates changes, so
            // doing it here too would apply two offsets.
            if (!hasPendingRemovals) {
                if (changeInfos.size() > 0) {
                    applyChangeAndCardTranslations(cardInfos, changeInfos, fraction,
                            (int) (CardViewInfo.getTotalHeight(cardInfos.get(0)) * fraction));
                }
            }
            // Moves use the same offset formula as applyMoveTranslations. Added cards saved below
            // a move's target get that offset too, overwriting the translation set above for this
            // frame.
            if (!hasPendingRemovals && moveInfos.size() > 0) {
                for (MoveInfo info : moveInfos) {
                    int totalToCardSpace = info.toY - info.fromY;
                    View refView = info.viewHolder.itemView;
                    refView.setTranslationY(totalToCardSpace * (fraction - 1));
                    for (CardViewInfo item : cardInfos) {
                        if (item != null && CardViewInfo.getHolder(item) != null
                                && info.toY < CardViewInfo.getPositionY(item)) {
                            CardViewInfo.getHolder(item).itemView.setTranslationY(totalToCardSpace * (fraction - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits removals into runs of consecutive saved positions and fills each run's bookkeeping.
     * Example: tags 5, 6, 9 give runs (0, 1) and (2, 2). Items with no holder or Integer tag are
     * skipped without ending the current run. If the last run is still just the first item, the
     * whole list is passed as one range.
     */
    public final void updateSavedRemoveInfos(List<CardViewInfo> items) {
        int start = -1;
        int end = -1;
        int length = items.size();
        for (int i = 0; i < length; i++) {
            if (start != -1) {
                RecyclerView.ViewHolder holderFir = CardViewInfo.getHolder(items.get(i));
                RecyclerView.ViewHolder holderSec = CardViewInfo.getHolder(items.get(end));
                if (holderFir == null || holderSec == null) {
                    continue;
                }
                Object firTag = holderFir.itemView.getTag(R.id.save_card_item_position);
                Object secTag = holderSec.itemView.getTag(R.id.save_card_item_position);
                if (!(firTag instanceof Integer) || !(secTag instanceof Integer)) {
                    continue;
                }
                if ((Integer) firTag == ((Integer) secTag + 1)) {
                    end++;
                    continue;
                }
                updateSavedRemoveInfo(start, end, items);
            }
            start = i;
            end = start;
        }
        if (start == 0 && end == 0) {
            updateSavedRemoveInfo(0, items.size() - 1, items);
        } else if (start != -1) {
            updateSavedRemoveInfo(start, end, items);
        }
    }

    /**
     * Same splitting as updateSavedRemoveInfos but by adapter position, with no whole-list case.
     * Example: positions 3, 4, 5, 8 give runs (0, 2) and (3, 3).
     */
    public final void updateSavedAddInfos(List<CardViewInfo> items) {
        int start = -1;
        int end = -1;
        int length = items.size();
        for (int i = 0; i < length; i++) {
            if (start != -1) {
                RecyclerView.ViewHolder holderFir = CardViewInfo.getHolder(items.get(i));
                RecyclerView.ViewHolder holderSec = CardViewInfo.getHolder(items.get(end));
                if (holderFir == null || holderSec == null) {
                    continue;
                }
                if (holderFir.getAdapterPosition() == holderSec.getAdapterPosition() + 1) {
                    end++;
                    continue;
                }
                updateSavedAddInfo(start, end, items);
            }
            start = i;
            end = start;
        }
        if (start != -1) {
            updateSavedAddInfo(start, end, items);
        }
    }

    /**
     * List mode fills heights from the top. Example: heights 100, 80, 120 give before-heights 0,
     * 100, 180 and a total of 300 for all three. updateCorner follows whether the run's last card
     * is in corner mode 3.
     */
    public final void updateSavedAddInfo(int start, int end, List<CardViewInfo> infoList) {
        if (start > end || end >= infoList.size()) {
            LogUtil.logError(TAG, "updateSavedAddInfo: index is invalid.");
            return;
        }
        if (mSpanCount != -1) {
            updateSavedAddInfoGrid(start, end, infoList);
            return;
        }
        int heightSum = 0;
        for (int i = start; i <= end; i++) {
            CardViewInfo.setTotalBeforeHeight(infoList.get(i), heightSum);
            heightSum += CardViewInfo.getOriginalHeight(infoList.get(i));
        }
        boolean isLastItem = isLastCardItem(infoList.get(end));
        for (int i = start; i <= end; i++) {
            CardViewInfo.setTotalHeight(infoList.get(i), heightSum);
            CardViewInfo.setUpdateCorner(infoList.get(i), isLastItem);
        }
    }

    /**
     * Removal runs count before-heights from the bottom. Example: heights 100, 80, 120 give 200,
     * 120, 0 with a total of 300. updateCorner follows the run's last card.
     */
    public final void updateSavedRemoveInfo(int start, int end, List<CardViewInfo> infoList) {
        if (start > end || end >= infoList.size()) {
            LogUtil.logError(TAG, "updateSavedRemoveInfo: index is invalid.");
            return;
        }
        if (mSpanCount != -1) {
            updateSavedRemoveInfoGrid(start, end, infoList);
            return;
        }
        int heightSum = 0;
        for (int i = end; i >= start; i--) {
            CardViewInfo.setTotalBeforeHeight(infoList.get(i), heightSum);
            heightSum += CardViewInfo.getOriginalHeight(infoList.get(i));
        }
        boolean isLastItem = isLastCardItem(infoList.get(end));
        for (int i = start; i <= end; i++) {
            CardViewInfo.setTotalHeight(infoList.get(i), heightSum);
            CardViewInfo.setUpdateCorner(infoList.get(i), isLastItem);
        }
    }

    /**
     * Grid addition bookkeeping by rows of mSpanCount. Each row's cards get the summed first-item
     * heights of earlier rows and the first holder of the previous row as head; the first row's
     * head and every tail is findFirstCardHolder. Example: span 2 with row heights 100, 100, 90
     * gives before-heights 0, 0, 100, 100, 200 and a total of 290.
     */
    public final void updateSavedAddInfoGrid(int start, int end, List<CardViewInfo> infoList) {
        RecyclerView.ViewHolder tailHolder = findFirstCardHolder();
        RecyclerView.ViewHolder headHolder = tailHolder;
        int total = 0;

        for (int i = start; i <= end; i += mSpanCount) {
            int j = i;
            for (; j < i + mSpanCount && j <= end; j++) {
                CardViewInfo.setTotalBeforeHeight(infoList.get(j), total);
                CardViewInfo.setHeadHolder(infoList.get(j), headHolder);
            }
            total += CardViewInfo.getOriginalHeight(infoList.get(i));
            headHolder = CardViewInfo.getHolder(infoList.get(i));
        }
        boolean isLastItem = isLastCardItem(infoList.get(end));
        for (int i = start; i <= end; i++) {
            CardViewInfo.setTotalHeight(infoList.get(i), total);
            CardViewInfo.setUpdateCorner(infoList.get(i), isLastItem);
            CardViewInfo.setTailHolder(infoList.get(i), tailHolder);
        }
    }

    /**
     * Grid removal bookkeeping. Each row's cards get the first holder of the previous row as head,
     * the first card holder for the first row, and findFirstCardHolder as tail. duplicateCnt is
     * the number of cards in a partial last row, which get before-height 0; the remaining cards
     * get a running total counted backward from the end.
     */
    public final void updateSavedRemoveInfoGrid(int start, int end, List<CardViewInfo> infoList) {
        int duplicateCnt = (end - start + 1) % mSpanCount;
        RecyclerView.ViewHolder headHolder = findFirstCardHolder();
        RecyclerView.ViewHolder tailHolder = headHolder;
        int spanLineCnt = 0;
        int total = 0;
        for (int i = start; i <= end; i += mSpanCount) {
            int j = i;
            for (; j < i + mSpanCount && j <= end; j++) {
                CardViewInfo.setHeadHolder(infoList.get(j), tailHolder);
                CardViewInfo.setTailHolder(infoList.get(j), headHolder);
            }
            tailHolder = CardViewInfo.getHolder(infoList.get(i));
        }

        int firstSpanCnt = mSpanCount;
        for (int i = end; i >= end - duplicateCnt + 1; i--) {
            CardViewInfo.setTotalBeforeHeight(infoList.get(i), 0);
            spanLineCnt = 1;
        }
        if (spanLineCnt != 0) {
            total = CardViewInfo.getOriginalHeight(infoList.get(end));
        }
        if (start <= end - duplicateCnt && end - duplicateCnt < infoList.size()) {
            for (int i = end - duplicateCnt; i >= start; i--) {
                CardViewInfo.setTotalBeforeHeight(infoList.get(i), total);
                if (firstSpanCnt == 0) {
                    total += CardViewInfo.getOriginalHeight(infoList.get(i));
                    firstSpanCnt = mSpanCount;
                }
                firstSpanCnt--;
            }
            if (firstSpanCnt >= 0) {
                total += CardViewInfo.getOriginalHeight(infoList.get(start));
            }
            boolean isLastItem = isLastCardItem(infoList.get(end));
            for (int i = start; i <= end; i++) {
                CardViewInfo.setTotalHeight(infoList.get(i), total);
                CardViewInfo.setUpdateCorner(infoList.get(i), isLastItem);
            }
        } else {
            boolean isLastItem = isLastCardItem(infoList.get(end));
            for (int i = start; i <= end; i++) { // all in first line
                CardViewInfo.setTotalHeight(infoList.get(i), total);
                CardViewInfo.setUpdateCorner(infoList.get(i), isLastItem);
            }
        }
    }

    /**
     * Walks attached children in layout manager order and returns the first holder of
     * mViewHolderClass; it returns null without a RecyclerView, layout manager, class or match.
     */
    public final RecyclerView.ViewHolder findFirstCardHolder() {
        if (mRecyclerView == null  || mViewHolderClass == null) {
            return null;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        if (manager == null) {
            return null;
        }
        if (manager.getChildCount() == 0) {
            return null;
        }
        for (int i = 0; i < manager.getChildCount(); i++) {
            View view = manager.getChildAt(i);
            if (view == null) {
                continue;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
            if (mViewHolderClass.isInstance(holder)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * True only for a card drawable in corner mode 3; missing holders or other backgrounds give
     * false.
     */
    public final boolean isLastCardItem(CardViewInfo cardViewInfo) {
        if (CardViewInfo.getHolder(cardViewInfo) == null
                || CardViewInfo.getHolder(cardViewInfo).itemView == null) {
            return false;
        }
        final Drawable drawableBackground = CardViewInfo.getHolder(cardViewInfo).itemView.getBackground();
        return drawableBackground instanceof HnCardDrawable
                && ((HnCardDrawable) drawableBackground).getCornerMode() == 3;
    }

    /**
     * Reflectively calls a method named needsUpdate on the holder; the null argument means no
     * arguments. A missing or failing method, or a null result, counts as needing an update.
     */
    public final boolean holderNeedsUpdate(RecyclerView.ViewHolder holder) {
        try {
            Method setNeedsUpdate = ReflectUtil.findMethodFromObject(holder, "needsUpdate");
            Boolean needsUpdate = (Boolean) setNeedsUpdate.invoke(holder, null);
            if (needsUpdate == null) {
                return true;
            }
            return needsUpdate;
        } catch (NoSuchMethodException e) {
            return true;
        } catch (IllegalAccessException e) {
            return true;
        } catch (InvocationTargetException e) {
            return true;
        }
    }

    /**
     * Only PreferenceGroupAdapter lists are scanned. Corner mode 1 opens a run, 2 extends it, 3
     * closes it and records its size, and 0 records a single card or closes a run. Example: tags
     * 4, 5, 6 with modes 1, 2, 3 record {4: 3}. A gap such as 4 then 6 drops the run without
     * recording it.
     */
    public final void recordGroupSizes(List<RecyclerView.ViewHolder> items, boolean isRemoveSize) {
        if (mRecyclerView == null) {
            return;
        }
        if (!(mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter)) {
            return;
        }
        int groupStart = -1;
        int groupEnd = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null || items.get(i).itemView == null) {
                continue;
            }
            Object positionTag = items.get(i).itemView.getTag(R.id.save_card_item_position);
            Drawable backGroundDrawable = items.get(i).itemView.getBackground();
            // A card view with no background starts a run at its saved position; when it is the
            // only item, it is recorded at once as a group of one.
            if (backGroundDrawable == null) {
                groupStart = (int) positionTag;
                if (items.size() == 1) {
                    putGroupSize(groupStart, 1, isRemoveSize);
                }
                groupEnd = groupStart;
            }
            if (!(positionTag instanceof Integer) || !(backGroundDrawable instanceof HnCardDrawable)) {
                continue;
            }
            int cornerMode = ((HnCardDrawable) backGroundDrawable).getCornerMode();
            if (cornerMode == 0) {
                // A mode 0 card right after an open run closes that run including itself;
                // otherwise it is a one-card group.
                if (groupStart != -1 && groupEnd + 1 == (int) (Integer) positionTag) {
                    putGroupSize(groupStart, (int) (Integer) positionTag - groupStart + 1, isRemoveSize);
                } else {
                    putGroupSize((int) (Integer) positionTag, 1, isRemoveSize);
                }
                groupStart = -1;
            } else if (cornerMode == 1) {
                if (groupStart != -1 && groupEnd + 1 == (int) (Integer) positionTag) {
                    groupEnd = (int) (Integer) positionTag;
                } else {
                    groupStart = (int) (Integer) positionTag;
                    groupEnd = groupStart;
                }
            } else if (groupStart == -1 || groupEnd + 1 != (int) (Integer) positionTag) {
                groupStart = -1;
            } else if (cornerMode == 2) {
                groupEnd = (int) (Integer) positionTag;
            } else if (cornerMode == 3) {
                putGroupSize(groupStart, (int) (Integer) positionTag - groupStart + 1, isRemoveSize);
                groupStart = -1;
            }
        }
    }

    /**
     * A later size for the same start position replaces the earlier one.
     */
    public final void putGroupSize(int position, int size, boolean isRemoveSize) {
        if (isRemoveSize) {
            mRemoveGroupSizes.put(position, size);
        } else {
            mAddGroupSizes.put(position, size);
        }
    }
}
