/*
 * Binds to a view set after construction. Invoking before clazz and root are assigned throws.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.viewbinding.ViewBinding

internal class ViewLazyBinding : () -> ViewBinding {
    override fun invoke() = bind(clazz, root)
    lateinit var clazz: Class<ViewBinding>
    lateinit var root: View
}
