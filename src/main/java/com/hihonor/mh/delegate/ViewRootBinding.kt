/*
 * Binds to a view fixed at construction, calling bind again on every invoke.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.viewbinding.ViewBinding

internal class ViewRootBinding(private val root: View) : () -> ViewBinding {
    override fun invoke() = bind(ViewBinding::class.java, root)
}
