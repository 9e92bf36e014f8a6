/*
 * Reads and writes DevConfigMapper as JSON through Moshi, delegating the name to a String adapter
 * and the list to a List<DeviceConfigBean> adapter. fromJson tracks in a bit mask whether
 * matchingConfigs appeared; when it did, the data class constructor runs directly, otherwise a
 * cached synthetic constructor lets Kotlin supply the default null.
 */
package com.hihonor.batterycore.services.api.model

import com.hihonor.batterycore.services.biz.config.data.network.model.bean.DeviceConfigBean
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DevConfigMapperJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DevConfigMapper>() {
    /**
     * selectName returns the index in this list, so in fromJson 0 means devName and 1 means
     * matchingConfigs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("devName", "matchingConfigs")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "devName")

    private val nullableListOfDeviceConfigBeanAdapter: JsonAdapter<List<DeviceConfigBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                DeviceConfigBean::class.java
            ), emptySet(), "matchingConfigs"
        )

    /**
     * Cached after the first reflective lookup; Volatile makes the stored reference visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DevConfigMapper>? = null

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("DevConfigMapper").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DevConfigMapper {
        var devName: String? = null
        var matchingConfigs: List<DeviceConfigBean>? = null
        // Bit 1 (value 2) stays set while matchingConfigs is absent; for example, a body with only
        // devName leaves mask at -1, while one with both keys clears it to -1 and -3 = -3.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val temp = stringAdapter.fromJson(reader)
                    if (temp != null) {
                        devName = temp
                    } else {
                        // An explicit JSON null for devName fails here rather than counting as
                        // absent.
                        throw Util.unexpectedNull("devName", "devName", reader)
                    }
                }

                1 -> {
                    matchingConfigs = nullableListOfDeviceConfigBeanAdapter.fromJson(reader)
                    mask = mask and -3
                }
            }
        }
        reader.endObject()
        // Every parameter was supplied, so no default is needed; a missing devName still throws.
        if (mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return DevConfigMapper(
                devName = devName ?: throw Util.missingProperty("devName", "devName", reader),
                matchingConfigs = matchingConfigs
            )
        }
        val localConstructor: Constructor<DevConfigMapper>? = this.constructorRef
        // The synthetic constructor takes the mask and a marker; the set bit tells Kotlin to use
        // the default null for matchingConfigs.
        return (localConstructor ?: DevConfigMapper::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it })
            .newInstance(
                devName ?: throw Util.missingProperty("devName", "devName", reader),
                matchingConfigs,
                mask,
                null
            )
    }

    /**
     * Null input throws; both keys are written each time, with matchingConfigs passed to its
     * adapter even when null.
     */
    override fun toJson(writer: JsonWriter, value_: DevConfigMapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("devName")
        stringAdapter.toJson(writer, value_.devName)
        writer.name("matchingConfigs")
        nullableListOfDeviceConfigBeanAdapter.toJson(writer, value_.matchingConfigs)
        writer.endObject()
    }
}
