/*
 * Looks up the lifecycle owner from a view given at construction, searching the view and its
 * ancestors. Gives null if none is found.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

internal class ViewLifecycle(private val root: View) : () -> LifecycleOwner? {
    override fun invoke() = root.findViewTreeLifecycleOwner()
}
