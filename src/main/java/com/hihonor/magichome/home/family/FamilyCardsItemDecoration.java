/*
 * Adds a fixed gap of spaceHeight pixels to the left and top of each card in the list, and none to
 * the right or bottom.
 */
package com.hihonor.magichome.home.family;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.utils.LogUtil;

/**
 *  家庭卡片列表的间距
 */
public class FamilyCardsItemDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "FamilyCardsItemDecoration";
    public final int spaceHeight;

    public FamilyCardsItemDecoration(int spaceHeight) {
        this.spaceHeight = spaceHeight;
        LogUtil.info(TAG, "FamilyCardsItemDecoration: spaceHeight = " + spaceHeight);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views whose adapter position is past the last item are skipped and their offsets left
        // untouched; with 4 items, positions 0 to 3 get the gap.
        if (position > state.getItemCount() - 1) {
            return;
        }
        outRect.set(spaceHeight, spaceHeight, 0, 0);
    }
}
