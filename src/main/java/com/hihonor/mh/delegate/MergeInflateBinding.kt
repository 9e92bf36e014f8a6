/*
 * Inflates a merge-layout binding into the supplied container through the two-argument inflate,
 * which takes no attach flag. The container is fetched on each call.
 */
package com.hihonor.mh.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

internal class MergeInflateBinding(
    private val container: () -> ViewGroup?
) : () -> ViewBinding {
    override fun invoke() = container().let { viewGroup ->
        mergeInflate(
            ViewBinding::class.java,
            LayoutInflater.from(viewGroup?.context),
            viewGroup
        )
    }
}
