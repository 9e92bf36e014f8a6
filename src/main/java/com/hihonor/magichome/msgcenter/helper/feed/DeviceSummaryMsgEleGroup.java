/*
 * Holds the device summary message cards for the feed and gives each card spacing based on its
 * position in the list. Start padding, end padding and middle spacing are read from dimension
 * resources once, in the constructor, so the Context is not kept. getItems writes an outRect into
 * every card of the list held by this group and returns that same list. get looks up a card by
 * device id.
 */
package com.hihonor.magichome.msgcenter.helper.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.msgcenter.ui.vh.DeviceSummaryMsgCardVH;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.List;

/**
 * 消息Feed流处理帮助类
 */
public class DeviceSummaryMsgEleGroup implements ElementGroup<String, DeviceSummaryMsgCardVH.ItemViewData> {
    public final List<DeviceSummaryMsgCardVH.ItemViewData> items;
    public final int paddingStart;
    public final int paddingEnd;
    public final int middleSpacing;

    public DeviceSummaryMsgEleGroup(List<DeviceSummaryMsgCardVH.ItemViewData> items, Context context) {
        this.items = items;
        // Pixel sizes are resolved here from the given Context and then stay fixed for the life of
        // this group.
        paddingStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        middleSpacing = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_middle);
    }

    @Override
    public List<DeviceSummaryMsgCardVH.ItemViewData> getItems() {
        // Each card's rect is computed from both its index and the total size, so all cards are
        // recomputed on every call. For example, adding a card changes size, which can change the
        // rect of a card that was previously last.
        final int size = items.size();
        for (int index = 0; index < size; index++) {
            DeviceSummaryMsgCardVH.ItemViewData sizedItem = items.get(index);
            sizedItem.outRect = ViewUtils.calculateOutRect(
                    paddingStart,
                    paddingEnd,
                    0,
                    middleSpacing,
                    middleSpacing,
                    0,
                    size,
                    1,
                    index);
        }
        return items;
    }

    @Nullable
    @Override
    public DeviceSummaryMsgCardVH.ItemViewData get(String devId) {
        // Returns the first card whose devId matches, or null; two null ids count as equal.
        for (DeviceSummaryMsgCardVH.ItemViewData item : items) {
            if (TextUtils.equals(item.devId, devId)) {
                return item;
            }
        }
        return null;
    }

}
