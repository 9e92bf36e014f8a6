/*
 * Reads the root from its supplier on each call and returns that view's tree lifecycle owner, or
 * null.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class ViewBindLifecycle(private val root: () -> View) : () -> LifecycleOwner? {
    override fun invoke() = root().findViewTreeLifecycleOwner()
}
