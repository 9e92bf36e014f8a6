/*
 * Provides a ListAdapter that hands inflation, binding, view types and clicks to a BindingAdapter.
 * That adapter must be assigned before the list is used, because every override reads the lateinit
 * field. Each bound row gets a click listener that reports its position and item. List swaps are
 * forwarded to an optional callback.
 */
package com.hihonor.mh.arch.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

/**
 *更新数据：
 *mAdapter.submitList(mList)
 *
 * 基于ListAdapter，绑定、点击与viewType交由BindingAdapter处理
 */
@Suppress("UNUSED")
open class RecyclerAdapter<V : ViewBinding, T:Any> protected constructor() : ListAdapter<T, BindingHolder<V>>(null as AsyncDifferConfig<T>?),

        OnDataChanged<T> {

    lateinit var bindingAdapter: BindingAdapter<V,T>

    /**
     * The position goes through getAdjustedPosition before getItem.
     */
    fun getItemAt(position:Int) = getItem(
        bindingAdapter.getAdjustedPosition(
             position)
    )


    open fun bindViewHolder(holder: BindingHolder<V>, position: Int) {
        val itemObj = getItemAt(position)
        //data clickCallback
        holder.binding.root.setOnClickListener(OnSingleClickListener {
            bindingAdapter.notifyItemClicked(position,itemObj)
        })
        val viewType = getItemViewType(position)
        bindingAdapter.bindViewWithPosition(holder.binding, itemObj,viewType,position)
        bindingAdapter.onBindHolder(holder,position)
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // Keeps BindingAdapter.itemCount in step each time RecyclerView asks for the count.
        bindingAdapter.setItemCount(count)
        return count
    }

    override fun getItemViewType(position:Int): Int {
        return bindingAdapter.getItemViewType(position,getItemAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<V> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = bindingAdapter.createBinding(inflater, parent, viewType)
        return BindingHolder(binding)
    }

    override fun onBindViewHolder(holder: BindingHolder<V>, position: Int) {
        bindViewHolder(holder, position)
    }

    var listChangedCallback: (( List<T>,  List<T>) -> Unit)? = null
    override fun onCurrentListChanged(
        previousList:  List<T>,
        currentList:  List<T>
    ) {
        // ListAdapter calls this after a submitted list becomes current, passing the old and new
        // lists.
        listChangedCallback?.invoke(previousList, currentList)
    }
}
