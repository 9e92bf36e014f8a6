package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner

/**
 *
 * 安全延时懒加载线程安全委托
 *
 * @param T 属性值类型
 */
fun <T : Any> safeLazy(block: (() -> LifecycleOwner?)? = null, initializer: () -> T): SafeLazy<T> =
    SynchronizedSafeLazyImpl(initializer, block)
