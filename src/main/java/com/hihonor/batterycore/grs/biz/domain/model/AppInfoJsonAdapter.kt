/*
 * Reads and writes AppInfo as JSON for Moshi. fromJson hands each known key's value to a nested
 * adapter, skips unknown keys and tracks seen fields in a bit mask, then builds AppInfo directly
 * or through the reflected, cached default-arguments constructor. toJson rejects null and always
 * writes both keys.
 */
package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppInfo>() {
  /**
   * Key order fixes the indices selectName returns: 0 for sdkName, 1 for services, -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sdkName", "services")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sdkName")

  private val nullableMutableListOfServiceInfoAdapter: JsonAdapter<MutableList<ServiceInfo>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ServiceInfo::class.java),
      emptySet(), "services")

  @Volatile
  private var constructorRef: Constructor<AppInfo>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("AppInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): AppInfo {
    var sdkName: String? = null
    var services: MutableList<ServiceInfo>? = null
    // Starts with all bits set; a cleared bit marks a field read from JSON, even an explicit null,
    // and the bits still set tell the default constructor which parameters take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          sdkName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          services = nullableMutableListOfServiceInfoAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // The mask is -4 only when bits 0 and 1 are both cleared, so both keys were present; if only
    // sdkName was seen the mask is -2, leaving bit 1 set so services takes its default of null.
    if (mask0 == -4) {
      return AppInfo(
          sdkName = sdkName,
          services = services
      )
    } else {
      val localConstructor = constructorRef ?:
          AppInfo::class.java.getDeclaredConstructor(
          String::class.java,
          MutableList::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      )
          .also { constructorRef = it }
      return localConstructor.newInstance(
          sdkName,
          services,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sdkName")
    nullableStringAdapter.toJson(writer, value_.sdkName)
    writer.name("services")
    nullableMutableListOfServiceInfoAdapter.toJson(writer, value_.services)
    writer.endObject()
  }
}
