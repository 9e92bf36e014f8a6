/*
 * Holds the per-list behavior that RecyclerAdapter hands off to it: creating a binding per view
 * type, binding data, picking view types, mapping positions and sending clicks. RecyclerAdapter
 * refreshes itemCount on each getItemCount call. Its bind step calls bindViewWithPosition and then
 * onBindHolder.
 */
package com.hihonor.mh.arch.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 *  自定义adapter，供RecyclerAdapter处理绑定、点击与viewType
 * */
abstract class BindingAdapter<V: ViewBinding, T> {
    //列表总数
    @JvmField
    var itemCount:Int = 0
    open fun onBindHolder(holder: BindingHolder<V>, position:Int){}
    /**
     * Identity by default; RecyclerAdapter maps each position through this before every getItem
     * lookup.
     */
    open fun getAdjustedPosition(position: Int):Int{return position}
    @Deprecated("Use bindView(binding, data, viewType, position) instead")
    open fun bindView2(binding: V, data:T, itemViewType:Int){}
    //根据position与data分别处理一些特殊的逻辑
    open fun bindViewWithPosition(binding: V, data: T, itemViewType: Int, position:Int){
        // Forwarding to bindView2 means subclasses that override only the deprecated method still
        // bind their data.
        bindView2(binding,data,itemViewType)
    }
    var itemClickListener: OnItemClicked<T>? = null

    // clickCallback
    open fun notifyItemClicked(position: Int, item: T){
        // With no listener set, the click is ignored.
        itemClickListener?.onItemClicked(position,item)
    }

    fun setItemCount(itemCount:Int){
        this.itemCount = itemCount
    }

    open fun onAfterBind(binding: V, data: T, viewType: Int){}

    open fun getItemViewType(position:Int, data: T): Int{
        return 0
    }

    // ViewBinding创建绑定
    abstract fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): V
}
