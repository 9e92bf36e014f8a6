/*
 * Reads and writes DnsRuleConfigBean as a JSON object with the keys default_ipv4, default_ipv6 and
 * invalid_ip. All three fields go through one shared string-list adapter. Missing keys leave a
 * field null, unknown keys are skipped, and a repeated key keeps its last value.
 */
package com.hihonor.batterycore.services.base.network.http.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class DnsRuleConfigBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DnsRuleConfigBean>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so the
   * order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default_ipv4", "default_ipv6",
      "invalid_ip")

  /**
   * One adapter serves all three fields because they share the type List<String>.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "defaultIpv4")


  override fun fromJson(reader: JsonReader): DnsRuleConfigBean {
    reader.beginObject()
    var defaultIpv4: List<String>? = null
    var defaultIpv6: List<String>? = null
    var invalidIp: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here yields a null list, the same result as leaving the key out.
        0 -> defaultIpv4 = nullableListOfStringAdapter.fromJson(reader)
        1 -> defaultIpv6 = nullableListOfStringAdapter.fromJson(reader)
        2 -> invalidIp = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DnsRuleConfigBean(
        defaultIpv4 = defaultIpv4,
        defaultIpv6 = defaultIpv6,
        invalidIp = invalidIp
    )
  }

  /**
   * Every key is written in a fixed order. Whether a null list appears as null or its key is
   * dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: DnsRuleConfigBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default_ipv4")
    nullableListOfStringAdapter.toJson(writer, value_.defaultIpv4)
    writer.name("default_ipv6")
    nullableListOfStringAdapter.toJson(writer, value_.defaultIpv6)
    writer.name("invalid_ip")
    nullableListOfStringAdapter.toJson(writer, value_.invalidIp)
    writer.endObject()
  }

  /**
   * The capacity 39 is exactly the length of the resulting text, 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DnsRuleConfigBean").append(')') }
}
