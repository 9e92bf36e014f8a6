/*
 * Receives the position and item when BindingAdapter reports a row click.
 */
package com.hihonor.mh.arch.core.adapter

/**
 * ViewBinding点击回调
 * */
interface OnItemClicked<T> {
    fun onItemClicked(position: Int,item:T)
}
