/*
 * Converts BatteryConfigBean to and from JSON and honours the constructor's default values for
 * keys that are absent. While reading, each recognised key clears its own bit in mask0. If all
 * three keys were seen, the primary constructor is called directly. Otherwise the Kotlin synthetic
 * defaults constructor, found by reflection and cached, receives the mask and fills in defaults
 * for the missing keys. Writing always emits all three keys.
 */
package com.hihonor.batterycore.services.biz.config.data.network.model.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryConfigBeanJsonAdapter(moshi: Moshi) : JsonAdapter<BatteryConfigBean>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("env", "versionCode", "supportDevices")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "env")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "versionCode")
    private val nullableListOfDeviceConfigBeanAdapter: JsonAdapter<List<DeviceConfigBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DeviceConfigBean::class.java),
            emptySet(), "supportDevices")

    @Volatile
    private var constructorRef: Constructor<BatteryConfigBean>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BatteryConfigBean").append(')')
    }

    override fun fromJson(reader: JsonReader): BatteryConfigBean {
        var env: String? = null
        var versionCode: String? = null
        var supportDevices: List<DeviceConfigBean>? = null
        // Starts with all bits set; bit 0 stands for env, bit 1 for versionCode and bit 2 for
        // supportDevices, and a set bit means the key was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // env may be absent (it defaults to globalSDKEnv), but an explicit JSON
                    // null throws.
                    env = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env",
                        "env", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    versionCode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    supportDevices = this.nullableListOfDeviceConfigBeanAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the bits for 1, 2 and 4 cleared is binary ...11111000, which is -8, so this
        // branch runs only when every key appeared at least once.
        if (mask0 == -8) {
            @Suppress("UNCHECKED_CAST")
            return BatteryConfigBean(
                env = env as String,
                versionCode = versionCode,
                supportDevices = supportDevices
            )
        } else {
            // Some key was absent. For example, JSON with only versionCode and supportDevices
            // gives -1 & ~2 & ~4 = -7; bit 0 stays set, and the synthetic constructor substitutes
            // globalSDKEnv for env.
            @Suppress("UNCHECKED_CAST")
            val localConstructorVal:
                    Constructor<BatteryConfigBean> = this.constructorRef ?: BatteryConfigBean::class.java.getDeclaredConstructor(String::class.java,
                                                                                                                                String::class.java,
                                                                                                                                List::class.java,
                                                                                                                                Int::class.java,
                                                                                                                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which exists only
            // to make the synthetic signature distinct.
            return localConstructorVal.newInstance(env, versionCode, supportDevices, mask0, null)
        }
    }

    /**
     * A null bean is rejected; callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BatteryConfigBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("env")
        this.stringAdapter.toJson(writer, value_.env)
        writer.name("versionCode")
        this.nullableStringAdapter.toJson(writer, value_.versionCode)
        writer.name("supportDevices")
        this.nullableListOfDeviceConfigBeanAdapter.toJson(writer, value_.supportDevices)
        writer.endObject()
    }
}
