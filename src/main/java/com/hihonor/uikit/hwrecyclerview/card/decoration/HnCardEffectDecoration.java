/*
 * Draws card backgrounds behind the attached children of an HwRecyclerView whose adapter is an
 * HnCardPreferenceGroupAdapter, and turns off each PreferenceViewHolder's own dividers. On each
 * draw pass it reads every child's Preference and card type from the adapter and passes them, with
 * the recycler view's card drawable id, to HnCardEffectUtils.applyCardEffect. If the adapter
 * reports that card effects may not be applied by decoration, the pass does nothing.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 绘制卡片背景, 同时关闭Preference自带的分割线.
 */
public class HnCardEffectDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "HnCardEffectDecoration";

    @SuppressLint({})
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Both casts below depend on this check; any other adapter or RecyclerView type only logs
        // an error.
        if ((adapter instanceof HnCardPreferenceGroupAdapter) && (parent instanceof HwRecyclerView)) {
            HnCardPreferenceGroupAdapter preferenceAdapter = (HnCardPreferenceGroupAdapter) adapter;
            if (!preferenceAdapter.isApplyCardEffectByDecoration()) {
                HnLogger.warning(TAG, "Not allow to apply card effect by decoration.");
                return;
            }
            int childCount = parent.getChildCount();
            // Only children attached at draw time are visited, so other items get their effect on
            // a later pass once attached.
            for (int index = 0; index < childCount; index++) {
                View itemView = parent.getChildAt(index);
                if (itemView != null) {
                    int adapterPosition = parent.getChildAdapterPosition(itemView);
                    handlePreferenceDivider(parent, preferenceAdapter, itemView);
                    Preference preference = preferenceAdapter.getItem(adapterPosition);
                    int cardType = getChildCardType(preferenceAdapter, preference, adapterPosition);
                    HwRecyclerView recyclerView = (HwRecyclerView) parent;
                    HnCardEffectUtils.applyCardEffect(itemView, cardType, (HnCardPreferenceGroupAdapter) adapter,
                        adapterPosition, recyclerView.getCardDrawableId());
                    // The blur is requested after applyCardEffect because this check reads the
                    // background that call may have just set.
                    if (itemView.getBackground() instanceof HnCardDrawable) {
                        recyclerView.setItemViewBlur(itemView);
                    }
                }
            }
        } else {
            HnLogger.error(TAG, "Out of use HwRecyclerview or HnCardPreferenceGroupAdapter.");
        }
    }

    /**
     * Finds the child's view holder through its adapter position and, if it is a
     * PreferenceViewHolder, disallows dividers both above and below; other holder types are left
     * alone.
     */
    private void handlePreferenceDivider(RecyclerView parent, HnCardPreferenceGroupAdapter adapter, View itemView) {
        int position = parent.getChildAdapterPosition(itemView);
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof PreferenceViewHolder) {
            PreferenceViewHolder preferenceHolder = (PreferenceViewHolder) viewHolder;
            preferenceHolder.setDividerAllowedAbove(false);
            preferenceHolder.setDividerAllowedBelow(false);
        }
    }

    /**
     * Returns -1 when the preference is missing or has no parent group, without asking the
     * adapter; that value then goes to applyCardEffect as the card type.
     */
    private int getChildCardType(HnCardPreferenceGroupAdapter adapter, Preference preference, int adapterPosition) {
        if ((preference == null) || (preference.getParent() == null)) {
            HnLogger.warning(TAG, "preference or its parent is null.");
            return -1;
        }
        return adapter.getCardType(adapterPosition);
    }
}
