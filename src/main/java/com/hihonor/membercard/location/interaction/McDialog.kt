/*
 * Dialog that lists map entries in a `RecyclerView` and anchors itself to the bottom of the
 * screen. Tapping an entry sends its package name to the listener's `onConfirm`, while the cancel
 * button calls `onCancel`; both then dismiss the dialog. The window width is reset in `onStart`
 * and on each configuration change. The list and listener are released in `onDismiss`, so they
 * must be supplied again before the dialog is shown again.
 */
package com.hihonor.membercard.location.interaction

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.membercard.R
import com.hihonor.membercard.entity.McMapEntity
import com.hihonor.membercard.listener.McDialogListener
import com.hihonor.membercard.listener.NoDoubleClickUtil
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView
import kotlin.math.min

class McDialog : DialogFragment() {
    /**
     * Cached so a repeated `onCreateView` returns the same inflated view rather than inflating
     * again.
     */
    private var mRootView: View? = null

    /**
     * Handed to the adapter in `initViews`, so it must be set before the view is created.
     */
    private var mapList: List<McMapEntity>? = null

    private var clickListener: McDialogListener.MapDialogClickListener? = null

    private fun initViews(contentView: View) {
        val tvCancel:HwTextView = contentView.findViewById(R.id.tv_cancel)
        val rvMap:RecyclerView = contentView.findViewById(R.id.rv_map)

        rvMap.layoutManager = LinearLayoutManager(activity)
        val mapAdapter = McMapAdapter(R.layout.mc_item_map, mapList)
        rvMap.adapter =mapAdapter

        //跳转选中的地图
        mapAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = mapAdapter.getItem(position) as McMapEntity?
            if (!NoDoubleClickUtil.isFastClick(view) && entity != null) {
                clickListener?.onConfirm(entity.packageName)
                // `dismissAllowingStateLoss` avoids the exception a plain `dismiss` throws after
                // the state has been saved.
                dismissAllowingStateLoss()
            }
        }

        //取消按钮做退出地图功能
        tvCancel.setOnClickListener {
            clickListener?.onCancel()
            dismissAllowingStateLoss()
        }
    }

    // 更新Window布局封装
    private fun updateWindowLayout() {
        val layoutParams = this.dialog?.window?.attributes
        val d = dialog?.window?.windowManager
        val point = Point()
        d?.defaultDisplay?.getSize(point)
        // Uses the shorter screen side. On a 1080×2340 screen the width is 1080 in both portrait
        // and landscape, so the sheet never spans the long side.
        val width: Int = min(point.x, point.y)
        layoutParams?.width = width
        layoutParams?.gravity = Gravity.BOTTOM
        // Assigning the attributes back is what applies the new width and gravity to the window.
        dialog?.window?.attributes = layoutParams
    }

    @Suppress("UNUSED")
    fun newInstance(mList: List<McMapEntity>, mapDialogClickListener: McDialogListener.MapDialogClickListener): McDialog {
        val agreementDialog = McDialog()
        clickListener = mapDialogClickListener
        mapList = mList
        return agreementDialog
    }

    /**
     * Recomputes the width after a rotation, since the screen size has changed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        updateWindowLayout()
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.mc_dialog_map, container, false)
        }
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens while the view is created.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NORMAL, R.style.MyCommonDialog)
        return mRootView
    }

    /**
     * Dropping the list and listener means a dismissed dialog holds no caller references.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mapList?.run {
            mapList = null
        }
        clickListener =null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        // Runs before `super.onStart`, which shows the dialog, so it first appears with the bottom
        // gravity and narrow width.
        updateWindowLayout()
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handlers are wired each time a view is created, using the current list and listener.
        initViews(view)
    }
}
