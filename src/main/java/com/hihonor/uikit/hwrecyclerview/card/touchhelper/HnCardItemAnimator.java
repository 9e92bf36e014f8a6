/*
 * Runs the swap animation for cards that are reordered by long-press drag. Change animations use a
 * duration and interpolator that callers set, and fading is turned off. Start and finish of a
 * change are passed to registered move listeners. This happens only for items whose view carries a
 * saved Float elevation tag, and at finish that elevation is put back on the view.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.os.Build;
import android.view.animation.Interpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按拖动换位置的卡片动画类
 * 继承{@link HwDefaultItemAnimator},主要处理卡片换位的动画
 */
public class HnCardItemAnimator extends HwDefaultItemAnimator {
    /**
     * Returned as-is by getChangeDuration. It is 0 until it is assigned or updateChangeDuration
     * runs.
     */
    public int changeDuration;

    /**
     * The same interpolator serves both the old and the new view of a change; null is allowed.
     */
    public Interpolator interpolator;

    /**
     * Listeners are called in list order, and null entries are skipped.
     */
    @NonNull
    public List<HnCardItemMoveListener> moveListeners = new ArrayList<>();

    @Override
    public long getChangeDuration() {
        return changeDuration;
    }

    @Nullable
    @Override
    public Interpolator getChangeOldInterpolator() {
        return interpolator;
    }

    @Nullable
    @Override
    public Interpolator getChangeNewInterpolator() {
        return interpolator;
    }

    /**
     * Fading is off, so swapped cards only move and do not cross-fade.
     */
    @Override
    public boolean isChangeFadeEnabled() {
        return false;
    }

    public final void notifyItemFinished(RecyclerView.ViewHolder item) {
        for (HnCardItemMoveListener moveListener : moveListeners) {
            if (moveListener != null) {
                moveListener.onItemFinished(item);
            }
        }
    }

    public final void notifyItemStarted(RecyclerView.ViewHolder item) {
        for (HnCardItemMoveListener moveListener : moveListeners) {
            if (moveListener != null) {
                moveListener.onItemStarted(item);
            }
        }
    }

    /**
     * 根据换位的前后差值更新换位动画的时长
     *
     * @param fromPosition 搬运Item在Adapter中的位置
     * @param toPosition   目标Item在Adapter中的位置
     */
    public void updateChangeDuration(int fromPosition, int toPosition) {
        // The duration grows with the distance moved. A swap of neighbours, such as 3 to 4, gives
        // 105 ms. A move from 2 to 6 gives 105 + 3 * 22 = 171 ms. Equal positions give 83 ms.
        this.changeDuration = 105 + (Math.abs(toPosition - fromPosition) - 1) * 22;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @CallSuper
    @Override
    public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        // Listeners hear of the finish before the saved elevation is restored. The tag is then
        // cleared, so a second finish for the same view neither notifies nor restores again.
        if (item != null && item.itemView != null) {
            Object object = item.itemView.getTag(R.id.card_effect_item_previous_elevation);
            if (object instanceof Float) {
                notifyItemFinished(item);
                item.itemView.setElevation((float) object);
                item.itemView.setTag(R.id.card_effect_item_previous_elevation, null);
            }
        }
    }

    @CallSuper
    @Override
    public void onChangeStarting(RecyclerView.ViewHolder item, boolean oldItem) {
        // Start is reported only for views that carry the saved elevation tag, which matches the
        // condition onChangeFinished uses.
        Object object = item.itemView.getTag(R.id.card_effect_item_previous_elevation);
        if (object instanceof Float) {
            notifyItemStarted(item);
        }
    }

    /**
     * 拖动换位动画监听器
     */
    public interface HnCardItemMoveListener {
        /**
         * 执行换位动画前
         *
         * @param viewHolder 交换前的ViewHolder
         */
        void onItemStarted(RecyclerView.ViewHolder viewHolder);

        /**
         * 执行换位动画后
         *
         * @param viewHolder 交换前的ViewHolder
         */
        void onItemFinished(RecyclerView.ViewHolder viewHolder);
    }
}
