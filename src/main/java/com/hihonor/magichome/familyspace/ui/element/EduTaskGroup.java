/*
 * Flattens one course section into adapter items: the title card, then every task in order, then
 * the add tile. The group holds the caller's task list by reference, and get indexes only that
 * list, so key 0 is the first task, not the title card.
 */
package com.hihonor.magichome.familyspace.ui.element;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.ui.vh.EduAddTaskVH;
import com.hihonor.magichome.familyspace.ui.vh.EduTaskTitleCardVH;
import com.melmerix.lrvadapter.extend.SimpleLItemData;
import com.melmerix.lrvadapter.feed.ElementGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育空间课程group
 */
public class EduTaskGroup implements ElementGroup<Integer, SimpleLItemData> {
    /**
     * 课程标题卡片的数据
     */
    public final EduTaskTitleCardVH.ItemViewData titleCard;
    /**
     * 课程的数据
     */
    public final List<SimpleLItemData> tasks;
    /**
     * 添加格子的数据
     */
    public final EduAddTaskVH.ItemViewData addTask;

    /**
     * 初始化课程group
     *
     * @param titleCard 课程标题卡片的数据
     * @param tasks 课程的数据
     * @param addTask 添加格子的数据
     */
    public EduTaskGroup(EduTaskTitleCardVH.ItemViewData titleCard, List<SimpleLItemData> tasks,
        EduAddTaskVH.ItemViewData addTask) {
        this.titleCard = titleCard;
        this.tasks = tasks;
        this.addTask = addTask;
    }

    @Override
    public List<SimpleLItemData> getItems() {
        // A new list is built on each call, so with two tasks the result has four items: title,
        // task 0, task 1, add tile.
        List<SimpleLItemData> list = new ArrayList<>();
        list.add(titleCard);
        list.addAll(tasks);
        list.add(addTask);
        return list;
    }

    @Override
    public <D extends SimpleLItemData> D get(@Nullable Integer key) {
        // A null key returns null before the Integer is unboxed for indexing.
        if (key == null) {
            return null;
        }
        // The cast to D is unchecked, so the caller's expected type must match the stored task
        // item.
        return (D) tasks.get(key);
    }
}
