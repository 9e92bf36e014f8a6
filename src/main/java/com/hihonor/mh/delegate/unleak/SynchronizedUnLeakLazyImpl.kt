/*
 * Lazily computes a value with double-checked locking, marking the empty state with the DEFAULT
 * sentinel instead of null. The volatile field is read once without the lock and checked again
 * under the lock (the given object or this instance) before initializer runs. onClear puts the
 * sentinel back, so the next read recomputes.
 */
package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * 线程安全的 [UnLeakLazy] 实现：[owner] 销毁时清除已缓存的值
 */
class SynchronizedUnLeakLazyImpl<out T : Any>(
    private val initializer: () -> T,
    private val owner: (() -> LifecycleOwner?)? = null,
    lock: Any? = null
) : UnLeakLazy<T>, Serializable {
    @Volatile
    private var _value: Any? = null

    init {
        _value = DEFAULT
    }
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (isInitialized()) return _v1 as T

            return synchronized(lock) {
                val _v2 = _value
                when {
                    isInitialized() -> _v2 as T

                    else -> run {
                        // 安全实现
                        owner?.invoke()?.let { onDestroy(it) { onClear() } }

                        // The ON_DESTROY hook above is registered before initializer runs, so it
                        // is in place even if initializer throws and nothing is stored.
                        initializer().also { _value = it }
                    }
                }
            }
        }

    /**
     * 属性是否已初始化完毕
     */
    override fun isInitialized(): Boolean = _value != DEFAULT

    /**
     * 清除已缓存的值
     */
    fun onClear(): Unit = run { _value = DEFAULT }

    override fun toString(): String =
        when {
            isInitialized() -> value.toString()
            else -> "Lazy value not initialized yet."
        }
}
