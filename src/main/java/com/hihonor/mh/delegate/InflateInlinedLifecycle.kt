/*
 * Finds the lifecycle owner of a fixed group's view tree. Gives null when the group is null or no
 * owner is found.
 */
package com.hihonor.mh.delegate

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class InflateInlinedLifecycle(private val group: ViewGroup?) : () -> LifecycleOwner? {
    override fun invoke() = group?.let(View::findViewTreeLifecycleOwner)
}
