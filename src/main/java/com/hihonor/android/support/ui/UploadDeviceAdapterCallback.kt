/*
 * Callback that asks FeedbackActivity to change its "more" text when the device-info more view is
 * visible, always returning null.
 */
package com.hihonor.android.support.ui

import android.view.View
import kotlin.UInt
import kotlin.jvm.functions.Function0

internal class UploadDeviceAdapterCallback(private val activity: FeedbackActivity): Function0<UInt?> {
    override fun invoke(): UInt? {
        // If deviceMore is INVISIBLE or GONE, the callback does nothing and only returns null.
        if (activity.binding.deviceInfoLl.deviceMore.visibility == View.VISIBLE) {
            activity.changeMoreText()
        }
        return null
    }
}
