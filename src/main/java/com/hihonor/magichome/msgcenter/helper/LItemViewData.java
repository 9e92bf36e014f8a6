/*
 * Prepares list items for card display by giving each SimpleLItemData a background and an outer
 * inset, in place. Both apply methods read the start and end padding dimensions once. Each item's
 * outRect gets those side insets with zero top and bottom. applyCardStyles takes each background
 * from ViewUtils.getCardBackground. applyDefaultCardStyles uses createCardBackground, which picks
 * a card position code from the item's index and the list size. Because a background depends on
 * the list size, a change in list length leaves earlier backgrounds stale until a method is run
 * again.
 */
package com.hihonor.magichome.msgcenter.helper;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.extend.SimpleLItemData;

import java.util.List;

/**
 * description LItemViewData
 */
public class LItemViewData {

    /**
     * 设置卡片样式
     *
     * @param dataList 要显示的数据列表
     */
    public static void applyCardStyles(List<? extends SimpleLItemData> dataList, Context context,
        boolean isCardStyle) {
        // For an empty list the loop runs zero times and nothing is changed.
        int dataCount = dataList.size();
        int sideSpacing = context.getResources().
                getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int sideSpacingEnd = context.getResources().
                getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        for (int i = 0; i < dataCount; i++) {
            SimpleLItemData data = dataList.get(i);
            data.background = ViewUtils.getCardBackground(context, dataCount, i, isCardStyle);
            data.outRect = new Rect(sideSpacing, 0, sideSpacingEnd,
                    0);
        }
    }

    /**
     * 设置卡片样式
     *
     * @param dataList 要显示的数据列表
     */
    public static void applyDefaultCardStyles(List<? extends SimpleLItemData> dataList, Context context) {
        int dataCount = dataList.size();
        int sideSpacing = context.getResources().
                getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int sideSpacingEnd = context.getResources().
                getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        for (int i = 0; i < dataCount; i++) {
            SimpleLItemData data = dataList.get(i);
            data.background = createCardBackground(context, dataCount, i, sideSpacing, sideSpacingEnd);
            data.outRect = new Rect(sideSpacing, 0, sideSpacingEnd, 0);
        }
    }

    // 卡片位置：0 单独一张，1 顶部，2 中间，3 底部
    public static Drawable createCardBackground(Context context, int dataCount, int position, int sideSpacing, int sideSpacingEnd) {
        if (dataCount <= 0) {
            return null;
        }
        // The resource must inflate to an HnCardDrawable, or this cast throws ClassCastException.
        HnCardDrawable drawable = (HnCardDrawable) ContextCompat.getDrawable(context, R.drawable.card_effect_background);
        if (drawable == null) {
            return null;
        }
        // Mutating first keeps setCardBackground from changing other drawables loaded from the same
        // resource.
        drawable.mutate();
        if (dataCount == 1) {
            // In a one-item list only position 0 gets a background; any other position returns
            // null.
            if (position != 0) {
                return null;
            }
            drawable.setCardBackground(0, -1, -1,
                    -sideSpacing, -sideSpacingEnd);
            return drawable;
        } else if (position == 0) {
            drawable.setCardBackground(1, -1, -1,
                    -sideSpacing, -sideSpacingEnd);
        } else if (position == dataCount - 1) {
            drawable.setCardBackground(3, -1, -1,
                    -sideSpacing, -sideSpacingEnd);
        } else {
            drawable.setCardBackground(2, -1, -1,
                    -sideSpacing, -sideSpacingEnd);
        }
        return drawable;
    }
}
