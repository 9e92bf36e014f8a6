/*
 * Adapts a RecyclerView to a list of LItemData. The presenter owns the data and sends change
 * notifications back to this adapter, which it receives through attachAdapter in init. The
 * LVHService maps item classes to view types and creates the view holders. Every lookup of an item
 * unwraps SimpleWrapperLItemData to its realData, so view types and binding see the wrapped
 * object. Each holder gets a back-reference to this adapter, and attach, detach and recycle
 * callbacks are forwarded to the LVH.
 */
package com.melmerix.lrvadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melmerix.lrvadapter.extend.SimpleWrapperLItemData
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
/**
 *
 * ## [LAdapter]
 * RecyclerView.Adapter的替代实现
 *
 */
class LAdapter constructor(
    var presenter: LItemDataPresenter = LItemDataPresenterImpl(),
    val lVHService: LVHService = LVHServiceImpl(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LAdapterExtend {

    /**
     * 内置，可以使用[LAdapter.tag]携带任意实例
     */
    var tag: Any? = null

    /**
     * Returns the presenter's snapshot, not the displayed list. With LItemDataPresenterImpl the
     * snapshot is only filled by replaceData in PartUpdate mode with an adapter attached.
     */
    val itemDataList: List<LItemData>? get() = presenter.getSnapshotData()

    init {
        // Registers this adapter so the presenter's update methods can dispatch notifications.
        // Without it they change data but refresh nothing.
        presenter.attachAdapter(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LVH<LItemData> {
        // The cast only checks that the holder is an LVH. A holder of any other type throws
        // ClassCastException here.
        val holder = lVHService.createViewHolder(viewType, parent) as LVH<LItemData>
        holder.lAdapter = this
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The view type is keyed by the unwrapped item's runtime class, so items of the same class
        // share a view type.
        return lVHService.getViewType(getItemData(position)::class.java)
    }

    override fun getItemCount(): Int {
        return presenter.getItemCount()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        bindHolder(holder as LVH<LItemData>, position)
    }

    fun getItemData(position: Int): LItemData {
        val data = presenter.getItem(position)
        if (data is SimpleWrapperLItemData<*>) {
            return data.realData
        }
        return data
    }


    open fun bindHolder(holder: LVH<LItemData>, position: Int) {
        val data = getItemData(position)
        // A full bind passes a fresh empty payload list, so both bind paths end in bindItem.
        holder.bindItem(data, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        holder as LVH<LItemData>
        bindHolderWithPayloads(holder, position, payloads)
    }

    open fun bindHolderWithPayloads(
        holder: LVH<LItemData>,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Payloads are whatever DiffUtil collected from getAllFeedChangePayload, or an empty list
        // for a full rebind.
        holder.bindItem(getItemData(position), payloads)
    }

    fun setData(list: List<LItemData>?) {
        presenter.updateData(list)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder as LVH<LItemData>
        holder.onViewAttachedFromWindow()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder as LVH<LItemData>
        holder.onViewDetachedFromWindow()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holder as LVH<LItemData>
        holder.onViewRecycled()
        // Recycling first notifies the holder, then asks it to unbind.
        holder.tryUnbind()
    }

    fun updateData(list: List<LItemData>?, mode: UpdateDataMode) {

        presenter.updateData(list, mode)
    }

    fun setDataPartial(list: List<LItemData>?) {
        // Uses replaceData's default PartUpdate mode, which diffs against the snapshot rather than
        // the displayed list.
        presenter.replaceData(list)

    }
}
