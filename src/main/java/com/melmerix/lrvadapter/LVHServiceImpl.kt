/*
 * Gives each item data class a view type id on first request and caches a creator for it. The
 * creator is loaded by reflection from a class named after the data class plus a suffix.
 * createViewHolder works only for ids that getViewType has already registered.
 */
package com.melmerix.lrvadapter

import android.view.ViewGroup

import androidx.collection.SparseArrayCompat

import java.util.concurrent.atomic.AtomicInteger

/**
 * 一个holder绑定到一个数据上
 * 数据到holder的绑定
 */
class LVHServiceImpl : LVHService {
    private val typeIds = HashMap<Class<out LItemData>, Int>();
    private val creators = SparseArrayCompat<LVHCreator>()
    private val viewTypeCounter = AtomicInteger(0);
    override fun getViewType(clz: Class<out LItemData>): Int {
        typeIds[clz]?.let {
            return it;
        }
        // Ids start at 1, so 0 is never handed out.
        val newId = viewTypeCounter.incrementAndGet();
        typeIds[clz] = newId
        creators.put(newId, loadCreator(clz))
        return newId;
    }

    override fun createViewHolder(viewType: Int, parent: ViewGroup): LVH<*> {
        return checkNotNull(creators[viewType]).create(parent)
    }

    private fun loadCreator(clz: Class<out LItemData>): LVHCreator {
        return Class.forName(clz.name + "_vh_creator").newInstance() as LVHCreator
    }
}
