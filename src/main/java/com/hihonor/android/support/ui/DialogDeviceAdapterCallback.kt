/*
 * Zero-argument callback that asks FeedbackActivity to refresh its dialog button status and always
 * returns null.
 */
package com.hihonor.android.support.ui

import kotlin.UInt
import kotlin.jvm.functions.Function0

internal class DialogDeviceAdapterCallback(
    private val activity: FeedbackActivity
) : Function0<UInt?> {
    override fun invoke(): UInt? {
        activity.setDialogButtonStatus()
        return null
    }
}
