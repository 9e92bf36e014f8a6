/*
 * Maps item data classes to view type ids and creates holders per type.
 */
package com.melmerix.lrvadapter

import android.view.ViewGroup

/**
 * 一个holder绑定到一个数据上
 */
interface LVHService {
    fun getViewType(clz: Class<out LItemData>): Int;
    fun createViewHolder(viewType: Int, parent: ViewGroup): LVH<*>
}
