/*
 * Wraps a ViewBinding as a RecyclerView holder whose item view is the binding's root.
 */
package com.hihonor.mh.arch.core.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 持有ViewBinding的ViewHolder
 * */
class BindingHolder<V: ViewBinding>(private val bind:V) : RecyclerView.ViewHolder(bind.root) {
    val binding: V get() = bind
}
