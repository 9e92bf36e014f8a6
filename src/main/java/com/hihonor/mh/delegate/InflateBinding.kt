/*
 * Supplies a binding by inflating into the container that the supplier returns, using that
 * container's context. The supplier is read again and a new inflation made on every call.
 */
package com.hihonor.mh.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class InflateBinding(
    private val container: () -> ViewGroup?,
    private val isAttachParent: Boolean
) : () -> ViewBinding {
    override fun invoke() = container().let { viewGroup ->
        inflate(
            ViewBinding::class.java,
            LayoutInflater.from(viewGroup?.context),
            viewGroup,
            isAttachParent
        )
    }
}
