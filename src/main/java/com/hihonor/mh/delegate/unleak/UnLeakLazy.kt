package com.hihonor.mh.delegate.unleak

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 安全延时懒加载模式
 *
 * 一个通用的接口，用于实现值的惰性初始化。
 */
interface UnLeakLazy<out T : Any> : Lazy<T?>

/**
 * 销毁时资源的释放代理 | Lifecycle Resource Release Proxy
 **/

/**
 * lifecycle | 生命周期
 * @param owner 生命周期持有者 | Lifecycle owner
 * @param action 删除时回调 | Callback on delete
 * @return DestroyLifecycle
 **/
fun onDestroy(owner: LifecycleOwner, action: () -> Unit): DestroyLifecycle {
    // Delegates to the event overload with ON_DESTROY fixed, so action runs when the owner reaches
    // that event.
    return lifecycle(owner, Lifecycle.Event.ON_DESTROY, action)
}

/**
 * lifecycle | 生命周期
 * @param owner 生命周期持有者 | Lifecycle owner
 * @param event Lifecycle.Event 监听类型 | Listening type
 * @param action 删除时回调 | Callback on delete
 * @return DestroyLifecycle
 **/
fun lifecycle(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
        action: () -> Unit
): DestroyLifecycle {
    return DestroyLifecycle(owner, event, action)
}

/**
 * lifecycle | 生命周期
 * @param view 视图 | View
 * @return DestroyLifecycle
 **/
fun lifecycle(view: View): DestroyLifecycle {
    return DestroyLifecycle(view)
}

/**
 * 延迟创建在ON_DESTROY时回调的DestroyLifecycle | Lazily creates a DestroyLifecycle for ON_DESTROY
 * @param owner 生命周期持有者提供者 | Lifecycle owner provider
 * @param action 删除时回调 | Callback on delete
 **/
inline fun destroy(
        noinline owner: () -> LifecycleOwner,
        noinline action: () -> Unit
): Lazy<DestroyLifecycle> = lazy {
    lifecycle(owner(), Lifecycle.Event.ON_DESTROY, action)
}

/**
 * 延迟创建DestroyLifecycle | Lazily creates a DestroyLifecycle
 * @param owner 生命周期持有者提供者 | Lifecycle owner provider
 * @param event Lifecycle.Event 监听类型 | Listening type
 * @param action 删除时回调 | Callback on delete
 **/
inline fun lifecycle(
        noinline owner: () -> LifecycleOwner,
        event: Lifecycle.Event,
        noinline action: () -> Unit
): Lazy<DestroyLifecycle> = lazy {
    lifecycle(owner(), event, action)
}
