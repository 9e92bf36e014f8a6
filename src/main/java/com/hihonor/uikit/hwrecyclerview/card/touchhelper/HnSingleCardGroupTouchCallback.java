/*
 * Drag callback for a list that holds a single card group. It shortens the recover duration and
 * uses a spring animation on release for card-drawable items. For any other item, the call falls
 * through HnCardItemTouchCallback. That parent repeats the same checks and so returns the ordinary
 * reset animation, or the base animation when there is no holder.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

/**
 * 单个卡片Group的拖动回调类
 *
 */
public abstract class HnSingleCardGroupTouchCallback extends HnCardItemTouchCallback {
    /**
     * 设置Item在拖动回弹时的动画间隔
     * @param recyclerView 被操作的父控件
     * @param animationType 动画类型，有三种取值：ANIMATION_TYPE_SWIPE_CANCEL、ANIMATION_TYPE_SWIPE_SUCCESS、ANIMATION_TYPE_DRAG
     * @param animateDx Item的移动坐标
     * @param animateDy Item的移动坐标
     * @return 动画时长，单位毫秒
     */
    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // Shorter than the 250 ms used by HnOrdinaryItemTouchCallback.
        return 200;
    }

    /**
     * Item被取消选中时恢复的动画，子类继承时重写此方法
     *
     * @param recyclerView 被操作的父控件
     * @param viewHolder   被恢复的Item
     * @return 返回执行的动画集 {@link android.animation.AnimatorSet}, 返回空执行父类动画
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Animator getPlayTogetherRecoverAnimator(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(SINGLE_TAG, "getPlayTogetherAnimator start");
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // These are the same conditions HnCardItemTouchCallback checks. When any of them fails,
        // the parent also skips its corner animation, and the call ends in the ordinary reset
        // animation.
        if (viewHolder == null ||
                viewHolder.itemView == null ||
                !(adapter instanceof HnCardTypeCallBack) ||
                !(viewHolder.itemView.getBackground() instanceof HnCardDrawable)) {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        // On release, the card springs back instead of running the corner-shape animation.
        return HnCardAnimUtils.createSpringRecoverAnimSet(viewHolder.itemView);
    }

    /**
     * Log tag for this callback's recover animation messages.
     */
    private static final String SINGLE_TAG = "HnSingleCardItemTouchCallback";
}
