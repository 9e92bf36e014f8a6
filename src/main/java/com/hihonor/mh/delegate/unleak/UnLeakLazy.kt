package com.hihonor.mh.delegate.unleak

/**
 * 安全延时懒加载模式
 *
 * 一个通用的接口，用于实现值的惰性初始化。
 */
interface UnLeakLazy<out T : Any> : Lazy<T?>
