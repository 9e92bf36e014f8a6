package com.hihonor.servicecore.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object MoshiUtils {
    var moshiBuild: Moshi = Moshi.Builder()
        .add(NullStringAdapter)
        .add(UriAdapter)
        .add(HashMapJsonAdapter.FACTORY)
        .build()

    /**
     * Any parse failure is logged and returns null, so null means either JSON null or a failed
     * parse.
     */
    fun <T> fromJson(json: String, type: Type): T? {
        return try {
            getAdapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            Logger.errorWithTag("MoshiUtils", "fromJson error!$e")
            null
        }
    }

    fun <T> getAdapter(type: Type): JsonAdapter<T> {
        return moshiBuild.adapter(type)
    }
}
