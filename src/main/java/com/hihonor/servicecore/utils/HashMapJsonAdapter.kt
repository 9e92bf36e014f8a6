package com.hihonor.servicecore.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType

/**
 * Reads and writes HashMap fields, which Moshi's built-in adapters refuse (platform type), through
 * the adapter of the matching Map type.
 */
class HashMapJsonAdapter<K, V>(private val mapAdapter: JsonAdapter<Map<K, V>>) : JsonAdapter<HashMap<K, V>>() {
    override fun fromJson(reader: JsonReader): HashMap<K, V>? = mapAdapter.fromJson(reader)?.let { HashMap(it) }

    override fun toJson(writer: JsonWriter, value: HashMap<K, V>?) {
        mapAdapter.toJson(writer, value)
    }

    companion object {
        @JvmField
        val FACTORY: Factory = Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty() || Types.getRawType(type) != HashMap::class.java) {
                return@Factory null
            }
            val mapType = if (type is ParameterizedType) {
                Types.newParameterizedType(Map::class.java, *type.actualTypeArguments)
            } else {
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
            }
            HashMapJsonAdapter<Any?, Any?>(moshi.adapter(mapType)).nullSafe()
        }
    }
}
