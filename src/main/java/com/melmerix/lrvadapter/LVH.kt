/*
 * Base view holder that keeps its bound item and offers overridable lifecycle hooks. bindItem sets
 * the bound flag, stores the item, then calls the payload bind, which by default falls back to
 * bind(model); tryUnbind calls unbind only if bindItem ran since the last unbind.
 */
package com.melmerix.lrvadapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class LVH<T : LItemData>(view: View) : RecyclerView.ViewHolder(view) {
    private val context: Context = itemView.context
    private var isBind = false;
    var itemData: T? = null

    var lAdapter: LAdapter? = null;

    val commonParams: Any?
        get() = lAdapter?.tag

    fun getContext(): Context {
        return context
    }

    /**
     *  通过adapterpoistion 获取最新的条目item数据
     */
    fun getSourceItemData(): T? {
        val position = absoluteAdapterPosition
        // Reads the presenter's current item instead of itemData; returns null without an adapter
        // position or adapter.
        return if (position == RecyclerView.NO_POSITION) null else lAdapter?.presenter?.getItem(position) as? T
    }

    open fun onViewRecycled() {}

    open fun onViewAttachedFromWindow() {}

    open fun onViewDetachedFromWindow() {}

    open fun unbind() {}

    open fun bind(model: T) {}

    open fun bind(model: T, payloads: List<Any>) {
        bind(model)
    }

    fun bindItem(model: T, payloads: List<Any>) {
        isBind = true;
        itemData = model;
        bind(model, payloads)
    }

    fun tryUnbind() {
        if (isBind) {
            isBind = false;
            unbind();
        }
    }
}
