package com.hihonor.mh.delegate.bind

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * 视图绑定接口
 * - [onPreBind]：顺序 0。在初试化 [ViewBinding] 前配置 View。
 * - [binding]：顺序 1。初试化 [ViewBinding]。
 * - [onPostBind]：顺序 2。初试化 [ViewBinding] 后配置 View，初试化 UI，请求网络数据等。
 */
interface BindView {
    /**
     * 在初试化 [ViewBinding] 前配置 View。
     */
    fun onPreBind(savedInstanceState: Bundle?) {}

    /**
     * 在这里初试化 [ViewBinding]。
     */
    val binding: ViewBinding

    /**
     * 在初试化 [ViewBinding] 后配置 View，初试化 UI，请求网络数据等。
     */
    fun onPostBind() {}
}
