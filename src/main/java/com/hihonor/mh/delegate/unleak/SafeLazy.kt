package com.hihonor.mh.delegate.unleak

import kotlin.reflect.KProperty

interface SafeLazy<out T> {
    /**
     * Null when no value is available; getValue simply returns it.
     */
    val value: T?

    /**
     * 通过属性委托获取值的实现
     *
     * @param thisRef 属性拥有者对象的引用
     * @param property 被委托的属性描述
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value
}
