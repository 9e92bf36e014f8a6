/*
 * Runs registered callbacks on lifecycle events and tears itself down on ON_DESTROY. Actions are
 * kept per event in a map. onStateChanged runs the actions for the current event and those stored
 * under ON_ANY, and only afterwards, on ON_DESTROY, clears everything and removes itself as
 * observer. The owner constructor observes a LifecycleOwner at once. The View constructor waits
 * for attachment, observes the view tree's lifecycle, and removes itself again on detach. After
 * destroy, destroyed stays true.
 */
package com.hihonor.mh.delegate.unleak

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import java.lang.ref.WeakReference

/**
 * 生命周期委托
 */
class DestroyLifecycle private constructor() : LifecycleEventObserver, View.OnAttachStateChangeListener {

    private var lifecycleRef: WeakReference<Lifecycle> = WeakReference(null)

    var destroyed: Boolean = false
        private set

    private var onAttached: ((View) -> Unit)? = null
    private var onDetached: ((View) -> Unit)? = null

    private val actions: MutableMap<Lifecycle.Event, MutableList<() -> Unit>> = mutableMapOf()

    /**
     * 生命周期委托
     *
     * @constructor
     * @param view View
     */
    constructor(view: View) : this() {
        view.addOnAttachStateChangeListener(this)
    }

    /**
     * 生命周期委托
     *
     * @constructor
     * @param owner LifecycleOwner
     */
    constructor(owner: LifecycleOwner, event: Lifecycle.Event, action: () -> Unit) : this() {
        addAction(event, action)
        owner.lifecycle.addObserver(this)
    }

    fun destroy() {
        destroyed = true
        onAttached = null
        onDetached = null
        actions.clear()
    }

    /**
     * @param event Lifecycle.Event
     * @param action () -> Unit
     * @return DestroyLifecycle
     */
    fun addAction(event: Lifecycle.Event, action: () -> Unit): DestroyLifecycle {
        val list = actions.getOrPut(event) { mutableListOf() }
        // Drops duplicates by equality and rejects actions once destroyed, though getOrPut still
        // leaves an empty list for the event.
        if (!destroyed && action !in list) {
            list.add(action)
        }

        return this
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // With actions under ON_STOP and ON_ANY, an ON_STOP event runs both lists, while ON_PAUSE
        // runs only the ON_ANY list.
        actions.filterKeys {
            when (it) {
                event -> true
                Lifecycle.Event.ON_ANY -> true
                else -> false
            }
        }.values.forEach {
            it.forEach {
                it.invoke()
            }
        }

        if (Lifecycle.Event.ON_DESTROY == event) {
            destroy()
            source.lifecycle.removeObserver(this)
        }
    }

    override fun onViewAttachedToWindow(view: View) {
        onAttached?.invoke(view)
        view.findViewTreeLifecycleOwner()?.lifecycle?.apply {
            // Only the first lifecycle found is remembered for detach, but every attachment adds
            // the observer to the tree's current lifecycle.
            if (lifecycleRef.get() == null) {
                lifecycleRef = WeakReference(this)
            }
            this.addObserver(this@DestroyLifecycle)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        onDetached?.invoke(view)
        lifecycleRef.get()?.removeObserver(this)
    }
}
