/*
 * Returns the lifecycle owner found from a root view assigned after construction. Reading root
 * while it is unset throws.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class ViewLazyLifecycle : () -> LifecycleOwner? {
    override fun invoke() = root.findViewTreeLifecycleOwner()
    lateinit var root: View
}
