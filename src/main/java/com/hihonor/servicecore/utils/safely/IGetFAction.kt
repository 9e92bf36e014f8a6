/*
 * Supplies two alternative values of type T, either of which may be null.
 */
package com.hihonor.servicecore.utils.safely

interface IGetFAction<T> {
    fun getPrimaryValue(): T?

    fun getFallbackValue(): T?
}
