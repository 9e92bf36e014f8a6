/*
 * Shows a list of devices in which at most one row is selected, using selectPosition as the single
 * shared record of which row that is. Each bind sets the name, loads the icon with Glide and
 * styles the row as selected or not. A tap updates selectPosition, runs the callback and then
 * redraws the old and new rows.
 */
package com.hihonor.android.support.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hihonor.android.support.R
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import com.hihonor.android.support.bean.Device

class LogUploadDeviceAdapter(private var callback: () -> UInt) :
    BaseQuickAdapter<Device, BaseViewHolder>(com.hihonor.android.support.R.layout.log_upload_device_item) {
    /**
     * -1 means no row is selected.
     */
    var selectPosition = -1
    override fun convert(holder: BaseViewHolder, item: Device) {
        val view = holder.itemView
        // The position is read at bind time and captured by the click listener below.
        val position = holder.adapterPosition
        val tvDeviceName = holder.getView<TextView>(com.hihonor.android.support.R.id.tv_device_name)
        tvDeviceName.text = item.prdName
        val ivDeviceIcon = holder.getView<ImageView>(com.hihonor.android.support.R.id.iv_device_icon)
        Glide.with(context).load(item.icon).into(ivDeviceIcon)
        val ivSelect = holder.getView<ImageView>(com.hihonor.android.support.R.id.iv_select)
        if (selectPosition == position) {
            view.background =
                context.resources.getDrawable(com.hihonor.android.support.R.drawable.common_select_bg)
            ivSelect.visibility = View.VISIBLE
            tvDeviceName.contentDescription=item.prdName+context.getString(R.string.support_accessibility_selected)
        } else {
            view.background =
                context.resources.getDrawable(com.hihonor.android.support.R.drawable.common_bg)
            ivSelect.visibility = View.GONE
            tvDeviceName.contentDescription=item.prdName+context.getString(R.string.support_accessibility_not_selected)
        }
        view.setOnClickListener {
            val oldPos = selectPosition
            // Tapping the selected row clears the selection; tapping any other row moves it there.
            // Example: with row 2 selected, tapping row 5 sets 5, and tapping 5 again sets -1.
            selectPosition = if (selectPosition == position) {
                -1
            } else {
                position
            }
            // The callback's UInt result is ignored.
            callback?.invoke()
            // Both the previously selected row and the new one are rebound so their background,
            // check icon and description match selectPosition.
            notifyItemChanged(oldPos)
            notifyItemChanged(selectPosition)
        }
    }

}
