/*
 * Holds one shared Moshi instance, built with NullStringAdapter, UriAdapter and
 * HashMapJsonAdapter.FACTORY. It wraps reading JSON so that any exception is logged under the
 * MoshiUtils tag and turned into a null result.
 */
package com.hihonor.servicecore.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object MoshiUtils {
    /**
     * A var: reassigning it changes the instance every later getAdapter call uses.
     */
    var moshiBuild: Moshi = Moshi.Builder()
        .add(NullStringAdapter)
        .add(UriAdapter)
        .add(HashMapJsonAdapter.FACTORY)
        .build()

    fun <T> fromJson(json: String, type: Type): T? {
        return try {
            getAdapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            Logger.errorWithTag("MoshiUtils", "fromJson error!$e")
            null
        }
    }

    /**
     * Delegates to the Type overload, so failures are logged and give null the same way.
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T? = fromJson<T>(json, clazz as Type)

    fun <T> getAdapter(type: Type): JsonAdapter<T> {
        return moshiBuild.adapter(type)
    }
}

/**
 * The JSON text of [any] through [MoshiUtils.moshiBuild]; null when it can't be written.
 */
fun toJson(any: Any): String? {
    return try {
        MoshiUtils.getAdapter<Any>(any.javaClass).toJson(any)
    } catch (e: Exception) {
        Logger.errorWithTag("MoshiUtils", "toJson error!$e")
        null
    }
}

/**
 * As [toJson], and null for a null value.
 */
fun toJsonString(any: Any?): String? = any?.let { toJson(it) }
