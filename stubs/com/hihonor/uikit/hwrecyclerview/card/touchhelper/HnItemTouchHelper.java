// Stand-in for com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper of the UI kit SDK
// (not served by any registry): AndroidX's ItemTouchHelper with the kit's lift (select) and recover
// animations in its callback.
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class HnItemTouchHelper extends ItemTouchHelper {
    /** ItemTouchHelper.Callback with the kit's animation hooks. */
    public abstract static class Callback extends ItemTouchHelper.Callback {
        /** The animation played when an item is lifted; null for none. */
        public AnimatorSet getSelectAnim(RecyclerView.ViewHolder viewHolder) {
            return null;
        }

        /** The animation played together with the drop of an item; null for none. */
        public Animator getPlayTogetherRecoverAnimator(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return null;
        }

        /** The interpolator of the drop animation; null for the default. */
        public Interpolator getRecoverAnimatorInterpolator(RecyclerView recyclerView) {
            return null;
        }

        /** The fraction of an item a dragged item must cover to swap with it. */
        public float getChooseDropTargetThreshold() {
            return 0.5f;
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return getChooseDropTargetThreshold();
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null && actionState == ACTION_STATE_DRAG) {
                AnimatorSet select = getSelectAnim(viewHolder);
                if (select != null) {
                    select.start();
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            Animator recover = getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
            if (recover != null) {
                Interpolator interpolator = getRecoverAnimatorInterpolator(recyclerView);
                if (interpolator != null) {
                    recover.setInterpolator(interpolator);
                }
                recover.start();
            }
        }
    }

    public HnItemTouchHelper(Callback callback) {
        super(callback);
    }

    /** Attaches the helper to the list. */
    public void m(HwRecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
