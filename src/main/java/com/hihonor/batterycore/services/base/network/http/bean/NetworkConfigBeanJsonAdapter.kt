/*
 * Reads and writes NetworkConfigBean as a JSON object with three string keys. The only field with
 * a default is dnsIpRaceEnable ("0"). fromJson uses the primary constructor when that key was
 * present. When the key is absent, it calls the default-arguments constructor through reflection
 * so the default applies. That constructor is looked up once and cached. The detection fields
 * become null when absent, and unknown keys are skipped.
 */
package com.hihonor.batterycore.services.base.network.http.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkConfigBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetworkConfigBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dns_ip_race_enable",
      "detection_config_weak", "detection_config_good")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "dnsIpRaceEnable")

  /**
   * The field is volatile so other threads see the cached constructor. If two threads race, both
   * look up the same constructor, which does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkConfigBean>? = null

  override fun fromJson(reader: JsonReader): NetworkConfigBean {
    reader.beginObject()
    var dnsIpRaceEnable: String? = null
    var detectionConfigWeak: String? = null
    var detectionConfigGood: String? = null
    // Bit 0 cleared when dnsIpRaceEnable was read, so its default is not applied
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dnsIpRaceEnable = nullableStringAdapter.fromJson(reader)
          // Even an explicit JSON null counts as present, so {"dns_ip_race_enable":null} gives
          // null, not "0".
          mask0 = -2
        }
        1 -> detectionConfigWeak = nullableStringAdapter.fromJson(reader)
        2 -> detectionConfigGood = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key present, every argument is known and no reflection is needed.
    if (mask0 == -2) {
      return NetworkConfigBean(
          dnsIpRaceEnable = dnsIpRaceEnable,
          detectionConfigWeak = detectionConfigWeak,
          detectionConfigGood = detectionConfigGood
      )
    }
    // Use the synthetic default-arguments constructor so the missing field gets its default
    val localConstructor: Constructor<NetworkConfigBean> = this.constructorRef
        ?: NetworkConfigBean::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: for {"detection_config_weak":"x"} the call receives (null, "x", null, -1, null).
    // Bit 0 of -1 is set, so dnsIpRaceEnable becomes "0".
    return localConstructor.newInstance(
        dnsIpRaceEnable,
        detectionConfigWeak,
        detectionConfigGood,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A default "0" is written like any other value. Null fields are written as null or left out,
   * depending on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkConfigBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dns_ip_race_enable")
    nullableStringAdapter.toJson(writer, value_.dnsIpRaceEnable)
    writer.name("detection_config_weak")
    nullableStringAdapter.toJson(writer, value_.detectionConfigWeak)
    writer.name("detection_config_good")
    nullableStringAdapter.toJson(writer, value_.detectionConfigGood)
    writer.endObject()
  }

  /**
   * As with the other adapter, 39 is the exact length of the text built here.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NetworkConfigBean").append(')') }
}
