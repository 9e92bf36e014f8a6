/*
 * Binds to the lazily supplied root. Both clazz and root must be assigned before invoking, or the
 * call throws.
 */
package com.hihonor.mh.delegate

import android.view.View
import androidx.viewbinding.ViewBinding

internal class ViewBindLazyBinding : () -> ViewBinding {
    override fun invoke() = bind(clazz, root())
    lateinit var clazz: Class<ViewBinding>
    lateinit var root: () -> View
}
