package com.hihonor.sceneservice.util

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A value source that hands each emitted value to the observers registered at that moment.
 */
abstract class AbstractObservable<T> {

    private val observers = CopyOnWriteArrayList<(T) -> Unit>()

    fun addObserver(observer: (T) -> Unit) {
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)
    }

    fun emit(value: T) {
        observers.forEach { it(value) }
    }
}
