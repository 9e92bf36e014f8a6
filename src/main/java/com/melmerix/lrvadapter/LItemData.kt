/*
 * Base list item whose defaults make no two items match. areItemsTheSame and contentSameWith
 * return false, compareTo reports every pair equal, there is no change payload, and copy returns
 * the same instance.
 */
package com.melmerix.lrvadapter

/**
 *
 * ## [LItemData]
 * 实现列表ItemData对象
 *
 */
open class LItemData : Comparable<LItemData> {

    /**
     * 是否两个item具有相同的业务身份
     */
    open fun areItemsTheSame(newItem: LItemData): Boolean {
        return false
    }

    /**
     * 内容是否相同
     */
    open fun contentSameWith(newItem: LItemData): Boolean {
        return false
    }

    override fun compareTo(other: LItemData): Int {
        return 0
    }

    /**
     * 发生数据变化时，回调此方法，获取变化内容
     *
     */
    open fun getAllFeedChangePayload(newItem: LItemData): Any? {
        return null
    }

    /**
     * 用于生成一个与此item内容相同的对象
     */
    open fun copy(): LItemData {
        return this
    }

}
