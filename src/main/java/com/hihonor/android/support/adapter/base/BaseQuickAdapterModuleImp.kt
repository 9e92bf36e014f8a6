/*
 * Supplies default factory methods that build the draggable, load-more and up-fetch modules for a
 * BaseQuickAdapter. Each call creates a new module bound to the adapter it is given.
 */
package com.hihonor.android.support.adapter.base

import com.hihonor.android.support.adapter.base.module.BaseDraggableModule
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule
import com.hihonor.android.support.adapter.base.module.BaseUpFetchModule

internal interface BaseQuickAdapterModuleImp {

    /**
     * Add the DraggableModule
     */
    fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
        // Calling this twice yields two separate module instances for the same adapter.
        return BaseDraggableModule(baseQuickAdapter)
    }

    /**
     * Add the LoadMoreModule
     */
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(baseQuickAdapter)
    }

    /**
     * Add the UpFetchModule
     */
    fun addUpFetchModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseUpFetchModule {
        return BaseUpFetchModule(baseQuickAdapter)
    }
}
