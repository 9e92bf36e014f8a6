/*
 * Drives the BindView sequence through the fragment view lifecycle. onCreateView stores the parent
 * container, calls onPreBind and returns binding.root as the fragment's view, and onViewCreated
 * then calls onPostBind. The container is exposed read-only and cleared in onDestroyView, so it is
 * non-null only between view creation and view destruction.
 */
package com.hihonor.mh.delegate.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * 自动以 [BindView.binding] 的根视图作为内容视图的 Fragment
 */
@NBSInstrumented
abstract class BindingFragment : Fragment(), BindView {
    @Suppress("MemberVisibilityCanBePrivate")
    val container: ViewGroup?
        get() = _container

    private var _container: ViewGroup? = null

    /**
     * onCreateView 可直接获取并设置 [container]
     * - 在 [onPreBind] 前设置 [container]，在 [onPreBind] 中可使用 [container]
     * - 返回 [binding] 的根视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this._container = container
        onPreBind(savedInstanceState)
        return binding.root
    }

    /**
     * 清除 [_container]
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here keeps the fragment from holding the old parent ViewGroup
        // once its view is gone.
        _container = null
    }

    /**
     * onViewCreated 为提供给子类的 [onPostBind] 入口
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPostBind()
    }

    override fun onPreBind(savedInstanceState: Bundle?) = super.onPreBind(savedInstanceState)

    override fun onPostBind() = super.onPostBind()
}
