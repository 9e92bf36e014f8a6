/*
 * Renders a list of GroupItem rows for a selection dialog, nesting a fresh DialogSelectAdapter
 * inside each row that has child items so the tree can be expanded to any depth. Rows without
 * children act as toggles showing an on or off icon, while rows with children act as expand or
 * collapse headers over their nested list. Every level shares the same onItemSelected callback, so
 * a tap anywhere in the tree reaches the same handler, and updateData swaps the whole list and
 * redraws it.
 */
package com.hihonor.android.support.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.hihonor.android.support.R
import com.hihonor.android.support.bean.GroupItem
import com.hihonor.android.support.databinding.SupportSelectItemBinding
import com.hihonor.android.support.utils.AccessibilityUtils

/**
 * isFirstItem is true only for the outermost list; nested adapters get false, which dims their
 * titles.
 */
class DialogSelectAdapter(
    private val context: Context,
    private val isFirstItem: Boolean,
    private var groupItems: List<GroupItem>,
    private val onItemSelected: (item: GroupItem, haveChild: Boolean) -> Unit
) :
    RecyclerView.Adapter<DialogSelectAdapter.GroupViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val itemBinding =
            SupportSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        val item = groupItems[position]
        // Smart cast so the row's views can be reached; onCreateViewHolder always builds a
        // SupportSelectItemBinding, so this branch runs for every row.
        if (holder.binding is SupportSelectItemBinding) {
            holder.binding.itemTitle.text = item.title
            // A null or empty childItems makes the row a leaf toggle rather than a group header.
            if (item.childItems.isNullOrEmpty()) {
                holder.binding.itemExpand.setImageResource(if (item.isSelect) R.drawable.support_ic_on else R.drawable.support_ic_off)
                holder.binding.secondItem.visibility = View.GONE
                // The spoken description is the title passed through singleSpeechNumber followed
                // by the selected or not selected text.
                holder.binding.root.contentDescription =
                    item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } +
                            if (item.isSelect) context.getString(R.string.support_accessibility_selected) else context.getString(
                                R.string.support_accessibility_not_selected
                            )
            } else {
                holder.binding.itemExpand.setImageResource(if (item.isExpanded) R.drawable.support_ic_up else R.drawable.support_ic_down)
                holder.binding.secondItem.layoutManager = LinearLayoutManager(context)
                // A new nested adapter is built on every bind, with isFirstItem false and the same
                // callback, so child rows report taps the way top-level rows do.
                holder.binding.secondItem.adapter = DialogSelectAdapter(
                    context, false,
                    item.childItems!!, onItemSelected
                )
                holder.binding.secondItem.visibility =
                    if (item.isExpanded) View.VISIBLE else View.GONE
                // The nested list shows and changes its items without RecyclerView's default item
                // animations.
                holder.binding.secondItem.itemAnimator = null
                holder.binding.root.contentDescription =
                    if (item.isExpanded) item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } +
                            context.getString(R.string.support_accessibility_expanded)
                    else item.title?.let { AccessibilityUtils.singleSpeechNumber(it) } +
                            context.getString(R.string.support_accessibility_collapsed)
            }

            if (!isFirstItem) {
                holder.binding.itemTitle.alpha = 0.6f
            } else {
                holder.binding.itemTitle.alpha = 0.9f
            }
            // This handler changes the item in place and calls no notify method, so the icon and
            // child list update only once the row is bound again, for example through updateData.
            holder.binding.root.setOnClickListener {
                if (item.childItems.isNullOrEmpty()) {
                    item.isSelect = !item.isSelect
                    // The second argument is true when a leaf's selection flipped and false when a
                    // group was expanded or collapsed.
                    onItemSelected(item, true)
                } else {
                    item.isExpanded = !item.isExpanded
                    onItemSelected(item, false)
                    // The new expanded or collapsed state is announced through broadcastContent,
                    // since the row's contentDescription is only refreshed on the next bind.
                    if(item.isExpanded) AccessibilityUtils.broadcastContent(item.title+context.getString(R.string.support_accessibility_expanded),context)
                    else AccessibilityUtils.broadcastContent(item.title+context.getString(R.string.support_accessibility_collapsed),context)
                }
            }
        }
    }

    override fun getItemCount() = groupItems.size


    /**
     * Replaces the list reference and redraws every row; the list is not copied.
     */
    fun updateData(items: List<GroupItem>) {
        this.groupItems = items
        notifyDataSetChanged()
    }

    inner class GroupViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
