/*
 * Runs the BindView sequence inside onCreate: onPreBind with the saved state, then binding.root as
 * content view, then onPostBind.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * 可自动设置 [BindView.binding] 到 [setContentView] 的 Activity
 */
abstract class BindingActivity : FragmentActivity(), BindView {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreBind(savedInstanceState)
        setContentView(binding.root)
        onPostBind()
    }
}
