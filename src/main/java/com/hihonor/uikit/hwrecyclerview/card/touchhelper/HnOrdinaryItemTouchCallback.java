/*
 * Base callback for ordinary list drag sorting. It fixes the drop threshold and the recover
 * duration and interpolator, and it turns swipe off for good. When a drag starts, it clears the
 * pressed state and plays a selection animation from getSelectAnim. On release, a reset animation
 * is returned for the recover phase and the pressed state is cleared again. Subclasses replace the
 * two animation hooks to change the look.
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
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

/**
 * 普通列表拖动的回调类
 *
 */

public abstract class HnOrdinaryItemTouchCallback extends HnItemTouchHelper.Callback {
    /**
     * The same threshold is returned for every drag.
     */
    private static final float DROP_TARGET_THRESHOLD = 0.8f;
    private static final String TAG = "HnOrdinaryItemTouchCallback";

    @CallSuper
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(TAG, "clearView start");
        // The pressed state is cleared before the parent restores the view, so no press highlight
        // is left after release.
        viewHolder.itemView.setPressed(false);
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 设置用户拖动多个Item到一个Item上的阈值
     *
     * @return 返回阈值比, 返回a时为当拖动距离x大于a时使用此Drop
     *
     */
    @Override
    public float getChooseDropTargetThreshold() {
        return DROP_TARGET_THRESHOLD;
    }

    /**
     * 设置Item在拖动回弹时的动画间隔
     *
     * @param recyclerView 被操作的父控件
     * @param animationType 动画类型，有三种取值：ANIMATION_TYPE_SWIPE_CANCEL、ANIMATION_TYPE_SWIPE_SUCCESS、ANIMATION_TYPE_DRAG
     * @param animateDx Item的移动坐标
     * @param animateDy Item的移动坐标
     * @return 动画时长，单位毫秒
     *
     */
    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Fixed at 250 ms for every animation type and distance.
        return 250;
    }

    /**
     * Item被选中时的动画，子类继承时重写此方法
     *
     * @param viewHolder 操作的Item
     * @return 返回执行的动画集 {@link AnimatorSet}, 返回空执行父类动画
     *
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnimatorSet getSelectAnim(@Nullable RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return null;
        }
        // The default selection lifts the item with an elevation animation.
        AnimatorSet animatorSet = HnCardAnimUtils.createElevateAnimSet(viewHolder.itemView);
        return animatorSet;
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
        HnLogger.info(TAG, "getPlayTogetherAnimator start");
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (viewHolder == null || viewHolder.itemView == null) {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        // Returns the view to its resting state; subclasses swap this for card-specific recovery.
        return HnCardAnimUtils.createResetAnimSet(viewHolder.itemView);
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
     * 设置Item是否支持侧滑删除
     *
     * @return 返回false表示不支持侧滑删除
     *
     */
    @Override
    public final boolean isItemViewSwipeEnabled() {
        // Final, so subclasses cannot turn swiping back on.
        return false;
    }

    /**
     * Item侧滑时触发，子类继承时重写此方法
     *
     * @param viewHolder 侧滑的Item
     * @param direction  侧滑触发的方向
     *
     */
    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Item拖动状态发生变化时，则触发此方法，如拖动状态停止、开始拖动
     *
     * @param viewHolder 选中的Item
     * @param actionState 操作类型，有三种取值:ACTION_STATE_IDLE(空闲状态)、ACTION_STATE_SWIPE(侧滑状态)、ACTION_STATE_DRAG(拖动状态)
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @CallSuper
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        HnLogger.info(TAG, "onSelectedChanged start viewHolder = " + viewHolder + " actionState = " + actionState);
        // Only the start of a drag, with a real holder, triggers the selection animation. The idle
        // call on release passes no holder and goes straight to the parent.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null && viewHolder.itemView != null) {
            // The press highlight from the long press is dropped before the lift animation plays.
            viewHolder.itemView.setPressed(false);
            AnimatorSet animatorSet = getSelectAnim(viewHolder);
            if (animatorSet != null) {
                animatorSet.start();
            }
        }
        // The parent is called for every state, idle included, after any animation has started.
        super.onSelectedChanged(viewHolder, actionState);
    }
}
