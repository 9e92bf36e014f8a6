/*
 * Inflates a binding into a group fixed at construction, using that group's context. Each call
 * inflates a fresh hierarchy.
 */
package com.hihonor.mh.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class InflateInlinedBinding(
    private val isAttachParent: Boolean,
    private val group: ViewGroup?
) : () -> ViewBinding {
    override fun invoke() = inflate(
        ViewBinding::class.java,
        LayoutInflater.from(group?.context),
        group,
        isAttachParent
    )
}
