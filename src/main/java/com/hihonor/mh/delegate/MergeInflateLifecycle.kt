/*
 * Resolves the lifecycle owner from the container supplier at call time. A null container, or no
 * owner in its tree, gives null.
 */
package com.hihonor.mh.delegate

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class MergeInflateLifecycle(
    private val container: () -> ViewGroup?
) : () -> LifecycleOwner? {
    override fun invoke() = container()?.let(View::findViewTreeLifecycleOwner)
}
