/*
 * Lays out the task square section for the adapter: its title card first, then the square tasks,
 * then the select-all card last. Keys are positions within squareTasks only, so the header and
 * footer cards cannot be reached through get.
 */
package com.hihonor.magichome.familyspace.ui.element;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.ui.vh.EduTaskSquareCheckAllVH;
import com.hihonor.magichome.familyspace.ui.vh.EduTaskSquareTitleCardVH;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育空间广场group
 */
public class EduTaskSquareGroup implements ElementGroup<Integer, SimpleLItemData> {
    /**
     * 广场标题卡片
     */
    public final EduTaskSquareTitleCardVH.ItemViewData squareTitleCard;
    /**
     * 广场卡片
     */
    public final List<SimpleLItemData> squareTasks;
    /**
     * 全选卡片数据
     */
    public final EduTaskSquareCheckAllVH.ItemViewData checkAll;

    public EduTaskSquareGroup(EduTaskSquareTitleCardVH.ItemViewData squareTitleCard, List<SimpleLItemData> squareTasks,
            EduTaskSquareCheckAllVH.ItemViewData checkAll) {
        this.squareTitleCard = squareTitleCard;
        this.squareTasks = squareTasks;
        this.checkAll = checkAll;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        // Rebuilt on every call; an empty squareTasks still yields two items, the title card and
        // the select-all card.
        List<SimpleLItemData> list = new ArrayList<>();
        list.add(squareTitleCard);
        list.addAll(squareTasks);
        list.add(checkAll);
        return list;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable Integer key) {
        // Null key returns null; any other key indexes squareTasks directly and is not
        // range-checked here.
        if (key == null) {
            return null;
        }
        return (D) squareTasks.get(key);
    }
}
