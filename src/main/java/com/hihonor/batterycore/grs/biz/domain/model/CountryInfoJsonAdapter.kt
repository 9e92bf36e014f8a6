/*
 * Moshi adapter for CountryInfo with the same shape as the AppInfo one: a key loop that fills
 * country and the addresses map, a bit mask of seen keys, and a choice between the plain
 * constructor and a reflected default-arguments constructor cached in constructorRef. toJson
 * refuses a null value and writes both keys.
 */
package com.hihonor.batterycore.grs.biz.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CountryInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("country", "addresses")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "country")

  private val nullableMutableMapOfStringStringAdapter:
      JsonAdapter<MutableMap<String, String>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "addresses")

  @Volatile
  private var constructorRef: Constructor<CountryInfo>? = null

  /**
   * Capacity 33 equals the length of the text built below: 21 + 11 + 1 characters.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CountryInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): CountryInfo {
    var country: String? = null
    var addresses: MutableMap<String, String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null here sets addresses to null yet still clears bit 1, so the key counts as
          // present.
          addresses = nullableMutableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Only when both keys were seen is the mask -4; with just country it is -2, and the set bit 1
    // makes the default constructor use null for addresses.
    if (mask0 == -4) {
      return CountryInfo(
          country = country,
          addresses = addresses
      )
    } else {
      // Signature is the two fields, the int mask, then the DefaultConstructorMarker; the final
      // null passed below fills that marker slot.
      val localConstructor = constructorRef ?:
          CountryInfo::class.java.getDeclaredConstructor(
          String::class.java,
          MutableMap::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      )
          .also { constructorRef = it }
      return localConstructor.newInstance(
          country,
          addresses,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CountryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("addresses")
    nullableMutableMapOfStringStringAdapter.toJson(writer, value_.addresses)
    writer.endObject()
  }
}
