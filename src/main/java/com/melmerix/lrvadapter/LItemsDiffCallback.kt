/*
 * Gives DiffUtil its comparisons between an old and a new LItemData list; note that the
 * constructor takes the new list first. Two entries are the same item only when their runtime
 * classes match and the old item's areItemsTheSame accepts the new one. Contents match when both
 * positions hold the same instance or contentSameWith agrees. The change payload comes from the
 * old item's getAllFeedChangePayload.
 */
package com.melmerix.lrvadapter

import androidx.recyclerview.widget.DiffUtil

/**
 *
 * ## LItemsDiffCallback
 * [LItemData]局部刷新信息差异计算回调
 *
 */
class LItemsDiffCallback(
    //当前使用
    private val newList: List<LItemData>,
    //之前显示使用
    private val oldList: List<LItemData>,
) : DiffUtil.Callback() {

    // 内容是否相同
    private fun isContentSame(oldItem: LItemData, newItem: LItemData): Boolean {
        // The identity check means an unchanged instance counts as same content, even with the
        // base contentSameWith, which returns false.
        return oldItem === newItem || oldItem.contentSameWith(newItem)
    }

    // 内容是否相同
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isContentSame(oldList[oldItemPosition], newList[newItemPosition])
    }

    private fun isItemSame(
        oldItem: LItemData,
        newItem: LItemData,
    ): Boolean {
        // The class check runs first, so items of different subclasses never match, and
        // areItemsTheSame only ever sees same-class pairs.
        return oldItem.javaClass == newItem.javaClass && oldItem.areItemsTheSame(newItem)
    }

    // 两个item类型相同 且 业务上的身份相同（比如id一样）
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isItemSame(oldList[oldItemPosition], newList[newItemPosition])
    }

    private fun getChangePayloadOf(oldItem: LItemData, newItem: LItemData): Any? {
        return oldItem.getAllFeedChangePayload(newItem)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return getChangePayloadOf(oldList[oldItemPosition], newList[newItemPosition])
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

}
