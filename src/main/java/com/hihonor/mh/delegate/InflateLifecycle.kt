/*
 * Looks up the view-tree lifecycle owner of whatever group the supplier returns at call time.
 * Gives null if that group is null or has no owner.
 */
package com.hihonor.mh.delegate

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class InflateLifecycle(
    private val container: () -> ViewGroup?
) : () -> LifecycleOwner? {
    override fun invoke() = container()?.let(View::findViewTreeLifecycleOwner)
}
