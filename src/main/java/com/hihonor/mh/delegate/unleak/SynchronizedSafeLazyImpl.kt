/*
 * Lazily computes a value with double-checked locking, where null means not yet computed. The
 * volatile field is read once without the lock, then checked again under the lock (the given
 * object or this instance) before initializer runs. A null result is returned but not stored, so
 * the next read tries again.
 */
package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner
import java.io.Serializable

/**
 * 线程安全的 [SafeLazy] 实现：初始化结果为 null 时不缓存，[owner] 销毁时清除已缓存的值
 */
class SynchronizedSafeLazyImpl<out T : Any>(
    private val initializer: () -> T?,
    private val owner: (() -> LifecycleOwner?)? = null,
    lock: Any? = null
) : SafeLazy<T>, Serializable {
    @Volatile
    private var _value: Any? = null

    private val lock = lock ?: this

    override val value: T?
        get() {
            val _v1 = _value
            if (isInitialized()) return _v1 as T

            return synchronized(lock) {
                val _v2 = _value
                when {
                    isInitialized() -> _v2 as T

                    else -> initializer().also {
                        // 安全实现
                        if (it != null) {
                            _value = it
                            // Each successful store registers an ON_DESTROY hook on the owner,
                            // which resets the field so that a later read recomputes.
                            owner?.invoke()?.let { onDestroy(it) { onClear() } }
                        }
                    }
                }
            }
        }

    /**
     * 属性是否已初始化完毕
     */
    fun isInitialized(): Boolean = _value != null

    /**
     * 清除已缓存的值
     */
    fun onClear(): Unit = run { _value = null }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
