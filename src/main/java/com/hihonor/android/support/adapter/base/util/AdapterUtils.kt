/*
 * Inflates a layout resource with this group as parent for layout params, but leaves the view
 * unattached.
 */
package com.hihonor.android.support.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 适配器工具
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
