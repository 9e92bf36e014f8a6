/*
 * Animates RecyclerView item updates for card lists. The animateAdd, animateRemove, animateMove
 * and animateChange overrides only queue holders, and runPendingAnimations drains the queues into
 * one batch. Removals and additions are each driven by one 0-to-1 ValueAnimator whose update
 * listener clips every card's visible height frame by frame. Runs found by recordGroupSizes from
 * HnCardDrawable card types instead scale and fade around their group centre. Moves and changes
 * have no animator of their own: they follow the removal or addition progress, or are put at rest
 * at once when neither exists. The pending and *Holders lists together decide isRunning, and
 * dispatchFinishedWhenDone reports the end once all are empty.
 */
package com.hihonor.magichome.msgcenter.helper.animator;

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

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pending lists are filled by the animate* overrides and emptied by runPendingAnimations. The
 * *Holders lists hold what is animating right now. The batch animators and the per-group
 * AnimatorSets remove their holders as they finish.
 */
public class HnCardDefaultItemAnimator extends SimpleItemAnimator {

    /**
     * ValueAnimator的默认插值器，重置条目动画时复用
     */
    public static TimeInterpolator defaultInterpolator;

    /**
     * Holders queued by animateRemove; animateRemoveItems sorts them by on-screen Y before
     * building the batch.
     */
    public List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();

    /**
     * Holders queued by animateAdd with alpha 0; animateAddItems sorts them by adapter position
     * before building the batch.
     */
    public List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();

    /**
     * Moves queued by animateMove; runPendingAnimations copies them into a per-batch list and
     * clears this one.
     */
    public List<MoveInfo> pendingMoves = new ArrayList<>();

    /**
     * Changes queued by animateChange; runPendingAnimations copies them into a per-batch list and
     * clears this one.
     */
    public List<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Holders of the running addition batch plus every holder of a group scale animation. Each is
     * removed once its add finish is dispatched, and isRunning stays true while any remain.
     */
    public List<RecyclerView.ViewHolder> addingHolders = new ArrayList<>();

    /**
     * Holders whose move rides on the running batch animator; removed when the batch finishes.
     */
    public List<RecyclerView.ViewHolder> movingHolders = new ArrayList<>();

    /**
     * Holders of the running removal batch and of group shrink animations.
     */
    public List<RecyclerView.ViewHolder> removingHolders = new ArrayList<>();

    /**
     * Both the old and the new holder of each running change are listed, so a change counts twice
     * here.
     */
    public List<RecyclerView.ViewHolder> changingHolders = new ArrayList<>();

    /**
     * Run sizes that recordGroupSizes writes for additions, keyed by the start position read from
     * the save_card_item_position tag. animateAddItems looks them up by adapter position and
     * clears the map after use.
     */
    public Map<Integer, Integer> addGroupSizes = new HashMap<>();

    /**
     * Run sizes that recordGroupSizes writes for removals. animateRemoveItems looks them up by the
     * same save_card_item_position tag and clears the map after use.
     */
    public Map<Integer, Integer> removeGroupSizes = new HashMap<>();

    private static final String TAG = "HnCardDefaultItemAnim";

    /**
     * Corner radius in pixels that every corner-clip step compares against and subtracts from.
     */
    public float cornerRadius;

    /**
     * Animator of the current clip-reveal addition batch. cancelRunningAnimators cancels it and
     * drops the reference, while endAnimation only drops the reference.
     */
    public ValueAnimator addAnimator;

    /**
     * Animator of the current collapse removal batch; it is handled the same way as addAnimator.
     */
    public ValueAnimator removeAnimator;

    // 首个卡片已经位于首屏顶部
    public boolean firstItemAnchored;

    /**
     * Set by expandCardItems; getAddDuration then returns 350 ms instead of 200.
     */
    public boolean isExpanding;

    /**
     * Set by collapseCardItems; getRemoveDuration then returns 250 ms instead of 200.
     */
    public boolean isCollapsing;

    // 从未设置过卡片item背景，首次刷新卡片item背景时需要调用
    public boolean cardSetupDone;

    /**
     * Read for its adapter type, which decides whether grouping runs and which way change views
     * slide, and for its scroll and layout state in expandCardItems and collapseCardItems.
     */
    public RecyclerView mRecyclerView;
    /**
     * Told false when a batch starts or a cancel resets it, and true when a batch animator ends.
     */
    public CardItemAnimatorListener cardItemListener;

    /**
     * 1. 初始化卡片默认动画，缓存RecyclerView
     * 2. 初始化默认卡片大圆角
     *
     * @param recyclerView RecyclerView
     * @param context context
     */
    public HnCardDefaultItemAnimator(RecyclerView recyclerView, Context context) {
        mRecyclerView = recyclerView;
        if (context != null) {
            // A null context leaves cornerRadius at 0.
            cornerRadius = context.getResources().getDimension(R.dimen.magic_corner_radius_listcard);
        }
    }

    /**
     * 参与新增/删除动画的卡片信息：自身高度、位置及所在分组的信息
     */
    public static class CardViewInfo {
        /**
         * True when the last card of this card's run has an HnCardDrawable of card type 3. Such
         * cards also clip their drawable's corners while they animate.
         */
        public boolean groupBottom;

        /**
         * Distance from the edge where the reveal starts to this card. That edge is the run's top
         * for additions and its bottom for removals.
         */
        public int offsetInGroup;

        /**
         * Summed height of the card's run; each frame multiplies it by the animated fraction to
         * get the height revealed or eaten so far.
         */
        public int groupHeight;

        public int height;

        public float originalY;

        public RecyclerView.ViewHolder holder;

        /**
         * Snapshots height and Y before any frame changes clips or translations. A null holder
         * leaves both at 0 and is only logged.
         */
        public CardViewInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;

            if (this.holder != null) {
                this.height = holder.itemView.getHeight();
                this.originalY = holder.itemView.getY();
            } else {
                LogUtil.logError(TAG, "CardViewInfo: view is null.");
            }
        }
    }

    /**
     * 修改卡片动画的监听器
     */
    public interface CardItemAnimatorListener {
        /**
         * Change default item animator state if animator finished.
         *
         * @param isAnimationFinished true:animation is finished,other is not finished
         */
        void onCardAnimationFinished(boolean isAnimationFinished);
    }

    /**
     * 内部静态类MoveInfo
     * holder（ViewHolder对应View）,fromX,fromY,toX,toY
     */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;

        public int fromX;

        /**
         * For a move queued by animateMove, this already includes the view's translation at queue
         * time.
         */
        public int fromY;

        public int toX;

        public int toY;

        public MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Collapses each removed run from its bottom edge upward and drives the change and move
     * progress of the same batch. It holds the batch lists by reference, so clearing them when the
     * batch ends empties them here too.
     */
    public class RemoveAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public List<CardViewInfo> cards;

        public List<MoveInfo> moves;

        public List<ChangeInfo> changes;

        public RemoveAnimListener(List<CardViewInfo> removalCardInfos,
                List<MoveInfo> moveInfos, List<ChangeInfo> changeInfos) {
            this.cards = removalCardInfos;
            this.moves = moveInfos;
            this.changes = changeInfos;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator cardAnimator) {
            float animatedValue = (float) cardAnimator.getAnimatedValue();
            for (int index = 0; index < cards.size(); index++) {
                CardViewInfo info = cards.get(index);
                if (info == null || info.holder == null || info.holder.itemView == null) {
                    continue;
                }
                // Height eaten from the run so far; for example, a groupHeight of 160 at value 0.5
                // gives 80.
                int animatedHeight = (int) (info.groupHeight * animatedValue);
                // 如果animatedHeight小于此item的起始高度（距离container顶部的间距），不执行任何操作
                if (animatedHeight < info.offsetInGroup) {
                    continue;
                }
                // 若动画展开的高度（animatedHeight）大于此item的结束高度（距离container顶部的间距+自身高度），预先清除bound，alpha为0
                if (animatedHeight >= info.offsetInGroup + info.height) {
                    info.holder.itemView.setAlpha(0.0f);
                    info.holder.itemView.setClipBounds(null);
                    continue;
                }
                // 如果animatedHeight大于此item的起始高度，并且小于此item的结束高度，裁剪展示的高度为此item的结束高度减去animatedHeight
                Rect clipBounds = new Rect(0, 0, info.holder.itemView.getWidth(),
                        info.height - animatedHeight + info.offsetInGroup);
                // Example with cards of 100 and 60 from top to bottom: saveRemoveInfo gives the
                // bottom card offset 0 and the top card offset 60 in a run of 160. At 80 eaten,
                // the bottom card is hidden and the top card keeps 100 - 80 + 60 = 80 pixels. For
                // an anchored first card within one radius of gone, the previous clip is kept.
                if (firstItemAnchored && index == 0 && clipBounds.bottom <= cornerRadius) {
                    continue;
                }
                info.holder.itemView.setClipBounds(clipBounds);

                // item 是否是分组底部的卡片(含单个一组的卡片)
                Drawable background = info.holder.itemView.getBackground();
                // Only run-bottom cards reshape their drawable. The clip bottom becomes the
                // drawable's corner clip, and updateRemoveCardClip passes the remainder of the
                // radius to the card above.
                if (info.groupBottom && (background instanceof HnCardDrawable)) {
                    // 裁剪圆角
                    ((HnCardDrawable) background).updateCornerClip(clipBounds.bottom, false, false);
                    updateRemoveCardClip(cards, clipBounds.bottom, index);

                    // 随着删除卡片，被动态移动的条目也要逐步进行圆角的回退
                    if (info.groupHeight - animatedHeight < cornerRadius) {
                        // This is the run height still left. With a radius of 24 and 10 pixels
                        // left, every change switches to its new view and applyChangeOffset
                        // receives 10.
                        int changeOffset = info.groupHeight - animatedHeight;
                        for (ChangeInfo changeInfo : changes) {
                            changeInfo.oldHolder.itemView.setAlpha(0.0f);
                            changeInfo.newHolder.itemView.setAlpha(1.0f);

                            // 逐步回退卡片背景的圆角大小
                            applyChangeOffset(changeInfo, changeOffset);
                        }
                    }
                }
            }

            // Change progress slides the removed cards only when there are changes, while
            // applyMoveProgress slides them only when there are none. So the two never write the
            // same card in one frame.
            applyRemoveChangeProgress(cards, changes, animatedValue);
            applyMoveProgress(cards, changes, moves, animatedValue);
        }
    }

    /**
     * Reveals each added run from its top edge downward frame by frame. When a removal runs in the
     * same batch, skipProgress leaves move and change progress to the removal listener.
     */
    public class AddAnimListener implements ValueAnimator.AnimatorUpdateListener {
        public List<CardViewInfo> cards;

        public List<MoveInfo> moves;

        public List<ChangeInfo> changes;

        /**
         * Holds animateAddImpl's needDelay, which is true when a removal animator runs in the same
         * batch.
         */
        public boolean skipProgress;

        /**
         * Guards the one-time applyChangeOffset(info, -1) pass so it runs on the first non-zero
         * frame only.
         */
        public boolean changesStarted;

        public AddAnimListener(List<CardViewInfo> addCardInfos, List<MoveInfo> moveInfos,
                List<ChangeInfo> changeInfos, boolean skipAnimationProgress) {
            this.cards = addCardInfos;
            this.moves = moveInfos;
            this.changes = changeInfos;
            this.skipProgress = skipAnimationProgress;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator cardAnimator) {
            float animatedValue = (float) cardAnimator.getAnimatedValue();
            for (int index = 0; index < cards.size(); index++) {
                CardViewInfo info = cards.get(index);
                if (info == null || info.holder == null || info.holder.itemView == null) {
                    continue;
                }
                int animatedHeight = (int) (info.groupHeight * animatedValue);
                // Example with cards of 100 and 60: saveAddInfo gives offsets 0 and 100 in a run
                // of 160. At value 0.75 (120 revealed), the top card is fully shown and the bottom
                // card shows 120 - 100 = 20 pixels. Cards not reached yet keep the alpha 0 that
                // animateAdd set.
                if (animatedHeight < info.offsetInGroup) {
                    continue;
                }
                if (animatedHeight >= info.offsetInGroup + info.height) {
                    info.holder.itemView.setAlpha(1.0f);
                    info.holder.itemView.setClipBounds(null);
                    continue;
                }
                // Alpha is raised only now, when part of the card falls inside the clip.
                info.holder.itemView.setAlpha(1.0f);

                // 裁剪展示的高度为 animatedHeight 减去此item的起始高度
                Rect clipBounds = new Rect(0, 0, info.holder.itemView.getWidth(), animatedHeight - info.offsetInGroup);
                info.holder.itemView.setClipBounds(clipBounds);

                // item 是否是分组底部的卡片(含单个一组的卡片)
                Drawable background = info.holder.itemView.getBackground();
                // Run-bottom cards clip their own corners to the revealed height.
                // updateAddCardClip eases the card above out of its corner clip.
                if (info.groupBottom && (background instanceof HnCardDrawable)) {
                    // 裁剪圆角
                    ((HnCardDrawable) background).updateCornerClip(clipBounds.bottom, false, false);
                    updateAddCardClip(cards, clipBounds.bottom, index);
                }
            }

            // Waiting for a non-zero value keeps this pass off the start frame. Offset -1 does
            // work only for changes whose new view carries an update_item_card_type tag.
            if (!changesStarted && animatedValue != 0f && changes.size() > 0) {
                // 对于被动态移动的卡片：动画开始时先更新一次卡片背景
                for (ChangeInfo info : changes) {
                    applyChangeOffset(info, -1);
                }

                changesStarted = true;
            }

            // cards is never empty here, because animateAddImpl returns early on an empty list.
            // The height passed on is the first card's run height times the value, which
            // applyAddChangeProgress compares with the corner radius.
            if (!skipProgress && changes.size() > 0) {
                // 对于被动态移动的卡片：逐步回退补齐(新增卡片)动画的圆角，逐步滑动移动动画的距离并复原卡片的圆角
                applyAddChangeProgress(cards, changes, animatedValue, (int) (cards.get(0).groupHeight * animatedValue));
            }

            // Each move runs from translationY -(toY - fromY) back to 0. For example, fromY 200
            // and toY 300 start at -100. Added cards whose original Y lies below the target Y
            // follow the same offset.
            if (!skipProgress && moves.size() > 0) {
                for (MoveInfo info : moves) {
                    int moveHeight = info.toY - info.fromY;
                    View view = info.holder.itemView;
                    float moveProgress = moveHeight * (animatedValue - 1);
                    view.setTranslationY(moveProgress);
                    // 将主动移动的卡片下面被动移动的卡片移动相同的距离
                    for (CardViewInfo info1 : cards) {
                        if (info1 == null || info1.holder == null) {
                            continue;
                        }
                        if (info.toY < info1.originalY) {
                            info1.holder.itemView.setTranslationY(moveProgress);
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs the outgoing and incoming holders of one change with their layout coordinates.
     * endChangeForHolder nulls each half once it is finished, and endChangeAnimation drops the
     * entry when both halves are null.
     */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;

        public RecyclerView.ViewHolder newHolder;

        public int fromX;

        public int fromY;

        public int toX;

        public int toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{"
                    + "oldHolder=" + oldHolder
                    + ", newHolder=" + newHolder
                    + ", fromX=" + fromX
                    + ", fromY=" + fromY
                    + ", toX=" + toX
                    + ", toY=" + toY
                    + '}';
        }
    }

    @Override
    public void runPendingAnimations() {
        // The flags are taken before anything is drained, so removalsPending still tells
        // animateAddItems whether a removal animator shares this batch.
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }
        // Moves and changes are copied and the queues cleared, so requests that arrive during this
        // batch start a fresh queue.
        List<MoveInfo> moves = new ArrayList<>();
        moves.addAll(pendingMoves);
        pendingMoves.clear();

        List<ChangeInfo> changes = new ArrayList<>();
        changes.addAll(pendingChanges);
        pendingChanges.clear();

        // Removals start before additions. Both receive the same move and change lists, and
        // whichever batch ends first dispatches their finish and clears them.
        if (removalsPending) {
            animateRemoveItems(moves, changes);
        }

        if (additionsPending) {
            animateAddItems(moves, changes, removalsPending);
        }

        // With neither removals nor additions, there is no animator to carry moves and changes, so
        // they are put at rest at once.
        if (!removalsPending && !additionsPending) {
            // 没有删除和新增时，直接结束移动和改变
            finishPendingAnimations(changes, moves);
        }
    }

    /**
     * add the duration of a new change item (expand card items).
     *
     * @return duration
     */
    @Override
    public long getAddDuration() {
        return isExpanding ? 350 : 200;
    }

    /**
     * the duration of a new change item (collapse card items).
     *
     * @return duration
     */
    @Override
    public long getRemoveDuration() {
        return isCollapsing ? 250 : 200;
    }

    /**
     * Cancel the running animations of all animating holders.
     */
    private void cancelAllAnimations() {
        // Only each holder's ViewPropertyAnimator is cancelled and the holder lists are left as
        // they are. The finished event is then dispatched unconditionally.
        cancelAll(removingHolders);
        cancelAll(movingHolders);
        cancelAll(addingHolders);
        cancelAll(changingHolders);
        dispatchAnimationsFinished();
    }

    /**
     * animate add items
     * @param pendingMoves un-processed move items
     * @param pendingChanges un-processed change items
     */
    private void animateAddItems(List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges, boolean needDelay) {
        Comparator<RecyclerView.ViewHolder> addCompare = (h1, h2) -> compareByAdapterPosition(h1, h2);
        // Sorting by adapter position lets groupAddedCards find runs by consecutive positions.
        pendingAdditions.sort(addCompare);
        List<CardViewInfo> cards = new ArrayList<>();
        for (RecyclerView.ViewHolder h : pendingAdditions) {
            cards.add(new CardViewInfo(h));
        }
        // This must run before pendingAdditions is cleared, because it reads the holders' tags and
        // backgrounds.
        recordGroupSizes(pendingAdditions, false);
        pendingAdditions.clear();
        if (addGroupSizes.size() > 0) {
            List<List<CardViewInfo>> groups = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).holder == null) {
                    continue;
                }
                int position = cards.get(i).holder.getAdapterPosition();
                // A recorded size n at this position takes this card and the next n - 1 in sorted
                // order, bounded by the list. For example, size 3 at index 2 takes indices 2, 3
                // and 4.
                if (addGroupSizes.containsKey(position) && addGroupSizes.get(position) != null) {
                    List<CardViewInfo> group = new ArrayList<>();
                    group.add(cards.get(i));
                    for (int j = i + 1; j < addGroupSizes.get(position) + i; j++) {
                        if (j >= 0 && j < cards.size()) {
                            group.add(cards.get(j));
                        }
                    }
                    groups.add(group);
                }
            }
            // Cleared so sizes from this batch never group a later one.
            addGroupSizes.clear();
            for (List<CardViewInfo> aGroup : groups) {
                animateAddGroup(aGroup);
                // Grouped cards leave the clip-reveal list, so each card gets only one of the two
                // animations.
                if (!cards.removeAll(aGroup)) {
                    LogUtil.logError(TAG, "animateAddItems\uff1aremove group items is fail");
                }
                aGroup.clear();
            }
        }
        // The remaining cards get offsets and run heights, then share one reveal animator.
        groupAddedCards(cards);
        animateAddImpl(cards, pendingMoves, pendingChanges, needDelay);
    }

    private void animateAddImpl(List<CardViewInfo> cards, List<MoveInfo> pendingMoves,
        List<ChangeInfo> pendingChanges, boolean needDelay) {
        // With nothing left to reveal and no removal in the batch, moves and changes are put at
        // rest here. When a removal runs, its animator finishes them instead.
        if (cards == null || cards.isEmpty()) {
            if (!needDelay) {
                finishPendingAnimations(pendingChanges, pendingMoves);
            }
            LogUtil.logError(TAG, "animateAddImpl additions isEmpty");
            return;
        }
        // Every holder is registered before start so isRunning stays true for the whole batch.
        for (CardViewInfo info : cards) {
            addingHolders.add(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            movingHolders.add(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            changingHolders.add(info.oldHolder);
            changingHolders.add(info.newHolder);
        }
        LinearOutSlowInInterpolator addAnimationInterpolator = new LinearOutSlowInInterpolator();
        addAnimator = ValueAnimator.ofFloat(0f, 1f);
        addAnimator.setDuration(getAddDuration());
        addAnimator.setInterpolator(addAnimationInterpolator);
        AddAnimListener addAnimListener = new AddAnimListener(cards,
            pendingMoves, pendingChanges, needDelay);
        addAnimator.addUpdateListener(addAnimListener);
        addAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                notifyAddStarting(cards, pendingMoves, pendingChanges);
            }

            // Animator.cancel is followed by onAnimationEnd, so the batch is still finished and
            // dispatched there. This handler only restores views and reports false.
            @Override
            public void onAnimationCancel(Animator animation) {
                resetCardsAndMoves(cards, pendingMoves);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Lifecycle listeners are detached before the batch lists are finished and
                // cleared.
                animation.removeAllListeners();
                finishAddAnimation(cards, pendingMoves, pendingChanges);
                // Clearing the shared move and change lists also empties them for a removal
                // animator of the same batch.
                cards.clear();
                pendingMoves.clear();
                pendingChanges.clear();
                dispatchFinishedWhenDone();

                if (cardItemListener != null) {
                    cardItemListener.onCardAnimationFinished(true);
                }
            }
        });
        addAnimator.start();
    }

    /**
     * Each card's pivot sits at the run's centre, measured from the card's own top: half the run
     * height minus the heights above it. Cards of 100 and 60 make a run of 160, so the pivots are
     * 80 and 80 - 100 = -20, which is one common point.
     */
    private void animateAddGroup(List<CardViewInfo> aGroup) {
        int groupHeight = 0;
        for (CardViewInfo info : aGroup) {
            if (info.holder != null) {
                groupHeight += info.holder.itemView.getHeight();
            }
        }
        int offset = 0;
        for (int i = 0; i < aGroup.size(); i++) {
            // 以分组卡片组中心为缩放锚点, 从中心向两边进行渐显动画
            if (i == 0) {
                animateAddScale(aGroup.get(i).holder, groupHeight / 2);
            } else if (aGroup.get(i - 1).holder != null) {
                offset += aGroup.get(i - 1).holder.itemView.getHeight();
                animateAddScale(aGroup.get(i).holder, groupHeight / 2 - offset);
            }
        }
    }

    /**
     * animateAdd scale item
     * @param holder item holder
     * @param offset Scale animation start point offset (animation scale center)
     */
    private void animateAddScale(RecyclerView.ViewHolder holder, int offset) {
        // Plays a 150 ms scale from 0.9 to 1 with a fade-in, apart from the shared addition
        // animator. The holder stays in addingHolders until this set ends.
        View view = holder.itemView;
        addingHolders.add(holder);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(offset);
        Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
        Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(150);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchAddStarting(holder);
            }

            // A cancel snaps the view to full size and opacity; the end handler that follows still
            // dispatches the finish.
            @Override
            public void onAnimationCancel(Animator animation) {
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setScaleY(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing here per holder lets dispatchFinishedWhenDone report the end once the
                // last group card and the batch are done.
                animation.removeAllListeners();
                dispatchAddFinished(holder);
                addingHolders.remove(holder);
                dispatchFinishedWhenDone();
            }
        });
        animatorSet.start();
    }

    /**
     * Splits the sorted cards into runs of consecutive adapter positions and hands each run to
     * saveAddInfo. Positions 4, 5 and 7 give runs [4, 5] and [7]. A null holder skips that card
     * without closing the current run.
     */
    private void groupAddedCards(List<CardViewInfo> cards) {
        int lastInGroupPosition = -1;
        int groupStart = lastInGroupPosition;
        int groupEnd = lastInGroupPosition;
        int size = cards.size();

        for (int i = 0; i < size; ++i) {
            if (groupStart != -1) {
                RecyclerView.ViewHolder preHolder = cards.get(i).holder;
                RecyclerView.ViewHolder afterHolder = cards.get(groupEnd).holder;
                if (preHolder == null || afterHolder == null) {
                    continue;
                }
                // The next card is compared with the run's current end, so only an unbroken
                // sequence of positions extends the run.
                if (preHolder.getAdapterPosition() == afterHolder.getAdapterPosition() + 1) {
                    ++groupEnd;
                    continue;
                }
                saveAddInfo(groupStart, groupEnd, cards);
            }
            groupEnd = groupStart = i;
        }
        // The last run is still open when the loop ends and is saved here; an empty list saves
        // nothing.
        if (groupStart != -1) {
            saveAddInfo(groupStart, groupEnd, cards);
        }
    }

    /**
     * Offsets grow from the run's top, so the first card is revealed first. Heights 100 and 60
     * give offsets 0 and 100 and a groupHeight of 160. Out-of-range indices are only logged.
     */
    private void saveAddInfo(int start, int end, List<CardViewInfo> cardInfos) {
        if (start <= end && end < cardInfos.size()) {
            int offset = 0;
            for (int i = start; i <= end; i++) {
                cardInfos.get(i).offsetInGroup = offset;
                offset += cardInfos.get(i).height;
            }
            // Bottom status comes from the run's last card and is copied to every card of the run.
            boolean isBottom = isBottomCard(cardInfos.get(end));
            for (int i = start; i <= end; i++) {
                cardInfos.get(i).groupHeight = offset;
                cardInfos.get(i).groupBottom = isBottom;
            }
        } else {
            LogUtil.logError(TAG, "updateSavedAddInfo: index is invalid.");
        }
    }


    /**
     * 新增动画结束后，分发结束事件并复原被移动和被改变的条目
     * @param cards 新增的卡片
     * @param pendingMoves 移动的条目
     * @param pendingChanges 改变的条目
     */
    private void finishAddAnimation(List<CardViewInfo> cards,
                                      List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        for (CardViewInfo info : cards) {
            dispatchAddFinished(info.holder);
            addingHolders.remove(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            dispatchMoveFinished(info.holder);
            movingHolders.remove(info.holder);
        }
        // Change views return to rest, and the new view's update_item_card_type tag is cleared so
        // a later animateChange does not read a stale card type.
        for (ChangeInfo info : pendingChanges) {
            info.oldHolder.itemView.setAlpha(1);
            info.oldHolder.itemView.setTranslationX(0);
            info.oldHolder.itemView.setTranslationY(0);
            dispatchChangeFinished(info.oldHolder, true);
            changingHolders.remove(info.oldHolder);

            info.newHolder.itemView.setAlpha(1);
            info.newHolder.itemView.setTranslationX(0);
            info.newHolder.itemView.setTranslationY(0);
            info.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(info.newHolder, false);
            changingHolders.remove(info.newHolder);
        }
    }

    /**
     * Puts moves and changes straight at rest without animating. It tolerates null holders and
     * leaves the running lists alone, because these holders were never registered there. It
     * empties both lists and reports the end if nothing else runs.
     */
    private void finishPendingAnimations(List<ChangeInfo> pendingChanges, List<MoveInfo> pendingMoves) {
        if (pendingChanges.size() > 0) {
            for (ChangeInfo info : pendingChanges) {
                View itemView =  info.oldHolder == null ? null : info.oldHolder.itemView;
                View newView = info.newHolder == null ? null : info.newHolder.itemView;

                if (itemView != null) {
                    itemView.setAlpha(1);
                    itemView.setTranslationX(0);
                    itemView.setTranslationY(0);
                    dispatchChangeFinished(info.oldHolder, true);
                }

                if (newView != null) {
                    newView.setAlpha(1);
                    newView.setTranslationX(0);
                    newView.setTranslationY(0);
                    newView.setTag(R.id.update_item_card_type, null);
                    dispatchChangeFinished(info.newHolder, false);
                }
            }

            pendingChanges.clear();
        }

        if (pendingMoves.size() > 0) {
            for (MoveInfo info : pendingMoves) {
                View view = info.holder == null ? null : info.holder.itemView;
                if (view != null) {
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    dispatchMoveFinished(info.holder);
                }
            }

            pendingMoves.clear();
        }
        dispatchFinishedWhenDone();
    }

    /**
     * animateRemove item with scale
     * @param holder item holder
     * @param offsetHeight Scale animation start point offset (animation scale center)
     */
    private void animateRemoveScale(RecyclerView.ViewHolder holder, int offsetHeight) {
        // Plays a 150 ms scale from 1 to 0.9 with a fade-out. At the end, alpha and scale return
        // to 1 before the removal is dispatched, so the holder is not handed back invisible or
        // shrunk. A cancel also reaches onAnimationEnd and gets the same reset.
        View view = holder.itemView;
        removingHolders.add(holder);
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(offsetHeight);
        Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f);
        Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f);
        LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
        scaleX.setInterpolator(interpolator);
        scaleY.setInterpolator(interpolator);
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setInterpolator(interpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha);
        animatorSet.setDuration(150);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setScaleY(1f);
                dispatchRemoveFinished(holder);
                removingHolders.remove(holder);
                dispatchFinishedWhenDone();
            }
        });
        animatorSet.start();
    }

    /**
     * Runs only for a PreferenceGroupAdapter. It walks the sorted holders and records runs of
     * consecutive save_card_item_position tags by HnCardDrawable card type: 1 opens or extends a
     * run, 2 extends an unbroken run, 3 closes one with its size, and 0 closes an unbroken run or
     * records itself alone. For example, positions 5, 6 and 7 with types 1, 2 and 3 record size 3
     * at position 5.
     */
    private void recordGroupSizes(List<RecyclerView.ViewHolder> holders, boolean isDelete) {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter instanceof PreferenceGroupAdapter) {
            int lastInGroupPosition = -1;
            int contentType = -1;
            for (int j = 0; j < holders.size(); j++) {
                RecyclerView.ViewHolder aHolder = holders.get(j);
                if (aHolder == null || aHolder.itemView == null) {
                    continue;
                }
                Object position = aHolder.itemView.getTag(R.id.save_card_item_position);
                Drawable background = aHolder.itemView.getBackground();
                // A holder without a background opens a run at its position. When it is the only
                // holder, it is also recorded alone with size 1.
                if (background == null) {
                    if (holders.size() == 1) {
                        putGroupSize((int) position, 1, isDelete);
                    }
                    contentType = (int) position;
                    lastInGroupPosition = contentType;
                }
                if (!(position instanceof Integer)) {
                    continue;
                }
                if ((background instanceof HnCardDrawable)) {
                    int cardPositionType = ((HnCardDrawable) background).getCardType();
                    if (cardPositionType == 0) {
                        // A run opened at 5 and extended to 6, followed by type 0 at 7, records
                        // size 7 - 5 + 1 = 3.
                        if (contentType != -1 && lastInGroupPosition + 1 == (int) position) {
                            putGroupSize(contentType, (int) position - contentType + 1, isDelete);
                        } else {
                            putGroupSize((int) position, 1, isDelete);
                        }
                        contentType = -1;
                    } else if (cardPositionType == 1) {
                        if (contentType == -1 || lastInGroupPosition + 1 != (int) position) {
                            contentType = (int) position;
                            lastInGroupPosition = contentType;
                        } else {
                            lastInGroupPosition++;
                        }
                    } else if (contentType != -1 && lastInGroupPosition + 1 == (int) position) {
                        if (cardPositionType == 2) {
                            lastInGroupPosition += 1;
                        } else if (cardPositionType == 3) {
                            putGroupSize(contentType, lastInGroupPosition - contentType + 2, isDelete);
                            contentType = -1;
                        }
                    } else {
                        // A break in positions discards the open run without recording it.
                        contentType = -1;
                    }
                }
            }
        }
    }

    /**
     * Used as the List.sort comparator for additions; it returns -1 when h1 has the lower adapter
     * position and 0 otherwise.
     */
    public static int compareByAdapterPosition(RecyclerView.ViewHolder h1, RecyclerView.ViewHolder h2) {
        if (h1.getAdapterPosition() < h2.getAdapterPosition()) {
            return -1;
        }
        return 0;
    }

    /**
     * Uses the same pivot layout as animateAddGroup, so every card of the run shrinks and fades
     * toward the run's centre.
     */
    private void animateRemoveGroup(List<CardViewInfo> aGroup) {
        int groupHeight = 0;
        for (CardViewInfo info : aGroup) {
            if (info.holder != null) {
                groupHeight += info.holder.itemView.getHeight();
            }
        }
        int offset = 0;
        for (int i = 0; i < aGroup.size(); i++) {
            if (i == 0) {
                // 以分组卡片组中心为缩放锚点, 从中心向两边进行渐隐动画
                animateRemoveScale(aGroup.get(i).holder, groupHeight / 2);
            } else if (aGroup.get(i - 1).holder != null) {
                offset += aGroup.get(i - 1).holder.itemView.getHeight();
                animateRemoveScale(aGroup.get(i).holder, groupHeight / 2 - offset);
            }
        }
    }

    /**
     * A later run that starts at the same position overwrites the earlier size.
     */
    private void putGroupSize(int position, int size, boolean isDelete) {
        if (isDelete) {
            removeGroupSizes.put(position, size);
        } else {
            addGroupSizes.put(position, size);
        }
    }

    /**
     * Mirrors animateAddItems, but orders removals by on-screen Y and matches run starts by the
     * save_card_item_position tag. A missing tag gives -1.
     */
    private void animateRemoveItems(List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        Comparator<RecyclerView.ViewHolder> removeCompare = (h1, h2) -> compareByY(h1, h2);
        pendingRemovals.sort(removeCompare);
        List<CardViewInfo> cards = new ArrayList<>();
        for (RecyclerView.ViewHolder h : pendingRemovals) {
            cards.add(new CardViewInfo(h));
        }
        // This must run before pendingRemovals is cleared, because it reads the holders' tags and
        // backgrounds.
        recordGroupSizes(pendingRemovals, true);
        pendingRemovals.clear();
        if (removeGroupSizes.size() > 0) {
            List<List<CardViewInfo>> groups = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (cards.get(i).holder == null) {
                    continue;
                }
                Object positionObj = cards.get(i).holder.itemView.getTag(R.id.save_card_item_position);
                int position = -1;
                if (positionObj instanceof Integer) {
                    position = (int) positionObj;
                }
                if (removeGroupSizes.containsKey(position) && removeGroupSizes.get(position) != null) {
                    List<CardViewInfo> group = new ArrayList<>();
                    group.add(cards.get(i));
                    for (int j = i + 1; j < removeGroupSizes.get(position) + i; j++) {
                        if (j >= 0 && j < cards.size()) {
                            group.add(cards.get(j));
                        }
                    }
                    groups.add(group);
                }
            }
            // Cleared so sizes from this batch never group a later one.
            removeGroupSizes.clear();
            for (List<CardViewInfo> aGroup : groups) {
                animateRemoveGroup(aGroup);
                if (!cards.removeAll(aGroup)) {
                    LogUtil.logError(TAG, "animateRemoveItems\uff1aremove group items is fail");
                }
                aGroup.clear();
            }
        }
        groupRemovedCards(cards);
        animateRemoveImpl(cards, pendingMoves, pendingChanges);
    }

    /**
     * Returns -1 when h1 is drawn higher than h2 and 0 otherwise.
     */
    private static int compareByY(RecyclerView.ViewHolder h1, RecyclerView.ViewHolder h2) {
        if (h1.itemView.getY() < h2.itemView.getY()) {
            return -1;
        }
        return 0;
    }

    /**
     * Splits the Y-sorted cards into runs of consecutive save_card_item_position tags and hands
     * each run to saveRemoveInfo. A missing tag on either side skips that card without closing the
     * run. Tags 3, 4 and 9 give runs [3, 4] and [9].
     */
    private void groupRemovedCards(List<CardViewInfo> cards) {
        int lastInGroupPosition = -1;
        int groupStart = lastInGroupPosition;
        int groupEnd = lastInGroupPosition;
        int size = cards.size();

        for (int i = 0; i < size; ++i) {
            if (groupStart != -1) {
                RecyclerView.ViewHolder preHolder = cards.get(i).holder;
                RecyclerView.ViewHolder afterHolder = cards.get(groupEnd).holder;
                if (preHolder == null || afterHolder == null) {
                    continue;
                }
                Object pretag = preHolder.itemView.getTag(R.id.save_card_item_position);
                Object afterTag = afterHolder.itemView.getTag(R.id.save_card_item_position);
                if (pretag instanceof Integer && afterTag instanceof Integer) {
                    if (((Integer) pretag) == ((Integer) afterTag) + 1) {
                        ++groupEnd;
                        continue;
                    } else {
                        saveRemoveInfo(groupStart, groupEnd, cards);
                    }
                } else {
                    continue;
                }
            }
            groupEnd = groupStart = i;
        }
        // When the open run is still just the first card, every card from index 0 to the end is
        // saved as one run. This also covers cards skipped for missing tags; a single card gives
        // the run [0, 0].
        if (groupStart == 0 && groupEnd == 0) {
            saveRemoveInfo(groupStart, cards.size() - 1, cards);
        } else if (groupStart != -1) {
            saveRemoveInfo(groupStart, groupEnd, cards);
        }
    }

    /**
     * Offsets grow from the run's bottom card upward, so the bottom card collapses first. Heights
     * 100 then 60 give offsets 60 and 0 and a groupHeight of 160.
     */
    private void saveRemoveInfo(int start, int end, List<CardViewInfo> cardInfos) {
        if (start <= end && end < cardInfos.size()) {
            int offset = 0;
            for (int i = end; i >= start; i--) {
                cardInfos.get(i).offsetInGroup = offset;
                offset += cardInfos.get(i).height;
            }
            boolean isBottom = isBottomCard(cardInfos.get(end));
            for (int i = start; i <= end; i++) {
                cardInfos.get(i).groupHeight = offset;
                cardInfos.get(i).groupBottom = isBottom;
            }
        } else {
            LogUtil.logError(TAG, "updateSavedRemoveInfo: index is invalid.");
        }
    }

    /**
     * With nothing to collapse, moves and changes are put at rest at once. Otherwise every holder
     * is registered before the 0-to-1 animator starts, so isRunning holds through the batch.
     */
    private void animateRemoveImpl(List<CardViewInfo> cards, List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        if (cards == null || cards.isEmpty()) {
            finishPendingAnimations(pendingChanges, pendingMoves);
            LogUtil.logError(TAG, "animateRemoveImpl removals isEmpty");
            return;
        }
        for (CardViewInfo info : cards) {
            removingHolders.add(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            movingHolders.add(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            changingHolders.add(info.oldHolder);
            changingHolders.add(info.newHolder);
        }
        LinearOutSlowInInterpolator removeAnimationInterpolator = new LinearOutSlowInInterpolator();
        removeAnimator = ValueAnimator.ofFloat(0f, 1f);
        removeAnimator.setDuration(getRemoveDuration());
        removeAnimator.setInterpolator(removeAnimationInterpolator);
        RemoveAnimListener removeAnimListener = new RemoveAnimListener(cards, pendingMoves, pendingChanges);
        removeAnimator.addUpdateListener(removeAnimListener);
        removeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                notifyRemoveStarting(cards, pendingMoves, pendingChanges);
            }

            // A cancel only resets moves and reports false; onAnimationEnd, which follows the
            // cancel, finishes the batch.
            @Override
            public void onAnimationCancel(Animator animation) {
                resetMoves(pendingMoves);

                if (cardItemListener != null) {
                    cardItemListener.onCardAnimationFinished(false);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                // The finish and clear happen after the listeners are detached. Clearing also
                // empties the move and change lists an addition animator of the same batch holds.
                finishRemoveAnimation(cards, pendingMoves, pendingChanges);
                cards.clear();
                pendingMoves.clear();
                pendingChanges.clear();
                dispatchFinishedWhenDone();

                if (cardItemListener != null) {
                    cardItemListener.onCardAnimationFinished(true);
                }
            }
        });
        removeAnimator.start();
    }

    private void finishRemoveAnimation(List<CardViewInfo> cards,
                                      List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        // Removed cards return to full alpha, no clip and no translation before their removal is
        // dispatched, so the holder is handed back in its normal state.
        for (CardViewInfo info : cards) {
            info.holder.itemView.setAlpha(1);
            info.holder.itemView.setClipBounds(null);
            info.holder.itemView.setTranslationY(0);
            dispatchRemoveFinished(info.holder);
            removingHolders.remove(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            dispatchMoveFinished(info.holder);
            movingHolders.remove(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            info.oldHolder.itemView.setAlpha(1);
            info.oldHolder.itemView.setTranslationX(0);
            info.oldHolder.itemView.setTranslationY(0);
            dispatchChangeFinished(info.oldHolder, true);
            changingHolders.remove(info.oldHolder);

            info.newHolder.itemView.setAlpha(1);
            info.newHolder.itemView.setTranslationX(0);
            info.newHolder.itemView.setTranslationY(0);
            info.newHolder.itemView.setTag(R.id.update_item_card_type, null);
            dispatchChangeFinished(info.newHolder, false);
            changingHolders.remove(info.newHolder);
        }
    }

    /**
     * 初始化动画执行参数
     * @param holder 执行动画的viewHolder
     */
    private void resetAnimation(RecyclerView.ViewHolder holder) {
        // Called by each animate* override before it queues anything. It caches the interpolator
        // of a fresh ValueAnimator once in the static field and sets it on the view's property
        // animator. It then ends anything still queued for this holder through endAnimation, and
        // finally calls cancelRunningAnimators.
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
        cancelRunningAnimators();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Returning true makes RecyclerView call runPendingAnimations, where the queued holder is
        // animated.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // The view stays hidden until its group fade or the clip reveal reaches it.
        holder.itemView.setAlpha(0);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // Adding the current translation starts the move from where the view is drawn. For
        // example, fromY 100 with translation 20 becomes 120, and a move to 300 then sets
        // translationY to -180 so the view still appears in place until the batch runs.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;

        // A zero move needs no animation; it is reported finished, and false tells RecyclerView
        // not to call runPendingAnimations for it.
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
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
        int fromX, int fromY, int toX, int toY) {
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();

        // The card type requested for an in-place update is carried in the old view's
        // update_item_card_type tag; -1 means no tag.
        final int updateCardTag = oldHolder.itemView.getTag(R.id.update_item_card_type) != null ? (int) oldHolder.itemView.getTag(R.id.update_item_card_type) : -1;
        final boolean updateCard = updateCardTag != -1;
        // For an in-place update with a card-type tag, the view's current card type is stored back
        // in the tag and the drawable switches to the tagged type. updateCardDrawable later reads
        // the stored type and sets it again. Any other change clears the tag on the new view.
        if (oldHolder == newHolder && updateCard) {
            Drawable background = newHolder.itemView.getBackground();
            if (background instanceof HnCardDrawable) {
                HnCardDrawable cardDrawable = (HnCardDrawable) background;
                int cardType = cardDrawable.getCardType();
                newHolder.itemView.setTag(R.id.update_item_card_type, cardType);
                cardDrawable.setCardType(updateCardTag);
            }
        } else {
            newHolder.itemView.setTag(R.id.update_item_card_type, null);
        }

        // A same-holder change without a card-type update is animated as a plain move.
        if (oldHolder == newHolder && !(updateCard)) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }

        // resetAnimation can zero the old view's translation through endAnimation, so the
        // translation read earlier is put back.
        resetAnimation(oldHolder);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(1.0f);
        // The offsets subtract the old translation. fromY 100, toY 200 and an old translationY of
        // 30 give a dY of 70, so the new view starts at translationY -70.
        final int dX = (int) (toX - fromX - prevTranslationX);
        final int dY = (int) (toY - fromY - prevTranslationY);
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-dX);
            newHolder.itemView.setTranslationY(-dY);
            // The incoming view stays hidden until the progress code swaps alphas. The exception
            // is an in-place card-type update, where old and new are the same view.
            if (!(updateCard)) {
                newHolder.itemView.setAlpha(0);
            } else {
                newHolder.itemView.setAlpha(1.0f);
            }
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));

        return true;
    }

    /**
     * Cancels the running add and remove animators, then runs the update only while the list is
     * idle and not computing a layout. isExpanding is set first so getAddDuration returns 350. In
     * any other state the runnable is not run.
     */
    public void expandCardItems(final Runnable run) {
        if (mRecyclerView == null) {
            LogUtil.logError(TAG, "expandCardItems mRecyclerView is null");
            return;
        }
        cancelRunningAnimators();
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !mRecyclerView.isComputingLayout()) {
            isExpanding = true;
            run.run();
        }
    }

    /**
     * Works like expandCardItems, but sets isCollapsing so getRemoveDuration returns 250.
     */
    public void collapseCardItems(final Runnable run) {
        if (mRecyclerView == null) {
            LogUtil.logError(TAG, "collapseCardItems mRecyclerView is null");
            return;
        }
        cancelRunningAnimators();
        if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !mRecyclerView.isComputingLayout()) {
            isCollapsing = true;
            run.run();
        }
    }

    /**
     * Does nothing unless isRunning is true. Cancelling fires each animator's cancel and end
     * handlers, and then its reference is dropped.
     */
    public void cancelRunningAnimators() {
        if (isRunning()) {
            if (addAnimator != null && addAnimator.isRunning()) {
                addAnimator.cancel();
                addAnimator = null;
            }
            if (removeAnimator != null && removeAnimator.isRunning()) {
                removeAnimator.cancel();
                removeAnimator = null;
            }
        }
    }

    /**
     * Forces one holder to its end state. Its property animator is cancelled, and both batch
     * animator references are dropped without being cancelled. Any queued move, change, removal or
     * addition for the holder is put at rest and dispatched as finished. Loops run backward so
     * removing by index skips no entry.
     */
    @Override
    public void endAnimation(RecyclerView.ViewHolder aitem) {
        final View view = aitem.itemView;
        view.animate().cancel();

        removeAnimator = null;
        addAnimator = null;

        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == aitem) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(aitem);
                pendingMoves.remove(i);
            }
        }

        endChangeAnimation(pendingChanges, aitem);
        if (pendingRemovals.remove(aitem)) {
            view.setAlpha(1);
            dispatchRemoveFinished(aitem);
        }
        if (pendingAdditions.remove(aitem)) {
            view.setAlpha(1);
            dispatchAddFinished(aitem);
        }

        // The holder is dropped from every running list so isRunning can fall to false.
        removingHolders.remove(aitem);
        addingHolders.remove(aitem);
        changingHolders.remove(aitem);
        movingHolders.remove(aitem);

        dispatchFinishedWhenDone();
    }

    /**
     * 结束holder对应的change动画，两个holder都已结束的changeInfo从列表中移除
     * @param infoList change列表
     * @param item 需要结束动画的holder
     */
    private void endChangeAnimation(List<ChangeInfo> infoList, RecyclerView.ViewHolder item) {
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = infoList.get(i);
            // An entry is removed only when this call matched it and both halves are now null.
            if (endChangeForHolder(changeInfo, item) && changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                infoList.remove(changeInfo);
            }
        }
    }

    /**
     * Cancels each holder's ViewPropertyAnimator; the list itself is left unchanged.
     */
    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Dispatches start events for the whole reveal batch when its animator starts. Group-scaled
     * cards dispatch their own start in animateAddScale.
     */
    private void notifyAddStarting(List<CardViewInfo> cards, List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        for (CardViewInfo info : cards) {
            dispatchAddStarting(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            dispatchMoveStarting(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            dispatchChangeStarting(info.oldHolder, true);
            dispatchChangeStarting(info.newHolder, false);
        }


        if (cardItemListener != null) {
            cardItemListener.onCardAnimationFinished(false);
        }
    }

    /**
     * Works like notifyAddStarting, but for the collapse batch.
     */
    private void notifyRemoveStarting(List<CardViewInfo> cards, List<MoveInfo> pendingMoves, List<ChangeInfo> pendingChanges) {
        for (CardViewInfo info : cards) {
            dispatchRemoveStarting(info.holder);
        }
        for (MoveInfo info : pendingMoves) {
            dispatchMoveStarting(info.holder);
        }
        for (ChangeInfo info : pendingChanges) {
            dispatchChangeStarting(info.oldHolder, true);
            dispatchChangeStarting(info.newHolder, false);
        }

        if (cardItemListener != null) {
            cardItemListener.onCardAnimationFinished(false);
        }
    }

    /***
     * 结束所有动画
     */
    @Override
    public void endAnimations() {
        // Queued items are put at rest and dispatched first. The running-holder cancel follows
        // only when something is still animating.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
            dispatchMoveFinished(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingRemovals.get(i);
            dispatchRemoveFinished(item);
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            item.itemView.setAlpha(1f);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo changeInfo = pendingChanges.get(i);
            endChangeInfoAnimations(changeInfo);
        }
        pendingChanges.clear();

        if (!isRunning()) {
            return;
        }
        cancelAllAnimations();
    }

    /**
     * 复原changeInfo的值
     * @param changeInfo changeInfo
     */
    public final void endChangeInfoAnimations(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeForHolder(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeForHolder(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * 复原holder的透明度与位移，清除changeInfo中对应的holder并分发change结束事件
     * @param changeInfo 保存item信息
     * @param holder 需要结束的holder
     * @return holder是否属于此changeInfo
     */
    public final boolean endChangeForHolder(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
        boolean isOldHolder;
        // The new half is matched first, so when old and new are the same holder only newHolder is
        // cleared, and it is reported as the new half.
        if (changeInfo.newHolder == holder) {
            isOldHolder = false;
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == holder) {
            isOldHolder = true;
            changeInfo.oldHolder = null;
        } else {
            return false;
        }
        holder.itemView.setAlpha(1);
        holder.itemView.setTranslationX(0);
        holder.itemView.setTranslationY(0);
        dispatchChangeFinished(holder, isOldHolder);
        return true;
    }

    /**
     * Check whether the item is running
     *
     * @return Whether the item is running
     */
    @Override
    public boolean isRunning() {
        // True while any of the four pending queues or the four running-holder lists has entries.
        return (!pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !movingHolders.isEmpty()
                || !removingHolders.isEmpty() || !addingHolders.isEmpty() || !changingHolders.isEmpty());
    }

    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * True only for a card whose background is an HnCardDrawable of card type 3. A null holder or
     * any other background gives false.
     */
    public final boolean isBottomCard(CardViewInfo card) {
        boolean isBottom = false;
        if (card.holder != null && card.holder.itemView != null) {
            View view = card.holder.itemView;
            Drawable background = view.getBackground();
            if ((background instanceof HnCardDrawable) && ((HnCardDrawable) background).getCardType() == 3) {
                isBottom = true;
            }
        }
        return isBottom;
    }

    // 重置卡片还原背景(重置大圆角还原图层)
    public final void applyChangeOffset(ChangeInfo info, int offset) {
        // Cards whose new view carries a card-type tag go through updateCardDrawable. For other
        // cards, offset -1 does nothing. Types 0 and 3 have their last two radii set to 0, are
        // clipped by cornerRadius - offset, and get those radii back once offset is 2 or less. For
        // example, a radius of 24 and an offset of 10 give a clip of 14.
        View view = info.newHolder != null ? info.newHolder.itemView : null;
        if (view != null && ((view.getTag(R.id.update_item_card_type)) != null && (int) view.getTag(R.id.update_item_card_type) != -1)) {
            updateCardDrawable(view, offset);
            return;
        }

        if (view == null) {
            return;
        }

        if (offset == -1) {
            return;
        }

        Drawable background = view.getBackground();
        if (!(background instanceof HnCardDrawable)) {
            return;
        }
        HnCardDrawable cardDrawable = (HnCardDrawable) background;
        int cardType = cardDrawable.getCardType();
        if (cardType == 3 || cardType == 0) {
            if (cardType == 0) {
                cardDrawable.setCornerRadii(cornerRadius, cornerRadius, 0f, 0f);
            } else if (cardType == 3) {
                cardDrawable.setCornerRadii(0f, 0f, 0f, 0f);
            }

            cardDrawable.updateCornerClip((int) (cornerRadius - offset), true, false);

            if (offset <= 2) {
                if (cardType == 0) {
                    cardDrawable.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                } else if (cardType == 3) {
                    cardDrawable.setCornerRadii(0f, 0f, cornerRadius, cornerRadius);
                }
            }
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
        @NonNull List<Object> payloads) {
        // A non-empty payload keeps the same holder, so a partial update reaches animateChange
        // with oldHolder == newHolder; otherwise the superclass rule decides.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    /**
     * Runs each move from translationY fromY - toY back to 0. For example, a move from 200 to 100
     * starts at 100 and is at 50 at value 0.5. With no changes and a non-negative moveHeight times
     * (1 - value), the removed cards are shifted by moveHeight times value.
     */
    public final void applyMoveProgress(List<CardViewInfo> cards, List<ChangeInfo> changes,
                                   List<MoveInfo> moves, float value) {
        if (moves.size() > 0) {
            for (MoveInfo info : moves) {
                int moveHeight = info.toY - info.fromY;
                View view = info.holder.itemView;
                float moveProgress = moveHeight * (1 - value);
                view.setTranslationY(-moveProgress);

                if (changes.size() == 0 && moveProgress >= 0) {
                    // 将主动移动的卡片下面被动移动的卡片移动相同的距离
                    for (CardViewInfo info1 : cards) {
                        if (info1 != null && info1.holder != null && info1.holder.itemView != null) {
                            info1.holder.itemView.setTranslationY(moveHeight * value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores move translations after a removal batch is cancelled.
     */
    public final void resetMoves(List<MoveInfo> pendingMoves) {
        for (MoveInfo info : pendingMoves) {
            info.holder.itemView.setTranslationX(0);
            info.holder.itemView.setTranslationY(0);
        }
    }

    /**
     * Restores added cards and moves after a cancel and reports false. The end handler that
     * follows dispatches the finishes.
     */
    public final void resetCardsAndMoves(List<CardViewInfo> addingCards, List<MoveInfo> pendingMoves) {
        for (CardViewInfo addingCard : addingCards) {
            addingCard.holder.itemView.setAlpha(1f);
            addingCard.holder.itemView.setClipBounds(null);
            addingCard.holder.itemView.setTranslationY(0);
        }
        for (MoveInfo info : pendingMoves) {
            info.holder.itemView.setTranslationX(0);
            info.holder.itemView.setTranslationY(0);
        }

        if (cardItemListener != null) {
            cardItemListener.onCardAnimationFinished(false);
        }
    }

    /**
     * Acts on the card before index in the list. While the revealed bottom is under one radius, it
     * clips cornerRadius - bottom (a radius of 24 and a bottom of 10 give 14), and after that it
     * clips 0.
     */
    public final void updateAddCardClip(List<CardViewInfo> cards, int bottom, int index) {
        int nextIndex =  index - 1;
        if (nextIndex >= 0) {
            RecyclerView.ViewHolder holder = cards.get(nextIndex).holder;
            if (holder != null && holder.itemView != null) {
                Drawable background = holder.itemView.getBackground();
                if (background instanceof HnCardDrawable) {
                    if (bottom < cornerRadius) {
                        ((HnCardDrawable)background).updateCornerClip((int) (cornerRadius - bottom), true, true);
                    } else {
                        ((HnCardDrawable)background).updateCornerClip(0, true, true);
                    }
                }
            }
        }
    }

    /**
     * For each change that moves vertically, the two views slide by value times (fromY - toY).
     * Which view starts offset depends on whether the adapter is a PreferenceGroupAdapter. A move
     * from 300 to 200 at value 0.5 covers 50 of 100. Within one radius of the end, the new view is
     * shown instead of the old. Unless the first card is anchored, removed cards that started
     * below fromY slide along.
     */
    public final void applyRemoveChangeProgress(List<CardViewInfo> cards, List<ChangeInfo> changes, float value) {
        if (changes.isEmpty()) {
            return;
        }
        for (int i = 0; i < changes.size(); i++) {
            ChangeInfo changeInfo = changes.get(i);
            if (changeInfo.fromY != changeInfo.toY) {
                int fromY = changeInfo.fromY - changeInfo.toY;
                float currentY = value * fromY;

                if (mRecyclerView != null
                        && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    changeInfo.newHolder.itemView.setTranslationY(-currentY);
                    changeInfo.oldHolder.itemView.setTranslationY(fromY - currentY);
                } else {
                    changeInfo.newHolder.itemView.setTranslationY(fromY - currentY);
                    changeInfo.oldHolder.itemView.setTranslationY(-currentY);
                }

                if (fromY - currentY <= cornerRadius) {
                    changeInfo.oldHolder.itemView.setAlpha(0);
                    changeInfo.newHolder.itemView.setAlpha(1);
                }

                // 将主动移动的卡片/头卡片下面被动移动的卡片移动相同的距离
                if (!firstItemAnchored) {
                    for (CardViewInfo info : cards) {
                        if (info != null && info.holder != null && info.holder.itemView != null && info.originalY > changeInfo.fromY) {
                            info.holder.itemView.setTranslationY(-currentY);
                        }
                    }
                }
            }
        }
    }

    private void applyAddChangeProgress(List<CardViewInfo> cards, List<ChangeInfo> changes, float value, int animatedHeight) {
        // 与applyRemoveChangeProgress类似，用于新增动画
        if (changes.isEmpty()) {
            return;
        }
        for (ChangeInfo changeInfo : changes) {
            if (changeInfo.fromY != changeInfo.toY) {
                // The distance here is toY - fromY. With fromY 200 and toY 300, one view slides
                // from -100 to 0 and the other from 0 to 100, depending on the adapter. Added
                // cards below toY follow unless the first card is anchored.
                int fromY = changeInfo.toY - changeInfo.fromY;
                float currentY = value * fromY;

                if (mRecyclerView != null
                        && mRecyclerView.getAdapter() instanceof PreferenceGroupAdapter) {
                    changeInfo.newHolder.itemView.setTranslationY(currentY);
                    changeInfo.oldHolder.itemView.setTranslationY(currentY - fromY);
                } else {
                    changeInfo.newHolder.itemView.setTranslationY(currentY - fromY);
                    changeInfo.oldHolder.itemView.setTranslationY(currentY);
                }

                if (!firstItemAnchored) {
                    for (CardViewInfo info : cards) {
                        if (info != null && info.holder != null && info.originalY > changeInfo.toY) {
                            info.holder.itemView.setTranslationY(currentY - fromY);
                        }
                    }
                }
            }
        }

        // When anchored, only the first change is swapped; otherwise only the last change gets
        // corner updates.
        if (firstItemAnchored && animatedHeight >= cornerRadius) {
            // 对于锚定到首位的卡片，直接切换新旧卡片的显示
            changes.get(0).oldHolder.itemView.setAlpha(0);
            changes.get(0).newHolder.itemView.setAlpha(1);
        } else {
            updateChangeCorner(changes.get(changes.size() - 1), animatedHeight, value);
        }
    }

    /**
     * Swaps to the new view once progress passes 0.9. For an old view of card type 0 or 3, it
     * clips cornerRadius - animatedHeight while the reveal is under one radius and restores the
     * last two radii after 0.9.
     */
    public final void updateChangeCorner(ChangeInfo info, int animatedHeight, float value) {
        View oldView = info.oldHolder.itemView;
        View newView = info.newHolder.itemView;

        if (value > 0.9f) {
            oldView.setAlpha(0);
            newView.setAlpha(1);
        }

        Drawable background = oldView.getBackground();
        if (!(background instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable cardDrawable = (HnCardDrawable) background;
        int cardType = cardDrawable.getCardType();
        if (cardType == 3 || cardType == 0) {
            if (cardType == 0) {
                cardDrawable.setCornerRadii(cornerRadius, cornerRadius, 0f, 0f);
            } else if (cardType == 3) {
                cardDrawable.setCornerRadii(0f, 0f, 0f, 0f);
            }
            if (animatedHeight < cornerRadius) {
                cardDrawable.updateCornerClip((int) (cornerRadius - animatedHeight), true, true);
            } else {
                cardDrawable.updateCornerClip(0, true, true);
            }
            if (value > 0.9f) {
                if (cardType == 0) {
                    cardDrawable.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                } else if (cardType == 3) {
                    cardDrawable.setCornerRadii(0f, 0f, cornerRadius, cornerRadius);
                }
            }
        }
    }

    /**
     * Only while bottom is under one radius, clips the card before index by cornerRadius - bottom.
     * Unlike updateAddCardClip, it leaves that clip untouched afterward.
     */
    public final void updateRemoveCardClip(List<CardViewInfo> cards, int bottom, int index) {
        if (bottom < cornerRadius) {
            int nextIndex = index - 1;
            if (nextIndex >= 0) {
                RecyclerView.ViewHolder holder = cards.get(nextIndex).holder;
                if (holder != null && holder.itemView != null) {
                    Drawable background = holder.itemView.getBackground();
                    if (background instanceof HnCardDrawable) {
                        ((HnCardDrawable)background).updateCornerClip((int) (cornerRadius - bottom), true, false);
                    }
                }
            }
        }
    }

    /**
     * Reads the card type that animateChange stored; applyChangeOffset has already checked that
     * the tag is present. Offset -1 applies the padding and the type at once. Otherwise the
     * padding is applied only on the first call, tracked by cardSetupDone, the corners are clipped
     * by cornerRadius - offset, and the type is set once offset reaches 2 or less.
     */
    private void updateCardDrawable(View itemView, int offset) {
        int updateCardTag = (int) itemView.getTag(R.id.update_item_card_type);
        Drawable background = itemView.getBackground();
        if (!(background instanceof HnCardDrawable)) {
            return;
        }

        HnCardDrawable cardDrawable = (HnCardDrawable) background;
        if (offset == -1) {
            applyCardEffect(itemView, updateCardTag);
            cardDrawable.setCardType(updateCardTag);

            return;
        }

        if (!cardSetupDone) {
            applyCardEffect(itemView, updateCardTag);
            cardSetupDone = true;
        }
        // 按偏移量更新圆角裁剪
        cardDrawable.updateCornerClip((int) (cornerRadius - offset), true, false);

        if (offset <= 2) {
            cardDrawable.setCardType(updateCardTag);
        }
    }

    /**
     * Delegates the padding for the given card type to HnCardEffectUtils.updateCardPadding.
     */
    private void applyCardEffect(View itemView, int updateCardTag) {
        HnCardEffectUtils.updateCardPadding(itemView, updateCardTag);
    }
}
