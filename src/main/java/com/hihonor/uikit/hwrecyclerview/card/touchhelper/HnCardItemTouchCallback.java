/*
 * Adds card styling to drag sorting. Selection plays a click animation, and release plays a corner
 * animation chosen from the adapter's card type. Each move recomputes the card background effect
 * for the swapped target and for the cards just outside the moved range. When the card group above
 * the range changes its boundary, the item above is rebound with a spacer payload. The card logic
 * runs only when the adapter and the RecyclerView are the expected card types. Otherwise the
 * ordinary parent behaviour applies.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Build;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 用于开发者定义卡片长按拖动排序的回调
 *
 */

public abstract class HnCardItemTouchCallback extends HnOrdinaryItemTouchCallback {
    private static final String TAG6 = "HnCardItemTouchCallback";

    /**
     * 设置卡片内部拖动时被选中和取消选中Item动画
     *
     * @param viewHolder 操作的Item
     * @return 返回执行的动画集 {@link AnimatorSet}, 返回空执行父类动画
     *
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public AnimatorSet getSelectAnim(@Nullable RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return null;
        }
        // Replaces the parent's elevate animation with the card click animation.
        return HnCardAnimUtils.createClickAnimSet(viewHolder.itemView);
    }

    /**
     * Item被取消选中时恢复的动画，子类继承时重写此方法
     *
     * @param recyclerView 被操作的父控件
     * @param viewHolder   被恢复的Item
     * @return 返回执行的动画集 {@link AnimatorSet}, 返回空执行父类动画
     *
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Animator getPlayTogetherRecoverAnimator(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(TAG6, "getPlayTogetherAnimator start");
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without a card-type adapter there is no card type to choose a corner shape, so the
        // parent reset animation is used.
        if (viewHolder == null || viewHolder.itemView == null || !(adapter instanceof HnCardTypeCallBack)) {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        // The card type is looked up by the holder's current adapter position. This decides which
        // corner shape the release animation returns to.
        final int cardType = ((HnCardTypeCallBack) adapter).getCardType(viewHolder.getAdapterPosition());
        // Only views that have a card drawable as background can animate their corners.
        if (!(viewHolder.itemView.getBackground() instanceof HnCardDrawable))
        {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        return HnCardAnimUtils.createReleaseCornerAnimSet(viewHolder.itemView, cardType);
    }

    /**
     * 设置卡片拖动结束回弹动画的插值器
     *
     * @param recyclerView 被操作的父控件
     * @return 返回插值器, 返回空使用默认插值器
     *
     */
    @Nullable
    @Override
    public Interpolator getRecoverAnimatorInterpolator(@NonNull RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(),
            R.anim.hwrecyclerview_cubic_bezier_interpolator_type_0_100);
    }

    /**
     * Item被拖动中的位置每次产生的变化时触发, 如: 排序次序改变, 卡片头尾特效改变等
     *
     * @param recyclerView 被操作的父控件
     * @param viewHolder   被操作的Item
     * @param fromPos      此Item拖动前的位置
     * @param target       与此Item发生位置交换的Item
     * @param toPos        交换后Item的位置
     * @param x            Item的左边界
     * @param y            Item的上边界
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @CallSuper
    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos,
        @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        // The parent handles the move first; the card effects below are then recomputed for the
        // new order.
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The logic below needs group ids from the card adapter and the drawable id from the
        // RecyclerView. With either missing, only the parent move happens.
        if (adapter == null || !(adapter instanceof HnAbsCardAdapter) || !(recyclerView instanceof HwRecyclerView)) {
            HnLogger.warning(TAG6, "Invalid adapter or recyclerView");
            return;
        }

        HnAbsCardAdapter cardAdapter = (HnAbsCardAdapter) adapter;
        int cardDrawableId = ((HwRecyclerView) recyclerView).getCardDrawableId();
        // The target's effect is computed for fromPos, the slot it takes once the two items swap.
        HnCardEffectUtils.applyCardEffectForPosition(target.itemView, cardAdapter, fromPos, cardDrawableId);

        // notify Card Spacer if drag cards cross card groups
        int fromGroup = cardAdapter.getCardGroupId(fromPos);
        // Group ids are read after the parent call, so they reflect the adapter state at that
        // point.
        int toGroup = cardAdapter.getCardGroupId(toPos);
        // This is the item directly above the moved range. For a move from 5 to 3, or from 3 to 5,
        // it is 2.
        int topEdgePosition = fromPos < toPos ? fromPos - 1 : toPos - 1;
        // A range that starts at the top of the list has no item above it, so no spacer needs to
        // be refreshed.
        if (topEdgePosition >= 0) {
            int topEdgeGroup = cardAdapter.getCardGroupId(topEdgePosition);
            // The spacer is rebound only when the item above borders a different group for one end
            // of the move but not the other. For example, with the item above in group A,
            // fromGroup A and toGroup B, the checks give false and true, so it is notified.
            if (isGroupChanged(topEdgeGroup, fromGroup) != isGroupChanged(topEdgeGroup, toGroup)) {
                notifyCardSpacerChanged(adapter, topEdgePosition);
            }
        }

        refreshAdjacentCards(recyclerView, fromPos, toPos, cardDrawableId);
    }

    /**
     * A group id equal to NO_POSITION never counts as a change, whatever the other id is.
     */
    private boolean isGroupChanged(int lastGroup, int currentGroup) {
        return lastGroup != RecyclerView.NO_POSITION && currentGroup != RecyclerView.NO_POSITION
            && currentGroup != lastGroup;
    }

    private void notifyCardSpacerChanged(@NonNull RecyclerView.Adapter adapter, int position) {
        // The payload lets the adapter do a partial rebind of the spacer instead of a full bind.
        adapter.notifyItemChanged(position, "CardSpacerPayload");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshAdjacentCards(@NonNull RecyclerView recyclerView, int fromPos, int toPos, int cardDrawableId) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HnCardTypeCallBack)) {
            return;
        }
        HnCardTypeCallBack cardAdapter = (HnCardTypeCallBack) adapter;

        // also refresh the card effect of the items just above and below the moved range
        int aboveFitPos = (fromPos - toPos) < 0 ? fromPos : toPos;
        int belowFitPos = (fromPos - toPos) < 0 ? toPos : fromPos;

        int prevPosition = aboveFitPos - 1;
        RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(prevPosition);
        int nextPosition = belowFitPos + 1;
        RecyclerView.ViewHolder nextHolder = recyclerView.findViewHolderForAdapterPosition(nextPosition);

        // Positive aboveFitPos ensures prevPosition is a real item.
        if (aboveFitPos > 0) {
            // A visible holder is restyled in place. An off-screen one is marked changed so that
            // it is restyled when it is bound again.
            if (previousHolder != null) {
                HnCardEffectUtils.applyCardEffectForPosition(
                    previousHolder.itemView, cardAdapter, prevPosition, cardDrawableId);
            } else {
                adapter.notifyItemChanged(prevPosition);
            }
        }
        // Skips nextPosition when belowFitPos is already the last item.
        if (belowFitPos < recyclerView.getAdapter().getItemCount() - 1) {
            if (nextHolder != null) {
                HnCardEffectUtils.applyCardEffectForPosition(
                    nextHolder.itemView, cardAdapter, nextPosition, cardDrawableId);
            } else {
                adapter.notifyItemChanged(nextPosition);
            }
        }
    }
}
