/*
 * Groups a sub-header title and a list of setting switches into one feed element group. getItems
 * returns a new list with the title first and the switches after it, and applies default card
 * styles to the switches only. get returns one element chosen by an ItemRequest, which selects
 * either the title or a switch by its position in the switch list.
 */
package com.hihonor.magichome.msgcenter.helper.feed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.msgcenter.helper.LItemViewData;
import com.hihonor.magichome.msgcenter.ui.vh.MsgSettingSwitchVH;
import com.hihonor.magichome.msgcenter.ui.vh.MsgTitleSubHeaderVH;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Feed流处理帮助类
 *
 *     1.按钮元素数据：
 *     2.标题元素数据
 *
 */
public class SwitchAndTitleEleGroup implements
        ElementGroup<SwitchAndTitleEleGroup.ItemRequest, SimpleLItemData> {
    public final List<MsgSettingSwitchVH.ItemViewData> switchItems;
    public final MsgTitleSubHeaderVH.ItemViewData titleItem;
    public final Context context;

    public SwitchAndTitleEleGroup(MsgTitleSubHeaderVH.ItemViewData titleItem,
                                  List<MsgSettingSwitchVH.ItemViewData> switchItems,
                                  Context context) {
        this.switchItems = switchItems;
        this.titleItem = titleItem;
        this.context = context;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        // A new list is built on every call, so changing the returned list does not change the
        // switchItems field; the elements themselves are shared.
        List<SimpleLItemData> result = new ArrayList<>();
        result.add(titleItem);
        LItemViewData.applyDefaultCardStyles(switchItems, context);
        result.addAll(switchItems);
        return result;
    }

    @Nullable
    @Override
    public <D extends SimpleLItemData> D get(@Nullable ItemRequest request) {
        if (request == null) {
            return null;
        }
        if (request.isTitle) {
            return (D) titleItem;
        }
        // request.index counts switches only, so index 0 is the first switch, not the title; it
        // must be within 0 to size-1, or List.get throws. The cast to D is unchecked and fails
        // where the result is used if the caller expects another type.
        return (D) switchItems.get(request.index);
    }

    /**
     * Lookup key for get: isTitle wins, and index is read only when isTitle is false.
     */
    public static class ItemRequest {
        public boolean isTitle;
        public int index;

    }
}
