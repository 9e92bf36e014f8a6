/*
 * Keeps the adapter's list in three forms. sourceData is the list last given, displayData is what
 * the adapter reads, and snapshot is a copied list used as the old side of replaceData's diff.
 * updateData copies each item into a new displayData and diffs it against the previous display
 * list. replaceData shows the given list as is, diffs it against snapshot, and then refills
 * snapshot with copies.
 */
package com.melmerix.lrvadapter

import androidx.recyclerview.widget.DiffUtil

/**
 *
 * ## LItemDataPresenterImpl
 * 支持[LItemDataPresenter]的功能，及具体实现
 *
 */
class LItemDataPresenterImpl : LItemDataPresenter {
    var sourceData: List<LItemData> = mutableListOf()
    override fun getData(): List<LItemData> {

        return displayData
    }

    /**
     * 快照数据，方便区分实际数据，与展示数据
     */
    val snapshot: MutableList<LItemData> = mutableListOf<LItemData>()

    var displayData: List<LItemData> = mutableListOf()

    var adapter: LAdapter? = null


    override fun getItemCount(): Int {
        return displayData.size
    }


    override fun getItem(position: Int): LItemData {
        return displayData[position]

    }

    override fun updateData(newData: List<LItemData>?, mode: UpdateDataMode) {
        // A null list is treated as empty, so passing null diffs to removing every row.
        val newDataInner: List<LItemData> = newData ?: mutableListOf()

        // The current display list is captured before displayData is reassigned, to serve as the
        // old side of the diff.
        val oldData: MutableList<LItemData> = ArrayList(displayData)
        displayData = mutableListOf<LItemData>().also {
            // displayData holds results of copy(), so it is separate from the caller's items only
            // when copy builds a new object. The base copy returns the same instance.
            copyItems(newDataInner, it)
        }
        sourceData=newDataInner
        when (mode) {
            UpdateDataMode.PartUpdate -> adapter?.let {
                // detectMoves is true, so DiffUtil reports reordered items as moves rather than as
                // removes plus inserts.
                DiffUtil.calculateDiff(
                    LItemsDiffCallback(
                        newDataInner, oldData
                    ), true
                ).dispatchUpdatesTo(it)
            }

            // FullUpdate skips diffing and rebinds every row. Any other mode only swaps the data
            // without notifying.
            UpdateDataMode.FullUpdate -> adapter?.notifyDataSetChanged()
            else -> {}
        }
    }


    override fun getItemOrNull(position: Int): LItemData? {
        return sourceData.getOrNull(position)
    }

    override fun replaceData(newData: List<LItemData>?, mode: UpdateDataMode) {
        val newDataInner: List<LItemData> = newData ?: mutableListOf()
        // The caller's list is shown directly without copying, so later changes to it reach the
        // adapter unannounced.
        displayData =newDataInner
        sourceData = newDataInner

        when (mode) {
            UpdateDataMode.PartUpdate -> adapter?.let {
                val diffResult = DiffUtil.calculateDiff(
                    LItemsDiffCallback(
                        newDataInner, snapshot
                    ), true
                )
                diffResult.dispatchUpdatesTo(it)

                // The snapshot is refreshed only here. In FullUpdate mode, or with no adapter
                // attached, it keeps its earlier contents for the next diff.
                copyItems(newDataInner, snapshot)
            }

            UpdateDataMode.FullUpdate -> adapter?.notifyDataSetChanged()
            else -> {}
        }
    }

    override fun getSnapshotData(): List<LItemData>? {
        return snapshot
    }

    override fun attachAdapter(adapter: LAdapter?) {
        this.adapter = adapter
    }

    private fun copyItems(src: List<LItemData>, dst: MutableList<LItemData>) {
        dst.clear()
        for (item in src) {
            val data: LItemData = item.copy()
            dst.add(data)
        }
    }
}
