/*
 * Keeps the device bottom sheet from being dragged: a callback attached to the sheet's own
 * behavior watches state changes and cancels any drag.
 */
package com.hihonor.android.support.ui

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * 添加设备中的底部弹框，bottomSheetBehavior的回调
 *
 * @property bottomSheetBehavior 底部弹框行为
 * @constructor
 */
class DeviceDialogBottomSheetCallback(private val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Forcing STATE_COLLAPSED the moment a drag begins snaps the sheet back, so a swipe can
        // neither expand nor hide it.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            // 不允许用户上下拖动
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
