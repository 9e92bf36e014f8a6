/*
 * Finds the view-tree lifecycle owner of a root supplied later. The root must be assigned before
 * the first call.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class ViewBindLazyLifecycle : () -> LifecycleOwner? {
    override fun invoke() = root().findViewTreeLifecycleOwner()
    lateinit var root: () -> View
}
