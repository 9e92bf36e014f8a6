/*
 * Builds a view holder for a given parent view group.
 */
package com.melmerix.lrvadapter

import android.view.ViewGroup

/**
 * vh 生成器
 */
interface LVHCreator {
    fun create(parent: ViewGroup): LVH<*>
}
