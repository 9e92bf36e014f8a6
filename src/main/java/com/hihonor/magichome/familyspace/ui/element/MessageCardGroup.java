/*
 * Holds family messages and turns them into a grid section: a header spanning the full row, then
 * the messages newest first, each two columns wide. The owner adds messages, removes them by id or
 * clears them, and getMsgIds reports the ids currently held. Every getItems call re-sorts and
 * rewrites outRect and spanSize on the stored message objects themselves.
 */
package com.hihonor.magichome.familyspace.ui.element;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.familyspace.message.MessageLItemData;
import com.hihonor.magichome.familyspace.ui.vh.SubContentHeaderVH;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ViewUtils;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class MessageCardGroup implements ElementGroup<String, SimpleLItemData> {
    public final SubContentHeaderVH.ItemViewData header = new SubContentHeaderVH.ItemViewData();
    public final List<MessageLItemData> messages = new ArrayList<>();
    /**
     * Read once when the group is created; the header span and the message column count both
     * derive from it.
     */
    public final int spanCount = RasterizedUI.getInstance().getDeployMainPageSpanCount();

    public MessageCardGroup() {
        header.title = StringUtil.getLocalizedString(Server.appInfo.get().getContext(), R.string.sp_family_message);
        header.spanSize = spanCount;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        List<SimpleLItemData> list = new ArrayList<>();
        // An empty group returns no header either.
        if (messages.isEmpty()) {
            return list;
        }
        Context context = Server.appInfo.get().getContext();
        int defaultPaddingStart = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingStart);
        int defaultPaddingEnd = context.getResources().getDimensionPixelSize(R.dimen.defaultPaddingEnd);
        int elementsMarginVerticalM2 = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_middle_2);
        int elementsMarginVertical = context.getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_vertical_large);
        // 按时间倒序排列
        List<MessageLItemData> items = messages.stream()
                .sorted((item1, item2) -> Long.compare(item2.time, item1.time))
                .collect(Collectors.toList());

        for (int i = 0; i < items.size(); i++) {
            MessageLItemData item = items.get(i);
            // The column count passed is spanCount / 2, matching each item's spanSize of 2; a span
            // count of 4 gives two messages per row. The position i and total size are passed so
            // the margins can depend on where the item sits.
            item.outRect = ViewUtils.getGridItemOutRect(defaultPaddingStart, defaultPaddingEnd, 0, elementsMarginVertical, elementsMarginVerticalM2,
                    elementsMarginVerticalM2, items.size(), spanCount / 2, i);
            item.spanSize = 2;
        }

        list.add(header);
        list.addAll(items);

        return list;
    }

    public void addMessage(MessageLItemData item) {
        messages.add(item);
    }

    public void clearMessages() {
        messages.clear();
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable String key) {
        return null;
    }

    public Set<String> getMsgIds() {
        Set<String> set = new HashSet<>();
        // Duplicate ids collapse into one entry.
        messages.forEach(item -> set.add(item.msgId));
        return set;
    }

    public void removeMessagesWithIds(List<String> msgIds) {
        // Survivors are collected first, then the final list is cleared and refilled, so the same
        // list instance is kept. Each contains check scans msgIds linearly.
        List<MessageLItemData> items = messages.stream().filter(item -> !msgIds.contains(item.msgId)).collect(Collectors.toList());
        messages.clear();
        messages.addAll(items);
    }
}
