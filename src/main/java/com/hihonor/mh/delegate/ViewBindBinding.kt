/*
 * Binds to the view the supplier returns, reading that view on each call.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.viewbinding.ViewBinding

internal class ViewBindBinding(private val root: () -> View) : () -> ViewBinding {
    override fun invoke() = bind(ViewBinding::class.java, root())
}
