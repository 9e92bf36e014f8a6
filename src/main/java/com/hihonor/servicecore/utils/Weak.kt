/*
 * A property delegate that keeps its value behind a WeakReference, so reads give null once the
 * value is collected. Each assignment replaces the reference.
 */
package com.hihonor.servicecore.utils

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

internal inline operator fun <T>
        Weak<T>.getValue(thisRef: Any?, property: KProperty<*>): T? {
    return ref.get()
}

internal inline operator fun <T>
        Weak<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) {
    ref = WeakReference(value)
}

/**
 * 以弱引用持有对象的属性委托
 */
internal class Weak<T>(initializer: () -> T) {
    /**
     * The no-argument form starts out holding null.
     */
    constructor() : this({ null as T })
    var ref: WeakReference<T?> = WeakReference(initializer())
}
