/*
 * Binds a fixed list of ModuleBean rows, showing each name, pointing the arrow left under a Uyghur
 * locale and passing row clicks to an optional callback. onBindViewHolder goes through bindItem,
 * which widens the row and stores the position in the shared field currentPosition. holder.bind
 * then reads that field to hide the divider on the last row, so bind has to run right after the
 * field is set.
 */
package com.hihonor.hshop.mymall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.hshop.basic.callback.ICommClickCallback
import com.hihonor.hshop.basic.utils.HShopUtil
import com.hihonor.hshop.mymall.R
import com.hihonor.hshop.mymall.bean.ModuleBean
import com.hihonor.hshop.mymall.databinding.MallItemModuleListBinding
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Binds a fixed list of module rows; item clicks go to the callback set by setClickCallback.
 */
@NBSInstrumented
internal class ModuleListAdapter(
    val modules: List<ModuleBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clickCallback: ICommClickCallback<ModuleBean>? = null

    /**
     * Written by bindItem and read by bind; with 3 modules, position 2 equals size - 1, so that
     * row's divider is hidden.
     */
    private var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MallItemModuleListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Replaces whatever params the inflated row had with LinearLayout params of full parent width
     * and wrapped height.
     */
    private fun applyFullWidthParams(itemView: View) {
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.layoutParams = layoutParams
    }

    inner class ViewHolder(private val binding: MallItemModuleListBinding
    )
        : RecyclerView.ViewHolder(binding.root) {
        fun bind(itemBean: ModuleBean) {
            binding.nameText.text = itemBean.name
            val mContext = itemView.context
            if (HShopUtil.isUyghurLocale(mContext)) {
                binding.arrowRight.setImageResource(R.mipmap.mall_arrow_left)
            }
            // The listener captures the bean bound last to this holder and reads clickCallback at
            // click time, so a click before setClickCallback does nothing.
            itemView.setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                clickCallback?.onClick(itemBean)
                NBSActionInstrumentation.onClickEventExit()
            }
            // The last item has no divider below it
            if (currentPosition == modules.size - 1) {
                binding.divider.visibility = View.GONE
            }
        }
    }

    private fun bindItem(holder: ViewHolder, position: Int) {
        applyFullWidthParams(holder.itemView)
        val itemBean = modules[position]
        currentPosition = position
        itemBean.name

        holder.bind(itemBean)
    }

    override fun getItemCount(): Int {
        return modules.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindItem(holder as ViewHolder, position)
    }

    /**
     * May be called after rows are bound, since listeners look up the field only when clicked.
     */
    fun setClickCallback(clickCallback: ICommClickCallback<ModuleBean>) {
        this.clickCallback = clickCallback
    }
}
